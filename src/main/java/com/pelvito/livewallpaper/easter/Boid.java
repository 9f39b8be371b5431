/*
 * Steers one flock member in 3D. applyBounds adds a push from each of six box walls, adds flocking
 * forces on some calls, then calls update to turn acceleration into velocity and position. Every
 * force adds into acceleration, and update zeroes it after each step, so forces must be added
 * before update within a frame. Neighbour loops skip each boid at random, so flocking results vary
 * from frame to frame.
 */
package com.pelvito.livewallpaper.easter;

import java.util.ArrayList;

class Boid {
	float boundX;
	float boundY;
	float boundZ;

	JBVector3 target;
	JBVector3 probe = new JBVector3();

	/**
	 * neighborRadius limits which boids count as neighbours, maxSpeed caps velocity length in
	 * update, and maxForce caps only the alignment and cohesion steering, not separation or seek.
	 */
	int neighborRadius = 100, maxSpeed = 3;
	float maxForce = 0.1f;

	boolean enabled = false;

	JBVector3 position = new JBVector3();
	JBVector3 velocity = new JBVector3();
	JBVector3 acceleration = new JBVector3();

	/**
	 * Returns a vector from fV toward this boid with length 1/d, because the d-long difference is
	 * scaled by 1/d²; a wall 10 units away gives length 0.1.
	 */
	JBVector3 repulsionFrom(JBVector3 fV) {
		JBVector3 fRepulsion = new JBVector3();

		fRepulsion.copy(position);
		fRepulsion.subSelf(fV);
		fRepulsion.multiplyScalar(1 / position.distanceToSquared(fV));

		return fRepulsion;
	}

	/**
	 * Unclamped pull toward vTarget that grows with distance: 200 units away with weight 0.005
	 * gives length 1.
	 */
	JBVector3 seekWithWeight(JBVector3 vTarget, float fWeight) {
		JBVector3 fForce = new JBVector3();

		fForce.copy(vTarget);
		fForce.subSelf(position);
		fForce.multiplyScalar(fWeight);

		return fForce;
	}

	JBVector3 alignment(ArrayList boids) {
		JBVector3 vSteer = new JBVector3();

		float fDistance;
		int fCount = 0, n = boids.size();

		for (int iC = 0; iC < n; ++iC) {

			// Skips each candidate with probability about 0.4, so only a random subset is
			// averaged.
			if (Math.random() > .6f)
				continue;

			Boid boid = (Boid) boids.get(iC);
			fDistance = boid.position.distanceTo(position);

			// Distance 0 excludes this boid itself and any boid at the exact same spot, and boids
			// beyond neighborRadius are ignored.
			if(!(fDistance > 0 && fDistance <= neighborRadius))
				continue;

			vSteer.addSelf(boid.velocity);
			++fCount;
		}

		if(fCount > 0) {
			vSteer.divideScalar(fCount);
			float fvLen = vSteer.length();

			// Rescales to length maxForce and keeps the direction, so an average velocity of
			// length 0.5 becomes 0.1.
			if(fvLen > maxForce)
				vSteer.divideScalar(fvLen / maxForce);
		}

		return vSteer;
	}

	void update() {
		velocity.addSelf(acceleration);

		float mLength = velocity.length();

		// Divides by the overshoot ratio, so speed 6 becomes exactly maxSpeed 3.
		if (mLength > maxSpeed)
			velocity.divideScalar(mLength / maxSpeed);

		position.addSelf(velocity);
		// Clearing acceleration makes each frame's forces apply only once.
		acceleration.set(0, 0, 0);
	}

	/**
	 * Sets the wall coordinates used by applyBounds; the boid's location is position.
	 */
	void setBounds(float fX, float fY, float fZ) {
		boundX = fX;
		boundY = fY;
		boundZ = fZ;
	}

	/**
	 * Within 150 units, adds a push away from fVector of fixed length 0.5, because the difference
	 * is scaled by 0.5/d.
	 */
	void avoid(JBVector3 fVector){
		if(position.distanceTo(fVector) < 150){
			JBVector3 fVec = new JBVector3();

			fVec.copy(position);
			fVec.subSelf(fVector);
			fVec.multiplyScalar(0.5f / position.distanceTo(fVector));
			acceleration.addSelf(fVec);
		}

	}

	/**
	 * Walls sit at ±boundX, ±boundY and ±boundZ. Each push has magnitude 5/d, so the nearest wall
	 * dominates. Flocking runs on about half the calls, and update() runs on every call.
	 */
	void applyBounds(ArrayList boids){
		// push away from each of the six walls of the bounding box
		probe.set(-boundX, position.y, position.z);
		probe = repulsionFrom(probe);
		probe.multiplyScalar(5);
		acceleration.addSelf(probe);

		probe.set(boundX, position.y, position.z);
		probe = repulsionFrom(probe);
		probe.multiplyScalar(5);
		acceleration.addSelf(probe);

		probe.set(position.x, -boundY, position.z);
		probe = repulsionFrom(probe);
		probe.multiplyScalar(5);
		acceleration.addSelf(probe);

		probe.set(position.x, boundY, position.z);
		probe = repulsionFrom(probe);
		probe.multiplyScalar(5);
		acceleration.addSelf(probe);

		probe.set(position.x, position.y, -boundZ);
		probe = repulsionFrom(probe);
		probe.multiplyScalar(5);
		acceleration.addSelf(probe);

		probe.set(position.x, position.y, boundZ);
		probe = repulsionFrom(probe);
		probe.multiplyScalar(5);
		acceleration.addSelf(probe);

		if(Math.random() > .5)
			this.flock(boids);

		update();
	}

	void setEnabled(boolean bEnabled) {
		enabled = bEnabled;
	}

	JBVector3 cohesion(ArrayList boids) {
		JBVector3 vCenter = new JBVector3(), vSteer = new JBVector3();
		float fDistance;
		int fCount = 0, n = boids.size(), iC;

		for (iC = 0; iC < n; ++iC) {
			if (Math.random() > .6f)
				continue;

			Boid boid = (Boid) boids.get(iC);

			fDistance = boid.position.distanceTo(position);

			if (!(fDistance > 0 && fDistance <= neighborRadius))
				continue;

			vCenter.addSelf(boid.position);
			++fCount;
		}

		// With no neighbours counted, vCenter stays at the origin, so the steer pulls toward the
		// origin instead.
		if (fCount > 0)
			vCenter.divideScalar(fCount);

		vSteer.copy(vCenter);
		vSteer.subSelf(position);

		float fSteerLen = vSteer.length();

		if (fSteerLen > maxForce)
			vSteer.divideScalar(fSteerLen / maxForce);

		return vSteer;
	}

	void flock(ArrayList boids) {
		// Seek is added only when a target has been set.
		if(target != null)
			acceleration.addSelf(seekWithWeight(target, 0.005f));

		acceleration.addSelf(alignment(boids));
		acceleration.addSelf(cohesion(boids));
		acceleration.addSelf(separation(boids));
	}

	JBVector3 separation(ArrayList boids) {
		float fDistance;
		int iC, n = boids.size();
		JBVector3 fAcceleration = new JBVector3(), fDiff = new JBVector3();

		for (iC = 0; iC < n; ++iC) {
			if (Math.random() > .6f)
				continue;

			Boid boid = (Boid) boids.get(iC);
			fDistance = boid.position.distanceTo(position);

			if (!(fDistance > 0 && fDistance <= neighborRadius))
				continue;

			// A unit vector away from the neighbour is divided by the distance, so a boid 4 units
			// away adds length 0.25; the sum is not clamped.
			fDiff.copy(position);
			fDiff.subSelf(boid.position);
			fDiff.normalize();
			fDiff.divideScalar(fDistance);
			fAcceleration.addSelf(fDiff);
		}

		return fAcceleration;
	}
}
