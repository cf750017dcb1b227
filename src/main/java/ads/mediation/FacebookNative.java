/*
 * Shows a Facebook native ad in a density-scaled 320 by 250 box. A shared FacebookNativeHelper
 * fetches the NativeAd, load inflates a layout into container, and bindNativeAd fills its icon,
 * title, subtitle, cover and call-to-action views. The two layout methods then scale and place the
 * outer RelativeLayout. Calls must run in the order load (directly or through isReady), then a
 * layout method, then getView, since the layout methods read layout without a null check.
 */
package ads.mediation;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.NativeAd;
import com.draretro.fun.utils.AdSize;
import com.draretro.fun.view.ViewHelper;

public class FacebookNative extends NativeAdapter {
    private static FacebookNative instance;
    static {
        instance = new FacebookNative();
    }

    public static NativeAdapter getInstance()
    {
        return instance;
    }

    private static FacebookNativeHelper nativeHelper;
    static {
        nativeHelper = new FacebookNativeHelper();
    }

    /**
     * True once an ad is bound, until getView hands the layout out.
     */
    private boolean ready;
    /**
     * Set the first time isReady sees the helper ready, so that automatic load runs only once.
     */
    private boolean loaded;
    private AdItem config;
    private RelativeLayout layout;
    private NativeAd nativeAd;
    private AdChoicesView choicesView;
    private Context context;
    private ViewGroup container;
    private int adWidth;
    private int adHeight;

    private FacebookNative() {
        ready = false;
        loaded = false;
        adWidth = 0;
        adHeight = 0;
    }
    @Override
    public void load(Context context, AdItem config) {
        // While the helper has no ad this call only starts the helper's load; binding happens on a
        // later call, such as from isReady.
        super.load(context, config);
        this.context = context;
        this.config = config;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            return;
        }
        if ((this.config != null) && !TextUtils.isEmpty(this.config.imageUrl)) {
            if (!nativeHelper.isReady()) {
                nativeHelper.load(context, config);
                return;
            }
            // Created once, with its size fixed from the density at that moment; at density 2 the
            // box is 640 by 500 pixels.
            if (layout == null) {
                adWidth = (int) (AdSize.getDensity() * 320);
                adHeight = (int) (AdSize.getDensity() * 250);
                layout = new RelativeLayout(context);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(adWidth, adHeight);
                layout.setLayoutParams(layoutParams);
            }
            LayoutInflater inflater = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
            // A new container is inflated on every load, and the layout methods swap it into
            // layout in place of the old one.
            container = (ViewGroup) inflater.inflate(ResourceUtil.getLayoutId(AdUnitIds.getNativeUnit2Id()), null);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(adWidth, adHeight);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            this.container.setLayoutParams(layoutParams);
            bindNativeAd();
        } else {
            Logger.log("facebook", AdContext.nativePlace, "id is null!");
        }
    }

    private void bindNativeAd() {
        nativeAd = nativeHelper.getNativeAd();

        if ((nativeAd != null) && (container != null)) {
            // The AdChoices view is added only when missing or attached to an older container, so
            // repeated binds never stack two.
            if (choicesView == null || choicesView.getParent() != container) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                try {
                    choicesView = new AdChoicesView(AdContext.getInstance().getApplication(), nativeAd, true);
                    container.addView(choicesView, layoutParams);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            try {
                ImageView adIconView = (ImageView) this.container.findViewById(ResourceUtil.getId("nativeAdIcon"));
                TextView adTitle = (TextView) this.container.findViewById(ResourceUtil.getId("nativeAdTitle"));
                TextView adBody = (TextView) this.container.findViewById(ResourceUtil.getId("nativeAdDesc"));
                ImageView adCoverImage = (ImageView) this.container.findViewById(ResourceUtil.getId("nativeAdMedia"));
                TextView adCallToAction = (TextView) this.container.findViewById(ResourceUtil.getId("nativeAdCallToAction"));
                String callToAction = nativeAd.getAdCallToAction();
                String title = nativeAd.getAdTitle();
                String subtitle = nativeAd.getAdSubtitle();


                NativeAd.Image adIcon = nativeAd.getAdIcon();
                NativeAd.Image coverImage = nativeAd.getAdCoverImage();
                
                adCallToAction.setText(callToAction);
                adTitle.setText(title);
                adBody.setText(subtitle);
                NativeAd.downloadAndDisplayImage(adIcon, adIconView);
                NativeAd.downloadAndDisplayImage(coverImage, adCoverImage);
                nativeAd.registerViewForInteraction(this.container);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // ready is set even if filling a view threw, as long as the ad and container exist.
            ready = true;
        }
    }

    @Override
    public void layoutWithOffset(int width, int height, int x, int y) {
        if (layout != null && container != null) {
            layout.removeAllViews();
            layout.addView(container);
        }
        int screenWidth;
        int screenHeight;
        if (Screen.orientation == 0) {
            screenWidth = width != -1 ? width : AdSize.getWidthPixels();
            screenHeight = height != -1 ? height : AdSize.getHeightPixels();
        } else {
            screenWidth = width != -1 ? width : AdSize.getHeightPixels();
            screenHeight = height != -1 ? height : AdSize.getWidthPixels();
        }

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout.getLayoutParams();
        layoutParams.width = adWidth;
        layoutParams.height = adHeight;
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        float scale = 1;
        // Picking the smaller ratio makes the ad fit inside the box. Example: a 640 by 500 ad in a
        // 1080 by 1920 box has aspect 1.28, which is not below 0.5625, so scale is 1080 / 640 =
        // 1.6875 and the ad spans the box width.
        if ((adWidth * 1.0f / (adHeight * 1.0f)) < (screenWidth * 1.0f / (screenHeight * 1.0f))) {
            scale = (screenHeight * 1.0f / adHeight);
        } else {
            scale = (screenWidth * 1.0f / adWidth);
        }

        ViewHelper.setScaleX(layout, scale);
        ViewHelper.setScaleY(layout, scale);

        // Half the size difference between ad and box; in the example centerWidth is -220 and
        // centerHeight is -710.
        float centerWidth = (adWidth - screenWidth) / 2f;
        float centerHeight = (adHeight - screenHeight) / 2f;
        if (Screen.orientation == 0) {
            int tempOffsetX = x != -1 ? x : (int) ((AdSize.getWidthPixels() - screenWidth) / 2f);
            int tempOffsetY = y != -1 ? y : (int) ((AdSize.getHeightPixels() - screenHeight) / 2f);
            ViewHelper.setTranslationX(layout, tempOffsetX - centerWidth);
            // Y is negated because the layout is aligned to the parent's bottom, so the offset
            // counts upward. In the example a centered ad moves 220 right and 710 up, which in a
            // 1920-pixel-high parent puts its middle at 960.
            ViewHelper.setTranslationY(layout, -(tempOffsetY - centerHeight));
        } else if(Screen.orientation == 3) {
            // rotated by 90 degrees: the y offset is measured from the opposite edge
            float rotateCenter = ( screenWidth-screenHeight) / 2f;
            int tempOffsetX = x != -1 ? x : (int) ((AdSize.getHeightPixels() - screenWidth) / 2f);
            int tempOffsetY = y != -1 ? AdSize.getWidthPixels() - screenHeight - y
                    : (int) ((AdSize.getWidthPixels() - screenHeight) / 2f);
            
            // After rotation the y offset drives the x translation and the x offset drives the y
            // translation. Each is shifted by rotateCenter, half the box's width minus height.
            ViewHelper.setTranslationX(layout,  tempOffsetY - centerWidth -rotateCenter);
            ViewHelper.setTranslationY(layout,  -(tempOffsetX - centerHeight + rotateCenter ));
            ViewHelper.setRotation(layout, 90);
        }else if(Screen.orientation == 5) {
            // rotated by -90 degrees: the x offset is measured from the opposite edge
            int tempOffsetX = x != -1 ? AdSize.getHeightPixels() - screenWidth - x
                    : (int) ((AdSize.getHeightPixels() - screenWidth) / 2f);
            int tempOffsetY = y != -1 ? y : (int) ((AdSize.getWidthPixels() - screenHeight) / 2f);
            float rotateCenter = ( screenWidth-screenHeight) / 2f;
            
            ViewHelper.setTranslationX(layout,  tempOffsetY - centerWidth -rotateCenter);
            ViewHelper.setTranslationY(layout,  -(tempOffsetX - centerHeight + rotateCenter ));
            ViewHelper.setRotation(layout, -90);
        }
    }

    @Override
    public void layoutWithSize(int width, int height) {
        int screenWidth;
        int screenHeight;
        if (layout != null && container != null) {
            layout.removeAllViews();
            layout.addView(container);
        }

        screenWidth = width != -1 ? width : AdSize.getHeightPixels();
        screenHeight = height != -1 ? height : AdSize.getWidthPixels();


        if (screenHeight > AdSize.getHeightPixels()) {
            screenHeight = AdSize.getHeightPixels();
        }
        if (screenWidth > AdSize.getWidthPixels()) {
            screenWidth = AdSize.getWidthPixels();
        }


        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout.getLayoutParams();
        layoutParams.width = adWidth;
        layoutParams.height = adHeight;
        // A rule value of 0 removes that rule from the params.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
        float scale = 1;
        if ((adWidth * 1.0f / (adHeight * 1.0f)) < (screenWidth * 1.0f / (screenHeight * 1.0f))) {
            scale = (screenHeight * 1.0f / adHeight);
        } else {
            scale = (screenWidth * 1.0f / adWidth);
        }


        ViewHelper.setScaleX(layout, scale);
        ViewHelper.setScaleY(layout, scale);

        ViewHelper.setTranslationX(layout, 0);
        ViewHelper.setTranslationY(layout, 0);
        ViewHelper.setRotation(layout, 0);

        Configuration configuration =AdContext.getInstance().getApplication().getResources().getConfiguration();
        int ori = configuration.orientation;
        // Only in portrait are the params also set to the scaled size.
        if(ori== Configuration.ORIENTATION_PORTRAIT) {
            layoutParams = (RelativeLayout.LayoutParams) layout.getLayoutParams();
            layoutParams.width = (int) (adWidth * scale);
            layoutParams.height = (int) (adHeight * scale);
        }

    }

    @Override
    public boolean isReady() {
        boolean loaded =nativeHelper.isReady();
        if(loaded&&!this.loaded)
        {
            AdItem config = new AdItem();
            config.imageUrl = "facebook";
            load(AdContext.getInstance().getApplication(),config);
            this.loaded = true;
            ready = true;
            return true;
        }else{
            return ready;
        }

    }

    @Override
    public String getName() {
        return "facebook";
    }

    @Override
    public View getView() {
        ready = false;
        return layout;
    }
}
