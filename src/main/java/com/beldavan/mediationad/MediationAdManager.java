/*
 * Creates Google banner or rectangle ad views and parses comma-separated server parameters for the
 * custom banner events. getNewAdView records the activity in a static field that the custom events
 * use to build their views, so it has to run before a mediated request reaches them. StringToMap
 * and CollectionToMap turn "key,value,key,value" text into the map those events read their IDs
 * from.
 */
package com.beldavan.mediationad;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.ads.mediation.imobile.IMobileExtras;
import com.google.ads.mediation.inmobi.InMobiAdapterExtras;
import com.google.ads.mediation.nend.NendAdapterExtras;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.HashMap;
import java.util.Map;

import office.eastel.android.ad.R;

public class MediationAdManager {

	public static enum AdType {bunner, rectangle}

	public static void createAd(Activity act,LinearLayout ll,AdType adSise, String mId){
		// Both overloads set the same background before adding the view; this one takes the size
		// from its argument, while the other always asks for a banner.
		ll.setBackgroundResource(R.drawable.rank_0);
		ll.addView(getNewAdView(act,adSise,mId));
	}

	public static void createAd(Activity act,LinearLayout ll, String mId){
		ll.setBackgroundResource(R.drawable.rank_0);
		ll.addView(getNewAdView(act,AdType.bunner,mId));
	}

	public static Activity cAct;
	public static AdView getNewAdView(Activity act,AdType adSise, String mId){
		cAct = act;
		AdView adView = new AdView(cAct);
		adView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT));
		// Any type other than rectangle falls through to a standard banner.
		switch (adSise){
			case rectangle :
				adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
				break;
			case bunner :
			default:
				adView.setAdSize(AdSize.BANNER);
				break;
		}
		adView.setAdUnitId(mId);
		AdRequest adRequest = new AdRequest.Builder()
		.addNetworkExtras(new IMobileExtras())
		.addNetworkExtras(new InMobiAdapterExtras().setIncome(65000))
		.addNetworkExtras(new NendAdapterExtras())
		.build();
		adView.loadAd(adRequest);
		return adView;
	}

	public static Map<String, String> StringToMap(final String text) {
		if (text == null || text.length() == 0)
			return null;
		return MediationAdManager.CollectionToMap(text.split(","));
	}

	public static Map<String, String> CollectionToMap(final String[] array) {
		// An odd count gives null rather than a partial map; "a,1,b," splits to three items
		// because split drops trailing empties, so it returns null.
		if (array == null || array.length == 0 || (array.length % 2) != 0)
			return null;

		final Map<String, String> map = new HashMap<String, String>();
		// Walks the array in pairs, skipping any pair with an empty key or value; "id,,x,2" yields
		// only {x=2}.
		for (int i = 0; i < array.length && array.length > i + 1; i += 2) {
			if (array[i] == null || array[i].length() == 0)
				continue;

			if (array[i + 1] == null || array[i + 1].length() == 0)
				continue;

			// A repeated key keeps the value from its last pair.
			map.put(array[i], array[i + 1]);
		}

		return map;
	}
	public static Boolean IsNullEmpty(final String text) {
		return text == null || text.length() == 0;
	}
}
