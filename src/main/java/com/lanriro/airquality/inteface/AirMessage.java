/*
 * Holds one forecast entry for a zone (date, description, quality category, level, AQI, primary
 * pollutant and health prompt) as strings, filled from JSON rows by AirParser.parseMessage and
 * parseGetPredict.
 */
package com.lanriro.airquality.inteface;

public class AirMessage {
	String ID; //空气质量预报ID
	String Zone;
	/**
	 * Filled from the JSON key Date_Time, which is spelled differently from the field.
	 */
	String Data_Time; //预测日期
	String Description;
	String Quality;
	String QLevel; //空气质量级别
	String AQI; //空气质量指数
	String PriPollutant; //最主要污染源污染物
	String Prompt; //健康提示
	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
	}
	public String getData_Time() {
		return Data_Time;
	}
	public void setData_Time(String data_Time) {
		Data_Time = data_Time;
	}
	public String getZone() {
		return Zone;
	}
	public void setZone(String zone) {
		Zone = zone;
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
	public String getDescription() {
		return Description;
	}
	public void setDescription(String description) {
		Description = description;
	}
	public String getPrompt() {
		return Prompt;
	}
	public void setPrompt(String prompt) {
		Prompt = prompt;
	}

	

}
