// Stand-in for the Google Mobile Ads SDK, which is not served here: a plain placeholder that lets
// the app run. No ad network is reached.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** A banner's place on the screen: a plain empty view that never fills. */
public class AdView extends View {

	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize adSize) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest request) {
	}
}
