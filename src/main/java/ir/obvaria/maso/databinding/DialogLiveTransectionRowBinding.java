/*
 * Binds the date and price views of the dialog_live_transection_row layout, whose root must be a
 * LinearLayout. inflate creates the row and hands its root to bind. bind finds tvRowDate and then
 * vpuRowPrice and throws a NullPointerException naming whichever is missing first.
 */
package ir.obvaria.maso.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import ir.obvaria.maso.R;
import ir.obvaria.maso.ui.customview.CViewPriceUnit;
import ir.obvaria.maso.ui.customview.customtextview.IranSansRegularTextView;

public final class DialogLiveTransectionRowBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IranSansRegularTextView date;

  @NonNull
  public final CViewPriceUnit price;

  private DialogLiveTransectionRowBinding(@NonNull LinearLayout rootView,
      @NonNull IranSansRegularTextView date, @NonNull CViewPriceUnit price) {
    this.rootView = rootView;
    this.date = date;
    this.price = price;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLiveTransectionRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the row rather than parent, which bind needs.
    View root = inflater.inflate(R.layout.dialog_live_transection_row, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLiveTransectionRowBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id.
    int id;
    missingId: {
      id = R.id.tvRowDate;
      IranSansRegularTextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.vpuRowPrice;
      CViewPriceUnit price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      // Requires the row root to be a LinearLayout.
      return new DialogLiveTransectionRowBinding((LinearLayout) rootView, date, price);
    }
    // If both children are absent, only tvRowDate is named, because its lookup runs first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
