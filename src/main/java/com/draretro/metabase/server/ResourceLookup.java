package com.draretro.metabase.server;

import android.content.Context;

import com.draretro.metabase.server.resolveUtility.ResourceIdFinder;

public class ResourceLookup {

	public static String getResourceString(Context context, String name) {
		String test = "";
		try {
			test = context.getString(ResourceIdFinder.getIdByName(context, name));

		} catch (Exception ex) {
		}
		return test;
	}

	public static int getResourceIdByName(Context context, String name) {
		return ResourceIdFinder.getIdByName(context, name);
	}

	public static int getResourceIdAlt(Context context, String name) {
		return ResourceIdFinder.getIdAlt(context, name);
	}

	public static int getResourceIdDirect(Context context, String name) {
		return ResourceIdFinder.getIdDirect(context, name);
	}
}
