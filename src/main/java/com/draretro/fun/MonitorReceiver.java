package com.draretro.fun;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import ads.mediation.MonitorHandler;

/**
 * Forwards every broadcast it receives to MonitorHandler unchanged.
 */
public class MonitorReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        MonitorHandler.handle(context, intent);
    }
}
