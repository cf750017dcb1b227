package ads.mediation;

import com.draretro.fun.utils.AdSize;

/**
 * 在当前activity中显示native广告（UI线程）
 * position: 广告框离屏幕底边的像素（-1 垂直居中，与 NativeAdapter.layoutWithOffset 的坐标相同）；
 * padding: 左右留边；nativeType 1: 尽量占满屏宽，其它: 广告原始大小 320x250dp；
 * counts: 游戏的 native 位数，一次只显示一个 native
 */
public class NativeShowTask implements Runnable {
    private final int position;
    private final int padding;
    private final int nativeType;

    public NativeShowTask(int position, int padding, int nativeType, int counts) {
        this.position = position;
        this.padding = padding;
        this.nativeType = nativeType;
    }

    @Override
    public void run() {
        try {
            // 横屏游戏转了 90 度时（orientation 3/5），游戏的宽是屏幕的高
            int screenWidth = Screen.orientation == 0 ? AdSize.getWidthPixels() : AdSize.getHeightPixels();
            // At least 1, so padding wider than the screen never gives a zero or negative width.
            int width = Math.max(1, screenWidth - 2 * padding);
            if (nativeType != 1) {
                width = Math.min(width, (int) (320 * AdSize.getDensity()));
            }
            // Keeps a 320:250 ratio. E.g. a 1080 px width, padding 0 and density 3 give width
            // min(1080, 960) = 960, height 750 and a left offset of 60.
            int height = width * 250 / 320;
            NativeAdManager.getInstance().showNative((screenWidth - width) / 2, position, width, height);
        } catch (Exception e) {
            Logger.error("showNative error", e);
        }
    }
}
