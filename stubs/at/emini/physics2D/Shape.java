/*
 * Stand-in for the at.emini.physics2D engine (its Shape), written for this project; the engine's
 * motion and collisions are handed to dyn4j. Only what the game calls is here.
 */
package at.emini.physics2D;

import org.dyn4j.geometry.Convex;
import org.dyn4j.geometry.Geometry;

/**
 * A rectangle or a circle, centred on its body's position, in pixels. Mass is in the game's own
 * units (the ball has 50); elasticity and friction are percentages. A shape may be shared by many
 * bodies: each body builds its own dyn4j geometry from it.
 */
public class Shape {

	final int width;
	final int height;
	/** Above 0 for a circle. */
	final int radius;
	int mass = 1;
	int elasticity;
	int friction;

	private Shape(int width, int height, int radius) {
		this.width = width;
		this.height = height;
		this.radius = radius;
	}

	public static Shape createRectangle(int w, int h) {
		return new Shape(w, h, 0);
	}

	public static Shape createCircle(int r) {
		return new Shape(2 * r, 2 * r, r);
	}

	public void setMass(int mass) {
		this.mass = mass;
	}

	public void setElasticity(int elasticity) {
		this.elasticity = elasticity;
	}

	public void setFriction(int friction) {
		this.friction = friction;
	}

	/** A new dyn4j geometry for one body, or null for a shape with no area (a wall of length 0). */
	Convex createConvex() {
		if (radius > 0) {
			return Geometry.createCircle(radius);
		}
		if (width <= 0 || height <= 0) {
			return null;
		}
		return Geometry.createRectangle(width, height);
	}

	/** The moment of inertia about the centre for the given mass. */
	double inertia(double m) {
		if (radius > 0) {
			return m * radius * radius / 2;
		}
		return m * ((double) width * width + (double) height * height) / 12;
	}
}
