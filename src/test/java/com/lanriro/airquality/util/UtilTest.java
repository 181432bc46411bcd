package com.lanriro.airquality.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lanriro.airquality.LoadImageView;
import com.lanriro.airquality.inteface.AirStation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/** Util's saved settings, files, stations, zones, network state and checks. */
@RunWith(RobolectricTestRunner.class)
public class UtilTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void settingsAndFilesRoundTrip() {
		Util.WriteInterest(context, Arrays.asList("延庆", "东四", "天坛"));
		assertEquals(Arrays.asList("延庆", "东四", "天坛"), Util.ReadInterest(context));
		Util.WriteInterest(context, new ArrayList<String>());
		assertTrue(Util.ReadInterest(context).isEmpty());
		Util.InitInterest(context);
		assertEquals(Arrays.asList("延庆"), Util.ReadInterest(context));

		assertEquals("", Util.ReadMapStation(context));
		Util.WriteMapStation(context, "东四");
		assertEquals("东四", Util.ReadMapStation(context));
		Util.DelMapStation(context);
		assertEquals("", Util.ReadMapStation(context));

		assertEquals("", Util.ReadUUID(context));
		Util.WriteUUID(context, "u-1");
		assertEquals("u-1", Util.ReadUUID(context));

		assertEquals("", Util.ReadData(context, "Data.txt"));
		Util.WriteData(context, "{\"Table\":[]}", "Data.txt");
		Util.WriteData(context, "空气", "Data.txt");
		assertEquals("空气", Util.ReadData(context, "Data.txt"));
	}

	@Test
	public void stationsAndZones() {
		List<AirStation> stations = Util.getStation(context);
		assertEquals(35, stations.size());
		int city = 0, suburb = 0;
		for (AirStation station : stations) {
			city += station.getType().equals("城区站") ? 1 : 0;
			suburb += station.getType().equals("郊区站") ? 1 : 0;
			if (station.getType().equals("城区站")) {
				assertEquals("城六区", Util.getZone(station.getStation()));
			} else if (station.getType().equals("郊区站")) {
				assertFalse(Util.getZone(station.getStation()).equals("城六区"));
			}
		}
		assertEquals(12, city);
		assertEquals(18, suburb);
		assertEquals("西北部", Util.getZone("延庆"));
		assertEquals("东北部", Util.getZone("密云水库"));
		assertEquals("东南部", Util.getZone("亦庄"));
		assertEquals("西南部", Util.getZone("琉璃河"));
		assertEquals("城六区", Util.getZone("前门"));
		assertEquals("城六区", Util.getZone("别处"));
	}

	@Test
	public void networkStatePrefersMobile() {
		ConnectivityManager cm =
				(ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo.State[][] cases = {
				{NetworkInfo.State.CONNECTED, NetworkInfo.State.CONNECTED},
				{NetworkInfo.State.DISCONNECTED, NetworkInfo.State.CONNECTING},
				{NetworkInfo.State.DISCONNECTED, NetworkInfo.State.DISCONNECTED}};
		int[] expected = {Util.MOBILE, Util.WIFI, Util.NONE};
		for (int i = 0; i < cases.length; i++) {
			shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo
					.newInstance(null, ConnectivityManager.TYPE_MOBILE, 0, true, cases[i][0]));
			shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo
					.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true, cases[i][1]));
			assertEquals(expected[i], Util.getNetworkState(context));
		}
	}

	@Test
	public void blankAndSessionChecks() {
		assertTrue(Util.isBlank(null));
		assertTrue(Util.isBlank(""));
		assertTrue(Util.isBlank(" \t\r\n"));
		assertFalse(Util.isBlank("\u3000"));
		assertFalse(Util.isBlank(" a "));

		long now = System.currentTimeMillis();
		assertFalse(Util.isSessionValid("", 0));
		assertTrue(Util.isSessionValid("t", 0));
		assertTrue(Util.isSessionValid("t", now + 60000));
		assertFalse(Util.isSessionValid("t", now - 1));
	}

	@Test
	public void loadImageViewSpinsWhileLoading() {
		LoadImageView view = new LoadImageView(context);
		Canvas canvas = new Canvas(Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888));
		view.setLoading(true);
		view.draw(canvas);
		view.draw(canvas);
		assertEquals(16f, (float) ReflectionHelpers.getField(view, "degrees"), 0);
		view.setLoading(false);
		view.draw(canvas);
		assertEquals(0f, (float) ReflectionHelpers.getField(view, "degrees"), 0);
	}
}
