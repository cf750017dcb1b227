package com.draretro.metabase;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import ads.mediation.Logger;

// 游戏的设置：manifest 里 <application> 下的 <meta-data>（share_link、share_pic 等）
public class MetaConfig {
    /**
     * Values of any type are returned through toString, so an integer 5 reads as "5". A missing
     * key, missing meta-data or a lookup error gives "".
     */
    public static String getValue(Context context, String key) {
        try {
            Bundle meta = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            Object value = meta == null ? null : meta.get(key);
            if (value != null) {
                return value.toString();
            }
        } catch (Exception e) {
            Logger.error("MetaConfig error: " + key, e);
        }
        return "";
    }
}
