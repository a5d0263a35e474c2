// Stand-in for the older AdMob mediation SDK, which is not served here: a plain placeholder that
// lets the app's custom banner events compile and run. The mediation host hands these in.
package com.google.ads.mediation.customevent;

import android.view.View;

/** The mediation host's side: it takes the banner view that a custom event hands it. */
public interface CustomEventBannerListener {

	void onReceivedAd(View view);
}
