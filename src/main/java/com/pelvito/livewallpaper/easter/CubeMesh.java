/*
 * Builds a fixed mesh of eight vertices and three triangles, addressed by index in insertion
 * order; each vertex gets a null normal.
 */
package com.pelvito.livewallpaper.easter;

class CubeMesh extends Mesh {
	CubeMesh(){
		addVertex(6, 0, 0);
		addVertex(-6, -2.4f, 1.2f);
		addVertex(-6, 0, 0);
		addVertex(-6, -2.4f, -1.2f);
		addVertex(0, 2.4f, -7.2f);
		addVertex(0, 2.4f, 7.2f);
		addVertex(2.4f, 0, 0);
		addVertex(-3.6f, 0, 0);

		// Face indices refer to the addVertex calls above in order, so reordering the vertices
		// changes the faces.
		addFace(0,2,1);
		addFace(4,7,6);
		addFace(5,6,7);
	}


	void addVertex(float fX, float fY, float fZ){
		vertices.add(new Vertex(new JBVector3(fX, fY, fZ), null));
	}

	void addFace(int fA, int fB, int fC){
		faces.add(new JBFace3(fA, fB, fC, null, null));

	}
}
