// Stand-in for the Ad Generation SDK, which is not served here: a plain empty view that lets the
// app run. No ad network is reached.
package com.socdm.d.adgeneration;

import android.content.Context;
import android.view.View;

public class ADG extends View {

	public enum AdFrameSize {
		SP
	}

	public ADG(Context context) {
		super(context);
	}

	public void setLocationId(String locationId) {
	}

	public void setAdFrameSize(AdFrameSize adFrameSize) {
	}

	public void setAdListener(ADGListener listener) {
	}
}
