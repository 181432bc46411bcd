/*
 * Shows monitoring stations as map markers in one of three modes picked by buttons: city stations,
 * suburb stations, or the station nearest the device. Each button restyles all three buttons,
 * replaces the single overlay in overitem, recenters and zooms the map, and saves its mode as 0, 1
 * or 2 under "location" in the "maplocation" preferences. onCreate then replays the saved mode by
 * clicking the matching button. In location mode each location callback rebuilds the overlay
 * around the nearest station. The map view, popup and popup label are static fields that OverItemT
 * fills and shows on a marker tap, and a popup click comes back through selectedStation.
 */
package com.lanriro.airquality;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.LocationListener;
import com.baidu.mapapi.MKLocationManager;
import com.baidu.mapapi.MapController;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.MyLocationOverlay;
import com.lanriro.airquality.inteface.AirStation;
import com.lanriro.airquality.util.Util;

import java.util.ArrayList;
import java.util.List;

public class MapActivity extends com.baidu.mapapi.MapActivity {
	/**
	 * Static so OverItemT can reach the map, the popup and its label without a reference to this
	 * activity; each onCreate reassigns the map view and popup to the newest instance's views,
	 * while the label is replaced by OverItemT on every marker tap and stays null until the first
	 * tap.
	 */
	static MapView mMapView = null;
	// 气泡文字的宽高
	static int mappoptextHight;
	/**
	 * These popup label sizes are in pixels, read from dimension resources in onCreate and applied
	 * by OverItemT to every label it creates.
	 */
	static int mappoptextWidth;
	private MapController mMapController;
	private BMapManager mBMapMan = null;
	// 保存缩放级别
	int iZoom = 0;
	// 模拟的地图气泡弹立窗口
	static FrameLayout mPopView = null;

	// 气泡弹立窗口上的文字
	static TextView textPopTitle;

	/**
	 * Set by the first back press and never cleared, so only that first press in this instance
	 * shows the toast.
	 */
	private boolean exit = false;
	// 定位监听器
	LocationListener mLocationListener = null;
	private MKLocationManager mLocationManager;
	MyLocationOverlay mLocationOverlay = null;
	/**
	 * The one station overlay on the map; each mode removes it and adds a fresh one, so markers
	 * from an earlier mode don't stay.
	 */
	OverItemT overitem = null;
	private List<AirStation> listAllStation;
	private List<AirStation> listCityStation;
	private List<AirStation> listSuburbStation;
	private List<AirStation> listTrafficStation;
	private Button buttonMapCity;
	private Button buttonMapSuburb;
	private Button buttonMapLocation;
	private SharedPreferences sharedPreferences;

	/**
	 * 判断按下的是否为返回键，第一次按下时只提示，第二次交由系统处理
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			if (!exit) {
				exit = true;
				Toast.makeText(getApplicationContext(), "再按一次返回键退出程序", Toast.LENGTH_SHORT)
						.show();
				return true;
			}
		}
		// Every other key, and a back press with a nonzero repeat count, is left unconsumed.
		return false;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_map);
		findView();
		mappoptextWidth = (int) getResources().getDimension(R.dimen.mappoptextwidth);
		mappoptextHight = (int) getResources().getDimension(R.dimen.mappoptexthight);
		List<String> listAreaData = new ArrayList<String>();
		// 城区站/郊区站
		listAreaData.add("城区站");
		listAreaData.add("郊区站");
		// Stations whose type is neither label go into neither list; they stay in listAllStation
		// and can still be picked as the nearest station.
		listAllStation = Util.getStation(this);
		listCityStation = new ArrayList<AirStation>();
		listSuburbStation = new ArrayList<AirStation>();
		for (AirStation airStation : listAllStation) {
			if (airStation.getType().equals("城区站")) {
				listCityStation.add(airStation);
			} else if (airStation.getType().equals("郊区站")) {
				listSuburbStation.add(airStation);
			}
		}

		// 地图初始化
		mBMapMan = new BMapManager(
				(MapActivity.this).getApplication());
		mBMapMan.init("YOUR_BAIDU_MAP_KEY", null);
		super.initMapActivity(mBMapMan);

		mMapView = (MapView) findViewById(R.id.bmapsView);
		mMapView.setBuiltInZoomControls(true);

		// 设置在缩放动画过程中也显示overlay
		mMapView.setDrawOverlayWhenZooming(true);

		mMapController = mMapView.getController();
		// Coordinates are integer microdegrees: 39.902810 * 1E6 gives 39902810. This is the same
		// center and zoom 11 that city mode uses.
		GeoPoint point = new GeoPoint((int) (39.902810 * 1E6),
				(int) (116.401174 * 1E6));
		mMapController.setCenter(point);
		mMapController.setZoom(11);
		// 创建图标对象
		Drawable marker = getResources().getDrawable(
				R.drawable.pin_red);
		marker.setBounds(0, 0, marker.getIntrinsicWidth(),
				marker.getIntrinsicHeight());

		mLocationListener = new LocationListener() {
			@Override
			public void onLocationChanged(Location location) {
				if (location != null) {
					GeoPoint point = new GeoPoint(
							(int) (location.getLatitude() * 1E6),
							(int) (location.getLongitude() * 1E6));
					// The nearest station is found by straight-line distance in raw degrees, with
					// each difference made non-negative by the two branches; e.g. a station at
					// 39.95,116.40 seen from 39.90,116.45 gives distanceX 0.05, distanceY 0.05 and
					// a distance of about 0.0707.
					AirStation nearStation = null;
					double tempDistance = 0.0;
					double distance = 0.0;
					double distanceX, distanceY = 0.0;

					// 查找距离当前位置最近的站点
					for (AirStation station : listAllStation) {
						if (Double.parseDouble(station.getLatitude()) > location
								.getLatitude()) {
							distanceX = Double.parseDouble(station
									.getLatitude())
									- location.getLatitude();
						} else {
							distanceX = location.getLatitude()
									- Double.parseDouble(station.getLatitude());
						}
						if (Double.parseDouble(station.getLongitude()) > location
								.getLongitude()) {
							distanceY = Double.parseDouble(station
									.getLongitude())
									- location.getLongitude();
						} else {
							distanceY = location.getLongitude()
									- Double.parseDouble(station.getLongitude());
						}
						// A tempDistance of 0.0 means no candidate yet, so the first station is
						// always taken; in that case the assignment inside the condition is
						// skipped by short-circuiting, which is why the distance is computed again
						// in the body.
						if (tempDistance == 0.0
								|| (distance = Math.sqrt(distanceX
										* distanceX + distanceY * distanceY)) < tempDistance) {
							distance = Math.sqrt(distanceX * distanceX
									+ distanceY * distanceY);
							tempDistance = distance;
							nearStation = station;
						}
					}
					// The previous overlay is dropped so the map shows only the nearest station.
					mMapView.getOverlays().remove(overitem);
					Drawable marker = getResources().getDrawable(
							R.drawable.pin_red);
					marker.setBounds(0, 0, marker.getIntrinsicWidth(),
							marker.getIntrinsicHeight());

					List<AirStation> listTempStation = new ArrayList<AirStation>() ;
					listTempStation.add(nearStation) ;
					overitem = new OverItemT(marker, MapActivity.this,listTempStation.size(),listTempStation );
					mMapView.getOverlays().add(overitem);
					point = new GeoPoint((int) (Double
							.parseDouble(nearStation.getLatitude()) * 1E6),
							(int) (Double.parseDouble(nearStation
									.getLongitude()) * 1E6));
					// Centers on the chosen station rather than on the device, at zoom 13, closer
					// than the city view's 11.
					mMapController.setCenter(point);
					mMapController.setZoom(13);
					mMapView.invalidate();

				}
			}
		};
		// 创建一个popview

		mPopView = (FrameLayout) super.getLayoutInflater().inflate(
				R.layout.popview, null);
		// 添加mPopView到mMapView中
		mMapView.addView(mPopView, new MapView.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, null,
				MapView.LayoutParams.TOP_LEFT));
		// 隐藏mPopView
		mPopView.setVisibility(View.GONE);

		iZoom = mMapView.getZoomLevel();

		// Location mode: after restyling, turns on the my-location overlay and registers
		// mLocationListener, whose callbacks then replace overitem with the nearest station.
		buttonMapLocation.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mPopView.setVisibility(View.GONE);
				buttonMapSuburb.setTextColor(getResources().getColor(
						R.color.black));
				buttonMapCity.setTextColor(getResources().getColor(
						R.color.black));
				buttonMapLocation.setTextColor(getResources().getColor(
						R.color.white));
				buttonMapSuburb
						.setBackgroundResource(R.drawable.middle_normal);
				buttonMapCity.setBackgroundResource(R.drawable.left_normal);
				buttonMapLocation.setBackgroundResource(R.drawable.right_press);
				// 显示我的位置
				// 定位图层初始化
				// Made once; a later press enables the same overlay again.
				if (mLocationOverlay == null) {
					mLocationOverlay = new MyLocationOverlay(MapActivity.this,
							mMapView);
					mMapView.getOverlays().add(mLocationOverlay);
				}
				// Its enabled state is what onResume checks to request updates again after a
				// pause.
				mLocationOverlay.enableMyLocation();
				// 注册定位事件
				mLocationManager = mBMapMan.getLocationManager();
				mLocationManager.enableProvider(1);
				mLocationManager.enableProvider(0);
				mLocationManager.requestLocationUpdates(mLocationListener);
				mLocationManager.setNotifyInternal(5, 2);
				sharedPreferences = getSharedPreferences("maplocation", MODE_PRIVATE);
				Editor editor = sharedPreferences.edit() ;
				// onCreate restores mode 2 through performClick on this button.
				editor.putInt("location", 2) ;
				editor.commit() ;
			}
		});
		buttonMapCity.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Location display and updates are stopped first so later location callbacks don't
				// replace the city overlay.
				if (mLocationOverlay != null) {
					mLocationOverlay.disableMyLocation();
				}
				try {
					// mLocationManager is only assigned by the location button, so it is null if
					// that mode was never chosen; any exception from removeUpdates is printed and
					// the switch goes on.
					if (mLocationListener != null && mLocationManager != null) {
						mLocationManager.removeUpdates(mLocationListener);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				mPopView.setVisibility(View.GONE);
				buttonMapSuburb.setTextColor(getResources().getColor(
						R.color.black));
				buttonMapCity.setTextColor(getResources().getColor(
						R.color.white));
				buttonMapLocation.setTextColor(getResources().getColor(
						R.color.black));
				buttonMapSuburb
						.setBackgroundResource(R.drawable.middle_normal);
				buttonMapCity.setBackgroundResource(R.drawable.left_press);
				buttonMapLocation.setBackgroundResource(R.drawable.right_normal);
				mMapView.getOverlays().remove(overitem);
				Drawable marker = getResources().getDrawable(
						R.drawable.pin_red);
				marker.setBounds(0, 0, marker.getIntrinsicWidth(),
						marker.getIntrinsicHeight());
				overitem = new OverItemT(marker, MapActivity.this,listCityStation.size(),listCityStation );
				mMapView.getOverlays().add(overitem);
				GeoPoint point = new GeoPoint((int) (39.902810 * 1E6),
						(int) (116.401174 * 1E6));
				mMapController.setCenter(point);
				mMapController.setZoom(11);
				mMapView.invalidate();
				sharedPreferences = getSharedPreferences("maplocation", MODE_PRIVATE);
				Editor editor = sharedPreferences.edit() ;
				editor.putInt("location", 0) ;
				editor.commit() ;
			}
		});

		// Same steps as the city button, but with suburb stations, a center further north-east and
		// zoom 9 for a wider view.
		buttonMapSuburb.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				if (mLocationOverlay != null) {
					mLocationOverlay.disableMyLocation();
				}
				try {
					if (mLocationListener != null && mLocationManager != null) {
						mLocationManager.removeUpdates(mLocationListener);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				mPopView.setVisibility(View.GONE);
				buttonMapSuburb.setTextColor(getResources().getColor(
						R.color.white));
				buttonMapCity.setTextColor(getResources().getColor(
						R.color.black));
				buttonMapLocation.setTextColor(getResources().getColor(
						R.color.black));
				buttonMapSuburb.setBackgroundResource(R.drawable.middle_press);
				buttonMapCity.setBackgroundResource(R.drawable.left_normal);
				buttonMapLocation
						.setBackgroundResource(R.drawable.right_normal);
				mMapView.getOverlays().remove(overitem);
				Drawable marker = getResources().getDrawable(
						R.drawable.pin_red);
				marker.setBounds(0, 0, marker.getIntrinsicWidth(),
						marker.getIntrinsicHeight());
				overitem = new OverItemT(marker, MapActivity.this,listSuburbStation.size(),listSuburbStation );
				mMapView.getOverlays().add(overitem);
				GeoPoint point = new GeoPoint((int) (40.102800 * 1E6),
						(int) (116.601100 * 1E6));
				mMapController.setCenter(point);
				mMapController.setZoom(9);
				mMapView.invalidate();
				sharedPreferences = getSharedPreferences("maplocation", MODE_PRIVATE);
				Editor editor = sharedPreferences.edit() ;
				editor.putInt("location", 1) ;
				editor.commit() ;
			}
		});
		// 恢复上次选择的显示模式
		sharedPreferences = getSharedPreferences("maplocation", MODE_PRIVATE);
		// The default of 0 gives city mode on first launch; a value outside 0 to 2 selects no
		// mode, leaving the buttons unstyled and no station overlay shown.
		int location = sharedPreferences.getInt("location", 0) ;
		if(location == 0){
			// performClick runs the handler at once, so the restored mode is set up just as if the
			// user had pressed the button.
			buttonMapCity.performClick() ;
		}else if(location == 1) {
			buttonMapSuburb.performClick();
		}else if(location == 2){
			buttonMapLocation.performClick() ;
		}
	}

	@Override
	protected boolean isLocationDisplayed() {

		// Reports the my-location overlay's enabled flag to the map base class.
		return mLocationOverlay.isMyLocationEnabled();
	}

	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}

	@Override
	protected void onPause() {
		if (mBMapMan != null) {
			mBMapMan.stop();
		}
		// Updates are removed on every pause, whatever the mode.
		mBMapMan.getLocationManager().removeUpdates(mLocationListener);
		super.onPause();
	}

	@Override
	protected void onResume() {
		if (mBMapMan != null) {
			mBMapMan.start();
		}
		// In location mode the updates that onPause removed start again.
		if (mLocationOverlay != null && mLocationOverlay.isMyLocationEnabled()) {
			mLocationManager.requestLocationUpdates(mLocationListener);
		}
		super.onResume();
	}

	/**
	 * Called by OverItemT when the popup is clicked: stores the station name through Util, opens
	 * AirQuality with the "frommap" extra, and finishes this activity so the map is not kept under
	 * it.
	 */
	public void selectedStation(String stationName) {
		Util.WriteMapStation(this, stationName);
		Intent intent = new Intent(this, AirQuality.class);
		intent.putExtra("frommap", "frommap");
		startActivity(intent);
		finish();
	}

	private void findView() {
		mMapView = (MapView) findViewById(R.id.bmapsView);
		buttonMapCity = (Button) findViewById(R.id.buttonMapCity);
		buttonMapSuburb = (Button) findViewById(R.id.buttonMapSuburb);
		buttonMapLocation = (Button) findViewById(R.id.buttonMapLocation);
	}

}
