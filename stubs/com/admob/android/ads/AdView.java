/*
 * Stand-in for the AdMob SDK's AdView, which no registry serves. It is a plain banner view that
 * shows a word; no ad network is reachable, so every request fails to the listener that is set.
 */
package com.admob.android.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AdView extends TextView {
	private AdListener listener;

	public AdView(Context context) {
		this(context, null);
	}

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setText("Ad");
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void requestFreshAd() {
		if (listener != null)
			listener.onFailedToReceiveAd(this);
	}

	public void setPrimaryTextColor(int color) {
		setTextColor(color);
	}

	public void setSecondaryTextColor(int color) {
	}

	public void setKeywords(String keywords) {
	}

	public void setRequestInterval(int seconds) {
	}

	public void cleanup() {
	}
}
