/*
 * A lazily created single instance that wraps Glide requests for plain image views and for
 * CustomViewImageLoader. Every request shares a placeholder and centre-crop option set, and GIF
 * requests load as animated GIFs with a cross-fade. loadWithSpinnerCallbacks puts the custom view
 * into its loading state and picks the GIF path from the URL suffix. It switches back to the image
 * when Glide reports either success or failure.
 */
package ir.obvaria.maso.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import ir.obvaria.maso.R;

public class HelperImageLoader {
    private static HelperImageLoader instance;

    private HelperImageLoader() {
    }

    private BaseRequestOptions defaultRequestOptions() {
        // A new options object is built on each call, so requests never share one mutable options
        // instance.
        return new RequestOptions().placeholder(R.drawable.ic_default_media).centerCrop();
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized HelperImageLoader getInstance() {
        if (instance == null) {
            instance = new HelperImageLoader();
        }
        return instance;
    }

    private void loadIntoView(Context context, String url, ImageView imgView, boolean isGif, RequestListener listener) {
        BaseRequestOptions options = defaultRequestOptions();

        // In this method only the GIF branch adds a cross-fade; the static branch has none, unlike
        // the same branch in loadIntoCustomView.
        if (isGif) {
            Glide.with(context)
                    .asGif()
                    .apply(options)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .load(url)
                    .listener(listener)
                    .into(imgView);
        } else {
            Glide.with(context)
                    .asDrawable()
                    .apply(options)
                    .load(url)
                    .listener(listener)
                    .into(imgView);
        }
    }

    private void loadIntoCustomView(Context context, String url, CustomViewImageLoader view, boolean isGif, RequestListener listener) {
        BaseRequestOptions options = defaultRequestOptions();

        if (isGif) {
            Glide.with(context)
                    .asGif()
                    .apply(options)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .load(url)
                    .listener(listener)
                    .into(view.getImgPicture());
        } else {
            Glide.with(context)
                    .asDrawable()
                    .apply(options)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .load(url)
                    .listener(listener)
                    .into(view.getImgPicture());
        }
    }

    /**
     * url must be non-null. The suffix check ignores case, so "photo.GIF" takes the GIF path.
     */
    public void loadWithSpinnerCallbacks(Context context, String url, CustomViewImageLoader view) {
        view.showLoading();

        boolean isGif = url.toLowerCase().endsWith(".gif");
        loadIntoCustomView(context, url, view, isGif, new RequestListener<Object>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                // showImage is called on failure too, so the spinner never keeps spinning;
                // whatever Glide left in the image view is then shown.
                view.showImage();
                // Returning false lets Glide still deliver the result or failure drawable to the
                // target itself.
                return false;
            }

            @Override
            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                view.showImage();
                return false;
            }
        });
    }

    public void loadImage(Context context, String url, ImageView imageView) {
        // isGif is fixed to false, so no suffix check is made and the non-GIF branch always runs
        // without a listener.
        boolean isGif = false;
        loadIntoView(context, url, imageView, isGif, null);
    }

    public void loadCustomImage(Context context, String url, CustomViewImageLoader view) {
        boolean isGif = false;
        // With no listener attached, this path never calls showLoading or showImage, so the custom
        // view's spinner state is left as the caller set it.
        loadIntoCustomView(context, url, view, isGif, null);
    }
}
