package com.draretro.fun;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.draretro.fun.model.SelfAdData;
import com.draretro.fun.utils.AdSize;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import ads.mediation.AdContext;
import ads.mediation.AdDataProvider;
import ads.mediation.AdLimiter;
import ads.mediation.AdNativeData;
import ads.mediation.BannerAutoShowTask;
import ads.mediation.BannerHideTask;
import ads.mediation.BannerManager;
import ads.mediation.BannerShowTask;
import ads.mediation.ControllerListener;
import ads.mediation.IconHideTask;
import ads.mediation.IconManager;
import ads.mediation.IconShowTask;
import ads.mediation.ExitTask;
import ads.mediation.InitTask;
import ads.mediation.InterstitialGiftManager;
import ads.mediation.InterstitialManager;
import ads.mediation.LifecycleHelper;
import ads.mediation.LocalStore;
import ads.mediation.Logger;
import ads.mediation.MonitorHandler;
import ads.mediation.NativeAdManager;
import ads.mediation.NativeHideTask;
import ads.mediation.NativeShowTask;
import ads.mediation.NetworkUtil;
import ads.mediation.OfferAdManager;
import ads.mediation.PollTask;
import ads.mediation.PushAdManager;
import ads.mediation.RegionUtil;
import ads.mediation.ResourceUtil;
import ads.mediation.Screen;
import ads.mediation.SdkState;
import ads.mediation.SelfAdManager;
import ads.mediation.TaskController;
import ads.mediation.VideoAdManager;

/**
 * Static facade over the mediation managers. All state is static, so only one activity is tracked
 * as current at a time.
 */
public class SDKAgent {
    public static final int SHOW_NONE = 0;
    public static final int SHOW_BEFORE = 1;
    public static final int SHOW_AFTER = 2;
    public static final String PAGE_PAUSE = "pause";
    public static final String PAGE_HOME = "home";
    public static final String PAGE_EXIT = "exit";
    public static final String PAGE_GIFT = "gift";
    public static final String PAGE_MAIN = "main";
    public static final String PAGE_FAIL = "fail";
    public static final String PAGE_SUCCESS = "success";
    public static final String PAGE_APPOUT = "appout";
    public static final String PAGE_SWITCHIN = "switchin";

    //关注、安装
    public static final int TASK_ALL = 0;
    public static final int TASK_INSTALL = 1;
    public static final int TASK_FOLLOW = 2;
    public static final String EVENT_SHOW = "show";
    public static final String EVENT_CLICK = "click";
    public static final String EVENT_INSTALL = "install";
    /**
     * Set in onCreate and onResume; it holds the last activity passed in, not necessarily the
     * visible one.
     */
    private static Activity currentActivity;
    private static boolean initialized;
    public static TaskActiveListener activeListener;
    private static boolean homeInterstitialPending;
    private static TaskController taskController;
    private static Timer timer;

    /**
     * Returns the value just assigned.
     */
    public static boolean setHomeInterstitialPending(boolean pending) {
        return homeInterstitialPending = pending;
    }

    public static void setUmengGameAnalytics(boolean gameAnalytics) {
        Screen.umengGameAnalytics = gameAnalytics;
    }

    public static void setUmengAnalytics(boolean umengAnalytics) {
        Screen.umengAnalytics = umengAnalytics;
    }

    public static void setFacebookAnalytics(boolean facebookAnalytics) {
        Screen.facebookAnalytics = facebookAnalytics;
    }

    public static void setUntiyZoneId(String unityZoneId) {
        AdContext.zoneId = unityZoneId;
    }

    public static void setPackageName(String packageName) {
        ResourceUtil.packageName = packageName;
    }

    /**
     * Cancels the poll timer and releases banner and video; errors are logged, never thrown to the
     * caller.
     */
    public static void onDestroy(Context context) {
        try {
            if (timer != null) timer.cancel();
            BannerManager.getInstance().destroyBanner();
            VideoAdManager.getInstance().cancelVideo();
        } catch (Exception e) {
            Logger.error("onDestroy error!", e);
        }
    }

    /**
     * The first call does one-time init; every call clears the pending home interstitial and
     * restarts the poll timer.
     */
    public static void onCreate(final Activity activity) {
        try {
            currentActivity = activity;
            if (!initialized) {
                long now = System.currentTimeMillis() / 1000;
                // Both sides are in seconds, since now is milliseconds divided by 1000; e.g. an
                // interval of 3600 refreshes once an hour has passed since update_date_time.
                if (now - LocalStore.getInstance().getLong("update_date_time") >= SdkState.getInstance().updateInterval) {
                    AdContext.getInstance().refreshConfig();
                }
                // Set before the remaining init steps, so a throw below still prevents a second
                // attempt.
                initialized = true;
                AdSize.init();
                runInitOnUiThread(activity);
                LifecycleHelper.init(activity);
            }

            homeInterstitialPending = false;

            startTimer();

        } catch (Exception e) {
            Logger.error("onCreate error!", e);
        } finally {
            // In finally, so the last run time is stored even when init throws.
            LocalStore.getInstance().setLastRunTime(System.currentTimeMillis());
        }
    }

    /**
     * Cancels the earlier timer first, so repeated onCreate calls leave only one PollTask running.
     */
    private static void startTimer() {
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        // PollTask runs immediately and then every 10,000 ms.
        timer.schedule(new PollTask(), 0, 10 * 1000L);
    }

    private static void runInitOnUiThread(Activity activity) {
        activity.runOnUiThread(new InitTask());
    }

    /**
     * Detaches and stops the controller built in onResume; onResume always builds a fresh one.
     * Errors here are logged only.
     */
    public static void onPause(final Activity activity) {
        try {
            LifecycleHelper.onPause(activity);
            VideoAdManager.getInstance().pauseVideo();
            taskController.setListener(null);
            taskController.stop();
        } catch (Exception e) {
            Logger.error("onPause error!", e);
        }
    }

    public static void onResume(final Activity activity) {
        // Set outside the try, so it updates even if a later step throws.
        currentActivity = activity;
        try {
            LifecycleHelper.onResume(activity);
            MonitorHandler.start();
            VideoAdManager.getInstance().resumeVideo();
            taskController = new TaskController(currentActivity);
            taskController.setListener(new ControllerListener());
            taskController.start();

            BannerManager.getInstance().clearBannerFocus();

            // The pending flag is cleared before the limit check, so each pending mark allows at
            // most one switch-in interstitial.
            if (Screen.homeShowInterstitial && homeInterstitialPending) {
                homeInterstitialPending = false;
                // Without a control config no limit applies and the interstitial is shown.
                if (SdkState.getInstance().getControl() == null || !AdLimiter.isLimited(SdkState.getInstance().getControl(), AdContext.fullscreenPlace, PAGE_SWITCHIN, null)) {
                    showInterstitial(currentActivity, PAGE_SWITCHIN, null);
                }
            }
        } catch (Exception e) {
            Logger.error("onResume error!", e);
        }
    }

    public static void showInterstitialGift(final Activity activity, final String place) {
        showInterstitialGift(activity, place, null);
    }

    /**
     * Every show method returns silently when the SDK is disabled or nothing is ready; exceptions
     * are logged, not rethrown.
     */
    public static void showInterstitialGift(final Activity activity, final String place, final AdListener adListener) {
        try {
            if (AdContext.isDisabled()) {
                return;
            }
            if (hasInterstitialGift(place)) {
                InterstitialGiftManager.getInstance().showGift(activity, place, adListener);
            }
        } catch (Exception e) {
            Logger.error("showInterstitial error! with adListener", e);
        }
    }

    public static boolean hasInterstitialGift(String place) {
        return InterstitialGiftManager.getInstance().hasGift(place);
    }

    public static void showInterstitial(final Activity activity, final String place) {
        showInterstitial(activity, place, null);
    }

    public static void showInterstitial(final Activity activity, final String place, final AdListener adListener) {
        try {
            if (AdContext.isDisabled()) {
                return;
            }
            if (hasInterstitial(place)) {
                InterstitialManager.getInstance().showInterstitial(activity, place, adListener);
            }
        } catch (Exception e) {
            Logger.error("showInterstitial error! with adListener", e);
        }
    }

    public static void showSelfInterstitial(final Activity activity, final String place, final AdListener adListener) {
        try {
            if (AdContext.isDisabled()) {
                return;
            }
            if (hasInterstitial(place)) {
                InterstitialManager.getInstance().showSelfInterstitial(activity, place, adListener);
            }
        } catch (Exception e) {
            Logger.error("showSelfInterstitial error! with adListener", e);
        }
    }

    public static void showInterstitial(final Activity activity, final boolean isFull, final int template, final String place, final AdListener adListener) {
        try {
            if (AdContext.isDisabled()) {
                return;
            }
            if (hasInterstitial(place)) {
                InterstitialManager.getInstance().showInterstitial(activity, isFull, template, place, adListener);
            }
        } catch (Exception e) {
            Logger.error("showInterstitial error! with adListener", e);
        }
    }

    public static void showInterstitial(final Activity activity, final boolean isFull, final int template, final int btnTemplate, final String place, final AdListener adListener) {
        try {
            if (AdContext.isDisabled()) {
                return;
            }
            if (hasInterstitial(place)) {
                InterstitialManager.getInstance().showInterstitial(activity, isFull, template, btnTemplate, place, adListener);
            }
        } catch (Exception e) {
            Logger.error("showInterstitial error! with adListener", e);
        }
    }

    public static boolean hasInterstitial(String place) {
        return InterstitialManager.getInstance().hasInterstitial(place);
    }

    public static boolean hasSelfInterstitial(String place) {
        return InterstitialManager.getInstance().hasSelfInterstitial(place);
    }

    public static void showVideo(Activity activity, AdListener adListener) {
        try {
            if (AdContext.isDisabled()) {
                return;
            }
            if (hasVideo()) {
                VideoAdManager.getInstance().showVideo(adListener);
            }
        } catch (Exception e) {
            Logger.error("showVideo error! with adListener", e);
        }
    }

    public static boolean hasVideo() {
        return VideoAdManager.getInstance().hasVideo();
    }

    /**
     * View work is posted to the UI thread, so the method may be called from any thread and
     * returns before the view appears.
     */
    public static void showNative(final Activity activity, final int position, final int nativePadding, final int nativeType, final int counts) {
        try {
            if (AdContext.isDisabled()) {
                return;
            }
            if (hasNative()) {
                activity.runOnUiThread(new NativeShowTask(position, nativePadding, nativeType, counts));
            }
        } catch (Exception e) {
            Logger.error("showNative error", e);
        }
    }


    public static boolean hasNative() {
        return NativeAdManager.getInstance().hasNative();
    }

    /**
     * Hide calls skip the disabled check, so views can still be removed after the SDK is disabled.
     */
    public static void hideNative(Activity activity) {
        activity.runOnUiThread(new NativeHideTask());
    }

    public static void hideIcon(Activity activity) {
        activity.runOnUiThread(new IconHideTask());
    }

    public static void showIcon(Activity activity, int position, int transparency, int paddingRight, int iconType, IconClickListener clickListener) {
        try {
            if (AdContext.isDisabled()) {
                return;
            }
            if (hasIcon()) {
                activity.runOnUiThread(new IconShowTask(position, transparency, paddingRight, iconType, clickListener));
            }
        } catch (Exception e) {
            Logger.error("showIcon error", e);
        }
    }

    public static boolean hasIcon() {
        return IconManager.getInstance().hasIcon();
    }


    /*
    * Exit game
    * */
    public static void showExit(final Activity activity, final ExitListener exitListener) {
        // No disabled check: the exit flow runs even when ads are off.
        activity.runOnUiThread(new ExitTask(activity, exitListener));
    }


    public static void showOffer(Context context) {
        try {
            if (AdContext.isDisabled()) {
                return;
            }
            if (hasOffer()) {
                OfferAdManager.getInstance().showOffer(context, TASK_ALL);
            }
        } catch (Exception e) {
            Logger.error("showOffer error", e);
        }
    }

    public static void showOffer(Context context, int taskType) {
        try {
            if (AdContext.isDisabled()) {
                return;
            }
            if (hasOffer()) {
                OfferAdManager.getInstance().showOffer(context, taskType);
            }
        } catch (Exception e) {
            Logger.error("showOffer error", e);
        }
    }

    public static boolean hasOffer() {
        return OfferAdManager.getInstance().hasOffer();
    }

    public static void showMore(Activity activity) {
        try {
            if (AdContext.isDisabled()) {
                return;
            }
            if (hasMore()) {
                SelfAdManager.getInstance().showSelfAd(activity);
            }
        } catch (Exception e) {
            Logger.error("showMore error", e);
        }
    }

    public static boolean hasMore() {
        return SelfAdManager.getInstance().hasSelfAd();
    }


    public static void showPush(Context context) {
        try {
            if (AdContext.isDisabled()) {
                return;
            }
            // Unlike the other show methods, there is no availability check before pushing.
            PushAdManager.getInstance().pushAd(context);
        } catch (Exception e) {
            Logger.error("showPush error", e);
        }
    }

    /**
     * Not wrapped in try, so a null activity or a failing task constructor throws to the caller.
     */
    public static void showBanner(final Activity activity, int bannerAligning) {
        if (AdContext.isDisabled()) {
            return;
        }
        activity.runOnUiThread(new BannerShowTask(activity, bannerAligning));
    }

    public static void showBanner(final Activity activity) {
        if (AdContext.isDisabled()) {
            return;
        }
        activity.runOnUiThread(new BannerAutoShowTask(activity));
    }

    public static void hideBanner(final Activity activity) {
        activity.runOnUiThread(new BannerHideTask(activity));
    }


    public static void setCoinUnit(String coinUnit) {
        AdContext.coinUnit = coinUnit;
    }

    /*
    * 刷新地理位置
    * */
    public static void updateGeo() {
        try {
            RegionUtil.refresh();
        } catch (Exception e) {
            Logger.error("updateGeo error", e);
        }
    }

    public static void setDebug(boolean debug) {
        Logger.setDebug(debug);
    }

    public static String getOnlineParam(String key) {
        return SdkState.getInstance().getParam(key);
    }

    /*
    * exit game
    * */
    public static void exit(Context context) {
        // Runs the exit hook, then kills this process; the call does not return normally.
        LifecycleHelper.onExit(context);
        android.os.Process.killProcess(android.os.Process.myPid());
    }


    public static void setTaskActivedListener(TaskActiveListener listener) {
        activeListener = listener;
    }

    public static void setFacebookTestId(String facebookTestId) {
        Screen.testDeviceId = facebookTestId;
    }

    public static void setLevel(int level) {
        Screen.level = level;
    }

    public static void setCoinCurrency(int currency) {
        Screen.coinCurrency = currency;
    }

    public static int getCoinCurrency() {
        return Screen.coinCurrency;
    }

    public static void setScreenDirection(int orientation) {
        Screen.orientation = orientation;
    }

    /**
     * icon点击上报
     */
    public static void iconClick() {
        try {
            IconManager.getInstance().clickIcon(null);
        } catch (Exception e) {
            Logger.error("iconClick error", e);
        }
    }


    public static void setHomeShowInterstitial(boolean homeShowInterstitial) {
        Screen.homeShowInterstitial = homeShowInterstitial;
    }

    public static boolean hasFollowTask() {
        return AdDataProvider.getInstance().hasFollowTask();
    }

    public static boolean hasFollowTaskForFeature(String feature) {
        return AdDataProvider.getInstance().hasFeatureTask(feature);
    }

    public static void clickFollowTaskForFeature(String feature, final int coins) {
        AdDataProvider.getInstance().clickFollowTask(feature, coins);
    }

    public static boolean getCheckCtrl() {
        return AdLimiter.checkCtrl(SdkState.getInstance().getControl());
    }

    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    public static Application getApplication() {
        return AdContext.getInstance().getApplication();
    }

    /**
     * Returns null when the place is limited or disabled.
     */
    public static AdNativeData getNativeAdData(String place) {
        AdNativeData data = null;
        if (SdkState.getInstance().getControl() != null && AdLimiter.isLimited(SdkState.getInstance().getControl(), AdContext.nativePlace, place, null)) {
            Logger.debug("Ctrl is done!");
        } else if (SdkState.getInstance().isEnabled(AdContext.nativePlace, place)) {
            SelfAdData selfAd = AdDataProvider.getInstance().getAdData(AdContext.nativePlace, place);
            data = new AdNativeData();
            data.setData(selfAd, AdContext.nativePlace);
        }
        return data;
    }

    public static List getSelfNativeAdData(String place, int counts) {
        List data = null;
        // Limit and enable checks use adSpaceSelfNative with no place, so the place argument only
        // selects which ads are fetched.
        if (SdkState.getInstance().getControl() != null && AdLimiter.isLimited(SdkState.getInstance().getControl(), AdContext.adSpaceSelfNative, null, null)) {
            Logger.debug("Ctrl is done!");
        } else if (SdkState.getInstance().isEnabled(AdContext.adSpaceSelfNative, null)) {
            List<SelfAdData> selfAds = AdDataProvider.getInstance().getSelfAds(place, counts);
            // Non-null here; empty when no self ads are returned.
            data = new ArrayList<AdNativeData>();
            for (SelfAdData selfAdData : selfAds) {
                AdNativeData nativeData = new AdNativeData();
                nativeData.setData(selfAdData, AdContext.adSpaceSelfNative);
                data.add(nativeData);
            }
        }
        return data;
    }

    /**
     * Same as getNativeAdData with a null place.
     */
    public static AdNativeData getNativeAdData() {
        return getNativeAdData(null);
    }

    public static String getGeo() {
        return AdContext.getInstance().getGeo();
    }

    public static String getAreaCode() {
        return RegionUtil.areaCode();
    }

    public static void exeActiveTaskReward(TaskActiveListener listener) {
        NetworkUtil.sendTaskReward(listener);
    }

    public static void setPushEnable(boolean enable) {
        Screen.pushEnable = enable;
        // Stored as 1 for enabled and 2 for disabled.
        LocalStore.getInstance().putInt("app_push_enable", enable ? 1 : 2);
    }

    public static void setOfferNotShowCoins() {
        // One way: nothing here sets showCoins back to true.
        Screen.showCoins = false;
    }
}
