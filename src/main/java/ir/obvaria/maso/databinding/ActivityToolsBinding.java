/*
 * Binds the tools menu layout to typed references. inflate builds activity_tools and hands its
 * root to bind. bind finds the toolbar and six MaterialCardView entries in a fixed order and
 * passes them to the constructor. A missing child raises a NullPointerException naming its id.
 */
package ir.obvaria.maso.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import ir.obvaria.maso.R;
import ir.obvaria.maso.ui.customview.NToolbar;

/**
 * All seven child references are final and set once, and the cards are plain MaterialCardView
 * fields with no listeners attached here.
 */
public final class ActivityToolsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NToolbar toolbar;

  /**
   * Each card field drops the cv prefix of its id, for example assetsCard from cvAssets and
   * remainderCard from cvRemainder.
   */
  @NonNull
  public final MaterialCardView assetsCard;

  @NonNull
  public final MaterialCardView checkCard;

  @NonNull
  public final MaterialCardView debtCard;

  @NonNull
  public final MaterialCardView noteCard;

  @NonNull
  public final MaterialCardView productCard;

  @NonNull
  public final MaterialCardView remainderCard;

  /**
   * Private constructor that only stores its arguments. bind calls it once every lookup has
   * returned non-null.
   */
  private ActivityToolsBinding(@NonNull LinearLayout rootView, @NonNull NToolbar toolbar,
      @NonNull MaterialCardView assetsCard, @NonNull MaterialCardView checkCard,
      @NonNull MaterialCardView debtCard, @NonNull MaterialCardView noteCard,
      @NonNull MaterialCardView productCard, @NonNull MaterialCardView remainderCard) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.assetsCard = assetsCard;
    this.checkCard = checkCard;
    this.debtCard = debtCard;
    this.noteCard = noteCard;
    this.productCard = productCard;
    this.remainderCard = remainderCard;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityToolsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityToolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false, so the root is added to parent only by the explicit addView when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_tools, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks NToolbar first, then cvAssets, cvCheck, cvDebt, cvNote, cvProduct and cvRemainder. If,
   * say, cvDebt and cvNote are both absent, the message names cvDebt.
   */
  @NonNull
  public static ActivityToolsBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.NToolbar;
      NToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.cvAssets;
      MaterialCardView assetsCard = ViewBindings.findChildViewById(rootView, id);
      if (assetsCard == null) {
        break missingId;
      }

      id = R.id.cvCheck;
      MaterialCardView checkCard = ViewBindings.findChildViewById(rootView, id);
      if (checkCard == null) {
        break missingId;
      }

      id = R.id.cvDebt;
      MaterialCardView debtCard = ViewBindings.findChildViewById(rootView, id);
      if (debtCard == null) {
        break missingId;
      }

      id = R.id.cvNote;
      MaterialCardView noteCard = ViewBindings.findChildViewById(rootView, id);
      if (noteCard == null) {
        break missingId;
      }

      id = R.id.cvProduct;
      MaterialCardView productCard = ViewBindings.findChildViewById(rootView, id);
      if (productCard == null) {
        break missingId;
      }

      id = R.id.cvRemainder;
      MaterialCardView remainderCard = ViewBindings.findChildViewById(rootView, id);
      if (remainderCard == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed. The cast requires the root to be a
      // LinearLayout.
      return new ActivityToolsBinding((LinearLayout) rootView, toolbar, assetsCard, checkCard,
          debtCard, noteCard, productCard, remainderCard);
    }
    // Resolves the id left by the break into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
