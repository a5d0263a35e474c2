/*
 * The title screen opens the shared database and loads the stored name and total play time into
 * Global, then starts the other screens from its buttons. When it comes back on top, onResume
 * reads the Global.scene value left by the screen that closed above it. Scene 2 starts the game
 * and scene 5 starts the ranking; the value is then reset to 0. Other screens reach the database
 * through Global.dbAdapter, and onDestroy closes it.
 */
package com.beldavan.hittingballplus;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.beldavan.Achive.AchiveActivity;
import com.beldavan.Hardstage.HardStageSelectActivity;
import com.beldavan.database.DatabaseAdapter;
import com.beldavan.game.GameActivity;
import com.beldavan.ranking.RankingActivity;
import com.beldavan.record.RecordActivity;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;

/**
 * The title screen, where the app starts.
 */
public class MainActivity extends Activity {

	private EditText username;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 全画面表示
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Android requires window features to be requested before setContentView, which comes
		// further down.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// This is opened before any read below and stays open until onDestroy closes it.
		Global.dbAdapter = new DatabaseAdapter(this).open();
		Global.tracker = GoogleAnalyticsTracker.getInstance();
		Global.tracker.startNewSession("UA-00000000-0", this);

		Global.name = Global.dbAdapter.textusername();
		Global.country = getResources().getConfiguration().locale.getCountry();
		Cursor c = Global.dbAdapter.GetTime();
		// An empty time table gives 0 instead of reading a row that is not there.
		Global.time = c.moveToFirst() ? c.getLong(0) : 0;
		c.close();

		setContentView(R.layout.main);
		username = (EditText) findViewById(R.id.username);
		username.setText(Global.name);

		Global.tracker.trackPageView("Title");
	}

	/**
	 * Acts on the scene that the screen which just closed left in Global.scene, then clears it, so
	 * that a game started from here goes on when it comes back on top.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// The hard stage select screen sets scene 2 when a stage is picked; any other value,
		// including 1 and 4, starts nothing here.
		if (Global.scene == 2) {
			startActivity(new Intent(this, GameActivity.class));
		} else if (Global.scene == 5) {
			startActivity(new Intent(this, RankingActivity.class));
		}
		Global.scene = 0;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The database is opened in onCreate of the title screen, so it is closed when the title
		// screen is destroyed.
		Global.dbAdapter.close();
	}

	public void buttonstart(View view) {
		// The typed name is stored, so the next onCreate shows it in the field again.
		Global.name = username.getText().toString();
		Global.dbAdapter.userupdate(Global.name);
		// Normal play resumes at the stored stage, while the hard stage screen sets nowstage above
		// 500 itself.
		Global.nowstage = Global.dbAdapter.getStage();
		startActivity(new Intent(this, GameActivity.class));
	}

	public void buttonhardstage(View view) {
		startActivity(new Intent(this, HardStageSelectActivity.class));
	}

	public void buttonrecord(View view) {
		startActivity(new Intent(this, RecordActivity.class));
	}

	public void buttonachive(View view) {
		startActivity(new Intent(this, AchiveActivity.class));
	}
}
