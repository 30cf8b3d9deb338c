/*
 * Binds the nview_toolbar_ledger layout: a Toolbar root holding a TextInputEditText, a
 * TextInputLayout, a FrameLayout and TextView, six action ImageViews, and a LinearLayout,
 * ImageView and IranSansRegularTextView for the current ledger. inflate builds the layout and
 * passes its root to bind, and bind can also be called on a view inflated elsewhere. bind looks up
 * thirteen children by id and takes the toolbar from the root itself. The private constructor runs
 * only when every lookup has succeeded.
 */
package ir.obvaria.maso.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ir.obvaria.maso.R;
import ir.obvaria.maso.ui.customview.customtextview.IranSansRegularTextView;

public final class NviewToolbarLedgerBinding {
  /**
   * Holds the same object as the public toolbar field, since both come from casting the bound
   * root.
   */
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final TextInputEditText etTransectionSearch;

  @NonNull
  public final FrameLayout flActionBarNews;

  @NonNull
  public final ImageView imgActionBarChart;

  @NonNull
  public final ImageView imgActionBarFilter;

  @NonNull
  public final ImageView imgActionBarGuide;

  @NonNull
  public final ImageView imgActionBarReload;

  @NonNull
  public final ImageView imgActionBarSearch;

  @NonNull
  public final ImageView imgActionBarSupport;

  @NonNull
  public final ImageView imgCurrentLedger;

  @NonNull
  public final LinearLayout llCurrentLedger;

  /**
   * Not a child lookup: this is the root view itself, so it can never be missing.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextInputLayout tlUserSearch;

  @NonNull
  public final TextView tvActionBarNews;

  /**
   * A custom text view type; if a view with this id exists but is of another class, bind throws
   * ClassCastException at the assignment.
   */
  @NonNull
  public final IranSansRegularTextView tvCurrentLedger;

  /**
   * Only bind calls this, after every lookup has returned non-null; rootView and toolbar receive
   * the same reference.
   */
  private NviewToolbarLedgerBinding(@NonNull Toolbar rootView,
      @NonNull TextInputEditText etTransectionSearch, @NonNull FrameLayout flActionBarNews,
      @NonNull ImageView imgActionBarChart, @NonNull ImageView imgActionBarFilter,
      @NonNull ImageView imgActionBarGuide, @NonNull ImageView imgActionBarReload,
      @NonNull ImageView imgActionBarSearch, @NonNull ImageView imgActionBarSupport,
      @NonNull ImageView imgCurrentLedger, @NonNull LinearLayout llCurrentLedger,
      @NonNull Toolbar toolbar, @NonNull TextInputLayout tlUserSearch,
      @NonNull TextView tvActionBarNews, @NonNull IranSansRegularTextView tvCurrentLedger) {
    this.rootView = rootView;
    this.etTransectionSearch = etTransectionSearch;
    this.flActionBarNews = flActionBarNews;
    this.imgActionBarChart = imgActionBarChart;
    this.imgActionBarFilter = imgActionBarFilter;
    this.imgActionBarGuide = imgActionBarGuide;
    this.imgActionBarReload = imgActionBarReload;
    this.imgActionBarSearch = imgActionBarSearch;
    this.imgActionBarSupport = imgActionBarSupport;
    this.imgCurrentLedger = imgCurrentLedger;
    this.llCurrentLedger = llCurrentLedger;
    this.toolbar = toolbar;
    this.tlUserSearch = tlUserSearch;
    this.tvActionBarNews = tvActionBarNews;
    this.tvCurrentLedger = tvCurrentLedger;
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it
   * directly.
   */
  @NonNull
  public static NviewToolbarLedgerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater give the root layout params from
    // parent, while the adding is left to the next step.
    View root = inflater.inflate(R.layout.nview_toolbar_ledger, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If a child is missing, bind throws even though the root may already sit inside parent.
    return bind(root);
  }

  /**
   * Requires a Toolbar root whose descendants carry the thirteen ids below; the view may come from
   * any inflation path.
   */
  @NonNull
  public static NviewToolbarLedgerBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends in the exception below.
    int id;
    // A break leaves this block with id set to the lookup that failed; the block ends in a return,
    // so control reaches the error code only through a break.
    missingId: {
      id = R.id.etTransectionSearch;
      TextInputEditText etTransectionSearch = ViewBindings.findChildViewById(rootView, id);
      if (etTransectionSearch == null) {
        break missingId;
      }

      id = R.id.flActionBarNews;
      FrameLayout flActionBarNews = ViewBindings.findChildViewById(rootView, id);
      if (flActionBarNews == null) {
        break missingId;
      }

      id = R.id.imgActionBarChart;
      ImageView imgActionBarChart = ViewBindings.findChildViewById(rootView, id);
      if (imgActionBarChart == null) {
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

      id = R.id.imgActionBarSupport;
      ImageView imgActionBarSupport = ViewBindings.findChildViewById(rootView, id);
      if (imgActionBarSupport == null) {
        break missingId;
      }

      id = R.id.imgCurrentLedger;
      ImageView imgCurrentLedger = ViewBindings.findChildViewById(rootView, id);
      if (imgCurrentLedger == null) {
        break missingId;
      }

      id = R.id.llCurrentLedger;
      LinearLayout llCurrentLedger = ViewBindings.findChildViewById(rootView, id);
      if (llCurrentLedger == null) {
        break missingId;
      }

      // Taken by cast rather than lookup, so id still holds R.id.llCurrentLedger; a root that is
      // not a Toolbar throws ClassCastException here, before tlUserSearch is looked up.
      Toolbar toolbar = (Toolbar) rootView;

      id = R.id.tlUserSearch;
      TextInputLayout tlUserSearch = ViewBindings.findChildViewById(rootView, id);
      if (tlUserSearch == null) {
        break missingId;
      }

      id = R.id.tvActionBarNews;
      TextView tvActionBarNews = ViewBindings.findChildViewById(rootView, id);
      if (tvActionBarNews == null) {
        break missingId;
      }

      id = R.id.tvCurrentLedger;
      IranSansRegularTextView tvCurrentLedger = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentLedger == null) {
        break missingId;
      }

      // The root is cast again for the private rootView field, giving the same reference as
      // toolbar.
      return new NviewToolbarLedgerBinding((Toolbar) rootView, etTransectionSearch, flActionBarNews,
          imgActionBarChart, imgActionBarFilter, imgActionBarGuide, imgActionBarReload,
          imgActionBarSearch, imgActionBarSupport, imgCurrentLedger, llCurrentLedger, toolbar,
          tlUserSearch, tvActionBarNews, tvCurrentLedger);
    }
    // For example, if only tvActionBarNews is missing, id was last set to R.id.tvActionBarNews and
    // resolves to <package>:id/tvActionBarNews.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as a NullPointerException, so no binding with a null @NonNull field is ever
    // returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
