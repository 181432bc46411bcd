/*
 * Feeds hand-written JSON replies straight to AirParser's static methods and checks how much
 * survives. List parsers keep the rows before the first one that lacks a field, and return empty
 * lists for bad or empty input; single-row parsers read row zero only. One AirData also
 * round-trips through a Parcel.
 */
package com.lanriro.airquality.inteface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The parsers' partial lists and single-row rules, and AirData's parcel. */
@RunWith(RobolectricTestRunner.class)
public class AirParserTest {
	private static final String ROW = "{\"Date_Time\":\"2026-12-16 14:00:00\",\"Station\":\"延庆\","
			+ "\"Pollutant\":\"PM2.5\",\"Value\":\"49\",\"IAQI\":\"68\",\"QLevel\":\"二级\","
			+ "\"Quality\":\"良\",\"PriPollutant\":\"PM2.5\",\"AQI\":\"68\",\"Over24h\":\"1,2\"}";
	private static final String FORECAST = "{\"Date_Time\":\"t\",\"Zone\":\"城六区\","
			+ "\"PriPollutant\":\"PM2.5\",\"AQI\":\"135\",\"QLevel\":\"3\",\"Quality\":\"轻度污染\","
			+ "\"Description\":\"d\",\"Prompt\":\"p\"}";

	@Test
	public void listParsersKeepRowsBeforeABadOneAndNeverFail() {
		// The second row holds only a station name, so parsing stops there and only the first row
		// is kept.
		List<AirData> data = AirParser.parseData("{\"Table\":[" + ROW + ",{\"Station\":\"东四\"}]}");
		assertEquals(1, data.size());
		assertEquals("2026-12-16 14:00:00", data.get(0).getData_Time());
		assertEquals("1,2", data.get(0).getOver24h());
		// The text "error" is what AirInterface returns on any failed request; it parses to an
		// empty list rather than throwing.
		assertTrue(AirParser.parseData("error").isEmpty());
		assertTrue(AirParser.parseData("{\"Table\":[]}").isEmpty());

		// The second forecast lacks its Prompt field, so both parseMessage and parseGetPredict
		// keep one entry.
		String twoForecasts = "{\"Table\":[" + FORECAST + "," + FORECAST.replace(",\"Prompt\":\"p\"", "") + "]}";
		assertEquals(1, AirParser.parseMessage(twoForecasts).size());
		List<AirMessage> predict = AirParser.parseGetPredict(twoForecasts);
		assertEquals(1, predict.size());
		assertEquals("135", predict.get(0).getAQI());
		// The forecast JSON has no ID key, so that getter stays null.
		assertNull(predict.get(0).getID());
	}

	@Test
	public void singleRowParsersReadRowZeroAndKeepWhatCameBeforeAFailure() {
		// Row zero lacks MContent and Publisher, so they stay null even though row one has them.
		AirAlert alert = AirParser.parseAlert("{\"Table\":[{\"Date_Time\":\"t\",\"Title\":\"预警\"},"
				+ "{\"Date_Time\":\"u\",\"Title\":\"x\",\"MContent\":\"c\",\"Publisher\":\"p\"}]}");
		assertEquals("预警", alert.getTitle());
		assertNull(alert.getMContent());
		assertNull(AirParser.parseAlert("{\"Table\":[]}").getTitle());

		AirVer ver = AirParser.parseVer("{\"Table\":[{\"Date_Time\":\"t\",\"Version\":\"2.0\","
				+ "\"URL\":\"u\"},{\"Date_Time\":\"t\",\"Version\":\"3.0\",\"URL\":\"v\"}]}");
		assertEquals("2.0", ver.getVersion());
		assertEquals("u", ver.getURL());
		assertEquals("bk03.jpg", AirParser.parseBackground(
				"{\"Table\":[{\"FileName\":\"bk03.jpg\",\"URL\":\"u\"}]}").getFilename());
		// An empty reply still yields an AirBackground object, only with no file name.
		assertNull(AirParser.parseBackground("").getFilename());
	}

	@Test
	public void airDataSurvivesAParcel() {
		AirData data = AirParser.parseData("{\"Table\":[" + ROW + "]}").get(0);
		Parcel parcel = Parcel.obtain();
		data.writeToParcel(parcel, 0);
		// Rewinds the parcel so the creator reads from the start.
		parcel.setDataPosition(0);
		AirData copy = AirData.CREATOR.createFromParcel(parcel);
		assertEquals(data.getStation(), copy.getStation());
		assertEquals(data.getPriPollutant(), copy.getPriPollutant());
		assertEquals(data.getOver24h(), copy.getOver24h());
		assertEquals(data.getQuality(), copy.getQuality());
	}
}
