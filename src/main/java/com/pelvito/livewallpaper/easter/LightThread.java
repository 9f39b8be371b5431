/*
 * Runs a loop that clears the bitmap to transparent and then waits on the bitmap's monitor. Each
 * notify on that bitmap from another thread triggers another clear.
 */
package com.pelvito.livewallpaper.easter;

import android.graphics.Bitmap;

import java.util.concurrent.atomic.AtomicBoolean;

public class LightThread extends Thread {
	private Bitmap bitmap;
	private boolean running;
	private AtomicBoolean sleeping = new AtomicBoolean();

	@Override
	public void run() {
		// running must be set true before start, and setting it false stops the loop only after
		// the next wakeup.
		while (running) {
			try {
				synchronized (bitmap) {
					bitmap.eraseColor(0);
					bitmap.wait();
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
				running = false;
			}
		}
	}

	public void setRunning(boolean running) {
		this.running = running;
	}

	public void setSleep(boolean sleep) {
		sleeping.set(sleep);
	}

	public Bitmap getLights() {
		return bitmap;
	}
}
