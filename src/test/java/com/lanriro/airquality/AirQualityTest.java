/*
 * Starts the app after the splash has cached the sample replies, then checks that the main
 * screen's background comes from the cached background and that each tab radio hosts its activity.
 */
package com.lanriro.airquality;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The main screen's background and its four hosted tabs. */
@RunWith(RobolectricTestRunner.class)
public class AirQualityTest extends AppTestSupport {

	@Test
	public void backgroundFollowsTheCacheAndRadiosSwitchTabs() throws Exception {
		serveSample();
		AirQuality main = startApp("延庆").get();
		assertEquals(R.drawable.bk02, shadowOf(main.findViewById(R.id.main).getBackground())
				.getCreatedFromResId());
		assertTrue(main.getCurrentActivity() instanceof RealTimeAirQualityActivity);
		// Radios and tab classes pair by index, and radio0 comes last so the return to the
		// real-time tab is checked too.
		int[] radios = {R.id.radio1, R.id.radio3, R.id.radio4, R.id.radio0};
		Class<?>[] tabs = {AirQualityForecast.class, MapActivity.class, Help.class,
				RealTimeAirQualityActivity.class};
		for (int i = 0; i < radios.length; i++) {
			((RadioButton) main.findViewById(radios[i])).setChecked(true);
			idleFor(100);
			assertEquals(tabs[i], main.getCurrentActivity().getClass());
		}
	}
}
