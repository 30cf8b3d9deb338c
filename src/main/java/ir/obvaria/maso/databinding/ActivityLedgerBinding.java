/*
 * Binds the activity_ledger layout: a LinearLayout root with seven required children, including a
 * RecyclerView, a StateView and a pair of dialog buttons. The inflate overloads inflate the layout
 * and pass its root to bind, which looks up each child by id, throws with the id's resource name
 * on the first one missing, and otherwise hands all of them to the private constructor. Every
 * public field is final and non-null once an instance exists.
 */
package ir.obvaria.maso.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import ir.obvaria.maso.R;
import ir.obvaria.maso.ui.customview.LoadingView;
import ir.obvaria.maso.ui.customview.NToolbar;
import ir.obvaria.maso.ui.customview.StateView;

public final class ActivityLedgerBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain Button here, so the views under these ids in activity_ledger must be Button or
   * a subclass, or the lookup in bind fails with ClassCastException.
   */
  @NonNull
  public final Button btnNegative;

  @NonNull
  public final Button btnPositive;

  @NonNull
  public final LoadingView NLoading;

  @NonNull
  public final StateView NStateView;

  @NonNull
  public final NToolbar NToolbar;

  @NonNull
  public final LinearLayout llDialogBtns;

  @NonNull
  public final RecyclerView rcvLedgers;

  private ActivityLedgerBinding(@NonNull LinearLayout rootView, @NonNull Button btnNegative,
      @NonNull Button btnPositive, @NonNull LoadingView NLoading,
      @NonNull StateView NStateView, @NonNull NToolbar NToolbar,
      @NonNull LinearLayout llDialogBtns, @NonNull RecyclerView rcvLedgers) {
    this.rootView = rootView;
    this.btnNegative = btnNegative;
    this.btnPositive = btnPositive;
    this.NLoading = NLoading;
    this.NStateView = NStateView;
    this.NToolbar = NToolbar;
    this.llDialogBtns = llDialogBtns;
    this.rcvLedgers = rcvLedgers;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLedgerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLedgerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the root by hand when asked. This keeps the returned
    // root the layout's own view while letting parent supply layout params; attachToParent true
    // with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_ledger, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLedgerBinding bind(@NonNull View rootView) {
    // Looks up each required child view; id keeps the first one that is missing.
    int id;
    // Order of checks decides which id the exception reports. With both NStateView and rcvLedgers
    // absent, NStateView is named, because capitalized ids are checked first.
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

      id = R.id.rcvLedgers;
      RecyclerView rcvLedgers = ViewBindings.findChildViewById(rootView, id);
      if (rcvLedgers == null) {
        break missingId;
      }

      // Only reached once all seven lookups succeeded; the cast still throws ClassCastException if
      // the layout root is not a LinearLayout.
      return new ActivityLedgerBinding((LinearLayout) rootView, btnNegative, btnPositive, NLoading,
          NStateView, NToolbar, llDialogBtns, rcvLedgers);
    }
    // The resource name, not the integer id, goes into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
