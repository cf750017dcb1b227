package com.draretro.fun;

import android.content.Context;

/**
 * Receives the reward coin count; set via SDKAgent.setTaskActivedListener or passed to
 * exeActiveTaskReward.
 */
public interface TaskActiveListener {
    void onReward(Context context, int coins);
}
