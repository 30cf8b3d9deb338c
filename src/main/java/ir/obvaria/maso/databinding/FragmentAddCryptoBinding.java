/*
 * Turns the fragment_add_crypto layout into an object with one typed field per required view.
 * inflate creates the layout from resources, optionally adds it to a parent, and passes its root
 * to bind; bind can also be called alone on a view tree built elsewhere. bind tries twenty-two IDs
 * one after another and constructs the object only when every one resolves, so no field of a
 * returned instance is null. When an ID is absent, the chain stops at that ID and its resource
 * name goes into a NullPointerException. getRoot exposes the LinearLayout at the top of the tree.
 */
package ir.obvaria.maso.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ir.obvaria.maso.R;
import ir.obvaria.maso.ui.customview.ButtonLoadingView;
import ir.obvaria.maso.ui.customview.CViewPriceUnit;
import ir.obvaria.maso.ui.customview.customtextview.IranSansRegularTextView;

/**
 * Fields are final and assigned only in the private constructor, and bind is the sole caller of
 * that constructor, so every instance reflects one successful pass of bind over one view tree.
 */
public final class FragmentAddCryptoBinding {

    /**
     * Kept private so callers go through getRoot; bind casts the incoming view to LinearLayout for
     * this field, so the layout root must be a LinearLayout or bind throws ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Each public field from here on is the child view found under the R.id constant with the same
     * name, cast in bind to the declared class; a child of another class at that ID makes the cast
     * throw.
     */
    @NonNull
    public final ButtonLoadingView btnNegative;

    @NonNull
    public final ButtonLoadingView btnPositive;

    @NonNull
    public final TextInputEditText edtAssetsAmount;

    @NonNull
    public final TextInputEditText edtAssetsDesc;

    @NonNull
    public final TextInputEditText edtAssetsQuantity;

    /**
     * edtAssetsSymbol and edtAssetsTitle, with their tilAssetsSymbol and tilAssetsTitle
     * counterparts, are required by bind like every other field, so the layout must define all
     * four IDs or binding fails.
     */
    @NonNull
    public final TextInputEditText edtAssetsSymbol;

    @NonNull
    public final TextInputEditText edtAssetsTitle;

    @NonNull
    public final TextInputEditText edtAssetsUnitPrice;

    @NonNull
    public final ImageView imdAssetsDate;

    @NonNull
    public final LinearLayout llAmount;

    @NonNull
    public final LinearLayout llAmountExpression;

    @NonNull
    public final LinearLayout llAssetsDate;

    @NonNull
    public final LinearLayout llContent;

    @NonNull
    public final TextInputLayout tilAssetsAmount;

    @NonNull
    public final TextInputLayout tilAssetsQuantity;

    @NonNull
    public final TextInputLayout tilAssetsSymbol;

    @NonNull
    public final TextInputLayout tilAssetsTitle;

    @NonNull
    public final TextInputLayout tilAssetsUnitPrice;

    @NonNull
    public final IranSansRegularTextView tvAmountExpression;

    @NonNull
    public final IranSansRegularTextView tvAssetsDate;

    @NonNull
    public final CViewPriceUnit vpuAmount;

    @NonNull
    public final CViewPriceUnit vpuAssetsAmount;

    /**
     * Copies the resolved views straight into the fields with no checks of its own; non-nullness
     * rests entirely on bind. Many parameters share a type, so the argument order in bind must
     * track this parameter list exactly, or views would land in the wrong fields without any
     * compile error.
     */
    private FragmentAddCryptoBinding(@NonNull LinearLayout rootView, @NonNull ButtonLoadingView btnNegative, @NonNull ButtonLoadingView btnPositive, @NonNull TextInputEditText edtAssetsAmount, @NonNull TextInputEditText edtAssetsDesc, @NonNull TextInputEditText edtAssetsQuantity, @NonNull TextInputEditText edtAssetsSymbol, @NonNull TextInputEditText edtAssetsTitle, @NonNull TextInputEditText edtAssetsUnitPrice, @NonNull ImageView imdAssetsDate, @NonNull LinearLayout llAmount, @NonNull LinearLayout llAmountExpression, @NonNull LinearLayout llAssetsDate, @NonNull LinearLayout llContent, @NonNull TextInputLayout tilAssetsAmount, @NonNull TextInputLayout tilAssetsQuantity, @NonNull TextInputLayout tilAssetsSymbol, @NonNull TextInputLayout tilAssetsTitle, @NonNull TextInputLayout tilAssetsUnitPrice, @NonNull IranSansRegularTextView tvAmountExpression, @NonNull IranSansRegularTextView tvAssetsDate, @NonNull CViewPriceUnit vpuAmount, @NonNull CViewPriceUnit vpuAssetsAmount) {
        this.rootView = rootView;
        this.btnNegative = btnNegative;
        this.btnPositive = btnPositive;
        this.edtAssetsAmount = edtAssetsAmount;
        this.edtAssetsDesc = edtAssetsDesc;
        this.edtAssetsQuantity = edtAssetsQuantity;
        this.edtAssetsSymbol = edtAssetsSymbol;
        this.edtAssetsTitle = edtAssetsTitle;
        this.edtAssetsUnitPrice = edtAssetsUnitPrice;
        this.imdAssetsDate = imdAssetsDate;
        this.llAmount = llAmount;
        this.llAmountExpression = llAmountExpression;
        this.llAssetsDate = llAssetsDate;
        this.llContent = llContent;
        this.tilAssetsAmount = tilAssetsAmount;
        this.tilAssetsQuantity = tilAssetsQuantity;
        this.tilAssetsSymbol = tilAssetsSymbol;
        this.tilAssetsTitle = tilAssetsTitle;
        this.tilAssetsUnitPrice = tilAssetsUnitPrice;
        this.tvAmountExpression = tvAmountExpression;
        this.tvAssetsDate = tvAssetsDate;
        this.vpuAmount = vpuAmount;
        this.vpuAssetsAmount = vpuAssetsAmount;
    }

    /**
     * Resolves the twenty-two required children of rootView one by one, each nested inside the
     * previous null check, so the innermost return runs only when all have been found. The first
     * null lookup ends the labeled block early, and control drops to the exception at its end.
     */
    @NonNull
    public static FragmentAddCryptoBinding bind(@NonNull View rootView) {
        // Reassigned before every lookup, so after a failure it still carries the ID that was not
        // found; the error message is built from it.
        int id;
        missingId:
        {
            id = R.id.btnNegative;
            // Searches below rootView for the view with this ID; the result is null when the bound
            // tree does not contain it.
            ButtonLoadingView btnNegative = (ButtonLoadingView) ViewBindings.findChildViewById(rootView, id);
            if (btnNegative != null) {
                id = R.id.btnPositive;
                ButtonLoadingView btnPositive = (ButtonLoadingView) ViewBindings.findChildViewById(rootView, id);
                if (btnPositive != null) {
                    id = R.id.edtAssetsAmount;
                    TextInputEditText edtAssetsAmount = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
                    if (edtAssetsAmount != null) {
                        id = R.id.edtAssetsDesc;
                        TextInputEditText edtAssetsDesc = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
                        if (edtAssetsDesc != null) {
                            id = R.id.edtAssetsQuantity;
                            TextInputEditText edtAssetsQuantity = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
                            if (edtAssetsQuantity != null) {
                                // Lookups continue in the same fixed order as the fields;
                                // reordering them changes only which ID is reported when several
                                // are missing, because the first null stops the chain.
                                id = R.id.edtAssetsSymbol;
                                TextInputEditText edtAssetsSymbol = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
                                if (edtAssetsSymbol != null) {
                                    id = R.id.edtAssetsTitle;
                                    TextInputEditText edtAssetsTitle = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
                                    if (edtAssetsTitle != null) {
                                        id = R.id.edtAssetsUnitPrice;
                                        TextInputEditText edtAssetsUnitPrice = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
                                        if (edtAssetsUnitPrice != null) {
                                            id = R.id.imdAssetsDate;
                                            ImageView imdAssetsDate = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                            if (imdAssetsDate != null) {
                                                id = R.id.llAmount;
                                                LinearLayout llAmount = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                if (llAmount != null) {
                                                    id = R.id.llAmountExpression;
                                                    LinearLayout llAmountExpression = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                    if (llAmountExpression != null) {
                                                        id = R.id.llAssetsDate;
                                                        LinearLayout llAssetsDate = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                        if (llAssetsDate != null) {
                                                            id = R.id.llContent;
                                                            LinearLayout llContent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                            if (llContent != null) {
                                                                id = R.id.tilAssetsAmount;
                                                                TextInputLayout tilAssetsAmount = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
                                                                if (tilAssetsAmount != null) {
                                                                    id = R.id.tilAssetsQuantity;
                                                                    TextInputLayout tilAssetsQuantity = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
                                                                    if (tilAssetsQuantity != null) {
                                                                        id = R.id.tilAssetsSymbol;
                                                                        TextInputLayout tilAssetsSymbol = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
                                                                        if (tilAssetsSymbol != null) {
                                                                            id = R.id.tilAssetsTitle;
                                                                            TextInputLayout tilAssetsTitle = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
                                                                            if (tilAssetsTitle != null) {
                                                                                id = R.id.tilAssetsUnitPrice;
                                                                                TextInputLayout tilAssetsUnitPrice = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                if (tilAssetsUnitPrice != null) {
                                                                                    id = R.id.tvAmountExpression;
                                                                                    IranSansRegularTextView tvAmountExpression = (IranSansRegularTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                    if (tvAmountExpression != null) {
                                                                                        id = R.id.tvAssetsDate;
                                                                                        IranSansRegularTextView tvAssetsDate = (IranSansRegularTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                        if (tvAssetsDate != null) {
                                                                                            id = R.id.vpuAmount;
                                                                                            CViewPriceUnit vpuAmount = (CViewPriceUnit) ViewBindings.findChildViewById(rootView, id);
                                                                                            if (vpuAmount != null) {
                                                                                                id = R.id.vpuAssetsAmount;
                                                                                                CViewPriceUnit vpuAssetsAmount = (CViewPriceUnit) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (vpuAssetsAmount != null) {
                                                                                                    // Runs only after all twenty-two lookups succeed;
                                                                                                    // the cast on rootView is not checked beforehand, so
                                                                                                    // a root that is not a LinearLayout throws
                                                                                                    // ClassCastException here instead of the
                                                                                                    // missing-view error.
                                                                                                    return new FragmentAddCryptoBinding((LinearLayout) rootView, btnNegative, btnPositive, edtAssetsAmount, edtAssetsDesc, edtAssetsQuantity, edtAssetsSymbol, edtAssetsTitle, edtAssetsUnitPrice, imdAssetsDate, llAmount, llAmountExpression, llAssetsDate, llContent, tilAssetsAmount, tilAssetsQuantity, tilAssetsSymbol, tilAssetsTitle, tilAssetsUnitPrice, tvAmountExpression, tvAssetsDate, vpuAmount, vpuAssetsAmount);
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only through a failed lookup. If, say, tilAssetsSymbol is absent, every earlier
        // lookup succeeded, id equals R.id.tilAssetsSymbol, and getResourceName yields a name of
        // the form package:id/tilAssetsSymbol for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Signals the missing view as a NullPointerException at bind time, before any caller could
        // read a null field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates fragment_add_crypto and returns its binding. parent may be null only when
     * attachToParent is false; with true and a null parent, addView throws NullPointerException.
     */
    @NonNull
    public static FragmentAddCryptoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false to inflate keeps root as the layout's own top view instead of parent,
        // while a non-null parent still provides layout params for it.
        View root = inflater.inflate(R.layout.fragment_add_crypto, parent, false);
        if (attachToParent) {
            // Adding the view by hand keeps root as the inflated LinearLayout that bind expects,
            // while still attaching it to parent when the caller asked for that.
            parent.addView(root);
        }
        // If the inflated layout lacks a required ID, bind throws from here, possibly after root
        // was already added to parent.
        return bind(root);
    }

    /**
     * Hands back the exact view bind was given, typed as LinearLayout, so callers can place or
     * return the whole bound tree.
     */
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
