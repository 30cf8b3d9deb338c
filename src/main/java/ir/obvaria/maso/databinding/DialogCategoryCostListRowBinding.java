/*
 * Holds the views of one list row layout: an image, a ConstraintLayout container and a title text
 * view. They are resolved once so a row can be updated without repeated lookups. inflate creates
 * the row and calls bind, which resolves the three children by id and throws a
 * NullPointerException naming the first missing one.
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

public final class DialogCategoryCostListRowBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imdRowSetting;

  @NonNull
  public final ConstraintLayout llSelectRow;

  @NonNull
  public final TextView tvRowTitle;

  /**
   * Private. Only bind calls it, after checking all three views for null.
   */
  private DialogCategoryCostListRowBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imdRowSetting, @NonNull ConstraintLayout llSelectRow,
      @NonNull TextView tvRowTitle) {
    this.rootView = rootView;
    this.imdRowSetting = imdRowSetting;
    this.llSelectRow = llSelectRow;
    this.tvRowTitle = tvRowTitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Only this three-argument form exists here, so callers always give the parent and whether to
   * attach. With attachToParent true the parent must be non-null.
   */
  @NonNull
  public static DialogCategoryCostListRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_category_cost_list_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCategoryCostListRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup so that a break leaves it on the id that was not found. For
      // example, it is R.id.llSelectRow when only the image is present.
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

      // The root must be a LinearLayout. Otherwise this cast throws ClassCastException even after
      // every child was found.
      return new DialogCategoryCostListRowBinding((LinearLayout) rootView, imdRowSetting, llSelectRow, tvRowTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
