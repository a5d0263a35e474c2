package com.beldavan.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.beldavan.game.GameActivity;
import com.beldavan.hittingballplus.Buttons;
import com.beldavan.hittingballplus.Global;
import com.beldavan.hittingballplus.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ResultActivitiTest {
	private ActivityController<MainActivity> title;
	private ActivityController<GameActivity> game;

	@Before
	public void openTitle() {
		title = Robolectric.buildActivity(MainActivity.class).setup();
	}

	/** Starts a game from the title and ends it with this score, as GameView does at game over. */
	private ResultActiviti gameOver(int score) {
		Buttons.click(title.get(), "Start");
		Intent intent = shadowOf(title.get()).getNextStartedActivity();
		title.pause().stop();
		game = Robolectric.buildActivity(GameActivity.class, intent).setup();
		Global.score = score;
		game.get().gameover();
		intent = shadowOf(game.get()).getNextStartedActivity();
		game.pause().stop();
		return Robolectric.buildActivity(ResultActiviti.class, intent).setup().get();
	}

	@Test
	public void titleLeadsBackToTheTitleScreen() {
		ResultActiviti result = gameOver(0);

		Buttons.click(result, "Title");
		assertTrue(result.isFinishing());
		game.restart();
		assertTrue(game.get().isFinishing());
		title.restart().resume();

		assertEquals(1, Global.scene);
		assertNull(shadowOf(title.get()).getNextStartedActivity());
	}
}
