// Stand-in for Google Play Games services (sign-in, leaderboards, achievements, saved games): no network, no
// UI; sign-in state, best scores per leaderboard, unlocked achievements, saved games and the last leaderboard
// shown are kept in memory. A loaded saved game reaches the game through the engine callback, as the service's
// answer would.
// Scores, achievements and saved games need a signed-in player, as with the real service.
package com.draretro.metaplatform.services;

import android.app.Activity;
import android.content.Intent;

import com.draretro.metaplatform.MetaPlatform;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class GameServices {

    public static final String PLAYER_ID = "player-1";

    public static boolean signedIn;
    public static boolean connected;
    public static final Map<String, Integer> scores = new HashMap<String, Integer>();
    public static final Set<String> achievements = new HashSet<String>();
    public static final Map<String, String> savedGames = new HashMap<String, String>();
    public static String shownLeaderboard;

    public static void init(Activity activity) {
    }

    public static void connect(Activity activity) {
        connected = true;
    }

    public static void disconnect() {
        connected = false;
    }

    public static void signIn(Activity activity) {
        signedIn = true;
    }

    public static void signOut() {
        signedIn = false;
    }

    public static String getCurrentPlayerId() {
        return signedIn ? PLAYER_ID : "";
    }

    public static void submitScore(int score, String leaderboard) {
        if (!signedIn) {
            return;
        }
        Integer best = scores.get(leaderboard);
        if (best == null || score > best) {
            scores.put(leaderboard, score);
        }
    }

    public static void unlockAchievement(String achievement) {
        if (signedIn) {
            achievements.add(achievement);
        }
    }

    public static void showLeaderboard(Activity activity, String leaderboard) {
        shownLeaderboard = leaderboard;
    }

    // hands the saved game of that name to the game (0x121), "" when there is none
    public static void loadSavedGame(String name) {
        String data = signedIn ? savedGames.get(name) : null;
        MetaPlatform.invokeGameInMainLooper(0x121, data == null ? "" : data);
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
