package com.meldelia.zhaoqin.smzdy.cmge;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
