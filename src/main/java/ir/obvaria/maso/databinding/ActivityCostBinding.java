/*
 * Gives typed, final references to the views of the activity_cost layout, so callers skip their
 * own id lookups and casts. Either inflate overload builds the tree from R.layout.activity_cost
 * and hands its root to bind. Callers that already hold an inflated tree call bind directly. bind
 * fetches sixteen required child views by id in a fixed order and passes them to the private
 * constructor, the only place the fields are set. If the layout lacks any of those ids, bind
 * throws, so every binding that exists has all its fields filled.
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
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.card.MaterialCardView;

import ir.obvaria.maso.R;
import ir.obvaria.maso.ui.customview.NToolbarLedger;
import ir.obvaria.maso.ui.customview.StateView;
import ir.obvaria.maso.ui.customview.customtextview.IranSansRegularTextView;

public final class ActivityCostBinding {
  /**
   * Top view of the tree, reachable only through getRoot. bind casts the view it was given to
   * LinearLayout, so a layout whose root is another type fails with ClassCastException once all
   * lookups have passed.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final StateView NStateView;

  @NonNull
  public final NToolbarLedger NToolbar;

  /**
   * Bound from R.id.lavAdd. Several names here differ from their ids: costRecycler comes from
   * rcvCost, costNoPriceText from tvCostNoPrice, reportCostMonthlyCard from cvReportCostMonthly,
   * appBar from main_appbar and collapsingToolbar from main_collapsing. Search by id when changing
   * the layout.
   */
  @NonNull
  public final LottieAnimationView addAnimation;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final RecyclerView costRecycler;

  @NonNull
  public final IranSansRegularTextView costNoPriceText;

  @NonNull
  public final PieChart pieChart;

  @NonNull
  public final SpinKitView pieChartLoading;

  @NonNull
  public final MaterialCardView reportCostMonthlyCard;

  @NonNull
  public final LinearLayout llTransections;

  @NonNull
  public final LinearLayout llTransectionsContent;

  @NonNull
  public final IranSansRegularTextView sumCostText;

  @NonNull
  public final SpinKitView transectionsLoading;

  @NonNull
  public final IranSansRegularTextView typeCostText;

  @NonNull
  public final IranSansRegularTextView typeIncomeText;

  /**
   * Called only from bind. Arguments are matched by position, and four of them are
   * IranSansRegularTextView and two are SpinKitView. Swapping two of the same type still compiles
   * but points each field at the wrong view.
   */
  private ActivityCostBinding(@NonNull LinearLayout rootView, @NonNull StateView NStateView,
      @NonNull NToolbarLedger NToolbar, @NonNull LottieAnimationView addAnimation,
      @NonNull AppBarLayout appBar, @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull RecyclerView costRecycler, @NonNull IranSansRegularTextView costNoPriceText,
      @NonNull PieChart pieChart, @NonNull SpinKitView pieChartLoading,
      @NonNull MaterialCardView reportCostMonthlyCard, @NonNull LinearLayout llTransections,
      @NonNull LinearLayout llTransectionsContent, @NonNull IranSansRegularTextView sumCostText,
      @NonNull SpinKitView transectionsLoading, @NonNull IranSansRegularTextView typeCostText,
      @NonNull IranSansRegularTextView typeIncomeText) {
    this.rootView = rootView;
    this.NStateView = NStateView;
    this.NToolbar = NToolbar;
    this.addAnimation = addAnimation;
    this.appBar = appBar;
    this.collapsingToolbar = collapsingToolbar;
    this.costRecycler = costRecycler;
    this.costNoPriceText = costNoPriceText;
    this.pieChart = pieChart;
    this.pieChartLoading = pieChartLoading;
    this.reportCostMonthlyCard = reportCostMonthlyCard;
    this.llTransections = llTransections;
    this.llTransectionsContent = llTransectionsContent;
    this.sumCostText = sumCostText;
    this.transectionsLoading = transectionsLoading;
    this.typeCostText = typeCostText;
    this.typeIncomeText = typeIncomeText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCostBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, which makes it return the layout's own root
    // instead of parent, and bind needs that root. A non-null parent still supplies layout params
    // for it.
    View root = inflater.inflate(R.layout.activity_cost, parent, false);
    if (attachToParent) {
      // With attachToParent true the caller must pass a non-null parent, otherwise this addView
      // call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * All sixteen lookups must succeed. No view is optional here, so one absent id aborts the whole
   * binding rather than leaving a field null.
   */
  @NonNull
  public static ActivityCostBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The reported id follows lookup order, not field order. With both pieChart and rcvCost
    // absent, id still holds R.id.pieChart at the break because pieChart is checked first, so the
    // message names pieChart.
    missingId: {
      id = R.id.NStateView;
      // Each lookup stays inside rootView's tree, and the result is cast to the declared local
      // type at this assignment. A view with the right id but another class therefore throws
      // ClassCastException here.
      StateView NStateView = ViewBindings.findChildViewById(rootView, id);
      if (NStateView == null) {
        break missingId;
      }

      id = R.id.NToolbar;
      NToolbarLedger NToolbar = ViewBindings.findChildViewById(rootView, id);
      if (NToolbar == null) {
        break missingId;
      }

      id = R.id.cvReportCostMonthly;
      MaterialCardView reportCostMonthlyCard = ViewBindings.findChildViewById(rootView, id);
      if (reportCostMonthlyCard == null) {
        break missingId;
      }

      id = R.id.lavAdd;
      LottieAnimationView addAnimation = ViewBindings.findChildViewById(rootView, id);
      if (addAnimation == null) {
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

      id = R.id.pieChart;
      PieChart pieChart = ViewBindings.findChildViewById(rootView, id);
      if (pieChart == null) {
        break missingId;
      }

      id = R.id.pieChartLoading;
      SpinKitView pieChartLoading = ViewBindings.findChildViewById(rootView, id);
      if (pieChartLoading == null) {
        break missingId;
      }

      id = R.id.rcvCost;
      RecyclerView costRecycler = ViewBindings.findChildViewById(rootView, id);
      if (costRecycler == null) {
        break missingId;
      }

      id = R.id.transectionsLoading;
      SpinKitView transectionsLoading = ViewBindings.findChildViewById(rootView, id);
      if (transectionsLoading == null) {
        break missingId;
      }

      id = R.id.tvCostNoPrice;
      IranSansRegularTextView costNoPriceText = ViewBindings.findChildViewById(rootView, id);
      if (costNoPriceText == null) {
        break missingId;
      }

      id = R.id.tvSumCost;
      IranSansRegularTextView sumCostText = ViewBindings.findChildViewById(rootView, id);
      if (sumCostText == null) {
        break missingId;
      }

      id = R.id.tvTypeCost;
      IranSansRegularTextView typeCostText = ViewBindings.findChildViewById(rootView, id);
      if (typeCostText == null) {
        break missingId;
      }

      id = R.id.tvTypeIncome;
      IranSansRegularTextView typeIncomeText = ViewBindings.findChildViewById(rootView, id);
      if (typeIncomeText == null) {
        break missingId;
      }

      return new ActivityCostBinding((LinearLayout) rootView, NStateView, NToolbar, addAnimation,
          appBar, collapsingToolbar, costRecycler, costNoPriceText, pieChart, pieChartLoading,
          reportCostMonthlyCard, llTransections, llTransectionsContent, sumCostText,
          transectionsLoading, typeCostText, typeIncomeText);
    }
    // getResourceName turns the numeric id back into its full name of the form package:id/entry,
    // so a missing tvSumCost yields a message ending in id/tvSumCost.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null keeps the @NonNull promise of bind and of both
    // inflate overloads.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
