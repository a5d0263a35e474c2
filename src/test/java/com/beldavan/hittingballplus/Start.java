package com.beldavan.hittingballplus;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app: Robolectric opens the launcher activity as a user would, and what the title
 * screen shows is printed. Not one of the tests; the README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void openTheApp() {
		MainActivity title = Robolectric.buildActivity(MainActivity.class).setup().get();
		StringBuilder screen = new StringBuilder("== title screen ==\n");
		print(title.getWindow().getDecorView(), screen);
		System.out.println(screen);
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
