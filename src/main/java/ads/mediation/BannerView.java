package ads.mediation;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * BannerManager 放到 activity 中的横幅，显示 BannerHelper 载入的广告
 */
public class BannerView extends FrameLayout {

    // position: BannerManager 放横幅的 gravity
    public BannerView(Context context, int position) {
        super(context);
        // Registered before loading, so a newly created AdView attaches to this view from load().
        BannerHelper.bannerView = this;
        BannerHelper.loadBanner();
        showAd();
    }

    void showAd() {
        View ad = BannerHelper.adView;
        // A View can have only one parent. The AdView is taken from its previous banner before
        // being added here.
        if (ad != null && ad.getParent() != this) {
            if (ad.getParent() != null) {
                ((ViewGroup) ad.getParent()).removeView(ad);
            }
            addView(ad, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
    }

    public void destroy() {
        // The AdView is detached first, then destroyed and cleared.
        removeAllViews();
        BannerHelper.destroy();
    }
}
