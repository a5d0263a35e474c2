/*
 * Shows the achievement screen: onCreate loads total play time and the play record from the
 * database into Global fields, then achivesetting compares those fields with fixed thresholds,
 * swaps each reached achievement's image to hard_clear and counts it in clearAcive, which the
 * header label then shows. Global.achiveActivity points at the live instance between onCreate and
 * onDestroy. Leaving by the title button or the back key sets Global.scene to 1.
 */
package com.beldavan.Achive;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldavan.hittingballplus.Global;
import com.beldavan.hittingballplus.R;
import com.beldavan.mediationad.MediationAdManager;
import com.beldavan.more.MoreActivity;

public class AchiveActivity extends Activity {

	LinearLayout linearLayoutAd;
	EditText username;
	TextView textView1; 
	
	
	/**
	 * Number of achievements reached; starts at 0 and only achivesetting adds to it, so it must
	 * run before textView1 shows the count.
	 */
	int clearAcive = 0; 
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// タイトルを非表示にする
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.achive);

		// Stores this instance in a global so other code can reach the running screen; onDestroy
		// clears it.
		Global.achiveActivity = this;
		
		Global.tracker.trackPageView("Achive");
		
		//　Timeの取得
		Cursor c = Global.dbAdapter.GetTime();
		// If the cursor has no rows the loop below doesn't run and Global.time keeps whatever
		// value it already held; otherwise column 0 of the first row is stored.
		c.moveToFirst();
		for (int i = 0; i < c.getCount(); i++) {			
			Global.time = c.getLong(0);
		}
		c.close();
		
		// Recordの取得
		Cursor cursor = Global.dbAdapter.GetRecord();
		cursor.moveToFirst();
		// With no record row every counter is zeroed, so achivesetting unlocks nothing. The column
		// indexes 0 to 12 must stay in the order GetRecord's query returns them.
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
		
		// Must run after the record and time are loaded into Global, since every threshold check
		// reads those fields.
		achivesetting();
		
		textView1 = (TextView)findViewById(R.id.textView1);
		// Prints the reached count against a fixed denominator of 32, e.g. "Achievement  5/32".
		textView1.setText("Achievement  " + clearAcive + "/32"); 
		
		// adview
		LinearLayout adlayout = (LinearLayout)findViewById(R.id.AdWhirlLayout);
		MediationAdManager.createAd(this, adlayout, MediationAdManager.AdType.bunner, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
	}

	/**
	 * Groups are independent; within a tiered group each check is nested inside the lower one, so
	 * tiers unlock in order and a value counts every tier at or below it. For example record_game
	 * 75 passes 10, 20 and 50 and fails 100, adding 3. The count is added to clearAcive without
	 * resetting it, so it belongs to one call per instance.
	 */
	public void achivesetting() {
		if (Global.record_game >= 10) {
			ImageView image = (ImageView)findViewById(R.id.imageViewPlay1);
			image.setImageResource(R.drawable.hard_clear);
			clearAcive += 1;
			
			if (Global.record_game >= 20) {
				image = (ImageView)findViewById(R.id.imageViewPlay2);
				image.setImageResource(R.drawable.hard_clear);
				clearAcive += 1;
				
				if (Global.record_game >= 50) {
					image = (ImageView)findViewById(R.id.imageViewPlay3);
					image.setImageResource(R.drawable.hard_clear);
					clearAcive += 1;
					
					if (Global.record_game >= 100) {
						image = (ImageView)findViewById(R.id.imageViewPlay4);
						image.setImageResource(R.drawable.hard_clear);
						clearAcive += 1;
						
						if (Global.record_game >= 500) {	
							image = (ImageView)findViewById(R.id.imageViewPlay5);
							image.setImageResource(R.drawable.hard_clear);
							clearAcive += 1;
							
							if (Global.record_game >= 1000) {
								image = (ImageView)findViewById(R.id.imageViewPlay6);
								image.setImageResource(R.drawable.hard_clear);	
								clearAcive += 1;
							}
						}
					}
				}
			}
		}
		
		// Stage clears use tiers of 20, 50, 100, 500, 1000 and 1500; 120 clears pass the first
		// three and add 3.
		if (Global.record_clear >= 20) {
			ImageView image = (ImageView)findViewById(R.id.imageViewStageClear1);	
			image.setImageResource(R.drawable.hard_clear);
			clearAcive += 1;
			
			if (Global.record_clear >= 50) {
				image = (ImageView)findViewById(R.id.imageViewStageClear2);
				image.setImageResource(R.drawable.hard_clear);
				clearAcive += 1;
				
				if (Global.record_clear >= 100) {
					image = (ImageView)findViewById(R.id.imageViewStageClear3);	
					image.setImageResource(R.drawable.hard_clear);
					clearAcive += 1;
					
					if (Global.record_clear >= 500) {
						image = (ImageView)findViewById(R.id.imageViewStageClear4);	
						image.setImageResource(R.drawable.hard_clear);
						clearAcive += 1;
						
						if (Global.record_clear >= 1000) {
							image = (ImageView)findViewById(R.id.imageViewStageClear5);	
							image.setImageResource(R.drawable.hard_clear);
							clearAcive += 1;
							
							if (Global.record_clear >= 1500) {
								image = (ImageView)findViewById(R.id.imageViewStageClear6);
								image.setImageResource(R.drawable.hard_clear);	
								clearAcive += 1;
							}
						}
					}
				}
			}
		}
		
		// High score unlocks in 5000-point steps up to 20000; a max score of 12000 passes two
		// steps and adds 2.
		if (Global.record_maxscore >= 5000) {
			ImageView image = (ImageView)findViewById(R.id.imageViewHighScore1);
			image.setImageResource(R.drawable.hard_clear);
			clearAcive += 1;
						
			if (Global.record_maxscore >= 10000) {
				image = (ImageView)findViewById(R.id.imageViewHighScore2);
				image.setImageResource(R.drawable.hard_clear);
				clearAcive += 1;
				
				if (Global.record_maxscore >= 15000) {
					image = (ImageView)findViewById(R.id.imageViewHighScore3);
					image.setImageResource(R.drawable.hard_clear);
					clearAcive += 1;
					
					if (Global.record_maxscore >= 20000) {
						image = (ImageView)findViewById(R.id.imageViewHighScore4);
						image.setImageResource(R.drawable.hard_clear);		
						clearAcive += 1;
					}
				}
			}
		}
		
		// The wall-hit achievement and the four item-pickup achievements below each have a single
		// tier.
		if (Global.record_hitwall >= 2000) {
			ImageView image = (ImageView)findViewById(R.id.imageViewHitTheWall1);
			image.setImageResource(R.drawable.hard_clear);		
			clearAcive += 1;
		}
					
		if (Global.record_stballitem >= 100) {
			ImageView image = (ImageView)findViewById(R.id.imageViewGetStBall1);
			image.setImageResource(R.drawable.hard_clear);	
			clearAcive += 1;
		}
		
		if (Global.record_wballitem >= 100) {
			ImageView image = (ImageView)findViewById(R.id.imageViewGetBallGrow1);
			image.setImageResource(R.drawable.hard_clear);	
			clearAcive += 1;
		}
				
		if (Global.record_bigpaddleitem >= 100) {
			ImageView image = (ImageView)findViewById(R.id.imageViewGetBigPaddle1);
			image.setImageResource(R.drawable.hard_clear);	
			clearAcive += 1;
		}

		if (Global.record_smallpaddleitem >= 100) {
			ImageView image = (ImageView)findViewById(R.id.imageViewGetSmallPaddle1);
			image.setImageResource(R.drawable.hard_clear);
			clearAcive += 1;
		}
		
		// Global.time is in milliseconds; integer division gives whole minutes, truncating, e.g.
		// 5,400,000 ms is 90 minutes, which passes 10, 30 and 60 and adds 3.
		int m = (int) (Global.time / (60 * 1000));
		if (m >= 10) {
			ImageView image = (ImageView)findViewById(R.id.imageViewPlayTime1);
			image.setImageResource(R.drawable.hard_clear);
			clearAcive += 1;
						
			if (m >= 30) {
				image = (ImageView)findViewById(R.id.imageViewPlayTime2);
				image.setImageResource(R.drawable.hard_clear);
				clearAcive += 1;
				
				if (m >= 60) {
					image = (ImageView)findViewById(R.id.imageViewPlayTime3);
					image.setImageResource(R.drawable.hard_clear);
					clearAcive += 1;
					
					if (m >= 120) {
						image = (ImageView)findViewById(R.id.imageViewPlayTime4);
						image.setImageResource(R.drawable.hard_clear);		
						clearAcive += 1;
						
						if (m >= 300) {
							image = (ImageView)findViewById(R.id.imageViewPlayTime5);
							image.setImageResource(R.drawable.hard_clear);		
							clearAcive += 1;
							
							if (m >= 600) {
								image = (ImageView)findViewById(R.id.imageViewPlayTime6);
								image.setImageResource(R.drawable.hard_clear);		
								clearAcive += 1;
							}
						}
					}
				}
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the global reference so nothing reaches this screen through Global after it is
		// destroyed.
		Global.achiveActivity = null;
	}

	public void buttonTitle(View view) {
		// Same scene value the back key sets in dispatchKeyEvent, written before the activity
		// finishes.
		Global.scene = 1;
		finish();
	}

	public void buttonMore(View view) {
		// Opens MoreActivity on top; this screen stays in the back stack and Global.scene is left
		// unchanged.
		Intent intent = new Intent(this, MoreActivity.class);
		startActivity(intent);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {

		// Only a back key press sets Global.scene; every event, including that one, still goes to
		// super, so the default back handling that closes the activity still runs.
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
