package sk.minotra.minigolf;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import sk.minotra.util.Rectangle;

/**
 * Class for working with graphic font.
 * In the declared constructor the graphic font is
 * initialized with font width and height for each character.
 * The next methods are replacements of the original MIDP methods
 * in order to draw text with graphic font.
 */

public class GFont {
  private Image font = null;
  private short[] charLenght = null;
  private short[] charXPos = null;
  private short[] charYPos = null;
  private char[] chars = null;

  private int height = 0;
  private int baseLineHeight = 0;
  private int spaceWidth = 0;
  private int charSpaceWidth = 0;

  /**
   * Constructor of GFont
   * 
   * @param fontImg
   *            represents the image which contains the font
   * @param lenghts
   *            represents the font width for each character
   * @param charSpaceWidth
   *            represents the width between two characters
   * @param spaceWidth
   *            represents the width of a space character
   */
  public GFont(Image fontImg, char[] chars, short[] lenghts, int charSpaceWidth, int spaceWidth) {
    this.font = fontImg;
    this.charLenght = lenghts;
    this.spaceWidth = spaceWidth;
    this.charSpaceWidth = charSpaceWidth;

    // The image holds one row of glyphs per text line, separated by '\n'. For example, a 36 px
    // image with two '\n' gives three rows 12 px high.
    int indexNewLine = 1;
    for (int i = 0; i < chars.length; ++i) {
      if (chars[i] == '\n') {
        ++indexNewLine;
      }
    }
    this.height = fontImg.getHeight() / indexNewLine;
    setBaseLineHeight(this.height);
    // Newlines are left out, so lenghts needs one entry per printable character, in the same
    // order.
    this.chars = new char[chars.length - (indexNewLine - 1)];
    this.charXPos = new short[this.chars.length];
    this.charYPos = new short[this.chars.length];
    int k = 0;
    int xPos = 0;
    int yPos = 0;
    for (int i = 0; i < chars.length; ++i) {
      if (chars[i] != '\n') {
        this.chars[k] = chars[i];
        this.charXPos[k] = (short) xPos;
        this.charYPos[k] = (short) yPos;
        xPos += lenghts[k];
        ++k;
      } else {
        xPos = 0;
        yPos += this.height;
      }
    }
  }

  /**
   * Get the standard width for a whitespace character
   * 
   * @return the width
   */
  public int getSpaceWidth() {
    return spaceWidth;
  }

  /**
   * Set the width between two characters
   * 
   * @param width
   *            the new width between two characters
   */
  public void setSpaceWidth(int width) {
    // Changes charSpaceWidth, the gap after each glyph. The value returned by getSpaceWidth is not
    // affected.
    this.charSpaceWidth = width;
  }

  /**
   * Draw a single char at the coordinates x & y
   * 
   * @param g
   *            is the graphic device where the char is rendered
   * @param x
   *            is the x coordinate of the char
   * @param y
   *            is the y coordinate of the char
   * @param ch
   *            the specified char which is rendered
   */
  public void drawChar(Graphics g, int x, int y, char ch) {
    // ch must be in the font. A missing character gives index -1, and the arrays are then indexed
    // out of range. The clip is left set to the glyph.
    int index = getIndex(ch);
    g.setClip(x, y, charLenght[index], height);
    g.drawImage(font, (x - charXPos[index]), (y - charYPos[index]), Graphics.LEFT | Graphics.TOP);
  }

  /**
   * Draw a string at the coordinates x & y with the align which is aligned at
   * the coordinate
   * 
   * @param g
   *            is the graphic inside a canvas for rendering
   * @param str
   *            represents the characters which are rendered
   * @param x
   *            is the x coordinate of the String
   * @param y
   *            is the y coordinate of the String
   * @param anchor
   *            is the align of the String
   */
  public void drawString(Graphics g, char[] str, int x, int y, int anchor) {
    int length = str.length;
    // The caller's clip is saved here and restored at the end. Glyphs are clipped against it.
    Rectangle view = new Rectangle(g.getClipX(), g.getClipY(), g.getClipWidth(), g.getClipHeight());
    // Anchor bits are tested by raw value: 0x20 (bottom) lifts the text by its full height, 2
    // (vertical centre) by half, and 0x40 centres it horizontally. Without LEFT, RIGHT or 0x40,
    // nothing is drawn.
    if ((anchor & 0x20) == 0x20) {
      y -= height;
    } else if ((anchor & 2) == 2) {
      y -= (height / 2);
    }
    if ((anchor & Graphics.LEFT) == Graphics.LEFT || (anchor & 0x40) == 0x40) {
      if ((anchor & 0x40) == 0x40) {
        x -= stringWidth(str) / 2;
      }
      for (int i = 0; i < length; ++i) {
        int index = getIndex(str[i]);
        // Characters missing from the font, including the space, only advance by spaceWidth.
        if (index == -1) {
          x += spaceWidth;
        } else {
          drawChar(g, view, x, y, index);
          x += (charLenght[index] + charSpaceWidth);
        }
      }
    } else if ((anchor & Graphics.RIGHT) == Graphics.RIGHT) {
      // Walks backwards, so x is the right edge of the text.
      for (int i = length - 1; i >= 0; --i) {
        int index = getIndex(str[i]);
        if (index == -1) {
          x -= spaceWidth;
        } else {
          x -= charLenght[index];
          drawChar(g, view, x, y, index);
          x -= charSpaceWidth;
        }
      }
    }
    g.setClip(view.x, view.y, view.width, view.height);
  }

  private void drawChar(Graphics g, Rectangle view, int x, int y, int index) {
    // Skips glyphs entirely outside the view and trims the rest, so drawing stays inside the
    // caller's clip.
    if ((x + charLenght[index]) > view.x && (x < (view.x + view.width)) && ((y + height) > view.y) && (y < view.y + view.height)) {
      Rectangle charView = new Rectangle(x, y, charLenght[index], height);
      if (x < view.x) {
        charView.x = view.x;
        charView.width = charLenght[index] - (view.x - x);
      }
      if (y < view.y) {
        charView.y = view.y;
        charView.height = height - (view.y - y);
      }
      if (charView.x + charView.width > view.x + view.width) {
        charView.width -= (charView.x + charView.width) - (view.x + view.width);
      }
      if (charView.y + charView.height > view.y + view.height) {
        charView.height -= (charView.y + charView.height) - (view.y + view.height);
      }
      g.setClip(charView.x, charView.y, charView.width, charView.height);
      g.drawImage(font, x - charXPos[index], y - charYPos[index], Graphics.LEFT | Graphics.TOP);
    }
  }

  private int getIndex(char ch) {
    // Linear search. The result -1 means the character is absent, and callers treat it as a space.
    for (int i = 0; i < chars.length; ++i) {
      if (chars[i] == ch)
        return i;
    }
    return -1;
  }

  /**
   * Calculate the width of a string
   * 
   * @param str
   *            is the string where the whidth is calculated
   * @param offset
   *            is the start offset of the string: start calculation
   * @param length
   *            is the length of the string where the width has been calculated
   * @return the width in pixels
   */
  public int charsWidth(char[] str, int offset, int length) {
    // Every glyph adds its width plus charSpaceWidth, including after the last one. For example,
    // widths 5 and 6 with gap 1 give 13. offset + length must stay within str.
    int result = 0;
    for (int i = offset + length - 1; i >= offset; --i) {
      int index = getIndex(str[i]);
      if (index == -1) {
        result += spaceWidth;
      } else {
        result += (charLenght[index] + charSpaceWidth);
      }
    }
    return result;
  }

  /**
   * Calculate the width of a string
   * 
   * @param str
   *            is the string where the whidth is calculated
   * @return the width in pixels
   */
  public int stringWidth(char[] str) {
    int result = 0;
    for (int i = str.length - 1; i >= 0; --i) {
      int index = getIndex(str[i]);
      if (index == -1) {
        result += spaceWidth;
      } else {
        result += (charLenght[index] + charSpaceWidth);
      }
    }
    return result;
  }

  /**
   * Return the height in pixels for the graphic font
   * 
   * @return the height
   */
  public int getHeight() {
    return height;
  }

  /**
   * Get the baseline of the string
   * 
   * @return the height of the baseline
   */
  public int getBaseLineHeight() {
    return baseLineHeight;
  }

  /**
   * Set the height of the baseline
   */
  public void setBaseLineHeight(int height) {
    baseLineHeight = height;
  }
}
