package ads.mediation;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * A network's native ad (NativeAdapter) shown as an interstitial: the ad view in a dialog with a close button.
 */
class NativeInterstitialAdapter extends InterstitialAdapter {

    private final String name;
    private final NativeAdapter nativeAd;
    private Dialog dialog;

    NativeInterstitialAdapter(String name, NativeAdapter nativeAd) {
        this.name = name;
        this.nativeAd = nativeAd;
    }

    @Override
    public void loadAd(Context context, AdItem config) {
        super.loadAd(context, config);
        this.config = config;
        try {
            // Load errors are only logged here. Readiness is asked of the native ad later, in
            // isAdReady.
            nativeAd.load(context, config);
        } catch (Exception e) {
            Logger.log(name + " load e", e);
        }
    }

    @Override
    public boolean isAdReady() {
        try {
            return nativeAd.isReady();
        } catch (Exception e) {
            Logger.log(name + " isReady e", e);
        }
        return false;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void show(Context context, final InterstitialCallback callback, String placement) {
        // The dialog needs a live Activity. Every early exit still calls onAdFailed, so the caller
        // is not left waiting.
        if (!(context instanceof Activity) || ((Activity) context).isFinishing() || !isAdReady()) {
            if (callback != null) {
                callback.onAdFailed();
            }
            return;
        }
        try {
            // scale the ad to 90% of the screen, then take its view
            nativeAd.layoutWithSize((int) (DisplayUtil.getScreenWidth(context) * 0.9f),
                    (int) (DisplayUtil.getScreenHeight(context) * 0.9f));
            View view = nativeAd.getView();
            // The network may return the same view on each show. It must leave its old parent
            // first, or addView throws IllegalStateException.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            ((RelativeLayout.LayoutParams) view.getLayoutParams()).addRule(RelativeLayout.CENTER_IN_PARENT);
            RelativeLayout root = new RelativeLayout(context);
            root.addView(view);

            ImageView close = new ImageView(context);
            close.setImageResource(ResourceUtil.getDrawable(AdUnitIds.getCloseButtonId()));
            // A 32dp close button in the top right corner, added after the ad so it draws on top.
            int size = DisplayUtil.dpToPx(context, 32f);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            root.addView(close, params);

            dialog = new Dialog(context, ResourceUtil.getStyle("draretro_dialog"));
            dialog.setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // Every way of closing, whether the button, the back key or destroy(), goes through
            // this listener. So onAdClosed fires once per dismissal.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface d) {
                    Logger.log(name, AdContext.fullscreenPlace, "close");
                    if (callback != null) {
                        callback.onAdClosed();
                    }
                }
            });
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
            Logger.log(name, AdContext.fullscreenPlace, "show");
            if (callback != null) {
                callback.onAdShown();
            }
        } catch (Exception e) {
            // Any failure while building or showing the dialog becomes onAdFailed instead of
            // onAdShown.
            Logger.log(name + " show e", e);
            if (callback != null) {
                callback.onAdFailed();
            }
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // Dismissing here also fires onAdClosed through the dismiss listener.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
