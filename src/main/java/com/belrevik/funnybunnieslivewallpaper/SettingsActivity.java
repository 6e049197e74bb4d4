/*
 * Lists one row per FragmentType, keyed by the constant's name and titled from the screens array
 * by ordinal, and opens SettingsFragmentActivity for the tapped type. The adProcessed flag goes
 * out in each intent and comes back from each result, so it carries over from one screen to the
 * next while this activity lives.
 */
package com.belrevik.funnybunnieslivewallpaper;

import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;

import com.belrevik.funnybunnieslivewallpaper.SettingsFragmentActivity.FragmentType;

// The launcher: one row a screen, each opening SettingsFragmentActivity
public class SettingsActivity extends PreferenceActivity implements Preference.OnPreferenceClickListener
{
	/**
	 * Starts false and turns true only when a screen's result intent says so.
	 */
	private boolean adProcessed = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		new AdInterstitialManager(this);
		
		PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(this);
		String[] titles = getResources().getStringArray(R.array.screens);
		
		for(FragmentType type : FragmentType.values())
		{
			Preference row = new Preference(this);
			row.setKey(type.name());
			// The screens array needs at least as many entries as FragmentType has constants, in
			// the same order, or this index fails.
			row.setTitle(titles[type.ordinal()]);
			row.setOnPreferenceClickListener(this);
			screen.addPreference(row);
		}
		
		setPreferenceScreen(screen);
	}
	
	@Override
	public boolean onPreferenceClick(Preference preference)
	{
		Intent intent = new Intent(this, SettingsFragmentActivity.class);
		intent.putExtra("FRAGMENT", FragmentType.valueOf(preference.getKey()));
		intent.putExtra("adProcessed", adProcessed);
		startActivityForResult(intent, 0);
		return true;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// A screen that closes without a result intent leaves the flag as it was.
		if(data != null)
		{
			adProcessed = data.getBooleanExtra("adProcessed", adProcessed);
		}
	}
}
