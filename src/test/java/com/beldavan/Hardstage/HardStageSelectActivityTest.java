/*
 * Checks how hard stages unlock on the select screen. Hard stage 1 needs the normal stage reached
 * to be at least 10, and stage 2 needs hard stage 1 cleared. A click on an open stage sets
 * nowstage to 500 plus its number, sets scene 2 and closes the screen. A click on a locked stage
 * changes neither nowstage nor the screen.
 */
package com.beldavan.Hardstage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import com.beldavan.hittingballplus.Global;
import com.beldavan.hittingballplus.MainActivity;
import com.beldavan.hittingballplus.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HardStageSelectActivityTest {

	@Before
	public void openTitle() {
		Robolectric.buildActivity(MainActivity.class).setup();
		// With nowstage at 0, an assert can tell that a click set no stage.
		Global.nowstage = 0;
	}

	/**
	 * Stores the stage reached and, if it is above 0, the cleared hard stage, then builds the
	 * select screen, which reads both when it opens.
	 */
	private HardStageSelectActivity open(int stageReached, int hardCleared) {
		Global.dbAdapter.updateStage(stageReached);
		if (hardCleared > 0) {
			Global.dbAdapter.updateHardStge(hardCleared);
		}
		return Robolectric.buildActivity(HardStageSelectActivity.class).setup().get();
	}

	private static int image(HardStageSelectActivity screen, int id) {
		return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void stageOneUnlocksAtStageTen() {
		HardStageSelectActivity screen = open(10, 0);

		screen.findViewById(R.id.imageViewStage2).performClick();
		assertFalse(screen.isFinishing());
		assertEquals(0, Global.nowstage);

		screen.findViewById(R.id.imageViewStage1).performClick();
		// Stage 1 maps to 501, and scene 2 makes the title start the game when it is back on top.
		assertTrue(screen.isFinishing());
		assertEquals(501, Global.nowstage);
		assertEquals(2, Global.scene);
	}

	@Test
	public void lockedStagesDoNothing() {
		HardStageSelectActivity screen = open(9, 0);
		screen.findViewById(R.id.imageViewStage1).performClick();
		assertFalse(screen.isFinishing());

		// Reaching stage 21 still leaves stage 2 locked while hard stage 1 is uncleared, and stage
		// 1 shows its number because it is open but not cleared.
		screen = open(21, 0);
		assertEquals(R.drawable.num1, image(screen, R.id.imageViewStage1));
		screen.findViewById(R.id.imageViewStage2).performClick();
		assertFalse(screen.isFinishing());
		assertEquals(0, Global.nowstage);
	}

	@Test
	public void stageTwoUnlocksAfterHardStageOneIsCleared() {
		HardStageSelectActivity screen = open(21, 1);
		// The cleared stage shows hard_clear, and the next open stage shows its number.
		assertEquals(R.drawable.hard_clear, image(screen, R.id.imageViewStage1));
		assertEquals(R.drawable.num2, image(screen, R.id.imageViewStage2));

		screen.findViewById(R.id.imageViewStage2).performClick();

		assertTrue(screen.isFinishing());
		assertEquals(502, Global.nowstage);
	}
}
