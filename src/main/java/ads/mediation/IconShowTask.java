package ads.mediation;

import com.draretro.fun.IconClickListener;

/**
 * Holds the showIcon arguments until the task runs. Exceptions are logged, not rethrown.
 */
public class IconShowTask implements Runnable {
    private final int position;
    private final int transparency;
    private final int paddingRight;
    private final int iconType;
    private final IconClickListener listener;

    public IconShowTask(int position, int transparency, int paddingRight, int iconType, IconClickListener listener) {
        this.position = position;
        this.transparency = transparency;
        this.paddingRight = paddingRight;
        this.iconType = iconType;
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            IconManager.getInstance().showIcon(position, transparency, paddingRight, iconType, listener);
        } catch (Exception e) {
            Logger.error("showIcon error", e);
        }
    }
}
