/*
 * Mesh vertex holding its position and normal, plus a projected copy that FaceCollector rewrites
 * each frame; visible starts true.
 */
package com.pelvito.livewallpaper.easter;

class Vertex {
	JBVector3 position, normal, projected;
	boolean visible;

	Vertex(){
		projected = new JBVector3();
		visible = true;
		position = new JBVector3();
		normal = new JBVector3();
	}

	Vertex(JBVector3 position, JBVector3 normal){
		projected = new JBVector3();
		visible = true;
		// Keeps the passed vectors themselves, so later changes to them move this vertex.
		this.position = position;
		this.normal = normal;
	}
}
