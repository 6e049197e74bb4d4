/*
 * Test-side entry point and helpers. The start test opens the launcher and then each screen named
 * in the screen property, printing every row's class, key, title and stored value. open taps the
 * launcher row and builds SettingsFragmentActivity from the intent the launcher started. close
 * finishes the screen and feeds its result back, so each open needs a close before the next open
 * for the launcher's state to carry over.
 */
package com.belrevik.funnybunnieslivewallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.belrevik.funnybunnieslivewallpaper.SettingsFragmentActivity.FragmentType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

// The start command: mvn -q test -Dtest=Start -Dscreen=COMMON,EFFECTS
// runs the app under Robolectric, opening each named screen from the launcher as a user would
@RunWith(RobolectricTestRunner.class)
public class Start
{
	@Test
	public void start()
	{
		SettingsActivity launcher = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		System.out.println("Launcher");
		print(launcher.getPreferenceScreen(), "  ");
		
		// An unset property yields an empty string, and blank names from stray commas are skipped.
		// Trimmed names must match FragmentType constants exactly, or valueOf throws.
		for(String name : System.getProperty("screen", "").split(","))
		{
			if(name.isBlank())
				continue;
			
			SettingsFragmentActivity screen = open(launcher, FragmentType.valueOf(name.trim()));
			System.out.println(name.trim() + " screen");
			print(fragment(screen).getPreferenceScreen(), "  ");
			close(launcher, screen);
		}
	}
	
	// Taps a row of a list as a user does
	static void tap(ListView list, Preference row)
	{
		ListAdapter adapter = list.getAdapter();
		
		for(int i = 0; i < adapter.getCount(); i++)
		{
			if(adapter.getItem(i) == row)
				list.performItemClick(null, i, adapter.getItemId(i));
		}
		// Idling the main looper runs the work the click posted, so the tap's effects are visible
		// on return.
		shadowOf(Looper.getMainLooper()).idle();
	}
	
	static SettingsFragmentActivity open(SettingsActivity launcher, FragmentType type)
	{
		tap(launcher.getListView(), launcher.findPreference(type.name()));
		// peek leaves the recorded start in place, for close to take later with
		// getNextStartedActivityForResult.
		Intent intent = shadowOf(launcher).peekNextStartedActivityForResult().intent;
		return Robolectric.buildActivity(SettingsFragmentActivity.class, intent).setup().get();
	}
	
	static PreferenceFragment fragment(SettingsFragmentActivity screen)
	{
		return (PreferenceFragment)screen.getFragmentManager().findFragmentById(android.R.id.content);
	}
	
	// Closes the screen and hands its result back to the launcher
	static void close(SettingsActivity launcher, SettingsFragmentActivity screen)
	{
		screen.finish();
		ShadowActivity shadow = shadowOf(screen);
		// The launcher's shadow matches the result to the intent it started and passes the result
		// code and intent on to onActivityResult.
		shadowOf(launcher).receiveResult(shadowOf(launcher).getNextStartedActivityForResult().intent,
				shadow.getResultCode(), shadow.getResultIntent());
	}
	
	static void print(PreferenceGroup group, String indent)
	{
		for(int i = 0; i < group.getPreferenceCount(); i++)
		{
			Preference row = group.getPreference(i);
			// Reads the stored value straight from shared preferences; a row with nothing stored
			// prints without the "= value" part.
			Object state = row.getSharedPreferences().getAll().get(row.getKey());
			
			System.out.println(indent + row.getClass().getSimpleName() + " " + row.getKey() + " \"" 
					+ row.getTitle() + "\"" + (state == null ? "" : " = " + state));
			
			if(row instanceof PreferenceGroup)
				print((PreferenceGroup)row, indent + "  ");
		}
	}
}
