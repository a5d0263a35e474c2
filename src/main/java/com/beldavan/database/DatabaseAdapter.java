/*
 * Wraps the app's SQLite database for game data: an append-only score history plus single-row
 * tables, keyed by fixed score_id values, for player name, stage progress, accumulated records and
 * total play time. open() must run before any other method, because it is the only place database
 * and dbHelper are assigned. Most writers follow one pattern: fill ContentValues, query whether
 * the keyed row exists, then insert or update. Many written values are read from static fields of
 * Global rather than passed in, and getStage calls back into an adapter through Global.dbAdapter.
 */
package com.beldavan.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.beldavan.hittingballplus.Global;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DatabaseAdapter {
	private Context context;
	private DatabaseOpenHelper dbHelper;
	private SQLiteDatabase database;
	
	public DatabaseAdapter(Context context)
	{
		super();
		this.context = context;
	}
	
	/**
	 * Each call builds a fresh helper, and getWritableDatabase may create or upgrade the schema
	 * here through DatabaseOpenHelper. Returns this so open can be chained onto the constructor.
	 */
	public DatabaseAdapter open() throws SQLException
	{
	    dbHelper = new DatabaseOpenHelper(context);
		database = dbHelper.getWritableDatabase();

		return this;		
	}
	/**
	 * Closes through the helper, which also closes the database it opened; calling this before
	 * open fails with a NullPointerException.
	 */
	public void close()
	{
	    dbHelper.close();
	}
	
	/**
	 * Overwritten with the current time by addScore and getNewScore just before each use.
	 */
	Calendar calendar;
	/**
	 * Returns the name stored under key 0 in tbl_name, or "Player" when userupdate has never
	 * written that row.
	 */
	public  String  textusername(){
		 
		 String name="Player";
		 Cursor cursor = database.query(DatabaseConstants.TBL_NAME,
					new String[] {DatabaseConstants.COL_NAME},
					DatabaseConstants.COL_SCORE_ID + "= " + 0,
					null, null, null, null);
			
			if (cursor.getCount() != 0) {
				cursor.moveToFirst();
				name=cursor.getString(0);
			} 
			cursor.close();
			return name;
	 }
	
	/**
	 * Reads the stage row stored under key 0 in tbl_stage; when that row is absent the result is
	 * 1.
	 */
	public int getStage() {

		int stage = 1;
		Cursor cursor = database.query(
				DatabaseConstants.TBL_STAGE,
				new String[] { DatabaseConstants.COL_STAGE },
				DatabaseConstants.COL_SCORE_ID + "= " + 0, null, null, null,
				null);

		if (cursor.getCount() != 0) {
			cursor.moveToFirst();
			stage = cursor.getInt(0);
		} else {
			if (Global.dbAdapter.getTopstage() > 76) {
				stage = 1;
			} else {
				stage = 1;
			}
		}
		cursor.close();
		return stage;
	}
	/**
	 * Same lookup as getStage but for key 1, and an absent row gives 0 instead of 1.
	 */
	public int getHardStage() {

		int stage = 0;
		Cursor cursor = database
				.query(DatabaseConstants.TBL_STAGE,
						new String[] { DatabaseConstants.COL_STAGE },
						DatabaseConstants.COL_SCORE_ID + "= " + 1, null, null,
						null, null);

		if (cursor.getCount() != 0) {
			cursor.moveToFirst();
			stage = cursor.getInt(0);
		}
		cursor.close();
		return stage;
	}

	/**
	 * Writes only when the new stage is higher than what getStage reports. Because getStage
	 * reports 1 for an empty table, updateStage(1) writes nothing there, while updateStage(3)
	 * inserts the row and a later updateStage(2) leaves it at 3.
	 */
	public void updateStage(int stage) {
		 if (getStage() < stage) {
		ContentValues values = new ContentValues();
		values.put(DatabaseConstants.COL_SCORE_ID, "0");
		values.put(DatabaseConstants.COL_STAGE, stage);

		Cursor cursor = database.query(
				DatabaseConstants.TBL_STAGE,
				new String[] { DatabaseConstants.COL_STAGE },
				DatabaseConstants.COL_SCORE_ID + "= " + 0, null, null, null,
				null);

		if (cursor.getCount() == 0) {
			database.insert(DatabaseConstants.TBL_STAGE, null, values);
		} else {
			database.update(DatabaseConstants.TBL_STAGE, values,
					DatabaseConstants.COL_SCORE_ID + "= " + 0, null);
		}
		cursor.close();
		 }
	}
	/**
	 * Unlike updateStage, overwrites key 1 with any value, lower ones included.
	 */
	public void updateHardStge(int stage) {

		ContentValues values = new ContentValues();
		values.put(DatabaseConstants.COL_SCORE_ID, "1");
		values.put(DatabaseConstants.COL_STAGE, stage);

		Cursor cursor = database
				.query(DatabaseConstants.TBL_STAGE,
						new String[] { DatabaseConstants.COL_STAGE },
						DatabaseConstants.COL_SCORE_ID + "= " + 1, null, null,
						null, null);

		if (cursor.getCount() == 0) {
			database.insert(DatabaseConstants.TBL_STAGE, null, values);
		} else {
			database.update(DatabaseConstants.TBL_STAGE, values,
					DatabaseConstants.COL_SCORE_ID + "= " + 1, null);
		}
		cursor.close();
	}

	/**
	 * MAX over tbl_score yields exactly one row, whose value is NULL when no score row has a
	 * stage, so the null check leaves 0 in that case.
	 */
	public int getTopstage() {

		Cursor c = getAllStage();

		int topStage = 0;

		while (c.moveToNext()) {
			if (c.getString(0) != null)
				topStage = Integer.parseInt(c.getString(0).trim());

		}
		c.close();

		return topStage;
	}

	/**
	 * The caller owns the returned cursor and must close it.
	 */
	public Cursor getAllStage() {
		Cursor c = database
				.rawQuery("SELECT MAX(stage) FROM tbl_score;", null);

		return c;
	}
	
	/**
	 * Upserts the single name row under key 0, which textusername reads back.
	 */
	public void userupdate(String username) {

		ContentValues values = new ContentValues();
		values.put(DatabaseConstants.COL_SCORE_ID, "0");
		values.put(DatabaseConstants.COL_NAME, username);

		Cursor cursor = database.query(
				DatabaseConstants.TBL_NAME,
				new String[] { DatabaseConstants.COL_NAME },
				DatabaseConstants.COL_SCORE_ID + "= " + 0, null, null, null,
				null);

		if (cursor.getCount() == 0) {
			database.insert(DatabaseConstants.TBL_NAME, null, values);
		} else {
			database.update(DatabaseConstants.TBL_NAME, values,
					DatabaseConstants.COL_SCORE_ID + "= " + 0, null);
		}
		cursor.close();
	}
	
	/**
	 * The whole comma-separated list is one projection entry that query places after SELECT, so
	 * the cursor has 13 columns in this order and readers index them by position. The caller must
	 * close the cursor.
	 */
	public Cursor   GetRecord(){
		Cursor cursor = database.query(DatabaseConstants.TBL_RECORD,
			new String[] {"record_game,record_miss,record_block,record_clear,record_maxscore,record_minscore,record_stballblock,record_cleartimeave,record_hitwall,record_stballitem,record_wballitem,record_bigpaddleitem,record_smallpaddleitem"},
				DatabaseConstants.COL_SCORE_ID + "= " + 0,
				null, null, null, null);
		return cursor;
	}
	/**
	 * Saves a snapshot of the Global record counters into the single row under key 0; GetRecord is
	 * used only to learn whether that row already exists.
	 */
	public void  recordUpdate(){
			ContentValues values = new ContentValues();
			values.put(DatabaseConstants.COL_SCORE_ID, "0");
			values.put(DatabaseConstants.COL_RECORD_GAME, Global.record_game);
		    values.put(DatabaseConstants.COL_RECORD_MISS, Global.record_miss);
		    values.put(DatabaseConstants.COL_RECORD_BLOCK, Global.record_block);
		    values.put(DatabaseConstants.COL_RECORD_CLEAR, Global.record_clear);
		    values.put(DatabaseConstants.COL_RECORD_MAXSCORE, Global.record_maxscore);
		    values.put(DatabaseConstants.COL_RECORD_MINSCORE, Global.record_minscore);
		    values.put(DatabaseConstants.COL_RECORD_STBALLBLOCK, Global.record_stballblock);
		    values.put(DatabaseConstants.COL_RECORD_CLEARTIMEAVE, Global.record_cleartimeave);
		    values.put(DatabaseConstants.COL_RECORD_HITWALL, Global.record_hitwall);
		    values.put(DatabaseConstants.COL_RECORD_STBALLITEM,Global.record_stballitem);
		    values.put(DatabaseConstants.COL_RECORD_WBALLITEM, Global.record_wballitem);
		    values.put(DatabaseConstants.COL_RECORD_BIGPADDLE, Global.record_bigpaddleitem);
		    values.put(DatabaseConstants.COL_RECORD_SMALLPADDLE, Global.record_smallpaddleitem);
			
			Cursor cursor =GetRecord();
			
			if (cursor.getCount() == 0) {
				database.insert(DatabaseConstants.TBL_RECORD, null, values);
			} else {
				database.update(DatabaseConstants.TBL_RECORD, values,
						DatabaseConstants.COL_SCORE_ID + "= " + 0, null);
			}
			cursor.close();
			
		
	}  
	
	/**
	 * Stores Global.time in the TEXT column total_time under key 0, updating when GetTime finds
	 * the row and inserting otherwise.
	 */
	public void  TimeUpdate(){
		ContentValues values = new ContentValues();
		values.put(DatabaseConstants.COL_SCORE_ID, "0");
		values.put(DatabaseConstants.COL_TOTAL_TIME, Global.time);
		
	    Cursor cur = GetTime();
		cur.moveToFirst();

		if (cur.getCount() > 0)
			database.update(DatabaseConstants.TBL_TIME, values,
					DatabaseConstants.COL_SCORE_ID + "= " + 0, null);
		
		else
			database.insert(DatabaseConstants.TBL_TIME, null, values);
		cur.close();

		
	
}     
	public Cursor   GetTime(){
		Cursor cursor = database.query(DatabaseConstants.TBL_TIME,
			new String[] {DatabaseConstants.COL_TOTAL_TIME},
				DatabaseConstants.COL_SCORE_ID + "= " + 0,
				null, null, null, null);
		return cursor;
	}
	
	/**
	 * Appends a new row on each call; the date text begins with yyyy-MM-dd in the device's default
	 * time zone, which is the prefix getNewScore matches.
	 */
	public void addScore() {
		calendar=Calendar.getInstance();
		ContentValues values = new ContentValues();
		values.put(DatabaseConstants.COL_NAME, Global.name);
		values.put(DatabaseConstants.COL_SCORE, Global.score);
		values.put(DatabaseConstants.COL_STAGE, Global.stage);
		values.put(DatabaseConstants.COL_COUNTRY, Global.country);
		SimpleDateFormat isdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		values.put(DatabaseConstants.COL_DATE, isdf.format(calendar.getTime()));
	   database.insert(DatabaseConstants.TBL_SCORE, null, values);			
		
	}
	/**
	 * Reads column 0 of the single MAX row; an empty tbl_score gives NULL and so 0.
	 */
	public int getTopscore(){

	    Cursor c= getAllScore(); 
	    int bestScore=0;
	    while( c.moveToNext()){
	    	   if(c.getString(0)!=null){
	    		   bestScore = Integer.parseInt(c.getString(0).trim());
	    	   }
	    }
	    c.close();
	    
	 return bestScore;
	 }
	
	public Cursor getAllScore(){
	    Cursor c = database.rawQuery("SELECT MAX(score) FROM tbl_score;", null);

	    return c;
	}
	/**
	 * Column 0 is the score because getNewScore lists score before date; with no row dated today
	 * the loop never runs and 0 is returned.
	 */
	public int gettdayTopscore(){

	    Cursor c= getNewScore(); 
	    int bestScore=0;
	    while( c.moveToNext()){
	    	if(c.getString(0)!=null){
	    		   bestScore = Integer.parseInt(c.getString(0).trim());
	    	   }
	    }
	    c.close();
	    
	 return bestScore;
	 }
	/**
	 * Returns at most one row, the highest score whose stored date starts with today's date; the
	 * caller closes the cursor.
	 */
	public Cursor getNewScore(){

		calendar=Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd"); 
		String[] columns = new String[] { DatabaseConstants.COL_SCORE, DatabaseConstants.COL_DATE } ; // 검색하고자 하는 컬럼 이름 
		String where = DatabaseConstants.COL_DATE + " like ?" ; // WHERE절과 비슷하다. 단  ? 는 selectionArgs 에서 처리한다. 
		String value = sdf.format(calendar.getTime())+"%"; // "%"를 붙여 오늘 날짜로 시작하는 값을 찾는다.
		String[] selectionArgs = new String[] { value }; // where에서 처리되는 값을 전달한다 
		String orderBy = DatabaseConstants.COL_SCORE+" desc"; // ORDER BY 에 올 값
		String limit = "1" ; // 값을 가져올 수 있는 개수를 말한다.

		Cursor cursor = database.query(DatabaseConstants.TBL_SCORE, columns, where, selectionArgs, null, null, orderBy, limit ); 
		
	    return cursor;
	}
	



}
