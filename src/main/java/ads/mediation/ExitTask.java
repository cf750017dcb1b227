package ads.mediation;

import android.app.Activity;

import com.draretro.fun.ExitListener;
import com.draretro.fun.SDKAgent;

import java.util.Map;

/**
 * 退出框：配置中 native 的第一个单元决定广告，"self" 是自家的退出广告，
 * 其它是该网络的 native（没有时 NativeAdLoader 可换成其它 native 或自家 native）
 */
public class ExitTask implements Runnable {
    private final Activity activity;
    private final ExitListener exitListener;

    public ExitTask(Activity activity, ExitListener exitListener) {
        this.activity = activity;
        this.exitListener = exitListener;
    }

    @Override
    public void run() {
        try {
            ExitDialog dialog;
            AdItem exitAd = SdkState.getInstance().getAdItem(AdContext.nativePlace, SDKAgent.PAGE_EXIT);
            Map ctrl = SdkState.getInstance().getControl();
            // The plain exit dialog is used when no exit unit is configured or when the control
            // map limits the exit page.
            if (exitAd == null || (ctrl != null && AdLimiter.isLimited(ctrl, AdContext.nativePlace, SDKAgent.PAGE_EXIT, null))) {
                dialog = new ExitDialog(activity, exitListener);
            } else {
                NativeAdapter nativeAd = null;
                // "self" never loads a network native. The dialog shows the in-house exit ad.
                if (!"self".equals(exitAd.name)) {
                    nativeAd = NativeAdLoader.loadNativeByExit(exitAd.name, SDKAgent.PAGE_EXIT);
                    // A native that is not ready is passed as null, as though none were available.
                    if (nativeAd != null && !nativeAd.isReady()) {
                        nativeAd = null;
                    }
                }
                dialog = new ExitDialog(activity, exitAd, nativeAd, exitListener);
            }
            dialog.show();
        } catch (Exception e) {
            Logger.error("showExit error", e);
        }
    }
}
