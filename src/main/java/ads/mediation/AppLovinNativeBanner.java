/*
 * Displays an AppLovin native ad inside a RelativeLayout wrapper of 320 by 250 dp, fitted to the
 * screen with the same scale and offset math as AdMobBanner. Ads come from AppLovinNativeManager:
 * load starts the manager while it hasn't loaded, and once it has, inflates a fresh layout that
 * renderAd fills with the manager's next ad. isReady drives this, since its first call after the
 * manager loads runs load itself. Later isReady calls report rendered, which renderAd sets and
 * both layout methods clear after putting the view into the wrapper.
 */
package ads.mediation;

import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.applovin.nativeAds.AppLovinNativeAd;
import com.applovin.sdk.AppLovinSdkUtils;
import com.draretro.fun.utils.AdSize;
import com.draretro.fun.view.ViewHelper;

public class AppLovinNativeBanner extends NativeAdapter {

    private static AppLovinNativeBanner instance = new AppLovinNativeBanner();

    private Context context;

    //原生广告容器view
    private ViewGroup nativeView;

    //本地广告
    AppLovinNativeAd nativeAd;

    /**
     * This is true after renderAd fills a view and false again after any layout call; once the
     * automatic load has run, isReady returns it.
     */
    boolean rendered = false;

    /**
     * This field is private and set only in isReady, so the automatic load there runs once for
     * this singleton.
     */
    private boolean requested = false;

    //加一层shell
    private RelativeLayout wrapper;

    //记录广告的原始尺寸
    private int width = 0;
    private int height = 0;

    private AppLovinNativeBanner() {

    }

    public static NativeAdapter getInstance() {
        return instance;
    }

    /**
     * Until the manager reports loaded, this call only starts the manager and builds no views.
     */
    @Override
    public void load(Context context, AdItem config) {
        super.load(context, config);

        if (config == null || TextUtils.isEmpty(config.imageUrl)) {
            Logger.log(getName(), AdContext.BANNER_TAG, "id is null!");
            return;
        }

        //未加载完成
        if (!AppLovinNativeManager.getInstance().isLoaded()) {
            AppLovinNativeManager.getInstance().init(context, config);
        } else {
            //已加载
            nativeView = null;
            // The previous view and ad are dropped, because every call in this branch inflates a
            // new view and takes a new ad.
            nativeAd = null;
            this.context = context;

            // The wrapper is built once and reused, so its size comes from the density at that
            // first build; at density 3 it is 960 by 750 pixels.
            if (wrapper == null) {
                width = (int) (320 * AdSize.getDensity());
                height = (int) (250 * AdSize.getDensity());

                wrapper = new RelativeLayout(context);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
                wrapper.setLayoutParams(params);
            }

            // The new view is sized to the unscaled box and centered inside the wrapper.
            nativeView = (ViewGroup) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(ResourceUtil.getLayoutId(AdUnitIds.getNativeUnit2Id()), null);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            nativeView.setLayoutParams(params);
            renderAd();
        }
    }

    /**
     * Each call takes one ad from the manager. With no ad or no inflated view, nothing is filled
     * and rendered keeps its value.
     */
    private void renderAd() {

        if (AppLovinNativeManager.getInstance().isLoaded()) {
            nativeAd = AppLovinNativeManager.getInstance().nextAd();

            if (nativeAd != null && nativeView != null) {
                ImageView ivIcon = nativeView.findViewById(ResourceUtil.getId("nativeAdIcon"));
                ImageView ivMedia = nativeView.findViewById(ResourceUtil.getId("nativeAdMedia"));
                TextView tvTitle = nativeView.findViewById(ResourceUtil.getId("nativeAdTitle"));
                TextView tvText = nativeView.findViewById(ResourceUtil.getId("nativeAdDesc"));
                TextView tvCta = nativeView.findViewById(ResourceUtil.getId("nativeAdCallToAction"));


                try {
                    String callToActionText = nativeAd.getCtaText();
                    String title = nativeAd.getTitle();
                    String text = nativeAd.getDescriptionText();

                    tvCta.setText(callToActionText);
                    tvTitle.setText(title);
                    tvText.setText(text);

                    String iconUrl = nativeAd.getIconUrl();
                    String imageUrl = nativeAd.getImageUrl();

                    // At density 2 these are 100 and 640 pixels, passed as the target size for
                    // each image.
                    int iconSize = (int) (50 * AdSize.getDensity());
                    int mediaSize = (int) (320 * AdSize.getDensity());

                    if (ivIcon != null) {
                        // Clearing the drawable first drops any image left in the view before the
                        // new URL is loaded into it.
                        ivIcon.setImageDrawable(null);
                        AppLovinSdkUtils.safePopulateImageView(ivIcon, Uri.parse(iconUrl), iconSize);
                    }

                    if (ivMedia != null) {
                        ivMedia.setImageDrawable(null);
                        AppLovinSdkUtils.safePopulateImageView(ivMedia, Uri.parse(imageUrl), mediaSize);
                    }

                    // The tag lets NativeAdClickListener accept taps on this view.
                    nativeView.setTag(nativeAd);
                    nativeView.setOnClickListener(new NativeAdClickListener(this));
                } catch (Exception e) {
                    Logger.logError(e);
                }

                // rendered is set even if filling the views threw, provided both an ad and a view
                // were present.
                rendered = true;
            }
        }
    }

    /**
     * Attaches the current inflated view, then applies the same fit as
     * AdMobBanner.layoutWithOffset: -1 means full screen or centered, the wrapper scales
     * uniformly, and orientations 3 and 5 rotate it by 90 and -90 degrees.
     */
    @Override
    public void layoutWithOffset(int width, int height, int offsetX, int offsetY) {

        if (wrapper != null) {

            if (nativeView != null) {
                // Clearing the wrapper first leaves exactly one child, the latest inflated view.
                wrapper.removeAllViews();
                wrapper.addView(nativeView);
            }
        }

        int tWidth, tHeight;

        if (Screen.orientation == 0) {
            tWidth = width == -1 ? AdSize.getWidthPixels() : width;
            tHeight = height == -1 ? AdSize.getHeightPixels() : height;
        } else {
            tWidth = width == -1 ? AdSize.getHeightPixels() : width;
            tHeight = height == -1 ? AdSize.getWidthPixels() : height;
        }

        //先给它设置大小为nativebanner的原始尺寸
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) wrapper.getLayoutParams();
        params.width = this.width;
        params.height = this.height;
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        float screenRatio = (1.0f * tWidth) / (1.0f * tHeight);
        float ratio = (1.0f * this.width) / (1.0f * this.height);

        float scale;

        // For example, box 640x500 into 1920x1080 gives screenRatio 1.778 > 1.28, so scale =
        // 1080/500 = 2.16 and the box fills the target height.
        if (ratio < screenRatio) {
            scale = (tHeight * 1.0f) / this.height;
        } else {
            scale = (tWidth * 1.0f) / this.width;
        }

        ViewHelper.setScaleX(wrapper, scale);
        ViewHelper.setScaleY(wrapper, scale);

        float destWidth = tWidth;
        float destHeight = tHeight;

        // These are half the gap between box and target; for 640x500 into 1920x1080 they are -640
        // and -290.
        float translX = (this.width - destWidth) / 2.0f;
        float translY = (this.height - destHeight) / 2.0f;

        if (Screen.orientation == 0) {

            if (offsetX == -1) {
                offsetX = (int) ((AdSize.getWidthPixels() - destWidth) / 2.0f);
            }

            if (offsetY == -1) {
                offsetY = (int) ((AdSize.getHeightPixels() - destHeight) / 2.0f);
            }

            ViewHelper.setTranslationX(wrapper, offsetX - translX);
            ViewHelper.setTranslationY(wrapper, -(offsetY - translY));

        } else if (Screen.orientation == 3) {

            // With a 1920x1080 target, diff is 420; it shifts both translations to match the
            // turned axes.
            float diff = (destWidth - destHeight) / 2.0f;
            int tempOffsetX;
            int tempOffsetY;

            if (offsetX == -1) {
                tempOffsetX = (int) ((AdSize.getHeightPixels() - destWidth) / 2.0f);
            } else {
                tempOffsetX = offsetX;
            }

            if (offsetY == -1) {
                tempOffsetY = (int) ((AdSize.getWidthPixels() - destHeight) / 2.0f);
            } else {
                // A given offsetY is counted from the far edge of the screen width.
                tempOffsetY = (int) (AdSize.getWidthPixels() - destHeight - offsetY);
            }

            ViewHelper.setTranslationX(wrapper, tempOffsetY - translX - diff);
            ViewHelper.setTranslationY(wrapper, -(tempOffsetX - translY + diff));

            ViewHelper.setRotation(wrapper, 90f);

        } else if (Screen.orientation == 5) {

            float diff = (destWidth - destHeight) / 2.0f;
            int tempOffsetX;
            int tempOffsetY;

            if (offsetX == -1) {
                tempOffsetX = (int) ((AdSize.getHeightPixels() - destWidth) / 2.0f);
            } else {
                // Orientation 5 counts offsetX from the far edge of the screen height instead.
                tempOffsetX = (int) (AdSize.getHeightPixels() - destWidth - offsetX);
            }

            if (offsetY == -1) {
                tempOffsetY = (int) ((AdSize.getWidthPixels() - destHeight) / 2.0f);
            } else {
                tempOffsetY = offsetY;
            }

            ViewHelper.setTranslationX(wrapper, tempOffsetY - translX - diff);
            ViewHelper.setTranslationY(wrapper, -(tempOffsetX - translY + diff));

            ViewHelper.setRotation(wrapper, -90f);
        }

        // With rendered cleared, isReady reports false until another renderAd runs.
        rendered = false;
    }

    /**
     * Attaches the current view and scales the wrapper in place, with no offset or rotation.
     */
    @Override
    public void layoutWithSize(int width, int height) {

        if (wrapper != null) {

            if (nativeView != null) {
                wrapper.removeAllViews();
                wrapper.addView(nativeView);
            }
        }

        int tWidth = width, tHeight = height;

        if (width == -1) {
            tWidth = AdSize.getHeightPixels();
        }

        if (height == -1) {
            tHeight = AdSize.getWidthPixels();
        }

        // A size larger than the screen is clamped to the screen's pixel size.
        if (height > AdSize.getHeightPixels()) {
            tHeight = AdSize.getHeightPixels();
        }

        if (width > AdSize.getWidthPixels()) {
            tWidth = AdSize.getWidthPixels();
        }

        //先给它设置大小为nativebanner的原始尺寸
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) wrapper.getLayoutParams();
        params.width = this.width;
        params.height = this.height;
        // A verb with anchor 0 clears the bottom rule left by layoutWithOffset.
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);

        float screenRatio = (1.0f * tWidth) / (1.0f * tHeight);
        float ratio = (1.0f * this.width) / (1.0f * this.height);

        float scale;

        if (ratio < screenRatio) {
            scale = (tHeight * 1.0f) / this.height;
        } else {
            scale = (tWidth * 1.0f) / this.width;
        }

        ViewHelper.setScaleX(wrapper, scale);
        ViewHelper.setScaleY(wrapper, scale);

        // Translations and rotation left by an earlier layoutWithOffset are cleared here.
        ViewHelper.setTranslationX(wrapper, 0f);
        ViewHelper.setTranslationY(wrapper, 0f);

        ViewHelper.setRotation(wrapper, 0f);


        // In portrait the params always take the scaled size, so a scale of 0.5 on 640x500 shrinks
        // them to 320 by 250.
        if (AdContext.getInstance().getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) wrapper.getLayoutParams();
            p.width = (int) (this.width * scale);
            p.height = (int) (this.height * scale);
        }

        rendered = false;
    }

    /**
     * The first call that finds the manager loaded runs load with an item whose id is the
     * non-empty string "applovin", which passes load's check, and returns true at once. Every
     * other call returns rendered.
     */
    @Override
    public boolean isReady() {
        boolean ready = AppLovinNativeManager.getInstance().isLoaded();

        if (ready && !requested) {
            AdItem item = new AdItem();
            item.imageUrl = "applovin";

            load(AdContext.getInstance().getContext(), item);
            requested = true;
        } else {
            ready = rendered;
        }
        return ready;
    }

    @Override
    public String getName() {
        return "applovin";
    }

    /**
     * This stays null until a load runs after the manager has loaded.
     */
    @Override
    public View getView() {
        return wrapper;
    }
}
