/*
 * Drives sharing from a station's real-time page against the stub server. The share button writes
 * picture_to_share.jpg and opens XinlangShare with prefilled text; SMS sends the same text with a
 * different signature. Each submit runs through sign-in, posting and text checks, and its outcome
 * is read from the latest toast and from whether the screen finishes. Network state is faked
 * through the ConnectivityManager shadow, and the pager's second station, which has no data, must
 * refuse sharing.
 */
package com.lanriro.airquality;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ImageView;

import com.weibo.sdk.android.keep.AccessTokenKeeper;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** Sharing a station's data from its real-time page. */
@RunWith(RobolectricTestRunner.class)
public class XinlangShareTest extends AppTestSupport {
	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * Builds a fresh share screen from the same intent each time, optionally replaces the
	 * prefilled text, presses submit and idles briefly so the post result arrives.
	 */
	private XinlangShare submit(Intent intent, String text) {
		XinlangShare share = Robolectric.buildActivity(XinlangShare.class, intent).setup().get();
		if (text != null) {
			((EditText) share.findViewById(R.id.share_content)).setText(text);
		}
		share.findViewById(R.id.share_submit).performClick();
		idleFor(100);
		return share;
	}

	@Test
	public void shareSignsInOncePostsAndChecksTheText() throws Exception {
		serveSample();
		// Two saved interests give two pages: 延庆 with data, and 密云, whose page has no data, as the
		// end of the test checks.
		RealTimeAirQualityActivity realTime =
				(RealTimeAirQualityActivity) startApp("延庆,密云").get().getCurrentActivity();
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		realTime.findViewById(R.id.shareb).performClick();
		assertTrue(new File(context.getFilesDir(), "picture_to_share.jpg").length() > 0);
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(XinlangShare.class.getName(), intent.getComponent().getClassName());

		XinlangShare share = Robolectric.buildActivity(XinlangShare.class, intent).setup().get();
		assertEquals("2026年12月16日14时，延庆子站，首要污染物：PM2.5，浓度:49微克/立方米。"
				+ "空气质量级别：良，空气质量指数AQI：68。(依据24小时滑动浓度均值计算)。@北京环境监测",
				((EditText) share.findViewById(R.id.share_content)).getText().toString());
		assertNotNull(((ImageView) share.findViewById(R.id.aqipic)).getDrawable());
		// The SMS route opens a view intent whose body ends with a different signature from the
		// one in the prefilled text.
		share.findViewById(R.id.share_message).performClick();
		Intent sms = shadowOf(share).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, sms.getAction());
		assertTrue(sms.getStringExtra("sms_body").endsWith("计算)。北京市环境保护监测中心"));

		// No token yet: sign in, post, keep the token.
		share = submit(intent, null);
		assertEquals("新浪微博分享成功。", ShadowToast.getTextOfLatestToast());
		assertTrue(share.isFinishing());
		String token = AccessTokenKeeper.readAccessToken(context).getToken();
		assertTrue(AccessTokenKeeper.readAccessToken(context).isSessionValid());
		// A second share posts with the kept token.
		ShadowToast.reset();
		assertTrue(submit(intent, null).isFinishing());
		assertEquals(token, AccessTokenKeeper.readAccessToken(context).getToken());
		// A failed post leaves the screen open, and 分享 again posts without a crash.
		share = Robolectric.buildActivity(XinlangShare.class, intent).setup().get();
		File picture = new File(context.getFilesDir(), "picture_to_share.jpg");
		byte[] jpeg = Files.readAllBytes(picture.toPath());
		// Deleting the picture makes the post fail; the same bytes are written back before the
		// retry.
		assertTrue(picture.delete());
		share.findViewById(R.id.share_submit).performClick();
		idleFor(100);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("新浪微博分享失败。"));
		assertFalse(share.isFinishing());
		Files.write(picture.toPath(), jpeg);
		share.findViewById(R.id.share_submit).performClick();
		idleFor(100);
		assertTrue(share.isFinishing());

		// Text of only whitespace counts as empty.
		assertFalse(submit(intent, " \n").isFinishing());
		assertEquals("说点什么吧。", ShadowToast.getTextOfLatestToast());
		// 150 repeated characters exceed the length limit, so the post is refused and the screen
		// stays open.
		assertFalse(submit(intent, new String(new char[150]).replace('\0', '好')).isFinishing());
		assertEquals("已超出10字。", ShadowToast.getTextOfLatestToast());

		ConnectivityManager cm =
				(ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Both mobile and Wi-Fi are marked disconnected, so submit stops with the network error
		// before posting.
		for (int type : new int[] {ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
			shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(
					NetworkInfo.DetailedState.DISCONNECTED, type, 0, true,
					NetworkInfo.State.DISCONNECTED));
		}
		assertFalse(submit(intent, null).isFinishing());
		assertEquals(context.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
		// A Wi-Fi-only device has no mobile network info; it posts over Wi-Fi.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
				NetworkInfo.State.CONNECTED));
		assertTrue(submit(intent, null).isFinishing());

		// A station without data cannot be shared.
		((ViewPager) realTime.findViewById(R.id.container)).setCurrentItem(1, false);
		realTime.findViewById(R.id.shareb).performClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
		assertEquals("站点数据为空，不能分享。", shadowOf((AlertDialog) ShadowDialog.getLatestDialog())
				.getMessage().toString());
	}
}
