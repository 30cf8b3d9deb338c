/*
 * Holds direct references to the views of the activity_bank_cards layout, so callers can use them
 * without repeated id lookups. Both inflate overloads inflate the layout and pass its root to
 * bind. bind looks up each required child by id and builds the instance through the private
 * constructor only when all of them are found. A missing child stops binding with a
 * NullPointerException that names its resource, and the root must be a LinearLayout because bind
 * casts it.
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

public final class ActivityBankCardsBinding {

  /**
   * Private and exposed only through getRoot; it is typed LinearLayout because bind casts the
   * passed root to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final StateView stateView;

  @NonNull
  public final NToolbar toolbar;

  @NonNull
  public final LottieAnimationView addAnimation;

  @NonNull
  public final RecyclerView cardsRecycler;

  private ActivityBankCardsBinding(@NonNull LinearLayout rootView,
      @NonNull LoadingView loadingView, @NonNull StateView stateView,
      @NonNull NToolbar toolbar, @NonNull LottieAnimationView addAnimation,
      @NonNull RecyclerView cardsRecycler) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.stateView = stateView;
    this.toolbar = toolbar;
    this.addAnimation = addAnimation;
    this.cardsRecycler = cardsRecycler;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBankCardsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the inflated root gets no layout params from a container and is
    // left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBankCardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root, and attach
    // is always false here. The addView below attaches the root once, and only when asked, so a
    // true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_bank_cards, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBankCardsBinding bind(@NonNull View rootView) {
    // On the first required view that is missing, leaves the block with its id.
    int id;
    // Each step stores the id before its lookup, so after a break the id holds the first missing
    // view in the listed order. Only that one is reported.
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

      id = R.id.rcvCards;
      RecyclerView cardsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (cardsRecycler == null) {
        break missingId;
      }

      return new ActivityBankCardsBinding((LinearLayout) rootView, loadingView, stateView, toolbar,
          addAnimation, cardsRecycler);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
