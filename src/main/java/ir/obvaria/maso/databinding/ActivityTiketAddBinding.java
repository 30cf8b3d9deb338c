/*
 * Binds the add-ticket form's layout to typed references. inflate builds activity_tiket_add and
 * passes its root to bind. bind finds the toolbar, two ButtonLoadingView buttons, the description
 * input, two containers and two text views in a fixed order. It builds the binding only when all
 * are present; otherwise it throws a NullPointerException naming the first missing id. No loading
 * or state view is looked up here.
 */
package ir.obvaria.maso.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

import ir.obvaria.maso.R;
import ir.obvaria.maso.ui.customview.ButtonLoadingView;
import ir.obvaria.maso.ui.customview.NToolbar;
import ir.obvaria.maso.ui.customview.customtextview.IranSansRegularTextView;

/**
 * Holds final references set once at construction, so the set of views is fixed for the binding's
 * lifetime.
 */
public final class ActivityTiketAddBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NToolbar toolbar;

  /**
   * negativeButton is filled from btnNegative and positiveButton from btnPositive, both typed as
   * ButtonLoadingView.
   */
  @NonNull
  public final ButtonLoadingView negativeButton;

  @NonNull
  public final ButtonLoadingView positiveButton;

  /**
   * Filled from edtTicketDesc. It is typed as a TextInputEditText, so the element with that id
   * must be one or the assignment throws ClassCastException.
   */
  @NonNull
  public final TextInputEditText ticketDesc;

  @NonNull
  public final LinearLayout llDebtAddBtns;

  @NonNull
  public final LinearLayout llNoteAdd;

  /**
   * ticketCategory is filled from tvTicketCat and ticketType from tvTicketType.
   */
  @NonNull
  public final IranSansRegularTextView ticketCategory;

  @NonNull
  public final IranSansRegularTextView ticketType;

  /**
   * Private, so the only path to an instance is through bind, after all eight checks pass.
   */
  private ActivityTiketAddBinding(@NonNull LinearLayout rootView, @NonNull NToolbar toolbar,
      @NonNull ButtonLoadingView negativeButton, @NonNull ButtonLoadingView positiveButton,
      @NonNull TextInputEditText ticketDesc, @NonNull LinearLayout llDebtAddBtns,
      @NonNull LinearLayout llNoteAdd, @NonNull IranSansRegularTextView ticketCategory,
      @NonNull IranSansRegularTextView ticketType) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.negativeButton = negativeButton;
    this.positiveButton = positiveButton;
    this.ticketDesc = ticketDesc;
    this.llDebtAddBtns = llDebtAddBtns;
    this.llNoteAdd = llNoteAdd;
    this.ticketCategory = ticketCategory;
    this.ticketType = ticketType;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTiketAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attach is false for the inflater call, and the root is added to parent only when
   * attachToParent is true. That case needs a non-null parent.
   */
  @NonNull
  public static ActivityTiketAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_tiket_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookups run in order: NToolbar, btnNegative, btnPositive, edtTicketDesc, llDebtAddBtns,
   * llNoteAdd, tvTicketCat, tvTicketType. A missing toolbar is therefore reported before any
   * missing button.
   */
  @NonNull
  public static ActivityTiketAddBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      // The toolbar comes first here because this layout has no loading view.
      id = R.id.NToolbar;
      NToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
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

      id = R.id.edtTicketDesc;
      TextInputEditText ticketDesc = ViewBindings.findChildViewById(rootView, id);
      if (ticketDesc == null) {
        break missingId;
      }

      id = R.id.llDebtAddBtns;
      LinearLayout llDebtAddBtns = ViewBindings.findChildViewById(rootView, id);
      if (llDebtAddBtns == null) {
        break missingId;
      }

      id = R.id.llNoteAdd;
      LinearLayout llNoteAdd = ViewBindings.findChildViewById(rootView, id);
      if (llNoteAdd == null) {
        break missingId;
      }

      id = R.id.tvTicketCat;
      IranSansRegularTextView ticketCategory = ViewBindings.findChildViewById(rootView, id);
      if (ticketCategory == null) {
        break missingId;
      }

      id = R.id.tvTicketType;
      IranSansRegularTextView ticketType = ViewBindings.findChildViewById(rootView, id);
      if (ticketType == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only after all lookups succeed, so a wrong root type
      // surfaces here rather than at the first lookup.
      return new ActivityTiketAddBinding((LinearLayout) rootView, toolbar, negativeButton,
          positiveButton, ticketDesc, llDebtAddBtns, llNoteAdd, ticketCategory, ticketType);
    }
    // Builds the exception message from the resource name of the id that broke the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
