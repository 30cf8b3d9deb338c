/*
 * Holds typed references to the views of the dialog_debt_transection_add layout so callers never
 * look them up by hand. Both inflate overloads build the view tree and pass it to bind, and bind
 * also accepts a tree inflated elsewhere. bind resolves each required child by id in a fixed order
 * and throws at the first absent one; otherwise it hands every view to the private constructor.
 * The result is immutable: every field is final and set once, and the root LinearLayout is stored
 * twice, as the private root and as llDialogRoot.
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
import com.google.android.material.textfield.TextInputLayout;

import ir.obvaria.maso.R;
import ir.obvaria.maso.ui.customview.ButtonLoadingView;
import ir.obvaria.maso.ui.customview.CViewPriceUnit;
import ir.obvaria.maso.ui.customview.LoadingView;
import ir.obvaria.maso.ui.customview.customtextview.IranSansRegularTextView;

public final class DialogDebtTransectionAddBinding {
  /**
   * Private and exposed only through getRoot; it holds the same object as llDialogRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LoadingView NLoading;

  @NonNull
  public final ButtonLoadingView btnDelete;

  @NonNull
  public final ButtonLoadingView btnNegative;

  @NonNull
  public final ButtonLoadingView btnSave;

  @NonNull
  public final ConstraintLayout clDebtAddDateStart;

  @NonNull
  public final TextInputEditText edtDebtAddPrice;

  @NonNull
  public final ImageView imdDebtAddDateStart;

  @NonNull
  public final LinearLayout llDialogBtns;

  /**
   * Not looked up by id: bind casts the root view itself into this field, so this and getRoot
   * always return the same LinearLayout.
   */
  @NonNull
  public final LinearLayout llDialogRoot;

  @NonNull
  public final TextInputLayout tlDebtAddPrice;

  @NonNull
  public final IranSansRegularTextView tvDebtAddDateStart;

  @NonNull
  public final IranSansRegularTextView tvDebtAddDateStartValue;

  @NonNull
  public final IranSansRegularTextView tvDebtTransectionRemain;

  @NonNull
  public final CViewPriceUnit vpuDebtAddPrice;

  /**
   * Private, so instances come only from bind, which has already rejected any null view before
   * calling this.
   */
  private DialogDebtTransectionAddBinding(@NonNull LinearLayout rootView,
      @NonNull LoadingView NLoading, @NonNull ButtonLoadingView btnDelete,
      @NonNull ButtonLoadingView btnNegative, @NonNull ButtonLoadingView btnSave,
      @NonNull ConstraintLayout clDebtAddDateStart, @NonNull TextInputEditText edtDebtAddPrice,
      @NonNull ImageView imdDebtAddDateStart, @NonNull LinearLayout llDialogBtns,
      @NonNull LinearLayout llDialogRoot, @NonNull TextInputLayout tlDebtAddPrice,
      @NonNull IranSansRegularTextView tvDebtAddDateStart,
      @NonNull IranSansRegularTextView tvDebtAddDateStartValue,
      @NonNull IranSansRegularTextView tvDebtTransectionRemain,
      @NonNull CViewPriceUnit vpuDebtAddPrice) {
    this.rootView = rootView;
    this.NLoading = NLoading;
    this.btnDelete = btnDelete;
    this.btnNegative = btnNegative;
    this.btnSave = btnSave;
    this.clDebtAddDateStart = clDebtAddDateStart;
    this.edtDebtAddPrice = edtDebtAddPrice;
    this.imdDebtAddDateStart = imdDebtAddDateStart;
    this.llDialogBtns = llDialogBtns;
    this.llDialogRoot = llDialogRoot;
    this.tlDebtAddPrice = tlDebtAddPrice;
    this.tvDebtAddDateStart = tvDebtAddDateStart;
    this.tvDebtAddDateStartValue = tvDebtAddDateStartValue;
    this.tvDebtTransectionRemain = tvDebtTransectionRemain;
    this.vpuDebtAddPrice = vpuDebtAddPrice;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDebtTransectionAddBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is attached
    // nowhere; the caller decides where the returned root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDebtTransectionAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; the parent is passed only so the root's layout params are
    // generated from it, and attaching is done separately below.
    View root = inflater.inflate(R.layout.dialog_debt_transection_add, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDebtTransectionAddBinding bind(@NonNull View rootView) {
    // Set before every lookup, so after a break it still names the view that was not found.
    int id;
    // Labeled block: a failed lookup breaks out to the throw after it and skips construction,
    // while completing every lookup returns from inside the block.
    missingId: {
      id = R.id.NLoading;
      // findChildViewById searches the root's descendants and yields null when no view has this
      // id; a view of another class fails with ClassCastException at this assignment.
      LoadingView NLoading = ViewBindings.findChildViewById(rootView, id);
      if (NLoading == null) {
        break missingId;
      }

      id = R.id.btnDelete;
      ButtonLoadingView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnNegative;
      ButtonLoadingView btnNegative = ViewBindings.findChildViewById(rootView, id);
      if (btnNegative == null) {
        break missingId;
      }

      id = R.id.btnSave;
      ButtonLoadingView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.clDebtAddDateStart;
      ConstraintLayout clDebtAddDateStart = ViewBindings.findChildViewById(rootView, id);
      if (clDebtAddDateStart == null) {
        break missingId;
      }

      id = R.id.edtDebtAddPrice;
      TextInputEditText edtDebtAddPrice = ViewBindings.findChildViewById(rootView, id);
      if (edtDebtAddPrice == null) {
        break missingId;
      }

      id = R.id.imdDebtAddDateStart;
      ImageView imdDebtAddDateStart = ViewBindings.findChildViewById(rootView, id);
      if (imdDebtAddDateStart == null) {
        break missingId;
      }

      id = R.id.llDialogBtns;
      LinearLayout llDialogBtns = ViewBindings.findChildViewById(rootView, id);
      if (llDialogBtns == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root is not a LinearLayout, but it runs only
      // after the first eight lookups, so an absent earlier child is reported first.
      LinearLayout llDialogRoot = (LinearLayout) rootView;

      id = R.id.tlDebtAddPrice;
      TextInputLayout tlDebtAddPrice = ViewBindings.findChildViewById(rootView, id);
      if (tlDebtAddPrice == null) {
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

      id = R.id.tvDebtTransectionRemain;
      IranSansRegularTextView tvDebtTransectionRemain = ViewBindings.findChildViewById(rootView, id);
      if (tvDebtTransectionRemain == null) {
        break missingId;
      }

      id = R.id.vpuDebtAddPrice;
      CViewPriceUnit vpuDebtAddPrice = ViewBindings.findChildViewById(rootView, id);
      if (vpuDebtAddPrice == null) {
        break missingId;
      }

      // Reached only when all thirteen id lookups found a view.
      return new DialogDebtTransectionAddBinding((LinearLayout) rootView, NLoading, btnDelete,
          btnNegative, btnSave, clDebtAddDateStart, edtDebtAddPrice, imdDebtAddDateStart,
          llDialogBtns, llDialogRoot, tlDebtAddPrice, tvDebtAddDateStart, tvDebtAddDateStartValue,
          tvDebtTransectionRemain, vpuDebtAddPrice);
    }
    // Example: if btnSave is absent, id still holds R.id.btnSave when the block is left, so the
    // message ends with btnSave's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view therefore surfaces as a NullPointerException carrying this message, never as
    // a null binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
