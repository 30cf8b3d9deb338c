/*
 * Binds the dialog_ledger_list layout: inflate builds the tree, and bind resolves the loading
 * view, the two buttons, the button row and the ListView by id. The first id that cannot be found
 * makes bind throw; otherwise it fills the private constructor, whose final fields keep those
 * references for the binding's lifetime. The root LinearLayout is both the private root and
 * llDialogRoot.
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

public final class DialogLedgerListBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LoadingView NLoading;

  @NonNull
  public final Button btnNegative;

  @NonNull
  public final Button btnPositive;

  @NonNull
  public final LinearLayout llDialogBtns;

  /**
   * Same object as rootView; bind fills it with a cast, not an id search.
   */
  @NonNull
  public final LinearLayout llDialogRoot;

  @NonNull
  public final ListView lstLedgers;

  private DialogLedgerListBinding(@NonNull LinearLayout rootView, @NonNull LoadingView NLoading,
      @NonNull Button btnNegative, @NonNull Button btnPositive, @NonNull LinearLayout llDialogBtns,
      @NonNull LinearLayout llDialogRoot, @NonNull ListView lstLedgers) {
    this.rootView = rootView;
    this.NLoading = NLoading;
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

  @NonNull
  public static DialogLedgerListBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: no parent, no attaching, so the caller places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLedgerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching; parent only supplies layout params, and attaching
    // happens on the next lines.
    View root = inflater.inflate(R.layout.dialog_ledger_list, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLedgerListBinding bind(@NonNull View rootView) {
    int id;
    // Any lookup that returns null breaks to the throw below, with id still holding the id that
    // failed.
    missingId: {
      id = R.id.NLoading;
      LoadingView NLoading = ViewBindings.findChildViewById(rootView, id);
      if (NLoading == null) {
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

      // Throws ClassCastException if the root is not a LinearLayout; this runs after four
      // successful lookups, before lstLedgers is checked.
      LinearLayout llDialogRoot = (LinearLayout) rootView;

      id = R.id.lstLedgers;
      ListView lstLedgers = ViewBindings.findChildViewById(rootView, id);
      if (lstLedgers == null) {
        break missingId;
      }

      return new DialogLedgerListBinding((LinearLayout) rootView, NLoading, btnNegative,
          btnPositive, llDialogBtns, llDialogRoot, lstLedgers);
    }
    // Example: a layout lacking lstLedgers leaves id at R.id.lstLedgers, so the exception text
    // ends with that view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
