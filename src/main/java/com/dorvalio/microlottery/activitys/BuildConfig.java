package com.dorvalio.microlottery.activitys;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
