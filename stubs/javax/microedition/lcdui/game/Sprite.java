/*
 * Stand-in for javax.microedition.lcdui.game.Sprite of the MIDP API (not served for Android by any
 * registry): an image cut into equal frames, numbered row by row, drawn one at a time at a
 * position. Only the members the game calls.
 */
package javax.microedition.lcdui.game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Sprite
{
	private final Image image;
	private final int frameWidth, frameHeight;
	private final int columns;
	private int frame;
	private int x, y;

	public Sprite(Image image, int frameWidth, int frameHeight)
	{
		this.image = image;
		this.frameWidth = frameWidth;
		this.frameHeight = frameHeight;
		// Nothing checks that the frames tile the image here, whereas MIDP's Sprite throws
		// IllegalArgumentException.
		columns = image.getWidth() / frameWidth;
	}

	public void setFrame(int index)
	{
		// Nothing checks the range here, whereas MIDP throws IndexOutOfBoundsException for an
		// index outside the frame sequence.
		frame = index;
	}

	public void setPosition(int x, int y)
	{
		this.x = x;
		this.y = y;
	}

	public int getX()
	{
		return x;
	}

	public int getY()
	{
		return y;
	}

	/** The width of one frame. */
	public int getWidth()
	{
		return frameWidth;
	}

	/** The height of one frame. */
	public int getHeight()
	{
		return frameHeight;
	}

	/**
	 * Draws the current frame at the position, inside the Graphics' clip, which it leaves as it
	 * found it.
	 */
	public void paint(Graphics g)
	{
		int cx = g.getClipX();
		int cy = g.getClipY();
		int cw = g.getClipWidth();
		int ch = g.getClipHeight();
		int left = Math.max(cx, x);
		int top = Math.max(cy, y);
		int right = Math.min(cx + cw, x + frameWidth);
		int bottom = Math.min(cy + ch, y + frameHeight);
		if (right <= left || bottom <= top)
			return;
		g.setClip(left, top, right - left, bottom - top);
		int frameX = (frame % columns) * frameWidth;
		int frameY = (frame / columns) * frameHeight;
		g.drawImage(image, x - frameX, y - frameY, Graphics.TOP | Graphics.LEFT);
		g.setClip(cx, cy, cw, ch);
	}
}
