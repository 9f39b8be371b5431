/*
 * Prints rather than asserts, reading each step's effect back from the engine's flock, the window
 * manager's shadow or a saved bitmap. It relies on ShadowEngine for the surface and frame loop, on
 * WallpaperTest.flock for the private flock and on SettingsTest.openSettings for the picker's
 * route.
 */
package com.pelvito.livewallpaper.easter;

import static com.pelvito.livewallpaper.easter.ShadowEngine.attach;
import static com.pelvito.livewallpaper.easter.ShadowEngine.nextFrame;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * The start: shows the wallpaper the way the system does, then its preview, then opens its
 * settings screen the way the picker's Settings button does, saving what each shows under
 * target/. Not named like a test, so `mvn -B test` leaves it out; run it with
 * `mvn -B test -Dtest=WallpaperStart`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperStart {
	@Test
	public void start() throws Exception {
		EasterWallpaperService.EasterEngine engine = attach(480, 800, false);
		System.out.println("Home screen 480x800, portrait: onCreate, onSurfaceCreated, onSurfaceChanged, shown");
		// nextFrame runs main-looper tasks until the engine locks its canvas again, so each pass
		// is one drawn frame.
		for (int i = 0; i < 60; i++)
			nextFrame();
		System.out.println("Ran 60 frames, 3 s of the frame loop");
		BirdFlock flock = WallpaperTest.flock(engine);
		// Arguments are xOffset 0.75, yOffset 0, xOffsetStep 0.25, yOffsetStep 0 and zero pixel
		// offsets.
		engine.onOffsetsChanged(0.75f, 0, 0.25f, 0, 0, 0);
		System.out.println("Swipe: onOffsetsChanged(0.75), the flock's offset is now " + flock.renderer.offsetX);
		engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 240, 400, 0));
		System.out.println("Tap at (240, 400): the flock's touch point is (" + flock.touchPoint.x + ", " + flock.touchPoint.y + ")");
		for (int i = 0; i < 20; i++)
			nextFrame();
		System.out.println("Frame saved: " + save(ShadowEngine.surface, "wallpaper.png"));
		// attach replaces ShadowEngine's static surface and preview flag, so the first engine is
		// hidden before the second is created.
		engine.onVisibilityChanged(false);

		engine = attach(480, 800, true);
		// Robolectric's window manager shadow records the views the service adds, which is how the
		// preview overlay is seen.
		ShadowWindowManagerImpl windows = Shadow.extract(engine.service.getSystemService(Context.WINDOW_SERVICE));
		for (View view : windows.getViews()) {
			WindowManager.LayoutParams params = (WindowManager.LayoutParams) view.getLayoutParams();
			System.out.println("Preview shows an overlay window: " + view.getClass().getName() + ", height "
					+ params.height + ", alpha " + params.alpha + ", gravity " + params.gravity);
		}
		engine.onVisibilityChanged(false);
		System.out.println("Preview hidden: " + windows.getViews().size() + " overlay windows");

		View screen = SettingsTest.openSettings().getWindow().getDecorView();
		// The decor view is measured and laid out by hand at 480x800 so that it has a size to draw
		// at.
		screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		screen.layout(0, 0, 480, 800);
		Bitmap shot = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(shot));
		System.out.println("Settings screen saved: " + save(shot, "settings.png"));
	}

	static String save(Bitmap bitmap, String name) throws IOException {
		// The path resolves against the working directory, and FileOutputStream throws if target
		// does not exist; PNG is lossless, so the quality 100 is ignored.
		File file = new File("target", name).getAbsoluteFile();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file.getPath();
	}
}
