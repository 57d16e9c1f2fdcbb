/*
 * Stand-in for the at.emini.physics2D engine (its util.FXVector), written for this project; the
 * engine's motion and collisions are handed to dyn4j. Only what the game calls is here.
 */
package at.emini.physics2D.util;

/**
 * A 2D vector with FX components (12 fraction bits, 1.0 is 4096). Positions are in pixels and
 * velocities in pixels per second, so xAsInt() of a position is whole pixels.
 */
public class FXVector {

	public int xFX;
	public int yFX;

	public FXVector(int xFX, int yFX) {
		this.xFX = xFX;
		this.yFX = yFX;
	}

	/** Multiplies both components by the FX number f; the product is taken in long, so it does not overflow. */
	public void multFX(int f) {
		xFX = (int) (((long) xFX * f) >> 12);
		yFX = (int) (((long) yFX * f) >> 12);
	}

	public int xAsInt() {
		return xFX >> 12;
	}

	public int yAsInt() {
		return yFX >> 12;
	}

	/** The length in FX: a velocity of 5.3 px/s gives about 21700. */
	public int fastLengthFX() {
		return (int) Math.sqrt((double) xFX * xFX + (double) yFX * yFX);
	}

	/**
	 * The squared length in whole units (px^2, or (px/s)^2 for a velocity), not FX: a velocity of
	 * 155 px/s gives about 24000. Capped at Integer.MAX_VALUE.
	 */
	public int lengthSquare() {
		long sq = ((long) xFX * xFX + (long) yFX * yFX) >> 24;
		return sq > Integer.MAX_VALUE ? Integer.MAX_VALUE : (int) sq;
	}

	/** Scales the vector to length 1.0 (4096); a zero vector stays zero. */
	public void normalizePrecise() {
		double len = Math.sqrt((double) xFX * xFX + (double) yFX * yFX);
		if (len > 0) {
			xFX = (int) Math.round(xFX * 4096.0 / len);
			yFX = (int) Math.round(yFX * 4096.0 / len);
		}
	}
}
