// Stand-in for the Google Mobile Ads SDK, which is not served here: a plain placeholder that lets
// the app run. No ad network is reached.
package com.google.android.gms.ads;

public final class AdRequest {

	private AdRequest() {
	}

	public static final class Builder {

		public Builder addNetworkExtras(Object networkExtras) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
