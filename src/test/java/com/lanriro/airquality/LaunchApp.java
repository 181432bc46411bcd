package com.lanriro.airquality;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.lanriro.airquality.util.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as its users do, from the launcher WelcomeAirQuality, against the data server
 * that airquality.server names (by default one on this machine), and prints the screens it
 * reaches. Not part of the test run: mvn test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp extends AppTestSupport {

	/** The intent that the screen started last, as it was printed. */
	private static Intent next(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		System.out.println("-> " + intent.getComponent().getShortClassName()
				+ (intent.hasExtra("help") ? " (help=" + intent.getStringExtra("help") + ")" : ""));
		return intent;
	}

	@Test
	public void launch() throws Exception {
		System.out.println("Server: " + System.getProperty("airquality.server", "http://127.0.0.1:8765/"));
		Activity welcome = Robolectric.buildActivity(WelcomeAirQuality.class).setup().get();
		System.out.println("Screen: WelcomeAirQuality (splash)");
		waitFor(() -> !Util.ReadData(welcome, "Background.txt").isEmpty());
		for (String cache : new String[] {"Data.txt", "Message.txt", "Alert2.txt", "Background.txt"}) {
			System.out.println("  cache " + cache + ": " + Util.ReadData(welcome, cache).length() + " chars");
		}
		idleFor(2000);
		// A fresh install: the first start opens the guide.
		Activity guide = Robolectric.buildActivity(HelpPageActivity.class, next(welcome)).setup()
				.get();
		ViewPager pages = (ViewPager) guide.findViewById(R.id.viewpager);
		System.out.println("Screen: HelpPageActivity, guide page " + pages.getCurrentItem() + " of 3");
		pages.setCurrentItem(3);
		System.out.println("  page 3 shows the enter button; pressing it");
		guide.findViewById(R.id.imgbtn).performClick();
		AirQuality main = Robolectric.buildActivity(AirQuality.class, next(guide)).setup().get();
		RealTimeAirQualityActivity realTime = (RealTimeAirQualityActivity) main.getCurrentActivity();
		View page = ((ViewPager) realTime.findViewById(R.id.container)).findViewWithTag("tag0");
		System.out.println("Screen: AirQuality, tab " + realTime.getLocalClassName());
		System.out.println("  station: " + text(realTime.getWindow().getDecorView(),
				R.id.district));
		System.out.println("  " + text(page, R.id.updateDate) + ", " + text(page, R.id.line2)
				+ ", AQI " + text(page, R.id.aqivalue) + ", latest concentration "
				+ text(page, R.id.nongduvalue) + ", " + text(page, R.id.add1));
		System.out.println("  alert bar " + (page.findViewById(R.id.alert).getVisibility() == View.VISIBLE
				? "shown" : "hidden"));
		System.out.println("Interests saved: " + Util.ReadInterest(RuntimeEnvironment.getApplication()));
	}
}
