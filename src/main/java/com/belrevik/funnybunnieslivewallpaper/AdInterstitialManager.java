/*
 * Wraps one interstitial ad. The constructor starts the ad's load and publishes the new manager as
 * the static instance. Callers then use that instance to ask whether the ad is ready and to show
 * it.
 */
package com.belrevik.funnybunnieslivewallpaper;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AdInterstitialManager
{
	/**
	 * Each construction overwrites this, so it refers to the most recently created manager.
	 */
	public static AdInterstitialManager instance;
	
	private InterstitialAd interstitial;
	
	public AdInterstitialManager(Context context)
	{
		interstitial = new InterstitialAd(context);
		interstitial.setAdUnitId(context.getResources().getString(R.string.interstitialAd));
		interstitial.loadAd(new AdRequest.Builder().build());
		
		instance = this;
	}
	
	public boolean isReady()
	{
		return interstitial.isLoaded();
	}
	
	public void show()
	{
		interstitial.show();
	}
}
