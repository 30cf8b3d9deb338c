/*
 * Collects typed references to the views of the fragment_add_gold layout so code working with that
 * screen reads fields instead of searching the tree itself. Its shape matches the currency binding
 * in this document, except that it also requires edtAssetsTitle and tilAssetsTitle, which makes
 * twenty-two views in all. Control runs from inflate, or from a direct call to bind, through one
 * lookup per ID into the private constructor, which stores the results. If any view is absent,
 * construction never happens, so every field of a returned binding is set.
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
 * Final class with final fields and a private constructor: once bind returns, the set of
 * referenced views for that tree cannot change.
 */
public final class FragmentAddGoldBinding {

    /**
     * Root of the bound tree, reachable only through getRootView. It is typed as LinearLayout
     * because bind casts its argument to that type.
     */
    private final LinearLayout rootView;

    public final ButtonLoadingView btnNegative;
    public final ButtonLoadingView btnPositive;
    public final TextInputEditText edtAssetsAmount;
    public final TextInputEditText edtAssetsDesc;
    public final TextInputEditText edtAssetsQuantity;
    /**
     * Present only in this binding, not in the currency one. bind fails if the inflated gold
     * layout has no view with this ID.
     */
    public final TextInputEditText edtAssetsTitle;
    public final TextInputEditText edtAssetsUnitPrice;
    public final ImageView imdAssetsDate;
    public final LinearLayout llAmount;
    public final LinearLayout llAmountExpression;
    public final LinearLayout llAssetsDate;
    public final LinearLayout llAssetsType;
    public final LinearLayout llContent;
    public final TextInputLayout tilAssetsAmount;
    public final TextInputLayout tilAssetsQuantity;
    /**
     * Also specific to this binding; like every other field it is guaranteed non-null once an
     * instance exists.
     */
    public final TextInputLayout tilAssetsTitle;
    public final TextInputLayout tilAssetsUnitPrice;
    public final IranSansRegularTextView tvAmountExpression;
    public final IranSansRegularTextView tvAssetsDate;
    public final IranSansRegularTextView tvAssetsType;
    public final CViewPriceUnit vpuAmount;
    public final CViewPriceUnit vpuAssetsAmount;

    /**
     * The argument order must match the call at the end of bind exactly. Many parameters share a
     * type, so a swap between two of the same type would compile and bind the wrong views.
     */
    private FragmentAddGoldBinding(LinearLayout rootView,
                                   ButtonLoadingView btnNegative,
                                   ButtonLoadingView btnPositive,
                                   TextInputEditText edtAssetsAmount,
                                   TextInputEditText edtAssetsDesc,
                                   TextInputEditText edtAssetsQuantity,
                                   TextInputEditText edtAssetsTitle,
                                   TextInputEditText edtAssetsUnitPrice,
                                   ImageView imdAssetsDate,
                                   LinearLayout llAmount,
                                   LinearLayout llAmountExpression,
                                   LinearLayout llAssetsDate,
                                   LinearLayout llAssetsType,
                                   LinearLayout llContent,
                                   TextInputLayout tilAssetsAmount,
                                   TextInputLayout tilAssetsQuantity,
                                   TextInputLayout tilAssetsTitle,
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
        this.edtAssetsTitle = edtAssetsTitle;
        this.edtAssetsUnitPrice = edtAssetsUnitPrice;
        this.imdAssetsDate = imdAssetsDate;
        this.llAmount = llAmount;
        this.llAmountExpression = llAmountExpression;
        this.llAssetsDate = llAssetsDate;
        this.llAssetsType = llAssetsType;
        this.llContent = llContent;
        this.tilAssetsAmount = tilAssetsAmount;
        this.tilAssetsQuantity = tilAssetsQuantity;
        this.tilAssetsTitle = tilAssetsTitle;
        this.tilAssetsUnitPrice = tilAssetsUnitPrice;
        this.tvAmountExpression = tvAmountExpression;
        this.tvAssetsDate = tvAssetsDate;
        this.tvAssetsType = tvAssetsType;
        this.vpuAmount = vpuAmount;
        this.vpuAssetsAmount = vpuAssetsAmount;
    }

    /**
     * Gives back the view originally handed to bind; after inflate it is the root of the freshly
     * inflated layout.
     */
    public LinearLayout getRootView() {
        return rootView;
    }

    /**
     * Inflates fragment_add_gold and returns its binding. parent is optional only when
     * attachToParent is false; when it is true, parent receives the new root through addView and
     * so must not be null.
     */
    public static FragmentAddGoldBinding inflate(LayoutInflater inflater,
                                                 ViewGroup parent,
                                                 boolean attachToParent) {
        // attachToRoot is false so that the returned view is the layout root and not parent.
        // parent is still passed so the root gets layout params generated from it.
        View root = inflater.inflate(R.layout.fragment_add_gold, parent, false);
        // The manual addView stands in for attaching during inflation. It keeps the params already
        // set on root.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs even when root has just been attached, so a layout missing a required ID
        // throws while root is already a child of parent.
        return bind(root);
    }

    /**
     * Requires a LinearLayout root with all twenty-two IDs somewhere beneath it; the root itself
     * is never matched by findChildViewById. A view found under a right ID but of another class
     * raises ClassCastException when the generic result is assigned to the typed variable.
     */
    public static FragmentAddGoldBinding bind(View rootView) {
        // Reassigned before each lookup so the exception text can resolve the name of the ID that
        // failed.
        int id;
        id = R.id.btnNegative;
        ButtonLoadingView btnNegative = ViewBindings.findChildViewById(rootView, id);
        // Throwing on null stops bind at the first missing view; none of the remaining lookups
        // execute.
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
        if (edtAssetsDesc == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.edtAssetsQuantity;
        TextInputEditText edtAssetsQuantity = ViewBindings.findChildViewById(rootView, id);
        if (edtAssetsQuantity == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // Example: if a layout had every view except edtAssetsTitle, the five lookups above
        // succeed and this one yields null. The message reads the prefix followed by
        // getResourceName's result for R.id.edtAssetsTitle.
        id = R.id.edtAssetsTitle;
        TextInputEditText edtAssetsTitle = ViewBindings.findChildViewById(rootView, id);
        if (edtAssetsTitle == null) {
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
        // Second title-only lookup. Its position matches the order of the fields, between
        // tilAssetsQuantity and tilAssetsUnitPrice.
        id = R.id.tilAssetsTitle;
        TextInputLayout tilAssetsTitle = ViewBindings.findChildViewById(rootView, id);
        if (tilAssetsTitle == null) {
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
        // Final required view. Adding another one means a new field, constructor parameter, lookup
        // block and constructor argument, all in the same relative order.
        id = R.id.vpuAssetsAmount;
        CViewPriceUnit vpuAssetsAmount = ViewBindings.findChildViewById(rootView, id);
        if (vpuAssetsAmount == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // The cast of rootView to LinearLayout happens only here, after all twenty-two lookups
        // succeed. A root of another layout type therefore gets past every ID check before failing
        // with ClassCastException.
        return new FragmentAddGoldBinding((LinearLayout) rootView, btnNegative, btnPositive,
                edtAssetsAmount, edtAssetsDesc, edtAssetsQuantity, edtAssetsTitle,
                edtAssetsUnitPrice, imdAssetsDate, llAmount, llAmountExpression,
                llAssetsDate, llAssetsType, llContent, tilAssetsAmount, tilAssetsQuantity,
                tilAssetsTitle, tilAssetsUnitPrice, tvAmountExpression, tvAssetsDate,
                tvAssetsType, vpuAmount, vpuAssetsAmount);
    }
}
