package com.beldavan.hittingballplus;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import java.util.ArrayList;

/** Presses a screen's button by its label, as a person would. */
public class Buttons {

	public static void click(Activity screen, String label) {
		ArrayList<View> found = new ArrayList<>();
		screen.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
		for (View view : found) {
			if (view instanceof Button && label.equals(((Button) view).getText().toString())) {
				view.performClick();
				return;
			}
		}
		throw new AssertionError("no button " + label);
	}
}
