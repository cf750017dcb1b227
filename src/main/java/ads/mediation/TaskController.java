package ads.mediation;

import android.app.Activity;

/**
 * Follow-task check when the player returns to the game (SDKAgent.onResume -> start, onPause -> stop):
 * a follow recorded (AdDataProvider.recordFollow) at least FOLLOW_MIN_AWAY ago completes; back sooner,
 * it stays recorded for the next return.
 */
public class TaskController {
    /**
     * Milliseconds the player must have been away, counted from the recorded follow time.
     */
    static final long FOLLOW_MIN_AWAY = 5000;
    private final Activity activity;
    private ControllerListener listener;

    public TaskController(Activity activity) {
        this.activity = activity;
    }

    public void setListener(ControllerListener listener) {
        this.listener = listener;
    }

    public void start() {
        try {
            // "follow_time": written by AdDataProvider.recordFollow
            long recorded = LocalStore.getInstance().getLong("follow_time");
            // Back within 5000 ms: nothing completes, and the record stays for the next return.
            if (System.currentTimeMillis() - recorded < FOLLOW_MIN_AWAY) {
                return;
            }
            // The listener is told only when completeFollow reports true; after stop() it is null,
            // so nothing is told.
            if (AdDataProvider.getInstance().completeFollow() && listener != null) {
                listener.onFollowCompleted(activity);
            }
        } catch (Exception e) {
            Logger.error("task check error", e);
        }
    }

    public void stop() {
        listener = null;
    }
}
