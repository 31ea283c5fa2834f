package com.mivorio.dev604137.app605245;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Menu;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

	private static final String PAGES = "file:///android_asset/";

	@Before
	public void noInterstitial() {
		// Turns the application's interstitial helper off before each test, so the started
		// activities checked below are the page's own.
		MivorioApplication.getInstance().interstitialHelper.enabled = false;
	}

	private static WebView webView(Activity page) {
		return (WebView) page.findViewById(R.id.webView1);
	}

	/**
	 * Follows the link as the WebView would; true when the page keeps it from loading.
	 */
	private static boolean follow(Activity page, String url) {
		// Robolectric's WebView does not route links itself, so the test takes the client the page
		// installed from the shadow and calls it directly.
		WebViewClient client = shadowOf(webView(page)).getWebViewClient();
		return client.shouldOverrideUrlLoading(webView(page), url);
	}

	private static void assertStarted(Activity page, String action, String data) {
		// Pops the most recently started intent, so it is called once for each start the test
		// expects.
		Intent started = shadowOf(page).getNextStartedActivity();
		assertEquals(action, started.getAction());
		assertEquals(data, started.getDataString());
	}

	@Test
	public void firstPageLinksGoToTheirApps() {
		Activity page = Robolectric.buildActivity(Custompage669506.class).setup().get();
		// getLastLoadedUrl holds the last loadUrl argument, and each page starts at index.html in
		// its own asset folder.
		assertEquals(PAGES + "Custompage669506/index.html", shadowOf(webView(page)).getLastLoadedUrl());

		assertTrue(follow(page, "tel://5551234567"));
		assertStarted(page, Intent.ACTION_DIAL, "tel:5551234567");
		// Each of these goes out unchanged as ACTION_VIEW, including the https address, which the
		// second page instead loads itself.
		for (String link : new String[] {"mailto:tienda@example.com", "geo:19.43,-99.13",
				"market://details?id=x", "vnd.youtube:vestidos15", "sms:5551234567", "https://www.example.com/vestidos"}) {
			assertTrue(link, follow(page, link));
			assertStarted(page, Intent.ACTION_VIEW, link);
		}
		// Asset pages return false, so the WebView loads them and no intent starts.
		assertFalse(follow(page, PAGES + "Custompage669506/cuidados.html"));
		assertNull(shadowOf(page).getNextStartedActivity());

		assertTrue(follow(page, "mivorio://Nowhere/index.html"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(page.getString(R.string.failed_to_open_url, "mivorio://Nowhere/index.html"),
				ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(page).getNextStartedActivity());
	}

	@Test
	public void mivorioLinkOpensTheOtherPageAtItsPage() {
		Activity first = Robolectric.buildActivity(Custompage669506.class).setup().get();
		assertTrue(follow(first, "mivorio://Custompage669509/contacto.html"));
		Intent opened = shadowOf(first).getNextStartedActivity();
		assertEquals(Custompage669509.class.getName(), opened.getComponent().getClassName());

		// The intent from the link is passed to the second page, which loads the file it names
		// instead of index.html.
		Activity second = Robolectric.buildActivity(Custompage669509.class, opened).setup().get();
		assertEquals(PAGES + "Custompage669509/contacto.html", shadowOf(webView(second)).getLastLoadedUrl());
	}

	@Test
	public void secondPageLoadsWebLinksAndReplaysTheLastLinkOnABlankPage() {
		Activity page = Robolectric.buildActivity(Custompage669509.class).setup().get();
		assertEquals(PAGES + "Custompage669509/index.html", shadowOf(webView(page)).getLastLoadedUrl());

		// An smsto: link becomes an ACTION_SENDTO intent with the link as its data.
		assertTrue(follow(page, "smsto:5551234567"));
		assertStarted(page, Intent.ACTION_SENDTO, "smsto:5551234567");
		// about:blank is consumed and replays the last link followed, here by starting the same
		// SENDTO intent again.
		assertTrue(follow(page, "about:blank"));
		assertStarted(page, Intent.ACTION_SENDTO, "smsto:5551234567");

		// Unlike the first page, this one lets the WebView load https links in place.
		assertFalse(follow(page, "https://www.example.com/vestidos"));
		assertNull(shadowOf(page).getNextStartedActivity());
		// The last link is now a web address, so the replay loads it back into the WebView instead
		// of starting an activity.
		assertTrue(follow(page, "about:blank"));
		assertEquals("https://www.example.com/vestidos", shadowOf(webView(page)).getLastLoadedUrl());
	}

	@Test
	public void refreshReloadsWithABusyItemAndBackGoesBack() {
		Activity page = Robolectric.buildActivity(Custompage669509.class).setup().get();
		Menu menu = new RoboMenu(page);
		// Creates the menu first, because the page-start and page-finish callbacks below act on
		// its refresh item.
		page.onCreateOptionsMenu(menu);
		WebViewClient client = shadowOf(webView(page)).getWebViewClient();
		client.onPageStarted(webView(page), PAGES + "Custompage669509/index.html", null);
		// While a page loads, the refresh item shows an action view, and the finish callback
		// clears it.
		assertNotNull(menu.findItem(R.id.refresh).getActionView());
		client.onPageFinished(webView(page), PAGES + "Custompage669509/index.html");
		assertNull(menu.findItem(R.id.refresh).getActionView());
		assertTrue(page.onOptionsItemSelected(new RoboMenuItem(R.id.refresh)));
		assertEquals(1, shadowOf(webView(page)).getReloadInvocations());

		// Two history entries give the WebView a page to go back to, so the back key is consumed
		// and goes back one step instead of closing the page.
		shadowOf(webView(page)).pushEntryToHistory(PAGES + "Custompage669509/index.html");
		shadowOf(webView(page)).pushEntryToHistory(PAGES + "Custompage669509/contacto.html");
		assertTrue(page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(1, shadowOf(webView(page)).getGoBackInvocations());
	}
}
