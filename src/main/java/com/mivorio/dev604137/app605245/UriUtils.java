/*
 * Stateless checks and rewrites of links, each matched by exact scheme text or a string prefix.
 */
package com.mivorio.dev604137.app605245;

import android.net.Uri;

/**
 * Tests and forms of the links that the web pages follow.
 */
public final class UriUtils {

	private static final String ASSET_PREFIX = "file:///android_asset/";

	private UriUtils() {
	}

	public static boolean isMivorioUri(Uri uri) {
		// The comparison is exact and case-sensitive, so a link with the scheme MIVORIO does not
		// match.
		return "mivorio".equals(uri.getScheme());
	}

	/**
	 * The link as a reader sees it, with escapes decoded.
	 */
	public static String toDisplayString(Uri uri) {
		return Uri.decode(uri.toString());
	}

	/**
	 * The tel: link in the form the dialer takes: tel://555 becomes tel:555.
	 */
	public static Uri toDialUri(Uri uri) {
		// Only one leading // is stripped, and tel:555 passes through unchanged.
		return Uri.fromParts("tel", uri.getSchemeSpecificPart().replaceFirst("^//", ""), null);
	}

	/**
	 * True for the app's own pages, which stay in the WebView.
	 */
	public static boolean isInternalUri(Uri uri) {
		return uri.toString().startsWith(ASSET_PREFIX);
	}

	/**
	 * An app page's link shown without the asset folder prefix.
	 */
	public static String formatDisplayString(String url) {
		return url.startsWith(ASSET_PREFIX) ? url.substring(ASSET_PREFIX.length()) : url;
	}
}
