/*
 * Binds the payment screen's layout, R.layout.activity_payment, to fifteen typed final fields.
 * inflate creates the tree, optionally attaches it to a parent, and passes the root to bind. bind
 * looks up each child by ID in a fixed order and returns a new binding only when every lookup
 * succeeds. A missing view ends binding with a NullPointerException that names the first absent
 * ID.
 */
package ir.obvaria.maso.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.textview.MaterialTextView;

import ir.obvaria.maso.R;
import ir.obvaria.maso.ui.customview.LoadingView;
import ir.obvaria.maso.ui.customview.NToolbar;
import ir.obvaria.maso.ui.customview.StateView;
import ir.obvaria.maso.utils.CustomViewImageLoader;

/**
 * Each public field is final and set once by the private constructor, which only bind calls. After
 * construction, none of them is null.
 */
public final class ActivityPaymentBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Filled from R.id.NLoading, so the field name does not match the layout ID.
   */
  @NonNull
  public final LoadingView loadingView;

  /**
   * Filled from R.id.NStateView.
   */
  @NonNull
  public final StateView stateView;

  /**
   * Filled from R.id.NToolbar.
   */
  @NonNull
  public final NToolbar toolbar;

  @NonNull
  public final CoordinatorLayout clContent;

  @NonNull
  public final CustomViewImageLoader imgPardakht;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llImage;

  @NonNull
  public final LinearLayout llSubscriptionStatus;

  /**
   * Filled from R.id.main_appbar. The layout ID uses underscores while the field is camel case.
   */
  @NonNull
  public final AppBarLayout mainAppbar;

  /**
   * Filled from R.id.main_collapsing.
   */
  @NonNull
  public final CollapsingToolbarLayout mainCollapsing;

  @NonNull
  public final RecyclerView rvProduct;

  @NonNull
  public final MaterialTextView tvBalance;

  @NonNull
  public final MaterialTextView tvProductTitle;

  @NonNull
  public final MaterialTextView tvSubscriptionStatus;

  @NonNull
  public final MaterialTextView tvSubscriptionStatusTitle;

  private ActivityPaymentBinding(@NonNull LinearLayout rootView, @NonNull LoadingView loadingView,
      @NonNull StateView stateView, @NonNull NToolbar toolbar,
      @NonNull CoordinatorLayout clContent, @NonNull CustomViewImageLoader imgPardakht,
      @NonNull LinearLayout llContent, @NonNull LinearLayout llImage,
      @NonNull LinearLayout llSubscriptionStatus, @NonNull AppBarLayout mainAppbar,
      @NonNull CollapsingToolbarLayout mainCollapsing, @NonNull RecyclerView rvProduct,
      @NonNull MaterialTextView tvBalance, @NonNull MaterialTextView tvProductTitle,
      @NonNull MaterialTextView tvSubscriptionStatus,
      @NonNull MaterialTextView tvSubscriptionStatusTitle) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.stateView = stateView;
    this.toolbar = toolbar;
    this.clContent = clContent;
    this.imgPardakht = imgPardakht;
    this.llContent = llContent;
    this.llImage = llImage;
    this.llSubscriptionStatus = llSubscriptionStatus;
    this.mainAppbar = mainAppbar;
    this.mainCollapsing = mainCollapsing;
    this.rvProduct = rvProduct;
    this.tvBalance = tvBalance;
    this.tvProductTitle = tvProductTitle;
    this.tvSubscriptionStatus = tvSubscriptionStatus;
    this.tvSubscriptionStatusTitle = tvSubscriptionStatusTitle;
  }

  /**
   * Returns the LinearLayout given to bind; all public fields are views found beneath it.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is never asked to attach, so bind always receives the layout's own root. A true
   * attachToParent needs a non-null parent, because the root is added to it by hand.
   */
  @NonNull
  public static ActivityPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout that contains all fifteen IDs below it. Otherwise binding
   * fails with a ClassCastException or a NullPointerException.
   */
  @NonNull
  public static ActivityPaymentBinding bind(@NonNull View rootView) {
    // Look up each required child view; stop at the first one that is missing.
    int id;
    // Each break leaves id set to the ID whose lookup just returned null. The error path after the
    // block reports exactly that view.
    missingId: {
      id = R.id.NLoading;
      LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.NStateView;
      StateView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      id = R.id.NToolbar;
      NToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.clContent;
      CoordinatorLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.imgPardakht;
      CustomViewImageLoader imgPardakht = ViewBindings.findChildViewById(rootView, id);
      if (imgPardakht == null) {
        break missingId;
      }

      id = R.id.llContent;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.llImage;
      LinearLayout llImage = ViewBindings.findChildViewById(rootView, id);
      if (llImage == null) {
        break missingId;
      }

      id = R.id.llSubscriptionStatus;
      LinearLayout llSubscriptionStatus = ViewBindings.findChildViewById(rootView, id);
      if (llSubscriptionStatus == null) {
        break missingId;
      }

      id = R.id.main_appbar;
      AppBarLayout mainAppbar = ViewBindings.findChildViewById(rootView, id);
      if (mainAppbar == null) {
        break missingId;
      }

      id = R.id.main_collapsing;
      CollapsingToolbarLayout mainCollapsing = ViewBindings.findChildViewById(rootView, id);
      if (mainCollapsing == null) {
        break missingId;
      }

      id = R.id.rvProduct;
      RecyclerView rvProduct = ViewBindings.findChildViewById(rootView, id);
      if (rvProduct == null) {
        break missingId;
      }

      id = R.id.tvBalance;
      MaterialTextView tvBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvBalance == null) {
        break missingId;
      }

      id = R.id.tvProductTitle;
      MaterialTextView tvProductTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvProductTitle == null) {
        break missingId;
      }

      id = R.id.tvSubscriptionStatus;
      MaterialTextView tvSubscriptionStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscriptionStatus == null) {
        break missingId;
      }

      id = R.id.tvSubscriptionStatusTitle;
      MaterialTextView tvSubscriptionStatusTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscriptionStatusTitle == null) {
        break missingId;
      }

      // Reached only when all fifteen views were found. Only at this point is the root cast to
      // LinearLayout.
      return new ActivityPaymentBinding((LinearLayout) rootView, loadingView, stateView, toolbar,
          clContent, imgPardakht, llContent, llImage, llSubscriptionStatus, mainAppbar,
          mainCollapsing, rvProduct, tvBalance, tvProductTitle, tvSubscriptionStatus,
          tvSubscriptionStatusTitle);
    }
    // Converts the numeric ID into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
