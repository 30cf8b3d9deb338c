/*
 * Holds the views of one list row layout: a price unit view, a delete image, a ConstraintLayout
 * container, and title and description texts. inflate creates the row and calls bind. bind finds
 * each child by id below the root and throws a NullPointerException naming the first id it does
 * not find.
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
import ir.obvaria.maso.ui.customview.CViewPriceUnit;

public final class DialogCostFrequentListRowBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound from R.id.cvpRowPrice, so the field name and the layout id differ.
   */
  @NonNull
  public final CViewPriceUnit priceUnit;

  @NonNull
  public final ImageView imdRowDelete;

  @NonNull
  public final ConstraintLayout llSelectRow;

  @NonNull
  public final TextView tvRowDesc;

  @NonNull
  public final TextView tvRowTitle;

  private DialogCostFrequentListRowBinding(@NonNull LinearLayout rootView,
      @NonNull CViewPriceUnit priceUnit, @NonNull ImageView imdRowDelete,
      @NonNull ConstraintLayout llSelectRow, @NonNull TextView tvRowDesc,
      @NonNull TextView tvRowTitle) {
    this.rootView = rootView;
    this.priceUnit = priceUnit;
    this.imdRowDelete = imdRowDelete;
    this.llSelectRow = llSelectRow;
    this.tvRowDesc = tvRowDesc;
    this.tvRowTitle = tvRowTitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes attachToRoot false to the inflater and attaches by hand when asked. attachToParent true
   * requires a non-null parent.
   */
  @NonNull
  public static DialogCostFrequentListRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_cost_frequent_list_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a LinearLayout for the final cast. Lookups run in field order, price unit
   * first. So if both tvRowDesc and tvRowTitle are absent, only tvRowDesc is reported.
   */
  @NonNull
  public static DialogCostFrequentListRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cvpRowPrice;
      CViewPriceUnit priceUnit = ViewBindings.findChildViewById(rootView, id);
      if (priceUnit == null) {
        break missingId;
      }

      id = R.id.imdRowDelete;
      ImageView imdRowDelete = ViewBindings.findChildViewById(rootView, id);
      if (imdRowDelete == null) {
        break missingId;
      }

      id = R.id.llSelectRow;
      ConstraintLayout llSelectRow = ViewBindings.findChildViewById(rootView, id);
      if (llSelectRow == null) {
        break missingId;
      }

      id = R.id.tvRowDesc;
      TextView tvRowDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvRowDesc == null) {
        break missingId;
      }

      id = R.id.tvRowTitle;
      TextView tvRowTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRowTitle == null) {
        break missingId;
      }

      // The root passed here is the same view given to bind, and getRoot returns it.
      return new DialogCostFrequentListRowBinding((LinearLayout) rootView, priceUnit, imdRowDelete,
          llSelectRow, tvRowDesc, tvRowTitle);
    }
    // getResourceName maps the stored numeric id to a readable package:id/name string for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
