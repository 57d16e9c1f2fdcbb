/*
 * Subclasses FTL to record every _fillRect call, then scrolls a 20 by 20 map of 10-pixel cells
 * under a viewport of 4 by 3 cells. The buffer is one cell larger each way (5 by 4 cells), and
 * that is the size of every full redraw.
 */
package sk.minotra.minigolf;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;

/** FTL's wrapping tile buffer: a scroll within a cell redraws nothing, a one-cell scroll only the strip that came into view, two cells or more all of it. */
public class FtlTest extends GameDriver {
	private final List<int[]> fills = new ArrayList<int[]>();

	@Test
	public void refillsOnlyTheStripThatScrolledIn() {
		int c = 10;
		FTL ftl = new FTL() {
			@Override
			void _fillRect(int x, int y, int w, int h) {
				fills.add(new int[] { x, y, w, h });
				super._fillRect(x, y, w, h);
			}
		};
		ftl.setTileSet(0, Image.createImage(4 * c, c), c, c);
		ftl.setCellMap(20, 20);
		// Cells cycle through tiles 1 to 4, so neighbouring cells differ.
		for (int i = 0; i < 400; i++) ftl.setCell(0, i % 20, i / 20, 1 + i % 4);
		ftl.setViewPort(4 * c, 3 * c, 0);
		Graphics g = Image.createImage(4 * c, 3 * c).getGraphics();

		scroll(ftl, g, 0, 0);
		assertArrayEquals(new int[] { 0, 0, 5 * c, 4 * c }, fills.get(0));
		assertEquals(1, fills.size());
		// Half a cell from the origin stays inside the same cell, so nothing is refilled.
		scroll(ftl, g, -c / 2, 0);
		assertEquals(0, fills.size());
		// -12 crosses one cell boundary horizontally, so only one cell-wide column of full buffer
		// height is refilled.
		scroll(ftl, g, -c - 2, 0);
		assertArrayEquals(new int[] { 0, 0, c, 4 * c }, fills.get(0));
		assertEquals(1, fills.size());
		// Adding -11 vertically crosses one row, so the refill is one cell tall, possibly split at
		// the buffer's wrap into pieces that add up to the 5-cell width.
		scroll(ftl, g, -c - 2, -c - 1);
		int width = 0;
		for (int[] f : fills) {
			assertEquals(c, f[3]);
			width += f[2];
		}
		assertEquals(5 * c, width);
		// A horizontal jump from -12 to -50 crosses several cells, so the whole buffer is refilled
		// in one call.
		scroll(ftl, g, -5 * c, -c - 1);
		assertArrayEquals(new int[] { 0, 0, 5 * c, 4 * c }, fills.get(0));
		assertEquals(1, fills.size());
		scroll(ftl, g, -7 * c, -c - 1);
		assertArrayEquals(new int[] { 0, 0, 5 * c, 4 * c }, fills.get(0));
		// A vertical jump over several rows also refills everything.
		scroll(ftl, g, -7 * c, -3 * c - 1);
		assertArrayEquals(new int[] { 0, 0, 5 * c, 4 * c }, fills.get(0));
	}

	private void scroll(FTL ftl, Graphics g, int x, int y) {
		fills.clear();
		ftl.iX = x;
		ftl.iY = y;
		ftl.paintFastLayer(g);
	}
}
