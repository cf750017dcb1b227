/*
 * Reads parameter sets configured on the server. The raw text for an area is fetched through
 * SDKAgent and parsed by ParamParser into key-value pairs. Single values are then looked up in
 * that map, as text or as integers.
 */
package com.draretro.metabase.server;

import android.content.Context;
import android.text.TextUtils;

import com.draretro.fun.SDKAgent;
import com.draretro.metabase.analysis.UserAnalysis;
import com.draretro.metabase.server.resolveUtility.MathUtility;
import com.draretro.metabase.server.resolveUtility.ParamParser;

import java.util.Map;

public class OnlineParams {

	public static String getOnlineParam(Context context, String paramArea, String paramName) {
		Map map = getOnlineParamMap(context, paramArea);
		// A missing value and an empty value both come back as an empty string, so callers never
		// receive null.
		if (map != null && map.size() > 0 && !TextUtils.isEmpty((CharSequence) map.get(paramName))) {
			return (String) map.get(paramName);
		} else {
			return "";
		}
	}

	// Prefers the parameter set for the user's type and falls back to the plain area.
	public static Map getOnlineParamMap(Context context, String paramArea) {
		// The per-user key joins the area and the user type code with a colon, so area "ads" with
		// code "x" gives "ads:x".
		String value = SDKAgent.getOnlineParam(paramArea + ":" + UserAnalysis.getUserTypeCode(context));

		if (TextUtils.isEmpty(value)) {
			value = SDKAgent.getOnlineParam(paramArea);
		}
		return ParamParser.parseParams(value);
	}

	public static int getOnlineParamInt(Context context, String paramArea, String paramName) {
		// A missing parameter reaches MathUtility.parseInt as an empty string.
		return MathUtility.parseInt(getOnlineParam(context, paramArea, paramName));
	}

}
