package com.miribex.styleinstabox.activity;

import android.content.Context;

/**
 * App-wide switches: whether ads are shown and whether the screen is a pad's.
 */
public class SysConfig {
    private static boolean notShowAd = false;

    public static boolean isShowAd(Context context) {
        return !notShowAd;
    }

    public static void forceNotShowAd() {
        notShowAd = true;
    }

    /**
     * A pad is a screen whose shorter side is at least 600dp.
     */
    public static boolean isPadScreenMode(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }
}
