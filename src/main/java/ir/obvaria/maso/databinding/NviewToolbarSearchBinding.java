/*
 * Binds the nview_toolbar_search layout: a Toolbar root with a TextInputEditText, a
 * TextInputLayout, four ImageViews and a title TextView. inflate creates the layout and forwards
 * its root to bind, and bind alone can also wrap a view inflated elsewhere. bind finds seven
 * children by id and takes the toolbar from the root itself. It builds the binding only when all
 * seven were found, and otherwise throws naming the first missing id.
 */
package ir.obvaria.maso.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ir.obvaria.maso.R;

public final class NviewToolbarSearchBinding {
  /**
   * Same reference as the public toolbar field; both are casts of the bound root.
   */
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final TextInputEditText etActionBarSearch;

  @NonNull
  public final ImageView imgActionBarBack;

  @NonNull
  public final ImageView imgActionBarFilter;

  @NonNull
  public final ImageView imgActionBarGuide;

  @NonNull
  public final ImageView imgActionBarSearch;

  /**
   * The bound root itself, so it needs no id lookup and can never be missing.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextInputLayout tlActionBarSearch;

  @NonNull
  public final TextView tvActionBarTitle;

  /**
   * Reachable only from bind, after all seven lookups have returned non-null.
   */
  private NviewToolbarSearchBinding(@NonNull Toolbar rootView,
      @NonNull TextInputEditText etActionBarSearch, @NonNull ImageView imgActionBarBack,
      @NonNull ImageView imgActionBarFilter, @NonNull ImageView imgActionBarGuide,
      @NonNull ImageView imgActionBarSearch, @NonNull Toolbar toolbar,
      @NonNull TextInputLayout tlActionBarSearch, @NonNull TextView tvActionBarTitle) {
    this.rootView = rootView;
    this.etActionBarSearch = etActionBarSearch;
    this.imgActionBarBack = imgActionBarBack;
    this.imgActionBarFilter = imgActionBarFilter;
    this.imgActionBarGuide = imgActionBarGuide;
    this.imgActionBarSearch = imgActionBarSearch;
    this.toolbar = toolbar;
    this.tlActionBarSearch = tlActionBarSearch;
    this.tvActionBarTitle = tvActionBarTitle;
  }

  /**
   * With attachToParent true, a null parent throws NullPointerException at addView, and the root
   * is added before bind checks its children.
   */
  @NonNull
  public static NviewToolbarSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only for layout params; attach is false, so adding stays under the flag
    // below.
    View root = inflater.inflate(R.layout.nview_toolbar_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a Toolbar containing all seven ids; otherwise ClassCastException or the
   * NullPointerException below ends the call.
   */
  @NonNull
  public static NviewToolbarSearchBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends in the exception below.
    int id;
    // A break jumps past the return with id still naming the lookup that just failed.
    missingId: {
      id = R.id.etActionBarSearch;
      TextInputEditText etActionBarSearch = ViewBindings.findChildViewById(rootView, id);
      if (etActionBarSearch == null) {
        break missingId;
      }

      id = R.id.imgActionBarBack;
      ImageView imgActionBarBack = ViewBindings.findChildViewById(rootView, id);
      if (imgActionBarBack == null) {
        break missingId;
      }

      id = R.id.imgActionBarFilter;
      ImageView imgActionBarFilter = ViewBindings.findChildViewById(rootView, id);
      if (imgActionBarFilter == null) {
        break missingId;
      }

      id = R.id.imgActionBarGuide;
      ImageView imgActionBarGuide = ViewBindings.findChildViewById(rootView, id);
      if (imgActionBarGuide == null) {
        break missingId;
      }

      id = R.id.imgActionBarSearch;
      ImageView imgActionBarSearch = ViewBindings.findChildViewById(rootView, id);
      if (imgActionBarSearch == null) {
        break missingId;
      }

      // A cast, not a lookup, so id still holds R.id.imgActionBarSearch; it is overwritten before
      // the next check, so an error message still names the right view.
      Toolbar toolbar = (Toolbar) rootView;

      id = R.id.tlActionBarSearch;
      TextInputLayout tlActionBarSearch = ViewBindings.findChildViewById(rootView, id);
      if (tlActionBarSearch == null) {
        break missingId;
      }

      id = R.id.tvActionBarTitle;
      TextView tvActionBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvActionBarTitle == null) {
        break missingId;
      }

      // The root is cast a second time for the private rootView field.
      return new NviewToolbarSearchBinding((Toolbar) rootView, etActionBarSearch, imgActionBarBack,
          imgActionBarFilter, imgActionBarGuide, imgActionBarSearch, toolbar, tlActionBarSearch,
          tvActionBarTitle);
    }
    // With only tlActionBarSearch missing, id is R.id.tlActionBarSearch and the message ends in
    // <package>:id/tlActionBarSearch.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
