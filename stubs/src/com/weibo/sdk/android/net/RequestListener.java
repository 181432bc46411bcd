// Stand-in for the Sina Weibo sign-in and posting SDK, which no registry serves.
package com.weibo.sdk.android.net;

import com.weibo.sdk.android.WeiboException;

import java.io.IOException;

public interface RequestListener {
	void onComplete(String result);

	void onError(WeiboException e);

	void onIOException(IOException e);
}
