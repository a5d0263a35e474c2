package com.beldavan.mediationad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.beldavan.hittingballplus.MainActivity;
import com.beldavan.hittingballplus.R;
import com.beldavan.record.RecordActivity;
import com.google.ads.mediation.customevent.CustomEventBanner;
import com.google.android.gms.ads.AdView;
import com.socdm.d.adgeneration.ADG;

import jp.adlantis.android.AdlantisView;
import net.nend.android.NendAdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MediationAdManagerTest {

	private Activity screen;

	@Before
	public void openScreenWithBanner() {
		Robolectric.buildActivity(MainActivity.class).setup();
		screen = Robolectric.buildActivity(RecordActivity.class).setup().get();
	}

	@Test
	public void bannerGoesIntoAdWhirlLayout() {
		LinearLayout adLayout = (LinearLayout) screen.findViewById(R.id.AdWhirlLayout);

		assertEquals(1, adLayout.getChildCount());
		assertTrue(adLayout.getChildAt(0) instanceof AdView);
		assertEquals(R.drawable.rank_0, shadowOf(adLayout.getBackground()).getCreatedFromResId());
	}

	/** The mediation host's part: it asks a custom event for a banner and keeps what it hands back. */
	private View request(CustomEventBanner event, String serverParameter) {
		View[] received = new View[1];
		event.requestBannerAd(view -> received[0] = view, screen, "label", serverParameter, null, null, null);
		return received[0];
	}

	@Test
	public void eachCustomEventHandsItsViewForAGoodServerParameterOnly() {
		assertNull(request(new Adlantis(), ""));
		assertNull(request(new Adlantis(), "PublisherID"));
		assertTrue(request(new Adlantis(), "PublisherID,abc123") instanceof AdlantisView);

		assertNull(request(new Mediba(), ""));
		assertNull(request(new Mediba(), "Other,1"));
		View mediba = request(new Mediba(), "SID,12345");
		assertTrue(((RelativeLayout) mediba).getChildAt(0) instanceof ADG);

		assertNull(request(new Nend(), ""));
		assertNull(request(new Nend(), "ApiKey,key,SpotID"));
		assertTrue(request(new Nend(), "ApiKey,key,SpotID,3172") instanceof NendAdView);
	}

	@Test
	public void aSecondScreenGetsItsOwnMedibaBanner() {
		new LinearLayout(screen).addView(request(new Mediba(), "SID,12345"));
		screen = Robolectric.buildActivity(RecordActivity.class).setup().get();
		View second = request(new Mediba(), "SID,12345");

		new LinearLayout(screen).addView(second);
		assertSame(screen, second.getContext());
	}
}
