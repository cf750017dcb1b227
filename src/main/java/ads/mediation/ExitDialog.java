/*
 * Builds the exit-confirmation dialog that asks the player whether to quit, with or without an ad.
 * The four-argument constructor shows a native ad when the item's type is the native place and an
 * adapter is given, or a self-promotion image when the item is named "self". Otherwise it shows a
 * layout without an ad. The two-argument constructor always uses that ad-free layout. onCreate
 * sets the content view, then initViews binds whichever views that layout has, wires the
 * yes/no/more buttons and sizes the ad image. Yes closes the dialog and calls ExitListener.exit,
 * while No and Back only close it, and in banner mode 1 closing brings the banner back.
 */
package ads.mediation;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draretro.fun.ExitListener;
import com.draretro.fun.model.SelfAdData;
import com.draretro.fun.model.SelfImageInfo;
import com.draretro.fun.utils.AdSize;

public class ExitDialog extends Dialog {
    private Context context;
    /**
     * Self-ad record chosen in loadSelfAd; it stays null on the native and ad-free paths.
     */
    private SelfAdData adData;
    /**
     * Native ad whose view showNativeAd moves into nativeLayout.
     */
    private NativeAdapter nativeAd;
    /**
     * Set only by the four-argument constructor; onCreate uses its type and name to choose between
     * native, self and no ad.
     */
    private AdItem exitAd;

    /**
     * Layout resource name set by showNativeAd or loadSelfAd. initViews compares it with fixed
     * names to size the ad image and to keep normal button sizes for l_s_1. It stays null in self
     * mode.
     */
    private String layoutName;

    /**
     * Called by onYesClick after the dialog has closed.
     */
    public ExitListener exitListener;

    private ImageView adImageView;
    private ImageView triangleImageView;
    private TextView contentTextView;
    private View moreButton;
    private View noButton;
    private View yesButton;
    private View bottomLayout;

    private RelativeLayout nativeLayout;

    /**
     * Exit image picked at random in loadSelfAd; its path is appended to the image base URL for
     * adImageView.
     */
    private SelfImageInfo imageInfo;

    /**
     * True only from the two-argument constructor, and it forces the ad-free layout.
     */
    private boolean selfMode;

    public ExitDialog(Context context, AdItem adItem, NativeAdapter nativeAd, ExitListener exitListener) {
        super(context, ResourceUtil.getStyle("draretro_dialog"));
        this.context = context;
        this.exitAd = adItem;
        this.nativeAd = nativeAd;
        this.selfMode = false;
        this.exitListener = exitListener;
    }

    public ExitDialog(Context context, ExitListener exitListener) {
        super(context, ResourceUtil.getStyle("draretro_dialog"));
        this.context = context;
        this.selfMode = true;
        this.exitListener = exitListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception while choosing or inflating the layout is only logged, so the dialog keeps
        // whatever content was set before the failure.
        try {
            if (selfMode) {
                setContentView(ResourceUtil.getLayout(AdUnitIds.getExitNoAdId()));
            } else {
                // The native branch needs both the native type and a non-null adapter. After
                // showing, it preloads another native ad for the next use.
                if (AdContext.nativePlace.equals(exitAd.type) && nativeAd != null) {
                    showNativeAd();
                    NativeAdManager.getInstance().preloadNative();
                } else if ("self".equals(exitAd.name)) {
                    loadSelfAd();
                } else {
                    setContentView(ResourceUtil.getLayout(AdUnitIds.getExitNoAdId()));
                }
            }
            initViews();
        } catch (Exception e) {
            Logger.log("exitDialog onCreate e", e);
        }
    }

    /**
     * Each layout holds only some of these views, so every lookup may return null and each block
     * below runs only for a view the layout provides.
     */
    private void initViews() {
        adImageView = (ImageView) findViewById(ResourceUtil.getId("adImageView"));
        triangleImageView = (ImageView) findViewById(ResourceUtil.getId("triangleImageView"));
        contentTextView = (TextView) findViewById(ResourceUtil.getId("exitContentTextView"));
        noButton = findViewById(ResourceUtil.getId("noBtn"));
        moreButton = findViewById(ResourceUtil.getId("moreBtn"));
        yesButton = findViewById(ResourceUtil.getId("yesBtn"));
        bottomLayout = findViewById(ResourceUtil.getId("bottomLayout"));

        if (triangleImageView != null) {
            triangleImageView.setImageResource(ResourceUtil.getDrawable(AdUnitIds.getTriangleAdId()));
        }

        // The ad image is shown, made clickable, and a show event is logged with adData. Before
        // that, the image path is recorded in adData.res.
        if (adImageView != null) {
            if (adImageView != null && imageInfo != null) {
                adData.res = imageInfo.path;
            }
            String url = Screen.buildUrl(AdContext.IMAGE_BASE_URL, imageInfo.path);
            AdContext.getImageLoader().load(url, adImageView);
            adImageView.setOnClickListener(new ExitAdClickListener(this));
            EventManager.getInstance().logEvent("exit", AdContext.nativePlace, "show", adData);
        }

        if (contentTextView != null) {
            contentTextView.setText(ResourceUtil.getString("draretro_exit_tip_text"));
        }

        // Tablets get fixed 136x52 dp buttons, except with the l_s_1 exit layout, whose buttons
        // keep their layout sizes.
        boolean smallButton = false;
        if (DisplayUtil.isTablet(getContext())&&(!"draretro_exit_l_s_1".equals(layoutName))) {
            smallButton = true;
        }

        if (noButton != null) {
            if (smallButton) {
                noButton.getLayoutParams().width = DisplayUtil.dpToPx(getContext(), 136.0f);
                noButton.getLayoutParams().height = DisplayUtil.dpToPx(getContext(), 52.0f);
            }
            noButton.setOnClickListener(new ExitNoClickListener(this));
        }

        if (moreButton != null) {
            if (smallButton) {
                moreButton.getLayoutParams().width = DisplayUtil.dpToPx(getContext(), 136.0f);
                moreButton.getLayoutParams().height = DisplayUtil.dpToPx(getContext(), 52.0f);
            }
            moreButton.setVisibility(View.VISIBLE);
            // More is shown only while the self-ad manager has an ad to offer; otherwise GONE
            // removes it so it takes no space.
            if (SelfAdManager.getInstance().hasSelfAd()) {

                moreButton.setOnClickListener(new ExitMoreClickListener(this));
            } else {
                moreButton.setVisibility(View.GONE);
            }
        }

        if (yesButton != null) {
            if (smallButton) {
                yesButton.getLayoutParams().width = DisplayUtil.dpToPx(getContext(), 136.0f);
                yesButton.getLayoutParams().height = DisplayUtil.dpToPx(getContext(), 52.0f);
            }
            yesButton.setOnClickListener(new ExitYesClickListener(this));
        }

        // Each named layout fits the image's fixed aspect ratio into a box that is a fraction of
        // the screen, so the image is never stretched. If the box is wider than the image, its
        // height sets the scale; otherwise its width does. Example for 1024x500 on a 1920x1080
        // screen: the box is 1728x864, its ratio 2.0 is not above 2.048, so scale = 1728/1024 =
        // 1.6875 and the size is 1728x843.
        if ("draretro_exit_l_l_1".equals(layoutName)) {
            ViewGroup.LayoutParams params = adImageView.getLayoutParams();
            int maxWidth = (int) (DisplayUtil.getScreenWidth(getContext()) * 0.9f);
            int maxHeight = (int) (DisplayUtil.getScreenHeight(getContext()) * 0.8f);
            float scale = 1.0f;
            if (1024f / 500f < 1.0f * maxWidth / (maxHeight * 1.0f)) {
                scale = maxHeight * 1.0f / 500f;
            } else {
                scale = maxWidth * 1.0f / 1024f;
            }
            int width = (int) (1024 * scale);
            int height = (int) (500 * scale);
            params.width = width;
            params.height = height;
        } else if ("draretro_exit_l_p_1".equals(layoutName)) {
            ViewGroup.LayoutParams params = adImageView.getLayoutParams();
            int maxWidth = (int) (DisplayUtil.getScreenWidth(getContext()) * 0.9f);
            int maxHeight = (int) (DisplayUtil.getScreenHeight(getContext()) * 0.8f);
            float scale = 1.0f;
            if (480f / 854f < 1.0f * maxWidth / (maxHeight * 1.0f)) {
                scale = maxHeight * 1.0f / 854f;
            } else {
                scale = maxWidth * 1.0f / 480f;
            }
            int width = (int) (480 * scale);
            int height = (int) (854 * scale);
            params.width = width;
            params.height = height;
        } else if ("draretro_exit_p_p_1".equals(layoutName)) {
            ViewGroup.LayoutParams params = adImageView.getLayoutParams();
            int maxWidth = (int) (DisplayUtil.getScreenWidth(getContext()) * 0.9f);
            int maxHeight = (int) (DisplayUtil.getScreenHeight(getContext()) * 0.8f);
            float scale = 1.0f;
            if (480f / 854f < 1.0f * maxWidth / (maxHeight * 1.0f)) {
                scale = maxHeight * 1.0f / 854f;
            } else {
                scale = maxWidth * 1.0f / 480f;
            }
            int width = (int) (480 * scale);
            int height = (int) (854 * scale);
            params.width = width;
            params.height = height;
        } else if ("draretro_exit_p_l_1".equals(layoutName)) {
            ViewGroup.LayoutParams params = adImageView.getLayoutParams();
            int maxWidth = (int) (DisplayUtil.getScreenWidth(getContext()) * 0.9f);
            int maxHeight = (int) (DisplayUtil.getScreenHeight(getContext()) * 0.8f);
            float scale = 1.0f;
            if(1024f/500f < 1.0f*maxWidth/(maxHeight*1.0f)) {
                scale = maxHeight*1.0f/500f;
            } else {
                scale = maxWidth *1.0f/1024f;
            }
            int width = (int)(1024 * scale);
            int height = (int)(500 * scale);
            params.width = width;
            params.height = height;
        } else if ("draretro_exit_p_s_1".equals(layoutName)) {
            ViewGroup.LayoutParams params = adImageView.getLayoutParams();
            int maxWidth = (int) (DisplayUtil.getScreenWidth(getContext()) * 0.8f);
            int maxHeight = (int) (DisplayUtil.getScreenHeight(getContext()) * 0.8f);
            float scale = 1.0f;
            if(500f/500f < 1.0f*maxWidth/(maxHeight*1.0f)) {
                scale = maxHeight*1.0f/500f;
            } else {
                scale = maxWidth*1.0f/500f;
            }
            int width = (int)(500 * scale);
            int height = (int)(500 * scale);
            params.width = width;
            params.height = height;

        }
    }

    /**
     * Picks the native layout by orientation; it is portrait by default, also for an undefined
     * orientation.
     */
    private void showNativeAd() {
        layoutName = "draretro_exit_native_p";
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            layoutName = "draretro_exit_native_l";
        } else if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            layoutName = "draretro_exit_native_p";
        }
        setContentView(ResourceUtil.getLayout(layoutName));
        nativeLayout = (RelativeLayout) findViewById(ResourceUtil.getId("nativeLayout"));
        View nativeAdView = nativeAd.getView();
        // A view can have only one parent, so addView would throw IllegalStateException if the ad
        // view were still attached, for example to an earlier dialog.
        if (nativeAdView != null && nativeAdView.getParent() != null) {
            ((ViewGroup) nativeAdView.getParent()).removeView(nativeAdView);
        }
        nativeLayout.addView(nativeAdView);
        // The native ad is sized to 90% of screen width and 60% (landscape) or 50% (portrait) of
        // screen height.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            nativeAd.layoutWithSize(
                    (int) (AdSize.getWidthPixels() * 0.9),
                    (int) (AdSize.getHeightPixels() * 0.6)
            );
        } else if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
            nativeAd.layoutWithSize(
                    (int) (AdSize.getWidthPixels() * 0.9),
                    (int) (AdSize.getHeightPixels() * 0.5)
            );
        }
        // In banner mode 1 the banner is hidden while the dialog is up; close() shows it again.
        if (SdkState.getInstance().bannerMode == 1) {
            BannerManager.getInstance().hideBanner(null);
        }
    }

    /**
     * Picks a random exit image and maps orientation and image type (l, p, s) to a layout. With no
     * ad data, no image, an unknown type or an undefined orientation, it keeps the ad-free layout
     * set just below.
     */
    public void loadSelfAd() {
        adData = AdDataProvider.getInstance().getAdData(AdContext.nativePlace, "exit");
        layoutName = AdUnitIds.getExitNoAdId();
        if (adData != null) {
            imageInfo = adData.getRandomImageByExit();
            if (imageInfo != null) {
                if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    switch (imageInfo.type) {
                        case "l":
                            layoutName = AdUnitIds.getExitLandscapeLandscapeId();
                            break;
                        case "p":
                            layoutName = AdUnitIds.getExitLandscapePortraitId();
                            break;
                        case "s":
                            layoutName = AdUnitIds.getExitLandscapeSquareId();
                            break;
                    }
                } else if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    switch (imageInfo.type) {
                        case "l":
                            layoutName = AdUnitIds.getExitPortraitLandscapeId();
                            break;
                        case "p":
                            layoutName = AdUnitIds.getExitPortraitPortraitId();
                            break;
                        case "s":
                            layoutName = AdUnitIds.getExitPortraitSquareId();
                            break;
                    }
                }
            }
        }
        setContentView(ResourceUtil.getLayout(layoutName));
    }

    /**
     * The default Back handling cancels the dialog; close() is still needed to bring the banner
     * back in banner mode 1.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        close();
    }

    private void close() {
        if (SdkState.getInstance().bannerMode == 1) {
            BannerManager.getInstance().showBanner(null, 0);
        }
        dismiss();
    }

    final void onNoClick() {
        close();
    }

    /**
     * Opens a self ad and leaves the exit dialog open behind it.
     */
    final void onMoreClick() {
        SelfAdManager.getInstance().showSelfAd(context);
    }

    /**
     * Closes first, so the banner is restored and the dialog is gone before the game's exit
     * callback runs.
     */
    final void onYesClick() {
        close();
        if (exitListener != null) {
            exitListener.exit();
        }
    }

    /**
     * Opens the chosen self ad and logs the click under the self type, while initViews logs the
     * show under the native place.
     */
    final void onAdClick() {
        NetworkUtil.openAd(context, adData, exitAd.type);
        EventManager.getInstance().logEvent("exit", AdContext.SELF_TYPE, "click", adData);
    }
}
