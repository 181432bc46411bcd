/*
 * Exercises the station manager (AddingStationActivity) and the picker (Choosestation) under
 * Robolectric. Results between screens are passed by hand: each started intent is taken from the
 * application's shadow, the next screen is built from it, and its result intent goes back through
 * receiveResult on the caller. Saved interests are read back with Util.ReadInterest after each
 * change. Toasts carry the refusals: re-adding a station, adding past nine and deleting the last
 * one.
 */
package com.lanriro.airquality;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.lanriro.airquality.util.Util;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The station manager and the station picker. */
@RunWith(RobolectricTestRunner.class)
public class StationsTest extends AppTestSupport {
	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * Takes the next queued start from the application's shadow, so starts made by any of the
	 * screens are seen.
	 */
	private static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void managerShowsAddsDeletesAndReturnsToAStation() throws Exception {
		serveSample();
		ActivityController<AirQuality> host = startApp("延庆,东四,天坛");
		RealTimeAirQualityActivity realTime =
				(RealTimeAirQualityActivity) host.get().getCurrentActivity();
		// Drops the starts queued while startApp ran, so nextStarted returns the manager's intent.
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		realTime.findViewById(R.id.addDistrict).performClick();
		Intent managerIntent = nextStarted();
		AddingStationActivity manager =
				Robolectric.buildActivity(AddingStationActivity.class, managerIntent).setup().get();
		ViewGroup grid = (ViewGroup) manager.findViewById(R.id.district_grid);
		// Three saved stations plus the add tile, which sits at index 0 as the click below relies
		// on.
		assertEquals(4, grid.getChildCount());
		View yanqing = childWithText(grid, R.id.stationname, "延庆");
		// The sample tables give 延庆 a value of 49, and its sign is drawn from the pm drawable.
		assertEquals("49", text(yanqing, R.id.changepmvalue));
		assertEquals(R.drawable.pm, shadowOf(yanqing.findViewById(R.id.pmsign).getBackground())
				.getCreatedFromResId());

		// The add tile opens the picker; its choice joins the grid and the saved interests.
		grid.getChildAt(0).findViewById(R.id.stationinfobg).performClick();
		Intent pickerIntent = nextStarted();
		Choosestation picker =
				Robolectric.buildActivity(Choosestation.class, pickerIntent).setup().get();
		// The picker opens on the urban tab; 密云 is listed on the suburb tab, so that tab is chosen
		// first.
		picker.findViewById(R.id.suburbstation).performClick();
		idleFor(100);
		childWithText((ViewGroup) picker.findViewById(R.id.districtgridstation), R.id.stationnm,
				"密云").performClick();
		assertTrue(picker.isFinishing());
		// The picker's own result intent is delivered to the manager with the request intent that
		// started it.
		shadowOf(manager).receiveResult(pickerIntent, Activity.RESULT_OK,
				shadowOf(picker).getResultIntent());
		idleFor(100);
		assertEquals(Arrays.asList("延庆", "东四", "天坛", "密云"), Util.ReadInterest(context));
		// Four saved stations plus the add tile.
		assertEquals(5, grid.getChildCount());

		// Edit mode deletes a station.
		manager.findViewById(R.id.complete).performClick();
		idleFor(100);
		// Edit mode shows each tile's delete badge; the second complete press below leaves edit
		// mode.
		childWithText(grid, R.id.stationname, "延庆").findViewById(R.id.delbg).performClick();
		idleFor(100);
		assertEquals(Arrays.asList("东四", "天坛", "密云"), Util.ReadInterest(context));
		manager.findViewById(R.id.complete).performClick();
		idleFor(100);

		// A tile tap goes back to the real-time tab on that station's page.
		host.pause().stop();
		childWithText(grid, R.id.stationname, "东四").findViewById(R.id.stationinfobg)
				.performClick();
		assertTrue(manager.isFinishing());
		shadowOf(realTime).receiveResult(managerIntent, Activity.RESULT_OK,
				shadowOf(manager).getResultIntent());
		host.restart().start().resume();
		idleFor(100);
		ViewPager pager = (ViewPager) realTime.findViewById(R.id.container);
		// With 延庆 deleted, 东四 is the first saved station, so its page is index 0.
		assertEquals(0, pager.getCurrentItem());
		assertEquals("东四", ((TextView) realTime.findViewById(R.id.district)).getText());
		// The pager shows the rebuilt pages, so page 0 holds 东四's values, not 延庆's.
		waitFor(() -> "97".equals(text(pager.findViewWithTag("tag0"), R.id.nongduvalue)));
	}

	@Test
	public void managerNeverDeletesTheLastStation() {
		// InitInterest leaves 延庆 as the only saved station, as the assertions below expect.
		Util.InitInterest(context);
		// The listData extra is empty, yet the grid still shows the one saved station.
		Intent intent = new Intent(context, AddingStationActivity.class)
				.putParcelableArrayListExtra("listData", new java.util.ArrayList<>());
		AddingStationActivity manager =
				Robolectric.buildActivity(AddingStationActivity.class, intent).setup().get();
		manager.findViewById(R.id.complete).performClick();
		idleFor(100);
		ViewGroup grid = (ViewGroup) manager.findViewById(R.id.district_grid);
		childWithText(grid, R.id.stationname, "延庆").findViewById(R.id.delbg).performClick();
		// Deleting the only station is refused with a toast and the saved interests stay
		// unchanged.
		assertEquals("不能进行删除站点操作", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("延庆"), Util.ReadInterest(context));
	}

	@Test
	public void pickerTicksChosenLimitsToNineAndRemembersItsTab() {
		// Three saved stations: 东四 on the urban tab, and 延庆 and 密云水库 on the suburb tab.
		Util.WriteInterest(context, Arrays.asList("延庆", "东四", "密云水库"));
		Choosestation picker = Robolectric.buildActivity(Choosestation.class).setup().get();
		GridView grid = (GridView) picker.findViewById(R.id.districtgridstation);
		// The urban tab lists 12 stations and the suburb tab 18.
		assertEquals(12, grid.getAdapter().getCount());
		View dongsi = childWithText(grid, R.id.stationnm, "东四");
		assertEquals(View.VISIBLE, dongsi.findViewById(R.id.chooseed).getVisibility());
		dongsi.performClick();
		// Tapping a ticked station only raises this toast instead of choosing it again.
		assertEquals("此站点已被增加", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, childWithText(grid, R.id.stationnm, "天坛")
				.findViewById(R.id.chooseed).getVisibility());

		picker.findViewById(R.id.suburbstation).performClick();
		assertEquals(18, grid.getAdapter().getCount());
		idleFor(100);
		// A chosen name that holds another station's name ticks only itself.
		assertEquals(View.VISIBLE, childWithText(grid, R.id.stationnm, "密云水库")
				.findViewById(R.id.chooseed).getVisibility());
		View miyun = childWithText(grid, R.id.stationnm, "密云");
		assertEquals(View.GONE, miyun.findViewById(R.id.chooseed).getVisibility());
		// Choosing an unticked station finishes the picker; a new picker then opens on the suburb
		// tab, as its 18 entries show.
		miyun.performClick();
		assertTrue(picker.isFinishing());
		Choosestation again = Robolectric.buildActivity(Choosestation.class).setup().get();
		assertEquals(18, ((GridView) again.findViewById(R.id.districtgridstation)).getAdapter()
				.getCount());

		// Nine saved stations is the limit, so any further choice is refused and the picker stays
		// open.
		Util.WriteInterest(context, Arrays.asList("东四", "天坛", "官园", "万寿西宫", "奥体中心",
				"农展馆", "万柳", "北部新区", "植物园"));
		// This picker also opens on the remembered suburb tab, where 延庆 is listed.
		Choosestation full = Robolectric.buildActivity(Choosestation.class).setup().get();
		idleFor(100);
		childWithText((ViewGroup) full.findViewById(R.id.districtgridstation), R.id.stationnm,
				"延庆").performClick();
		assertEquals("站点已被增加到最大数量，不能继续增加站点", ShadowToast.getTextOfLatestToast());
		assertTrue(!full.isFinishing());
	}
}
