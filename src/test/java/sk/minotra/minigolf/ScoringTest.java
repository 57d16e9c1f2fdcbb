/*
 * Sets hitCount on medium hole 10 and jumps straight to the hole-in screen, mode 13. For each hit
 * count it checks which result text is drawn, the stars on the result screen, and that the best
 * score never gets worse. It then checks that aiming holds at one hit below the maximum and that
 * the lose screen comes at the maximum.
 */
package sk.minotra.minigolf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

/** Scoring of a holed ball against par and max hits (setMode 15): the result text, the stars, a best that only improves; and the lose screen at max hits. */
public class ScoringTest extends PlayDriver {
	private static final String[] RESULTS = { "HOLE_IN_ONE", "ALBATROSS", "EAGLE", "BIRDIE", "PAR", "BOGEY" };

	private List<String> shown;

	@Test
	public void scoreAgainstParAndMaxHits() {
		startToMenu();
		Arrays.fill(Globals.easyLevelStars, 30, 35, 3);
		shown = shownTexts();
		openHole(ScreenMenu.DIFFICULTY_MEDIUM, 10);
		toAiming();
		// Hole 10 is index 9. A par of at least 5 keeps par - 3 at 2 or more, so albatross never
		// falls on a hole in one.
		int par = Globals.mediumPar[9], max = Globals.mediumMaxHits[9];
		assertTrue(par >= 5);
		// The order matters. Over the maximum gives 0 stars, and later scores raise the stars to
		// 3. The final bogey keeps 3 stars and the best of 1, so neither drops back.
		score(max + 1, "BOGEY", 0);
		score(par + 1, "BOGEY", 1);
		score(par, "PAR", 2);
		score(par - 1, "BIRDIE", 2);
		score(par - 2, "EAGLE", 3);
		score(par - 3, "ALBATROSS", 3);
		score(1, "HOLE_IN_ONE", 3);
		score(par + 1, "BOGEY", 3);
		assertEquals(1, Globals.mediumBest[9]);

		// Sets mode 12 again because the last score left the game on the result screen.
		game.setMode(12);
		ReflectionHelpers.setField(game, "hitCount", max - 1);
		run(200);
		assertMode(12);
		ReflectionHelpers.setField(game, "hitCount", max);
		waitFor("lose screen", () -> ScreenGame.getMode() == 16);
	}

	/** Holes the ball with the given hits; the hole-in screen shows result, then the result screen gives stars. */
	private void score(int hits, String result, int stars) {
		int best = Globals.mediumBest[9];
		ReflectionHelpers.setField(game, "hitCount", hits);
		shown.clear();
		game.setMode(13);
		waitFor("result screen", () -> ScreenGame.getMode() == 15);
		for (String id : RESULTS) {
			// Exactly one result text is drawn, the expected one, and the id is the assertion
			// message.
			assertEquals(id, id.equals(result), shown.contains(text(id)));
		}
		assertEquals(stars, Globals.mediumLevelStars[9]);
		// A best of 0 means no best yet, so hits is taken. For example, a best of 3 and 6 hits
		// keeps 3.
		assertEquals(best != 0 && best < hits ? best : hits, Globals.mediumBest[9]);
	}
}
