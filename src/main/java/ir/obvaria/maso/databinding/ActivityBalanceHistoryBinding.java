/*
 * Binds the activity_balance_history layout: a loading view, a state view, a toolbar, a content
 * container and a history list. inflate builds the tree and passes it to bind. bind resolves the
 * five required ids in order and throws with the first missing id's name instead of returning a
 * partial binding.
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

public final class ActivityBalanceHistoryBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up under R.id.NLoading, whereas the assets bindings look up their LoadingView under
   * R.id.LoadingView.
   */
  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final StateView stateView;

  @NonNull
  public final LinearLayout llContent;

  /**
   * Holds the RecyclerView that bind finds under R.id.rvHistory.
   */
  @NonNull
  public final RecyclerView historyList;

  @NonNull
  public final NToolbar toolbar;

  private ActivityBalanceHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull LoadingView loadingView,@NonNull StateView stateView, @NonNull NToolbar NToolbar,
      @NonNull LinearLayout llContent, @NonNull RecyclerView rvHistory) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.stateView = stateView;
    this.llContent = llContent;
    this.historyList = rvHistory;
    this.toolbar = NToolbar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBalanceHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBalanceHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater only borrows parent's layout params, and addView attaches the
    // root afterwards. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_balance_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBalanceHistoryBinding bind(@NonNull View rootView) {
    int id;
    // A break jumps straight to the throw, with id still set to the view that was not found, so
    // earlier successful lookups are discarded.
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
      NToolbar NToolbar = ViewBindings.findChildViewById(rootView, id);
      if (NToolbar == null) {
        break missingId;
      }

      id = R.id.llContent;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.rvHistory;
      RecyclerView rvHistory = ViewBindings.findChildViewById(rootView, id);
      if (rvHistory == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, and the argument order must match the constructor's
      // parameters.
      return new ActivityBalanceHistoryBinding((LinearLayout) rootView, loadingView,stateView,
          NToolbar, llContent, rvHistory);
    }
    // Converts the failing id into its resource name for a readable error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
