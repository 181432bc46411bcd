package com.lanriro.airquality.shadows;

import android.app.ActivityGroup;

import org.robolectric.annotation.Implements;

/** Lets the framework's ActivityGroup run in place of Robolectric's fake. */
@Implements(ActivityGroup.class)
public class RealActivityGroup extends HostedActivityShadow {
}
