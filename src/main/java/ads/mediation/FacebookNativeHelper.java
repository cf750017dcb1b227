package ads.mediation;

import android.content.Context;
import android.text.TextUtils;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;

/**
 * 载入 Facebook native 广告；FacebookNative 取走一条后再载入下一条
 */
class FacebookNativeHelper {
    private NativeAd nativeAd;
    private boolean loaded;
    private boolean loading;

    void load(Context context, AdItem config) {
        // At most one request runs at a time. A loaded ad is not replaced until getNativeAd takes
        // it.
        if (loaded || loading || config == null || TextUtils.isEmpty(config.imageUrl)) {
            return;
        }
        try {
            loading = true;
            nativeAd = new NativeAd(context, config.imageUrl);
            nativeAd.setAdListener(new AdListener() {
                @Override
                public void onError(Ad ad, AdError error) {
                    Logger.log("facebook", AdContext.nativePlace, "load failed errorCode=" + error.getErrorCode());
                    // Failure clears only the in-flight flag, so a later load() may retry.
                    loading = false;
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    Logger.log("facebook", AdContext.nativePlace, "load success");
                    loading = false;
                    loaded = true;
                }

                @Override
                public void onAdClicked(Ad ad) {
                    Logger.log("facebook", AdContext.nativePlace, "click");
                }
            });
            nativeAd.loadAd();
        } catch (Exception e) {
            // Resets the flag so a request that failed to start does not block later loads.
            loading = false;
            Logger.logError("facebook native load error!", e);
        }
    }

    boolean isReady() {
        return loaded;
    }

    // 取走已载入的广告
    NativeAd getNativeAd() {
        // Clearing the flag lets the next load() start a new request. The same object is returned
        // even when nothing loaded.
        loaded = false;
        return nativeAd;
    }
}
