package com.draretro.metabase.engines;

/**
 * 与Unity引擎通信的回调接口（Java端实现）
 */
public interface UnityCallBack {
	/**
	 * 
	 * @param methodId
	 *            方法标识
	 * @param args
	 *            传递给Unity的参数
	 */
	public void invokeGame(int methodId, String args);
}
