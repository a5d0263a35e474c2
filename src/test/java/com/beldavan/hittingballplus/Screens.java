package com.beldavan.hittingballplus;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/** What a person does on a screen: press a button by its label, and wait for what comes. */
public class Screens {

	public static void click(Activity screen, String label) {
		ArrayList<View> found = new ArrayList<>();
		// findViewsWithText matches contained text regardless of case, so the exact label is
		// checked below.
		screen.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
		for (View view : found) {
			if (view instanceof Button && label.equals(((Button) view).getText().toString())) {
				view.performClick();
				return;
			}
		}
		throw new AssertionError("no button " + label);
	}

	/** Waits while other threads work, letting the main thread handle what they post. */
	public static void waitFor(String what, long timeoutMillis, BooleanSupplier condition) {
		// Wall-clock time, since Robolectric's SystemClock does not move on its own.
		long end = System.currentTimeMillis() + timeoutMillis;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what);
			}
			sleep(20);
			// Runs what other threads posted to the main thread, such as runOnUiThread work.
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** A real pause, for other threads to work: Robolectric's SystemClock.sleep only moves its clock. */
	public static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			// Restores the interrupt flag for the caller.
			Thread.currentThread().interrupt();
		}
	}
}
