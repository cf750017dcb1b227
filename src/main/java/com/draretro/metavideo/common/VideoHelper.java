/*
 * Routes plain and rewarded video requests to the registered ad adapters, gated by the server
 * parameter groups "ad_video" and "ad_reward" read through MetaBase. onCreate must run first to
 * fill the static adapter map. Every other method walks that map in HashMap order, so the "first
 * ready adapter" has no fixed priority. isVideoRewardReady also stores each adapter's reward limit
 * and the default adapter name, which showRewardVideo then relies on, so it should be called
 * before showing a reward video.
 */
package com.draretro.metavideo.common;

import android.app.Activity;
import android.text.TextUtils;

import com.draretro.metabase.MetaBase;
import com.draretro.metavideo.MetaVideo;
import com.draretro.metavideo.common.mediation.SimpleAdapter;
import com.draretro.metavideo.common.mediation.U3Adapter;
import com.draretro.metavideo.common.mediation.VGAdapter;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class VideoHelper {
	/**
	 * Set only by isVideoRewardReady, from the "default" entry of "ad_reward".
	 */
	private static String defaultAdapter = "";
	private static Map adAdapterMap = new HashMap();

	/**
	 * Counts getShowVideo calls for the life of the process and is never reset.
	 */
	private static int show_time = 0;
	private static String[] showArray = null;
	/**
	 * Gives 0 for null or empty input. A non-numeric value gives 1 for "true" or "on" (any case)
	 * and 0 otherwise. For example "5" gives 5, "On" gives 1 and "abc" gives 0.
	 */
	public static int getIntValue(String str) {
		int number = 0;
		try {
			if (!TextUtils.isEmpty(str))
				number = Integer.parseInt(str);
		} catch (NumberFormatException e) {
			if (str.equalsIgnoreCase("true") || str.equalsIgnoreCase("on"))
				number = 1;
		}
		return number;
	}
	
	public static boolean getShowVideo()
	{
		show_time++;
		boolean isCan = false;
		// The show_time list is cached after the first non-empty read. A missing or empty value
		// leaves showArray null, so the server value is read again on the next call.
		if(showArray==null){
			Map videoMap = MetaBase.getParamsFromServer(MetaBase.getActivity(), "ad_video");
			String show_timeStr = (String) videoMap.get("show_time");
			if(!TextUtils.isEmpty(show_timeStr)){
				showArray = show_timeStr.split(",");
			}
		}
		if(showArray!=null){
			// With show_time "3,5", only the third and fifth calls match, and even those return
			// true only if an adapter is also ready.
			for (int i = 0; i < showArray.length; i++) {
				if(getIntValue(showArray[i].trim())==show_time){
					isCan = true;
					break;
				}
			}
			if(isCan && isVideoReady()){
				return true;
			}else{
				return false;
			}
		}
		return false;
	}

	public static boolean isVideoReady() {
		Map videoMap = MetaBase.getParamsFromServer(MetaBase.getActivity(), "ad_video");
		if (videoMap != null && videoMap.size() > 0) {
			// "exe" works as a switch: any value that parses to non-zero enables the adapter
			// check.
			if (getIntValue((String) videoMap.get("exe")) != 0) {
				Iterator it = adAdapterMap.values().iterator();
				while (it.hasNext()) {
					SimpleAdapter adapter = (SimpleAdapter) it.next();
					if (adapter.isVideoReady())
						return true;
				}
			}
		}
		return false;
	}

	public static boolean isVideoRewardReady() {
		Map rewardMap = MetaBase.getParamsFromServer(MetaBase.getActivity(), "ad_reward");
		if (rewardMap != null && rewardMap.size() > 0) {
			if (getIntValue((String) rewardMap.get("exe")) != 0) {
				defaultAdapter = (String) rewardMap.get("default");
				for (SimpleAdapter adapter : (Collection<SimpleAdapter>) adAdapterMap.values())// 遍历设置各Adapter的最大奖励次数
				{
					adapter.rewardLimit = getIntValue((String) rewardMap.get(adapter.getName()));
				}
				Iterator it = adAdapterMap.values().iterator();
				while (it.hasNext()) {
					SimpleAdapter adapter = (SimpleAdapter) it.next();
					if (adapter.isVideoRewardReady())
						return true;
				}
			}
		}
		return false;
	}

	public static void onCreate() {
		adAdapterMap.put(U3Adapter.instance.getName(), U3Adapter.instance);
		adAdapterMap.put(VGAdapter.instance.getName(), VGAdapter.instance);
	}

	public static void onPause(Activity activity) {
		Iterator it = adAdapterMap.values().iterator();
		while (it.hasNext()) {
			SimpleAdapter adapter = (SimpleAdapter) it.next();
			adapter.onPause(activity);
		}
	}

	public static void onResume(Activity activity) {
		Iterator it = adAdapterMap.values().iterator();
		while (it.hasNext()) {
			SimpleAdapter adapter = (SimpleAdapter) it.next();
			adapter.onResume(activity);
		}
	}

	public static void showRewardVideo() {
		MetaBase.setPauseTimeImportant();
		Iterator it = adAdapterMap.values().iterator();
		while (it.hasNext()) {
			SimpleAdapter adapter = (SimpleAdapter) it.next();
			// The first pass prefers an adapter that is ready and still under its limit.
			// rewardLimit comes from the last isVideoRewardReady call, and its default of 0 makes
			// isRewardCanShow false.
			if (adapter.isVideoRewardReady() && adapter.isRewardCanShow()) {
				adapter.showRewardVideo();
				return;
			}
		}
		SimpleAdapter adapter = (SimpleAdapter) adAdapterMap.get(defaultAdapter);//默认播放
		// If the default adapter is missing or not ready, any ready adapter plays even past its
		// limit. If none is ready, nothing is shown.
		if (adapter != null && adapter.isVideoRewardReady()) {
			adapter.showRewardVideo();
		} else {
			it = adAdapterMap.values().iterator();
			while (it.hasNext()) {
				SimpleAdapter candidate = (SimpleAdapter) it.next();
				if (candidate.isVideoRewardReady()) {
					candidate.showRewardVideo();
					return;
				}
			}
		}
	}

	/**
	 * No limit or default is consulted here: the first adapter whose isVideoReady returns true
	 * plays.
	 */
	public static void showVideo() {
		MetaBase.setPauseTimeImportant();
		Iterator it = adAdapterMap.values().iterator();
		while (it.hasNext()) {
			SimpleAdapter adapter = (SimpleAdapter) it.next();
			if (adapter.isVideoReady()) {
				adapter.showVideo();
				return;
			}
		}
	}

	/**
	 * Adapters call this from their SDK callbacks when playback ends; the flag reaches the game as
	 * the string "true" or "false".
	 */
	public static void watchCompleted(boolean isCompleted) {
		MetaVideo.invokeGameInMainLooper(514, isCompleted ? "true" : "false");
	}

}
