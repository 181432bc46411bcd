package com.lanriro.airquality.inteface;

/**
 * The background picture the server names, filled by AirParser.parseBackground.
 */
public class AirBackground {
	String Filename;
	String Url;
	public String getFilename() {
		return Filename;
	}
	public void setFilename(String filename) {
		Filename = filename;
	}
	public void setUrl(String url) {
		Url = url;
	}
}
