package ads.mediation;

import android.app.Activity;

import com.draretro.fun.SDKAgent;

/** Told by TaskController when a follow task completed: pays the rewards to the game's listener, if set. */
public class ControllerListener {
    public void onFollowCompleted(Activity activity) {
        if (SDKAgent.activeListener != null) {
            NetworkUtil.sendTaskReward(SDKAgent.activeListener);
        }
    }
}
