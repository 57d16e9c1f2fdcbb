/*
 * Stand-in for the at.emini.physics2D engine (its util.FXUtil), written for this project; the
 * engine's motion and collisions are handed to dyn4j. Only what the game calls is here.
 */
package at.emini.physics2D.util;

/**
 * Fixed-point helpers. An FX number keeps 12 fraction bits: 1.0 is 4096.
 */
public class FXUtil {

	/** Converts a whole number to FX: toFX(n) == n << 12. */
	public static int toFX(int n) {
		return n << 12;
	}
}
