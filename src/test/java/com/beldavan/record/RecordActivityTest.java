package com.beldavan.record;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.beldavan.hittingballplus.Global;
import com.beldavan.hittingballplus.MainActivity;
import com.beldavan.hittingballplus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecordActivityTest {

	@Test
	public void showsStoredRecords() {
		Robolectric.buildActivity(MainActivity.class).setup();
		Global.record_game = 4;
		Global.record_clear = 9;
		Global.record_maxscore = 1230;
		Global.record_smallpaddleitem = 3;
		Global.dbAdapter.recordUpdate();
		Global.time = 3723000; // 1:02:03
		Global.dbAdapter.TimeUpdate();
		Global.dbAdapter.updateHardStge(2);
		Global.record_game = 0;
		Global.time = 0;

		RecordActivity records = Robolectric.buildActivity(RecordActivity.class).setup().get();

		assertEquals("4", text(records, R.id.text_Game));
		assertEquals("9", text(records, R.id.text_clear));
		assertEquals("2", text(records, R.id.text_ClearAve));
		assertEquals("2", text(records, R.id.text_HardStageClear));
		assertEquals("1230", text(records, R.id.text_MaxScore));
		assertEquals("3", text(records, R.id.text_SmallPaddleItemGets));
		assertEquals("time : 01:02:03", text(records, R.id.Play_time));
	}

	private static String text(RecordActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
