package com.meldavio.qkgb;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
