/*
 * Binds the dialog_ledger_user_list layout, resolving a loading view, two buttons, a search field
 * with its TextInputLayout, the button row and a ListView. inflate creates the tree and delegates
 * to bind, which checks each id in order, throws naming the first one absent, and otherwise builds
 * the immutable binding. The root LinearLayout is stored both privately and as llDialogRoot.
 */
package ir.obvaria.maso.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ir.obvaria.maso.R;
import ir.obvaria.maso.ui.customview.LoadingView;

public final class DialogLedgerUserListBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LoadingView NLoading;

  @NonNull
  public final Button btnNegative;

  @NonNull
  public final Button btnPositive;

  @NonNull
  public final TextInputEditText etSearchUser;

  @NonNull
  public final LinearLayout llDialogBtns;

  /**
   * Same object as the private root; bind assigns it by casting the root, not by searching for an
   * id.
   */
  @NonNull
  public final LinearLayout llDialogRoot;

  @NonNull
  public final ListView lstUsers;

  @NonNull
  public final TextInputLayout tlSearchUser;

  /**
   * Private, so the only way to get an instance is through bind, which validates every view first.
   */
  private DialogLedgerUserListBinding(@NonNull LinearLayout rootView,
      @NonNull LoadingView NLoading, @NonNull Button btnNegative, @NonNull Button btnPositive,
      @NonNull TextInputEditText etSearchUser, @NonNull LinearLayout llDialogBtns,
      @NonNull LinearLayout llDialogRoot, @NonNull ListView lstUsers,
      @NonNull TextInputLayout tlSearchUser) {
    this.rootView = rootView;
    this.NLoading = NLoading;
    this.btnNegative = btnNegative;
    this.btnPositive = btnPositive;
    this.etSearchUser = etSearchUser;
    this.llDialogBtns = llDialogBtns;
    this.llDialogRoot = llDialogRoot;
    this.lstUsers = lstUsers;
    this.tlSearchUser = tlSearchUser;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLedgerUserListBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach, leaving placement of the returned root to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLedgerUserListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so a non-null parent only supplies layout params
    // here.
    View root = inflater.inflate(R.layout.dialog_ledger_user_list, parent, false);
    // A true flag needs a non-null parent, because addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLedgerUserListBinding bind(@NonNull View rootView) {
    int id;
    // A null result from any lookup breaks out to the throw, with id holding the id that failed.
    missingId: {
      id = R.id.NLoading;
      LoadingView NLoading = ViewBindings.findChildViewById(rootView, id);
      if (NLoading == null) {
        break missingId;
      }

      id = R.id.btnNegative;
      Button btnNegative = ViewBindings.findChildViewById(rootView, id);
      if (btnNegative == null) {
        break missingId;
      }

      id = R.id.btnPositive;
      Button btnPositive = ViewBindings.findChildViewById(rootView, id);
      if (btnPositive == null) {
        break missingId;
      }

      id = R.id.etSearchUser;
      TextInputEditText etSearchUser = ViewBindings.findChildViewById(rootView, id);
      if (etSearchUser == null) {
        break missingId;
      }

      id = R.id.llDialogBtns;
      LinearLayout llDialogBtns = ViewBindings.findChildViewById(rootView, id);
      if (llDialogBtns == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout; it runs after five lookups
      // succeed, and lstUsers and tlSearchUser are checked after it.
      LinearLayout llDialogRoot = (LinearLayout) rootView;

      id = R.id.lstUsers;
      ListView lstUsers = ViewBindings.findChildViewById(rootView, id);
      if (lstUsers == null) {
        break missingId;
      }

      id = R.id.tlSearchUser;
      TextInputLayout tlSearchUser = ViewBindings.findChildViewById(rootView, id);
      if (tlSearchUser == null) {
        break missingId;
      }

      // Reached only when all seven lookups found their views.
      return new DialogLedgerUserListBinding((LinearLayout) rootView, NLoading, btnNegative,
          btnPositive, etSearchUser, llDialogBtns, llDialogRoot, lstUsers, tlSearchUser);
    }
    // Example: a layout without tlSearchUser passes the first six lookups and leaves id at
    // R.id.tlSearchUser, so the message ends with that view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
