package com.example.cyjhpaylibrary;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
