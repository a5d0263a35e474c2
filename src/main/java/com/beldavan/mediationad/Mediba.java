package com.beldavan.mediationad;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.ads.AdSize;
import com.google.ads.mediation.MediationAdRequest;
import com.google.ads.mediation.customevent.CustomEventBanner;
import com.google.ads.mediation.customevent.CustomEventBannerListener;
import com.socdm.d.adgeneration.ADG;
import com.socdm.d.adgeneration.ADGListener;

import java.util.Map;

/**
 * Custom banner event for ADG; serverParameter must hold an SID pair.
 */
public class Mediba implements CustomEventBanner {

	public static enum Key {
		SID
	}

	private Map<String, String> map;

	/**
	 * Built once per instance with its ADG, on the activity of that instance's first request.
	 */
	private RelativeLayout layout;
	private ADG adg;
	

	@Override
	public void requestBannerAd(CustomEventBannerListener listener,
			Activity activity, String label, String serverParameter,
			AdSize adSize, MediationAdRequest mediationAdRequest,
			Object customEventExtra) {
		// An empty parameter returns early without notifying the listener.
		if (serverParameter == null || serverParameter.length() == 0) {
			return;
		}

		// Parsed until one holds an SID; after that later parameters are ignored.
		if (map == null) {
			map = MediationAdManager.StringToMap(serverParameter);
			if (map == null || !map.containsKey(Key.SID.name())
					|| MediationAdManager.IsNullEmpty(map.get(Key.SID.name()))) {
				map = null;
				return;
			}
		}

		if (layout == null) {

			// Built on the activity argument, unlike the other events that use
			// MediationAdManager.cAct.
			layout = new RelativeLayout(activity);
			layout.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
			layout.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
			adg = new ADG(activity);
			adg.setLocationId(map.get(Key.SID.name()));
			adg.setAdFrameSize(ADG.AdFrameSize.SP);
			adg.setAdListener(new AdListener());
			layout.addView(adg);
		}
		listener.onReceivedAd(layout);
	}

	@Override
	public void destroy() {

	}

	/**
	 * All callbacks are empty, so load results are never forwarded to the mediation listener.
	 */
	class AdListener extends ADGListener{
		@Override
		public void onReceiveAd() {
      		// Called when the ad can be displayed.
		}
  
		@Override
		public void onFailedToReceiveAd() {
      		// Called when the ad can not be displayed.
		}
  
		@Override
		public void onInternalBrowserOpen() {
      		// Called when the internal browser is opened.
		}
  
		@Override
		public void onInternalBrowserClose() {
      		// Called when the internal browser is closed.
		}
  
		@Override
		public void onVideoPlayerStart() {
      		// Called when a video starts.
		}
  
		@Override
		public void onVideoPlayerEnd() {
      		// Called when a video ends.
		}

	}
}
