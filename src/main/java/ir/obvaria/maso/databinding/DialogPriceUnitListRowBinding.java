/*
 * Binds the icon, selectable layout and title of the dialog_price_unit_list_row layout, whose root
 * must be a LinearLayout. inflate builds the row and passes its root to bind. bind looks up
 * imdRowIcon, llSelectRow and tvRowTitle in that order and throws a NullPointerException naming
 * the first one absent, so a returned binding has all three set.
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

public final class DialogPriceUnitListRowBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imdRowIcon;

  /**
   * Holds the ConstraintLayout whose id is llSelectRow; the field name and the id differ.
   */
  @NonNull
  public final ConstraintLayout selectRow;

  @NonNull
  public final TextView tvRowTitle;

  private DialogPriceUnitListRowBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imdRowIcon, @NonNull ConstraintLayout selectRow,
      @NonNull TextView tvRowTitle) {
    this.rootView = rootView;
    this.imdRowIcon = imdRowIcon;
    this.selectRow = selectRow;
    this.tvRowTitle = tvRowTitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPriceUnitListRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the row rather than parent, and bind receives
    // the row.
    View root = inflater.inflate(R.layout.dialog_price_unit_list_row, parent, false);
    if (attachToParent) {
      // parent is dereferenced, so attachToParent true needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPriceUnitListRowBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id.
    int id;
    missingId: {
      // id is set before each lookup so a break leaves it holding the id that was not found.
      id = R.id.imdRowIcon;
      ImageView imdRowIcon = ViewBindings.findChildViewById(rootView, id);
      if (imdRowIcon == null) {
        break missingId;
      }

      id = R.id.llSelectRow;
      ConstraintLayout selectRow = ViewBindings.findChildViewById(rootView, id);
      if (selectRow == null) {
        break missingId;
      }

      id = R.id.tvRowTitle;
      TextView tvRowTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRowTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new DialogPriceUnitListRowBinding((LinearLayout) rootView, imdRowIcon, selectRow,
          tvRowTitle);
    }
    // If imdRowIcon is present but llSelectRow is not, the message names llSelectRow and
    // tvRowTitle is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
