/*
 * Manages the user's followed stations as a grid of up to nine tiles. The saved list listInterest
 * is mirrored by listInterestok, which the adapter draws and which holds a "default" placeholder
 * at index 0 as an add tile whenever fewer than nine stations are saved. Tapping the add tile
 * opens Choosestation, and onActivityResult appends and saves the station it returns. Tapping a
 * station finishes with its index in listInterest as showstation. The edit button toggles edit
 * mode, which drops the placeholder and shows delete icons, and each change to listInterest is
 * written back through Util.WriteInterest.
 */
package com.lanriro.airquality;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanriro.airquality.inteface.AirData;
import com.lanriro.airquality.util.Util;

import java.util.ArrayList;
import java.util.List;

public class AddingStationActivity extends Activity {

	private List<String> listInterest;
	/**
	 * Display copy of listInterest. While the placeholder sits at index 0, grid positions are one
	 * ahead of listInterest indexes.
	 */
	private List<String> listInterestok;
	private ImageButton editButton;
	/**
	 * True in edit mode, where getView shows delete icons and turns station taps into no-ops.
	 */
	private boolean isedit = false;
	private GridView districtGrid;
	private LayoutInflater inflater;
	private int count=2;
	/**
	 * Set when Back leaves edit mode so getView hides every delete icon; editingButton clears it
	 * again.
	 */
	private boolean keydowncanncelbutoon=false;
	/**
	 * Readings passed in by the caller, searched by station name in getCurrentData.
	 */
	private List<AirData> listData;
	/**
	 * Station the caller was showing; Back returns its index in the edited list.
	 */
	private String preActivityCurrentSatation;
	private int preActivityCurrentSatationLocation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.station_manager_activity);
		inflater = LayoutInflater.from(this);
		preActivityCurrentSatationLocation=this.getIntent().getIntExtra("currentstationlocation", 0);
		preActivityCurrentSatation=this.getIntent().getStringExtra("currentstation");
		listData=this.getIntent().getParcelableArrayListExtra("listData");
		editButton = (ImageButton) this.findViewById(R.id.complete);
		editButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!isedit) {
					editingButton();
				} else {
					normalButton();
				}
			}
		});
		// Both lists start from the saved stations, but only listInterestok gets the placeholder.
		listInterest = Util.ReadInterest(this);
		listInterestok = Util.ReadInterest(this);
		// Nine stations is the cap, so with fewer the add tile goes first.
		if (listInterest.size() != 9) {
			listInterestok.add(0, "default");
		}
		districtGrid = (GridView) this.findViewById(R.id.district_grid);
		districtGrid.setAdapter(gridviewAdapter);

	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			// The picked station goes into both lists. When the count reaches nine, the add tile
			// at index 0 is removed because nothing more can be added.
			listInterestok.add(data.getStringExtra("stationname"));
			listInterest.add(data.getStringExtra("stationname"));
			if (listInterest.size() == 9) {
				listInterestok.remove(0);
			}
			gridviewAdapter.notifyDataSetChanged();
			Util.WriteInterest(this, listInterest);

		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		
	}
	BaseAdapter gridviewAdapter = new BaseAdapter() {
		@Override
		public int getCount() {
			return listInterestok.size();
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
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Reuses a recycled tile when the grid offers one, so every visibility, background and
			// listener below is set again for each position.
			convertView = convertView == null ? inflater.inflate(R.layout.station_manager_gridview, null) : convertView;
			LinearLayout gridviewitem = (LinearLayout) convertView.findViewById(R.id.linearLayout14);
			final TextView stationname = (TextView) gridviewitem.findViewById(R.id.stationname);
			final TextView changepmvalue = (TextView) gridviewitem.findViewById(R.id.changepmvalue);
			ImageView pmsign = (ImageView) gridviewitem.findViewById(R.id.pmsign);
			ImageView delbg = (ImageView) gridviewitem.findViewById(R.id.delbg);
			ImageView stationinfobg = (ImageView) gridviewitem.findViewById(R.id.stationinfobg);
			if (listInterestok.get(position).equalsIgnoreCase("default")) {
				stationinfobg.setBackgroundResource(R.drawable.girdviewaddbg);
				pmsign.setVisibility(View.INVISIBLE);
				stationname.setVisibility(View.INVISIBLE);
				changepmvalue.setVisibility(View.INVISIBLE);
				stationinfobg.setOnClickListener(new OnClickListener() {					
					@Override
					public void onClick(View v) {
						// Request code 0; the chosen station comes back through onActivityResult.
						Intent intent = new Intent(AddingStationActivity.this,Choosestation.class);
						startActivityForResult(intent,0);
					}
				});
			} else {
				AirData airdata = getCurrentData(listInterestok.get(position));
				if (airdata != null) {
					stationname.setVisibility(View.VISIBLE);
					changepmvalue.setVisibility(View.VISIBLE);
					pmsign.setVisibility(View.VISIBLE);
					stationinfobg.setBackgroundResource(R.drawable.girdviewbg);
					stationname.setText(listInterestok.get(position));
					List<String> list24h = new ArrayList<String>();
					// Only the last entry of the comma-separated 24-hour series is shown. A value
					// below -9000 shows "--", so "35,41,-9999" gives "--".
					String[] last24h = airdata.getOver24h().split(",");
					for (String string : last24h) {
						list24h.add(string);
					}
					if(Float.parseFloat(list24h.get(list24h.size()-1))<-9000){
						changepmvalue.setText("--");
					}else{
					    changepmvalue.setText(list24h.get(list24h.size()-1));
					}
					
					if (airdata.getPollutant().equals("PM2.5")) {
						pmsign.setBackgroundResource(R.drawable.pm);
					} else if (airdata.getPollutant().equals("SO2")) {
						pmsign.setBackgroundResource(R.drawable.so2);
					} else if (airdata.getPollutant().equals("CO")) {
						pmsign.setBackgroundResource(R.drawable.co);
					} else if (airdata.getPollutant().equals("NO2")) {
						pmsign.setBackgroundResource(R.drawable.no2);
					} else if (airdata.getPollutant().equals("PM10")) {
						pmsign.setBackgroundResource(R.drawable.pm10);
					} else if (airdata.getPollutant().equals("O3")) {
						pmsign.setBackgroundResource(R.drawable.o3);
					}
					stationinfobg.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// Subtracts one while the placeholder holds index 0, so the index
							// matches listInterest. With the add tile present, position 3 returns
							// 2.
							int show = position;
							Intent intent=new Intent();						
							if(listInterestok.get(0).equals("default")){
								show--;
								intent.putExtra("showstation", show);
							}else{
								intent.putExtra("showstation", show);
							}
							setResult(RESULT_OK,intent);
							finish();
						}
					});
				} else {
					// No matching reading: the name shows with "--", there is no icon, and the tap
					// does nothing.
					stationname.setVisibility(View.VISIBLE);
					changepmvalue.setVisibility(View.VISIBLE);
					stationname.setText(listInterestok.get(position));
					changepmvalue.setText("--");
					pmsign.setVisibility(View.INVISIBLE);
					stationinfobg.setBackgroundResource(R.drawable.girdviewbg);
					stationinfobg.setOnClickListener(null);
				}

			}
			if (isedit) {
				if (listInterestok.get(position).equalsIgnoreCase("default")) {
					delbg.setVisibility(View.INVISIBLE);
				} else {
					delbg.setVisibility(View.VISIBLE);
				}
				delbg.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// The tile's text is the station name, so this deletes by value, not by
						// position.
						delStation(stationname.getText().toString());
					}
				});
				// Overrides the tap listener set above so a tap in edit mode cannot finish the
				// activity.
				stationinfobg.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {// 编辑状态点击无效
					}
				});
			} else {
				delbg.setVisibility(View.INVISIBLE);
			}
			if(keydowncanncelbutoon){
				delbg.setVisibility(View.INVISIBLE);
			}
			return gridviewitem;
		}
	};
	
	
	/**
	 * Picks the record for this station whose pollutant equals the first listed primary pollutant.
	 * For example, "PM2.5,PM10" narrows to "PM2.5". Returns null when no record matches, and
	 * getView then shows "--".
	 */
	private AirData getCurrentData(String station){
		for(AirData itemData : listData){
			if (station.equals(itemData.getStation())){
				String tempPri = itemData.getPriPollutant();
				if (tempPri.contains(",")){
					tempPri = tempPri.substring(0,tempPri.indexOf(","));
				}
				if (itemData.getPollutant().equals(tempPri)){
					return itemData;
				}
			}
		}
		return null;
	}
	
	
	/**
	 * Refuses when one station is left, so the list never empties. Otherwise it removes the first
	 * entry with that name from both lists, redraws and saves.
	 */
	private void delStation(String stationname) {
		if (listInterest.size() == 1) {
			Toast toast = Toast.makeText(getApplicationContext(), "不能进行删除站点操作", Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		} else {
			if(stationname.equals(preActivityCurrentSatation)){
				preActivityCurrentSatationLocation=0;
			}
			listInterest.remove(stationname);
			listInterestok.remove(stationname);
			gridviewAdapter.notifyDataSetInvalidated();
			Util.WriteInterest(this, listInterest);
		}
	}
	 /**
	  * Back in edit mode only leaves edit mode. Otherwise it finishes with showstation at the
	  * caller's current station, or 0 when that station was deleted.
	  */
	 @Override
	public
	boolean onKeyDown(int keyCode, KeyEvent event){
	    boolean handle =true ;
	    if(keyCode == KeyEvent.KEYCODE_BACK){  
	    	editButton.setImageResource(R.drawable.city_manager_edit);
	    	if(isedit){
	    		// The delete icons stay hidden until edit mode is entered again.
	    		keydowncanncelbutoon=true;
	    		if(listInterestok.size()<9){
					listInterestok.add(0, "default");
				}
	    		isedit=false;
	    		gridviewAdapter.notifyDataSetChanged();
	    	}else{
	    		Intent intent =new Intent();
				intent.putExtra("showstation", Math.max(0, listInterest.indexOf(preActivityCurrentSatation)));
				setResult(RESULT_OK,intent);
				finish();
	    	}	 	    	
	   } else{  
	       handle = super.onKeyDown(keyCode, event);  
	   }  
	       return handle;  
	   } 
	/**
	 * Enters edit mode. Dropping the add tile leaves only stations, each drawn with a delete icon.
	 */
	public void editingButton() {
		editButton.setImageResource(R.drawable.city_manager_edit_complete);
		listInterestok.remove("default");
		isedit = true;
		keydowncanncelbutoon=false;
		gridviewAdapter.notifyDataSetChanged();
	}

	/**
	 * Leaves edit mode and restores the add tile at index 0. Without the placeholder, fewer than
	 * nine tiles means fewer than nine stations.
	 */
	public void normalButton() {
		editButton.setImageResource(R.drawable.city_manager_edit);
		if (listInterestok.size() < 9) {
			listInterestok.add(0, "default");
		}
		isedit = false;
		gridviewAdapter.notifyDataSetChanged();
	}

}
