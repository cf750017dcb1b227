package com.draretro.metabase.server;

import android.content.Context;

import com.draretro.metabase.Resources;

public class ResourceLookup {

	public static String getResourceString(Context context, String name) {
		String test = "";
		try {
			test = context.getString(Resources.getString(context, name));

		} catch (Exception ex) {
		}
		return test;
	}

	public static int getResourceIdByName(Context context, String name) {
		return Resources.getString(context, name);
	}

	public static int getResourceIdAlt(Context context, String name) {
		return Resources.getLayout(context, name);
	}

	public static int getResourceIdDirect(Context context, String name) {
		return Resources.getId(context, name);
	}
}
