package ads.mediation;

import com.draretro.fun.model.SelfAdData;
import com.draretro.fun.model.SelfImageInfo;

/**
 * 自家广告的数据，由游戏自己绘制；游戏显示和点击时调用 onShow()/onClick() 上报
 */
public class AdNativeData {
    private SelfAdData adData;
    private String type;
    private SelfImageInfo image;

    public void setData(SelfAdData adData, String type) {
        this.adData = adData;
        this.type = type;
        // The image is picked once per setData, so show and click report the same one.
        image = adData == null ? null : adData.getRandomImageByType("l");
    }

    public String getTitle() {
        return adData == null ? null : adData.title;
    }

    public String getDesc() {
        return adData == null ? null : adData.sdesc;
    }

    public String getIconUrl() {
        return adData == null ? null : Screen.buildUrl(AdContext.IMAGE_BASE_URL, adData.iconurl);
    }

    public String getImageUrl() {
        return image == null ? null : Screen.buildUrl(AdContext.IMAGE_BASE_URL, image.path);
    }

    // 按钮上的文字
    public String getActionName() {
        return adData == null ? null : ResourceUtil.getString(adData.getActionName());
    }

    public void onShow() {
        // Does nothing before setData or with null data.
        if (adData != null) {
            logEvent("show");
            // Saved under type, which AdLimiter reads for its interval check.
            LocalStore.getInstance().saveTime(type, System.currentTimeMillis());
        }
    }

    // 打开商店页
    public void onClick() {
        if (adData != null) {
            logEvent("click");
            NetworkUtil.openAd(AdContext.getInstance().getContext(), adData, type);
        }
    }

    private void logEvent(String event) {
        // The shared ad object's res is overwritten with the image path, or with its icon when
        // there is no image.
        adData.res = image != null ? image.path : adData.icon;
        EventManager.getInstance().logEvent(null, type, event, adData);
    }
}
