/*
 * Settings screen for the wallpaper: a preference list loaded from XML below an ad banner, plus a
 * few entries that open store pages. The layout is built in code with the banner as the first
 * child. The ad callbacks insert a fallback GoogleAdView at index 0 when the AdView banner fails,
 * and remove it again once the banner gets an ad.
 */
package com.pelvito.livewallpaper.easter;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.admob.android.ads.AdListener;
import com.admob.android.ads.AdView;
import com.google.ads.AdSenseSpec;
import com.google.ads.GoogleAdView;

public class EasterSettingAct extends PreferenceActivity  implements AdListener {
	/**
	 * Settings passed to the AdSense fallback that onFailedToReceiveAd builds.
	 */
	public static final String CLIENT_ID = "ca-mb-app-pub-XXXXXXXXXXXXXXXX";
    public static final String CHANNEL_ID = "YOUR_CHANNEL_ID";
    /** Your company name used by the AdSense backend. */
    public static final String COMPANY_NAME = "Example Labs";
    /** Your app's name. */
    public static final String APP_NAME = "Jesus Easter Live Wallpaper";
    /** Ad keywords to target in addition to the automatic content string. */
    public static final String KEYWORDS = "Jesus+Easter+God+android";
    
    /**
     * Root of the content view; the ad callbacks inspect and change its first child.
     */
    private LinearLayout rootLayout = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		rootLayout = new LinearLayout(this);
		rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		rootLayout.setOrientation(LinearLayout.VERTICAL);
        
		// The banner is added first so it sits above the list, with a request interval of 20, and
		// it reports results to this activity's AdListener methods.
		AdView adWidget = new AdView(this);
		adWidget.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		adWidget.setBackgroundColor(Color.BLACK);
		adWidget.setPrimaryTextColor(Color.WHITE);
		adWidget.setSecondaryTextColor(Color.LTGRAY);
		adWidget.setKeywords("Android Jesus Easter God");
		adWidget.setRequestInterval(20);
		adWidget.setAdListener(this);
		rootLayout.addView(adWidget);
		
		ListView listView = new ListView(this);
		// PreferenceActivity finds its list by android.R.id.list, so a custom content view needs a
		// ListView with this id for the preferences to appear.
		listView.setId(android.R.id.list);
		listView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		listView.setDrawSelectorOnTop(false);
		rootLayout.addView(listView);
		
		setContentView(rootLayout);
		adWidget.requestFreshAd();
		
		// Runs after setContentView so that the preferences fill the ListView created above.
		addPreferencesFromResource(R.xml.preferences);
	}

	/**
	 * Opens a store search or details page, or the about dialog, for the keys handled here. Every
	 * key, including these, still goes on to the superclass handling.
	 */
	public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
		String key = preference.getKey();
		if("more".equals(key)){ // developer preference
			Uri uri = Uri.parse("market://search?q=pub:\"" + COMPANY_NAME + "\"");
    		startActivity(new Intent(Intent.ACTION_VIEW, uri));
		}
		else if("rec2".equals(key)){ // matrix-like pref.
			Uri uri = Uri.parse("market://details?id=com.example.livewallpaper.matrix2");
    		startActivity(new Intent(Intent.ACTION_VIEW, uri));
		}
		else if("rec3".equals(key)){
			Uri uri = Uri.parse("market://details?id=com.sample.livewallpaper.christmastree");
    		startActivity(new Intent(Intent.ACTION_VIEW, uri));
		}
		else if("rec1".equals(key)){ // matrix-like pref.
			Uri uri = Uri.parse("market://details?id=com.example.livewallpaper.matrixgl");
    		startActivity(new Intent(Intent.ACTION_VIEW, uri));
		}
		else if("about".equals(key)){
			new AboutDialog(this).show();
		}

		return super.onPreferenceTreeClick(preferenceScreen, preference);
	}
	
	/**
	 * When the banner fails, a GoogleAdView is inserted at index 0, which pushes the AdView down.
	 * This is skipped if the first child is already a GoogleAdView, so repeated failures never
	 * stack fallbacks. Any exception is printed and ignored.
	 */
	public void onFailedToReceiveAd(AdView adView) {
		try {
			boolean isAdSenseLoaded = false;
			
			View curView = rootLayout.getChildAt(0);
			if(curView instanceof GoogleAdView)
				isAdSenseLoaded = true;
			
			if(!isAdSenseLoaded){
				GoogleAdView googleAdView = new GoogleAdView(this);
				AdSenseSpec adSpec = new AdSenseSpec(CLIENT_ID)
								.setCompanyName(COMPANY_NAME)
								.setAppName(APP_NAME)
								.setKeywords(KEYWORDS)
								.setChannel(CHANNEL_ID)
								.setAdType(AdSenseSpec.AdType.TEXT_IMAGE)
								.setAdTestEnabled(false)
								.setColorBorder("000000");
				
				RelativeLayout.LayoutParams adViewLayoutParams = 
		                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				rootLayout.addView(googleAdView,0,adViewLayoutParams);
				googleAdView.showAds(adSpec);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Once the banner receives an ad, any fallback at index 0 is removed so that only the banner
	 * is left.
	 */
	public void onReceiveAd(AdView adView) {
		try {
			View curView = rootLayout.getChildAt(0);
			if(curView instanceof GoogleAdView){
				rootLayout.removeView(curView);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The refreshed-ad callbacks need no handling here.
	 */
	public void onFailedToReceiveRefreshedAd(AdView adView) {
	}
	
	public void onReceiveRefreshedAd(AdView adView) {
	}
		
}
