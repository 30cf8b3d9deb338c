/*
 * Binds the activity_ledger_transaction layout, whose LinearLayout root holds seven required
 * children: a SwipeRefreshLayout, a RecyclerView, state and loading views, a ledger toolbar, a
 * report button and a text view. Both inflate overloads inflate the layout detached, optionally
 * add it to parent, and pass the root to bind. bind looks up each child in a fixed order and
 * either builds the binding with all of them or throws, naming the first id it could not find.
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
import ir.obvaria.maso.ui.customview.ButtonLoadingView;
import ir.obvaria.maso.ui.customview.LoadingView;
import ir.obvaria.maso.ui.customview.NToolbarLedger;
import ir.obvaria.maso.ui.customview.StateView;
import ir.obvaria.maso.ui.customview.customtextview.IranSansRegularTextView;

public final class ActivityLedgerTransactionBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ButtonLoadingView btnReportPdf;

  @NonNull
  public final LoadingView NLoading;

  @NonNull
  public final StateView NStateView;

  /**
   * Named NToolbar like the toolbar fields in the sibling bindings, but typed NToolbarLedger. The
   * view under this id must be that class or a subclass, or bind fails with ClassCastException.
   */
  @NonNull
  public final NToolbarLedger NToolbar;

  @NonNull
  public final RecyclerView rcvTransection;

  /**
   * Resolved by id like the others, so it is found wherever it sits under the root, including as
   * an ancestor of other bound views.
   */
  @NonNull
  public final SwipeRefreshLayout swipeView;

  @NonNull
  public final IranSansRegularTextView tvFilterDelete;

  private ActivityLedgerTransactionBinding(@NonNull LinearLayout rootView,
      @NonNull ButtonLoadingView btnReportPdf, @NonNull LoadingView NLoading,
      @NonNull StateView NStateView, @NonNull NToolbarLedger NToolbar,
      @NonNull RecyclerView rcvTransection, @NonNull SwipeRefreshLayout swipeView,
      @NonNull IranSansRegularTextView tvFilterDelete) {
    this.rootView = rootView;
    this.btnReportPdf = btnReportPdf;
    this.NLoading = NLoading;
    this.NStateView = NStateView;
    this.NToolbar = NToolbar;
    this.rcvTransection = rcvTransection;
    this.swipeView = swipeView;
    this.tvFilterDelete = tvFilterDelete;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLedgerTransactionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLedgerTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; when attachToParent is true, parent.addView does it instead,
    // and a null parent then throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_ledger_transaction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLedgerTransactionBinding bind(@NonNull View rootView) {
    // Looks up each required child view; id keeps the first one that is missing.
    int id;
    // Falling out of this block by break is the only path to the throw below; the return at its
    // end is reached only when every lookup found a view.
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

      // The failing id kept is always the earliest in this sequence, e.g. NToolbar ahead of
      // swipeView if both are missing.
      id = R.id.NToolbar;
      NToolbarLedger NToolbar = ViewBindings.findChildViewById(rootView, id);
      if (NToolbar == null) {
        break missingId;
      }

      id = R.id.btnReportPdf;
      ButtonLoadingView btnReportPdf = ViewBindings.findChildViewById(rootView, id);
      if (btnReportPdf == null) {
        break missingId;
      }

      id = R.id.rcvTransection;
      RecyclerView rcvTransection = ViewBindings.findChildViewById(rootView, id);
      if (rcvTransection == null) {
        break missingId;
      }

      id = R.id.swipeView;
      SwipeRefreshLayout swipeView = ViewBindings.findChildViewById(rootView, id);
      if (swipeView == null) {
        break missingId;
      }

      id = R.id.tvFilterDelete;
      IranSansRegularTextView tvFilterDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterDelete == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout; otherwise the cast throws ClassCastException even
      // though every child was found.
      return new ActivityLedgerTransactionBinding((LinearLayout) rootView, btnReportPdf, NLoading,
          NStateView, NToolbar, rcvTransection, swipeView, tvFilterDelete);
    }
    // Converts the last id tried into its resource name so the exception text identifies the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
