/*
 * Names the database, its schema version and the tables and columns that DatabaseAdapter and
 * DatabaseOpenHelper build their SQL from, so both classes refer to the same schema. The SCORE_
 * integers are index constants numbered 0 to 4.
 */
package com.beldavan.database;

public class DatabaseConstants {
	public static final int SCORE_NAME = 0;
	public static final int SCORE_SCORE = 1;
	public static final int SCORE_STAGE = 2;
	public static final int SCORE_DATE = 3;
	public static final int SCORE_COUNTRY = 4;

	public static final String DATABASE_NAME = "db_hittingball";
	/**
	 * Raising this makes SQLiteOpenHelper call onUpgrade with the stored version; onUpgrade has
	 * branches only for 1 and 2, so moving to 4 would run neither branch for a version 3 database.
	 */
	public static final int DATABASE_VERSION =3;
	public static final String TBL_SCORE = "tbl_score";
	
	/**
	 * The key column in every table: an autoincrement integer in tbl_score, and a fixed text key
	 * ("0", or "1" for the second stage row) in the single-row tables.
	 */
	public static final String COL_SCORE_ID  =  "score_id";
	public static final String COL_NAME      =  "name";
	public static final String COL_SCORE     =  "score";
	public static final String COL_STAGE     =  "stage";
	public static final String COL_DATE      =  "date";
	public static final String COL_COUNTRY =  "score_country";
	public static final String TBL_NAME = "tbl_name";
	
	public static final String TBL_STAGE = "tbl_stage";
	
	public static final String TBL_RECORD = "tbl_record";
	public static final String COL_RECORD_GAME = "record_game";
	public static final String COL_RECORD_MISS = "record_miss";
	public static final String COL_RECORD_BLOCK = "record_block";
	public static final String COL_RECORD_CLEAR = "record_clear";
	public static final String COL_RECORD_MAXSCORE = "record_maxscore";
	public static final String COL_RECORD_MINSCORE = "record_minscore";
	public static final String COL_RECORD_STBALLBLOCK = "record_stballblock";
	public static final String COL_RECORD_CLEARTIMEAVE = "record_cleartimeave";
	public static final String COL_RECORD_HITWALL = "record_hitwall";
	public static final String COL_RECORD_STBALLITEM = "record_stballitem";
	public static final String COL_RECORD_WBALLITEM = "record_wballitem";
	public static final String COL_RECORD_BIGPADDLE = "record_bigpaddleitem";
	public static final String COL_RECORD_SMALLPADDLE = "record_smallpaddleitem";
	
	public static final String TBL_TIME = "tbl_time";
	public static final String COL_TOTAL_TIME ="total_time"; 
	
	
}
