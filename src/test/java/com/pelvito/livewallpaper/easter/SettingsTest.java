/*
 * Drives EasterSettingAct the way a user would. open starts it by the route the wallpaper picker
 * takes, reading the settings activity from the service's meta-data, and position and click find
 * and tap a row by its preference key. Tests check the row order and banners, a stored switch, the
 * store links, the banner's failure path and the about dialog's links. Started intents are read
 * back from the activity's shadow.
 */
package com.pelvito.livewallpaper.easter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.preference.Preference;
import android.service.wallpaper.WallpaperService;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.admob.android.ads.AdView;
import com.google.ads.GoogleAdView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** Jobs 7 to 10, each from the settings screen as the wallpaper picker's Settings button opens it. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	EasterSettingAct activity;
	ListView list;

	/** Starts the settingsActivity named by the wallpaper's meta-data, as the picker does. */
	static EasterSettingAct openSettings() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// WallpaperInfo parses the meta-data of the first service answering the wallpaper
		// interface; if the named settings activity is not an EasterSettingAct, asSubclass below
		// throws.
		WallpaperInfo info = new WallpaperInfo(context, context.getPackageManager().queryIntentServices(
				new Intent(WallpaperService.SERVICE_INTERFACE), PackageManager.GET_META_DATA).get(0));
		Intent intent = new Intent().setClassName(info.getPackageName(), info.getSettingsActivity());
		// setup runs the activity through create, start and resume, so the list is filled before
		// the tests look it up.
		return (EasterSettingAct) Robolectric.buildActivity(
				Class.forName(info.getSettingsActivity()).asSubclass(EasterSettingAct.class), intent).setup().get();
	}

	@Before
	public void open() throws Exception {
		activity = openSettings();
		list = activity.findViewById(android.R.id.list);
	}

	/**
	 * Returns the adapter index of the row whose preference has this key; fail ends the test when
	 * no row has it, so -1 is never used.
	 */
	int position(String key) {
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++)
			if (key.equals(((Preference) adapter.getItem(i)).getKey()))
				return i;
		fail(key);
		return -1;
	}

	/** Taps the row of this key, as a touch on the list does. */
	void click(String key) {
		int i = position(key);
		list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getAdapter().getItemId(i));
	}

	@Test
	public void listShowsPreferencesUnderBannerAndWritesSwitches() {
		LinearLayout root = (LinearLayout) list.getParent();
		// The AdView banner must sit just above the list, which is the root's last child.
		assertTrue(root.getChildAt(root.getChildCount() - 2) instanceof AdView);
		assertSame(list, root.getChildAt(root.getChildCount() - 1));
		List<String> keys = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			keys.add(((Preference) list.getAdapter().getItem(i)).getKey());
		// Rows without a key appear as null among the keys, and the order is the order the screen
		// shows.
		assertEquals(Arrays.asList(null, "light_appear", "bird_appear", null, "rec1", "rec2", "rec3", null, "more", "about"), keys);

		int[] images = { R.drawable.rec_icon1, R.drawable.rec_icon2, R.drawable.rec_icon3 };
		int[] names = { R.string.rec_name1, R.string.rec_name2, R.string.rec_name3 };
		for (int r = 0; r < 3; r++) {
			// Each recommendation row is built by the adapter and must show the matching icon
			// resource and name string.
			View row = list.getAdapter().getView(position("rec" + (r + 1)), null, list);
			ImageView image = row.findViewById(R.id.preference_image);
			assertEquals(images[r], shadowOf(image.getDrawable()).getCreatedFromResId());
			assertEquals(activity.getString(names[r]), ((TextView) row.findViewById(R.id.preference_text)).getText().toString());
		}

		// One tap must leave false stored under light_appear in the default preference file, read
		// with a default of true so an absent value would also fail.
		click("light_appear");
		assertFalse(activity.getSharedPreferences("com.pelvito.livewallpaper.easter_preferences", 0).getBoolean("light_appear", true));
	}

	@Test
	public void storeLinksOpenMarketPages() {
		String[][] links = {
				{ "more", "market://search?q=pub:\"Example Labs\"" },
				{ "rec1", "market://details?id=com.example.livewallpaper.matrixgl" },
				{ "rec2", "market://details?id=com.example.livewallpaper.matrix2" },
				{ "rec3", "market://details?id=com.sample.livewallpaper.christmastree" } };
		// getNextStartedActivity hands out started intents in order and removes each, so every
		// pass reads the intent its own click started.
		for (String[] link : links) {
			click(link[0]);
			Intent started = shadowOf(activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, started.getAction());
			assertEquals(link[1], started.getDataString());
		}
	}

	@Test
	public void failedBannerGetsOneFallbackUntilAnAdArrives() {
		LinearLayout root = (LinearLayout) list.getParent();
		assertTrue(root.getChildAt(0) instanceof GoogleAdView);
		AdView banner = (AdView) root.getChildAt(1);
		// The AdView here fails every request to its listener, which drives the activity's failure
		// path; the root must still hold three children afterwards.
		banner.requestFreshAd();
		assertEquals(3, root.getChildCount());

		// Called by hand since the AdView never delivers an ad; the banner must then come first
		// and the root drop to two children.
		activity.onReceiveAd(banner);
		assertSame(banner, root.getChildAt(0));
		assertEquals(2, root.getChildCount());
	}

	@Test
	public void aboutDialogOpensItsLinks() {
		click("about");
		AboutDialog dialog = (AboutDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// mailIcon and websiteRow are private fields read by name, so renaming them in AboutDialog
		// breaks this test; each click must close the dialog and start a VIEW intent.
		ReflectionHelpers.<View>getField(dialog, "mailIcon").performClick();
		assertFalse(dialog.isShowing());
		Intent mail = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, mail.getAction());
		assertEquals("mailto:contact@examplelabs.example", mail.getDataString());

		// Each tap on about must show a dialog again, so the newest one is fetched afresh.
		click("about");
		dialog = (AboutDialog) ShadowDialog.getLatestDialog();
		ReflectionHelpers.<View>getField(dialog, "websiteRow").performClick();
		assertFalse(dialog.isShowing());
		assertEquals("http://www.examplelabs.example", shadowOf(activity).getNextStartedActivity().getDataString());

		// The logo in the website row has a listener of its own, and opens the same page.
		click("about");
		dialog = (AboutDialog) ShadowDialog.getLatestDialog();
		ReflectionHelpers.<ViewGroup>getField(dialog, "websiteRow").getChildAt(0).performClick();
		assertEquals("http://www.examplelabs.example", shadowOf(activity).getNextStartedActivity().getDataString());
	}
}
