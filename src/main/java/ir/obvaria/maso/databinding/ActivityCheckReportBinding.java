/*
 * Gives typed access to the views of the activity_check_report layout, so callers use fields
 * instead of repeated lookups. Either inflate overload creates the layout and passes its root to
 * bind; a caller with an already inflated root can call bind directly. bind looks up all
 * twenty-one child views by id in a fixed order. Only when every one is found does it hand them,
 * with the root, to the private constructor, which stores them in final fields. A missing view
 * aborts with a NullPointerException naming the first absent id, so a returned object never has an
 * unset field.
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

public final class ActivityCheckReportBinding {
  /**
   * The layout's root exactly as bind received it; it is private, so callers reach it only through
   * getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field below holds the view that bind found under the id of the same name. This
   * object is built only after every lookup succeeds, so none of them is null.
   */
  @NonNull
  public final LoadingView NLoading;

  @NonNull
  public final StateView NStateView;

  @NonNull
  public final NToolbarLedger NToolbar;

  @NonNull
  public final ButtonLoadingView btnReportPdf;

  @NonNull
  public final ImageView imgFilterDateBack;

  @NonNull
  public final ImageView imgFilterDateNext;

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

  @NonNull
  public final RecyclerView rcvCost;

  @NonNull
  public final IranSansRegularTextView tvFilterDate;

  @NonNull
  public final IranSansRegularTextView tvFilterDateTitle;

  @NonNull
  public final IranSansRegularTextView tvFilterStatus;

  @NonNull
  public final IranSansRegularTextView tvFilterType;

  @NonNull
  public final IranSansRegularTextView tvReportDateEnd;

  @NonNull
  public final IranSansRegularTextView tvReportDateStart;

  @NonNull
  public final IranSansRegularTextView tvSumCost;

  @NonNull
  public final IranSansRegularTextView tvSumCostUnit;

  @NonNull
  public final IranSansRegularTextView tvSumDesc;

  /**
   * Only bind calls this private constructor, and every argument has already been checked for
   * null. The argument order must match the call in bind. Nine neighbouring parameters share the
   * IranSansRegularTextView type, so swapping two of them would still compile but would bind the
   * wrong views.
   */
  private ActivityCheckReportBinding(@NonNull LinearLayout rootView, @NonNull LoadingView NLoading,
      @NonNull StateView NStateView, @NonNull NToolbarLedger NToolbar,
      @NonNull ButtonLoadingView btnReportPdf, @NonNull ImageView imgFilterDateBack,
      @NonNull ImageView imgFilterDateNext, @NonNull RelativeLayout llCostList,
      @NonNull LinearLayout llFilter, @NonNull LinearLayout llFilterDate,
      @NonNull LinearLayout llFilterHeader, @NonNull LinearLayout llFilterMonthly,
      @NonNull RecyclerView rcvCost, @NonNull IranSansRegularTextView tvFilterDate,
      @NonNull IranSansRegularTextView tvFilterDateTitle,
      @NonNull IranSansRegularTextView tvFilterStatus,
      @NonNull IranSansRegularTextView tvFilterType,
      @NonNull IranSansRegularTextView tvReportDateEnd,
      @NonNull IranSansRegularTextView tvReportDateStart,
      @NonNull IranSansRegularTextView tvSumCost,
      @NonNull IranSansRegularTextView tvSumCostUnit,
      @NonNull IranSansRegularTextView tvSumDesc) {
    this.rootView = rootView;
    this.NLoading = NLoading;
    this.NStateView = NStateView;
    this.NToolbar = NToolbar;
    this.btnReportPdf = btnReportPdf;
    this.imgFilterDateBack = imgFilterDateBack;
    this.imgFilterDateNext = imgFilterDateNext;
    this.llCostList = llCostList;
    this.llFilter = llFilter;
    this.llFilterDate = llFilterDate;
    this.llFilterHeader = llFilterHeader;
    this.llFilterMonthly = llFilterMonthly;
    this.rcvCost = rcvCost;
    this.tvFilterDate = tvFilterDate;
    this.tvFilterDateTitle = tvFilterDateTitle;
    this.tvFilterStatus = tvFilterStatus;
    this.tvFilterType = tvFilterType;
    this.tvReportDateEnd = tvReportDateEnd;
    this.tvReportDateStart = tvReportDateStart;
    this.tvSumCost = tvSumCost;
    this.tvSumCostUnit = tvSumCostUnit;
    this.tvSumDesc = tvSumDesc;
  }

  /**
   * Returns the same view that bind was given, unchanged; every field of this object was looked up
   * under it.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no layout params from a parent
   * and the caller must place it itself.
   */
  @NonNull
  public static ActivityCheckReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCheckReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build the root's layout params against parent
    // and still return the layout's own root. With true it would return parent instead, and bind
    // would search and cast parent rather than the layout root.
    View root = inflater.inflate(R.layout.activity_check_report, parent, false);
    // Attaching happens by hand after inflation, so attachToParent true needs a non-null parent,
    // since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCheckReportBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // Lookups run in field order, and the first null ends the block with id still holding that
    // view's id. For example, if tvSumCost and tvSumDesc are both absent, only tvSumCost is
    // reported. Every path to the code after the block assigns id first, which satisfies Java's
    // definite-assignment rule.
    missingId: {
      id = R.id.NLoading;
      // A null result means no view with this id lies under rootView, and that is the only failure
      // checked here. The call is generic, so a view with this id but of another type fails with
      // ClassCastException at this assignment.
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
      RecyclerView rcvCost = ViewBindings.findChildViewById(rootView, id);
      if (rcvCost == null) {
        break missingId;
      }

      id = R.id.tvFilterDate;
      IranSansRegularTextView tvFilterDate = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterDate == null) {
        break missingId;
      }

      id = R.id.tvFilterDateTitle;
      IranSansRegularTextView tvFilterDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterDateTitle == null) {
        break missingId;
      }

      id = R.id.tvFilterStatus;
      IranSansRegularTextView tvFilterStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterStatus == null) {
        break missingId;
      }

      id = R.id.tvFilterType;
      IranSansRegularTextView tvFilterType = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterType == null) {
        break missingId;
      }

      id = R.id.tvReportDateEnd;
      IranSansRegularTextView tvReportDateEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvReportDateEnd == null) {
        break missingId;
      }

      id = R.id.tvReportDateStart;
      IranSansRegularTextView tvReportDateStart = ViewBindings.findChildViewById(rootView, id);
      if (tvReportDateStart == null) {
        break missingId;
      }

      id = R.id.tvSumCost;
      IranSansRegularTextView tvSumCost = ViewBindings.findChildViewById(rootView, id);
      if (tvSumCost == null) {
        break missingId;
      }

      id = R.id.tvSumCostUnit;
      IranSansRegularTextView tvSumCostUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvSumCostUnit == null) {
        break missingId;
      }

      id = R.id.tvSumDesc;
      IranSansRegularTextView tvSumDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvSumDesc == null) {
        break missingId;
      }

      // Reached only after all twenty-one lookups succeed; the cast requires the layout's root to
      // be a LinearLayout and otherwise throws ClassCastException.
      return new ActivityCheckReportBinding((LinearLayout) rootView, NLoading, NStateView, NToolbar,
          btnReportPdf, imgFilterDateBack, imgFilterDateNext, llCostList, llFilter, llFilterDate,
          llFilterHeader, llFilterMonthly, rcvCost, tvFilterDate, tvFilterDateTitle,
          tvFilterStatus, tvFilterType, tvReportDateEnd, tvReportDateStart, tvSumCost,
          tvSumCostUnit, tvSumDesc);
    }
    // getResourceName turns the saved id into a full name of the form package:id/entry, so the
    // message ends with the missing view's name, for example id/tvSumCost.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
