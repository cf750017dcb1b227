package com.draretro.example;

import android.content.Context;

import com.draretro.fun.BaseApplication;
import com.draretro.fun.SDKAgent;

/**
 * The game's Application: the SDK starts in BaseApplication.onCreate.
 */
public class GameApplication extends BaseApplication {
    @Override
    public void initBeforeSdk(Context context) {
        // SDK debug mode is switched on for every launch of the example.
        SDKAgent.setDebug(true);
    }
}
