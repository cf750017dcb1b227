/*
 * Click handler for the call-to-action view; each click is forwarded to the owning SelfNativeAd's
 * onAdClicked.
 */
package ads.mediation;

import android.view.View;

class NativeButtonClickListener implements View.OnClickListener {
    final SelfNativeAd owner;

    NativeButtonClickListener(SelfNativeAd owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.onAdClicked();
    }
}
