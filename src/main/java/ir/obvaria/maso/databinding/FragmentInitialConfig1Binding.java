/*
 * Gives typed, non-null references to the four child views of the fragment_initial_config_1 layout
 * and its LinearLayout root. inflate creates the layout and hands its root to bind, which looks up
 * the ids in declaration order and builds the object only if all four are found, otherwise
 * throwing a NullPointerException that names the missing id.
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
import ir.obvaria.maso.ui.customview.customtextview.IranSansRegularTextView;

public final class FragmentInitialConfig1Binding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ButtonLoadingView btnSubmitStep1;

  @NonNull
  public final TextInputEditText edtLedgerTitle;

  @NonNull
  public final LinearLayout llConfigStep1;

  @NonNull
  public final IranSansRegularTextView tvCurrentUnit;

  private FragmentInitialConfig1Binding(@NonNull LinearLayout rootView,
      @NonNull ButtonLoadingView btnSubmitStep1, @NonNull TextInputEditText edtLedgerTitle,
      @NonNull LinearLayout llConfigStep1, @NonNull IranSansRegularTextView tvCurrentUnit) {
    this.rootView = rootView;
    this.btnSubmitStep1 = btnSubmitStep1;
    this.edtLedgerTitle = edtLedgerTitle;
    this.llConfigStep1 = llConfigStep1;
    this.tvCurrentUnit = tvCurrentUnit;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * parent supplies layout params to the inflater but is attached by hand, so bind gets the layout
   * root; a true attachToParent with a null parent fails at addView.
   */
  @NonNull
  public static FragmentInitialConfig1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_initial_config_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInitialConfig1Binding bind(@NonNull View rootView) {
    int id;
    // Any break leaves this block for the throw below, with id set to the lookup that returned
    // null.
    missingId: {
      id = R.id.btnSubmitStep1;
      ButtonLoadingView btnSubmitStep1 = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmitStep1 == null) {
        break missingId;
      }

      id = R.id.edtLedgerTitle;
      TextInputEditText edtLedgerTitle = ViewBindings.findChildViewById(rootView, id);
      if (edtLedgerTitle == null) {
        break missingId;
      }

      id = R.id.llConfigStep1;
      LinearLayout llConfigStep1 = ViewBindings.findChildViewById(rootView, id);
      if (llConfigStep1 == null) {
        break missingId;
      }

      id = R.id.tvCurrentUnit;
      IranSansRegularTextView tvCurrentUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentUnit == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new FragmentInitialConfig1Binding((LinearLayout) rootView, btnSubmitStep1,
          edtLedgerTitle, llConfigStep1, tvCurrentUnit);
    }
    // For example, if llConfigStep1 is missing, the first two lookups succeed, the third breaks,
    // and the message names llConfigStep1's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
