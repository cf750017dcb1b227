/*
 * Forwards taps on the interstitial's landscape image to onImageClick, which opens the ad,
 * notifies the listener and may log a click.
 */
package ads.mediation;

import android.view.View;

class LandscapeImageClickListener implements View.OnClickListener {
    final InterstitialDialog interstitialDialog;

    LandscapeImageClickListener(InterstitialDialog interstitialDialog) {
        this.interstitialDialog = interstitialDialog;
    }

    @Override
    public void onClick(View v) {
        this.interstitialDialog.onImageClick();
    }
}
