/*
 * Binds the views of the activity_cost_add layout to typed final fields so screen code can use
 * them directly. inflate creates the tree from the layout resource and passes its root to bind.
 * bind resolves every required view by id and throws with the resource name of the first one that
 * is absent. Apart from those references the binding keeps no state, and getRoot exposes the top
 * LinearLayout for the caller to display.
 */
package ir.obvaria.maso.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;

import ir.obvaria.maso.R;
import ir.obvaria.maso.ui.customview.ButtonLoadingView;
import ir.obvaria.maso.ui.customview.CViewPriceUnit;
import ir.obvaria.maso.ui.customview.NToolbar;
import ir.obvaria.maso.ui.customview.customtextview.IranSansRegularTextView;

public final class ActivityCostAddBinding {
  /**
   * Holds the view given to bind; it is a LinearLayout because bind casts it before construction.
   */
  private final LinearLayout rootView;

  /**
   * The 24 public fields from here on are filled only by bind, each with the descendant matching
   * its layout id, and are never null in a constructed binding.
   */
  public final NToolbar toolbar;

  public final ButtonLoadingView costFrequentButton;

  public final ButtonLoadingView negativeButton;

  public final ButtonLoadingView positiveButton;

  public final CheckBox cbCostFrequent;

  public final ConstraintLayout costDateLayout;

  public final TextInputEditText costAmountInput;

  public final TextInputEditText costDescInput;

  public final ImageView imdCostDate;

  public final LinearLayout llAmount;

  public final LinearLayout llAmountExpression;

  public final LinearLayout llCostCategory;

  public final LinearLayout llCostContent;

  public final LinearLayout llCostDesc;

  public final LinearLayout llCostFrequent;

  public final RecyclerView costDescList;

  public final IranSansRegularTextView amountExpressionText;

  public final IranSansRegularTextView costCategoryText;

  public final IranSansRegularTextView costDateText;

  public final MaterialTextView costFrequentText;

  public final IranSansRegularTextView costTimeText;

  public final IranSansRegularTextView typeCostText;

  public final IranSansRegularTextView typeIncomeText;

  public final CViewPriceUnit amountPriceUnit;

  /**
   * Reachable only from bind, after every argument has passed its null check.
   */
  private ActivityCostAddBinding(LinearLayout rootView, NToolbar toolbar,
      ButtonLoadingView costFrequentButton, ButtonLoadingView negativeButton,
      ButtonLoadingView positiveButton, CheckBox cbCostFrequent,
      ConstraintLayout costDateLayout, TextInputEditText costAmountInput,
      TextInputEditText costDescInput, ImageView imdCostDate,
      LinearLayout llAmount, LinearLayout llAmountExpression,
      LinearLayout llCostCategory, LinearLayout llCostContent,
      LinearLayout llCostDesc, LinearLayout llCostFrequent,
      RecyclerView costDescList, IranSansRegularTextView amountExpressionText,
      IranSansRegularTextView costCategoryText, IranSansRegularTextView costDateText,
      MaterialTextView costFrequentText, IranSansRegularTextView costTimeText,
      IranSansRegularTextView typeCostText, IranSansRegularTextView typeIncomeText,
      CViewPriceUnit amountPriceUnit) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.costFrequentButton = costFrequentButton;
    this.negativeButton = negativeButton;
    this.positiveButton = positiveButton;
    this.cbCostFrequent = cbCostFrequent;
    this.costDateLayout = costDateLayout;
    this.costAmountInput = costAmountInput;
    this.costDescInput = costDescInput;
    this.imdCostDate = imdCostDate;
    this.llAmount = llAmount;
    this.llAmountExpression = llAmountExpression;
    this.llCostCategory = llCostCategory;
    this.llCostContent = llCostContent;
    this.llCostDesc = llCostDesc;
    this.llCostFrequent = llCostFrequent;
    this.costDescList = costDescList;
    this.amountExpressionText = amountExpressionText;
    this.costCategoryText = costCategoryText;
    this.costDateText = costDateText;
    this.costFrequentText = costFrequentText;
    this.costTimeText = costTimeText;
    this.typeCostText = typeCostText;
    this.typeIncomeText = typeIncomeText;
    this.amountPriceUnit = amountPriceUnit;
  }

  /**
   * Always the same LinearLayout, the ancestor of every bound view.
   */
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is supplied, so the returned root is unattached and has no parent-derived layout
   * params.
   */
  public static ActivityCostAddBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityCostAddBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflater returns the new root, not the parent, while still
    // using parent to build layout params; attaching is left to addView below.
    View root = inflater.inflate(R.layout.activity_cost_add, parent, false);
    // A null parent combined with attachToParent true fails at addView with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already inflated root. Lookups run in the listed order and stop at the first
   * absent view, so one call reports at most one missing id.
   */
  public static ActivityCostAddBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each step records the id before searching. If NToolbar and btnCostFrequent exist but
      // btnNegative does not, the block exits holding R.id.btnNegative, and that name appears in
      // the exception.
      id = R.id.NToolbar;
      // Returns null when no descendant has this id. A view of a different class throws
      // ClassCastException at this assignment rather than taking the break path.
      NToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.btnCostFrequent;
      ButtonLoadingView costFrequentButton = ViewBindings.findChildViewById(rootView, id);
      if (costFrequentButton == null) {
        break missingId;
      }

      id = R.id.btnNegative;
      ButtonLoadingView negativeButton = ViewBindings.findChildViewById(rootView, id);
      if (negativeButton == null) {
        break missingId;
      }

      id = R.id.btnPositive;
      ButtonLoadingView positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      id = R.id.cbCostFrequent;
      CheckBox cbCostFrequent = ViewBindings.findChildViewById(rootView, id);
      if (cbCostFrequent == null) {
        break missingId;
      }

      id = R.id.clCostDate;
      ConstraintLayout costDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (costDateLayout == null) {
        break missingId;
      }

      id = R.id.edtCostAmount;
      TextInputEditText costAmountInput = ViewBindings.findChildViewById(rootView, id);
      if (costAmountInput == null) {
        break missingId;
      }

      id = R.id.edtCostDesc;
      TextInputEditText costDescInput = ViewBindings.findChildViewById(rootView, id);
      if (costDescInput == null) {
        break missingId;
      }

      id = R.id.imdCostDate;
      ImageView imdCostDate = ViewBindings.findChildViewById(rootView, id);
      if (imdCostDate == null) {
        break missingId;
      }

      id = R.id.llAmount;
      LinearLayout llAmount = ViewBindings.findChildViewById(rootView, id);
      if (llAmount == null) {
        break missingId;
      }

      id = R.id.llAmountExpression;
      LinearLayout llAmountExpression = ViewBindings.findChildViewById(rootView, id);
      if (llAmountExpression == null) {
        break missingId;
      }

      id = R.id.llCostCategory;
      LinearLayout llCostCategory = ViewBindings.findChildViewById(rootView, id);
      if (llCostCategory == null) {
        break missingId;
      }

      id = R.id.llCostContent;
      LinearLayout llCostContent = ViewBindings.findChildViewById(rootView, id);
      if (llCostContent == null) {
        break missingId;
      }

      id = R.id.llCostDesc;
      LinearLayout llCostDesc = ViewBindings.findChildViewById(rootView, id);
      if (llCostDesc == null) {
        break missingId;
      }

      id = R.id.llCostFrequent;
      LinearLayout llCostFrequent = ViewBindings.findChildViewById(rootView, id);
      if (llCostFrequent == null) {
        break missingId;
      }

      id = R.id.rcvCostDesc;
      RecyclerView costDescList = ViewBindings.findChildViewById(rootView, id);
      if (costDescList == null) {
        break missingId;
      }

      id = R.id.tvAmountExpression;
      IranSansRegularTextView amountExpressionText = ViewBindings.findChildViewById(rootView, id);
      if (amountExpressionText == null) {
        break missingId;
      }

      id = R.id.tvCostCategory;
      IranSansRegularTextView costCategoryText = ViewBindings.findChildViewById(rootView, id);
      if (costCategoryText == null) {
        break missingId;
      }

      id = R.id.tvCostDate;
      IranSansRegularTextView costDateText = ViewBindings.findChildViewById(rootView, id);
      if (costDateText == null) {
        break missingId;
      }

      id = R.id.tvCostFrequent;
      MaterialTextView costFrequentText = ViewBindings.findChildViewById(rootView, id);
      if (costFrequentText == null) {
        break missingId;
      }

      id = R.id.tvCostTime;
      IranSansRegularTextView costTimeText = ViewBindings.findChildViewById(rootView, id);
      if (costTimeText == null) {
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

      id = R.id.vpuAmount;
      CViewPriceUnit amountPriceUnit = ViewBindings.findChildViewById(rootView, id);
      if (amountPriceUnit == null) {
        break missingId;
      }

      // Only reached when all 24 views were found. The root must also be a LinearLayout for this
      // cast to succeed.
      return new ActivityCostAddBinding((LinearLayout) rootView, toolbar, costFrequentButton,
          negativeButton, positiveButton, cbCostFrequent, costDateLayout, costAmountInput,
          costDescInput, imdCostDate, llAmount, llAmountExpression, llCostCategory, llCostContent,
          llCostDesc, llCostFrequent, costDescList, amountExpressionText, costCategoryText,
          costDateText, costFrequentText, costTimeText, typeCostText, typeIncomeText,
          amountPriceUnit);
    }
    // The id left by the failing step is converted to its resource name so the exception text
    // identifies the missing layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
