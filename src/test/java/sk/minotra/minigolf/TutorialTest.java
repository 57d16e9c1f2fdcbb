/*
 * Reaches the menu and sets 3 stars in easyLevelStars entries 30 to 34 and mediumLevelStars
 * entries 30 to 38, since fill's end index is exclusive. It taps below the logo, then opens hole 1
 * of each difficulty in turn.
 */
package sk.minotra.minigolf;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

/** The first hole opens with the tutorial of its difficulty (modes 20-22), whose demo shot plays, and it leads into play. */
public class TutorialTest extends PlayDriver {
	@Test
	public void tutorialOfEachDifficultyLeadsIntoPlay() {
		startToMenu();
		Arrays.fill(Globals.easyLevelStars, 30, 35, 3);
		Arrays.fill(Globals.mediumLevelStars, 30, 39, 3);
		tap(Defines.WIDTH / 2, Resources.intLogoMH * 3 / 2 + Resources.intPlayButtonH / 2);
		for (int difficulty = 0; difficulty < 3; difficulty++) {
			chooseDifficulty(difficulty);
			selectHole(1);
			// Difficulties 0, 1 and 2 give modes 20, 21 and 22.
			assertMode(20 + difficulty);
			int demoBallY = ScreenGame.ballYP;
			// The demo shot counts as played once the ball's y falls below its starting value,
			// within a limit of 30000.
			waitFor("demo shot", 30000, () -> ScreenGame.ballYP < demoBallY);
			toAiming();
			assertEquals(0, ScreenGame.intLevel);
			backToHoles();
			tapCorner(1);
		}
	}
}
