/*
 * Binds the activity_assets_summery layout, which adds a collapsing app bar, a pie chart and a
 * card to the assets list, price totals, and loading and state views. inflate builds the tree and
 * passes it to bind. bind resolves all fourteen child ids in a fixed order and builds the binding
 * only when every one is found; otherwise it throws with the first missing id's name. The toolbar
 * here is an NToolbarLedger, looked up under the same R.id.NToolbar id that the other bindings map
 * to NToolbar.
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

import com.airbnb.lottie.LottieAnimationView;
import com.github.mikephil.charting.charts.PieChart;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.card.MaterialCardView;

import ir.obvaria.maso.R;
import ir.obvaria.maso.ui.customview.CViewPriceUnit;
import ir.obvaria.maso.ui.customview.LoadingView;
import ir.obvaria.maso.ui.customview.NToolbarLedger;
import ir.obvaria.maso.ui.customview.StateView;

public final class ActivityAssetsSummeryBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView assetsList;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final LottieAnimationView addAnimation;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llSumPrice;

  @NonNull
  public final LinearLayout llSumPriceToday;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final CViewPriceUnit priceUnit;

  @NonNull
  public final CViewPriceUnit priceUnitToday;

  @NonNull
  public final StateView stateView;

  /**
   * Typed as NToolbarLedger, so a layout that puts a plain NToolbar under R.id.NToolbar would fail
   * in bind with a ClassCastException, not with the missing-view exception.
   */
  @NonNull
  public final NToolbarLedger toolbarLedger;

  @NonNull
  public final PieChart pieChart;

  @NonNull
  public final MaterialCardView cvReportCostMonthly;

  /**
   * The constructor takes fifteen arguments by position. The LinearLayouts and the two
   * CViewPriceUnit views share types, so a mismatch with the call in bind still compiles but
   * silently swaps those views.
   */
  private ActivityAssetsSummeryBinding(@NonNull LinearLayout rootView,
                                       @NonNull LoadingView loadingView, @NonNull StateView stateView, @NonNull NToolbarLedger toolbar,
                                       @NonNull MaterialCardView cvReportCostMonthly, @NonNull LottieAnimationView lavAdd, @NonNull LinearLayout llContent,
                                       @NonNull LinearLayout llSumPrice, @NonNull LinearLayout llSumPriceToday,
                                       @NonNull AppBarLayout appBar, @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull PieChart pieChart,
                                       @NonNull RecyclerView rcvAssets, @NonNull CViewPriceUnit vPriceUnit, @NonNull CViewPriceUnit vPriceUnitToday) {
    this.rootView = rootView;
    this.assetsList = rcvAssets;
    this.addAnimation = lavAdd;
    this.loadingView = loadingView;
    this.llContent = llContent;
    this.llSumPrice = llSumPrice;
    this.llSumPriceToday = llSumPriceToday;
    this.priceUnit = vPriceUnit;
    this.priceUnitToday = vPriceUnitToday;
    this.stateView = stateView;
    this.toolbarLedger = toolbar;
    this.pieChart = pieChart;
    this.appBar = appBar;
    this.collapsingToolbar = collapsingToolbar;
    this.cvReportCostMonthly = cvReportCostMonthly;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAssetsSummeryBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut that produces a detached root with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAssetsSummeryBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater only borrows parent's layout params, and addView attaches the
    // root afterwards. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_assets_summery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAssetsSummeryBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves id at the view that was not found. For example, if pieChart and rcvAssets
    // are both missing, only pieChart is reported, because it is checked first.
    missingId: {
      id = R.id.LoadingView;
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
      NToolbarLedger NToolbar = ViewBindings.findChildViewById(rootView, id);
      if (NToolbar == null) {
        break missingId;
      }
      id = R.id.cvReportCostMonthly;
      MaterialCardView cvReportCostMonthly = ViewBindings.findChildViewById(rootView, id);
      if (cvReportCostMonthly == null) {
        break missingId;
      }

      id = R.id.lavAdd;
      LottieAnimationView lavAdd = ViewBindings.findChildViewById(rootView, id);
      if (lavAdd == null) {
        break missingId;
      }

      id = R.id.llContent;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.llSumPrice;
      LinearLayout llSumPrice = ViewBindings.findChildViewById(rootView, id);
      if (llSumPrice == null) {
        break missingId;
      }

      id = R.id.llSumPriceToday;
      LinearLayout llSumPriceToday = ViewBindings.findChildViewById(rootView, id);
      if (llSumPriceToday == null) {
        break missingId;
      }

      // The fields appBar and collapsingToolbar are filled from the ids main_appbar and
      // main_collapsing, which are named differently from the fields.
      id = R.id.main_appbar;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.main_collapsing;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.pieChart;
      PieChart pieChart = ViewBindings.findChildViewById(rootView, id);
      if (pieChart == null) {
        break missingId;
      }

      id = R.id.rcvAssets;
      RecyclerView rcvAssets = ViewBindings.findChildViewById(rootView, id);
      if (rcvAssets == null) {
        break missingId;
      }

      id = R.id.vPriceUnit;
      CViewPriceUnit vPriceUnit = ViewBindings.findChildViewById(rootView, id);
      if (vPriceUnit == null) {
        break missingId;
      }

      id = R.id.vPriceUnitToday;
      CViewPriceUnit vPriceUnitToday = ViewBindings.findChildViewById(rootView, id);
      if (vPriceUnitToday == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, and the arguments must follow the constructor's order.
      // For example, appBarLayout must be tenth and collapsingToolbar eleventh.
      return new ActivityAssetsSummeryBinding((LinearLayout) rootView, loadingView,stateView, NToolbar, cvReportCostMonthly, lavAdd,
              llContent, llSumPrice, llSumPriceToday, appBarLayout, collapsingToolbar, pieChart, rcvAssets, vPriceUnit,
              vPriceUnitToday);
    }
    // Converts the failing id into its resource name so the exception identifies which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
