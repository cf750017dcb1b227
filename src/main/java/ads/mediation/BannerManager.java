/*
 * Singleton that attaches one banner view to an activity's content frame, shows and hides it, and
 * records the shown state in SdkState. showBanner first checks the limiter. It then reuses a
 * content child carrying the banner's tag; failing that, it detaches the banner from any old
 * parent and adds it with gravity chosen from Screen.bannerPosition. hideBanner either removes the
 * banner from its parent or only hides it. The view is built from the first activity and position
 * given and is kept for later activities.
 */
package ads.mediation;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class BannerManager {

    private static BannerManager instance = new BannerManager();


    public static BannerManager getInstance() {
        return instance;
    }

    private BannerView bannerView;

    public boolean isBannerShown() {
        return SdkState.getInstance().bannerShown;
    }

    public void showBanner(Context context, int position) {
        // When a control record exists and the limiter reports the banner as limited, nothing is
        // shown. A null control skips the check.
        if (SdkState.getInstance().getControl() != null && AdLimiter.isLimited(SdkState.getInstance().getControl(), AdContext.BANNER_TAG, null, null)) {
            return;
        }
        if (context != null && context instanceof Activity) {
            Activity activity = (Activity) context;
            try {
                // Built only once; later position arguments change the gravity below but never
                // rebuild the view.
                if (bannerView == null) {
                    bannerView = createBannerView(activity, position);
                }
                ViewGroup group = (ViewGroup) activity.findViewById(android.R.id.content);
                // a banner with the same tag is already attached
                for (int i = 0; i < group.getChildCount(); ++i) {
                    View child = group.getChildAt(i);
                    // A match is by the tag value 100 set in createBannerView. On a match the
                    // banner is made visible and nothing is added again.
                    if (bannerView.getTag().equals(child.getTag())) {
                        bannerView.setVisibility(View.VISIBLE);
                        SdkState.getInstance().bannerShown = true;
                        return;
                    }
                }
                // A view can have only one parent, and addView throws for a child that still has
                // one. So a banner left attached to an earlier activity is detached first.
                if (bannerView.getParent() != null) {
                    ViewGroup parentGroup = (ViewGroup) bannerView.getParent();
                    parentGroup.removeView(bannerView);
                }
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
                // With bannerPosition 0 the caller's gravity is combined with horizontal centring,
                // so Gravity.TOP gives top-centre. Any other value places the banner at the bottom
                // with default horizontal placement.
                if (Screen.bannerPosition == 0) {
                    params.gravity = position | (Gravity.CENTER_HORIZONTAL);
                } else {
                    params.gravity = Gravity.BOTTOM;
                }
                group.addView(bannerView, params);
                SdkState.getInstance().bannerShown = true;
                // Records in local storage, under the banner tag, the time of this attach.
                LocalStore.getInstance().saveTime(AdContext.BANNER_TAG, System.currentTimeMillis());
            } catch (Exception e) {
                Logger.logError("add banner error!", e);
            }
        }
        // Also runs when the context is not an activity or adding failed, so a banner that is
        // still attached is made visible again.
        if (bannerView != null && bannerView.getParent() != null) {
            bannerView.setVisibility(View.VISIBLE);
            SdkState.getInstance().bannerShown = true;
        }
    }

    public void loadBanner() {
        BannerHelper.loadBanner();
    }

    private static BannerView createBannerView(Context context, int position) {
        BannerView view = new BannerView(context, position);
        view.setTag(100);
        return view;
    }

    /**
     * With a context the banner is detached from its parent. With null it stays attached and is
     * only set GONE. In both cases the shown flag is cleared.
     */
    public void hideBanner(Context ctx) {
        try {
            if (ctx != null) {
                if (bannerView != null && bannerView.getParent() != null) {
                    ViewGroup parent = (ViewGroup) bannerView.getParent();
                    parent.removeView(bannerView);
                }
            } else {
                if (bannerView != null) {
                    bannerView.setVisibility(View.GONE);
                }
            }
            SdkState.getInstance().bannerShown = false;
        } catch (Exception e) {
            Logger.logError("remove banner error!", e);
        }
    }

    public void clearBannerFocus() {
        if (bannerView != null) {
            bannerView.clearFocus();
        }
    }

    public void destroyBanner() {
        if (bannerView != null) {
            bannerView.destroy();
        }
    }
}
