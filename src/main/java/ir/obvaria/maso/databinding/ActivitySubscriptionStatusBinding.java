/*
 * Binds the subscription status screen's layout to typed view references. inflate builds the view
 * tree from activity_subscription_status and hands its root to bind. bind looks up each required
 * child by id in a fixed order and passes them all to the private constructor. Callers then read
 * the public final fields and use getRoot as the screen's content. If any of the fourteen children
 * is missing, binding stops with a NullPointerException naming that id, so an instance exists only
 * when every lookup succeeded.
 */
package ir.obvaria.maso.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import ir.obvaria.maso.R;
import ir.obvaria.maso.ui.customview.LoadingView;
import ir.obvaria.maso.ui.customview.NToolbar;
import ir.obvaria.maso.ui.customview.StateView;
import ir.obvaria.maso.ui.customview.customtextview.IranSansLightTextView;
import ir.obvaria.maso.ui.customview.customtextview.IranSansRegularTextView;

/**
 * Holds one reference per required child, and each field is final and set once by the constructor.
 * Reassigning a view in the layout later does not change what these fields point to.
 */
public final class ActivitySubscriptionStatusBinding {
  /**
   * Root of the inflated layout, exposed only through getRoot. bind casts the incoming root to
   * LinearLayout, so the layout's top element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final StateView stateView;

  @NonNull
  public final NToolbar toolbar;

  @NonNull
  public final Button btnBuyBalance;

  @NonNull
  public final Button btnBuySubscription;

  @NonNull
  public final Button btnManageDevice;

  @NonNull
  public final Button btnSubscriptionHistory;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llSubscriptionRemine;

  @NonNull
  public final LinearLayout llSubscriptionReminingQuota;

  /**
   * Filled from the view with id tvSubscriptionDateEnd. The text-view fields drop the tv prefix of
   * their ids, and subscriptionRemingQuota is filled from tvSubscriptionReminingQuota.
   */
  @NonNull
  public final IranSansRegularTextView subscriptionDateEnd;

  @NonNull
  public final IranSansLightTextView subscriptionRemine;

  @NonNull
  public final IranSansRegularTextView subscriptionRemingQuota;

  @NonNull
  public final IranSansLightTextView userBalance;

  /**
   * Private, so instances come only from bind after every lookup has returned non-null. It stores
   * the arguments as given and does no checks of its own.
   */
  private ActivitySubscriptionStatusBinding(@NonNull LinearLayout rootView,
      @NonNull LoadingView loadingView, @NonNull StateView stateView, @NonNull NToolbar toolbar,
      @NonNull Button btnBuyBalance, @NonNull Button btnBuySubscription,
      @NonNull Button btnManageDevice, @NonNull Button btnSubscriptionHistory,
      @NonNull LinearLayout llContent, @NonNull LinearLayout llSubscriptionRemine,
      @NonNull LinearLayout llSubscriptionReminingQuota,
      @NonNull IranSansRegularTextView subscriptionDateEnd,
      @NonNull IranSansLightTextView subscriptionRemine,
      @NonNull IranSansRegularTextView subscriptionRemingQuota,
      @NonNull IranSansLightTextView userBalance) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.stateView = stateView;
    this.toolbar = toolbar;
    this.btnBuyBalance = btnBuyBalance;
    this.btnBuySubscription = btnBuySubscription;
    this.btnManageDevice = btnManageDevice;
    this.btnSubscriptionHistory = btnSubscriptionHistory;
    this.llContent = llContent;
    this.llSubscriptionRemine = llSubscriptionRemine;
    this.llSubscriptionReminingQuota = llSubscriptionReminingQuota;
    this.subscriptionDateEnd = subscriptionDateEnd;
    this.subscriptionRemine = subscriptionRemine;
    this.subscriptionRemingQuota = subscriptionRemingQuota;
    this.userBalance = userBalance;
  }

  /**
   * Returns the same LinearLayout that bind received, the view to set as content or add to a
   * container.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_* attributes get no container to resolve against
   * and the root is left detached.
   */
  @NonNull
  public static ActivitySubscriptionStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Gives parent to the inflater with attach false, so layout params are built for that parent
   * without attaching. It then adds the root by hand only when attachToParent is true, and in that
   * case parent must be non-null.
   */
  @NonNull
  public static ActivitySubscriptionStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_subscription_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The checks stop at the first null, so the exception names one id even when several are
   * missing. For example, if both NStateView and btnBuyBalance are absent, the message names
   * NStateView because it is checked earlier. A root that is not a LinearLayout passes every
   * lookup and then fails at the cast.
   */
  @NonNull
  public static ActivitySubscriptionStatusBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      // The id is stored before each lookup, so after a break it still holds the one that came
      // back null.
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

      id = R.id.btnBuyBalance;
      Button btnBuyBalance = ViewBindings.findChildViewById(rootView, id);
      if (btnBuyBalance == null) {
        break missingId;
      }

      id = R.id.btnBuySubscription;
      Button btnBuySubscription = ViewBindings.findChildViewById(rootView, id);
      if (btnBuySubscription == null) {
        break missingId;
      }

      id = R.id.btnManageDevice;
      Button btnManageDevice = ViewBindings.findChildViewById(rootView, id);
      if (btnManageDevice == null) {
        break missingId;
      }

      id = R.id.btnSubscriptionHistory;
      Button btnSubscriptionHistory = ViewBindings.findChildViewById(rootView, id);
      if (btnSubscriptionHistory == null) {
        break missingId;
      }

      id = R.id.llContent;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.llSubscriptionRemine;
      LinearLayout llSubscriptionRemine = ViewBindings.findChildViewById(rootView, id);
      if (llSubscriptionRemine == null) {
        break missingId;
      }

      id = R.id.llSubscriptionReminingQuota;
      LinearLayout llSubscriptionReminingQuota = ViewBindings.findChildViewById(rootView, id);
      if (llSubscriptionReminingQuota == null) {
        break missingId;
      }

      id = R.id.tvSubscriptionDateEnd;
      IranSansRegularTextView subscriptionDateEnd = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionDateEnd == null) {
        break missingId;
      }

      id = R.id.tvSubscriptionRemine;
      IranSansLightTextView subscriptionRemine = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionRemine == null) {
        break missingId;
      }

      id = R.id.tvSubscriptionReminingQuota;
      IranSansRegularTextView subscriptionRemingQuota = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionRemingQuota == null) {
        break missingId;
      }

      id = R.id.tvUserBalance;
      IranSansLightTextView userBalance = ViewBindings.findChildViewById(rootView, id);
      if (userBalance == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned non-null, which is what lets every
      // constructor parameter be treated as non-null.
      return new ActivitySubscriptionStatusBinding((LinearLayout) rootView, loadingView, stateView,
          toolbar, btnBuyBalance, btnBuySubscription, btnManageDevice, btnSubscriptionHistory,
          llContent, llSubscriptionRemine, llSubscriptionReminingQuota, subscriptionDateEnd,
          subscriptionRemine, subscriptionRemingQuota, userBalance);
    }
    // Converts the numeric id to its resource name in package:type/entry form, so the message
    // reads like Missing required view with ID: <package>:id/NLoading instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
