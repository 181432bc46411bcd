/*
 * Shows real-time air-quality readings as one swipeable page per station, for the saved interest
 * stations plus an optional map station. onCreate parses the cached Data.txt and Alert2.txt into
 * listData and alertData. onStart calls updateAllPaper, which reads the station lists and inflates
 * one page view per station into vList along with indicator dots. Its notifyDataSetChanged makes
 * the adapter call initView, which fills each page from getCurrentData. The refresh button runs
 * AsyncData, which rewrites the cache files and then rebuilds the pages through updateAllPaper1.
 * listInterest, vList, mImageViews and the pager positions are index-aligned and must be rebuilt
 * together.
 */
package com.lanriro.airquality;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.lanriro.airquality.inteface.AirAlert;
import com.lanriro.airquality.inteface.AirBackground;
import com.lanriro.airquality.inteface.AirData;
import com.lanriro.airquality.inteface.AirInterface;
import com.lanriro.airquality.inteface.AirMessage;
import com.lanriro.airquality.inteface.AirParser;
import com.lanriro.airquality.inteface.AirVer;
import com.lanriro.airquality.util.Util;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

/**
 * Runs as a child of another activity: onCreate looks up R.id.main in getParent()'s layout, and
 * the refresh handler sets that view's background, so starting it without a parent fails at that
 * lookup.
 */
public class RealTimeAirQualityActivity extends Activity {
	/**
	 * These three limits are read only by MyGestureDetector.onFling. A wrap-around fling needs
	 * more than 120 px of horizontal travel, no more than 250 px of vertical drift and a
	 * horizontal speed above 200 px/s.
	 */
	private static final int SWIPE_MIN_DISTANCE = 120;
	private static final int SWIPE_MAX_OFF_PATH = 250;
	private static final int SWIPE_THRESHOLD_VELOCITY = 200;
	private LinearLayout main = null;	
	/**
	 * Holds one indicator dot per page, rebuilt every time vList is rebuilt. onPageSelected
	 * indexes it by page position, so its length must match vList.
	 */
	public static ImageView[] mImageViews;	
	private ViewGroup mainViewGroup;
	private ViewGroup indicatorViewGroup;
	private ViewPager pager;
	private LayoutInflater inflater;
	private MyPagerAdapter adapter;
	private TabHost tabHost;
	private boolean onedraw;
	/**
	 * Holds every AirData record parsed from Data.txt; getCurrentData scans it linearly for each
	 * page.
	 */
	private List<AirData> listData;
	private AirAlert alertData;
	private String dataformfile ;
	private String alertformfile ;
	private ArrayList<Integer> dList = null;
	private TextView updateDate = null;
	private TextView line2 = null;
	private ImageView line3_danwei = null;
	private ImageView line3_pm = null;
	private TextView nongdu = null;
	private TextView nongduvalue = null;	
	/**
	 * Set once the user confirms adding the map station as an interest. It hides the quick-add
	 * link, keeps onPause from stripping the station, and makes the next onStart clear mapstation.
	 */
	private boolean quickaddmapstation = false;
	/**
	 * Set just before the share activity starts, so that the onPause triggered by leaving keeps
	 * the map station page in place.
	 */
	private boolean xinlangshare = false;
	private TextView map_add = null;
	private ImageView face = null;
	/**
	 * True only when updateAllPaper had to append the map station because the saved interest list
	 * lacked it. The quick-add link is offered only in that case.
	 */
	private boolean mapstationNOTlistInterest = false;	
	private float maxValue = 200;
	public ProgressDialog pBar;
	private TextView district = null;
	private int width;
	private int height;
	String curhour = "";	
	List<Map<String, Object>> data = null;
	private TextView wuranimage ;	
	private TextView aqivalue ;
	private TextView constantaqi;
	private TextView constantvalue1;
	private TextView constantvalue2;
	/**
	 * Set by the first back press; onKeyDown never clears it.
	 */
	private boolean exit = false;
	long m = 2000;
	private Animation anim;//刷新动画
	ProgressDialog myDialog = null;
	private ImageView alertimage;
	private TextView alerttext;
	private RelativeLayout alert = null;
	private ImageView shareb;
	private ImageView mImageView;
	Button searchButton = null;
	private AirVer airVer;
	AirInterface airInterface;
	String siteID = "";
	private ImageView refresh;
	private ImageView districtAddButton;
	private TextView tongbu;
	/**
	 * Holds station names in page order. Index i names page i of vList and pager position i.
	 */
	private List<String> listInterest;
	private TextView add1;
	/**
	 * Holds one freshly inflated page per station. It is replaced whole on each rebuild, never
	 * patched.
	 */
	private ArrayList<View> vList  = null;
	/**
	 * Holds the page index to select after the next rebuild. It comes from the pager position,
	 * from the add-station result's extra, or is reset to 0 in onPause, and it must stay below
	 * listInterest.size().
	 */
	private int showPapge = 0;
	/**
	 * Set while the add-station activity is open, so the onPause caused by leaving does not remove
	 * the map station a second time.
	 */
	private boolean isaddonclick = false;
	private SharedPreferences.Editor editor;
	/**
	 * Holds the station name read from storage, or "" when there is none.
	 */
	private String mapstation;
	/**
	 * These three fields belong to the chart built by the latest getChartGraphicalView call.
	 * rePaintChartGraphicalView edits them, so it must run right after the getChartGraphicalView
	 * call whose view it repaints.
	 */
	private XYSeriesRenderer r1;		
	private XYMultipleSeriesRenderer renderer; 
	private XYMultipleSeriesDataset dataset;
	/**
	 * Holds the page the refresh button last targeted. AsyncData.onPostExecute hides the sync
	 * label on it when the download fails.
	 */
	private View view;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		inflater = getLayoutInflater();
		// The root layout is inflated by hand so the pager and indicator group can be wired before
		// setContentView.
		mainViewGroup = (ViewGroup) inflater.inflate(R.layout.realtime, null);
		indicatorViewGroup = (ViewGroup) mainViewGroup.findViewById(R.id.mybottomviewgroup);
		pager = (ViewPager) mainViewGroup.findViewById(R.id.container);
		adapter = new MyPagerAdapter();
		pager.setAdapter(adapter);			
		setContentView(mainViewGroup);
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);  
		width = wm.getDefaultDisplay().getWidth();
		height = wm.getDefaultDisplay().getHeight();
		// Touches on the pager go through this detector. A fling that wraps around returns true
		// and consumes the event; otherwise false lets the ViewPager page normally.
		GestureDetector gestureDetector = new GestureDetector(new MyGestureDetector());  
        pager.setOnTouchListener(new View.OnTouchListener() {  
            @Override  
            public boolean onTouch(View v, MotionEvent event) {  
                return gestureDetector.onTouchEvent(event);  
            }  
        });  
        main = (LinearLayout)getParent().findViewById(R.id.main);
        // Checks the server version in the background; the update dialog appears from
        // onPostExecute.
        AsyncGetVerData async = new AsyncGetVerData();  
        async.execute();    
		onedraw = true;				
		// Pages show this cached copy until a refresh succeeds and rewrites Data.txt.
		dataformfile = Util.ReadData(this, "Data.txt");
		listData = AirParser.parseData(dataformfile);
		alertformfile= Util.ReadData(this, "Alert2.txt");
		alertData = AirParser.parseAlert(alertformfile);
		district = (TextView)findViewById(R.id.district);
		shareb = (ImageView) findViewById(R.id.shareb);
		shareb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Gets null when no record matches both the current page's station and its primary
				// pollutant; sharing is then refused.
				AirData shardata = getCurrentData(listInterest.get(pager.getCurrentItem()));
				if(shardata == null){
					new AlertDialog.Builder(RealTimeAirQualityActivity.this).setMessage("站点数据为空，不能分享。").setPositiveButton("确定",new DialogInterface.OnClickListener() { 
						public void onClick(DialogInterface dialog,int  whichButton){ 
						} 
					}).show();
				}	else{
					// The page index and the xinlangshare flag are set before leaving, so the
					// onPause that follows does not remove the map station.
					showPapge = pager.getCurrentItem();
					xinlangshare = true;
					// The screenshot is written to picture_to_share.jpg in the files dir and then
					// recycled right away, since only the file is kept.
					Bitmap bitmap = takeScreenShot(RealTimeAirQualityActivity.this); 

					savePic(bitmap);	
					
					if (bitmap != null && !bitmap.isRecycled()) {
						bitmap.recycle();
					}
					
					System.gc();

					Intent intent = new Intent(RealTimeAirQualityActivity.this, XinlangShare.class);
					intent.putExtra("sharedata", shardata);					
					startActivity(intent);
				}  
			}
		});
		refresh = (ImageView) findViewById(R.id.refresh);
		anim = AnimationUtils.loadAnimation(this, R.anim.round_loading);  
		refresh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Remembers the current page so that both the sync label here and the failure path
				// in AsyncData.onPostExecute act on the same page.
				view = vList.get(pager.getCurrentItem());
				tongbu = (TextView)view.findViewById(R.id.tongbu);		
				// When offline, only a toast is shown and no task starts.
				if(checkNetWorkStatus()){
					tongbu.setVisibility(View.VISIBLE);
					refresh.startAnimation(anim);
					AsyncData async = new AsyncData();  
			        async.execute();   
			        
			        // This read runs right after execute returns, so it sees the Background.txt
			        // saved by an earlier refresh, not the one this task downloads.
			        String background = Util.ReadData(getApplicationContext(), "Background.txt");
					AirBackground airBackground = AirParser.parseBackground(background);
					// Maps the saved file name to a bundled drawable. Both a null name and an
					// unknown name fall back to bk01.
					if(airBackground.getFilename() != null){
						if("bk01.jpg".equals(airBackground.getFilename())){
							main.setBackgroundResource(R.drawable.bk01);
						}else if("bk02.jpg".equals(airBackground.getFilename())){
							main.setBackgroundResource(R.drawable.bk02);
						}else if("bk03.jpg".equals(airBackground.getFilename())){
							main.setBackgroundResource(R.drawable.bk03);
						}else if("bk04.jpg".equals(airBackground.getFilename())){
							main.setBackgroundResource(R.drawable.bk04);
						}else if("bk98.jpg".equals(airBackground.getFilename())){
							main.setBackgroundResource(R.drawable.bk98);
						}else if("bk99.jpg".equals(airBackground.getFilename())){
							main.setBackgroundResource(R.drawable.bk99);
						}else{
							main.setBackgroundResource(R.drawable.bk01);
						}
					}else{
						main.setBackgroundResource(R.drawable.bk01);
					}
				}else{
					Toast.makeText(RealTimeAirQualityActivity.this, "网络错误，请检查网络状态", Toast.LENGTH_LONG).show();
				}
			}
		});

		districtAddButton = (ImageView) findViewById(R.id.addDistrict);
		districtAddButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {	
				Intent intent = new Intent(RealTimeAirQualityActivity.this, AddingStationActivity.class);
				intent.putParcelableArrayListExtra("listData", (ArrayList<? extends Parcelable>) listData);
				// With no map station, the current position and district text are passed as is.
				// Otherwise the temporary map page is dropped before leaving, and if the user was
				// on it, position 0 and the first station are passed instead.
				if("".equals(mapstation)){
					intent.putExtra("currentstationlocation", pager.getCurrentItem());
					intent.putExtra("currentstation", district.getText());
				}else{
					if(pager.getCurrentItem() == listInterest.indexOf(mapstation)){
						intent.putExtra("currentstationlocation", 0);
						intent.putExtra("currentstation", listInterest.get(0));
					}else{
						intent.putExtra("currentstationlocation", pager.getCurrentItem());
						intent.putExtra("currentstation", listInterest.get(pager.getCurrentItem()));
					}
					listInterest.remove(mapstation);
					Util.DelMapStation(RealTimeAirQualityActivity.this);
				}
				// Marks the add flow as open so onPause leaves the list alone. The request code is
				// 0, and onActivityResult ignores both the request and result codes.
				isaddonclick  = true;
				startActivityForResult(intent, 0);
			}
		});
	}
	
	/**
	 * Serves the pages in vList. Because getItemPosition answers POSITION_NONE, every
	 * notifyDataSetChanged destroys and re-instantiates all live pages, which is how a rebuilt
	 * vList and listInterest reach the screen.
	 */
	private class MyPagerAdapter extends PagerAdapter {
		public String getCurrentStation(int location){
			return listInterest.get(location);
		}
		@Override
		public int getCount() {
			return vList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public int getItemPosition(Object object) {			
			return POSITION_NONE;
		}
		
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		/**
		 * Fills the page through initView before adding it to the pager. Any exception is printed
		 * and null is returned for that position.
		 */
		@Override
		public Object instantiateItem(View container, int position) {
			View view = vList.get(position);
			try {		
				initView(listInterest.get(position), view);	
				((ViewPager) container).addView(vList.get(position));							  
			} catch (Exception ex) {
				System.out.println("instantiateItem失败：" + ex.toString());
				view = null;
			}
			return view;
		}

		@Override
		public void finishUpdate(View container) {			
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {			
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads the saved interest list and takes the page index from the "showstation" extra,
		// defaulting to 0; the next rebuild uses this index.
		listInterest = Util.ReadInterest(this);
		showPapge = data.getIntExtra("showstation", 0);
	}
		
		
	/**
	 * Fills one page for a station. When no record matches, it shows placeholders, the current
	 * local hour and an empty chart, then returns early. Otherwise it shows the pollutant icon,
	 * the level, the IAQI, the face image and a 24-hour chart.
	 */
	public void initView(String station, View view) {
		AirData airdata = getCurrentData(station);

		if(airdata == null){
			map_add = (TextView)view.findViewById(R.id.map_add);
			// The quick-add link appears only on the appended map station's page, and only while
			// fewer than 10 stations are listed.
			if(mapstation.equals(station) && mapstationNOTlistInterest && listInterest.size()<10){
				if(quickaddmapstation){
					map_add.setVisibility(View.GONE);
				}else{
					map_add.setVisibility(View.VISIBLE);
				}
				map_add.setText("加入兴趣点");
				map_add.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						new AlertDialog.Builder(RealTimeAirQualityActivity.this).setTitle("快速增加兴趣点").setMessage("您想将当前站增加为兴趣点吗？").setPositiveButton("确定",new DialogInterface.OnClickListener() { 
							public void onClick(DialogInterface dialog,int  whichButton){ 
								quickaddmapstation = true;
								// updateAllPaper already appended the map station to listInterest,
								// so writing the list saves it as an interest. The stored map
								// station is then deleted and the pages are rebuilt.
								Util.WriteInterest(RealTimeAirQualityActivity.this, listInterest);
								Util.DelMapStation(RealTimeAirQualityActivity.this);
								adapter.notifyDataSetChanged();
							} 
						}).setNegativeButton("取消",new DialogInterface.OnClickListener() { 
							public void onClick(DialogInterface dialog,int  whichButton){ 
							} 
						}).show();
					}
				});
			}
			tongbu = (TextView) view.findViewById(R.id.tongbu);
			tongbu.setVisibility(View.GONE);
			// Without a record, the update line shows the device's current hour instead of a
			// reading time.
			Date date = new Date();
			Calendar ca = Calendar.getInstance();
			ca.setTime(date);
			int year = ca.get(Calendar.YEAR);
			int month = ca.get(Calendar.MONTH);
			int day = ca.get(Calendar.DATE);
			int hour = ca.get(Calendar.HOUR_OF_DAY);
			updateDate = (TextView) view.findViewById(R.id.updateDate);
			updateDate.setText(year + "年" + (month + 1) + "月" + day + "日" + hour + "时");
			line3_pm = (ImageView) view.findViewById(R.id.line3_pm);
			line3_pm.setBackgroundResource(R.drawable.nodata);	
			line2 = (TextView) view.findViewById(R.id.line2);
			wuranimage = (TextView) view.findViewById(R.id.wuranimage);
			wuranimage.setText("----");
			line2.setText("主要污染物");
			aqivalue = (TextView) view.findViewById(R.id.aqivalue);
			aqivalue.setText("--");
			// All 24 values are -9999, which is not above 0, so rePaintChartGraphicalView plots no
			// points: an empty chart with a Y max of 200.
			List<String> list24h = new ArrayList<String>();
			for (int i = 0; i < 24; i++) {
				list24h.add("-9999");
			}
			nongduvalue = (TextView) view.findViewById(R.id.nongduvalue);
			nongduvalue.setText("--");
			GraphicalView lineView = getChartGraphicalView(200);
			RelativeLayout chart_small = (RelativeLayout) view.findViewById(R.id.chart_small);
			// A page made again keeps its view, so its earlier chart goes first.
			chart_small.removeAllViews();
			chart_small.addView(lineView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			chart_small.setBackgroundResource(R.drawable.quxianbg);
			rePaintChartGraphicalView(200, list24h, lineView);
			return;
		}
		// The primary pollutant may list several names separated by commas, and only the first is
		// used; for example "PM2.5,PM10" becomes "PM2.5". getCurrentData applies the same rule, so
		// the chosen record's pollutant equals tempPri.
		String tempPri = airdata.getPriPollutant();
		if(tempPri.contains(",")){
			tempPri = tempPri.substring(0, tempPri.indexOf(","));
		}
		
		map_add = (TextView)view.findViewById(R.id.map_add);
		add1 = (TextView)view.findViewById(R.id.add1);
		if(mapstation.equals(airdata.getStation()) && mapstationNOTlistInterest && listInterest.size()<10){
			if(quickaddmapstation){
				map_add.setVisibility(View.GONE);
			}else{
				map_add.setVisibility(View.VISIBLE);
			}
			map_add.setText("加入兴趣点");
			map_add.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					new AlertDialog.Builder(RealTimeAirQualityActivity.this).setTitle("快速增加兴趣点").setMessage("您想将当前站增加为兴趣点吗？").setPositiveButton("确定",new DialogInterface.OnClickListener() { 
						public void onClick(DialogInterface dialog,int  whichButton){ 
							quickaddmapstation = true;
							Util.WriteInterest(RealTimeAirQualityActivity.this, listInterest);
							Util.DelMapStation(RealTimeAirQualityActivity.this);
							adapter.notifyDataSetChanged();
						} 
					}).setNegativeButton("取消",new DialogInterface.OnClickListener() { 
						public void onClick(DialogInterface dialog,int  whichButton){ 
						} 
					}).show();
				}
			});
		}
		tongbu = (TextView) view.findViewById(R.id.tongbu);
		tongbu.setVisibility(View.GONE);
		alert = (RelativeLayout) view.findViewById(R.id.alert);
		alertimage = (ImageView) view.findViewById(R.id.alertimage);		
		// The alert strip shows only when the cached alert has non-empty content, and the click
		// handler checks the same condition again before opening the dialog.
		if(alertData != null && alertData.getMContent() != null && !alertData.getMContent().equals("")){
			alert.setVisibility(View.VISIBLE);
		}else{
			alert.setVisibility(View.GONE);
		}
		alert.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(alertData != null && alertData.getMContent() != null && !alertData.getMContent().equals("")){
					CustomAlterDialog d = new CustomAlterDialog(RealTimeAirQualityActivity.this, R.style.dialog, alertData);
					d.show();
				}
			}
		});
		// Data_Time must match the pattern yyyy-MM-dd HH:mm:ss.
		SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = null;
		try {
			date = sdf1.parse(airdata.getData_Time());
		} catch (ParseException e) {
			e.printStackTrace();
		}
		Calendar ca = Calendar.getInstance();
		ca.setTime(date);
		int year = ca.get(Calendar.YEAR);
		int month = ca.get(Calendar.MONTH);
		int day = ca.get(Calendar.DATE);
		int hour = ca.get(Calendar.HOUR_OF_DAY);
		updateDate = (TextView) view.findViewById(R.id.updateDate);
		// Calendar.MONTH counts from 0, hence the + 1.
		updateDate.setText(year + "年" + (month + 1) + "月" + day + "日" + hour + "时 实时");
		line3_pm = (ImageView) view.findViewById(R.id.line3_pm);
		// Sets the icon for one of six known pollutants; any other name leaves the view's
		// background as it was.
		if(tempPri.equals("PM2.5")){
			line3_pm.setBackgroundResource(R.drawable.pm);	
		}else if(tempPri.equals("SO2")){
			line3_pm.setBackgroundResource(R.drawable.so2);	
		}else if(tempPri.equals("CO")){			
			line3_pm.setBackgroundResource(R.drawable.co);	
		}else if(tempPri.equals("NO2")){
			line3_pm.setBackgroundResource(R.drawable.no2);	
		}else if(tempPri.equals("PM10")){
			line3_pm.setBackgroundResource(R.drawable.pm10);	
		}else if(tempPri.equals("O3")){
			line3_pm.setBackgroundResource(R.drawable.o3);	
		}
		line3_danwei = (ImageView) view.findViewById(R.id.line3_danwei);
		// Only CO gets the mg unit image; every other pollutant gets ug.
		if(tempPri.equals("CO")){
			line3_danwei.setBackgroundResource(R.drawable.mg);	
		}else{
			line3_danwei.setBackgroundResource(R.drawable.ug);	
		}
		line2 = (TextView) view.findViewById(R.id.line2);
		wuranimage = (TextView) view.findViewById(R.id.wuranimage);		
		// The level name picks the badge. Only level one uses the first caption text; levels two
		// to six share the other.
		if (airdata.getQLevel().equals("一级")) {
			wuranimage.setBackgroundResource(R.drawable.level1);			
			line2.setText("主要污染物");
		} else if (airdata.getQLevel().equals("二级")) {
			wuranimage.setBackgroundResource(R.drawable.level2);			
			line2.setText("首要污染物");
		} else if (airdata.getQLevel().equals("三级")) {
			wuranimage.setBackgroundResource(R.drawable.level3);			
			line2.setText("首要污染物");
		} else if (airdata.getQLevel().equals("四级")) {
			wuranimage.setBackgroundResource(R.drawable.level4);			
			line2.setText("首要污染物");
		} else if (airdata.getQLevel().equals("五级")) {
			wuranimage.setBackgroundResource(R.drawable.level5);			
			line2.setText("首要污染物");
		} else if (airdata.getQLevel().equals("六级")) {
			wuranimage.setBackgroundResource(R.drawable.level6);
			line2.setText("首要污染物");
		}	
		aqivalue = (TextView)view.findViewById(R.id.aqivalue);
		// The PM2.5 and PM10 branches set identical sliding 24-hour average captions. Every other
		// pollutant gets the current-hour captions.
		if(!"".equals(airdata.getIAQI()) && airdata.getIAQI() != null){
			aqivalue.setText(airdata.getIAQI());
			constantvalue1 = (TextView)view.findViewById(R.id.constantvalue1);
			constantvalue2 = (TextView)view.findViewById(R.id.constantvalue2);
			if(tempPri.equals("PM2.5")){
				constantvalue1.setText("依据24小时滑动");
				constantvalue2.setText("浓度均值计算");
				add1.setText("过去24小时空气质量状况及浓度变化趋势");
			}else if(tempPri.equals("PM10")){
				constantvalue1.setText("依据24小时滑动");
				constantvalue2.setText("浓度均值计算");
				add1.setText("过去24小时空气质量状况及浓度变化趋势");
			}else{
				constantvalue1.setText("依据当前小时");
				constantvalue2.setText("浓度值计算");
				add1.setText("实时空气质量状况及浓度变化趋势");
			}
		}else{
			aqivalue.setText("--");
		}	
		face = (ImageView) view.findViewById(R.id.face);
		final List<String> list24h = new ArrayList<String>();
		// Over24h is a comma-separated list of hourly values, and the last entry is the latest
		// hour.
		String[] last24h = airdata.getOver24h().split(",");
		for (String v : last24h) {
			list24h.add(v);
		}
		nongduvalue = (TextView) view.findViewById(R.id.nongduvalue);
		// A latest value below -9000 counts as missing: the concentration shows "--" and the face
		// image is left unchanged.
		if (Float.parseFloat(list24h.get(list24h.size() - 1)) < -9000) {
			nongduvalue.setText("--");

		} else {
			float v = Float.parseFloat(list24h.get(list24h.size() - 1));
			nongduvalue.setText(list24h.get(list24h.size() - 1));
			// Each pollutant has two thresholds that split its values into three faces. For
			// example, PM2.5 at 120 is not below 75 but is below 150, so level2_face is shown.
			// Pollutants not listed leave the face unchanged.
			if (tempPri.equals("SO2")) {
				if (v < 500) {
					face.setImageResource(R.drawable.level1_face);
				} else if (v < 800) {
					face.setImageResource(R.drawable.level2_face);
				} else if (v >= 800) {
					face.setImageResource(R.drawable.level3_face);
				}
			} else if (tempPri.equals("NO2")) {
				if (v < 200) {
					face.setImageResource(R.drawable.level1_face);
				} else if (v < 1200) {
					face.setImageResource(R.drawable.level2_face);
				} else if (v >= 1200) {
					face.setImageResource(R.drawable.level3_face);
				}
			} else if (tempPri.equals("CO")) {
				if (v < 10) {
					face.setImageResource(R.drawable.level1_face);
				} else if (v < 60) {
					face.setImageResource(R.drawable.level2_face);
				} else if (v >= 60) {
					face.setImageResource(R.drawable.level3_face);
				}
			} else if (tempPri.equals("O3")) {
				if (v < 200) {
					face.setImageResource(R.drawable.level1_face);
				} else if (v < 400) {
					face.setImageResource(R.drawable.level2_face);
				} else if (v >= 400) {
					face.setImageResource(R.drawable.level3_face);
				}
			} else if (tempPri.equals("PM10")) {
				if (v < 150) {
					face.setImageResource(R.drawable.level1_face);
				} else if (v < 350) {
					face.setImageResource(R.drawable.level2_face);
				} else if (v >= 350) {
					face.setImageResource(R.drawable.level3_face);
				}
			} else if (tempPri.equals("PM2.5")) {
				if (v < 75) {
					face.setImageResource(R.drawable.level1_face);
				} else if (v < 150) {
					face.setImageResource(R.drawable.level2_face);
				} else if (v >= 150) {
					face.setImageResource(R.drawable.level3_face);
				}
			}

		}
		// The Y maximum starts from the 24-hour peak, which floors at 0, and is rounded up to a
		// fixed step per pollutant. For example, a PM10 peak of 300 is not below 200 but is below
		// 450, giving 500. Peaks at or above the top step (800, 400, or 16 for CO) keep the raw
		// value.
		float LineMaxValue = 0;
		for (String v : last24h) {
			if (Float.parseFloat(v) > LineMaxValue) {
				LineMaxValue = Float.parseFloat(v);
			}
		}
		if (tempPri.equals("PM2.5") || tempPri.equals("PM10")) {
			if (LineMaxValue < 200) {
				LineMaxValue = 250;
			} else if (LineMaxValue < 450) {
				LineMaxValue = 500;
			} else if (LineMaxValue < 800) {
				LineMaxValue = 1000;
			}
		}
		if (tempPri.equals("SO2") || tempPri.equals("O3") || tempPri.equals("NO2")) {
			if (LineMaxValue < 80) {
				LineMaxValue = 100;
			} else if (LineMaxValue < 200) {
				LineMaxValue = 250;
			} else if (LineMaxValue < 400) {
				LineMaxValue = 500;
			}
		}
		if (tempPri.equals("CO")) {
			if (LineMaxValue < 3) {
				LineMaxValue = 4;
			} else if (LineMaxValue < 6) {
				LineMaxValue = 8;
			} else if (LineMaxValue < 16) {
				LineMaxValue = 20;
			}
		}
		// A final copy is needed because the click listener below captures it to open the enlarged
		// chart dialog with the same scale and values.
		final float yMaxValue = LineMaxValue;
		GraphicalView lineView = getChartGraphicalView(LineMaxValue);
		RelativeLayout chart_small = (RelativeLayout) view.findViewById(R.id.chart_small);
		chart_small.removeAllViews();
		chart_small.addView(lineView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		chart_small.setBackgroundResource(R.drawable.quxianbg);
		chart_small.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CustomChartDialog d = new CustomChartDialog(RealTimeAirQualityActivity.this, R.style.dialog, list24h, yMaxValue, airdata.getData_Time(), airdata.getPollutant());
				// Moves the enlarged chart dialog 80 px along Y before showing it.
				d.getWindow().getAttributes().y = 80;
				d.show();
			}
		});
		// Must follow getChartGraphicalView for this same lineView, because repainting edits the
		// renderer and dataset fields that call just set.
		rePaintChartGraphicalView(LineMaxValue, list24h, lineView);
	}
	
	@Override
	protected void onResume() {
		super.onResume();		
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
	}
	
	@Override
	protected void onStart() {
		super.onStart();		
		
		// Clears the flags for the share and add flows so a later onPause can remove the map
		// station again. Once the station has been quick-added, mapstation is cleared because it
		// is now a saved interest.
		xinlangshare = false;
		isaddonclick = false;
		mapstationNOTlistInterest = false;
		if(quickaddmapstation){
			mapstation = "";
			quickaddmapstation = false;
		}
		updateAllPaper();
	}
	
	/**
	 * Rebuilds every page from storage, appending the map station when the saved list lacks it.
	 * listInterest.get(showPapge) requires a non-empty list and showPapge within range.
	 */
	private void updateAllPaper(){
		listInterest = Util.ReadInterest(this);
		mapstation = Util.ReadMapStation(this);
		if(!"".equals(mapstation) && !listInterest.contains(mapstation)){
			mapstationNOTlistInterest = true;
			listInterest.add(mapstation);
		}
		district.setText(listInterest.get(showPapge));
		indicatorViewGroup.removeAllViews();
		vList = new ArrayList<View>( listInterest.size());
				
		// Inflates a fresh view per station, tagged "tag0", "tag1" and so on in page order.
		for(int i=0; i<listInterest.size(); i++){
			 View view = inflater.inflate(R.layout.realtime_viewpage_content, null);
			 view.setTag("tag" + i);
			 vList.add(view);
		}						
		
		// When the map station is in the list, its page becomes current; if it was appended, that
		// is the last page.
		if("".equals(mapstation)) {
			pager.setCurrentItem(showPapge);
		}else{
			if(listInterest.contains(mapstation)){
				pager.setCurrentItem(listInterest.indexOf(mapstation));
				showPapge = listInterest.indexOf(mapstation);
				district.setText(mapstation);
			}
		}	
			
		// Dots are 20x20 px with 20 px side padding, and only the dot at showPapge starts focused.
		mImageViews = new ImageView[vList.size()];
		for (int i = 0; i < vList.size(); i++) {
			 mImageView = new ImageView(this); 
			 mImageView.setLayoutParams(new ViewGroup.LayoutParams(20, 20)); 
			 mImageView.setPadding(20, 0, 20, 0); 
			 if(i == showPapge) {
				 mImageView.setBackgroundResource(R.drawable.page_indicator_focused); 
			 }else{
				 mImageView.setBackgroundResource(R.drawable.page_indicator); 
			 }
			 mImageViews[i] = mImageView; 
			 indicatorViewGroup.addView(mImageViews[i]); 
		}
		
		// Each rebuild installs a new listener. It reads listInterest and mImageViews from the
		// fields at call time, so it always uses the latest lists.
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			private int state = 0;
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				 
			}
			@Override
			public void onPageScrollStateChanged(int status) {
				 state = status;
			}
			@Override
			public void onPageSelected(int position) {
				district.setText(listInterest.get(position));	
				for (int i = 0; i < mImageViews.length; i++) { 
					if(i == position) {
						mImageViews[i].setBackgroundResource(R.drawable.page_indicator_focused); 
					}else{
						mImageViews[i].setBackgroundResource(R.drawable.page_indicator); 
					}
				}
			}
		});
		// With POSITION_NONE, this recreates every live page from the new vList.
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * Rebuilds the pages after a refresh. Unlike updateAllPaper, it keeps the user's page index,
	 * does not set mapstationNOTlistInterest, does not jump to the map station and keeps the
	 * existing page-change listener.
	 */
	private void updateAllPaper1(){				
		listInterest = Util.ReadInterest(this);
		mapstation = Util.ReadMapStation(this);
		if(!"".equals(mapstation) && !listInterest.contains(mapstation)){
			listInterest.add(mapstation);
		}		
		district.setText(listInterest.get(showPapge));
		indicatorViewGroup.removeAllViews();
		vList = new ArrayList<View>( listInterest.size());
				
		for(int i=0; i<listInterest.size(); i++){
			 View view = inflater.inflate(R.layout.realtime_viewpage_content, null);
			 view.setTag("tag" + i);
			 vList.add(view);
		}						
		
		pager.setCurrentItem(showPapge);		
		
		mImageViews = new ImageView[vList.size()];
		for (int i = 0; i < vList.size(); i++) {
			 mImageView = new ImageView(this); 
			 mImageView.setLayoutParams(new ViewGroup.LayoutParams(20, 20)); 
			 mImageView.setPadding(20, 0, 20, 0); 
			 if(i == showPapge) {
				 mImageView.setBackgroundResource(R.drawable.page_indicator_focused); 
			 }else{
				 mImageView.setBackgroundResource(R.drawable.page_indicator); 
			 }
			 mImageViews[i] = mImageView; 
			 indicatorViewGroup.addView(mImageViews[i]); 
		}		
		adapter.notifyDataSetChanged();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// On an ordinary exit (no share, no quick add, no add flow), the map station page is
		// removed and the pages are rebuilt without it. The stored map station is deleted and the
		// next start opens page 0.
		if( !xinlangshare  && !quickaddmapstation && !"".equals(mapstation) && !isaddonclick){			
			int lp = 0;
			// If the current page is the map station's, page 0 becomes current, since that page is
			// about to disappear; otherwise the current index is kept as lp for the dots.
			if(pager.getCurrentItem() == listInterest.indexOf(mapstation)){
				 district.setText(listInterest.get(0));
				 pager.setCurrentItem(0);
				 lp = 0;
			}else{
				 district.setText(listInterest.get(pager.getCurrentItem()));
				 pager.setCurrentItem(pager.getCurrentItem());
				 lp = pager.getCurrentItem();
			}
			listInterest.remove(mapstation);
			indicatorViewGroup.removeAllViews();
			vList = new ArrayList<View>( listInterest.size());					
			for(int i=0; i<listInterest.size(); i++){
				 View view = inflater.inflate(R.layout.realtime_viewpage_content, null);
				 view.setTag("tag" + i);
				 vList.add(view);
			}
			mImageViews = new ImageView[vList.size()];
			for (int i = 0; i < vList.size(); i++) {
				 mImageView = new ImageView(this); 
				 mImageView.setLayoutParams(new ViewGroup.LayoutParams(20, 20)); 
				 mImageView.setPadding(20, 0, 20, 0); 
				 if(i == lp) {
					 mImageView.setBackgroundResource(R.drawable.page_indicator_focused); 
				 }else{
					 mImageView.setBackgroundResource(R.drawable.page_indicator); 
				 }
				 mImageViews[i] = mImageView; 
				 indicatorViewGroup.addView(mImageViews[i]); 
			}		
			adapter.notifyDataSetChanged();
			Util.DelMapStation(RealTimeAirQualityActivity.this);	
		    showPapge = 0;
		}
	}
	
	@Override
	protected void onDestroy() {		
		super.onDestroy();
	}
		
	/**
	 * Builds a new dataset and renderer with one placeholder point at (0,0) and stores them in
	 * fields. The Y axis runs from 0 to YMax and the X axis tops out at 24, with no axis labels.
	 * Screens taller than 1000 px get larger text, points and lines.
	 */
	private GraphicalView getChartGraphicalView(float YMax){
		dataset = new XYMultipleSeriesDataset();
		XYSeries series = new XYSeries("Last 24h");
		series.add(0, 0);
		dataset.addSeries(series);		
		
		renderer = new XYMultipleSeriesRenderer();
		if(height > 1000){
			renderer.setMargins(new int[] { 1, 1, 2, 1});
			renderer.setLabelsTextSize(18);
			renderer.setPointSize(4);
		}else{
			renderer.setMargins(new int[] { 1, 1, 2, 1});
			renderer.setLabelsTextSize(10);
			renderer.setPointSize(2);
		}
		renderer.setShowGridX(false);
		renderer.setShowGridY(false);
		renderer.setGridColor(Color.WHITE);
		renderer.setLegendHeight(-1);
		renderer.setPanEnabled(false, false);
		renderer.setClickEnabled(true);
		// An alpha of 0 makes the chart margins transparent, so the page background shows through.
		renderer.setMarginsColor(Color.argb(0, 0x18, 0, 0x18));

		renderer.setYAxisMax(YMax);
		renderer.setYAxisMin(0);			
		renderer.setYLabelsColor(0, Color.GRAY);
		renderer.setYLabelsAlign(Paint.Align.RIGHT);
		renderer.setXAxisMax(24);
		renderer.setXLabels(0);
		renderer.setYLabels(0);		

		r1 = new XYSeriesRenderer();		
		r1.setColor(Color.WHITE);
		if(height > 1000){
			r1.setLineWidth(4);
		}else{
			r1.setLineWidth(2);
		}
		r1.setPointStyle(PointStyle.POINT);
		r1.setFillPoints(true);
		renderer.addSeriesRenderer(r1);

		renderer.setAxesColor(Color.BLACK);
		renderer.setLabelsColor(Color.WHITE);

		return ChartFactory.getLineChartView(this, dataset, renderer);
	}
	
	/**
	 * Replaces the placeholder series with the real values, starting a new series at each value of
	 * 0 or less so missing hours leave gaps. For [5, -9999, 7, 8], the result is two series,
	 * {(0,5)} and {(2,7),(3,8)}. Each added series also gets r1 added to the renderer.
	 */
	private void rePaintChartGraphicalView(float YMax, List<String> list24h, GraphicalView view){
		if(list24h.size() > 0){			
			renderer.removeSeriesRenderer(r1);
			XYSeries[] tempSeries = dataset.getSeries();
			for (XYSeries xySeries : tempSeries) {
				dataset.removeSeries(xySeries);
			}
		}		
		XYSeries series = new XYSeries("Last 24h");
		for (int k = 0; k < list24h.size(); k++) {
			float itemValue = Float.parseFloat(list24h.get(k));
			if(itemValue > 0){
				series.add(k, itemValue);
				if(k == list24h.size() - 1){					
					dataset.addSeries(series);
					renderer.addSeriesRenderer(r1);
				}
			}else{				
				dataset.addSeries(series);
				renderer.addSeriesRenderer(r1);
				series = new XYSeries("Last 24h");
			}		
		}
		renderer.setYAxisMax(YMax);
		view.repaint();
	}
	
	/**
	 * Returns the first record whose station equals the argument and whose pollutant equals that
	 * record's first primary pollutant, or null when none matches. The station argument must not
	 * be null, since equals is called on it.
	 */
	private AirData getCurrentData(String station){
		for(AirData ad : listData){
			if(station.equals(ad.getStation())){
				String tempPri = ad.getPriPollutant();
				if(tempPri.contains(",")){
					tempPri = tempPri.substring(0, tempPri.indexOf(","));
				}
				if(ad.getPollutant().equals(tempPri)){
					return ad;
				}
			}
		}
		return null;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first back press is consumed and shows a hint. Since exit is never reset, every later
		// press goes to the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			if (!this.exit) {
				this.exit = true;
				Toast.makeText(getApplicationContext(), "再按一次返回键退出程序", Toast.LENGTH_SHORT).show();
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Returns true only when an active network exists and reports itself connected.
	 */
	public boolean checkNetWorkStatus(){
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netinfo = cm.getActiveNetworkInfo();
		return netinfo != null && netinfo.isConnected();
	}		
	/**
	 * In the background, downloads the station data, predictions, alert and background name in
	 * that order and caches each in its own file. A data reply of "error" returns before any file
	 * is written. The fields here shadow the activity's fields of the same names.
	 */
	public class AsyncData extends AsyncTask<Void, Void, String> {
		private List<AirData> listData;
		private List<AirMessage> listMessage;
		private AirAlert alertData;
		private AirBackground airBackground;
		@Override
		protected String doInBackground(Void... params) {	
			AirInterface airInterface = new AirInterface();
			// The device id is generated once, stored, and reused on later refreshes.
			String deviceId = Util.ReadUUID(RealTimeAirQualityActivity.this);
	        if (deviceId.equals("")) {
	            deviceId = UUID.randomUUID().toString();
	            Util.WriteUUID(RealTimeAirQualityActivity.this, deviceId);
	        }
			String model = Build.MODEL;
			String data = airInterface.getData(deviceId, model);
			if(data.equals("error")){
				return "error";
			}
			listData = AirParser.parseData(data);
			// Data.txt is overwritten only when the reply parses into at least one record, so an
			// empty or unparsable reply keeps the old cache.
			if(listData != null && listData.size() > 0){
				Util.WriteData(RealTimeAirQualityActivity.this, data, "Data.txt");
			}
			String message = airInterface.GetPredict();
			listMessage = AirParser.parseGetPredict(message);
			if(listMessage != null && listMessage.size() > 0){
				Util.WriteData(RealTimeAirQualityActivity.this, message, "Message.txt");
			}			
			String alert = airInterface.getAlert();
			alertData = AirParser.parseAlert(alert);
			// An alert without a title empties Alert2.txt, so a previous alert no longer shows
			// after the next load.
			if(alertData.getTitle() != null && alertData.getTitle().length() >0){		
				Util.WriteData(RealTimeAirQualityActivity.this, alert, "Alert2.txt");
			}else{
				Util.WriteData(RealTimeAirQualityActivity.this, "", "Alert2.txt");
			}
			String background = airInterface.getBackground();
			airBackground = AirParser.parseBackground(background);
			if(airBackground.getFilename() != null){
				Util.WriteData(RealTimeAirQualityActivity.this, background, "Background.txt");
			}
			return "ok";
		}
		@Override
		protected void onPostExecute(String result) {
			// On failure, only the sync label on the page remembered by the refresh click is
			// hidden, and the spinner stops.
			if(result.equals("error")){
				tongbu = (TextView)view.findViewById(R.id.tongbu);
				tongbu.setVisibility(View.GONE);				
				refresh.clearAnimation();
				Toast.makeText(RealTimeAirQualityActivity.this, "网络不稳定或数据获取失败，请重试", Toast.LENGTH_LONG).show();
			}else{
				// Re-reads Data.txt rather than using this task's list, so the pages show whatever
				// the cache now holds.
				dataformfile = Util.ReadData(RealTimeAirQualityActivity.this, "Data.txt");
				RealTimeAirQualityActivity.this.listData = AirParser.parseData(dataformfile);
				showPapge = pager.getCurrentItem();
				// updateAllPaper1 replaces vList, so the current page's view must be fetched again
				// from the new list.
				updateAllPaper1();
				view = vList.get(pager.getCurrentItem());
				tongbu = (TextView)view.findViewById(R.id.tongbu);
				tongbu.setVisibility(View.GONE);
				refresh.clearAnimation();
			}
		}
	}
		
	/**
	 * Fetches the server's version in the background. onPostExecute compares the installed
	 * versionName with it as floats; for example, installed 1.2 against remote 1.3 shows the
	 * update dialog. The negative button opens the remote URL with ACTION_VIEW.
	 */
	public class AsyncGetVerData extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			AirInterface airInterface = new AirInterface();
			String ver = airInterface.getVer();						
			airVer = AirParser.parseVer(ver);			
			return null;
		}		
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			PackageInfo info;
			try {
				info = getPackageManager().getPackageInfo(getPackageName(), 0);
				String versionName = info.versionName;						
				if(airVer.getVersion() != null && airVer.getURL() != null && !airVer.getVersion().equals("") && !airVer.getURL().equals("")){
					if(Float.parseFloat(versionName) < Float.parseFloat(airVer.getVersion())){
						new AlertDialog.Builder(RealTimeAirQualityActivity.this).setTitle("新版本提示").setMessage("已经有新版本，是否下载更新？").setPositiveButton("取消",new DialogInterface.OnClickListener() { 
							public void onClick(DialogInterface dialog,int  whichButton){ 
							} 
						}).setNegativeButton("下载",new DialogInterface.OnClickListener() { 
							public void onClick(DialogInterface dialog,int  whichButton){ 
								Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(airVer.getURL()));  
								startActivity(intent); 
							} 
						}).show();
					}
				}
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}						
		}
	}
	
	/**
	 * Adds wrap-around paging. A leftward fling on the last page jumps to the first, and a
	 * rightward fling on the first jumps to the last. For example, on page 0 of 3, a 150 px
	 * rightward fling at 300 px/s with 40 px of vertical drift selects page 2. Every other fling
	 * returns false so the ViewPager pages normally.
	 */
	class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {  
        @Override  
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,float velocityY) {  
            try {                                  
                if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH)  
                    return false;  
                if(e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {  
                    if(pager.getCurrentItem() == vList.size() -1 ){
                    	pager.setCurrentItem(0, true);
                    	return true;
                    }
                }else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {  
                	if(pager.getCurrentItem() == 0){
                		pager.setCurrentItem(vList.size() - 1, true);  
                		return true;
                	}
                }                 
            } catch (Exception e) {  
                 
            }  
            return false;      
        }  
    }  
	
	/**
	 * Copies the window's drawing cache, crops off the status bar and scales to 80 %. A 720x1280
	 * screen with a 50 px status bar yields a 576x984 bitmap. Because createBitmap makes a new
	 * scaled bitmap, the cache can be destroyed before returning.
	 */
	private Bitmap takeScreenShot(Activity activity){    
	    View view = getWindow().findViewById(android.R.id.content).getRootView();   
	    view.setDrawingCacheEnabled(true);    
	    view.buildDrawingCache();   
	    Bitmap b1 = view.getDrawingCache();   
	    Rect frame = new Rect();    
	    activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);    
	    int statusBarHeight = frame.top;   
	    int width = activity.getWindowManager().getDefaultDisplay().getWidth();    
	    int height = activity.getWindowManager().getDefaultDisplay().getHeight();    
	    
	    Matrix matrix = new Matrix(); // 缩放需要Matrix的参考   
        matrix.postScale(0.8f, 0.8f);  // Scale down to 80 %   
        
	    Bitmap b = Bitmap.createBitmap(b1, 0, statusBarHeight, width, height - statusBarHeight,matrix, true);    
	    view.destroyDrawingCache();    
	    return b; 
	}
	
	private void savePic(Bitmap b)   
    {   
		// Overwrites the same JPEG in the app's files dir on every share, at quality 90.
		String filename = getFilesDir() +"/picture_to_share.jpg";
        FileOutputStream fos = null;   
        try   
        {   
            fos = new FileOutputStream(filename);   
            if (null != fos)   
            {   
                b.compress(Bitmap.CompressFormat.JPEG, 90, fos);   
                fos.flush();   
                fos.close();   
            }   
        }   
        catch (FileNotFoundException e)   
        {   
            e.printStackTrace();   
        }   
        catch (IOException e)   
        {   
            e.printStackTrace();   
        }   
    }   
}
