/*
 * Opens a link through an Android VIEW intent started from MetaBase's activity. Web links go to
 * whatever handles them. Store links go to the Play Store app when UserAnalysis allows it and the
 * app's launch intent exists; otherwise they go to the matching store web page. Empty links and
 * links with other schemes are ignored.
 */
package com.draretro.metabase.server.resolveUtility;

import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.draretro.metabase.MetaBase;
import com.draretro.metabase.analysis.UserAnalysis;

public class UrlOpener {
	@TargetApi(Build.VERSION_CODES.CUPCAKE)
	public static void openUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (url.startsWith("http://")) {
            Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse(url));
            // The handler is launched in its own task.
            viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            MetaBase.getActivity().startActivity(viewIntent);
            return;
        } else if (url.startsWith("https://")) {
            Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse(url));
            viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            MetaBase.getActivity().startActivity(viewIntent);
            return;
        } else if (url.startsWith("market://")) {
            try {                
                if (UserAnalysis.isGooglePlayEnable()) {
                    Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                    Intent intent = MetaBase.getActivity().getPackageManager().getLaunchIntentForPackage("com.android.vending");
                    if (intent != null) { // none when the store is disabled: the web page below
                        // Pinning the store app's component makes the market link open there
                        // rather than in some other handler.
                        viewIntent.setComponent(intent.getComponent());
                        viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        MetaBase.getActivity().startActivity(viewIntent);
                        return;
                    }
                }
                
                String storeId = "";
                if (url.startsWith("market://details?id=")) {
                	storeId = url.substring("market://details?id=".length());
                }
                if (!TextUtils.isEmpty(storeId)) {
                    Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + storeId));
                    viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    MetaBase.getActivity().startActivity(viewIntent);                	
                }
            } catch (Exception e) {
                // On the market path, any failure, such as no activity to handle the intent, is
                // printed and ignored.
                e.printStackTrace();
                return;
            }
        } else {
            return;
        }
    }
}
