/*
 * Holds typed references to the views of the activity_assets_add layout. inflate builds the view
 * tree and passes it to bind, which looks up every required child by id before calling the private
 * constructor, so a binding is never created with a view missing. If a view is missing, bind
 * throws a NullPointerException naming that view's id.
 */
package ir.obvaria.maso.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import ir.obvaria.maso.R;
import ir.obvaria.maso.ui.customview.NToolbar;
import ir.obvaria.maso.ui.customview.customtextview.IranSansRegularTextView;

public final class ActivityAssetsAddBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final LinearLayout llAssetsCategory;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final NToolbar toolbar;

  @NonNull
  public final IranSansRegularTextView tvAssetsCategory;

  /**
   * The toolbar arrives as the parameter NToolbar, which bind finds under R.id.NToolbar, and it is
   * stored in the field toolbar.
   */
  private ActivityAssetsAddBinding(@NonNull LinearLayout rootView,
      @NonNull NToolbar NToolbar, @NonNull FrameLayout fragmentContainer,
      @NonNull LinearLayout llAssetsCategory, @NonNull LinearLayout llContent,
      @NonNull IranSansRegularTextView tvAssetsCategory) {
    this.rootView = rootView;
    this.toolbar = NToolbar;
    this.fragmentContainer = fragmentContainer;
    this.llAssetsCategory = llAssetsCategory;
    this.llContent = llContent;
    this.tvAssetsCategory = tvAssetsCategory;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAssetsAddBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not given layout params from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAssetsAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater use parent only for layout params, and addView below does
    // the attaching. parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_assets_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAssetsAddBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A failed lookup breaks out of this labeled block with id still holding the missing view's
    // id. The lookup order therefore decides which id is reported when several views are absent.
    missingId: {
      id = R.id.NToolbar;
      NToolbar NToolbar = ViewBindings.findChildViewById(rootView, id);
      if (NToolbar == null) {
        break missingId;
      }

      id = R.id.fragmentContainer;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.llAssetsCategory;
      LinearLayout llAssetsCategory = ViewBindings.findChildViewById(rootView, id);
      if (llAssetsCategory == null) {
        break missingId;
      }

      id = R.id.llContent;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.tvAssetsCategory;
      IranSansRegularTextView tvAssetsCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvAssetsCategory == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a root of any other type throws ClassCastException
      // here.
      return new ActivityAssetsAddBinding((LinearLayout) rootView, NToolbar, fragmentContainer,
          llAssetsCategory, llContent, tvAssetsCategory);
    }
    // Converts the numeric id into its resource name, of the form package:id/llContent, so the
    // message names the view instead of giving a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
