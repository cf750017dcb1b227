package ads.mediation;

import android.view.View;

class SelfAdIconClickHandler implements View.OnClickListener {
    final SelfAdIconView owner;
    SelfAdIconClickHandler(SelfAdIconView owner)
    {
        this.owner = owner;
    }
    @Override
    public void onClick(View v) {
        owner.adData.res = owner.adData.icon;
        SelfAdManager.getInstance().reportClick(owner.adData);
        if (owner.clickListener != null) {
            owner.clickListener.iconClick();
        }
    }
}
