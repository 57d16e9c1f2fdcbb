/*
 * Plays one stroke on easy hole 2, then works through the in-game menu (mode 17). There the left
 * corner button switches the sound and the right one returns to play (mode 12). Each of the three
 * menu rows asks for confirmation (mode 7), where left cancels back to 17 and right confirms:
 * restart the hole, go to hole selection or go to the main menu.
 */
package sk.minotra.minigolf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

/** The in-game menu switches the sound and, each behind a confirmation that can be cancelled, restarts the hole, opens the hole selection or the main menu. */
public class GameMenuTest extends PlayDriver {
	@Test
	public void inGameMenuWithConfirmations() {
		startToMenu();
		// Taken once, before play; the later wait polls this same list as screens show new texts.
		List<String> shown = shownTexts();
		openHole(ScreenMenu.DIFFICULTY_EASY, 2);
		toAiming();
		int startY = game.ballYPoss;
		// One pull of a tile height, so exactly one hit is counted for the checks below.
		pull(0, Resources.tileH);
		waitStop();
		tapCorner(1);
		assertMode(17);
		tapCorner(1);
		assertFalse(Globals.bSound);
		assertFalse(ScreenMenu.isSoundOn);
		tapCorner(1);
		assertTrue(Globals.bSound);
		tapCorner(2);
		assertMode(12);

		tapCorner(1);
		tapMenuRow(0);
		assertMode(7);
		waitFor("restart question", () -> shown.contains(text("REALLY_RESTART")));
		tapCorner(1);
		assertMode(17);
		assertEquals(1, hits());
		// Restart confirmed: hits drop back to 0 and the ball returns to the start row recorded
		// earlier.
		tapMenuRow(0);
		tapCorner(2);
		assertEquals(0, hits());
		assertEquals(startY, game.ballYPoss);

		toAiming();
		tapCorner(1);
		tapMenuRow(1);
		tapCorner(1);
		assertMode(17);
		tapMenuRow(1);
		assertMode(7);
		// Confirming row 1 leaves the game for hole selection, mode 6.
		tapCorner(2);
		assertTrue(MainCanvas.activeScreen instanceof ScreenMenu);
		assertEquals(6, ScreenMenu.getMode());

		selectHole(2);
		toAiming();
		tapCorner(1);
		tapMenuRow(2);
		tapCorner(1);
		assertMode(17);
		// Confirming row 2 goes back to the main menu.
		tapMenuRow(2);
		assertMode(7);
		tapCorner(2);
		waitFor("main menu", () -> MainCanvas.activeScreen instanceof ScreenMenu && ScreenMenu.getMode() == 2);
	}
}
