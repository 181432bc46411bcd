/*
 * Lets the user pick one air-quality station from a grid of either urban ("城区站") or suburban
 * ("郊区站") stations returned by Util.getStation. onCreate splits them into two name lists, points
 * the shared field station at one of them and attaches gridviewAdapter, which renders whatever
 * list station references. The tab listeners swap that reference, refresh the grid and save the
 * tab under "stationlocation", so a later launch reopens it. Tapping an unchosen station returns
 * its name as the "stationname" extra with RESULT_OK and finishes, unless nine are already chosen.
 */
package com.lanriro.airquality;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanriro.airquality.inteface.AirStation;
import com.lanriro.airquality.util.Util;

import java.util.ArrayList;
import java.util.List;

public class Choosestation extends Activity {
	// 城区与郊区的选项按钮
	private TextView citystation;
	private TextView suburbstation;
	// 布局器
	private LayoutInflater inflater;
	// 站点列表
	private List<String> station;
	// 城区站点
	private List<String> listCityStation;
	// 郊区站点
	private List<String> listSuburbStation;
	// 已选站点
	private List<String> listInterest;
	// 站点大格子
	private GridView stationGrid;
	// 用于保存窗口选项值，以便程序被系统销毁，或者跳转其他窗口在返回该窗口正常显示选中的站点
	private SharedPreferences sharedPreferences;

	// 设置站点表格的视图
	BaseAdapter gridviewAdapter = new BaseAdapter() {

		@Override
		public int getCount() {
			// Reads the shared station reference on each call; onCreate assigns station before
			// setAdapter, so the list is in place once the grid starts asking.
			return station.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// Recycled cells are reused as they are, so the text, check mark and click listener
			// are all reset below; a recycled cell may have shown a station in the other state.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.choosestation_content,
						null);
			}
			FrameLayout v = (FrameLayout) convertView
					.findViewById(R.id.stationgridviewcontent);
			TextView stationname = (TextView) v.findViewById(R.id.stationnm);
			stationname.setText(station.get(position));
			ImageView chooseed = (ImageView) v.findViewById(R.id.chooseed);
			// Example: if station.get(position) is already in listInterest, the check mark shows
			// and a tap only raises a centered short toast saying the station was already added.
			if (listInterest.contains(station.get(position))) {
				chooseed.setVisibility(View.VISIBLE);
				// 为已经选过的站点设置触发事件
				v.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Toast toast = Toast.makeText(getApplicationContext(),
								"此站点已被增加", Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					}
				});
			} else {
				chooseed.setVisibility(View.GONE);
				// 为没选过的站点设置触发事件
				v.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Cap check: with nine or more chosen stations, a long centered toast
						// refuses the choice; with eight, the tapped name is passed back and this
						// screen finishes.
						if (listInterest.size() >= 9) {
							Toast toast = Toast.makeText(
									getApplicationContext(), "站点已被增加到最大数量，不能继续增加站点",
									Toast.LENGTH_LONG);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.show();
						} else {
							Intent intent = new Intent();
							intent.putExtra("stationname", station.get(position));
							setResult(Activity.RESULT_OK, intent);
							finish();
						}
					}

				});
			}

			return v;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choosestation);
		// 布局器，用于填充表格界面元素
		inflater = LayoutInflater.from(this);
		// 得到空气质量检测站实例列表
		List<AirStation> listTempStation = Util.getStation(this);
		// 初始化两个站点列表
		listCityStation = new ArrayList<String>();
		listSuburbStation = new ArrayList<String>();
		// 站点分发到城区、郊区两个列表
		for (AirStation airStation : listTempStation) {
			// A station whose type is neither string falls into no list and is never shown.
			if (airStation.getType().equals("城区站")) {
				listCityStation.add(airStation.getStation());
			} else if (airStation.getType().equals("郊区站")) {
				listSuburbStation.add(airStation.getStation());
			}
		}
		citystation = (TextView) findViewById(R.id.citystation);
		citystation.setBackgroundResource(R.drawable.left_press);
		suburbstation = (TextView) findViewById(R.id.suburbstation);
		// 获得兴趣点已经选中的站点
		listInterest = Util.ReadInterest(this);
		// 窗口设置触发事件，相应城区和郊区按钮改变样式和修改变量 station的值，调用gridviewAdapter更新数据
		citystation.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				citystation.setTextColor(Color.WHITE);
				suburbstation.setTextColor(Color.BLACK);
				citystation.setBackgroundResource(R.drawable.left_press_large);
				suburbstation.setBackgroundResource(R.drawable.right_normal_large);
				station = listCityStation;
				gridviewAdapter.notifyDataSetChanged();
				// 保存当前显示的站点列表，再次打开时显示上一次的列表
				sharedPreferences = getSharedPreferences("stationlocation", MODE_PRIVATE);
				Editor editor = sharedPreferences.edit();
				editor.putInt("location", 1);
				editor.commit();
			}
		});
		suburbstation.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				citystation.setTextColor(Color.BLACK);
				suburbstation.setTextColor(Color.WHITE);
				citystation.setBackgroundResource(R.drawable.left_normal_large);
				suburbstation
						.setBackgroundResource(R.drawable.right_press_large);
				station = listSuburbStation;
				gridviewAdapter.notifyDataSetChanged();
				// 保存当前显示的站点列表，再次打开时显示上一次的列表
				sharedPreferences = getSharedPreferences("stationlocation", MODE_PRIVATE);
				Editor editor = sharedPreferences.edit();
				editor.putInt("location", 2);
				editor.commit();
			}
		});
		// 显示城区站点列表
		station = listCityStation;
		stationGrid = (GridView) findViewById(R.id.districtgridstation);
		stationGrid.setAdapter(gridviewAdapter);
		// 读取保存的列表位置，显示上一次的站点列表
		sharedPreferences = getSharedPreferences("stationlocation", MODE_PRIVATE);
		// A saved 1 or 2 replays the matching tab click after the adapter is attached, so its
		// refresh reaches the grid; the default 0 keeps the urban list.
		int i = sharedPreferences.getInt("location", 0);
		if (i == 1) {
			citystation.performClick();
		} else if (i == 2) {
			suburbstation.performClick();
		}
	}
}
