/*
 * Binds the views of the dialog_ledger_user_list_row layout to typed fields so callers can reach
 * them without their own lookups. inflate builds the view tree from the layout and hands its root
 * to bind. bind finds each required child by id in a fixed order and stops at the first absent one
 * with a NullPointerException naming that id. The root must be a LinearLayout, and the private
 * constructor sets every field once, so a returned binding always holds all five children.
 */
package ir.obvaria.maso.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import ir.obvaria.maso.R;
import ir.obvaria.maso.ui.customview.CViewPriceUnit;
import ir.obvaria.maso.ui.customview.customtextview.IranSansRegularTextView;

public final class DialogLedgerUserListRowBinding {
  /**
   * The root passed to bind, exposed only through getRoot; each public field below is a view found
   * inside it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the view whose id is llSelectRow; the field name and the id differ.
   */
  @NonNull
  public final ConstraintLayout selectRow;

  @NonNull
  public final IranSansRegularTextView rowMobile;

  @NonNull
  public final TextView tvRowTitle;

  @NonNull
  public final IranSansRegularTextView rowUserStatus;

  @NonNull
  public final CViewPriceUnit rowPrice;

  private DialogLedgerUserListRowBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout selectRow, @NonNull IranSansRegularTextView rowMobile,
      @NonNull TextView tvRowTitle, @NonNull IranSansRegularTextView rowUserStatus,
      @NonNull CViewPriceUnit rowPrice) {
    this.rootView = rootView;
    this.selectRow = selectRow;
    this.rowMobile = rowMobile;
    this.tvRowTitle = tvRowTitle;
    this.rowUserStatus = rowUserStatus;
    this.rowPrice = rowPrice;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLedgerUserListRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, because with true the inflater returns parent
    // instead of the new row, and bind needs the row itself. parent is still passed so the row's
    // layout attributes can become LayoutParams.
    View root = inflater.inflate(R.layout.dialog_ledger_user_list_row, parent, false);
    if (attachToParent) {
      // parent is dereferenced here, so attachToParent true needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLedgerUserListRowBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id.
    int id;
    missingId: {
      // id is set before each lookup so that after a break it still holds the id of the view that
      // was not found.
      id = R.id.llSelectRow;
      ConstraintLayout selectRow = ViewBindings.findChildViewById(rootView, id);
      if (selectRow == null) {
        break missingId;
      }

      id = R.id.tvRowMobile;
      IranSansRegularTextView rowMobile = ViewBindings.findChildViewById(rootView, id);
      if (rowMobile == null) {
        break missingId;
      }

      id = R.id.tvRowTitle;
      TextView tvRowTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRowTitle == null) {
        break missingId;
      }

      id = R.id.tvRowUserStatus;
      IranSansRegularTextView rowUserStatus = ViewBindings.findChildViewById(rootView, id);
      if (rowUserStatus == null) {
        break missingId;
      }

      id = R.id.vpcRowPrice;
      CViewPriceUnit rowPrice = ViewBindings.findChildViewById(rootView, id);
      if (rowPrice == null) {
        break missingId;
      }

      // The cast needs the root to be a LinearLayout; any other root type throws
      // ClassCastException here rather than the missing-view error.
      return new DialogLedgerUserListRowBinding((LinearLayout) rootView, selectRow, rowMobile,
          tvRowTitle, rowUserStatus, rowPrice);
    }
    // Reached only through a break. For example, if llSelectRow is found but tvRowMobile is not,
    // the message names tvRowMobile and the later lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
