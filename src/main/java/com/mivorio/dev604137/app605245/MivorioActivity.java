/*
 * A template for every screen. onCreate runs the subclass's hooks in a fixed order: the detail
 * theme before super.onCreate, then the layout, then the action bar choices, and finally the start
 * of the ad network, whose readiness calls onDelayedAdLoad. Subclasses supply the answers through
 * the abstract methods, and Up always returns to HomeActivity.
 */
package com.mivorio.dev604137.app605245;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base of every screen: sets the subclass's layout, the action bar with its title and Up arrow,
 * the detail style, and starts the ad network.
 */
public abstract class MivorioActivity extends AppCompatActivity {

	/**
	 * Tells whether the home screen can be reached with Up from a screen. Only the "material"
	 * navigation style has an action bar with the Up arrow.
	 */
	public static class ParentHelper {
		public boolean isParentReachable(Activity activity, String style) {
			// Any other style, including null, gives false.
			return "material".equals(style);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if (isDetailActivity()) {
			// Applied before super.onCreate so the overrides are already in the theme when the
			// window and its views are created.
			getTheme().applyStyle(getDetailOverridesResId(), true);
		}
		super.onCreate(savedInstanceState);
		setContentView();
		ActionBar actionBar = getSupportActionBar();
		// getSupportActionBar is null when the theme has no action bar, and then neither Up nor
		// hide applies.
		if (actionBar != null) {
			if (isToolbarEnabled()) {
				actionBar.setDisplayHomeAsUpEnabled(isParentReachable());
			} else {
				actionBar.hide();
			}
		}
		// Comes last, so the onDelayedAdLoad that readiness triggers finds the views the layout
		// created.
		AdLoader.initialize(this);
	}

	/**
	 * Up leads to the home screen, clearing the screens above it.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home && isParentReachable()) {
			// CLEAR_TOP brings an existing HomeActivity forward and finishes the screens above it,
			// and finish also removes this screen.
			startActivity(new Intent(this, HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	protected void setToolbarTitle(int titleResId) {
		setTitle(titleResId);
	}

	protected int getDetailOverridesResId() {
		return R.style.DetailOverrides_UnpinnedNoImage;
	}

	/**
	 * Called once the ad network is ready: the interstitial is requested here, and screens reload
	 * their banner after calling this.
	 */
	public void onDelayedAdLoad() {
		AdLoader.loadInterstitial();
	}

	protected abstract void setContentView();

	protected abstract boolean isToolbarEnabled();

	protected abstract boolean isParentReachable();

	public abstract String[] getParentClassNamesArray();

	protected abstract boolean isDetailActivity();

	protected abstract boolean getHandleCustomWindowColor();

	protected abstract String getActivityTypeForAnalytics();

	protected abstract String getActivityTitleForAnalytics();
}
