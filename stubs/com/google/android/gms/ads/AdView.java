// Stand-in for the Google Mobile Ads SDK, which no reachable registry serves: a banner that stays blank.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View
{
	private AdSize adSize;
	private String adUnitId;
	private AdRequest request;

	public AdView(Context context)
	{
		super(context);
	}

	public void setAdSize(AdSize adSize)
	{
		this.adSize = adSize;
	}

	public void setAdUnitId(String adUnitId)
	{
		this.adUnitId = adUnitId;
	}

	// No network: the request is only kept
	public void loadAd(AdRequest request)
	{
		this.request = request;
	}
}
