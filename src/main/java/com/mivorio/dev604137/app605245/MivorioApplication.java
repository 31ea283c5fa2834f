/*
 * onCreate sets the static instance before any activity is created, which the static lookups in
 * other classes depend on. getInstance returns null until onCreate has run.
 */
package com.mivorio.dev604137.app605245;

import android.app.Application;

/**
 * The application: keeps the running instance for code that has no context of its own, and the
 * interstitial helper that IntentLauncher shows before a screen opens.
 */
public class MivorioApplication extends Application {

	private static MivorioApplication instance;

	InterstitialHelper interstitialHelper;

	public static MivorioApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		interstitialHelper = new InterstitialHelper(this);
	}
}
