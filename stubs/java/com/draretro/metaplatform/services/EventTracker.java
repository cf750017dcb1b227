// Stand-in for the game's analytics service (event tracking): no network; records what it got in `events`,
// one "screen|category|action|label|value" string per event.
package com.draretro.metaplatform.services;

import java.util.ArrayList;
import java.util.List;

public class EventTracker {

    public static final List<String> events = new ArrayList<String>();

    public static void trackEvent(String screen, String category, String action, String label, long value) {
        events.add(screen + "|" + category + "|" + action + "|" + label + "|" + value);
    }
}
