/*
 * Shows one AdMob medium-rectangle ad inside a RelativeLayout box of 320 by 250 dp and fits that
 * box onto the screen. load builds the container and AdView and starts the request. AdMobListener
 * sets loaded when the ad arrives, and isReady reports that flag. After that a caller uses one of
 * two layout methods. layoutWithOffset scales, moves and rotates the container for an offset and
 * Screen.orientation, while layoutWithSize scales it in place. Both layout methods read container
 * and adView, so a load must have got past its early returns first.
 */
package ads.mediation;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.draretro.fun.utils.AdSize;
import com.draretro.fun.view.ViewHelper;

/**
 * A single instance serves every caller of getInstance, so each field holds the state left by the
 * latest load and layout.
 */
public class AdMobBanner extends NativeAdapter {

    //banner实例
    private AdView adView;

    /**
     * A new request is built on each load, and it carries the family extras when the family flag
     * applies.
     */
    private AdRequest adRequest;

    //是否加载完成
    boolean loaded = false;

    /**
     * These hold the unscaled box size in pixels, 320 by 250 dp times density, set by load; every
     * layout ratio and scale is computed from them.
     */
    private int width = 0;
    private int height = 0;

    //容器
    private RelativeLayout container;

    //反射相关类
    private Class listenerClass;
    private Class requestClass;
    private Class builderClass;
    private Class viewClass;
    private Class sizeClass;
    private Class adapterClass;

    /**
     * The instance is created eagerly with the class, and the private constructor keeps it the
     * only one.
     */
    private static AdMobBanner instance = new AdMobBanner();

    private AdMobBanner() {

    }

    public static NativeAdapter getInstance() {
        return instance;
    }


    /**
     * The ad unit id is read from config.imageUrl. Each call that gets past the early returns
     * replaces container, adView and adRequest with new objects.
     */
    @Override
    public void load(Context context, AdItem config) {
        super.load(context, config);

        // If any of these SDK classes can't be found, load returns before any view is made, and
        // container keeps whatever an earlier load left (null on the first call).
        try {
            listenerClass = Class.forName("com.google.android.gms.ads.AdListener");
            requestClass = Class.forName("com.google.android.gms.ads.AdRequest");
            sizeClass = Class.forName("com.google.android.gms.ads.AdSize");
            viewClass = Class.forName("com.google.android.gms.ads.AdView");
            builderClass = Class.forName("com.google.android.gms.ads.AdRequest$Builder");
            adapterClass = Class.forName("com.google.ads.mediation.admob.AdMobAdapter");
        } catch (ClassNotFoundException e) {
            return;
        }

        // A null config or an empty id ends the call here, after the class checks and before a new
        // container is made.
        if (config == null || TextUtils.isEmpty(config.imageUrl)) {
            Logger.log(getName(), AdContext.BANNER_TAG, "id is null!");
            return;
        }

        // At density 2.0 this gives 640 by 500 pixels, the box size that every later scale is
        // computed from.
        width = (int) (320 * AdSize.getDensity());
        height = (int) (250 * AdSize.getDensity());

        container = new RelativeLayout(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        container.setLayoutParams(params);

        Logger.log(getName(), AdContext.BANNER_TAG, "start load");
        try {
            adView = new AdView(context);
            adView.setAdUnitId(config.imageUrl);
            // The SDK's medium rectangle is 300 by 250 dp, narrower than the 320 dp box, so the
            // centering rule below leaves equal side margins.
            adView.setAdSize(com.google.android.gms.ads.AdSize.MEDIUM_RECTANGLE);
            adView.setAdListener(createListener());

            // For family traffic the request gets an extras bundle on AdMobAdapter plus the
            // child-directed tag; any other case gets a plain request.
            if (AdLimiter.isForFamilies(SdkState.getInstance().getFamilyFlag())) {
                Logger.log(getName(), AdContext.BANNER_TAG, "for family");
                Bundle extras = new Bundle();
                extras.putBoolean("is_designed_for_families", true);
                adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .tagForChildDirectedTreatment(true).build();
            } else {
                adRequest = new AdRequest.Builder().build();
            }

            // Loading starts before the view is attached to the container, and AdMobListener
            // receives the result later.
            adView.loadAd(adRequest);

            RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT
            );
            adParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            adView.setLayoutParams(adParams);
            container.addView(adView);

            Logger.log(getName(), AdContext.BANNER_TAG, "load end");

        } catch (Exception e) {
            // Any failure while building or attaching the view is logged, which can leave
            // container without its AdView.
            Logger.logError("admob native load error!", e);
        }
    }

    /**
     * Each AdView gets its own listener, and each listener writes loaded on this shared instance.
     */
    private AdListener createListener() {
        return new AdMobListener(this);
    }

    /**
     * Passing -1 for width or height means the screen size, with the axes swapped when
     * Screen.orientation is not 0; -1 for an offset means centered. Example at density 2: box
     * 640x500, target 1080x1920, screenRatio 0.5625 < ratio 1.28, so scale = 1080/640 = 1.6875 and
     * the box fills the target width.
     */
    @Override
    public void layoutWithOffset(int width, int height, int offsetX, int offsetY) {
        int tWidth, tHeight;

        if (Screen.orientation == 0) {
            tWidth = width == -1 ? AdSize.getWidthPixels() : width;
            tHeight = height == -1 ? AdSize.getHeightPixels() : height;
        } else {
            tWidth = width == -1 ? AdSize.getHeightPixels() : width;
            tHeight = height == -1 ? AdSize.getWidthPixels() : height;
        }

        // The params are reset to the unscaled box each time, so scaling never compounds across
        // calls; the bottom rule pins the box to the parent's bottom edge.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) container.getLayoutParams();
        params.width = this.width;
        params.height = this.height;
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        float screenRatio = 1.0f * tWidth / tHeight;
        float ratio = 1.0f * this.width / this.height;

        float scale;

        if (ratio < screenRatio) {
            scale = 1.0f * tHeight / this.height;
        } else {
            scale = 1.0f * tWidth / this.width;
        }

        // measure(0, 0) passes unspecified specs for both axes, so the measured size is the ad
        // view's own natural size.
        adView.measure(0, 0);

        int w = adView.getMeasuredWidth();
        int h = adView.getMeasuredHeight();

        // The ad view is fitted uniformly inside the box. If it measures 600x500, r = 1.2 < 1.28,
        // so both scales are 500/500 = 1.0 and the ad fills the box height.
        float r = 1.0f * w / h;

        float scaleX, scaleY;
        if (r < ratio) {
            scaleX = this.height / (1.0f * h);
            scaleY = this.height / (1.0f * h);
        } else {
            scaleX = this.width / (1.0f * w);
            scaleY = this.width / (1.0f * w);
        }

        ViewHelper.setScaleX(adView, scaleX);
        ViewHelper.setScaleY(adView, scaleY);

        // The container is scaled as a whole on top of the ad view's own scale.
        ViewHelper.setScaleX(container, scale);
        ViewHelper.setScaleY(container, scale);

        float destWidth = tWidth;
        float destHeight = tHeight;

        // These are half the gap between box and target; for 640x500 into 1080x1920 they are -220
        // and -710.
        float translX = (this.width - destWidth) / 2.0f;
        float translY = (this.height - destHeight) / 2.0f;

        // Here -1 offsets center the target on the screen; with a 1080 wide screen offsetX becomes
        // 0 and translationX = 0 - (-220) = 220. Y is negated, so a larger offsetY moves the box
        // up.
        if (Screen.orientation == 0) {

            if (offsetX == -1) {
                offsetX = (int) ((AdSize.getWidthPixels() - destWidth) / 2.0f);
            }

            if (offsetY == -1) {
                offsetY = (int) ((AdSize.getHeightPixels() - destHeight) / 2.0f);
            }

            ViewHelper.setTranslationX(container, offsetX - translX);
            ViewHelper.setTranslationY(container, -(offsetY - translY));

        } else if (Screen.orientation == 3) {

            // Orientation 3 turns the container 90 degrees, so screen height bounds offsetX and
            // screen width bounds offsetY. diff, half the gap between target width and height,
            // shifts both translations to match the turned axes.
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
                // A given offsetY is counted from the far edge of the screen width: widthPixels -
                // destHeight - offsetY.
                tempOffsetY = (int) (AdSize.getWidthPixels() - destHeight - offsetY);
            }

            ViewHelper.setTranslationX(container, tempOffsetY - translX - diff);
            ViewHelper.setTranslationY(container, -(tempOffsetX - translY + diff));

            ViewHelper.setRotation(container, 90f);

        } else if (Screen.orientation == 5) {

            // Orientation 5 mirrors orientation 3: offsetX is the value counted from the far edge,
            // offsetY is used as given, and the rotation is -90 degrees.
            float diff = (destWidth - destHeight) / 2.0f;
            int tempOffsetX;
            int tempOffsetY;

            if (offsetX == -1) {
                tempOffsetX = (int) ((AdSize.getHeightPixels() - destWidth) / 2.0f);
            } else {
                tempOffsetX = (int) (AdSize.getHeightPixels() - destWidth - offsetX);
            }

            if (offsetY == -1) {
                tempOffsetY = (int) ((AdSize.getWidthPixels() - destHeight) / 2.0f);
            } else {
                tempOffsetY = offsetY;
            }

            ViewHelper.setTranslationX(container, tempOffsetY - translX - diff);
            ViewHelper.setTranslationY(container, -(tempOffsetX - translY + diff));

            ViewHelper.setRotation(container, -90f);
        }
    }

    /**
     * The box is scaled to fit width by height with no offset or rotation. A value of -1 means the
     * screen size, and a size larger than the screen is clamped to it.
     */
    @Override
    public void layoutWithSize(int width, int height) {
        int tWidth = width, tHeight = height;

        if (width == -1) {
            tWidth = AdSize.getWidthPixels();
        }

        if (height == -1) {
            tHeight = AdSize.getHeightPixels();
        }

        if (height > AdSize.getHeightPixels()) {
            tHeight = AdSize.getHeightPixels();
        }

        if (width > AdSize.getWidthPixels()) {
            tWidth = AdSize.getWidthPixels();
        }

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) container.getLayoutParams();
        params.width = this.width;
        params.height = this.height;

        // A verb with anchor 0 clears the bottom rule that layoutWithOffset may have set.
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);

        float screenRatio = 1.0f * tWidth / tHeight;
        float ratio = 1.0f * this.width / this.height;

        float scale;

        if (ratio < screenRatio) {
            scale = 1.0f * tHeight / this.height;
        } else {
            scale = 1.0f * tWidth / this.width;
        }

        adView.measure(0, 0);

        float scaleX, scaleY;

        int h = adView.getMeasuredHeight();
        int w = adView.getMeasuredWidth();

        float r = 1.0f * w / h;

        // Both branches give scaleX = width / w and scaleY = height / h, since height * ratio
        // equals width up to float rounding, so the ad view is stretched onto the whole box. A
        // 600x500 measure on a 640x500 box gives about 1.067 and 1.0.
        if (ratio < r) {
            scaleX = this.height * ratio / (1.0f * w);
            scaleY = this.height / (1.0f * h);
        } else {
            scaleX = this.width / (1.0f * w);
            scaleY = this.width / ratio / (1.0f * h);
        }

        ViewHelper.setScaleX(adView, scaleX);
        ViewHelper.setScaleY(adView, scaleY);

        ViewHelper.setScaleX(container, scale);
        ViewHelper.setScaleY(container, scale);

        // Translations and rotation left by an earlier layoutWithOffset are cleared here.
        ViewHelper.setTranslationX(container, 0f);
        ViewHelper.setTranslationY(container, 0f);

        ViewHelper.setRotation(container, 0f);

        // In portrait with scale of at least 1, the layout params grow to the scaled size so the
        // parent reserves that space; scale 1.6875 on 640x500 gives 1080 by 843.
        if (AdContext.getInstance().getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

            if (scale >= 1f) {
                RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) container.getLayoutParams();
                p.width = (int) (this.width * scale);
                p.height = (int) (this.height * scale);
            }
        }
    }

    /**
     * This stays false until AdMobListener.onAdLoaded sets loaded for this instance.
     */
    @Override
    public boolean isReady() {
        return loaded;
    }

    @Override
    public String getName() {
        return "admob";
    }

    /**
     * getView returns the box that the layout methods scale, not the AdView itself.
     */
    @Override
    public View getView() {
        return container;
    }
}
