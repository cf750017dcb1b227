/*
 * Forwards taps on the exit dialog's More button to onMoreClick, which opens a self ad.
 */
package ads.mediation;

import android.view.View;

class ExitMoreClickListener implements View.OnClickListener {
    final ExitDialog exitDialog;

    ExitMoreClickListener(ExitDialog exitDialog) {
        this.exitDialog = exitDialog;
    }

    @Override
    public void onClick(View v) {
        this.exitDialog.onMoreClick();
    }
}
