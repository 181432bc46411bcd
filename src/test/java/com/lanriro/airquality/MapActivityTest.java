/*
 * Tests the map tab on the sample tables. The first test checks how many station markers each mode
 * shows, and that the suburb mode survives a new activity. It also checks that location mode keeps
 * only the station nearest a simulated fix, and that tapping the marker and then its popup opens
 * the main screen with that station saved as the map station. The second test starts with a saved
 * map station. Confirming its quick-add moves it into the interests. Otherwise, pausing the
 * real-time page removes its extra page and clears the saved station.
 */
package com.lanriro.airquality;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.baidu.mapapi.Overlay;
import com.lanriro.airquality.util.Util;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The map tab's markers, popup and the quick add of the map station. */
@RunWith(RobolectricTestRunner.class)
public class MapActivityTest extends AppTestSupport {
	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * Reads the static map view, so it reflects whichever MapActivity was created last; the first
	 * OverItemT overlay found is taken as the station layer.
	 */
	private static OverItemT stations() {
		for (Overlay overlay : MapActivity.mMapView.getOverlays()) {
			if (overlay instanceof OverItemT) {
				return (OverItemT) overlay;
			}
		}
		throw new AssertionError("no station overlay");
	}

	/**
	 * Down and up at the same time and point make a tap rather than a drag.
	 */
	private static void tap(View view, float x, float y) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
	}

	@Test
	public void modesMarkStationsAndAMarkerTapOpensItsPage() throws Exception {
		serveSample();
		AirQuality main = startApp("延庆").get();
		((RadioButton) main.findViewById(R.id.radio3)).setChecked(true);
		idleFor(100);
		MapActivity map = (MapActivity) main.getCurrentActivity();
		// Twelve markers in the default mode and eighteen in the suburb mode are the counts the
		// sample tables give.
		assertEquals(12, stations().size());

		map.findViewById(R.id.buttonMapSuburb).performClick();
		assertEquals(18, stations().size());
		// The mode is kept for the next start.
		ActivityController<MapActivity> again = Robolectric.buildActivity(MapActivity.class).setup();
		map = again.get();
		assertEquals(18, stations().size());

		// Location mode keeps one marker, on the station nearest the device, also after the
		// screen was left and shown again.
		map.findViewById(R.id.buttonMapLocation).performClick();
		// Pausing and resuming before the fix arrives checks that location updates still reach the
		// screen after it was left.
		again.pause().resume();
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(39.887);
		here.setLongitude(116.408);
		here.setTime(System.currentTimeMillis());
		// Robolectric delivers this fix to the registered listeners; the sample's station nearest
		// these coordinates is 天坛.
		shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE))
				.simulateLocation(here);
		idleFor(100);
		assertEquals(1, stations().size());
		assertEquals("天坛", stations().getItem(0).getTitle());

		// A tap on the marker shows the popup; a tap on the popup opens that station's page.
		idleFor(100);
		Point p = MapActivity.mMapView.getProjection().toPixels(stations().getItem(0).getPoint(),
				null);
		// Taps five pixels above the marker's projected point.
		tap(MapActivity.mMapView, p.x, p.y - 5);
		assertEquals(View.VISIBLE, MapActivity.mPopView.getVisibility());
		assertEquals("天坛", MapActivity.textPopTitle.getText().toString());
		// Clears earlier intents so the next one read is the popup's.
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		MapActivity.mPopView.performClick();
		Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(AirQuality.class.getName(), open.getComponent().getClassName());
		// The tapped station is saved as the map station for AirQuality to show, and the map
		// screen finishes.
		assertEquals("天坛", Util.ReadMapStation(context));
		assertTrue(map.isFinishing());
	}

	@Test
	public void quickAddKeepsTheMapStationAndLeavingDropsIt() throws Exception {
		serveSample();
		// Saving a map station before start makes the real-time pager show it as an extra page
		// after the interests and open on it.
		Util.WriteMapStation(context, "东四");
		ActivityController<AirQuality> host = startApp("延庆");
		RealTimeAirQualityActivity realTime =
				(RealTimeAirQualityActivity) host.get().getCurrentActivity();
		ViewPager pager = (ViewPager) realTime.findViewById(R.id.container);
		assertEquals(1, pager.getCurrentItem());
		TextView add = (TextView) pager.findViewWithTag("tag1").findViewById(R.id.map_add);
		assertEquals(View.VISIBLE, add.getVisibility());
		assertEquals("加入兴趣点", add.getText().toString());
		// Confirming the add dialog appends the station to the interests and clears the saved map
		// station.
		add.performClick();
		((android.app.AlertDialog) ShadowDialog.getLatestDialog())
				.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idleFor(100);
		assertEquals(Arrays.asList("延庆", "东四"), Util.ReadInterest(context));
		assertEquals("", Util.ReadMapStation(context));

		// Leaving the page of a map station that was not added drops it, also after the station
		// manager was opened and left.
		host = startApp("延庆");
		realTime = (RealTimeAirQualityActivity) host.get().getCurrentActivity();
		// Opens the station manager and stops the host as if it went to the background.
		realTime.findViewById(R.id.addDistrict).performClick();
		host.pause().stop();
		// A new map station saved while stopped appears as a second page on restart; pausing then
		// removes that page and clears it without touching the interests.
		Util.WriteMapStation(context, "天坛");
		host.restart().start().resume();
		assertEquals(2, ((ViewPager) realTime.findViewById(R.id.container)).getAdapter().getCount());
		host.pause();
		assertEquals(1, ((ViewPager) realTime.findViewById(R.id.container)).getAdapter().getCount());
		assertEquals("", Util.ReadMapStation(context));
		assertEquals(Arrays.asList("延庆"), Util.ReadInterest(context));
	}
}
