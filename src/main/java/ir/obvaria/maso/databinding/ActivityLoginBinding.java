/*
 * Gives typed access to the views of the activity_login layout. Either inflate overload builds
 * that layout and passes its root to bind. bind looks up thirty-three child views by id in a fixed
 * order and hands them, with the root, to the private constructor. The resulting object holds
 * final references to the root and every view, so callers read views through its fields instead of
 * searching the tree again. If any lookup finds nothing, bind stops at that view and throws, so an
 * instance never exists with a view left unset.
 */
package ir.obvaria.maso.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ir.obvaria.maso.R;
import ir.obvaria.maso.ui.customview.LoadingView;
import ir.obvaria.maso.ui.customview.StateView;
import ir.obvaria.maso.ui.customview.customtextview.IranSansRegularTextView;

/**
 * Immutable holder: every field is final and assigned once by the private constructor, so the only
 * ways to get an instance are inflate and bind.
 */
public final class ActivityLoginBinding {
  /**
   * The layout's top view, returned by getRoot. bind casts the view it is given to LinearLayout,
   * so a root of any other class fails there with ClassCastException before any field is set.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Fields are grouped by kind. The ll fields are LinearLayout containers and the edt fields are
   * TextInputEditText inputs. The ti and til fields, plus tvDialogCode and tvDialogPass, are
   * TextInputLayout wrappers. tvDialogCodeTime and the txt fields are the custom text view type.
   */
  @NonNull
  public final LoadingView NLoading;

  @NonNull
  public final StateView NStateView;

  @NonNull
  public final Button btnNegative;

  @NonNull
  public final Button btnOtpCall;

  @NonNull
  public final Button btnPositive;

  @NonNull
  public final TextInputEditText edtDialogAuthEmail;

  @NonNull
  public final TextInputEditText edtDialogAuthMobile;

  @NonNull
  public final TextInputEditText edtDialogAuthReferrCode;

  @NonNull
  public final TextInputEditText edtDialogCode;

  @NonNull
  public final TextInputEditText edtDialogPass;

  @NonNull
  public final TextInputEditText edtDialogRegisterName;

  @NonNull
  public final TextInputEditText edtDialogRegisterPass;

  @NonNull
  public final TextInputEditText edtDialogRegisterPassRepeat;

  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final LinearLayout llDialogAuthEntry;

  @NonNull
  public final LinearLayout llDialogAuthOtp;

  @NonNull
  public final LinearLayout llDialogBtns;

  @NonNull
  public final LinearLayout llDialogCode;

  @NonNull
  public final LinearLayout llDialogCodeTime;

  @NonNull
  public final LinearLayout llDialogLoginPass;

  @NonNull
  public final LinearLayout llDialogRegister;

  @NonNull
  public final LinearLayout llFormLogin;

  @NonNull
  public final TextInputLayout tiDialogRegisterPass;

  @NonNull
  public final TextInputLayout tiDialogRegisterPassRepeat;

  @NonNull
  public final TextInputLayout tilDialogAuthEmail;

  @NonNull
  public final TextInputLayout tilDialogAuthMobile;

  @NonNull
  public final TextInputLayout tilDialogAuthReferrMobile;

  /**
   * Declared as a TextInputLayout, not a text view, despite its prefix. The same holds for
   * tvDialogPass, so code that sets text on either through TextView methods will not compile.
   */
  @NonNull
  public final TextInputLayout tvDialogCode;

  @NonNull
  public final IranSansRegularTextView tvDialogCodeTime;

  @NonNull
  public final TextInputLayout tvDialogPass;

  @NonNull
  public final IranSansRegularTextView txtDialogAuthEntry;

  @NonNull
  public final IranSansRegularTextView txtDialogPass;

  @NonNull
  public final IranSansRegularTextView txtDialogRegister;

  /**
   * Arguments are positional, and many share a type: eight TextInputEditText, eight LinearLayout
   * besides the root, seven TextInputLayout and four custom text views. Swapping two of the same
   * type in the call from bind still compiles but puts the wrong view in a field.
   */
  private ActivityLoginBinding(@NonNull LinearLayout rootView, @NonNull LoadingView NLoading,
      @NonNull StateView NStateView, @NonNull Button btnNegative,
      @NonNull Button btnOtpCall, @NonNull Button btnPositive,
      @NonNull TextInputEditText edtDialogAuthEmail, @NonNull TextInputEditText edtDialogAuthMobile,
      @NonNull TextInputEditText edtDialogAuthReferrCode,
      @NonNull TextInputEditText edtDialogCode, @NonNull TextInputEditText edtDialogPass,
      @NonNull TextInputEditText edtDialogRegisterName,
      @NonNull TextInputEditText edtDialogRegisterPass,
      @NonNull TextInputEditText edtDialogRegisterPassRepeat, @NonNull ImageView imgLogo,
      @NonNull LinearLayout llDialogAuthEntry, @NonNull LinearLayout llDialogAuthOtp,
      @NonNull LinearLayout llDialogBtns, @NonNull LinearLayout llDialogCode,
      @NonNull LinearLayout llDialogCodeTime, @NonNull LinearLayout llDialogLoginPass,
      @NonNull LinearLayout llDialogRegister, @NonNull LinearLayout llFormLogin,
      @NonNull TextInputLayout tiDialogRegisterPass,
      @NonNull TextInputLayout tiDialogRegisterPassRepeat,
      @NonNull TextInputLayout tilDialogAuthEmail, @NonNull TextInputLayout tilDialogAuthMobile,
      @NonNull TextInputLayout tilDialogAuthReferrMobile, @NonNull TextInputLayout tvDialogCode,
      @NonNull IranSansRegularTextView tvDialogCodeTime, @NonNull TextInputLayout tvDialogPass,
      @NonNull IranSansRegularTextView txtDialogAuthEntry,
      @NonNull IranSansRegularTextView txtDialogPass,
      @NonNull IranSansRegularTextView txtDialogRegister) {
    this.rootView = rootView;
    this.NLoading = NLoading;
    this.NStateView = NStateView;
    this.btnNegative = btnNegative;
    this.btnOtpCall = btnOtpCall;
    this.btnPositive = btnPositive;
    this.edtDialogAuthEmail = edtDialogAuthEmail;
    this.edtDialogAuthMobile = edtDialogAuthMobile;
    this.edtDialogAuthReferrCode = edtDialogAuthReferrCode;
    this.edtDialogCode = edtDialogCode;
    this.edtDialogPass = edtDialogPass;
    this.edtDialogRegisterName = edtDialogRegisterName;
    this.edtDialogRegisterPass = edtDialogRegisterPass;
    this.edtDialogRegisterPassRepeat = edtDialogRegisterPassRepeat;
    this.imgLogo = imgLogo;
    this.llDialogAuthEntry = llDialogAuthEntry;
    this.llDialogAuthOtp = llDialogAuthOtp;
    this.llDialogBtns = llDialogBtns;
    this.llDialogCode = llDialogCode;
    this.llDialogCodeTime = llDialogCodeTime;
    this.llDialogLoginPass = llDialogLoginPass;
    this.llDialogRegister = llDialogRegister;
    this.llFormLogin = llFormLogin;
    this.tiDialogRegisterPass = tiDialogRegisterPass;
    this.tiDialogRegisterPassRepeat = tiDialogRegisterPassRepeat;
    this.tilDialogAuthEmail = tilDialogAuthEmail;
    this.tilDialogAuthMobile = tilDialogAuthMobile;
    this.tilDialogAuthReferrMobile = tilDialogAuthReferrMobile;
    this.tvDialogCode = tvDialogCode;
    this.tvDialogCodeTime = tvDialogCodeTime;
    this.tvDialogPass = tvDialogPass;
    this.txtDialogAuthEntry = txtDialogAuthEntry;
    this.txtDialogPass = txtDialogPass;
    this.txtDialogRegister = txtDialogRegister;
  }

  /**
   * Returns the view that was passed to bind; when inflate created the binding, this is the
   * freshly inflated layout root.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is not attached to anything and has no parent from which
   * to build layout params; the caller must add it somewhere itself.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it directly
   * and a null parent throws NullPointerException.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false, so the inflater uses parent only to build the root's layout params.
    // Attaching happens separately below, which keeps root pointing at the layout's own top view;
    // with true, the inflater would return parent instead.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a layout missing a required view throws only after its
    // root has already been added to parent.
    return bind(root);
  }

  /**
   * Accepts any view whose subtree carries this layout's ids, such as one inflated elsewhere; it
   * does no inflation of its own.
   */
  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // The first lookup that finds no view leaves the block; id then names that view.
    int id;
    // Lookups run in alphabetical order of id name, with uppercase names first, so NLoading is
    // checked before btnNegative. That order decides which id the exception reports when several
    // views are absent.
    missingId: {
      id = R.id.NLoading;
      // findChildViewById searches the root's children and their descendants, not the root itself.
      // Its result is cast to the declared type, so a view with this id but another class throws
      // ClassCastException here rather than reaching the missing-view path.
      LoadingView NLoading = ViewBindings.findChildViewById(rootView, id);
      if (NLoading == null) {
        break missingId;
      }

      id = R.id.NStateView;
      StateView NStateView = ViewBindings.findChildViewById(rootView, id);
      if (NStateView == null) {
        break missingId;
      }

      id = R.id.btnNegative;
      Button btnNegative = ViewBindings.findChildViewById(rootView, id);
      if (btnNegative == null) {
        break missingId;
      }

      id = R.id.btnOtpCall;
      Button btnOtpCall = ViewBindings.findChildViewById(rootView, id);
      if (btnOtpCall == null) {
        break missingId;
      }

      id = R.id.btnPositive;
      Button btnPositive = ViewBindings.findChildViewById(rootView, id);
      if (btnPositive == null) {
        break missingId;
      }

      id = R.id.edtDialogAuthEmail;
      TextInputEditText edtDialogAuthEmail = ViewBindings.findChildViewById(rootView, id);
      if (edtDialogAuthEmail == null) {
        break missingId;
      }

      id = R.id.edtDialogAuthMobile;
      TextInputEditText edtDialogAuthMobile = ViewBindings.findChildViewById(rootView, id);
      if (edtDialogAuthMobile == null) {
        break missingId;
      }

      id = R.id.edtDialogAuthReferrCode;
      TextInputEditText edtDialogAuthReferrCode = ViewBindings.findChildViewById(rootView, id);
      if (edtDialogAuthReferrCode == null) {
        break missingId;
      }

      id = R.id.edtDialogCode;
      TextInputEditText edtDialogCode = ViewBindings.findChildViewById(rootView, id);
      if (edtDialogCode == null) {
        break missingId;
      }

      id = R.id.edtDialogPass;
      TextInputEditText edtDialogPass = ViewBindings.findChildViewById(rootView, id);
      if (edtDialogPass == null) {
        break missingId;
      }

      id = R.id.edtDialogRegisterName;
      TextInputEditText edtDialogRegisterName = ViewBindings.findChildViewById(rootView, id);
      if (edtDialogRegisterName == null) {
        break missingId;
      }

      id = R.id.edtDialogRegisterPass;
      TextInputEditText edtDialogRegisterPass = ViewBindings.findChildViewById(rootView, id);
      if (edtDialogRegisterPass == null) {
        break missingId;
      }

      id = R.id.edtDialogRegisterPassRepeat;
      TextInputEditText edtDialogRegisterPassRepeat = ViewBindings.findChildViewById(rootView, id);
      if (edtDialogRegisterPassRepeat == null) {
        break missingId;
      }

      id = R.id.imgLogo;
      ImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.llDialogAuthEntry;
      LinearLayout llDialogAuthEntry = ViewBindings.findChildViewById(rootView, id);
      if (llDialogAuthEntry == null) {
        break missingId;
      }

      id = R.id.llDialogAuthOtp;
      LinearLayout llDialogAuthOtp = ViewBindings.findChildViewById(rootView, id);
      if (llDialogAuthOtp == null) {
        break missingId;
      }

      id = R.id.llDialogBtns;
      LinearLayout llDialogBtns = ViewBindings.findChildViewById(rootView, id);
      if (llDialogBtns == null) {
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

      id = R.id.llDialogLoginPass;
      LinearLayout llDialogLoginPass = ViewBindings.findChildViewById(rootView, id);
      if (llDialogLoginPass == null) {
        break missingId;
      }

      id = R.id.llDialogRegister;
      LinearLayout llDialogRegister = ViewBindings.findChildViewById(rootView, id);
      if (llDialogRegister == null) {
        break missingId;
      }

      id = R.id.llFormLogin;
      LinearLayout llFormLogin = ViewBindings.findChildViewById(rootView, id);
      if (llFormLogin == null) {
        break missingId;
      }

      id = R.id.tiDialogRegisterPass;
      TextInputLayout tiDialogRegisterPass = ViewBindings.findChildViewById(rootView, id);
      if (tiDialogRegisterPass == null) {
        break missingId;
      }

      id = R.id.tiDialogRegisterPassRepeat;
      TextInputLayout tiDialogRegisterPassRepeat = ViewBindings.findChildViewById(rootView, id);
      if (tiDialogRegisterPassRepeat == null) {
        break missingId;
      }

      id = R.id.tilDialogAuthEmail;
      TextInputLayout tilDialogAuthEmail = ViewBindings.findChildViewById(rootView, id);
      if (tilDialogAuthEmail == null) {
        break missingId;
      }

      id = R.id.tilDialogAuthMobile;
      TextInputLayout tilDialogAuthMobile = ViewBindings.findChildViewById(rootView, id);
      if (tilDialogAuthMobile == null) {
        break missingId;
      }

      id = R.id.tilDialogAuthReferrMobile;
      TextInputLayout tilDialogAuthReferrMobile = ViewBindings.findChildViewById(rootView, id);
      if (tilDialogAuthReferrMobile == null) {
        break missingId;
      }

      id = R.id.tvDialogCode;
      TextInputLayout tvDialogCode = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogCode == null) {
        break missingId;
      }

      id = R.id.tvDialogCodeTime;
      IranSansRegularTextView tvDialogCodeTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogCodeTime == null) {
        break missingId;
      }

      id = R.id.tvDialogPass;
      TextInputLayout tvDialogPass = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogPass == null) {
        break missingId;
      }

      id = R.id.txtDialogAuthEntry;
      IranSansRegularTextView txtDialogAuthEntry = ViewBindings.findChildViewById(rootView, id);
      if (txtDialogAuthEntry == null) {
        break missingId;
      }

      id = R.id.txtDialogPass;
      IranSansRegularTextView txtDialogPass = ViewBindings.findChildViewById(rootView, id);
      if (txtDialogPass == null) {
        break missingId;
      }

      id = R.id.txtDialogRegister;
      IranSansRegularTextView txtDialogRegister = ViewBindings.findChildViewById(rootView, id);
      if (txtDialogRegister == null) {
        break missingId;
      }

      // Reached only when all thirty-three lookups succeed. The arguments must follow the
      // constructor's parameter order, which is not the lookup order above.
      return new ActivityLoginBinding((LinearLayout) rootView, NLoading, NStateView, btnNegative,
          btnOtpCall, btnPositive, edtDialogAuthEmail, edtDialogAuthMobile,
          edtDialogAuthReferrCode, edtDialogCode, edtDialogPass, edtDialogRegisterName,
          edtDialogRegisterPass, edtDialogRegisterPassRepeat, imgLogo, llDialogAuthEntry,
          llDialogAuthOtp, llDialogBtns, llDialogCode, llDialogCodeTime, llDialogLoginPass,
          llDialogRegister, llFormLogin, tiDialogRegisterPass, tiDialogRegisterPassRepeat,
          tilDialogAuthEmail, tilDialogAuthMobile, tilDialogAuthReferrMobile, tvDialogCode,
          tvDialogCodeTime, tvDialogPass, txtDialogAuthEntry, txtDialogPass, txtDialogRegister);
    }
    // Turns the id saved at the failed lookup into its full resource name; for example, a layout
    // without btnOtpCall yields a name ending in id/btnOtpCall.
    String missingId = rootView.getResources().getResourceName(id);
    // Raised as NullPointerException, so a caller catching that type also catches a layout that
    // lacks a required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
