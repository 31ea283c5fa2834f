/*
 * A lazily created singleton that holds the application context and an LruCache. ImageLoadTask
 * reads the context to open assets and calls put after decoding. Screens call loadDrawable, which
 * either returns a cached image or starts the task they supply.
 */
package com.mivorio.dev604137.app605245;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;

/**
 * The app's one memory cache of decoded asset images, keyed by asset path and sized to an eighth
 * of the memory the app may use.
 */
public final class ImageCacheManager {

	private static ImageCacheManager instance;

	/**
	 * Always the application context, as getInstance stores it, so the singleton never holds on to
	 * an activity.
	 */
	final Context context;

	private final LruCache<String, BitmapDrawable> cache =
			new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 8)) {
				@Override
				protected int sizeOf(String key, BitmapDrawable value) {
					return value.getBitmap().getByteCount();
				}
			};

	private ImageCacheManager(Context context) {
		this.context = context;
	}

	/**
	 * Synchronized so that two threads cannot create two instances. Only the first caller's
	 * context is used.
	 */
	public static synchronized ImageCacheManager getInstance(Context context) {
		if (instance == null) {
			instance = new ImageCacheManager(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * Returns the cached image at once. Otherwise starts the task, which puts the image here and
	 * sets it on its view, and returns null.
	 */
	public BitmapDrawable loadDrawable(String assetPath, ImageLoadTask task) {
		BitmapDrawable drawable = cache.get(assetPath);
		if (drawable == null) {
			// The task must be fresh, because an AsyncTask can execute only once and throws
			// IllegalStateException on a second execute.
			task.execute();
		}
		return drawable;
	}

	void put(String assetPath, BitmapDrawable drawable) {
		cache.put(assetPath, drawable);
	}
}
