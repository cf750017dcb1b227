package ads.mediation;

import android.content.Context;
import android.content.res.Configuration;

/**
 * 屏幕尺寸
 */
class DisplayUtil {

    static int dpToPx(Context context, float dp) {
        // Adding 0.5 rounds instead of truncating. For example, 10dp at density 2.75 gives 27.5 +
        // 0.5 = 28px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    // 大屏（large 及以上）算平板
    static boolean isTablet(Context context) {
        // Width and height follow the current orientation, but this size class does not.
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
