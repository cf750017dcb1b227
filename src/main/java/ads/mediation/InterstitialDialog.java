/*
 * Shows a full-screen self-promotion interstitial for one SelfAdData record. The constructor fixes
 * a minimum open time and records the start time. loadContent, called before show(), chooses a
 * layout from the scene, orientation, available image types and platform config, then binds
 * whichever views that layout has and reports onAdLoaded. One close button is hidden and later
 * revealed by CloseButtonDelayTask after a weight-derived delay. Every close path goes through
 * tryClose, which will not dismiss until the minimum time has passed. Taps on the images, on the
 * action button, or on the background while no close button is visible open the ad.
 */
package ads.mediation;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.draretro.fun.model.SelfAdData;
import com.draretro.fun.model.SelfImageInfo;

import java.util.Random;

public class InterstitialDialog extends Dialog {
    private Context context;
    private SelfAdData adData;
    /**
     * Receives load, click and close events; it stays null with the two-argument constructor.
     */
    InterstitialCallback listener;

    /**
     * Package-visible because CloseButtonDelayTask sets these two and reads triangleImageView,
     * adConfig and closeButtonSide.
     */
    ImageView leftCloseButton;
    ImageView rightCloseButton;
    private ImageView landscapeImageView;
    private ImageView portraitImageView;
    private ImageView iconImageView;
    private TextView titleTextView;
    private TextView descTextView;
    private View moreButton;
    private TextView yesButton;
    private View noButton;

    private View adLayout;

    /**
     * Minimum time the dialog must stay open before tryClose will dismiss it.
     */
    private int delayMillis;
    /**
     * Construction time in ms; isDelayPassed measures from here, so time spent before show() also
     * counts.
     */
    long startTime;

    /**
     * Set from the rules' weighted pick in loadCloseDelay.
     */
    private int closeDelay;
    /**
     * Gates the click event log in onImageClick. Only the two-argument constructor sets it true,
     * so it is false with the four-argument constructor.
     */
    private boolean clickable;
    /**
     * "home" selects the home-scene layouts and leaves adConfig null.
     */
    private String scene;
    ImageView triangleImageView;

    private SelfImageInfo landscapeImageInfo;
    private SelfImageInfo portraitImageInfo;
    /**
     * Platform config for the current orientation. It is null in the home scene, when no config
     * exists, or when the orientation is undefined. It drives the layout, the triangle, the close
     * side and the close delay.
     */
    AdPlatformConfig adConfig;
    /**
     * 1 means the left button and any other value means the right one; it stays 1 unless style 2
     * or a coin flip under style 0 picks right.
     */
    int closeButtonSide = 1;

    public InterstitialDialog(Context context, SelfAdData adData) {
        super(context, ResourceUtil.getStyle("draretro_dialog"));
        this.context = context;
        this.adData = adData;
        this.clickable = true;
        // A positive delaySeconds gives a fixed wait, for example 3 gives 3000 ms. Zero or a
        // negative value gives a random wait of 0–1999 ms.
        if (SdkState.getInstance().delaySeconds > 0) {
            delayMillis = SdkState.getInstance().delaySeconds * 1000;
        } else {
            delayMillis = new Random().nextInt(2000);
        }
        startTime = System.currentTimeMillis();
        getWindow().setWindowAnimations(ResourceUtil.getStyle("draretro_dialog_anim"));
    }

    public InterstitialDialog(Context context, SelfAdData adData, InterstitialCallback listener, String scene) {
        super(context, ResourceUtil.getStyle("draretro_dialog"));
        this.context = context;
        this.adData = adData;
        this.listener = listener;
        this.scene = scene;
        if (SdkState.getInstance().delaySeconds > 0) {
            delayMillis = SdkState.getInstance().delaySeconds * 1000;
        } else {
            delayMillis = new Random().nextInt(2000);
        }
        startTime = System.currentTimeMillis();
        getWindow().setWindowAnimations(ResourceUtil.getStyle("draretro_dialog_anim"));
    }

    /**
     * Returns false when the chosen layout has an image view but adData has no image of that type,
     * and the caller then skips show(). Otherwise it returns true after reporting onAdLoaded.
     */
    public boolean loadContent() {
        loadCloseDelay();

        String layoutName = null;
        // Reset so that a home-scene call keeps no config from an earlier call, which
        // CloseButtonDelayTask would otherwise read.
        adConfig = null;

        // These picks only steer the layout choice; the image views below pick their images again.
        if (adData != null) {
            landscapeImageInfo = adData.getRandomImageByType("l");
            portraitImageInfo = adData.getRandomImageByType("p");
        }

        // The home scene prefers an image that matches the screen orientation and falls back to
        // the other type.
        if (!TextUtils.isEmpty(scene) && "home".equals(scene)) {
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (landscapeImageInfo != null) {
                    layoutName = AdUnitIds.getLandscapeInterstitialByRule();
                } else if (portraitImageInfo != null) {
                    layoutName = AdUnitIds.getLandscapeInterstitialFallback();
                }
            } else if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (portraitImageInfo != null) {
                    layoutName = AdUnitIds.getPortraitInterstitialByRule();
                } else if (landscapeImageInfo != null) {
                    layoutName = AdUnitIds.getPortraitInterstitialFallback();
                }
            }

        } else {
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                adConfig = SdkState.getInstance().getPlatformConfig("interstitial_l");
                if (adConfig != null) {
                    // An unknown rule key, or a key whose needed image type is missing, leaves
                    // layoutName null.
                    switch (adConfig.getRuleKey()) {
                        case "l_i_1":
                            if (landscapeImageInfo != null) {
                                layoutName = AdUnitIds.getLandscapeInterstitialRandom2();
                            } else if (portraitImageInfo != null) {
                                layoutName = AdUnitIds.getLandscapeInterstitial4Id();
                            }
                            break;
                        case "l_i_2":
                            if (landscapeImageInfo != null) {
                                layoutName = AdUnitIds.getLandscapeInterstitial3Id();
                            } else if (portraitImageInfo != null) {
                                layoutName = AdUnitIds.getLandscapeInterstitial4Id();
                            }
                            break;
                        case "l_i_3":
                            if (portraitImageInfo != null) {
                                layoutName = AdUnitIds.getLandscapeInterstitial4Id();
                            }
                            break;
                        // Rule 4 uses the no-image layout whatever images exist.
                        case "l_i_4":
                            layoutName = AdUnitIds.getNoImageInterstitialId();
                            break;
                    }
                } else {
                    if (landscapeImageInfo != null) {
                        layoutName = AdUnitIds.getLandscapeInterstitialRandom3();
                    } else if (portraitImageInfo != null) {
                        layoutName = AdUnitIds.getLandscapeInterstitial4IdAlt();
                    }
                }
            } else if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                adConfig = SdkState.getInstance().getPlatformConfig("interstitial_p");
                if (adConfig != null) {
                    switch (adConfig.getRuleKey()) {
                        case "p_i_1":
                            if (portraitImageInfo != null) {
                                layoutName = AdUnitIds.getPortraitInterstitialRandom2();
                            }
                            break;
                        case "p_i_2":
                            if (portraitImageInfo != null) {
                                layoutName = AdUnitIds.getPortraitInterstitial3Id();
                            }
                            break;
                        case "p_i_3":
                            if (landscapeImageInfo != null) {
                                layoutName = AdUnitIds.getPortraitInterstitial4IdAlt();
                            } else if (portraitImageInfo != null) {
                                layoutName = AdUnitIds.getPortraitInterstitialRandom2();
                            }
                            break;
                        case "p_i_4":
                            layoutName = AdUnitIds.getNoImageInterstitialId();
                            break;
                    }
                } else {
                    if (landscapeImageInfo != null) {
                        layoutName = AdUnitIds.getPortraitInterstitial4Id();
                    } else if (portraitImageInfo != null) {
                        layoutName = AdUnitIds.getPortraitInterstitialRandom3();
                    }
                }
            }
        }

        // A null name from any path above, such as a missing image, an unknown rule or an
        // undefined orientation, ends in the no-image layout.
        if (TextUtils.isEmpty(layoutName)) {
            layoutName = AdUnitIds.getNoImageInterstitialId();
        }
        setContentView(ResourceUtil.getLayout(layoutName));

        // Each layout holds only some of these views, so later steps check each one for null
        // before using it.
        adLayout = findViewById(ResourceUtil.getId("adLayout"));
        portraitImageView = (ImageView) findViewById(ResourceUtil.getId("adImageViewP"));
        landscapeImageView = (ImageView) findViewById(ResourceUtil.getId("adImageViewL"));
        leftCloseButton = (ImageView) findViewById(ResourceUtil.getId("leftCloseBtn"));
        rightCloseButton = (ImageView) findViewById(ResourceUtil.getId("rightCloseBtn"));
        triangleImageView = (ImageView) findViewById(ResourceUtil.getId("triangleImageView"));
        iconImageView = (ImageView) findViewById(ResourceUtil.getId("adIconImageView"));
        titleTextView = (TextView) findViewById(ResourceUtil.getId("adTitleTextView"));
        descTextView = (TextView) findViewById(ResourceUtil.getId("adDescTextView"));
        moreButton = findViewById(ResourceUtil.getId("moreBtn"));
        yesButton = (TextView) findViewById(ResourceUtil.getId("yesBtn"));
        noButton = findViewById(ResourceUtil.getId("noBtn"));

        if (yesButton != null) {
            yesButton.setText(ResourceUtil.getString(adData.getActionName()));
        }

        String closeIconRes = AdUnitIds.getCloseButtonId();
        if (leftCloseButton != null) {
            leftCloseButton.setImageResource(ResourceUtil.getDrawable(closeIconRes));
        }
        if (rightCloseButton != null) {
            rightCloseButton.setImageResource(ResourceUtil.getDrawable(closeIconRes));
        }

        // The close button appears after a random delay from weight/2 to weight-1 ms, for example
        // 1500–2999 ms for weight 3000. The weight > 1 check keeps nextInt's bound at least 1,
        // since nextInt(0) throws. Without a config the delay is 0 ms.
        int delay = 0;
        if (adConfig != null && adConfig.weight > 1) {
            delay = (adConfig.weight / 2) + (new Random().nextInt(adConfig.weight / 2));
        }

        // Triangle visibility follows hasIcon only when there is a config; without one it keeps
        // the layout's setting. A visible triangle later forces the left close button.
        if (triangleImageView != null) {
            triangleImageView.setImageResource(ResourceUtil.getDrawable(AdUnitIds.getTriangleAdId()));
            if (adConfig != null) {
                if (adConfig.hasIcon()) {
                    triangleImageView.setVisibility(View.VISIBLE);
                } else {
                    triangleImageView.setVisibility(View.GONE);
                }
            }
        }

        if (adConfig != null) {
            // Style 1 means left, 2 means right and 0 is a coin flip; any other style keeps the
            // current side.
            switch (adConfig.style) {
                case 1:
                    closeButtonSide = 1;
                    break;
                case 2:
                    closeButtonSide = 2;
                    break;
                case 0:
                    if (new Random().nextInt(2) == 0) {
                        closeButtonSide = 1;
                    } else {
                        closeButtonSide = 2;
                    }
                    break;
                default:
                    break;
            }
        }

        // Hides the chosen side's button until CloseButtonDelayTask sets both buttons' final
        // visibility; INVISIBLE keeps its space so the layout does not shift.
        if (closeButtonSide == 1) {
            leftCloseButton.setVisibility(View.INVISIBLE);
        } else {
            rightCloseButton.setVisibility(View.INVISIBLE);
        }
        // new Handler() binds to the calling thread's Looper, so loadContent must run on a thread
        // that has one, normally the main thread.
        new Handler().postDelayed(new CloseButtonDelayTask(this), delay);

        if (iconImageView != null) {
            // adData.res records the asset last bound; the image branches below overwrite it with
            // their image path.
            if (adData != null) {
                adData.res = adData.icon;
            }
            AdContext.getImageLoader().load(adData.iconurl, iconImageView);
        }

        // A layout with an image view needs an image of that type; without one, loadContent stops
        // here with false.
        if (landscapeImageView != null) {
            landscapeImageInfo = adData.getRandomImageByType("l");
            if (landscapeImageInfo == null) {
                return false;
            }
            adData.res = landscapeImageInfo.path;
            String url = Screen.buildUrl(AdContext.IMAGE_BASE_URL, landscapeImageInfo.path);
            AdContext.getImageLoader().load(url, landscapeImageView);
            landscapeImageView.setOnClickListener(new LandscapeImageClickListener(this));
        }

        if (portraitImageView != null) {
            portraitImageInfo = adData.getRandomImageByType("p");
            if (portraitImageInfo == null) {
                return false;
            }
            adData.res = portraitImageInfo.path;
            String url = Screen.buildUrl(AdContext.IMAGE_BASE_URL, portraitImageInfo.path);
            AdContext.getImageLoader().load(url, portraitImageView);
            portraitImageView.setOnClickListener(new PortraitImageClickListener(this));
        }

        // Fits the image to its fixed aspect ratio. Portrait 480x854 goes in an 80%x90% box for
        // p_i_1/p_i_2, landscape 1024x500 in a 90%x90% box, and the portrait image of l_i_4 in a
        // 40%x90% box. Example on a 1080x1920 screen: the box is 864x1728, its ratio 0.5 is not
        // above 0.562, so width sets scale = 1.8 and the size is 864x1537.
        if (portraitImageView != null && ("draretro_interstitial_p_i_1".equals(layoutName) || "draretro_interstitial_p_i_2".equals(layoutName))) {
            ViewGroup.LayoutParams params = portraitImageView.getLayoutParams();
            int maxWidth = (int) (DisplayUtil.getScreenWidth(getContext()) * 0.8f);
            int maxHeight = (int) (DisplayUtil.getScreenHeight(getContext()) * 0.9f);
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
        } else if (landscapeImageView != null && ("draretro_interstitial_l_i_1".equals(layoutName) || "draretro_interstitial_l_i_2".equals(layoutName))) {
            ViewGroup.LayoutParams params = landscapeImageView.getLayoutParams();
            int maxWidth = (int) (DisplayUtil.getScreenWidth(getContext()) * 0.9f);
            int maxHeight = (int) (DisplayUtil.getScreenHeight(getContext()) * 0.9f);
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
        } else if (portraitImageView != null && "draretro_interstitial_l_i_4".equals(layoutName)) {
            ViewGroup.LayoutParams params = portraitImageView.getLayoutParams();
            int maxWidth = (int) (DisplayUtil.getScreenWidth(getContext()) * 0.4f);
            int maxHeight = (int) (DisplayUtil.getScreenHeight(getContext()) * 0.9f);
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
        }

        if (titleTextView != null) {
            titleTextView.setText(adData.title);
        }
        if (descTextView != null) {
            descTextView.setText(adData.ldesc);
        }
        // Both close buttons go through tryClose, so taps before delayMillis are ignored.
        if (leftCloseButton != null) {
            leftCloseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tryClose();
                }
            });
        }
        if (rightCloseButton != null) {
            rightCloseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tryClose();
                }
            });
        }
        // More is shown only while the self-ad manager has an ad; otherwise it is GONE.
        if (moreButton != null) {
            moreButton.setVisibility(View.VISIBLE);
            if (SelfAdManager.getInstance().hasSelfAd()) {
                moreButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openMore();
                    }
                });
            } else {
                moreButton.setVisibility(View.GONE);
            }
        }
        if (yesButton != null) {
            yesButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onImageClick();
                }
            });
        }
        if (noButton != null) {
            noButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCloseClick();
                }
            });
        }

        // onAdLoaded is reported before show(); SelfAdRenderer then shows the dialog and reports
        // onAdShown.
        if (listener != null) {
            listener.onAdLoaded(SelfFullscreenAd.getInstance());
        }

        // A background tap closes the dialog while either close button is VISIBLE, still subject
        // to delayMillis; otherwise it opens the ad. An INVISIBLE button does not count.
        if (adLayout != null) {
            adLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (leftCloseButton != null && leftCloseButton.getVisibility() == View.VISIBLE) {
                        onCloseClick();
                    } else if (rightCloseButton != null && rightCloseButton.getVisibility() == View.VISIBLE) {
                        onCloseClick();
                    } else {
                        onImageClick();
                    }
                }
            });
        }
        return true;
    }

    /**
     * The check is strictly greater, so with a 3000 ms delay closing works from 3001 ms after
     * construction.
     */
    private boolean isDelayPassed() {
        return System.currentTimeMillis() - startTime > delayMillis;
    }

    /**
     * Opens the ad and notifies the listener on every tap; the click event is logged only when
     * clickable is true.
     */
    final void onImageClick() {
        NetworkUtil.openAd(getContext(), adData, AdContext.SELF_TYPE);
        if (listener != null) {
            listener.onAdClicked();
        }
        if (clickable) {
            EventManager.getInstance().logEvent(null, AdContext.SELF_TYPE, "click", adData);
        }
    }

    /**
     * Leaves closeDelay unchanged when the config has no rules.
     */
    public void loadCloseDelay() {
        AdConfigRules rules = SdkState.getInstance().getRules();
        if (rules != null) {
            closeDelay = rules.pickWeightedIndex("self");
        }
    }

    /**
     * Before the minimum time the tap is only logged. After it, onAdClosed is sent before the
     * dialog is dismissed.
     */
    private void tryClose() {
        if (isDelayPassed()) {
            if (listener != null) {
                listener.onAdClosed();
            }
            dismiss();
        } else {
            Logger.log("self", AdContext.SELF_TYPE, "delay no close");
        }
    }

    final void openMore() {
        SelfAdManager.getInstance().showSelfAd(context);
    }

    final void onCloseClick() {
        tryClose();
    }

    /**
     * Replaces Dialog's default cancel. With delaySeconds -1, Back is ignored completely;
     * otherwise it follows the same minimum time as the close buttons.
     */
    @Override
    public void onBackPressed() {
        if (SdkState.getInstance().delaySeconds != -1) {
            tryClose();
        }
    }
}
