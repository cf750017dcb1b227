/*
 * Native adapter for self-served ad data, used through one shared instance that NativeAdLoader
 * registers under "self". load and loadExit fetch ad data for the normal or the exit scene, pick
 * an image, inflate the layout into contentView, and bind text, images and click handlers, setting
 * ready only on success. layoutWithOffset or layoutWithSize then puts contentView into the shared
 * container, scales and places it, logs a show event and clears ready, so each loaded ad is laid
 * out once before the next load. Clicks go to onAdClicked, which uses the adData and isExit
 * captured by the last layout call.
 */
package ads.mediation;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draretro.fun.model.SelfAdData;
import com.draretro.fun.model.SelfImageInfo;
import com.draretro.fun.utils.AdSize;
import com.draretro.fun.view.ViewHelper;

public class SelfNativeAd extends NativeAdapter {
    private static SelfNativeAd INSTANCE = new SelfNativeAd();
    /**
     * Cleared at the start of every load and by both layout methods; true only after a load got
     * through bindViews without an early return.
     */
    private boolean ready;
    /**
     * Copied from loadedAd only when a layout method runs, so clicks report and open the ad
     * actually displayed even after a new load replaces loadedAd; null until the first layout.
     */
    private SelfAdData adData;
    private AdItem adUnit;
    private RelativeLayout container;
    /**
     * A fixed 320x250 box scaled by AdSize.getDensity() and set once, together with the container;
     * a density of 2.0 gives 640x500 pixels.
     */
    private int width = 0, height = 0;
    private SelfImageInfo imageInfo;
    private View contentView;
    private Context context;


    private SelfAdData loadedAd;
    /**
     * Set by whichever layout method ran last (false for layoutWithOffset, true for
     * layoutWithSize); it picks the scene of the click event.
     */
    private boolean isExit;

    public static SelfNativeAd getInstance() {
        return INSTANCE;
    }

    private SelfNativeAd() {
    }


    /**
     * Exit-scene counterpart of load with identical steps, except that the data is requested for
     * scene "exit" and a container created here gets no tag.
     */
    public void loadExit(Context context, AdItem adUnit) {
        super.load(context, adUnit);
        this.context = context;
        this.adUnit = adUnit;
        // Reset before the lookup so that a missing ad or image leaves the adapter not ready.
        ready = false;
        loadedAd = AdDataProvider.getInstance().getAdData(AdContext.nativePlace, "exit");

        if (loadedAd != null) {
            imageInfo = loadedAd.getRandomImageByType("l");
            if (imageInfo == null) {
                return;
            }

            String layoutName = null;
            // The "n1" type and the empty-name fallback both resolve to getNativeUnit1Id(), which
            // is used as the layout resource name.
            AdPlatformConfig config = SdkState.getInstance().getPlatformConfig("native");
            if (config != null) {
                switch (config.getType()) {
                    case "n1":
                        layoutName = AdUnitIds.getNativeUnit1Id();
                        break;
                    default:
                        layoutName = null;
                        break;
                }
            }
            if (TextUtils.isEmpty(layoutName)) {
                layoutName = AdUnitIds.getNativeUnit1Id();
            }

            // The first successful load fixes the container and its size; later loads only swap in
            // a new contentView.
            if (container == null) {
                width = (int) (AdSize.getDensity() * 320);
                height = (int) (AdSize.getDensity() * 250);

                container = new RelativeLayout(context);
                container.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
            }

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            contentView = inflater.inflate(ResourceUtil.getLayoutId(layoutName), null);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            contentView.setLayoutParams(lp);

            // bindViews reads loadedAd, imageInfo and contentView, so it must follow their
            // assignment; ready is set only after binding completes.
            bindViews();
            ready = true;
        }
    }

    @Override
    public void load(Context context, AdItem adUnit) {
        super.load(context, adUnit);
        this.context = context;
        this.adUnit = adUnit;
        ready = false;

        // A null scene asks for ordinary native data, unlike loadExit.
        loadedAd = AdDataProvider.getInstance().getAdData(AdContext.nativePlace, null);

        if (loadedAd != null) {

            imageInfo = loadedAd.getRandomImageByType("l");
            if (imageInfo == null) {
                return;
            }

            String layoutName = null;
            AdPlatformConfig config = SdkState.getInstance().getPlatformConfig("native");
            if (config != null) {
                switch (config.getType()) {
                    case "n1":
                        layoutName = AdUnitIds.getNativeUnit1Id();
                        break;
                    default:
                        layoutName = null;
                        break;
                }
            }
            if (TextUtils.isEmpty(layoutName)) {
                layoutName = AdUnitIds.getNativeUnit1Id();
            }

            if (container == null) {
                width = (int) (AdSize.getDensity() * 320);
                height = (int) (AdSize.getDensity() * 250);

                container = new RelativeLayout(context);
                container.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
                container.setTag("selfNative");
            }


            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            contentView = inflater.inflate(ResourceUtil.getLayoutId(layoutName), null);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            contentView.setLayoutParams(lp);

            bindViews();
            ready = true;
        }
    }

    /**
     * Shows the ad in a maxWidth x maxHeight box at offsetLeft/offsetTop, where -1 means the full
     * screen size or a centred offset. The container is scaled uniformly to fit inside the box and
     * then translated. For Screen.orientation 3 and 5 it is also rotated by 90 or -90 degrees; any
     * value other than 0, 3 or 5 gets the scale only.
     */
    @Override
    public void layoutWithOffset(int maxWidth, int maxHeight, int offsetLeft, int offsetTop) {
        if (container != null && contentView != null) {
            container.removeAllViews();
            container.addView(contentView);
        }
        EventManager.getInstance().logEvent(null, AdContext.nativePlace, "show", loadedAd);
        isExit = false;

        // Only value 0 uses the screen width for the default width; every other value swaps screen
        // width and height.
        if (Screen.orientation == 0) {
            if (maxWidth == -1) {
                maxWidth = AdSize.getWidthPixels();
            }
            if (maxHeight == -1) {
                maxHeight = AdSize.getHeightPixels();
            }
        } else {
            if (maxWidth == -1) {
                maxWidth = AdSize.getHeightPixels();
            }
            if (maxHeight == -1) {
                maxHeight = AdSize.getWidthPixels();
            }
        }

        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) container.getLayoutParams();
        p.width = width;
        p.height = height;
        // The container is anchored to the parent's bottom, and the Y translations below are
        // negated so that larger offsets move it up.
        p.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        float scale;
        float imageRatio = width * 1.0f / (height * 1.0f);
        float screenRatio = maxWidth * 1.0f / (maxHeight * 1.0f);
        // Fits inside the box. With width 640 and height 500 (ratio 1.28) and a 1080x1920 box
        // (ratio 0.5625), scale = 1080/640 = 1.6875, and the scaled height of 843.75 stays within
        // 1920.
        if (imageRatio < screenRatio) { //add from right or left
            scale = maxHeight * 1.0f / (height * 1.0f);
        } else { //add from top and bottom
            scale = maxWidth * 1.0f / (width * 1.0f);
        }
        ViewHelper.setScaleX(container, scale);
        ViewHelper.setScaleY(container, scale);

        // Half the gap between the unscaled container size and the box size, subtracted from the
        // offset. For example, width 640 and maxWidth 1080 give w = -220, so offsetLeft 0 yields
        // translationX 220.
        float w = (width - maxWidth * 1.0f) / 2.0f;
        float h = (height - maxHeight * 1.0f) / 2.0f;
        if (Screen.orientation == 0) {
            if (offsetLeft == -1) {
                offsetLeft = (int) ((AdSize.getWidthPixels() - maxWidth * 1.0f) / 2.0f);
            }
            if (offsetTop == -1) {
                offsetTop = (int) ((AdSize.getHeightPixels() - maxHeight * 1.0f) / 2.0f);
            }

            ViewHelper.setTranslationX(container, offsetLeft - w);
            ViewHelper.setTranslationY(container, -(offsetTop - h));
        } else if (Screen.orientation == 3) {
            // A 90-degree turn swaps the box's width and height, and extra (half their difference)
            // corrects for that; a 1920x1080 box gives extra 420.
            float extra = (maxWidth * 1.0f - maxHeight * 1.0f) / 2.0f;
            if (offsetLeft == -1) {
                offsetLeft = (int) ((AdSize.getHeightPixels() - maxWidth * 1.0f) / 2.0f);
            }
            if (offsetTop == -1) {
                offsetTop = (int) ((AdSize.getWidthPixels() - maxHeight * 1.0f) / 2.0f);
            } else {
                // A given offsetTop is mirrored to the opposite edge: screen width 1080, maxHeight
                // 300 and offsetTop 100 give 680.
                offsetTop = (int) (AdSize.getWidthPixels() - maxHeight * 1.0f - offsetTop);
            }

            ViewHelper.setTranslationX(container, offsetTop - w - extra);
            ViewHelper.setTranslationY(container, -(offsetLeft - h + extra));
            ViewHelper.setRotation(container, 90);
        } else if (Screen.orientation == 5) {
            if (offsetLeft == -1) {
                offsetLeft = (int) ((AdSize.getHeightPixels() - maxWidth * 1.0f) / 2.0f);
            } else {
                // Here offsetLeft is mirrored instead, measured against the screen height.
                offsetLeft = (int) (AdSize.getHeightPixels() - maxWidth * 1.0f - offsetLeft);
            }
            if (offsetTop == -1) {
                offsetTop = (int) ((AdSize.getWidthPixels() - maxHeight * 1.0f) / 2.0f);
            }
            float extra = (maxWidth * 1.0f - maxHeight * 1.0f) / 2.0f;

            ViewHelper.setTranslationX(container, offsetTop - w - extra);
            ViewHelper.setTranslationY(container, -(offsetLeft - h + extra));
            ViewHelper.setRotation(container, -90);
        }
        // Copying the shown data and clearing ready makes a loaded ad displayable once; a new load
        // is needed before isReady is true again.
        adData = loadedAd;
        ready = false;
    }

    /**
     * Exit-scene presentation: logs an "exit" show, caps the box at the screen size, and scales to
     * fit as in layoutWithOffset. Instead of positioning, it resets translation and rotation.
     */
    @Override
    public void layoutWithSize(int maxWidth, int maxHeight) {
        EventManager.getInstance().logEvent("exit", AdContext.nativePlace, "show", loadedAd);
        if (container != null && contentView != null) {
            container.removeAllViews();
            container.addView(contentView);
        }
        isExit = true;
        if (maxWidth == -1) {
            maxWidth = AdSize.getWidthPixels();
        }
        if (maxHeight == -1) {
            maxHeight = AdSize.getHeightPixels();
        }

        if (maxHeight > AdSize.getHeightPixels()) {
            maxHeight = AdSize.getHeightPixels();
        }
        if (maxWidth > AdSize.getWidthPixels()) {
            maxWidth = AdSize.getWidthPixels();
        }

        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) container.getLayoutParams();
        p.width = width;
        p.height = height;
        // Passing 0 removes the bottom anchor that layoutWithOffset may have added to the shared
        // params.
        p.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);

        float scale;
        float imageRatio = width * 1.0f / (height * 1.0f);
        float screenRatio = maxWidth * 1.0f / (maxHeight * 1.0f);
        if (imageRatio < screenRatio) { //add from right or left
            scale = maxHeight * 1.0f / (height * 1.0f);
        } else { //add from top and bottom
            scale = maxWidth * 1.0f / (width * 1.0f);
        }
        ViewHelper.setScaleX(container, scale);
        ViewHelper.setScaleY(container, scale);
        ViewHelper.setTranslationX(container, 0);
        ViewHelper.setTranslationY(container, 0);
        ViewHelper.setRotation(container, 0);
        // Under the portrait configuration the params take the scaled size, so 640x500 at scale
        // 1.6875 becomes 1080x843 and the parent reserves the enlarged area.
        if (AdContext.getInstance().getApplication().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) container.getLayoutParams();
            lp.width = (int) (width * scale);
            lp.height = (int) (height * scale);
        }

        adData = loadedAd;
        ready = false;
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public String getName() {
        return "self";
    }

    @Override
    public View getView() {
        return container;
    }

    /**
     * Looks up views by resource name through ResourceUtil and skips any absent view. Both the
     * action view and the whole content view route clicks to onAdClicked.
     */
    private void bindViews() {
        ImageView iconView = (ImageView) contentView.findViewById(ResourceUtil.getId("nativeAdIcon"));
        TextView titleView = (TextView) contentView.findViewById(ResourceUtil.getId("nativeAdTitle"));
        TextView descView = (TextView) contentView.findViewById(ResourceUtil.getId("nativeAdDesc"));
        ImageView mediaView = (ImageView) contentView.findViewById(ResourceUtil.getId("nativeAdMedia"));
        TextView actionView = (TextView) contentView.findViewById(ResourceUtil.getId("nativeAdCallToAction"));

        if (titleView != null) {
            titleView.setText(loadedAd.title);
        }
        if (descView != null) {
            descView.setText(loadedAd.sdesc);
        }
        // res is set to the icon here and overwritten by the image path below when a media view
        // exists, so it ends as the media path when both views are present.
        if (iconView != null) {
            if (loadedAd != null) {
                loadedAd.res = loadedAd.icon;
            }
            AdContext.getImageLoader().load(loadedAd.iconurl, iconView);
        }
        if (mediaView != null && loadedAd != null && imageInfo != null) {
            loadedAd.res = imageInfo.path;
            // The media URL joins IMAGE_BASE_URL with the image picked during load.
            AdContext.getImageLoader().load(Screen.buildUrl(AdContext.IMAGE_BASE_URL, imageInfo.path), mediaView);
        }

        if (actionView != null) {
            actionView.setText(ResourceUtil.getString(loadedAd.getActionName()));
            actionView.setOnClickListener(new NativeButtonClickListener(this));
        }

        contentView.setOnClickListener(new NativeViewClickListener(this));
    }

    /**
     * Uses adData and isExit from the last layout call, not from the latest load; the scene is
     * "exit" after layoutWithSize and null after layoutWithOffset.
     */
    final void onAdClicked() {
        if (isExit) {
            EventManager.getInstance().logEvent("exit", AdContext.nativePlace, "click", adData);
        } else {
            EventManager.getInstance().logEvent(null, AdContext.nativePlace, "click", adData);
        }
        NetworkUtil.openAd(context, adData, AdContext.nativePlace);
    }
}
