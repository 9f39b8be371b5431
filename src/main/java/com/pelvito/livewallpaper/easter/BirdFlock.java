/*
 * Runs a flock of boids drawn as small wing-flapping meshes. Construction sets up the camera,
 * renderer and scene. spawnBody then adds one bird and reposts spawnTask on the handler until the
 * list grows past maxBodies. Each draw steers every boid against its bounds, the flock and the
 * touch point. It then updates the matching sprite's color, orientation and wings before
 * rendering. bodies and sprites stay index-aligned, and each sprite shares its boid's position
 * vector.
 */
package com.pelvito.livewallpaper.easter;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.view.MotionEvent;

import java.util.ArrayList;

class BirdFlock {
	JBCamera camera;
	EntityList entities;
	ArrayList bodies;
	ArrayList sprites;
	ClippedRenderer renderer;

	int maxBodies = 20;

	Handler handler = new Handler();
	boolean running = false;

	float width;
	float height;
	float centerX;
	float centerY;

	JBVector3 touchPoint;


	BirdFlock(float width, float height) {
		this.width = width;
		this.height = height;

		centerX = this.width / 2.0f;
		centerY = this.height / 2.0f;

		initScene();
	}


	void initScene() {
		// Starts far above the view, so no bird avoids it until the first touch.
		touchPoint = new JBVector3(0, 1000, 0);

		bodies = new ArrayList();
		sprites = new ArrayList();

		camera = new JBCamera(75.0f, width/height, 1.0f, 1500.0f);
		camera.position.z = 500.0f;

		entities = new EntityList();

		renderer = new ClippedRenderer();

		renderer.setSize(width, height);

		spawnBody();
	}


	void draw(Canvas canvas, Paint paint) {
		float r;


		for (int i = 0, l = sprites.size(); i < l; i++) {
			Boid boid = (Boid)bodies.get(i);
			boid.applyBounds(bodies);

			// Puts the touch point in the boid's own depth plane before avoiding it.
			touchPoint.z = boid.position.z;
			boid.avoid(touchPoint);

			MeshNode sprite = (MeshNode)sprites.get(i);
			ArgbColor color = (ArgbColor)sprite.colors.get(0);
			JBColor mutableColor = color.color;
			if (mutableColor != null) {
				mutableColor.blue = 255;
				mutableColor.green = 255;
				mutableColor.red = 255;

				// Fades with depth: at z = 0, r is 0.5 and alpha is 127; at z = -300, alpha is 51;
				// at the camera's z of 500, alpha is 255.
				r = (500 - sprite.position.z) / 1000.0f;
				mutableColor.alpha = (int)((1 - r) * 255);
				mutableColor.updateArgb();
			}

			// Yaw comes from the horizontal heading, and pitch from the vertical share of the
			// speed.
			sprite.rotation.y = (float)Math.atan2(-boid.velocity.z, boid.velocity.x);
			sprite.rotation.z = (float)Math.asin(boid.velocity.y / boid.velocity.length());

			// The flap phase drives the wings and advances faster while the nose points
			// upward.
			sprite.flapPhase += Math.max(0, sprite.rotation.z - 0.5f) + 0.1f;

			((Vertex)sprite.mesh.vertices.get(5)).position.y = (float)(5 * Math.sin(sprite.flapPhase % 62.83f) * 1.2f);
			((Vertex)sprite.mesh.vertices.get(4)).position.y = ((Vertex)sprite.mesh.vertices.get(5)).position.y;
		}

		renderer.render(entities, camera, canvas, paint);
	}


	void onTouch(MotionEvent event) {
		// Converts touch pixels to the renderer's centered, y-up coordinates and undoes its
		// horizontal offset.
		touchPoint.x = event.getX() - centerX - renderer.offsetX;
		touchPoint.y = -event.getY() + centerY;
	}


	void spawnBody() {
		Boid boid = new Boid();
		bodies.add(boid);

		boid.position.x = (float)(Math.random() * 100);
		boid.position.y = (float)(Math.random() * 100 - 200);

		boid.setBounds(width * 0.25f, height * 0.25f, 300);
		boid.position.z = (float)(Math.random() * 100 - 300);

		boid.velocity.x = (float)(Math.random() * 2 + 1);
		boid.velocity.y = (float)(Math.random() * 2 + 1);
		boid.velocity.z = (float)(Math.random() * 2 + 1);

		boid.setEnabled(true);

		Mesh mesh = new CubeMesh();
		ArgbColor color = new ArgbColor(0, -1);
		MeshNode sprite = new MeshNode(mesh, color);
		sprites.add(sprite);

		sprite.flapPhase = (float)Math.floor(Math.random() * 62.83f);
		// Both hold the same vector object, so the sprite moves with the boid without copying.
		sprite.position = boid.position;

		sprite.drawAllFaces = true;

		entities.add(sprite);

		// spawnTask is already set here because field initializers run before the constructor
		// body.
		handler.removeCallbacks(spawnTask);

		// Stop spawning once the flock is full
		if (bodies.size() > maxBodies) {
			spawnTask = null;
			handler = null;
		} else {
			handler.postDelayed(spawnTask, 100);
		}
	}
	Runnable spawnTask = new OwnerTicker(this);
}
