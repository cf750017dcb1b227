package ads.mediation;

import android.app.Activity;
import android.view.Gravity;

// 横幅放在设置的位置（Screen.bannerPosition: 0 顶部，其它底部）
public class BannerAutoShowTask extends BannerShowTask {
    public BannerAutoShowTask(Activity activity) {
        // The gravity is read once, when the task is built, not when it runs.
        super(activity, Screen.bannerPosition == 0 ? Gravity.TOP : Gravity.BOTTOM);
    }
}
