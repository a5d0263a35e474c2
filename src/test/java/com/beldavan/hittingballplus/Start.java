package com.beldavan.hittingballplus;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.beldavan.android.utility.Constants;

import hittingballplusweb.RankingServer;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app: with the ranking server stand-in running on this machine, Robolectric opens the
 * launcher activity as a user would, and what the title screen shows is printed. Not one of the
 * tests; the README's start command runs it, and the build points the app's server setting at
 * 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void openTheApp() throws IOException {
		RankingServer server = new RankingServer();
		try {
			MainActivity title = Robolectric.buildActivity(MainActivity.class).setup().get();
			StringBuilder screen = new StringBuilder("== ranking server stand-in at " + Constants.URL_GET_RANKING
					+ " ==\n== title screen ==\n");
			print(title.getWindow().getDecorView(), screen);
			System.out.println(screen);
		} finally {
			server.stop();
		}
	}

	private static void print(View view, StringBuilder screen) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof Button) {
			screen.append("[ ").append(((Button) view).getText()).append(" ]\n");
		} else if (view instanceof EditText) {
			screen.append("|").append(((EditText) view).getText()).append("|\n");
		} else if (view instanceof TextView) {
			screen.append(((TextView) view).getText()).append('\n');
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), screen);
			}
		}
	}
}
