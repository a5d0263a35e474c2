/*
 * Fills two rows with icon ads for other games, ICONS from each of two icon-ad managers, and puts
 * a mediated banner in the AdWhirlLayout view. The window is made full screen after the layout is
 * set.
 */
package com.beldavan.more;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.beldavan.hittingballplus.R;
import com.beldavan.iconad.AstrskAdManager;
import com.beldavan.iconad.DirectTapAdManager;
import com.beldavan.mediationad.MediationAdManager;

/**
 * Icon ads for other games, opened by the More buttons.
 */
public class MoreActivity extends Activity {

	private static final int ICONS = 4;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout must be set before the findViewById calls below, or they find nothing.
		setContentView(R.layout.more);

		// 全画面表示
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

		float density = getResources().getDisplayMetrics().density;
		AstrskAdManager astrsk = new AstrskAdManager(this, "XXXXXXXXXX");
		DirectTapAdManager directTap = new DirectTapAdManager(this, "XXXXXXXXXX");
		LinearLayout astrskIcons = (LinearLayout) findViewById(R.id.astrskIcons);
		LinearLayout directTapIcons = (LinearLayout) findViewById(R.id.directTapIcons);
		// Each pass adds one icon to each row, so each row ends up with ICONS views.
		for (int i = 0; i < ICONS; i++) {
			astrskIcons.addView(astrsk.getIcon2(60, density));
			directTapIcons.addView(directTap.getIcon2(60, density));
		}
		astrsk.load();

		LinearLayout adlayout = (LinearLayout) findViewById(R.id.AdWhirlLayout);
		// The banner goes into its own layout, apart from the two icon rows.
		MediationAdManager.createAd(this, adlayout, MediationAdManager.AdType.bunner, "ca-app-pub-0000000000000000/0000000000");
	}
}
