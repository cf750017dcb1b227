/*
 * Singleton native ad adapter that draws an Appnext ad into an inflated layout and places it on
 * screen. Until the helper reports loaded, load only initialises the helper; after that, it builds
 * a 320 by 250 density-scaled container, inflates a fresh ad view and fills it from the helper's
 * next ad. The two layout methods put the view into the container and scale it to fit a target
 * box; layoutWithOffset also translates and rotates it according to Screen.orientation. isReady
 * triggers the first load itself and afterwards reports whether an ad has been rendered since the
 * last layout.
 */
package ads.mediation;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.appnext.appnextsdk.API.AppnextAd;
import com.draretro.fun.utils.AdSize;
import com.draretro.fun.view.ViewHelper;

public class AppnextNativeAdapter extends NativeAdapter {

    private static AppnextNativeAdapter instance = new AppnextNativeAdapter();
    private Context context;
    private ViewGroup adView;
    private RelativeLayout container;
    /**
     * Package-private so the click listener can report clicks for the ad currently held.
     */
    AppnextAd ad;
    private AdItem adConfig;
    AppnextManager helper = new AppnextManager();
    /**
     * True after a render; either layout method clears it, and isReady reports it once its first
     * load has been made.
     */
    private boolean rendered = false;
    /**
     * Set after isReady makes its single automatic load.
     */
    private boolean requested = false;
    private int adWidth = 0;
    private int adHeight = 0;

    private AppnextNativeAdapter() {

    }

    public static NativeAdapter getInstance() {
        return instance;
    }

    @Override
    public void load(Context context, AdItem adItem) {
        super.load(context, adItem);
        this.context = context;
        this.adConfig = adItem;
        // Below HONEYCOMB nothing is built, though the context and item are already stored above.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            return;
        }
        if (adItem == null || TextUtils.isEmpty(adItem.imageUrl)) {
            Logger.log("appnext", AdContext.nativePlace, "id is null!");
            return;
        }
        // Until the helper is loaded, this call only initialises it and returns; rendering waits
        // for a later call.
        if(!helper.isLoaded()) {
            helper.init(context, adItem);
            return;
        }
        // The container is made once and reused; at density 2 it is 640 by 500 pixels, and adWidth
        // and adHeight keep those sizes for the layout methods.
        if(container == null) {
            adWidth = (int)(AdSize.getDensity() * 320f);
            adHeight = (int)(AdSize.getDensity() * 250f);
            container = new RelativeLayout(context);
            RelativeLayout.LayoutParams layoutParams =
                    new RelativeLayout.LayoutParams(adWidth, adHeight);
            container.setLayoutParams(layoutParams);
        }
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A fresh ad view is inflated on every load, and it enters the container only when a
        // layout method runs.
        adView = (ViewGroup) inflater.inflate(ResourceUtil.getLayout(AdUnitIds.getNativeUnit2Id()), null);
        RelativeLayout.LayoutParams adViewLayoutParams =
                new RelativeLayout.LayoutParams(adWidth, adHeight);
        adViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        adView.setLayoutParams(adViewLayoutParams);
        renderAd();
    }

    private void renderAd() {
        ad = helper.nextAd();
        if(ad == null || adView == null) {
            return;
        }
        try{
            ImageView adIcon = (ImageView) adView.findViewById(ResourceUtil.getId("nativeAdIcon"));
            TextView adTitle = (TextView) adView.findViewById(ResourceUtil.getId("nativeAdTitle"));
            TextView adDesc = (TextView) adView.findViewById(ResourceUtil.getId("nativeAdDesc"));
            ImageView adMedia = (ImageView) adView.findViewById(ResourceUtil.getId("nativeAdMedia"));

            String title = ad.getAdTitle();
            String desc = ad.getAdDescription();
            String mediaUrl = ad.getWideImageURL();
            String iconUrl = ad.getImageURL();

            adTitle.setText(title);
            adDesc.setText(desc);

            AdContext.getImageLoader().load(iconUrl, adIcon);
            AdContext.getImageLoader().load(mediaUrl, adMedia);

            // The impression is reported here, before any layout method has added the view to the
            // container.
            helper.reportImpression(ad);
            adView.setOnClickListener(new AppnextNativeClickListener(this));
            rendered = true;
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void layoutWithOffset(int width, int height, int startX, int startY) {
        // The container must already exist, built by load; the current ad view is moved into it
        // here.
        if(container != null && adView != null) {
            container.removeAllViews();
            container.addView(adView);
        }
        // A width or height of -1 means the full screen, with the screen's width and height
        // swapped for orientations other than 0.
        if (Screen.orientation == 0) {
            if (width == -1) {
                width = AdSize.getWidthPixels();
            }
            if (height == -1) {
                height = AdSize.getHeightPixels();
            }

        } else {
            if (width == -1) {
                width = AdSize.getHeightPixels();
            }
            if (height == -1) {
                height = AdSize.getWidthPixels();
            }
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) container.getLayoutParams();
        layoutParams.width = adWidth;
        layoutParams.height = adHeight;
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // Fits the ad inside the box by comparing the ad's 1.28 ratio with the box's ratio. For a
        // 960 by 750 ad in a 1920 by 1080 box, 1.28 < 1.78, so the scale is 1080 / 750 = 1.44; in
        // a 1080 by 1920 box, it is 1080 / 960 = 1.125.
        float scaleX = adWidth * 1f / adHeight < width * 1f / height ? height * 1f / adHeight : width * 1f / adWidth;
        float scaleY = scaleX;
        ViewHelper.setScaleX(container, scaleX);
        ViewHelper.setScaleY(container, scaleY);

        float currentScaleWidth = width;
        float currentScaleHeight = height;

        // Half the gap between the unscaled ad and the box: for a 960-wide ad in a 1080 box it is
        // -60, so a startX of 0 gives a translation of 60.
        float ignoreWidth = (adWidth - currentScaleWidth) / 2;
        float ignoreHeight = (adHeight - currentScaleHeight) / 2;
        if (Screen.orientation == 0) {
            if (startX == -1) {
                startX = (int) ((AdSize.getWidthPixels() - currentScaleWidth) / 2);
            }
            if (startY == -1) {
                startY = (int) ((AdSize.getHeightPixels() - currentScaleHeight) / 2);
            }

            ViewHelper.setTranslationX(container, startX - ignoreWidth);
            // The container is pinned to the parent's bottom-left, so the Y offset is negated and
            // a larger startY moves the ad up.
            ViewHelper.setTranslationY(container, -(startY - ignoreHeight));
        } else if (Screen.orientation == 3) {
            // diff, half of box width minus box height, corrects both offsets for the 90 degree
            // rotation, which swaps the box's extents.
            float diff = (currentScaleWidth - currentScaleHeight) / 2;
            if (startX == -1) {
                startX = (int) ((AdSize.getHeightPixels() - currentScaleWidth) / 2);
            }
            if (startY == -1) {
                startY = (int) ((AdSize.getWidthPixels() - currentScaleHeight) / 2);
            } else {
                // A given startY is mirrored against the screen extent, so it is measured from the
                // opposite edge; the -90 case below mirrors startX instead.
                startY = (int) (AdSize.getWidthPixels() - currentScaleHeight - startY);
            }

            ViewHelper.setTranslationX(container, startY - ignoreWidth - diff);
            ViewHelper.setTranslationY(container, -(startX - ignoreHeight + diff));
            ViewHelper.setRotation(container, 90);
        } else if (Screen.orientation == 5) {
            if (startX == -1) {
                startX = (int) ((AdSize.getHeightPixels() - currentScaleWidth) / 2);
            } else {
                startX = (int) (AdSize.getHeightPixels() - currentScaleWidth - startX);
            }
            if (startY == -1) {
                startY = (int) ((AdSize.getWidthPixels() - currentScaleHeight) / 2);
            }

            float diff = (currentScaleWidth - currentScaleHeight) / 2;

            ViewHelper.setTranslationX(container, startY - ignoreWidth - diff);
            ViewHelper.setTranslationY(container, -(startX - ignoreHeight + diff));
            ViewHelper.setRotation(container, -90);
        }
        // Clearing rendered makes isReady false until another load renders an ad.
        rendered = false;
    }

    @Override
    public void layoutWithSize(int width, int height) {
        if(container != null && adView != null) {
            container.removeAllViews();
            container.addView(adView);
        }
        // Here, -1 always takes the swapped screen extent, and both sizes are then capped by the
        // screen: on a 1080 by 1920 screen, a -1 width becomes 1920 and then 1080.
        if (width == -1) {
            width = AdSize.getHeightPixels();
        }
        if (height == -1) {
            height = AdSize.getWidthPixels();
        }
        if (height > AdSize.getHeightPixels()) {
            height = AdSize.getHeightPixels();
        }
        if (width > AdSize.getWidthPixels()) {
            width = AdSize.getWidthPixels();
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) container.getLayoutParams();
        layoutParams.width = adWidth;
        layoutParams.height = adHeight;
        // A subject of 0 removes the bottom and left rules set by layoutWithOffset, and the
        // following lines undo its translation and rotation.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
        float scaleX = adWidth * 1f / adHeight < width * 1f / height ? height * 1f / adHeight : width * 1f / adWidth;
        float scaleY = scaleX;
        ViewHelper.setScaleX(container, scaleX);
        ViewHelper.setScaleY(container, scaleY);
        ViewHelper.setTranslationX(container, 0);
        ViewHelper.setTranslationY(container, 0);
        ViewHelper.setRotation(container, 0);

        Resources resources = AdContext.getInstance().getContext().getResources();
        int orientation = resources.getConfiguration().orientation;
        // Only in portrait are the container's params resized to the scaled ad; for example, 960
        // by 750 at scale 1.125 becomes 1080 by 843.
        if(orientation == Configuration.ORIENTATION_PORTRAIT) {
            ViewGroup.LayoutParams adViewParams = container.getLayoutParams();
            adViewParams.width = (int) (adWidth * scaleX);
            adViewParams.height = (int) (adHeight * scaleY);
        }
        rendered = false;
    }

    @Override
    public boolean isReady() {
        boolean loaded = helper.isLoaded();
        // The first call after the helper loads starts a load with a synthetic item whose imageUrl
        // is non-empty, so it passes load's check; that call returns the helper's state, not
        // whether an ad was drawn.
        if(loaded && !requested) {
            AdItem adItem = new AdItem();
            adItem.imageUrl = "appnext";
            load(AdContext.getInstance().getContext(), adItem);
            requested = true;
        } else {
            loaded = rendered;
        }
        return loaded;
    }

    @Override
    public String getName() {
        return "appnext";
    }

    @Override
    public View getView() {
        return container;
    }
}
