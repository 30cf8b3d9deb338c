/*
 * Collects typed references to the views of the fragment_add_currency layout so callers can use
 * fields instead of repeated findViewById calls. A caller either calls inflate, which builds the
 * view tree and passes it to bind, or calls bind directly on a tree inflated elsewhere. bind
 * resolves twenty view IDs in a fixed order and stops at the first one it cannot find, so a
 * binding that was constructed never holds a null field. Instances share no state; each one refers
 * only to the views of its own tree.
 */
package ir.obvaria.maso.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ir.obvaria.maso.R;
import ir.obvaria.maso.ui.customview.ButtonLoadingView;
import ir.obvaria.maso.ui.customview.CViewPriceUnit;
import ir.obvaria.maso.ui.customview.customtextview.IranSansRegularTextView;

/**
 * Instances cannot change after construction: every field is final and set once, and the private
 * constructor makes bind the only way to create one.
 */
public final class FragmentAddCurrencyBinding {

    /**
     * Top of the bound tree, kept private and exposed only through getRootView; bind fills it by
     * casting the view it was given to LinearLayout.
     */
    private final LinearLayout rootView;

    /**
     * Each public field below is the view found under the ID of the same name, and bind has
     * already checked it is non-null, so callers need no null checks.
     */
    public final ButtonLoadingView btnNegative;
    public final ButtonLoadingView btnPositive;
    public final TextInputEditText edtAssetsAmount;
    public final TextInputEditText edtAssetsDesc;
    public final TextInputEditText edtAssetsQuantity;
    public final TextInputEditText edtAssetsUnitPrice;
    public final ImageView imdAssetsDate;
    public final LinearLayout llAmount;
    public final LinearLayout llAmountExpression;
    public final LinearLayout llAssetsDate;
    public final LinearLayout llAssetsType;
    public final LinearLayout llContent;
    public final TextInputLayout tilAssetsAmount;
    public final TextInputLayout tilAssetsQuantity;
    public final TextInputLayout tilAssetsUnitPrice;
    public final IranSansRegularTextView tvAmountExpression;
    public final IranSansRegularTextView tvAssetsDate;
    public final IranSansRegularTextView tvAssetsType;
    public final CViewPriceUnit vpuAmount;
    public final CViewPriceUnit vpuAssetsAmount;

    /**
     * Parameters come in the same order as the arguments in the call at the end of bind. Many of
     * them share a type, so two swapped arguments of the same type would still compile; keep both
     * lists aligned.
     */
    private FragmentAddCurrencyBinding(LinearLayout rootView,
                                       ButtonLoadingView btnNegative,
                                       ButtonLoadingView btnPositive,
                                       TextInputEditText edtAssetsAmount,
                                       TextInputEditText edtAssetsDesc,
                                       TextInputEditText edtAssetsQuantity,
                                       TextInputEditText edtAssetsUnitPrice,
                                       ImageView imdAssetsDate,
                                       LinearLayout llAmount,
                                       LinearLayout llAmountExpression,
                                       LinearLayout llAssetsDate,
                                       LinearLayout llAssetsType,
                                       LinearLayout llContent,
                                       TextInputLayout tilAssetsAmount,
                                       TextInputLayout tilAssetsQuantity,
                                       TextInputLayout tilAssetsUnitPrice,
                                       IranSansRegularTextView tvAmountExpression,
                                       IranSansRegularTextView tvAssetsDate,
                                       IranSansRegularTextView tvAssetsType,
                                       CViewPriceUnit vpuAmount,
                                       CViewPriceUnit vpuAssetsAmount) {
        this.rootView = rootView;
        this.btnNegative = btnNegative;
        this.btnPositive = btnPositive;
        this.edtAssetsAmount = edtAssetsAmount;
        this.edtAssetsDesc = edtAssetsDesc;
        this.edtAssetsQuantity = edtAssetsQuantity;
        this.edtAssetsUnitPrice = edtAssetsUnitPrice;
        this.imdAssetsDate = imdAssetsDate;
        this.llAmount = llAmount;
        this.llAmountExpression = llAmountExpression;
        this.llAssetsDate = llAssetsDate;
        this.llAssetsType = llAssetsType;
        this.llContent = llContent;
        this.tilAssetsAmount = tilAssetsAmount;
        this.tilAssetsQuantity = tilAssetsQuantity;
        this.tilAssetsUnitPrice = tilAssetsUnitPrice;
        this.tvAmountExpression = tvAmountExpression;
        this.tvAssetsDate = tvAssetsDate;
        this.tvAssetsType = tvAssetsType;
        this.vpuAmount = vpuAmount;
        this.vpuAssetsAmount = vpuAssetsAmount;
    }

    /**
     * Returns the same view that was passed to bind, which after inflate is the newly inflated
     * layout root.
     */
    public LinearLayout getRootView() {
        return rootView;
    }

    /**
     * Inflates fragment_add_currency and binds it in one step. If attachToParent is true, parent
     * must be non-null because the new root is added to it; if false, parent may be null and the
     * root comes back detached.
     */
    public static FragmentAddCurrencyBinding inflate(LayoutInflater inflater,
                                                     ViewGroup parent,
                                                     boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout params for the new
        // root from parent. The call still returns the layout root rather than parent, which is
        // the view bind needs.
        View root = inflater.inflate(R.layout.fragment_add_currency, parent, false);
        // Attaching by hand after inflation keeps the returned view as the layout root. The root
        // keeps the params set during inflation when it is added to parent.
        if (attachToParent) {
            parent.addView(root);
        }
        // Lookups run after any attach, so a missing view still throws here even though root may
        // already be inside parent.
        return bind(root);
    }

    /**
     * Accepts any tree whose root is a LinearLayout and that holds all twenty IDs below it. Each
     * lookup uses ViewBindings.findChildViewById, which searches below rootView and does not match
     * rootView itself. Its generic result is cast to the variable's type, so a view with the right
     * ID but a different class fails with ClassCastException.
     */
    public static FragmentAddCurrencyBinding bind(View rootView) {
        // Holds the ID of the current lookup so that a failure message names exactly the ID that
        // was not found.
        int id;
        id = R.id.btnNegative;
        ButtonLoadingView btnNegative = ViewBindings.findChildViewById(rootView, id);
        // A null here means no descendant has this ID. The exception ends bind at once, so later
        // lookups never run and only the first missing ID is reported.
        if (btnNegative == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.btnPositive;
        ButtonLoadingView btnPositive = ViewBindings.findChildViewById(rootView, id);
        if (btnPositive == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.edtAssetsAmount;
        TextInputEditText edtAssetsAmount = ViewBindings.findChildViewById(rootView, id);
        if (edtAssetsAmount == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.edtAssetsDesc;
        TextInputEditText edtAssetsDesc = ViewBindings.findChildViewById(rootView, id);
        // Example: if the layout lacked edtAssetsDesc, the three lookups above succeed and this
        // one returns null. The message is then the prefix plus the resource name getResourceName
        // gives for R.id.edtAssetsDesc.
        if (edtAssetsDesc == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.edtAssetsQuantity;
        TextInputEditText edtAssetsQuantity = ViewBindings.findChildViewById(rootView, id);
        if (edtAssetsQuantity == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.edtAssetsUnitPrice;
        TextInputEditText edtAssetsUnitPrice = ViewBindings.findChildViewById(rootView, id);
        if (edtAssetsUnitPrice == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.imdAssetsDate;
        ImageView imdAssetsDate = ViewBindings.findChildViewById(rootView, id);
        if (imdAssetsDate == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.llAmount;
        LinearLayout llAmount = ViewBindings.findChildViewById(rootView, id);
        if (llAmount == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.llAmountExpression;
        LinearLayout llAmountExpression = ViewBindings.findChildViewById(rootView, id);
        if (llAmountExpression == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.llAssetsDate;
        LinearLayout llAssetsDate = ViewBindings.findChildViewById(rootView, id);
        if (llAssetsDate == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.llAssetsType;
        LinearLayout llAssetsType = ViewBindings.findChildViewById(rootView, id);
        if (llAssetsType == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.llContent;
        LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
        if (llContent == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.tilAssetsAmount;
        TextInputLayout tilAssetsAmount = ViewBindings.findChildViewById(rootView, id);
        if (tilAssetsAmount == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.tilAssetsQuantity;
        TextInputLayout tilAssetsQuantity = ViewBindings.findChildViewById(rootView, id);
        if (tilAssetsQuantity == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.tilAssetsUnitPrice;
        TextInputLayout tilAssetsUnitPrice = ViewBindings.findChildViewById(rootView, id);
        if (tilAssetsUnitPrice == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.tvAmountExpression;
        IranSansRegularTextView tvAmountExpression = ViewBindings.findChildViewById(rootView, id);
        if (tvAmountExpression == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.tvAssetsDate;
        IranSansRegularTextView tvAssetsDate = ViewBindings.findChildViewById(rootView, id);
        if (tvAssetsDate == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.tvAssetsType;
        IranSansRegularTextView tvAssetsType = ViewBindings.findChildViewById(rootView, id);
        if (tvAssetsType == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.vpuAmount;
        CViewPriceUnit vpuAmount = ViewBindings.findChildViewById(rootView, id);
        if (vpuAmount == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // Last required lookup. A new view needs a field, a constructor parameter, a block like
        // this one and an argument below, each placed in matching order.
        id = R.id.vpuAssetsAmount;
        CViewPriceUnit vpuAssetsAmount = ViewBindings.findChildViewById(rootView, id);
        if (vpuAssetsAmount == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // The LinearLayout cast runs only after every lookup has succeeded, so a root of another
        // type passes all the ID checks and then fails here with ClassCastException.
        return new FragmentAddCurrencyBinding((LinearLayout) rootView, btnNegative, btnPositive,
                edtAssetsAmount, edtAssetsDesc, edtAssetsQuantity, edtAssetsUnitPrice,
                imdAssetsDate, llAmount, llAmountExpression, llAssetsDate, llAssetsType,
                llContent, tilAssetsAmount, tilAssetsQuantity, tilAssetsUnitPrice,
                tvAmountExpression, tvAssetsDate, tvAssetsType, vpuAmount, vpuAssetsAmount);
    }
}
