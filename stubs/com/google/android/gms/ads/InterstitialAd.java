// Stand-in for the Google Mobile Ads SDK, which no reachable registry serves: no network, an ad loads at once.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd
{
	private boolean loaded;

	public InterstitialAd(Context context)
	{
	}

	/**
	 * Ignored here; the SDK throws from loadAd when no ad unit id was set.
	 */
	public void setAdUnitId(String adUnitId)
	{
	}

	public void loadAd(AdRequest request)
	{
		loaded = true;
	}

	public boolean isLoaded()
	{
		return loaded;
	}

	// Showing uses the loaded ad up
	public void show()
	{
		loaded = false;
	}
}
