/*
 * Holds one alert record as four strings (time, title, content, publisher), filled by
 * AirParser.parseAlert from the first JSON row; any field that parsing never reached stays null.
 */
package com.lanriro.airquality.inteface;

public class AirAlert {
	String Data_Time;
	String Title;
	String MContent;
	String Publisher;
	public String getData_Time() {
		return Data_Time;
	}
	public void setData_Time(String data_Time) {
		Data_Time = data_Time;
	}
	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public String getMContent() {
		return MContent;
	}
	public void setMContent(String mContent) {
		MContent = mContent;
	}
	public String getPublisher() {
		return Publisher;
	}
	public void setPublisher(String publisher) {
		Publisher = publisher;
	}
	
}
