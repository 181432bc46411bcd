/*
 * Turns a list of stations into map markers and drives the shared popup in MapActivity. The
 * constructor converts each station's decimal-degree latitude and longitude strings to integer
 * microdegrees and adds an item titled with the station name to mGeoList. It then calls populate
 * so the base class pulls the items through size and createItem. A marker tap anchors the popup at
 * that point, puts a new label with the station name in it and makes a popup click pass that name
 * to selectedStation; a tap anywhere first hides the popup.
 */
package com.lanriro.airquality;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.ItemizedOverlay;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.OverlayItem;
import com.baidu.mapapi.Projection;
import com.lanriro.airquality.inteface.AirStation;

import java.util.ArrayList;
import java.util.List;

// 使用自定义itemized图层,需继承自ItemizedOverlay
class OverItemT extends ItemizedOverlay<OverlayItem> {

	public OverItemT(Drawable marker, Context context, int count,
			List<AirStation> listStation) {
		// boundCenterBottom sets the marker's bounds so its bottom center sits on the point.
		super(boundCenterBottom(marker));
		this.marker = marker;

		mContext = context;
		this.listStation = listStation;
		OverlayItem item;
		GeoPoint p1;
		for (AirStation airstation : listStation) {
			// E.g. "39.9" becomes 39900000; a string that isn't a number throws
			// NumberFormatException and no overlay is built.
			p1 = new GeoPoint((int) (Double.parseDouble(airstation
					.getLatitude()) * 1E6),
					(int) (Double.parseDouble(airstation.getLongitude()) * 1E6));
			item = new OverlayItem(p1, airstation.getStation(),
					airstation.getStation());
			mGeoList.add(item);
		}

		populate(); // createItem(int)方法构造item。一旦有了数据，在调用其它方法前，首先调用这个方法
	}

	public List<AirStation> listStation;
	public List<OverlayItem> mGeoList = new ArrayList<OverlayItem>();
	private Drawable marker;
	private Context mContext;

	@Override
	protected OverlayItem createItem(int i) {
		return mGeoList.get(i);
	}

	@Override
	public int size() {
		return mGeoList.size();
	}

	@Override
	protected boolean onTap(int i) {

		setFocus(mGeoList.get(i));

		GeoPoint pt = mGeoList.get(i).getPoint();

		// 更新气泡位置,并使之显示
		MapActivity.mMapView.updateViewLayout(MapActivity.mPopView,
				new MapView.LayoutParams(LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT, pt,
						MapView.LayoutParams.BOTTOM_CENTER));

		// Drops the previous tap's label so the popup holds only the new one.
		MapActivity.mPopView.removeView(MapActivity.textPopTitle);
		int mapviewwidth = MapActivity.mMapView.getWidth();
		int mapviewhight = MapActivity.mMapView.getHeight();
		int width = MapActivity.mPopView.getWidth() ;
		int hight = MapActivity.mPopView.getHeight() ;
		MapActivity.textPopTitle = new TextView(mContext);

		MapActivity.textPopTitle.setText(mGeoList.get(i).getSnippet());
		MapActivity.textPopTitle.setWidth(MapActivity.mappoptextWidth);
		MapActivity.textPopTitle.setHeight(MapActivity.mappoptextHight);

		MapActivity.textPopTitle.setTextSize(18);
		MapActivity.textPopTitle.setTextColor(Color.BLACK);
		MapActivity.textPopTitle.setGravity(Gravity.CENTER);
		MapActivity.mPopView.addView(MapActivity.textPopTitle);
		MapActivity.mPopView.setVisibility(View.VISIBLE);
		// The listener is set again on each tap and reads the label when clicked, so it sends the
		// name of the last tapped station.
		MapActivity.mPopView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				((MapActivity) mContext).selectedStation(MapActivity.textPopTitle.getText().toString());
			}
		});
		return true;
	}

	@Override
	public boolean onTap(GeoPoint pt, MapView mapView) {
		// Hides the popup on every map tap before the base class handles it.
		MapActivity.mPopView.setVisibility(View.GONE);
		return super.onTap(pt, mapView);
	}

	public void updateOverlay() {
		populate();
	}

	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		String title = "";

		Projection pj = mapView.getProjection();

		for (int i = size() - 1; i >= 0; i--) { // 遍历mGeoList
			OverlayItem overLayItem = getItem(i); // 得到给定索引的item

			title = overLayItem.getTitle();
			// 把经纬度变为本地坐标
			Point point = pj.toPixels(overLayItem.getPoint(), null);
		}
		super.draw(canvas, mapView, shadow); // 调用父类的draw方法
		boundCenterBottom(marker);

	}

}
