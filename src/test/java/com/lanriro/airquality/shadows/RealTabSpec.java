package com.lanriro.airquality.shadows;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;

/** Lets the framework's TabSpec run in place of Robolectric's fake. */
@Implements(TabHost.TabSpec.class)
public class RealTabSpec {
}
