/*
 * Starts the DirectTap SDK once per manager with a publisher ID, then builds icon views on the
 * stored activity. getIcon sizes one centred icon from a converted length and ignores its other
 * arguments. getIcon2 wraps an icon with default settings in a square layout.
 */
package com.beldavan.iconad;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.beldavan.utility.Utility;
import com.directtap.DirectTap;
import com.directtap.DirectTapIcon;

public class DirectTapAdManager {

	private Activity mActivity;

	public DirectTapAdManager(Activity activity,String mDirecPubID) {
		mActivity = activity;
		// Start the SDK
		DirectTap.Starter starter = new DirectTap.Starter(activity,mDirecPubID);
		starter.start();
	}

	// Build icon; only the size is taken from the arguments, the rest is fixed
	public DirectTapIcon getIcon(Float iconLength,Integer iconNum,Integer orientation,Integer position) {
        // The float length is converted by the shared utility and then truncated to int, so any
        // fraction is dropped.
        int size = (int) Utility.convertPixelsToDp(iconLength, mActivity);
        return new DirectTap.Icon(mActivity)
				.setIconSize(size)
				.setIconNumber(1)
				.setIconOrientation(0)
				.setIconPosition(Gravity.CENTER)
				.build();
	}

	public View getIcon2(float il,float rx){
        LinearLayout ll2 = new LinearLayout(mActivity);
        // The square's side is il*rx truncated; il=48 and rx=2 give 96 by 96.
        LinearLayout.LayoutParams llp2 = new LinearLayout.LayoutParams((int)(il*rx),(int)(il*rx));
		llp2.weight = 1;
        ll2.setLayoutParams(llp2);
		DirectTapIcon ic = new DirectTap.Icon(mActivity)
				.build();
		ll2.addView(ic);
		return ll2;
	}
}
