/*
 * Creates and migrates the SQLite schema that DatabaseAdapter reads and writes. onCreate builds
 * all five tables for a fresh install, while onUpgrade creates only the tables that the given
 * older version is upgraded with, leaving tbl_score, tbl_name and their data untouched. The CREATE
 * statements are assembled from DatabaseConstants names, and the stage, record and time statements
 * appear in both methods, so a column change must be made in each copy to keep new and upgraded
 * installs alike.
 */
package com.beldavan.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseOpenHelper extends SQLiteOpenHelper {

	/**
	 * No cursor factory is passed, so cursors are the default kind; the name and version come from
	 * DatabaseConstants.
	 */
	public DatabaseOpenHelper(Context context) {
		super(context, DatabaseConstants.DATABASE_NAME, null, DatabaseConstants.DATABASE_VERSION);
	}
	/**
	 * SQLiteOpenHelper calls this only when the stored version is older than DATABASE_VERSION, so
	 * with that at 3, oldVer can only be 1 or 2. The helper runs it inside its own transaction, so
	 * a failing statement rolls the whole upgrade back.
	 */
	@Override
    public void onUpgrade(SQLiteDatabase db, int oldVer, int newVer) {
	        // For version 1 this branch creates tbl_stage, tbl_record and tbl_time.
	        if (oldVer==1) {

                StringBuffer sb3 = new StringBuffer();
                sb3.append("CREATE TABLE ");
                sb3.append(DatabaseConstants.TBL_STAGE);
                sb3.append(" ( ");
                // The key is TEXT, matching the "0" and "1" strings DatabaseAdapter stores for the
                // rows read by getStage and getHardStage.
                sb3.append(DatabaseConstants.COL_SCORE_ID + " TEXT PRIMARY KEY , ");
                sb3.append(DatabaseConstants.COL_STAGE + " INTEGER  not null ");
            
                sb3.append(" ); ");
                db.execSQL(sb3.toString());
                StringBuffer sb4 = new StringBuffer();
                sb4.append("CREATE TABLE ");
                sb4.append(DatabaseConstants.TBL_RECORD);
                sb4.append(" ( ");
                sb4.append(DatabaseConstants.COL_SCORE_ID + " TEXT PRIMARY KEY , ");
                sb4.append(DatabaseConstants.COL_RECORD_GAME + " INTEGER  not null ,");
                sb4.append(DatabaseConstants.COL_RECORD_MISS + " INTEGER  not null ,");
                sb4.append(DatabaseConstants.COL_RECORD_BLOCK + " INTEGER  not null ,");
                sb4.append(DatabaseConstants.COL_RECORD_CLEAR + " INTEGER  not null ,");
                sb4.append(DatabaseConstants.COL_RECORD_MAXSCORE + " INTEGER  not null ,");
                sb4.append(DatabaseConstants.COL_RECORD_MINSCORE + " INTEGER  not null ,");
                sb4.append(DatabaseConstants.COL_RECORD_STBALLBLOCK + " INTEGER  not null ,");
                sb4.append(DatabaseConstants.COL_RECORD_CLEARTIMEAVE + " INTEGER  not null ,");
                sb4.append(DatabaseConstants.COL_RECORD_HITWALL + " INTEGER  not null ,");
                sb4.append(DatabaseConstants.COL_RECORD_STBALLITEM + " INTEGER  not null ,");
                sb4.append(DatabaseConstants.COL_RECORD_WBALLITEM + " INTEGER  not null ,");
                sb4.append(DatabaseConstants.COL_RECORD_BIGPADDLE + " INTEGER  not null ,");
                sb4.append(DatabaseConstants.COL_RECORD_SMALLPADDLE + " INTEGER  not null ");
                sb4.append(" ); ");
                db.execSQL(sb4.toString());
                StringBuffer sq5 = new StringBuffer();
                sq5.append("CREATE TABLE ");
                sq5.append(DatabaseConstants.TBL_TIME);
                sq5.append(" ( ");
                sq5.append(DatabaseConstants.COL_SCORE_ID + " TEXT PRIMARY KEY , ");
                // total_time has TEXT affinity, so the Global.time value written by TimeUpdate is
                // kept as text.
                sq5.append(DatabaseConstants.COL_TOTAL_TIME + " TEXT  not null ");
                sq5.append(" ); ");
                db.execSQL(sq5.toString());
        } else if (oldVer == 2) {
                StringBuffer sb4 = new StringBuffer();
                sb4.append("CREATE TABLE ");
                sb4.append(DatabaseConstants.TBL_RECORD);
                sb4.append(" ( ");
                sb4.append(DatabaseConstants.COL_SCORE_ID + " TEXT PRIMARY KEY , ");
                sb4.append(DatabaseConstants.COL_RECORD_GAME + " INTEGER  not null ,");
                sb4.append(DatabaseConstants.COL_RECORD_MISS + " INTEGER  not null ,");
                sb4.append(DatabaseConstants.COL_RECORD_BLOCK + " INTEGER  not null ,");
                sb4.append(DatabaseConstants.COL_RECORD_CLEAR + " INTEGER  not null ,");
                sb4.append(DatabaseConstants.COL_RECORD_MAXSCORE + " INTEGER  not null ,");
                sb4.append(DatabaseConstants.COL_RECORD_MINSCORE + " INTEGER  not null ,");
                sb4.append(DatabaseConstants.COL_RECORD_STBALLBLOCK + " INTEGER  not null ,");
                sb4.append(DatabaseConstants.COL_RECORD_CLEARTIMEAVE + " INTEGER  not null ,");
                sb4.append(DatabaseConstants.COL_RECORD_HITWALL + " INTEGER  not null ,");
                sb4.append(DatabaseConstants.COL_RECORD_STBALLITEM + " INTEGER  not null ,");
                sb4.append(DatabaseConstants.COL_RECORD_WBALLITEM + " INTEGER  not null ,");
                sb4.append(DatabaseConstants.COL_RECORD_BIGPADDLE + " INTEGER  not null ,");
                sb4.append(DatabaseConstants.COL_RECORD_SMALLPADDLE + " INTEGER  not null ");
                sb4.append(" ); ");
                db.execSQL(sb4.toString());
                StringBuffer sq5 = new StringBuffer();
                sq5.append("CREATE TABLE ");
                sq5.append(DatabaseConstants.TBL_TIME);
                sq5.append(" ( ");
                sq5.append(DatabaseConstants.COL_SCORE_ID + " TEXT PRIMARY KEY , ");
                sq5.append(DatabaseConstants.COL_TOTAL_TIME + " TEXT  not null ");
                sq5.append(" ); ");
                db.execSQL(sq5.toString());
        }

	}
	@Override
	public void onCreate(SQLiteDatabase db) 
	{
		// SQLiteOpenHelper already runs onCreate inside a transaction, so this one nests within
		// it; if any CREATE throws, setTransactionSuccessful is skipped and none of the five
		// tables is kept.
		db.beginTransaction();
	    try 
	    {
	    	
	        StringBuffer sb1 = new StringBuffer();
	        sb1.append("CREATE TABLE ");
	        sb1.append(DatabaseConstants.TBL_SCORE);
	        sb1.append(" ( ");
	        // autoincrement gives each row inserted by addScore a new id that is never reused.
	        sb1.append(DatabaseConstants.COL_SCORE_ID + " INTEGER PRIMARY KEY autoincrement, ");
	        sb1.append(DatabaseConstants.COL_NAME + " TEXT  not null, ");
	        sb1.append(DatabaseConstants.COL_SCORE + " INTEGER  not null, ");
	        // stage may be NULL, unlike the other score columns; getTopstage treats a NULL maximum
	        // as 0.
	        sb1.append(DatabaseConstants.COL_STAGE + " INTEGER , ");
	        // A DATE column gets NUMERIC affinity, and the text formatted by addScore is not a
	        // number, so it is stored as that text and getNewScore's LIKE prefix on yyyy-MM-dd can
	        // match it.
	        sb1.append(DatabaseConstants.COL_DATE + " DATE  not null,");
	        sb1.append(DatabaseConstants.COL_COUNTRY + " TEXT  not null ");
	        sb1.append(" ); ");
	        db.execSQL(sb1.toString());
	        StringBuffer sb2 = new StringBuffer();
	        sb2.append("CREATE TABLE ");
	        sb2.append(DatabaseConstants.TBL_NAME);
	        sb2.append(" ( ");
	        // A single row keyed "0" holds the player name that textusername reads.
	        sb2.append(DatabaseConstants.COL_SCORE_ID + " TEXT PRIMARY KEY , ");
	        sb2.append(DatabaseConstants.COL_NAME + " TEXT  not null ");
	        sb2.append(" ); ");
	        db.execSQL(sb2.toString());
	        
	        StringBuffer sb3 = new StringBuffer();
	        sb3.append("CREATE TABLE ");
	        sb3.append(DatabaseConstants.TBL_STAGE);
	        sb3.append(" ( ");
	        sb3.append(DatabaseConstants.COL_SCORE_ID + " TEXT PRIMARY KEY , ");
	        sb3.append(DatabaseConstants.COL_STAGE + " INTEGER  not null ");
	    
	        sb3.append(" ); ");
	        db.execSQL(sb3.toString());
	        StringBuffer sb4 = new StringBuffer();
	        sb4.append("CREATE TABLE ");
	        sb4.append(DatabaseConstants.TBL_RECORD);
	        sb4.append(" ( ");
	        sb4.append(DatabaseConstants.COL_SCORE_ID + " TEXT PRIMARY KEY , ");
	        sb4.append(DatabaseConstants.COL_RECORD_GAME + " INTEGER  not null ,");
	        sb4.append(DatabaseConstants.COL_RECORD_MISS + " INTEGER  not null ,");
	        sb4.append(DatabaseConstants.COL_RECORD_BLOCK + " INTEGER  not null ,");
	        sb4.append(DatabaseConstants.COL_RECORD_CLEAR + " INTEGER  not null ,");
	        sb4.append(DatabaseConstants.COL_RECORD_MAXSCORE + " INTEGER  not null ,");
	        sb4.append(DatabaseConstants.COL_RECORD_MINSCORE + " INTEGER  not null ,");
	        sb4.append(DatabaseConstants.COL_RECORD_STBALLBLOCK + " INTEGER  not null ,");
	        sb4.append(DatabaseConstants.COL_RECORD_CLEARTIMEAVE + " INTEGER  not null ,");
	        sb4.append(DatabaseConstants.COL_RECORD_HITWALL + " INTEGER  not null ,");
	        sb4.append(DatabaseConstants.COL_RECORD_STBALLITEM + " INTEGER  not null ,");
	        sb4.append(DatabaseConstants.COL_RECORD_WBALLITEM + " INTEGER  not null ,");
	        sb4.append(DatabaseConstants.COL_RECORD_BIGPADDLE + " INTEGER  not null ,");
	        sb4.append(DatabaseConstants.COL_RECORD_SMALLPADDLE + " INTEGER  not null ");
	        sb4.append(" ); ");
	        db.execSQL(sb4.toString());
	        StringBuffer sq5 = new StringBuffer();
	        sq5.append("CREATE TABLE ");
	        sq5.append(DatabaseConstants.TBL_TIME);
	        sq5.append(" ( ");
	        sq5.append(DatabaseConstants.COL_SCORE_ID + " TEXT PRIMARY KEY , ");
	        sq5.append(DatabaseConstants.COL_TOTAL_TIME + " TEXT  not null ");
	        sq5.append(" ); ");
	        db.execSQL(sq5.toString());
	        
	        db.setTransactionSuccessful();
	        
	    } 
	    finally 
	    {
	    	// Runs even when a statement throws, so the transaction is always ended, and the
	    	// exception still propagates to the helper.
	    	db.endTransaction();
	    }
	}

}
