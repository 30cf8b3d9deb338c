/*
 * Holds typed references to the views of the activity_debt_manage layout, resolved once into final
 * fields. Both inflate overloads end in bind on the new root, and bind can also take a root
 * inflated elsewhere. It either returns a fully populated instance or throws, naming the first
 * absent child.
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

import com.airbnb.lottie.LottieAnimationView;

import ir.obvaria.maso.R;
import ir.obvaria.maso.ui.customview.LoadingView;
import ir.obvaria.maso.ui.customview.NToolbarSearch;
import ir.obvaria.maso.ui.customview.StateView;

public final class ActivityDebtManageBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LoadingView loading;

  @NonNull
  public final StateView stateView;

  @NonNull
  public final NToolbarSearch toolbar;

  @NonNull
  public final LottieAnimationView addAnimation;

  @NonNull
  public final RecyclerView debtList;

  private ActivityDebtManageBinding(@NonNull LinearLayout rootView, @NonNull LoadingView loading,
      @NonNull StateView stateView, @NonNull NToolbarSearch toolbar,
      @NonNull LottieAnimationView addAnimation, @NonNull RecyclerView debtList) {
    this.rootView = rootView;
    this.loading = loading;
    this.stateView = stateView;
    this.toolbar = toolbar;
    this.addAnimation = addAnimation;
    this.debtList = debtList;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDebtManageBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the caller must place getRoot() in a window or
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDebtManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always left to the explicit addView below, and parent is passed only for layout
    // params. attachToParent true with a null parent fails in addView.
    View root = inflater.inflate(R.layout.activity_debt_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDebtManageBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      // Assigning the id before each lookup lets the code after the block report exactly which
      // view was absent.
      id = R.id.NLoading;
      LoadingView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.NStateView;
      StateView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      id = R.id.NToolbar;
      NToolbarSearch toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Field names differ from ids: lavAdd is bound as addAnimation and rcvDebts as debtList.
      id = R.id.lavAdd;
      LottieAnimationView addAnimation = ViewBindings.findChildViewById(rootView, id);
      if (addAnimation == null) {
        break missingId;
      }

      id = R.id.rcvDebts;
      RecyclerView debtList = ViewBindings.findChildViewById(rootView, id);
      if (debtList == null) {
        break missingId;
      }

      // Runs only when all five lookups succeeded; the cast throws ClassCastException if the root
      // is not a LinearLayout.
      return new ActivityDebtManageBinding((LinearLayout) rootView, loading, stateView, toolbar,
          addAnimation, debtList);
    }
    // Reached only through a break; the id is turned into its resource name so the message names
    // the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
