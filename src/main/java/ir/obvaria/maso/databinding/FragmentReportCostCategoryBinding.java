/*
 * Gives typed access to the views of the cost-by-category report layout: back and next date
 * images, a date title, filter labels, a pie chart, a report list, a total label, plus loading and
 * state views. inflate builds the layout and hands its root to bind; bind looks up fifteen
 * required children in a fixed order, stopping at the first missing one and throwing with its
 * resource name. Because of that, every public field of a returned binding refers to a real view.
 * The private constructor only stores what bind found, and getRoot returns the top LinearLayout.
 */
package ir.obvaria.maso.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.PieChart;

import ir.obvaria.maso.R;
import ir.obvaria.maso.ui.customview.LoadingView;
import ir.obvaria.maso.ui.customview.StateView;
import ir.obvaria.maso.ui.customview.customtextview.IranSansRegularTextView;

public final class FragmentReportCostCategoryBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound from id NLoading, not from an id matching the field name.
   */
  @NonNull
  public final LoadingView loadingView;

  /**
   * Bound from id NStateView.
   */
  @NonNull
  public final StateView stateView;

  @NonNull
  public final ImageView imgFilterDateBack;

  @NonNull
  public final ImageView imgFilterDateNext;

  @NonNull
  public final LinearLayout llFilterMonthly;

  @NonNull
  public final LinearLayout llFilterSelectDate;

  @NonNull
  public final LinearLayout llReportContent;

  @NonNull
  public final LinearLayout llTransectionsContent;

  @NonNull
  public final PieChart pieChart;

  /**
   * Bound from id rcvReport.
   */
  @NonNull
  public final RecyclerView reportList;

  @NonNull
  public final IranSansRegularTextView tvFilterDateTitle;

  @NonNull
  public final IranSansRegularTextView tvFilterLedger;

  @NonNull
  public final IranSansRegularTextView tvFilterType;

  @NonNull
  public final IranSansRegularTextView tvSumCost;

  /**
   * Parameters follow bind's lookup order with the root first; bind is the only caller.
   */
  private FragmentReportCostCategoryBinding(@NonNull LinearLayout rootView,
      @NonNull LoadingView loadingView, @NonNull StateView stateView,
      @NonNull ImageView imgFilterDateBack, @NonNull ImageView imgFilterDateNext,
      @NonNull LinearLayout llFilterMonthly, @NonNull LinearLayout llFilterSelectDate,
      @NonNull LinearLayout llReportContent, @NonNull LinearLayout llTransectionsContent,
      @NonNull PieChart pieChart, @NonNull RecyclerView reportList,
      @NonNull IranSansRegularTextView tvFilterDateTitle,
      @NonNull IranSansRegularTextView tvFilterLedger,
      @NonNull IranSansRegularTextView tvFilterType, @NonNull IranSansRegularTextView tvSumCost) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.stateView = stateView;
    this.imgFilterDateBack = imgFilterDateBack;
    this.imgFilterDateNext = imgFilterDateNext;
    this.llFilterMonthly = llFilterMonthly;
    this.llFilterSelectDate = llFilterSelectDate;
    this.llReportContent = llReportContent;
    this.llTransectionsContent = llTransectionsContent;
    this.pieChart = pieChart;
    this.reportList = reportList;
    this.tvFilterDateTitle = tvFilterDateTitle;
    this.tvFilterLedger = tvFilterLedger;
    this.tvFilterType = tvFilterType;
    this.tvSumCost = tvSumCost;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReportCostCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attachToRoot false gives the root layout params suited to parent
    // while still returning the root itself; the optional addView below does the attaching.
    View root = inflater.inflate(R.layout.fragment_report_cost_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReportCostCategoryBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its id.
    int id;
    // id is set before each lookup, so on a break it names the view that was not found; e.g. if
    // the first four lookups succeed and llFilterMonthly is absent, the throw reports the name of
    // R.id.llFilterMonthly and the remaining ten lookups are skipped.
    missingId: {
      id = R.id.NLoading;
      // findChildViewById returns null when no descendant of the root carries the id.
      LoadingView NLoading = ViewBindings.findChildViewById(rootView, id);
      if (NLoading == null) {
        break missingId;
      }

      id = R.id.NStateView;
      StateView NStateView = ViewBindings.findChildViewById(rootView, id);
      if (NStateView == null) {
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

      id = R.id.llFilterMonthly;
      LinearLayout llFilterMonthly = ViewBindings.findChildViewById(rootView, id);
      if (llFilterMonthly == null) {
        break missingId;
      }

      id = R.id.llFilterSelectDate;
      LinearLayout llFilterSelectDate = ViewBindings.findChildViewById(rootView, id);
      if (llFilterSelectDate == null) {
        break missingId;
      }

      id = R.id.llReportContent;
      LinearLayout llReportContent = ViewBindings.findChildViewById(rootView, id);
      if (llReportContent == null) {
        break missingId;
      }

      id = R.id.llTransectionsContent;
      LinearLayout llTransectionsContent = ViewBindings.findChildViewById(rootView, id);
      if (llTransectionsContent == null) {
        break missingId;
      }

      id = R.id.pieChart;
      PieChart pieChart = ViewBindings.findChildViewById(rootView, id);
      if (pieChart == null) {
        break missingId;
      }

      id = R.id.rcvReport;
      RecyclerView rcvReport = ViewBindings.findChildViewById(rootView, id);
      if (rcvReport == null) {
        break missingId;
      }

      id = R.id.tvFilterDateTitle;
      IranSansRegularTextView tvFilterDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterDateTitle == null) {
        break missingId;
      }

      id = R.id.tvFilterLedger;
      IranSansRegularTextView tvFilterLedger = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterLedger == null) {
        break missingId;
      }

      id = R.id.tvFilterType;
      IranSansRegularTextView tvFilterType = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterType == null) {
        break missingId;
      }

      id = R.id.tvSumCost;
      IranSansRegularTextView tvSumCost = ViewBindings.findChildViewById(rootView, id);
      if (tvSumCost == null) {
        break missingId;
      }

      // Only reached after all fifteen lookups returned views; the cast fails with
      // ClassCastException if the top element is not a LinearLayout.
      return new FragmentReportCostCategoryBinding((LinearLayout) rootView, NLoading, NStateView,
          imgFilterDateBack, imgFilterDateNext, llFilterMonthly, llFilterSelectDate, llReportContent,
          llTransectionsContent, pieChart, rcvReport, tvFilterDateTitle, tvFilterLedger, tvFilterType,
          tvSumCost);
    }
    // getResourceName gives the package-qualified name of the missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that no longer matches this class therefore fails here, during binding, rather than
    // later when a field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
