/*
 * Adapts the ad network's InterstitialAd to InterstitialHelperBase. Readiness and loading come
 * from the ad object. The network's shown and dismissed callbacks are forwarded to the base's
 * onAdShown and onAdDismissed. The base's audio receiver is registered on the application context,
 * which lives as long as the app.
 */
package com.mivorio.dev604137.app605245;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

import adnetwork.InterstitialAd;

/**
 * The interstitial on the ad network. The screen starts as soon as the interstitial is asked
 * for, and the ad, when there is one, shows over it.
 */
public class InterstitialHelper extends InterstitialHelperBase implements InterstitialAd.Listener {

	private final InterstitialAd interstitialAd;

	public InterstitialHelper(Context appContext) {
		context = appContext;
		interstitialAd = new InterstitialAd(appContext, this);
		audioServiceReceiver = new AudioServiceReceiver();
		IntentFilter filter = new IntentFilter("");
		// From Android 13, a receiver registered at runtime must declare whether it is exported.
		// Marking it not exported keeps broadcasts from other apps out.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			appContext.registerReceiver(audioServiceReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			appContext.registerReceiver(audioServiceReceiver, filter);
		}
	}

	@Override
	protected boolean isReady() {
		return interstitialAd.isLoaded();
	}

	@Override
	protected int getState() {
		// This value is fixed, so the base runs the action right after the request whatever the ad
		// does later.
		return AdState.AFTER_AD_REQUEST;
	}

	@Override
	protected boolean isLoading() {
		return interstitialAd.isLoading();
	}

	@Override
	protected boolean canShow() {
		// enabled is the base's switch. GalleryTest sets it to false so that navigation starts
		// screens with no ad in the way.
		return enabled && isReady();
	}

	@Override
	protected void load() {
		// Skips the request while an ad is loaded or still loading, so repeated onDelayedAdLoad
		// calls do not stack loads.
		if (!isReady() && !isLoading()) {
			interstitialAd.load();
		}
	}

	@Override
	protected boolean show(Activity activity) {
		return interstitialAd.show(activity);
	}

	@Override
	public void onShown() {
		onAdShown();
	}

	@Override
	public void onDismissed() {
		onAdDismissed();
	}
}
