/*
 * Gives typed, final references to the twenty views of the activity_debt_add layout, among them
 * three text inputs, three ButtonLoadingView buttons and two ConstraintLayout date containers. The
 * inflate overloads build the tree from R.layout.activity_debt_add and pass its root to bind. bind
 * looks up each required view by id and hands them to the private constructor. Any absent id makes
 * bind throw, so every binding that exists has all its fields set. Unlike the two cost bindings,
 * its toolbar is typed NToolbar rather than NToolbarLedger.
 */
package ir.obvaria.maso.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

import ir.obvaria.maso.R;
import ir.obvaria.maso.ui.customview.ButtonLoadingView;
import ir.obvaria.maso.ui.customview.CViewPriceUnit;
import ir.obvaria.maso.ui.customview.NToolbar;
import ir.obvaria.maso.ui.customview.customtextview.IranSansRegularTextView;

public final class ActivityDebtAddBinding {
  /**
   * Private top view, and getRoot is the only way to reach it. It is the same object that was
   * passed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Required like every other view. A layout variant without btnDebtDelete cannot be bound at all,
   * since bind has no optional lookups.
   */
  @NonNull
  public final ButtonLoadingView btnDebtDelete;

  @NonNull
  public final ButtonLoadingView btnNegative;

  @NonNull
  public final ButtonLoadingView btnPositive;

  @NonNull
  public final ConstraintLayout clDebtAddDateDue;

  @NonNull
  public final ConstraintLayout clDebtAddDateStart;

  /**
   * Here each field name equals its id name, so edtDebtAddCustomer is bound from
   * R.id.edtDebtAddCustomer. Renaming an id changes the R.id constant bind reads, so this class
   * must change with it.
   */
  @NonNull
  public final TextInputEditText edtDebtAddCustomer;

  @NonNull
  public final TextInputEditText edtDebtAddDesc;

  @NonNull
  public final TextInputEditText edtDebtAddPrice;

  @NonNull
  public final ImageView imdDebtAddDateDue;

  @NonNull
  public final ImageView imdDebtAddDateStart;

  @NonNull
  public final LinearLayout llDebtAdd;

  @NonNull
  public final LinearLayout llDebtAddBtns;

  /**
   * The field shares its name with its class NToolbar. In bind the local of the same name likewise
   * hides the class, so after that declaration the simple name NToolbar means the variable, and
   * static members of the class need a qualified name.
   */
  @NonNull
  public final NToolbar NToolbar;

  @NonNull
  public final IranSansRegularTextView tvDebtAddDateDue;

  @NonNull
  public final IranSansRegularTextView tvDebtAddDateDueValue;

  @NonNull
  public final IranSansRegularTextView tvDebtAddDateStart;

  @NonNull
  public final IranSansRegularTextView tvDebtAddDateStartValue;

  @NonNull
  public final IranSansRegularTextView tvTypeBorrow;

  @NonNull
  public final IranSansRegularTextView tvTypeLent;

  @NonNull
  public final CViewPriceUnit vpuDebtAddPrice;

  /**
   * Called only from bind. Three TextInputEditText, six IranSansRegularTextView, two
   * ConstraintLayout, two ImageView and three ButtonLoadingView parameters sit side by side, so a
   * swap within one type compiles and binds the wrong view. NToolbar comes here after
   * llDebtAddBtns, although bind looks it up first.
   */
  private ActivityDebtAddBinding(@NonNull LinearLayout rootView,
      @NonNull ButtonLoadingView btnDebtDelete, @NonNull ButtonLoadingView btnNegative,
      @NonNull ButtonLoadingView btnPositive, @NonNull ConstraintLayout clDebtAddDateDue,
      @NonNull ConstraintLayout clDebtAddDateStart, @NonNull TextInputEditText edtDebtAddCustomer,
      @NonNull TextInputEditText edtDebtAddDesc, @NonNull TextInputEditText edtDebtAddPrice,
      @NonNull ImageView imdDebtAddDateDue, @NonNull ImageView imdDebtAddDateStart,
      @NonNull LinearLayout llDebtAdd, @NonNull LinearLayout llDebtAddBtns,
      @NonNull NToolbar NToolbar, @NonNull IranSansRegularTextView tvDebtAddDateDue,
      @NonNull IranSansRegularTextView tvDebtAddDateDueValue,
      @NonNull IranSansRegularTextView tvDebtAddDateStart,
      @NonNull IranSansRegularTextView tvDebtAddDateStartValue,
      @NonNull IranSansRegularTextView tvTypeBorrow, @NonNull IranSansRegularTextView tvTypeLent,
      @NonNull CViewPriceUnit vpuDebtAddPrice) {
    this.rootView = rootView;
    this.btnDebtDelete = btnDebtDelete;
    this.btnNegative = btnNegative;
    this.btnPositive = btnPositive;
    this.clDebtAddDateDue = clDebtAddDateDue;
    this.clDebtAddDateStart = clDebtAddDateStart;
    this.edtDebtAddCustomer = edtDebtAddCustomer;
    this.edtDebtAddDesc = edtDebtAddDesc;
    this.edtDebtAddPrice = edtDebtAddPrice;
    this.imdDebtAddDateDue = imdDebtAddDateDue;
    this.imdDebtAddDateStart = imdDebtAddDateStart;
    this.llDebtAdd = llDebtAdd;
    this.llDebtAddBtns = llDebtAddBtns;
    this.NToolbar = NToolbar;
    this.tvDebtAddDateDue = tvDebtAddDateDue;
    this.tvDebtAddDateDueValue = tvDebtAddDateDueValue;
    this.tvDebtAddDateStart = tvDebtAddDateStart;
    this.tvDebtAddDateStartValue = tvDebtAddDateStartValue;
    this.tvTypeBorrow = tvTypeBorrow;
    this.tvTypeLent = tvTypeLent;
    this.vpuDebtAddPrice = vpuDebtAddPrice;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDebtAddBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root receives no container layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDebtAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false for the inflater so that it returns the layout's root, which bind
    // expects. A non-null parent still supplies that root's layout params.
    View root = inflater.inflate(R.layout.activity_debt_add, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Runs twenty lookups in a fixed order and builds the binding only when all of them succeed.
   */
  @NonNull
  public static ActivityDebtAddBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Because R.id.NToolbar is checked first, a tree without the toolbar reports NToolbar no
    // matter which other ids are also absent.
    missingId: {
      id = R.id.NToolbar;
      // The generic lookup casts at this assignment, so a view with this id whose class is not an
      // NToolbar throws ClassCastException here instead of breaking out.
      NToolbar NToolbar = ViewBindings.findChildViewById(rootView, id);
      if (NToolbar == null) {
        break missingId;
      }

      id = R.id.btnDebtDelete;
      ButtonLoadingView btnDebtDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDebtDelete == null) {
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

      id = R.id.clDebtAddDateDue;
      ConstraintLayout clDebtAddDateDue = ViewBindings.findChildViewById(rootView, id);
      if (clDebtAddDateDue == null) {
        break missingId;
      }

      id = R.id.clDebtAddDateStart;
      ConstraintLayout clDebtAddDateStart = ViewBindings.findChildViewById(rootView, id);
      if (clDebtAddDateStart == null) {
        break missingId;
      }

      id = R.id.edtDebtAddCustomer;
      TextInputEditText edtDebtAddCustomer = ViewBindings.findChildViewById(rootView, id);
      if (edtDebtAddCustomer == null) {
        break missingId;
      }

      id = R.id.edtDebtAddDesc;
      TextInputEditText edtDebtAddDesc = ViewBindings.findChildViewById(rootView, id);
      if (edtDebtAddDesc == null) {
        break missingId;
      }

      id = R.id.edtDebtAddPrice;
      TextInputEditText edtDebtAddPrice = ViewBindings.findChildViewById(rootView, id);
      if (edtDebtAddPrice == null) {
        break missingId;
      }

      id = R.id.imdDebtAddDateDue;
      ImageView imdDebtAddDateDue = ViewBindings.findChildViewById(rootView, id);
      if (imdDebtAddDateDue == null) {
        break missingId;
      }

      id = R.id.imdDebtAddDateStart;
      ImageView imdDebtAddDateStart = ViewBindings.findChildViewById(rootView, id);
      if (imdDebtAddDateStart == null) {
        break missingId;
      }

      id = R.id.llDebtAdd;
      LinearLayout llDebtAdd = ViewBindings.findChildViewById(rootView, id);
      if (llDebtAdd == null) {
        break missingId;
      }

      id = R.id.llDebtAddBtns;
      LinearLayout llDebtAddBtns = ViewBindings.findChildViewById(rootView, id);
      if (llDebtAddBtns == null) {
        break missingId;
      }

      id = R.id.tvDebtAddDateDue;
      IranSansRegularTextView tvDebtAddDateDue = ViewBindings.findChildViewById(rootView, id);
      if (tvDebtAddDateDue == null) {
        break missingId;
      }

      id = R.id.tvDebtAddDateDueValue;
      IranSansRegularTextView tvDebtAddDateDueValue = ViewBindings.findChildViewById(rootView, id);
      if (tvDebtAddDateDueValue == null) {
        break missingId;
      }

      id = R.id.tvDebtAddDateStart;
      IranSansRegularTextView tvDebtAddDateStart = ViewBindings.findChildViewById(rootView, id);
      if (tvDebtAddDateStart == null) {
        break missingId;
      }

      id = R.id.tvDebtAddDateStartValue;
      IranSansRegularTextView tvDebtAddDateStartValue = ViewBindings.findChildViewById(rootView, id);
      if (tvDebtAddDateStartValue == null) {
        break missingId;
      }

      id = R.id.tvTypeBorrow;
      IranSansRegularTextView tvTypeBorrow = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeBorrow == null) {
        break missingId;
      }

      id = R.id.tvTypeLent;
      IranSansRegularTextView tvTypeLent = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeLent == null) {
        break missingId;
      }

      id = R.id.vpuDebtAddPrice;
      CViewPriceUnit vpuDebtAddPrice = ViewBindings.findChildViewById(rootView, id);
      if (vpuDebtAddPrice == null) {
        break missingId;
      }

      // Reached only after all twenty lookups passed. The cast requires the layout's top element
      // to be a LinearLayout.
      return new ActivityDebtAddBinding((LinearLayout) rootView, btnDebtDelete, btnNegative,
          btnPositive, clDebtAddDateDue, clDebtAddDateStart, edtDebtAddCustomer, edtDebtAddDesc,
          edtDebtAddPrice, imdDebtAddDateDue, imdDebtAddDateStart, llDebtAdd, llDebtAddBtns,
          NToolbar, tvDebtAddDateDue, tvDebtAddDateDueValue, tvDebtAddDateStart,
          tvDebtAddDateStartValue, tvTypeBorrow, tvTypeLent, vpuDebtAddPrice);
    }
    // getResourceName rebuilds the full name, package:id/entry, of the id held at the break, so a
    // missing tvTypeLent gives a message ending in id/tvTypeLent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing keeps bind's @NonNull result, which both inflate overloads return unchanged.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
