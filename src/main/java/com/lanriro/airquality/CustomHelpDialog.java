/*
 * Dialog that fills the customhelpdialog layout and shows the app's installed version name, read
 * from PackageManager, as "软件版本V" followed by the version.
 */
package com.lanriro.airquality;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

public class CustomHelpDialog extends AlertDialog {
	private TextView versionname;
	private String title;
	private int line;
	private String version;

	protected CustomHelpDialog(Context context, int theme, String title, int line) {
		super(context, theme);
		this.title=title;
		this.line=line;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.customhelpdialog);
		versionname = (TextView) findViewById(R.id.versionname);
		// 获取当前软件版本号
		PackageManager pm = getContext().getPackageManager();
		PackageInfo pi = null;
		try {
			// Looks up this app's own package with flags 0, which is enough to get versionName.
			pi = pm.getPackageInfo(getContext().getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		version = pi.versionName;
		versionname.setText("软件版本V" + version);
	}

}
