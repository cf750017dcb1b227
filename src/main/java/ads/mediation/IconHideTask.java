package ads.mediation;

/**
 * Exceptions from hideIcon are logged, not rethrown.
 */
public class IconHideTask implements Runnable {
    @Override
    public void run() {
        try {
            IconManager.getInstance().hideIcon();
        } catch (Exception e) {
            Logger.error("hideIcon error", e);
        }
    }
}
