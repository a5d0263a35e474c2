package com.beldavan.hittingballplus;

import com.beldavan.Achive.AchiveActivity;
import com.beldavan.Hardstage.HardStageSelectActivity;
import com.beldavan.database.DatabaseAdapter;
import com.beldavan.game.GameActivity;
import com.beldavan.record.RecordActivity;
import com.beldavan.result.ResultActiviti;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;

/**
 * State shared by every screen. scene tells the screen below what to do when the one on top
 * closes: 1 title, 2 play the chosen hard stage, 4 restart, 5 ranking, and 0 once the title
 * has acted on it.
 */
public class Global {
	public static DatabaseAdapter dbAdapter;
	public static GoogleAnalyticsTracker tracker;

	public static int scene;
	public static String name;
	public static String country;
	public static int score;
	/**
	 * The stage being played, with the same 500 offset for hard stages.
	 */
	public static int stage;
	/**
	 * The stage a game starts at. Above 500 it is a hard stage, with 501 as hard stage 1.
	 */
	public static int nowstage;
	public static int maxstage;
	// 1: new best score, 2: today's best score, 0: neither
	public static int newRecord;
	// total play time in milliseconds
	public static long time;

	/**
	 * Lifetime counters, written to the database by dbAdapter.recordUpdate().
	 */
	public static int record_game;
	public static int record_miss;
	public static int record_block;
	public static int record_clear;
	public static int record_maxscore;
	public static int record_minscore;
	public static int record_stballblock;
	public static int record_cleartimeave;
	public static int record_hitwall;
	public static int record_stballitem;
	public static int record_wballitem;
	public static int record_bigpaddleitem;
	public static int record_smallpaddleitem;

	/**
	 * Screens are set here so that others can reach them; GameActivity sets gameActivity in
	 * onCreate.
	 */
	public static AchiveActivity achiveActivity;
	public static HardStageSelectActivity hardStageSelectActivity;
	public static RecordActivity recordActivity;
	public static ResultActiviti resultActivity;
	public static GameActivity gameActivity;
}
