/*
 * Plays easy hole 2 into the cup and taps on from the result screen, then checks that hole 3 opens
 * with no hits and that its window is drawn. It then plays hole 3 until it reaches its easy
 * maximum of hits and checks that the lose screen restarts the same hole, with the ball back at
 * its start.
 */
package sk.minotra.minigolf;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;

/** After a won hole the result screen goes on to the next hole; after too many hits the lose screen retries the hole. */
public class NextHoleTest extends PlayDriver {
	@Test
	public void nextHoleAfterWinRetryAfterLoss() {
		startToMenu();
		List<String> shown = shownTexts();
		openHole(ScreenMenu.DIFFICULTY_EASY, 2);
		toAiming();
		aim(game.holeXposs, game.holeYposs, 25);
		waitFor("result screen", () -> ScreenGame.getMode() == 15);
		tapCorner(2);
		assertMode(0);
		// intLevel counts from 0, so 2 is hole 3, which is also the hole named in the window text
		// and the index read from easyMaxHits.
		assertEquals(2, ScreenGame.intLevel);
		assertEquals(0, hits());
		waitFor("hole 3 window", () -> shown.contains(text("HOLE") + " 3"));

		toAiming();
		int startX = game.ballXPoss, startY = game.ballYPoss;
		for (int i = 0; i < Globals.easyMaxHits[2]; i++) {
			// Pulls of one tile, alternating left and right, move the ball back and forth
			// sideways, and each pull adds one hit until the maximum is reached.
			pull(i % 2 == 0 ? Resources.tileW : -Resources.tileW, 0);
			waitStop();
		}
		waitFor("lose screen", () -> ScreenGame.getMode() == 16);
		tapCorner(2);
		assertMode(0);
		assertEquals(2, ScreenGame.intLevel);
		assertEquals(0, hits());
		assertEquals(startX, game.ballXPoss);
		assertEquals(startY, game.ballYPoss);
	}
}
