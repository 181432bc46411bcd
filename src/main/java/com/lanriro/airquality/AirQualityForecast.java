/*
 * Shows the air-quality forecast for one zone at a time, using AirMessage entries that AirParser
 * builds from the stored Message.txt text. onCreate binds the views, loads and reverses that list,
 * then shows the default zone. Each of the five zone buttons restyles the button row, stores its
 * zone in the shared zone field and calls setData again, then scrolls to the top and fades the
 * view in. setData picks the day entry and, for lists of ten or more, the night entry for that
 * zone, and passes them to setdata and setdata1 to fill their panels.
 */
package com.lanriro.airquality;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanriro.airquality.inteface.AirMessage;
import com.lanriro.airquality.inteface.AirParser;
import com.lanriro.airquality.util.AnimationController;
import com.lanriro.airquality.util.Util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Forecast screen with one button per zone. Five entries fill the day panel; ten or more fill the
 * day panel and show the night panel.
 */
public class AirQualityForecast extends Activity {
	/**
	 * Day-panel views, written only by setdata.
	 */
	private TextView pubdate,pubdate_below,wuranfanwei_below,priwuran_below,kuosantiaojian_below,jiankangtishi_below,
    pubdatetime,levelvalue;
	/**
	 * Night-panel views, written only by setdata1.
	 */
	private TextView pubdate_below1,wuranfanwei_below1,priwuran_below1,kuosantiaojian_below1,jiankangtishi_below1,
    pubdatetime1,levelvalue1;
	/**
	 * Zone selector row; each listener sets its own pressed drawable and white text and resets the
	 * other four to normal drawables and black text.
	 */
	private Button sixcity,eastnorth,eastsouth,westnorth,westsouth;
	private ScrollView scrollview;
	private ImageView level_pic,level_pic1;
	private RelativeLayout fangkuang,fangkuang1;
	private LinearLayout nightyubao;
	
	/**
	 * Set on the first back press and never cleared, so the toast can appear only once per
	 * activity instance.
	 */
	private boolean exit = false;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first non-repeat back press shows a toast asking for one more press to exit, and
		// returns true to consume the event; later back presses and all other keys return false
		// without calling super.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
				if (!exit) {
					exit = true;
					Toast.makeText(getApplicationContext(), "再按一次返回键退出程序",
							Toast.LENGTH_SHORT).show();
					return true;
				}
		}
		return false;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the findViewById calls, and the panel views must be bound
		// before the first setData call below writes to them.
		setContentView(R.layout.forecast);
		//动画
		durationMillis = 2000 ;
		delayMillis = 0 ;
		animationController = new AnimationController() ;
		
		pubdate=(TextView) findViewById(R.id.pubdate);
		pubdate_below=(TextView) findViewById(R.id.pubdate_below);
		priwuran_below=(TextView) findViewById(R.id.priwuran_below);
		wuranfanwei_below=(TextView) findViewById(R.id.wuranfanwei_below);
		kuosantiaojian_below=(TextView) findViewById(R.id.kuosantiaojian_below);
		jiankangtishi_below=(TextView) findViewById(R.id.jiankangtishi_below);
		pubdatetime=(TextView) findViewById(R.id.pubdatetime);
		levelvalue=(TextView) findViewById(R.id.levelvalue);
		fangkuang=(RelativeLayout) findViewById(R.id.fangkuang);
		
		levelvalue1=(TextView) findViewById(R.id.levelvalue1);//夜间的7个数据
		fangkuang1=(RelativeLayout) findViewById(R.id.fangkuang1);
		pubdate_below1=(TextView) findViewById(R.id.pubdate_below1);
		pubdatetime1=(TextView) findViewById(R.id.pubdatetime1);
		priwuran_below1=(TextView) findViewById(R.id.priwuran_below1);
		wuranfanwei_below1=(TextView) findViewById(R.id.wuranfanwei_below1);
		kuosantiaojian_below1=(TextView) findViewById(R.id.kuosantiaojian_below1);
		jiankangtishi_below1=(TextView) findViewById(R.id.jiankangtishi_below1);
		
		nightyubao=(LinearLayout) findViewById(R.id.nightyubao);//布局
		
		scrollview=(ScrollView) findViewById(R.id.scrollview);//滚动条
		// The whole stored forecast text is read once here; zone switches reuse the parsed list
		// and do not read the file again.
		String messageData = Util.ReadData(this,"Message.txt");
		listMessage = AirParser.parseMessage(messageData);
		// Reverses the list in place; the resulting order decides which positions setData treats
		// as day and which as night.
		Collections.reverse(listMessage);
		// Default zone, matching the label of the button whose listener uses the same string.
		zone="城六区";
		setData(zone);
		sixcity=(Button) findViewById(R.id.sixcity);
		eastnorth=(Button) findViewById(R.id.eastnorth);
		eastsouth=(Button) findViewById(R.id.eastsouth);
		westnorth=(Button) findViewById(R.id.westnorth);
		westsouth=(Button) findViewById(R.id.westsouth);
		
		sixcity.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sixcity.setBackgroundResource(R.drawable.left_press);
				eastnorth.setBackgroundResource(R.drawable.middle_normal);
				eastsouth.setBackgroundResource(R.drawable.middle_normal);
				westnorth.setBackgroundResource(R.drawable.middle_normal);
				westsouth.setBackgroundResource(R.drawable.right_normal);
				sixcity.setTextColor(Color.WHITE);
				eastnorth.setTextColor(Color.BLACK);
				eastsouth.setTextColor(Color.BLACK);
				westnorth.setTextColor(Color.BLACK);
				westsouth.setTextColor(Color.BLACK);
				zone="城六区";
				setData(zone);
				// Returns to the top before fading in, so a newly chosen zone is not shown at the
				// old scroll position.
				scrollview.scrollTo(0, 0);
				animationController.fadeIn(scrollview,durationMillis,delayMillis);
			}
		});
		
		westnorth.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sixcity.setBackgroundResource(R.drawable.left_normal);
				eastnorth.setBackgroundResource(R.drawable.middle_normal);
				eastsouth.setBackgroundResource(R.drawable.middle_normal);
				westnorth.setBackgroundResource(R.drawable.middle_press);
				westsouth.setBackgroundResource(R.drawable.right_normal);
				sixcity.setTextColor(Color.BLACK);
				eastnorth.setTextColor(Color.BLACK);
				eastsouth.setTextColor(Color.BLACK);
				westnorth.setTextColor(Color.WHITE);
				westsouth.setTextColor(Color.BLACK);
				zone="西北部";
				setData(zone);
				scrollview.scrollTo(0, 0);
				animationController.fadeIn(scrollview,durationMillis,delayMillis);
			}
		});
		
		eastnorth.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sixcity.setBackgroundResource(R.drawable.left_normal);
				eastnorth.setBackgroundResource(R.drawable.middle_press);
				eastsouth.setBackgroundResource(R.drawable.middle_normal);
				westnorth.setBackgroundResource(R.drawable.middle_normal);
				westsouth.setBackgroundResource(R.drawable.right_normal);
				sixcity.setTextColor(Color.BLACK);
				eastnorth.setTextColor(Color.WHITE);
				eastsouth.setTextColor(Color.BLACK);
				westnorth.setTextColor(Color.BLACK);
				westsouth.setTextColor(Color.BLACK);
				zone="东北部";
				setData(zone);
				scrollview.scrollTo(0, 0);
				animationController.fadeIn(scrollview,durationMillis,delayMillis);
			}
		});
		
		eastsouth.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sixcity.setBackgroundResource(R.drawable.left_normal);
				eastnorth.setBackgroundResource(R.drawable.middle_normal);
				eastsouth.setBackgroundResource(R.drawable.middle_press);
				westnorth.setBackgroundResource(R.drawable.middle_normal);
				westsouth.setBackgroundResource(R.drawable.right_normal);
				sixcity.setTextColor(Color.BLACK);
				eastnorth.setTextColor(Color.BLACK);
				eastsouth.setTextColor(Color.WHITE);
				westnorth.setTextColor(Color.BLACK);
				westsouth.setTextColor(Color.BLACK);
				zone="东南部";
				setData(zone);
				scrollview.scrollTo(0, 0);
				animationController.fadeIn(scrollview,durationMillis,delayMillis);
			}
		});
		
		westsouth.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sixcity.setBackgroundResource(R.drawable.left_normal);
				eastnorth.setBackgroundResource(R.drawable.middle_normal);
				eastsouth.setBackgroundResource(R.drawable.middle_normal);
				westnorth.setBackgroundResource(R.drawable.middle_normal);
				westsouth.setBackgroundResource(R.drawable.right_press);
				sixcity.setTextColor(Color.BLACK);
				eastnorth.setTextColor(Color.BLACK);
				eastsouth.setTextColor(Color.BLACK);
				westnorth.setTextColor(Color.BLACK);
				westsouth.setTextColor(Color.WHITE);
				zone="西南部";
				setData(zone);
				scrollview.scrollTo(0, 0);
				animationController.fadeIn(scrollview,durationMillis,delayMillis);
			}
		});
	}
	
	
//动画部分
	private long durationMillis, delayMillis;  
	/**
	 * Day entry and night entry for the current zone, replaced on each setData call.
	 */
	private AirMessage message,message1;
	/**
	 * Parsed forecast list, shared and reordered in place by onCreate and setData.
	 */
	private List<AirMessage> listMessage;
	/**
	 * Last selected zone; setData matches it exactly against each entry's zone string.
	 */
	private String zone;
	private AnimationController animationController;
	
	/**
	 * An empty list, or one of six to nine entries, matches neither branch, so no view is updated.
	 */
	private void setData(String zone){
		// With exactly five entries, the list is reversed in place again on every call, so its
		// order flips on each zone switch. The chosen entry stays the same unless two entries
		// share a zone, in which case the first match alternates between them.
		if((listMessage.size()>0) && (listMessage.size()==5)){
        	Collections.reverse(listMessage);
        	// If no entry matches the zone, this empty AirMessage is what gets displayed.
        	message = new AirMessage();
        	for(AirMessage tempMes:listMessage){
        		if(tempMes.getZone().equals(zone)){
        			message = tempMes;
        			break;
        		}
        	}
            setdata(message);
        }else if((listMessage.size()>0) && (listMessage.size()>=10)){
        	// Copies of positions 0..4 are the day set and 5..9 the night set.
        	List<AirMessage> lightday = new ArrayList<AirMessage>(listMessage.subList(0, 5));
        	// For example, with 12 entries, positions 10 and 11 are never shown.
        	List<AirMessage> nightday = new ArrayList<AirMessage>(listMessage.subList(5, 10));
        	message = new AirMessage();
        	message1 = new AirMessage();
        	for(AirMessage tempMes:nightday){
        		if(tempMes.getZone().equals(zone)){
        			message1 = tempMes;
        			break;
        		}
        	}
            // The night panel is filled before the day panel, and only this branch makes it
            // visible.
            setdata1(message1);
            for(AirMessage tempMes:lightday){
        		if(tempMes.getZone().equals(zone)){
        			message = tempMes;
        			break;
        		}
        	}
            setdata(message);
        }
		
	}
	
	private void setdata(AirMessage message){
		try {
			// The time text must match this pattern exactly. A parsed hour of 8 gives the daytime
			// label and the 8:00-20:00 range, and any other hour, such as 20, gives tonight's
			// label and 20:00-8:00.
			SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date date = sdf1.parse(message.getData_Time());
			Calendar cal = Calendar.getInstance();
			cal.setTime(date);
			if(cal.get(Calendar.HOUR_OF_DAY) == 8){
				pubdate_below.setText("今天白天预报情况");
				pubdatetime.setText("8："+"00-20："+"00");
			}else{
				pubdate_below.setText("今天夜间预报情况");
				pubdatetime.setText("20："+"00-8："+"00");
			}
			// Because the level text and publish date are set inside the try, a parse failure
			// leaves them as they were. The pollutant, colours, AQI and texts below are still
			// updated.
			levelvalue.setText(message.getQuality());
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			// The publish line drops the seconds and shows the date to the minute.
			pubdate.setText(sdf.format(date)+" 发布 ");
		}catch (ParseException e){
			e.printStackTrace();
		}
		// Only these six exact codes change the text; any other value, including different letter
		// case, leaves the previous zone's pollutant showing.
		if(message.getPriPollutant().equals("PM2.5")){
			priwuran_below.setText("PM2.5");
		}else if(message.getPriPollutant().equals("SO2")){
			priwuran_below.setText("SO2");
		}else if(message.getPriPollutant().equals("CO")){
			priwuran_below.setText("CO");
		}else if(message.getPriPollutant().equals("NO2")){
			priwuran_below.setText("NO2");
		}else if(message.getPriPollutant().equals("PM10")){
			priwuran_below.setText("PM10");
		}else if(message.getPriPollutant().equals("O3")){
			priwuran_below.setText("O3");
		}
		// Levels 1 and 2 use black secondary text and levels 3 to 6 use white, each with its own
		// background drawable. Any other level string leaves the previous colours and background
		// in place.
		if(message.getQLevel().equals("1")){
			levelvalue.setTextColor(Color.WHITE);
			wuranfanwei_below.setTextColor(Color.BLACK);
			priwuran_below.setTextColor(Color.BLACK);
			fangkuang.setBackgroundResource(R.drawable.yubao_1);
		}else if(message.getQLevel().equals("2")){
			levelvalue.setTextColor(Color.WHITE);
			priwuran_below.setTextColor(Color.BLACK);
			wuranfanwei_below.setTextColor(Color.BLACK);
			fangkuang.setBackgroundResource(R.drawable.yubao_2);
		}else if(message.getQLevel().equals("3")){
			levelvalue.setTextColor(Color.WHITE);
			priwuran_below.setTextColor(Color.WHITE);
			wuranfanwei_below.setTextColor(Color.WHITE);
			fangkuang.setBackgroundResource(R.drawable.yubao_3);
		}else if(message.getQLevel().equals("4")){
			levelvalue.setTextColor(Color.WHITE);
			priwuran_below.setTextColor(Color.WHITE);
			wuranfanwei_below.setTextColor(Color.WHITE);
			fangkuang.setBackgroundResource(R.drawable.yubao_4);
		}else if(message.getQLevel().equals("5")){
			levelvalue.setTextColor(Color.WHITE);
			priwuran_below.setTextColor(Color.WHITE);
			wuranfanwei_below.setTextColor(Color.WHITE);
			fangkuang.setBackgroundResource(R.drawable.yubao_5);
		}else if(message.getQLevel().equals("6")){
			levelvalue.setTextColor(Color.WHITE);
			priwuran_below.setTextColor(Color.WHITE);
			wuranfanwei_below.setTextColor(Color.WHITE);
			fangkuang.setBackgroundResource(R.drawable.yubao_6);
		}
		wuranfanwei_below.setText(message.getAQI());
		// The four leading spaces indent the first line of each paragraph.
		kuosantiaojian_below.setText("    "+message.getDescription());
		jiankangtishi_below.setText("    "+message.getPrompt());
	}
	
	private void setdata1(AirMessage message){
		// This class never hides the night panel again, so once shown it stays visible across zone
		// switches.
		nightyubao.setVisibility(View.VISIBLE);
		try {
			SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// This reads the message1 field while the pollutant and level checks below read the
			// parameter. setData passes message1 in, so both refer to the same entry.
			Date date = sdf1.parse(message1.getData_Time());
			Calendar cal = Calendar.getInstance();
			cal.setTime(date);
			// Hour 8 gives tomorrow's daytime label and 8:00-20:00; any other hour gives tonight's
			// label and 20:00-8:00.
			if(cal.get(Calendar.HOUR_OF_DAY) == 8){
				pubdate_below1.setText("明天白天预报情况");
				pubdatetime1.setText("8："+"00-20："+"00");
			}else{
				pubdate_below1.setText("今天夜间预报情况");
				pubdatetime1.setText("20："+"00-8："+"00");
			}
			levelvalue1.setText(message1.getQuality());
		}
		catch (ParseException e) {
			e.printStackTrace();
		}
		// As in setdata, an unmatched pollutant code leaves the previous night-panel text in
		// place.
		if(message1.getPriPollutant().equals("PM2.5")){
			priwuran_below1.setText("PM2.5");
		}else if(message.getPriPollutant().equals("SO2")){
			priwuran_below1.setText("SO2");
		}else if(message.getPriPollutant().equals("CO")){
			priwuran_below1.setText("CO");
		}else if(message.getPriPollutant().equals("NO2")){
			priwuran_below1.setText("NO2");
		}else if(message.getPriPollutant().equals("PM10")){
			priwuran_below1.setText("PM10");
		}else if(message.getPriPollutant().equals("O3")){
			priwuran_below1.setText("O3");
		}
		// Uses the same level-to-colour and background mapping as the day panel, applied to the
		// night views.
		if(message.getQLevel().equals("1")){
			levelvalue1.setTextColor(Color.WHITE);
			wuranfanwei_below1.setTextColor(Color.BLACK);
			priwuran_below1.setTextColor(Color.BLACK);
			fangkuang1.setBackgroundResource(R.drawable.yubao_1);
		}else if(message.getQLevel().equals("2")){
			levelvalue1.setTextColor(Color.WHITE);
			priwuran_below1.setTextColor(Color.BLACK);
			wuranfanwei_below1.setTextColor(Color.BLACK);
			fangkuang1.setBackgroundResource(R.drawable.yubao_2);
		}else if(message.getQLevel().equals("3")){
			levelvalue1.setTextColor(Color.WHITE);
			priwuran_below1.setTextColor(Color.WHITE);
			wuranfanwei_below1.setTextColor(Color.WHITE);
			fangkuang1.setBackgroundResource(R.drawable.yubao_3);
		}else if(message.getQLevel().equals("4")){
			levelvalue1.setTextColor(Color.WHITE);
			priwuran_below1.setTextColor(Color.WHITE);
			wuranfanwei_below1.setTextColor(Color.WHITE);
			fangkuang1.setBackgroundResource(R.drawable.yubao_4);
		}else if(message.getQLevel().equals("5")){
			levelvalue1.setTextColor(Color.WHITE);
			priwuran_below1.setTextColor(Color.WHITE);
			wuranfanwei_below1.setTextColor(Color.WHITE);
			fangkuang1.setBackgroundResource(R.drawable.yubao_5);
		}else if(message.getQLevel().equals("6")){
			levelvalue1.setTextColor(Color.WHITE);
			priwuran_below1.setTextColor(Color.WHITE);
			wuranfanwei_below1.setTextColor(Color.WHITE);
			fangkuang1.setBackgroundResource(R.drawable.yubao_6);
		}
		wuranfanwei_below1.setText(message1.getAQI());
		kuosantiaojian_below1.setText("    "+message1.getDescription());
		jiankangtishi_below1.setText("    "+message1.getPrompt());
	}
	
}
