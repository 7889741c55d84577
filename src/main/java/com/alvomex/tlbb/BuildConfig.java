package com.alvomex.tlbb;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
