package ads.mediation;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.draretro.fun.IconClickListener;
import com.draretro.fun.SDKAgent;
import com.draretro.fun.model.SelfAdData;
import com.draretro.fun.utils.AdSize;

import java.util.Map;

/**
 * 自家广告的 icon（浮在当前 activity 上）
 */
public class IconManager {
    static final String ICON_TYPE = "icon";

    private static IconManager instance = new IconManager();
    private SelfAdIconView iconView;
    private SelfAdData adData;

    public static IconManager getInstance() {
        return instance;
    }

    public boolean hasIcon() {
        try {
            Map ctrl = SdkState.getInstance().getControl();
            // Control limits are checked first. Any exception counts as having no icon.
            if (ctrl != null && AdLimiter.isLimited(ctrl, ICON_TYPE, null, null)) {
                return false;
            }
            return SdkState.getInstance().isEnabled(ICON_TYPE, null) && AdDataProvider.getInstance().hasAdData(ICON_TYPE);
        } catch (Exception e) {
            Logger.log("hasIcon error", e);
        }
        return false;
    }

    /**
     * position: icon 离屏幕顶边的像素（-1 垂直居中）；transparency: 透明度 0-100；
     * paddingRight: 离屏幕右边的像素；iconType 1: 大 icon（80dp），其它 60dp
     */
    void showIcon(int position, int transparency, int paddingRight, int iconType, IconClickListener listener) {
        Activity activity = SDKAgent.getCurrentActivity();
        if (activity == null || !hasIcon()) {
            return;
        }
        SelfAdData ad = AdDataProvider.getInstance().getAdData(ICON_TYPE, null);
        if (ad == null) {
            return;
        }
        // Removes the previous icon, so at most one icon view is shown.
        hideIcon();
        adData = ad;
        // For example, iconType 1 at density 3 gives 240px, and the left edge is then widthPixels
        // − 240 − paddingRight.
        int size = (int) ((iconType == 1 ? 80 : 60) * AdSize.getDensity());
        iconView = new SelfAdIconView(activity);
        iconView.setLayoutParams(new RelativeLayout.LayoutParams(size, size));
        iconView.setLayout(size, size, AdSize.getWidthPixels() - size - paddingRight, position, listener);
        // Transparency 30 gives alpha 0.7, and 100 makes the icon invisible.
        iconView.setAlpha(1 - transparency / 100f);
        iconView.bindData(adData);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(iconView);
        EventManager.getInstance().logEvent(null, ICON_TYPE, "show", adData);
        // Records when the icon was last shown.
        LocalStore.getInstance().saveTime(ICON_TYPE, System.currentTimeMillis());
    }

    void hideIcon() {
        if (iconView != null && iconView.getParent() != null) {
            ((ViewGroup) iconView.getParent()).removeView(iconView);
        }
        // adData is kept, so clickIcon(null) still reports the last shown icon.
        iconView = null;
    }

    // 上报 icon 点击；adData 为 null 时是当前显示的 icon
    public void clickIcon(SelfAdData adData) {
        EventManager.getInstance().logEvent(null, ICON_TYPE, "click", adData != null ? adData : this.adData);
    }
}
