/*
 * Holds typed references to the 44 required child views of the activity_home layout, resolved once
 * into final fields on a LinearLayout root. Both inflate overloads inflate the layout detached and
 * end in bind. bind walks the ids in a fixed order and stops at the first id with no matching view
 * under the root, throwing with that id's resource name. Only when every lookup succeeds does it
 * build the instance through the private constructor. The constructor, the bind lookups and the
 * final return call list the views in the same order, so they must be changed together.
 */
package ir.obvaria.maso.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ir.obvaria.maso.R;
import ir.obvaria.maso.ui.customview.ButtonLoadingView;
import ir.obvaria.maso.ui.customview.CViewPriceUnit;
import ir.obvaria.maso.ui.customview.LoadingView;
import ir.obvaria.maso.ui.customview.NToolbarLedger;
import ir.obvaria.maso.ui.customview.StateView;
import ir.obvaria.maso.ui.customview.customtextview.IranSansLightTextView;
import ir.obvaria.maso.ui.customview.customtextview.IranSansRegularTextView;
import ir.meltefen.RecyclerViewBanner;

public final class ActivityHomeBinding {

  /**
   * Kept private and reachable only through getRoot, which returns the view the caller must place
   * on screen.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound from NLoading; loading, stateView and toolbar take their names from the fields, not from
   * the N-prefixed ids.
   */
  @NonNull
  public final LoadingView loading;

  @NonNull
  public final StateView stateView;

  @NonNull
  public final NToolbarLedger toolbar;

  /**
   * Bound from the btnUpdate id; the field name does not follow the id, so trace it in the layout
   * through R.id.btnUpdate.
   */
  @NonNull
  public final ButtonLoadingView updateButton;

  @NonNull
  public final MaterialCardView cvLedgerRemine;

  @NonNull
  public final MaterialCardView cvShowLiveTransection;

  @NonNull
  public final MaterialCardView cvUpdateApp;

  @NonNull
  public final TextInputEditText etSearchUser;

  @NonNull
  public final ImageView imgFilter;

  @NonNull
  public final ImageView imgUpdateHide;

  /**
   * Bound from the lavAdd id, the same pairing as in the debt manage binding.
   */
  @NonNull
  public final LottieAnimationView addAnimation;

  /**
   * Declared as SpinKitView, so the layout view with id ledgerInfoloading must be that class or a
   * subclass.
   */
  @NonNull
  public final SpinKitView ledgerInfoloading;

  @NonNull
  public final LinearLayout llFilterArchive;

  @NonNull
  public final LinearLayout llLeaderHeader;

  @NonNull
  public final LinearLayout llLeaderHideBalance;

  @NonNull
  public final LinearLayout llLedgerRemine;

  @NonNull
  public final LinearLayout llLedgerRemineType1;

  @NonNull
  public final LinearLayout llLedgerRemineType1Price;

  @NonNull
  public final LinearLayout llLedgerRemineType2;

  @NonNull
  public final LinearLayout llReport;

  @NonNull
  public final LinearLayout llRootMessage;

  @NonNull
  public final LinearLayout llSearchUser;

  /**
   * meltefenBanner is bound from the id rcvMeltefenTypeA. Its type RecyclerViewBanner must match the
   * class declared in the layout.
   */
  @NonNull
  public final RecyclerViewBanner meltefenBanner;

  @NonNull
  public final RecyclerView rcvUsers;

  @NonNull
  public final TextInputLayout tlSearchUser;

  @NonNull
  public final IranSansRegularTextView tvFilterDelete;

  @NonNull
  public final IranSansRegularTextView tvLedgerRemainMonth;

  @NonNull
  public final IranSansRegularTextView tvLedgerRemainToday;

  @NonNull
  public final IranSansRegularTextView tvLedgerRemainTotall;

  @NonNull
  public final IranSansRegularTextView tvLedgerRemainType1;

  @NonNull
  public final IranSansRegularTextView tvLedgerRemainType2;

  @NonNull
  public final IranSansRegularTextView tvLedgerRemineType1PriceDesc;

  @NonNull
  public final IranSansRegularTextView tvLedgerRemineType1Status;

  @NonNull
  public final IranSansRegularTextView tvLedgerRemineType2PayDesc;

  @NonNull
  public final IranSansRegularTextView tvLedgerRemineType2ReceiveDesc;

  @NonNull
  public final IranSansRegularTextView tvShowLiveTransection;

  @NonNull
  public final IranSansRegularTextView tvShowLiveTransectionDesc;

  /**
   * tvUpdate is the one text view typed IranSansLightTextView; every other tv field here is
   * IranSansRegularTextView, and the lookup below must keep that distinction.
   */
  @NonNull
  public final IranSansLightTextView tvUpdate;

  @NonNull
  public final IranSansRegularTextView tvUpdateTitle;

  @NonNull
  public final IranSansRegularTextView tvUsersTitle;

  @NonNull
  public final MaterialDivider vUpdateDivider;

  @NonNull
  public final CViewPriceUnit vpuLedgerRemineType1;

  @NonNull
  public final CViewPriceUnit vpuLedgerRemineType2Pay;

  @NonNull
  public final CViewPriceUnit vpuLedgerRemineType2Receive;

  /**
   * Private and reached only from bind. Many neighbouring parameters share a type (ten
   * LinearLayout children, fourteen IranSansRegularTextViews), so a reordering mistake here or in
   * the return call still compiles while swapping views.
   */
  private ActivityHomeBinding(@NonNull LinearLayout rootView, @NonNull LoadingView loading,
      @NonNull StateView stateView, @NonNull NToolbarLedger toolbar,
      @NonNull ButtonLoadingView updateButton, @NonNull MaterialCardView cvLedgerRemine,
      @NonNull MaterialCardView cvShowLiveTransection, @NonNull MaterialCardView cvUpdateApp,
      @NonNull TextInputEditText etSearchUser, @NonNull ImageView imgFilter,
      @NonNull ImageView imgUpdateHide, @NonNull LottieAnimationView addAnimation,
      @NonNull SpinKitView ledgerInfoloading, @NonNull LinearLayout llFilterArchive,
      @NonNull LinearLayout llLeaderHeader, @NonNull LinearLayout llLeaderHideBalance,
      @NonNull LinearLayout llLedgerRemine, @NonNull LinearLayout llLedgerRemineType1,
      @NonNull LinearLayout llLedgerRemineType1Price, @NonNull LinearLayout llLedgerRemineType2,
      @NonNull LinearLayout llReport, @NonNull LinearLayout llRootMessage,
      @NonNull LinearLayout llSearchUser, @NonNull RecyclerViewBanner meltefenBanner,
      @NonNull RecyclerView rcvUsers, @NonNull TextInputLayout tlSearchUser,
      @NonNull IranSansRegularTextView tvFilterDelete,
      @NonNull IranSansRegularTextView tvLedgerRemainMonth,
      @NonNull IranSansRegularTextView tvLedgerRemainToday,
      @NonNull IranSansRegularTextView tvLedgerRemainTotall,
      @NonNull IranSansRegularTextView tvLedgerRemainType1,
      @NonNull IranSansRegularTextView tvLedgerRemainType2,
      @NonNull IranSansRegularTextView tvLedgerRemineType1PriceDesc,
      @NonNull IranSansRegularTextView tvLedgerRemineType1Status,
      @NonNull IranSansRegularTextView tvLedgerRemineType2PayDesc,
      @NonNull IranSansRegularTextView tvLedgerRemineType2ReceiveDesc,
      @NonNull IranSansRegularTextView tvShowLiveTransection,
      @NonNull IranSansRegularTextView tvShowLiveTransectionDesc,
      @NonNull IranSansLightTextView tvUpdate, @NonNull IranSansRegularTextView tvUpdateTitle,
      @NonNull IranSansRegularTextView tvUsersTitle, @NonNull MaterialDivider vUpdateDivider,
      @NonNull CViewPriceUnit vpuLedgerRemineType1,
      @NonNull CViewPriceUnit vpuLedgerRemineType2Pay,
      @NonNull CViewPriceUnit vpuLedgerRemineType2Receive) {
    // Plain field assignment with no checks; non-null is guaranteed because bind tested each
    // lookup before calling.
    this.rootView = rootView;
    this.loading = loading;
    this.stateView = stateView;
    this.toolbar = toolbar;
    this.updateButton = updateButton;
    this.cvLedgerRemine = cvLedgerRemine;
    this.cvShowLiveTransection = cvShowLiveTransection;
    this.cvUpdateApp = cvUpdateApp;
    this.etSearchUser = etSearchUser;
    this.imgFilter = imgFilter;
    this.imgUpdateHide = imgUpdateHide;
    this.addAnimation = addAnimation;
    this.ledgerInfoloading = ledgerInfoloading;
    this.llFilterArchive = llFilterArchive;
    this.llLeaderHeader = llLeaderHeader;
    this.llLeaderHideBalance = llLeaderHideBalance;
    this.llLedgerRemine = llLedgerRemine;
    this.llLedgerRemineType1 = llLedgerRemineType1;
    this.llLedgerRemineType1Price = llLedgerRemineType1Price;
    this.llLedgerRemineType2 = llLedgerRemineType2;
    this.llReport = llReport;
    this.llRootMessage = llRootMessage;
    this.llSearchUser = llSearchUser;
    this.meltefenBanner = meltefenBanner;
    this.rcvUsers = rcvUsers;
    this.tlSearchUser = tlSearchUser;
    this.tvFilterDelete = tvFilterDelete;
    this.tvLedgerRemainMonth = tvLedgerRemainMonth;
    this.tvLedgerRemainToday = tvLedgerRemainToday;
    this.tvLedgerRemainTotall = tvLedgerRemainTotall;
    this.tvLedgerRemainType1 = tvLedgerRemainType1;
    this.tvLedgerRemainType2 = tvLedgerRemainType2;
    this.tvLedgerRemineType1PriceDesc = tvLedgerRemineType1PriceDesc;
    this.tvLedgerRemineType1Status = tvLedgerRemineType1Status;
    this.tvLedgerRemineType2PayDesc = tvLedgerRemineType2PayDesc;
    this.tvLedgerRemineType2ReceiveDesc = tvLedgerRemineType2ReceiveDesc;
    this.tvShowLiveTransection = tvShowLiveTransection;
    this.tvShowLiveTransectionDesc = tvShowLiveTransectionDesc;
    this.tvUpdate = tvUpdate;
    this.tvUpdateTitle = tvUpdateTitle;
    this.tvUsersTitle = tvUsersTitle;
    this.vUpdateDivider = vUpdateDivider;
    this.vpuLedgerRemineType1 = vpuLedgerRemineType1;
    this.vpuLedgerRemineType2Pay = vpuLedgerRemineType2Pay;
    this.vpuLedgerRemineType2Receive = vpuLedgerRemineType2Receive;
  }

  /**
   * Returns the same LinearLayout that bind received; it is the only access to the root, since the
   * field is private.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root stays detached until the caller
    // places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater; the root is added below by addView, which
    // throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // The labeled block lets any failed lookup jump past the constructor call with id still set to
    // the failing id. The block never completes normally: it either returns or breaks.
    missingId: {
      // The order of these lookups decides which id is reported when several are absent. For
      // example, if both NLoading and tvUsersTitle were missing, only NLoading would be named.
      id = R.id.NLoading;
      LoadingView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.NStateView;
      StateView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      // The NToolbar id is bound here as NToolbarLedger; the declared local type is the cast
      // target, so a different class in the layout throws ClassCastException on this line.
      id = R.id.NToolbar;
      NToolbarLedger toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // btnUpdate is stored as updateButton; the local, not the id, decides which constructor
      // argument it becomes.
      id = R.id.btnUpdate;
      ButtonLoadingView updateButton = ViewBindings.findChildViewById(rootView, id);
      if (updateButton == null) {
        break missingId;
      }

      // The three MaterialCardView lookups are interchangeable by type, so their positions in the
      // return call must match the constructor's cvLedgerRemine, cvShowLiveTransection,
      // cvUpdateApp order.
      id = R.id.cvLedgerRemine;
      MaterialCardView cvLedgerRemine = ViewBindings.findChildViewById(rootView, id);
      if (cvLedgerRemine == null) {
        break missingId;
      }

      id = R.id.cvShowLiveTransection;
      MaterialCardView cvShowLiveTransection = ViewBindings.findChildViewById(rootView, id);
      if (cvShowLiveTransection == null) {
        break missingId;
      }

      id = R.id.cvUpdateApp;
      MaterialCardView cvUpdateApp = ViewBindings.findChildViewById(rootView, id);
      if (cvUpdateApp == null) {
        break missingId;
      }

      // etSearchUser and tlSearchUser are looked up separately. Because the search covers every
      // descendant of the root, the edit text is found by its own id even if it sits inside the
      // text input layout.
      id = R.id.etSearchUser;
      TextInputEditText etSearchUser = ViewBindings.findChildViewById(rootView, id);
      if (etSearchUser == null) {
        break missingId;
      }

      // imgFilter and imgUpdateHide are both plain ImageView, so only their ids keep them apart.
      id = R.id.imgFilter;
      ImageView imgFilter = ViewBindings.findChildViewById(rootView, id);
      if (imgFilter == null) {
        break missingId;
      }

      id = R.id.imgUpdateHide;
      ImageView imgUpdateHide = ViewBindings.findChildViewById(rootView, id);
      if (imgUpdateHide == null) {
        break missingId;
      }

      id = R.id.lavAdd;
      LottieAnimationView addAnimation = ViewBindings.findChildViewById(rootView, id);
      if (addAnimation == null) {
        break missingId;
      }

      // A missing ledgerInfoloading stops binding like any other view; no view in this class is
      // optional.
      id = R.id.ledgerInfoloading;
      SpinKitView ledgerInfoloading = ViewBindings.findChildViewById(rootView, id);
      if (ledgerInfoloading == null) {
        break missingId;
      }

      // Ten LinearLayout children follow. Each is distinct from the LinearLayout root, since the
      // lookup only searches below the root.
      id = R.id.llFilterArchive;
      LinearLayout llFilterArchive = ViewBindings.findChildViewById(rootView, id);
      if (llFilterArchive == null) {
        break missingId;
      }

      id = R.id.llLeaderHeader;
      LinearLayout llLeaderHeader = ViewBindings.findChildViewById(rootView, id);
      if (llLeaderHeader == null) {
        break missingId;
      }

      id = R.id.llLeaderHideBalance;
      LinearLayout llLeaderHideBalance = ViewBindings.findChildViewById(rootView, id);
      if (llLeaderHideBalance == null) {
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

      id = R.id.llReport;
      LinearLayout llReport = ViewBindings.findChildViewById(rootView, id);
      if (llReport == null) {
        break missingId;
      }

      id = R.id.llRootMessage;
      LinearLayout llRootMessage = ViewBindings.findChildViewById(rootView, id);
      if (llRootMessage == null) {
        break missingId;
      }

      id = R.id.llSearchUser;
      LinearLayout llSearchUser = ViewBindings.findChildViewById(rootView, id);
      if (llSearchUser == null) {
        break missingId;
      }

      // The banner's id is rcvMeltefenTypeA, but it is bound as meltefenBanner of type
      // RecyclerViewBanner, not as a plain RecyclerView.
      id = R.id.rcvMeltefenTypeA;
      RecyclerViewBanner meltefenBanner = ViewBindings.findChildViewById(rootView, id);
      if (meltefenBanner == null) {
        break missingId;
      }

      // rcvUsers is bound as a plain RecyclerView; any RecyclerView subclass in the layout also
      // satisfies this cast.
      id = R.id.rcvUsers;
      RecyclerView rcvUsers = ViewBindings.findChildViewById(rootView, id);
      if (rcvUsers == null) {
        break missingId;
      }

      id = R.id.tlSearchUser;
      TextInputLayout tlSearchUser = ViewBindings.findChildViewById(rootView, id);
      if (tlSearchUser == null) {
        break missingId;
      }

      id = R.id.tvFilterDelete;
      IranSansRegularTextView tvFilterDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterDelete == null) {
        break missingId;
      }

      // tvLedgerRemainTotall and the other ids are used exactly as spelled in R.id; renaming one
      // in the layout requires the same spelling here.
      id = R.id.tvLedgerRemainMonth;
      IranSansRegularTextView tvLedgerRemainMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvLedgerRemainMonth == null) {
        break missingId;
      }

      id = R.id.tvLedgerRemainToday;
      IranSansRegularTextView tvLedgerRemainToday = ViewBindings.findChildViewById(rootView, id);
      if (tvLedgerRemainToday == null) {
        break missingId;
      }

      id = R.id.tvLedgerRemainTotall;
      IranSansRegularTextView tvLedgerRemainTotall = ViewBindings.findChildViewById(rootView, id);
      if (tvLedgerRemainTotall == null) {
        break missingId;
      }

      id = R.id.tvLedgerRemainType1;
      IranSansRegularTextView tvLedgerRemainType1 = ViewBindings.findChildViewById(rootView, id);
      if (tvLedgerRemainType1 == null) {
        break missingId;
      }

      id = R.id.tvLedgerRemainType2;
      IranSansRegularTextView tvLedgerRemainType2 = ViewBindings.findChildViewById(rootView, id);
      if (tvLedgerRemainType2 == null) {
        break missingId;
      }

      id = R.id.tvLedgerRemineType1PriceDesc;
      IranSansRegularTextView tvLedgerRemineType1PriceDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvLedgerRemineType1PriceDesc == null) {
        break missingId;
      }

      id = R.id.tvLedgerRemineType1Status;
      IranSansRegularTextView tvLedgerRemineType1Status = ViewBindings.findChildViewById(rootView, id);
      if (tvLedgerRemineType1Status == null) {
        break missingId;
      }

      // tvLedgerRemineType2PayDesc and tvLedgerRemineType2ReceiveDesc share a type, so only the id
      // distinguishes them.
      id = R.id.tvLedgerRemineType2PayDesc;
      IranSansRegularTextView tvLedgerRemineType2PayDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvLedgerRemineType2PayDesc == null) {
        break missingId;
      }

      id = R.id.tvLedgerRemineType2ReceiveDesc;
      IranSansRegularTextView tvLedgerRemineType2ReceiveDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvLedgerRemineType2ReceiveDesc == null) {
        break missingId;
      }

      // tvShowLiveTransection and tvShowLiveTransectionDesc are required separately from
      // cvShowLiveTransection; each absent one fails the bind under its own id.
      id = R.id.tvShowLiveTransection;
      IranSansRegularTextView tvShowLiveTransection = ViewBindings.findChildViewById(rootView, id);
      if (tvShowLiveTransection == null) {
        break missingId;
      }

      id = R.id.tvShowLiveTransectionDesc;
      IranSansRegularTextView tvShowLiveTransectionDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvShowLiveTransectionDesc == null) {
        break missingId;
      }

      // The local's IranSansLightTextView type must agree with both the constructor parameter and
      // the class used in the layout.
      id = R.id.tvUpdate;
      IranSansLightTextView tvUpdate = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdate == null) {
        break missingId;
      }

      // tvUpdateTitle and tvUsersTitle return to the regular text view type after the single light
      // one.
      id = R.id.tvUpdateTitle;
      IranSansRegularTextView tvUpdateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateTitle == null) {
        break missingId;
      }

      id = R.id.tvUsersTitle;
      IranSansRegularTextView tvUsersTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUsersTitle == null) {
        break missingId;
      }

      // vUpdateDivider must be a MaterialDivider in the layout, not a plain View, for this cast to
      // succeed.
      id = R.id.vUpdateDivider;
      MaterialDivider vUpdateDivider = ViewBindings.findChildViewById(rootView, id);
      if (vUpdateDivider == null) {
        break missingId;
      }

      // The three CViewPriceUnit lookups close the sequence; vpuLedgerRemineType2Receive is the
      // last id checked, so it is reported only when every earlier view exists.
      id = R.id.vpuLedgerRemineType1;
      CViewPriceUnit vpuLedgerRemineType1 = ViewBindings.findChildViewById(rootView, id);
      if (vpuLedgerRemineType1 == null) {
        break missingId;
      }

      id = R.id.vpuLedgerRemineType2Pay;
      CViewPriceUnit vpuLedgerRemineType2Pay = ViewBindings.findChildViewById(rootView, id);
      if (vpuLedgerRemineType2Pay == null) {
        break missingId;
      }

      id = R.id.vpuLedgerRemineType2Receive;
      CViewPriceUnit vpuLedgerRemineType2Receive = ViewBindings.findChildViewById(rootView, id);
      if (vpuLedgerRemineType2Receive == null) {
        break missingId;
      }

      // Reached only after all 44 children are non-null. Arguments are positional and must follow
      // the constructor's parameter order, and the root cast throws ClassCastException for a
      // non-LinearLayout root.
      return new ActivityHomeBinding((LinearLayout) rootView, loading, stateView, toolbar,
          updateButton, cvLedgerRemine, cvShowLiveTransection, cvUpdateApp, etSearchUser, imgFilter,
          imgUpdateHide, addAnimation, ledgerInfoloading, llFilterArchive, llLeaderHeader,
          llLeaderHideBalance, llLedgerRemine, llLedgerRemineType1, llLedgerRemineType1Price,
          llLedgerRemineType2, llReport, llRootMessage, llSearchUser, meltefenBanner, rcvUsers,
          tlSearchUser, tvFilterDelete, tvLedgerRemainMonth, tvLedgerRemainToday,
          tvLedgerRemainTotall, tvLedgerRemainType1, tvLedgerRemainType2, tvLedgerRemineType1PriceDesc,
          tvLedgerRemineType1Status, tvLedgerRemineType2PayDesc, tvLedgerRemineType2ReceiveDesc,
          tvShowLiveTransection, tvShowLiveTransectionDesc, tvUpdate, tvUpdateTitle, tvUsersTitle,
          vUpdateDivider, vpuLedgerRemineType1, vpuLedgerRemineType2Pay, vpuLedgerRemineType2Receive);
    }
    // Example: if llReport is absent, every lookup before it succeeds and the break leaves id at
    // R.id.llReport. The message then ends with its resource name in package:id/llReport form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
