/*
 * Checks the forecast tab two ways: once through the whole app on the stub server's sample, and
 * once on a Message.txt file written straight into the app's storage before AirQualityForecast is
 * built. The first test checks the day and night panels and the switch to another zone. The other
 * two build files of a chosen row count to pin down which panels fill. Five rows fill the day
 * panel and hide the night one. Seven rows leave the day panel's text empty.
 */
package com.lanriro.airquality;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lanriro.airquality.util.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The forecast tab on the rows that the server served. */
@RunWith(RobolectricTestRunner.class)
public class AirQualityForecastTest extends AppTestSupport {

	/**
	 * Fails with a ClassCastException if the id is not a TextView, which surfaces a layout
	 * mismatch at once.
	 */
	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Returns the drawable resource id that Robolectric recorded when the background was created,
	 * so it can be compared with R.drawable constants.
	 */
	private static int background(Activity activity, int id) {
		return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
	}

	@Test
	public void zonesShowTheirDayAndNightForecasts() throws Exception {
		serveSample();
		AirQuality main = startApp("延庆").get();
		((RadioButton) main.findViewById(R.id.radio1)).setChecked(true);
		// Lets the tab host run the switch on the main looper before the current activity is read.
		idleFor(100);
		Activity forecast = main.getCurrentActivity();
		assertEquals("今天白天预报情况", text(forecast, R.id.pubdate_below));
		assertEquals("2026-12-16 08:00 发布 ", text(forecast, R.id.pubdate));
		assertEquals("135", text(forecast, R.id.wuranfanwei_below));
		assertEquals(R.drawable.yubao_3, background(forecast, R.id.fangkuang));
		assertEquals(View.VISIBLE, forecast.findViewById(R.id.nightyubao).getVisibility());
		assertEquals("今天夜间预报情况", text(forecast, R.id.pubdate_below1));
		assertEquals("155", text(forecast, R.id.wuranfanwei_below1));

		// Clicking another zone is expected to refill both panels from that zone's sample rows and
		// mark its button pressed.
		forecast.findViewById(R.id.westnorth).performClick();
		assertEquals("80", text(forecast, R.id.wuranfanwei_below));
		assertEquals("良", text(forecast, R.id.levelvalue));
		assertEquals(R.drawable.yubao_2, background(forecast, R.id.fangkuang));
		assertEquals("100", text(forecast, R.id.wuranfanwei_below1));
		assertEquals(R.drawable.middle_press, background(forecast, R.id.westnorth));
		assertTrue(forecast.findViewById(R.id.scrollview).getAnimation() instanceof AlphaAnimation);
	}

	/** Opens the forecast on a saved file of the given number of rows, the zones in turn. */
	private static Activity forecastOf(int count) {
		// Rows cycle through the five zones by i % 5, and row i gets AQI 60 + i, so with seven
		// rows, rows 5 and 6 repeat the first two zones and row 0 shows 60.
		String[] zones = {"城六区", "西北部", "东北部", "东南部", "西南部"};
		StringBuilder rows = new StringBuilder("{\"Table\":[");
		for (int i = 0; i < count; i++) {
			rows.append(i == 0 ? "" : ",").append("{\"Date_Time\":\"2026-12-16 08:00:00\","
					+ "\"Zone\":\"" + zones[i % 5] + "\",\"PriPollutant\":\"PM10\",\"AQI\":\""
					+ (60 + i) + "\",\"QLevel\":\"2\",\"Quality\":\"良\",\"Description\":\"d\","
					+ "\"Prompt\":\"p\"}");
		}
		// Written before the activity is built so its setup reads this file; no server is started
		// here.
		Util.WriteData(RuntimeEnvironment.getApplication(), rows.append("]}").toString(),
				"Message.txt");
		return Robolectric.buildActivity(AirQualityForecast.class).setup().get();
	}

	@Test
	public void fiveRowsShowTheDayPanelOnly() {
		Activity forecast = forecastOf(5);
		assertEquals("60", text(forecast, R.id.wuranfanwei_below));
		assertEquals("PM10", text(forecast, R.id.priwuran_below));
		assertEquals(View.GONE, forecast.findViewById(R.id.nightyubao).getVisibility());
	}

	@Test
	public void sixToNineRowsFillNoPanel() {
		Activity forecast = forecastOf(7);
		// Even after a zone is picked, seven rows leave the AQI text empty.
		forecast.findViewById(R.id.westsouth).performClick();
		assertEquals("", text(forecast, R.id.wuranfanwei_below));
		assertEquals(View.GONE, forecast.findViewById(R.id.nightyubao).getVisibility());
	}
}
