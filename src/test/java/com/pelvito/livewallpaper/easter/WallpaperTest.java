/*
 * Shows EasterEngine through ShadowEngine's attach, nextFrame and resize and reads colours off the
 * surface bitmap at chosen pixels, worked out from the layout fractions in the tests' comments.
 * ShadowEngine's surface and frame counter are static, so each attach replaces the surface, and
 * earlier engines are hidden first so they stop drawing into it. flock reads the engine's private
 * birds field by reflection.
 */
package com.pelvito.livewallpaper.easter;

import static com.pelvito.livewallpaper.easter.ShadowEngine.attach;
import static com.pelvito.livewallpaper.easter.ShadowEngine.nextFrame;
import static com.pelvito.livewallpaper.easter.ShadowEngine.surface;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.admob.android.ads.AdView;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

/**
 * Jobs 1 to 6 on a 480x800 portrait home screen, where the 240x160 placeholder sky is scaled to
 * 1200x800 and starts centred (scrollX = -360).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperTest {
	static final int SKY = 0xff87ceeb, SUN = 0xffffd700, SIGN = 0xffc62828, CROSS = 0xff6b3e26;

	@Test
	public void sceneIsLaidOutAndRedrawnWhileVisible() {
		EasterWallpaperService.EasterEngine engine = attach(480, 800, false);
		// The sign starts at 0.365 * 1200 - 360 = 78, 0.52 * 800 = 416; the sun at 288, 360.
		assertEquals(SKY, surface.getPixel(20, 100));
		assertEquals(SKY, surface.getPixel(76, 420));
		assertEquals(SIGN, surface.getPixel(79, 420));
		assertEquals(SKY, surface.getPixel(150, 414));
		assertEquals(SIGN, surface.getPixel(150, 417));
		assertEquals(SUN, surface.getPixel(470, 725));

		// A copy is kept because later frames redraw the surface bitmap in place.
		Bitmap first = surface.copy(Bitmap.Config.ARGB_8888, false);
		for (int i = 0; i < 20; i++)
			nextFrame();
		assertFalse(first.sameAs(surface));

		// Hiding, and destroying a freshly shown engine, must each stop the frame loop;
		// assertNoFrameFollows idles five seconds of looper time and expects the frame count
		// unchanged.
		engine.onVisibilityChanged(false);
		assertNoFrameFollows();
		engine = attach(480, 800, false);
		engine.onDestroy();
		assertNoFrameFollows();
	}

	static void assertNoFrameFollows() {
		int drawn = ShadowEngine.frames;
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(drawn, ShadowEngine.frames);
	}

	@Test
	public void swipePansSkyAndFlockInPortraitOnly() {
		EasterWallpaperService.EasterEngine engine = attach(480, 800, false);
		// An xOffset of 1 moves to the sky's right end, and the flock's offset must follow to
		// -720, twice its starting -360.
		engine.onOffsetsChanged(1, 0, 0.25f, 0, 480, 0);
		nextFrame();
		// scrollX = 480 - 1200: the sign now ends at 53 before the sun, and the cross at the sky's
		// right edge stands at the screen's.
		assertEquals(SIGN, surface.getPixel(50, 420));
		assertEquals(SUN, surface.getPixel(56, 420));
		assertEquals(CROSS, surface.getPixel(410, 60));
		assertEquals(-720, flock(engine).renderer.offsetX, 0);

		engine.onVisibilityChanged(false);
		engine = attach(480, 800, true);
		engine.onOffsetsChanged(1, 0, 0.25f, 0, 480, 0);
		nextFrame();
		// In preview the swipe is ignored and the sign stays at its starting x of 78.
		assertEquals(SIGN, surface.getPixel(79, 420));

		engine.onVisibilityChanged(false);
		// In landscape the 800-wide sky fills the screen, so the same swipe must leave the sign
		// where assertLandscapeSign expects.
		engine = attach(800, 480, false);
		engine.onOffsetsChanged(1, 0, 0.25f, 0, 800, 0);
		nextFrame();
		assertLandscapeSign();
	}

	/** In landscape the sign starts at 0.365 * 800 = 292, 0.52 * 480 = 250, between two beams. */
	static void assertLandscapeSign() {
		assertEquals(SKY, surface.getPixel(288, 255));
		assertEquals(SIGN, surface.getPixel(296, 255));
	}

	static BirdFlock flock(EasterWallpaperService.EasterEngine engine) {
		return ReflectionHelpers.getField(engine, "birds");
	}

	@Test
	public void tapDrivesNearbyBirdsAway() {
		EasterWallpaperService.EasterEngine engine = attach(480, 800, false);
		BirdFlock flock = flock(engine);
		Boid bird = (Boid) flock.bodies.get(0);
		// A point 40 units ahead of the bird, and the screen point that maps to it: the flock's
		// origin is the sky's centre (600, 400), panned by -360.
		float speed = (float) Math.hypot(bird.velocity.x, bird.velocity.y);
		float x = bird.position.x + 40 * bird.velocity.x / speed;
		float y = bird.position.y + 40 * bird.velocity.y / speed;
		// Screen y grows downward while the flock's y grows upward, hence 400 - y.
		engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x + 600 - 360, 400 - y, 0));
		assertEquals(x, flock.touchPoint.x, 0.01f);
		assertEquals(y, flock.touchPoint.y, 0.01f);

		float startX = bird.position.x, startY = bird.position.y;
		for (int i = 0; i < 25; i++)
			nextFrame();
		// Dot product of the bird's displacement with the direction from the tap to its start; a
		// positive value means it moved away from the tap.
		float away = (bird.position.x - startX) * (startX - x) + (bird.position.y - startY) * (startY - y);
		assertTrue(away > 0);
	}

	@Test
	public void rotationLaysTheSceneOutForLandscape() {
		EasterWallpaperService.EasterEngine engine = attach(480, 800, false);
		// resize alone must set the static landscape flag, before any configuration change
		// arrives.
		ShadowEngine.resize(engine, 800, 480);
		assertTrue(EasterWallpaperService.landscape);
		nextFrame();
		// The sky is 800 wide with no scroll: the cross ends at the screen's right edge.
		assertEquals(CROSS, surface.getPixel(740, 60));
		assertLandscapeSign();

		// A copy of the current configuration with only the orientation switched to portrait must
		// clear the flag again.
		Configuration portrait = new Configuration(engine.service.getResources().getConfiguration());
		portrait.orientation = Configuration.ORIENTATION_PORTRAIT;
		engine.service.onConfigurationChanged(portrait);
		assertFalse(EasterWallpaperService.landscape);
	}

	@Test
	public void lightThreadTakesTheSleepFlag() {
		// Passes if setSleep(true) returns without throwing on a newly built LightThread.
		new LightThread().setSleep(true);
	}

	@Test
	public void settingsAreReadOnShow() {
		EasterWallpaperService.EasterEngine engine = attach(480, 800, false);
		SharedPreferences prefs = engine.service.getSharedPreferences("com.pelvito.livewallpaper.easter_preferences", 0);
		// Written after the engine is shown, so only the hide and show in showWithBirdAbove can
		// make the engine use them.
		prefs.edit().putBoolean("light_appear", false).putBoolean("bird_appear", false).commit();
		showWithBirdAbove(engine);
		// With both settings off, (340, 300) must stay sky colour and no bird may show in the box,
		// even though a bird was placed there.
		assertEquals(SKY, surface.getPixel(340, 300));
		assertFalse(birdDrawnAbove());

		prefs.edit().putBoolean("light_appear", true).putBoolean("bird_appear", true).commit();
		showWithBirdAbove(engine);
		assertNotEquals(SKY, surface.getPixel(340, 300));
		assertTrue(birdDrawnAbove());
	}

	/** Puts a bird where it is drawn about (240, 313), clear of the beams, and shows again. */
	static void showWithBirdAbove(EasterWallpaperService.EasterEngine engine) {
		Boid bird = (Boid) flock(engine).bodies.get(0);
		// The bird is placed before the hide and show, so the frame drawn on show already includes
		// it.
		bird.position.set(0, 50, 200);
		bird.velocity.set(3, 0, 0);
		engine.onVisibilityChanged(false);
		engine.onVisibilityChanged(true);
	}

	static boolean birdDrawnAbove() {
		// Scans an 80 by 65 box around (240, 313) and stops at the first pixel that is not sky
		// colour.
		for (int x = 200; x < 280; x++)
			for (int y = 280; y < 345; y++)
				if (surface.getPixel(x, y) != SKY)
					return true;
		return false;
	}

	@Test
	public void previewShowsAdOverlayWhileVisible() {
		EasterWallpaperService.EasterEngine engine = attach(480, 800, true);
		ShadowWindowManagerImpl windows = Shadow.extract(engine.service.getSystemService(Context.WINDOW_SERVICE));
		List<View> views = windows.getViews();
		// The preview must add exactly one overlay window, an AdView, fully transparent, 60 high
		// and pinned to the top.
		assertEquals(1, views.size());
		AdView ad = (AdView) views.get(0);
		WindowManager.LayoutParams params = (WindowManager.LayoutParams) ad.getLayoutParams();
		assertEquals(0f, params.alpha, 0);
		assertEquals(60, params.height);
		assertEquals(Gravity.TOP, params.gravity);

		// Called by hand since the AdView never delivers an ad; an arrival must raise the overlay
		// to half opacity, and hiding must remove it.
		engine.onReceiveAd(ad);
		assertEquals(0.5f, ((WindowManager.LayoutParams) windows.getViews().get(0).getLayoutParams()).alpha, 0);

		engine.onVisibilityChanged(false);
		assertTrue(windows.getViews().isEmpty());
	}
}
