/*
 * Gives typed, final references to the views of the activity_cost_transection layout: filter
 * controls, date texts, totals texts, a list and a ButtonLoadingView. The inflate overloads build
 * the tree from R.layout.activity_cost_transection and pass its root to bind. bind fetches
 * twenty-one required views by id and forwards them to the private constructor. No view is
 * optional, so any absent id makes bind throw and no partial binding is returned. The instance
 * holds nothing but these references, and getRoot exposes the top LinearLayout.
 */
package ir.obvaria.maso.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import ir.obvaria.maso.R;
import ir.obvaria.maso.ui.customview.ButtonLoadingView;
import ir.obvaria.maso.ui.customview.LoadingView;
import ir.obvaria.maso.ui.customview.NToolbarLedger;
import ir.obvaria.maso.ui.customview.StateView;
import ir.obvaria.maso.ui.customview.customtextview.IranSansRegularTextView;

public final class ActivityCostTransectionBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound from R.id.NLoading, the first id bind checks, so a layout missing it reports NLoading
   * even if other views are absent too.
   */
  @NonNull
  public final LoadingView NLoading;

  @NonNull
  public final StateView NStateView;

  @NonNull
  public final NToolbarLedger NToolbar;

  @NonNull
  public final ButtonLoadingView btnReportPdf;

  /**
   * Bound from R.id.rcvCost, the same id constant ActivityCostBinding uses. R.id values are shared
   * by name across layouts, but each binding searches only its own tree, so the two never pick up
   * each other's list.
   */
  @NonNull
  public final RecyclerView costRecycler;

  @NonNull
  public final ImageView imgFilterDateBack;

  @NonNull
  public final ImageView imgFilterDateNext;

  /**
   * Declared as RelativeLayout despite its ll prefix. The layout must use that class, or the typed
   * lookup in bind throws ClassCastException.
   */
  @NonNull
  public final RelativeLayout llCostList;

  @NonNull
  public final LinearLayout llFilter;

  @NonNull
  public final LinearLayout llFilterDate;

  @NonNull
  public final LinearLayout llFilterHeader;

  @NonNull
  public final LinearLayout llFilterMonthly;

  /**
   * Text field names drop the tv prefix of their ids: reportDateEndText comes from
   * tvReportDateEnd, sumCostText from tvSumCost, filterTypeText from tvFilterType, and likewise
   * for all nine text views.
   */
  @NonNull
  public final IranSansRegularTextView reportDateEndText;

  @NonNull
  public final IranSansRegularTextView reportDateStartText;

  @NonNull
  public final IranSansRegularTextView sumCostText;

  @NonNull
  public final IranSansRegularTextView sumCostUnitText;

  @NonNull
  public final IranSansRegularTextView sumDescText;

  @NonNull
  public final IranSansRegularTextView filterCategoryText;

  @NonNull
  public final IranSansRegularTextView filterDateText;

  @NonNull
  public final IranSansRegularTextView filterDateTitleText;

  @NonNull
  public final IranSansRegularTextView filterTypeText;

  /**
   * Called only from bind. Nine parameters share the IranSansRegularTextView type and five are
   * LinearLayout, so the positional order must match the assignments below. A swapped pair
   * compiles and silently binds the wrong views.
   */
  private ActivityCostTransectionBinding(@NonNull LinearLayout rootView,
      @NonNull LoadingView NLoading, @NonNull StateView NStateView, @NonNull NToolbarLedger NToolbar,
      @NonNull ButtonLoadingView btnReportPdf, @NonNull RecyclerView costRecycler,
      @NonNull ImageView imgFilterDateBack, @NonNull ImageView imgFilterDateNext,
      @NonNull RelativeLayout llCostList, @NonNull LinearLayout llFilter,
      @NonNull LinearLayout llFilterDate, @NonNull LinearLayout llFilterHeader,
      @NonNull LinearLayout llFilterMonthly, @NonNull IranSansRegularTextView reportDateEndText,
      @NonNull IranSansRegularTextView reportDateStartText,
      @NonNull IranSansRegularTextView sumCostText, @NonNull IranSansRegularTextView sumCostUnitText,
      @NonNull IranSansRegularTextView sumDescText,
      @NonNull IranSansRegularTextView filterCategoryText,
      @NonNull IranSansRegularTextView filterDateText,
      @NonNull IranSansRegularTextView filterDateTitleText,
      @NonNull IranSansRegularTextView filterTypeText) {
    this.rootView = rootView;
    this.NLoading = NLoading;
    this.NStateView = NStateView;
    this.NToolbar = NToolbar;
    this.btnReportPdf = btnReportPdf;
    this.costRecycler = costRecycler;
    this.imgFilterDateBack = imgFilterDateBack;
    this.imgFilterDateNext = imgFilterDateNext;
    this.llCostList = llCostList;
    this.llFilter = llFilter;
    this.llFilterDate = llFilterDate;
    this.llFilterHeader = llFilterHeader;
    this.llFilterMonthly = llFilterMonthly;
    this.reportDateEndText = reportDateEndText;
    this.reportDateStartText = reportDateStartText;
    this.sumCostText = sumCostText;
    this.sumCostUnitText = sumCostUnitText;
    this.sumDescText = sumDescText;
    this.filterCategoryText = filterCategoryText;
    this.filterDateText = filterDateText;
    this.filterDateTitleText = filterDateTitleText;
    this.filterTypeText = filterTypeText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCostTransectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root unattached, so the root's own layout_width and
    // layout_height are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCostTransectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater. With false it returns the inflated root rather
    // than parent, which bind requires, while a non-null parent still shapes the root's layout
    // params.
    View root = inflater.inflate(R.layout.activity_cost_transection, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Exactly twenty-one lookups run in sequence. A binding is returned only if all of them found a
   * view, so callers never need null checks on its fields.
   */
  @NonNull
  public static ActivityCostTransectionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookup order differs from both field and constructor order: the filter texts are looked up
    // before the report-date texts but passed after them. The reported id follows the sequence
    // below, so tvFilterType is named over tvSumDesc when both are absent.
    missingId: {
      id = R.id.NLoading;
      // The generic lookup casts to the declared type at this assignment. An id present on a view
      // of another class therefore fails here with ClassCastException rather than later at use.
      LoadingView NLoading = ViewBindings.findChildViewById(rootView, id);
      if (NLoading == null) {
        break missingId;
      }

      id = R.id.NStateView;
      StateView NStateView = ViewBindings.findChildViewById(rootView, id);
      if (NStateView == null) {
        break missingId;
      }

      id = R.id.NToolbar;
      NToolbarLedger NToolbar = ViewBindings.findChildViewById(rootView, id);
      if (NToolbar == null) {
        break missingId;
      }

      id = R.id.btnReportPdf;
      ButtonLoadingView btnReportPdf = ViewBindings.findChildViewById(rootView, id);
      if (btnReportPdf == null) {
        break missingId;
      }

      id = R.id.imgFilterDateBack;
      ImageView imgFilterDateBack = ViewBindings.findChildViewById(rootView, id);
      if (imgFilterDateBack == null) {
        break missingId;
      }

      id = R.id.imgFilterDateNext;
      ImageView imgFilterDateNext = ViewBindings.findChildViewById(rootView, id);
      if (imgFilterDateNext == null) {
        break missingId;
      }

      id = R.id.llCostList;
      RelativeLayout llCostList = ViewBindings.findChildViewById(rootView, id);
      if (llCostList == null) {
        break missingId;
      }

      id = R.id.llFilter;
      LinearLayout llFilter = ViewBindings.findChildViewById(rootView, id);
      if (llFilter == null) {
        break missingId;
      }

      id = R.id.llFilterDate;
      LinearLayout llFilterDate = ViewBindings.findChildViewById(rootView, id);
      if (llFilterDate == null) {
        break missingId;
      }

      id = R.id.llFilterHeader;
      LinearLayout llFilterHeader = ViewBindings.findChildViewById(rootView, id);
      if (llFilterHeader == null) {
        break missingId;
      }

      id = R.id.llFilterMonthly;
      LinearLayout llFilterMonthly = ViewBindings.findChildViewById(rootView, id);
      if (llFilterMonthly == null) {
        break missingId;
      }

      id = R.id.rcvCost;
      RecyclerView costRecycler = ViewBindings.findChildViewById(rootView, id);
      if (costRecycler == null) {
        break missingId;
      }

      id = R.id.tvFilterCategory;
      IranSansRegularTextView filterCategoryText = ViewBindings.findChildViewById(rootView, id);
      if (filterCategoryText == null) {
        break missingId;
      }

      id = R.id.tvFilterDate;
      IranSansRegularTextView filterDateText = ViewBindings.findChildViewById(rootView, id);
      if (filterDateText == null) {
        break missingId;
      }

      id = R.id.tvFilterDateTitle;
      IranSansRegularTextView filterDateTitleText = ViewBindings.findChildViewById(rootView, id);
      if (filterDateTitleText == null) {
        break missingId;
      }

      id = R.id.tvFilterType;
      IranSansRegularTextView filterTypeText = ViewBindings.findChildViewById(rootView, id);
      if (filterTypeText == null) {
        break missingId;
      }

      id = R.id.tvReportDateEnd;
      IranSansRegularTextView reportDateEndText = ViewBindings.findChildViewById(rootView, id);
      if (reportDateEndText == null) {
        break missingId;
      }

      id = R.id.tvReportDateStart;
      IranSansRegularTextView reportDateStartText = ViewBindings.findChildViewById(rootView, id);
      if (reportDateStartText == null) {
        break missingId;
      }

      id = R.id.tvSumCost;
      IranSansRegularTextView sumCostText = ViewBindings.findChildViewById(rootView, id);
      if (sumCostText == null) {
        break missingId;
      }

      id = R.id.tvSumCostUnit;
      IranSansRegularTextView sumCostUnitText = ViewBindings.findChildViewById(rootView, id);
      if (sumCostUnitText == null) {
        break missingId;
      }

      id = R.id.tvSumDesc;
      IranSansRegularTextView sumDescText = ViewBindings.findChildViewById(rootView, id);
      if (sumDescText == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a LinearLayout. Any other root class
      // throws ClassCastException even though every child was found.
      return new ActivityCostTransectionBinding((LinearLayout) rootView, NLoading, NStateView,
          NToolbar, btnReportPdf, costRecycler, imgFilterDateBack, imgFilterDateNext, llCostList,
          llFilter, llFilterDate, llFilterHeader, llFilterMonthly, reportDateEndText,
          reportDateStartText, sumCostText, sumCostUnitText, sumDescText, filterCategoryText,
          filterDateText, filterDateTitleText, filterTypeText);
    }
    // Maps the last id tried back to its full resource name, package:id/entry, so a missing
    // tvSumCostUnit produces a message ending in id/tvSumCostUnit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
