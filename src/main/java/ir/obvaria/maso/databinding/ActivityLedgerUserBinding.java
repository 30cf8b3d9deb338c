/*
 * Holds typed references to the views of the activity_ledger_user layout. A caller gets an
 * instance in one of two ways: an inflate method inflates that layout and passes the root to bind,
 * or the caller calls bind on a root it inflated itself. bind looks up 43 required child views by
 * resource ID and stops at the first one it cannot find, throwing a NullPointerException that
 * names that ID. Otherwise it hands every view to the private constructor. As a result, every
 * public field of an instance is non-null, and the root is always a LinearLayout.
 */
package ir.obvaria.maso.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import ir.obvaria.maso.R;
import ir.obvaria.maso.ui.customview.CViewPriceUnit;
import ir.obvaria.maso.ui.customview.LoadingView;
import ir.obvaria.maso.ui.customview.NToolbar;
import ir.obvaria.maso.ui.customview.StateView;
import ir.obvaria.maso.ui.customview.customtextview.IranSansRegularTextView;

/**
 * Instances never change: every field is final and is set once by the private constructor, which
 * only bind calls.
 */
public final class ActivityLedgerUserBinding {
  /**
   * Layout root, exposed through getRoot rather than as a public field; bind casts the view it was
   * given to LinearLayout before storing it here.
   */
  private final LinearLayout rootView;

  /**
   * Bound to R.id.NLoading, and the next two fields are bound to NStateView and NToolbar; field
   * names differ from the IDs, so trace a view back to the layout by its ID.
   */
  public final LoadingView loadingView;

  public final StateView stateView;

  public final NToolbar toolbar;

  /**
   * Bound to R.id.btnIsMasoUser; paymentButton and receiveButton below come from
   * btnTransectionPayment and btnTransectionReceive.
   */
  public final MaterialButton isMasoUserButton;

  public final MaterialButton paymentButton;

  public final MaterialButton receiveButton;

  /**
   * Bound to R.id.cvCall; reminderCard and shareBalanceCard come from cvReminder and
   * cvShareBalance.
   */
  public final MaterialCardView callCard;

  public final MaterialCardView reminderCard;

  public final MaterialCardView shareBalanceCard;

  public final ImageView imgCall;

  public final ImageView imgShareBalance;

  /**
   * Bound to R.id.ledgerInfoloading, whose casing differs from this field name.
   */
  public final SpinKitView ledgerInfoLoading;

  public final LinearLayout llCall;

  public final LinearLayout llIsMasoUser;

  public final LinearLayout llLeaderHeader;

  public final LinearLayout llLedgerRemine;

  public final LinearLayout llLedgerRemineType1;

  public final LinearLayout llLedgerRemineType1Price;

  public final LinearLayout llLedgerRemineType2;

  public final LinearLayout llReminder;

  public final LinearLayout llShareBalance;

  /**
   * Bound to R.id.llTools. The declared type must match the view in the layout, otherwise the
   * assignment in bind fails at runtime with a ClassCastException.
   */
  public final ConstraintLayout toolsLayout;

  /**
   * Bound to R.id.llTransection; despite the ll prefix this view is a RelativeLayout.
   */
  public final RelativeLayout llTransection;

  public final LinearLayout llTransectionBtns;

  /**
   * Bound to R.id.main_appbar, and collapsingToolbar below to R.id.main_collapsing.
   */
  public final AppBarLayout appBar;

  public final CollapsingToolbarLayout collapsingToolbar;

  /**
   * Bound to R.id.mcvLedgerUserDesc.
   */
  public final MaterialCardView userDescCard;

  /**
   * Bound to R.id.rcvTransection; bind keeps it in a local named after the ID and passes it as
   * this argument.
   */
  public final RecyclerView transectionRecycler;

  /**
   * The twelve text fields below come from tv* IDs, for example remainType1Text from
   * tvLedgerRemainType1 and userDescText from tvLedgerUserDesc.
   */
  public final IranSansRegularTextView callText;

  public final IranSansRegularTextView isMasoUserText;

  public final IranSansRegularTextView remainType1Text;

  public final IranSansRegularTextView remainType2Text;

  public final IranSansRegularTextView remineType1PriceDescText;

  public final IranSansRegularTextView remineType1StatusText;

  public final IranSansRegularTextView remineType2PayDescText;

  public final IranSansRegularTextView remineType2ReceiveDescText;

  public final IranSansRegularTextView userDescText;

  public final IranSansRegularTextView reminderText;

  public final IranSansRegularTextView shareBalanceText;

  public final IranSansRegularTextView userArchiveMsgText;

  /**
   * The three price unit fields come from the vpuLedgerRemineType1, vpuLedgerRemineType2Pay and
   * vpuLedgerRemineType2Receive IDs.
   */
  public final CViewPriceUnit remineType1PriceUnit;

  public final CViewPriceUnit remineType2PayPriceUnit;

  public final CViewPriceUnit remineType2ReceivePriceUnit;

  /**
   * Private, so instances come only from bind, which has already rejected every null. The
   * parameter order must match the call in bind exactly. Because there are twelve
   * IranSansRegularTextView parameters and eleven LinearLayout ones, swapping two of the same type
   * still compiles but silently wires a field to the wrong view.
   */
  private ActivityLedgerUserBinding(
      LinearLayout rootView,
      LoadingView loadingView,
      StateView stateView,
      NToolbar toolbar,
      MaterialButton isMasoUserButton,
      MaterialButton paymentButton,
      MaterialButton receiveButton,
      MaterialCardView callCard,
      MaterialCardView reminderCard,
      MaterialCardView shareBalanceCard,
      ImageView imgCall,
      ImageView imgShareBalance,
      SpinKitView ledgerInfoLoading,
      LinearLayout llCall,
      LinearLayout llIsMasoUser,
      LinearLayout llLeaderHeader,
      LinearLayout llLedgerRemine,
      LinearLayout llLedgerRemineType1,
      LinearLayout llLedgerRemineType1Price,
      LinearLayout llLedgerRemineType2,
      LinearLayout llReminder,
      LinearLayout llShareBalance,
      ConstraintLayout toolsLayout,
      RelativeLayout llTransection,
      LinearLayout llTransectionBtns,
      AppBarLayout appBar,
      CollapsingToolbarLayout collapsingToolbar,
      MaterialCardView userDescCard,
      RecyclerView transectionRecycler,
      IranSansRegularTextView callText,
      IranSansRegularTextView isMasoUserText,
      IranSansRegularTextView remainType1Text,
      IranSansRegularTextView remainType2Text,
      IranSansRegularTextView remineType1PriceDescText,
      IranSansRegularTextView remineType1StatusText,
      IranSansRegularTextView remineType2PayDescText,
      IranSansRegularTextView remineType2ReceiveDescText,
      IranSansRegularTextView userDescText,
      IranSansRegularTextView reminderText,
      IranSansRegularTextView shareBalanceText,
      IranSansRegularTextView userArchiveMsgText,
      CViewPriceUnit remineType1PriceUnit,
      CViewPriceUnit remineType2PayPriceUnit,
      CViewPriceUnit remineType2ReceivePriceUnit) {
    // Only stores references; no view is read or changed here.
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.stateView = stateView;
    this.toolbar = toolbar;
    this.isMasoUserButton = isMasoUserButton;
    this.paymentButton = paymentButton;
    this.receiveButton = receiveButton;
    this.callCard = callCard;
    this.reminderCard = reminderCard;
    this.shareBalanceCard = shareBalanceCard;
    this.imgCall = imgCall;
    this.imgShareBalance = imgShareBalance;
    this.ledgerInfoLoading = ledgerInfoLoading;
    this.llCall = llCall;
    this.llIsMasoUser = llIsMasoUser;
    this.llLeaderHeader = llLeaderHeader;
    this.llLedgerRemine = llLedgerRemine;
    this.llLedgerRemineType1 = llLedgerRemineType1;
    this.llLedgerRemineType1Price = llLedgerRemineType1Price;
    this.llLedgerRemineType2 = llLedgerRemineType2;
    this.llReminder = llReminder;
    this.llShareBalance = llShareBalance;
    this.toolsLayout = toolsLayout;
    this.llTransection = llTransection;
    this.llTransectionBtns = llTransectionBtns;
    this.appBar = appBar;
    this.collapsingToolbar = collapsingToolbar;
    this.userDescCard = userDescCard;
    this.transectionRecycler = transectionRecycler;
    this.callText = callText;
    this.isMasoUserText = isMasoUserText;
    this.remainType1Text = remainType1Text;
    this.remainType2Text = remainType2Text;
    this.remineType1PriceDescText = remineType1PriceDescText;
    this.remineType1StatusText = remineType1StatusText;
    this.remineType2PayDescText = remineType2PayDescText;
    this.remineType2ReceiveDescText = remineType2ReceiveDescText;
    this.userDescText = userDescText;
    this.reminderText = reminderText;
    this.shareBalanceText = shareBalanceText;
    this.userArchiveMsgText = userArchiveMsgText;
    this.remineType1PriceUnit = remineType1PriceUnit;
    this.remineType2PayPriceUnit = remineType2PayPriceUnit;
    this.remineType2ReceivePriceUnit = remineType2ReceivePriceUnit;
  }

  /**
   * Returns the same object bind received, already typed as LinearLayout.
   */
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout parameters from the XML have nothing to resolve
   * against, and the returned root stays detached for the caller to place.
   */
  public static ActivityLedgerUserBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityLedgerUserBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false here because LayoutInflater.inflate returns the parent instead
    // of the inflated root when it attaches. Passing false keeps root pointing at the layout's own
    // LinearLayout, which bind casts. A non-null parent still supplies the root's layout
    // parameters.
    View root = inflater.inflate(R.layout.activity_ledger_user, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly; when it is false, parent may be null.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if a required ID is missing the exception is thrown while
    // the inflated view is already inside parent.
    return bind(root);
  }

  /**
   * Accepts any view, but it must be a LinearLayout with every required ID somewhere below it, or
   * this method throws. ViewBindings.findChildViewById searches the descendants of rootView, not
   * rootView itself.
   */
  public static ActivityLedgerUserBinding bind(View rootView) {
    // Holds the ID of the lookup in progress. It is assigned before each lookup so that, after a
    // break, it still names the view that was not found.
    int id;
    // Labelled block: any break jumps past the return to the error path below, so only a complete
    // set of 43 views reaches the constructor.
    missingId: {
      id = R.id.NLoading;
      // The first lookup that returns null decides the message. For example, if both btnIsMasoUser
      // and tvCall were absent, the exception names btnIsMasoUser because it is checked earlier.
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

      id = R.id.btnIsMasoUser;
      MaterialButton isMasoUserButton = ViewBindings.findChildViewById(rootView, id);
      if (isMasoUserButton == null) {
        break missingId;
      }

      id = R.id.btnTransectionPayment;
      MaterialButton paymentButton = ViewBindings.findChildViewById(rootView, id);
      if (paymentButton == null) {
        break missingId;
      }

      id = R.id.btnTransectionReceive;
      MaterialButton receiveButton = ViewBindings.findChildViewById(rootView, id);
      if (receiveButton == null) {
        break missingId;
      }

      id = R.id.cvCall;
      MaterialCardView callCard = ViewBindings.findChildViewById(rootView, id);
      if (callCard == null) {
        break missingId;
      }

      id = R.id.cvReminder;
      MaterialCardView reminderCard = ViewBindings.findChildViewById(rootView, id);
      if (reminderCard == null) {
        break missingId;
      }

      id = R.id.cvShareBalance;
      MaterialCardView shareBalanceCard = ViewBindings.findChildViewById(rootView, id);
      if (shareBalanceCard == null) {
        break missingId;
      }

      id = R.id.imgCall;
      ImageView imgCall = ViewBindings.findChildViewById(rootView, id);
      if (imgCall == null) {
        break missingId;
      }

      id = R.id.imgShareBalance;
      ImageView imgShareBalance = ViewBindings.findChildViewById(rootView, id);
      if (imgShareBalance == null) {
        break missingId;
      }

      id = R.id.ledgerInfoloading;
      SpinKitView ledgerInfoLoading = ViewBindings.findChildViewById(rootView, id);
      if (ledgerInfoLoading == null) {
        break missingId;
      }

      id = R.id.llCall;
      LinearLayout llCall = ViewBindings.findChildViewById(rootView, id);
      if (llCall == null) {
        break missingId;
      }

      id = R.id.llIsMasoUser;
      LinearLayout llIsMasoUser = ViewBindings.findChildViewById(rootView, id);
      if (llIsMasoUser == null) {
        break missingId;
      }

      id = R.id.llLeaderHeader;
      LinearLayout llLeaderHeader = ViewBindings.findChildViewById(rootView, id);
      if (llLeaderHeader == null) {
        break missingId;
      }

      id = R.id.llLedgerRemine;
      LinearLayout llLedgerRemine = ViewBindings.findChildViewById(rootView, id);
      if (llLedgerRemine == null) {
        break missingId;
      }

      id = R.id.llLedgerRemineType1;
      LinearLayout llLedgerRemineType1 = ViewBindings.findChildViewById(rootView, id);
      if (llLedgerRemineType1 == null) {
        break missingId;
      }

      id = R.id.llLedgerRemineType1Price;
      LinearLayout llLedgerRemineType1Price = ViewBindings.findChildViewById(rootView, id);
      if (llLedgerRemineType1Price == null) {
        break missingId;
      }

      id = R.id.llLedgerRemineType2;
      LinearLayout llLedgerRemineType2 = ViewBindings.findChildViewById(rootView, id);
      if (llLedgerRemineType2 == null) {
        break missingId;
      }

      id = R.id.llReminder;
      LinearLayout llReminder = ViewBindings.findChildViewById(rootView, id);
      if (llReminder == null) {
        break missingId;
      }

      id = R.id.llShareBalance;
      LinearLayout llShareBalance = ViewBindings.findChildViewById(rootView, id);
      if (llShareBalance == null) {
        break missingId;
      }

      // The ID is llTools while the local and field are toolsLayout; the lookup result is checked
      // as a ConstraintLayout.
      id = R.id.llTools;
      ConstraintLayout toolsLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolsLayout == null) {
        break missingId;
      }

      id = R.id.llTransection;
      RelativeLayout llTransection = ViewBindings.findChildViewById(rootView, id);
      if (llTransection == null) {
        break missingId;
      }

      id = R.id.llTransectionBtns;
      LinearLayout llTransectionBtns = ViewBindings.findChildViewById(rootView, id);
      if (llTransectionBtns == null) {
        break missingId;
      }

      id = R.id.main_appbar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.main_collapsing;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.mcvLedgerUserDesc;
      MaterialCardView userDescCard = ViewBindings.findChildViewById(rootView, id);
      if (userDescCard == null) {
        break missingId;
      }

      id = R.id.rcvTransection;
      RecyclerView rcvTransection = ViewBindings.findChildViewById(rootView, id);
      if (rcvTransection == null) {
        break missingId;
      }

      id = R.id.tvCall;
      IranSansRegularTextView callText = ViewBindings.findChildViewById(rootView, id);
      if (callText == null) {
        break missingId;
      }

      id = R.id.tvIsMasoUser;
      IranSansRegularTextView isMasoUserText = ViewBindings.findChildViewById(rootView, id);
      if (isMasoUserText == null) {
        break missingId;
      }

      id = R.id.tvLedgerRemainType1;
      IranSansRegularTextView remainType1Text = ViewBindings.findChildViewById(rootView, id);
      if (remainType1Text == null) {
        break missingId;
      }

      id = R.id.tvLedgerRemainType2;
      IranSansRegularTextView remainType2Text = ViewBindings.findChildViewById(rootView, id);
      if (remainType2Text == null) {
        break missingId;
      }

      id = R.id.tvLedgerRemineType1PriceDesc;
      IranSansRegularTextView remineType1PriceDescText = ViewBindings.findChildViewById(rootView, id);
      if (remineType1PriceDescText == null) {
        break missingId;
      }

      id = R.id.tvLedgerRemineType1Status;
      IranSansRegularTextView remineType1StatusText = ViewBindings.findChildViewById(rootView, id);
      if (remineType1StatusText == null) {
        break missingId;
      }

      id = R.id.tvLedgerRemineType2PayDesc;
      IranSansRegularTextView remineType2PayDescText = ViewBindings.findChildViewById(rootView, id);
      if (remineType2PayDescText == null) {
        break missingId;
      }

      id = R.id.tvLedgerRemineType2ReceiveDesc;
      IranSansRegularTextView remineType2ReceiveDescText = ViewBindings.findChildViewById(rootView, id);
      if (remineType2ReceiveDescText == null) {
        break missingId;
      }

      id = R.id.tvLedgerUserDesc;
      IranSansRegularTextView userDescText = ViewBindings.findChildViewById(rootView, id);
      if (userDescText == null) {
        break missingId;
      }

      id = R.id.tvReminder;
      IranSansRegularTextView reminderText = ViewBindings.findChildViewById(rootView, id);
      if (reminderText == null) {
        break missingId;
      }

      id = R.id.tvShareBalance;
      IranSansRegularTextView shareBalanceText = ViewBindings.findChildViewById(rootView, id);
      if (shareBalanceText == null) {
        break missingId;
      }

      id = R.id.tvUserArchiveMsg;
      IranSansRegularTextView userArchiveMsgText = ViewBindings.findChildViewById(rootView, id);
      if (userArchiveMsgText == null) {
        break missingId;
      }

      id = R.id.vpuLedgerRemineType1;
      CViewPriceUnit remineType1PriceUnit = ViewBindings.findChildViewById(rootView, id);
      if (remineType1PriceUnit == null) {
        break missingId;
      }

      id = R.id.vpuLedgerRemineType2Pay;
      CViewPriceUnit remineType2PayPriceUnit = ViewBindings.findChildViewById(rootView, id);
      if (remineType2PayPriceUnit == null) {
        break missingId;
      }

      id = R.id.vpuLedgerRemineType2Receive;
      CViewPriceUnit remineType2ReceivePriceUnit = ViewBindings.findChildViewById(rootView, id);
      if (remineType2ReceivePriceUnit == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout. It runs only after
      // all lookups succeed, so a root of the wrong type that is also missing a child reports the
      // missing ID instead.
      return new ActivityLedgerUserBinding((LinearLayout) rootView, loadingView, stateView, toolbar,
          isMasoUserButton, paymentButton, receiveButton, callCard, reminderCard, shareBalanceCard,
          imgCall, imgShareBalance, ledgerInfoLoading, llCall, llIsMasoUser, llLeaderHeader,
          llLedgerRemine, llLedgerRemineType1, llLedgerRemineType1Price, llLedgerRemineType2,
          llReminder, llShareBalance, toolsLayout, llTransection, llTransectionBtns, appBar,
          collapsingToolbar, userDescCard, rcvTransection, callText, isMasoUserText, remainType1Text,
          remainType2Text, remineType1PriceDescText, remineType1StatusText, remineType2PayDescText,
          remineType2ReceiveDescText, userDescText, reminderText, shareBalanceText,
          userArchiveMsgText, remineType1PriceUnit, remineType2PayPriceUnit, remineType2ReceivePriceUnit);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name, such as one ending in id/tvCall, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers of bind and inflate are not forced to handle it; it
    // surfaces as soon as the layout lacks a required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
