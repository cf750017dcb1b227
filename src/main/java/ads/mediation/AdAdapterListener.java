/*
 * Events an ad network adapter reports back: failure, display with its view, click and close.
 */
package ads.mediation;

import android.view.View;

public interface AdAdapterListener {
    void onAdFailed();
    void onAdShown(View view);
    void onAdClicked();
    void onAdClosed();
}
