package com.beldavan.game;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Window;
import android.view.WindowManager;

import com.beldavan.hittingballplus.Global;
import com.beldavan.interstitialad.InterstitialAdManager;
import com.beldavan.result.ResultActiviti;

/**
 * Hosts GameView. GameView calls gameover() and gameclear() from its game thread.
 */
public class GameActivity extends Activity {

	/**
	 * elapsedRealtime when this screen last came on top; onPause adds the span since then to
	 * Global.time.
	 */
	private long resumedAt;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 全画面表示
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Must stay before setContentView, or the system throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// スリープしない
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		Global.gameActivity = this;
		setContentView(new GameView(this));

		InterstitialAdManager.init(this, "ca-app-pub-0000000000000000/0000000000");
	}

	@Override
	protected void onResume() {
		super.onResume();
		resumedAt = SystemClock.elapsedRealtime();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Resumed at 10 000 ms and paused at 100 000 ms adds 90 000 ms. It is stored at every
		// pause, not only when a game ends.
		Global.time += SystemClock.elapsedRealtime() - resumedAt;
		Global.dbAdapter.TimeUpdate();
		Global.dbAdapter.recordUpdate();
	}

	/**
	 * Back on top after the screen above closed: the title (1) and the ranking (5) close the game,
	 * a restart (4) keeps it, and its next touch starts over.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		if (Global.scene == 1 || Global.scene == 5) {
			finish();
		}
	}

	/**
	 * Called from the game thread, so the work is posted to the UI thread, which starts the next
	 * screen.
	 */
	public void gameover() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Global.dbAdapter.recordUpdate();
				// Stages above 500 are hard stages: they close with no result screen.
				if (Global.nowstage > 500) {
					finish();
					return;
				}
				// A score equal to the best counts as no record.
				if (Global.score > Global.dbAdapter.getTopscore()) {
					Global.newRecord = 1;
				} else if (Global.score > Global.dbAdapter.gettdayTopscore()) {
					Global.newRecord = 2;
				} else {
					Global.newRecord = 0;
				}
				InterstitialAdManager.load();
				startActivity(new Intent(GameActivity.this, ResultActiviti.class));
			}
		});
	}

	/**
	 * Only hard stages call this: the cleared hard stage is stored and the screen closes.
	 */
	public void gameclear() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Global.dbAdapter.recordUpdate();
				// Stage 501 is stored as hard stage 1.
				Global.dbAdapter.updateHardStge(Global.stage - 500);
				finish();
			}
		});
	}
}
