/*
 * Projects each entity's mesh vertices through the camera's view and projection and keeps each
 * triangle whose three vertices all have projected z strictly between 0 and 1 and that has the
 * wanted winding. The kept triangles end up in visibleFaces, sorted by descending depth. The
 * ProjectedFace objects come from facePool and are reused across calls, so the faces from one call
 * are overwritten by the next. The camera view is updated once, and then each entity's transform
 * is updated, before its vertices are projected.
 */
package com.pelvito.livewallpaper.easter;

import java.util.ArrayList;
import java.util.Collections;

  class FaceCollector {
	JBVector4 tmpVector;
	JBMatrix4 modelView;
	ArrayList facePool, visibleFaces;

	// 构造函数
	FaceCollector() {
		facePool = new ArrayList();
		tmpVector = new JBVector4();
		modelView = new JBMatrix4();
	}

	// 收集脸部
	void collectFaces(EntityList entities, JBCamera camera) {
		// iC3 counts kept faces across all entities and indexes the pool slot to fill next.
		int m, n, iC1, iC2, iC3 = 0;

		if (visibleFaces == null)
			visibleFaces = new ArrayList();
		else
			visibleFaces.clear();

		camera.updateView();

		for (iC1 = 0, n = entities.items.size(); iC1 < n; ++iC1) {
			SceneNode entity = (SceneNode) entities.items.get(iC1);
			entity.updateTransform();

			// Every entity in the list must be a MeshNode, or this cast throws.
			MeshNode node = (MeshNode) entity;
			// Combines the camera view with this entity's transform, so each vertex needs two
			// transforms here plus the projection below.
			modelView.multiply(camera.viewMatrix, entity.transform);

			for (iC2 = 0, m = node.mesh.vertices.size(); iC2 < m; ++iC2) {
				Vertex vertex = (Vertex) node.mesh.vertices.get(iC2);
				vertex.projected.copy(vertex.position);
				modelView.transform(vertex.projected);
				camera.projectionMatrix.transform(vertex.projected);
				// Vertices at z exactly 0 or 1 count as hidden, and one hidden vertex drops every
				// face that uses it.
				vertex.visible = (vertex.projected.z > 0f && vertex.projected.z < 1f);
			}

			for (iC2 = 0, m = node.mesh.faces.size(); iC2 < m; ++iC2) {
				JBFace3 face = (JBFace3) node.mesh.faces.get(iC2);
				Vertex v1 = (Vertex) node.mesh.vertices.get(face.indexA);
				Vertex v2 = (Vertex) node.mesh.vertices.get(face.indexB);
				Vertex v3 = (Vertex) node.mesh.vertices.get(face.indexC);

				if (v1.visible && v2.visible && v3.visible) {
					// The expression is the 2D cross product of (v3-v1) and (v2-v1). For v1=(0,0),
					// v2=(1,0) and v3=(0,1) it gives -1, so that face is kept when invertFaces is
					// false. drawAllFaces keeps both windings.
					if (node.drawAllFaces
							|| node.invertFaces != (((v3.projected.x - v1.projected.x) * (v2.projected.y - v1.projected.y)) - ((v3.projected.y - v1.projected.y) * (v2.projected.x - v1.projected.x))) < 0f) {
						// The pool grows by at most one slot per kept face, so its size matches
						// the largest face count seen in any call.
						if (iC3 == facePool.size())
							facePool.add(new ProjectedFace());
						else if (facePool.get(iC3) == null)
							facePool.set(iC3, new ProjectedFace());

						((ProjectedFace) facePool.get(iC3)).vertex0.copy(v1.projected);
						((ProjectedFace) facePool.get(iC3)).vertex1.copy(v2.projected);
						((ProjectedFace) facePool.get(iC3)).vertex2.copy(v3.projected);
						((ProjectedFace) facePool.get(iC3)).depth = Math.max(v1.projected.z, Math.max(v2.projected.z, v3.projected.z));
						((ProjectedFace) facePool.get(iC3)).attributes = node.colors;
						((ProjectedFace) facePool.get(iC3)).color = face.color;

						// The depth is the largest z of the three corners, and the sort after the
						// loop puts larger depths first.
						visibleFaces.add(facePool.get(iC3));
						++iC3;
					}
				}
			}
		}

		// 排序
		Collections.sort(visibleFaces, new DepthComparator());
	}
}
