/*
 * Binds the views of the dialog_share_ledger_user_balance layout in the same way: inflate creates
 * the layout and passes its root to bind, which looks up each required child by id and throws
 * naming the first one missing. Several fields are filled from ids whose names differ from the
 * field names: loadingView from NLoading, cardsRecyclerView from rvCards and cardsErrorText from
 * tvCardsError. Layout edits must keep those ids, or bind throws.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import ir.obvaria.maso.R;
import ir.obvaria.maso.ui.customview.LoadingView;
import ir.obvaria.maso.ui.customview.customtextview.IranSansLightTextView;

/**
 * The private constructor means instances come only from bind, so all nine public view fields are
 * non-null when a caller sees them.
 */
public final class DialogShareLedgerUserBalanceBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCopy;

  @NonNull
  public final Button btnShare;

  @NonNull
  public final Button btnSms;

  @NonNull
  public final RecyclerView cardsRecyclerView;

  @NonNull
  public final IranSansLightTextView cardsErrorText;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final LinearLayout llCards;

  @NonNull
  public final LinearLayout llDialogRoot;

  @NonNull
  public final TextView tvRemainingBalance;

  /**
   * Parameter order differs from the field declarations, with loadingView second, and the call at
   * the end of bind must follow this order; Button and LinearLayout arguments are easy to swap
   * unnoticed.
   */
  private DialogShareLedgerUserBalanceBinding(@NonNull LinearLayout rootView,
      @NonNull LoadingView loadingView, @NonNull Button btnCopy, @NonNull Button btnShare,
      @NonNull Button btnSms, @NonNull LinearLayout llCards,
      @NonNull LinearLayout llDialogRoot,
      @NonNull RecyclerView cardsRecyclerView,
      @NonNull IranSansLightTextView cardsErrorText,
      @NonNull TextView tvRemainingBalance) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.btnCopy = btnCopy;
    this.btnShare = btnShare;
    this.btnSms = btnSms;
    this.llCards = llCards;
    this.llDialogRoot = llDialogRoot;
    this.cardsRecyclerView = cardsRecyclerView;
    this.cardsErrorText = cardsErrorText;
    this.tvRemainingBalance = tvRemainingBalance;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShareLedgerUserBalanceBinding inflate(@NonNull
      LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShareLedgerUserBalanceBinding inflate(@NonNull
      LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root that bind casts;
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    View root = inflater.inflate(R.layout.dialog_share_ledger_user_balance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShareLedgerUserBalanceBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.NLoading;
      LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.btnCopy;
      Button btnCopy = ViewBindings.findChildViewById(rootView, id);
      if (btnCopy == null) {
        break missingId;
      }

      id = R.id.btnShare;
      Button btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.btnSms;
      Button btnSms = ViewBindings.findChildViewById(rootView, id);
      if (btnSms == null) {
        break missingId;
      }

      id = R.id.llCards;
      LinearLayout llCards = ViewBindings.findChildViewById(rootView, id);
      if (llCards == null) {
        break missingId;
      }

      // Taken from the root by cast because the child search cannot match the root itself; the
      // root must be a LinearLayout.
      LinearLayout llDialogRoot = (LinearLayout) rootView;

      id = R.id.rvCards;
      RecyclerView cardsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (cardsRecyclerView == null) {
        break missingId;
      }

      id = R.id.tvCardsError;
      IranSansLightTextView cardsErrorText = ViewBindings.findChildViewById(rootView, id);
      if (cardsErrorText == null) {
        break missingId;
      }

      id = R.id.tvRemainingBalance;
      TextView tvRemainingBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvRemainingBalance == null) {
        break missingId;
      }

      return new DialogShareLedgerUserBalanceBinding((LinearLayout) rootView, loadingView, btnCopy,
          btnShare, btnSms, llCards, llDialogRoot, cardsRecyclerView, cardsErrorText,
          tvRemainingBalance);
    }
    // id still holds the failed lookup's id, for example R.id.rvCards when the recycler view is
    // absent, and the message carries its resource name rather than the field name
    // cardsRecyclerView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
