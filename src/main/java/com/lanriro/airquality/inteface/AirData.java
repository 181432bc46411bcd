/*
 * Carries one pollutant reading for a station, together with its individual index and the overall
 * quality category, AQI and primary pollutant, all kept as the strings AirParser.parseData reads
 * from JSON. It implements Parcelable so a reading can pass between Android components:
 * writeToParcel writes the ten fields in declaration order, and CREATOR reads them back through
 * the ten-argument constructor in that same order.
 */
package com.lanriro.airquality.inteface;

import android.os.Parcel;
import android.os.Parcelable;

public class AirData implements Parcelable {
	String Data_Time;
	String Station; // 监测点
	String Pollutant; // 污染物名称
	String Value; // 污染物浓度
	String IAQI;
	String QLevel; // 空气质量级别
	String Quality; // 空气质量类别
	String PriPollutant; // 空气质量首要污染物
	String AQI;
	String Over24h; // 是否超过24小时

	public String getData_Time() {
		return Data_Time;
	}

	public void setData_Time(String data_Time) {
		Data_Time = data_Time;
	}

	public String getStation() {
		return Station;
	}

	public void setStation(String station) {
		Station = station;
	}

	public String getPollutant() {
		return Pollutant;
	}

	public void setPollutant(String pollutant) {
		Pollutant = pollutant;
	}

	public String getValue() {
		return Value;
	}

	public void setValue(String value) {
		Value = value;
	}

	public String getIAQI() {
		return IAQI;
	}

	public void setIAQI(String iAQI) {
		IAQI = iAQI;
	}

	public String getQLevel() {
		return QLevel;
	}

	public void setQLevel(String qLevel) {
		QLevel = qLevel;
	}

	public String getQuality() {
		return Quality;
	}

	public void setQuality(String quality) {
		Quality = quality;
	}

	public String getPriPollutant() {
		return PriPollutant;
	}

	public void setPriPollutant(String priPollutant) {
		PriPollutant = priPollutant;
	}

	public String getAQI() {
		return AQI;
	}

	public void setAQI(String aQI) {
		AQI = aQI;
	}

	public String getOver24h() {
		return Over24h;
	}

	public void setOver24h(String over24h) {
		Over24h = over24h;
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so no special content flags are reported.
		return 0;
	}

	public static final Creator<AirData> CREATOR = new Creator<AirData>() {

		@Override
		public AirData createFromParcel(Parcel source) {
			// Each readString consumes the next string and arguments are evaluated left to right,
			// so this order must match both the constructor's parameters and writeToParcel, or
			// values silently move between fields.
			return new AirData(source.readString(), source.readString(),
					source.readString(), source.readString(),
					source.readString(), source.readString(),
					source.readString(), source.readString(),
					source.readString(), source.readString());
		}

		@Override
		public AirData[] newArray(int size) {
			return new AirData[size];
		}
	};

	/**
	 * Used by AirParser, which then fills the fields through the setters.
	 */
	public AirData() {

	}

	public AirData(String time, String sta, String pol, String value,
			String iaqi, String qlev, String quality, String prio,
			String aqi, String over) {
		Data_Time = time;
		Station = sta;
		Pollutant = pol;
		Value = value;
		IAQI = iaqi;
		QLevel = qlev;
		Quality = quality;
		PriPollutant = prio;
		AQI = aqi;
		Over24h = over;

	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Any change to the fields or their order here must be mirrored in createFromParcel; a
		// null field is written as null and read back as null.
		dest.writeString(Data_Time);
		dest.writeString(Station);
		dest.writeString(Pollutant);
		dest.writeString(Value);
		dest.writeString(IAQI);
		dest.writeString(QLevel);
		dest.writeString(Quality);
		dest.writeString(PriPollutant);
		dest.writeString(AQI);
		dest.writeString(Over24h);
	}
}
