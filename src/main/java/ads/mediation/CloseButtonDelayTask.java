/*
 * Shows one of the interstitial dialog's two close buttons after the dialog's chosen delay and
 * hides the other. InterstitialDialog.loadContent posts this task through a Handler after making
 * the button on its chosen side INVISIBLE. The left button is shown when there is no platform
 * config, when the triangle icon is visible, or when the side is 1.
 */
package ads.mediation;

import android.view.View;

class CloseButtonDelayTask implements Runnable {
    final InterstitialDialog dialog;

    CloseButtonDelayTask(InterstitialDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        if (dialog.adConfig != null) {
            // A visible triangle icon forces the left button, whatever closeButtonSide holds.
            if (dialog.triangleImageView != null && dialog.triangleImageView.getVisibility() == View.VISIBLE) {
                dialog.leftCloseButton.setVisibility(View.VISIBLE);
                dialog.rightCloseButton.setVisibility(View.GONE);
            } else if (dialog.closeButtonSide == 1) {
                dialog.leftCloseButton.setVisibility(View.VISIBLE);
                dialog.rightCloseButton.setVisibility(View.GONE);
            } else {
                dialog.leftCloseButton.setVisibility(View.GONE);
                dialog.rightCloseButton.setVisibility(View.VISIBLE);
            }
        } else {
            dialog.leftCloseButton.setVisibility(View.VISIBLE);
            dialog.rightCloseButton.setVisibility(View.GONE);
        }
    }
}
