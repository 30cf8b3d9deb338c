/*
 * Loads an image URL into a CustomViewImageLoader's picture view with Glide, moving that view from
 * its loading state to its picture state once the request ends. A single lazily created instance
 * is shared through getInstance. loadImage picks GIF or plain decoding from the URL suffix and
 * hands a listener to loadWithOptions, which applies the placeholder, center-crop and cross-fade
 * settings.
 */
package ir.meltefen;

import android.content.Context;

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

	private BaseRequestOptions getDefaultOptions() {
		// A fresh options object is built for each load, so one request never changes another's
		// settings.
		return new RequestOptions()
				.placeholder(R.drawable.default_img)
				.centerCrop();
	}

	/**
	 * synchronized makes concurrent first calls create only one instance.
	 */
	public static synchronized HelperImageLoader getInstance() {
		if (instance == null) {
			instance = new HelperImageLoader();
		}
		return instance;
	}

	private void loadWithOptions(
			final Context context,
			final String imgUrl,
			CustomViewImageLoader customImg,
			boolean isGif,
			RequestListener requestListener
	) {
		BaseRequestOptions requestOptions = getDefaultOptions();
		if (isGif) {
			Glide
					.with(context)
					.asGif()
					.apply(requestOptions)
					.transition(
							DrawableTransitionOptions.withCrossFade()
					)
					.load(imgUrl)
					.listener(requestListener)
					.into(customImg.getImgPicture());
		}
		else {
			Glide
					.with(context)
					.asDrawable()
					.apply(requestOptions)
					.transition(
							DrawableTransitionOptions.withCrossFade()
					)
					.load(imgUrl)
					.listener(requestListener)
					.into(customImg.getImgPicture());
		}
	}

	public void loadImage(
			final Context context,
			final String imgUrl,
			final CustomViewImageLoader customImg
	) {
		// The view enters its loading state before the request starts, and both listener callbacks
		// leave it again.
		customImg.showLoading();
		// GIF decoding is chosen only when the lowercased URL ends in ".gif": "A.GIF" qualifies,
		// but "a.gif?v=1" does not and loads as a drawable. A null URL throws here before any
		// request is made.
		loadWithOptions(
				context,
				imgUrl,
				customImg,
				imgUrl.toLowerCase().endsWith(".gif"),
				new RequestListener<Object>() {

					@Override
					public boolean onLoadFailed(
							GlideException e,
							Object o,
							Target target,
							boolean b
					) {
						customImg.showPicture();
						// Returning false leaves Glide to update the target as usual after a
						// failure.
						return false;
					}

					@Override
					public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
						// Showing the picture on success as well as on failure means the loading
						// state never outlasts the request.
						customImg.showPicture();
						return false;
					}
				}
		);
	}
}
