package com.evvavio.mhj;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
