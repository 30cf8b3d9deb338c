/*
 * Gives typed access to fifteen views of the activity_menu layout, including an app bar with a
 * collapsing toolbar, a RecyclerView and several text views. inflate builds the layout and passes
 * its root to bind. bind finds each view by id and throws on the first one missing, and only then
 * does the private constructor store them in final fields. Field order, lookup order and
 * constructor parameter order all differ, so adding a view means editing the field, the lookup and
 * the constructor call, each in its own order.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import ir.obvaria.maso.R;
import ir.obvaria.maso.ui.customview.LoadingView;
import ir.obvaria.maso.ui.customview.NToolbar;
import ir.obvaria.maso.ui.customview.customtextview.IranSansLightTextView;
import ir.obvaria.maso.ui.customview.customtextview.IranSansRegularTextView;

public final class ActivityMenuBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout mainAppbar;

  @NonNull
  public final CollapsingToolbarLayout mainCollapsing;

  @NonNull
  public final Button btnMenuAccount;

  @NonNull
  public final LoadingView NLoading;

  /**
   * The field and its type share the name NToolbar. In this class's code, an expression such as
   * NToolbar.member resolves to this field rather than to the type, so static members of the type
   * need its full name here.
   */
  @NonNull
  public final NToolbar NToolbar;

  /**
   * The only IranSansLightTextView; the four other text fields use IranSansRegularTextView.
   */
  @NonNull
  public final IranSansLightTextView tvMenuBalance;

  @NonNull
  public final IranSansRegularTextView tvMenuError;

  @NonNull
  public final IranSansRegularTextView tvMenuExpireDate;

  @NonNull
  public final IranSansRegularTextView tvMenuReminingQuota;

  @NonNull
  public final IranSansRegularTextView tvMenuUserName;

  @NonNull
  public final ImageView imgMenuReload;

  @NonNull
  public final LinearLayout llMenuError;

  @NonNull
  public final LinearLayout llMenuReminingQuota;

  @NonNull
  public final LinearLayout llMenuSubscription;

  @NonNull
  public final RecyclerView rcvMenu;

  /**
   * Four parameters share IranSansRegularTextView and three share LinearLayout besides the root.
   * Reordering any of these in the call from bind still compiles but stores the wrong view in a
   * field.
   */
  private ActivityMenuBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout mainAppbar,
      @NonNull CollapsingToolbarLayout mainCollapsing, @NonNull Button btnMenuAccount,
      @NonNull LoadingView NLoading, @NonNull NToolbar NToolbar,
      @NonNull IranSansLightTextView tvMenuBalance, @NonNull IranSansRegularTextView tvMenuError,
      @NonNull IranSansRegularTextView tvMenuExpireDate,
      @NonNull IranSansRegularTextView tvMenuReminingQuota,
      @NonNull IranSansRegularTextView tvMenuUserName, @NonNull ImageView imgMenuReload,
      @NonNull LinearLayout llMenuError, @NonNull LinearLayout llMenuReminingQuota,
      @NonNull LinearLayout llMenuSubscription, @NonNull RecyclerView rcvMenu) {
    this.rootView = rootView;
    this.mainAppbar = mainAppbar;
    this.mainCollapsing = mainCollapsing;
    this.btnMenuAccount = btnMenuAccount;
    this.NLoading = NLoading;
    this.NToolbar = NToolbar;
    this.tvMenuBalance = tvMenuBalance;
    this.tvMenuError = tvMenuError;
    this.tvMenuExpireDate = tvMenuExpireDate;
    this.tvMenuReminingQuota = tvMenuReminingQuota;
    this.tvMenuUserName = tvMenuUserName;
    this.imgMenuReload = imgMenuReload;
    this.llMenuError = llMenuError;
    this.llMenuReminingQuota = llMenuReminingQuota;
    this.llMenuSubscription = llMenuSubscription;
    this.rcvMenu = rcvMenu;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false and attaches afterwards so that root stays the layout's own LinearLayout. With
    // attachToParent true, a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMenuBinding bind(@NonNull View rootView) {
    // The first lookup that finds no view leaves the block; id then names that view.
    int id;
    // Ids are checked in alphabetical order, uppercase first, so NLoading and NToolbar come before
    // btnMenuAccount. That order decides which id is reported when several views are missing.
    missingId: {
      id = R.id.NLoading;
      LoadingView NLoading = ViewBindings.findChildViewById(rootView, id);
      if (NLoading == null) {
        break missingId;
      }

      id = R.id.NToolbar;
      // A view with this id but a class other than NToolbar fails with ClassCastException at this
      // assignment, not with the missing-view exception below.
      NToolbar NToolbar = ViewBindings.findChildViewById(rootView, id);
      if (NToolbar == null) {
        break missingId;
      }

      id = R.id.btnMenuAccount;
      Button btnMenuAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnMenuAccount == null) {
        break missingId;
      }

      id = R.id.imgMenuReload;
      ImageView imgMenuReload = ViewBindings.findChildViewById(rootView, id);
      if (imgMenuReload == null) {
        break missingId;
      }

      id = R.id.llMenuError;
      LinearLayout llMenuError = ViewBindings.findChildViewById(rootView, id);
      if (llMenuError == null) {
        break missingId;
      }

      id = R.id.llMenuReminingQuota;
      LinearLayout llMenuReminingQuota = ViewBindings.findChildViewById(rootView, id);
      if (llMenuReminingQuota == null) {
        break missingId;
      }

      id = R.id.llMenuSubscription;
      LinearLayout llMenuSubscription = ViewBindings.findChildViewById(rootView, id);
      if (llMenuSubscription == null) {
        break missingId;
      }

      // The resource ids use underscores (main_appbar, main_collapsing) while the fields use camel
      // case. The id name is what the layout must declare and what the error message shows.
      id = R.id.main_appbar;
      AppBarLayout mainAppbar = ViewBindings.findChildViewById(rootView, id);
      if (mainAppbar == null) {
        break missingId;
      }

      id = R.id.main_collapsing;
      CollapsingToolbarLayout mainCollapsing = ViewBindings.findChildViewById(rootView, id);
      if (mainCollapsing == null) {
        break missingId;
      }

      id = R.id.rcvMenu;
      RecyclerView rcvMenu = ViewBindings.findChildViewById(rootView, id);
      if (rcvMenu == null) {
        break missingId;
      }

      id = R.id.tvMenuBalance;
      IranSansLightTextView tvMenuBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvMenuBalance == null) {
        break missingId;
      }

      id = R.id.tvMenuError;
      IranSansRegularTextView tvMenuError = ViewBindings.findChildViewById(rootView, id);
      if (tvMenuError == null) {
        break missingId;
      }

      id = R.id.tvMenuExpireDate;
      IranSansRegularTextView tvMenuExpireDate = ViewBindings.findChildViewById(rootView, id);
      if (tvMenuExpireDate == null) {
        break missingId;
      }

      id = R.id.tvMenuReminingQuota;
      IranSansRegularTextView tvMenuReminingQuota = ViewBindings.findChildViewById(rootView, id);
      if (tvMenuReminingQuota == null) {
        break missingId;
      }

      id = R.id.tvMenuUserName;
      IranSansRegularTextView tvMenuUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvMenuUserName == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups succeed. The arguments follow the constructor's
      // parameter order, which starts with the app bar views rather than following the lookup
      // order.
      return new ActivityMenuBinding((LinearLayout) rootView, mainAppbar, mainCollapsing,
          btnMenuAccount, NLoading, NToolbar, tvMenuBalance, tvMenuError, tvMenuExpireDate,
          tvMenuReminingQuota, tvMenuUserName, imgMenuReload, llMenuError, llMenuReminingQuota,
          llMenuSubscription, rcvMenu);
    }
    // Resolves the id saved at the failed lookup; for example, a layout without rcvMenu yields a
    // message ending in id/rcvMenu.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
