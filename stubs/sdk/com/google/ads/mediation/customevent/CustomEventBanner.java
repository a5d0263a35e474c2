// Stand-in for the older AdMob mediation SDK, which is not served here: a plain placeholder that
// lets the app's custom banner events compile and run. The mediation host hands these in.
package com.google.ads.mediation.customevent;

import android.app.Activity;

import com.google.ads.AdSize;
import com.google.ads.mediation.MediationAdRequest;

/** A banner network that the mediation host asks for a view by class name. */
public interface CustomEventBanner {

	void requestBannerAd(CustomEventBannerListener listener, Activity activity, String label,
			String serverParameter, AdSize adSize, MediationAdRequest mediationAdRequest,
			Object customEventExtra);

	void destroy();
}
