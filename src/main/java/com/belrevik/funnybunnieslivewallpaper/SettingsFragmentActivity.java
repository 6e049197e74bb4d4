/*
 * Builds settings screens: the activity reads a FragmentType extra and shows one of four
 * preference fragments. Each fragment loads its layout from an XML resource, then reshapes it to
 * match the files found in the app's assets, whose names go through AssetUtil.decode before any
 * matching. The static adProcessed flag, copied from the launch intent, decides in every fragment
 * whether a banner row is added or an interstitial is shown, with adProcessed=true handed back as
 * the activity result. Each fragment listens for shared-preference changes only while resumed and
 * then raises its own static settingsChanged flag.
 */
package com.belrevik.funnybunnieslivewallpaper;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;

public class SettingsFragmentActivity extends PreferenceActivity
{
	/**
	 * Shared by the activity and all four fragments; set from the launch intent in onCreate before
	 * any fragment is created, so the fragments' onCreate methods read the value for this launch.
	 */
	public static boolean adProcessed = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// A missing extra counts as false, which lets the fragments try the interstitial path
		// instead of the banner.
		adProcessed = getIntent().getBooleanExtra("adProcessed", false);
		
        FragmentType type;

        final LinearLayout layout = new LinearLayout(this);
        layout.setGravity(Gravity.CENTER);
        layout.setOrientation(LinearLayout.VERTICAL);

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams
                        (ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);

        final ListView listView = new ListView(this);
        listView.setId(android.R.id.list);

        layout.addView(listView, params);

        // The extra must hold a FragmentType; a value matching none of the four branches leaves
        // the activity with no fragment.
        type = (FragmentType)getIntent().getExtras().get("FRAGMENT");

        if(type.equals(FragmentType.COMMON))
                getFragmentManager().beginTransaction().replace(android.R.id.content, new CommonFragment()).commit();
        else if(type.equals(FragmentType.ANIMATIONS))
                getFragmentManager().beginTransaction().replace(android.R.id.content, new AnimationsFragment()).commit();
        else if(type.equals(FragmentType.BACKGROUNDS))
                getFragmentManager().beginTransaction().replace(android.R.id.content, new BackgroundsFragment()).commit();
        else if(type.equals(FragmentType.EFFECTS))
                getFragmentManager().beginTransaction().replace(android.R.id.content, new EffectsFragment()).commit();
	}
	
	/**
	 * A preference row whose view is an ad banner, built lazily on the first onCreateView and
	 * reused afterwards.
	 */
	public static class BannerPreference extends Preference
	{
		private AdView adView;
		private Context context;
		private LinearLayout container;
		
		public BannerPreference(Context context)
		{
			super(context);
		
			setup(context);
		}
		
		private void setup(Context ctx)
		{
			context = ctx;
			adView = null;
			container = null;
		}

		@Override
		protected View onCreateView(ViewGroup parent)
		{
			// The container is cached, so later view requests for the same preference return the
			// same banner without a new ad request.
			if(container == null)
			{
				adView = new AdView(context);
			
				String adUnitId = context.getResources().getString(R.string.bannerAd);
				
				// When the resource string equals "0" nothing is built and the still-null
				// container is returned; because container stays null, the next call repeats this
				// check.
				if(adUnitId.equals("0"))
					return container;
				
				adView.setAdSize(AdSize.BANNER);
				adView.setAdUnitId(adUnitId);

				container = new LinearLayout(context);
				container.setGravity(Gravity.CENTER);
				container.setOrientation(LinearLayout.VERTICAL);

				ViewGroup.LayoutParams params = new ViewGroup.LayoutParams
						(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);

				container.addView(adView, params);
			
				AdRequest adRequest = new AdRequest.Builder().build();
			
				adView.loadAd(adRequest);
			}
			return container;
		}
		
		@Override
		protected void onBindView(View view)
		{
			super.onBindView(view);
		}
	}
	
	/**
	 * The general settings page; it hides or shows rows according to which kinds of asset files
	 * exist.
	 */
	public static class CommonFragment extends PreferenceFragment implements OnSharedPreferenceChangeListener {
	    /**
	     * Set by onSharedPreferenceChanged and read elsewhere; nothing in this file resets it.
	     */
	    public static boolean settingsChanged = false;
	    
		@Override
		public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
		{
			settingsChanged = true;
		}
		
		@Override
		public void onResume()
		{
		    // Registered in onResume and removed in onPause, so only changes made while this page
		    // is in front set settingsChanged.
		    getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
		    super.onResume();
		}
	    
		@Override
		public void onPause()
		{
		    getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
		    super.onPause();
		}
		
	    @Override
	    public void onCreate(Bundle savedInstanceState)
	    {
	        super.onCreate(savedInstanceState);
	        addPreferencesFromResource(R.xml.settings_fragment_common);

			// With adProcessed true a banner is added under the "bannerCat" category; otherwise an
			// interstitial is shown only when the manager exists and reports it is ready.
			if(SettingsFragmentActivity.adProcessed)
			{
				BannerPreference bannerPref = new BannerPreference(getActivity());
			
				PreferenceCategory category = (PreferenceCategory)findPreference("bannerCat");
				category.addPreference(bannerPref);
			}
			else if(!SettingsFragmentActivity.adProcessed && 
					(AdInterstitialManager.instance != null &&
					AdInterstitialManager.instance.isReady()))
			{
				AdInterstitialManager.instance.show();
				
				// The result intent carries adProcessed=true back to the activity that launched
				// these settings.
				Intent intent = new Intent();
				intent.putExtra("adProcessed", true);
				getActivity().setResult(RESULT_OK, intent);
			}
			
	        String[] assetNames = null;
	        try
	        {
	        	assetNames = getActivity().getAssets().list("");
	        } catch (IOException e)
	    	{
	        	e.printStackTrace();
	    	}
	        
	        PreferenceScreen screen = (PreferenceScreen)findPreference("common_settings_screen");
	        
	        ListPreference transition = (ListPreference)findPreference("transition");
	        ListPreference period = (ListPreference)findPreference("period");
	        SeekBarPref volumeLevel = (SeekBarPref)findPreference("volumeLevel");
	        
	        // The volume row is always taken out first and added back further down only when a
	        // sound asset is found, so it shows only when such a file exists.
	        screen.removePreference(volumeLevel);
	        
	        // The first decoded name containing "background" removes both the transition and
	        // period rows; the loop stops there, so the removal happens at most once.
	        for(String asset : assetNames)
			{
				asset = AssetUtil.decode(asset);
				
	        	try
				{
	        		if(AssetUtil.decode(asset).contains("background"))
	        		{
	        			screen.removePreference(transition);
	        			screen.removePreference(period);
	        			break;
	        		}
				}
	        	catch (Exception e)
	        	{
	        		e.printStackTrace();
	        	}
			}
	        
	        // Matches names such as "x_sound_1" or "sound_a"; the first match re-adds volumeLevel
	        // at the end of the screen and ends the loop.
	        for(String asset : assetNames)
			{
				asset = AssetUtil.decode(asset);
				
	        	try
				{
	        		if(asset.contains("_sound_") || asset.contains("sound_") || asset.contains("_sound"))
	        		{
	        			screen.addPreference(volumeLevel);
	        			break;
	        		}
				}
	        	catch (Exception e)
	        	{
	        		e.printStackTrace();
	        	}
			}
	    }
	}
	
	/**
	 * The animations page: it adds one seek-bar row per sprite asset, each showing the sprite's
	 * first frame as its picture.
	 */
	public static class AnimationsFragment extends PreferenceFragment implements OnSharedPreferenceChangeListener 
	{
	    public static boolean settingsChanged = false;
	    
	    @Override
		public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
		{
			settingsChanged = true;
		}
		
		@Override
		public void onResume()
		{
		    getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
		    super.onResume();
		}
	    
		@Override
		public void onPause()
		{
		    getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
		    super.onPause();
		}
		
		@Override
	    public void onCreate(Bundle savedInstanceState)
	    {
	        super.onCreate(savedInstanceState);
	        addPreferencesFromResource(R.xml.settings_fragment_animations);

			if(SettingsFragmentActivity.adProcessed)
			{
				BannerPreference bannerPref = new BannerPreference(getActivity());
			
				PreferenceCategory category = (PreferenceCategory)findPreference("bannerCat");
				category.addPreference(bannerPref);
			}
			else if(!SettingsFragmentActivity.adProcessed && 
					(AdInterstitialManager.instance != null &&
					AdInterstitialManager.instance.isReady()))
			{
				AdInterstitialManager.instance.show();
				
				Intent intent = new Intent();
				intent.putExtra("adProcessed", true);
				getActivity().setResult(RESULT_OK, intent);
			}
			
	        // All sprite rows are appended to this category.
	        PreferenceCategory animationsCategory = (PreferenceCategory)findPreference("animationsCategory");
	        
	        Options options = new Options();
	        // Used below so the first decode reads only the image size into outWidth and
	        // outHeight, without allocating pixels.
	        options.inJustDecodeBounds = true;
	        
	        // For filtering sprites
	        SharedPreferences pref = PreferenceManager.
	        		getDefaultSharedPreferences(getActivity());
	        
	        // These flags, together with "drops_on_glass", hide sprites whose effect is switched
	        // off on the effects page.
	        boolean rainEnabled = pref.getBoolean("rain_enabled", false);
	        boolean snowfallEnabled = pref.getBoolean("snowfall_enabled", false);
	        
	        String[] assetNames = null;
			
			try
			{
				assetNames = getActivity().getAssets().list("");
			} catch (IOException e)
			{
				e.printStackTrace();
			}
			
			String[] assetNamesDecoded = new String[assetNames.length];
			
			// Decode asset names first, then sort both arrays by decoded name
			// so the encoded names stay aligned for later processing
			for(int i = 0; i < assetNames.length; i++)
			{
				assetNamesDecoded[i] = AssetUtil.decode(assetNames[i]);
			}
			
			// An exchange sort over the trimmed decoded names that swaps both arrays together. For
			// example, decoded ["b","a"] with encoded ["Y","X"] becomes ["a","b"] and ["X","Y"],
			// so index i still refers to the same file.
			for(int i = 0; i < assetNamesDecoded.length; i++)
			{
				for(int j = i + 1; j < assetNamesDecoded.length; j++)
				{
					if(assetNamesDecoded[j].trim().compareTo(assetNamesDecoded[i].trim()) < 0)
					{
						String temp = assetNamesDecoded[i];
						assetNamesDecoded[i] = assetNamesDecoded[j];
						assetNamesDecoded[j] = temp;
				
						String temp2 = assetNames[i];
						assetNames[i] = assetNames[j];
						assetNames[j] = temp2;
					}
				}
			}
			
			// Counts every sprite that survives the filters below, including ones that get no row,
			// so a row's key number is its position among the unfiltered sprites in sorted order.
			int spriteIndex = 0;
			
			for(int i = 0; i < assetNames.length; i++)
			{
				if(assetNamesDecoded[i].contains("sprite"))
				{
					// The checks run in order: a drops sprite is judged only by "drops_on_glass",
					// even if its name also contains "_rain".
					if(assetNamesDecoded[i].contains("_drops_") && 
							!pref.getBoolean("drops_on_glass", false))
					{
						continue;
					}
					else if(assetNamesDecoded[i].contains("_rain") && !rainEnabled)
					{
						continue;
					}
					else if(assetNamesDecoded[i].contains("_snowfall") && !snowfallEnabled)
					{
						continue;
					}
					else if(assetNamesDecoded[i].contains("_tr_"))
					{
						// Splitting on "_" and "." gives tokens. The first token ending in "fr"
						// supplies the frame count from its digits before the first lowercase
						// letter, so "8fr" gives 8. Without such a token, frames stays 1 and the
						// whole image is used.
						String[] splits = assetNamesDecoded[i].split("[_.]");
						
						int frames = 1;
						
						for(String split : splits)
						{
							if(split.endsWith("fr"))
							{
								frames = Integer.valueOf(split.split("[a-z]")[0]);
								break;
							}
						}
				
						AssetManager assets = getActivity().getAssets();
				
						byte[] bytes = null;
						
						try
						{
							bytes = AssetUtil.readBytes(assets.open(assetNames[i]));
						} catch (IOException e)
						{
							e.printStackTrace();
						}
				
						// This bounds-only decode fills options.outWidth and options.outHeight;
						// the full bitmap is decoded on the next line.
						BitmapFactory.decodeStream(new ByteArrayInputStream(bytes), null, options);
					
						Bitmap bmp = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
						// Takes the leftmost frame from a horizontal strip: an 800x100 image with
						// 8 frames gives an 100x100 slice. That slice is then resized to 100x100
						// without filtering.
						Bitmap slice = Bitmap.createBitmap(bmp, 0, 0, options.outWidth / frames, 
								options.outHeight);
						slice = Bitmap.createScaledBitmap(slice, 100, 100, false);
				
						SeekBarPref animationPref = new SeekBarPref(getActivity(), slice, spriteIndex);
						
						// Rain and snowfall rows start at 100 rather than the SeekBarPref default.
						if(assetNamesDecoded[i].contains("_rain") || 
								assetNamesDecoded[i].contains("_snowfall"))
						{
							animationPref.setProgress(100);
							animationPref.setDefaultValue(100);
						}
						
						// We need our own keys
						animationPref.setKey("seekBar" + spriteIndex);
						
						spriteIndex++;
				
						animationsCategory.addPreference(animationPref);
					}
					else
					{
						// Sprites without "_tr_" get no row but still use up an index, so the
						// numbers of later keys do not shift.
						spriteIndex++;
					}
				}
			}
	    }
	}
	
	/**
	 * The backgrounds page: it lists a gallery entry followed by a thumbnail for each background
	 * asset in a single orientation.
	 */
	public static class BackgroundsFragment extends PreferenceFragment implements OnSharedPreferenceChangeListener 
	{
		/**
		 * Every ImagePreference on this page, including the gallery entry; the click listener
		 * walks this list to find the one that was clicked.
		 */
		private ArrayList<ImagePreference> backgroundPrefs;
		private SharedPreferences preferences;
		
		public static boolean settingsChanged = false;
		
		@Override
		public void onSharedPreferenceChanged(SharedPreferences sharedPreference, String key)
		{
			settingsChanged = true;
		}
		
		@Override
		public void onResume()
		{
		    getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
		    super.onResume();
		}
	    
		@Override
		public void onPause()
		{
		    getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
		    super.onPause();
		}
		
		@Override
		public void onCreate(Bundle savedInstanceState)
		{
			super.onCreate(savedInstanceState);
			addPreferencesFromResource(R.xml.settings_fragment_backgrounds);

			if(SettingsFragmentActivity.adProcessed)
			{
				BannerPreference bannerPref = new BannerPreference(getActivity());
			
				PreferenceCategory category = (PreferenceCategory)findPreference("bannerCat");
				category.addPreference(bannerPref);
			}
			else if(!SettingsFragmentActivity.adProcessed && 
					(AdInterstitialManager.instance != null &&
					AdInterstitialManager.instance.isReady()))
			{
				AdInterstitialManager.instance.show();
				
				Intent intent = new Intent();
				intent.putExtra("adProcessed", true);
				getActivity().setResult(RESULT_OK, intent);
			}
			
			PreferenceCategory backgroundsCategory = (PreferenceCategory)findPreference("backgroundsCategory");
			
			backgroundPrefs = new ArrayList<ImagePreference>();
			
			String[] assetNames = null;
			
			try
			{
				assetNames = getActivity().getAssets().list("");
			} catch (IOException e)
			{
				e.printStackTrace();
			}
			
			// If no asset carries an orientation marker, "background" becomes the filter text
			// below.
			String type = "background";
			
			// The first decoded name that contains "ground_" and an orientation marker fixes the
			// filter. For example, "a_ground_hor_1" sets "_hor", and then only horizontal
			// backgrounds are listed.
			for(String asset : assetNames)
			{
				String decodedAsset = AssetUtil.decode(asset);
				
				if(((decodedAsset.contains("_hor") || decodedAsset.contains("_landscape")) &&
						decodedAsset.contains("ground_")))
				{
					if(decodedAsset.contains("_hor"))
						type = "_hor";
					else if(decodedAsset.contains("_landscape"))
						type = "_landscape";
					break;	
				}
				else if(((decodedAsset.contains("_vert") || decodedAsset.contains("_portrait")) &&
						decodedAsset.contains("ground_")))
				{
					if(decodedAsset.contains("_vert"))
						type = "_vert";
					else if(decodedAsset.contains("_portrait"))
						type = "_portrait";
					break;
				}
			}

			final Options options = new Options();
			// Thumbnails are decoded at a quarter of each dimension, so a 1024x768 image gives
			// 256x192.
			options.inSampleSize = 4;
			
			preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
			
			Preference.OnPreferenceClickListener clickListener = 
					new Preference.OnPreferenceClickListener() 
			{
				@Override
				public boolean onPreferenceClick(Preference preference)
				{
	        		// Flips the selection of the item whose key matches the clicked one. When it
	        		// becomes selected, its key is written to "listBackground". Returning true
	        		// marks the click as handled.
	        		for(ImagePreference imagePref : backgroundPrefs)
	        		{
	        			if(imagePref.getKey().equals(preference.getKey()) && imagePref.isSelected())
	        			{
	        				imagePref.setSelected(false);
	        			}
	        			else if(imagePref.getKey().equals(preference.getKey()) && !imagePref.isSelected())
		                {
		                   imagePref.setSelected(true);
		            	   Editor editor = preferences.edit();
		            	   editor.remove("listBackground");
		                   editor.commit();
		                   editor.putString("listBackground", imagePref.getKey());
		                   editor.commit();
		                }
	        		}
	                return true;
				}
			};
			
			ImagePreference imagePref = new ImagePreference(getActivity());
            imagePref.setEnabled(true);
            // Key "-1" marks the gallery entry; it has no icon and is always listed first.
            imagePref.setKey("-1");
            imagePref.setLabel(getResources().getString(R.string.galleryDynamic));
            imagePref.setSelectable(true);
            imagePref.setDefaultValue(false);
            imagePref.setOnPreferenceClickListener(clickListener);
            imagePref.setIcon(null);

            backgroundPrefs.add(imagePref);
            backgroundsCategory.addPreference(imagePref);
			
			for(String assetName : assetNames)
			{
				String decodedAssetName = AssetUtil.decode(assetName);
				
				try
				{
					// Images ending up in the _top or _bottom and blankstub filters are left out;
					// every other name with the chosen marker and "ground_" gets a row.
					if(decodedAssetName.contains(type) && decodedAssetName.contains("ground_") &&
							!decodedAssetName.contains("_top") && !decodedAssetName.contains("_bottom") &&
							!decodedAssetName.contains("blankstub"))
					{
						imagePref = new ImagePreference(getActivity());
						// The key is the encoded asset name, so "listBackground" stores the name
						// as it appears in the assets.
						imagePref.setKey(assetName);
						imagePref.setEnabled(true);
						imagePref.setSelectable(true);
						imagePref.setDefaultValue(false);
						imagePref.setOnPreferenceClickListener(clickListener);
						
						AssetManager assets = getActivity().getAssets();
							
						byte[] bytes;
						
						try
						{
							bytes = AssetUtil.readBytes(assets.open(assetName));
						} catch (IOException e)
						{
							e.printStackTrace();
							bytes = null;
						}

						imagePref.setIcon(new BitmapDrawable(getResources(), 
								BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options)));

						backgroundPrefs.add(imagePref);
						backgroundsCategory.addPreference(imagePref);
					}
				}
				catch (Exception e)
				{
					// Backgrounds that fail to load are skipped
				}
			}
		}
	}
	
	/**
	 * The effects page: only effects that have assets are shown, and the click listener keeps a
	 * single one checked at a time.
	 */
	public static class EffectsFragment extends PreferenceFragment implements OnSharedPreferenceChangeListener 
	{
	    public static boolean settingsChanged = false;
	    
	    @Override
		public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
		{
			settingsChanged = true;
		}
		
		@Override
		public void onResume()
		{
		    getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
		    super.onResume();
		}
	    
		@Override
		public void onPause()
		{
		    getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
		    super.onPause();
		}
		
	    @Override
	    public void onCreate(Bundle savedInstanceState)
	    {
	        super.onCreate(savedInstanceState);
	        addPreferencesFromResource(R.xml.settings_fragment_effects);

			if(SettingsFragmentActivity.adProcessed)
			{
				BannerPreference bannerPref = new BannerPreference(getActivity());
			
				PreferenceCategory category = (PreferenceCategory)findPreference("bannerCat");
				category.addPreference(bannerPref);
			}
			else if(!SettingsFragmentActivity.adProcessed && 
					(AdInterstitialManager.instance != null &&
					AdInterstitialManager.instance.isReady()))
			{
				AdInterstitialManager.instance.show();
				
				Intent intent = new Intent();
				intent.putExtra("adProcessed", true);
				getActivity().setResult(RESULT_OK, intent);
			}
			
	        // For filtering effects
	        int overlayFlag = 0;
	        // Each flag goes from 0 to 1 when an asset for that effect is seen, and stays at 1.
	        int rainFlag = 0;
	        int snowfallFlag = 0;
	        int sparkFlag = 0;
	        int fireworkFlag = 0;
	        int stampFlag = 0;
	        int fogFlag = 0;
	        int dropsFlag = 0;
	        int mistedFlag = 0;
	        int frozenFlag = 0;
	        int crashFlag = 0;
	        int webFlag = 0;
	        
	        String[] assetNames = null;
				
			try
			{
				assetNames = getActivity().getAssets().list("");
			} catch (IOException e)
			{
				e.printStackTrace();
			}
			
			// Because this is an else-if chain, each name can set at most one flag, and the
			// earlier tests win. A name holding both "drops_on_glass" and "_hor" never sets
			// rainFlag, even if it also contains "_rain". The glass and web effects count only
			// horizontal assets.
			for(String assetName : assetNames)
			{
				assetName = AssetUtil.decode(assetName);
				
				if(assetName.contains("drops_on_glass") && assetName.contains("_hor") && dropsFlag == 0)
				{
					dropsFlag = 1;
				}
				else if(assetName.contains("misted_glass") && assetName.contains("_hor") && mistedFlag == 0)
				{
					mistedFlag = 1;
				}
				else if(assetName.contains("frozen_glass") && assetName.contains("_hor") && frozenFlag == 0)
				{
					frozenFlag = 1;
				}
				else if(assetName.contains("crash_glass") && assetName.contains("_hor") && crashFlag == 0)
				{
					crashFlag = 1;
				}
				else if(assetName.contains("overlay_") && overlayFlag == 0)
				{
					overlayFlag = 1;
				}
				else if(assetName.contains("_rain") && rainFlag == 0)
				{
					rainFlag = 1;
				}
				else if(assetName.contains("_snowfall") && snowfallFlag == 0)
				{
					snowfallFlag = 1;
				}
				else if(assetName.contains("spark_") && sparkFlag == 0)
				{
					sparkFlag = 1;
				}
				else if(assetName.contains("firework_") && fireworkFlag == 0)
				{
					fireworkFlag = 1;
				}
				else if(assetName.contains("stamp_") && stampFlag == 0)
				{
					stampFlag = 1;
				}
				else if(assetName.contains("fog_"))
				{
					fogFlag = 1;
				}
				else if(assetName.contains("web_") && assetName.contains("_hor") && webFlag == 0)
				{
					webFlag = 1;
				}
			}
			
			PreferenceScreen screen = (PreferenceScreen)findPreference("effects_settings_screen");
			
			// Holds "none" plus every effect row that stays on the screen; the listener looks at
			// these rows only.
			final ArrayList<CheckBoxPreference> preferenceList = 
					new ArrayList<CheckBoxPreference>();
			
			Preference.OnPreferenceClickListener clickListener = 
					new Preference.OnPreferenceClickListener() 
			{
				@Override
				public boolean onPreferenceClick(Preference preference)
				{
	        		// Clears every other listed box that is checked. If the clicked box is
	        		// unchecked when this runs, it is checked again. Returning false leaves the
	        		// click unconsumed.
	        		for(CheckBoxPreference checkBoxPref : preferenceList)
	        		{
	        			if(!checkBoxPref.getKey().equals(preference.getKey()) && checkBoxPref.isChecked())
	        			{
	        				checkBoxPref.setChecked(false);
	        			}
	        			else if(checkBoxPref.getKey().equals(preference.getKey()) && !checkBoxPref.isChecked())
		                {
		                   checkBoxPref.setChecked(true);
		                }
	        		}
	                return false;
				}
			};
			
			CheckBoxPreference none = (CheckBoxPreference)findPreference("none");
			CheckBoxPreference dropsOnGlass = (CheckBoxPreference)findPreference("drops_on_glass");
			CheckBoxPreference mistedGlass = (CheckBoxPreference)findPreference("misted_glass");
			CheckBoxPreference frozenGlass = (CheckBoxPreference)findPreference("frozen_glass");
			CheckBoxPreference crashGlass = (CheckBoxPreference)findPreference("crash_glass");
			CheckBoxPreference overlay = (CheckBoxPreference)findPreference("overlay_enabled");
			CheckBoxPreference rain = (CheckBoxPreference)findPreference("rain_enabled");
			CheckBoxPreference snowfall = (CheckBoxPreference)findPreference("snowfall_enabled");
			CheckBoxPreference sparks = (CheckBoxPreference)findPreference("sparks_enabled");
			CheckBoxPreference fireworks = (CheckBoxPreference)findPreference("fireworks_enabled");
			CheckBoxPreference stamps = (CheckBoxPreference)findPreference("stamps_enabled");
			CheckBoxPreference mist = (CheckBoxPreference)findPreference("mist_enabled");
			CheckBoxPreference web = (CheckBoxPreference)findPreference("web_enabled");
			
			// "none" is never removed, so there is always at least one choice.
			none.setOnPreferenceClickListener(clickListener);
			preferenceList.add(none);
			
			// Every effect below follows the same pattern: its row is removed when no asset was
			// found, otherwise it joins the exclusive group.
			if(dropsFlag == 0)
			{
				screen.removePreference(dropsOnGlass);
			}
			else
			{
				dropsOnGlass.setOnPreferenceClickListener(clickListener);
			    preferenceList.add(dropsOnGlass);
			}
			
			if(mistedFlag == 0)
			{
				screen.removePreference(mistedGlass);
			}
			else
			{
				mistedGlass.setOnPreferenceClickListener(clickListener);
			    preferenceList.add(mistedGlass);
			}
			
			if(frozenFlag == 0)
			{
				screen.removePreference(frozenGlass);
			}
			else
			{
				frozenGlass.setOnPreferenceClickListener(clickListener);
			    preferenceList.add(frozenGlass);
			}
			
			if(crashFlag == 0)
			{
				screen.removePreference(crashGlass);
			}
			else
			{
				crashGlass.setOnPreferenceClickListener(clickListener);
			    preferenceList.add(crashGlass);
			}
			
			if(overlayFlag == 0)
			{
				screen.removePreference(overlay);
			}
			else
			{
				overlay.setOnPreferenceClickListener(clickListener);
			    preferenceList.add(overlay);
			}
			
			if(rainFlag == 0)
			{
				screen.removePreference(rain);
			}
			else
			{
				rain.setOnPreferenceClickListener(clickListener);
			    preferenceList.add(rain);
			}
			
			if(snowfallFlag == 0)
			{
				screen.removePreference(snowfall);
			}
			else
			{
				snowfall.setOnPreferenceClickListener(clickListener);
			    preferenceList.add(snowfall);
			}
			
			if(sparkFlag == 0)
			{
				screen.removePreference(sparks);
			}
			else
			{
				sparks.setOnPreferenceClickListener(clickListener);
			    preferenceList.add(sparks);
			}
			
			if(fireworkFlag == 0)
			{
				screen.removePreference(fireworks);
			}
			else
			{
				fireworks.setOnPreferenceClickListener(clickListener);
			    preferenceList.add(fireworks);
			}
			
			if(stampFlag == 0)
			{
				screen.removePreference(stamps);
			}
			else
			{
				stamps.setOnPreferenceClickListener(clickListener);
			    preferenceList.add(stamps);
			}
			
			if(fogFlag == 0)
			{
				screen.removePreference(mist);
			}
			else
			{
				mist.setOnPreferenceClickListener(clickListener);
			    preferenceList.add(mist);
			}
			
			if(webFlag == 0)
			{
				screen.removePreference(web);
			}
			else
			{
				web.setOnPreferenceClickListener(clickListener);
			    preferenceList.add(web);
			}
	    }
	}
	
	/**
	 * Names the four pages; the activity expects one of these values in the "FRAGMENT" extra.
	 */
	enum FragmentType
	{
		COMMON, ANIMATIONS, BACKGROUNDS, EFFECTS;
	}
}
