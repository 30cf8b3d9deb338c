/*
 * Holds typed references to the views of the ledger user-add layout: the toolbar, three customer
 * action buttons, the dialog buttons, three text inputs and the sharing labels and containers. A
 * caller gets an instance through inflate, which inflates the layout and optionally attaches it to
 * a parent, or through bind on an existing root. bind looks up the 15 child views in a fixed order
 * and passes them to the private constructor. If any view is absent, bind builds no object and
 * throws a NullPointerException naming the first missing id.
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

import com.google.android.material.textfield.TextInputEditText;

import ir.obvaria.maso.R;
import ir.obvaria.maso.ui.customview.ButtonLoadingView;
import ir.obvaria.maso.ui.customview.NToolbar;
import ir.obvaria.maso.ui.customview.customtextview.IranSansRegularTextView;

public final class ActivityLedgerUserAddBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up under the id NToolbar rather than an id named toolbar, so the layout and bind must
   * agree on that id.
   */
  @NonNull
  public final NToolbar toolbar;

  @NonNull
  public final Button btnCustomerAddContact;

  @NonNull
  public final ButtonLoadingView btnCustomerDelete;

  @NonNull
  public final ButtonLoadingView btnCustomerTransfer;

  /**
   * Unlike btnNegative in the transaction-success binding, which is a plain Button, this one is a
   * ButtonLoadingView, so shared handling of btnNegative across these bindings cannot assume one
   * type.
   */
  @NonNull
  public final ButtonLoadingView btnNegative;

  @NonNull
  public final ButtonLoadingView btnPositive;

  @NonNull
  public final TextInputEditText edtUserDesc;

  @NonNull
  public final TextInputEditText edtUserMobile;

  @NonNull
  public final TextInputEditText edtUserName;

  @NonNull
  public final LinearLayout llCustomer;

  @NonNull
  public final LinearLayout llCustomerAction;

  @NonNull
  public final LinearLayout llDialogBtns;

  @NonNull
  public final LinearLayout llUserSharing;

  /**
   * A plain TextView, while tvUserSharingDesc is an IranSansRegularTextView; each layout entry
   * must be of the declared class or bind throws a ClassCastException.
   */
  @NonNull
  public final TextView tvUserSharing;

  @NonNull
  public final IranSansRegularTextView tvUserSharingDesc;

  /**
   * Called only from bind with 15 views that bind has already checked against null, plus the root
   * cast to LinearLayout.
   */
  private ActivityLedgerUserAddBinding(@NonNull LinearLayout rootView, @NonNull NToolbar toolbar,
      @NonNull Button btnCustomerAddContact,
      @NonNull ButtonLoadingView btnCustomerDelete, @NonNull ButtonLoadingView btnCustomerTransfer,
      @NonNull ButtonLoadingView btnNegative, @NonNull ButtonLoadingView btnPositive,
      @NonNull TextInputEditText edtUserDesc, @NonNull TextInputEditText edtUserMobile,
      @NonNull TextInputEditText edtUserName, @NonNull LinearLayout llCustomer,
      @NonNull LinearLayout llCustomerAction, @NonNull LinearLayout llDialogBtns,
      @NonNull LinearLayout llUserSharing,
      @NonNull TextView tvUserSharing, @NonNull IranSansRegularTextView tvUserSharingDesc) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.btnCustomerAddContact = btnCustomerAddContact;
    this.btnCustomerDelete = btnCustomerDelete;
    this.btnCustomerTransfer = btnCustomerTransfer;
    this.btnNegative = btnNegative;
    this.btnPositive = btnPositive;
    this.edtUserDesc = edtUserDesc;
    this.edtUserMobile = edtUserMobile;
    this.edtUserName = edtUserName;
    this.llCustomer = llCustomer;
    this.llCustomerAction = llCustomerAction;
    this.llDialogBtns = llDialogBtns;
    this.llUserSharing = llUserSharing;
    this.tvUserSharing = tvUserSharing;
    this.tvUserSharingDesc = tvUserSharingDesc;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLedgerUserAddBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the returned root has no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLedgerUserAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when a parent is given, so parent only shapes the
    // layout params and the attach is done by hand just below.
    View root = inflater.inflate(R.layout.activity_ledger_user_add, parent, false);
    // parent must be non-null on this path, or addView throws a NullPointerException before bind
    // runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing-view exception from bind comes after the root has been added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityLedgerUserAddBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported after the block.
    int id;
    // Every lookup first stores its id so that a break leaves id naming the view that failed. For
    // example, a layout lacking edtUserMobile exits with id equal to R.id.edtUserMobile, and the
    // views from edtUserName onward are never looked up.
    missingId: {
      id = R.id.NToolbar;
      NToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.btnCustomerAddContact;
      Button btnCustomerAddContact = ViewBindings.findChildViewById(rootView, id);
      if (btnCustomerAddContact == null) {
        break missingId;
      }

      id = R.id.btnCustomerDelete;
      ButtonLoadingView btnCustomerDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnCustomerDelete == null) {
        break missingId;
      }

      id = R.id.btnCustomerTransfer;
      ButtonLoadingView btnCustomerTransfer = ViewBindings.findChildViewById(rootView, id);
      if (btnCustomerTransfer == null) {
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

      id = R.id.edtUserDesc;
      TextInputEditText edtUserDesc = ViewBindings.findChildViewById(rootView, id);
      if (edtUserDesc == null) {
        break missingId;
      }

      id = R.id.edtUserMobile;
      TextInputEditText edtUserMobile = ViewBindings.findChildViewById(rootView, id);
      if (edtUserMobile == null) {
        break missingId;
      }

      id = R.id.edtUserName;
      TextInputEditText edtUserName = ViewBindings.findChildViewById(rootView, id);
      if (edtUserName == null) {
        break missingId;
      }

      id = R.id.llCustomer;
      LinearLayout llCustomer = ViewBindings.findChildViewById(rootView, id);
      if (llCustomer == null) {
        break missingId;
      }

      id = R.id.llCustomerAction;
      LinearLayout llCustomerAction = ViewBindings.findChildViewById(rootView, id);
      if (llCustomerAction == null) {
        break missingId;
      }

      id = R.id.llDialogBtns;
      LinearLayout llDialogBtns = ViewBindings.findChildViewById(rootView, id);
      if (llDialogBtns == null) {
        break missingId;
      }

      id = R.id.llUserSharing;
      LinearLayout llUserSharing = ViewBindings.findChildViewById(rootView, id);
      if (llUserSharing == null) {
        break missingId;
      }

      id = R.id.tvUserSharing;
      TextView tvUserSharing = ViewBindings.findChildViewById(rootView, id);
      if (tvUserSharing == null) {
        break missingId;
      }

      id = R.id.tvUserSharingDesc;
      IranSansRegularTextView tvUserSharingDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvUserSharingDesc == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, and the views are passed in the constructor's parameter
      // order; three TextInputEditText arguments sit next to each other, so swapping them would
      // compile without complaint.
      return new ActivityLedgerUserAddBinding((LinearLayout) rootView, toolbar, btnCustomerAddContact,
          btnCustomerDelete, btnCustomerTransfer, btnNegative, btnPositive, edtUserDesc,
          edtUserMobile, edtUserName, llCustomer, llCustomerAction, llDialogBtns, llUserSharing,
          tvUserSharing, tvUserSharingDesc);
    }
    // Resolves the failing id to its resource name for the exception message; this line runs only
    // after a break from the block above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
