/*
 * Builds a typed holder for the views of the activity_live_user_transections layout. inflate turns
 * the layout into a view tree and hands its root to bind. bind looks up thirty required child
 * views by resource ID and passes them, with the root, to the private constructor. Callers either
 * inflate a fresh tree or bind one that is already inflated, then reach each view through a public
 * final field and the whole tree through getRoot. Lookups run in a fixed order, and the first ID
 * that finds no view stops the binding with an exception naming that ID, so a half-filled holder
 * is never returned.
 */
package ir.obvaria.maso.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.button.MaterialButton;

import ir.obvaria.maso.R;
import ir.obvaria.maso.ui.customview.LoadingView;
import ir.obvaria.maso.ui.customview.NToolbar;
import ir.obvaria.maso.ui.customview.StateView;
import ir.obvaria.maso.ui.customview.customtextview.IranSansMediumTextView;
import ir.obvaria.maso.ui.customview.customtextview.IranSansRegularTextView;

/**
 * Holds one reference per required view. The constructor is private, so bind is the only way to
 * get an instance, and every public field is non-null once a caller has one.
 */
public final class ActivityLiveUserTransectionsBinding {
    /**
     * The layout's top-level view, cast from the View given to bind and exposed read-only through
     * getRoot.
     */
    private final LinearLayout rootView;

    /**
     * Each public field below is set once in the constructor from a successful lookup in bind, so
     * none is null. Its declared type must match the view class in the layout, or the implicit
     * generic cast in bind fails with ClassCastException.
     */
    public final LoadingView loadingView;

    public final StateView stateView;

    public final NToolbar toolbar;

    public final MaterialButton shareButton;

    public final SpinKitView ledgerInfoLoading;

    public final LinearLayout llLeaderHeader;

    public final LinearLayout llLedgerRemine;

    public final LinearLayout llLedgerRemineType1;

    public final LinearLayout llLedgerRemineType1Price;

    public final LinearLayout llLedgerRemineType2;

    public final LinearLayout llLedgerRemineType2PayPrice;

    public final LinearLayout llLedgerRemineType2ReceivePrice;

    public final LinearLayout llSharing;

    public final RelativeLayout llTransection;

    public final AppBarLayout appBar;

    public final CollapsingToolbarLayout collapsingToolbar;

    public final RecyclerView transectionsList;

    public final IranSansRegularTextView ledgerRemainType1Text;

    public final IranSansRegularTextView ledgerRemainType2Text;

    public final IranSansMediumTextView ledgerRemineType1PriceText;

    public final IranSansRegularTextView ledgerRemineType1PriceDescText;

    public final IranSansRegularTextView ledgerRemineType1StatusText;

    public final IranSansRegularTextView ledgerRemineType1UnitText;

    public final IranSansRegularTextView ledgerRemineType2PayDescText;

    public final IranSansMediumTextView ledgerRemineType2PayPriceText;

    public final IranSansRegularTextView ledgerRemineType2PayUnitText;

    public final IranSansRegularTextView ledgerRemineType2ReceiveDescText;

    public final IranSansMediumTextView ledgerRemineType2ReceivePriceText;

    public final IranSansRegularTextView ledgerRemineType2ReceiveUnitText;

    public final IranSansRegularTextView sharingText;

    /**
     * Stores the arguments unchanged and does no checks of its own; it relies on bind having
     * rejected every null. Its parameter order must stay in step with the call at the end of bind.
     */
    private ActivityLiveUserTransectionsBinding(LinearLayout rootView, LoadingView loadingView,
            StateView stateView, NToolbar toolbar, MaterialButton shareButton,
            SpinKitView ledgerInfoLoading, LinearLayout llLeaderHeader, LinearLayout llLedgerRemine,
            LinearLayout llLedgerRemineType1, LinearLayout llLedgerRemineType1Price,
            LinearLayout llLedgerRemineType2, LinearLayout llLedgerRemineType2PayPrice,
            LinearLayout llLedgerRemineType2ReceivePrice, LinearLayout llSharing,
            RelativeLayout llTransection, AppBarLayout appBar,
            CollapsingToolbarLayout collapsingToolbar, RecyclerView transectionsList,
            IranSansRegularTextView ledgerRemainType1Text,
            IranSansRegularTextView ledgerRemainType2Text,
            IranSansMediumTextView ledgerRemineType1PriceText,
            IranSansRegularTextView ledgerRemineType1PriceDescText,
            IranSansRegularTextView ledgerRemineType1StatusText,
            IranSansRegularTextView ledgerRemineType1UnitText,
            IranSansRegularTextView ledgerRemineType2PayDescText,
            IranSansMediumTextView ledgerRemineType2PayPriceText,
            IranSansRegularTextView ledgerRemineType2PayUnitText,
            IranSansRegularTextView ledgerRemineType2ReceiveDescText,
            IranSansMediumTextView ledgerRemineType2ReceivePriceText,
            IranSansRegularTextView ledgerRemineType2ReceiveUnitText,
            IranSansRegularTextView sharingText) {
        this.rootView = rootView;
        this.loadingView = loadingView;
        this.stateView = stateView;
        this.toolbar = toolbar;
        this.shareButton = shareButton;
        this.ledgerInfoLoading = ledgerInfoLoading;
        this.llLeaderHeader = llLeaderHeader;
        this.llLedgerRemine = llLedgerRemine;
        this.llLedgerRemineType1 = llLedgerRemineType1;
        this.llLedgerRemineType1Price = llLedgerRemineType1Price;
        this.llLedgerRemineType2 = llLedgerRemineType2;
        this.llLedgerRemineType2PayPrice = llLedgerRemineType2PayPrice;
        this.llLedgerRemineType2ReceivePrice = llLedgerRemineType2ReceivePrice;
        this.llSharing = llSharing;
        this.llTransection = llTransection;
        this.appBar = appBar;
        this.collapsingToolbar = collapsingToolbar;
        this.transectionsList = transectionsList;
        this.ledgerRemainType1Text = ledgerRemainType1Text;
        this.ledgerRemainType2Text = ledgerRemainType2Text;
        this.ledgerRemineType1PriceText = ledgerRemineType1PriceText;
        this.ledgerRemineType1PriceDescText = ledgerRemineType1PriceDescText;
        this.ledgerRemineType1StatusText = ledgerRemineType1StatusText;
        this.ledgerRemineType1UnitText = ledgerRemineType1UnitText;
        this.ledgerRemineType2PayDescText = ledgerRemineType2PayDescText;
        this.ledgerRemineType2PayPriceText = ledgerRemineType2PayPriceText;
        this.ledgerRemineType2PayUnitText = ledgerRemineType2PayUnitText;
        this.ledgerRemineType2ReceiveDescText = ledgerRemineType2ReceiveDescText;
        this.ledgerRemineType2ReceivePriceText = ledgerRemineType2ReceivePriceText;
        this.ledgerRemineType2ReceiveUnitText = ledgerRemineType2ReceiveUnitText;
        this.sharingText = sharingText;
    }

    /**
     * Returns the same LinearLayout that bind received, which is an ancestor of every view held in
     * the fields.
     */
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The form with no parent: the root is inflated without layout parameters from a container and
     * is not attached anywhere, so the caller must place getRoot in a window or view itself.
     */
    public static ActivityLiveUserTransectionsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Precondition: when attachToParent is true, parent must be non-null, because parent.addView
     * is then called on it. When attachToParent is false, parent may be null.
     */
    public static ActivityLiveUserTransectionsBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Passes false so the inflater only uses parent to build layout parameters for the root
        // and returns the root itself. Attaching here would make inflate return parent instead,
        // and bind would then search and cast the wrong view.
        View root = inflater.inflate(R.layout.activity_live_user_transections, parent, false);
        // Attachment is done by hand after inflation, so the view handed to bind is always the
        // layout's own top view whichever flag is given.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each required view under rootView in a fixed order and returns a holder only if all
     * are found. rootView must be a LinearLayout, or the cast on return throws ClassCastException
     * after every lookup has succeeded.
     */
    public static ActivityLiveUserTransectionsBinding bind(View rootView) {
        // Holds the ID of the lookup in progress. It is assigned before each search so that, after
        // a break, it still names the view that was missing.
        int id;
        // Any failed lookup breaks out of this labeled block instead of returning, jumping to the
        // error path below with id left on the failing entry. For example, if btnSharing is
        // absent, the three earlier lookups succeed, id is R.id.btnSharing, and the exception
        // names that resource.
        missingId: {
            id = R.id.NLoading;
            // findChildViewById searches the descendants of rootView, not rootView itself, and
            // returns null when nothing carries the ID. Its generic result is cast to the declared
            // local type.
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

            id = R.id.btnSharing;
            MaterialButton shareButton = ViewBindings.findChildViewById(rootView, id);
            if (shareButton == null) {
                break missingId;
            }

            // The resource ID is ledgerInfoloading with a lowercase l, while the field is
            // ledgerInfoLoading; renaming the ID in the layout requires changing this reference to
            // match.
            id = R.id.ledgerInfoloading;
            SpinKitView ledgerInfoLoading = ViewBindings.findChildViewById(rootView, id);
            if (ledgerInfoLoading == null) {
                break missingId;
            }

            id = R.id.llLeaderHeader;
            LinearLayout llLeaderHeader = ViewBindings.findChildViewById(rootView, id);
            if (llLeaderHeader == null) {
                break missingId;
            }

            id = R.id.llLedgerRemine;
            LinearLayout llLedgerRemine = ViewBindings.findChildViewById(rootView, id);
            if (llLedgerRemine == null) {
                break missingId;
            }

            id = R.id.llLedgerRemineType1;
            LinearLayout llLedgerRemineType1 = ViewBindings.findChildViewById(rootView, id);
            if (llLedgerRemineType1 == null) {
                break missingId;
            }

            id = R.id.llLedgerRemineType1Price;
            LinearLayout llLedgerRemineType1Price = ViewBindings.findChildViewById(rootView, id);
            if (llLedgerRemineType1Price == null) {
                break missingId;
            }

            id = R.id.llLedgerRemineType2;
            LinearLayout llLedgerRemineType2 = ViewBindings.findChildViewById(rootView, id);
            if (llLedgerRemineType2 == null) {
                break missingId;
            }

            id = R.id.llLedgerRemineType2PayPrice;
            LinearLayout llLedgerRemineType2PayPrice = ViewBindings.findChildViewById(rootView, id);
            if (llLedgerRemineType2PayPrice == null) {
                break missingId;
            }

            id = R.id.llLedgerRemineType2ReceivePrice;
            LinearLayout llLedgerRemineType2ReceivePrice = ViewBindings.findChildViewById(rootView, id);
            if (llLedgerRemineType2ReceivePrice == null) {
                break missingId;
            }

            id = R.id.llSharing;
            LinearLayout llSharing = ViewBindings.findChildViewById(rootView, id);
            if (llSharing == null) {
                break missingId;
            }

            // llTransection is declared as a RelativeLayout, so the view under this ID in the
            // layout must be a RelativeLayout or the cast on assignment fails.
            id = R.id.llTransection;
            RelativeLayout llTransection = ViewBindings.findChildViewById(rootView, id);
            if (llTransection == null) {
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

            id = R.id.rcvTransection;
            RecyclerView transectionsList = ViewBindings.findChildViewById(rootView, id);
            if (transectionsList == null) {
                break missingId;
            }

            id = R.id.tvLedgerRemainType1;
            IranSansRegularTextView ledgerRemainType1Text = ViewBindings.findChildViewById(rootView, id);
            if (ledgerRemainType1Text == null) {
                break missingId;
            }

            id = R.id.tvLedgerRemainType2;
            IranSansRegularTextView ledgerRemainType2Text = ViewBindings.findChildViewById(rootView, id);
            if (ledgerRemainType2Text == null) {
                break missingId;
            }

            id = R.id.tvLedgerRemineType1Price;
            IranSansMediumTextView ledgerRemineType1PriceText = ViewBindings.findChildViewById(rootView, id);
            if (ledgerRemineType1PriceText == null) {
                break missingId;
            }

            id = R.id.tvLedgerRemineType1PriceDesc;
            IranSansRegularTextView ledgerRemineType1PriceDescText = ViewBindings.findChildViewById(rootView, id);
            if (ledgerRemineType1PriceDescText == null) {
                break missingId;
            }

            id = R.id.tvLedgerRemineType1Status;
            IranSansRegularTextView ledgerRemineType1StatusText = ViewBindings.findChildViewById(rootView, id);
            if (ledgerRemineType1StatusText == null) {
                break missingId;
            }

            id = R.id.tvLedgerRemineType1Unit;
            IranSansRegularTextView ledgerRemineType1UnitText = ViewBindings.findChildViewById(rootView, id);
            if (ledgerRemineType1UnitText == null) {
                break missingId;
            }

            id = R.id.tvLedgerRemineType2PayDesc;
            IranSansRegularTextView ledgerRemineType2PayDescText = ViewBindings.findChildViewById(rootView, id);
            if (ledgerRemineType2PayDescText == null) {
                break missingId;
            }

            id = R.id.tvLedgerRemineType2PayPrice;
            IranSansMediumTextView ledgerRemineType2PayPriceText = ViewBindings.findChildViewById(rootView, id);
            if (ledgerRemineType2PayPriceText == null) {
                break missingId;
            }

            id = R.id.tvLedgerRemineType2PayUnit;
            IranSansRegularTextView ledgerRemineType2PayUnitText = ViewBindings.findChildViewById(rootView, id);
            if (ledgerRemineType2PayUnitText == null) {
                break missingId;
            }

            id = R.id.tvLedgerRemineType2ReceiveDesc;
            IranSansRegularTextView ledgerRemineType2ReceiveDescText = ViewBindings.findChildViewById(rootView, id);
            if (ledgerRemineType2ReceiveDescText == null) {
                break missingId;
            }

            id = R.id.tvLedgerRemineType2ReceivePrice;
            IranSansMediumTextView ledgerRemineType2ReceivePriceText = ViewBindings.findChildViewById(rootView, id);
            if (ledgerRemineType2ReceivePriceText == null) {
                break missingId;
            }

            id = R.id.tvLedgerRemineType2ReceiveUnit;
            IranSansRegularTextView ledgerRemineType2ReceiveUnitText = ViewBindings.findChildViewById(rootView, id);
            if (ledgerRemineType2ReceiveUnitText == null) {
                break missingId;
            }

            id = R.id.tvSharing;
            IranSansRegularTextView sharingText = ViewBindings.findChildViewById(rootView, id);
            if (sharingText == null) {
                break missingId;
            }

            // Reached only when all thirty lookups succeeded. The arguments go to the constructor
            // in the same order as its parameters.
            return new ActivityLiveUserTransectionsBinding((LinearLayout) rootView, loadingView,
                    stateView, toolbar, shareButton, ledgerInfoLoading, llLeaderHeader,
                    llLedgerRemine, llLedgerRemineType1, llLedgerRemineType1Price,
                    llLedgerRemineType2, llLedgerRemineType2PayPrice, llLedgerRemineType2ReceivePrice,
                    llSharing, llTransection, appBar, collapsingToolbar, transectionsList,
                    ledgerRemainType1Text, ledgerRemainType2Text, ledgerRemineType1PriceText,
                    ledgerRemineType1PriceDescText, ledgerRemineType1StatusText,
                    ledgerRemineType1UnitText, ledgerRemineType2PayDescText,
                    ledgerRemineType2PayPriceText, ledgerRemineType2PayUnitText,
                    ledgerRemineType2ReceiveDescText, ledgerRemineType2ReceivePriceText,
                    ledgerRemineType2ReceiveUnitText, sharingText);
        }
        // Reached only by a break. getResourceName turns the numeric id into its full resource
        // name for the message, and throws Resources.NotFoundException instead if these resources
        // do not know the id.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view is treated as an error in the layout and surfaces as a
        // NullPointerException rather than a null result, so callers need no null check on what
        // bind returns.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
