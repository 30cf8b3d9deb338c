/*
 * Holds typed references to the views of the activity_report_grow_charts layout: the root
 * LinearLayout, loading and state views, a toolbar, a zoom image, a LineChart, three LinearLayout
 * containers and eight text views. Callers get an instance from inflate, which creates the layout
 * and hands its root to bind, or by calling bind on a view tree that already exists. bind looks up
 * each id below the root in a fixed order and builds the object only when all sixteen views are
 * present. A returned instance therefore has every public field non-null.
 */
package ir.obvaria.maso.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.LineChart;

import ir.obvaria.maso.R;
import ir.obvaria.maso.ui.customview.LoadingView;
import ir.obvaria.maso.ui.customview.NToolbarLedger;
import ir.obvaria.maso.ui.customview.StateView;
import ir.obvaria.maso.ui.customview.customtextview.IranSansRegularTextView;

public final class ActivityReportGrowChartsBinding {
  /**
   * The layout's top-level view, private and reachable only through getRoot. bind casts the view
   * it receives to LinearLayout, so a tree whose root is another type fails there with a
   * ClassCastException.
   */
  private final LinearLayout rootView;

  public final LoadingView NLoading;

  public final StateView NStateView;

  public final NToolbarLedger NToolbar;

  public final ImageView imgZoom;

  public final LineChart lineChart;

  public final LinearLayout llFilterDateRange;

  public final LinearLayout llFilterHeader;

  public final LinearLayout llReportContent;

  public final IranSansRegularTextView tvFilterDate;

  public final IranSansRegularTextView tvFilterDateEnd;

  public final IranSansRegularTextView tvFilterDateStart;

  public final IranSansRegularTextView tvLastMonth;

  public final IranSansRegularTextView tvSumPay;

  public final IranSansRegularTextView tvSumRecive;

  public final IranSansRegularTextView tvThisMonth;

  public final IranSansRegularTextView tvThisWeek;

  /**
   * Private, so instances come only from bind, which passes in views it has already checked for
   * null.
   */
  private ActivityReportGrowChartsBinding(LinearLayout rootView,
      LoadingView NLoading, StateView NStateView,
      NToolbarLedger NToolbar, ImageView imgZoom, LineChart lineChart,
      LinearLayout llFilterDateRange, LinearLayout llFilterHeader,
      LinearLayout llReportContent, IranSansRegularTextView tvFilterDate,
      IranSansRegularTextView tvFilterDateEnd,
      IranSansRegularTextView tvFilterDateStart,
      IranSansRegularTextView tvLastMonth, IranSansRegularTextView tvSumPay,
      IranSansRegularTextView tvSumRecive, IranSansRegularTextView tvThisMonth,
      IranSansRegularTextView tvThisWeek) {
    this.rootView = rootView;
    this.NLoading = NLoading;
    this.NStateView = NStateView;
    this.NToolbar = NToolbar;
    this.imgZoom = imgZoom;
    this.lineChart = lineChart;
    this.llFilterDateRange = llFilterDateRange;
    this.llFilterHeader = llFilterHeader;
    this.llReportContent = llReportContent;
    this.tvFilterDate = tvFilterDate;
    this.tvFilterDateEnd = tvFilterDateEnd;
    this.tvFilterDateStart = tvFilterDateStart;
    this.tvLastMonth = tvLastMonth;
    this.tvSumPay = tvSumPay;
    this.tvSumRecive = tvSumRecive;
    this.tvThisMonth = tvThisMonth;
    this.tvThisWeek = tvThisWeek;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and is not
   * attached anywhere; the caller must add getRoot() to a window or parent itself.
   */
  public static ActivityReportGrowChartsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityReportGrowChartsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The parent still supplies layout parameters for the root,
    // and attaching is done separately below so that bind receives the inflated root rather than
    // the parent.
    View root = inflater.inflate(R.layout.activity_report_grow_charts, parent, false);
    // When attachToParent is true the parent must be non-null, otherwise addView throws; the
    // one-argument inflate avoids this by passing null and false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any inflated tree whose root is a LinearLayout and that holds all sixteen ids, for
   * example a view already set with setContentView.
   */
  public static ActivityReportGrowChartsBinding bind(View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // Lookups run in field order and stop at the first absent view, so when several views are
      // missing only the earliest in this sequence is reported.
      id = R.id.NLoading;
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

      id = R.id.imgZoom;
      ImageView imgZoom = ViewBindings.findChildViewById(rootView, id);
      if (imgZoom == null) {
        break missingId;
      }

      id = R.id.lineChart;
      LineChart lineChart = ViewBindings.findChildViewById(rootView, id);
      if (lineChart == null) {
        break missingId;
      }

      id = R.id.llFilterDateRange;
      LinearLayout llFilterDateRange = ViewBindings.findChildViewById(rootView, id);
      if (llFilterDateRange == null) {
        break missingId;
      }

      id = R.id.llFilterHeader;
      LinearLayout llFilterHeader = ViewBindings.findChildViewById(rootView, id);
      if (llFilterHeader == null) {
        break missingId;
      }

      id = R.id.llReportContent;
      LinearLayout llReportContent = ViewBindings.findChildViewById(rootView, id);
      if (llReportContent == null) {
        break missingId;
      }

      id = R.id.tvFilterDate;
      IranSansRegularTextView tvFilterDate = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterDate == null) {
        break missingId;
      }

      id = R.id.tvFilterDateEnd;
      IranSansRegularTextView tvFilterDateEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterDateEnd == null) {
        break missingId;
      }

      id = R.id.tvFilterDateStart;
      IranSansRegularTextView tvFilterDateStart = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterDateStart == null) {
        break missingId;
      }

      id = R.id.tvLastMonth;
      IranSansRegularTextView tvLastMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvLastMonth == null) {
        break missingId;
      }

      id = R.id.tvSumPay;
      IranSansRegularTextView tvSumPay = ViewBindings.findChildViewById(rootView, id);
      if (tvSumPay == null) {
        break missingId;
      }

      id = R.id.tvSumRecive;
      IranSansRegularTextView tvSumRecive = ViewBindings.findChildViewById(rootView, id);
      if (tvSumRecive == null) {
        break missingId;
      }

      id = R.id.tvThisMonth;
      IranSansRegularTextView tvThisMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvThisMonth == null) {
        break missingId;
      }

      id = R.id.tvThisWeek;
      IranSansRegularTextView tvThisWeek = ViewBindings.findChildViewById(rootView, id);
      if (tvThisWeek == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned non-null. The root is cast after the child
      // checks, so a missing child is reported before a wrong root type.
      return new ActivityReportGrowChartsBinding((LinearLayout) rootView, NLoading, NStateView,
          NToolbar, imgZoom, lineChart, llFilterDateRange, llFilterHeader, llReportContent,
          tvFilterDate, tvFilterDateEnd, tvFilterDateStart, tvLastMonth, tvSumPay, tvSumRecive,
          tvThisMonth, tvThisWeek);
    }
    // Runs only after a break. getResourceName turns the int id into a "package:id/name" string;
    // for example, a layout lacking tvSumPay passes the twelve earlier lookups and yields a
    // message ending in ":id/tvSumPay".
    String missingId = rootView.getResources().getResourceName(id);
    // Failing with an exception instead of returning null means callers need no null check on the
    // result, but removing or renaming any of these ids in the layout makes every bind of it
    // throw.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
