// Stand-in for the Umeng game analytics SDK's UMGameAgent: no network; records what it got in `events`.
package com.umeng.analytics.game;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UMGameAgent {

    public static final List<String> events = new ArrayList<String>();

    public static void startLevel(String level) {
        events.add("startLevel:" + level);
    }

    public static void failLevel(String level) {
        events.add("failLevel:" + level);
    }

    public static void finishLevel(String level) {
        events.add("finishLevel:" + level);
    }

    public static void onEvent(Context context, String eventId) {
        events.add("event:" + eventId);
    }

    /**
     * The map is not recorded here; Umeng sends it with the event.
     */
    public static void onEventValue(Context context, String eventId, Map<String, String> map, int value) {
        events.add("event:" + eventId + ":" + value);
    }
}
