package com.draretro.fun;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Application;
import android.content.Context;

import java.util.List;

import ads.mediation.AdContext;

/**
 * Runs the ad SDK setup only in the main process; other processes of the app skip both hooks and
 * the SDK init.
 */
public class BaseApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        if (isMainProcess(this)) {
            // Subclasses override the two hooks; the order is always before-hook, SDK init, then
            // after-hook.
            initBeforeSdk(this);
            AdContext.getInstance().init(this);
            initAfterSdk(this);
        }
    }

    /**
     * 在SDK初始化之前执行代码
     */
    public void initBeforeSdk(Context context) {

    }

    /**
     * 在SDK初始化之后执行代码
     */
    public void initAfterSdk(Context context) {
    }

    /**
     * 判断是否为主进程
     */
    private static boolean isMainProcess(Context context) {
        String processName = null;
        try {
            // 获取进程管理器
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<RunningAppProcessInfo> runningAppProcesses = manager.getRunningAppProcesses();

            for (RunningAppProcessInfo runningAppProcess : runningAppProcesses) {
                // 获取当前进程ID
                if (runningAppProcess.pid == android.os.Process.myPid()) {
                    processName = runningAppProcess.processName;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A null name, from a thrown lookup or no matching pid, counts as not main, so setup is
        // skipped.
        if (processName != null) {
            // The main process name equals the package name; a process named with a ":suffix" does
            // not match.
            return processName.equals(context.getPackageName());
        }

        return false;
    }
}
