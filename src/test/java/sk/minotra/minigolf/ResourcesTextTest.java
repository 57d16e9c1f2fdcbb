/*
 * Runs in MidpRunner without starting the game. Before each test it sets a 240x360 screen, the
 * graphics folders and the fonts, and keeps the height of font 0. The tests call the static text
 * helpers directly and read their static state.
 */
package sk.minotra.minigolf;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Vector;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** Resources' text: line breaking in separateText and prepareText, and dragText's scrolling limits. */
@RunWith(MidpRunner.class)
public class ResourcesTextTest {
	private int fontH;

	@Before
	public void fonts() {
		Defines.WIDTH = 240;
		Defines.HEIGHT = 360;
		Resources.initGraphicsDirs(240, 360);
		Fnt.setFontAtt();
		Fonts.prepareFonts();
		fontH = Fonts.getGraphicsFontH(0);
	}

	@Test
	public void linesKeepWordsWholeAndBreakAtNewlines() {
		String text = "one two\nthree four five six seven eight nine averyveryverylongword ten";
		// The width is one pixel more than "one two three", so no line can hold more than a few of
		// these words.
		int width = Fonts.stringWidth("one two three", 0) + 1;
		Vector lines = Resources.separateText(text, width, 0);
		assertEquals("one two", lines.elementAt(0));
		StringBuilder all = new StringBuilder();
		for (Object line : lines) {
			all.append(line).append(' ');
			String s = line.toString().trim();
			// Every line is narrower than the width unless it is a single word. Joined back
			// together, the lines give the same words in the same order.
			assertTrue(s, Fonts.stringWidth(s, 0) < width || s.indexOf(' ') < 0);
		}
		assertArrayEquals(text.split("\\s+"), all.toString().trim().split("\\s+"));
		// A word wider than the line stays whole on its own line, and the newline still breaks
		// after "one".
		assertEquals(Arrays.asList("one", "averyveryverylongword"), Resources.separateText("one\naveryveryverylongword", width, 0));
	}

	@Test
	public void dragScrollsByWholeLinesWithinTheText() {
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < 20; i++) text.append("line").append(i).append('\n');
		// 20 lines of text in a box five lines high.
		Resources.prepareText(text.toString(), Defines.WIDTH, fontH * 5, 0);
		assertEquals(20, Resources.iTextLines);
		assertEquals(5, Resources.iLinesOnSite);
		Resources.pickText(200);
		// Half a line of drag does not scroll, and dragText reports false. A full line scrolls by
		// one line.
		assertFalse(Resources.dragText(200 - fontH / 2));
		assertTrue(Resources.dragText(200 - fontH));
		assertEquals(1, Resources.iActualLine);
		for (int y = 200 - fontH; y > -40 * fontH; y -= fontH) Resources.dragText(y);
		assertEquals(15, Resources.iActualLine);
		for (int y = -40 * fontH; y < 40 * fontH; y += fontH) Resources.dragText(y);
		assertEquals(0, Resources.iActualLine);
	}
}
