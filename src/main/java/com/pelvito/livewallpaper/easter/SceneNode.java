/*
 * Places an object in the scene through position, rotation and scale. It keeps a colors list that
 * starts with the constructor's colour. updateTransform rebuilds transform from the current
 * values, and FaceCollector calls it before projecting.
 */
package com.pelvito.livewallpaper.easter;

import java.util.ArrayList;

class SceneNode {
	public JBVector3 scale;
	JBMatrix4 transform;
	ArrayList colors;
	JBVector3 position, rotation, pivot;

	SceneNode(ArgbColor argb){
		position = new JBVector3();
		rotation = new JBVector3();
		scale = new JBVector3(1,1,1);
		transform = new JBMatrix4();
		pivot = new JBVector3();

		colors = new ArrayList();
		colors.add( argb);
	}

	void updateTransform(){
		// Resets before multiplying, so the matrix reflects only the current values and does not
		// build up across frames.
		transform.reset();
		transform.multiplySelf(JBMatrix4.translationMatrix(position.x, position.y, position.z));
		// Rotations are multiplied in X, Y, Z order after the translation, and changing this order
		// changes the resulting orientation.
		transform.multiplySelf( JBMatrix4.rotationXMatrix( rotation.x));
		transform.multiplySelf( JBMatrix4.rotationYMatrix( rotation.y));
		transform.multiplySelf( JBMatrix4.rotationZMatrix( rotation.z));
	}
}
