/*
 * Singleton that collects device details into one StatisticsInfo and sends analytics events to the
 * event URL. fillStatistics fills the device fields that postStatistics and every event payload
 * carry, so it has to run first. logEvent keeps events in local storage under "event_log" and
 * posts the whole statistics object once ten have gathered. logSingleEvent posts at once, together
 * with whatever events the in-memory list already holds. Both clear the in-memory list after
 * serialising it and empty storage after posting.
 */
package ads.mediation;

import android.text.TextUtils;

import com.draretro.fun.model.EventInfo;
import com.draretro.fun.model.SelfAdData;
import com.draretro.fun.model.SelfImageInfo;
import com.draretro.fun.model.StatisticsInfo;

import org.json.JSONArray;
import org.json.JSONException;

public class EventManager {

    private static EventManager instance = new EventManager();

    private EventManager() {

    }

    public static EventManager getInstance() {
        return instance;
    }

    /**
     * Shared by all methods: it holds the device fields plus the infos event list that logEvent
     * and logSingleEvent add to and clear.
     */
    private StatisticsInfo statistics = new StatisticsInfo();

    /**
     * Fields are read in order, so an exception stops the rest and leaves later fields with their
     * previous values.
     */
    public void fillStatistics() {
        try {
            statistics.host = AdContext.getInstance().getHost();
            statistics.dpi = DeviceInfo.getDpi(AdContext.getInstance().getContext());
            statistics.model = DeviceInfo.getModel();
            statistics.appv = DeviceInfo.getAppVersion(AdContext.getInstance().getContext());
            statistics.tzone = DeviceInfo.getTimeZone();
            statistics.osv = "Android " + DeviceInfo.getOsVersion();
            statistics.terminalId = DeviceInfo.getTerminalId();
            statistics.lang = AdContext.getInstance().getLanguage();
            statistics.reg = RegionUtil.getRegion();
            // The SDK version and protocol version are fixed strings here.
            statistics.sdkv = String.valueOf(2007);
            statistics.ver = "v2";
            statistics.utype = AdContext.getInstance().getUserType();
        } catch (Exception e) {
            Logger.logError("EventManager initEventManager e", e);
        }
    }

    public void postStatistics() {
        try {
            // Six fields are joined with "$$" inside one JSON content string, as
            // {"content":"<terminalId>$$<dpi>$$<lang>$$<model>$$<osv>$$<reg>"}. Values are
            // concatenated without JSON escaping, and a null field appears as the text null.
            final String msg = "{\"content\":\"" + statistics.terminalId + "$$" + statistics.dpi + "$$" + statistics.lang + "$$"
                    + statistics.model + "$$" + statistics.osv + "$$" + statistics.reg + "\"}";
            if (!TextUtils.isEmpty(msg)) {
                String url = Screen.getUrl(AdContext.eventUrl);
                Logger.log("event post url=>" + url);
                HttpClient.post(url,
                        msg,
                        new EventPostCallback(this));
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    public void logEvent(String page, String adtype, String event, SelfAdData adData) {
        try {
            // Empty or null arguments are recorded as "unknown".
            if (TextUtils.isEmpty(page)) {
                page = "unknown";
            }
            if (TextUtils.isEmpty(adtype)) {
                adtype = "unknown";
            }
            if (TextUtils.isEmpty(event)) {
                event = "unknown";
            }
            // events are kept in local storage and posted in batches of 10
            String logs = LocalStore.getInstance().getString("event_log");
            // The stored list replaces the in-memory one, so storage carries the batch between
            // calls. With nothing stored, the current in-memory list is kept.
            if (!TextUtils.isEmpty(logs)) {
                statistics.infos = JsonUtil.fromJsonArray(new JSONArray(logs), EventInfo.class);
            }
            EventInfo info = new EventInfo();
            info.page = page;
            info.adtype = adtype;
            info.event = event;
            info.t = String.valueOf(System.currentTimeMillis());
            info.net = NetworkUtil.getNetworkType();
            if (adData != null) {
                // res is taken straight from the ad data here, where logSingleEvent uses a random
                // image path.
                info.res = adData.res;
                info.obj = adData.pkgname;
                info.src = adData.market != null ? adData.market.source : null;
            }
            statistics.infos.add(info);
            Logger.log(info.event, info.adtype, info.obj);
            // At ten events, for example nine stored plus this one, the statistics object with all
            // of them is serialised and posted and the list is cleared. Storage is emptied right
            // after the post is issued, without waiting for its result.
            if (statistics.infos.size() >= 10) {
                try {
                    logs = JsonUtil.toJson(statistics);
                    statistics.infos.clear();
                } catch (JSONException e) {
                    Logger.logError(e);
                }
                if (!TextUtils.isEmpty(logs)) {
                    String url = Screen.getUrl(AdContext.eventUrl);
                    Logger.log("event post url=>" + url);
                    HttpClient.post(url,
                            logs,
                            new EventBatchCallback(this));
                }
                LocalStore.getInstance().putString("event_log", null);
            } else {
                // Below ten, the list including this event is written back so the next call
                // reloads it.
                LocalStore.getInstance().putString("event_log", JsonUtil.toJson(statistics.infos));
            }
        } catch (Exception e) {
            Logger.logError("EventManager onEvent e", e);
            // Any failure also drops the stored log, including one that could not be parsed.
            LocalStore.getInstance().putString("event_log", null);
        }
    }

    /**
     * Posts immediately instead of batching. The payload also carries any events still held in the
     * in-memory list.
     */
    public void logSingleEvent(String page, String adtype, String event, SelfAdData adData) {
        try {
            if (TextUtils.isEmpty(page)) {
                page = "unknown";
            }
            if (TextUtils.isEmpty(adtype)) {
                adtype = "unknown";
            }
            if (TextUtils.isEmpty(event)) {
                event = "unknown";
            }

            EventInfo info = new EventInfo();
            info.page = page;
            info.adtype = adtype;
            info.event = event;
            info.t = String.valueOf(System.currentTimeMillis());
            info.net = NetworkUtil.getNetworkType();
            if (adData != null) {
                info.obj = adData.pkgname;
                // One randomly chosen image path is recorded as res, so repeated events for the
                // same ad can carry different paths.
                SelfImageInfo imageInfo = adData.getRandomImage();
                if (imageInfo != null) {
                    info.res = imageInfo.path;
                }
                info.src = adData.market != null ? adData.market.source : null;
            }
            statistics.infos.add(info);
            Logger.log(info.event, info.adtype, info.obj);
            String msg = null;
            try {
                msg = JsonUtil.toJson(statistics);
                statistics.infos.clear();
            } catch (JSONException e) {
                Logger.logError(e);
            }
            if (!TextUtils.isEmpty(msg)) {
                Logger.log("event post url=>" + Screen.getUrl(AdContext.eventUrl));
                HttpClient.post(Screen.getUrl(AdContext.eventUrl),
                        msg,
                        new EventSingleCallback(this));
            }
            // Storage is cleared once the post has been issued, whether or not serialisation
            // succeeded.
            LocalStore.getInstance().putString("event_log", null);
        } catch (Exception e) {
            Logger.logError("EventManager onEventBySingle e", e);
        }
    }
}
