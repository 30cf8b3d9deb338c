/*
 * Binds the payment basket layout's views to typed final fields, so callers can reach them without
 * their own ID lookups. inflate builds the view tree from R.layout.activity_payment_basket, can
 * add it to a parent, and hands the root to bind. bind looks up twenty-seven child views by ID in
 * a fixed order. If every one is present, it passes them with the root to the private constructor.
 * Otherwise it throws a NullPointerException naming the first absent ID, so a returned binding
 * never holds a null view.
 */
package ir.obvaria.maso.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ir.obvaria.maso.R;
import ir.obvaria.maso.ui.customview.ButtonLoadingView;
import ir.obvaria.maso.ui.customview.CViewPriceUnit;
import ir.obvaria.maso.ui.customview.LoadingView;
import ir.obvaria.maso.ui.customview.NToolbar;
import ir.obvaria.maso.ui.customview.customtextview.IranSansRegularTextView;

/**
 * Holds one reference per required view of the layout. Instances come only from bind, the sole
 * caller of the private constructor, so every field points at a view that was actually found under
 * the root.
 */
public final class ActivityPaymentBasketBinding {
  /**
   * The root view handed to bind, cast to LinearLayout. It is kept private and exposed only
   * through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Filled from the view with ID R.id.NLoading, so the field name and the layout ID differ.
   */
  @NonNull
  public final LoadingView loadingView;

  /**
   * Filled from the view with ID R.id.NToolbar, not from an ID named toolbar.
   */
  @NonNull
  public final NToolbar toolbar;

  @NonNull
  public final ButtonLoadingView btnPardakht;

  @NonNull
  public final Button btnResultHome;

  @NonNull
  public final Button btnResultReload;

  @NonNull
  public final TextInputEditText edtDiscountCode;

  @NonNull
  public final FrameLayout flMain;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llResult;

  @NonNull
  public final LinearLayout llSubscriptionPrice;

  @NonNull
  public final LinearLayout llSubscriptionTax;

  @NonNull
  public final TextInputLayout tlDiscountCode;

  @NonNull
  public final IranSansRegularTextView tvDiscountCode;

  @NonNull
  public final IranSansRegularTextView tvHaveDiscountCode;

  @NonNull
  public final TextView tvResult;

  @NonNull
  public final TextView tvResultSubscriptionPayNum;

  @NonNull
  public final TextView tvResultSubscriptionPayTitle;

  @NonNull
  public final TextView tvResultSubscriptionType;

  @NonNull
  public final TextView tvResultSubscriptionTypeTitle;

  @NonNull
  public final TextView tvSubscriptionModel;

  @NonNull
  public final TextView tvSubscriptionType;

  @NonNull
  public final TextView tvSubscriptionTypeTitle;

  @NonNull
  public final IranSansRegularTextView tvVpn;

  /**
   * Looked up under its own ID, separate from vpuSubscriptionSumPrice, so the two fields refer to
   * different views in the tree.
   */
  @NonNull
  public final CViewPriceUnit vpuResultSubscriptionSumPrice;

  @NonNull
  public final CViewPriceUnit vpuSubscriptionPrice;

  @NonNull
  public final CViewPriceUnit vpuSubscriptionSumPrice;

  @NonNull
  public final CViewPriceUnit vpuSubscriptionTax;

  /**
   * Only stores its arguments and does no checks of its own. It relies on bind having already
   * rejected every missing view before it is called.
   */
  private ActivityPaymentBasketBinding(@NonNull LinearLayout rootView,
      @NonNull LoadingView loadingView, @NonNull NToolbar toolbar,
      @NonNull ButtonLoadingView btnPardakht, @NonNull Button btnResultHome,
      @NonNull Button btnResultReload, @NonNull TextInputEditText edtDiscountCode,
      @NonNull FrameLayout flMain, @NonNull LinearLayout llContent, @NonNull LinearLayout llResult,
      @NonNull LinearLayout llSubscriptionPrice, @NonNull LinearLayout llSubscriptionTax,
      @NonNull TextInputLayout tlDiscountCode, @NonNull IranSansRegularTextView tvDiscountCode,
      @NonNull IranSansRegularTextView tvHaveDiscountCode, @NonNull TextView tvResult,
      @NonNull TextView tvResultSubscriptionPayNum,
      @NonNull TextView tvResultSubscriptionPayTitle, @NonNull TextView tvResultSubscriptionType,
      @NonNull TextView tvResultSubscriptionTypeTitle, @NonNull TextView tvSubscriptionModel,
      @NonNull TextView tvSubscriptionType, @NonNull TextView tvSubscriptionTypeTitle,
      @NonNull IranSansRegularTextView tvVpn,
      @NonNull CViewPriceUnit vpuResultSubscriptionSumPrice,
      @NonNull CViewPriceUnit vpuSubscriptionPrice, @NonNull CViewPriceUnit vpuSubscriptionSumPrice,
      @NonNull CViewPriceUnit vpuSubscriptionTax) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.toolbar = toolbar;
    this.btnPardakht = btnPardakht;
    this.btnResultHome = btnResultHome;
    this.btnResultReload = btnResultReload;
    this.edtDiscountCode = edtDiscountCode;
    this.flMain = flMain;
    this.llContent = llContent;
    this.llResult = llResult;
    this.llSubscriptionPrice = llSubscriptionPrice;
    this.llSubscriptionTax = llSubscriptionTax;
    this.tlDiscountCode = tlDiscountCode;
    this.tvDiscountCode = tvDiscountCode;
    this.tvHaveDiscountCode = tvHaveDiscountCode;
    this.tvResult = tvResult;
    this.tvResultSubscriptionPayNum = tvResultSubscriptionPayNum;
    this.tvResultSubscriptionPayTitle = tvResultSubscriptionPayTitle;
    this.tvResultSubscriptionType = tvResultSubscriptionType;
    this.tvResultSubscriptionTypeTitle = tvResultSubscriptionTypeTitle;
    this.tvSubscriptionModel = tvSubscriptionModel;
    this.tvSubscriptionType = tvSubscriptionType;
    this.tvSubscriptionTypeTitle = tvSubscriptionTypeTitle;
    this.tvVpn = tvVpn;
    this.vpuResultSubscriptionSumPrice = vpuResultSubscriptionSumPrice;
    this.vpuSubscriptionPrice = vpuSubscriptionPrice;
    this.vpuSubscriptionSumPrice = vpuSubscriptionSumPrice;
    this.vpuSubscriptionTax = vpuSubscriptionTax;
  }

  /**
   * Returns the same LinearLayout that bind received. It is the view to place on screen; every
   * public field is a view found beneath it.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching. The root's layout parameters from the XML
   * therefore have no parent to be resolved against.
   */
  @NonNull
  public static ActivityPaymentBasketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always passes false to the inflater and attaches by hand afterwards. The inflater therefore
   * returns the layout's own root rather than the parent, and that root is what bind needs. When
   * attachToParent is true, parent must be non-null because parent.addView is called on it.
   */
  @NonNull
  public static ActivityPaymentBasketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_payment_basket, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind either returns a fully populated binding or throws. An inflated layout that lacks any
    // required ID fails here instead of yielding a partly filled object.
    return bind(root);
  }

  /**
   * Works on a root view that was inflated elsewhere. rootView must be a LinearLayout, because the
   * final constructor call casts it, and it must contain every required ID below it.
   */
  @NonNull
  public static ActivityPaymentBasketBinding bind(@NonNull View rootView) {
    // Look up each required child view; stop at the first one that is missing.
    int id;
    // The labeled block lets each failed lookup jump to one shared error path with break. id
    // always holds the last ID tried, so after a break it identifies the missing view.
    missingId: {
      // Lookups run in this fixed order, which decides what is reported when several views are
      // missing. For example, if both btnResultHome and tvVpn are absent, the break after
      // btnResultHome fires first, the message names btnResultHome, and tvVpn is never looked up.
      id = R.id.NLoading;
      LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.NToolbar;
      NToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.btnPardakht;
      ButtonLoadingView btnPardakht = ViewBindings.findChildViewById(rootView, id);
      if (btnPardakht == null) {
        break missingId;
      }

      id = R.id.btnResultHome;
      Button btnResultHome = ViewBindings.findChildViewById(rootView, id);
      if (btnResultHome == null) {
        break missingId;
      }

      id = R.id.btnResultReload;
      Button btnResultReload = ViewBindings.findChildViewById(rootView, id);
      if (btnResultReload == null) {
        break missingId;
      }

      id = R.id.edtDiscountCode;
      TextInputEditText edtDiscountCode = ViewBindings.findChildViewById(rootView, id);
      if (edtDiscountCode == null) {
        break missingId;
      }

      id = R.id.flMain;
      FrameLayout flMain = ViewBindings.findChildViewById(rootView, id);
      if (flMain == null) {
        break missingId;
      }

      id = R.id.llContent;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.llResult;
      LinearLayout llResult = ViewBindings.findChildViewById(rootView, id);
      if (llResult == null) {
        break missingId;
      }

      id = R.id.llSubscriptionPrice;
      LinearLayout llSubscriptionPrice = ViewBindings.findChildViewById(rootView, id);
      if (llSubscriptionPrice == null) {
        break missingId;
      }

      id = R.id.llSubscriptionTax;
      LinearLayout llSubscriptionTax = ViewBindings.findChildViewById(rootView, id);
      if (llSubscriptionTax == null) {
        break missingId;
      }

      id = R.id.tlDiscountCode;
      TextInputLayout tlDiscountCode = ViewBindings.findChildViewById(rootView, id);
      if (tlDiscountCode == null) {
        break missingId;
      }

      id = R.id.tvDiscountCode;
      IranSansRegularTextView tvDiscountCode = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountCode == null) {
        break missingId;
      }

      id = R.id.tvHaveDiscountCode;
      IranSansRegularTextView tvHaveDiscountCode = ViewBindings.findChildViewById(rootView, id);
      if (tvHaveDiscountCode == null) {
        break missingId;
      }

      id = R.id.tvResult;
      TextView tvResult = ViewBindings.findChildViewById(rootView, id);
      if (tvResult == null) {
        break missingId;
      }

      id = R.id.tvResultSubscriptionPayNum;
      TextView tvResultSubscriptionPayNum = ViewBindings.findChildViewById(rootView, id);
      if (tvResultSubscriptionPayNum == null) {
        break missingId;
      }

      id = R.id.tvResultSubscriptionPayTitle;
      TextView tvResultSubscriptionPayTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvResultSubscriptionPayTitle == null) {
        break missingId;
      }

      id = R.id.tvResultSubscriptionType;
      TextView tvResultSubscriptionType = ViewBindings.findChildViewById(rootView, id);
      if (tvResultSubscriptionType == null) {
        break missingId;
      }

      id = R.id.tvResultSubscriptionTypeTitle;
      TextView tvResultSubscriptionTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvResultSubscriptionTypeTitle == null) {
        break missingId;
      }

      id = R.id.tvSubscriptionModel;
      TextView tvSubscriptionModel = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscriptionModel == null) {
        break missingId;
      }

      id = R.id.tvSubscriptionType;
      TextView tvSubscriptionType = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscriptionType == null) {
        break missingId;
      }

      id = R.id.tvSubscriptionTypeTitle;
      TextView tvSubscriptionTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscriptionTypeTitle == null) {
        break missingId;
      }

      id = R.id.tvVpn;
      IranSansRegularTextView tvVpn = ViewBindings.findChildViewById(rootView, id);
      if (tvVpn == null) {
        break missingId;
      }

      id = R.id.vpuResultSubscriptionSumPrice;
      CViewPriceUnit vpuResultSubscriptionSumPrice = ViewBindings.findChildViewById(rootView, id);
      if (vpuResultSubscriptionSumPrice == null) {
        break missingId;
      }

      id = R.id.vpuSubscriptionPrice;
      CViewPriceUnit vpuSubscriptionPrice = ViewBindings.findChildViewById(rootView, id);
      if (vpuSubscriptionPrice == null) {
        break missingId;
      }

      id = R.id.vpuSubscriptionSumPrice;
      CViewPriceUnit vpuSubscriptionSumPrice = ViewBindings.findChildViewById(rootView, id);
      if (vpuSubscriptionSumPrice == null) {
        break missingId;
      }

      id = R.id.vpuSubscriptionTax;
      CViewPriceUnit vpuSubscriptionTax = ViewBindings.findChildViewById(rootView, id);
      if (vpuSubscriptionTax == null) {
        break missingId;
      }

      // Reached only when all twenty-seven lookups found a view. The cast throws
      // ClassCastException if the root is not a LinearLayout, even though every child was found.
      return new ActivityPaymentBasketBinding((LinearLayout) rootView, loadingView, toolbar,
          btnPardakht, btnResultHome, btnResultReload, edtDiscountCode, flMain, llContent, llResult,
          llSubscriptionPrice, llSubscriptionTax, tlDiscountCode, tvDiscountCode,
          tvHaveDiscountCode, tvResult, tvResultSubscriptionPayNum, tvResultSubscriptionPayTitle,
          tvResultSubscriptionType, tvResultSubscriptionTypeTitle, tvSubscriptionModel,
          tvSubscriptionType, tvSubscriptionTypeTitle, tvVpn, vpuResultSubscriptionSumPrice,
          vpuSubscriptionPrice, vpuSubscriptionSumPrice, vpuSubscriptionTax);
    }
    // getResourceName turns the numeric ID into its full resource name in the form
    // package:type/entry, so the message is readable rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, which keeps the @NonNull return contract. Callers never
    // receive a partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
