package com.draretro.metaplatform.share;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import ads.mediation.Logger;

// 文字分享：系统的分享列表，游戏可以再关掉它
public class ShareHelper {
    /**
     * The same request code goes to startActivityForResult and finishActivity, so dismiss can
     * close the chooser.
     */
    private static final int REQUEST_SHARE = 0x5A1;
    private static Activity activity;
    private static boolean sharing;

    public static void init(Activity act) {
        activity = act;
    }

    public static void shareText(Activity act, String text) {
        try {
            Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
            act.startActivityForResult(Intent.createChooser(send, null), REQUEST_SHARE);
            // Set only after the chooser has launched; a failed start leaves sharing unchanged.
            sharing = true;
        } catch (Exception e) {
            Logger.error("shareText error!", e);
        }
    }

    // 关掉还开着的分享列表
    public static void dismiss() {
        if (sharing && activity != null) {
            // Uses the activity from init, so it closes the chooser only when shareText was given
            // that same activity.
            activity.finishActivity(REQUEST_SHARE);
        }
        sharing = false;
    }

    // packages 中有一个已安装即为 true
    public static boolean hasAnyPackage(String[] packages) {
        // An empty array gives false. Entries are trimmed before lookup, and init must have run
        // first.
        for (String pkg : packages) {
            try {
                activity.getPackageManager().getPackageInfo(pkg.trim(), 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                // not installed
            }
        }
        return false;
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_SHARE) {
            sharing = false;
        }
    }

    public static void onDestroy() {
        dismiss();
        activity = null;
    }
}
