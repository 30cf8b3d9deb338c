/*
 * Holds typed references to the child views of the activity_ledger_add layout so callers can reach
 * them without their own id lookups. An instance comes from either inflate overload, which
 * inflates the layout and passes the new root to bind, or from calling bind directly on a view
 * that already holds this layout. bind resolves every required child by id before the private
 * constructor runs, so each of the twenty-one child fields is non-null and assigned once. The root
 * must be a LinearLayout, and any missing child stops construction with an exception naming its
 * id.
 */
package ir.obvaria.maso.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ir.obvaria.maso.R;
import ir.obvaria.maso.ui.customview.ButtonLoadingView;
import ir.obvaria.maso.ui.customview.LoadingView;
import ir.obvaria.maso.ui.customview.NToolbar;
import ir.obvaria.maso.ui.customview.customtextview.IranSansRegularTextView;

public final class ActivityLedgerAddBinding {
  /**
   * Kept private and reachable only through getRoot; it is the same object bind received, cast to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ButtonLoadingView btnDelete;

  @NonNull
  public final ButtonLoadingView btnLedgerDelete;

  @NonNull
  public final ButtonLoadingView btnNegative;

  @NonNull
  public final ButtonLoadingView btnPositive;

  @NonNull
  public final LoadingView NLoading;

  @NonNull
  public final NToolbar NToolbar;

  @NonNull
  public final TextInputEditText edtLedgerDelete;

  @NonNull
  public final TextInputEditText edtLedgerStoreAddress;

  @NonNull
  public final TextInputEditText edtLedgerStoreDesc;

  @NonNull
  public final TextInputEditText edtLedgerStoreTitle;

  @NonNull
  public final TextInputEditText edtLedgerTitle;

  @NonNull
  public final LinearLayout llAdd;

  @NonNull
  public final LinearLayout llDelete;

  @NonNull
  public final LinearLayout llDialogBtns;

  @NonNull
  public final ScrollView svLedgerAdd;

  @NonNull
  public final IranSansRegularTextView tvCurrentUnit;

  @NonNull
  public final IranSansRegularTextView tvDeleteDesc;

  @NonNull
  public final IranSansRegularTextView tvDeleteTips;

  @NonNull
  public final TextInputLayout tvLedgerStoreAddress;

  @NonNull
  public final TextInputLayout tvLedgerStoreDesc;

  @NonNull
  public final TextInputLayout tvLedgerStoreTitle;

  private ActivityLedgerAddBinding(@NonNull LinearLayout rootView, @NonNull ButtonLoadingView btnDelete,
      @NonNull ButtonLoadingView btnLedgerDelete, @NonNull ButtonLoadingView btnNegative,
      @NonNull ButtonLoadingView btnPositive, @NonNull LoadingView NLoading,
      @NonNull NToolbar NToolbar, @NonNull TextInputEditText edtLedgerDelete,
      @NonNull TextInputEditText edtLedgerStoreAddress, @NonNull TextInputEditText edtLedgerStoreDesc,
      @NonNull TextInputEditText edtLedgerStoreTitle, @NonNull TextInputEditText edtLedgerTitle,
      @NonNull LinearLayout llAdd, @NonNull LinearLayout llDelete, @NonNull LinearLayout llDialogBtns,
      @NonNull ScrollView svLedgerAdd, @NonNull IranSansRegularTextView tvCurrentUnit,
      @NonNull IranSansRegularTextView tvDeleteDesc, @NonNull IranSansRegularTextView tvDeleteTips,
      @NonNull TextInputLayout tvLedgerStoreAddress, @NonNull TextInputLayout tvLedgerStoreDesc,
      @NonNull TextInputLayout tvLedgerStoreTitle) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnLedgerDelete = btnLedgerDelete;
    this.btnNegative = btnNegative;
    this.btnPositive = btnPositive;
    this.NLoading = NLoading;
    this.NToolbar = NToolbar;
    this.edtLedgerDelete = edtLedgerDelete;
    this.edtLedgerStoreAddress = edtLedgerStoreAddress;
    this.edtLedgerStoreDesc = edtLedgerStoreDesc;
    this.edtLedgerStoreTitle = edtLedgerStoreTitle;
    this.edtLedgerTitle = edtLedgerTitle;
    this.llAdd = llAdd;
    this.llDelete = llDelete;
    this.llDialogBtns = llDialogBtns;
    this.svLedgerAdd = svLedgerAdd;
    this.tvCurrentUnit = tvCurrentUnit;
    this.tvDeleteDesc = tvDeleteDesc;
    this.tvDeleteTips = tvDeleteTips;
    this.tvLedgerStoreAddress = tvLedgerStoreAddress;
    this.tvLedgerStoreDesc = tvLedgerStoreDesc;
    this.tvLedgerStoreTitle = tvLedgerStoreTitle;
  }

  /**
   * Returns the top of the inflated or bound hierarchy, the view that stands for the whole layout.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a container and is not attached anywhere;
   * the caller decides where it goes.
   */
  @NonNull
  public static ActivityLedgerAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLedgerAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // LayoutInflater is always told not to attach, so it returns the layout's own root rather than
    // parent. parent is still passed so that its layout params can be applied to the root.
    View root = inflater.inflate(R.layout.activity_ledger_add, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws
    // NullPointerException. The root is added only after inflation, so bind below still receives
    // the layout root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view that holds this layout, whether inflate just created it or it was inflated
   * elsewhere. Either returns a complete binding or throws; it never returns a partly filled one.
   */
  @NonNull
  public static ActivityLedgerAddBinding bind(@NonNull View rootView) {
    // Looks up each required child view; id keeps the first one that is missing.
    int id;
    // A break leaves this labeled block with id still holding the failed lookup and skips the
    // return at its end. Reaching the code after the block therefore always means a required view
    // was not found.
    missingId: {
      // Lookups run in character order of the id names, capitals first. For example, if both
      // NToolbar and llAdd were absent, the exception would name NToolbar, because it is checked
      // first.
      id = R.id.NLoading;
      // findChildViewById returns null when no view with this id is found under rootView. A view
      // that has the id but a different class fails with ClassCastException at this assignment,
      // not with the message below.
      LoadingView NLoading = ViewBindings.findChildViewById(rootView, id);
      if (NLoading == null) {
        break missingId;
      }

      id = R.id.NToolbar;
      NToolbar NToolbar = ViewBindings.findChildViewById(rootView, id);
      if (NToolbar == null) {
        break missingId;
      }

      id = R.id.btnDelete;
      ButtonLoadingView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnLedgerDelete;
      ButtonLoadingView btnLedgerDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnLedgerDelete == null) {
        break missingId;
      }

      id = R.id.btnNegative;
      ButtonLoadingView btnNegative = ViewBindings.findChildViewById(rootView, id);
      if (btnNegative == null) {
        break missingId;
      }

      id = R.id.btnPositive;
      ButtonLoadingView btnPositive = ViewBindings.findChildViewById(rootView, id);
      if (btnPositive == null) {
        break missingId;
      }

      id = R.id.edtLedgerDelete;
      TextInputEditText edtLedgerDelete = ViewBindings.findChildViewById(rootView, id);
      if (edtLedgerDelete == null) {
        break missingId;
      }

      id = R.id.edtLedgerStoreAddress;
      TextInputEditText edtLedgerStoreAddress = ViewBindings.findChildViewById(rootView, id);
      if (edtLedgerStoreAddress == null) {
        break missingId;
      }

      id = R.id.edtLedgerStoreDesc;
      TextInputEditText edtLedgerStoreDesc = ViewBindings.findChildViewById(rootView, id);
      if (edtLedgerStoreDesc == null) {
        break missingId;
      }

      id = R.id.edtLedgerStoreTitle;
      TextInputEditText edtLedgerStoreTitle = ViewBindings.findChildViewById(rootView, id);
      if (edtLedgerStoreTitle == null) {
        break missingId;
      }

      id = R.id.edtLedgerTitle;
      TextInputEditText edtLedgerTitle = ViewBindings.findChildViewById(rootView, id);
      if (edtLedgerTitle == null) {
        break missingId;
      }

      id = R.id.llAdd;
      LinearLayout llAdd = ViewBindings.findChildViewById(rootView, id);
      if (llAdd == null) {
        break missingId;
      }

      id = R.id.llDelete;
      LinearLayout llDelete = ViewBindings.findChildViewById(rootView, id);
      if (llDelete == null) {
        break missingId;
      }

      id = R.id.llDialogBtns;
      LinearLayout llDialogBtns = ViewBindings.findChildViewById(rootView, id);
      if (llDialogBtns == null) {
        break missingId;
      }

      id = R.id.svLedgerAdd;
      ScrollView svLedgerAdd = ViewBindings.findChildViewById(rootView, id);
      if (svLedgerAdd == null) {
        break missingId;
      }

      id = R.id.tvCurrentUnit;
      IranSansRegularTextView tvCurrentUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentUnit == null) {
        break missingId;
      }

      id = R.id.tvDeleteDesc;
      IranSansRegularTextView tvDeleteDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteDesc == null) {
        break missingId;
      }

      id = R.id.tvDeleteTips;
      IranSansRegularTextView tvDeleteTips = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteTips == null) {
        break missingId;
      }

      id = R.id.tvLedgerStoreAddress;
      TextInputLayout tvLedgerStoreAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvLedgerStoreAddress == null) {
        break missingId;
      }

      id = R.id.tvLedgerStoreDesc;
      TextInputLayout tvLedgerStoreDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvLedgerStoreDesc == null) {
        break missingId;
      }

      id = R.id.tvLedgerStoreTitle;
      TextInputLayout tvLedgerStoreTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLedgerStoreTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout. Any other root type throws
      // ClassCastException here, even after all twenty-one children were found.
      return new ActivityLedgerAddBinding((LinearLayout) rootView, btnDelete, btnLedgerDelete,
          btnNegative, btnPositive, NLoading, NToolbar, edtLedgerDelete, edtLedgerStoreAddress,
          edtLedgerStoreDesc, edtLedgerStoreTitle, edtLedgerTitle, llAdd, llDelete, llDialogBtns,
          svLedgerAdd, tvCurrentUnit, tvDeleteDesc, tvDeleteTips, tvLedgerStoreAddress,
          tvLedgerStoreDesc, tvLedgerStoreTitle);
    }
    // Turns the numeric id left by the failed lookup into its resource name, of the form
    // package:id/llAdd, so the message names the view instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure shows up at bind time instead of as a null field used later; the label and this
    // local share a name but live in separate namespaces.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
