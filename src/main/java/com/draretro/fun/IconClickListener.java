package com.draretro.fun;

/**
 * Handed by SDKAgent.showIcon to IconShowTask.
 */
public interface IconClickListener {
    public void iconClick();
}
