/*
 * Gives typed access to the four views of the activity_news layout. inflate builds the layout,
 * bind finds NLoading, NStateView, NToolbar and rcvNews under the root by id, and the private
 * constructor keeps them in final fields. A missing view stops bind with an exception naming that
 * id, so an instance never holds a null view.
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

public final class ActivityNewsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LoadingView NLoading;

  @NonNull
  public final NToolbar NToolbar;

  @NonNull
  public final StateView NStateView;

  @NonNull
  public final RecyclerView rcvNews;

  /**
   * The parameters put the state view before the toolbar, unlike the field declarations, so the
   * call in bind must follow this list and not the fields.
   */
  private ActivityNewsBinding(@NonNull LinearLayout rootView, @NonNull LoadingView NLoading,
      @NonNull StateView NStateView, @NonNull NToolbar NToolbar, @NonNull RecyclerView rcvNews) {
    this.rootView = rootView;
    this.NLoading = NLoading;
    this.NStateView = NStateView;
    this.NToolbar = NToolbar;
    this.rcvNews = rcvNews;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewsBinding bind(@NonNull View rootView) {
    // The first lookup that finds no view leaves the block; id then names that view.
    int id;
    // Ids are checked in the order NLoading, NStateView, NToolbar, rcvNews; if both NToolbar and
    // rcvNews are absent, only NToolbar is reported.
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

      return new ActivityNewsBinding((LinearLayout) rootView, NLoading, NStateView, NToolbar,
          rcvNews);
    }
    // getResourceName returns the package-qualified name, so the message shows exactly which id
    // the root's subtree lacked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
