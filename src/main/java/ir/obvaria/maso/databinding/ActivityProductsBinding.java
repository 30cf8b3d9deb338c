/*
 * Binds the products screen. inflate turns R.layout.activity_products into views, and bind looks
 * up nine descendants before building the binding around the LinearLayout root. Those are a
 * loading view, a state view, a toolbar, a search field and its layout, a filter image, a search
 * row, and the product list with its container. Any missing id ends bind with a
 * NullPointerException that names that id, so no binding with null fields is produced.
 */
package ir.obvaria.maso.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ir.obvaria.maso.R;
import ir.obvaria.maso.ui.customview.LoadingView;
import ir.obvaria.maso.ui.customview.NToolbarLedger;
import ir.obvaria.maso.ui.customview.StateView;

public final class ActivityProductsBinding {
  private final LinearLayout rootView;

  public final LoadingView loadingView;

  public final StateView stateView;

  /**
   * Typed as NToolbarLedger but looked up by R.id.NToolbar, the id the referrer screen binds as
   * NToolbar. The view in this layout must be an NToolbarLedger, or the assignment in bind throws
   * ClassCastException.
   */
  public final NToolbarLedger toolbarLedger;

  /**
   * Several field names differ from their ids: productSearchInput is R.id.etProductSearch,
   * productsList is R.id.rcvProducts, and productSearchLayout is R.id.tlProductSearch. Search the
   * layout by id, not by field name.
   */
  public final TextInputEditText productSearchInput;

  public final ImageView imgProductFilter;

  public final LinearLayout llProductSearch;

  public final RecyclerView productsList;

  public final RelativeLayout rlProductList;

  public final TextInputLayout productSearchLayout;

  private ActivityProductsBinding(LinearLayout rootView,
      LoadingView loadingView, StateView stateView,
      NToolbarLedger toolbarLedger, TextInputEditText productSearchInput,
      ImageView imgProductFilter, LinearLayout llProductSearch,
      RecyclerView productsList, RelativeLayout rlProductList,
      TextInputLayout productSearchLayout) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.stateView = stateView;
    this.toolbarLedger = toolbarLedger;
    this.productSearchInput = productSearchInput;
    this.imgProductFilter = imgProductFilter;
    this.llProductSearch = llProductSearch;
    this.productsList = productsList;
    this.rlProductList = rlProductList;
    this.productSearchLayout = productSearchLayout;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityProductsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityProductsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params; attaching happens through addView
    // below.
    View root = inflater.inflate(R.layout.activity_products, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityProductsBinding bind(View rootView) {
    // Looks up each required child in turn; the first one missing ends the block with its id.
    int id;
    missingId: {
      // The loading view is bound from R.id.NLoading and the state view from R.id.NStateView. id
      // is updated before each lookup, so the error path reports exactly the view not found.
      id = R.id.NLoading;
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
      NToolbarLedger toolbarLedger = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLedger == null) {
        break missingId;
      }

      id = R.id.etProductSearch;
      TextInputEditText productSearchInput = ViewBindings.findChildViewById(rootView, id);
      if (productSearchInput == null) {
        break missingId;
      }

      id = R.id.imgProductFilter;
      ImageView imgProductFilter = ViewBindings.findChildViewById(rootView, id);
      if (imgProductFilter == null) {
        break missingId;
      }

      id = R.id.llProductSearch;
      LinearLayout llProductSearch = ViewBindings.findChildViewById(rootView, id);
      if (llProductSearch == null) {
        break missingId;
      }

      id = R.id.rcvProducts;
      RecyclerView productsList = ViewBindings.findChildViewById(rootView, id);
      if (productsList == null) {
        break missingId;
      }

      id = R.id.rlProductList;
      RelativeLayout rlProductList = ViewBindings.findChildViewById(rootView, id);
      if (rlProductList == null) {
        break missingId;
      }

      id = R.id.tlProductSearch;
      TextInputLayout productSearchLayout = ViewBindings.findChildViewById(rootView, id);
      if (productSearchLayout == null) {
        break missingId;
      }

      // Lookups run in field order, so if llProductSearch and rcvProducts were both absent, only
      // R.id.llProductSearch would appear in the message. The root cast throws ClassCastException
      // for a root that is not a LinearLayout.
      return new ActivityProductsBinding((LinearLayout) rootView, loadingView, stateView,
          toolbarLedger, productSearchInput, imgProductFilter, llProductSearch, productsList,
          rlProductList, productSearchLayout);
    }
    // getResourceName turns the numeric id back into its "package:id/name" form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
