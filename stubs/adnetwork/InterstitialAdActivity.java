/*
 * Stand-in for an ad network's interstitial screen: the word "Ad" and a button that closes it.
 */
package adnetwork;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class InterstitialAdActivity extends Activity {

	private InterstitialAd ad;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		layout.setBackgroundColor(Color.DKGRAY);
		TextView text = new TextView(this);
		text.setText("Ad");
		text.setTextColor(Color.WHITE);
		text.setTextSize(48);
		Button close = new Button(this);
		close.setText("Close");
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		layout.addView(text);
		layout.addView(close);
		setContentView(layout);
		ad = InterstitialAd.showing;
		if (ad != null) {
			ad.listener.onShown();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (ad != null && isFinishing()) {
			ad.listener.onDismissed();
		}
	}
}
