/*
 * PhotoViewerFragment builds the task with a view whose tag it has set to the path, then hands it
 * to ImageCacheManager.loadDrawable, which executes it on a miss. doInBackground decodes and
 * caches on a worker thread, and onPostExecute delivers the image on the main thread.
 */
package com.mivorio.dev604137.app605245;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

/**
 * Decodes an asset image off the main thread and puts it in the cache. The image is set on the
 * view only while the view's tag still names this path, since the view may have been bound to
 * another photo meanwhile; the tag is then cleared.
 */
public class ImageLoadTask extends AsyncTask<Void, Void, BitmapDrawable> {

	/**
	 * Held weakly so a pending load does not keep a destroyed page's view alive. A view that has
	 * been collected gets nothing.
	 */
	private final WeakReference<ImageView> viewRef;
	private final String assetPath;
	private final ImageCacheManager imageCache;

	public ImageLoadTask(ImageView view, String assetPath) {
		this.viewRef = new WeakReference<ImageView>(view);
		this.assetPath = assetPath;
		// Obtained through the view's context, but the manager keeps only the application context.
		this.imageCache = ImageCacheManager.getInstance(view.getContext());
	}

	@Override
	protected BitmapDrawable doInBackground(Void... params) {
		// try-with-resources closes the asset stream on every path, including an exception.
		try (InputStream in = imageCache.context.getAssets().open(assetPath)) {
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			// decodeStream returns null for data it cannot decode, and such a result is neither
			// cached nor set.
			if (bitmap == null) {
				return null;
			}
			BitmapDrawable drawable = new BitmapDrawable(imageCache.context.getResources(), bitmap);
			// Cached on the worker thread before delivery, so a load whose view has moved on still
			// fills the cache.
			imageCache.put(assetPath, drawable);
			return drawable;
		} catch (IOException e) {
			return null;
		}
	}

	@Override
	protected void onPostExecute(BitmapDrawable drawable) {
		ImageView view = viewRef.get();
		if (drawable != null && view != null && assetPath.equals(view.getTag())) {
			view.setImageDrawable(drawable);
			// Clearing the tag marks the view as served, so a later task for the same path will
			// not set the image again.
			view.setTag(null);
		}
	}
}
