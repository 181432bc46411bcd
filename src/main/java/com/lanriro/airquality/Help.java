/*
 * Help menu screen: each of four rows opens one help activity (the guide pages, HelpIntroduce,
 * HelpAQI, HelpCopyright). The first Back press is intercepted with a "press again to exit" toast.
 */
package com.lanriro.airquality;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

public class Help extends Activity implements View.OnClickListener {
	RelativeLayout line1;
	RelativeLayout line2;
	RelativeLayout line3;
	RelativeLayout line4;
	private boolean exit = false;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only a fresh Back press counts (repeat count 0). The first one sets exit and is
		// consumed; after that, or for any other key, false is returned and the event is left
		// unconsumed here.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (!exit) {
				exit = true;
				Toast.makeText(getApplicationContext(), "再按一次返回键退出程序", Toast.LENGTH_SHORT).show();
				return true;
			}
		}
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help);
		line1 = (RelativeLayout) findViewById(R.id.line1);
		line2 = (RelativeLayout) findViewById(R.id.line2);
		line3 = (RelativeLayout) findViewById(R.id.line3);
		line4 = (RelativeLayout) findViewById(R.id.line4);
		line1.setOnClickListener(this);
		line2.setOnClickListener(this);
		line3.setOnClickListener(this);
		line4.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Rows are matched by identity against the stored fields; each match starts its activity
		// on top of this one without finishing it.
		if (v.equals(line1)) {
			Intent intent = new Intent();
			intent.setClass(this, HelpPageActivity.class);
			startActivity(intent);
		}
		if (v.equals(line2)) {
			Intent intent = new Intent();
			intent.setClass(this, HelpIntroduce.class);
			startActivity(intent);
		}
		if (v.equals(line3)) {
			Intent intent = new Intent();
			intent.setClass(this, HelpAQI.class);
			startActivity(intent);
		}
		if (v.equals(line4)) {
			Intent intent = new Intent();
			intent.setClass(this, HelpCopyright.class);
			startActivity(intent);
		}
	}

}
