// Stand-in for the Google Mobile Ads SDK, which is not served here: a plain placeholder that lets
// the app run. No ad network is reached.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdClosed() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdLeftApplication() {
	}

	public void onAdOpened() {
	}

	public void onAdLoaded() {
	}
}
