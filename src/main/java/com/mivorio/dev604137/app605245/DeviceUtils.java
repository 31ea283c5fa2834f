/*
 * Static helpers that read device and package state, either through a passed context or through
 * the application singleton. Those that use MivorioApplication.getInstance need the application to
 * have been created first. Link helpers either start an intent directly, which lets
 * ActivityNotFoundException reach the caller, or send screen launches through IntentLauncher so
 * the interstitial can show. The store checks compare the installer package name that the package
 * manager reports.
 */
package com.mivorio.dev604137.app605245;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

/**
 * What the device offers: wallpaper support, the store the app came from, the apps that open
 * links, and the grid settings from the resources.
 */
public final class DeviceUtils {

	/**
	 * The extra key under which openMivorioUri passes the page path to the screen it opens.
	 */
	static final String NAVIGATION_PAGE = "com.mivorio.dev604137.app605245.NAVIGATION_PAGE";

	private static final String PLAY_STORE = "com.android.vending";
	private static final String AMAZON_STORE = "com.amazon.venezia";

	private DeviceUtils() {
	}

	public static boolean isWallpaperUnsupported() {
		WallpaperManager manager = WallpaperManager.getInstance(MivorioApplication.getInstance());
		// Before Android N the manager has no such checks, so older devices always count as
		// supported. From N onward, either refusal makes wallpaper unsupported.
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !(manager.isWallpaperSupported() && manager.isSetWallpaperAllowed());
	}

	/**
	 * Opens the URL in the app that views it; throws ActivityNotFoundException when there is none.
	 */
	public static void openUrl(Context context, String url) {
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	/**
	 * Opens the screen that a link such as mivorio://Custompage669509/page.html names, handing
	 * the page, when there is one, to the screen. False when the app has no such screen.
	 */
	public static boolean openMivorioUri(Activity activity, Uri uri) {
		// The host is taken as a simple class name inside the app package, so the host
		// Custompage669509 targets the package name plus ".Custompage669509".
		Intent intent = new Intent().setClassName(activity, activity.getPackageName() + "." + uri.getHost());
		// resolveActivity returns null when no such activity is declared, so an unknown host
		// returns false before anything starts.
		if (activity.getPackageManager().resolveActivity(intent, 0) == null) {
			return false;
		}
		String page = uri.getPath();
		// For the example link, getPath gives "/page.html". A path of just "/", or no path at all,
		// is not passed on.
		if (page != null && page.length() > 1) {
			intent.putExtra(NAVIGATION_PAGE, page);
		}
		// Goes through IntentLauncher so the interstitial can show with the screen.
		IntentLauncher.launch(activity, intent);
		return true;
	}

	/**
	 * The intent for an sms: or smsto: link: smsto: writes a message to the number, sms: views it.
	 */
	public static Intent createIntent(Uri uri, String scheme) {
		// Any scheme other than smsto, including null, gets ACTION_VIEW.
		return new Intent("smsto".equals(scheme) ? Intent.ACTION_SENDTO : Intent.ACTION_VIEW, uri);
	}

	private static String getInstaller() {
		MivorioApplication app = MivorioApplication.getInstance();
		// getInstallerPackageName can return null when no installer is recorded, and neither store
		// check treats null as a store.
		return app.getPackageManager().getInstallerPackageName(app.getPackageName());
	}

	public static boolean isAmazonMarket() {
		return AMAZON_STORE.equals(getInstaller());
	}

	/**
	 * True when a store other than Play or Amazon's installed the app.
	 */
	public static boolean isThirdPartyMarket() {
		String installer = getInstaller();
		// Null is tested first, so an unknown installer gives false rather than counting as a
		// third-party store.
		return installer != null && !PLAY_STORE.equals(installer) && !AMAZON_STORE.equals(installer);
	}

	/**
	 * The Amazon path of a details?id= link, or "" when the link has no Amazon form.
	 */
	public static String getAmazonLinkPath(String link) {
		// details?id=com.example.app becomes android?p=com.example.app.
		return link.startsWith("details?id=") ? "android?p=" + link.substring("details?id=".length()) : "";
	}

	/**
	 * The link that the store app on the device opens.
	 */
	public static String getMarketLink(Context context, String link) {
		return "market://" + link;
	}

	/**
	 * Opens the link, or the fallback when no app takes the link.
	 */
	public static void openLink(Context context, String uri, String fallbackUri) {
		// Only ActivityNotFoundException leads to the fallback. If the fallback has no handler
		// either, its exception reaches the caller.
		try {
			openUrl(context, uri);
		} catch (ActivityNotFoundException e) {
			openUrl(context, fallbackUri);
		}
	}

	public static boolean useDynamicColumns(Context context) {
		// Read from a boolean resource, so the value can differ by resource qualifier, such as
		// screen size.
		return context.getResources().getBoolean(R.bool.use_dynamic_columns);
	}

	/**
	 * The width, in pixels, that the base column count is meant to fill.
	 */
	public static int getReferenceWidth(Context context) {
		// getDimensionPixelSize converts the dimension to whole pixels for the current display
		// density.
		return context.getResources().getDimensionPixelSize(R.dimen.grid_reference_width);
	}
}
