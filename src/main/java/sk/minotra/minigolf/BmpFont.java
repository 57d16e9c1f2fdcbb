/*
 * Wraps one GFont built from the glyph strip and exposes the calls the game's text code uses:
 * drawing at a top-left corner, and measuring a string, one character or a slice of a char array.
 * Every call turns its argument into a char array and delegates to the same GFont, so drawn text
 * and measured widths always come from one source.
 */
package sk.minotra.minigolf;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The bitmap font that Fonts draws the game's texts with. The glyphs lie side by side in one
 * strip image, each charX[i] from the left and charW[i] wide, so charX[i] is the sum of the
 * widths before it; GFont cuts and draws them. The first glyph is the space, and a character
 * missing from the charset is drawn as a space.
 */
public class BmpFont {
	/** Height of a line of text: the height of the strip. */
	public int iHeight;

	private GFont font;

	/**
	 * @param img
	 *            the strip of glyphs
	 * @param charset
	 *            the characters in the order of the strip
	 * @param charX
	 *            where each glyph starts in the strip; GFont works these out from the widths
	 * @param charW
	 *            the width of each glyph
	 * @param charGap
	 *            pixels added after each glyph
	 * @param unused
	 *            Fonts passes false; the strip has one style only
	 */
	public BmpFont(Image img, char[] charset, short[] charX, short[] charW, int charGap, boolean unused) {
		// The last argument is charW[0] + charGap, the width of the first (space) glyph plus the
		// gap; a 4-pixel space with a gap of 1 gives 5.
		font = new GFont(img, charset, charW, charGap, charW[0] + charGap);
		// Cached once, since font is never replaced after construction.
		iHeight = font.getHeight();
	}

	/**
	 * Draws str with its top left corner at x, y.
	 */
	public void DrawText(Graphics g, int x, int y, String str) {
		font.drawString(g, str.toCharArray(), x, y, Graphics.LEFT | Graphics.TOP);
	}

	public int GetTextWidth(String str) {
		return font.stringWidth(str.toCharArray());
	}

	public int GetCharWidth(char ch) {
		// The character is wrapped in a one-element array, so it is measured by the same
		// charsWidth as slices of text.
		return font.charsWidth(new char[] { ch }, 0, 1);
	}

	public int getCharsWidth(char[] str, int offset, int length) {
		return font.charsWidth(str, offset, length);
	}
}
