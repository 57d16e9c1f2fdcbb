/*
 * Stand-in for the at.emini.physics2D engine (its World), written for this project: collision
 * detection, collision response and motion are handed to dyn4j (org.dyn4j:dyn4j). Only what the
 * game calls is here.
 *
 * Units, chosen so that ScreenGame's numbers play as written:
 * - FX numbers keep 12 fraction bits (1.0 is 4096).
 * - Positions are pixels; one dyn4j unit is one pixel.
 * - Velocities are pixels per second. One tick() moves the world by TICK_SECONDS (10 ms), in
 *   sub-steps of at most MAX_STEP_PX pixels each, with dyn4j's continuous collision detection on
 *   as well, so the ball never passes through a wall 2 px thick. ScreenGame ticks once per
 *   update, 50 times a second, so the world runs at half speed on screen. With 10 ms a tick a
 *   mid-power shot (playerLenght 295: 318 px/s at realW 1080) rolls about 185 px, 4 tiles of
 *   48 px, and stops after about 240 ticks; full power (583 px/s) rolls 7 tiles; on sand the
 *   same mid shot stops within a tile.
 * - Body.applyMomentum(p) adds p / mass to the velocity (p in FX, mass as Shape.setMass gives it).
 * - setDampingLateralFX(d): after each tick every dynamic body keeps (4096 - d) / 4096 of its
 *   velocity: 70 on grass keeps 98.3 % a tick, 500 on sand keeps 87.8 %.
 * - FXVector.fastLengthFX() is the length in FX, FXVector.lengthSquare() the squared length in
 *   whole units: ScreenGame's stop test fastLengthFX() < 21700 means below 5.3 px/s, and its hole
 *   test lengthSquare() < tileW * 500 means below 155 px/s for 48 px tiles (110 px/s for 24).
 * - Elasticity and friction are percentages. When two bodies touch, their elasticities multiply
 *   (ball 60 % on a 100 % wall bounces back with 60 % of its speed), and so do their frictions
 *   (ball 50 % on a 70 % wall gives a friction coefficient of 0.35), so that a ball that cannot
 *   turn still glances off a wall at an angle.
 */
package at.emini.physics2D;

import org.dyn4j.dynamics.ContinuousDetectionMode;
import org.dyn4j.dynamics.Settings;
import org.dyn4j.geometry.Vector2;
import org.dyn4j.world.ContactCollisionData;
import org.dyn4j.world.ValueMixer;
import org.dyn4j.world.listener.ContactListenerAdapter;

/**
 * The world: the bodies, the gravity and the damping, moved one tick at a time.
 */
public class World {

	/** Seconds of motion per tick(). */
	static final double TICK_SECONDS = 0.01;
	/** The largest move, in pixels, of a body in one sub-step. */
	static final double MAX_STEP_PX = 2;
	/** Slower impacts than this (px/s) do not bounce. */
	static final double RESTITUTION_SPEED = 1;

	private final org.dyn4j.world.World<org.dyn4j.dynamics.Body> space = new org.dyn4j.world.World<org.dyn4j.dynamics.Body>();
	private Body[] bodies = new Body[16];
	private int bodyCount;
	private int dampingFX;

	public World() {
		Settings settings = space.getSettings();
		settings.setContinuousDetectionMode(ContinuousDetectionMode.ALL);
		settings.setAtRestDetectionEnabled(false);
		// dyn4j's default limits are for metres; here a unit is a pixel.
		settings.setMaximumTranslation(1000);
		space.setGravity(0, 0);
		space.setValueMixer(new ValueMixer() {
			public double mixFriction(double a, double b) {
				return a * b;
			}

			public double mixRestitution(double a, double b) {
				return a * b;
			}

			public double mixRestitutionVelocity(double a, double b) {
				return Math.max(a, b);
			}
		});
		space.addContactListener(new ContactListenerAdapter<org.dyn4j.dynamics.Body>() {
			public void preSolve(ContactCollisionData<org.dyn4j.dynamics.Body> data, org.dyn4j.dynamics.contact.Contact contact) {
				Body a = (Body) data.getBody1().getUserData();
				Body b = (Body) data.getBody2().getUserData();
				a.touch(b);
				b.touch(a);
			}
		});
	}

	/** Gravity pulls down (+y) by g, in FX pixels per second squared. */
	public void setGravity(int g) {
		space.setGravity(0, g / 4096.0);
	}

	/** The velocity share (FX) that each dynamic body loses each tick. */
	public void setDampingLateralFX(int damping) {
		dampingFX = damping;
	}

	public void addBody(Body b) {
		if (b.world != null) {
			return;
		}
		if (bodyCount == bodies.length) {
			Body[] grown = new Body[bodyCount * 2];
			System.arraycopy(bodies, 0, grown, 0, bodyCount);
			bodies = grown;
		}
		bodies[bodyCount++] = b;
		b.world = this;
		if (b.solid) {
			space.addBody(b.body);
		}
	}

	/** A body that is not in this world is ignored. */
	public void removeBody(Body b) {
		if (b.world != this) {
			return;
		}
		for (int i = 0; i < bodyCount; i++) {
			if (bodies[i] == b) {
				System.arraycopy(bodies, i + 1, bodies, i, bodyCount - i - 1);
				bodies[--bodyCount] = null;
				break;
			}
		}
		b.world = null;
		b.takeContacts();
		if (b.solid) {
			space.removeBody(b.body);
		}
	}

	public int getBodyCount() {
		return bodyCount;
	}

	/** The world's own array: only the first getBodyCount() entries are bodies. */
	public Body[] getBodies() {
		return bodies;
	}

	/** Moves the world by TICK_SECONDS, then damps every dynamic body. */
	public void tick() {
		double fastest = 0;
		for (int i = 0; i < bodyCount; i++) {
			if (bodies[i].isDynamic()) {
				fastest = Math.max(fastest, bodies[i].body.getLinearVelocity().getMagnitude());
			}
		}
		int steps = (int) Math.ceil(fastest * TICK_SECONDS / MAX_STEP_PX);
		steps = Math.max(1, Math.min(steps, 200));
		for (int s = 0; s < steps; s++) {
			space.step(1, TICK_SECONDS / steps);
		}

		double keep = Math.max(0, 4096 - dampingFX) / 4096.0;
		for (int i = 0; i < bodyCount; i++) {
			Body b = bodies[i];
			b.takeContacts();
			if (b.isDynamic()) {
				Vector2 v = b.body.getLinearVelocity();
				b.body.setLinearVelocity(v.x * keep, v.y * keep);
				b.body.setAngularVelocity(b.body.getAngularVelocity() * keep);
			}
		}
	}
}
