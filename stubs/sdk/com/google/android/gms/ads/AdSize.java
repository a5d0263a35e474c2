// Stand-in for the Google Mobile Ads SDK, which is not served here: a plain placeholder that lets
// the app run. No ad network is reached.
package com.google.android.gms.ads;

public final class AdSize {
	public static final AdSize BANNER = new AdSize();
	public static final AdSize MEDIUM_RECTANGLE = new AdSize();

	private AdSize() {
	}
}
