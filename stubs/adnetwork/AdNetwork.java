/*
 * Stand-in for an ad network's SDK, which this project does not include: no ads are fetched.
 * Initialization completes on the main thread after the call returns, as a real SDK's would.
 */
package adnetwork;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class AdNetwork {

	private AdNetwork() {
	}

	public static void initialize(Context context, Runnable onReady) {
		new Handler(Looper.getMainLooper()).post(onReady);
	}
}
