/*
 * Binds the activity_bank_card_add layout: a toolbar, two ButtonLoadingView buttons, three
 * TextInputEditText fields (edtCardNum, edtCardOwner, edtCardTitle), a content container and a
 * text view. inflate creates the tree and hands it to bind. bind resolves all eight required ids
 * in order and builds the binding only when every one is present; otherwise it throws with the
 * missing id's name.
 */
package ir.obvaria.maso.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

import ir.obvaria.maso.R;
import ir.obvaria.maso.ui.customview.ButtonLoadingView;
import ir.obvaria.maso.ui.customview.NToolbar;
import ir.obvaria.maso.ui.customview.customtextview.IranSansRegularTextView;

public final class ActivityBankCardAddBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ButtonLoadingView btnNegative;

  @NonNull
  public final ButtonLoadingView btnPositive;

  @NonNull
  public final TextInputEditText edtCardNum;

  @NonNull
  public final TextInputEditText edtCardOwner;

  @NonNull
  public final TextInputEditText edtCardTitle;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final NToolbar toolbar;

  @NonNull
  public final IranSansRegularTextView tvCostAmountFa;

  /**
   * The three TextInputEditText parameters and the two ButtonLoadingView parameters share types,
   * so their order must match the call in bind exactly. A swap compiles and binds quietly, for
   * example putting edtCardOwner's view into edtCardNum.
   */
  private ActivityBankCardAddBinding(@NonNull LinearLayout rootView,
      @NonNull NToolbar NToolbar, @NonNull ButtonLoadingView btnNegative,
      @NonNull ButtonLoadingView btnPositive, @NonNull TextInputEditText edtCardNum,
      @NonNull TextInputEditText edtCardOwner, @NonNull TextInputEditText edtCardTitle,
      @NonNull LinearLayout llContent,
      @NonNull IranSansRegularTextView tvCostAmountFa) {
    this.rootView = rootView;
    this.toolbar = NToolbar;
    this.btnNegative = btnNegative;
    this.btnPositive = btnPositive;
    this.edtCardNum = edtCardNum;
    this.edtCardOwner = edtCardOwner;
    this.edtCardTitle = edtCardTitle;
    this.llContent = llContent;
    this.tvCostAmountFa = tvCostAmountFa;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBankCardAddBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut that produces a detached root with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBankCardAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater only borrows parent's layout params, and addView attaches the
    // root afterwards. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_bank_card_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBankCardAddBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each failed lookup breaks out with id still naming the missing view. The order of the checks
    // decides which id is reported when several views are absent.
    missingId: {
      id = R.id.NToolbar;
      NToolbar NToolbar = ViewBindings.findChildViewById(rootView, id);
      if (NToolbar == null) {
        break missingId;
      }

      id = R.id.btnNegative;
      ButtonLoadingView btnNegative = ViewBindings.findChildViewById(rootView, id);
      if (btnNegative == null) {
        break missingId;
      }

      id = R.id.btnPositive;
      ButtonLoadingView btnPositive = ViewBindings.findChildViewById(rootView, id);
      if (btnPositive == null) {
        break missingId;
      }

      id = R.id.edtCardNum;
      TextInputEditText edtCardNum = ViewBindings.findChildViewById(rootView, id);
      if (edtCardNum == null) {
        break missingId;
      }

      id = R.id.edtCardOwner;
      TextInputEditText edtCardOwner = ViewBindings.findChildViewById(rootView, id);
      if (edtCardOwner == null) {
        break missingId;
      }

      id = R.id.edtCardTitle;
      TextInputEditText edtCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (edtCardTitle == null) {
        break missingId;
      }

      id = R.id.llContent;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.tvCostAmountFa;
      IranSansRegularTextView tvCostAmountFa = ViewBindings.findChildViewById(rootView, id);
      if (tvCostAmountFa == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout with a different root type throws
      // ClassCastException. The arguments must follow the constructor's order.
      return new ActivityBankCardAddBinding((LinearLayout) rootView, NToolbar, btnNegative,
          btnPositive, edtCardNum, edtCardOwner, edtCardTitle, llContent, tvCostAmountFa);
    }
    // Converts the failing id into its resource name, of the form package:id/entry, for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
