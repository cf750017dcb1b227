/*
 * Holds one self-ad record and its listener, and shows or dismisses the self interstitial for
 * them. show() builds an InterstitialDialog only for an Activity that is not finishing. It shows
 * the dialog only when loadContent returns true and adData is set, then reports onAdShown; any
 * exception is only logged. setListener should be called before show, because the listener is used
 * there.
 */
package ads.mediation;

import android.app.Activity;
import android.content.Context;

import com.draretro.fun.model.SelfAdData;

public class SelfAdRenderer {
    private InterstitialDialog dialog;
    private InterstitialCallback listener;
    private SelfAdData adData;
    private Context context;

    public SelfAdRenderer(Context context) {
        this.context = context;
    }

    public void setAdData(SelfAdData adData) {
        this.adData = adData;
    }

    public void show(Context context, String scene) {
        try {
            if (context != null && context instanceof Activity) {
                Activity activity = (Activity) context;
                if (!activity.isFinishing()) {
                    // Each show builds a fresh dialog, which replaces the reference that dismiss()
                    // acts on.
                    dialog = new InterstitialDialog(context, adData, listener, scene);
                    if (dialog != null && dialog.loadContent()) {
                        if (hasAdData()) {
                            dialog.show();
                            listener.onAdShown();
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger.log("Interstitial show e", e);
        }
    }

    public boolean hasAdData() {
        return (adData != null);
    }

    public void setListener(InterstitialCallback listener) {
        this.listener = listener;
    }

    public void dismiss() {
        try {
            if (context != null && context instanceof Activity) {
                Activity activity = (Activity) context;
                // No dismiss is attempted once the owning activity is finishing.
                if (activity.isFinishing()) {
                    return;
                }
            }
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            Logger.log("Interstitial destory e", e);
        }
    }
}
