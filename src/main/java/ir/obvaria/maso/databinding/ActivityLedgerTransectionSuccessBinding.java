/*
 * Gives typed access to the views of the transaction-success layout: two action buttons, an SMS
 * send button, three SMS text views and the containers around them. Both inflate overloads end in
 * bind, which looks up the ten child views in a fixed order. bind builds an instance only when all
 * ten are present and the root is a LinearLayout. The first absent id stops the search and is
 * named in a NullPointerException.
 */
package ir.obvaria.maso.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import ir.obvaria.maso.R;
import ir.obvaria.maso.ui.customview.ButtonLoadingView;
import ir.obvaria.maso.ui.customview.customtextview.IranSansRegularTextView;

public final class ActivityLedgerTransectionSuccessBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is a plain Button, while btnPositive and btnSendSms are ButtonLoadingView, so the layout
   * entry for this id must match that split or bind throws a ClassCastException.
   */
  @NonNull
  public final Button btnNegative;

  @NonNull
  public final ButtonLoadingView btnPositive;

  @NonNull
  public final ButtonLoadingView btnSendSms;

  @NonNull
  public final LinearLayout llTransaction;

  @NonNull
  public final LinearLayout llTransactionBtns;

  @NonNull
  public final LinearLayout llTransactionSms;

  @NonNull
  public final LinearLayout llTransactionSmsDetail;

  @NonNull
  public final IranSansRegularTextView tvTransactionSms;

  @NonNull
  public final IranSansRegularTextView tvTransactionSmsError;

  @NonNull
  public final IranSansRegularTextView tvTransactionSmsSample;

  /**
   * Reached only from bind, after every argument has been checked against null.
   */
  private ActivityLedgerTransectionSuccessBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnNegative, @NonNull ButtonLoadingView btnPositive,
      @NonNull ButtonLoadingView btnSendSms, @NonNull LinearLayout llTransaction,
      @NonNull LinearLayout llTransactionBtns, @NonNull LinearLayout llTransactionSms,
      @NonNull LinearLayout llTransactionSmsDetail, @NonNull IranSansRegularTextView tvTransactionSms,
      @NonNull IranSansRegularTextView tvTransactionSmsError,
      @NonNull IranSansRegularTextView tvTransactionSmsSample) {
    this.rootView = rootView;
    this.btnNegative = btnNegative;
    this.btnPositive = btnPositive;
    this.btnSendSms = btnSendSms;
    this.llTransaction = llTransaction;
    this.llTransactionBtns = llTransactionBtns;
    this.llTransactionSms = llTransactionSms;
    this.llTransactionSmsDetail = llTransactionSmsDetail;
    this.tvTransactionSms = tvTransactionSms;
    this.tvTransactionSmsError = tvTransactionSmsError;
    this.tvTransactionSmsSample = tvTransactionSmsSample;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLedgerTransectionSuccessBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no container layout params and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLedgerTransectionSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here; the attaching happens below, and it needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_ledger_transection_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so a missing view is reported while the root is already inside
    // parent.
    return bind(root);
  }

  @NonNull
  public static ActivityLedgerTransectionSuccessBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported after the block.
    int id;
    // Because id is updated before each lookup, a break leaves it pointing at the view that was
    // not found. For example, a layout without btnSendSms exits with id equal to R.id.btnSendSms,
    // after btnNegative and btnPositive were found.
    missingId: {
      id = R.id.btnNegative;
      Button btnNegative = ViewBindings.findChildViewById(rootView, id);
      if (btnNegative == null) {
        break missingId;
      }

      id = R.id.btnPositive;
      ButtonLoadingView btnPositive = ViewBindings.findChildViewById(rootView, id);
      if (btnPositive == null) {
        break missingId;
      }

      id = R.id.btnSendSms;
      ButtonLoadingView btnSendSms = ViewBindings.findChildViewById(rootView, id);
      if (btnSendSms == null) {
        break missingId;
      }

      id = R.id.llTransaction;
      LinearLayout llTransaction = ViewBindings.findChildViewById(rootView, id);
      if (llTransaction == null) {
        break missingId;
      }

      id = R.id.llTransactionBtns;
      LinearLayout llTransactionBtns = ViewBindings.findChildViewById(rootView, id);
      if (llTransactionBtns == null) {
        break missingId;
      }

      id = R.id.llTransactionSms;
      LinearLayout llTransactionSms = ViewBindings.findChildViewById(rootView, id);
      if (llTransactionSms == null) {
        break missingId;
      }

      id = R.id.llTransactionSmsDetail;
      LinearLayout llTransactionSmsDetail = ViewBindings.findChildViewById(rootView, id);
      if (llTransactionSmsDetail == null) {
        break missingId;
      }

      id = R.id.tvTransactionSms;
      IranSansRegularTextView tvTransactionSms = ViewBindings.findChildViewById(rootView, id);
      if (tvTransactionSms == null) {
        break missingId;
      }

      id = R.id.tvTransactionSmsError;
      IranSansRegularTextView tvTransactionSmsError = ViewBindings.findChildViewById(rootView, id);
      if (tvTransactionSmsError == null) {
        break missingId;
      }

      id = R.id.tvTransactionSmsSample;
      IranSansRegularTextView tvTransactionSmsSample = ViewBindings.findChildViewById(rootView, id);
      if (tvTransactionSmsSample == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here, so binding a root of any other type fails with a
      // ClassCastException even if all ten children are found.
      return new ActivityLedgerTransectionSuccessBinding((LinearLayout) rootView, btnNegative,
          btnPositive, btnSendSms, llTransaction, llTransactionBtns, llTransactionSms,
          llTransactionSmsDetail, tvTransactionSms, tvTransactionSmsError, tvTransactionSmsSample);
    }
    // Converts the remembered id into its resource name so the exception message names the missing
    // view instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
