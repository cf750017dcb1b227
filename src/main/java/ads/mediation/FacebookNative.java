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

    private boolean ready;
    private boolean loaded;
    private AdItem config;
    private RelativeLayout layout;
    private NativeAd nativeAd;
    private AdChoicesView choicesView;
    private Context context;
    private ViewGroup container;
    private int width2;
    private int height2;

    private FacebookNative() {
        ready = false;
        loaded = false;
        width2 = 0;
        height2 = 0;
    }
    @Override
    public void load(Context context, AdItem config) {
        super.load(context, config);
        this.context = context;
        this.config = config;
        if (Build.VERSION.SDK_INT < 11) {
            return;
        }
        if ((this.config != null) && !TextUtils.isEmpty(this.config.imageUrl)) {
            if (!nativeHelper.isReady()) {
                nativeHelper.load(context, config);
                return;
            }
            if (layout == null) {
                width2 = (int) (AdSize.getDensity() * (float) 320);
                height2 = (int) (AdSize.getDensity() * (float) 250);
                layout = new RelativeLayout(context);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width2, height2);
                layout.setLayoutParams(layoutParams);
            }
            LayoutInflater infalter = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
            container = (ViewGroup) infalter.inflate(ResourceUtil.getLayoutId(AdUnitIds.getNativeUnit2Id()), null);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width2, height2);
            layoutParams.addRule(13);
            this.container.setLayoutParams(layoutParams);
            bindNativeAd();
        } else {
            Logger.log("facebook", AdContext.nativePlace, "id is null!");
        }
    }

    private void bindNativeAd() {
        nativeAd = nativeHelper.getNativeAd();

        if ((nativeAd != null) && (container != null)) {
            if (choicesView == null || choicesView.getParent() != container) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
                layoutParams.addRule(12);
                layoutParams.addRule(9);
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
        layoutParams.width = width2;
        layoutParams.height = height2;
        layoutParams.addRule(12);

        float scale = 1;
        if ((width2 * 1.0f / (height2 * 1.0f)) < (screenWidth * 1.0f / (screenHeight * 1.0f))) {
            scale = (screenHeight * 1.0f / height2);
        } else {
            scale = (screenWidth * 1.0f / width2);
        }

        ViewHelper.setScaleX(layout, scale);
        ViewHelper.setScaleY(layout, scale);

        float centerWidth = (width2 - screenWidth) / 2f;
        float centerHeight = (height2 - screenHeight) / 2f;
        if (Screen.orientation == 0) {
            int _x = x != -1 ? x : (int) ((AdSize.getWidthPixels() - screenWidth) / 2f);
            int _y = y != -1 ? y : (int) ((AdSize.getHeightPixels() - screenHeight) / 2f);
            ViewHelper.setTranslationX(layout, _x - centerWidth);
            ViewHelper.setTranslationY(layout, -(_y - centerHeight));
        } else if(Screen.orientation == 3) {
            // rotated by 90 degrees: the y offset is measured from the opposite edge
            float rotateCenter = ( screenWidth-screenHeight) / 2f;
            int _x = x != -1 ? x : (int) ((AdSize.getHeightPixels() - screenWidth) / 2f);
            int _y = y != -1 ? (int) (AdSize.getWidthPixels() - screenHeight - y)
                    : (int) ((AdSize.getWidthPixels() - screenHeight) / 2f);
            
            ViewHelper.setTranslationX(layout,  _y - centerWidth -rotateCenter);
            ViewHelper.setTranslationY(layout,  -(_x - centerHeight + rotateCenter ));
            ViewHelper.setRotation(layout, 90);
        }else if(Screen.orientation == 5) {
            // rotated by -90 degrees: the x offset is measured from the opposite edge
            int _x = x != -1 ? (int) (AdSize.getHeightPixels() - screenWidth - x)
                    : (int) ((AdSize.getHeightPixels() - screenWidth) / 2f);
            int _y = y != -1 ? y : (int) ((AdSize.getWidthPixels() - screenHeight) / 2f);
            float rotateCenter = ( screenWidth-screenHeight) / 2f;
            
            ViewHelper.setTranslationX(layout,  _y - centerWidth -rotateCenter);
            ViewHelper.setTranslationY(layout,  -(_x - centerHeight + rotateCenter ));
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
            screenHeight = (int) AdSize.getHeightPixels();
        }
        if (screenWidth > AdSize.getWidthPixels()) {
            screenWidth = (int) AdSize.getWidthPixels();
        }


        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout.getLayoutParams();
        layoutParams.width = width2;
        layoutParams.height = height2;
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
        float scale = 1;
        if ((width2 * 1.0f / (height2 * 1.0f)) < (screenWidth * 1.0f / (screenHeight * 1.0f))) {
            scale = (screenHeight * 1.0f / height2);
        } else {
            scale = (screenWidth * 1.0f / width2);
        }


        ViewHelper.setScaleX(layout, scale);
        ViewHelper.setScaleY(layout, scale);

        ViewHelper.setTranslationX(layout, 0);
        ViewHelper.setTranslationY(layout, 0);
        ViewHelper.setRotation(layout, 0);

        Configuration mConfiguration =AdContext.getInstance().getApplication().getResources().getConfiguration();
        int ori = mConfiguration.orientation;
        if(ori== Configuration.ORIENTATION_PORTRAIT) {
            layoutParams = (RelativeLayout.LayoutParams) layout.getLayoutParams();
            layoutParams.width = (int) (width2 * scale);
            layoutParams.height = (int) (height2 * scale);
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
