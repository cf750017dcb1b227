/*
 * Reports each click on the native ad view to the adapter's helper for the adapter's current ad,
 * doing nothing when no ad is held.
 */
package ads.mediation;

import android.view.View;

class AppnextNativeClickListener implements View.OnClickListener {
    final AppnextNativeAdapter owner;

    AppnextNativeClickListener(AppnextNativeAdapter adapter) {
        owner = adapter;
    }

    @Override
    public void onClick(View view) {
        if(owner.ad != null) {
            owner.helper.reportClick(owner.ad);
        }
    }
}
