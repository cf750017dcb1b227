package com.draretro.fun;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {

    private DownloadService start(String url) {
        Intent intent = new Intent().putExtra("download_url", url);
        // Flags 0 and startId 1 pass the intent to onStartCommand as a first start would.
        return Robolectric.buildService(DownloadService.class, intent).create().startCommand(0, 1).get();
    }

    @Test
    public void httpUrlEnqueuesTheApkDownload() {
        // The query string is dropped, so the destination file name ends in game.apk.
        DownloadService service = start("http://127.0.0.1/files/game.apk?v=2");
        DownloadManager manager = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(manager).getRequestCount());
        assertTrue(shadowOf(shadowOf(manager).getRequest(0)).getDestination().toString().endsWith("game.apk"));
        // The service keeps running while the download is queued.
        assertFalse(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void apkOnDiskOpensTheInstallView() throws Exception {
        // External storage must be mounted for the service to look in the Downloads directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File dir = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS);
        dir.mkdirs();
        new File(dir, "puzzle.apk").createNewFile();
        // An apk of the same name already on disk opens the install view and does not queue a new
        // download.
        Intent install = shadowOf(start("https://127.0.0.1/puzzle.apk")).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        DownloadManager manager = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(0, shadowOf(manager).getRequestCount());
    }

    @Test
    public void emptyOrNonHttpUrlStopsTheService() {
        // Both an empty URL and a non-http scheme make the service stop itself; https is accepted,
        // as the test above shows.
        assertTrue(shadowOf(start("")).isStoppedBySelf());
        assertTrue(shadowOf(start("ftp://host/a.apk")).isStoppedBySelf());
        // No install view is started for either rejected URL.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
