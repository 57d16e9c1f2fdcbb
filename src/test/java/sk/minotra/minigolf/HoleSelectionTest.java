/*
 * Works the easy hole selection screen by tapping grid cells and arrows at computed positions, and
 * checks what the view shows by drawing it into a bitmap. A first tap on a hole selects it and a
 * second tap on the same hole starts it. On a page that is still locked, both taps stay in the
 * menu. Page 3 shows the trophy and the congratulation text once every easy hole has three stars.
 */
package sk.minotra.minigolf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;

import java.util.Arrays;

import org.junit.Test;

/** Three pages of 15 holes, a page locked by stars, the best score, the trophy page, and a double tap starts a hole. */
public class HoleSelectionTest extends GameDriver {
	@Test
	public void pagesLocksBestScoreTrophyAndStart() {
		startToMenu();
		int w = Defines.WIDTH, h = Defines.HEIGHT;
		tapPlay();
		tapDifficulty(ScreenMenu.DIFFICULTY_EASY);
		assertEquals(6, ScreenMenu.getMode());
		assertEquals(0, ScreenMenu.iSelectedLevelScreen);

		Globals.easyBest[1] = 7;
		// Top of a band three font lines tall, centred on the arrow row, where the best score is
		// drawn.
		int bestY = h * 2 / 3 + Resources.intArrowsH / 2 - Fonts.getGraphicsFontH(0) * 3 / 2;
		int[] best0 = pixels(0, bestY, w, Fonts.getGraphicsFontH(0) * 3);
		tapHole(1);
		assertEquals(1, ScreenMenu.iSelectedLevel);
		// Only that band is compared, so the new best of 7 must change its pixels.
		assertFalse(Arrays.equals(best0, pixels(0, bestY, w, Fonts.getGraphicsFontH(0) * 3)));

		int arrowY = h * 2 / 3 + Resources.intArrowsH / 2;
		// Right arrow, one arrow width in from the right edge; the left arrow used later sits at h
		// / 3.
		tap(w - Resources.intArrowsW, arrowY);
		assertEquals(1, ScreenMenu.iSelectedLevelScreen);
		tapHole(2);
		// With no stars yet, page 1 is locked, so even a second tap stays in the menu.
		tapHole(2);
		assertTrue(MainCanvas.activeScreen instanceof ScreenMenu);

		tap(w - Resources.intArrowsW, arrowY);
		tap(w - Resources.intArrowsW, arrowY);
		assertEquals(3, ScreenMenu.iSelectedLevelScreen);
		Arrays.fill(Globals.easyLevelStars, 3);
		run(100);
		// The sample point is the screen's horizontal centre, a third of the trophy's height below
		// three font lines.
		int cupX = (w - Resources.intTrophyW) / 2 + Resources.intTrophyW / 2, cupY = Fonts.getGraphicsFontH(0) * 3 + Resources.intTrophyH / 3;
		Bitmap art = BitmapFactory.decodeStream(getClass().getResourceAsStream("/assets" + Resources.graphicsDisplayDir + "/pohar.png"));
		int cup = art.getPixel(art.getWidth() / 6, art.getHeight() / 3);
		int shown = pixels(cupX, cupY, 1, 1)[0];
		// Summed RGB difference under 30, since scaling to the view blends neighbouring pixels.
		assertTrue(Math.abs(Color.red(cup) - Color.red(shown)) + Math.abs(Color.green(cup) - Color.green(shown)) + Math.abs(Color.blue(cup) - Color.blue(shown)) < 30);
		assertEquals(XX.texts.getHashedString("CONGR_TEXT_EASY").replaceAll("\\s+", " "), shownText());

		tap(Resources.intArrowsW, h / 3 + Resources.intArrowsH / 2);
		assertEquals(2, ScreenMenu.iSelectedLevelScreen);
		tapHole(4);
		assertTrue(MainCanvas.activeScreen instanceof ScreenMenu);
		tapHole(4);
		waitFor("hole 35", () -> MainCanvas.activeScreen instanceof ScreenGame);
		// Page 2 holds holes 31 to 45, so cell 4 is hole 35, index 34.
		assertEquals(34, ScreenGame.intLevel);
	}

	private void tapHole(int i) {
		// Five columns a fifth of the width apart, starting at a tenth; rows a sixth of the height
		// apart, starting at an eighth. i = 7 taps column 2 of row 1.
		tap(Defines.WIDTH / 10 + Defines.WIDTH / 5 * (i % 5), Defines.HEIGHT / 8 + Defines.HEIGHT / 6 * (i / 5));
	}

	/** The pixels the view shows over a rectangle of the game's virtual screen. */
	private int[] pixels(int x, int y, int width, int height) {
		View view = activity.getDefaultView();
		Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new android.graphics.Canvas(shot));
		// Converted to view pixels by the same ratio as touches but without the half-pixel offset;
		// each side is at least one pixel.
		int sx = x * view.getWidth() / Defines.WIDTH, sy = y * view.getHeight() / Defines.HEIGHT;
		int sw = Math.max(1, width * view.getWidth() / Defines.WIDTH), sh = Math.max(1, height * view.getHeight() / Defines.HEIGHT);
		int[] out = new int[sw * sh];
		shot.getPixels(out, 0, sw, sx, sy, sw, sh);
		return out;
	}
}
