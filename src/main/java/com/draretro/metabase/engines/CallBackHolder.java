/*
 * Holds one shared Unity callback in a static field, null until assigned.
 */
package com.draretro.metabase.engines;

public class CallBackHolder {
	public static UnityCallBack gameCallBack = null;
}
