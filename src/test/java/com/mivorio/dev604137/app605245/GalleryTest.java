/*
 * Robolectric tests of the gallery grid, the photo pager and ImageLoadTask's tag rule, using the
 * Gallery88844 assets. setUp sends every AsyncTask to a paused executor, so image decodes run only
 * when finishLoads says. It also disables the interstitial, so taps start screens directly and the
 * next started activity can be read.
 */
package com.mivorio.dev604137.app605245;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

	/**
	 * The asset folder of the gallery's photos, from which the paths the tasks load are built.
	 */
	private static final String FOLDER = "Gallery88844/gallery_605245_604137_88844/";

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Holds submitted tasks until runAll runs them.
	 */
	private final PausedExecutorService loads = new PausedExecutorService();

	@Before
	public void setUp() {
		ShadowPausedAsyncTask.overrideExecutor(loads);
		MivorioApplication.getInstance().interstitialHelper.enabled = false;
	}

	private void finishLoads() {
		// runAll performs the background decodes, and idling the main looper then delivers
		// onPostExecute.
		loads.runAll();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void gridShowsEveryPhotoAndATapOpensThePagerThere() {
		Gallery88844 gallery = Robolectric.buildActivity(Gallery88844.class).setup().get();
		// Thumbnails load through tasks, so those are finished before the drawables are checked.
		finishLoads();
		RecyclerView grid = (RecyclerView) gallery.findViewById(R.id.recycler);
		assertEquals(6, grid.getAdapter().getItemCount());
		// Six laid-out children means the grid shows every photo at once at the test's screen
		// size.
		assertEquals(6, grid.getChildCount());
		for (int i = 0; i < 6; i++) {
			assertNotNull(((ImageView) grid.getChildAt(i).findViewById(R.id.thumbnail)).getDrawable());
		}

		// A tap on the third cell must open the pager with index_position 2.
		grid.getChildAt(2).performClick();
		Intent opened = shadowOf(gallery).getNextStartedActivity();
		assertEquals(Gallery88844_Content.class.getName(), opened.getComponent().getClassName());
		assertEquals(2, opened.getIntExtra("index_position", -1));
	}

	@Test
	public void loadedImageGoesOnlyToAViewStillWaitingForIt() {
		// rebound stands for a view reused for another photo: its tag names vestido_05 while its
		// task loads vestido_04.
		ImageView rebound = new ImageView(app);
		rebound.setTag(FOLDER + "vestido_05.jpg");
		new ImageLoadTask(rebound, FOLDER + "vestido_04.jpg").execute();
		ImageView waiting = new ImageView(app);
		waiting.setTag(FOLDER + "vestido_04.jpg");
		// Both tasks decode the same asset, and only the view whose tag still matches may receive
		// the image.
		new ImageLoadTask(waiting, FOLDER + "vestido_04.jpg").execute();
		finishLoads();
		assertNull(rebound.getDrawable());
		// The unmatched view keeps its tag, so its own pending load can still finish.
		assertEquals(FOLDER + "vestido_05.jpg", rebound.getTag());
		assertNotNull(waiting.getDrawable());
		assertNull(waiting.getTag());
	}

	private static TextView pageText(Gallery88844_Content pager, int id) {
		// Reads the pager's adapter fields directly, dereferencing the entry stored for the
		// current position.
		return (TextView) pager.adapter.fragmentRefs.get(pager.pager.getCurrentItem()).get().getView().findViewById(id);
	}

	@Test
	public void pagerOpensAtTheTappedPhotoAndPages() {
		Intent intent = new Intent(app, Gallery88844_Content.class).putExtra("index_position", 2);
		Gallery88844_Content pager = Robolectric.buildActivity(Gallery88844_Content.class, intent).setup().get();
		// Index 2 from the extra becomes the current page, so the title and caption are those of
		// the third photo.
		assertEquals(2, pager.pager.getCurrentItem());
		assertEquals("Verde esmeralda", pageText(pager, R.id.title).getText().toString());
		assertEquals("Escote de hombros descubiertos.", pageText(pager, R.id.caption).getText().toString());

		pager.pager.setCurrentItem(3);
		// Idling lets the pager create the new page's fragment before its text is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Lila", pageText(pager, R.id.title).getText().toString());

		// Without the extra, the pager starts at position 0.
		Gallery88844_Content first = Robolectric.buildActivity(Gallery88844_Content.class).setup().get();
		assertEquals(0, first.pager.getCurrentItem());
		assertEquals("Rosa princesa", pageText(first, R.id.title).getText().toString());
	}

	@Test
	public void pagerMenusOfferShareAndWallpaper() {
		Gallery88844_Content pager = Robolectric.buildActivity(Gallery88844_Content.class).setup().get();
		Menu menu = new RoboMenu(pager);
		pager.onCreateOptionsMenu(menu);
		assertNotNull(menu.findItem(R.id.share));
		assertNotNull(menu.findItem(R.id.set_as_wallpaper));
		// This gallery's menu has no captions item.
		assertNull(menu.findItem(R.id.captions));

		View photo = pager.adapter.fragmentRefs.get(0).get().getView().findViewById(R.id.photo);
		// The long click opens the context menu that PhotoViewerFragment registered, which
		// Robolectric shows as an AlertDialog list.
		assertTrue(photo.performLongClick());
		ListAdapter items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getAdapter();
		assertEquals(2, items.getCount());
		// The two items carry group ids 1 and 3.
		assertEquals(1, ((MenuItem) items.getItem(0)).getGroupId());
		assertEquals(3, ((MenuItem) items.getItem(1)).getGroupId());
	}
}
