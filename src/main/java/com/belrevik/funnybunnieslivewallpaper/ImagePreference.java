package com.belrevik.funnybunnieslivewallpaper;

import android.content.Context;
import android.preference.Preference;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

// A background row: its label or thumbnail, and whether it is selected, persisted under its key
public class ImagePreference extends Preference
{
	private boolean selected;
	
	public ImagePreference(Context context)
	{
		super(context);
	}
	
	public void setLabel(String label)
	{
		setTitle(label);
	}
	
	public boolean isSelected()
	{
		return selected;
	}
	
	public void setSelected(boolean selected)
	{
		this.selected = selected;
		// Persists first, then notifyChanged rebinds the visible row so its check follows at once.
		persistBoolean(selected);
		notifyChanged();
	}
	
	@Override
	protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue)
	{
		// With nothing persisted, the default must be a Boolean: a null one throws while unboxing.
		setSelected(restorePersistedValue ? getPersistedBoolean(selected) : (Boolean)defaultValue);
	}
	
	@Override
	protected View onCreateView(ViewGroup parent)
	{
		RadioButton button = new RadioButton(getContext());
		// The row, not the button, takes the tap
		button.setClickable(false);
		// An unfocusable button leaves focus and taps to the list row.
		button.setFocusable(false);
		
		return button;
	}
	
	// Called again on each change and on a recycled row
	@Override
	protected void onBindView(View view)
	{
		super.onBindView(view);
		RadioButton button = (RadioButton)view;
		button.setText(getTitle());
		button.setCompoundDrawablesWithIntrinsicBounds(null, null, getIcon(), null);
		button.setChecked(selected);
	}
}
