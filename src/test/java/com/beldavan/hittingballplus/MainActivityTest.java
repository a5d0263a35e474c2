/*
 * Checks that Start stores the typed name, reads the stored stage into Global.nowstage and opens
 * the game.
 */
package com.beldavan.hittingballplus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.beldavan.game.GameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void startOpensTheGameAtTheStoredStageWithTheTypedNameStored() {
		MainActivity title = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The stage is stored after the title opened, but Start reads it when clicked, so 7 is the
		// value seen.
		Global.dbAdapter.updateStage(7);
		EditText name = (EditText) title.findViewById(R.id.username);
		// The field shows the default name because no name was stored yet.
		assertEquals("Player", name.getText().toString());

		name.setText("Kim");
		Screens.click(title, "Start");

		Intent game = shadowOf(title).getNextStartedActivity();
		assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
		assertEquals(7, Global.nowstage);
		assertEquals("Kim", Global.dbAdapter.textusername());
	}
}
