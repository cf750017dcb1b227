/*
 * Click handler for the whole inflated native content view; each click is forwarded to the owner's
 * onAdClicked.
 */
package ads.mediation;

import android.view.View;

class NativeViewClickListener implements View.OnClickListener {
    final SelfNativeAd owner;

    NativeViewClickListener(SelfNativeAd owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.onAdClicked();
    }
}
