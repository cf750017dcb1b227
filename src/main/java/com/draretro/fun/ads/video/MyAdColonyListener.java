/*
 * Receives AdColony callbacks for ad attempts, availability, ad starts and V4VC rewards, and logs
 * outcomes through r.a with the "VideoAD" tag. It keeps the b flag on bg.a() true only after an
 * availability callback reports an ad; a false availability, every finished attempt and every
 * started ad clear it.
 */
package com.draretro.fun.ads.video;

import com.jirbo.adcolony.AdColonyAd;
import com.jirbo.adcolony.AdColonyAdAvailabilityListener;
import com.jirbo.adcolony.AdColonyAdListener;
import com.jirbo.adcolony.AdColonyV4VCListener;
import com.jirbo.adcolony.AdColonyV4VCReward;

import s.av;
import s.bg;
import s.j;
import s.r;

public class MyAdColonyListener implements AdColonyAdAvailabilityListener, AdColonyAdListener, AdColonyV4VCListener {

	@Override
	public void onAdColonyAdAttemptFinished(AdColonyAd ad) {
		if(ad != null){
			if (ad.noFill()) {
				r.a("AC: Load Error = noFill", "VideoAD");
			}
			if (ad.shown()) {
				r.a("AC: Close:Play Finished", "VideoAD");
			}
			if (ad.skipped()) {
				r.a("AC: Close:Play Skipped", "VideoAD");
			}
			if (ad.canceled()) {
				r.a("AC: Close:Play Canceled", "VideoAD");
			}
		}
		bg.a().b = false;
	}

	@Override
	public void onAdColonyAdAvailabilityChange(boolean available, String zone) {
		if(available){
			r.a("AC: Load Success!", "VideoAD");
			bg.a().b = true;
		}
		else
		{
			bg.a().b = false;
		}
	}

	@Override
	public void onAdColonyAdStarted(AdColonyAd ad) {
		bg.a().b = false;
	}

	@Override
	public void onAdColonyV4VCReward(AdColonyV4VCReward award) {
		// The reward is passed to bg.a().a_4 only when the award succeeded, a_4 is set and j.d_3
		// is true. Clearing j.d_3 and calling av.d() run afterwards whatever the outcome, even for
		// a null award.
		if(award != null){
			if (award.success()) {
				if (bg.a().a_4 != null) {
					if (j.d_3) {
						bg.a().a_4.reward(bg.a().a_5);
					}
				} 
			}
		}
		j.d_3=false;
		av.d();
	}
	
	
}
