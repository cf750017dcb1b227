/*
 * Singleton interstitial adapter built on Appnext. load builds the SDK interstitial and wires five
 * callback objects that read this adapter's callback field. loadAd builds the interstitial once if
 * needed and then starts fetching. show stores the caller's callback and displays the ad only when
 * the SDK reports one loaded; load, open, click, close and error events then reach that callback
 * through the callback classes.
 */
package ads.mediation;

import android.content.Context;
import android.text.TextUtils;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.core.callbacks.OnAdClicked;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;
import com.appnext.core.callbacks.OnAdOpened;

public class AppnextInterstitialAdapter extends InterstitialAdapter {

    private static AppnextInterstitialAdapter instance = new AppnextInterstitialAdapter();
    private Interstitial interstitial;
    /**
     * Package-private so the callback classes can reach it; only show sets it, so events that fire
     * before the first show are not reported.
     */
    InterstitialCallback callback;

    private AppnextInterstitialAdapter() {

    }

    public static InterstitialAdapter getInstance() {
        return instance;
    }

    @Override
    public boolean load(Context context, AdItem adItem) {
        if (adItem == null || TextUtils.isEmpty(adItem.imageUrl)) {
            Logger.log("appnext", AdContext.fullscreenPlace, "id is null!");
            return false;
        }

        config = adItem;
        Logger.log("appnext", AdContext.fullscreenPlace, "load start");
        try {
            // The item's imageUrl is passed to the SDK as the ad's identifier.
            interstitial = new Interstitial(context, adItem.imageUrl);
            interstitial.setOnAdLoadedCallback(loadedCallback());
            interstitial.setOnAdOpenedCallback(openedCallback());
            interstitial.setOnAdClickedCallback(clickedCallback());
            interstitial.setOnAdClosedCallback(closedCallback());
            interstitial.setOnAdErrorCallback(errorCallback());
            return true;
        } catch (Exception e) {

        }
        return false;
    }

    @Override
    public void loadAd(Context context, AdItem adItem) {
        super.loadAd(context, adItem);
        // The interstitial is built only once; later calls reuse it and ignore the new item's
        // identifier.
        if (interstitial == null) {
            if (!load(context, adItem)) {
                return;
            }
        }
        try {
            interstitial.loadAd();
            Logger.log("appnext", AdContext.fullscreenPlace, "load end");
        } catch (Exception e) {
            Logger.log("load facebook interstitial error!", e);
            // Only a callback left from an earlier show can receive this failure.
            if (callback != null) {
                callback.onAdFailed();
            }
            return;
        }

    }

    @Override
    public boolean isAdReady() {
        if (interstitial != null) {
            try {
                return interstitial.isAdLoaded();
            }catch (Exception e){

            }
        }
        return false;
    }

    @Override
    public String getName() {
        return "appnext";
    }

    private OnAdLoaded loadedCallback() {
        return new AppnextLoadedCallback(this);
    }

    private OnAdClicked clickedCallback() {
        return new AppnextClickedCallback(this);
    }

    private OnAdClosed closedCallback() {
        return new AppnextClosedCallback(this);
    }

    private OnAdOpened openedCallback() {
        return new AppnextOpenedCallback(this);
    }

    private OnAdError errorCallback() {
        return new AppnextErrorCallback(this);
    }

    @Override
    public void show(Context context, InterstitialCallback interstitialCallback, String placement) {
        // The callback is stored before showing, so events the SDK raises during the show reach
        // this caller; when no ad is loaded, nothing is shown and no event is sent.
        this.callback = interstitialCallback;
        try{
            if(isAdReady()) {
                interstitial.showAd();
            }
        }catch (Exception e){
            e.printStackTrace();
            if(callback != null) {
                callback.onAdFailed();
            }
        }

    }

    @Override
    public void destroy() {
        super.destroy();
    }
}
