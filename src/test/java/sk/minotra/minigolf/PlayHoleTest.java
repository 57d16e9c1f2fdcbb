/*
 * Plays hole 2 once on each difficulty with that difficulty's controls. Easy checks a pull that
 * bounces back off the wall at seven tiles before the ball stops, then a shot into the cup on the
 * second hit. Medium presses below the ball and releases once the power is high enough. Hard waits
 * for the sweeping aim to point straight up before doing the same. After each hole the best score
 * is checked both in Globals and in the saved record.
 */
package sk.minotra.minigolf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

/** Hole 2 played with the controls of each difficulty; the ball rolls, bounces, stops and drops in, and the result is saved. */
public class PlayHoleTest extends PlayDriver {
	@Test
	public void playHoleOnEachDifficulty() throws Exception {
		startToMenu();
		// Five easy holes and nine medium holes with three stars each give 15 easy and 27 medium
		// stars. That meets the 15 and 20 that open medium and hard.
		Arrays.fill(Globals.easyLevelStars, 30, 35, 3);
		Arrays.fill(Globals.mediumLevelStars, 30, 39, 3);
		openHole(ScreenMenu.DIFFICULTY_EASY, 2);
		toAiming();
		int startX = game.ballXPoss, wall = 7 * Resources.tileW;
		pull(-2 * Resources.tileW, 0);
		int maxX = 0;
		boolean back = false;
		// Between steps of ten, the loop records the farthest x reached and whether the ball moved
		// left after passing its start, which is the bounce.
		while (ScreenGame.getMode() == 1) {
			maxX = Math.max(maxX, game.bodyBall.positionFX().xAsInt());
			back |= maxX > startX && game.bodyBall.velocityFX().xFX < 0;
			run(10);
		}
		assertMode(12);
		assertTrue(back);
		// The ball's right edge never went past the wall's x.
		assertTrue(maxX + Resources.sprBallW / 2 <= wall);
		// The ball rests between its start and its farthest point, so it came back after the
		// bounce.
		assertTrue(game.ballXPoss > startX && game.ballXPoss < maxX);
		assertEquals(1, hits());
		aim(game.holeXposs, game.holeYposs, 25);
		waitFor("hole-in screen", () -> ScreenGame.getMode() == 13);
		waitFor("result screen", () -> ScreenGame.getMode() == 15);
		assertEquals(2, hits());
		// Index 1 is hole 2, so the best of two hits is stored there.
		assertEquals(2, Globals.easyBest[1]);
		assertTrue(Globals.easyLevelStars[1] > 0);
		assertEquals(2, saved(2, 0));
		assertEquals(Globals.easyLevelStars[1], saved(2, 3));

		tapCorner(1);
		tapCorner(1);
		chooseDifficulty(ScreenMenu.DIFFICULTY_MEDIUM);
		selectHole(2);
		toAiming();
		// The touch is two tiles below the ball and held until the power passes 175, so the ball
		// goes up the course and drops in with one hit.
		int x = ballX(), y = ballY() + Resources.tileW * 2;
		press(x, y);
		until("power", () -> game.playerLenght > 175);
		release(x, y);
		waitFor("result screen", () -> ScreenGame.getMode() == 15);
		assertEquals(1, Globals.mediumBest[1]);
		assertEquals(1, saved(2, 1));

		tapCorner(1);
		tapCorner(1);
		chooseDifficulty(ScreenMenu.DIFFICULTY_HARD);
		selectHole(2);
		toAiming();
		x = ballX();
		y = ballY() - Resources.tileW * 2;
		tap(x, y);
		// The first wait sees the angle leave 90, so the second wait catches the sweep coming back
		// to 90 rather than the angle it started at.
		until("aim to sweep", () -> game.playerAngle != 90);
		until("aim straight up", () -> game.playerAngle == 90);
		press(x, y);
		until("power", () -> game.playerLenght > 175);
		release(x, y);
		waitFor("result screen", () -> ScreenGame.getMode() == 15);
		assertEquals(1, Globals.hardBest[1]);
		assertEquals(1, saved(2, 2));
	}
}
