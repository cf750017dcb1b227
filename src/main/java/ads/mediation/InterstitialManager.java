/*
 * Singleton that decides whether an interstitial may be shown for a page and tracks the latest
 * show. show() checks the page's limits and availability and picks the self-ad adapter (form 0) or
 * the page's network adapter. It then applies the delay rules, records currentAd, sets ready and
 * creates a fresh ShowCallback, and finally posts a show task to the main thread after the delay.
 * Adapter events reach the game's AdListener only through the ShowCallback that is still current,
 * and each listener call is posted to the main Looper. onFinish clears ready, after which that
 * show's late events are dropped.
 */
package ads.mediation;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.draretro.fun.AdListener;
import com.draretro.fun.SDKAgent;

import java.util.Map;

/**
 * Shows the interstitials (network or self ad) and reports them to the game's AdListener.
 */
public class InterstitialManager {

    private static InterstitialManager instance = new InterstitialManager();
    /**
     * Overwritten by every show call, so events of any show go to the listener of the latest call.
     */
    AdListener listener;
    boolean ready; // an interstitial is being shown
    AdItem currentAd;
    InterstitialAdapter adapter;
    /**
     * Bound to the main Looper, so show tasks and listener calls run on the UI thread whatever
     * thread calls show.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Marks the current show; replacing it in show makes events from older ShowCallback instances
     * fail isCurrent.
     */
    private InterstitialCallback callback;

    // the adapters' events of one show, turned into the game's callbacks; those of an older show are dropped
    private class ShowCallback implements InterstitialCallback {
        private boolean isCurrent() {
            return this == callback && ready;
        }

        @Override
        public void onAdLoaded(InterstitialAdapter adapter) {
            if (isCurrent() && listener != null) {
                mainHandler.post(new AdLoadSucceededTask(InterstitialManager.this, currentAd));
            }
        }

        @Override
        public void onAdFailed() {
            if (isCurrent()) {
                // Clears ready before reporting, so further events of this failed show are
                // ignored.
                onFinish();
                notifyNoAd();
            }
        }

        @Override
        public void onAdClicked() {
            // Clicks skip the ready check, so a click is still reported after onFinish as long as
            // no newer show has started.
            if (this == callback && listener != null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.adClicked();
                        }
                    }
                });
            }
        }

        @Override
        public void onAdShown() {
            // reported by notifyShown once the show task has run
        }

        @Override
        public void onAdClosed() {
            if (isCurrent()) {
                mainHandler.post(new InterstitialFinishTask(InterstitialManager.this));
            }
        }
    }

    public static InterstitialManager getInstance() {
        return instance;
    }

    /**
     * Returns false when the page's limit is reached, when the registry has no unit, or when any
     * check throws.
     */
    public boolean hasInterstitial(String page) {
        try {
            return !isLimited(page) && AdapterRegistry.hasInterstitial(page);
        } catch (Exception e) {
            Logger.log("hasInterstitial e", e);
        }
        return false;
    }

    public boolean hasSelfInterstitial(String page) {
        try {
            return !isLimited(page) && SdkState.getInstance().isFallbackEnabled(AdContext.fullscreenPlace, page)
                    && SelfFullscreenAd.getInstance().isAdReady();
        } catch (Exception e) {
            Logger.log("hasSelfInterstitial e", e);
        }
        return false;
    }

    private boolean isLimited(String page) {
        Map ctrl = SdkState.getInstance().getControl();
        // With no control map, nothing is limited.
        if (ctrl != null && AdLimiter.isLimited(ctrl, AdContext.fullscreenPlace, page, null)) {
            Logger.log("interstitial Ctrl is done!");
            return true;
        }
        return false;
    }

    public void showInterstitial(Activity activity, String page, AdListener listener) {
        show(activity, page, listener, 1);
    }

    // isFull, template, btnTemplate: nothing reads them, the self dialog takes its layout from the config
    public void showInterstitial(Activity activity, boolean isFull, int template, String page, AdListener listener) {
        show(activity, page, listener, 2);
    }

    public void showInterstitial(Activity activity, boolean isFull, int template, int btnTemplate, String page, AdListener listener) {
        show(activity, page, listener, 3);
    }

    public void showSelfInterstitial(Activity activity, String page, AdListener listener) {
        show(activity, page, listener, 0);
    }

    // the gift interstitial (InterstitialGiftManager): the interstitial of the gift page
    void showGift(Activity activity, AdListener listener) {
        show(activity, SDKAgent.PAGE_GIFT, listener, 4);
    }

    // form: 0 self, 1..3 the showInterstitial forms, 4 gift
    private void show(Activity activity, String page, AdListener listener, int form) {
        this.listener = listener;
        try {
            // The self form checks the fallback path and the other forms check the network path;
            // either failure ends with a no-ad callback.
            if (form == 0 ? !hasSelfInterstitial(page) : !hasInterstitial(page)) {
                notifyNoAd();
                return;
            }
            if (form == 0) {
                adapter = SelfFullscreenAd.getInstance();
            } else {
                // the page's first network unit, only when the page's network ads are on
                AdItem item = SdkState.getInstance().isEnabled(AdContext.fullscreenPlace, page)
                        ? SdkState.getInstance().getAdItem(AdContext.fullscreenPlace, page) : null;
                adapter = AdapterRegistry.getAvailableAdapter(item != null ? item.name : null, page);
            }
            // A second readiness check covers an adapter that is missing or not loaded.
            if (adapter == null || !adapter.isAdReady()) {
                notifyNoAd();
                return;
            }
            // For example, 1500 delays the show task by 1.5 s on the main thread; -1 means
            // shouldShow refused this page.
            int delay = getDelay(page);
            if (delay < 0) {
                Logger.log(adapter.getName(), AdContext.fullscreenPlace, "skipped by delay rules");
                notifyNoAd();
                return;
            }
            currentAd = new AdItem();
            currentAd.name = adapter.getName();
            currentAd.type = AdContext.fullscreenPlace;
            // ready and the new callback are set before posting, so events fired once the task
            // runs count as current.
            ready = true;
            callback = new ShowCallback();
            Logger.log(currentAd.name, currentAd.type, "will show");
            Runnable task;
            // The gift form reuses the self-ad task; forms 1–3 use the network task, which
            // receives the callback.
            switch (form) {
                case 0:
                case 4:
                    task = new SelfAdShowTask(this, activity, page);
                    break;
                default:
                    task = new InterstitialShowTask(this, activity, callback, page);
                    break;
            }
            mainHandler.postDelayed(task, delay);
        } catch (Exception e) {
            Logger.log("showInterstitial e", e);
            // Resets ready in case the exception came after it was set.
            onFinish();
            notifyNoAd();
        }
    }

    // the config's delay rules: ms to wait before the show, -1 to skip it
    private int getDelay(String page) {
        AdDelayRules rules = SdkState.getInstance().getDelayRules();
        if (rules == null || (rules.probabilityRules == null && rules.delayRules == null)) {
            return 0; // the config has no delay rules
        }
        try {
            // An exception inside the rules falls back to showing with no delay.
            return rules.shouldShow(page) ? rules.getDelay(page) : -1;
        } catch (Exception e) {
            Logger.log("delay rules e", e);
        }
        return 0;
    }

    InterstitialCallback getCallback() {
        return callback;
    }

    // load again what was shown, for the next show
    void prepareShow() {
        AdapterRegistry.refreshInterstitials();
    }

    void onFinish() {
        ready = false;
    }

    private void notifyNoAd() {
        if (listener != null) {
            mainHandler.post(new NoAdFoundTask(this));
        }
    }

    /**
     * Ignored once the show has finished. Otherwise the show time for the fullscreen place is
     * saved before the game is told.
     */
    static void notifyShown(final InterstitialManager mgr, final AdItem ad) {
        if (!mgr.ready) {
            return;
        }
        LocalStore.getInstance().saveTime(AdContext.fullscreenPlace, System.currentTimeMillis());
        if (mgr.listener != null) {
            mgr.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Checked again on the main thread because a later show call may replace the
                    // listener between post and run.
                    if (mgr.listener != null) {
                        mgr.listener.adShown(ad);
                    }
                }
            });
        }
    }

    /**
     * Unlike notifyShown it does not check ready, so a close is still reported after onFinish.
     */
    static void notifyClosed(InterstitialManager mgr, AdItem ad) {
        if (mgr.listener != null) {
            mgr.mainHandler.post(new AdClosedTask(mgr, ad));
        }
    }
}
