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
		setProgress(restorePersistedValue ? getPersistedInt(progress) : (Integer)defaultValue);
	}
	
	@Override
	protected View onCreateView(ViewGroup parent)
	{
		Context context = getContext();
		
		LinearLayout row = new LinearLayout(context);
		
		if(image != null)
		{
			ImageView imageView = new ImageView(context);
			imageView.setImageBitmap(image);
			row.addView(imageView);
		}
		else
		{
			TextView title = new TextView(context);
			title.setText(getTitle());
			row.addView(title);
		}
		
		SeekBar seekBar = new SeekBar(context);
		seekBar.setMax(100);
		seekBar.setProgress(progress);
		seekBar.setOnSeekBarChangeListener(this);
		row.addView(seekBar, new LinearLayout.LayoutParams(0, 
				ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		
		return row;
	}
	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
	{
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
