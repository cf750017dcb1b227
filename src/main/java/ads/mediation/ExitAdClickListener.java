/*
 * Forwards taps on the exit dialog's ad image to ExitDialog.onAdClick, which opens the ad and logs
 * a click.
 */
package ads.mediation;

import android.view.View;

class ExitAdClickListener implements View.OnClickListener {
    final ExitDialog exitDialog;

    ExitAdClickListener(ExitDialog exitDialog) {
        this.exitDialog = exitDialog;
    }

    @Override
    public void onClick(View v) {
        this.exitDialog.onAdClick();
    }
}
