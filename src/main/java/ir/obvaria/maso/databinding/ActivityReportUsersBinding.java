/*
 * Gives typed access to the views of the activity_report_users layout: a LinearLayout root,
 * loading and state views, a toolbar, a search field with its TextInputLayout, a filter image, two
 * LinearLayout containers and a RecyclerView. inflate builds the layout from the resource and
 * passes its root to bind, and bind can also be called on an existing tree. The constructor runs
 * only after bind has found all nine child views, so no public field of a returned instance is
 * null.
 */
package ir.obvaria.maso.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ir.obvaria.maso.R;
import ir.obvaria.maso.ui.customview.LoadingView;
import ir.obvaria.maso.ui.customview.NToolbarLedger;
import ir.obvaria.maso.ui.customview.StateView;

public final class ActivityReportUsersBinding {
  private final LinearLayout rootView;

  public final LoadingView NLoading;

  public final StateView NStateView;

  public final NToolbarLedger NToolbar;

  /**
   * etUserSearch and tlUserSearch are found by separate ids; bind does not check that the edit
   * text sits inside that layout, only that both exist somewhere below the root.
   */
  public final TextInputEditText etUserSearch;

  public final ImageView imgUserListFilter;

  public final LinearLayout llUserList;

  public final LinearLayout llUserListSearch;

  public final RecyclerView rcvUsers;

  public final TextInputLayout tlUserSearch;

  /**
   * Private; bind is the only caller and passes only views it has found.
   */
  private ActivityReportUsersBinding(LinearLayout rootView, LoadingView NLoading,
      StateView NStateView, NToolbarLedger NToolbar,
      TextInputEditText etUserSearch, ImageView imgUserListFilter,
      LinearLayout llUserList, LinearLayout llUserListSearch,
      RecyclerView rcvUsers, TextInputLayout tlUserSearch) {
    this.rootView = rootView;
    this.NLoading = NLoading;
    this.NStateView = NStateView;
    this.NToolbar = NToolbar;
    this.etUserSearch = etUserSearch;
    this.imgUserListFilter = imgUserListFilter;
    this.llUserList = llUserList;
    this.llUserListSearch = llUserListSearch;
    this.rcvUsers = rcvUsers;
    this.tlUserSearch = tlUserSearch;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityReportUsersBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityReportUsersBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned root reaches bind instead of the parent. When
    // attachToParent is true, a null parent makes addView throw.
    View root = inflater.inflate(R.layout.activity_report_users, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityReportUsersBinding bind(View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The block is left either by the return at its end or by a break at the first null lookup.
    // The code after the block therefore runs only when a view is missing.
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
      NToolbarLedger NToolbar = ViewBindings.findChildViewById(rootView, id);
      if (NToolbar == null) {
        break missingId;
      }

      id = R.id.etUserSearch;
      TextInputEditText etUserSearch = ViewBindings.findChildViewById(rootView, id);
      if (etUserSearch == null) {
        break missingId;
      }

      id = R.id.imgUserListFilter;
      ImageView imgUserListFilter = ViewBindings.findChildViewById(rootView, id);
      if (imgUserListFilter == null) {
        break missingId;
      }

      id = R.id.llUserList;
      LinearLayout llUserList = ViewBindings.findChildViewById(rootView, id);
      if (llUserList == null) {
        break missingId;
      }

      id = R.id.llUserListSearch;
      LinearLayout llUserListSearch = ViewBindings.findChildViewById(rootView, id);
      if (llUserListSearch == null) {
        break missingId;
      }

      // rcvUsers is checked second to last, so a layout missing both llUserList and rcvUsers
      // reports llUserList.
      id = R.id.rcvUsers;
      RecyclerView rcvUsers = ViewBindings.findChildViewById(rootView, id);
      if (rcvUsers == null) {
        break missingId;
      }

      id = R.id.tlUserSearch;
      TextInputLayout tlUserSearch = ViewBindings.findChildViewById(rootView, id);
      if (tlUserSearch == null) {
        break missingId;
      }

      return new ActivityReportUsersBinding((LinearLayout) rootView, NLoading, NStateView, NToolbar,
          etUserSearch, imgUserListFilter, llUserList, llUserListSearch, rcvUsers, tlUserSearch);
    }
    // The message names the resource, for example one ending in ":id/rcvUsers", which identifies
    // the view without its integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
