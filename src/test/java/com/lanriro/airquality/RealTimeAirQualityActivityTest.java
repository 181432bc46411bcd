/*
 * Exercises the real-time tab through the whole app on the sample served by the stub server. One
 * test checks each station's page contents, the no-data page, the dot indicator, wrap-around
 * swiping and the Back toast. Others check that the alert bar and the small chart open their
 * dialogs. A refresh test covers three cases: no network, edited server data, and a stopped
 * server. The last test changes the served version so that only a newer one offers the download.
 * Each test starts its own server through serveSample, and AppTestSupport stops it after the test.
 */
package com.lanriro.airquality;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import org.achartengine.GraphicalView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The real-time tab on the data that the stub server served. */
@RunWith(RobolectricTestRunner.class)
public class RealTimeAirQualityActivityTest extends AppTestSupport {

	/**
	 * Serves a fresh copy of the sample, starts the app with these interests, and returns the
	 * hosted real-time tab.
	 */
	private RealTimeAirQualityActivity realTime(String interests) throws Exception {
		serveSample();
		return (RealTimeAirQualityActivity) startApp(interests).get().getCurrentActivity();
	}

	/** The page of the given position, after the pager has moved to it. */
	private static View page(RealTimeAirQualityActivity activity, int position) {
		// The pager only keeps pages near the current one, so it moves to the position first,
		// without smooth scrolling, and idles before searching.
		ViewPager pager = (ViewPager) activity.findViewById(R.id.container);
		pager.setCurrentItem(position, false);
		idleFor(100);
		for (int i = 0; i < pager.getChildCount(); i++) {
			// Pages are found by their "tag" + position tag, not by child index, since the pager's
			// child order need not match positions.
			if (("tag" + position).equals(pager.getChildAt(i).getTag())) {
				return pager.getChildAt(i);
			}
		}
		throw new AssertionError("no page " + position);
	}

	private static int background(View page, int id) {
		return shadowOf(page.findViewById(id).getBackground()).getCreatedFromResId();
	}

	/**
	 * A down, a midway move and an up over 40 ms make a horizontal swipe at height 200; the 500 ms
	 * idle lets the page settle.
	 */
	private static void fling(View view, float fromX, float toX) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 200, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE,
				(fromX + toX) / 2, 200, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, toX, 200, 0));
		idleFor(500);
	}

	@Test
	public void pagesShowEachStationAndNoDataPage() throws Exception {
		// Three interests give three indicator dots, one per page.
		RealTimeAirQualityActivity activity = realTime("延庆,东四,密云");
		assertEquals(3, ((ViewGroup) activity.findViewById(R.id.mybottomviewgroup)).getChildCount());
		View yanqing = page(activity, 0);
		assertEquals("延庆", text(activity.getWindow().getDecorView(), R.id.district));
		// Expected texts and drawables are those of 延庆's row in the sample tables.
		assertEquals("2026年12月16日14时 实时", text(yanqing, R.id.updateDate));
		assertEquals(R.drawable.pm, background(yanqing, R.id.line3_pm));
		assertEquals(R.drawable.ug, background(yanqing, R.id.line3_danwei));
		assertEquals(R.drawable.level2, background(yanqing, R.id.wuranimage));
		assertEquals("首要污染物", text(yanqing, R.id.line2));
		assertEquals("68", text(yanqing, R.id.aqivalue));
		assertEquals("49", text(yanqing, R.id.nongduvalue));
		assertEquals("依据24小时滑动", text(yanqing, R.id.constantvalue1));
		assertEquals(R.drawable.level1_face, shadowOf(((ImageView) yanqing.findViewById(R.id.face))
				.getDrawable()).getCreatedFromResId());
		assertTrue(((ViewGroup) yanqing.findViewById(R.id.chart_small)).getChildAt(0)
				instanceof GraphicalView);

		View dongsi = page(activity, 1);
		assertEquals("东四", text(activity.getWindow().getDecorView(), R.id.district));
		assertEquals(R.drawable.level3, background(dongsi, R.id.wuranimage));
		assertEquals("97", text(dongsi, R.id.nongduvalue));
		assertEquals(R.drawable.page_indicator_focused, shadowOf(((ViewGroup) activity
				.findViewById(R.id.mybottomviewgroup)).getChildAt(1).getBackground())
				.getCreatedFromResId());

		View miyun = page(activity, 2);
		// 密云 has no sample row, so its page is expected to show "--" and the no-data image.
		assertEquals("--", text(miyun, R.id.aqivalue));
		assertEquals(R.drawable.nodata, background(miyun, R.id.line3_pm));

		// A swipe past either end wraps round.
		ViewPager pager = (ViewPager) activity.findViewById(R.id.container);
		// A left swipe on the last page wraps to page 0, and a right swipe on page 0 wraps back to
		// page 2.
		fling(pager, 300, 50);
		assertEquals(0, pager.getCurrentItem());
		fling(pager, 50, 300);
		assertEquals(2, pager.getCurrentItem());

		// True means the first Back press is consumed and answered with the exit hint toast.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK,
				new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals("再按一次返回键退出程序", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void alertBarOpensTheAlertDialog() throws Exception {
		View page = page(realTime("延庆"), 0);
		View alert = page.findViewById(R.id.alert);
		// The bar shows because the sample includes an active alert; its title and date come from
		// that row.
		assertEquals(View.VISIBLE, alert.getVisibility());
		alert.performClick();
		CustomAlterDialog dialog = (CustomAlterDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("空气重污染蓝色预警", ((TextView) dialog.findViewById(R.id.title)).getText());
		assertEquals("2026-12-16 10:30:00  发布",
				((TextView) dialog.findViewById(R.id.title_date)).getText().toString());
	}

	@Test
	public void smallChartOpensTheChartDialog() throws Exception {
		View page = page(realTime("东四"), 0);
		page.findViewById(R.id.chart_small).performClick();
		CustomChartDialog dialog = (CustomChartDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// 东四's PM2.5 peaks under 200, so the scale is the 250 one.
		assertEquals(R.drawable.linepm25_200, shadowOf(((ImageView) dialog
				.findViewById(R.id.rightline)).getDrawable()).getCreatedFromResId());
		FrameLayout chart = (FrameLayout) dialog.findViewById(R.id.chart);
		// The chart view is expected as child 1, with child 0 taken by another view.
		assertTrue(chart.getChildAt(1) instanceof GraphicalView);
	}

	@Test
	public void refreshBringsNewDataOrTellsWhatFailed() throws Exception {
		RealTimeAirQualityActivity activity = realTime("延庆");
		Context context = RuntimeEnvironment.getApplication();
		View refresh = activity.findViewById(R.id.refresh);

		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		// Without an active network, refresh is expected to show the network error toast before
		// any request is made.
		shadowOf(cm).setActiveNetworkInfo(null);
		refresh.performClick();
		assertEquals("网络错误，请检查网络状态", ShadowToast.getTextOfLatestToast());
		// Restores the saved network so later refreshes reach the server.
		shadowOf(cm).setActiveNetworkInfo(network);

		// editTable restarts the server with the changed row and points airquality.server at the
		// new port; waitFor polls until the page shows the new AQI, 117.
		editTable("data.tsv", "延庆\tPM2.5\t49\t68", "延庆\tPM2.5\t88\t117");
		refresh.performClick();
		waitFor(() -> text(page(activity, 0), R.id.aqivalue).equals("117"));

		// With the server stopped the request fails, AirInterface returns "error", and the failure
		// toast is expected.
		stopServer();
		refresh.performClick();
		waitFor(() -> "网络不稳定或数据获取失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void newerServerVersionOffersTheDownload() throws Exception {
		serveSample();
		// Version 0.9 is older than the installed 1.0, so no dialog is expected even after the
		// version reply has been stored in airVer.
		editTable("ver.tsv", "\t1.0\t", "\t0.9\t");
		RealTimeAirQualityActivity activity =
				(RealTimeAirQualityActivity) startApp("延庆").get().getCurrentActivity();
		waitFor(() -> ReflectionHelpers.getField(activity, "airVer") != null);
		idleFor(100);
		// This relies on Robolectric clearing the dialog record between tests, so a null here
		// means nothing was shown in this test.
		assertNull(ShadowDialog.getLatestDialog());

		// Serving 1.1, newer than the installed version, makes a new start show the update dialog.
		editTable("ver.tsv", "\t0.9\t", "\t1.1\t");
		startApp("延庆").get();
		waitFor(() -> ShadowDialog.getLatestDialog() != null);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		// The negative button is expected to start an ACTION_VIEW intent on the download address
		// taken from the version table.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idleFor(100);
		Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertNotNull(view);
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://127.0.0.1:8765/airquality.apk", view.getDataString());
	}
}
