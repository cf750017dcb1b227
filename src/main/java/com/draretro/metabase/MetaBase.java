/*
 * Static entry point that stores the game's Activity and an optional GLSurfaceView. It forwards
 * network, server-parameter, resource, zip and URL calls to helper classes. initMeta must run
 * first, because invokeGame, setPauseTimeImportant and getActivity read the stored Activity.
 * UserAnalysis.isGooglePlayEnable also reaches that Activity through getActivity.
 */
package com.draretro.metabase;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.Log;

import com.draretro.metabase.analysis.GameStatistics;
import com.draretro.metabase.analysis.UserAnalysis;
import com.draretro.metabase.engines.UnityCallBack;
import com.draretro.metabase.engines.CallBackHolder;
import com.draretro.metabase.server.OnlineParams;
import com.draretro.metabase.server.ResourceLookup;
import com.draretro.metabase.server.net.NetworkHelper;
import com.draretro.metabase.server.resolveUtility.UrlOpener;
import com.draretro.metabase.server.resolveUtility.ZipExtractor;

import java.io.File;
import java.util.Map;

public class MetaBase {
	private static Activity mActivity;
	private static GLSurfaceView mGlView;

	/**
	 * Passes a null view, so invokeGame will post runnables to the UI thread.
	 */
	public static void initMeta(Activity activity) {
		initMeta(activity, null);
	}

	public static void initMeta(Activity activity, GLSurfaceView glView) {
		mActivity = activity;
		mGlView = glView;
		// Clears any callback set earlier, so setUnityCallBack must be called after initMeta or
		// the callback is lost.
		CallBackHolder.gameCallBack = null;
		GameStatistics.init(mActivity);
		// UserAnalysis.init stamps the entry time in preferences, so each initMeta call updates
		// it.
		UserAnalysis.init(mActivity);
	}
	
	@SuppressLint("NewApi")
	public static void invokeGame(Runnable runnable) {
		// Without a GL view the runnable goes to the UI thread; with one, queueEvent runs it on
		// the GL rendering thread. A null runnable is ignored. A non-null one throws
		// NullPointerException if initMeta has not run.
		if (mGlView == null) {
			if (runnable != null)
				mActivity.runOnUiThread(runnable);
		} else {
			if (runnable != null)
				mGlView.queueEvent(runnable);
		}
	}
	
	// 视频前调用：接下来的暂停是游戏自己的，不算玩家离开（回来时不弹切入插屏）
	public static void setPauseTimeImportant() {
		// Each call registers another PauseWatcher on the application.
		mActivity.getApplication().registerActivityLifecycleCallbacks(new PauseWatcher());
	}

	public static void adctionUrl(String url){
		UrlOpener.openUrl(url);
	}
	
	public static boolean isConnectedToInternet(Context myContext) {
		return NetworkHelper.isConnected(myContext);

	}
	
	public static Map getParamsFromServer(Context context, String typeCode) {
		return OnlineParams.getOnlineParamMap(context, typeCode);
	}
	
	public static String getParamFromServer(Context context, String typeCode, String paramKey) {
		return OnlineParams.getOnlineParam(context, typeCode, paramKey);
	}
	
	public static int getParamValueFromServer(Context context, String typeCode, String paramKey) {
		return OnlineParams.getOnlineParamInt(context, typeCode, paramKey);
	}
	
	public static Activity getActivity() {
		return mActivity;
	}

	public static void setUnityCallBack(UnityCallBack callback) {
		CallBackHolder.gameCallBack = callback;
	}

	public static UnityCallBack getUnityCallBack() {
		return CallBackHolder.gameCallBack;
	}
	
	public static void DebugLog(String tag, String log){
		// Logs at info level under a fixed tag, and the tag argument only prefixes the message.
		// For example, DebugLog("Ads", "shown") logs "Ads shown".
		Log.i("xMetaSdk_100", tag + " " + log);
	}
	
	public static String getParamFromGame(Context context, String paramKey) {
		return ResourceLookup.getResourceString(context, paramKey);
	}
	
	public static String decompress(File zipFile, File targetDirectory) {
		return ZipExtractor.extractZip(zipFile, targetDirectory);
	}
	
	public static int getViewIDFromGame(Context context, String viewKey) {
		return ResourceLookup.getId(context, viewKey);
	}
	
	public static int getStringIdFromGame(Context context, String keyName) {
		return ResourceLookup.getStringId(context, keyName);
	}
	
	public static int getLayoutIdFromGame(Context context, String keyName) {
		return ResourceLookup.getLayoutId(context, keyName);
	}
}
