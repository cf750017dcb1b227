package com.draretro.metaplatform.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import ads.mediation.Logger;

// 本地通知到时（MetaUtils.scheduleNotification 的闹钟）：显示通知，点开回到游戏
public class NoticeReceiver extends BroadcastReceiver {
    static final String CONTENT = "content";
    static final String BADGE = "badge";

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            ApplicationInfo app = context.getApplicationInfo();
            // The channel constructor exists only from Android 8; the channel itself is created in
            // MetaUtils.init.
            Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? new Notification.Builder(context, MetaUtils.CHANNEL) : new Notification.Builder(context);
            // Falls back to the system default icon when the app has none, since a notification
            // cannot be posted without a small icon.
            builder.setSmallIcon(app.icon != 0 ? app.icon : android.R.drawable.sym_def_app_icon)
                    .setContentTitle(app.loadLabel(context.getPackageManager()))
                    .setContentText(intent.getStringExtra(CONTENT))
                    .setNumber(intent.getIntExtra(BADGE, 0))
                    .setAutoCancel(true);
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            if (launch != null) {
                builder.setContentIntent(PendingIntent.getActivity(context, 0, launch, PendingIntent.FLAG_IMMUTABLE));
            }
            // The key from MetaUtils.noticeIntent. As the notification tag, it lets a later notice
            // with the same key replace this one and lets cancelNotification remove it.
            String key = intent.getData().getSchemeSpecificPart();
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(key, 0, builder.build());
        } catch (Exception e) {
            Logger.error("notice error!", e);
        }
    }
}
