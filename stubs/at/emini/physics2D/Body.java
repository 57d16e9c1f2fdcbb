/*
 * Stand-in for the at.emini.physics2D engine (its Body), written for this project; the engine's
 * motion and collisions are handed to dyn4j. Only what the game calls is here.
 */
package at.emini.physics2D;

import at.emini.physics2D.util.FXVector;
import org.dyn4j.dynamics.BodyFixture;
import org.dyn4j.geometry.Convex;
import org.dyn4j.geometry.Mass;
import org.dyn4j.geometry.MassType;
import org.dyn4j.geometry.Polygon;
import org.dyn4j.geometry.Transform;
import org.dyn4j.geometry.Vector2;

/**
 * A body of the world: a shape placed with its centre at a position in pixels, held by one dyn4j
 * body. A static body (dynamic false) has infinite mass and never moves. Units are those given at
 * the top of World.
 */
public class Body {

	final org.dyn4j.dynamics.Body body = new org.dyn4j.dynamics.Body();
	private final Shape shape;
	/** False for a shape with no area: such a body is listed by the world but touches nothing. */
	final boolean solid;
	private boolean dynamic;
	private boolean rotatable = true;
	World world;
	/** One entry per body touched during the last tick; set by World.tick. */
	Contact[] contacts = new Contact[1];
	/** The bodies touched so far in the running tick. */
	private Body[] touching = new Body[4];
	private int touchCount;

	/** x and y are the centre in whole pixels. */
	public Body(int x, int y, Shape shape, boolean dynamic) {
		this.shape = shape;
		Convex convex = shape.createConvex();
		solid = convex != null;
		if (solid) {
			BodyFixture fixture = body.addFixture(convex);
			fixture.setRestitution(shape.elasticity / 100.0);
			fixture.setFriction(shape.friction / 100.0);
			fixture.setRestitutionVelocity(World.RESTITUTION_SPEED);
		}
		body.setMass(new Mass(new Vector2(), shape.mass, shape.inertia(shape.mass)));
		body.setLinearDamping(0);
		body.setAngularDamping(0);
		body.setAtRestDetectionEnabled(false);
		body.setUserData(this);
		body.translate(x, y);
		body.getPreviousTransform().set(body.getTransform());
		// Started as a bullet, the ball's sweep is checked against the walls (CCD).
		body.setBullet(dynamic);
		setDynamic(dynamic);
	}

	/** Turns the body about its centre to deg degrees; with y pointing down, positive turns clockwise on screen. */
	public void setRotationDeg(int deg) {
		body.getTransform().setRotation(Math.toRadians(deg));
		body.getPreviousTransform().set(body.getTransform());
	}

	/** The centre in FX pixels. */
	public FXVector positionFX() {
		Transform t = body.getTransform();
		return new FXVector(toFX(t.getTranslationX()), toFX(t.getTranslationY()));
	}

	/** The velocity in FX pixels per second. */
	public FXVector velocityFX() {
		Vector2 v = body.getLinearVelocity();
		return new FXVector(toFX(v.x), toFX(v.y));
	}

	/** One entry per body touched during the last tick; [0] is null when there was none. */
	public Contact[] getContacts() {
		return contacts;
	}

	/** Adds momentum / mass to the velocity of a dynamic body (momentum in FX). */
	public void applyMomentum(FXVector momentum) {
		if (!dynamic) {
			return;
		}
		Vector2 v = body.getLinearVelocity();
		body.setLinearVelocity(v.x + momentum.xFX / 4096.0 / shape.mass, v.y + momentum.yFX / 4096.0 / shape.mass);
	}

	/** The corners in world FX pixels; a circle gives only its centre. */
	public FXVector[] getVertices() {
		Transform t = body.getTransform();
		if (!solid || shape.radius > 0) {
			return new FXVector[] { positionFX() };
		}
		Vector2[] local = ((Polygon) body.getFixture(0).getShape()).getVertices();
		FXVector[] out = new FXVector[local.length];
		for (int i = 0; i < local.length; i++) {
			Vector2 p = t.getTransformed(local[i]);
			out[i] = new FXVector(toFX(p.x), toFX(p.y));
		}
		return out;
	}

	/** A static body has infinite mass: it stops and never moves again until made dynamic. */
	public void setDynamic(boolean dynamic) {
		this.dynamic = dynamic;
		if (!dynamic) {
			body.setLinearVelocity(0, 0);
			body.setAngularVelocity(0);
		}
		updateMassType();
	}

	public void setRotatable(boolean rotatable) {
		this.rotatable = rotatable;
		if (!rotatable) {
			body.setAngularVelocity(0);
		}
		updateMassType();
	}

	/** Notes a touch with another body during the running tick. */
	void touch(Body other) {
		for (int i = 0; i < touchCount; i++) {
			if (touching[i] == other) {
				return;
			}
		}
		if (touchCount == touching.length) {
			Body[] grown = new Body[touchCount * 2];
			System.arraycopy(touching, 0, grown, 0, touchCount);
			touching = grown;
		}
		touching[touchCount++] = other;
	}

	/** Turns the touches of the tick just run into the array getContacts returns. */
	void takeContacts() {
		if (touchCount == 0 && contacts.length == 1 && contacts[0] == null) {
			return;
		}
		contacts = new Contact[Math.max(1, touchCount)];
		for (int i = 0; i < touchCount; i++) {
			contacts[i] = new Contact();
			touching[i] = null;
		}
		touchCount = 0;
	}

	boolean isDynamic() {
		return dynamic;
	}

	private void updateMassType() {
		if (!dynamic) {
			body.setMassType(MassType.INFINITE);
		} else if (rotatable) {
			body.setMassType(MassType.NORMAL);
		} else {
			body.setMassType(MassType.FIXED_ANGULAR_VELOCITY);
		}
	}

	private static int toFX(double v) {
		return (int) Math.round(v * 4096);
	}
}
