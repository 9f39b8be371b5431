/*
 * A preference that shows a chosen image and optional text and stores no value. Its image and text
 * resources come from the unprefixed img and txt attributes in the preference XML.
 */
package com.pelvito.livewallpaper.easter;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class ImageOptionPreference extends Preference {

	private int imageResId = R.drawable.question_options;
	private int textResId = 0;
	
	public ImageOptionPreference(Context context) {
		super(context);
	}

	public ImageOptionPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		// A null namespace reads the attribute without a prefix. A missing img falls back to the
		// default drawable, and a missing txt stays 0.
		imageResId = attrs.getAttributeResourceValue(null, "img", 0);
		if (imageResId == 0) { imageResId = R.drawable.question_options; }
		textResId = attrs.getAttributeResourceValue(null, "txt", 0);
	}

	public ImageOptionPreference(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		imageResId = attrs.getAttributeResourceValue(null, "img", 0);
		if (imageResId == 0) { imageResId = R.drawable.question_options; }
		textResId = attrs.getAttributeResourceValue(null, "txt", 0);
	}
	
	@Override
	public boolean isPersistent() {
		return false;
	}
	
	@Override
	protected void onBindView(View view) {
		super.onBindView(view);
		((ImageView) view.findViewById(R.id.preference_image)).setImageResource(imageResId);
		if (textResId != 0) {
			((TextView) view.findViewById(R.id.preference_text)).setText(textResId);
		}
	}
	
}
