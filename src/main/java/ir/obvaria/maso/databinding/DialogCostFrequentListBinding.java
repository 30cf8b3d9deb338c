/*
 * Holds the views of a dialog layout with a list, a loading view, a state view and a two-button
 * row. Callers get an instance from inflate, which inflates the layout and forwards the root to
 * bind, or they call bind on an existing root. bind checks each required child in order and throws
 * a NullPointerException naming the first absent id.
 */
package ir.obvaria.maso.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import ir.obvaria.maso.R;
import ir.obvaria.maso.ui.customview.LoadingView;
import ir.obvaria.maso.ui.customview.StateView;

public final class DialogCostFrequentListBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up by R.id.NLoading, and stateView below uses R.id.NStateView, so neither id matches
   * its field name.
   */
  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final StateView stateView;

  @NonNull
  public final Button btnNegative;

  @NonNull
  public final Button btnPositive;

  @NonNull
  public final LinearLayout llDialogBtns;

  /**
   * The same object as rootView; bind does not look it up.
   */
  @NonNull
  public final LinearLayout llDialogRoot;

  @NonNull
  public final ListView lstLedgers;

  private DialogCostFrequentListBinding(@NonNull LinearLayout rootView,
      @NonNull LoadingView loadingView, @NonNull StateView stateView, @NonNull Button btnNegative,
      @NonNull Button btnPositive, @NonNull LinearLayout llDialogBtns,
      @NonNull LinearLayout llDialogRoot, @NonNull ListView lstLedgers) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.stateView = stateView;
    this.btnNegative = btnNegative;
    this.btnPositive = btnPositive;
    this.llDialogBtns = llDialogBtns;
    this.llDialogRoot = llDialogRoot;
    this.lstLedgers = lstLedgers;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and without attaching, so the root carries no parent layout
   * parameters.
   */
  @NonNull
  public static DialogCostFrequentListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater always gets attachToRoot false. When attachToParent is true the root is added
   * afterwards with addView, which then needs a non-null parent.
   */
  @NonNull
  public static DialogCostFrequentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_cost_frequent_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCostFrequentListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.NLoading;
      LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // Every view here is required, so a missing state view fails the bind even when the loading
      // view was found.
      id = R.id.NStateView;
      StateView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      id = R.id.btnNegative;
      Button btnNegative = ViewBindings.findChildViewById(rootView, id);
      if (btnNegative == null) {
        break missingId;
      }

      id = R.id.btnPositive;
      Button btnPositive = ViewBindings.findChildViewById(rootView, id);
      if (btnPositive == null) {
        break missingId;
      }

      id = R.id.llDialogBtns;
      LinearLayout llDialogBtns = ViewBindings.findChildViewById(rootView, id);
      if (llDialogBtns == null) {
        break missingId;
      }

      // The root is cast rather than searched for. If it is not a LinearLayout this throws
      // ClassCastException before lstLedgers is checked.
      LinearLayout llDialogRoot = (LinearLayout) rootView;

      id = R.id.lstLedgers;
      ListView lstLedgers = ViewBindings.findChildViewById(rootView, id);
      if (lstLedgers == null) {
        break missingId;
      }

      return new DialogCostFrequentListBinding((LinearLayout) rootView, loadingView, stateView,
          btnNegative, btnPositive, llDialogBtns, llDialogRoot, lstLedgers);
    }
    // Reached only through a break, with id naming the failed lookup. For example, it is
    // R.id.lstLedgers when the list is the only absent child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
