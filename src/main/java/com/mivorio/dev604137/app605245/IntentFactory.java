/*
 * Two URI helpers with no state of their own.
 */
package com.mivorio.dev604137.app605245;

import android.net.Uri;

/**
 * The URIs that the web pages' intents open.
 */
public final class IntentFactory {

	private IntentFactory() {
	}

	/**
	 * The URI that the intent opens: the link as it is. The key is kept as the callers give it.
	 */
	public static Uri prepareUri(Uri uri, int key) {
		return uri;
	}

	/**
	 * The URI that an outside app opens for a link the WebView does not load: a link without a
	 * scheme is taken as a web address.
	 */
	public static Uri toExternalUri(Uri uri) {
		return uri.getScheme() == null ? Uri.parse("http://" + uri) : uri;
	}
}
