/*
 * Wraps the Universal Image Loader singleton: it is set up once, then each call loads a URL into a
 * view with a placeholder.
 */
package com.gartavan.chat;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Loads a picture into an ImageView, showing the placeholder while it loads and when it fails.
 */
public class ImageLoader2 {

	public ImageLoader2(Context context) {
		// The library instance is global, so it is set up only on the first construction.
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
		}
	}

	public void DisplayImage(String url, int loader, ImageView imageView) {
		// The same placeholder covers loading, failure and an empty URL. The view is reset first,
		// so a reused view never shows its previous picture.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(loader).showImageOnFail(loader)
				.showImageForEmptyUri(loader).cacheInMemory(true)
				.resetViewBeforeLoading(true).build();
		ImageLoader.getInstance().displayImage(url, imageView, options);
	}
}
