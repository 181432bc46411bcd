package com.lanriro.airquality;

import android.app.Activity;
import android.os.Bundle;

/**
 * Copyright page of the help tab. It opens CustomHelpDialog, which shows the installed version.
 */
public class HelpCopyright extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.helpcopyright);
		new CustomHelpDialog(this, R.style.dialog, "版权信息", 4).show();
	}
}
