/*
 * Gives typed access to the views of the cost statistics report layout: a bar chart, a card,
 * content and transaction containers, a cost list, two SpinKitView fields, filter labels and a
 * state view. inflate builds the layout and hands its root to bind, which looks up eleven required
 * children in a fixed order and throws on the first absent one. A returned binding therefore holds
 * a real view in every public field, and getRoot returns the top LinearLayout. Unlike the other
 * report bindings shown, it holds no LoadingView field.
 */
package ir.obvaria.maso.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.BarChart;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.material.card.MaterialCardView;

import ir.obvaria.maso.R;
import ir.obvaria.maso.ui.customview.StateView;
import ir.obvaria.maso.ui.customview.customtextview.IranSansRegularTextView;

public final class FragmentReportCostStatisticsBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound from id NStateView; the field name differs from the id.
   */
  @NonNull
  public final StateView stateView;

  @NonNull
  public final BarChart barChart;

  /**
   * One of two SpinKitView fields; barChartLoading and transectionsLoading are separate views
   * looked up by separate ids.
   */
  @NonNull
  public final SpinKitView barChartLoading;

  @NonNull
  public final MaterialCardView cvReportCostMonthly;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llTransections;

  @NonNull
  public final LinearLayout llTransectionsContent;

  @NonNull
  public final RecyclerView rcvCost;

  @NonNull
  public final SpinKitView transectionsLoading;

  @NonNull
  public final IranSansRegularTextView tvFilterDate;

  @NonNull
  public final IranSansRegularTextView tvFilterLedger;

  /**
   * Private; only bind constructs it, passing the views in its lookup order after all were found.
   */
  private FragmentReportCostStatisticsBinding(@NonNull LinearLayout rootView,
      @NonNull StateView stateView, @NonNull BarChart barChart, @NonNull SpinKitView barChartLoading,
      @NonNull MaterialCardView cvReportCostMonthly, @NonNull LinearLayout llContent,
      @NonNull LinearLayout llTransections, @NonNull LinearLayout llTransectionsContent,
      @NonNull RecyclerView rcvCost, @NonNull SpinKitView transectionsLoading,
      @NonNull IranSansRegularTextView tvFilterDate,
      @NonNull IranSansRegularTextView tvFilterLedger) {
    this.rootView = rootView;
    this.stateView = stateView;
    this.barChart = barChart;
    this.barChartLoading = barChartLoading;
    this.cvReportCostMonthly = cvReportCostMonthly;
    this.llContent = llContent;
    this.llTransections = llTransections;
    this.llTransectionsContent = llTransectionsContent;
    this.rcvCost = rcvCost;
    this.transectionsLoading = transectionsLoading;
    this.tvFilterDate = tvFilterDate;
    this.tvFilterLedger = tvFilterLedger;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReportCostStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the new root instead of parent, while parent still
    // shapes its layout params; attaching is done below if requested.
    View root = inflater.inflate(R.layout.fragment_report_cost_statistics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReportCostStatisticsBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its id.
    int id;
    // id is assigned before each lookup, so on a break it still holds the id that failed; e.g.
    // with barChart found but barChartLoading absent, the message names barChartLoading and later
    // lookups are skipped.
    missingId: {
      id = R.id.NStateView;
      // findChildViewById only searches below the root and returns null if no view has the id.
      StateView NStateView = ViewBindings.findChildViewById(rootView, id);
      if (NStateView == null) {
        break missingId;
      }

      id = R.id.barChart;
      BarChart barChart = ViewBindings.findChildViewById(rootView, id);
      if (barChart == null) {
        break missingId;
      }

      id = R.id.barChartLoading;
      SpinKitView barChartLoading = ViewBindings.findChildViewById(rootView, id);
      if (barChartLoading == null) {
        break missingId;
      }

      id = R.id.cvReportCostMonthly;
      MaterialCardView cvReportCostMonthly = ViewBindings.findChildViewById(rootView, id);
      if (cvReportCostMonthly == null) {
        break missingId;
      }

      id = R.id.llContent;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.llTransections;
      LinearLayout llTransections = ViewBindings.findChildViewById(rootView, id);
      if (llTransections == null) {
        break missingId;
      }

      id = R.id.llTransectionsContent;
      LinearLayout llTransectionsContent = ViewBindings.findChildViewById(rootView, id);
      if (llTransectionsContent == null) {
        break missingId;
      }

      id = R.id.rcvCost;
      RecyclerView rcvCost = ViewBindings.findChildViewById(rootView, id);
      if (rcvCost == null) {
        break missingId;
      }

      id = R.id.transectionsLoading;
      SpinKitView transectionsLoading = ViewBindings.findChildViewById(rootView, id);
      if (transectionsLoading == null) {
        break missingId;
      }

      id = R.id.tvFilterDate;
      IranSansRegularTextView tvFilterDate = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterDate == null) {
        break missingId;
      }

      id = R.id.tvFilterLedger;
      IranSansRegularTextView tvFilterLedger = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterLedger == null) {
        break missingId;
      }

      // Reached only after eleven successful lookups; the cast needs the layout's top element to
      // be a LinearLayout.
      return new FragmentReportCostStatisticsBinding((LinearLayout) rootView, NStateView, barChart,
          barChartLoading, cvReportCostMonthly, llContent, llTransections, llTransectionsContent,
          rcvCost, transectionsLoading, tvFilterDate, tvFilterLedger);
    }
    // Resolves the failed id to its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here surfaces a mismatch between layout and binding at bind time rather than at
    // first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
