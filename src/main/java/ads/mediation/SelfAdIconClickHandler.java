/*
 * Handles icon clicks: copies icon into res, passes the ad data to IconManager, then notifies the
 * view's listener if set.
 */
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
        IconManager.getInstance().clickIcon(owner.adData);
        if (owner.clickListener != null) {
            owner.clickListener.iconClick();
        }
    }
}
