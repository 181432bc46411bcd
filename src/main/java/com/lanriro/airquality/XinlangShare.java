/*
 * Builds a share text for one air-quality reading and shows it with a rotated preview of a stored
 * picture. The text can be posted with that picture through the Weibo SDK, or handed to an SMS
 * app. onCreate reads the AirData parcel from the launching Intent, builds the text and wires both
 * buttons. The post button reuses a saved OAuth2 token, or runs the authorization dialog, whose
 * listener posts and then saves the token. Upload results reach Konghandler through the
 * RequestListener, which shows a toast and closes the activity on success.
 */
package com.lanriro.airquality;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.lanriro.airquality.inteface.AirData;
import com.lanriro.airquality.util.BitmapUtils;
import com.lanriro.airquality.util.Util;
import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.WeiboDialogError;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.api.StatusesAPI;
import com.weibo.sdk.android.keep.AccessTokenKeeper;
import com.weibo.sdk.android.net.RequestListener;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class XinlangShare extends Activity {
	public static final String TAG = "airquality";// log常量
	// 填写注册得到的分配给App的CONSUMER_KEY和REDIRECT_URL
	private static final String CONSUMER_KEY = "YOUR_CONSUMER_KEY";
	private static final String REDIRECT_URL = "http://open.weibo.com/apps/YOUR_CONSUMER_KEY/info/advanced";
	/**
	 * Static, so the token from the latest authorization outlives this instance. The click handler
	 * reads the stored copy instead.
	 */
	public static Oauth2AccessToken accessToken;
	private Weibo mWeibo;
	private Context mContext;
	Message message;
	/**
	 * A single Bundle serves all three listener callbacks, so each callback overwrites the same
	 * "result" and "retCode" keys.
	 */
	Bundle bundle;
	private Konghandler konghandler;
	private RequestListener listener;
	EditText weiboContentText;
	Button share_submit, share_message;
	ImageView aqipic;
	private boolean exit = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xinlangshare);

		bundle = new Bundle();
		konghandler = new Konghandler();

		// Every callback reports through konghandler with a message of its own, so the Toast and
		// finish() run on the looper of the thread that ran onCreate. retCode 1 means success and
		// -1 means failure.
		listener = new RequestListener() {
			@Override
			public void onComplete(String result) {
				message = konghandler.obtainMessage();
				bundle.putString("result", result);
				bundle.putInt("retCode", 1);
				message.setData(bundle);
				konghandler.sendMessage(message);
			}

			@Override
			public void onError(WeiboException e) {
				e.printStackTrace();
				message = konghandler.obtainMessage();
				bundle.putString("result", e.getMessage());
				bundle.putInt("retCode", -1);
				message.setData(bundle);
				konghandler.sendMessage(message);
			}

			@Override
			public void onIOException(IOException e) {
				e.printStackTrace();
				message = konghandler.obtainMessage();
				bundle.putString("result", e.getMessage());
				bundle.putInt("retCode", -1);
				message.setData(bundle);
				konghandler.sendMessage(message);
			}
		};

		weiboContentText = (EditText) findViewById(R.id.share_content);
		share_submit = (Button) findViewById(R.id.share_submit);
		share_message = (Button) findViewById(R.id.share_message);
		share_submit.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
		aqipic = (ImageView) findViewById(R.id.aqipic);
		mContext = getApplicationContext();
		// Assumes the caller put an AirData under "sharedata". The last comma-separated value of
		// getOver24h is taken as the current concentration.
		final AirData data = getIntent().getParcelableExtra("sharedata");
		String over24h = data.getOver24h();
		String[] last24h = over24h.split(",");
		List<String> list24h = new ArrayList<String>();
		for (String s : last24h) {
			list24h.add(s);
		}

		StringBuffer content = new StringBuffer();
		SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = null;
		try {
			// The parse needs the exact "yyyy-MM-dd HH:mm:ss" form, with a date, a space and a
			// 24-hour time.
			date = sdf1.parse(data.getData_Time());
		} catch (ParseException e) {
			e.printStackTrace();
		}
		Calendar ca = Calendar.getInstance();
		ca.setTime(date);
		int year = ca.get(Calendar.YEAR);// 获取年份
		// Calendar.MONTH counts from zero, so May reads as 4 here. The text adds 1 and shows 5.
		int month = ca.get(Calendar.MONTH);// 获取月份
		int day = ca.get(Calendar.DATE);// 获取日
		int hour = ca.get(Calendar.HOUR_OF_DAY);// 小时

		// When the latest value is -9999, the text shows "--" in place of a number.
		if (Integer.parseInt(list24h.get(list24h.size() - 1)) == -9999) {
			content.append(year + "年" + (month + 1) + "月" + day + "日" + hour
					+ "时，" + data.getStation() + "子站，" + "首要污染物："
					+ data.getPriPollutant() + "，浓度:" + "--");
		} else {
			content.append(year + "年" + (month + 1) + "月" + day + "日" + hour
					+ "时，" + data.getStation() + "子站，" + "首要污染物："
					+ data.getPriPollutant() + "，浓度:"
					+ list24h.get(list24h.size() - 1));
		}

		String danwei;
		// CO concentrations are labelled in milligrams per cubic metre. Every other pollutant uses
		// micrograms.
		if (data.getPriPollutant().equals("CO")) {
			danwei = "毫克/立方米";
		} else {
			danwei = "微克/立方米";
		}
		if (Integer.parseInt(data.getAQI()) != -9999) {
			content.append(danwei + "。" + "空气质量级别：" + data.getQuality()
					+ "，" + "空气质量指数AQI：" + data.getAQI() + "。");
		} else {
			content.append(danwei + "。" + "空气质量级别：" + data.getQuality()
					+ "，" + "空气质量指数AQI：--。");
		}

		// PM2.5 and PM10 are labelled as 24-hour sliding averages. All other pollutants are
		// labelled as 1-hour values.
		if ((data.getPriPollutant().equals("PM2.5"))
				|| (data.getPriPollutant().equals("PM10"))) {
			content.append("(依据24小时滑动浓度均值计算)。");
		} else {
			content.append("(依据1小时浓度计算)。");
		}
		// The copy is taken before the @-mention is appended. The SMS text therefore ends with the
		// centre's name, while the post text ends with the mention.
		final StringBuffer shareinfo = new StringBuffer(content);
		shareinfo.append("北京市环境保护监测中心");
		content.append("@北京环境监测");
		weiboContentText.setText(content.toString());
		getBitmapFromFile(getFilesDir() + "/picture_to_share.jpg");

		// The preview is scaled from the same file that the upload sends.
		Bitmap pic = BitmapUtils.resizeImage2(getFilesDir()
				+ "/picture_to_share.jpg", 80, 160);

		Matrix matrix = new Matrix();
		// The 30-degree rotation makes createBitmap return a larger bitmap that fits the tilted
		// image. The true flag applies filtering.
		matrix.setRotate(30);
		Bitmap rotaBitmap = Bitmap.createBitmap(pic, 0, 0, pic.getWidth(),
				pic.getHeight(), matrix, true);

		aqipic.setImageBitmap(rotaBitmap);

		share_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A missing network only raises a toast. Nothing is posted or authorized.
				if (Util.getNetworkState(XinlangShare.this) != Util.NONE) {
					if (isChecked()) {
						Oauth2AccessToken accessToken = AccessTokenKeeper
								.readAccessToken(mContext);
						// A valid saved token posts at once. Otherwise the dialog runs, and
						// AuthDialogListener posts once it gets a token.
						if (accessToken.isSessionValid()) {
							StatusesAPI statusesAPI = new StatusesAPI(
									accessToken);
							statusesAPI.upload(weiboContentText.getText()
									.toString(), getFilesDir()
									+ "/picture_to_share.jpg", "0", "0",
									listener);
						} else {
							// mWeibo is assigned at the end of onCreate, which has returned before
							// any click can happen.
							mWeibo.authorize(XinlangShare.this,
									new AuthDialogListener());
						}
					}
				} else {
					Toast.makeText(mContext, getString(R.string.network_error),
							Toast.LENGTH_LONG).show();
				}
			}
		});

		// 建立事件监听
		share_message.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent(Intent.ACTION_VIEW);
				it.putExtra("sms_body", shareinfo.toString());
				// This MIME type with the "sms_body" extra asks a messaging app to open a draft
				// holding shareinfo.
				it.setType("vnd.android-dir/mms-sms");
				startActivity(it);
			}
		});

		// 新浪微博开放平台授权
		mWeibo = Weibo.getInstance(CONSUMER_KEY, REDIRECT_URL);

	}

	// 检查微博内容是否为空或超过140字
	private boolean isChecked() {

		// Blank text and text over 140 characters both return false and show a toast. For example,
		// 150 characters gives "已超出10字", which is 150 minus 140.
		boolean ret = true;
		if (Util.isBlank(weiboContentText.getText().toString())) {
			ret = false;
			Toast.makeText(XinlangShare.this, "说点什么吧。", Toast.LENGTH_SHORT)
					.show();
		} else if (weiboContentText.getText().toString().length() > 140) {
			int currentLength = weiboContentText.getText().toString().length();

			Toast.makeText(XinlangShare.this,
					"已超出" + (currentLength - 140) + "字。", Toast.LENGTH_SHORT)
					.show();
			ret = false;
		}

		return ret;
	}

	/**
	 * Returns null if the file cannot be opened or decoded, or if closing either stream throws.
	 */
	public Bitmap getBitmapFromFile(String filename) {
		Bitmap bp = null;
		FileInputStream fi = null;
		BufferedInputStream bi = null;
		try {
			fi = new FileInputStream(filename);
			bi = new BufferedInputStream(fi);
			bp = BitmapFactory.decodeStream(bi);
		} catch (IOException e) {
		} finally {
			try {
				// The buffered wrapper is closed before the underlying file stream.
				if (null != bi) {
					bi.close();
				}

				if (null != fi) {
					fi.close();
				}
			} catch (IOException e1) {
				bp = null;
			}
		}
		return bp;
	}

	/**
	 * 将图片写入到磁盘
	 * 
	 * @param bitmap
	 *            要保存的图片
	 */
	private void savePic(Bitmap bitmap) {

		// Writes JPEG at quality 90 to the same path that the preview and the upload read.
		String filename = getFilesDir() + "/picture_to_share.jpg";
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(filename);
			if (null != fos) {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
				fos.flush();
				fos.close();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	class AuthDialogListener implements WeiboAuthListener {
		@Override
		public void onComplete(Bundle values) {
			// The token is built from the "access_token" and "expires_in" values that the dialog
			// returns.
			String token = values.getString("access_token");
			String expires_in = values.getString("expires_in");
			accessToken = new Oauth2AccessToken(token, expires_in);
			if (accessToken.isSessionValid()) {
				StatusesAPI statusesAPI = new StatusesAPI(accessToken);
				statusesAPI.upload(weiboContentText.getText().toString(),
						getFilesDir() + "/picture_to_share.jpg", "0", "0",
						listener);

				try {
					// Only checks whether this SDK class can be loaded, and logs when it cannot.
					// The token is kept either way.
					Class.forName("com.weibo.sdk.android.api.WeiboAPI");

				} catch (ClassNotFoundException e) {
					Log.i(TAG, "com.weibo.sdk.android.api.WeiboAPI not found");
				}

				// Saving the token lets later clicks read it through AccessTokenKeeper and skip
				// the dialog while it stays valid.
				AccessTokenKeeper.keepAccessToken(XinlangShare.this,
						accessToken);
			}

		}

		@Override
		public void onError(WeiboDialogError e) {
			Toast.makeText(getApplicationContext(),
					"Auth error : " + e.getMessage(), Toast.LENGTH_LONG)
					.show();
		}

		@Override
		public void onCancel() {
			Toast.makeText(getApplicationContext(), "Auth cancel",
					Toast.LENGTH_LONG).show();
		}

		@Override
		public void onWeiboException(WeiboException e) {
			Toast.makeText(getApplicationContext(),
					"Auth exception : " + e.getMessage(), Toast.LENGTH_LONG)
					.show();
		}

	}

	private class Konghandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle b = msg.getData();
			int retCode = b.getInt("retCode");
			String result = b.getString("result");
			// Only retCode 1 closes the activity. Any other code keeps the screen open and shows
			// the error text after the failure message.
			if (retCode == 1) {
				Toast.makeText(mContext, "新浪微博分享成功。", Toast.LENGTH_SHORT).show();
				XinlangShare.this.finish();
			} else {
				Toast.makeText(mContext, "新浪微博分享失败。" + result, Toast.LENGTH_LONG).show();
			}
		}
	}
}
