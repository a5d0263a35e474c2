// Stand-in for the Adlantis ad SDK, which is not served here: a plain empty view that lets the
// app run. No ad network is reached.
package jp.adlantis.android;

import android.content.Context;
import android.widget.LinearLayout;

public class AdlantisView extends LinearLayout {

	public AdlantisView(Context context) {
		super(context);
	}

	public void setPublisherID(String publisherID) {
	}
}
