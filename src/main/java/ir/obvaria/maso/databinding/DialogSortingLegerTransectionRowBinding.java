/*
 * Binds one row of the dialog_sorting_leger_transection_row layout: a LinearLayout root whose
 * children include llSelectRow, a radio button and a title. inflate builds the row, and bind
 * checks the three ids in order before constructing the immutable instance.
 */
package ir.obvaria.maso.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import ir.obvaria.maso.R;

public final class DialogSortingLegerTransectionRowBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llSelectRow;

  @NonNull
  public final RadioButton rdoRowRadio;

  @NonNull
  public final TextView txtRowTitle;

  private DialogSortingLegerTransectionRowBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llSelectRow, @NonNull RadioButton rdoRowRadio,
      @NonNull TextView txtRowTitle) {
    this.rootView = rootView;
    this.llSelectRow = llSelectRow;
    this.rdoRowRadio = rdoRowRadio;
    this.txtRowTitle = txtRowTitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSortingLegerTransectionRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the row root comes back; if attachToParent is true,
    // parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.dialog_sorting_leger_transection_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSortingLegerTransectionRowBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each of the three lookups, so a missing rdoRowRadio, for example, reaches
    // the throw below with id equal to R.id.rdoRowRadio.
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
      TextView txtRowTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtRowTitle == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a LinearLayout throws
      // ClassCastException here after all three lookups pass.
      return new DialogSortingLegerTransectionRowBinding((LinearLayout) rootView, llSelectRow,
          rdoRowRadio, txtRowTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
