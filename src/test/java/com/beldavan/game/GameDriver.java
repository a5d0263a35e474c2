package com.beldavan.game;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.ViewGroup;

import com.beldavan.hittingballplus.Screens;

import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Drives a GameView as the system would: hands its callbacks the surface and sends touches.
 * Errors that end the game thread are collected in {@link #errors}. The host's surface gives no
 * canvas, so the game prints a trace each frame as it skips drawing; those are muted while it runs.
 */
class GameDriver {
	final GameView view;
	final List<Throwable> errors = new ArrayList<>();
	private final ShadowSurfaceView.FakeSurfaceHolder holder;
	private final PrintStream err = System.err;

	GameDriver(GameActivity game) {
		// The GameView is the only child of the content frame, since GameActivity passes it to
		// setContentView.
		view = (GameView) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
		holder = shadowOf(view).getFakeSurfaceHolder();
		// The handler is process-wide, so an uncaught error on any thread lands here.
		Thread.setDefaultUncaughtExceptionHandler((thread, error) -> errors.add(error));
		System.setErr(new PrintStream(OutputStream.nullOutputStream()));
		// an earlier game's title message would pass for this one's
		GameView.message = null;
		// Starts the game thread at once, as a real surface would.
		surfaceCreated();
	}

	/** The surface is there, as when the game comes on top: the game thread starts. */
	void surfaceCreated() {
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceCreated(holder);
		}
	}

	/** The surface is gone, as when the game is left: the game thread ends. */
	void surfaceDestroyed() {
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceDestroyed(holder);
		}
		// A real pause, so the game thread can see the surface gone and end before another one
		// starts.
		Screens.sleep(200);
	}

	void stop() {
		surfaceDestroyed();
		System.setErr(err);
	}

	/** A tap at a point of the 480x800 game space. */
	void tap(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	void touch(int action, int x, int y) {
		// Scales from the 480x800 game space to screen pixels: on a 960 px wide screen, x 240
		// becomes 480.
		float sx = x * view.getResources().getDisplayMetrics().widthPixels / 480f;
		float sy = y * view.getResources().getDisplayMetrics().heightPixels / 800f;
		MotionEvent event = MotionEvent.obtain(0, 0, action, sx, sy, 0);
		view.onTouchEvent(event);
		// The event is recycled after the call, so the view must not keep it.
		event.recycle();
	}

	/** Waits while the game thread runs; an error that ends it fails at once. */
	void waitUntil(String what, long timeoutMillis, BooleanSupplier condition) {
		Screens.waitFor(what, timeoutMillis, () -> {
			// Checked at every poll, so a failed game thread fails the test at once rather than at
			// the timeout.
			assertTrue("game thread failed: " + errors, errors.isEmpty());
			return condition.getAsBoolean();
		});
	}

	/** Starts play from the title: a tap in the upper half. */
	void play() {
		waitUntil("the title", 5000, () -> GameView.scene == GameView.S_TITLE && "Touch Start".equals(GameView.message));
		tap(240, 300);
		waitUntil("play", 5000, () -> GameView.scene == GameView.S_PLAY);
	}
}
