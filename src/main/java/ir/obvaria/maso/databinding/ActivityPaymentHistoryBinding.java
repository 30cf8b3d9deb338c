/*
 * Binds the payment history layout, R.layout.activity_payment_history, to five typed child views.
 * The flow is the same as in the other bindings: inflate builds the tree and calls bind. bind
 * looks up each ID in order and either constructs the binding or throws a NullPointerException
 * naming the first missing ID.
 */
package ir.obvaria.maso.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import ir.obvaria.maso.R;
import ir.obvaria.maso.ui.customview.LoadingView;
import ir.obvaria.maso.ui.customview.NToolbar;
import ir.obvaria.maso.ui.customview.StateView;

/**
 * Instances exist only through bind, so its five public view fields are always non-null.
 */
public final class ActivityPaymentHistoryBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final StateView stateView;

  @NonNull
  public final NToolbar toolbar;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final RecyclerView rcvPay;

  private ActivityPaymentHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull LoadingView loadingView, @NonNull StateView stateView, @NonNull NToolbar toolbar,
      @NonNull LinearLayout llContent, @NonNull RecyclerView rcvPay) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.stateView = stateView;
    this.toolbar = toolbar;
    this.llContent = llContent;
    this.rcvPay = rcvPay;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPaymentHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaches the root by hand when asked, so the returned binding always wraps the layout's own
   * root. A null parent with attachToParent true fails at addView.
   */
  @NonNull
  public static ActivityPaymentHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_payment_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPaymentHistoryBinding bind(@NonNull View rootView) {
    // Look up each required child view; stop at the first one that is missing.
    int id;
    // The lookup order is NLoading, NStateView, NToolbar, llContent, rcvPay. The first ID not
    // found is the one reported.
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

      id = R.id.llContent;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.rcvPay;
      RecyclerView rcvPay = ViewBindings.findChildViewById(rootView, id);
      if (rcvPay == null) {
        break missingId;
      }

      // Casting the root succeeds only when the layout's top-level view is a LinearLayout.
      return new ActivityPaymentHistoryBinding((LinearLayout) rootView, loadingView, stateView,
          toolbar, llContent, rcvPay);
    }
    // id still holds the failed lookup's ID, so its resource name identifies the missing view in
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
