/*
 * Holds typed references to the views of the activity_news_detail layout so callers reach them
 * without repeated lookups. Either inflate overload builds the view tree and hands its root to
 * bind, or bind is called directly on a tree that already exists. bind looks up ten required child
 * views by id and throws NullPointerException naming the first one absent; otherwise it passes
 * them to the private constructor. The fields are final, so one instance keeps pointing at the
 * same views.
 */
package ir.obvaria.maso.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import ir.obvaria.maso.R;
import ir.obvaria.maso.ui.customview.LoadingView;
import ir.obvaria.maso.ui.customview.NToolbar;
import ir.obvaria.maso.utils.CustomViewImageLoader;

public final class ActivityNewsDetailBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LoadingView NLoading;

  @NonNull
  public final NToolbar NToolbar;

  @NonNull
  public final CustomViewImageLoader imgNewsImage;

  @NonNull
  public final ImageView imgNewsImageLike;

  @NonNull
  public final ScrollView svContent;

  @NonNull
  public final TextView tvNewsDate;

  @NonNull
  public final TextView tvNewsLike;

  @NonNull
  public final TextView tvNewsText;

  @NonNull
  public final TextView tvNewsTitle;

  @NonNull
  public final TextView tvNewsView;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ActivityNewsDetailBinding(@NonNull LinearLayout rootView, @NonNull LoadingView NLoading,
      @NonNull NToolbar NToolbar, @NonNull CustomViewImageLoader imgNewsImage,
      @NonNull ImageView imgNewsImageLike, @NonNull ScrollView svContent,
      @NonNull TextView tvNewsDate, @NonNull TextView tvNewsLike, @NonNull TextView tvNewsText,
      @NonNull TextView tvNewsTitle, @NonNull TextView tvNewsView) {
    this.rootView = rootView;
    this.NLoading = NLoading;
    this.NToolbar = NToolbar;
    this.imgNewsImage = imgNewsImage;
    this.imgNewsImageLike = imgNewsImageLike;
    this.svContent = svContent;
    this.tvNewsDate = tvNewsDate;
    this.tvNewsLike = tvNewsLike;
    this.tvNewsText = tvNewsText;
    this.tvNewsTitle = tvNewsTitle;
    this.tvNewsView = tvNewsView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewsDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewsDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attaching, so a given parent only supplies layout params
    // for the root; attaching happens separately through addView below.
    View root = inflater.inflate(R.layout.activity_news_detail, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewsDetailBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores id before searching, so a break leaves id naming the first view not found
    // and later ids are never looked up. For example, if tvNewsDate is absent, id is
    // R.id.tvNewsDate when the block exits.
    missingId: {
      id = R.id.NLoading;
      LoadingView NLoading = ViewBindings.findChildViewById(rootView, id);
      if (NLoading == null) {
        break missingId;
      }

      id = R.id.NToolbar;
      NToolbar NToolbar = ViewBindings.findChildViewById(rootView, id);
      if (NToolbar == null) {
        break missingId;
      }

      id = R.id.imgNewsImage;
      CustomViewImageLoader imgNewsImage = ViewBindings.findChildViewById(rootView, id);
      if (imgNewsImage == null) {
        break missingId;
      }

      id = R.id.imgNewsImageLike;
      ImageView imgNewsImageLike = ViewBindings.findChildViewById(rootView, id);
      if (imgNewsImageLike == null) {
        break missingId;
      }

      id = R.id.svContent;
      ScrollView svContent = ViewBindings.findChildViewById(rootView, id);
      if (svContent == null) {
        break missingId;
      }

      id = R.id.tvNewsDate;
      TextView tvNewsDate = ViewBindings.findChildViewById(rootView, id);
      if (tvNewsDate == null) {
        break missingId;
      }

      id = R.id.tvNewsLike;
      TextView tvNewsLike = ViewBindings.findChildViewById(rootView, id);
      if (tvNewsLike == null) {
        break missingId;
      }

      id = R.id.tvNewsText;
      TextView tvNewsText = ViewBindings.findChildViewById(rootView, id);
      if (tvNewsText == null) {
        break missingId;
      }

      id = R.id.tvNewsTitle;
      TextView tvNewsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNewsTitle == null) {
        break missingId;
      }

      id = R.id.tvNewsView;
      TextView tvNewsView = ViewBindings.findChildViewById(rootView, id);
      if (tvNewsView == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the cast requires the root itself to be a
      // LinearLayout.
      return new ActivityNewsDetailBinding((LinearLayout) rootView, NLoading, NToolbar,
          imgNewsImage, imgNewsImageLike, svContent, tvNewsDate, tvNewsLike, tvNewsText,
          tvNewsTitle, tvNewsView);
    }
    // getResourceName gives the id's full name in package:type/entry form, which the message
    // appends.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
