/*
 * Holds one monitoring station's name, type, longitude, latitude and tag, all as plain strings,
 * filled field by field through the setters; the tag has a setter but no getter, so callers can
 * only read the first four.
 */
package com.lanriro.airquality.inteface;

/**
 * One monitoring station from assets/Station.txt, read by Util.getStation.
 */
public class AirStation {
	String Station;
	String Type; // 城区站, 郊区站 or 交通站
	String Longitude;
	String Latitude;
	String Tag;
	public String getStation() {
		return Station;
	}
	public void setStation(String station) {
		Station = station;
	}
	public String getType() {
		return Type;
	}
	public void setType(String type) {
		Type = type;
	}
	public String getLongitude() {
		return Longitude;
	}
	public void setLongitude(String longitude) {
		Longitude = longitude;
	}
	public String getLatitude() {
		return Latitude;
	}
	public void setLatitude(String latitude) {
		Latitude = latitude;
	}
	public void setTag(String tag) {
		Tag = tag;
	}
}
