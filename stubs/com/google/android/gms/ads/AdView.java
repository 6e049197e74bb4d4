// Stand-in for the Google Mobile Ads SDK, which no reachable registry serves: a banner that stays blank.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View
{
	public AdView(Context context)
	{
		super(context);
	}

	/**
	 * Size and unit id are ignored here; the SDK requires both before loadAd.
	 */
	public void setAdSize(AdSize adSize)
	{
	}

	public void setAdUnitId(String adUnitId)
	{
	}

	// No network: nothing is loaded
	public void loadAd(AdRequest request)
	{
	}
}
