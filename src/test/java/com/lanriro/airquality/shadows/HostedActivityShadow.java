/*
 * Shadows every Activity so that getParent, when Robolectric's own shadow gives null, reads the
 * activity's mParent field instead; RealActivityGroup extends it to cover ActivityGroup as well.
 */
package com.lanriro.airquality.shadows;

import android.app.Activity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/** getParent falls back to the host that LocalActivityManager set, as Android does. */
@Implements(Activity.class)
public class HostedActivityShadow extends ShadowActivity {
	@RealObject
	Activity realActivity;

	@Implementation
	@Override
	protected Activity getParent() {
		Activity parent = super.getParent();
		// Reflection reads the raw field, so a host that super does not report is still found.
		return parent != null ? parent : ReflectionHelpers.getField(realActivity, "mParent");
	}
}
