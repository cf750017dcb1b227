package ads.mediation;

import android.content.Context;

/**
 * 按名字取资源 id（Resources.getIdentifier），在 packageName 的资源中查找
 */
public class ResourceUtil {
    // 资源所在的包名，为空时用应用的包名
    public static String packageName;

    public static int getLayout(String name) {
        return getIdentifier(name, "layout");
    }

    public static int getLayoutId(String name) {
        return getLayout(name);
    }

    public static int getId(String name) {
        return getIdentifier(name, "id");
    }

    public static int getStringId(String name) {
        return getIdentifier(name, "string");
    }

    public static int getStyle(String name) {
        return getIdentifier(name, "style");
    }

    public static int getDrawable(String name) {
        return getIdentifier(name, "drawable");
    }

    /**
     * 字符串资源的文字；找不到时为 null
     */
    public static String getString(String name) {
        // 0 means not found. Only this getter checks for it; the others pass the 0 on to their
        // callers.
        int id = getStringId(name);
        if (id == 0) {
            return null;
        }
        return AdContext.getInstance().getContext().getString(id);
    }

    private static int getIdentifier(String name, String type) {
        try {
            Context context = AdContext.getInstance().getContext();
            // Only null falls back to the app's own package name.
            String pkg = packageName != null ? packageName : context.getPackageName();
            int id = context.getResources().getIdentifier(name, type, pkg);
            if (id == 0) {
                Logger.log("resource not found: " + type + "/" + name + " in " + pkg);
            }
            return id;
        } catch (Exception e) {
            // Errors also give 0, so callers see the same result as a missing resource.
            Logger.logError("getIdentifier error " + type + "/" + name, e);
            return 0;
        }
    }
}
