/*
 * Posts one ad as a system notification. It checks the placement limit and the push switches, then
 * takes push ad data from AdDataProvider. It builds the tap intent and a broadcast PendingIntent
 * carrying the ad as JSON, and picks vibration and sound from SdkState.pushRule. It shows the
 * notification through PushNotifier and logs a show event. The last pushed data stays in
 * pushAdData, and every exception is logged and swallowed.
 */
package ads.mediation;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.draretro.fun.model.SelfAdData;

public class PushAdManager {

    private static PushAdManager instance = new PushAdManager();
    private SelfAdData pushAdData;

    public static PushAdManager getInstance() {
        return instance;
    }

    /**
     * push ad to the phone
     *
     * @param context
     */
    public void pushAd(Context context) {
        try {

            if (SdkState.getInstance().getControl() != null && AdLimiter.isLimited(SdkState.getInstance().getControl(), AdContext.AD_TYPE_PUSH, null, null)) {
                Logger.log("opt push ctrl");
                return;
            }
            // 可能出现没有push的情况
            if (!canPush()) {
                Logger.log("opt push not push");
                return;
            }

            pushAdData = AdDataProvider.getInstance().getAdData(AdContext.AD_TYPE_PUSH, null);
            if (pushAdData == null) return;

            if (context != null) {
                Intent intent = NetworkUtil.buildIntent(context, pushAdData, AdContext.AD_TYPE_PUSH);
                if (intent == null) return; // MonitorHandler opens the same store page on a tap

                // The notification text comes from the ad's title field and its title from sdesc.
                String text = pushAdData.title;
                String title = pushAdData.sdesc;
                Bitmap icon = AdContext.getInstance().loadBitmap(pushAdData.iconurl);
                pushAdData.res = pushAdData.icon;

                // The PendingIntent given to the notifier wraps this broadcast, not the intent
                // built above; it carries the ad as JSON and this app's package name.
                Intent rptIntent = new Intent("com.android.app.START_REFERRER");
                rptIntent.putExtra("selfAdData", JsonUtil.toJson(pushAdData));
                rptIntent.putExtra("packageName", context.getPackageName());

                // Android 12 and later require a mutability flag on PendingIntents;
                // FLAG_UPDATE_CURRENT replaces the extras of a matching pending intent with this
                // ad's.
                PendingIntent contentIntent = PendingIntent.getBroadcast(context, (int) System.currentTimeMillis() / 1000, rptIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                boolean vibrate = false;
                boolean sound = false;

                int pushRule = SdkState.getInstance().pushRule;
                Logger.log("opt push rule = " + pushRule);
                // Rule 0 gives vibration and sound, 1 vibration only, 2 neither, 3 sound only; any
                // other value falls through with neither.
                switch (pushRule) {
                    case 0:
                        vibrate = true;
                        sound = true;
                        break;
                    case 1:
                        vibrate = true;
                        break;
                    case 2:
                        break;
                    case 3:
                        sound = true;
                        break;
                }

                PushNotifier pushNotifier = new PushNotifier(context);
                pushNotifier.show(contentIntent, android.R.drawable.star_on, icon, "", text, title, vibrate, sound, false);
                EventManager.getInstance().logEvent(null,AdContext.AD_TYPE_PUSH, "show", pushAdData);
            }

        } catch (Exception e) {
            Logger.log("onPush error", e);
        }
    }

    public boolean canPush() {
        try {
            // Returns true if the check throws, so a failed check does not block pushing.
            return Screen.pushEnable && SdkState.getInstance().isEnabled(AdContext.AD_TYPE_PUSH, null);
        } catch (Exception e) {
            Logger.log("hasPush e", e);
        }
        return true;
    }

}
