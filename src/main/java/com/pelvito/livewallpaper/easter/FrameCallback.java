/*
 * Runnable that forwards each run to drawFrame on the engine it was built with.
 */
package com.pelvito.livewallpaper.easter;

class FrameCallback implements Runnable {
	final EasterWallpaperService.EasterEngine engine;

	FrameCallback(EasterWallpaperService.EasterEngine engine) {
		this.engine = engine;
	}

	@Override
	public void run() {
		engine.drawFrame();
	}
}
