/*
 * Both stay 0 until they are set, so any size computed from them earlier comes out as zero.
 */
package sk.minotra.minigolf;

/**
 * Screen size of the game, set by ScreenSplash from the canvas.
 */
public class Defines {
	public static int WIDTH = 0;
	public static int HEIGHT = 0;
}
