package ads.mediation;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.draretro.metabase.MetaConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Process-wide singleton. The static paths are filled by init and stay null before it.
 */
public class AdContext {
    // 广告类型
    public static final String fullscreenPlace = "interstitial";
    public static final String videoPlace = "video";
    public static final String nativePlace = "native";
    public static final String adSpaceSelfNative = "selfnative";
    public static final String BANNER_TAG = "banner";
    public static final String AD_TYPE_OFFER = "offer";
    public static final String AD_TYPE_SELF = "more";
    public static final String AD_TYPE_PUSH = "push";
    public static final String SELF_TYPE = "self";

    // 后台地址：manifest 的 meta-data
    public static final String HOST_KEY = "draretro_host";
    public static final String configUrl = "/config";
    public static final String selfAdUrl = "/selfads";
    public static final String eventUrl = "/event";
    public static final String IMAGE_BASE_URL = "/images/";
    // 页面在 assets 中的目录
    private static final String WEB_ASSETS = "draretro";

    public static String zoneId;
    public static String coinUnit;
    public static int offerCoins;
    public static String SELF_AD_FILE;
    public static String iconDir;
    public static String webDir;

    /**
     * isDisabled stays true until init stores the application.
     */
    private static AdContext instance = new AdContext();
    private static ImageLoader imageLoader = new ImageLoader();
    private Application application;

    private AdContext() {
    }

    public static AdContext getInstance() {
        return instance;
    }

    public void init(Application app) {
        // One try covers every step. A failure stops the rest, but application is already set, so
        // isDisabled reads false.
        try {
            application = app;
            SELF_AD_FILE = new File(app.getFilesDir(), "draretro_selfads.json").getAbsolutePath();
            iconDir = mkdirs(new File(app.getCacheDir(), "draretro_icons")) + File.separator;
            webDir = mkdirs(new File(app.getFilesDir(), "draretro_web"));
            copyPages(app);
            // Written only once, so getUserType counts 24 hours from the very first run.
            if (!LocalStore.getInstance().contains("first_run_time")) {
                LocalStore.getInstance().putLong("first_run_time", System.currentTimeMillis());
            }
            // The cached config is applied before any fetch, so the rules work offline.
            SdkState.getInstance().load(LocalStore.getInstance().getString("config"));
            AdDataProvider.getInstance().reload();
            EventManager.getInstance().fillStatistics();
            new Handler(Looper.getMainLooper()).post(new ReferrerTask(this, app));
            // Runs once on a Timer thread, 1 s after init.
            new Timer().schedule(new DelayedInitTask(this), 1000L);
        } catch (Exception e) {
            Logger.logError("AdContext init error", e);
        }
    }

    public Application getApplication() {
        return application;
    }

    public Context getContext() {
        return application;
    }

    public static boolean isDisabled() {
        return instance.application == null;
    }

    public String getHost() {
        return MetaConfig.getValue(application, HOST_KEY);
    }

    public String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    // 安装 24 小时内为新用户
    public String getUserType() {
        long first = LocalStore.getInstance().getLong("first_run_time");
        return System.currentTimeMillis() - first < 24 * 3600 * 1000L ? "new" : "old";
    }

    public String getGeo() {
        return RegionUtil.getRegion();
    }

    /**
     * 拉取后台配置和自家广告列表，在后台线程中执行
     */
    public void refreshConfig() {
        // Network I/O isn't allowed on Android's main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                fetchConfig();
            }
        }).start();
    }

    void fetchConfig() {
        try {
            String config = HttpClient.get(Screen.getUrl(configUrl));
            // Parsed only as a check: a reply that isn't a JSON object throws here, before it
            // replaces the stored config.
            new JSONObject(config);
            SdkState.getInstance().load(config);
            LocalStore.getInstance().putString("config", config);
            // Stored in seconds, not milliseconds.
            LocalStore.getInstance().putLong("update_date_time", System.currentTimeMillis() / 1000);
            Logger.log("config updated");
        } catch (Exception e) {
            Logger.logError("config fetch error", e);
        }
        // Separate try, so self ads are fetched even when the config fetch failed.
        try {
            String ads = HttpClient.get(Screen.getUrl(selfAdUrl));
            // Same check: anything but a JSON array leaves the file and the list as they were.
            new JSONArray(ads);
            writeFile(new File(SELF_AD_FILE), ads.getBytes("UTF-8"));
            AdDataProvider.getInstance().reload();
            Logger.log("self ads updated");
        } catch (Exception e) {
            Logger.logError("self ads fetch error", e);
        }
    }

    public boolean isCached(String url) {
        return !TextUtils.isEmpty(url) && cacheFile(url).exists();
    }

    /**
     * 从缓存或网络读取图片（阻塞）
     */
    public Bitmap loadBitmap(String url) {
        try {
            if (TextUtils.isEmpty(url)) {
                return null;
            }
            File file = cacheFile(url);
            // A cached file is never downloaded again. This blocks, so call it off the main
            // thread.
            if (!file.exists()) {
                HttpURLConnection conn = (HttpURLConnection) new URL(Screen.buildUrl(IMAGE_BASE_URL, url)).openConnection();
                try {
                    writeFile(file, readAll(conn.getInputStream()));
                } finally {
                    conn.disconnect();
                }
            }
            // null when the file isn't a decodable image.
            return BitmapFactory.decodeFile(file.getAbsolutePath());
        } catch (Exception e) {
            Logger.logError("loadBitmap error " + url, e);
        }
        return null;
    }

    File cacheFile(String url) {
        return new File(iconDir, CacheFileUtil.toCacheFileName(url));
    }

    public static ImageLoader getImageLoader() {
        return imageLoader;
    }

    private void copyPages(Context context) throws Exception {
        String[] pages = context.getAssets().list(WEB_ASSETS);
        // A missing assets directory copies nothing; existing pages are overwritten on every init.
        if (pages == null) {
            return;
        }
        for (String page : pages) {
            InputStream in = context.getAssets().open(WEB_ASSETS + "/" + page);
            try {
                writeFile(new File(webDir, page), readAll(in));
            } finally {
                in.close();
            }
        }
    }

    private static String mkdirs(File dir) {
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    static byte[] readAll(InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        // read returns -1 at the end of the stream, which ends the loop.
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static void writeFile(File file, byte[] data) throws java.io.IOException {
        // FileOutputStream truncates, so the whole file is replaced.
        OutputStream out = new FileOutputStream(file);
        try {
            out.write(data);
        } finally {
            out.close();
        }
    }
}
