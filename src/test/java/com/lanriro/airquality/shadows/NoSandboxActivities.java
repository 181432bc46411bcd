package com.lanriro.airquality.shadows;

import android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority;
import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** No SDK sandbox here; API 35 would otherwise fail on a null system context. */
@Implements(value = SdkSandboxActivityAuthority.class, isInAndroidSdk = false)
public class NoSandboxActivities {
	@Implementation
	protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
		return false;
	}
}
