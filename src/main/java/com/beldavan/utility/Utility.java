/*
 * Divides pixels by densityDpi/160, so 320 px at 320 dpi gives 160 dp.
 */
package com.beldavan.utility;

import android.content.Context;

public class Utility {

	public static float convertPixelsToDp(float px, Context context) {
		return px / (context.getResources().getDisplayMetrics().densityDpi / 160f);
	}
}
