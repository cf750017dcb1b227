package ads.mediation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.Locale;

/** Opens the social page of a follow task (its callers record the follow first: AdDataProvider.recordFollow). */
public class AdClickHandler {

    public static void openFollow(Context context, String feature, String socialId, int coins) {
        String url = socialUrl(feature, socialId);
        if (url == null) {
            Logger.log("follow", feature, "no page for " + socialId);
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            Logger.log("follow", feature, url + " coins " + coins);
        } catch (Exception e) {
            Logger.error("openFollow error", e);
        }
    }

    /** facebook/twitter/instagram/youtube + page id; a socialId that is already a URL is kept. */
    static String socialUrl(String feature, String socialId) {
        if (socialId == null || socialId.length() == 0) {
            return null;
        }
        // A full URL is used as it is, whatever the feature.
        if (socialId.contains("://")) {
            return socialId;
        }
        // Matched by lowercase substring, so "Facebook_page" hits facebook. Locale.US keeps
        // lowercasing independent of the device locale. A null or unknown feature gives null.
        String f = feature == null ? "" : feature.toLowerCase(Locale.US);
        if (f.contains("facebook")) {
            return "https://www.facebook.com/" + socialId;
        } else if (f.contains("twitter")) {
            return "https://twitter.com/" + socialId;
        } else if (f.contains("instagram")) {
            return "https://www.instagram.com/" + socialId;
        } else if (f.contains("youtube")) {
            return "https://www.youtube.com/" + socialId;
        }
        return null;
    }
}
