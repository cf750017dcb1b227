/*
 * Keeps per-install state in two private preference files. Entry and push timestamps and a push
 * switch go under "xMeta", and a remove-ads flag goes under "metaPlatform_sf". It also derives a
 * language code from the locale and checks for the Play Store package through MetaBase's stored
 * Activity.
 */
package com.draretro.metabase.analysis;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.util.Log;

import com.draretro.metabase.MetaBase;

public class UserAnalysis {
	public static void eventEntry(Context context) {
		SharedPreferences pre = context.getSharedPreferences("xMeta", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pre.edit();
		editor.putLong("lastEntry", System.currentTimeMillis());
		// commit writes synchronously before returning. init calls this on every
		// MetaBase.initMeta, so lastEntry is refreshed on each start.
		editor.commit();
	}

	public static void eventPush(Context context) {
		SharedPreferences pre = context.getSharedPreferences("xMeta", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pre.edit();
		editor.putLong("lastPush", System.currentTimeMillis());
		editor.commit();
	}

	public static long getLastEntryTime(Context context) {
		SharedPreferences pre = context.getSharedPreferences("xMeta", Context.MODE_PRIVATE);
		// Returns -1 when no entry has ever been recorded.
		return pre.getLong("lastEntry", -1);
	}

	public static long getLastPushTime(Context context) {
		SharedPreferences pre = context.getSharedPreferences("xMeta", Context.MODE_PRIVATE);
		return pre.getLong("lastPush", -1);
	}

	public static void setSlenPushSwitch(Context context, boolean open) {
		SharedPreferences pre = context.getSharedPreferences("xMeta", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pre.edit();
		editor.putBoolean("slenPush", open);
		editor.commit();
	}

	public static boolean getSlenPushSwitch(Context context) {
		SharedPreferences pre = context.getSharedPreferences("xMeta", Context.MODE_PRIVATE);
		// Defaults to true, so the switch counts as on until setSlenPushSwitch(false) is stored.
		return pre.getBoolean("slenPush", true);
	}

	public static void init(Context context) {
		eventEntry(context);
		Log.d("xMeta", "UserTypeCode=" + getUserTypeCode(context));
	}
	
	public static String getUserTypeCode(Context context) {
		// For example, a zh_CN locale yields "zh"; the country part is dropped.
		return context.getResources().getConfiguration().locale.getLanguage().toLowerCase();
	}
	public static boolean isGooglePlayEnable() {
        PackageInfo info = null;
        try {
            // If the package is absent, NameNotFoundException is caught. If initMeta never ran,
            // the NullPointerException is caught too. Both leave info null, so the method returns
            // false.
            info = MetaBase.getActivity().getPackageManager().getPackageInfo(
                    "com.android.vending", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (info != null) {
            return true;
        }
        return false;
    }
	
	public static void setRemoveAds(Context context){
		SharedPreferences sharedPrefs = context.getSharedPreferences("metaPlatform_sf", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        // Stored as the string "true", not a boolean, and getIsRemoveAds reads it back as text.
        editor.putString("mp_sob", "true");
        editor.commit();
	}
	public static boolean getIsRemoveAds(Context context){
		SharedPreferences sharedPrefs = context.getSharedPreferences("metaPlatform_sf", Context.MODE_PRIVATE);
        String sob = sharedPrefs.getString("mp_sob", "false");
        // The comparison ignores case, so "TRUE" also counts. A missing key falls back to "false".
        return sob.equalsIgnoreCase("true") ? true : false;
	}
}
