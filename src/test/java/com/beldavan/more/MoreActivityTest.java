package com.beldavan.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.beldavan.hittingballplus.R;
import com.directtap.DirectTapIcon;

import jp.maru.mrd.IconCell;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MoreActivityTest {

	@Test
	public void showsIconsOfBothNetworks() {
		MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();

		ViewGroup astrsk = (ViewGroup) more.findViewById(R.id.astrskIcons);
		ViewGroup directTap = (ViewGroup) more.findViewById(R.id.directTapIcons);
		assertEquals(4, astrsk.getChildCount());
		assertEquals(4, directTap.getChildCount());
		ViewGroup astrskBox = (ViewGroup) ((ViewGroup) astrsk.getChildAt(0)).getChildAt(0);
		assertTrue(astrskBox.getChildAt(0) instanceof IconCell);
		assertTrue(((ViewGroup) directTap.getChildAt(0)).getChildAt(0) instanceof DirectTapIcon);
	}
}
