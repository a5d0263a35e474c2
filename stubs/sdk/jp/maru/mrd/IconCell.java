// Stand-in for the Astrsk icon ad SDK, which is not served here: a plain placeholder that lets the
// app run. No ad network is reached.
package jp.maru.mrd;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** One icon's place: a plain empty view. */
public class IconCell extends View {

	public IconCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void addToIconLoader(IconLoader<?> loader) {
	}
}
