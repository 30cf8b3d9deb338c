/*
 * Binds the activity_assets layout, which holds a list, an add animation, loading and state views,
 * a toolbar, price-sum rows and two price-unit views. inflate creates the view tree and passes it
 * to bind. bind resolves the eleven child ids in turn and builds the binding only when all are
 * found; otherwise it throws with the first missing id's name. Several public fields are named
 * differently from their ids: assetsList comes from rcvAssets, addAnimation from lavAdd, and
 * priceUnit from vPriceUnit.
 */
package ir.obvaria.maso.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import ir.obvaria.maso.R;
import ir.obvaria.maso.ui.customview.CViewPriceUnit;
import ir.obvaria.maso.ui.customview.LoadingView;
import ir.obvaria.maso.ui.customview.NToolbar;
import ir.obvaria.maso.ui.customview.StateView;

public final class ActivityAssetsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView assetsList;

  @NonNull
  public final LottieAnimationView addAnimation;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llSumPrice;

  @NonNull
  public final LinearLayout llSumPriceBuy;

  @NonNull
  public final LinearLayout llSumPriceToday;

  @NonNull
  public final CViewPriceUnit priceUnit;

  @NonNull
  public final CViewPriceUnit priceUnitToday;

  @NonNull
  public final StateView stateView;

  @NonNull
  public final NToolbar toolbar;

  /**
   * The parameter order here differs from the field order and is matched by position in the single
   * call in bind. Reordering either side still compiles but swaps views of the same type, such as
   * the LinearLayouts or the two CViewPriceUnit views.
   */
  private ActivityAssetsBinding(@NonNull LinearLayout rootView,
      @NonNull LoadingView loadingView, @NonNull StateView stateView,@NonNull NToolbar NToolbar,
      @NonNull LottieAnimationView lavAdd, @NonNull LinearLayout llContent,
      @NonNull LinearLayout llSumPrice, @NonNull LinearLayout llSumPriceBuy,
      @NonNull LinearLayout llSumPriceToday, @NonNull RecyclerView rcvAssets,
      @NonNull CViewPriceUnit vPriceUnit, @NonNull CViewPriceUnit vPriceUnitToday) {
    this.rootView = rootView;
    this.assetsList = rcvAssets;
    this.addAnimation = lavAdd;
    this.loadingView = loadingView;
    this.llContent = llContent;
    this.llSumPrice = llSumPrice;
    this.llSumPriceBuy = llSumPriceBuy;
    this.llSumPriceToday = llSumPriceToday;
    this.priceUnit = vPriceUnit;
    this.priceUnitToday = vPriceUnitToday;
    this.stateView = stateView;
    this.toolbar = NToolbar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAssetsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut that produces a detached root with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAssetsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater only borrows parent's layout params, and addView attaches the
    // root afterwards. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_assets, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAssetsBinding bind(@NonNull View rootView) {
    int id;
    // A break jumps past the return to the throw, leaving id at the first view not found. For
    // example, if rcvAssets is absent, the message names rcvAssets even though every id checked
    // before it succeeded.
    missingId: {
      id = R.id.LoadingView;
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
      NToolbar NToolbar = ViewBindings.findChildViewById(rootView, id);
      if (NToolbar == null) {
        break missingId;
      }

      id = R.id.lavAdd;
      LottieAnimationView lavAdd = ViewBindings.findChildViewById(rootView, id);
      if (lavAdd == null) {
        break missingId;
      }

      id = R.id.llContent;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.llSumPrice;
      LinearLayout llSumPrice = ViewBindings.findChildViewById(rootView, id);
      if (llSumPrice == null) {
        break missingId;
      }

      id = R.id.llSumPriceBuy;
      LinearLayout llSumPriceBuy = ViewBindings.findChildViewById(rootView, id);
      if (llSumPriceBuy == null) {
        break missingId;
      }

      id = R.id.llSumPriceToday;
      LinearLayout llSumPriceToday = ViewBindings.findChildViewById(rootView, id);
      if (llSumPriceToday == null) {
        break missingId;
      }

      id = R.id.rcvAssets;
      RecyclerView rcvAssets = ViewBindings.findChildViewById(rootView, id);
      if (rcvAssets == null) {
        break missingId;
      }

      id = R.id.vPriceUnit;
      CViewPriceUnit vPriceUnit = ViewBindings.findChildViewById(rootView, id);
      if (vPriceUnit == null) {
        break missingId;
      }

      id = R.id.vPriceUnitToday;
      CViewPriceUnit vPriceUnitToday = ViewBindings.findChildViewById(rootView, id);
      if (vPriceUnitToday == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout for this cast, and the argument order must mirror
      // the constructor's parameter list exactly.
      return new ActivityAssetsBinding((LinearLayout) rootView, loadingView,stateView, NToolbar, lavAdd,
          llContent, llSumPrice, llSumPriceBuy, llSumPriceToday, rcvAssets, vPriceUnit,
          vPriceUnitToday);
    }
    // The resource name, of the form package:id/entry, makes the exception readable instead of
    // showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
