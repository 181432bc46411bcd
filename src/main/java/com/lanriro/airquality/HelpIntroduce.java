/*
 * Help page titled "自动监测系统介绍": sets the title in the helpintroduce layout, then places a WebView
 * holder in its scroll view and loads the bundled jczx.html asset.
 */
package com.lanriro.airquality;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class HelpIntroduce extends Activity {
	private TextView helptitle;
	private ScrollView sc;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.helpintroduce);

		helptitle = (TextView) findViewById(R.id.helptitle);
		helptitle.setText("自动监测系统介绍");
		sc = (ScrollView) findViewById(R.id.scrollview);

		// Inflated with no parent, so the root's XML layout attributes are not applied; addView
		// then gives the holder the scroll view's default params.
		LinearLayout webview_help = (LinearLayout) LayoutInflater
				.from(getApplicationContext()).inflate(R.layout.webview_help,
						null);
		WebView webView = (WebView) webview_help.findViewById(R.id.webview);
		webView.loadUrl("file:///android_asset/html/jczx.html");
		sc.addView(webview_help);
	}
}
