package com.lanriro.airquality.inteface;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Asks the data server for each reply as JSON text. The server's address is the system property
 * airquality.server, which defaults to a server on this machine.
 */
public class AirInterface {
	public String getData(String uuid, String model) {
		try {
			return request("getData?uuid=" + URLEncoder.encode(uuid, "UTF-8")
					+ "&model=" + URLEncoder.encode(model, "UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
			return "error";
		}
	}

	public String GetPredict() {
		return request("GetPredict");
	}

	public String getAlert() {
		return request("getAlert");
	}

	public String getBackground() {
		return request("getBackground");
	}

	public String getVer() {
		return request("getVer");
	}

	/**
	 * Returns the reply body, or "error" when the request fails or the server does not answer 200.
	 */
	private String request(String call) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(System.getProperty(
					"airquality.server", "http://127.0.0.1:8765/") + call).openConnection();
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(10000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return "error";
			}
			InputStream is = conn.getInputStream();
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			byte[] b = new byte[1024];
			int len;
			while ((len = is.read(b)) != -1) {
				os.write(b, 0, len);
			}
			is.close();
			return os.toString("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return "error";
		}
	}
}
