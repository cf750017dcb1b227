package com.draretro.metabase.server.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import ads.mediation.Logger;

public class NetworkHelper {
    public static boolean isConnected(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // No active network gives false, and so does any exception, such as a missing
            // network-state permission.
            NetworkInfo info = cm.getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (Exception e) {
            Logger.error("isConnected error!", e);
            return false;
        }
    }
}
