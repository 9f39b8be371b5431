/*
 * Checks JBMatrix4, JBVector3 and JBRectangle as plain Java with no Android runtime, and
 * assertVector is shared with FlockTest. Matrices are read as row-major, element row * 4 + col.
 */
package com.pelvito.livewallpaper.easter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The matrix, vector and rectangle rules that the flock's projection and clipping rest on. */
public class GeometryTest {
	static void assertVector(float x, float y, float z, JBVector3 v) {
		assertEquals(x, v.x, 1e-4f);
		assertEquals(y, v.y, 1e-4f);
		assertEquals(z, v.z, 1e-4f);
	}

	@Test
	public void multiplyAndMultiplySelfBothGiveRowByColumnProducts() {
		JBMatrix4 a = new JBMatrix4(), b = new JBMatrix4();
		// Irregular fill values keep the product non-symmetric, so a transposed multiply would
		// fail.
		for (int i = 0; i < 16; i++) {
			a.elements[i] = i * 0.5f - i % 3;
			b.elements[i] = 2 - i * 0.25f + i % 5;
		}
		JBMatrix4 product = new JBMatrix4();
		product.multiply(a, b);
		// A clone is multiplied in place because the reference sum below still reads a's original
		// elements.
		JBMatrix4 self = a.JBClone();
		self.multiplySelf(b);
		for (int row = 0; row < 4; row++)
			for (int col = 0; col < 4; col++) {
				float sum = 0;
				for (int k = 0; k < 4; k++)
					sum += a.elements[row * 4 + k] * b.elements[k * 4 + col];
				assertEquals(sum, product.elements[row * 4 + col], 1e-4f);
				assertEquals(sum, self.elements[row * 4 + col], 1e-4f);
			}
	}

	@Test
	public void lookAtPutsTheEyeAtTheOriginLookingDownMinusZ() {
		JBMatrix4 view = new JBMatrix4();
		// Eye at z 500 looking at the origin: world points keep x and y and shift 500 along -z.
		view.lookAt(new JBVector3(0, 0, 500), new JBVector3(), new JBVector3(0, 1, 0));
		assertVector(10, 20, -500, view.transform(new JBVector3(10, 20, 0)));
		// From +x the world's +z runs to the eye's left.
		view.lookAt(new JBVector3(500, 0, 0), new JBVector3(), new JBVector3(0, 1, 0));
		assertVector(-10, 20, -500, view.transform(new JBVector3(0, 20, 10)));
	}

	@Test
	public void perspectiveMapsTheFrustumOntoTheUnitCube() {
		// A vertical field of 90 degrees and aspect 2: at depth 10 the frustum reaches x 20, y 10.
		JBMatrix4 projection = JBMatrix4.makePerspective(90, 2, 1, 100);
		JBVector3 corner = projection.transform(new JBVector3(20, 10, -10));
		assertEquals(1, corner.x, 1e-4f);
		assertEquals(1, corner.y, 1e-4f);
		// The near plane, depth 1, maps to z -1 and the far plane, depth 100, to z 1.
		assertEquals(-1, projection.transform(new JBVector3(0, 0, -1)).z, 1e-4f);
		assertEquals(1, projection.transform(new JBVector3(0, 0, -100)).z, 1e-4f);
	}

	@Test
	public void crossIsRightHandedAndZeroNormalizesToZero() {
		assertVector(0, 0, 1, new JBVector3().cross(new JBVector3(1, 0, 0), new JBVector3(0, 1, 0)));
		// (1, 2, 3) × (4, 5, 6) = (2·6 − 3·5, 3·4 − 1·6, 1·5 − 2·4) = (−3, 6, −3).
		assertVector(-3, 6, -3, new JBVector3().cross(new JBVector3(1, 2, 3), new JBVector3(4, 5, 6)));
		assertVector(-3, 6, -3, new JBVector3(1, 2, 3).crossSelf(new JBVector3(4, 5, 6)));
		// (3, 0, 4) has length 5; a zero vector must come back as zero.
		assertVector(0.6f, 0, 0.8f, new JBVector3(3, 0, 4).normalize());
		assertVector(0, 0, 0, new JBVector3().normalize());
	}

	@Test
	public void rectangleGrowsTouchesAtEdgesClipsAndInflates() {
		JBRectangle rect = new JBRectangle();
		// One point already makes the rectangle non-empty; adding (-1, 8) stretches it to left -1,
		// right 5, top 5, bottom 8.
		rect.addPoint(5, 5);
		assertFalse(rect.isEmpty());
		rect.addPoint(-1, 8);
		assertEquals(6, rect.getWidth(), 0);
		assertEquals(3, rect.getHeight(), 0);

		JBRectangle other = new JBRectangle();
		other.set(5, 0, 9, 5);
		// set takes left, top, right, bottom; sharing only the corner (5, 5) counts as
		// intersecting, while a gap of 0.5 does not.
		assertTrue(rect.intersect(other));
		other.set(5.5f, 0, 9, 5);
		assertFalse(rect.intersect(other));

		other.set(0, 6, 10, 10);
		// minSelf keeps the overlap: left 0, top 6, right 5, bottom 8.
		rect.minSelf(other);
		assertEquals(0, rect.left, 0);
		assertEquals(6, rect.top, 0);
		assertEquals(5, rect.getWidth(), 0);
		assertEquals(2, rect.getHeight(), 0);
		// inflate(1) pushes every side out by one: left -1, top 5, right 6, bottom 9.
		rect.inflate(1);
		assertEquals(-1, rect.left, 0);
		assertEquals(9, rect.bottom, 0);
		assertEquals(7, rect.getWidth(), 0);
		assertEquals(4, rect.getHeight(), 0);
	}
}
