/*
 * Scene node carrying a Mesh and the two culling flags that FaceCollector reads, both initially
 * false.
 */
package com.pelvito.livewallpaper.easter;

class MeshNode extends SceneNode {
	Mesh mesh;
	boolean invertFaces, drawAllFaces;
	float flapPhase;

	MeshNode(Mesh meshObject, ArgbColor argb) {
		super( argb);
		mesh = meshObject;
		invertFaces = false;
		drawAllFaces = false;
	}
}
