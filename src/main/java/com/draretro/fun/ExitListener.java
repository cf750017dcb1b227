package com.draretro.fun;

/**
 * Handed by SDKAgent.showExit to ExitTask on the UI thread.
 */
public interface ExitListener {
    void exit();
}
