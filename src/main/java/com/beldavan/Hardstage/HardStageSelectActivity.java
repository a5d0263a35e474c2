/*
 * Shows the hard stage selection screen: onCreate reads overall stage progress into
 * Global.maxstage and the hard-stage clear count into clearStage, then stagesetting picks the
 * images for the first two stages. Clicking an unlocked stage writes its stage number to
 * Global.nowstage, sets Global.scene to 2 and finishes; a locked one does nothing. The back key
 * sets Global.scene to 1.
 */
package com.beldavan.Hardstage;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.beldavan.hittingballplus.Global;
import com.beldavan.hittingballplus.R;
import com.beldavan.mediationad.MediationAdManager;

public class HardStageSelectActivity extends Activity {

	LinearLayout linearLayoutAd;
	EditText username;
	/**
	 * Hard stages cleared, as returned by getHardStage; stage 2 unlocks from 1 and shows as
	 * cleared from 2.
	 */
	int clearStage = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// タイトルを非表示にする
		getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.hard_stage_select_layout);

		Global.hardStageSelectActivity = this;

		Global.tracker.trackPageView("HardStageSelect");

		// ステージの進行状況を取得する
		Global.maxstage = Global.dbAdapter.getStage();

		// クリア状況
		clearStage = Global.dbAdapter.getHardStage();

		// Reads Global.maxstage and clearStage, so it must follow both loads.
		stagesetting();

		// adview
		LinearLayout adlayout = (LinearLayout) findViewById(R.id.AdWhirlLayout);
		MediationAdManager.createAd(this, adlayout,
				MediationAdManager.AdType.bunner,
				"ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
	}

	/**
	 * Stage 1 needs maxstage of at least 10; below that the click is ignored and no event is
	 * tracked.
	 */
	public void onclickstage1(View v) {
		if (Global.maxstage >= 10) {

			Global.tracker.trackEvent("HardStageSelect", "Click",
					"HardStageSelect_Stage1", 1);

			Global.nowstage = 501;
			Global.scene = 2;

			finish();
		}
	}

	public void onclickstage2(View v) {
		// Stage 2 needs both maxstage of at least 20 and one hard clear; with maxstage 15 and
		// clearStage 1 the click is ignored even though stage 1 shows as cleared.
		if (Global.maxstage >= 20 && clearStage >= 1) {

			Global.tracker.trackEvent("HardStageSelect", "Click",
					"HardStageSelect_Stage2", 1);

			Global.nowstage = 502;
			Global.scene = 2;

			finish();
		}
	}

	public void onclickstage3(View v) {
	}

	public void onclickstage4(View v) {
	}

	public void onclickstage5(View v) {
	}

	public void onclickstage6(View v) {
	}

	public void onclickstage7(View v) {
	}

	public void onclickstage8(View v) {
	}

	public void onclickstage9(View v) {
	}

	public void onclickstage10(View v) {
	}

	public void stagesetting() {

		// Branches run from most to least progress, so only the first match sets the images. With
		// maxstage below 10, none match and the layout's default images stay.
		if (Global.maxstage >= 20
				&& clearStage >= 2) {
			ImageView image = (ImageView) findViewById(R.id.imageViewStage1);
			image.setImageResource(R.drawable.hard_clear);
			image = (ImageView) findViewById(R.id.imageViewStage2);
			image.setImageResource(R.drawable.hard_clear);
		} else if (Global.maxstage >= 20
				&& clearStage >= 1) {
			ImageView image = (ImageView) findViewById(R.id.imageViewStage1);
			image.setImageResource(R.drawable.hard_clear);
			image = (ImageView) findViewById(R.id.imageViewStage2);
			// Unlocked but not yet cleared, so stage 2 shows its number image instead of the
			// cleared one.
			image.setImageResource(R.drawable.num2);
		} else if (Global.maxstage >= 10 && clearStage >= 1) {
			ImageView image = (ImageView) findViewById(R.id.imageViewStage1);
			image.setImageResource(R.drawable.hard_clear);
		} else if (Global.maxstage >= 10) {
			ImageView image = (ImageView) findViewById(R.id.imageViewStage1);
			image.setImageResource(R.drawable.num1);
		}

	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {

		// Only a back key press sets Global.scene to 1; all events still reach super, so the
		// default back handling closes the screen.
		switch (event.getAction()) {
		case KeyEvent.ACTION_DOWN:
			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_BACK:
				Global.scene = 1;
				break;
			}
			break;
		case KeyEvent.ACTION_UP:
			break;
		case KeyEvent.ACTION_MULTIPLE:
			break;
		}
		return super.dispatchKeyEvent(event);
	}
}
