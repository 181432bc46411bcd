package com.lanriro.airquality;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.lanriro.airquality.util.Util;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The first-run guide and the help tab. */
@RunWith(RobolectricTestRunner.class)
public class HelpTest extends AppTestSupport {
	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * Returns the resource id of dot i's background, which tells the focused dot from the others.
	 */
	private static int dot(ViewGroup dots, int i) {
		return shadowOf(dots.getChildAt(i).getBackground()).getCreatedFromResId();
	}

	@Test
	public void firstRunGuidePagesDotsAndEnter() {
		// The help=yes extra opens the guide as on a first start; the intent from the help row is
		// expected to leave the enter button gone.
		Intent intent = new Intent(context, HelpPageActivity.class).putExtra("help", "yes");
		HelpPageActivity guide = Robolectric.buildActivity(HelpPageActivity.class, intent)
				.setup().get();
		ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpager);
		ViewGroup dots = (ViewGroup) guide.findViewById(R.id.mygroup);
		// Items 1 to 3 map to dots 0 to 2, so item 2 lights dot 1; items 4 and 0 are expected to
		// land back on 3 and 1.
		assertEquals(1, pager.getCurrentItem());
		assertEquals(3, dots.getChildCount());
		pager.setCurrentItem(2);
		assertEquals(R.drawable.page_indicator_focused, dot(dots, 1));
		assertEquals(R.drawable.page_indicator, dot(dots, 0));
		pager.setCurrentItem(4);
		assertEquals(3, pager.getCurrentItem());
		pager.setCurrentItem(0);
		assertEquals(1, pager.getCurrentItem());
		// Opening the first-run guide is expected to save start=1 and the default interest list.
		assertEquals(1, context.getSharedPreferences("choosestation", 0).getInt("start", 0));
		assertEquals(Arrays.asList("延庆"), Util.ReadInterest(context));

		pager.setCurrentItem(3);
		View enter = guide.findViewById(R.id.imgbtn);
		assertEquals(View.VISIBLE, enter.getVisibility());
		enter.performClick();
		// Enter starts AirQuality and finishes the guide, so Back does not return to it.
		assertEquals(AirQuality.class.getName(),
				shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
		assertTrue(guide.isFinishing());
	}

	private void assertPage(Activity page, String title, String url) {
		assertEquals(title, ((TextView) page.findViewById(R.id.helptitle)).getText());
		assertEquals(url, shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
	}

	@Test
	public void helpRowsOpenGuideIntroductionAqiAndVersion() {
		Help help = Robolectric.buildActivity(Help.class).setup().get();
		int[] rows = {R.id.line1, R.id.line2, R.id.line3, R.id.line4};
		Intent[] opened = new Intent[rows.length];
		// Each click's intent is taken right away, because getNextStartedActivity removes it from
		// the queue, so opened[i] belongs to row i.
		for (int i = 0; i < rows.length; i++) {
			help.findViewById(rows[i]).performClick();
			opened[i] = shadowOf(help).getNextStartedActivity();
		}
		HelpPageActivity guide = Robolectric.buildActivity(HelpPageActivity.class, opened[0])
				.setup().get();
		((ViewPager) guide.findViewById(R.id.viewpager)).setCurrentItem(3);
		assertEquals(View.GONE, guide.findViewById(R.id.imgbtn).getVisibility());

		assertPage(Robolectric.buildActivity(HelpIntroduce.class, opened[1]).setup().get(),
				"自动监测系统介绍", "file:///android_asset/html/jczx.html");
		assertPage(Robolectric.buildActivity(HelpAQI.class, opened[2]).setup().get(),
				"空气质量指数(AQI)", "file:///android_asset/html/aqi.html");

		// HelpCopyright shows its dialog in onCreate, so the latest dialog is that one.
		Robolectric.buildActivity(HelpCopyright.class, opened[3]).setup();
		assertEquals("软件版本V1.0", ((TextView) ShadowDialog.getLatestDialog()
				.findViewById(R.id.versionname)).getText().toString());

		// True means the first Back press is consumed and answered with the toast instead of
		// closing the app.
		assertTrue(help.onKeyDown(KeyEvent.KEYCODE_BACK,
				new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals("再按一次返回键退出程序", ShadowToast.getTextOfLatestToast());
	}
}
