/*
 * Binds the ledger user report screen's inflated layout to typed view fields so callers can reach
 * each view without repeated id lookups. Either inflate overload loads
 * R.layout.activity_ledger_user_report and passes the root to bind, which can also be called
 * directly on an already-inflated view tree. bind looks up all nineteen child ids in a fixed order
 * and builds an instance only if every one is found; otherwise it throws, naming the first missing
 * id. Because the constructor is private and only bind calls it, every public field of an instance
 * is non-null.
 */
package ir.obvaria.maso.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import ir.obvaria.maso.R;
import ir.obvaria.maso.ui.customview.LoadingView;
import ir.obvaria.maso.ui.customview.NToolbar;
import ir.obvaria.maso.ui.customview.StateView;
import ir.obvaria.maso.ui.customview.customtextview.IranSansMediumTextView;
import ir.obvaria.maso.ui.customview.customtextview.IranSansRegularTextView;

public final class ActivityLedgerUserReportBinding {

    /**
     * The inflated layout itself, kept private and exposed through getRoot; bind casts it to
     * LinearLayout, so the layout's outermost element must be one.
     */
    private final LinearLayout rootView;

    public final Button btnTransectionReportView;

    /**
     * Found under R.id.NLoading rather than an id spelled like the field.
     */
    public final LoadingView loadingView;

    public final LinearLayout llReportDateRange;

    public final LinearLayout llReportHeader;

    public final LinearLayout llReportSelectDate;

    public final LinearLayout llSumPay;

    public final LinearLayout llSumReceive;

    public final LinearLayout llTransection;

    /**
     * Found under R.id.NStateView.
     */
    public final StateView stateView;

    /**
     * Found under R.id.rcvTransection, so searching the layout for this field's name will not find
     * it.
     */
    public final RecyclerView transectionList;

    /**
     * Found under R.id.NToolbar.
     */
    public final NToolbar toolbar;

    /**
     * Looked up as R.id.tvReportDateEnd; reportDateSelect, reportDateStart, reportRemain, sumPay
     * and sumReceive likewise drop the tv of their ids.
     */
    public final IranSansRegularTextView reportDateEnd;

    public final IranSansRegularTextView reportDateSelect;

    public final IranSansRegularTextView reportDateStart;

    public final IranSansRegularTextView reportRemain;

    public final IranSansRegularTextView sumPay;

    /**
     * Declared as IranSansMediumTextView, unlike sumPay; the generic lookup in bind casts to this
     * type, so the layout must use the same class for R.id.tvSumPayCount or a ClassCastException
     * follows.
     */
    public final IranSansMediumTextView sumPayCount;

    public final IranSansRegularTextView sumReceive;

    public final IranSansMediumTextView sumReceiveCount;

    /**
     * Private so instances come only from bind, after each argument has been checked for null; the
     * parameter order follows bind's lookup order, not the field declaration order.
     */
    private ActivityLedgerUserReportBinding(
            LinearLayout rootView,
            LoadingView loadingView,
            StateView stateView,
            NToolbar toolbar,
            Button btnTransectionReportView,
            LinearLayout llReportDateRange,
            LinearLayout llReportHeader,
            LinearLayout llReportSelectDate,
            LinearLayout llSumPay,
            LinearLayout llSumReceive,
            LinearLayout llTransection,
            RecyclerView transectionList,
            IranSansRegularTextView reportDateEnd,
            IranSansRegularTextView reportDateSelect,
            IranSansRegularTextView reportDateStart,
            IranSansRegularTextView reportRemain,
            IranSansRegularTextView sumPay,
            IranSansMediumTextView sumPayCount,
            IranSansRegularTextView sumReceive,
            IranSansMediumTextView sumReceiveCount) {
        this.rootView = rootView;
        this.loadingView = loadingView;
        this.stateView = stateView;
        this.toolbar = toolbar;
        this.btnTransectionReportView = btnTransectionReportView;
        this.llReportDateRange = llReportDateRange;
        this.llReportHeader = llReportHeader;
        this.llReportSelectDate = llReportSelectDate;
        this.llSumPay = llSumPay;
        this.llSumReceive = llSumReceive;
        this.llTransection = llTransection;
        this.transectionList = transectionList;
        this.reportDateEnd = reportDateEnd;
        this.reportDateSelect = reportDateSelect;
        this.reportDateStart = reportDateStart;
        this.reportRemain = reportRemain;
        this.sumPay = sumPay;
        this.sumPayCount = sumPayCount;
        this.sumReceive = sumReceive;
        this.sumReceiveCount = sumReceiveCount;
    }

    /**
     * Returns the same view that was passed to bind, typed as the layout's LinearLayout root.
     */
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and without attaching, so the root's own layout params from the XML
     * are not applied.
     */
    public static ActivityLedgerUserReportBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityLedgerUserReportBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {
        // Passing parent while forcing attachToRoot false lets the inflater build layout params
        // from parent without adding the view; attaching is done below only on request, and parent
        // must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_ledger_user_report, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after any attach, so if an id is missing the exception is thrown with the
        // view already added to parent.
        return bind(root);
    }

    public static ActivityLedgerUserReportBinding bind(View rootView) {
        // Holds the id currently being looked up, so after a break it still names the view that
        // was not found.
        int id;
        // Leaving this block early means the view with the current id was not found
        missingId: {
            id = R.id.NLoading;
            // ViewBindings.findChildViewById returns null when no view with this id is found under
            // rootView, which triggers the break.
            LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }
            id = R.id.NStateView;
            StateView stateView = ViewBindings.findChildViewById(rootView, id);
            if (stateView == null) {
                break missingId;
            }
            // Example: with NLoading and NStateView present but no NToolbar, the break happens
            // here with id still equal to R.id.NToolbar, and the exception message names that id
            // even if later ids are also absent.
            id = R.id.NToolbar;
            NToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            id = R.id.btnTransectionReportView;
            Button btnTransectionReportView = ViewBindings.findChildViewById(rootView, id);
            if (btnTransectionReportView == null) {
                break missingId;
            }
            id = R.id.llReportDateRange;
            LinearLayout llReportDateRange = ViewBindings.findChildViewById(rootView, id);
            if (llReportDateRange == null) {
                break missingId;
            }
            id = R.id.llReportHeader;
            LinearLayout llReportHeader = ViewBindings.findChildViewById(rootView, id);
            if (llReportHeader == null) {
                break missingId;
            }
            id = R.id.llReportSelectDate;
            LinearLayout llReportSelectDate = ViewBindings.findChildViewById(rootView, id);
            if (llReportSelectDate == null) {
                break missingId;
            }
            id = R.id.llSumPay;
            LinearLayout llSumPay = ViewBindings.findChildViewById(rootView, id);
            if (llSumPay == null) {
                break missingId;
            }
            id = R.id.llSumReceive;
            LinearLayout llSumReceive = ViewBindings.findChildViewById(rootView, id);
            if (llSumReceive == null) {
                break missingId;
            }
            id = R.id.llTransection;
            LinearLayout llTransection = ViewBindings.findChildViewById(rootView, id);
            if (llTransection == null) {
                break missingId;
            }
            id = R.id.rcvTransection;
            RecyclerView transectionList = ViewBindings.findChildViewById(rootView, id);
            if (transectionList == null) {
                break missingId;
            }
            id = R.id.tvReportDateEnd;
            IranSansRegularTextView reportDateEnd = ViewBindings.findChildViewById(rootView, id);
            if (reportDateEnd == null) {
                break missingId;
            }
            id = R.id.tvReportDateSelect;
            IranSansRegularTextView reportDateSelect = ViewBindings.findChildViewById(rootView, id);
            if (reportDateSelect == null) {
                break missingId;
            }
            id = R.id.tvReportDateStart;
            IranSansRegularTextView reportDateStart = ViewBindings.findChildViewById(rootView, id);
            if (reportDateStart == null) {
                break missingId;
            }
            id = R.id.tvReportRemain;
            IranSansRegularTextView reportRemain = ViewBindings.findChildViewById(rootView, id);
            if (reportRemain == null) {
                break missingId;
            }
            id = R.id.tvSumPay;
            IranSansRegularTextView sumPay = ViewBindings.findChildViewById(rootView, id);
            if (sumPay == null) {
                break missingId;
            }
            id = R.id.tvSumPayCount;
            IranSansMediumTextView sumPayCount = ViewBindings.findChildViewById(rootView, id);
            if (sumPayCount == null) {
                break missingId;
            }
            id = R.id.tvSumReceive;
            IranSansRegularTextView sumReceive = ViewBindings.findChildViewById(rootView, id);
            if (sumReceive == null) {
                break missingId;
            }
            id = R.id.tvSumReceiveCount;
            IranSansMediumTextView sumReceiveCount = ViewBindings.findChildViewById(rootView, id);
            if (sumReceiveCount == null) {
                break missingId;
            }

            // Reached only when all nineteen lookups succeeded; the cast throws ClassCastException
            // if the layout root is not a LinearLayout.
            return new ActivityLedgerUserReportBinding((LinearLayout) rootView, loadingView, stateView,
                    toolbar, btnTransectionReportView, llReportDateRange, llReportHeader,
                    llReportSelectDate, llSumPay, llSumReceive, llTransection, transectionList,
                    reportDateEnd, reportDateSelect, reportDateStart, reportRemain, sumPay, sumPayCount,
                    sumReceive, sumReceiveCount);
        }
        // getResourceName turns the numeric id into its full package:type/entry name for a
        // readable message.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means callers never receive a partially bound
        // instance.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
