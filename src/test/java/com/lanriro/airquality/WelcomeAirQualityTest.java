/*
 * Runs the splash screen twice against the stub server. The first run must create a UUID, fill the
 * four cache files and open the guide with help=yes. The second, after start=1 is saved and the
 * alert title is removed from the server table, must keep the same UUID, refetch the alert cache
 * and open the main screen.
 */
package com.lanriro.airquality;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.lanriro.airquality.util.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The splash fetches the four replies, caches them and opens the next screen. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeAirQualityTest extends AppTestSupport {

	@Test
	public void firstStartFetchesCachesAndOpensTheGuide() throws Exception {
		serveSample();
		Context context = RuntimeEnvironment.getApplication();
		WelcomeAirQuality welcome = Robolectric.buildActivity(WelcomeAirQuality.class).setup().get();
		waitFor(() -> !Util.ReadData(context, "Background.txt").isEmpty());
		String uuid = Util.ReadUUID(context);
		assertFalse(uuid.isEmpty());
		assertTrue(Util.ReadData(context, "Data.txt").contains("延庆"));
		assertTrue(Util.ReadData(context, "Message.txt").contains("城六区"));
		assertTrue(Util.ReadData(context, "Alert2.txt").contains("预警"));
		assertTrue(Util.ReadData(context, "Background.txt").contains("bk02.jpg"));

		// The next screen is started only after a delay, so the looper is advanced two seconds
		// before the started intent is read.
		idleFor(2000);
		Intent next = shadowOf(welcome).getNextStartedActivity();
		assertEquals(HelpPageActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("yes", next.getStringExtra("help"));
		assertTrue(welcome.isFinishing());

		// A later start keeps the UUID and opens the main screen once start=1 is saved.
		context.getSharedPreferences("choosestation", 0).edit().putInt("start", 1).commit();
		// Removing the alert title lets the wait below detect the second fetch: Alert2.txt is
		// expected to turn empty once it is refetched.
		editTable("alert.tsv", "空气重污染蓝色预警", "");
		WelcomeAirQuality again = Robolectric.buildActivity(WelcomeAirQuality.class).setup().get();
		waitFor(() -> Util.ReadData(context, "Alert2.txt").isEmpty());
		assertEquals(uuid, Util.ReadUUID(context));
		idleFor(2000);
		assertEquals(AirQuality.class.getName(),
				shadowOf(again).getNextStartedActivity().getComponent().getClassName());
	}
}
