/*
 * Binds the referrer screen. inflate creates R.layout.activity_referrer, and bind finds eleven
 * descendants and wraps them with the LinearLayout root. Those are loading and state views, a
 * toolbar, two buttons, three LinearLayouts, a RecyclerView and two IranSansRegularTextView views.
 * The lookups run in a fixed order and stop at the first absent id, which becomes the
 * NullPointerException message.
 */
package ir.obvaria.maso.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import ir.obvaria.maso.R;
import ir.obvaria.maso.ui.customview.LoadingView;
import ir.obvaria.maso.ui.customview.NToolbar;
import ir.obvaria.maso.ui.customview.StateView;
import ir.obvaria.maso.ui.customview.customtextview.IranSansRegularTextView;

public final class ActivityReferrerBinding {
  private final LinearLayout rootView;

  public final LoadingView loadingView;

  public final StateView stateView;

  /**
   * Bound from R.id.NToolbar as NToolbar, while the products binding reads the same id as
   * NToolbarLedger. In each layout, the view under that id must match the type its binding
   * expects.
   */
  public final NToolbar toolbar;

  public final Button btnMenuRefCode;

  public final Button btnMenuRefLink;

  public final LinearLayout llMenuRef;

  public final LinearLayout llMenuRefContent;

  public final LinearLayout llReferrers;

  /**
   * Comes from R.id.rvReferre, an id that does not match the field name. menuRefCodeDesc and
   * menuRefTitle likewise drop the tv prefix of R.id.tvMenuRefCodeDesc and R.id.tvMenuRefTitle.
   */
  public final RecyclerView referrerList;

  public final IranSansRegularTextView menuRefCodeDesc;

  public final IranSansRegularTextView menuRefTitle;

  private ActivityReferrerBinding(LinearLayout rootView,
      LoadingView loadingView, StateView stateView, NToolbar toolbar,
      Button btnMenuRefCode, Button btnMenuRefLink,
      LinearLayout llMenuRef, LinearLayout llMenuRefContent,
      LinearLayout llReferrers, RecyclerView referrerList,
      IranSansRegularTextView menuRefCodeDesc,
      IranSansRegularTextView menuRefTitle) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.stateView = stateView;
    this.toolbar = toolbar;
    this.btnMenuRefCode = btnMenuRefCode;
    this.btnMenuRefLink = btnMenuRefLink;
    this.llMenuRef = llMenuRef;
    this.llMenuRefContent = llMenuRefContent;
    this.llReferrers = llReferrers;
    this.referrerList = referrerList;
    this.menuRefCodeDesc = menuRefCodeDesc;
    this.menuRefTitle = menuRefTitle;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityReferrerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent false the parent may be null; with it true, a null parent makes addView
   * throw NullPointerException.
   */
  public static ActivityReferrerBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_referrer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can bind a view tree inflated elsewhere, as long as its root is a LinearLayout and all eleven
   * ids appear below it.
   */
  public static ActivityReferrerBinding bind(View rootView) {
    // Looks up each required child in turn; the first one missing ends the block with its id.
    int id;
    missingId: {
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
      NToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.btnMenuRefCode;
      Button btnMenuRefCode = ViewBindings.findChildViewById(rootView, id);
      if (btnMenuRefCode == null) {
        break missingId;
      }

      id = R.id.btnMenuRefLink;
      Button btnMenuRefLink = ViewBindings.findChildViewById(rootView, id);
      if (btnMenuRefLink == null) {
        break missingId;
      }

      id = R.id.llMenuRef;
      LinearLayout llMenuRef = ViewBindings.findChildViewById(rootView, id);
      if (llMenuRef == null) {
        break missingId;
      }

      id = R.id.llMenuRefContent;
      LinearLayout llMenuRefContent = ViewBindings.findChildViewById(rootView, id);
      if (llMenuRefContent == null) {
        break missingId;
      }

      id = R.id.llReferrers;
      LinearLayout llReferrers = ViewBindings.findChildViewById(rootView, id);
      if (llReferrers == null) {
        break missingId;
      }

      // Example of the error path: if this lookup fails, id stays R.id.rvReferre and the message
      // ends in "id/rvReferre", even though the field is named referrerList.
      id = R.id.rvReferre;
      RecyclerView referrerList = ViewBindings.findChildViewById(rootView, id);
      if (referrerList == null) {
        break missingId;
      }

      id = R.id.tvMenuRefCodeDesc;
      IranSansRegularTextView menuRefCodeDesc = ViewBindings.findChildViewById(rootView, id);
      if (menuRefCodeDesc == null) {
        break missingId;
      }

      id = R.id.tvMenuRefTitle;
      IranSansRegularTextView menuRefTitle = ViewBindings.findChildViewById(rootView, id);
      if (menuRefTitle == null) {
        break missingId;
      }

      // Every local here is non-null, because each null result broke out of the block before this
      // point.
      return new ActivityReferrerBinding((LinearLayout) rootView, loadingView, stateView, toolbar,
          btnMenuRefCode, btnMenuRefLink, llMenuRef, llMenuRefContent, llReferrers, referrerList,
          menuRefCodeDesc, menuRefTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
