/*
 * Static helpers used across the game's screens. Images are resolved against the chosen graphics
 * folder and fail hard when missing. Trigonometry is computed in doubles and rounded into
 * 256-based fixed point. One shared Random serves every caller.
 */
package sk.minotra.minigolf;

import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Helpers shared by the screens: loading art from the display folder, fixed-point sine and cosine
 * (256 is 1.0), the angle of a vector and random numbers. Angles are in degrees with 0 to the
 * right and 90 down.
 */
public class Common {
	/** The class whose getResourceAsStream reads the levels; MainCanvas sets it. */
	static Class _class;

	/**
	 * A single instance for all callers, so successive calls continue one sequence instead of
	 * reseeding.
	 */
	private static final Random random = new Random();

	/**
	 * Loads name (such as "/ball.png") from the folder that Resources.initGraphicsDirs picked.
	 * Nobody catches a failure, so a missing image stops the game with its path in the message.
	 */
	static Image createImage(String name) {
		String path = Resources.graphicsDisplayDir + name;
		try {
			return Image.createImage(path);
		} catch (IOException e) {
			// Rethrown unchecked with the cause kept, so callers need no try block.
			throw new RuntimeException("Cannot load image " + path, e);
		}
	}

	/**
	 * A sprite whose frames are the image cut into columns x rows equal cells.
	 */
	static Sprite createSprite(String name, int columns, int rows) {
		Image img = createImage(name);
		// Integer division, so the image should divide evenly: MIDP's Sprite rejects an image
		// whose width or height is not a whole multiple of the frame size.
		return new Sprite(img, img.getWidth() / columns, img.getHeight() / rows);
	}

	/**
	 * Sine of deg degrees (any value, negative too), times 256. SIN(90) is 256.
	 */
	static int SIN(long deg) {
		// deg % 360 shrinks the long before the double conversion and keeps its sign, which the
		// sine handles: SIN(30) = 128, SIN(-90) = -256, SIN(450) = 256.
		return (int) Math.round(Math.sin(Math.toRadians(deg % 360)) * 256);
	}

	/**
	 * Cosine of deg degrees (any value, negative too), times 256. COS(0) is 256.
	 */
	static int COS(long deg) {
		// Examples: COS(60) = 128, COS(180) = -256, COS(-360) = 256.
		return (int) Math.round(Math.cos(Math.toRadians(deg % 360)) * 256);
	}

	/**
	 * Direction of the vector (x, y) in whole degrees from 0 to 359: (1, 0) gives 0, (0, 1) gives
	 * 90 (down), (-1, 0) gives 180 and (0, -1) gives 270.
	 */
	static int atan(int y, int x) {
		int deg = (int) Math.round(Math.toDegrees(Math.atan2(y, x)));
		// atan2 gives -180 to 180; adding 360 and taking the remainder folds this into 0 to 359,
		// so -90 becomes 270 while 180 stays 180.
		return (deg + 360) % 360;
	}

	/**
	 * A random number from 0 to n - 1.
	 */
	static int getRandomInt(int n) {
		// n must be positive; Random.nextInt throws IllegalArgumentException for 0 or less.
		return random.nextInt(n);
	}
}
