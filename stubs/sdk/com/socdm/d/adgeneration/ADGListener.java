// Stand-in for the Ad Generation SDK, which is not served here: the listener that an ADG view
// would call. The stand-in view never calls it.
package com.socdm.d.adgeneration;

public abstract class ADGListener {
	public void onReceiveAd() {
	}

	public void onFailedToReceiveAd() {
	}

	public void onInternalBrowserOpen() {
	}

	public void onInternalBrowserClose() {
	}

	public void onVideoPlayerStart() {
	}

	public void onVideoPlayerEnd() {
	}
}
