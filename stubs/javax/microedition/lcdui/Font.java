/*
 * Stand-in for javax.microedition.lcdui.Font of the MIDP API (not served for Android by any
 * registry): the metrics of Android's default typeface. Only the members the game calls.
 */
package javax.microedition.lcdui;

import android.graphics.Paint;

/**
 * Constructible with new here, unlike MIDP's Font, which comes from getFont.
 */
public class Font
{
	private final Paint paint = new Paint();

	public int getHeight()
	{
		return (int) Math.ceil(paint.getFontSpacing());
	}

	public int stringWidth(String str)
	{
		return (int) Math.ceil(paint.measureText(str));
	}
}
