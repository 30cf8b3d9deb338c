/*
 * Gives typed, non-null references to the 16 child views of the fragment_add_others layout plus
 * its LinearLayout root. inflate creates the layout and passes the root to bind, and a root
 * inflated elsewhere can be passed to bind directly. bind resolves each id in the order the fields
 * are declared. It either returns a fully populated object or throws a NullPointerException naming
 * the first id it could not find, so no partly bound object is handed out. Unlike
 * FragmentAddOraghBinding, it does not look up the quantity, symbol or unit price views, so
 * whether the layout has them does not matter here.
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

public final class FragmentAddOthersBinding {
  /**
   * Root that bind received, cast to LinearLayout; getRoot hands back this instance.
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
  public final TextInputEditText edtAssetsTitle;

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
  public final TextInputLayout tilAssetsTitle;

  @NonNull
  public final IranSansRegularTextView tvAmountExpression;

  @NonNull
  public final IranSansRegularTextView tvAssetsDate;

  @NonNull
  public final CViewPriceUnit vpuAmount;

  @NonNull
  public final CViewPriceUnit vpuAssetsAmount;

  /**
   * Only bind calls this, and only once all 16 lookups are non-null, so every final field refers
   * to a view found under rootView.
   */
  private FragmentAddOthersBinding(@NonNull LinearLayout rootView,
      @NonNull ButtonLoadingView btnNegative, @NonNull ButtonLoadingView btnPositive,
      @NonNull TextInputEditText edtAssetsAmount, @NonNull TextInputEditText edtAssetsDesc,
      @NonNull TextInputEditText edtAssetsTitle, @NonNull ImageView imdAssetsDate,
      @NonNull LinearLayout llAmount, @NonNull LinearLayout llAmountExpression,
      @NonNull LinearLayout llAssetsDate, @NonNull LinearLayout llContent,
      @NonNull TextInputLayout tilAssetsAmount, @NonNull TextInputLayout tilAssetsTitle,
      @NonNull IranSansRegularTextView tvAmountExpression,
      @NonNull IranSansRegularTextView tvAssetsDate,
      @NonNull CViewPriceUnit vpuAmount,
      @NonNull CViewPriceUnit vpuAssetsAmount) {
    this.rootView = rootView;
    this.btnNegative = btnNegative;
    this.btnPositive = btnPositive;
    this.edtAssetsAmount = edtAssetsAmount;
    this.edtAssetsDesc = edtAssetsDesc;
    this.edtAssetsTitle = edtAssetsTitle;
    this.imdAssetsDate = imdAssetsDate;
    this.llAmount = llAmount;
    this.llAmountExpression = llAmountExpression;
    this.llAssetsDate = llAssetsDate;
    this.llContent = llContent;
    this.tilAssetsAmount = tilAssetsAmount;
    this.tilAssetsTitle = tilAssetsTitle;
    this.tvAmountExpression = tvAmountExpression;
    this.tvAssetsDate = tvAssetsDate;
    this.vpuAmount = vpuAmount;
    this.vpuAssetsAmount = vpuAssetsAmount;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Attachment is done by hand after inflation so that the layout root, not parent, is what
   * reaches bind, while the inflater still gets parent to derive layout params. A true
   * attachToParent with a null parent fails at addView with NullPointerException.
   */
  @NonNull
  public static FragmentAddOthersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_add_others, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddOthersBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so the throw at the end can report the id whose lookup came
    // back null.
    int id;
    // Any break lands after this block, at the throw; success leaves only through the return
    // inside.
    missingId: {
      id = R.id.btnNegative;
      // Null means no descendant of rootView carries this id, because rootView itself is not
      // searched; a match of the wrong class throws ClassCastException here.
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

      id = R.id.edtAssetsTitle;
      TextInputEditText edtAssetsTitle = ViewBindings.findChildViewById(rootView, id);
      if (edtAssetsTitle == null) {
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

      // Only the amount and title input layouts are looked up, so bind does not fail if the layout
      // lacks any other input layout.
      id = R.id.tilAssetsAmount;
      TextInputLayout tilAssetsAmount = ViewBindings.findChildViewById(rootView, id);
      if (tilAssetsAmount == null) {
        break missingId;
      }

      id = R.id.tilAssetsTitle;
      TextInputLayout tilAssetsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tilAssetsTitle == null) {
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

      // Throws ClassCastException if the root is not a LinearLayout. Several arguments share a
      // type, so their order must track the constructor's parameters exactly.
      return new FragmentAddOthersBinding((LinearLayout) rootView, btnNegative, btnPositive,
          edtAssetsAmount, edtAssetsDesc, edtAssetsTitle, imdAssetsDate, llAmount,
          llAmountExpression, llAssetsDate, llContent, tilAssetsAmount, tilAssetsTitle,
          tvAmountExpression, tvAssetsDate, vpuAmount, vpuAssetsAmount);
    }
    // For example, when tvAssetsDate is absent, the thirteen lookups before it succeed, id stays
    // R.id.tvAssetsDate, the last two lookups are skipped, and the message gives that id's full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // Not caught in bind; it propagates to the caller of bind or inflate, after addView if inflate
    // attached the root.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
