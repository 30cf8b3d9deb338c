/*
 * Binds the views of the activity_config layout to typed fields. The inflate overloads inflate the
 * layout without attaching it, optionally add it to a parent, and then call bind; bind can also be
 * used on an already inflated root. bind fetches twenty-two child views by id, one after another.
 * It passes them to the private constructor only if all are present; otherwise it throws a
 * NullPointerException that names the first id it could not find. Callers then read the final
 * fields and use getRoot as the view to display.
 */
package ir.obvaria.maso.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ir.obvaria.maso.R;
import ir.obvaria.maso.ui.customview.LoadingView;
import ir.obvaria.maso.ui.customview.NToolbar;
import ir.obvaria.maso.ui.customview.StateView;

public final class ActivityConfigBinding {
  /**
   * The layout root handed to bind, cast to LinearLayout there and exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public field is assigned once, from the view bind located under the matching id; a
   * missing view stops bind before construction, so all fields are non-null.
   */
  @NonNull
  public final LoadingView NLoading;

  @NonNull
  public final StateView NStateView;

  /**
   * This field has the same name as its type. Where Java could read NToolbar as either a variable
   * or a type, it takes the variable, so inside bind, after the local is declared, any further use
   * of the type would need its full name.
   */
  @NonNull
  public final NToolbar NToolbar;

  @NonNull
  public final Button btnPinCodeSubmit;

  @NonNull
  public final SpinKitView cacheloading;

  @NonNull
  public final MaterialCardView cvFormPinCode;

  @NonNull
  public final TextInputEditText edtPinCode;

  @NonNull
  public final LinearLayout llConfigAppFullScreen;

  @NonNull
  public final LinearLayout llConfigAppScreenOn;

  @NonNull
  public final LinearLayout llConfigCache;

  @NonNull
  public final LinearLayout llConfigHideBalance;

  @NonNull
  public final LinearLayout llConfigManageDivices;

  @NonNull
  public final LinearLayout llConfigPinCode;

  @NonNull
  public final LinearLayout llConfigShowLiveTransection;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final TextView tvHideBalance;

  @NonNull
  public final TextView tvManageDivices;

  /**
   * Despite its tv prefix, this field is typed as the TextInputLayout, while edtPinCode is the
   * TextInputEditText.
   */
  @NonNull
  public final TextInputLayout tvPinCode;

  @NonNull
  public final TextView tvPinCodeStatus;

  @NonNull
  public final TextView tvShowLiveTransection;

  @NonNull
  public final TextView txtConfigAppFullScreen;

  @NonNull
  public final TextView txtConfigAppScreenOn;

  /**
   * Private, and called only from bind once all twenty-two lookups have succeeded. Several
   * neighbouring parameters share a type (eight LinearLayouts in a row), so the argument order
   * here and in bind must stay in step, because the compiler cannot catch a swap.
   */
  private ActivityConfigBinding(@NonNull LinearLayout rootView, @NonNull LoadingView NLoading,
      @NonNull StateView NStateView, @NonNull NToolbar NToolbar, @NonNull Button btnPinCodeSubmit,
      @NonNull SpinKitView cacheloading, @NonNull MaterialCardView cvFormPinCode,
      @NonNull TextInputEditText edtPinCode, @NonNull LinearLayout llConfigAppFullScreen,
      @NonNull LinearLayout llConfigAppScreenOn, @NonNull LinearLayout llConfigCache,
      @NonNull LinearLayout llConfigHideBalance, @NonNull LinearLayout llConfigManageDivices,
      @NonNull LinearLayout llConfigPinCode, @NonNull LinearLayout llConfigShowLiveTransection,
      @NonNull LinearLayout llContent, @NonNull TextView tvHideBalance,
      @NonNull TextView tvManageDivices, @NonNull TextInputLayout tvPinCode,
      @NonNull TextView tvPinCodeStatus, @NonNull TextView tvShowLiveTransection,
      @NonNull TextView txtConfigAppFullScreen, @NonNull TextView txtConfigAppScreenOn) {
    this.rootView = rootView;
    this.NLoading = NLoading;
    this.NStateView = NStateView;
    this.NToolbar = NToolbar;
    this.btnPinCodeSubmit = btnPinCodeSubmit;
    this.cacheloading = cacheloading;
    this.cvFormPinCode = cvFormPinCode;
    this.edtPinCode = edtPinCode;
    this.llConfigAppFullScreen = llConfigAppFullScreen;
    this.llConfigAppScreenOn = llConfigAppScreenOn;
    this.llConfigCache = llConfigCache;
    this.llConfigHideBalance = llConfigHideBalance;
    this.llConfigManageDivices = llConfigManageDivices;
    this.llConfigPinCode = llConfigPinCode;
    this.llConfigShowLiveTransection = llConfigShowLiveTransection;
    this.llContent = llContent;
    this.tvHideBalance = tvHideBalance;
    this.tvManageDivices = tvManageDivices;
    this.tvPinCode = tvPinCode;
    this.tvPinCodeStatus = tvPinCodeStatus;
    this.tvShowLiveTransection = tvShowLiveTransection;
    this.txtConfigAppFullScreen = txtConfigAppFullScreen;
    this.txtConfigAppScreenOn = txtConfigAppScreenOn;
  }

  /**
   * Returns the root view that bind was given, the ancestor under which all the fields were found.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached with no parent, so the root receives no parent layout params and is not
   * added anywhere.
   */
  @NonNull
  public static ActivityConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told never to attach, so it returns the layout's own root even when parent
    // is given. Passing parent still lets it create fitting layout params for that root.
    View root = inflater.inflate(R.layout.activity_config, parent, false);
    // Adding to parent is done here rather than by the inflater; with attachToParent true, parent
    // must not be null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConfigBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // Each lookup sets id before searching, so when a view is missing the break leaves its id for
    // the message after the block. The order decides which name is reported: if cvFormPinCode and
    // edtPinCode are both absent, only cvFormPinCode is named.
    missingId: {
      id = R.id.NLoading;
      // Returns null when no view with this id is found under rootView. Because the method is
      // generic, a view of an unexpected type under this id throws ClassCastException on
      // assignment rather than returning null.
      LoadingView NLoading = ViewBindings.findChildViewById(rootView, id);
      if (NLoading == null) {
        break missingId;
      }

      id = R.id.NStateView;
      StateView NStateView = ViewBindings.findChildViewById(rootView, id);
      if (NStateView == null) {
        break missingId;
      }

      id = R.id.NToolbar;
      NToolbar NToolbar = ViewBindings.findChildViewById(rootView, id);
      if (NToolbar == null) {
        break missingId;
      }

      id = R.id.btnPinCodeSubmit;
      Button btnPinCodeSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnPinCodeSubmit == null) {
        break missingId;
      }

      id = R.id.cacheloading;
      SpinKitView cacheloading = ViewBindings.findChildViewById(rootView, id);
      if (cacheloading == null) {
        break missingId;
      }

      id = R.id.cvFormPinCode;
      MaterialCardView cvFormPinCode = ViewBindings.findChildViewById(rootView, id);
      if (cvFormPinCode == null) {
        break missingId;
      }

      id = R.id.edtPinCode;
      TextInputEditText edtPinCode = ViewBindings.findChildViewById(rootView, id);
      if (edtPinCode == null) {
        break missingId;
      }

      id = R.id.llConfigAppFullScreen;
      LinearLayout llConfigAppFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (llConfigAppFullScreen == null) {
        break missingId;
      }

      id = R.id.llConfigAppScreenOn;
      LinearLayout llConfigAppScreenOn = ViewBindings.findChildViewById(rootView, id);
      if (llConfigAppScreenOn == null) {
        break missingId;
      }

      id = R.id.llConfigCache;
      LinearLayout llConfigCache = ViewBindings.findChildViewById(rootView, id);
      if (llConfigCache == null) {
        break missingId;
      }

      id = R.id.llConfigHideBalance;
      LinearLayout llConfigHideBalance = ViewBindings.findChildViewById(rootView, id);
      if (llConfigHideBalance == null) {
        break missingId;
      }

      id = R.id.llConfigManageDivices;
      LinearLayout llConfigManageDivices = ViewBindings.findChildViewById(rootView, id);
      if (llConfigManageDivices == null) {
        break missingId;
      }

      id = R.id.llConfigPinCode;
      LinearLayout llConfigPinCode = ViewBindings.findChildViewById(rootView, id);
      if (llConfigPinCode == null) {
        break missingId;
      }

      id = R.id.llConfigShowLiveTransection;
      LinearLayout llConfigShowLiveTransection = ViewBindings.findChildViewById(rootView, id);
      if (llConfigShowLiveTransection == null) {
        break missingId;
      }

      id = R.id.llContent;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.tvHideBalance;
      TextView tvHideBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvHideBalance == null) {
        break missingId;
      }

      id = R.id.tvManageDivices;
      TextView tvManageDivices = ViewBindings.findChildViewById(rootView, id);
      if (tvManageDivices == null) {
        break missingId;
      }

      id = R.id.tvPinCode;
      TextInputLayout tvPinCode = ViewBindings.findChildViewById(rootView, id);
      if (tvPinCode == null) {
        break missingId;
      }

      id = R.id.tvPinCodeStatus;
      TextView tvPinCodeStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvPinCodeStatus == null) {
        break missingId;
      }

      id = R.id.tvShowLiveTransection;
      TextView tvShowLiveTransection = ViewBindings.findChildViewById(rootView, id);
      if (tvShowLiveTransection == null) {
        break missingId;
      }

      id = R.id.txtConfigAppFullScreen;
      TextView txtConfigAppFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (txtConfigAppFullScreen == null) {
        break missingId;
      }

      id = R.id.txtConfigAppScreenOn;
      TextView txtConfigAppScreenOn = ViewBindings.findChildViewById(rootView, id);
      if (txtConfigAppScreenOn == null) {
        break missingId;
      }

      // Runs only when none of the twenty-two lookups broke out of the block; the cast requires
      // the layout's root to be a LinearLayout.
      return new ActivityConfigBinding((LinearLayout) rootView, NLoading, NStateView, NToolbar,
          btnPinCodeSubmit, cacheloading, cvFormPinCode, edtPinCode, llConfigAppFullScreen,
          llConfigAppScreenOn, llConfigCache, llConfigHideBalance, llConfigManageDivices,
          llConfigPinCode, llConfigShowLiveTransection, llContent, tvHideBalance, tvManageDivices,
          tvPinCode, tvPinCodeStatus, tvShowLiveTransection, txtConfigAppFullScreen,
          txtConfigAppScreenOn);
    }
    // The id left by the failing lookup becomes a resource name of the form package:id/entry,
    // which is appended to the message of the thrown NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
