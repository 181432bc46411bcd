// Stand-in for the Sina Weibo sign-in and posting SDK, which no registry serves.
package com.weibo.sdk.android;

public class WeiboException extends Exception {
}
