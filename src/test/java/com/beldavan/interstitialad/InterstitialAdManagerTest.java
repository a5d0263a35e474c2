package com.beldavan.interstitialad;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.beldavan.game.GameActivity;
import com.beldavan.hittingballplus.Global;
import com.beldavan.hittingballplus.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdManagerTest {

	@Test
	public void loadingDialogClosesWhenNoAdComes() {
		Robolectric.buildActivity(MainActivity.class).setup();
		Global.nowstage = 1;
		GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();

		game.gameover();
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());

		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(loading.isShowing());
	}
}
