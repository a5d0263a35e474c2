/*
 * Shows the player's lifetime statistics. onCreate loads total play time and a row of thirteen
 * counters from Global.dbAdapter into Global fields, zeroing the counters when no record row
 * exists. It then writes each counter into its TextView and formats the play time as hh:mm:ss. The
 * title button and the back key set Global.scene to 1, and the more button opens MoreActivity.
 */
package com.beldavan.record;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldavan.hittingballplus.Global;
import com.beldavan.hittingballplus.R;
import com.beldavan.mediationad.MediationAdManager;
import com.beldavan.more.MoreActivity;

public class RecordActivity extends Activity implements Runnable {

	private TextView tvgame, tvclear, tvclearave, tvhardstageclear, tvfailure,
			tvmaxscore, tvminscore, tvnomalballbroke, tvstrongballbrole,
			tvhitthewall, tvstball, tvballgrow, tvbigpaddle, tvsmallpaddle,tvplaytaime;
	private float avetime;
	LinearLayout linearLayoutAd = null;
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.records);
		
		Global.tracker.trackPageView("Record");
		
		// 全画面表示
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
				
		// スリープしない
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// Publishes this instance through Global and resets newRecord, which ResultActiviti reads
		// to choose its record banner.
		Global.recordActivity = this;
		Global.newRecord=0;

		Cursor c = Global.dbAdapter.GetTime();

		// The loop never moves the cursor, so it reads column 0 of the first row each time. With
		// zero rows the body never runs, and Global.time keeps its earlier value.
		c.moveToFirst();
		for (int i = 0; i < c.getCount(); i++) {
			Global.time = c.getLong(0);
		}
		c.close();

		Cursor cursor = Global.dbAdapter.GetRecord();

		cursor.moveToFirst();
		// Each index is a column position in the GetRecord cursor, so the order of these reads
		// follows that query's column order. The count check keeps an empty cursor from being
		// read.
		if (cursor.getCount() > 0) {
			Global.record_game = cursor.getInt(0);
			Global.record_miss = cursor.getInt(1);
			Global.record_block = cursor.getInt(2);
			Global.record_clear = cursor.getInt(3);
			Global.record_maxscore = cursor.getInt(4);
			Global.record_minscore = cursor.getInt(5);
			Global.record_stballblock = cursor.getInt(6);
			Global.record_cleartimeave = cursor.getInt(7);
			Global.record_hitwall = cursor.getInt(8);
			Global.record_stballitem = cursor.getInt(9);
			Global.record_wballitem = cursor.getInt(10);
			Global.record_bigpaddleitem = cursor.getInt(11);
			Global.record_smallpaddleitem = cursor.getInt(12);

		} else {
			// No stored record row yet, so every counter is shown as 0.
			Global.record_game = 0;
			Global.record_miss = 0;
			Global.record_block = 0;
			Global.record_clear = 0;
			Global.record_maxscore = 0;
			Global.record_minscore = 0;
			Global.record_stballblock = 0;
			Global.record_cleartimeave = 0;
			Global.record_hitwall = 0;
			Global.record_stballitem = 0;
			Global.record_wballitem = 0;
			Global.record_bigpaddleitem = 0;
			Global.record_smallpaddleitem = 0;
		}
		cursor.close();

		tvgame = (TextView) findViewById(R.id.text_Game);
		tvclear = (TextView) findViewById(R.id.text_clear);
		tvclearave = (TextView) findViewById(R.id.text_ClearAve);
		tvhardstageclear = (TextView) findViewById(R.id.text_HardStageClear);
		tvfailure = (TextView) findViewById(R.id.text_Failure);
		tvmaxscore = (TextView) findViewById(R.id.text_MaxScore);
		tvminscore = (TextView) findViewById(R.id.text_MinScore);
		tvnomalballbroke = (TextView) findViewById(R.id.text_Nomalballbroke);
		tvstrongballbrole = (TextView) findViewById(R.id.text_Strongballbroke);
		tvhitthewall = (TextView) findViewById(R.id.text_HitTheWall);
		tvstball = (TextView) findViewById(R.id.text_StBallItemGets);
		tvballgrow = (TextView) findViewById(R.id.text_BallgrowItemGets);
		tvbigpaddle = (TextView) findViewById(R.id.text_BigPaddleItemGets);
		tvsmallpaddle = (TextView) findViewById(R.id.text_SmallPaddleItemGets);
		tvplaytaime = (TextView)findViewById(R.id.Play_time);

		tvgame.setText(String.valueOf(Global.record_game));
		tvclear.setText(String.valueOf(Global.record_clear));
		// Integer division, so 7 clears over 3 games shows 2. The guard avoids dividing by zero
		// when no game has been played.
		if (Global.record_game != 0 && Global.record_clear != 0) {
			tvclearave.setText(String.valueOf(Global.record_clear
					/ Global.record_game));
		} else {
			tvclearave.setText("0");
		}
		// Unlike the other values, the hard-stage count is read straight from the adapter and is
		// not kept in Global.
		tvhardstageclear.setText(String.valueOf(Global.dbAdapter.getHardStage()));
		tvfailure.setText(String.valueOf(Global.record_miss));
		tvmaxscore.setText(String.valueOf(Global.record_maxscore));
		tvminscore.setText(String.valueOf(Global.record_minscore));
		tvnomalballbroke.setText(String.valueOf(Global.record_block));
		tvstrongballbrole.setText(String.valueOf(Global.record_stballblock));
		tvhitthewall.setText(String.valueOf(Global.record_hitwall));
		tvstball.setText(String.valueOf(Global.record_stballitem));
		tvballgrow.setText(String.valueOf(Global.record_wballitem));
		tvbigpaddle.setText(String.valueOf(Global.record_bigpaddleitem));
		tvsmallpaddle.setText(String.valueOf(Global.record_smallpaddleitem));
		
		// Splits milliseconds by removing the larger units. For 3,725,000 ms: h = 1, m = 62 - 60 =
		// 2, s = 3725 - 120 - 3600 = 5, shown as "01:02:05". More than 99 hours prints three hour
		// digits because num2str only pads.
		h = (int)(Global.time/3600000);
		m = (int)(Global.time/60000-h*60);
		s = (int)(Global.time/1000-m*60-h*3600);
		tvplaytaime.setText("time : "+num2str(h,2)+":"+num2str(m,2)+":"+num2str(s,2));
		
        // 広告を表示
        LinearLayout adlayout = (LinearLayout)findViewById(R.id.AdWhirlLayout);
        MediationAdManager.createAd(this,adlayout,MediationAdManager.AdType.bunner,"ca-app-pub-0000000000000000/0000000000");
	}



	/**
	 * Stores scene 1 in Global before closing this screen.
	 */
	public void buttontitle(View view) {// titleボタン
		Global.scene = 1;
		finish();
	}

	public void buttonmore(View view) {// moreボタン

		Intent intent = new Intent(this, MoreActivity.class);
		startActivity(intent);
	}
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
	// On a back press, scene 1 is recorded first. The event still goes to super, so the default
	// back handling closes the activity.
	if(event.getAction()== KeyEvent.ACTION_DOWN ){
	   switch ( event.getKeyCode() ){
	   case KeyEvent.KEYCODE_BACK:
		   Global.scene=1;
		   break;
	   default:
	   }
	}
	return super.dispatchKeyEvent(event);
	}
	/**
	 * Hours, minutes and seconds of the play time last computed in onCreate.
	 */
	private int h;
	private int m;
	private int s;
	@Override
	public void run() {
	}
	
	// 左を0で埋めて指定の桁数にする
	private static String num2str(int number, int len){
		// Prepends zeros until the length reaches len, so (7, 2) gives "07". A string already len
		// long or longer, such as (123, 2), is returned unchanged.
		String num = number+"";
		while(num.length()<len)num = "0"+num;
		return num;
	}


	// 左を空白で埋めて指定の桁数にする
	private static String num1str(int number, int len){
		// Same padding with spaces: (7, 3) gives "  7".
		String num = number+"";
		while(num.length()<len)num = " "+num;
		return num;
	}

}
