/*
 * Gives typed access to the views of the cost prediction report layout: filter labels, a
 * prediction title, a report list and loading and state views. inflate builds the layout and
 * passes its root to bind, which resolves eight required children in a fixed order and throws on
 * the first absent one, so a returned binding never has a missing view. getRoot exposes the top
 * LinearLayout.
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

import ir.obvaria.maso.R;
import ir.obvaria.maso.ui.customview.LoadingView;
import ir.obvaria.maso.ui.customview.StateView;
import ir.obvaria.maso.ui.customview.customtextview.IranSansRegularTextView;

public final class FragmentReportCostPredictBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound from id NLoading.
   */
  @NonNull
  public final LoadingView loadingView;

  /**
   * Bound from id NStateView.
   */
  @NonNull
  public final StateView stateView;

  @NonNull
  public final LinearLayout llFilterSelectDate;

  @NonNull
  public final LinearLayout llReportContent;

  /**
   * Bound from id rcvReport.
   */
  @NonNull
  public final RecyclerView reportList;

  @NonNull
  public final IranSansRegularTextView tvFilterLedger;

  @NonNull
  public final IranSansRegularTextView tvFilterType;

  @NonNull
  public final IranSansRegularTextView tvPredictTitle;

  /**
   * Private; bind calls it only after every argument was found, passing them in its lookup order.
   */
  private FragmentReportCostPredictBinding(@NonNull LinearLayout rootView,
      @NonNull LoadingView loadingView, @NonNull StateView stateView,
      @NonNull LinearLayout llFilterSelectDate, @NonNull LinearLayout llReportContent,
      @NonNull RecyclerView reportList, @NonNull IranSansRegularTextView tvFilterLedger,
      @NonNull IranSansRegularTextView tvFilterType,
      @NonNull IranSansRegularTextView tvPredictTitle) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.stateView = stateView;
    this.llFilterSelectDate = llFilterSelectDate;
    this.llReportContent = llReportContent;
    this.reportList = reportList;
    this.tvFilterLedger = tvFilterLedger;
    this.tvFilterType = tvFilterType;
    this.tvPredictTitle = tvPredictTitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReportCostPredictBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the new root rather than parent, which still supplies
    // layout params; attaching happens below only if asked.
    View root = inflater.inflate(R.layout.fragment_report_cost_predict, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReportCostPredictBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its id.
    int id;
    // Because id is assigned before each search, a break leaves it holding the failed id; if only
    // tvPredictTitle is absent, the first seven lookups succeed and the message names
    // tvPredictTitle.
    missingId: {
      id = R.id.NLoading;
      // findChildViewById searches the root's descendants and yields null when none has the id.
      LoadingView NLoading = ViewBindings.findChildViewById(rootView, id);
      if (NLoading == null) {
        break missingId;
      }

      id = R.id.NStateView;
      StateView NStateView = ViewBindings.findChildViewById(rootView, id);
      if (NStateView == null) {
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

      id = R.id.rcvReport;
      RecyclerView rcvReport = ViewBindings.findChildViewById(rootView, id);
      if (rcvReport == null) {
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

      id = R.id.tvPredictTitle;
      IranSansRegularTextView tvPredictTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPredictTitle == null) {
        break missingId;
      }

      // All eight views were found; the cast requires a LinearLayout at the top of the layout.
      return new FragmentReportCostPredictBinding((LinearLayout) rootView, NLoading, NStateView,
          llFilterSelectDate, llReportContent, rcvReport, tvFilterLedger, tvFilterType,
          tvPredictTitle);
    }
    // The resource name makes the message readable instead of showing a raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
