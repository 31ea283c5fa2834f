/*
 * Int constants returned by InterstitialHelperBase.getState. InterstitialHelper always returns
 * AFTER_AD_REQUEST, and AdsTest checks each timing.
 */
package com.mivorio.dev604137.app605245;

/**
 * When the action behind an interstitial runs: before the ad, right after it is requested, when
 * it is shown, or when it is dismissed.
 */
public final class AdState {

	private AdState() {
	}

	public static final int BEFORE_AD = 0;
	public static final int AFTER_AD_REQUEST = 1;
	public static final int ON_AD_SHOWN = 2;
	public static final int ON_AD_DISMISSED = 3;
}
