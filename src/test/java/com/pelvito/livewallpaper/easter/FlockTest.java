/*
 * Checks the flock's parts one at a time under Robolectric with native graphics. It covers Boid's
 * speed cap and avoidance range, and FaceCollector's culling and sorting on a mesh that collect
 * builds and views from a fixed camera. It also covers Cloud's wrap across a sky width and
 * BirdFlock's spawning, which runs from posted main-looper tasks and so is advanced by idling the
 * looper.
 */
package com.pelvito.livewallpaper.easter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The rules of the birds, the projected faces and the clouds that the scene rests on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FlockTest {
	@Test
	public void boidSpeedIsCappedAtMaxSpeedKeepingItsDirection() {
		Boid boid = new Boid();
		// Velocity (4, 0, 0) plus acceleration (0, 2, 0) gives (4, 2, 0), length about 4.47;
		// capped at 3 it becomes about (2.683, 1.342), still with x twice y, hence 2x = 4y below.
		boid.velocity.set(4, 0, 0);
		boid.acceleration.set(0, 2, 0);
		boid.update();
		assertEquals(3, boid.velocity.length(), 1e-4f);
		assertEquals(2 * boid.velocity.x, 4 * boid.velocity.y, 1e-4f);
		// Position x must equal the capped velocity x exactly, so the move uses the capped
		// velocity, and the acceleration must be zeroed after the step.
		assertEquals(boid.velocity.x, boid.position.x, 0);
		assertEquals(0, boid.acceleration.length(), 0);
	}

	@Test
	public void boidAvoidsAPointOnlyWithin150() {
		Boid boid = new Boid();
		// A point 151 away adds no force; at 149 the push is 0.5, pointing away from the point
		// along -x.
		boid.avoid(new JBVector3(151, 0, 0));
		assertEquals(0, boid.acceleration.length(), 0);
		boid.avoid(new JBVector3(149, 0, 0));
		GeometryTest.assertVector(-0.5f, 0, 0, boid.acceleration);
	}

	/** Collects the faces of one node at the origin, each triangle given as three points, seen from z = 10. */
	static FaceCollector collect(boolean drawAllFaces, float[]... triangles) {
		Mesh mesh = new Mesh();
		for (float[] t : triangles) {
			// Each triangle gets three vertices of its own, so its face indexes from the vertex
			// count before they are added.
			int first = mesh.vertices.size();
			for (int i = 0; i < 9; i += 3)
				mesh.vertices.add(new Vertex(new JBVector3(t[i], t[i + 1], t[i + 2]), null));
			mesh.faces.add(new JBFace3(first, first + 1, first + 2, null, null));
		}
		MeshNode node = new MeshNode(mesh, new ArgbColor(Color.WHITE, -1));
		node.drawAllFaces = drawAllFaces;
		EntityList entities = new EntityList();
		entities.add(node);
		JBCamera camera = new JBCamera(90, 1, 1, 100);
		camera.position.z = 10;
		FaceCollector collector = new FaceCollector();
		collector.collectFaces(entities, camera);
		return collector;
	}

	@Test
	public void backFacesAreCulledUnlessAllFacesAreDrawn() {
		// Both triangles use the same three points in opposite order: front winds
		// counter-clockwise seen from +z, back clockwise. Passing back first checks that the
		// survivor is front, not merely the first face given.
		float[] front = { 0, 0, 0, 1, 0, 0, 0, 1, 0 };
		float[] back = { 0, 0, 0, 0, 1, 0, 1, 0, 0 };
		FaceCollector collector = collect(false, back, front);
		assertEquals(1, collector.visibleFaces.size());
		// The front triangle's second vertex, (1, 0, 0) at depth 10, projects to x 0.1.
		assertEquals(0.1f, ((ProjectedFace) collector.visibleFaces.get(0)).vertex1.x, 1e-4f);
		assertEquals(2, collect(true, back, front).visibleFaces.size());
	}

	@Test
	public void facesAreSortedFarToNear() {
		// Triangles at z 5, -5 and 0 are passed in neither near-to-far nor far-to-near order, so
		// only sorting can make the depths fall strictly.
		FaceCollector collector = collect(false, new float[] { 0, 0, 5, 1, 0, 5, 0, 1, 5 },
				new float[] { 0, 0, -5, 1, 0, -5, 0, 1, -5 }, new float[] { 0, 0, 0, 1, 0, 0, 0, 1, 0 });
		float previous = Float.MAX_VALUE;
		for (Object face : collector.visibleFaces) {
			float depth = ((ProjectedFace) face).depth;
			assertTrue(depth < previous);
			previous = depth;
		}
		assertEquals(3, collector.visibleFaces.size());
	}

	@Test
	public void cloudWrapsToTheSkysRightEdgeOncePastTheLeft() {
		Bitmap puff = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
		puff.eraseColor(Color.WHITE);
		Bitmap sky = Bitmap.createBitmap(120, 10, Bitmap.Config.ARGB_8888);
		Cloud cloud = new Cloud(puff);
		cloud.setSkywidth(100);
		// At x -5 the 10-pixel puff spans -5 to 4, so it shows at x 2 and no wrapped copy appears
		// at 105; at -11 it ends left of 0 and must reappear covering 105.
		cloud.setPos(-5, 0);
		cloud.draw(new Canvas(sky), new Paint(), 0, 120);
		assertEquals(Color.WHITE, sky.getPixel(2, 5));
		assertEquals(0, sky.getPixel(105, 5));

		sky.eraseColor(0);
		cloud.setPos(-11, 0);
		cloud.draw(new Canvas(sky), new Paint(), 0, 120);
		assertEquals(0, sky.getPixel(2, 5));
		assertEquals(Color.WHITE, sky.getPixel(105, 5));
	}

	@Test
	public void flockStopsSpawningAt21Birds() {
		BirdFlock flock = new BirdFlock(1200, 800);
		// After ten seconds of looper time both the body list and the entity list must hold 21,
		// one entry per bird in each.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertEquals(21, flock.bodies.size());
		assertEquals(21, flock.entities.items.size());
	}
}
