/*
 * Tests the database adapter on a fresh Robolectric database. It covers stage progress, the hard
 * stage mark, the top score overall and for today, the stored name, and upgrades from the two
 * older schemas. Score and record writes take their values from Global, so each test sets those
 * fields before writing.
 */
package com.beldavan.database;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.beldavan.hittingballplus.Global;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseAdapterTest {

	private final Context context = RuntimeEnvironment.getApplication();

	private DatabaseAdapter open() {
		// The adapter is put in Global as well, because the app's code reaches the database
		// through it.
		Global.dbAdapter = new DatabaseAdapter(context).open();
		return Global.dbAdapter;
	}

	@Test
	public void stageProgressOnlyMovesForwardAndHardProgressOverwrites() {
		DatabaseAdapter db = open();
		// A new database starts at stage 1 and hard stage 0.
		assertEquals(1, db.getStage());
		assertEquals(0, db.getHardStage());

		db.updateStage(12);
		// A lower stage is ignored, so 12 stays stored.
		db.updateStage(7);
		assertEquals(12, db.getStage());

		db.updateHardStge(2);
		// The hard stage keeps the last value written, even when it is lower.
		db.updateHardStge(1);
		assertEquals(1, db.getHardStage());
	}

	@Test
	public void topScoreAndTodaysTopScore() {
		DatabaseAdapter db = open();
		assertEquals(0, db.getTopscore());
		assertEquals(0, db.gettdayTopscore());

		// This row is written straight through the helper with a date on an earlier day. It counts
		// for the all-time top score but not for today's.
		ContentValues yesterday = new ContentValues();
		yesterday.put(DatabaseConstants.COL_NAME, "Old");
		yesterday.put(DatabaseConstants.COL_SCORE, 9000);
		yesterday.put(DatabaseConstants.COL_STAGE, 30);
		yesterday.put(DatabaseConstants.COL_DATE, "2000-01-01 10:00:00");
		yesterday.put(DatabaseConstants.COL_COUNTRY, "JP");
		DatabaseOpenHelper helper = new DatabaseOpenHelper(context);
		helper.getWritableDatabase().insert(DatabaseConstants.TBL_SCORE, null, yesterday);
		helper.close();
		Global.name = "Ann";
		Global.country = "US";
		Global.stage = 3;
		Global.score = 700;
		// addScore stores Global's name, country, stage and score, which is why these fields are
		// set first.
		db.addScore();
		Global.score = 400;
		db.addScore();

		assertEquals(9000, db.getTopscore());
		// Today's top score is the higher of today's two, 700, and 9000 from the earlier day stays
		// the all-time top.
		assertEquals(700, db.gettdayTopscore());
	}

	@Test
	public void nameDefaultsToPlayerUntilStored() {
		DatabaseAdapter db = open();
		// Before any name is stored, the name reads as Player.
		assertEquals("Player", db.textusername());

		db.userupdate("Ann");
		db.userupdate("Bob");

		// Each call replaces the stored name instead of adding one, so the second call wins.
		assertEquals("Bob", db.textusername());
	}

	@Test
	public void upgradesFromVersionsOneAndTwo() {
		for (int version = 1; version <= 2; version++) {
			// Each pass builds an older schema by hand. Version 1 has only the score and name
			// tables, and version 2 adds the stage table.
			context.deleteDatabase(DatabaseConstants.DATABASE_NAME);
			SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(
					context.getDatabasePath(DatabaseConstants.DATABASE_NAME), null);
			old.execSQL("CREATE TABLE tbl_score (score_id INTEGER PRIMARY KEY autoincrement, name TEXT not null,"
					+ " score INTEGER not null, stage INTEGER, date DATE not null, score_country TEXT not null)");
			old.execSQL("CREATE TABLE tbl_name (score_id TEXT PRIMARY KEY, name TEXT not null)");
			if (version == 2) {
				old.execSQL("CREATE TABLE tbl_stage (score_id TEXT PRIMARY KEY, stage INTEGER not null)");
			}
			// Setting the older version number makes the helper run its upgrade when the adapter
			// opens.
			old.setVersion(version);
			old.close();

			// After the upgrade, stage, record and time writes must all work and read back.
			DatabaseAdapter db = open();
			db.updateStage(5);
			Global.record_game = 3;
			db.recordUpdate();
			Global.time = 42000;
			db.TimeUpdate();

			assertEquals(5, db.getStage());
			Cursor record = db.GetRecord();
			record.moveToFirst();
			assertEquals(3, record.getInt(0));
			Cursor time = db.GetTime();
			time.moveToFirst();
			assertEquals(42000, time.getLong(0));
			db.close();
		}
	}
}
