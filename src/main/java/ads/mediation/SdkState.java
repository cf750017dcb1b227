package ads.mediation;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 后台配置（AdContext 拉取后保存在本地）
 */
public class SdkState {
    private static SdkState instance = new SdkState();

    public long updateInterval;
    public int delaySeconds;
    public int orientation;
    public int bannerMode;
    public int displayMode;
    public int pushRule;
    /**
     * Never touched by load, so these runtime flags survive a reload.
     */
    public boolean nativeShowing;
    public boolean bannerShown;

    private int familyFlag;
    private Map control;
    private JSONObject switches;
    private JSONObject fallbacks;
    private Map<String, List<AdItem>> items = new HashMap<String, List<AdItem>>();
    private Map<String, AdPlatformConfig> platforms = new HashMap<String, AdPlatformConfig>();
    private Map<String, String> params = new HashMap<String, String>();
    private JSONObject templates;
    private AdConfigRules rules;
    private AdDelayRules delayRules;

    private SdkState() {
    }

    public static SdkState getInstance() {
        return instance;
    }

    /**
     * 解析配置；配置有误时保留原来的配置
     */
    public synchronized boolean load(String text) {
        // Empty input keeps the current configuration and returns false.
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        try {
            JSONObject json = new JSONObject(text);
            // Items, platforms and rules are built in new objects first. Every field is assigned
            // only after all parts that can throw are parsed, so a failed load changes nothing.
            Map<String, List<AdItem>> newItems = new HashMap<String, List<AdItem>>();
            JSONObject itemJson = json.optJSONObject("items");
            if (itemJson != null) {
                for (Iterator<String> keys = itemJson.keys(); keys.hasNext(); ) {
                    String type = keys.next();
                    // getJSONArray throws when a type's value is not an array, which rejects the
                    // whole configuration.
                    List<AdItem> list = JsonUtil.fromJsonArray(itemJson.getJSONArray(type), AdItem.class);
                    for (AdItem item : list) {
                        // Each item takes its map key as its type, replacing any type written in
                        // the item JSON.
                        item.type = type;
                    }
                    newItems.put(type, list);
                }
            }
            Map<String, AdPlatformConfig> newPlatforms = new HashMap<String, AdPlatformConfig>();
            JSONObject platformJson = json.optJSONObject("platforms");
            if (platformJson != null) {
                for (Iterator<String> keys = platformJson.keys(); keys.hasNext(); ) {
                    String name = keys.next();
                    newPlatforms.put(name, JsonUtil.fromJson(platformJson.getJSONObject(name), AdPlatformConfig.class));
                }
            }
            AdConfigRules newRules = new AdConfigRules();
            JSONObject ruleJson = json.optJSONObject("rules");
            if (ruleJson != null) {
                newRules.showRules = toMap(ruleJson.optJSONObject("show"));
                newRules.choiceRules = toMap(ruleJson.optJSONObject("choice"));
                newRules.flagRules = toMap(ruleJson.optJSONObject("flag"));
            }
            AdDelayRules newDelay = new AdDelayRules();
            JSONObject delayJson = json.optJSONObject("delay_rules");
            if (delayJson != null) {
                newDelay.remainingSkips = delayJson.optInt("skips");
                newDelay.defaultFlag = delayJson.optBoolean("default");
                newDelay.probabilityRules = toMap(delayJson.optJSONObject("probability"));
                newDelay.delayRules = toMap(delayJson.optJSONObject("delay"));
                newDelay.typeRules = toMap(delayJson.optJSONObject("type"));
            }

            // When a key is missing, update_interval defaults to 3600 and the other numbers to 0.
            updateInterval = json.optLong("update_interval", 3600);
            delaySeconds = json.optInt("delay_seconds", 0);
            orientation = json.optInt("orientation", 0);
            bannerMode = json.optInt("banner_mode", 0);
            displayMode = json.optInt("display_mode", 0);
            pushRule = json.optInt("push_rule", 0);
            familyFlag = json.optInt("family_flag", 0);
            // A missing "ctrl" or "params", or a missing rule object, becomes a null map, not an
            // empty one.
            control = toMap(json.optJSONObject("ctrl"));
            switches = json.optJSONObject("switch");
            fallbacks = json.optJSONObject("fallback");
            params = toMap(json.optJSONObject("params"));
            templates = json.optJSONObject("templates");
            items = newItems;
            platforms = newPlatforms;
            rules = newRules;
            delayRules = newDelay;
            return true;
        } catch (Exception e) {
            Logger.logError("config parse error", e);
        }
        return false;
    }

    private static Map<String, String> toMap(JSONObject json) {
        if (json == null) {
            return null;
        }
        Map<String, String> map = new HashMap<String, String>();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // optString turns every value into text. E.g. 5 becomes "5", and a nested object
            // becomes its JSON text.
            map.put(key, json.optString(key));
        }
        return map;
    }

    public Map getControl() {
        return control;
    }

    /**
     * 开关：{"类型": {"default": 1, "页面": 0}}
     */
    public boolean isEnabled(String type, String page) {
        return isOn(switches, type, page);
    }

    // 没有其它广告时是否用自家广告补位
    public boolean isFallbackEnabled(String type, String page) {
        return isOn(fallbacks, type, page);
    }

    /**
     * Accepts {"t": 1} for a whole type, or {"t": {"default": 1, "p": 0}} per page. A page entry
     * wins over "default". Only exactly 1 is on; a missing key, 0 or any other number is off.
     */
    private static boolean isOn(JSONObject flags, String type, String page) {
        if (flags == null) {
            return false;
        }
        JSONObject pages = flags.optJSONObject(type);
        if (pages == null) {
            return flags.optInt(type, 0) == 1;
        }
        if (page != null && pages.has(page)) {
            return pages.optInt(page, 0) == 1;
        }
        return pages.optInt("default", 0) == 1;
    }

    public AdItem[] getItems(String type) {
        List<AdItem> list = getUnits(type);
        // Returns a new array. getUnits returns the stored list itself, or a new empty list when
        // the type is absent.
        return list.toArray(new AdItem[list.size()]);
    }

    public List<AdItem> getUnits(String type) {
        List<AdItem> list = items.get(type);
        return list == null ? new ArrayList<AdItem>() : list;
    }

    // 该类型排在最前的广告；给副本：调用方把它的 name 改成实际展示的平台
    public AdItem getAdItem(String type, String page) {
        List<AdItem> list = getUnits(type);
        if (list.isEmpty()) {
            return null;
        }
        AdItem first = list.get(0);
        // Only these five fields are copied. Any other fields keep their defaults in the copy.
        AdItem item = new AdItem();
        item.name = first.name;
        item.type = first.type;
        item.imageUrl = first.imageUrl;
        item.source = first.source;
        item.title = first.title;
        return item;
    }

    public AdPlatformConfig getPlatformConfig(String name) {
        return platforms.get(name);
    }

    public AdConfigRules getRules() {
        return rules;
    }

    public AdDelayRules getDelayRules() {
        return delayRules;
    }

    public int getTemplate(String name) {
        // Gives 0 when there are no templates or the name is missing.
        return templates == null ? 0 : templates.optInt(name, 0);
    }

    public String getParam(String key) {
        return params == null ? null : params.get(key);
    }

    public int getFamilyFlag() {
        return familyFlag;
    }
}
