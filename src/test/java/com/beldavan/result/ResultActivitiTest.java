package com.beldavan.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.beldavan.android.utility.Constants;
import com.beldavan.android.utility.RestWebServiceClient;
import com.beldavan.game.GameActivity;
import com.beldavan.hittingballplus.Global;
import com.beldavan.hittingballplus.MainActivity;
import com.beldavan.hittingballplus.R;
import com.beldavan.hittingballplus.Screens;
import com.beldavan.ranking.RankingActivity;

import hittingballplusweb.RankingServer;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ResultActivitiTest {
	private ActivityController<MainActivity> title;
	private ActivityController<GameActivity> game;
	private RankingServer server;

	@Before
	public void openTitle() {
		title = Robolectric.buildActivity(MainActivity.class).setup();
	}

	@After
	public void stopServer() {
		if (server != null) {
			server.stop();
		}
	}

	/** Starts a game from the title and ends it with this score, as GameView does at game over. */
	private ResultActiviti gameOver(String name, int score) {
		((EditText) title.get().findViewById(R.id.username)).setText(name);
		Screens.click(title.get(), "Start");
		Intent intent = shadowOf(title.get()).getNextStartedActivity();
		title.pause().stop();
		game = Robolectric.buildActivity(GameActivity.class, intent).setup();
		Global.score = score;
		game.get().gameover();
		intent = shadowOf(game.get()).getNextStartedActivity();
		game.pause().stop();
		return Robolectric.buildActivity(ResultActiviti.class, intent).setup().get();
	}

	/** The screen below comes back on top as the result screen closes. */
	private void closeResult(ResultActiviti result, String button) {
		Screens.click(result, button);
		assertTrue(result.isFinishing());
		game.restart();
		assertTrue(game.get().isFinishing());
		title.restart().resume();
	}

	private static JSONArray ranking() throws Exception {
		return new JSONArray(new RestWebServiceClient(Constants.URL_GET_RANKING).webPost("", new ArrayList<>()));
	}

	@Test
	public void titleLeadsBackToTheTitleScreen() {
		closeResult(gameOver("Kim", 0), "Title");

		assertNull(shadowOf(title.get()).getNextStartedActivity());
	}

	@Test
	public void newBestScoreIsPostedAndKept() throws Exception {
		server = new RankingServer();
		Global.dbAdapter.updateStage(4);

		gameOver("Kim", 120);
		Screens.waitFor("the upload", 5000, () -> uploaded(1));

		JSONObject point = ranking().getJSONObject(0);
		assertEquals("Kim", point.getString("user_name"));
		assertEquals(120, point.getInt("user_point"));
		assertEquals("4", point.getString("user_level"));
	}

	@Test
	public void withNoServerTheResultAndRankingScreensShowTheFailureDialog() {
		gameOver("Kim", 120);
		assertFailureDialog();

		ShadowAlertDialog.reset();
		Robolectric.buildActivity(RankingActivity.class).setup();
		assertFailureDialog();
	}

	private static void assertFailureDialog() {
		// the result screen's upload shows a ProgressDialog, an AlertDialog too, while it waits
		Screens.waitFor("the failure dialog", 5000, () -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Failure", shadowOf(dialog).getTitle().toString());
		assertEquals("Transmission failure", shadowOf(dialog).getMessage().toString());
	}

	@Test
	public void uploadedScoresComeBackBestFirstOnTheRankingScreenThatRankingLeadsTo() throws Exception {
		server = new RankingServer();
		closeResult(uploadedGameOver("Ann", 300, 1), "Title");
		ResultActiviti second = uploadedGameOver("Bob", 500, 2);

		closeResult(second, "Ranking");
		Intent intent = shadowOf(title.get()).getNextStartedActivity();
		assertEquals(RankingActivity.class.getName(), intent.getComponent().getClassName());
		RankingActivity ranking = Robolectric.buildActivity(RankingActivity.class, intent).setup().get();
		ListView rows = (ListView) ranking.findViewById(R.id.rankingList);
		Screens.waitFor("the ranking", 5000, () -> rows.getAdapter().getCount() == 2);

		assertEquals("1.  Bob  500", rows.getAdapter().getItem(0));
		assertEquals("2.  Ann  300", rows.getAdapter().getItem(1));
	}

	private ResultActiviti uploadedGameOver(String name, int score, int points) {
		ResultActiviti result = gameOver(name, score);
		Screens.waitFor("upload " + points, 5000, () -> uploaded(points));
		return result;
	}

	private static boolean uploaded(int points) {
		try {
			return ranking().length() == points;
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}
}
