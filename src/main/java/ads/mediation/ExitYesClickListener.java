/*
 * Forwards taps on the exit dialog's Yes button to onYesClick, which closes and then exits.
 */
package ads.mediation;

import android.view.View;

class ExitYesClickListener implements View.OnClickListener {
    final ExitDialog exitDialog;

    ExitYesClickListener(ExitDialog exitDialog) {
        this.exitDialog = exitDialog;
    }

    @Override
    public void onClick(View v) {
        this.exitDialog.onYesClick();
    }
}
