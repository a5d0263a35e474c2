// Stand-in for the Astrsk icon ad SDK, which is not served here: a plain placeholder that lets the
// app run. No ad network is reached.
package jp.maru.mrd;

import android.content.Context;

public class IconLoader<T> {

	public IconLoader(String mediaCode, Context context) {
	}

	public void setRefreshInterval(int interval) {
	}

	public void startLoading() {
	}
}
