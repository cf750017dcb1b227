package com.draretro.fun.utils;

import android.util.DisplayMetrics;

import ads.mediation.AdContext;
import ads.mediation.Logger;

/**
 * 屏幕密度和像素尺寸（应用的 DisplayMetrics），init() 时读取
 */
public class AdSize {
    /**
     * 0 means not read yet or the read failed; each getter then retries init.
     */
    private static float density;
    private static int widthPixels;
    private static int heightPixels;

    public static void init() {
        try {
            DisplayMetrics metrics = AdContext.getInstance().getContext().getResources().getDisplayMetrics();
            density = metrics.density;
            widthPixels = metrics.widthPixels;
            heightPixels = metrics.heightPixels;
        } catch (Exception e) {
            Logger.logError("AdSize init error", e);
        }
    }

    public static float getDensity() {
        // Retried on every call while init keeps failing, since the field then stays 0.
        if (density == 0) {
            init();
        }
        return density;
    }

    public static int getWidthPixels() {
        if (widthPixels == 0) {
            init();
        }
        return widthPixels;
    }

    public static int getHeightPixels() {
        if (heightPixels == 0) {
            init();
        }
        return heightPixels;
    }
}
