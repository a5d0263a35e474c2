/*
 * Shows a full-screen ad as soon as it loads, with an optional spinner while waiting. All state is
 * static, so init must run before load. init stores the activity and sets a listener that shows
 * the ad once loaded and closes the spinner when the ad opens or fails. Until init has run, load
 * does nothing because the ad object is still null.
 */
package com.beldavan.interstitialad;

import android.app.Activity;
import android.app.ProgressDialog;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class InterstitialAdManager {

	private static InterstitialAd interstitial;
	private static ProgressDialog waitDialog;
	private static Activity mActivity;

	public static void init(Activity mAct,String adKey){
		mActivity = mAct;
		interstitial = new InterstitialAd(mAct);
		interstitial.setAdUnitId(adKey);
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
			}
			@Override
			public void onAdFailedToLoad(int errorCode) {
				closeDialog();
			}
			@Override
			public void onAdLeftApplication() {
			}
			@Override
			public void onAdOpened() {
				closeDialog();
			}
			@Override
			public void onAdLoaded() {
				// Checks the loaded state again before showing, so show is only called on a ready
				// ad.
				if (interstitial.isLoaded()) {
					interstitial.show();
				}
			}
		});
	}

	public static void load(){
		load(true);
	}

	public static void load(Boolean loadingDialog){
		if(interstitial != null) {
			if(loadingDialog){openDialog();}
			AdRequest adRequest = new AdRequest.Builder().build();
			interstitial.loadAd(adRequest);
		}

	}

	public static void openDialog(){
		// The dialog is built lazily on the activity given to init; closeDialog clears it, so the
		// next open builds a new one.
		if(waitDialog == null){
			waitDialog = new ProgressDialog(mActivity);
			waitDialog.setMessage("Loading...");
			waitDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			waitDialog.setCancelable(false);
		}
		// Repeated loads while waiting reuse the visible dialog instead of showing it again.
		if(!waitDialog.isShowing()){
			waitDialog.show();
		}
	}

	public static void closeDialog(){
		if(waitDialog != null && waitDialog.isShowing()){
			waitDialog.dismiss();
			waitDialog = null;
		}
	}

}
