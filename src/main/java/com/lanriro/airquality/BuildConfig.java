package com.lanriro.airquality;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
