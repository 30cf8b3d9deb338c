/*
 * Binds the views of the dialog_price_unit_list layout: two buttons, the layout holding them, and
 * the list view lstLedgers. Inflating with only an inflater delegates with no parent, and every
 * path ends in bind. bind looks up four children in order and throws a NullPointerException naming
 * the first absent one. llDialogRoot is the root view itself, so it and getRoot return the same
 * LinearLayout.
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

public final class DialogPriceUnitListBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnNegative;

  @NonNull
  public final Button btnPositive;

  @NonNull
  public final LinearLayout llDialogBtns;

  /**
   * The root itself rather than a child found by id.
   */
  @NonNull
  public final LinearLayout llDialogRoot;

  @NonNull
  public final ListView lstLedgers;

  private DialogPriceUnitListBinding(@NonNull LinearLayout rootView, @NonNull Button btnNegative,
      @NonNull Button btnPositive, @NonNull LinearLayout llDialogBtns,
      @NonNull LinearLayout llDialogRoot, @NonNull ListView lstLedgers) {
    this.rootView = rootView;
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
  public static DialogPriceUnitListBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the null parent is never dereferenced.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPriceUnitListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the dialog root, not parent.
    View root = inflater.inflate(R.layout.dialog_price_unit_list, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPriceUnitListBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id.
    int id;
    missingId: {
      // id is set before each lookup so a break leaves it holding the missing view's id.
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

      // Needs no lookup and has no failure case apart from the cast.
      LinearLayout llDialogRoot = (LinearLayout) rootView;

      id = R.id.lstLedgers;
      ListView lstLedgers = ViewBindings.findChildViewById(rootView, id);
      if (lstLedgers == null) {
        break missingId;
      }

      return new DialogPriceUnitListBinding((LinearLayout) rootView, btnNegative, btnPositive,
          llDialogBtns, llDialogRoot, lstLedgers);
    }
    // For example, a layout without llDialogBtns fails after both buttons are found, and the
    // message names llDialogBtns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
