/*
 * Binds the views of the fragment_add_coin layout to typed, non-null fields, so callers can reach
 * them without repeated lookups. Callers get an instance either from inflate, which builds the
 * layout and hands its root to bind, or from bind used directly on a view tree that already
 * exists. bind resolves every required child by ID in a fixed order and calls the private
 * constructor only once all twenty lookups succeed, so a finished instance never holds a null
 * field. The first absent ID stops the chain and is reported by name in a NullPointerException.
 * getRoot gives back the LinearLayout the lookups started from.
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
 * Every field is final and set exactly once by the private constructor, which only bind calls, so
 * instances can only come from bind or inflate.
 */
public final class FragmentAddCoinBinding {

    /**
     * The top view of the layout, kept private and exposed through getRoot; bind casts it to
     * LinearLayout, so a layout whose root is another view type fails with ClassCastException
     * there.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Like each public view field below, this holds the child found under the R.id constant of the
     * same name; the cast in bind means a child of a different class at that ID raises
     * ClassCastException rather than being stored.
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
    public final LinearLayout llAssetsType;

    @NonNull
    public final LinearLayout llContent;

    @NonNull
    public final TextInputLayout tilAssetsAmount;

    @NonNull
    public final TextInputLayout tilAssetsQuantity;

    @NonNull
    public final TextInputLayout tilAssetsUnitPrice;

    @NonNull
    public final IranSansRegularTextView tvAmountExpression;

    @NonNull
    public final IranSansRegularTextView tvAssetsDate;

    @NonNull
    public final IranSansRegularTextView tvAssetsType;

    /**
     * The two CViewPriceUnit fields are looked up last in bind, so a missing one is only reported
     * after every earlier ID has been found.
     */
    @NonNull
    public final CViewPriceUnit vpuAmount;

    @NonNull
    public final CViewPriceUnit vpuAssetsAmount;

    /**
     * Stores the already-resolved views without checking them; the non-null guarantee comes from
     * bind, which never reaches this call if any lookup fails. The argument order must match the
     * call in bind, since many parameters share a type and a swap would still compile.
     */
    private FragmentAddCoinBinding(@NonNull LinearLayout rootView, @NonNull ButtonLoadingView btnNegative, @NonNull ButtonLoadingView btnPositive, @NonNull TextInputEditText edtAssetsAmount, @NonNull TextInputEditText edtAssetsDesc, @NonNull TextInputEditText edtAssetsQuantity, @NonNull TextInputEditText edtAssetsUnitPrice, @NonNull ImageView imdAssetsDate, @NonNull LinearLayout llAmount, @NonNull LinearLayout llAmountExpression, @NonNull LinearLayout llAssetsDate, @NonNull LinearLayout llAssetsType, @NonNull LinearLayout llContent, @NonNull TextInputLayout tilAssetsAmount, @NonNull TextInputLayout tilAssetsQuantity, @NonNull TextInputLayout tilAssetsUnitPrice, @NonNull IranSansRegularTextView tvAmountExpression, @NonNull IranSansRegularTextView tvAssetsDate, @NonNull IranSansRegularTextView tvAssetsType, @NonNull CViewPriceUnit vpuAmount, @NonNull CViewPriceUnit vpuAssetsAmount) {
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
     * Looks up each required child of rootView in a fixed order, nesting one null check per view;
     * reaching the innermost block means all twenty were found. Any null skips the rest of the
     * labeled block and falls through to the error path below.
     */
    @NonNull
    public static FragmentAddCoinBinding bind(@NonNull View rootView) {
        // Holds the ID of the most recent lookup, so when a lookup fails it names exactly the view
        // that was not found; it is assigned before each call so the error path can read it.
        int id;
        missingId:
        {
            id = R.id.btnNegative;
            // ViewBindings.findChildViewById searches the views below rootView for this ID; null
            // here means the bound tree has no such view.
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
                                                    id = R.id.llAssetsType;
                                                    LinearLayout llAssetsType = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                    if (llAssetsType != null) {
                                                        id = R.id.llContent;
                                                        LinearLayout llContent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                        if (llContent != null) {
                                                            id = R.id.tilAssetsAmount;
                                                            TextInputLayout tilAssetsAmount = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
                                                            if (tilAssetsAmount != null) {
                                                                id = R.id.tilAssetsQuantity;
                                                                TextInputLayout tilAssetsQuantity = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
                                                                if (tilAssetsQuantity != null) {
                                                                    id = R.id.tilAssetsUnitPrice;
                                                                    TextInputLayout tilAssetsUnitPrice = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
                                                                    if (tilAssetsUnitPrice != null) {
                                                                        id = R.id.tvAmountExpression;
                                                                        IranSansRegularTextView tvAmountExpression = (IranSansRegularTextView) ViewBindings.findChildViewById(rootView, id);
                                                                        if (tvAmountExpression != null) {
                                                                            id = R.id.tvAssetsDate;
                                                                            IranSansRegularTextView tvAssetsDate = (IranSansRegularTextView) ViewBindings.findChildViewById(rootView, id);
                                                                            if (tvAssetsDate != null) {
                                                                                id = R.id.tvAssetsType;
                                                                                IranSansRegularTextView tvAssetsType = (IranSansRegularTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                if (tvAssetsType != null) {
                                                                                    id = R.id.vpuAmount;
                                                                                    CViewPriceUnit vpuAmount = (CViewPriceUnit) ViewBindings.findChildViewById(rootView, id);
                                                                                    if (vpuAmount != null) {
                                                                                        id = R.id.vpuAssetsAmount;
                                                                                        CViewPriceUnit vpuAssetsAmount = (CViewPriceUnit) ViewBindings.findChildViewById(rootView, id);
                                                                                        if (vpuAssetsAmount != null) {
                                                                                            // Only reached after all twenty lookups are
                                                                                            // non-null; the cast of rootView itself is not
                                                                                            // checked first, so a non-LinearLayout root throws
                                                                                            // ClassCastException here instead of the
                                                                                            // missing-view error.
                                                                                            return new FragmentAddCoinBinding((LinearLayout) rootView, btnNegative, btnPositive, edtAssetsAmount, edtAssetsDesc, edtAssetsQuantity, edtAssetsUnitPrice, imdAssetsDate, llAmount, llAmountExpression, llAssetsDate, llAssetsType, llContent, tilAssetsAmount, tilAssetsQuantity, tilAssetsUnitPrice, tvAmountExpression, tvAssetsDate, tvAssetsType, vpuAmount, vpuAssetsAmount);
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
        // Reached only when some lookup returned null. For example, if the llAssetsType lookup
        // fails, id still equals R.id.llAssetsType, and getResourceName turns it into a readable
        // name of the form package:id/llAssetsType for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Reports the missing view as a NullPointerException, so binding a layout that lacks any
        // of these IDs fails at bind time rather than leaving a null field to be found later.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Builds the fragment_add_coin layout and binds it in one step. parent may be null only when
     * attachToParent is false; passing true with a null parent makes addView throw
     * NullPointerException.
     */
    @NonNull
    public static FragmentAddCoinBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach set to false even when attaching is wanted, so the returned View is
        // the layout root itself rather than parent; a non-null parent still supplies layout
        // params for that root.
        View root = inflater.inflate(R.layout.fragment_add_coin, parent, false);
        if (attachToParent) {
            // Attaching by hand after inflation keeps root pointing at the layout's own
            // LinearLayout, which bind needs for its cast.
            parent.addView(root);
        }
        // Any missing child surfaces here as the NullPointerException from bind, possibly after
        // root has already been added to parent.
        return bind(root);
    }

    /**
     * Returns the same view object that bind received, already cast to LinearLayout, for use as
     * the content of whatever hosts this layout.
     */
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
