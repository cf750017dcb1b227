package ads.mediation;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.widget.RemoteViews;

import com.draretro.metabase.R;

/**
 * 发出 push 通知（mf_notification 布局：图标、名字、说明）
 */
class PushNotifier {
    /**
     * A fixed id, so a new push replaces the one still shown instead of stacking.
     */
    private static final int NOTIFICATION_ID = 1;
    private final Context context;

    PushNotifier(Context context) {
        this.context = context;
    }

    void show(PendingIntent contentIntent, int smallIcon, Bitmap icon, String ticker, String text, String title,
              boolean vibrate, boolean sound, boolean ongoing) {
        try {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            Notification.Builder builder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // 8.0 起震动和声音由通知渠道决定：每种组合一个渠道
                String channelId = "draretro_push_" + (vibrate ? "v" : "") + (sound ? "s" : "");
                // Creating a channel that already exists only updates its name. Sound and
                // vibration keep their first values, which is why each combination has its own id:
                // "draretro_push_", "_v", "_s" or "_vs".
                NotificationChannel channel = new NotificationChannel(channelId, "Push", NotificationManager.IMPORTANCE_DEFAULT);
                channel.enableVibration(vibrate);
                if (!sound) {
                    channel.setSound(null, null);
                }
                manager.createNotificationChannel(channel);
                builder = new Notification.Builder(context, channelId);
            } else {
                builder = new Notification.Builder(context);
            }
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.mf_notification);
            // Without a bitmap, the small icon resource fills the icon slot of the custom layout.
            if (icon != null) {
                views.setImageViewBitmap(R.id.iv_icon, icon);
            } else {
                views.setImageViewResource(R.id.iv_icon, smallIcon);
            }
            views.setTextViewText(R.id.tv_name, title);
            views.setTextViewText(R.id.tv_explain, text);
            // setDefaults only matters below 8.0. From 8.0 on, the channel decides vibration and
            // sound.
            builder.setSmallIcon(smallIcon)
                    .setLargeIcon(icon)
                    .setTicker(ticker)
                    .setContentTitle(title)
                    .setContentText(text)
                    .setContent(views)
                    .setContentIntent(contentIntent)
                    .setAutoCancel(true)
                    .setOngoing(ongoing)
                    .setDefaults((vibrate ? Notification.DEFAULT_VIBRATE : 0) | (sound ? Notification.DEFAULT_SOUND : 0));
            manager.notify(NOTIFICATION_ID, builder.build());
        } catch (Exception e) {
            // Any failure, e.g. a missing layout id, drops the notification apart from this log
            // line.
            Logger.logError("push notify error", e);
        }
    }
}
