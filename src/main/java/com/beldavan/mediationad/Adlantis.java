/*
 * Supplies an ad network banner to the mediation layer as a custom event. A request parses the
 * server parameter into key-value pairs and needs a non-empty PublisherID. The banner view is
 * built once, and that same view goes back to the listener on every later request. The view is
 * created on the activity last recorded by MediationAdManager, not on the activity passed in.
 */
package com.beldavan.mediationad;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.google.ads.AdSize;
import com.google.ads.mediation.MediationAdRequest;
import com.google.ads.mediation.customevent.CustomEventBanner;
import com.google.ads.mediation.customevent.CustomEventBannerListener;

import java.util.Map;

import jp.adlantis.android.AdlantisView;

public class Adlantis implements CustomEventBanner {

	public static enum Key {
		PublisherID
	}

	private Map<String, String> map;

	private AdlantisView adView;

	@Override
	public void requestBannerAd(CustomEventBannerListener listener,
			Activity activity, String label, String serverParameter,
			AdSize adSize, MediationAdRequest mediationAdRequest,
			Object customEventExtra) {
		// The parameter is parsed until one holds a PublisherID; later requests reuse that map and
		// ignore new values.
		if (map == null) {
			// When the map is missing or has no usable PublisherID, the method returns without
			// calling the listener, and the next request parses again.
			map = MediationAdManager.StringToMap(serverParameter);
			if (map == null || !map.containsKey(Key.PublisherID.name())
					|| MediationAdManager.IsNullEmpty(map.get(Key.PublisherID.name()))) {
				map = null;
				return;
			}
		}

		// The view is built only on the first valid request.
		if(adView==null) {
			adView = new AdlantisView(MediationAdManager.cAct);
			adView.setPublisherID(map.get(Key.PublisherID.name()));
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT,1);
			adView.setLayoutParams(params);
			adView.setGravity(Gravity.CENTER);
			adView.setBackgroundColor(Color.TRANSPARENT);
		}
        listener.onReceivedAd(adView);
	}

	@Override
	public void destroy() {

	}
}
