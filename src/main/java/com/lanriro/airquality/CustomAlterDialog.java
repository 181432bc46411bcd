/*
 * Dialog that shows one AirAlert: its title, its publication time followed by "发布", and its
 * message text, all filled into the customalertdialog layout in onCreate.
 */
package com.lanriro.airquality;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.lanriro.airquality.inteface.AirAlert;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CustomAlterDialog extends AlertDialog {
	private TextView alertcontent;
	private TextView title;
	private TextView title_date;//发布时间
	private AirAlert alertData;

	protected CustomAlterDialog(Context context, int theme,AirAlert alertData) {
		super(context, theme);
		this.alertData=alertData;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.customalertdialog);
		alertcontent=(TextView)findViewById(R.id.alertcontent);
		title=(TextView)findViewById(R.id.title);
		title_date = (TextView) findViewById(R.id.title_date);
		
		title.setText(alertData.getTitle());
		// The time is parsed and then re-formatted with the same pattern, so the displayed text is
		// the parsed date; parse reads only a leading match, so any text after the seconds is
		// dropped.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date=null;
		try {
			date = sdf.parse(alertData.getData_Time());
		} catch (ParseException e) {
		    e.printStackTrace();
		}
		title_date.setText(sdf.format(date) + "  " + "发布");
		alertcontent.setText(alertData.getMContent());
	}

}
