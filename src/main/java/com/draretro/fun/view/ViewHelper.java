package com.draretro.fun.view;

import android.view.View;

/**
 * View 的缩放、平移、旋转
 */
public class ViewHelper {

    /**
     * Thin pass-throughs to the View setters; callers pass a non-null view and call on the UI
     * thread.
     */
    public static void setScaleX(View view, float value) {
        view.setScaleX(value);
    }

    public static void setScaleY(View view, float value) {
        view.setScaleY(value);
    }

    public static void setTranslationX(View view, float value) {
        view.setTranslationX(value);
    }

    public static void setTranslationY(View view, float value) {
        view.setTranslationY(value);
    }

    public static void setRotation(View view, float value) {
        view.setRotation(value);
    }
}
