/*
 * Turns JSON response strings into the model objects; each method expects a top-level object whose
 * "Table" array holds the rows. The list methods map each row to one object in array order, while
 * the single-record methods read only row 0. Every method catches all exceptions, prints the trace
 * and returns what it built so far, so a malformed response yields an empty or partial list, or an
 * object with some fields null, rather than an exception.
 */
package com.lanriro.airquality.inteface;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AirParser {

	public static List<AirData> parseData(String responseString) {

		// Returned even on failure: rows before a bad row stay in the list, and the bad row and
		// all rows after it are dropped.
		List<AirData> listData = new ArrayList<AirData>();
		JSONObject jsonOb;
		try {
			jsonOb = new JSONObject(responseString);
			JSONArray jsonArray = jsonOb.getJSONArray("Table");

			for (int i = 0; i < jsonArray.length(); i++) {

				JSONObject item = jsonArray.getJSONObject(i);

				AirData dataItem = new AirData();

				// getString throws if a key is missing, which ends the whole loop; the source key
				// is Date_Time even though the setter is named Data_Time.
				dataItem.setData_Time(item.getString("Date_Time"));
				dataItem.setStation(item.getString("Station"));
				dataItem.setPollutant(item.getString("Pollutant"));
				dataItem.setValue(item.getString("Value"));
				dataItem.setIAQI(item.getString("IAQI"));
				dataItem.setQLevel(item.getString("QLevel"));
				dataItem.setQuality(item.getString("Quality"));
				dataItem.setPriPollutant(item.getString("PriPollutant"));
				dataItem.setAQI(item.getString("AQI"));
				dataItem.setOver24h(item.getString("Over24h"));

				// Added only after all ten keys were read, so a row that fails part way is never
				// added half filled.
				listData.add(dataItem);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return listData;

	}

	public static List<AirMessage> parseMessage(String responseString) {

		List<AirMessage> listMessage = new ArrayList<AirMessage>();
		JSONObject jsonOb;
		try {
			jsonOb = new JSONObject(responseString);
			JSONArray jsonArray = jsonOb.getJSONArray("Table");

			for (int i = 0; i < jsonArray.length(); i++) {

				JSONObject item = jsonArray.getJSONObject(i);

				AirMessage messageItem = new AirMessage();

				// ID is not read here; the row is mapped to the other eight fields.
				messageItem.setData_Time(item.getString("Date_Time"));
				messageItem.setZone(item.getString("Zone"));
				messageItem.setPriPollutant(item.getString("PriPollutant"));
				messageItem.setAQI(item.getString("AQI"));
				messageItem.setQLevel(item.getString("QLevel"));
				messageItem.setQuality(item.getString("Quality"));
				messageItem.setDescription(item.getString("Description"));
				messageItem.setPrompt(item.getString("Prompt"));

				listMessage.add(messageItem);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return listMessage;

	}

	public static AirAlert parseAlert(String responseString) {

		AirAlert alert = new AirAlert();
		JSONObject jsonOb;
		try {
			jsonOb = new JSONObject(responseString);
			JSONArray jsonArray = jsonOb.getJSONArray("Table");
			// Only the first row is used; an empty Table throws here, and the caught exception
			// leaves every field of the returned alert null.
			JSONObject item = jsonArray.getJSONObject(0);
			alert.setData_Time(item.getString("Date_Time"));
			alert.setTitle(item.getString("Title"));
			alert.setMContent(item.getString("MContent"));
			alert.setPublisher(item.getString("Publisher"));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return alert;
	}

	public static AirVer parseVer(String responseString) {
		// Fields set before a failing key keep their values, so a caller may receive a partly
		// filled version object.
		AirVer ver = new AirVer();
		JSONObject jsonOb;

		try {
			jsonOb = new JSONObject(responseString);
			JSONArray jsonArray = jsonOb.getJSONArray("Table");
			JSONObject item = jsonArray.getJSONObject(0);
			ver.setDate_Time(item.getString("Date_Time"));
			ver.setVersion(item.getString("Version"));
			ver.setURL(item.getString("URL"));

		} catch (Exception e) {
			e.printStackTrace();
		}
		return ver;
	}

	public static AirBackground parseBackground(String responseString) {
		AirBackground background = new AirBackground();
		JSONObject jsonOb;
		try {
			jsonOb = new JSONObject(responseString);
			JSONArray jsonArray = jsonOb.getJSONArray("Table");
			JSONObject item = jsonArray.getJSONObject(0);
			background.setFilename(item.getString("FileName"));
			background.setUrl(item.getString("URL"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return background;
	}

	/**
	 * Reads the same keys into AirMessage in the same way as parseMessage.
	 */
	public static List<AirMessage> parseGetPredict(String responseString) {
		List<AirMessage> listMessage = new ArrayList<AirMessage>();
		JSONObject jsonOb;
		try {
			jsonOb = new JSONObject(responseString);
			JSONArray jsonArray = jsonOb.getJSONArray("Table");

			for (int i = 0; i < jsonArray.length(); i++) {

				JSONObject item = jsonArray.getJSONObject(i);

				AirMessage messageItem = new AirMessage();
				messageItem.setData_Time(item.getString("Date_Time"));
				messageItem.setZone(item.getString("Zone"));
				messageItem.setPriPollutant(item.getString("PriPollutant"));
				messageItem.setAQI(item.getString("AQI"));
				messageItem.setQLevel(item.getString("QLevel"));
				messageItem.setQuality(item.getString("Quality"));
				messageItem.setDescription(item.getString("Description"));
				messageItem.setPrompt(item.getString("Prompt"));

				listMessage.add(messageItem);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return listMessage;
	}

}
