/*
 * Binds the views of the dialog_product_filter layout: two buttons and their layout, two
 * horizontal scroll views, four filter labels, six sorting labels and a title. The one-argument
 * inflate delegates with no parent, and each inflate passes the new root to bind. bind looks up
 * sixteen children by id in a fixed order and throws a NullPointerException naming the first
 * absent one, so a returned binding has all seventeen fields set. llDialogRoot is not looked up;
 * it is the root itself, the same object getRoot returns.
 */
package ir.obvaria.maso.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import ir.obvaria.maso.R;
import ir.obvaria.maso.ui.customview.customtextview.IranSansRegularTextView;

public final class DialogProductFilterBinding {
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

  /**
   * The root view rather than a child, so it is the same object as rootView.
   */
  @NonNull
  public final LinearLayout llDialogRoot;

  /**
   * filterBy1 to filterBy4 hold tvFilterBy1 to tvFilterBy4 in matching order. They are separate
   * fields, so code that handles them as a group has to gather them itself.
   */
  @NonNull
  public final IranSansRegularTextView filterBy1;

  @NonNull
  public final IranSansRegularTextView filterBy2;

  @NonNull
  public final IranSansRegularTextView filterBy3;

  @NonNull
  public final IranSansRegularTextView filterBy4;

  /**
   * sortingBy1 to sortingBy6 hold tvSortingBy1 to tvSortingBy6 in matching order, each as its own
   * field.
   */
  @NonNull
  public final IranSansRegularTextView sortingBy1;

  @NonNull
  public final IranSansRegularTextView sortingBy2;

  @NonNull
  public final IranSansRegularTextView sortingBy3;

  @NonNull
  public final IranSansRegularTextView sortingBy4;

  @NonNull
  public final IranSansRegularTextView sortingBy5;

  @NonNull
  public final IranSansRegularTextView sortingBy6;

  /**
   * Holds the view whose id is txtDialogTitle.
   */
  @NonNull
  public final IranSansRegularTextView dialogTitle;

  private DialogProductFilterBinding(@NonNull LinearLayout rootView, @NonNull Button btnNegative,
      @NonNull Button btnPositive, @NonNull HorizontalScrollView hsFilter,
      @NonNull HorizontalScrollView hsSorting, @NonNull LinearLayout llBtns,
      @NonNull LinearLayout llDialogRoot, @NonNull IranSansRegularTextView filterBy1,
      @NonNull IranSansRegularTextView filterBy2, @NonNull IranSansRegularTextView filterBy3,
      @NonNull IranSansRegularTextView filterBy4, @NonNull IranSansRegularTextView sortingBy1,
      @NonNull IranSansRegularTextView sortingBy2, @NonNull IranSansRegularTextView sortingBy3,
      @NonNull IranSansRegularTextView sortingBy4, @NonNull IranSansRegularTextView sortingBy5,
      @NonNull IranSansRegularTextView sortingBy6, @NonNull IranSansRegularTextView dialogTitle) {
    this.rootView = rootView;
    this.btnNegative = btnNegative;
    this.btnPositive = btnPositive;
    this.hsFilter = hsFilter;
    this.hsSorting = hsSorting;
    this.llBtns = llBtns;
    this.llDialogRoot = llDialogRoot;
    this.filterBy1 = filterBy1;
    this.filterBy2 = filterBy2;
    this.filterBy3 = filterBy3;
    this.filterBy4 = filterBy4;
    this.sortingBy1 = sortingBy1;
    this.sortingBy2 = sortingBy2;
    this.sortingBy3 = sortingBy3;
    this.sortingBy4 = sortingBy4;
    this.sortingBy5 = sortingBy5;
    this.sortingBy6 = sortingBy6;
    this.dialogTitle = dialogTitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProductFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attaching keeps parent from being dereferenced in the overload below.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProductFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the dialog root rather than parent; parent
    // is only used for LayoutParams.
    View root = inflater.inflate(R.layout.dialog_product_filter, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProductFilterBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id.
    int id;
    missingId: {
      // id is reassigned before each lookup so that after a break it holds the id of the view that
      // was not found.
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

      // Taken from the root without a lookup, so it cannot trigger the missing-view break.
      LinearLayout llDialogRoot = (LinearLayout) rootView;

      // The filter labels are checked in numeric order, so if tvFilterBy2 and tvFilterBy3 are both
      // absent, the message names tvFilterBy2.
      id = R.id.tvFilterBy1;
      IranSansRegularTextView filterBy1 = ViewBindings.findChildViewById(rootView, id);
      if (filterBy1 == null) {
        break missingId;
      }

      id = R.id.tvFilterBy2;
      IranSansRegularTextView filterBy2 = ViewBindings.findChildViewById(rootView, id);
      if (filterBy2 == null) {
        break missingId;
      }

      id = R.id.tvFilterBy3;
      IranSansRegularTextView filterBy3 = ViewBindings.findChildViewById(rootView, id);
      if (filterBy3 == null) {
        break missingId;
      }

      id = R.id.tvFilterBy4;
      IranSansRegularTextView filterBy4 = ViewBindings.findChildViewById(rootView, id);
      if (filterBy4 == null) {
        break missingId;
      }

      // The sorting labels are checked after all four filter labels, so a missing filter label is
      // reported before any missing sorting label.
      id = R.id.tvSortingBy1;
      IranSansRegularTextView sortingBy1 = ViewBindings.findChildViewById(rootView, id);
      if (sortingBy1 == null) {
        break missingId;
      }

      id = R.id.tvSortingBy2;
      IranSansRegularTextView sortingBy2 = ViewBindings.findChildViewById(rootView, id);
      if (sortingBy2 == null) {
        break missingId;
      }

      id = R.id.tvSortingBy3;
      IranSansRegularTextView sortingBy3 = ViewBindings.findChildViewById(rootView, id);
      if (sortingBy3 == null) {
        break missingId;
      }

      id = R.id.tvSortingBy4;
      IranSansRegularTextView sortingBy4 = ViewBindings.findChildViewById(rootView, id);
      if (sortingBy4 == null) {
        break missingId;
      }

      id = R.id.tvSortingBy5;
      IranSansRegularTextView sortingBy5 = ViewBindings.findChildViewById(rootView, id);
      if (sortingBy5 == null) {
        break missingId;
      }

      id = R.id.tvSortingBy6;
      IranSansRegularTextView sortingBy6 = ViewBindings.findChildViewById(rootView, id);
      if (sortingBy6 == null) {
        break missingId;
      }

      // The title is checked last, so a missing title is reported only when all fifteen earlier
      // lookups succeed.
      id = R.id.txtDialogTitle;
      IranSansRegularTextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; another root type throws ClassCastException rather
      // than the missing-view error.
      return new DialogProductFilterBinding((LinearLayout) rootView, btnNegative, btnPositive,
          hsFilter, hsSorting, llBtns, llDialogRoot, filterBy1, filterBy2, filterBy3, filterBy4,
          sortingBy1, sortingBy2, sortingBy3, sortingBy4, sortingBy5, sortingBy6, dialogTitle);
    }
    // Reached only through a break. For example, a layout lacking tvSortingBy5 passes the first
    // thirteen lookups and reports tvSortingBy5.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
