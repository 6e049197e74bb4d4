/*
 * A preference whose row pairs a title or a bitmap with a seek bar from 0 to 100, and persists
 * every bar move as an int under its key. onCreateView builds the row with the label view at child
 * 0 and the bar at child 1, and onBindView relies on those positions, so the two must keep the
 * same layout. The preference listens to its own bar, so any progress change goes through
 * setProgress straight to storage.
 */
package com.belrevik.funnybunnieslivewallpaper;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

// A value from 0 to 100, persisted as an int under its key, shown as a seek bar
public class SeekBarPref extends Preference implements SeekBar.OnSeekBarChangeListener
{
	private Bitmap image;
	private int progress;
	
	public SeekBarPref(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	/**
	 * The form built in code: a non-null image makes the row show the bitmap instead of the title,
	 * and order places the row among its siblings.
	 */
	public SeekBarPref(Context context, Bitmap image, int order)
	{
		super(context);
		
		this.image = image;
		setOrder(order);
	}
	
	public void setProgress(int progress)
	{
		this.progress = progress;
		persistInt(progress);
	}
	
	@Override
	protected Object onGetDefaultValue(TypedArray a, int index)
	{
		return a.getInt(index, 0);
	}
	
	@Override
	protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue)
	{
		// When restoring with nothing stored, getPersistedInt falls back to the current progress;
		// otherwise the default from onGetDefaultValue is unboxed, so it has to be a non-null
		// Integer.
		setProgress(restorePersistedValue ? getPersistedInt(progress) : (Integer)defaultValue);
	}
	
	@Override
	protected View onCreateView(ViewGroup parent)
	{
		Context context = getContext();
		
		LinearLayout row = new LinearLayout(context);
		
		if(image != null)
		{
			row.addView(new ImageView(context));
		}
		else
		{
			row.addView(new TextView(context));
		}
		
		SeekBar seekBar = new SeekBar(context);
		seekBar.setMax(100);
		// Zero width with weight 1 lets the bar take all the width that the label leaves.
		row.addView(seekBar, new LinearLayout.LayoutParams(0, 
				ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		
		return row;
	}
	
	// A recycled row is bound again, so it shows and sets this preference's own value
	@Override
	protected void onBindView(View view)
	{
		super.onBindView(view);
		ViewGroup row = (ViewGroup)view;
		
		if(image != null)
		{
			((ImageView)row.getChildAt(0)).setImageBitmap(image);
		}
		else
		{
			((TextView)row.getChildAt(0)).setText(getTitle());
		}
		
		SeekBar seekBar = (SeekBar)row.getChildAt(1);
		// The listener is set before the progress: on a recycled row the bar may still hold
		// another preference's value, and any change fired here now reaches this preference, which
		// persists its own value again.
		seekBar.setOnSeekBarChangeListener(this);
		seekBar.setProgress(progress);
	}
	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
	{
		// fromUser is ignored, so changes made in code are persisted just like drags.
		setProgress(progress);
	}
	
	@Override
	public void onStartTrackingTouch(SeekBar seekBar)
	{
	}
	
	@Override
	public void onStopTrackingTouch(SeekBar seekBar)
	{
	}
}
