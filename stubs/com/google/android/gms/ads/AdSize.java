// Stand-in for the Google Mobile Ads SDK, which no reachable registry serves.
package com.google.android.gms.ads;

public class AdSize
{
	// The standard banner, under its obfuscated name
	public static final AdSize a = new AdSize();
}
