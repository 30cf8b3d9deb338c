/*
 * Binds one dialog_ledger_list_row layout, resolving three image views, a ConstraintLayout and
 * three text views by id. The inflate method creates the row and calls bind; bind finds every view
 * in a set order, throws at the first one missing, and otherwise builds the immutable binding
 * through the private constructor. Unlike the other dialog bindings shown, the root is kept only
 * privately and has no public field of its own.
 */
package ir.obvaria.maso.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import ir.obvaria.maso.R;

public final class DialogLedgerListRowBinding {
  /**
   * The row's top-level LinearLayout, exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imdRow;

  @NonNull
  public final ImageView imdRowIcon;

  @NonNull
  public final ImageView imdRowSetting;

  @NonNull
  public final ConstraintLayout llSelectRow;

  @NonNull
  public final TextView tvRowTitle;

  @NonNull
  public final TextView tvRowUnit;

  @NonNull
  public final TextView tvRowUserCount;

  /**
   * Callable only from bind, after all seven views were found.
   */
  private DialogLedgerListRowBinding(@NonNull LinearLayout rootView, @NonNull ImageView imdRow,
      @NonNull ImageView imdRowIcon, @NonNull ImageView imdRowSetting,
      @NonNull ConstraintLayout llSelectRow, @NonNull TextView tvRowTitle,
      @NonNull TextView tvRowUnit, @NonNull TextView tvRowUserCount) {
    this.rootView = rootView;
    this.imdRow = imdRow;
    this.imdRowIcon = imdRowIcon;
    this.imdRowSetting = imdRowSetting;
    this.llSelectRow = llSelectRow;
    this.tvRowTitle = tvRowTitle;
    this.tvRowUnit = tvRowUnit;
    this.tvRowUserCount = tvRowUserCount;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The only inflate overload here, so callers must always pass a parent and the attach flag
   * explicitly.
   */
  @NonNull
  public static DialogLedgerListRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; parent, if given, only shapes the root's
    // layout params.
    View root = inflater.inflate(R.layout.dialog_ledger_list_row, parent, false);
    // Attaching requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLedgerListRowBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block to the throw, skipping construction.
    missingId: {
      id = R.id.imdRow;
      // Returns null when no descendant of the root has this id, and a view of another class fails
      // with ClassCastException at this assignment.
      ImageView imdRow = ViewBindings.findChildViewById(rootView, id);
      if (imdRow == null) {
        break missingId;
      }

      id = R.id.imdRowIcon;
      ImageView imdRowIcon = ViewBindings.findChildViewById(rootView, id);
      if (imdRowIcon == null) {
        break missingId;
      }

      id = R.id.imdRowSetting;
      ImageView imdRowSetting = ViewBindings.findChildViewById(rootView, id);
      if (imdRowSetting == null) {
        break missingId;
      }

      id = R.id.llSelectRow;
      ConstraintLayout llSelectRow = ViewBindings.findChildViewById(rootView, id);
      if (llSelectRow == null) {
        break missingId;
      }

      id = R.id.tvRowTitle;
      TextView tvRowTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRowTitle == null) {
        break missingId;
      }

      id = R.id.tvRowUnit;
      TextView tvRowUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvRowUnit == null) {
        break missingId;
      }

      id = R.id.tvRowUserCount;
      TextView tvRowUserCount = ViewBindings.findChildViewById(rootView, id);
      if (tvRowUserCount == null) {
        break missingId;
      }

      // The root is cast only here, after all seven lookups succeed, so a non-LinearLayout root
      // throws ClassCastException even when every child exists.
      return new DialogLedgerListRowBinding((LinearLayout) rootView, imdRow, imdRowIcon,
          imdRowSetting, llSelectRow, tvRowTitle, tvRowUnit, tvRowUserCount);
    }
    // Example: if tvRowUnit is absent, id still holds R.id.tvRowUnit, and the message ends with
    // its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
