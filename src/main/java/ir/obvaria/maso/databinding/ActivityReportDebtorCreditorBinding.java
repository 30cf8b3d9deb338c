/*
 * Gives typed access to the views of the activity_report_debtor_creditor layout: a LoadingView, a
 * StateView, a toolbar, a ButtonLoadingView, a container, a RecyclerView and several text views.
 * inflate creates the hierarchy and passes its root to bind. bind looks up eleven children by ID
 * in a fixed order and builds the instance only when all are present; otherwise it throws a
 * NullPointerException naming the first missing ID. Several fields have names that differ from
 * their layout IDs, so the ID that matters is the one used in bind, not the field name.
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
import ir.obvaria.maso.ui.customview.ButtonLoadingView;
import ir.obvaria.maso.ui.customview.LoadingView;
import ir.obvaria.maso.ui.customview.NToolbar;
import ir.obvaria.maso.ui.customview.StateView;
import ir.obvaria.maso.ui.customview.customtextview.IranSansRegularTextView;

public final class ActivityReportDebtorCreditorBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up by the ID NLoading.
   */
  @NonNull
  public final LoadingView loadingView;

  /**
   * Looked up by the ID NStateView.
   */
  @NonNull
  public final StateView stateView;

  @NonNull
  public final NToolbar toolbar;

  /**
   * Looked up by the ID btnReportPdf.
   */
  @NonNull
  public final ButtonLoadingView reportPdfButton;

  @NonNull
  public final LinearLayout llReportContent;

  /**
   * Looked up by the ID rcvUsers; this class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView usersRecycler;

  @NonNull
  public final IranSansRegularTextView tvFilterLedger;

  @NonNull
  public final IranSansRegularTextView tvFilterType;

  @NonNull
  public final IranSansRegularTextView tvReportDate;

  @NonNull
  public final IranSansRegularTextView tvReportSumPrice;

  @NonNull
  public final IranSansRegularTextView tvReportType;

  /**
   * Private, so an instance exists only after bind has verified all eleven children.
   */
  private ActivityReportDebtorCreditorBinding(@NonNull LinearLayout rootView,
      @NonNull LoadingView loadingView, @NonNull StateView stateView, @NonNull NToolbar toolbar,
      @NonNull ButtonLoadingView reportPdfButton, @NonNull LinearLayout llReportContent,
      @NonNull RecyclerView usersRecycler, @NonNull IranSansRegularTextView tvFilterLedger,
      @NonNull IranSansRegularTextView tvFilterType, @NonNull IranSansRegularTextView tvReportDate,
      @NonNull IranSansRegularTextView tvReportSumPrice,
      @NonNull IranSansRegularTextView tvReportType) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.stateView = stateView;
    this.toolbar = toolbar;
    this.reportPdfButton = reportPdfButton;
    this.llReportContent = llReportContent;
    this.usersRecycler = usersRecycler;
    this.tvFilterLedger = tvFilterLedger;
    this.tvFilterType = tvFilterType;
    this.tvReportDate = tvReportDate;
    this.tvReportSumPrice = tvReportSumPrice;
    this.tvReportType = tvReportType;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReportDebtorCreditorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must not be null, because the root is added through
   * parent.addView.
   */
  @NonNull
  public static ActivityReportDebtorCreditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root layout params from parent while still
    // returning the layout's own root for bind.
    View root = inflater.inflate(R.layout.activity_report_debtor_creditor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReportDebtorCreditorBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID before searching, so the error path knows which lookup failed; for
    // example, if rcvUsers is absent, the first five lookups have passed and the message names
    // rcvUsers.
    missingId: {
      id = R.id.NLoading;
      // findChildViewById searches only below rootView, so the root itself is never matched.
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
      NToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.btnReportPdf;
      ButtonLoadingView reportPdfButton = ViewBindings.findChildViewById(rootView, id);
      if (reportPdfButton == null) {
        break missingId;
      }

      id = R.id.llReportContent;
      LinearLayout llReportContent = ViewBindings.findChildViewById(rootView, id);
      if (llReportContent == null) {
        break missingId;
      }

      id = R.id.rcvUsers;
      RecyclerView usersRecycler = ViewBindings.findChildViewById(rootView, id);
      if (usersRecycler == null) {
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

      id = R.id.tvReportDate;
      IranSansRegularTextView tvReportDate = ViewBindings.findChildViewById(rootView, id);
      if (tvReportDate == null) {
        break missingId;
      }

      id = R.id.tvReportSumPrice;
      IranSansRegularTextView tvReportSumPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvReportSumPrice == null) {
        break missingId;
      }

      id = R.id.tvReportType;
      IranSansRegularTextView tvReportType = ViewBindings.findChildViewById(rootView, id);
      if (tvReportType == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout; any other root type raises ClassCastException.
      return new ActivityReportDebtorCreditorBinding((LinearLayout) rootView, loadingView,
          stateView, toolbar, reportPdfButton, llReportContent, usersRecycler, tvFilterLedger,
          tvFilterType, tvReportDate, tvReportSumPrice, tvReportType);
    }
    // Resolves the failed ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
