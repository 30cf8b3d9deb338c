/*
 * Holds typed references to the views of the transaction-add layout, so callers can reach each
 * view without looking it up by id themselves. Both inflate overloads end in bind, and a caller
 * holding an already inflated root can call bind directly. bind looks up all 24 child views by id
 * in a fixed order and passes them to the private constructor. An instance exists only when every
 * one of those views is found and the root is a LinearLayout; otherwise bind throws before
 * anything is built. Every field is final, so the binding keeps the views found at bind time for
 * its whole life.
 */
package ir.obvaria.maso.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

import ir.obvaria.maso.R;
import ir.obvaria.maso.ui.customview.ButtonLoadingView;
import ir.obvaria.maso.ui.customview.CViewPriceUnit;
import ir.obvaria.maso.ui.customview.NToolbar;
import ir.obvaria.maso.ui.customview.customtextview.IranSansRegularTextView;
import ir.obvaria.maso.utils.CustomViewImageLoader;

/**
 * The constructor is private, so the static inflate and bind methods are the only ways to get an
 * instance.
 */
public final class ActivityLedgerTransectionAddBinding {
  /**
   * The layout root that every other field sits beneath; code outside this class reaches it only
   * through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * bind finds this view under the id NToolbar, not under an id matching the field name, so
   * renaming the id in the layout needs the matching change in bind.
   */
  @NonNull
  public final NToolbar toolbar;

  @NonNull
  public final Button btnNegative;

  @NonNull
  public final ButtonLoadingView btnPositive;

  @NonNull
  public final ConstraintLayout clTransactionDate;

  @NonNull
  public final ConstraintLayout clTransactionImage;

  @NonNull
  public final TextInputEditText edtTransactionDesc;

  @NonNull
  public final ImageView imdTransactionDate;

  /**
   * Declared as the custom image-loader class rather than ImageView, so the layout entry for this
   * id must be that class or bind fails with a ClassCastException.
   */
  @NonNull
  public final CustomViewImageLoader imdTransactionImage;

  @NonNull
  public final ImageView imdTransactionImageDel;

  @NonNull
  public final ImageView imdTransactionImageIcon;

  @NonNull
  public final LinearLayout llAmount;

  @NonNull
  public final LinearLayout llAmountExpression;

  @NonNull
  public final LinearLayout llTransaction;

  @NonNull
  public final LinearLayout llTransactionBtns;

  @NonNull
  public final LinearLayout llTransactionUser;

  @NonNull
  public final IranSansRegularTextView tvAmountExpression;

  @NonNull
  public final IranSansRegularTextView tvAmountExpressionFa;

  @NonNull
  public final IranSansRegularTextView tvTransactionDate;

  @NonNull
  public final IranSansRegularTextView tvTransactionImage;

  @NonNull
  public final IranSansRegularTextView tvTransactionTime;

  @NonNull
  public final IranSansRegularTextView tvTransactionUser;

  @NonNull
  public final IranSansRegularTextView tvTypePayment;

  @NonNull
  public final IranSansRegularTextView tvTypeRecive;

  @NonNull
  public final CViewPriceUnit vpuAmount;

  private ActivityLedgerTransectionAddBinding(@NonNull LinearLayout rootView, @NonNull NToolbar toolbar,
      @NonNull Button btnNegative,
      @NonNull ButtonLoadingView btnPositive, @NonNull ConstraintLayout clTransactionDate,
      @NonNull ConstraintLayout clTransactionImage, @NonNull TextInputEditText edtTransactionDesc,
      @NonNull ImageView imdTransactionDate, @NonNull CustomViewImageLoader imdTransactionImage,
      @NonNull ImageView imdTransactionImageDel, @NonNull ImageView imdTransactionImageIcon,
      @NonNull LinearLayout llAmount, @NonNull LinearLayout llAmountExpression,
      @NonNull LinearLayout llTransaction, @NonNull LinearLayout llTransactionBtns,
      @NonNull LinearLayout llTransactionUser,
      @NonNull IranSansRegularTextView tvAmountExpression,
      @NonNull IranSansRegularTextView tvAmountExpressionFa,
      @NonNull IranSansRegularTextView tvTransactionDate,
      @NonNull IranSansRegularTextView tvTransactionImage,
      @NonNull IranSansRegularTextView tvTransactionTime,
      @NonNull IranSansRegularTextView tvTransactionUser,
      @NonNull IranSansRegularTextView tvTypePayment,
      @NonNull IranSansRegularTextView tvTypeRecive, @NonNull CViewPriceUnit vpuAmount) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.btnNegative = btnNegative;
    this.btnPositive = btnPositive;
    this.clTransactionDate = clTransactionDate;
    this.clTransactionImage = clTransactionImage;
    this.edtTransactionDesc = edtTransactionDesc;
    this.imdTransactionDate = imdTransactionDate;
    this.imdTransactionImage = imdTransactionImage;
    this.imdTransactionImageDel = imdTransactionImageDel;
    this.imdTransactionImageIcon = imdTransactionImageIcon;
    this.llAmount = llAmount;
    this.llAmountExpression = llAmountExpression;
    this.llTransaction = llTransaction;
    this.llTransactionBtns = llTransactionBtns;
    this.llTransactionUser = llTransactionUser;
    this.tvAmountExpression = tvAmountExpression;
    this.tvAmountExpressionFa = tvAmountExpressionFa;
    this.tvTransactionDate = tvTransactionDate;
    this.tvTransactionImage = tvTransactionImage;
    this.tvTransactionTime = tvTransactionTime;
    this.tvTransactionUser = tvTransactionUser;
    this.tvTypePayment = tvTypePayment;
    this.tvTypeRecive = tvTypeRecive;
    this.vpuAmount = vpuAmount;
  }

  /**
   * Returns the same LinearLayout that bind received, cast once when the instance was built.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root is inflated without layout params from a container and is not
   * added to any view group.
   */
  @NonNull
  public static ActivityLedgerTransectionAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, or the addView call throws a
   * NullPointerException.
   */
  @NonNull
  public static ActivityLedgerTransectionAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so parent only supplies layout params during inflation
    // and the attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_ledger_transection_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is already attached at this point, so if bind throws for a missing view, the root
    // stays inside parent.
    return bind(root);
  }

  /**
   * The root must be a LinearLayout, and each id must resolve to a view of the declared type; a
   * mismatch ends in a ClassCastException instead of the missing-view exception.
   */
  @NonNull
  public static ActivityLedgerTransectionAddBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported after the block.
    int id;
    // id is set before each lookup so that it still holds the failing id after a break. For
    // example, if btnPositive is absent, the block exits with id equal to R.id.btnPositive, and
    // the views from clTransactionDate onward are never searched.
    missingId: {
      id = R.id.NToolbar;
      // findChildViewById searches beneath rootView, so it does not match rootView itself even if
      // the root carries the same id.
      NToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.btnNegative;
      Button btnNegative = ViewBindings.findChildViewById(rootView, id);
      if (btnNegative == null) {
        break missingId;
      }

      id = R.id.btnPositive;
      ButtonLoadingView btnPositive = ViewBindings.findChildViewById(rootView, id);
      if (btnPositive == null) {
        break missingId;
      }

      id = R.id.clTransactionDate;
      ConstraintLayout clTransactionDate = ViewBindings.findChildViewById(rootView, id);
      if (clTransactionDate == null) {
        break missingId;
      }

      id = R.id.clTransactionImage;
      ConstraintLayout clTransactionImage = ViewBindings.findChildViewById(rootView, id);
      if (clTransactionImage == null) {
        break missingId;
      }

      id = R.id.edtTransactionDesc;
      TextInputEditText edtTransactionDesc = ViewBindings.findChildViewById(rootView, id);
      if (edtTransactionDesc == null) {
        break missingId;
      }

      id = R.id.imdTransactionDate;
      ImageView imdTransactionDate = ViewBindings.findChildViewById(rootView, id);
      if (imdTransactionDate == null) {
        break missingId;
      }

      id = R.id.imdTransactionImage;
      CustomViewImageLoader imdTransactionImage = ViewBindings.findChildViewById(rootView, id);
      if (imdTransactionImage == null) {
        break missingId;
      }

      id = R.id.imdTransactionImageDel;
      ImageView imdTransactionImageDel = ViewBindings.findChildViewById(rootView, id);
      if (imdTransactionImageDel == null) {
        break missingId;
      }

      id = R.id.imdTransactionImageIcon;
      ImageView imdTransactionImageIcon = ViewBindings.findChildViewById(rootView, id);
      if (imdTransactionImageIcon == null) {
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

      id = R.id.llTransaction;
      LinearLayout llTransaction = ViewBindings.findChildViewById(rootView, id);
      if (llTransaction == null) {
        break missingId;
      }

      id = R.id.llTransactionBtns;
      LinearLayout llTransactionBtns = ViewBindings.findChildViewById(rootView, id);
      if (llTransactionBtns == null) {
        break missingId;
      }

      id = R.id.llTransactionUser;
      LinearLayout llTransactionUser = ViewBindings.findChildViewById(rootView, id);
      if (llTransactionUser == null) {
        break missingId;
      }

      id = R.id.tvAmountExpression;
      IranSansRegularTextView tvAmountExpression = ViewBindings.findChildViewById(rootView, id);
      if (tvAmountExpression == null) {
        break missingId;
      }

      id = R.id.tvAmountExpressionFa;
      IranSansRegularTextView tvAmountExpressionFa = ViewBindings.findChildViewById(rootView, id);
      if (tvAmountExpressionFa == null) {
        break missingId;
      }

      id = R.id.tvTransactionDate;
      IranSansRegularTextView tvTransactionDate = ViewBindings.findChildViewById(rootView, id);
      if (tvTransactionDate == null) {
        break missingId;
      }

      id = R.id.tvTransactionImage;
      IranSansRegularTextView tvTransactionImage = ViewBindings.findChildViewById(rootView, id);
      if (tvTransactionImage == null) {
        break missingId;
      }

      id = R.id.tvTransactionTime;
      IranSansRegularTextView tvTransactionTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTransactionTime == null) {
        break missingId;
      }

      id = R.id.tvTransactionUser;
      IranSansRegularTextView tvTransactionUser = ViewBindings.findChildViewById(rootView, id);
      if (tvTransactionUser == null) {
        break missingId;
      }

      id = R.id.tvTypePayment;
      IranSansRegularTextView tvTypePayment = ViewBindings.findChildViewById(rootView, id);
      if (tvTypePayment == null) {
        break missingId;
      }

      id = R.id.tvTypeRecive;
      IranSansRegularTextView tvTypeRecive = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeRecive == null) {
        break missingId;
      }

      id = R.id.vpuAmount;
      CViewPriceUnit vpuAmount = ViewBindings.findChildViewById(rootView, id);
      if (vpuAmount == null) {
        break missingId;
      }

      // The cast to LinearLayout is checked at run time, and the found views are passed in the
      // same order as the constructor parameters; a swap between two views of the same type would
      // not be caught.
      return new ActivityLedgerTransectionAddBinding((LinearLayout) rootView, toolbar, btnNegative,
          btnPositive, clTransactionDate, clTransactionImage, edtTransactionDesc, imdTransactionDate,
          imdTransactionImage, imdTransactionImageDel, imdTransactionImageIcon, llAmount,
          llAmountExpression, llTransaction, llTransactionBtns, llTransactionUser,
          tvAmountExpression, tvAmountExpressionFa, tvTransactionDate, tvTransactionImage,
          tvTransactionTime, tvTransactionUser, tvTypePayment, tvTypeRecive, vpuAmount);
    }
    // Reached only through a break. It turns the numeric id into its resource name so that the
    // message names the view, for example in the form package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as an unchecked NullPointerException, so an incomplete layout crashes the caller
    // unless the caller catches it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
