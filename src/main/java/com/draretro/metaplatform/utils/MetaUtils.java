package com.draretro.metaplatform.utils;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.draretro.metabase.InvokeParam;
import com.draretro.metabase.MetaBase;
import com.draretro.metabase.server.resolveUtility.UrlOpener;

import java.io.File;

import ads.mediation.Logger;

// 平台功能（MetaPlatform.invokePlat）：偏好、评分、邮件、分享、震动、本地通知
public class MetaUtils {
    /**
     * Channel id used both here and by NoticeReceiver; the two must stay equal.
     */
    static final String CHANNEL = "meta_notice";
    private static final String PREFS = "metaPlatform_sf";

    // 本地通知的渠道（Android 8+ 必须先有）
    public static void init(Activity activity) {
        // Creating a channel with an existing id adds no duplicate, so init may run more than
        // once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
            nm.createNotificationChannel(new NotificationChannel(CHANNEL,
                    activity.getApplicationInfo().loadLabel(activity.getPackageManager()), NotificationManager.IMPORTANCE_DEFAULT));
        }
    }

    public static String getPreference(Context context, String key, String defValue) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static void setPreference(Context context, String key, String value) {
        // commit writes synchronously, so the value is stored when this returns; the caller blocks
        // until then.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    // 玩家写几句意见，发邮件给我们
    public static void showFeedbackDialog(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final EditText input = new EditText(activity);
                new AlertDialog.Builder(activity).setTitle("Feedback").setView(input)
                        .setNegativeButton(android.R.string.cancel, null)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The app version name becomes the subject and the typed text
                                // becomes the body, with no CC.
                                sendEmail(InvokeParam.URL_EMHOME, null, getAppVersion(activity), input.getText().toString());
                            }
                        }).show();
            }
        });
    }

    // 游戏在商店的页面
    public static void openRating(Activity activity) {
        // Goes through the market: scheme, so an app that handles it must be installed.
        UrlOpener.openUrl("market://details?id=" + activity.getPackageName());
    }

    public static void sendEmail(String email, String copyto, String subject, String text) {
        // ACTION_SENDTO with mailto: limits the choice to email apps; the address itself goes in
        // EXTRA_EMAIL.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[] {email});
        if (!TextUtils.isEmpty(copyto)) {
            intent.putExtra(Intent.EXTRA_CC, new String[] {copyto});
        }
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // Always started from MetaBase's activity; no caller context is used.
        start(MetaBase.getActivity(), intent);
    }

    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            Logger.error("getAppVersion error!", e);
            return "";
        }
    }

    // 分享文字和图片（imgPath 可空），由系统定应用
    public static void shareContent(Context context, String text, String imgPath) {
        start(context, shareIntent(context, text, imgPath));
    }

    // 同上，但让玩家从应用列表里选
    public static void shareViaApps(Context context, String text, String imgPath) {
        start(context, Intent.createChooser(shareIntent(context, text, imgPath), null));
    }

    private static Intent shareIntent(Context context, String text, String imgPath) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        if (!TextUtils.isEmpty(imgPath) && new File(imgPath).exists()) {
            intent.setType("image/*").putExtra(Intent.EXTRA_STREAM, ShareProvider.uriFor(context, new File(imgPath)))
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        return intent;
    }

    public static void openUrl(Context context, String url) {
        UrlOpener.openUrl(url);
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    // MP_VIBRATE：震动 value 毫秒
    public static void vibrate(Context context, int millis) {
        // A missing vibrator service or VIBRATE permission ends in the log, not a crash.
        try {
            ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(millis);
        } catch (Exception e) {
            Logger.error("vibrate error!", e);
        }
    }

    // delaySeconds 秒后显示通知 content（同一 key 只留最后一个）
    public static void scheduleNotification(Context context, String key, String content, int delaySeconds, int badge) {
        Intent intent = noticeIntent(context, key).putExtra(NoticeReceiver.CONTENT, content).putExtra(NoticeReceiver.BADGE, badge);
        // Wall-clock time with wake-up: delaySeconds 60 fires about 60000 ms from now. The long
        // multiply keeps large delays from overflowing int. Newer systems may deliver set() alarms
        // somewhat late.
        alarms(context).set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delaySeconds * 1000L, pending(context, intent));
    }

    public static void cancelNotification(Context context, String key) {
        // Cancels both the pending alarm and any posted notification; tag key and id 0 match
        // NoticeReceiver.notify.
        alarms(context).cancel(pending(context, noticeIntent(context, key)));
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(key, 0);
    }

    // 全屏游戏：窗口重新得到焦点时再隐藏状态栏和导航栏
    public static void onFocusChanged(boolean hasFocus, Activity activity) {
        // IMMERSIVE_STICKY needs KitKat, so older systems keep their bars. Reapplied on focus gain
        // because dialogs and the shade bring the bars back.
        if (hasFocus && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    // the key is the intent's data, so each key has its own alarm
    private static Intent noticeIntent(Context context, String key) {
        // Intents that differ only in extras count as equal for PendingIntent. Putting the key in
        // the data keeps alarms apart, and scheduling the same key again replaces the earlier
        // alarm.
        return new Intent(context, NoticeReceiver.class).setData(Uri.fromParts("notice", key, null));
    }

    private static PendingIntent pending(Context context, Intent intent) {
        // FLAG_UPDATE_CURRENT puts the new content and badge into an existing alarm's intent;
        // FLAG_IMMUTABLE is required when targeting Android 12 and later.
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private static AlarmManager alarms(Context context) {
        return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    private static void start(Context context, Intent intent) {
        try {
            // Starting an activity from a context that is not an activity requires
            // FLAG_ACTIVITY_NEW_TASK.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            // Usually no app handles the intent; the call then only logs.
            Logger.error("no app for " + intent.getAction(), e);
        }
    }
}
