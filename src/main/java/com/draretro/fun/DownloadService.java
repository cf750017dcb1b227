package com.draretro.fun;

import android.app.DownloadManager;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.text.TextUtils;

import java.io.File;

import ads.mediation.FileNameUtil;
import ads.mediation.StorageUtil;

/**
 * Downloads an APK from the "download_url" extra, or opens the installer when a file with the
 * derived name already exists.
 */
public class DownloadService extends Service {
    private DownloadManager downloadManager;
    private String downloadUrl;
    private String apkFileName;
    private long downloadId;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            stopSelf();
        } else {
            downloadUrl = intent.getStringExtra("download_url");
            // Only requires "http" somewhere in the URL, so https URLs pass too.
            if (TextUtils.isEmpty(downloadUrl) || downloadUrl.indexOf("http") == -1) {
                stopSelf();
            } else {
                // Takes the text after the last slash, e.g. ".../game.apk" gives "game.apk"; with
                // no slash the whole URL is used. ".apk" is appended again below.
                int start = downloadUrl.lastIndexOf("/") == -1 ? 0 : (downloadUrl.lastIndexOf("/") + 1);
                apkFileName = FileNameUtil.toFileName(downloadUrl.substring(start));
                downloadOrInstall();
            }
        }
        // With START_STICKY the system may restart the service with a null intent, which the first
        // branch stops.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void downloadOrInstall() {
        String path = null;
        if (StorageUtil.isExternalAvailable()) {
            // The internal files path is used for the existence check only when external storage
            // is unavailable.
            path = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DOWNLOADS + File.separator + apkFileName + ".apk";
        } else {
            path = getApplicationContext().getFilesDir().getAbsolutePath() + File.separator + "download" + File.separator + apkFileName + ".apk";
        }

        File file = new File(path);

        if (!file.exists()) {
            downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
            request.setTitle("apk download success");//DownloadManager下载列表通知栏中显示的信息
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {    //处于下载的过程中和下载完成后均会在通知栏显示
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            }
            request.setMimeType("application/vnd.android.package-archive");
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, apkFileName + ".apk");

            // Enqueue returns at once; the installer opens only on a later start, once the file
            // exists.
            downloadId = downloadManager.enqueue(request);
        } else {
            Intent installIntent = new Intent(Intent.ACTION_VIEW);
            // Required because a Service has no task of its own to start an activity in.
            installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            installIntent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            startActivity(installIntent);
        }
    }
}
