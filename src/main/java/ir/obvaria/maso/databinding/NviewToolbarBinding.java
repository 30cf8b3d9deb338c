/*
 * Holds direct references to the views of the nview_toolbar layout: a Toolbar root with eleven
 * ImageViews, a LinearLayout and a title TextView. Callers either call inflate, which builds the
 * layout from R.layout.nview_toolbar and hands its root to bind, or call bind on a view that is
 * already inflated. bind finds all thirteen children by id before it calls the private
 * constructor, so an instance exists only when every child was found.
 */
package ir.obvaria.maso.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import ir.obvaria.maso.R;

/**
 * Every field is final and set once by the constructor, so the binding keeps pointing at the views
 * it was built with.
 */
public final class NviewToolbarBinding {
  /**
   * The bound root, cast to Toolbar when bind calls the constructor; if the root is another type,
   * bind throws ClassCastException before any instance exists.
   */
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final ImageView imgActionBarBack;

  @NonNull
  public final ImageView imgActionBarCall;

  @NonNull
  public final ImageView imgActionBarConfig;

  @NonNull
  public final ImageView imgActionBarDone;

  @NonNull
  public final ImageView imgActionBarFilter;

  @NonNull
  public final ImageView imgActionBarGuide;

  @NonNull
  public final ImageView imgActionBarMore;

  @NonNull
  public final ImageView imgActionBarReload;

  @NonNull
  public final ImageView imgActionBarSearch;

  @NonNull
  public final ImageView imgActionBarSms;

  @NonNull
  public final ImageView imgActionBarStat;

  @NonNull
  public final LinearLayout toolbarContent;

  @NonNull
  public final TextView tvActionBarTitle;

  /**
   * Private so that only bind can create an instance, which means every argument was already
   * checked for null before it arrived here.
   */
  private NviewToolbarBinding(@NonNull Toolbar rootView, @NonNull ImageView imgActionBarBack,
      @NonNull ImageView imgActionBarCall, @NonNull ImageView imgActionBarConfig,
      @NonNull ImageView imgActionBarDone, @NonNull ImageView imgActionBarFilter,
      @NonNull ImageView imgActionBarGuide, @NonNull ImageView imgActionBarMore,
      @NonNull ImageView imgActionBarReload, @NonNull ImageView imgActionBarSearch,
      @NonNull ImageView imgActionBarSms, @NonNull ImageView imgActionBarStat,
      @NonNull LinearLayout toolbarContent, @NonNull TextView tvActionBarTitle) {
    this.rootView = rootView;
    this.imgActionBarBack = imgActionBarBack;
    this.imgActionBarCall = imgActionBarCall;
    this.imgActionBarConfig = imgActionBarConfig;
    this.imgActionBarDone = imgActionBarDone;
    this.imgActionBarFilter = imgActionBarFilter;
    this.imgActionBarGuide = imgActionBarGuide;
    this.imgActionBarMore = imgActionBarMore;
    this.imgActionBarReload = imgActionBarReload;
    this.imgActionBarSearch = imgActionBarSearch;
    this.imgActionBarSms = imgActionBarSms;
    this.imgActionBarStat = imgActionBarStat;
    this.toolbarContent = toolbarContent;
    this.tvActionBarTitle = tvActionBarTitle;
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it directly
   * and a null parent throws NullPointerException.
   */
  @NonNull
  public static NviewToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed with attach set to false so the inflater can build the root's layout params
    // from it without adding the root; adding happens below, and only on request.
    View root = inflater.inflate(R.layout.nview_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If a child is missing, bind throws here, even though the root may already have been added to
    // parent.
    return bind(root);
  }

  /**
   * Expects a Toolbar whose descendants carry every id below; the view does not have to come from
   * inflate.
   */
  @NonNull
  public static NviewToolbarBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends in the exception below.
    int id;
    // A break leaves this labeled block and skips the return, landing on the error code after it
    // with id still holding the id of the lookup that failed.
    missingId: {
      id = R.id.imgActionBarBack;
      // If a view with this id exists but is not an ImageView, the assignment throws
      // ClassCastException instead of taking the missing-view path.
      ImageView imgActionBarBack = ViewBindings.findChildViewById(rootView, id);
      if (imgActionBarBack == null) {
        break missingId;
      }

      id = R.id.imgActionBarCall;
      ImageView imgActionBarCall = ViewBindings.findChildViewById(rootView, id);
      if (imgActionBarCall == null) {
        break missingId;
      }

      id = R.id.imgActionBarConfig;
      ImageView imgActionBarConfig = ViewBindings.findChildViewById(rootView, id);
      if (imgActionBarConfig == null) {
        break missingId;
      }

      id = R.id.imgActionBarDone;
      ImageView imgActionBarDone = ViewBindings.findChildViewById(rootView, id);
      if (imgActionBarDone == null) {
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

      id = R.id.imgActionBarMore;
      ImageView imgActionBarMore = ViewBindings.findChildViewById(rootView, id);
      if (imgActionBarMore == null) {
        break missingId;
      }

      id = R.id.imgActionBarReload;
      ImageView imgActionBarReload = ViewBindings.findChildViewById(rootView, id);
      if (imgActionBarReload == null) {
        break missingId;
      }

      id = R.id.imgActionBarSearch;
      ImageView imgActionBarSearch = ViewBindings.findChildViewById(rootView, id);
      if (imgActionBarSearch == null) {
        break missingId;
      }

      id = R.id.imgActionBarSms;
      ImageView imgActionBarSms = ViewBindings.findChildViewById(rootView, id);
      if (imgActionBarSms == null) {
        break missingId;
      }

      id = R.id.imgActionBarStat;
      ImageView imgActionBarStat = ViewBindings.findChildViewById(rootView, id);
      if (imgActionBarStat == null) {
        break missingId;
      }

      id = R.id.toolbarContent;
      LinearLayout toolbarContent = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContent == null) {
        break missingId;
      }

      id = R.id.tvActionBarTitle;
      TextView tvActionBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvActionBarTitle == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned non-null; the root is cast here for the
      // private rootView field.
      return new NviewToolbarBinding((Toolbar) rootView, imgActionBarBack, imgActionBarCall,
          imgActionBarConfig, imgActionBarDone, imgActionBarFilter, imgActionBarGuide,
          imgActionBarMore, imgActionBarReload, imgActionBarSearch, imgActionBarSms, imgActionBarStat,
          toolbarContent, tvActionBarTitle);
    }
    // getResourceName turns the numeric id into its full name; for example, if only the second
    // lookup fails, the name is <package>:id/imgActionBarCall.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException carrying that name, so bind never
    // returns a binding with a null @NonNull field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
