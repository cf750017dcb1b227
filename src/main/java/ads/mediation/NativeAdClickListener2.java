package ads.mediation;

import android.view.View;

class NativeAdClickListener2 implements View.OnClickListener {
    final AppnextNativeAdapter owner;

    NativeAdClickListener2(AppnextNativeAdapter adapter) {
        owner = adapter;
    }

    @Override
    public void onClick(View view) {
        if(owner.ad != null) {
            owner.helper.reportClick(owner.ad);
        }
    }
}
