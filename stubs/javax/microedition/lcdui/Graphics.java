/*
 * Stand-in for javax.microedition.lcdui.Graphics of the MIDP API (not served for Android by any
 * registry): draws onto an android.graphics.Canvas over an Image's Bitmap. Only the members the
 * game calls.
 */
package javax.microedition.lcdui;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.RectF;

public class Graphics
{
	public static final int LEFT = 4;
	public static final int RIGHT = 8;
	public static final int TOP = 16;

	private final android.graphics.Canvas canvas;
	private final Paint paint = new Paint();
	private int clipX, clipY, clipW, clipH;

	Graphics(Bitmap bitmap)
	{
		canvas = new android.graphics.Canvas(bitmap);
		// The saved state is the unclipped canvas that setClip returns to.
		canvas.save();
		setClip(0, 0, bitmap.getWidth(), bitmap.getHeight());
	}

	/**
	 * Colour as 0xRRGGBB, always opaque.
	 */
	public void setColor(int rgb)
	{
		paint.setColor(0xFF000000 | rgb);
	}

	public void fillRect(int x, int y, int width, int height)
	{
		paint.setStyle(Paint.Style.FILL);
		canvas.drawRect(x, y, x + width, y + height, paint);
	}

	/**
	 * Both end points are drawn, as in MIDP.
	 */
	public void drawLine(int x1, int y1, int x2, int y2)
	{
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawLine(x1 + 0.5f, y1 + 0.5f, x2 + 0.5f, y2 + 0.5f, paint);
		canvas.drawPoint(x2 + 0.5f, y2 + 0.5f, paint);
	}

	/**
	 * The arc's bounding box is x, y, width, height; angles are degrees counter-clockwise from
	 * three o'clock, as in MIDP, while Android counts them clockwise.
	 */
	public void drawArc(int x, int y, int width, int height, int startAngle, int arcAngle)
	{
		paint.setStyle(Paint.Style.STROKE);
		RectF oval = new RectF(x + 0.5f, y + 0.5f, x + width + 0.5f, y + height + 0.5f);
		canvas.drawArc(oval, -startAngle, -arcAngle, false, paint);
	}

	/**
	 * The anchor picks which corner (x, y) is: TOP with LEFT or RIGHT, as the game passes.
	 */
	public void drawImage(Image img, int x, int y, int anchor)
	{
		// Only RIGHT moves the image here, whereas MIDP also honours HCENTER, VCENTER and BOTTOM
		// and throws IllegalArgumentException for an invalid anchor.
		if ((anchor & RIGHT) != 0)
			x -= img.getWidth();
		canvas.drawBitmap(img.bitmap, x, y, null);
	}

	/**
	 * Replaces the clip, as in MIDP (it does not intersect with the old one).
	 */
	public void setClip(int x, int y, int width, int height)
	{
		canvas.restore();
		canvas.save();
		canvas.clipRect(x, y, x + width, y + height);
		clipX = x;
		clipY = y;
		clipW = width;
		clipH = height;
	}

	public int getClipX()
	{
		return clipX;
	}

	public int getClipY()
	{
		return clipY;
	}

	public int getClipWidth()
	{
		return clipW;
	}

	public int getClipHeight()
	{
		return clipH;
	}
}
