/*
 * Gives typed, non-null references to the views of the fragment_add_oragh layout, whose root must
 * be a LinearLayout. Callers either call inflate, which creates the layout and hands its root to
 * bind, or pass an already inflated root straight to bind. bind looks up the 22 child views by id
 * in a fixed order and builds the object only when every lookup succeeds. The first id it cannot
 * find stops the search and raises a NullPointerException that names that id. All fields are final
 * and set once in the private constructor, so getRoot and every field keep pointing at the views
 * found by that one bind call.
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
import com.google.android.material.textfield.TextInputLayout;

import ir.obvaria.maso.R;
import ir.obvaria.maso.ui.customview.ButtonLoadingView;
import ir.obvaria.maso.ui.customview.CViewPriceUnit;
import ir.obvaria.maso.ui.customview.customtextview.IranSansRegularTextView;

public final class FragmentAddOraghBinding {
  /**
   * Root view that bind received, narrowed to LinearLayout; getRoot returns this same instance.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ButtonLoadingView btnNegative;

  @NonNull
  public final ButtonLoadingView btnPositive;

  @NonNull
  public final TextInputEditText edtAssetsAmount;

  @NonNull
  public final TextInputEditText edtAssetsDesc;

  @NonNull
  public final TextInputEditText edtAssetsQuantity;

  @NonNull
  public final TextInputEditText edtAssetsSymbol;

  @NonNull
  public final TextInputEditText edtAssetsTitle;

  @NonNull
  public final TextInputEditText edtAssetsUnitPrice;

  @NonNull
  public final ImageView imdAssetsDate;

  @NonNull
  public final LinearLayout llAmount;

  @NonNull
  public final LinearLayout llAmountExpression;

  @NonNull
  public final LinearLayout llAssetsDate;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final TextInputLayout tilAssetsAmount;

  @NonNull
  public final TextInputLayout tilAssetsQuantity;

  @NonNull
  public final TextInputLayout tilAssetsSymbol;

  @NonNull
  public final TextInputLayout tilAssetsTitle;

  @NonNull
  public final TextInputLayout tilAssetsUnitPrice;

  @NonNull
  public final IranSansRegularTextView tvAmountExpression;

  @NonNull
  public final IranSansRegularTextView tvAssetsDate;

  @NonNull
  public final CViewPriceUnit vpuAmount;

  @NonNull
  public final CViewPriceUnit vpuAssetsAmount;

  private FragmentAddOraghBinding(@NonNull LinearLayout rootView,
      @NonNull ButtonLoadingView btnNegative, @NonNull ButtonLoadingView btnPositive,
      @NonNull TextInputEditText edtAssetsAmount, @NonNull TextInputEditText edtAssetsDesc,
      @NonNull TextInputEditText edtAssetsQuantity, @NonNull TextInputEditText edtAssetsSymbol,
      @NonNull TextInputEditText edtAssetsTitle, @NonNull TextInputEditText edtAssetsUnitPrice,
      @NonNull ImageView imdAssetsDate, @NonNull LinearLayout llAmount,
      @NonNull LinearLayout llAmountExpression, @NonNull LinearLayout llAssetsDate,
      @NonNull LinearLayout llContent, @NonNull TextInputLayout tilAssetsAmount,
      @NonNull TextInputLayout tilAssetsQuantity, @NonNull TextInputLayout tilAssetsSymbol,
      @NonNull TextInputLayout tilAssetsTitle, @NonNull TextInputLayout tilAssetsUnitPrice,
      @NonNull IranSansRegularTextView tvAmountExpression,
      @NonNull IranSansRegularTextView tvAssetsDate,
      @NonNull CViewPriceUnit vpuAmount,
      @NonNull CViewPriceUnit vpuAssetsAmount) {
    this.rootView = rootView;
    this.btnNegative = btnNegative;
    this.btnPositive = btnPositive;
    this.edtAssetsAmount = edtAssetsAmount;
    this.edtAssetsDesc = edtAssetsDesc;
    this.edtAssetsQuantity = edtAssetsQuantity;
    this.edtAssetsSymbol = edtAssetsSymbol;
    this.edtAssetsTitle = edtAssetsTitle;
    this.edtAssetsUnitPrice = edtAssetsUnitPrice;
    this.imdAssetsDate = imdAssetsDate;
    this.llAmount = llAmount;
    this.llAmountExpression = llAmountExpression;
    this.llAssetsDate = llAssetsDate;
    this.llContent = llContent;
    this.tilAssetsAmount = tilAssetsAmount;
    this.tilAssetsQuantity = tilAssetsQuantity;
    this.tilAssetsSymbol = tilAssetsSymbol;
    this.tilAssetsTitle = tilAssetsTitle;
    this.tilAssetsUnitPrice = tilAssetsUnitPrice;
    this.tvAmountExpression = tvAmountExpression;
    this.tvAssetsDate = tvAssetsDate;
    this.vpuAmount = vpuAmount;
    this.vpuAssetsAmount = vpuAssetsAmount;
  }

  /**
   * Returns the same root that inflate created or that the caller gave to bind.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * LayoutInflater is told not to attach, so it returns the layout root rather than parent; parent
   * is still passed so the root's layout params are built from it. When attachToParent is true,
   * parent must be non-null because addView is then called on it.
   */
  @NonNull
  public static FragmentAddOraghBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_add_oragh, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a view is missing, the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentAddOraghBinding bind(@NonNull View rootView) {
    // Set before each lookup, so when a break leaves the block it still holds the id of the view
    // that was not found.
    int id;
    // Labelled block: every break jumps past the return to the throw below, and the block's only
    // normal exit is that return.
    missingId: {
      id = R.id.btnNegative;
      // findChildViewById searches the descendants of rootView, not rootView itself, and yields
      // null if no descendant has the id or rootView is not a ViewGroup. A view with the id but of
      // another class fails with ClassCastException at this assignment instead.
      ButtonLoadingView btnNegative = ViewBindings.findChildViewById(rootView, id);
      if (btnNegative == null) {
        break missingId;
      }

      id = R.id.btnPositive;
      ButtonLoadingView btnPositive = ViewBindings.findChildViewById(rootView, id);
      if (btnPositive == null) {
        break missingId;
      }

      id = R.id.edtAssetsAmount;
      TextInputEditText edtAssetsAmount = ViewBindings.findChildViewById(rootView, id);
      if (edtAssetsAmount == null) {
        break missingId;
      }

      id = R.id.edtAssetsDesc;
      TextInputEditText edtAssetsDesc = ViewBindings.findChildViewById(rootView, id);
      if (edtAssetsDesc == null) {
        break missingId;
      }

      id = R.id.edtAssetsQuantity;
      TextInputEditText edtAssetsQuantity = ViewBindings.findChildViewById(rootView, id);
      if (edtAssetsQuantity == null) {
        break missingId;
      }

      id = R.id.edtAssetsSymbol;
      TextInputEditText edtAssetsSymbol = ViewBindings.findChildViewById(rootView, id);
      if (edtAssetsSymbol == null) {
        break missingId;
      }

      id = R.id.edtAssetsTitle;
      TextInputEditText edtAssetsTitle = ViewBindings.findChildViewById(rootView, id);
      if (edtAssetsTitle == null) {
        break missingId;
      }

      id = R.id.edtAssetsUnitPrice;
      TextInputEditText edtAssetsUnitPrice = ViewBindings.findChildViewById(rootView, id);
      if (edtAssetsUnitPrice == null) {
        break missingId;
      }

      id = R.id.imdAssetsDate;
      ImageView imdAssetsDate = ViewBindings.findChildViewById(rootView, id);
      if (imdAssetsDate == null) {
        break missingId;
      }

      id = R.id.llAmount;
      LinearLayout llAmount = ViewBindings.findChildViewById(rootView, id);
      if (llAmount == null) {
        break missingId;
      }

      id = R.id.llAmountExpression;
      LinearLayout llAmountExpression = ViewBindings.findChildViewById(rootView, id);
      if (llAmountExpression == null) {
        break missingId;
      }

      id = R.id.llAssetsDate;
      LinearLayout llAssetsDate = ViewBindings.findChildViewById(rootView, id);
      if (llAssetsDate == null) {
        break missingId;
      }

      id = R.id.llContent;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.tilAssetsAmount;
      TextInputLayout tilAssetsAmount = ViewBindings.findChildViewById(rootView, id);
      if (tilAssetsAmount == null) {
        break missingId;
      }

      id = R.id.tilAssetsQuantity;
      TextInputLayout tilAssetsQuantity = ViewBindings.findChildViewById(rootView, id);
      if (tilAssetsQuantity == null) {
        break missingId;
      }

      id = R.id.tilAssetsSymbol;
      TextInputLayout tilAssetsSymbol = ViewBindings.findChildViewById(rootView, id);
      if (tilAssetsSymbol == null) {
        break missingId;
      }

      id = R.id.tilAssetsTitle;
      TextInputLayout tilAssetsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tilAssetsTitle == null) {
        break missingId;
      }

      id = R.id.tilAssetsUnitPrice;
      TextInputLayout tilAssetsUnitPrice = ViewBindings.findChildViewById(rootView, id);
      if (tilAssetsUnitPrice == null) {
        break missingId;
      }

      id = R.id.tvAmountExpression;
      IranSansRegularTextView tvAmountExpression = ViewBindings.findChildViewById(rootView, id);
      if (tvAmountExpression == null) {
        break missingId;
      }

      id = R.id.tvAssetsDate;
      IranSansRegularTextView tvAssetsDate = ViewBindings.findChildViewById(rootView, id);
      if (tvAssetsDate == null) {
        break missingId;
      }

      id = R.id.vpuAmount;
      CViewPriceUnit vpuAmount = ViewBindings.findChildViewById(rootView, id);
      if (vpuAmount == null) {
        break missingId;
      }

      id = R.id.vpuAssetsAmount;
      CViewPriceUnit vpuAssetsAmount = ViewBindings.findChildViewById(rootView, id);
      if (vpuAssetsAmount == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout root is not a LinearLayout, even
      // after every child was found. Arguments are positional and many neighbours share a type, so
      // reordering them here or in the constructor would swap fields without a compile error.
      return new FragmentAddOraghBinding((LinearLayout) rootView, btnNegative, btnPositive,
          edtAssetsAmount, edtAssetsDesc, edtAssetsQuantity, edtAssetsSymbol, edtAssetsTitle,
          edtAssetsUnitPrice, imdAssetsDate, llAmount, llAmountExpression, llAssetsDate, llContent,
          tilAssetsAmount, tilAssetsQuantity, tilAssetsSymbol, tilAssetsTitle, tilAssetsUnitPrice,
          tvAmountExpression, tvAssetsDate, vpuAmount, vpuAssetsAmount);
    }
    // Reached only through a break. For example, if the layout lacks edtAssetsQuantity, the first
    // four lookups succeed, id is left at R.id.edtAssetsQuantity, the later lookups are skipped,
    // and the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // bind does not catch this, so it reaches whoever called bind or inflate.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
