/*
 * Stand-in for the at.emini.physics2D engine (its Contact), written for this project; the
 * engine's motion and collisions are handed to dyn4j. Only what the game calls is here.
 */
package at.emini.physics2D;

/**
 * One touch between two bodies in the last World.tick(), as Body.getContacts lists them. The game
 * only tests whether an entry is there.
 */
public class Contact {

	Contact() {
	}
}
