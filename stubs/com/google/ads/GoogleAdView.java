/*
 * Stand-in for the AdSense SDK's GoogleAdView, which no registry serves: a plain view that shows
 * a word in place of the ads it cannot fetch.
 */
package com.google.ads;

import android.content.Context;
import android.widget.TextView;

public class GoogleAdView extends TextView {
	public GoogleAdView(Context context) {
		super(context);
		setText("AdSense");
	}

	public void showAds(AdSenseSpec spec) {
	}
}
