/*
 * Static helpers for an Android air-quality app: they keep small values in private
 * SharedPreferences files, read and write whole private files, load station records from a bundled
 * JSON asset, map a station name to a zone label and report the active network type. Each stored
 * value (the chosen-station list, the map station, the UUID) has its own preferences file, whose
 * name is also its key. The methods share no in-memory state, only those files, so the comma
 * format written by WriteInterest must match what ReadInterest splits. File and asset failures are
 * printed and give empty results instead of exceptions.
 */
package com.lanriro.airquality.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.lanriro.airquality.inteface.AirStation;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Util {
	/**
	 * Return codes of getNetworkState; NONE is returned when neither mobile nor Wi-Fi is connected
	 * or connecting.
	 */
	public static final int NONE = 0;
	public static final int WIFI = 1;
	public static final int MOBILE = 2;
	public static void InitInterest(Context context)
	{		
		// Replaces any saved list with this single default station, since WriteInterest overwrites
		// the whole value.
		List<String> lst = new ArrayList<String>();
		lst.add("延庆");
		WriteInterest(context, lst);		
	}
	
	public static void WriteInterest(Context context,List<String> lstInterest)
	{		
		String str = "";
		// Joins with commas, e.g. ["A","B"] becomes "A,B"; an empty list stores "", which
		// ReadInterest reads back as an empty list. A name that itself contains a comma would come
		// back split in two.
		for (int i = 0; i < lstInterest.size(); i++) {
			if (i == 0)
				str = lstInterest.get(i);
			else
				str = str + "," + lstInterest.get(i);
		}
		
		String PREFS_NAME="choosestation";
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);  
        SharedPreferences.Editor editor = settings.edit();  
        editor.putString(PREFS_NAME, str);
        // commit writes synchronously, so a ReadInterest call right after sees the new value.
        editor.commit();
	}
	
	public static void WriteMapStation(Context context,String mapstation)
	{		
		String PREFS_NAME="mapstation";
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);  
        SharedPreferences.Editor editor = settings.edit();  
        editor.putString(PREFS_NAME, mapstation);
        editor.commit();
	}
	
	public static String ReadMapStation(Context context)
	{ 
		String PREFS_NAME="mapstation";
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);  
		// Returns "" when nothing was written or after DelMapStation removed the key.
		return settings.getString(PREFS_NAME, "");
	}
	
	public static void DelMapStation(Context context)
	{		
		String PREFS_NAME="mapstation";   
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);  
        SharedPreferences.Editor editor = settings.edit();  
        editor.remove(PREFS_NAME);
        editor.commit();
	}
	
	public static List<String> ReadInterest(Context context)
	{ 
		List<String> lstInterest = new ArrayList<String>();
		String PREFS_NAME="choosestation";   
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);  
		String interest = settings.getString(PREFS_NAME, "");
		
		// "A,B" splits into two entries, "A" gives one entry and "" gives none; split drops
		// trailing empties, so "A," also yields just "A".
		if(interest.contains(","))
		{
			String[] tmp = interest.split(",");		
			for (String string : tmp) {
				lstInterest.add(string);
			}				
		}
		else if(!interest.equals(""))
		{
			lstInterest.add(interest);
		}
				
		return lstInterest;		
	}
	
	public static void WriteUUID(Context context,String  strUUID)
	{
		String PREFS_NAME="UUID";   
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);  
        SharedPreferences.Editor editor = settings.edit();  
        editor.putString(PREFS_NAME, strUUID);
        editor.commit();
	}
	
	public static String ReadUUID(Context context)
	{
		String PREFS_NAME="UUID";   
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);  
		return settings.getString(PREFS_NAME, "");		
	}
	
	/**
	 * The file is private and replaced whole. Failures are only printed, so callers cannot
	 * tell whether the write succeeded.
	 */
	public static void WriteData(Context context, String str,String savePath)
	{
		try (FileOutputStream os = context.openFileOutput(savePath, Context.MODE_PRIVATE))
		{
			os.write(str.getBytes());
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public  static String ReadData(Context context,String savePath)
	{
		String str = "";
		// getFilesDir is the directory openFileOutput writes to, so this reads the file that
		// WriteData saved under the same name; a missing file returns "".
		String path = context.getFilesDir() + "/" + savePath;
		try {
			File file = new File(path);
			if (file.exists()) {				
				try (FileInputStream is = new FileInputStream(file)) {
					ByteArrayOutputStream os = new ByteArrayOutputStream();
					byte[] b = new byte[1024];
					int len = 0;
					// Copies in 1024-byte chunks until read returns -1, so files of any length are
					// read whole.
					while ((len = is.read(b)) != -1) {
						os.write(b, 0, len);
					}
					byte[] bResult = os.toByteArray();
					// Decodes with the platform default charset, the same one getBytes used in
					// WriteData, so the round trip is consistent.
					str = new String(bResult);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}
	
	public static List<AirStation> getStation(Context context)
	{
		List<AirStation> ls = new ArrayList<AirStation>();
		try (InputStream is = context.getResources().getAssets()
					.open("Station.txt"))
		{
			InputStreamReader inputStreamReader = new InputStreamReader(is, "UTF-8");

			BufferedReader reader = new BufferedReader(inputStreamReader);

			StringBuilder sb = new StringBuilder();

			String line;

			// Lines are trimmed and joined with no separator, so line breaks inside a JSON string
			// value would be lost.
			while ((line = reader.readLine()) != null)
				sb.append(line.trim());
			
			String strStation = sb.toString(); 
			
			JSONObject jobjStation = new JSONObject(strStation); 
			// Expects a top-level object with a "Table" array; each item needs all five string
			// fields, and a missing one throws, leaving only the stations added before it.
			JSONArray jArryStation = jobjStation.getJSONArray("Table");
			for (int i = 0; i < jArryStation.length(); i++) {
				JSONObject item = jArryStation.getJSONObject(i);
				AirStation airStation = new AirStation();
				airStation.setStation(item.getString("Station"));
				airStation.setType(item.getString("Type"));
				airStation.setLongitude(item.getString("Longitude"));
				airStation.setLatitude(item.getString("Latitude"));
				airStation.setTag(item.getString("Tag"));
				ls.add(airStation);
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}		
		return ls;
	}
	
	public static String getZone(String Station)
	{
		// stations not listed below fall into the city zone
		String Zone="城六区";
		// For example "延庆" fails this list and matches the next, giving "西北部"; a name in none of
		// the lists keeps "城六区".
		if(Station.equals("东四") || Station.equals("天坛") || Station.equals("官园") || Station.equals("万寿西宫") || Station.equals("奥体中心") || Station.equals("农展馆") || Station.equals("万柳") || Station.equals("北部新区") || Station.equals("植物园") || Station.equals("丰台花园") || Station.equals("云岗") || Station.equals("古城") || Station.equals("前门") || Station.equals("永定门内") || Station.equals("西直门北") || Station.equals("南三环") || Station.equals("东四环"))
		{
			Zone="城六区";
		}
		else if(Station.equals("延庆") || Station.equals("八达岭") || Station.equals("昌平") || Station.equals("定陵"))
		{
			Zone="西北部";
		}
		else if(Station.equals("密云") || Station.equals("密云水库") || Station.equals("顺义") || Station.equals("怀柔") || Station.equals("平谷") || Station.equals("东高村"))
		{
			Zone="东北部";
		}
		else if(Station.equals("通州") || Station.equals("永乐店") || Station.equals("亦庄") || Station.equals("榆垡") || Station.equals("大兴"))
		{
			Zone="东南部";
		}
		else if(Station.equals("门头沟") || Station.equals("房山") || Station.equals("琉璃河"))
		{
			Zone="西南部";
		}
			
		return Zone;
	}
	
	public static int getNetworkState(Context context)
	{
		ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE); 
		// A device without a mobile radio, or without Wi-Fi, has no NetworkInfo of that type.
		NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		// Mobile is checked before Wi-Fi, so when both are connected the result is MOBILE.
		NetworkInfo.State gprs = mobile == null ? null : mobile.getState();
		
		if(gprs == NetworkInfo.State.CONNECTED || gprs == NetworkInfo.State.CONNECTING)
		{
			return Util.MOBILE;
		}
		
		NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo.State wifi = wifiInfo == null ? null : wifiInfo.getState();
		if(wifi == NetworkInfo.State.CONNECTED || wifi == NetworkInfo.State.CONNECTING)
		{
			return Util.WIFI;
		}
		
		return Util.NONE;				
	}
	
	public static boolean isBlank(String value) { 
		// Only space, tab, CR and LF count as blank: "\t \n" gives true, " a" gives false, and
		// null or "" give true.
		if ( value == null || "".equals(value) ) { 
			return true; 
			} 
		for ( int i = 0; i < value.length(); i++ ) { 
			char c = value.charAt(i); 
			// TAB\CR\LF都是空 
			if ( c != '\t' && c != '\r' && c != '\n' ){ 
				if ( c != ' ' ) { return false; } 
				} 
			} 
		return true; 
	} 
	
	public static boolean isSessionValid(String mAccessToken,long mExpires) {
		// An expiry of 0 means the token never expires; otherwise, with mExpires at 5000 ms epoch
		// time, the session is valid only while the clock reads below 5000. An empty or null token
		// is always invalid.
		return !TextUtils.isEmpty(mAccessToken) && (mExpires == 0 || System.currentTimeMillis() < mExpires);
	}
}
