/*
 * Bridges game code and Android services in both directions. invokePlat takes a numeric function
 * code and a string parameter, often JSON, and dispatches to sharing, game services, analytics,
 * rating, notifications, clipboard and server-config lookups, answering with a string; invokeGame
 * and invokeGameInMainLooper carry calls toward the game. initMeta sets up the helpers and the
 * clipboard manager that getText reads. The static rateThisTime flag links successive rate-prompt
 * checks, and the lifecycle methods forward activity events to ShareHelper, GameServices and
 * MetaUtils.
 */
package com.draretro.metaplatform;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.text.TextUtils;

import com.draretro.metabase.MetaBase;
import com.draretro.metabase.analysis.GameStatistics;
import com.draretro.metabase.analysis.UserAnalysis;
import com.draretro.metabase.server.resolveUtility.MathUtility;
import com.draretro.metaplatform.services.EventTracker;
import com.draretro.metaplatform.services.GameServices;
import com.draretro.metaplatform.share.ShareHelper;
import com.draretro.metaplatform.utils.MetaUtils;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class MetaPlatform {
	/**
	 * Set when the game-over "before" check chose to show the rate prompt, so the later "after"
	 * and "over" checks in case 3 return "MSTypeNull"; cleared at the next "before" check and at
	 * "over".
	 */
	private static boolean rateThisTime = false;
	/**
	 * Reads the first clipboard item's text through whichever manager initMeta set. A missing
	 * manager, clip, item or text raises a NullPointerException that is swallowed, so the result
	 * is "" rather than null, including before initMeta has run.
	 */
	@SuppressLint("NewApi")
	public static String getText() {
        String text = "";
		if(currentCM != null) {
			try {
				text = currentCM.getPrimaryClip().getItemAt(0).getText().toString();
			} catch (NullPointerException e) {}
		} else {
			try {
				text = legacyCM.getText().toString();
			}catch (NullPointerException e) {}
		}
        return text;
    }
	
	public static void initMeta() {
		MetaUtils.init(MetaBase.getActivity());
		ShareHelper.init(MetaBase.getActivity());
		GameServices.init(MetaBase.getActivity());

        // Newer API levels get the content clipboard manager and older ones the text-only one; the
        // null checks keep repeated calls from fetching the service again.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && currentCM == null) {
			currentCM = (ClipboardManager)MetaBase.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
		}else if(legacyCM == null) {
			legacyCM = (android.text.ClipboardManager)MetaBase.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
		}

        // Makes the hardware volume keys adjust the music stream the game plays on.
        MetaBase.getActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);
	}

	private static ClipboardManager currentCM = null;
    private static android.text.ClipboardManager legacyCM = null;
	
	/**
	 * Implemented in native code; GameInvokeTask falls back to it when no callback is registered.
	 */
	public static native String invokeGame(int func, String param);
	
	/**
	 * Wraps the call in a GameInvokeTask and hands it to MetaBase.invokeGame instead of calling
	 * the game directly.
	 */
	public static void invokeGameInMainLooper(final int func, final String param) {
		MetaBase.invokeGame(new GameInvokeTask(func, param));
	}

	
	/**
	 * Return convention: codes that produce data return it, unknown codes return "", and action
	 * codes that break out of the switch return "MetaPlatform", including those whose JSON fails
	 * to parse, since parse errors are printed rather than thrown.
	 */
	public static String invokePlat(int func, String param) {
		switch (func) {
		// Example: with rate time "3,7", the third "before" call raises mb_rate to 3, matches, and
		// returns "MSTypeRate"; counts 4 and 5 return "". Entries must equal the decimal count
		// exactly, so a space after a comma prevents a match.
		case 3:// rate prompt around the game-over screen
			if(param.equalsIgnoreCase("MSLocationOverBefore")) {
				if(!ServerParams.isRateEnabled()) {
					return "";
				}
				
				// Reset first so a flag left from an earlier round never carries into this one.
				rateThisTime = false;
				// mb_rate is a string preference counting "before" calls made while rating is
				// enabled; it starts at 0.
				int rate = MathUtility.parseInt(MetaUtils.getPreference(MetaBase.getActivity(), "mb_rate", "0"));
				rate += 1;
				MetaUtils.setPreference(MetaBase.getActivity(), "mb_rate", ""+rate);
				String[] strs = ServerParams.getRateTime().split(",");
				for (int i = 0, len = strs.length; i < len; ++i) {
					if(strs[i].equalsIgnoreCase("" + rate)) {
						rateThisTime = true;
						return "MSTypeRate";
					}
				}
				
				return "";
			}
			
			// After a prompt round, "after" keeps returning "MSTypeNull" until "over" clears the
			// flag; without a prompt both return "".
			if(param.equalsIgnoreCase("MSLocationOverAfter")) {
				if(rateThisTime) {
					return "MSTypeNull";
				}
			} else if(param.equalsIgnoreCase("MSLocationOverOver")) {
				if(rateThisTime) {
					rateThisTime = false;
					return "MSTypeNull";
				}else {
					rateThisTime = false;
				}
			}
			
			return "";
		case 0x100:
			return MetaBase.getParamFromGame(MetaBase.getActivity(), param);
		case 0x101:
			try {
				JSONObject json = new JSONObject(param);
				GameServices.submitScore(json.getInt("score"), json.getString("category"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 0x102:
			try {
				GameServices.unlockAchievement(new JSONObject(param).getString("indentifier"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 0x103:
			MetaUtils.showFeedbackDialog(MetaBase.getActivity());
			break;
		case 0x104:
			GameServices.showLeaderboard(MetaBase.getActivity(), param);
			break;
		case 0x105:
			// Setting mb_rate to 100 moves the counter past small rate-time entries, so later
			// prompts only fire for listed values above 100. param is a star rating, 0 if
			// unparsable; reaching the server star count opens rating, lower ratings start a
			// feedback email with the app version as subject.
			MetaUtils.setPreference(MetaBase.getActivity(), "mb_rate", "100");
			if(MathUtility.parseInt(param, 0) >= ServerParams.getRateStarCount()) {
				MetaUtils.openRating(MetaBase.getActivity());
			}else {
				MetaUtils.sendEmail("feedback@studio.example", null, MetaUtils.getAppVersion(MetaBase.getActivity()), "");
			}
			break;
		case 0x106:
			try {
				JSONObject json = new JSONObject(param);
				String text = json.getString("text");
				String imgPath = json.getString("imgPath");
				MetaUtils.shareContent(MetaBase.getActivity(), text, imgPath);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 0x107:
			MetaUtils.openUrl(MetaBase.getActivity(), "http://fanpage.example/");
			break;
		case 0x108:
			MetaUtils.openUrl(MetaBase.getActivity(), "http://moregames.example/");
			break;
		case 0x109:
			try {
				JSONObject json = new JSONObject(param);
				String text = json.getString("text");
				String imgPath = json.getString("imgPath");
				MetaUtils.shareViaApps(MetaBase.getActivity(), text, imgPath);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 0x10A:
			return MetaUtils.getDeviceId(MetaBase.getActivity());
		case 0x10B:
			ShareHelper.shareText(MetaBase.getActivity(), param);
			break;
		case 0x10C:
			ShareHelper.dismiss();
			break;
		case 0x110:
			UserAnalysis.setRemoveAds(MetaBase.getActivity());
			return "";
		case 0x111:
			return UserAnalysis.getIsRemoveAds(MetaBase.getActivity()) ? "true" : "false";
		case 0x112:
			// A non-numeric param makes Integer.parseInt throw NumberFormatException out of
			// invokePlat.
			MetaUtils.vibrate(MetaBase.getActivity(), Integer.parseInt(param));
			break;
		case 0x113:
			return getText();
		case 0x114:
			GameStatistics.addEvent(MetaBase.getActivity(), param);
			break;
		case 0x115:
			return ServerParams.getShareLink();
		case 0x116:
			return MetaBase.isConnectedToInternet(MetaBase.getActivity()) ? "true" : "false";
		case 0x117:
			try {
				JSONObject json = new JSONObject(param);
				String key  = json.getString("key");
                String content = json.getString("content");
                int delayTim = json.getInt("delayTim");
                int badgeNum = json.getInt("badgeNum");
                MetaUtils.scheduleNotification(MetaBase.getActivity(), key, content, delayTim, badgeNum);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 0x118:
			MetaUtils.cancelNotification(MetaBase.getActivity(), param);
			break;
		case 0x119:
			return ServerParams.isMenuRateEnabled() ? "true" : "false";
		case 0x120:
            return GameServices.getCurrentPlayerId();
		case 0x121:
			GameServices.loadSavedGame(param);
			break;
		case 0x122:
			GameServices.signIn(MetaBase.getActivity());
			break;
		case 0x123:
			return ServerParams.isRateEnabled() ? "true" : "false";
		case 0x124:{
			try {
				JSONObject json = new JSONObject(param);
				String screenNameEA = json.getString("screenName");
				String categoryEA = json.getString("category");
				String actionEA = json.getString("action");
				String labelEA = json.getString("label");
				long valueEA = json.getLong("value");
				EventTracker.trackEvent(screenNameEA, categoryEA, actionEA, labelEA, valueEA);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
			break;
		case 0x125:
			// Reports "true" only when the server gives a non-empty more-games link.
			return TextUtils.isEmpty(ServerParams.getMoreGamesLink()) ? "false" : "true";
		case 0x126:
			GameServices.signOut();
			break;
		case 0x127:
			// param is a comma-separated list of package names; "true" if ShareHelper finds any of
			// them.
			return ShareHelper.hasAnyPackage(param.split(",")) ? "true" : "false";
		case 0x128:
			try {
				
				JSONObject json = new JSONObject(param);
				String event = json.getString("event");
				int number = json.getInt("number");
				GameStatistics.addEventCount(MetaBase.getActivity(), event, number);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			break;
		case 0x129:
			try {
				JSONObject json = new JSONObject(param);
				String levelSL = json.getString("level");
				String statusSL = json.getString("status");
				// status is matched ignoring case; any other value does nothing.
				if(statusSL.equalsIgnoreCase("MSStartLevel")) {
					GameStatistics.startLevel(levelSL);
				}else if(statusSL.equalsIgnoreCase("MSFailLevel")) {
					GameStatistics.failLevel(levelSL);
				}else if(statusSL.equalsIgnoreCase("MSFinishLevel")) {
					GameStatistics.finishLevel(levelSL);
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			break;
		case 0x130:
			try {
				JSONObject json = new JSONObject(param);
				MetaUtils.sendEmail(json.getString("email"), json.getString("copyto"), json.getString("subject"), json.getString("text"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 0x131:
			return MetaUtils.getAppVersion(MetaBase.getActivity());
		case 0x132:
			try {
				JSONObject json = new JSONObject(param);
				String partName = json.getString("partName");
				String name = json.getString("name");
				// On a parse error this falls through to break, so the caller gets "MetaPlatform"
				// instead of a parameter value.
				return MetaBase.getParamFromServer(MetaBase.getActivity(), partName, name);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 0x133:
			MetaBase.adctionUrl(param);
			break;
		default:
			return "";
		}
		return "MetaPlatform";
	}


    /**
     * Passes each result to ShareHelper and then to GameServices.
     */
    static public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ShareHelper.onActivityResult(requestCode, resultCode, data);
        GameServices.onActivityResult(requestCode, resultCode, data);
    }

    public static void onDestroy() {
        ShareHelper.onDestroy();
    }

    /**
     * Connects game services when the activity starts; onStop disconnects them, so the two must
     * stay paired.
     */
    static public void onStart() {
		GameServices.connect(MetaBase.getActivity());
	}
	
	static public void onStop() {
        GameServices.disconnect();
	}

	public static void onWindowFocusChanged(boolean hasFocus) {
		MetaUtils.onFocusChanged(hasFocus, MetaBase.getActivity());
	}
}
