/*
 * Lets every screen launch share the application's interstitial helper.
 */
package com.mivorio.dev604137.app605245;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts a screen, with the interstitial shown when one can be.
 */
public final class IntentLauncher {

	private IntentLauncher() {
	}

	public static void launch(final Activity activity, final Intent intent) {
		InterstitialHelper helper = MivorioApplication.getInstance().interstitialHelper;
		// showInterstitial takes the start as its action and runs it at the moment the helper's
		// state names. show is called only when showInterstitial reports that an ad should appear.
		boolean showAd = helper.showInterstitial(new Runnable() {
			@Override
			public void run() {
				activity.startActivity(intent);
			}
		});
		if (showAd) {
			helper.show(activity);
		}
	}
}
