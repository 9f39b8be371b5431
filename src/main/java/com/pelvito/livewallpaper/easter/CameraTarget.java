/*
 * Holds a camera together with a position vector that starts at the origin.
 */
package com.pelvito.livewallpaper.easter;

class CameraTarget {
	final JBCamera camera;

	JBVector3 position;


	CameraTarget(JBCamera camera) {
		this.camera = camera;

		position = new JBVector3(0, 0, 0);
	}
}
