/*
 * Binds the views of the activity_config_profile layout to typed final fields so callers can reach
 * them without repeated lookups. An instance can only come from the static methods. inflate builds
 * the view tree from the layout and hands its root to bind. bind looks up each required view by id
 * and fails fast, naming the first one that is missing. The binding holds no state beyond these
 * references, and getRoot returns the top LinearLayout that the caller places on screen.
 */
package ir.obvaria.maso.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ir.obvaria.maso.R;
import ir.obvaria.maso.ui.customview.ButtonLoadingView;
import ir.obvaria.maso.ui.customview.LoadingView;
import ir.obvaria.maso.ui.customview.NToolbar;
import ir.obvaria.maso.ui.customview.StateView;
import ir.obvaria.maso.ui.customview.customtextview.IranSansRegularTextView;

public final class ActivityConfigProfileBinding {
  /**
   * Top of the bound tree, taken from the view passed to bind; that view must be a LinearLayout or
   * the cast in bind throws ClassCastException.
   */
  private final LinearLayout rootView;

  /**
   * Each public field from here down references a descendant of rootView found by its layout id in
   * bind; once construction succeeds none of them is null.
   */
  public final LoadingView loadingView;

  public final StateView stateView;

  public final NToolbar toolbar;

  public final ButtonLoadingView otpCallButton;

  public final ButtonLoadingView profileSubmitButton;

  public final ButtonLoadingView profileSubmitPassButton;

  public final ButtonLoadingView profileVerifyButton;

  public final MaterialCardView formEditCard;

  public final MaterialCardView formEditPasswordCard;

  public final MaterialCardView formVerifyCard;

  public final TextInputEditText dialogCodeInput;

  public final TextInputEditText profileAuthEmailInput;

  public final TextInputEditText profileAuthMobileInput;

  public final TextInputEditText profileNameInput;

  public final TextInputEditText profilePassInput;

  public final TextInputEditText profilePassRepeatInput;

  public final LinearLayout llDialogAuthOtp;

  public final LinearLayout llDialogCode;

  public final LinearLayout llDialogCodeTime;

  public final LinearLayout llFormVerify;

  public final TextInputLayout dialogCodeLayout;

  public final IranSansRegularTextView dialogCodeTimeText;

  public final IranSansRegularTextView formVerifyDescText;

  public final TextInputLayout profileNameLayout;

  public final TextInputLayout profileAuthEmailLayout;

  public final TextInputLayout profileAuthMobileLayout;

  public final TextInputLayout profilePassLayout;

  public final TextInputLayout profilePassRepeatLayout;

  /**
   * Private so that bind is the only caller, which guarantees every argument has already been
   * checked for null.
   */
  private ActivityConfigProfileBinding(LinearLayout rootView,
      LoadingView loadingView, StateView stateView, NToolbar toolbar,
      ButtonLoadingView otpCallButton, ButtonLoadingView profileSubmitButton,
      ButtonLoadingView profileSubmitPassButton,
      ButtonLoadingView profileVerifyButton, MaterialCardView formEditCard,
      MaterialCardView formEditPasswordCard, MaterialCardView formVerifyCard,
      TextInputEditText dialogCodeInput, TextInputEditText profileAuthEmailInput,
      TextInputEditText profileAuthMobileInput, TextInputEditText profileNameInput,
      TextInputEditText profilePassInput,
      TextInputEditText profilePassRepeatInput, LinearLayout llDialogAuthOtp,
      LinearLayout llDialogCode, LinearLayout llDialogCodeTime,
      LinearLayout llFormVerify, TextInputLayout dialogCodeLayout,
      IranSansRegularTextView dialogCodeTimeText,
      IranSansRegularTextView formVerifyDescText,
      TextInputLayout profileNameLayout,
      TextInputLayout profileAuthEmailLayout,
      TextInputLayout profileAuthMobileLayout,
      TextInputLayout profilePassLayout,
      TextInputLayout profilePassRepeatLayout) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.stateView = stateView;
    this.toolbar = toolbar;
    this.otpCallButton = otpCallButton;
    this.profileSubmitButton = profileSubmitButton;
    this.profileSubmitPassButton = profileSubmitPassButton;
    this.profileVerifyButton = profileVerifyButton;
    this.formEditCard = formEditCard;
    this.formEditPasswordCard = formEditPasswordCard;
    this.formVerifyCard = formVerifyCard;
    this.dialogCodeInput = dialogCodeInput;
    this.profileAuthEmailInput = profileAuthEmailInput;
    this.profileAuthMobileInput = profileAuthMobileInput;
    this.profileNameInput = profileNameInput;
    this.profilePassInput = profilePassInput;
    this.profilePassRepeatInput = profilePassRepeatInput;
    this.llDialogAuthOtp = llDialogAuthOtp;
    this.llDialogCode = llDialogCode;
    this.llDialogCodeTime = llDialogCodeTime;
    this.llFormVerify = llFormVerify;
    this.dialogCodeLayout = dialogCodeLayout;
    this.dialogCodeTimeText = dialogCodeTimeText;
    this.formVerifyDescText = formVerifyDescText;
    this.profileNameLayout = profileNameLayout;
    this.profileAuthEmailLayout = profileAuthEmailLayout;
    this.profileAuthMobileLayout = profileAuthMobileLayout;
    this.profilePassLayout = profilePassLayout;
    this.profilePassRepeatLayout = profilePassRepeatLayout;
  }

  /**
   * Returns the same root instance on every call; it is the view that owns all the fields above,
   * so detaching it detaches them too.
   */
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached; the caller must add it somewhere itself.
   */
  public static ActivityConfigProfileBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityConfigProfileBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater derive layout params from parent
    // while still returning the inflated root rather than parent, which the explicit addView below
    // then attaches.
    View root = inflater.inflate(R.layout.activity_config_profile, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws NullPointerException
    // before bind is ever reached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a root that was inflated elsewhere. It checks the 28 required views in a fixed order
   * and returns a binding only when all are present. Otherwise it throws, so a caller never
   * receives a partly filled binding.
   */
  public static ActivityConfigProfileBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is assigned before each lookup, so after a break it still names the view that failed.
      // For example, if NLoading is found but NStateView is not, the block exits with id equal to
      // R.id.NStateView and the later views are never searched.
      id = R.id.NLoading;
      // findChildViewById yields null when no descendant carries the id. Its generic result is
      // cast to the declared local type, so a view of another class throws ClassCastException here
      // instead of breaking out.
      LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.NStateView;
      StateView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      id = R.id.NToolbar;
      NToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.btnOtpCall;
      ButtonLoadingView otpCallButton = ViewBindings.findChildViewById(rootView, id);
      if (otpCallButton == null) {
        break missingId;
      }

      id = R.id.btnProfileSubmit;
      ButtonLoadingView profileSubmitButton = ViewBindings.findChildViewById(rootView, id);
      if (profileSubmitButton == null) {
        break missingId;
      }

      id = R.id.btnProfileSubmitPass;
      ButtonLoadingView profileSubmitPassButton = ViewBindings.findChildViewById(rootView, id);
      if (profileSubmitPassButton == null) {
        break missingId;
      }

      id = R.id.btnProfileVerify;
      ButtonLoadingView profileVerifyButton = ViewBindings.findChildViewById(rootView, id);
      if (profileVerifyButton == null) {
        break missingId;
      }

      id = R.id.cvFormEdit;
      MaterialCardView formEditCard = ViewBindings.findChildViewById(rootView, id);
      if (formEditCard == null) {
        break missingId;
      }

      id = R.id.cvFormEditPassword;
      MaterialCardView formEditPasswordCard = ViewBindings.findChildViewById(rootView, id);
      if (formEditPasswordCard == null) {
        break missingId;
      }

      id = R.id.cvFormVerify;
      MaterialCardView formVerifyCard = ViewBindings.findChildViewById(rootView, id);
      if (formVerifyCard == null) {
        break missingId;
      }

      id = R.id.edtDialogCode;
      TextInputEditText dialogCodeInput = ViewBindings.findChildViewById(rootView, id);
      if (dialogCodeInput == null) {
        break missingId;
      }

      id = R.id.edtProfileAuthEmail;
      TextInputEditText profileAuthEmailInput = ViewBindings.findChildViewById(rootView, id);
      if (profileAuthEmailInput == null) {
        break missingId;
      }

      id = R.id.edtProfileAuthMobile;
      TextInputEditText profileAuthMobileInput = ViewBindings.findChildViewById(rootView, id);
      if (profileAuthMobileInput == null) {
        break missingId;
      }

      id = R.id.edtProfileName;
      TextInputEditText profileNameInput = ViewBindings.findChildViewById(rootView, id);
      if (profileNameInput == null) {
        break missingId;
      }

      id = R.id.edtProfilePass;
      TextInputEditText profilePassInput = ViewBindings.findChildViewById(rootView, id);
      if (profilePassInput == null) {
        break missingId;
      }

      id = R.id.edtProfilePassRepeat;
      TextInputEditText profilePassRepeatInput = ViewBindings.findChildViewById(rootView, id);
      if (profilePassRepeatInput == null) {
        break missingId;
      }

      id = R.id.llDialogAuthOtp;
      LinearLayout llDialogAuthOtp = ViewBindings.findChildViewById(rootView, id);
      if (llDialogAuthOtp == null) {
        break missingId;
      }

      id = R.id.llDialogCode;
      LinearLayout llDialogCode = ViewBindings.findChildViewById(rootView, id);
      if (llDialogCode == null) {
        break missingId;
      }

      id = R.id.llDialogCodeTime;
      LinearLayout llDialogCodeTime = ViewBindings.findChildViewById(rootView, id);
      if (llDialogCodeTime == null) {
        break missingId;
      }

      id = R.id.llFormVerify;
      LinearLayout llFormVerify = ViewBindings.findChildViewById(rootView, id);
      if (llFormVerify == null) {
        break missingId;
      }

      id = R.id.tvDialogCode;
      TextInputLayout dialogCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (dialogCodeLayout == null) {
        break missingId;
      }

      id = R.id.tvDialogCodeTime;
      IranSansRegularTextView dialogCodeTimeText = ViewBindings.findChildViewById(rootView, id);
      if (dialogCodeTimeText == null) {
        break missingId;
      }

      id = R.id.tvFormVerifyDesc;
      IranSansRegularTextView formVerifyDescText = ViewBindings.findChildViewById(rootView, id);
      if (formVerifyDescText == null) {
        break missingId;
      }

      id = R.id.tvProfilName;
      TextInputLayout profileNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (profileNameLayout == null) {
        break missingId;
      }

      id = R.id.tvProfileAuthEmail;
      TextInputLayout profileAuthEmailLayout = ViewBindings.findChildViewById(rootView, id);
      if (profileAuthEmailLayout == null) {
        break missingId;
      }

      id = R.id.tvProfileAuthMobile;
      TextInputLayout profileAuthMobileLayout = ViewBindings.findChildViewById(rootView, id);
      if (profileAuthMobileLayout == null) {
        break missingId;
      }

      id = R.id.tvProfilePass;
      TextInputLayout profilePassLayout = ViewBindings.findChildViewById(rootView, id);
      if (profilePassLayout == null) {
        break missingId;
      }

      id = R.id.tvProfilePassRepeat;
      TextInputLayout profilePassRepeatLayout = ViewBindings.findChildViewById(rootView, id);
      if (profilePassRepeatLayout == null) {
        break missingId;
      }

      // Reached only when all 28 lookups returned non-null. The cast also requires the root itself
      // to be a LinearLayout.
      return new ActivityConfigProfileBinding((LinearLayout) rootView, loadingView, stateView,
          toolbar, otpCallButton, profileSubmitButton, profileSubmitPassButton, profileVerifyButton,
          formEditCard, formEditPasswordCard, formVerifyCard, dialogCodeInput, profileAuthEmailInput,
          profileAuthMobileInput, profileNameInput, profilePassInput, profilePassRepeatInput,
          llDialogAuthOtp, llDialogCode, llDialogCodeTime, llFormVerify, dialogCodeLayout,
          dialogCodeTimeText, formVerifyDescText, profileNameLayout, profileAuthEmailLayout,
          profileAuthMobileLayout, profilePassLayout, profilePassRepeatLayout);
    }
    // Only runs after a break. getResourceName turns the numeric id into its package:type/entry
    // name, so the message shows the layout id rather than an opaque integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Surfaces as a NullPointerException from bind, and from either inflate overload, since both
    // delegate here.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
