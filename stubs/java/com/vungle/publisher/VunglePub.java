// Stand-in for the Vungle (3.x/4.x) SDK's VunglePub: no network; init caches on the main looper (playable only
// for a non-empty app id while `fill`, default true, is set); playAd plays nothing real and reports start,
// the view (full while `completed`, default true, is set) and the end (both forms) to the listeners. The ad
// stays playable after a play.
package com.vungle.publisher;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class VunglePub {

    public static boolean fill = true;
    public static boolean completed = true;

    private static VunglePub instance = new VunglePub();

    private final List<EventListener> listeners = new ArrayList<EventListener>();
    private boolean playable;

    public static VunglePub getInstance() {
        return instance;
    }

    public void init(Context context, String appId) {
        final boolean ok = fill && !TextUtils.isEmpty(appId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                playable = ok;
                for (EventListener l : new ArrayList<EventListener>(listeners)) {
                    if (ok) {
                        l.onAdPlayableChanged(true);
                    } else {
                        l.onAdUnavailable("No ad");
                    }
                }
            }
        });
    }

    public void setEventListeners(EventListener... eventListeners) {
        listeners.clear();
        listeners.addAll(Arrays.asList(eventListeners));
    }

    public void removeEventListeners(EventListener... eventListeners) {
        listeners.removeAll(Arrays.asList(eventListeners));
    }

    public boolean isAdPlayable() {
        return playable;
    }

    public void playAd() {
        if (!playable) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (EventListener l : new ArrayList<EventListener>(listeners)) {
                    l.onAdStart();
                    l.onVideoView(completed, completed ? 30000 : 5000, 30000);
                    l.onAdEnd(true);
                    l.onAdEnd(true, completed);
                }
            }
        });
    }

    /**
     * Empty in this stub; in the real SDK the activity's onResume and onPause calls let it follow
     * the activity lifecycle.
     */
    public void onResume() {
    }

    public void onPause() {
    }
}
