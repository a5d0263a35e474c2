// Stand-in for the nend ad SDK, which is not served here: a plain empty view that lets the app
// run. No ad network is reached.
package net.nend.android;

import android.content.Context;
import android.widget.LinearLayout;

public class NendAdView extends LinearLayout {

	public NendAdView(Context context, int spotId, String apiKey) {
		super(context);
	}

	public void loadAd() {
	}
}
