/*
 * Gives typed access to the views of the reminder layout: a loading view, a state view, a content
 * container and a list. inflate builds the layout and passes its root to bind, which looks up four
 * required children in order and throws on the first one absent, so every field of a returned
 * binding is set.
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
import ir.obvaria.maso.ui.customview.StateView;

public final class FragmentReminderBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound from the child with id NLoading; the field name differs from the id.
   */
  @NonNull
  public final LoadingView loadingView;

  /**
   * Bound from id NStateView.
   */
  @NonNull
  public final StateView stateView;

  @NonNull
  public final LinearLayout llContent;

  /**
   * Bound from id rcvReminderList.
   */
  @NonNull
  public final RecyclerView reminderList;

  private FragmentReminderBinding(@NonNull LinearLayout rootView,
      @NonNull LoadingView loadingView, @NonNull StateView stateView,
      @NonNull LinearLayout llContent, @NonNull RecyclerView reminderList) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.stateView = stateView;
    this.llContent = llContent;
    this.reminderList = reminderList;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the new root; parent is still used for layout params, and
    // attaching happens below only on request.
    View root = inflater.inflate(R.layout.fragment_reminder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReminderBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its id.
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

      id = R.id.llContent;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.rcvReminderList;
      RecyclerView rcvReminderList = ViewBindings.findChildViewById(rootView, id);
      if (rcvReminderList == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayout.
      return new FragmentReminderBinding((LinearLayout) rootView, NLoading, NStateView, llContent,
          rcvReminderList);
    }
    // Resource name of the first id not found, used in the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
