/*
 * Holds the views of a dialog layout with a list, a loading view and a row of negative and
 * positive buttons. inflate inflates the layout and passes the root to bind. bind resolves each
 * required child by id and throws a NullPointerException naming the first one it cannot find.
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

public final class DialogCategoryCostListBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Resolved from R.id.NLoading, not from an id matching the field name, so renaming that layout
   * id means changing bind.
   */
  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final Button btnNegative;

  @NonNull
  public final Button btnPositive;

  @NonNull
  public final LinearLayout llDialogBtns;

  /**
   * Not looked up as a child: it is the root itself, the same object as rootView.
   */
  @NonNull
  public final LinearLayout llDialogRoot;

  @NonNull
  public final ListView lstLedgers;

  private DialogCategoryCostListBinding(@NonNull LinearLayout rootView,
      @NonNull LoadingView loadingView, @NonNull Button btnNegative, @NonNull Button btnPositive,
      @NonNull LinearLayout llDialogBtns, @NonNull LinearLayout llDialogRoot,
      @NonNull ListView lstLedgers) {
    this.rootView = rootView;
    this.loadingView = loadingView;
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
   * Inflates with no parent and without attaching, so the root gets no parent layout parameters
   * and is left unattached.
   */
  @NonNull
  public static DialogCategoryCostListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false, then adds the root by hand when attachToParent is true; in
   * that case parent must be non-null.
   */
  @NonNull
  public static DialogCategoryCostListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_category_cost_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the children in field order. The root must be a LinearLayout, or the casts throw
   * ClassCastException. On a missing id the labeled block is left with id holding that id, and its
   * resource name goes into the exception.
   */
  @NonNull
  public static DialogCategoryCostListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.NLoading;
      LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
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

      // No lookup happens here because the root is reused. id still holds R.id.llDialogBtns and no
      // null check is needed.
      LinearLayout llDialogRoot = (LinearLayout) rootView;

      id = R.id.lstLedgers;
      ListView lstLedgers = ViewBindings.findChildViewById(rootView, id);
      if (lstLedgers == null) {
        break missingId;
      }

      return new DialogCategoryCostListBinding((LinearLayout) rootView, loadingView, btnNegative,
          btnPositive, llDialogBtns, llDialogRoot, lstLedgers);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
