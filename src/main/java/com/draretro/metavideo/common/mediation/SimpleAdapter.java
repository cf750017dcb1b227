/*
 * Base type for ad network adapters. Each method returns a not-ready or empty default, so a
 * subclass that does not override isVideoReady is never picked by VideoHelper.showVideo.
 */
package com.draretro.metavideo.common.mediation;

import android.app.Activity;

public class SimpleAdapter {
	
	public String name="";
	public String shortName="";
	public int rewardCount=0;
	public int rewardLimit=0;
	
	public boolean hasInit=false;
	public boolean isCompletedWatch=false;
	
	public String getName(){
		return name;
	}
	
	public String getShortName(){
		return shortName;
	}
	
	/**
	 * Subclasses raise rewardCount on every reward show and nothing here resets it. With
	 * rewardLimit 2, the first two checks pass and later ones fail.
	 */
	public boolean isRewardCanShow(){
		return rewardCount<rewardLimit;
	}
	
	public boolean isVideoReady(){
		return false;
	}
	
	public boolean isVideoRewardReady(){
		return false;
	}
	
	public void showVideo(){
		
	}
	public void showRewardVideo(){
		
	}
	
	public boolean init() {
		return false;
	}
	
	public void onResume(Activity activity)
    {
        
    }
    
    public void onPause(Activity activity)
    {
        
    }
    
    public String[] getIds()
    {
        return new String[0];
    }

}
