/*
 * Gives typed, non-null access to the views of the second initial-configuration layout. Instances
 * come only from bind, either directly on an already inflated view or through inflate, which
 * builds the layout first and then calls bind; the private constructor only stores what bind
 * found. bind resolves ten required children by id in a fixed order and throws on the first absent
 * one, so a returned binding never holds a missing view. getRoot hands back the top LinearLayout
 * to be placed on screen.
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
import com.google.android.material.textfield.TextInputLayout;

import ir.obvaria.maso.R;
import ir.obvaria.maso.ui.customview.ButtonLoadingView;

public final class FragmentInitialConfig2Binding {
  /**
   * Top view of the inflated layout; kept private and exposed through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ButtonLoadingView btnNextStep;

  @NonNull
  public final ButtonLoadingView btnPrevStep;

  @NonNull
  public final TextInputEditText edtLedgerStoreAddress;

  @NonNull
  public final TextInputEditText edtLedgerStoreDesc;

  @NonNull
  public final TextInputEditText edtLedgerStoreTitle;

  @NonNull
  public final LinearLayout llConfigStep2;

  @NonNull
  public final LinearLayout llDialogSelect;

  @NonNull
  public final TextInputLayout tvLedgerStoreAddress;

  @NonNull
  public final TextInputLayout tvLedgerStoreDesc;

  @NonNull
  public final TextInputLayout tvLedgerStoreTitle;

  /**
   * Private, so the only way to get an instance is bind, which has already checked that every
   * argument was found.
   */
  private FragmentInitialConfig2Binding(@NonNull LinearLayout rootView,
      @NonNull ButtonLoadingView btnNextStep, @NonNull ButtonLoadingView btnPrevStep,
      @NonNull TextInputEditText edtLedgerStoreAddress, @NonNull TextInputEditText edtLedgerStoreDesc,
      @NonNull TextInputEditText edtLedgerStoreTitle, @NonNull LinearLayout llConfigStep2,
      @NonNull LinearLayout llDialogSelect, @NonNull TextInputLayout tvLedgerStoreAddress,
      @NonNull TextInputLayout tvLedgerStoreDesc, @NonNull TextInputLayout tvLedgerStoreTitle) {
    this.rootView = rootView;
    this.btnNextStep = btnNextStep;
    this.btnPrevStep = btnPrevStep;
    this.edtLedgerStoreAddress = edtLedgerStoreAddress;
    this.edtLedgerStoreDesc = edtLedgerStoreDesc;
    this.edtLedgerStoreTitle = edtLedgerStoreTitle;
    this.llConfigStep2 = llConfigStep2;
    this.llDialogSelect = llDialogSelect;
    this.tvLedgerStoreAddress = tvLedgerStoreAddress;
    this.tvLedgerStoreDesc = tvLedgerStoreDesc;
    this.tvLedgerStoreTitle = tvLedgerStoreTitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInitialConfig2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for it, while false keeps inflate
    // returning the new root instead of parent; attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_initial_config_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInitialConfig2Binding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its id.
    int id;
    // Each lookup stores its id before searching, so a break leaves id naming the missing view: if
    // both buttons are found but edtLedgerStoreAddress is not, id is R.id.edtLedgerStoreAddress at
    // the throw.
    missingId: {
      id = R.id.btnNextStep;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // when no view has the id.
      ButtonLoadingView btnNextStep = ViewBindings.findChildViewById(rootView, id);
      if (btnNextStep == null) {
        break missingId;
      }

      id = R.id.btnPrevStep;
      ButtonLoadingView btnPrevStep = ViewBindings.findChildViewById(rootView, id);
      if (btnPrevStep == null) {
        break missingId;
      }

      id = R.id.edtLedgerStoreAddress;
      TextInputEditText edtLedgerStoreAddress = ViewBindings.findChildViewById(rootView, id);
      if (edtLedgerStoreAddress == null) {
        break missingId;
      }

      id = R.id.edtLedgerStoreDesc;
      TextInputEditText edtLedgerStoreDesc = ViewBindings.findChildViewById(rootView, id);
      if (edtLedgerStoreDesc == null) {
        break missingId;
      }

      id = R.id.edtLedgerStoreTitle;
      TextInputEditText edtLedgerStoreTitle = ViewBindings.findChildViewById(rootView, id);
      if (edtLedgerStoreTitle == null) {
        break missingId;
      }

      id = R.id.llConfigStep2;
      LinearLayout llConfigStep2 = ViewBindings.findChildViewById(rootView, id);
      if (llConfigStep2 == null) {
        break missingId;
      }

      id = R.id.llDialogSelect;
      LinearLayout llDialogSelect = ViewBindings.findChildViewById(rootView, id);
      if (llDialogSelect == null) {
        break missingId;
      }

      id = R.id.tvLedgerStoreAddress;
      TextInputLayout tvLedgerStoreAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvLedgerStoreAddress == null) {
        break missingId;
      }

      id = R.id.tvLedgerStoreDesc;
      TextInputLayout tvLedgerStoreDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvLedgerStoreDesc == null) {
        break missingId;
      }

      id = R.id.tvLedgerStoreTitle;
      TextInputLayout tvLedgerStoreTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLedgerStoreTitle == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the cast requires the layout's top element to
      // be a LinearLayout.
      return new FragmentInitialConfig2Binding((LinearLayout) rootView, btnNextStep, btnPrevStep,
          edtLedgerStoreAddress, edtLedgerStoreDesc, edtLedgerStoreTitle, llConfigStep2,
          llDialogSelect, tvLedgerStoreAddress, tvLedgerStoreDesc, tvLedgerStoreTitle);
    }
    // Converts the numeric id into its resource name so the error names the view instead of an
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
