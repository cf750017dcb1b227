/*
 * Exposes two sharing values, each read from MetaConfig by a fixed key using the caller's Context.
 */
package com.draretro;

import android.content.Context;

import com.draretro.metabase.MetaConfig;

public class MetaBase {
	public static String getShareLink(Context context) {
		return MetaConfig.getValue(context, "share_link");
	}
	
	public static String getSharePic(Context context) {
		return MetaConfig.getValue(context, "share_pic");
	}
}
