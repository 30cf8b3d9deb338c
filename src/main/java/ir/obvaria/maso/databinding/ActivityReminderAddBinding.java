/*
 * Holds typed references to the views of the reminder add layout, so callers reach them through
 * fields instead of repeated id lookups. Either inflate overload builds the layout from
 * R.layout.activity_reminder_add and passes its root to bind, which can also be called directly on
 * a view already inflated from that layout. bind looks up twenty-three child ids in a fixed order
 * and hands them, with the root, to the private constructor, so an instance exists only when every
 * view was found. If any lookup fails, no instance is made and bind throws with the name of the
 * first missing id.
 */
package ir.obvaria.maso.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

import ir.obvaria.maso.R;
import ir.obvaria.maso.ui.customview.ButtonLoadingView;
import ir.obvaria.maso.ui.customview.LoadingView;
import ir.obvaria.maso.ui.customview.NToolbar;
import ir.obvaria.maso.ui.customview.customtextview.IranSansRegularTextView;

public final class ActivityReminderAddBinding {
  /**
   * Root of the inflated layout, typed as LinearLayout because bind casts the root view to that
   * class; it is reachable only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field is assigned once, by the private constructor, and bind reaches that
   * constructor only after every lookup returned a view, so none of these fields is ever null.
   */
  @NonNull
  public final LoadingView NLoading;

  @NonNull
  public final NToolbar NToolbar;

  @NonNull
  public final ButtonLoadingView btnNegative;

  @NonNull
  public final ButtonLoadingView btnPositive;

  @NonNull
  public final TextInputEditText edtReminderDesc;

  @NonNull
  public final TextInputEditText edtReminderTitle;

  @NonNull
  public final ImageView imgReminderCategoryClear;

  @NonNull
  public final ImageView imgReminderRemineClear;

  @NonNull
  public final ImageView imgReminderRepeatClear;

  @NonNull
  public final LinearLayout llReminderCategory;

  @NonNull
  public final LinearLayout llReminderContent;

  @NonNull
  public final LinearLayout llReminderRemine;

  @NonNull
  public final LinearLayout llReminderRepeat;

  @NonNull
  public final LinearLayout llReminderSelectDateStart;

  @NonNull
  public final IranSansRegularTextView tvReminderCategory;

  @NonNull
  public final IranSansRegularTextView tvReminderDateStart;

  @NonNull
  public final IranSansRegularTextView tvReminderRemine;

  @NonNull
  public final IranSansRegularTextView tvReminderRepeat;

  @NonNull
  public final IranSansRegularTextView tvReminderTimeStart;

  /**
   * The four color views are declared as plain View, so any view class under these ids passes the
   * lookup, unlike the typed fields above, where a view of another class fails.
   */
  @NonNull
  public final View vwColorBlue;

  @NonNull
  public final View vwColorGreen;

  @NonNull
  public final View vwColorRed;

  @NonNull
  public final View vwColorYellow;

  /**
   * Private, so bind is the only way to build an instance, which keeps the rule that every view
   * was checked before the object exists.
   */
  private ActivityReminderAddBinding(@NonNull LinearLayout rootView, @NonNull LoadingView NLoading,
      @NonNull NToolbar NToolbar, @NonNull ButtonLoadingView btnNegative,
      @NonNull ButtonLoadingView btnPositive, @NonNull TextInputEditText edtReminderDesc,
      @NonNull TextInputEditText edtReminderTitle, @NonNull ImageView imgReminderCategoryClear,
      @NonNull ImageView imgReminderRemineClear, @NonNull ImageView imgReminderRepeatClear,
      @NonNull LinearLayout llReminderCategory, @NonNull LinearLayout llReminderContent,
      @NonNull LinearLayout llReminderRemine, @NonNull LinearLayout llReminderRepeat,
      @NonNull LinearLayout llReminderSelectDateStart,
      @NonNull IranSansRegularTextView tvReminderCategory,
      @NonNull IranSansRegularTextView tvReminderDateStart,
      @NonNull IranSansRegularTextView tvReminderRemine,
      @NonNull IranSansRegularTextView tvReminderRepeat,
      @NonNull IranSansRegularTextView tvReminderTimeStart, @NonNull View vwColorBlue,
      @NonNull View vwColorGreen, @NonNull View vwColorRed, @NonNull View vwColorYellow) {
    this.rootView = rootView;
    this.NLoading = NLoading;
    this.NToolbar = NToolbar;
    this.btnNegative = btnNegative;
    this.btnPositive = btnPositive;
    this.edtReminderDesc = edtReminderDesc;
    this.edtReminderTitle = edtReminderTitle;
    this.imgReminderCategoryClear = imgReminderCategoryClear;
    this.imgReminderRemineClear = imgReminderRemineClear;
    this.imgReminderRepeatClear = imgReminderRepeatClear;
    this.llReminderCategory = llReminderCategory;
    this.llReminderContent = llReminderContent;
    this.llReminderRemine = llReminderRemine;
    this.llReminderRepeat = llReminderRepeat;
    this.llReminderSelectDateStart = llReminderSelectDateStart;
    this.tvReminderCategory = tvReminderCategory;
    this.tvReminderDateStart = tvReminderDateStart;
    this.tvReminderRemine = tvReminderRemine;
    this.tvReminderRepeat = tvReminderRepeat;
    this.tvReminderTimeStart = tvReminderTimeStart;
    this.vwColorBlue = vwColorBlue;
    this.vwColorGreen = vwColorGreen;
    this.vwColorRed = vwColorRed;
    this.vwColorYellow = vwColorYellow;
  }

  @NonNull
  public LinearLayout getRoot() {
    // The same view object that was passed to bind, not a copy, so adding it to a window or parent
    // shows the views the fields point at.
    return rootView;
  }

  @NonNull
  public static ActivityReminderAddBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater has no parent against which to build the root's layout
    // parameters, so the root's layout attributes from the XML are not turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReminderAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that the inflater returns the layout root and not the
    // parent; passing true here would hand the parent to bind and break its root cast. The parent
    // is used only to build the root's layout parameters.
    View root = inflater.inflate(R.layout.activity_reminder_add, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly and a
    // null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReminderAddBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // The lookups run in this order, and id is updated before each one, so when several views
      // are missing, only the first in this sequence is reported; for example, if tvReminderRepeat
      // and vwColorRed are both absent, the message names tvReminderRepeat.
      id = R.id.NLoading;
      // findChildViewById searches the views below rootView, and its return type is inferred from
      // the variable, so a view of another class under this id ends in a ClassCastException rather
      // than the missing-view exception.
      LoadingView NLoading = ViewBindings.findChildViewById(rootView, id);
      if (NLoading == null) {
        break missingId;
      }

      id = R.id.NToolbar;
      NToolbar NToolbar = ViewBindings.findChildViewById(rootView, id);
      if (NToolbar == null) {
        break missingId;
      }

      id = R.id.btnNegative;
      ButtonLoadingView btnNegative = ViewBindings.findChildViewById(rootView, id);
      if (btnNegative == null) {
        break missingId;
      }

      id = R.id.btnPositive;
      ButtonLoadingView btnPositive = ViewBindings.findChildViewById(rootView, id);
      if (btnPositive == null) {
        break missingId;
      }

      id = R.id.edtReminderDesc;
      TextInputEditText edtReminderDesc = ViewBindings.findChildViewById(rootView, id);
      if (edtReminderDesc == null) {
        break missingId;
      }

      id = R.id.edtReminderTitle;
      TextInputEditText edtReminderTitle = ViewBindings.findChildViewById(rootView, id);
      if (edtReminderTitle == null) {
        break missingId;
      }

      id = R.id.imgReminderCategoryClear;
      ImageView imgReminderCategoryClear = ViewBindings.findChildViewById(rootView, id);
      if (imgReminderCategoryClear == null) {
        break missingId;
      }

      id = R.id.imgReminderRemineClear;
      ImageView imgReminderRemineClear = ViewBindings.findChildViewById(rootView, id);
      if (imgReminderRemineClear == null) {
        break missingId;
      }

      id = R.id.imgReminderRepeatClear;
      ImageView imgReminderRepeatClear = ViewBindings.findChildViewById(rootView, id);
      if (imgReminderRepeatClear == null) {
        break missingId;
      }

      id = R.id.llReminderCategory;
      LinearLayout llReminderCategory = ViewBindings.findChildViewById(rootView, id);
      if (llReminderCategory == null) {
        break missingId;
      }

      id = R.id.llReminderContent;
      LinearLayout llReminderContent = ViewBindings.findChildViewById(rootView, id);
      if (llReminderContent == null) {
        break missingId;
      }

      id = R.id.llReminderRemine;
      LinearLayout llReminderRemine = ViewBindings.findChildViewById(rootView, id);
      if (llReminderRemine == null) {
        break missingId;
      }

      id = R.id.llReminderRepeat;
      LinearLayout llReminderRepeat = ViewBindings.findChildViewById(rootView, id);
      if (llReminderRepeat == null) {
        break missingId;
      }

      id = R.id.llReminderSelectDateStart;
      LinearLayout llReminderSelectDateStart = ViewBindings.findChildViewById(rootView, id);
      if (llReminderSelectDateStart == null) {
        break missingId;
      }

      id = R.id.tvReminderCategory;
      IranSansRegularTextView tvReminderCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvReminderCategory == null) {
        break missingId;
      }

      id = R.id.tvReminderDateStart;
      IranSansRegularTextView tvReminderDateStart = ViewBindings.findChildViewById(rootView, id);
      if (tvReminderDateStart == null) {
        break missingId;
      }

      id = R.id.tvReminderRemine;
      IranSansRegularTextView tvReminderRemine = ViewBindings.findChildViewById(rootView, id);
      if (tvReminderRemine == null) {
        break missingId;
      }

      id = R.id.tvReminderRepeat;
      IranSansRegularTextView tvReminderRepeat = ViewBindings.findChildViewById(rootView, id);
      if (tvReminderRepeat == null) {
        break missingId;
      }

      id = R.id.tvReminderTimeStart;
      IranSansRegularTextView tvReminderTimeStart = ViewBindings.findChildViewById(rootView, id);
      if (tvReminderTimeStart == null) {
        break missingId;
      }

      id = R.id.vwColorBlue;
      View vwColorBlue = ViewBindings.findChildViewById(rootView, id);
      if (vwColorBlue == null) {
        break missingId;
      }

      id = R.id.vwColorGreen;
      View vwColorGreen = ViewBindings.findChildViewById(rootView, id);
      if (vwColorGreen == null) {
        break missingId;
      }

      id = R.id.vwColorRed;
      View vwColorRed = ViewBindings.findChildViewById(rootView, id);
      if (vwColorRed == null) {
        break missingId;
      }

      id = R.id.vwColorYellow;
      View vwColorYellow = ViewBindings.findChildViewById(rootView, id);
      if (vwColorYellow == null) {
        break missingId;
      }

      // The root cast happens only after all children were found, so a layout whose root is not a
      // LinearLayout fails here with a ClassCastException, after every child lookup succeeded.
      return new ActivityReminderAddBinding((LinearLayout) rootView, NLoading, NToolbar, btnNegative,
          btnPositive, edtReminderDesc, edtReminderTitle, imgReminderCategoryClear,
          imgReminderRemineClear, imgReminderRepeatClear, llReminderCategory, llReminderContent,
          llReminderRemine, llReminderRepeat, llReminderSelectDateStart, tvReminderCategory,
          tvReminderDateStart, tvReminderRemine, tvReminderRepeat, tvReminderTimeStart,
          vwColorBlue, vwColorGreen, vwColorRed, vwColorYellow);
    }
    // Only reached through a break, so id holds the id of the failed lookup; getResourceName turns
    // that int into its readable package:type/entry name, e.g. an entry such as
    // id/tvReminderRepeat, which is what makes the message useful.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown instead of returning null, so callers of bind and inflate
    // never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
