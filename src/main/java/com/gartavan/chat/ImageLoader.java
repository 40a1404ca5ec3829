/*
 * Displays remote pictures from a cache shared by all instances, downloading misses on a new
 * thread and posting the result to the main thread.
 */
package com.gartavan.chat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Loads a picture from a URL on a background thread and sets it on an ImageView, keeping the
 * pictures already loaded in memory.
 */
public class ImageLoader {
	/**
	 * Static, so every instance shares it. Nothing in this class removes entries, so each loaded
	 * picture stays in memory.
	 */
	private static Map<String, Bitmap> cache = Collections.synchronizedMap(new HashMap<String, Bitmap>());
	private Handler handler = new Handler(Looper.getMainLooper());
	Context mContext;

	public ImageLoader(Context context) {
		mContext = context;
	}

	public void DisplayImage(final String url, final ImageView imageView) {
		// A cached picture is set at once, on the caller's thread.
		Bitmap bitmap = cache.get(url);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			return;
		}
		new Thread() {
			public void run() {
				// A failed download leaves the view unchanged and caches nothing, so the next call
				// for that URL tries again.
				final Bitmap loaded = getBitmap(url);
				if (loaded == null)
					return;
				cache.put(url, loaded);
				// The picture is set through the main looper, because views may only be changed on
				// the UI thread.
				handler.post(new Runnable() {
					public void run() {
						imageView.setImageBitmap(loaded);
					}
				});
			}
		}.start();
	}

	private Bitmap getBitmap(String url) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			// Connecting and reading may each wait up to 30 seconds before getBitmap gives null.
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(30000);
			InputStream in = conn.getInputStream();
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			return null;
		} finally {
			if (conn != null)
				conn.disconnect();
		}
	}
}
