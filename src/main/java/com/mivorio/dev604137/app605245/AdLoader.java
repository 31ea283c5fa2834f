/*
 * Static links between screens, the ad network and the application's interstitial helper.
 * MivorioActivity.onCreate calls initialize. When the network is ready, its callback runs the
 * screen's onDelayedAdLoad, which requests the interstitial through loadInterstitial. Banners are
 * placed by loadAd.
 */
package com.mivorio.dev604137.app605245;

import android.app.Activity;
import android.widget.LinearLayout;

import adnetwork.AdNetwork;
import adnetwork.BannerAdView;

/**
 * Puts the ad network's ads on the screens.
 */
public final class AdLoader {

	private AdLoader() {
	}

	/**
	 * Starts the ad network for the screen; once it is ready, the screen's onDelayedAdLoad runs.
	 */
	static void initialize(final MivorioActivity activity) {
		AdNetwork.initialize(activity.getApplicationContext(), new Runnable() {
			@Override
			public void run() {
				// The network can become ready after the screen has begun finishing, and such a
				// screen gets no ad load.
				if (!activity.isFinishing()) {
					activity.onDelayedAdLoad();
				}
			}
		});
	}

	/**
	 * Puts a banner into the layout, in place of any earlier one.
	 */
	public static void loadAd(Activity activity, LinearLayout layout, AdConfig.Placement placement) {
		// A null layout, from a screen without an ad container, is skipped without error.
		if (layout != null) {
			BannerAdView banner = new BannerAdView(activity);
			// Clearing the layout first keeps it at one banner even when loadAd runs twice, as
			// HomeActivity calls it in onCreate and again in onDelayedAdLoad.
			layout.removeAllViews();
			layout.addView(banner);
			banner.loadAd();
		}
	}

	static void loadInterstitial() {
		// Needs MivorioApplication.onCreate to have set the instance and the helper first.
		MivorioApplication.getInstance().interstitialHelper.load();
	}

	/**
	 * The interstitial has done its part for a screen: the next one is requested.
	 */
	public static void onInterstitialDone() {
		loadInterstitial();
	}
}
