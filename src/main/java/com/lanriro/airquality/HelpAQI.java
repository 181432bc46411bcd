/*
 * Help page titled "空气质量指数(AQI)": reuses the helpintroduce layout, inflates a WebView holder and
 * loads the bundled aqi.html asset into it inside the scroll view.
 */
package com.lanriro.airquality;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class HelpAQI extends Activity {
	private TextView helptitle;

	private ScrollView sc;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.helpintroduce);

		sc = (ScrollView) findViewById(R.id.scrollview);

		helptitle = (TextView) findViewById(R.id.helptitle);
		helptitle.setText("空气质量指数(AQI)");

		LinearLayout webview_help = (LinearLayout) LayoutInflater
				.from(getApplicationContext()).inflate(R.layout.webview_help,
						null);
		WebView webView = (WebView) webview_help.findViewById(R.id.webview);
		webView.loadUrl("file:///android_asset/html/aqi.html");
		sc.addView(webview_help);
	}
}
