package ads.mediation;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * 横幅广告：配置中 banner 的 admob 单元，BannerView 显示它
 */
class BannerHelper {
    static AdView adView;
    static BannerView bannerView;

    static void loadBanner() {
        try {
            // Only one AdView exists at a time, and it is kept until destroy(). Nothing loads when
            // the AdMob SDK is absent or the banner is turned off.
            if (adView != null || !FeatureSwitch.isEnabled("admob") || !SdkState.getInstance().isEnabled(AdContext.BANNER_TAG, null)) {
                return;
            }
            for (AdItem item : SdkState.getInstance().getUnits(AdContext.BANNER_TAG)) {
                // The first admob unit with a non-empty imageUrl is used, and that value is the ad
                // unit id.
                if ("admob".equals(item.name) && !TextUtils.isEmpty(item.imageUrl)) {
                    load(item.imageUrl);
                    return;
                }
            }
            // Reached only when no admob unit has an id.
            Logger.log("admob", AdContext.BANNER_TAG, "id is null!");
        } catch (Exception e) {
            Logger.logError("load banner error!", e);
        }
    }

    private static void load(String unitId) {
        adView = new AdView(AdContext.getInstance().getContext());
        adView.setAdUnitId(unitId);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Logger.log("admob", AdContext.BANNER_TAG, "load success");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Logger.log("admob", AdContext.BANNER_TAG, "load failed errorCode=" + errorCode);
            }
        });
        AdRequest.Builder builder = new AdRequest.Builder();
        // Family apps send the families extra and the child-directed tag with every banner
        // request.
        if (AdLimiter.isForFamilies(SdkState.getInstance().getFamilyFlag())) {
            Bundle extras = new Bundle();
            extras.putBoolean("is_designed_for_families", true);
            builder.addNetworkExtrasBundle(AdMobAdapter.class, extras).tagForChildDirectedTreatment(true);
        }
        adView.loadAd(builder.build());
        Logger.log("admob", AdContext.BANNER_TAG, "start load");
        // 横幅已显示时放进去
        if (bannerView != null) {
            bannerView.showAd();
        }
    }

    static void destroy() {
        // After this, the next loadBanner call builds a new AdView.
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
    }
}
