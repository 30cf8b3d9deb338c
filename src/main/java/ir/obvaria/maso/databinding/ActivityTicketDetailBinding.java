/*
 * Binds the ticket detail screen's layout to typed references. inflate builds
 * activity_ticket_detail and passes its root to bind. bind finds the loading view, toolbar, send
 * button, text input and its layout, two help containers and a RecyclerView, in that order. It
 * then builds the binding, or throws a NullPointerException naming the first id it could not find.
 * Unlike the ticket list binding, no StateView is looked up here.
 */
package ir.obvaria.maso.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ir.obvaria.maso.R;
import ir.obvaria.maso.ui.customview.LoadingView;
import ir.obvaria.maso.ui.customview.NToolbar;

/**
 * Every field is final and set once. An instance exists only after all eight children were found
 * under the root.
 */
public final class ActivityTicketDetailBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final NToolbar toolbar;

  /**
   * Filled from btnTicket and typed as a MaterialButton.
   */
  @NonNull
  public final MaterialButton ticketButton;

  /**
   * Filled from etTicket, while ticketLayout comes from tlTicket. The two are looked up separately
   * and are not checked to be nested.
   */
  @NonNull
  public final TextInputEditText ticketInput;

  @NonNull
  public final LinearLayout llFragmentHelp;

  /**
   * Typed as a FrameLayout, while llFragmentHelp is a LinearLayout. The lookup's result is cast to
   * the field type, so the element with id llFragmentHelp2 must be a FrameLayout or the assignment
   * throws ClassCastException.
   */
  @NonNull
  public final FrameLayout llFragmentHelp2;

  @NonNull
  public final RecyclerView supportList;

  @NonNull
  public final TextInputLayout ticketLayout;

  /**
   * Private, so callers go through bind. It only copies arguments into fields.
   */
  private ActivityTicketDetailBinding(@NonNull LinearLayout rootView,
      @NonNull LoadingView loadingView, @NonNull NToolbar toolbar,
      @NonNull MaterialButton ticketButton, @NonNull TextInputEditText ticketInput,
      @NonNull LinearLayout llFragmentHelp, @NonNull FrameLayout llFragmentHelp2,
      @NonNull RecyclerView supportList, @NonNull TextInputLayout ticketLayout) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.toolbar = toolbar;
    this.ticketButton = ticketButton;
    this.ticketInput = ticketInput;
    this.llFragmentHelp = llFragmentHelp;
    this.llFragmentHelp2 = llFragmentHelp2;
    this.supportList = supportList;
    this.ticketLayout = ticketLayout;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTicketDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTicketDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false, so the root joins parent only through the explicit addView below,
    // and only when asked.
    View root = inflater.inflate(R.layout.activity_ticket_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Eight lookups run in order: NLoading, NToolbar, btnTicket, etTicket, llFragmentHelp,
   * llFragmentHelp2, rcvSupport, tlTicket. For example, if both etTicket and rcvSupport are
   * absent, the message names etTicket.
   */
  @NonNull
  public static ActivityTicketDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.NLoading;
      LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.NToolbar;
      NToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.btnTicket;
      MaterialButton ticketButton = ViewBindings.findChildViewById(rootView, id);
      if (ticketButton == null) {
        break missingId;
      }

      id = R.id.etTicket;
      TextInputEditText ticketInput = ViewBindings.findChildViewById(rootView, id);
      if (ticketInput == null) {
        break missingId;
      }

      id = R.id.llFragmentHelp;
      LinearLayout llFragmentHelp = ViewBindings.findChildViewById(rootView, id);
      if (llFragmentHelp == null) {
        break missingId;
      }

      id = R.id.llFragmentHelp2;
      FrameLayout llFragmentHelp2 = ViewBindings.findChildViewById(rootView, id);
      if (llFragmentHelp2 == null) {
        break missingId;
      }

      id = R.id.rcvSupport;
      RecyclerView supportList = ViewBindings.findChildViewById(rootView, id);
      if (supportList == null) {
        break missingId;
      }

      id = R.id.tlTicket;
      TextInputLayout ticketLayout = ViewBindings.findChildViewById(rootView, id);
      if (ticketLayout == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null. The cast requires the layout's top
      // element to be a LinearLayout.
      return new ActivityTicketDetailBinding((LinearLayout) rootView, loadingView, toolbar,
          ticketButton, ticketInput, llFragmentHelp, llFragmentHelp2, supportList, ticketLayout);
    }
    // Maps the last assigned id to its resource name so the exception identifies the missing view
    // by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
