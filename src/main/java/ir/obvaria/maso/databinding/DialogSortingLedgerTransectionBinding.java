/*
 * Holds typed, final references to the views of the dialog_sorting_ledger_transection layout, so
 * callers reach them without repeated lookups. The inflate methods build the view tree from that
 * layout and pass its root to bind. bind finds each child by id, checks that it exists and hands
 * all of them to the private constructor. If any expected id is absent, bind fails at once with an
 * exception naming that id, so a half-filled instance is never returned.
 */
package ir.obvaria.maso.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import ir.obvaria.maso.R;
import ir.obvaria.maso.ui.customview.customtextview.IranSansRegularTextView;

public final class DialogSortingLedgerTransectionBinding {
  /**
   * Top view of the layout, returned by getRoot; bind casts rather than checks, so the root must
   * be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnNegative;

  @NonNull
  public final Button btnPositive;

  @NonNull
  public final LinearLayout llBtns;

  /**
   * Refers to the same object as rootView, because bind takes it from the cast root instead of
   * from a child lookup.
   */
  @NonNull
  public final LinearLayout llDialogRoot;

  @NonNull
  public final LinearLayout llFilterDateRange;

  @NonNull
  public final ListView lstDialogItems;

  @NonNull
  public final TextView tvFilterByAll;

  @NonNull
  public final TextView tvFilterByPayment;

  @NonNull
  public final TextView tvFilterByReceive;

  @NonNull
  public final TextView tvFilterDateAll;

  /**
   * Typed as the custom text view, so the view under this id must be of that class or the
   * assignment in bind throws ClassCastException; tvFilterDateStart follows the same rule.
   */
  @NonNull
  public final IranSansRegularTextView tvFilterDateEnd;

  @NonNull
  public final TextView tvFilterDateLastMonth;

  @NonNull
  public final TextView tvFilterDateSpecific;

  @NonNull
  public final IranSansRegularTextView tvFilterDateStart;

  @NonNull
  public final TextView tvFilterDateThisMonth;

  @NonNull
  public final TextView txtDialogTitle;

  private DialogSortingLedgerTransectionBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnNegative, @NonNull Button btnPositive, @NonNull LinearLayout llBtns,
      @NonNull LinearLayout llDialogRoot, @NonNull LinearLayout llFilterDateRange,
      @NonNull ListView lstDialogItems, @NonNull TextView tvFilterByAll,
      @NonNull TextView tvFilterByPayment, @NonNull TextView tvFilterByReceive,
      @NonNull TextView tvFilterDateAll, @NonNull IranSansRegularTextView tvFilterDateEnd,
      @NonNull TextView tvFilterDateLastMonth, @NonNull TextView tvFilterDateSpecific,
      @NonNull IranSansRegularTextView tvFilterDateStart, @NonNull TextView tvFilterDateThisMonth,
      @NonNull TextView txtDialogTitle) {
    this.rootView = rootView;
    this.btnNegative = btnNegative;
    this.btnPositive = btnPositive;
    this.llBtns = llBtns;
    this.llDialogRoot = llDialogRoot;
    this.llFilterDateRange = llFilterDateRange;
    this.lstDialogItems = lstDialogItems;
    this.tvFilterByAll = tvFilterByAll;
    this.tvFilterByPayment = tvFilterByPayment;
    this.tvFilterByReceive = tvFilterByReceive;
    this.tvFilterDateAll = tvFilterDateAll;
    this.tvFilterDateEnd = tvFilterDateEnd;
    this.tvFilterDateLastMonth = tvFilterDateLastMonth;
    this.tvFilterDateSpecific = tvFilterDateSpecific;
    this.tvFilterDateStart = tvFilterDateStart;
    this.tvFilterDateThisMonth = tvFilterDateThisMonth;
    this.txtDialogTitle = txtDialogTitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent and no attaching, so the returned root is detached and the caller must place it
   * somewhere itself.
   */
  @NonNull
  public static DialogSortingLedgerTransectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, because addView is called on it
   * directly.
   */
  @NonNull
  public static DialogSortingLedgerTransectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false on purpose: with true, LayoutInflater would return the
    // parent instead of the inflated root, and bind needs the root. Attaching, when asked, is done
    // by addView below.
    View root = inflater.inflate(R.layout.dialog_sorting_ledger_transection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on a tree inflated elsewhere as well as on one from inflate, as long as its root is a
   * LinearLayout and every id below is present.
   */
  @NonNull
  public static DialogSortingLedgerTransectionBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before looking it up, so a break out of this block leaves id naming
    // the first absent view; lookups run in field order and later ones are skipped.
    missingId: {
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

      id = R.id.llBtns;
      LinearLayout llBtns = ViewBindings.findChildViewById(rootView, id);
      if (llBtns == null) {
        break missingId;
      }

      // Taken from the root itself with no null check; a root that is not a LinearLayout throws
      // ClassCastException at this cast.
      LinearLayout llDialogRoot = (LinearLayout) rootView;

      id = R.id.llFilterDateRange;
      LinearLayout llFilterDateRange = ViewBindings.findChildViewById(rootView, id);
      if (llFilterDateRange == null) {
        break missingId;
      }

      id = R.id.lstDialogItems;
      ListView lstDialogItems = ViewBindings.findChildViewById(rootView, id);
      if (lstDialogItems == null) {
        break missingId;
      }

      id = R.id.tvFilterByAll;
      TextView tvFilterByAll = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterByAll == null) {
        break missingId;
      }

      id = R.id.tvFilterByPayment;
      TextView tvFilterByPayment = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterByPayment == null) {
        break missingId;
      }

      id = R.id.tvFilterByReceive;
      TextView tvFilterByReceive = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterByReceive == null) {
        break missingId;
      }

      id = R.id.tvFilterDateAll;
      TextView tvFilterDateAll = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterDateAll == null) {
        break missingId;
      }

      id = R.id.tvFilterDateEnd;
      IranSansRegularTextView tvFilterDateEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterDateEnd == null) {
        break missingId;
      }

      id = R.id.tvFilterDateLastMonth;
      TextView tvFilterDateLastMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterDateLastMonth == null) {
        break missingId;
      }

      id = R.id.tvFilterDateSpecific;
      TextView tvFilterDateSpecific = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterDateSpecific == null) {
        break missingId;
      }

      id = R.id.tvFilterDateStart;
      IranSansRegularTextView tvFilterDateStart = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterDateStart == null) {
        break missingId;
      }

      id = R.id.tvFilterDateThisMonth;
      TextView tvFilterDateThisMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterDateThisMonth == null) {
        break missingId;
      }

      id = R.id.txtDialogTitle;
      TextView txtDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtDialogTitle == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded; the root is cast again for the rootView field,
      // giving it and llDialogRoot the same value.
      return new DialogSortingLedgerTransectionBinding((LinearLayout) rootView, btnNegative,
          btnPositive, llBtns, llDialogRoot, llFilterDateRange, lstDialogItems, tvFilterByAll,
          tvFilterByPayment, tvFilterByReceive, tvFilterDateAll, tvFilterDateEnd,
          tvFilterDateLastMonth, tvFilterDateSpecific, tvFilterDateStart, tvFilterDateThisMonth,
          txtDialogTitle);
    }
    // Converts the numeric id to its full resource name for the message; for example, if both
    // buttons are found but llBtns is not, id still holds R.id.llBtns and the message ends with
    // ":id/llBtns".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
