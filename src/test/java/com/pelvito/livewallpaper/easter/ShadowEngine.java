/*
 * Stand-in for the system's part of a live wallpaper, which Robolectric lacks: a shadow of
 * WallpaperService.Engine. isPreview() answers as the caller set it, and getSurfaceHolder() hands
 * out a holder whose canvas draws into a Bitmap of the surface's size. attach() calls the engine
 * the way the system does when it shows a wallpaper; nextFrame() runs the main looper until the
 * engine has drawn again.
 */
package com.pelvito.livewallpaper.easter;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import java.lang.reflect.Proxy;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(WallpaperService.Engine.class)
public class ShadowEngine {
	static boolean preview;
	static Bitmap surface;
	static int frames;

	static final SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(SurfaceHolder.class.getClassLoader(),
			new Class<?>[] { SurfaceHolder.class }, (proxy, method, args) -> {
				if (!method.getName().equals("lockCanvas"))
					return null;
				frames++;
				return new Canvas(surface);
			});

	@Implementation
	protected boolean isPreview() {
		return preview;
	}

	@Implementation
	protected SurfaceHolder getSurfaceHolder() {
		return holder;
	}

	/** Creates an engine through the service, gives it a surface of this size and shows it. */
	static EasterWallpaperService.EasterEngine attach(int width, int height, boolean inPreview) {
		preview = inPreview;
		surface = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		EasterWallpaperService service = Robolectric.setupService(EasterWallpaperService.class);
		EasterWallpaperService.EasterEngine engine = (EasterWallpaperService.EasterEngine) service.onCreateEngine();
		engine.onCreate(holder);
		engine.onSurfaceCreated(holder);
		engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, width, height);
		engine.onVisibilityChanged(true);
		return engine;
	}

	/** Gives the engine a surface of a new size, as a rotation does. */
	static void resize(EasterWallpaperService.EasterEngine engine, int width, int height) {
		surface = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, width, height);
	}

	static void nextFrame() {
		int drawn = frames;
		while (frames == drawn)
			shadowOf(Looper.getMainLooper()).runOneTask();
	}
}
