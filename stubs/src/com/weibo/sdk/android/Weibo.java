// Stand-in for the Sina Weibo sign-in and posting SDK, which no registry serves.
// authorize signs in at once: it hands the listener a random access token that lasts a day.
package com.weibo.sdk.android;

import android.content.Context;
import android.os.Bundle;

import java.util.UUID;

public class Weibo {
	private final String consumerKey;

	private Weibo(String consumerKey) {
		this.consumerKey = consumerKey;
	}

	public static Weibo getInstance(String consumerKey, String redirectUrl) {
		return new Weibo(consumerKey);
	}

	public void authorize(Context context, WeiboAuthListener listener) {
		Bundle values = new Bundle();
		values.putString("access_token", consumerKey + "." + UUID.randomUUID());
		values.putString("expires_in", "86400");
		listener.onComplete(values);
	}
}
