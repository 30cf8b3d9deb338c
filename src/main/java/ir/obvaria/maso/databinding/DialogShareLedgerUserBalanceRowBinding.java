/*
 * Binds the three child views of one dialog_share_ledger_user_balance_row layout. Only the
 * three-argument inflate exists, so callers always choose the parent and whether to attach; bind
 * finds each child by id and throws naming the first one missing.
 */
package ir.obvaria.maso.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import ir.obvaria.maso.R;
import ir.obvaria.maso.ui.customview.customtextview.IranSansRegularTextView;

/**
 * rowTitle is filled from the id txtRowTitle, and the root is kept only as rootView with no public
 * field of its own.
 */
public final class DialogShareLedgerUserBalanceRowBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llSelectRow;

  @NonNull
  public final RadioButton rdoRowRadio;

  @NonNull
  public final IranSansRegularTextView rowTitle;

  private DialogShareLedgerUserBalanceRowBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llSelectRow, @NonNull RadioButton rdoRowRadio,
      @NonNull IranSansRegularTextView rowTitle) {
    this.rootView = rootView;
    this.llSelectRow = llSelectRow;
    this.rdoRowRadio = rdoRowRadio;
    this.rowTitle = rowTitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShareLedgerUserBalanceRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the row's own root; attachToParent true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_share_ledger_user_balance_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShareLedgerUserBalanceRowBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.llSelectRow;
      LinearLayout llSelectRow = ViewBindings.findChildViewById(rootView, id);
      if (llSelectRow == null) {
        break missingId;
      }

      id = R.id.rdoRowRadio;
      RadioButton rdoRowRadio = ViewBindings.findChildViewById(rootView, id);
      if (rdoRowRadio == null) {
        break missingId;
      }

      id = R.id.txtRowTitle;
      IranSansRegularTextView rowTitle = ViewBindings.findChildViewById(rootView, id);
      if (rowTitle == null) {
        break missingId;
      }

      // The root is cast only here, after all three lookups succeed, so a root that is not a
      // LinearLayout ends in ClassCastException rather than the missing-view message.
      return new DialogShareLedgerUserBalanceRowBinding((LinearLayout) rootView, llSelectRow,
          rdoRowRadio, rowTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
