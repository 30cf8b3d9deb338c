/*
 * Binds the views of the dialog_sorting_ledger_user layout into public final fields: two buttons
 * and their container, two horizontal scroll views, four filter and four sorting text views, and
 * the title. inflate creates the tree from that layout and passes its root to bind. bind resolves
 * each id, stops at the first one not found, and only then calls the private constructor. Callers
 * therefore get either an instance whose fields are all non-null or an exception naming the absent
 * id.
 */
package ir.obvaria.maso.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import ir.obvaria.maso.R;
import ir.obvaria.maso.ui.customview.customtextview.IranSansRegularTextView;

public final class DialogSortingLedgerUserBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnNegative;

  @NonNull
  public final Button btnPositive;

  @NonNull
  public final HorizontalScrollView hsFilter;

  @NonNull
  public final HorizontalScrollView hsSorting;

  @NonNull
  public final LinearLayout llBtns;

  @NonNull
  public final LinearLayout llDialogRoot;

  /**
   * The eight numbered text views share one custom type, so each id below must resolve to that
   * class or its assignment in bind throws ClassCastException.
   */
  @NonNull
  public final IranSansRegularTextView tvFilterBy1;

  @NonNull
  public final IranSansRegularTextView tvFilterBy2;

  @NonNull
  public final IranSansRegularTextView tvFilterBy3;

  @NonNull
  public final IranSansRegularTextView tvFilterBy4;

  @NonNull
  public final IranSansRegularTextView tvSortingBy1;

  @NonNull
  public final IranSansRegularTextView tvSortingBy2;

  @NonNull
  public final IranSansRegularTextView tvSortingBy3;

  @NonNull
  public final IranSansRegularTextView tvSortingBy4;

  @NonNull
  public final TextView txtDialogTitle;

  private DialogSortingLedgerUserBinding(@NonNull LinearLayout rootView, @NonNull Button btnNegative,
      @NonNull Button btnPositive, @NonNull HorizontalScrollView hsFilter,
      @NonNull HorizontalScrollView hsSorting, @NonNull LinearLayout llBtns,
      @NonNull LinearLayout llDialogRoot, @NonNull IranSansRegularTextView tvFilterBy1,
      @NonNull IranSansRegularTextView tvFilterBy2, @NonNull IranSansRegularTextView tvFilterBy3,
      @NonNull IranSansRegularTextView tvFilterBy4, @NonNull IranSansRegularTextView tvSortingBy1,
      @NonNull IranSansRegularTextView tvSortingBy2, @NonNull IranSansRegularTextView tvSortingBy3,
      @NonNull IranSansRegularTextView tvSortingBy4, @NonNull TextView txtDialogTitle) {
    this.rootView = rootView;
    this.btnNegative = btnNegative;
    this.btnPositive = btnPositive;
    this.hsFilter = hsFilter;
    this.hsSorting = hsSorting;
    this.llBtns = llBtns;
    this.llDialogRoot = llDialogRoot;
    this.tvFilterBy1 = tvFilterBy1;
    this.tvFilterBy2 = tvFilterBy2;
    this.tvFilterBy3 = tvFilterBy3;
    this.tvFilterBy4 = tvFilterBy4;
    this.tvSortingBy1 = tvSortingBy1;
    this.tvSortingBy2 = tvSortingBy2;
    this.tvSortingBy3 = tvSortingBy3;
    this.tvSortingBy4 = tvSortingBy4;
    this.txtDialogTitle = txtDialogTitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Single-argument form: inflates with no parent and leaves the root unattached for the caller to
   * place.
   */
  @NonNull
  public static DialogSortingLedgerUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSortingLedgerUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching, so the returned view is the layout root and not the
    // parent; attaching, if requested, happens on the next lines.
    View root = inflater.inflate(R.layout.dialog_sorting_ledger_user, parent, false);
    // Needs a non-null parent whenever attachToParent is true, since addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also usable on a tree inflated elsewhere, provided its root is a LinearLayout and holds every
   * id below.
   */
  @NonNull
  public static DialogSortingLedgerUserBinding bind(@NonNull View rootView) {
    int id;
    // id is written before each lookup, so after a break it identifies the first view that was not
    // found; the order here decides which id is reported when several are absent.
    missingId: {
      id = R.id.btnNegative;
      // findChildViewById looks among rootView's children, not at rootView itself; its generic
      // result is cast to the declared type at this assignment, so a view of the wrong class
      // throws ClassCastException instead of giving null.
      Button btnNegative = ViewBindings.findChildViewById(rootView, id);
      if (btnNegative == null) {
        break missingId;
      }

      id = R.id.btnPositive;
      Button btnPositive = ViewBindings.findChildViewById(rootView, id);
      if (btnPositive == null) {
        break missingId;
      }

      id = R.id.hsFilter;
      HorizontalScrollView hsFilter = ViewBindings.findChildViewById(rootView, id);
      if (hsFilter == null) {
        break missingId;
      }

      id = R.id.hsSorting;
      HorizontalScrollView hsSorting = ViewBindings.findChildViewById(rootView, id);
      if (hsSorting == null) {
        break missingId;
      }

      id = R.id.llBtns;
      LinearLayout llBtns = ViewBindings.findChildViewById(rootView, id);
      if (llBtns == null) {
        break missingId;
      }

      // The root doubles as llDialogRoot, so it is never looked up or null-checked; only the cast
      // can fail.
      LinearLayout llDialogRoot = (LinearLayout) rootView;

      id = R.id.tvFilterBy1;
      IranSansRegularTextView tvFilterBy1 = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterBy1 == null) {
        break missingId;
      }

      id = R.id.tvFilterBy2;
      IranSansRegularTextView tvFilterBy2 = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterBy2 == null) {
        break missingId;
      }

      id = R.id.tvFilterBy3;
      IranSansRegularTextView tvFilterBy3 = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterBy3 == null) {
        break missingId;
      }

      id = R.id.tvFilterBy4;
      IranSansRegularTextView tvFilterBy4 = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterBy4 == null) {
        break missingId;
      }

      id = R.id.tvSortingBy1;
      IranSansRegularTextView tvSortingBy1 = ViewBindings.findChildViewById(rootView, id);
      if (tvSortingBy1 == null) {
        break missingId;
      }

      id = R.id.tvSortingBy2;
      IranSansRegularTextView tvSortingBy2 = ViewBindings.findChildViewById(rootView, id);
      if (tvSortingBy2 == null) {
        break missingId;
      }

      id = R.id.tvSortingBy3;
      IranSansRegularTextView tvSortingBy3 = ViewBindings.findChildViewById(rootView, id);
      if (tvSortingBy3 == null) {
        break missingId;
      }

      id = R.id.tvSortingBy4;
      IranSansRegularTextView tvSortingBy4 = ViewBindings.findChildViewById(rootView, id);
      if (tvSortingBy4 == null) {
        break missingId;
      }

      id = R.id.txtDialogTitle;
      TextView txtDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtDialogTitle == null) {
        break missingId;
      }

      // Runs only when none of the lookups broke out, so every argument here is non-null.
      return new DialogSortingLedgerUserBinding((LinearLayout) rootView, btnNegative, btnPositive,
          hsFilter, hsSorting, llBtns, llDialogRoot, tvFilterBy1, tvFilterBy2, tvFilterBy3,
          tvFilterBy4, tvSortingBy1, tvSortingBy2, tvSortingBy3, tvSortingBy4, txtDialogTitle);
    }
    // Example: if hsFilter is absent but both buttons are found, id holds R.id.hsFilter, and the
    // message reads "Missing required view with ID: " followed by the name ending in
    // ":id/hsFilter" that getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
