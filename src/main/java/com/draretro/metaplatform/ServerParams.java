/*
 * Typed accessors over configuration held by MetaBase: one game parameter and several server
 * parameters looked up by section and key, all against the current activity. The boolean flags are
 * true when the server value is positive; getRateTime returns the comma-separated counts that case
 * 3 of MetaPlatform.invokePlat compares against.
 */
package com.draretro.metaplatform;

import com.draretro.metabase.MetaBase;

public class ServerParams {
	public static String getGoogleAnalyticsId() {
		return MetaBase.getParamFromGame(MetaBase.getActivity(), "GoogleAnalyticsId");
	}
	
	public static String getShareLink() {
		return MetaBase.getParamFromServer(MetaBase.getActivity(), "meta_params", "share_link");
	}
	
	public static boolean isRateEnabled() {
		return MetaBase.getParamValueFromServer(MetaBase.getActivity(), "rate_ctrl", "exe") > 0;
	}

	public static boolean isMenuRateEnabled() {
		return MetaBase.getParamValueFromServer(MetaBase.getActivity(), "rate_ctrl", "menu_exe") > 0;
	}

	public static int getRateStarCount() {
		return MetaBase.getParamValueFromServer(MetaBase.getActivity(), "rate_ctrl", "star");
	}
	
	public static String getRateTime() {
		return MetaBase.getParamFromServer(MetaBase.getActivity(), "rate_ctrl", "time");
	}
	
	
	public static String getMoreGamesLink() {
		return MetaBase.getParamFromServer(MetaBase.getActivity(), "op_server", "moregames");
	}

}
