/*
 * Supplies a banner from a second ad network to mediation as a custom event. A request needs a
 * non-empty server parameter whose parsed map holds both ApiKey and SpotID, and the first valid
 * map is kept. The view is built and told to load once, on MediationAdManager's stored activity.
 * Each later request returns that same view.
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

import net.nend.android.NendAdView;

public class Nend implements CustomEventBanner {

	public static enum Key {
		ApiKey, SpotID
	}

	private Map<String, String> map;

	private NendAdView adView;

	@Override
	public void requestBannerAd(CustomEventBannerListener listener,
			Activity activity, String label, String serverParameter,
			AdSize adSize, MediationAdRequest mediationAdRequest,
			Object customEventExtra) {
		// An empty parameter returns before parsing and leaves any saved map unchanged.
		if (serverParameter == null || serverParameter.length() == 0) {
			return;
		}

		// Parsed until one holds both keys; after that later parameters are ignored.
		if (map == null) {
			map = MediationAdManager.StringToMap(serverParameter);
			// Both keys must be present and non-empty; otherwise the map is dropped so the next
			// request parses again.
			if (map == null || !map.containsKey(Key.ApiKey.name())
					|| !map.containsKey(Key.SpotID.name())
					|| MediationAdManager.IsNullEmpty(map.get(Key.ApiKey.name()))
					|| MediationAdManager.IsNullEmpty(map.get(Key.SpotID.name()))) {
				map = null;
				return;
			}
		}

		if (adView == null) {
			// SpotID goes through Integer.valueOf, so it must be a decimal number; "abc" would
			// throw NumberFormatException here.
			adView = new NendAdView(MediationAdManager.cAct, Integer.valueOf(map.get(Key.SpotID.name())), map.get(Key.ApiKey.name()));
			adView.loadAd();
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT ,1);
			adView.setLayoutParams(params);
			adView.setGravity(Gravity.CENTER);
			adView.setBackgroundColor(Color.TRANSPARENT);
		}
		// The listener gets the view on each valid request, including repeats after the first.
		listener.onReceivedAd(adView);
	}

	@Override
	public void destroy() {

	}
}
