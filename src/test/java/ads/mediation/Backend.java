package ads.mediation;

import android.content.pm.PackageManager;

import com.draretro.backend.BackendServer;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import static org.robolectric.Shadows.shadowOf;

/**
 * The backend replacement on 127.0.0.1 with a free port, its data folder a temp dir; the app's host setting points at it.
 */
class Backend {
    final File dir;
    final BackendServer server;
    final String url;

    Backend() throws Exception {
        dir = Files.createTempDirectory("backend").toFile();
        new File(dir, "images").mkdirs();
        server = new BackendServer(dir);
        url = "http://127.0.0.1:" + server.start(0);
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        shadowOf(pm).getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName())
                .applicationInfo.metaData.putString(AdContext.HOST_KEY, url);
    }

    // the sample data of stubs/data
    Backend sample() throws Exception {
        for (File file : new File("stubs/data").listFiles()) {
            if (file.isFile()) {
                Files.copy(file.toPath(), new File(dir, file.getName()).toPath());
            }
        }
        for (File file : new File("stubs/data/images").listFiles()) {
            Files.copy(file.toPath(), new File(dir, "images/" + file.getName()).toPath());
        }
        return this;
    }

    // 拉取配置和自家广告列表，等它完成
    Backend fetch() {
        AdContext.getInstance().fetchConfig();
        return this;
    }

    Backend put(String name, String text) throws Exception {
        Files.write(new File(dir, name).toPath(), text.getBytes("UTF-8"));
        return this;
    }

    String events() throws Exception {
        File log = server.eventLog();
        return log.exists() ? new String(Files.readAllBytes(log.toPath()), "UTF-8") : "";
    }

    void stop() {
        server.stop();
    }

    // 等待后台线程完成
    static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(25);
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
        }
    }

    // a debug line of the SDK (Logger.setDebug(true)): events log "[event][adtype] package"
    static boolean logged(String msg) {
        for (org.robolectric.shadows.ShadowLog.LogItem item : org.robolectric.shadows.ShadowLog.getLogsForTag("draretro")) {
            if (item.msg.equals(msg)) {
                return true;
            }
        }
        return false;
    }
}
