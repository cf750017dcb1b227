/*
 * Thin wrappers that turn resource names into Android resource ids through Resources. One of them
 * also resolves a string resource to its text.
 */
package com.draretro.metabase.server;

import android.content.Context;

import com.draretro.metabase.Resources;

public class ResourceLookup {

	public static String getResourceString(Context context, String name) {
		String text = "";
		// Any failure, such as an unknown name, is swallowed and yields the empty string.
		try {
			text = context.getString(Resources.getString(context, name));

		} catch (Exception ex) {
		}
		return text;
	}

	public static int getStringId(Context context, String name) {
		return Resources.getString(context, name);
	}

	public static int getLayoutId(Context context, String name) {
		return Resources.getLayout(context, name);
	}

	public static int getId(Context context, String name) {
		return Resources.getId(context, name);
	}
}
