package ads.mediation;

import android.util.Log;

/**
 * Debug and info lines appear only after setDebug(true). Warnings and errors are always written
 * under the "draretro" tag.
 */
public class Logger {
    private static final String TAG = "draretro";
    private static boolean debug;

    public static void setDebug(boolean value) {
        debug = value;
    }

    public static void debug(String msg) {
        if (debug) {
            Log.d(TAG, msg);
        }
    }

    public static void log(String msg) {
        if (debug) {
            Log.i(TAG, msg);
        }
    }

    /**
     * Gives "[name][type] msg", e.g. "[n][t] close".
     */
    public static void log(String name, String type, String msg) {
        log("[" + name + "][" + type + "] " + msg);
    }

    public static void log(String msg, Exception e) {
        Log.w(TAG, msg, e);
    }

    public static void log(Exception e) {
        log("", e);
    }

    public static void logError(String msg, Exception e) {
        Log.e(TAG, msg, e);
    }

    public static void logError(Exception e) {
        logError("", e);
    }

    public static void error(String msg, Exception e) {
        logError(msg, e);
    }

    public static void error(Exception e) {
        logError("", e);
    }
}
