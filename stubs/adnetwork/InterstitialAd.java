/*
 * Stand-in for an ad network's full-screen interstitial, which this project does not include: a
 * load completes on the main thread with a plain placeholder, which show() opens as a screen the
 * user closes. Before a load completes there is none to show.
 */
package adnetwork;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

	public interface Listener {
		void onShown();

		void onDismissed();
	}

	static InterstitialAd showing;

	final Listener listener;
	private boolean loading;
	private boolean loaded;

	public InterstitialAd(Context context, Listener listener) {
		this.listener = listener;
	}

	public void load() {
		loading = true;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				loading = false;
				loaded = true;
			}
		});
	}

	public boolean isLoading() {
		return loading;
	}

	public boolean isLoaded() {
		return loaded;
	}

	/**
	 * Opens the placeholder over the activity; false when none is loaded.
	 */
	public boolean show(Activity activity) {
		if (!loaded) {
			return false;
		}
		loaded = false;
		showing = this;
		activity.startActivity(new Intent(activity, InterstitialAdActivity.class));
		return true;
	}
}
