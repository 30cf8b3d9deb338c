/*
 * Binds the dialog_ledger_transection layout, giving typed access to its buttons, image views,
 * layout sections, text views, price view and a CustomViewImageLoader. Either inflate overload
 * builds the tree and passes it to bind. bind resolves sixteen views by id in a fixed order and
 * throws at the first one missing. On success the private constructor stores them, together with
 * the root LinearLayout, which appears both privately and as llDialogRoot. The binding's fields
 * are final, so the views it refers to never change after bind returns.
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

import com.google.android.material.button.MaterialButton;

import ir.obvaria.maso.R;
import ir.obvaria.maso.ui.customview.CViewPriceUnit;
import ir.obvaria.maso.ui.customview.customtextview.IranSansLightTextView;
import ir.obvaria.maso.ui.customview.customtextview.IranSansMediumTextView;
import ir.obvaria.maso.ui.customview.customtextview.IranSansRegularTextView;
import ir.obvaria.maso.utils.CustomViewImageLoader;

public final class DialogLedgerTransectionBinding {
  /**
   * Private top-level LinearLayout; getRoot and llDialogRoot return this same object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnDelete;

  @NonNull
  public final MaterialButton btnPositive;

  @NonNull
  public final ImageView imgDialogClose;

  @NonNull
  public final ImageView imgDialogDelete;

  /**
   * Declared as a LinearLayout, so the view with this id must be a LinearLayout or bind fails with
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout imgDialogHeader;

  /**
   * Typed as the project's CustomViewImageLoader; bind's lookup therefore requires that exact
   * class, or a subclass, at this id.
   */
  @NonNull
  public final CustomViewImageLoader imgDialogPhoto;

  @NonNull
  public final ImageView imgDialogType;

  @NonNull
  public final LinearLayout llDialogBtns;

  @NonNull
  public final LinearLayout llDialogDesc;

  @NonNull
  public final LinearLayout llDialogPhoto;

  @NonNull
  public final LinearLayout llDialogPrice;

  /**
   * Filled by casting the root in bind rather than by an id search.
   */
  @NonNull
  public final LinearLayout llDialogRoot;

  @NonNull
  public final IranSansLightTextView tvDialogDate;

  @NonNull
  public final IranSansMediumTextView tvDialogDesc;

  @NonNull
  public final IranSansLightTextView tvDialogName;

  @NonNull
  public final IranSansRegularTextView tvDialogTitle;

  @NonNull
  public final CViewPriceUnit vPriceUnit;

  /**
   * Reached only from bind, after every argument was confirmed non-null.
   */
  private DialogLedgerTransectionBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnDelete, @NonNull MaterialButton btnPositive,
      @NonNull ImageView imgDialogClose, @NonNull ImageView imgDialogDelete,
      @NonNull LinearLayout imgDialogHeader, @NonNull CustomViewImageLoader imgDialogPhoto,
      @NonNull ImageView imgDialogType, @NonNull LinearLayout llDialogBtns,
      @NonNull LinearLayout llDialogDesc, @NonNull LinearLayout llDialogPhoto,
      @NonNull LinearLayout llDialogPrice, @NonNull LinearLayout llDialogRoot,
      @NonNull IranSansLightTextView tvDialogDate, @NonNull IranSansMediumTextView tvDialogDesc,
      @NonNull IranSansLightTextView tvDialogName, @NonNull IranSansRegularTextView tvDialogTitle,
      @NonNull CViewPriceUnit vPriceUnit) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnPositive = btnPositive;
    this.imgDialogClose = imgDialogClose;
    this.imgDialogDelete = imgDialogDelete;
    this.imgDialogHeader = imgDialogHeader;
    this.imgDialogPhoto = imgDialogPhoto;
    this.imgDialogType = imgDialogType;
    this.llDialogBtns = llDialogBtns;
    this.llDialogDesc = llDialogDesc;
    this.llDialogPhoto = llDialogPhoto;
    this.llDialogPrice = llDialogPrice;
    this.llDialogRoot = llDialogRoot;
    this.tvDialogDate = tvDialogDate;
    this.tvDialogDesc = tvDialogDesc;
    this.tvDialogName = tvDialogName;
    this.tvDialogTitle = tvDialogTitle;
    this.vPriceUnit = vPriceUnit;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLedgerTransectionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the root carries no container layout params until the caller
    // places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLedgerTransectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false; attaching, if requested, is done explicitly below, and parent only
    // supplies layout params here.
    View root = inflater.inflate(R.layout.dialog_ledger_transection, parent, false);
    // parent must be non-null when this flag is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLedgerTransectionBinding bind(@NonNull View rootView) {
    // Updated before every lookup so that the throw after the block names the view that failed.
    int id;
    // Labeled block: breaking out skips construction and falls through to the exception, while
    // success returns from inside.
    missingId: {
      id = R.id.btnDelete;
      // findChildViewById searches below the root and returns null for an id with no view; the
      // declared type is enforced at this assignment.
      MaterialButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnPositive;
      MaterialButton btnPositive = ViewBindings.findChildViewById(rootView, id);
      if (btnPositive == null) {
        break missingId;
      }

      id = R.id.imgDialogClose;
      ImageView imgDialogClose = ViewBindings.findChildViewById(rootView, id);
      if (imgDialogClose == null) {
        break missingId;
      }

      id = R.id.imgDialogDelete;
      ImageView imgDialogDelete = ViewBindings.findChildViewById(rootView, id);
      if (imgDialogDelete == null) {
        break missingId;
      }

      id = R.id.imgDialogHeader;
      LinearLayout imgDialogHeader = ViewBindings.findChildViewById(rootView, id);
      if (imgDialogHeader == null) {
        break missingId;
      }

      id = R.id.imgDialogPhoto;
      CustomViewImageLoader imgDialogPhoto = ViewBindings.findChildViewById(rootView, id);
      if (imgDialogPhoto == null) {
        break missingId;
      }

      id = R.id.imgDialogType;
      ImageView imgDialogType = ViewBindings.findChildViewById(rootView, id);
      if (imgDialogType == null) {
        break missingId;
      }

      id = R.id.llDialogBtns;
      LinearLayout llDialogBtns = ViewBindings.findChildViewById(rootView, id);
      if (llDialogBtns == null) {
        break missingId;
      }

      id = R.id.llDialogDesc;
      LinearLayout llDialogDesc = ViewBindings.findChildViewById(rootView, id);
      if (llDialogDesc == null) {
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

      // Runs after eleven successful lookups, so a non-LinearLayout root throws ClassCastException
      // only if none of those eleven views was missing.
      LinearLayout llDialogRoot = (LinearLayout) rootView;

      id = R.id.tvDialogDate;
      IranSansLightTextView tvDialogDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogDate == null) {
        break missingId;
      }

      id = R.id.tvDialogDesc;
      IranSansMediumTextView tvDialogDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogDesc == null) {
        break missingId;
      }

      id = R.id.tvDialogName;
      IranSansLightTextView tvDialogName = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogName == null) {
        break missingId;
      }

      id = R.id.tvDialogTitle;
      IranSansRegularTextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      id = R.id.vPriceUnit;
      CViewPriceUnit vPriceUnit = ViewBindings.findChildViewById(rootView, id);
      if (vPriceUnit == null) {
        break missingId;
      }

      // Reached only when all sixteen id lookups succeeded.
      return new DialogLedgerTransectionBinding((LinearLayout) rootView, btnDelete, btnPositive,
          imgDialogClose, imgDialogDelete, imgDialogHeader, imgDialogPhoto, imgDialogType,
          llDialogBtns, llDialogDesc, llDialogPhoto, llDialogPrice, llDialogRoot, tvDialogDate,
          tvDialogDesc, tvDialogName, tvDialogTitle, vPriceUnit);
    }
    // Example: with imgDialogPhoto absent, the first ten lookups pass, id is left at
    // R.id.imgDialogPhoto, and the message ends with that view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as this NullPointerException, never by returning null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
