/*
 * Binds the view_state layout: a LinearLayout root holding a MaterialButton, an ImageView and two
 * IranSansRegularTextViews. inflate builds the layout and passes its root to bind. bind looks up
 * four children by id, takes emptyContainer from the root itself, and throws if a child is
 * missing.
 */
package ir.obvaria.maso.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ir.obvaria.maso.R;
import ir.obvaria.maso.ui.customview.customtextview.IranSansRegularTextView;

public final class ViewStateBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnReload;

  /**
   * Same object as rootView: bind fills it by casting the root, so it can never be missing.
   */
  @NonNull
  public final LinearLayout emptyContainer;

  @NonNull
  public final ImageView imgEmpty;

  @NonNull
  public final IranSansRegularTextView tvDesc;

  @NonNull
  public final IranSansRegularTextView tvTitle;

  private ViewStateBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnReload,
      @NonNull LinearLayout emptyContainer, @NonNull ImageView imgEmpty,
      @NonNull IranSansRegularTextView tvDesc, @NonNull IranSansRegularTextView tvTitle) {
    this.rootView = rootView;
    this.btnReload = btnReload;
    this.emptyContainer = emptyContainer;
    this.imgEmpty = imgEmpty;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
  }

  /**
   * With attachToParent true, parent must be non-null, and the root is added before bind can fail.
   */
  @NonNull
  public static ViewStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires a LinearLayout root; any other root type throws ClassCastException at the cast below.
   */
  @NonNull
  public static ViewStateBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends in the exception below.
    int id;
    missingId: {
      id = R.id.btnReload;
      MaterialButton btnReload = ViewBindings.findChildViewById(rootView, id);
      if (btnReload == null) {
        break missingId;
      }

      // A cast, not a lookup, so id still holds R.id.btnReload; it is reset before the imgEmpty
      // check, so a later failure reports the right name.
      LinearLayout emptyContainer = (LinearLayout) rootView;

      id = R.id.imgEmpty;
      ImageView imgEmpty = ViewBindings.findChildViewById(rootView, id);
      if (imgEmpty == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      IranSansRegularTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      IranSansRegularTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ViewStateBinding((LinearLayout) rootView, btnReload, emptyContainer, imgEmpty,
          tvDesc, tvTitle);
    }
    // If only tvDesc is missing, id is R.id.tvDesc and the message names <package>:id/tvDesc.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
