/*
 * Holds one version record's release time, version and download address as strings, set field by
 * field through the setters.
 */
package com.lanriro.airquality.inteface;

/**
 * The newest published version, filled by AirParser.parseVer.
 */
public class AirVer {
	String Date_Time;
	String Version;
	String URL;
	public void setDate_Time(String date_Time) {
		Date_Time = date_Time;
	}
	public String getVersion() {
		return Version;
	}
	public void setVersion(String version) {
		Version = version;
	}
	public String getURL() {
		return URL;
	}
	public void setURL(String uRL) {
		URL = uRL;
	}
}
