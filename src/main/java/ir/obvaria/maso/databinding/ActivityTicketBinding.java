/*
 * Binds the ticket list screen's layout to typed references. inflate builds activity_ticket and
 * passes the root to bind. bind finds the loading view, state view, toolbar, Lottie animation and
 * RecyclerView in a fixed order, then builds the binding. A missing child raises a
 * NullPointerException with that child's resource name.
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
import ir.obvaria.maso.ui.customview.LoadingView;
import ir.obvaria.maso.ui.customview.NToolbar;
import ir.obvaria.maso.ui.customview.StateView;

/**
 * Fields are final and filled once by the constructor. The class adds no behaviour beyond the
 * lookups.
 */
public final class ActivityTicketBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final StateView stateView;

  @NonNull
  public final NToolbar toolbar;

  /**
   * Filled from the view with id lavAdd and typed as a LottieAnimationView, so the element with
   * that id must be one.
   */
  @NonNull
  public final LottieAnimationView addAnimation;

  /**
   * Filled from rcvTicket. Adapter and layout manager are not set here and are left to the caller.
   */
  @NonNull
  public final RecyclerView ticketList;

  private ActivityTicketBinding(@NonNull LinearLayout rootView, @NonNull LoadingView loadingView,
      @NonNull StateView stateView, @NonNull NToolbar toolbar,
      @NonNull LottieAnimationView addAnimation, @NonNull RecyclerView ticketList) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.stateView = stateView;
    this.toolbar = toolbar;
    this.addAnimation = addAnimation;
    this.ticketList = ticketList;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTicketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTicketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the following if is the only place the root joins parent.
    View root = inflater.inflate(R.layout.activity_ticket, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Five lookups run in order: NLoading, NStateView, NToolbar, lavAdd, then rcvTicket. Only the
   * first missing one is reported.
   */
  @NonNull
  public static ActivityTicketBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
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

      id = R.id.lavAdd;
      LottieAnimationView addAnimation = ViewBindings.findChildViewById(rootView, id);
      if (addAnimation == null) {
        break missingId;
      }

      id = R.id.rcvTicket;
      RecyclerView ticketList = ViewBindings.findChildViewById(rootView, id);
      if (ticketList == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all five children are found, so a wrong root
      // type fails here.
      return new ActivityTicketBinding((LinearLayout) rootView, loadingView, stateView, toolbar,
          addAnimation, ticketList);
    }
    // Resolves the id that caused the break into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
