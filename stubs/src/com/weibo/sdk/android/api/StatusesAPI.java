// Stand-in for the Sina Weibo sign-in and posting SDK, which no registry serves.
// upload reads the picture and reports the post to the listener; nothing leaves this machine.
package com.weibo.sdk.android.api;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.net.RequestListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.json.JSONObject;

public class StatusesAPI {
	private final Oauth2AccessToken accessToken;

	public StatusesAPI(Oauth2AccessToken accessToken) {
		this.accessToken = accessToken;
	}

	public void upload(String content, String file, String lat, String lon,
			RequestListener listener) {
		try {
			FileInputStream in = new FileInputStream(new File(file));
			long size = 0;
			byte[] b = new byte[4096];
			int len;
			while ((len = in.read(b)) != -1) {
				size += len;
			}
			in.close();
			JSONObject status = new JSONObject();
			status.put("text", content);
			status.put("pic_size", size);
			status.put("lat", lat);
			status.put("long", lon);
			status.put("token", accessToken.getToken());
			listener.onComplete(status.toString());
		} catch (IOException e) {
			listener.onIOException(e);
		} catch (Exception e) {
			listener.onIOException(new IOException(e));
		}
	}
}
