/*
 * Plays real games in GameView through GameDriver, with its game thread running, and checks how
 * GameActivity ties them to the other screens. A game that is left and resumed goes on, and three
 * misses open the result screen, after which Restart starts over. Pause stores play time and
 * records, and a hard stage clear is stored. A hard stage picked on the select screen starts, and
 * stages past 80 reuse maps. Each test first sets up the title screen so the database is open, and
 * stops the driver afterwards so the game thread ends.
 */
package com.beldavan.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.view.MotionEvent;
import android.widget.TextView;

import com.beldavan.Hardstage.HardStageSelectActivity;
import com.beldavan.hittingballplus.Screens;
import com.beldavan.hittingballplus.Global;
import com.beldavan.hittingballplus.MainActivity;
import com.beldavan.hittingballplus.R;
import com.beldavan.result.ResultActiviti;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
	private ActivityController<MainActivity> title;
	private GameDriver driver;

	@Before
	public void openTitle() {
		title = Robolectric.buildActivity(MainActivity.class).setup();
	}

	@After
	public void stopGame() {
		// The driver is null when a test started no game or already stopped it.
		if (driver != null) {
			driver.stop();
		}
	}

	private ActivityController<GameActivity> startGame(Intent intent) {
		ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class, intent).setup();
		driver = new GameDriver(game.get());
		return game;
	}

	/** Plays one ball with the paddle kept far off to the left, until it is missed. */
	private void missOneBall() {
		driver.play();
		missTheBallInPlay();
	}

	private void missTheBallInPlay() {
		// A touch far past the left edge of the 480-wide space keeps the paddle away from the
		// ball.
		driver.touch(MotionEvent.ACTION_DOWN, -2000, 700);
		// The long timeout is there because the ball falls on its own, in real time.
		driver.waitUntil("a miss", 20000, () -> GameView.scene == GameView.S_GAMEOVER);
	}

	@Test
	public void aGameLeftAndComeBackToGoesOnAndMissesEndInGameOverAndRestartStartsOver() {
		Global.nowstage = 1;
		ActivityController<GameActivity> game = startGame(new Intent(title.get(), GameActivity.class));
		driver.play();
		// left as a call or the home key does, and come back to
		game.pause().stop();
		driver.surfaceDestroyed();
		game.restart().resume();
		driver.surfaceCreated();
		// Global.scene is still 0 from the title, so onRestart keeps the game open.
		assertFalse(game.get().isFinishing());
		missTheBallInPlay();
		// The first miss plus two more in this loop makes three misses. Before each ball, the test
		// waits for the Miss!! message and then taps to start the ball.
		for (int life = 0; life < 2; life++) {
			driver.waitUntil("the miss message", 1000, () -> "Miss!!".equals(GameView.message));
			driver.tap(240, 300);
			missOneBall();
		}
		driver.waitUntil("the result screen", 5000, () -> shadowOf(game.get()).peekNextStartedActivity() != null);
		Intent intent = shadowOf(game.get()).getNextStartedActivity();
		assertEquals(ResultActiviti.class.getName(), intent.getComponent().getClassName());
		// A positive score shows the ball broke at least one block before it was missed.
		assertTrue("the ball broke no block", Global.score > 0);

		game.pause().stop();
		ResultActiviti result = Robolectric.buildActivity(ResultActiviti.class, intent).setup().get();
		assertEquals(String.valueOf(Global.score), ((TextView) result.findViewById(R.id.userscore)).getText().toString());
		// the new best score's upload ends, with no server here, in the failure dialog
		Screens.waitFor("the upload to end", 5000, () -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		// Restart sets scene 4, so onRestart keeps the game open and its next tap starts over.
		Screens.click(result, "Restart");
		game.restart().resume();

		assertFalse(game.get().isFinishing());
		driver.tap(240, 300);
		// After the restart, the first tap brings back the title instead of play.
		driver.waitUntil("a new game", 1000, () -> GameView.scene == GameView.S_TITLE && "Touch Start".equals(GameView.message));
	}

	@Test
	public void pauseStoresPlayTimeAndRecordsAndAHardStageClearIsStored() {
		Global.nowstage = 501;
		ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
		long before = Global.time;

		// The Robolectric clock moves 90 s, so onPause adds about 90000 ms, and the range allows
		// for a little more.
		ShadowSystemClock.advanceBy(Duration.ofSeconds(90));
		game.pause();

		Cursor time = Global.dbAdapter.GetTime();
		time.moveToFirst();
		long played = time.getLong(0) - before;
		assertTrue("played " + played, played >= 90000 && played < 91000);
		Cursor record = Global.dbAdapter.GetRecord();
		record.moveToFirst();
		assertEquals(1, record.getInt(0)); // the game just started counts

		game.resume();
		// gameclear stores the stage minus 500, so 501 is stored as hard stage 1.
		Global.stage = 501;
		game.get().gameclear();
		assertEquals(1, Global.dbAdapter.getHardStage());
		assertTrue(game.get().isFinishing());
	}

	@Test
	public void hardStageOneChosenOnTheSelectScreenStarts() {
		// Stage 10 is the lowest stage that opens hard stage 1.
		Global.dbAdapter.updateStage(10);
		Screens.click(title.get(), "Hard stage");
		Intent select = shadowOf(title.get()).getNextStartedActivity();
		// The title is stopped while the select screen is on top, so the restart and resume below
		// run its onResume. That onResume reads scene 2 and starts the game.
		title.pause().stop();
		HardStageSelectActivity screen = Robolectric.buildActivity(HardStageSelectActivity.class, select).setup().get();
		screen.findViewById(R.id.imageViewStage1).performClick();
		title.restart().resume();

		startGame(shadowOf(title.get()).getNextStartedActivity());
		assertEquals(501, Global.nowstage);
		missOneBall();
	}

	@Test
	public void stagesPastEightyWrapOntoMapsOneToEighty() throws Exception {
		// map is private in GameView, so it is read through reflection.
		Field map = GameView.class.getDeclaredField("map");
		map.setAccessible(true);
		for (int stage : new int[] {131, 160}) {
			Global.nowstage = stage;
			startGame(new Intent(title.get(), GameActivity.class));
			missOneBall();
			// Stage 131 lands on map 51 and stage 160 on map 80, which matches (stage - 1) mod 80
			// + 1.
			assertEquals(stage == 131 ? 51 : 80, map.getInt(driver.view));
			driver.stop();
		}
		// Each driver was already stopped inside the loop, so stopGame has nothing left to stop.
		driver = null;
	}
}
