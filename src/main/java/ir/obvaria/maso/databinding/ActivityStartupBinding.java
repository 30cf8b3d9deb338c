/*
 * Binds the activity_startup layout, whose root is a RelativeLayout, to its loading view, state
 * view and content LinearLayout. inflate creates the layout and passes the root to bind. bind
 * finds the three children by id and throws a NullPointerException naming the first one missing,
 * so a returned instance has all fields set.
 */
package ir.obvaria.maso.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBindings;

import ir.obvaria.maso.R;
import ir.obvaria.maso.ui.customview.LoadingView;
import ir.obvaria.maso.ui.customview.StateView;

public final class ActivityStartupBinding {
  /**
   * This root is a RelativeLayout, so bind casts to that type and getRoot returns it. A tree with
   * a different root type throws ClassCastException at the cast.
   */
  private final RelativeLayout rootView;

  public final LoadingView NLoading;

  public final StateView NStateView;

  public final LinearLayout llContent;

  private ActivityStartupBinding(RelativeLayout rootView, LoadingView NLoading,
      StateView NStateView, LinearLayout llContent) {
    this.rootView = rootView;
    this.NLoading = NLoading;
    this.NStateView = NStateView;
    this.llContent = llContent;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ActivityStartupBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityStartupBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here; with attachToParent true, a null parent makes
    // addView throw.
    View root = inflater.inflate(R.layout.activity_startup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityStartupBinding bind(View rootView) {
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

      id = R.id.llContent;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      // All three children have been found at this point, so the cast is the last step that can
      // fail.
      return new ActivityStartupBinding((RelativeLayout) rootView, NLoading, NStateView, llContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
