/*
 * Runnable that delivers a code and payload to the game: through MetaBase.getUnityCallBack() when
 * it is non-null, otherwise through the native MetaPlatform.invokeGame.
 */
package com.draretro.metaplatform;

import com.draretro.metabase.MetaBase;

final class GameInvokeTask implements Runnable {
	
	final int code;
	final String payload;
	
	GameInvokeTask(int code, String payload) {
		this.code = code;
		this.payload = payload;
	}

	@Override
	public void run() {
		if (MetaBase.getUnityCallBack() != null) {
			MetaBase.getUnityCallBack()
			.invokeGame(code, payload);
		} else {
			MetaPlatform.invokeGame(code, payload);
		}
		
	}

}
