/*
 * Robolectric tests that drive the launcher and each settings screen through Start, as a user
 * would. They check the rows shown, the values written to the default shared preferences and the
 * static settingsChanged flags. setUp builds a new launcher before each test, which also creates a
 * new AdInterstitialManager, so adProcessed starts false every time. The helpers reach rows
 * through the open screen's fragment.
 */
package com.belrevik.funnybunnieslivewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceGroup;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SeekBar;

import com.belrevik.funnybunnieslivewallpaper.SettingsFragmentActivity.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest
{
	/**
	 * Background keys in the encoded form that AssetUtil.decode turns back into plain names.
	 */
	private static final String GROUND_1_HOR = "Z3JvdW5kXzFfaG9yLnBuZw";
	private static final String GROUND_2_HOR = "Z3JvdW5kXzJfaG9yLnBuZw";
	
	private SettingsActivity launcher;
	private SharedPreferences preferences;
	
	@Before
	public void setUp()
	{
		launcher = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		preferences = PreferenceManager.getDefaultSharedPreferences(launcher);
	}
	
	/**
	 * Collects the keys of direct children in display order, one level deep.
	 */
	private static List<String> keys(PreferenceGroup group)
	{
		List<String> keys = new ArrayList<String>();
		for(int i = 0; i < group.getPreferenceCount(); i++)
			keys.add(group.getPreference(i).getKey());
		return keys;
	}
	
	private static PreferenceScreen rows(SettingsFragmentActivity screen)
	{
		return Start.fragment(screen).getPreferenceScreen();
	}
	
	private static PreferenceGroup group(SettingsFragmentActivity screen, String key)
	{
		return (PreferenceGroup)rows(screen).findPreference(key);
	}
	
	private static ListView list(SettingsFragmentActivity screen)
	{
		return Start.fragment(screen).getListView();
	}
	
	@Test
	public void launcherOpensEachScreen()
	{
		// Rows are keyed by FragmentType names in declaration order, and their titles come from
		// the screens array.
		assertEquals(List.of("COMMON", "ANIMATIONS", "BACKGROUNDS", "EFFECTS"), keys(launcher.getPreferenceScreen()));
		assertEquals("Backgrounds", launcher.findPreference("BACKGROUNDS").getTitle());
		
		// Indexed by ordinal, so this array must follow FragmentType's order.
		Class<?>[] fragments = {CommonFragment.class, AnimationsFragment.class, BackgroundsFragment.class, EffectsFragment.class};
		for(FragmentType type : FragmentType.values())
		{
			SettingsFragmentActivity screen = Start.open(launcher, type);
			assertEquals(fragments[type.ordinal()], Start.fragment(screen).getClass());
			// Each screen is closed, handing its result back, before the next one opens.
			Start.close(launcher, screen);
		}
	}
	
	@Test
	public void interstitialFirstThenBannersOnceTheLauncherHoldsTheResult()
	{
		SettingsFragmentActivity first = Start.open(launcher, FragmentType.EFFECTS);
		assertFalse(first.getIntent().getBooleanExtra("adProcessed", true));
		// Once the first screen has opened, the manager no longer reports a loaded ad, and no
		// banner is added.
		assertFalse(AdInterstitialManager.instance.isReady());
		assertEquals(0, group(first, "bannerCat").getPreferenceCount());
		// This OK result is what Start.close hands back to the launcher, carrying adProcessed.
		assertEquals(Activity.RESULT_OK, shadowOf(first).getResultCode());
		Start.close(launcher, first);
		
		SettingsFragmentActivity next = Start.open(launcher, FragmentType.COMMON);
		// The result from the first close set the launcher's flag, so the next screen is told true
		// and fills its banner category.
		assertTrue(next.getIntent().getBooleanExtra("adProcessed", false));
		assertTrue(group(next, "bannerCat").getPreference(0) instanceof BannerPreference);
	}
	
	@Test
	public void withNoInterstitialReadyTheScreenReturnsNothingAndShowsNoBanner()
	{
		// Emptying the manager first means the screen finds nothing ready: it adds no banner, and
		// its result leaves adProcessed false for the next open.
		AdInterstitialManager.instance.show();
		SettingsFragmentActivity first = Start.open(launcher, FragmentType.EFFECTS);
		assertEquals(0, group(first, "bannerCat").getPreferenceCount());
		Start.close(launcher, first);
		
		assertFalse(Start.open(launcher, FragmentType.EFFECTS).getIntent().getBooleanExtra("adProcessed", true));
	}
	
	@Test
	public void commonShowsListsAndVolumeAndMarksChanges()
	{
		SettingsFragmentActivity screen = Start.open(launcher, FragmentType.COMMON);
		assertEquals(List.of("transition", "period", "volumeLevel", "bannerCat"), keys(rows(screen)));
		// The volume bar's default of 50 is persisted as soon as the screen opens.
		assertEquals(50, preferences.getInt("volumeLevel", -1));
		
		// The flag is static and outlives each test, so it is cleared just before the change it
		// should record.
		CommonFragment.settingsChanged = false;
		((ListPreference)rows(screen).findPreference("period")).setValue("30");
		assertEquals("30", preferences.getString("period", null));
		assertTrue(CommonFragment.settingsChanged);
	}
	
	@Test
	public void animationsShowsTheTransformedSpritesAndPersistsTheirBars()
	{
		SettingsFragmentActivity screen = Start.open(launcher, FragmentType.ANIMATIONS);
		PreferenceGroup sprites = group(screen, "animationsCategory");
		// With rain off, only sprite 0 has a bar; each bar is keyed seekBar followed by the
		// sprite's index.
		assertEquals(List.of("seekBar0"), keys(sprites));
		
		AnimationsFragment.settingsChanged = false;
		// getView with no convertView builds and binds a fresh row; child 1 is the bar, as laid
		// out by SeekBarPref.
		ViewGroup row = (ViewGroup)sprites.getPreference(0).getView(null, list(screen));
		((SeekBar)row.getChildAt(1)).setProgress(40);
		assertEquals(40, preferences.getInt("seekBar0", -1));
		assertTrue(AnimationsFragment.settingsChanged);
	}
	
	@Test
	public void rainSpriteShowsAtFullOnlyOnceRainIsOn()
	{
		// Set before opening, so the screen is built with rain on.
		preferences.edit().putBoolean("rain_enabled", true).commit();
		SettingsFragmentActivity screen = Start.open(launcher, FragmentType.ANIMATIONS);
		
		// The still carrot sprite between them keeps its position
		assertEquals(List.of("seekBar0", "seekBar2"), keys(group(screen, "animationsCategory")));
		// The rain sprite's bar starts at 100, its full value.
		assertEquals(100, preferences.getInt("seekBar2", -1));
		
		// A row recycled from the other sprite shows and moves this one's value
		PreferenceGroup sprites = group(screen, "animationsCategory");
		// The row built for sprite 0 is passed as convertView for the rain sprite, as a recycling
		// list would. It must show 100, not sprite 0's value, and a move must be written under
		// seekBar2.
		View row = sprites.getPreference(0).getView(null, list(screen));
		SeekBar bar = (SeekBar)((ViewGroup)sprites.getPreference(1).getView(row, list(screen))).getChildAt(1);
		assertEquals(100, bar.getProgress());
		bar.setProgress(60);
		assertEquals(60, preferences.getInt("seekBar2", -1));
	}
	
	@Test
	public void backgroundsOfOneOrientationAreSelectedByTapAndStaySelected()
	{
		SettingsFragmentActivity screen = Start.open(launcher, FragmentType.BACKGROUNDS);
		PreferenceGroup backgrounds = group(screen, "backgroundsCategory");
		// The dynamic gallery row, keyed -1, comes first, followed by one row for each background
		// offered.
		assertEquals(List.of("-1", GROUND_1_HOR, GROUND_2_HOR), keys(backgrounds));
		assertEquals("Dynamic gallery", backgrounds.getPreference(0).getTitle());
		
		Start.tap(list(screen), backgrounds.findPreference(GROUND_2_HOR));
		assertEquals(GROUND_2_HOR, preferences.getString("listBackground", null));
		// The visible row shows the check at once
		assertTrue(((RadioButton)list(screen).getChildAt(3 - list(screen).getFirstVisiblePosition())).isChecked());
		Start.close(launcher, screen);
		
		// Reopening builds the rows again, so the selection shown here comes from storage.
		screen = Start.open(launcher, FragmentType.BACKGROUNDS);
		ImagePreference ground = (ImagePreference)group(screen, "backgroundsCategory").findPreference(GROUND_2_HOR);
		assertTrue(ground.isSelected());
		
		// A second tap on a selected background clears it, unlike the effects below.
		Start.tap(list(screen), ground);
		assertFalse(ground.isSelected());
	}
	
	@Test
	public void effectsOfferTheExistingOnesAndKeepOneChosen()
	{
		SettingsFragmentActivity screen = Start.open(launcher, FragmentType.EFFECTS);
		assertEquals(List.of("none", "drops_on_glass", "rain_enabled", "bannerCat"), keys(rows(screen)));
		
		EffectsFragment.settingsChanged = false;
		CheckBoxPreference drops = (CheckBoxPreference)rows(screen).findPreference("drops_on_glass");
		Start.tap(list(screen), drops);
		assertTrue(preferences.getBoolean("drops_on_glass", false));
		// Choosing one effect clears none, so the effect rows act as a single choice.
		assertFalse(preferences.getBoolean("none", true));
		assertTrue(EffectsFragment.settingsChanged);
		
		// A tap on the chosen one keeps it chosen
		Start.tap(list(screen), drops);
		assertTrue(drops.isChecked());
	}
	
	@Test
	public void assetNamesDecodeOnlyWhenEncoded()
	{
		assertEquals("ground_1_hor.png", AssetUtil.decode(GROUND_1_HOR));
		// The dot is outside the URL-safe Base64 alphabet, so decoding throws and the plain name
		// comes back unchanged.
		assertEquals("ground_1_hor.png", AssetUtil.decode("ground_1_hor.png"));
	}
}
