/*
 * Robolectric tests of the interstitial timing rules in InterstitialHelperBase, of the audio
 * receiver's awaiting flag, and of banner placement on each screen. The nested Interstitial
 * answers the base's abstract hooks with fixed values and is its own action, so runs counts how
 * many times the action fired.
 */
package com.mivorio.dev604137.app605245;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import adnetwork.BannerAdView;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

	/**
	 * An interstitial whose timing and availability the test sets, counting the action's runs.
	 */
	static final class Interstitial extends InterstitialHelperBase implements Runnable {
		/**
		 * The AdState timing that getState reports.
		 */
		final int state;
		/**
		 * Answers both canShow and isReady, standing for whether an ad exists.
		 */
		final boolean available;
		/**
		 * Incremented by run, which is the action handed to showInterstitial.
		 */
		int runs;

		Interstitial(int state, boolean available) {
			this.state = state;
			this.available = available;
		}

		@Override
		public void run() {
			runs++;
		}

		int request() {
			// Before any request no ad shows, whether or not one could
			assertEquals(available && state != AdState.BEFORE_AD, showInterstitial(this));
			return runs;
		}

		@Override
		protected int getState() {
			return state;
		}

		@Override
		protected boolean canShow() {
			return available;
		}

		@Override
		protected boolean isReady() {
			return available;
		}

		@Override
		protected boolean isLoading() {
			return false;
		}

		@Override
		protected void load() {
		}

		@Override
		protected boolean show(Activity activity) {
			// Reports success without an activity, so the test can drive onAdShown and
			// onAdDismissed by hand.
			return true;
		}
	}

	@Test
	public void actionRunsOnceAtTheTimeTheStateNames() {
		// These three run the action at once: BEFORE_AD and AFTER_AD_REQUEST even when an ad
		// exists, and ON_AD_SHOWN when no ad is available. The later callbacks must not run the
		// action again.
		for (Interstitial atOnce : new Interstitial[] {new Interstitial(AdState.BEFORE_AD, true),
				new Interstitial(AdState.AFTER_AD_REQUEST, true), new Interstitial(AdState.ON_AD_SHOWN, false)}) {
			assertEquals(1, atOnce.request());
			atOnce.onAdShown();
			atOnce.onAdDismissed();
			assertEquals(1, atOnce.runs);
		}

		// With an ad available, ON_AD_SHOWN waits. A dismissal alone does nothing, and a second
		// shown callback must not repeat the action.
		Interstitial onShown = new Interstitial(AdState.ON_AD_SHOWN, true);
		assertEquals(0, onShown.request());
		onShown.onAdDismissed();
		assertEquals(0, onShown.runs);
		onShown.onAdShown();
		onShown.onAdShown();
		assertEquals(1, onShown.runs);

		// ON_AD_DISMISSED runs the action on the first dismissal and ignores the second.
		Interstitial onDismissed = new Interstitial(AdState.ON_AD_DISMISSED, true);
		assertEquals(0, onDismissed.request());
		onDismissed.onAdDismissed();
		onDismissed.onAdDismissed();
		assertEquals(1, onDismissed.runs);
	}

	@Test
	public void firstPauseAfterAwaitingAudioConsumesIt() {
		// Set directly on the static field. The reacting receiver is the one InterstitialHelper
		// registered on the application.
		InterstitialHelperBase.awaitingAudio = true;
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("").putExtra("", "Playing"));
		// Broadcasts are delivered through the main looper, so it must be idled before the flag is
		// checked.
		shadowOf(Looper.getMainLooper()).idle();
		// A Playing state leaves the flag set, and only the Paused state that follows clears it.
		assertTrue(InterstitialHelperBase.awaitingAudio);
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("").putExtra("", "Paused"));
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(InterstitialHelperBase.awaitingAudio);
	}

	@Test
	public void everyScreenHoldsOneBanner() {
		for (Class<? extends Activity> screen : new Class[] {HomeActivity.class, Gallery88844.class,
				Gallery88844_Content.class, Custompage669506.class, Custompage669509.class}) {
			// setup runs the whole start of each screen, so both onCreate and the ready callback
			// may place a banner, and exactly one must remain.
			Activity activity = Robolectric.buildActivity(screen).setup().get();
			LinearLayout ads = (LinearLayout) activity.findViewById(R.id.contentAdLayout);
			// The screen's simple name is the failure message, so a failure names the screen.
			assertEquals(screen.getSimpleName(), 1, ads.getChildCount());
			assertTrue(ads.getChildAt(0) instanceof BannerAdView);
		}
	}
}
