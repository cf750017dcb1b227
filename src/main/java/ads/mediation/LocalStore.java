package ads.mediation;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A wrapper over the "draretro_sdk" preferences file. Writes use apply(), so they reach disk
 * later, but a read right after already sees the new value.
 */
public class LocalStore {
    private static LocalStore instance = new LocalStore();

    private LocalStore() {
    }

    public static LocalStore getInstance() {
        return instance;
    }

    /**
     * Looks the file up on every call, so AdContext must already hold a context.
     */
    private SharedPreferences prefs() {
        return AdContext.getInstance().getContext().getSharedPreferences("draretro_sdk", Context.MODE_PRIVATE);
    }

    public boolean contains(String key) {
        return prefs().contains(key);
    }

    public String getString(String key) {
        return prefs().getString(key, null);
    }

    public void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    /**
     * A missing key reads as 0, false or null, which looks the same as a stored default. Use
     * contains() when the difference matters.
     */
    public int getInt(String key) {
        return prefs().getInt(key, 0);
    }

    public void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public long getLong(String key) {
        return prefs().getLong(key, 0);
    }

    public void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return prefs().getBoolean(key, false);
    }

    public void put(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    // 某类广告最近一次展示的时间
    public void saveTime(String type, long millis) {
        // Type "x" is stored under the key "show_time_x".
        putLong("show_time_" + type, millis);
    }

    public long getTime(String type) {
        return getLong("show_time_" + type);
    }

    public void setLastRunTime(long millis) {
        putLong("last_run_time", millis);
    }
}
