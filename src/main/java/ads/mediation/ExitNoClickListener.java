/*
 * Forwards taps on the exit dialog's No button to onNoClick, which closes without exiting.
 */
package ads.mediation;

import android.view.View;

class ExitNoClickListener implements View.OnClickListener {
    final ExitDialog exitDialog;

    ExitNoClickListener(ExitDialog exitDialog) {
        this.exitDialog = exitDialog;
    }

    @Override
    public void onClick(View v) {
        this.exitDialog.onNoClick();
    }
}
