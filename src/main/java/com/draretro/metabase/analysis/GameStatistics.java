/*
 * Reports level start, fail, finish and custom events to UMGameAgent. init enables both analytics
 * switches on SDKAgent and does not use its Activity argument.
 */
package com.draretro.metabase.analysis;

import android.app.Activity;

import com.draretro.fun.SDKAgent;
import com.umeng.analytics.game.UMGameAgent;

public class GameStatistics {
	public static void init(Activity activity) {
		SDKAgent.setUmengAnalytics(true);
		SDKAgent.setUmengGameAnalytics(true);
	}

	public static void startLevel(String name) {
		UMGameAgent.startLevel(name);
	}

	public static void failLevel(String name) {
		UMGameAgent.failLevel(name);
	}

	public static void finishLevel(String name) {
		UMGameAgent.finishLevel(name);
	}

	public static void addEvent(Activity activity, String eventId) {
		UMGameAgent.onEvent(activity, eventId);
	}

	public static void addEventCount(Activity activity, String eventId, int count) {
		// Passes no attribute map, so count is the only value sent with the event.
		UMGameAgent.onEventValue(activity, eventId, null, count);
	}
}
