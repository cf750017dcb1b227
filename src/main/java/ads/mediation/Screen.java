package ads.mediation;

public class Screen {
    public static boolean umengGameAnalytics;
    public static boolean umengAnalytics;
    public static boolean facebookAnalytics;
    public static String testDeviceId;
    public static int level;
    public static int coinCurrency;
    public static int orientation;
    public static int bannerPosition;
    public static boolean homeShowInterstitial;
    public static boolean pushEnable = true;
    public static boolean showCoins = true;
    public static float exchangeRate = 1;
    public static boolean exitEnabled = true;
    public static boolean pushIntentEnabled = true;
    public static NetworkUtil networkUtil;

    public static String getUrl(String path) {
        return buildUrl(AdContext.getInstance().getHost(), path);
    }

    // base 为相对路径时加上后台地址
    public static String buildUrl(String base, String path) {
        // Null and absolute http(s) paths are returned unchanged.
        if (path == null || path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        if (!base.startsWith("http")) {
            base = getUrl(base);
        }
        if (base.endsWith("/") && path.startsWith("/")) {
            return base + path.substring(1);
        }
        return base + path;
    }
}
