/*
 * Checks that the achievement screen counts and marks the tiers that the stored records unlock.
 * The title screen is set up first so that Global.dbAdapter is open. The records and play time are
 * then written through Global, and the achievement screen built afterwards reads them back.
 */
package com.beldavan.Achive;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.TextView;

import com.beldavan.hittingballplus.Global;
import com.beldavan.hittingballplus.MainActivity;
import com.beldavan.hittingballplus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AchiveActivityTest {
	/**
	 * The platform lock icon marks a tier that was not reached, and reached tiers show hard_clear.
	 */
	private static final int LOCKED = android.R.drawable.ic_lock_lock;

	@Test
	public void countsWhatTheStoredRecordsUnlock() {
		Robolectric.buildActivity(MainActivity.class).setup();
		Global.record_game = 100; // 4 of 6 tiers
		Global.record_clear = 19; // none
		Global.record_maxscore = 15000; // 3 of 4
		Global.record_hitwall = 2000; // 1
		Global.record_smallpaddleitem = 99; // none
		// The records are stored before the achievement screen is built, so that the screen finds
		// them when it opens.
		Global.dbAdapter.recordUpdate();
		Global.time = 60 * 60 * 1000; // 60 minutes: 3 of 6
		Global.dbAdapter.TimeUpdate();

		AchiveActivity screen = Robolectric.buildActivity(AchiveActivity.class).setup().get();

		// The count is 11, made of 4 play tiers, 3 high score tiers, 1 wall tier and 3 play time
		// tiers, out of 32.
		assertEquals("Achievement  11/32", ((TextView) screen.findViewById(R.id.textView1)).getText().toString());
		assertImage(screen, R.id.imageViewPlay4, R.drawable.hard_clear);
		assertImage(screen, R.id.imageViewPlay5, LOCKED);
		assertImage(screen, R.id.imageViewStageClear1, LOCKED);
		assertImage(screen, R.id.imageViewHighScore3, R.drawable.hard_clear);
		assertImage(screen, R.id.imageViewHitTheWall1, R.drawable.hard_clear);
		assertImage(screen, R.id.imageViewGetSmallPaddle1, LOCKED);
		assertImage(screen, R.id.imageViewPlayTime1, R.drawable.hard_clear);
		assertImage(screen, R.id.imageViewPlayTime2, R.drawable.hard_clear);
		assertImage(screen, R.id.imageViewPlayTime3, R.drawable.hard_clear);
		assertImage(screen, R.id.imageViewPlayTime4, LOCKED);
	}

	private static void assertImage(AchiveActivity screen, int viewId, int drawable) {
		ImageView image = (ImageView) screen.findViewById(viewId);
		// This compares the resource the drawable was created from, which the Robolectric shadow
		// records.
		assertEquals(drawable, shadowOf(image.getDrawable()).getCreatedFromResId());
	}
}
