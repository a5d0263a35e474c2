// Stand-in for the DirectTap icon ad SDK, which is not served here: a plain placeholder that lets
// the app run. No ad network is reached.
package com.directtap;

import android.content.Context;
import android.view.View;

/** One icon's place: a plain empty view. */
public class DirectTapIcon extends View {

	public DirectTapIcon(Context context) {
		super(context);
	}
}
