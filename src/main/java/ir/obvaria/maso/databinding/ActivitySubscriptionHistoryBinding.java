/*
 * Binds the activity_subscription_history layout: a LinearLayout root with loading and state
 * views, an NToolbar, a content LinearLayout and the RecyclerView rvHistory. inflate creates the
 * layout and passes the root to bind. bind looks up the five ids in order and builds the object
 * only if each is found; otherwise it throws a NullPointerException carrying the resource name of
 * the first missing one. Callers can therefore use every public field without null checks.
 */
package ir.obvaria.maso.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import ir.obvaria.maso.R;
import ir.obvaria.maso.ui.customview.LoadingView;
import ir.obvaria.maso.ui.customview.NToolbar;
import ir.obvaria.maso.ui.customview.StateView;

public final class ActivitySubscriptionHistoryBinding {
  private final LinearLayout rootView;

  public final LoadingView NLoading;

  public final StateView NStateView;

  public final NToolbar NToolbar;

  public final LinearLayout llContent;

  /**
   * bind only locates this RecyclerView and sets nothing on it, such as an adapter.
   */
  public final RecyclerView rvHistory;

  private ActivitySubscriptionHistoryBinding(LinearLayout rootView,
      LoadingView NLoading, StateView NStateView, NToolbar NToolbar,
      LinearLayout llContent, RecyclerView rvHistory) {
    this.rootView = rootView;
    this.NLoading = NLoading;
    this.NStateView = NStateView;
    this.NToolbar = NToolbar;
    this.llContent = llContent;
    this.rvHistory = rvHistory;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivitySubscriptionHistoryBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivitySubscriptionHistoryBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root, which bind needs. Attaching, when
    // requested, happens through addView and requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_subscription_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivitySubscriptionHistoryBinding bind(View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.NLoading;
      LoadingView NLoading = ViewBindings.findChildViewById(rootView, id);
      if (NLoading == null) {
        break missingId;
      }

      id = R.id.NStateView;
      StateView NStateView = ViewBindings.findChildViewById(rootView, id);
      if (NStateView == null) {
        break missingId;
      }

      id = R.id.NToolbar;
      NToolbar NToolbar = ViewBindings.findChildViewById(rootView, id);
      if (NToolbar == null) {
        break missingId;
      }

      id = R.id.llContent;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      // Last lookup: reaching the constructor means NLoading, NStateView, NToolbar and llContent
      // were already found.
      id = R.id.rvHistory;
      RecyclerView rvHistory = ViewBindings.findChildViewById(rootView, id);
      if (rvHistory == null) {
        break missingId;
      }

      return new ActivitySubscriptionHistoryBinding((LinearLayout) rootView, NLoading, NStateView,
          NToolbar, llContent, rvHistory);
    }
    // For instance, a layout whose RecyclerView has a different id breaks with id set to
    // R.id.rvHistory, giving a message ending in ":id/rvHistory".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
