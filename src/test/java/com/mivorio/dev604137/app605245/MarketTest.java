/*
 * Robolectric tests of the home's store entry at grid position 3. The link it opens depends on
 * which package the app reports as its installer, and when no activity can take the store link,
 * the web address opens instead. openStoreEntry records the installer, builds a fresh
 * HomeActivity, taps the entry and returns the data of the ACTION_VIEW intent it started. Each
 * call therefore sees the installer set just before it.
 */
package com.mivorio.dev604137.app605245;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MarketTest {

	private static final String LINK = "details?id=com.mivorio.dev604137.app605245";

	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Taps the home's store entry with the app installed by the given store; returns the link opened.
	 */
	private String openStoreEntry(String installer) {
		// Robolectric's package manager records this value, so asking for the app's installer
		// returns it.
		app.getPackageManager().setInstallerPackageName(app.getPackageName(), installer);
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		((RecyclerView) home.findViewById(R.id.recycler)).getChildAt(3).performClick();
		Intent opened = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		return opened.getDataString();
	}

	@Test
	public void storeLinkFollowsTheInstallingStore() {
		assertEquals("market://" + LINK, openStoreEntry("com.android.vending"));
		assertEquals("amzn://apps/android?p=com.mivorio.dev604137.app605245", openStoreEntry("com.amazon.venezia"));
		assertEquals("market://" + LINK, openStoreEntry("org.example.store"));
		// A developer link has no Amazon form: the entry shows a toast instead
		assertEquals("", DeviceUtils.getAmazonLinkPath("developer?id=Mivorio"));
	}

	@Test
	public void webAddressOpensWhenNoStoreAppTakesTheLink() {
		shadowOf(app).checkActivities(true);
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "org.example.browser";
		browser.activityInfo.name = "Browser";
		String web = "http://play.google.com/store/apps/" + LINK;
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
		assertEquals(web, openStoreEntry("com.android.vending"));
	}
}
