/*
 * Stand-in for javax.microedition.lcdui.game.GameCanvas of the MIDP API (not served for Android by
 * any registry): only the constructor the game calls; everything else is the stand-in Canvas.
 */
package javax.microedition.lcdui.game;

import javax.microedition.lcdui.Canvas;

public abstract class GameCanvas extends Canvas
{
	/**
	 * The game passes false: key events keep reaching keyPressed and keyReleased, which is all
	 * this stand-in does.
	 */
	protected GameCanvas(boolean suppressKeyEvents)
	{
	}
}
