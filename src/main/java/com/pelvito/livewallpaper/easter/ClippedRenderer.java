/*
 * Projects the scene's faces and fills them as flat triangles on an Android Canvas whose origin
 * sits at the screen center. render first has the FaceCollector base collect visibleFaces, then
 * runs clipToDirty and sets a y-flipping centered matrix. It scales each face from view to pixel
 * space, skips triangles whose box misses bounds, and grows dirtyRect with the rest. It finally
 * resets the canvas to the identity matrix. setSize must run first, since both the scaling and
 * bounds depend on it.
 */
package com.pelvito.livewallpaper.easter;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

class ClippedRenderer extends FaceCollector {
	float width;
	float height;
	float halfWidth;
	float halfHeight;

	JBRectangle bounds = new JBRectangle();
	JBRectangle dirtyRect = new JBRectangle();

	JBRectangle triangleRect = new JBRectangle();
	JBVector2 pivot = new JBVector2();

	boolean enabled = true;

	Matrix matrix = new Matrix();
	float[] matrixValues = new float[9];

	float offsetX = 0;


	void setSize(float width, float height) {
		this.width = width;
		this.height = height;

		halfWidth = this.width / 2;
		halfHeight = this.height / 2;

		bounds.set(-halfWidth, -halfHeight, halfWidth, halfHeight);
	}


	/**
	 * Acts only when the previous render recorded drawn area. It widens that area by one pixel,
	 * limits it with bounds, sets an unflipped centering matrix and empties the record.
	 */
	void clipToDirty(Canvas canvas, Paint paint) {
		if (!dirtyRect.isEmpty()) {
			dirtyRect.inflate(1);
			dirtyRect.minSelf(bounds);

			// Translate origin to center (apply an offset)
			matrixValues[0] = 1;
			matrixValues[1] = 0;
			matrixValues[2] = halfWidth;
			matrixValues[3] = 0;
			matrixValues[4] = 1;
			matrixValues[5] = halfHeight;
			matrixValues[6] = 0;
			matrixValues[7] = 0;
			matrixValues[8] = 1;
			matrix.setValues(matrixValues);

			canvas.setMatrix(matrix);

			dirtyRect.empty();
		}
	}


	void render(EntityList entities, JBCamera camera, Canvas canvas, Paint paint) {
		collectFaces(entities, camera);

		clipToDirty(canvas, paint);

		// Flip Y and translate origin to center (apply an offset)
		matrixValues[0] = 1;
		matrixValues[1] = 0;
		matrixValues[2] = halfWidth;
		matrixValues[3] = 0;
		matrixValues[4] = -1;
		matrixValues[5] = halfHeight;
		matrixValues[6] = 0;
		matrixValues[7] = 0;
		matrixValues[8] = 1;
		matrix.setValues(matrixValues);

		canvas.setMatrix(matrix);
		canvas.translate(offsetX, 0);

		paint.setStyle(Paint.Style.FILL);

		for (int i = 0, l = visibleFaces.size(); i < l; i++) {
			ProjectedFace face = (ProjectedFace)visibleFaces.get(i);

			triangleRect.empty();

			// Convert view space to screen space
			face.vertex0.x *= halfWidth;
			face.vertex0.y *= halfHeight;
			face.vertex1.x *= halfWidth;
			face.vertex1.y *= halfHeight;
			face.vertex2.x *= halfWidth;
			face.vertex2.y *= halfHeight;

			float x0 = face.vertex0.x;
			float y0 = face.vertex0.y;
			float x1 = face.vertex1.x;
			float y1 = face.vertex1.y;
			float x2 = face.vertex2.x;
			float y2 = face.vertex2.y;

			triangleRect.addPoint(x0, y0);
			triangleRect.addPoint(x1, y1);
			triangleRect.addPoint(x2, y2);

			// A cheap box test that drops triangles lying entirely off screen.
			if (bounds.intersect(triangleRect)) {
				int numAttributes = face.attributes.size();
				for (int ii = 0; ii < numAttributes; ii++) {
					ArgbColor color = (ArgbColor)face.attributes.get(ii);

					Path p = new Path();
					p.moveTo(x0, y0);
					p.lineTo(x1, y1);
					p.lineTo(x2, y2);
					p.lineTo(x0, y0);

					paint.setColor(color.color.argb);

					canvas.drawPath(p, paint);
				}

				dirtyRect.addRectangle(triangleRect);
			}
		}

		// Resets the alpha that setColor took from the last face's color.
		paint.setAlpha(255);

		// Recover origin
		int j = 0;
		for (int i = 0, l = matrixValues.length; i < l; i++) {
			if (i == j) {
				matrixValues[i] = 1;
				j = j + 4;
			} else {
				matrixValues[i] = 0;
			}
		}
		matrix.setValues(matrixValues);
		canvas.setMatrix(matrix);
	}
}
