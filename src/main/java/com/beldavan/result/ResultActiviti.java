/*
 * Shows the end-of-game result: it saves the score, clamps and stores the stage, and displays
 * score and stage. When Global.newRecord is 1 or 2, it shows a banner and a spinner. A background
 * thread waits one second, then signals a main-thread Handler, which posts the score to a web
 * service and dismisses the spinner. Buttons and the back key write a scene number into Global,
 * and all but the more button then close the screen. Today's day of month is also saved to
 * preferences.
 */
package com.beldavan.result;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldavan.android.utility.Constants;
import com.beldavan.android.utility.RestWebServiceClient;
import com.beldavan.hittingballplus.Global;
import com.beldavan.hittingballplus.R;
import com.beldavan.mediationad.MediationAdManager;
import com.beldavan.more.MoreActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ResultActiviti extends Activity implements Runnable {

	private TextView tv1, tv2, tv3;
	LinearLayout linearLayoutAd = null;
	
	public static final String KEY_LAST_POPUP = "com.beldavan.resultactivity.lastpopup";
	/**
	 * Static, so all instances share it. setWait sets it, and whichever of the handler or
	 * onDestroy runs first dismisses it and clears it.
	 */
	private static ProgressDialog waitDialog;
	private Thread thread;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.result);

		// 全画面表示
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		// スリープしない
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// トラッキング開始
		Global.tracker.trackPageView("Result");
		
		// The score is saved first. The stage is then capped at 80 in Global itself before being
		// stored, so 85 is stored and kept as 80.
		Global.dbAdapter.addScore();
		if (Global.stage > 80) {
			Global.stage = 80;
		}
		Global.dbAdapter.updateStage(Global.stage);

		Global.resultActivity = this;

		tv1 = (TextView) findViewById(R.id.userscore);
		tv2 = (TextView) findViewById(R.id.userstage);
		tv3 = (TextView) findViewById(R.id.textView1);
		tv1.setText(String.valueOf(Global.score));
		tv2.setText(String.valueOf(Global.nowstage));
		tv3.setTextColor(Color.YELLOW);
		// Only 1 (all-time record) or 2 (today's record) shows a banner and starts the delayed
		// upload. Any other value shows neither.
		switch(Global.newRecord) {
		case 1:
			tv3.setText("New record!!");
			setWait();
			break;
		case 2:
			tv3.setText("Tday's new record!!");
			setWait();
			break;
		}
		// Cleared so the banner is not shown again unless newRecord is set anew.
		Global.newRecord=0;

        LinearLayout adlayout = (LinearLayout)findViewById(R.id.AdWhirlLayout);
        MediationAdManager.createAd(this,adlayout,MediationAdManager.AdType.bunner,"ca-app-pub-0000000000000000/0000000000");

		{
			// プレファレンスからベストスコアと日替わりスコアのフラグを取得
			SharedPreferences pref = getSharedPreferences("preference",
					Context.MODE_PRIVATE);
			pref.getBoolean("best.flag", false);
			pref.getBoolean("daily.flag", false);
	
			this.getSharedPreferences(KEY_LAST_POPUP, Context.MODE_PRIVATE);
			pref.getString(KEY_LAST_POPUP, "00");
	
			// 今日の日付
			SimpleDateFormat sdf = new SimpleDateFormat("dd");
			// The "dd" pattern yields a two-digit day of month, such as "07".
			String LocalRightNow = sdf.format(new Date());
	
			// 最後にポップアップしたDDを残す
			SharedPreferences.Editor editorGpMoreLastDay = pref.edit();
			// Writes that day under KEY_LAST_POPUP in the "preference" file. commit saves it
			// synchronously.
			editorGpMoreLastDay.putString(KEY_LAST_POPUP, LocalRightNow);
			editorGpMoreLastDay.commit();
		}
    }
	/**
	 * Shows a spinner, then starts a thread that runs this activity's run method. Each call
	 * replaces the thread field.
	 */
	private void setWait() {
		waitDialog = new ProgressDialog(this);
		waitDialog.setMessage("Loading...");
		waitDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		
		waitDialog.show();
		
		thread = new Thread(this);
		thread.start();
	}

	@Override
	public void run() {
		try{
			// Waits off the main thread. An interrupt only ends the wait early, and the message is
			// still sent.
			Thread.sleep(1000);
		} catch(InterruptedException e) {
		}
		handler.sendEmptyMessage(0);
	}

	/**
	 * A Handler built without a Looper binds to the thread that creates it, here the main thread
	 * during construction, so insert and the dismiss run there.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			insert();
			// onDestroy has dismissed it when the screen closed first
			if (waitDialog != null) {
				waitDialog.dismiss();
				waitDialog=null;
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (waitDialog != null) {
			waitDialog.dismiss();
			waitDialog = null;
		}
	}

	/**
	 * Builds form fields for name, score, locale country, device id and stage level. It then posts
	 * them to Constants.URL_INSER_POINT with an empty path.
	 */
	public void insert() {
		TelephonyManager tel = (TelephonyManager)getSystemService(TELEPHONY_SERVICE);
		RestWebServiceClient restClient = new RestWebServiceClient(
			Constants.URL_INSER_POINT
		);
		
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("user_name",Global.name));
		nameValuePairs.add(new BasicNameValuePair("user_point", String.valueOf(Global.score)));
		nameValuePairs.add(new BasicNameValuePair("country_code", getResources().getConfiguration().locale.getCountry()));
		nameValuePairs.add(new BasicNameValuePair("device_id",tel.getDeviceId()));
		nameValuePairs.add(new BasicNameValuePair("user_level", String.valueOf(Global.nowstage)));
		
		try {
			// Any exception from the post shows a failure dialog instead of propagating.
			restClient.webPost("",nameValuePairs);
		} catch(Exception e) {
			showDialog("Failure","Transmission failure");
		}
	}

	public void showDialog(String Title, String tex) {
		// a closed screen has no window to show it in
		if (isFinishing()) {
			return;
		}
	     AlertDialog.Builder ad = new AlertDialog.Builder(this);

	     ad.setTitle(Title);
	     ad.setMessage(tex);

	     ad.setPositiveButton("OK", null);

	     ad.show();
	}


	/**
	 * Scene 5 is written before closing. Title (1) and restart (4) below follow the same pattern.
	 */
	public void buttonranking(View view) {// rankingボタン
		Global.scene = 5;
		finish();
	}

	public void buttonmore(View view) {// moreボタン
		Intent intent = new Intent(this, MoreActivity.class);
		startActivity(intent);
	}

	public void buttontitle(View view) {// titleボタン
		Global.scene = 1;
		finish();
	}

	public void buttonrestart(View view) {// restartボタン
		Global.scene = 4;
		finish();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// A back press records scene 4, the same value as the restart button. The event still
		// reaches super, which closes the activity.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_BACK:
				Global.scene = 4;
				break;
			default:
			}
		}
		return super.dispatchKeyEvent(event);

	}
	
}
