/*
 * Asks the package manager whether any activity answers an intent before relying on it. The checks
 * use the application singleton, and handleMissingChooser starts the system picker from the
 * calling activity.
 */
package com.mivorio.dev604137.app605245;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * Wallpaper paths for devices where the ACTION_ATTACH_DATA chooser is not the whole story.
 */
public final class WallpaperHelper {

	private WallpaperHelper() {
	}

	private static boolean isHandled(Intent intent) {
		PackageManager pm = MivorioApplication.getInstance().getPackageManager();
		// With no flags, queryIntentActivities lists every matching activity. An empty list means
		// that starting the intent would throw ActivityNotFoundException.
		return !pm.queryIntentActivities(intent, 0).isEmpty();
	}

	/**
	 * True when an app on the device takes ACTION_ATTACH_DATA for images.
	 */
	public static boolean isAttachDataSupported() {
		return isHandled(new Intent(Intent.ACTION_ATTACH_DATA).setType("image/*"));
	}

	/**
	 * True when the system's own wallpaper picker can stand in for a missing chooser.
	 */
	public static boolean canHandleMissingChooser() {
		return isHandled(new Intent(Intent.ACTION_SET_WALLPAPER));
	}

	public static void handleMissingChooser(Activity activity) {
		// Call canHandleMissingChooser first, because with no handler this start throws.
		activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
	}
}
