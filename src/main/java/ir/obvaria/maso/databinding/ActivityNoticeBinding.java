/*
 * Holds typed references to the views of the activity_notice layout: a loading view, a state view,
 * a toolbar, a RecyclerView and a SwipeRefreshLayout under a LinearLayout root. Either inflate
 * overload builds the tree from the layout and hands its root to bind, which finds each view by id
 * and stops at the first one missing. A missing view is reported by its resource name in a
 * NullPointerException; otherwise all five views and the root go to the private constructor.
 */
package ir.obvaria.maso.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import ir.obvaria.maso.R;
import ir.obvaria.maso.ui.customview.LoadingView;
import ir.obvaria.maso.ui.customview.NToolbar;
import ir.obvaria.maso.ui.customview.StateView;

public final class ActivityNoticeBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LoadingView NLoading;

  @NonNull
  public final StateView NStateView;

  @NonNull
  public final NToolbar NToolbar;

  @NonNull
  public final RecyclerView rcvNews;

  @NonNull
  public final SwipeRefreshLayout swipeView;

  /**
   * Private so that instances exist only after bind has found every view.
   */
  private ActivityNoticeBinding(@NonNull LinearLayout rootView, @NonNull LoadingView NLoading,
      @NonNull StateView NStateView, @NonNull NToolbar NToolbar, @NonNull RecyclerView rcvNews,
      @NonNull SwipeRefreshLayout swipeView) {
    this.rootView = rootView;
    this.NLoading = NLoading;
    this.NStateView = NStateView;
    this.NToolbar = NToolbar;
    this.rcvNews = rcvNews;
    this.swipeView = swipeView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the layout's root even when a parent is given; the
    // parent only supplies layout params.
    View root = inflater.inflate(R.layout.activity_notice, parent, false);
    // parent must be non-null when attachToParent is true, as addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNoticeBinding bind(@NonNull View rootView) {
    int id;
    // The block exits early on the first failed lookup with id still holding that view's id. For
    // example, if swipeView is absent, the first four lookups pass and the message names
    // swipeView.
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

      id = R.id.rcvNews;
      RecyclerView rcvNews = ViewBindings.findChildViewById(rootView, id);
      if (rcvNews == null) {
        break missingId;
      }

      id = R.id.swipeView;
      // The SwipeRefreshLayout class is enforced by the assignment; a different view class under
      // this id throws ClassCastException.
      SwipeRefreshLayout swipeView = ViewBindings.findChildViewById(rootView, id);
      if (swipeView == null) {
        break missingId;
      }

      return new ActivityNoticeBinding((LinearLayout) rootView, NLoading, NStateView, NToolbar,
          rcvNews, swipeView);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
