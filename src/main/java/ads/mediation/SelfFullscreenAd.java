/*
 * Full-screen adapter backed by self-served ad data and used through one shared instance. loadAd
 * stores the unit and clears the shown flag. isAdReady needs full-screen ad data and no show since
 * the last loadAd. show picks the data, gives it to the renderer and displays it at most once.
 * Renderer events reach the caller through a SelfFullscreenListener that reads this object's
 * listener, scene and adData fields.
 */
package ads.mediation;

import android.content.Context;

import com.draretro.fun.model.SelfAdData;

public class SelfFullscreenAd extends InterstitialAdapter {
    private static SelfFullscreenAd INSTANCE = new SelfFullscreenAd();
    /**
     * Set when show displays the ad and cleared only by loadAd, so a second show without a new
     * loadAd reports failure.
     */
    private boolean shown;
    private SelfAdRenderer renderer;
    SelfAdData adData;
    InterstitialCallback listener;
    String scene;

    private SelfFullscreenAd() {

    }

    public static InterstitialAdapter getInstance() {
        return INSTANCE;
    }

    @Override
    public void loadAd(Context context, AdItem adUnit) {
        super.loadAd(context, adUnit);
        this.config = adUnit;

        shown = false;
        // The renderer is created lazily, either here or in isAdReady; show dereferences it, so
        // one of those two must have run first.
        if (renderer == null) {
            renderer = new SelfAdRenderer(context);
            renderer.setListener(createListener());
        }
    }

    private InterstitialCallback createListener() {
        return new SelfFullscreenListener(this);
    }


    @Override
    public boolean isAdReady() {
        if (renderer == null) {
            renderer = new SelfAdRenderer(AdContext.getInstance().getApplication());
            renderer.setListener(createListener());
        }

        boolean hasData = AdDataProvider.getInstance().hasAdData(AdContext.fullscreenPlace);
        return !shown && hasData;
    }

    @Override
    public String getName() {
        return "self";
    }

    @Override
    public void show(Context context, InterstitialCallback listener, String scene) {
        this.listener = listener;
        this.scene = scene;
        adData = null;

        // The push-intent flag is reset to false as it is read, so push ad data is used for at
        // most one home-scene show.
        if (Screen.pushIntentEnabled && "home".equals(scene)) {
            if (LocalStore.getInstance().getBoolean("push_intent_click")) {
                LocalStore.getInstance().put("push_intent_click", false);
                adData = AdDataProvider.getInstance().getPushAdData();
            }
        }

        if (adData == null) {
            adData = AdDataProvider.getInstance().getAdData(AdContext.fullscreenPlace, scene);
        }

        renderer.setAdData(adData);

        if (adData != null) {
            if (this.listener != null) {
                // onAdLoaded fires before the readiness check, so a listener can receive
                // onAdLoaded followed by onAdFailed.
                this.listener.onAdLoaded(this);
            }

            if (!isAdReady()) {
                if (this.listener != null) {
                    this.listener.onAdFailed();
                }
                return;
            }

            shown = true;
            renderer.show(context, scene);
        } else if (this.listener != null) {
            this.listener.onAdFailed();
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        if (renderer != null) {
            renderer.dismiss();
        }
    }
}
