/*
 * Binds the views of the dialog_live_transection layout to typed fields for code that fills in
 * that dialog. The one-argument inflate delegates to the three-argument one with no parent, which
 * inflates the tree and passes its root to bind. bind looks up twelve children by id in a fixed
 * order and throws a NullPointerException naming the first one missing, so a returned binding
 * always has every field set. llDialogRoot is not looked up: it is the root itself, the same
 * object getRoot returns.
 */
package ir.obvaria.maso.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import ir.obvaria.maso.R;
import ir.obvaria.maso.ui.customview.CViewPriceUnit;
import ir.obvaria.maso.ui.customview.customtextview.IranSansLightTextView;
import ir.obvaria.maso.ui.customview.customtextview.IranSansMediumTextView;
import ir.obvaria.maso.ui.customview.customtextview.IranSansRegularTextView;
import ir.obvaria.maso.utils.CustomViewImageLoader;

public final class DialogLiveTransectionBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the view whose id is imgDialogPhoto.
   */
  @NonNull
  public final CustomViewImageLoader dialogPhoto;

  @NonNull
  public final ImageView imgDialogType;

  @NonNull
  public final LinearLayout llDialogDesc;

  @NonNull
  public final LinearLayout llDialogHistory;

  @NonNull
  public final LinearLayout llDialogPhoto;

  @NonNull
  public final LinearLayout llDialogPrice;

  /**
   * Refers to the root view, not to a child, so changes made through it also change what getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout llDialogRoot;

  /**
   * Holds the RecyclerView whose id is rvDialogHistory; the binding only exposes it and sets no
   * adapter or layout manager.
   */
  @NonNull
  public final RecyclerView historyList;

  @NonNull
  public final IranSansLightTextView date;

  @NonNull
  public final IranSansMediumTextView desc;

  @NonNull
  public final IranSansLightTextView name;

  @NonNull
  public final IranSansRegularTextView title;

  @NonNull
  public final CViewPriceUnit price;

  private DialogLiveTransectionBinding(@NonNull LinearLayout rootView,
      @NonNull CustomViewImageLoader dialogPhoto, @NonNull ImageView imgDialogType,
      @NonNull LinearLayout llDialogDesc, @NonNull LinearLayout llDialogHistory,
      @NonNull LinearLayout llDialogPhoto, @NonNull LinearLayout llDialogPrice,
      @NonNull LinearLayout llDialogRoot, @NonNull RecyclerView historyList,
      @NonNull IranSansLightTextView date, @NonNull IranSansMediumTextView desc,
      @NonNull IranSansLightTextView name, @NonNull IranSansRegularTextView title,
      @NonNull CViewPriceUnit price) {
    this.rootView = rootView;
    this.dialogPhoto = dialogPhoto;
    this.imgDialogType = imgDialogType;
    this.llDialogDesc = llDialogDesc;
    this.llDialogHistory = llDialogHistory;
    this.llDialogPhoto = llDialogPhoto;
    this.llDialogPrice = llDialogPrice;
    this.llDialogRoot = llDialogRoot;
    this.historyList = historyList;
    this.date = date;
    this.desc = desc;
    this.name = name;
    this.title = title;
    this.price = price;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLiveTransectionBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false keeps the three-argument overload from dereferencing
    // parent, but the root then has no parent from which to build LayoutParams out of its layout
    // attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLiveTransectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the dialog root rather than parent; bind
    // needs that root.
    View root = inflater.inflate(R.layout.dialog_live_transection, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLiveTransectionBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id.
    int id;
    missingId: {
      // id is reassigned before each lookup so that after a break it holds the id of the missing
      // view.
      id = R.id.imgDialogPhoto;
      CustomViewImageLoader dialogPhoto = ViewBindings.findChildViewById(rootView, id);
      if (dialogPhoto == null) {
        break missingId;
      }

      id = R.id.imgDialogType;
      ImageView imgDialogType = ViewBindings.findChildViewById(rootView, id);
      if (imgDialogType == null) {
        break missingId;
      }

      id = R.id.llDialogDesc;
      LinearLayout llDialogDesc = ViewBindings.findChildViewById(rootView, id);
      if (llDialogDesc == null) {
        break missingId;
      }

      id = R.id.llDialogHistory;
      LinearLayout llDialogHistory = ViewBindings.findChildViewById(rootView, id);
      if (llDialogHistory == null) {
        break missingId;
      }

      id = R.id.llDialogPhoto;
      LinearLayout llDialogPhoto = ViewBindings.findChildViewById(rootView, id);
      if (llDialogPhoto == null) {
        break missingId;
      }

      id = R.id.llDialogPrice;
      LinearLayout llDialogPrice = ViewBindings.findChildViewById(rootView, id);
      if (llDialogPrice == null) {
        break missingId;
      }

      // Taken from the root rather than found by id, so this step has no null check and cannot
      // break out of the block.
      LinearLayout llDialogRoot = (LinearLayout) rootView;

      id = R.id.rvDialogHistory;
      RecyclerView historyList = ViewBindings.findChildViewById(rootView, id);
      if (historyList == null) {
        break missingId;
      }

      id = R.id.tvDialogDate;
      IranSansLightTextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.tvDialogDesc;
      IranSansMediumTextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.tvDialogName;
      IranSansLightTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.tvDialogTitle;
      IranSansRegularTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.vpuDialogPrice;
      CViewPriceUnit price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; another root type throws ClassCastException instead
      // of the missing-view error.
      return new DialogLiveTransectionBinding((LinearLayout) rootView, dialogPhoto, imgDialogType,
          llDialogDesc, llDialogHistory, llDialogPhoto, llDialogPrice, llDialogRoot, historyList,
          date, desc, name, title, price);
    }
    // If only tvDialogName is absent, the nine lookups before it succeed and the message names
    // tvDialogName. When several views are absent, the first in lookup order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
