/*
 * Hosts four screens as tabs: real-time readings, forecast, map and help, each an activity that
 * the TabHost starts. A radio group selects the tab. Before building the tabs it reads
 * Background.txt, parses it with AirParser, and maps the stored file name to a drawable for the
 * root layout.
 */
package com.lanriro.airquality;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;

import com.lanriro.airquality.inteface.AirBackground;
import com.lanriro.airquality.inteface.AirParser;
import com.lanriro.airquality.util.Util;

public class AirQuality extends TabActivity {
	private LinearLayout main = null;
	private TabHost host;
	private RadioGroup group;
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_air_quality);
		main=(LinearLayout)findViewById(R.id.main);
		// A null or unrecognised name falls back to bk01, so "bk05.jpg" and a missing name both
		// give bk01.
		String background = Util.ReadData(getApplicationContext(), "Background.txt");
		AirBackground airBackground = AirParser.parseBackground(background);
		if(!(airBackground.getFilename()==null)){
			if("bk01.jpg".equals(airBackground.getFilename())){
				main.setBackgroundResource(com.lanriro.airquality.R.drawable.bk01);
			} else if ("bk02.jpg".equals(airBackground.getFilename())) {
				main.setBackgroundResource(com.lanriro.airquality.R.drawable.bk02);
			} else if ("bk03.jpg".equals(airBackground.getFilename())) {
				main.setBackgroundResource(com.lanriro.airquality.R.drawable.bk03);
			} else if ("bk04.jpg".equals(airBackground.getFilename())) {
				main.setBackgroundResource(com.lanriro.airquality.R.drawable.bk04);
			} else if ("bk98.jpg".equals(airBackground.getFilename())) {
				main.setBackgroundResource(com.lanriro.airquality.R.drawable.bk98);
			} else if ("bk99.jpg".equals(airBackground.getFilename())) {
				main.setBackgroundResource(com.lanriro.airquality.R.drawable.bk99);
			} else {
				main.setBackgroundResource(com.lanriro.airquality.R.drawable.bk01);
			} 			
		}else{
			main.setBackgroundResource(com.lanriro.airquality.R.drawable.bk01);
		}
		host=getTabHost();
	    // Tab order fixes the indexes 0 to 3 that the radio listener below selects.
	    host.addTab(host.newTabSpec("T0").setIndicator("T0").setContent(new Intent(this,RealTimeAirQualityActivity.class)));
	    host.addTab(host.newTabSpec("T1").setIndicator("T1").setContent(new Intent(this,AirQualityForecast.class)));
	    host.addTab(host.newTabSpec("T2").setIndicator("T2").setContent(new Intent(this,MapActivity.class)));
	    host.addTab(host.newTabSpec("T3").setIndicator("T3").setContent(new Intent(this,Help.class)));
	    host.setOnTabChangedListener(new OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				getCurrentActivity();
			}
		});
	    group=(RadioGroup)findViewById(R.id.group);
	    group.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Radio ids map to tabs in the order they were added, with radio3 and radio4
				// driving tabs 2 and 3. Any other id leaves the current tab unchanged.
				switch(checkedId){
				case R.id.radio0:
					host.setCurrentTab(0);
					break;
				case R.id.radio1:
					host.setCurrentTab(1);
					break;
				case R.id.radio3:
					host.setCurrentTab(2);
					break;
				case R.id.radio4:
					host.setCurrentTab(3);
					break;
				}
			}
		});
	}

}
