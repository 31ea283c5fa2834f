/*
 * Robolectric tests of the home screen and its neighbours. The launcher intent must open a
 * HomeActivity whose grid shows four entries and whose ad strip holds one BannerAdView. A tap on
 * an entry starts its screen, with an InterstitialAdActivity on top only while an interstitial is
 * loaded. Up from Gallery88844 returns home, and ColumnGridLayoutManager derives its span count
 * from the view width. Each test builds its own activity with buildActivity(...).setup(), so only
 * the Application is shared between tests.
 */
package com.mivorio.dev604137.app605245;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import adnetwork.BannerAdView;
import adnetwork.InterstitialAdActivity;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void launcherShowsEntriesAndABanner() throws Exception {
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// Class.forName with asSubclass throws a ClassCastException if the manifest's launcher
		// activity is not a HomeActivity, so this line also checks which screen the launcher
		// opens.
		HomeActivity home = (HomeActivity) Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(HomeActivity.class), launch).setup().get();
		RecyclerView grid = (RecyclerView) home.findViewById(R.id.recycler);
		assertEquals(4, grid.getChildCount());
		assertEquals("Galería de vestidos", ((TextView) grid.getChildAt(0)).getText().toString());
		assertEquals("Calificar la app", ((TextView) grid.getChildAt(3)).getText().toString());
		LinearLayout ads = (LinearLayout) home.findViewById(R.id.contentAdLayout);
		// Exactly one child is allowed, so a second view added to the strip would fail the count.
		assertEquals(1, ads.getChildCount());
		assertTrue(ads.getChildAt(0) instanceof BannerAdView);
	}

	@Test
	public void tapOpensTheEntryWithOrWithoutAnInterstitial() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// InterstitialAd.load and AdNetwork.initialize post their completion to the main looper,
		// so idling it lets any load started during setup finish before the first tap.
		shadowOf(Looper.getMainLooper()).idle();
		RecyclerView grid = (RecyclerView) home.findViewById(R.id.recycler);

		// The screen starts first, the interstitial over it
		grid.getChildAt(0).performClick();
		// getNextStartedActivity pops the most recently started intent, so the interstitial,
		// started last, comes out before Gallery88844.
		assertEquals(InterstitialAdActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		assertEquals(Gallery88844.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

		// No interstitial is loaded now: the screen opens alone
		grid.getChildAt(2).performClick();
		assertEquals(Custompage669509.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		// null shows this tap started one activity only.
		assertEquals(null, shadowOf(home).getNextStartedActivity());
	}

	@Test
	public void upLeadsHome() {
		Gallery88844 gallery = Robolectric.buildActivity(Gallery88844.class).setup().get();
		// A RoboMenuItem with android.R.id.home plays the action bar's Up button; true means the
		// gallery handled it.
		assertTrue(gallery.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
		Intent up = shadowOf(gallery).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), up.getComponent().getClassName());
		// With CLEAR_TOP, an existing HomeActivity in the task is brought forward and the screens
		// above it are closed, rather than a new home stacking on the gallery.
		assertTrue((up.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		assertTrue(gallery.isFinishing());
	}

	@Test
	public void columnCountComesClosestToTheReferenceWidth() {
		// The example of ColumnGridLayoutManager: width 1080, reference 360, base 2 gives 6
		ColumnGridLayoutManager manager = new ColumnGridLayoutManager(app, 2);
		RecyclerView view = new RecyclerView(app);
		// layout() sets the bounds to 1080 by 100 px directly, with no window or measure pass.
		view.layout(0, 0, 1080, 100);
		// The view is never attached to a window, so the attach callback is called by hand.
		manager.onAttachedToWindow(view);
		assertEquals(6, manager.getSpanCount());
		// A re-attach starts again from the base, so the count stays the same
		manager.onDetachedFromWindow(view, null);
		manager.onAttachedToWindow(view);
		assertEquals(6, manager.getSpanCount());
	}
}
