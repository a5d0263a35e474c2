// Stand-in for the DirectTap icon ad SDK, which is not served here: a plain placeholder that lets
// the app run. No ad network is reached.
package com.directtap;

import android.app.Activity;

public class DirectTap {

	public static class Starter {

		public Starter(Activity activity, String publisherId) {
		}

		public void start() {
		}
	}

	public static class Icon {
		private final Activity activity;

		public Icon(Activity activity) {
			this.activity = activity;
		}

		public Icon setIconSize(int size) {
			return this;
		}

		public Icon setIconNumber(int number) {
			return this;
		}

		public Icon setIconOrientation(int orientation) {
			return this;
		}

		public Icon setIconPosition(int position) {
			return this;
		}

		public DirectTapIcon build() {
			return new DirectTapIcon(activity);
		}
	}
}
