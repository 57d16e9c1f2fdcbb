/*
 * Opens easy holes 4, 11, 22, 28 and 33 in turn, shoots the ball across one obstacle on each, and
 * compares the ball's position and speed before and after it. The at helper waits until the ball's
 * live position meets a condition and then records x, y and speed at that moment. backToHoles
 * returns to the hole selection between holes. Every easy hole gets three stars first, so no hole
 * page is locked.
 */
package sk.minotra.minigolf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;

/** Water puts the ball back with its message, sand slows it, and a booster, a hill and a crater push it on. */
public class ObstaclesTest extends PlayDriver {
	@Test
	public void obstaclesActOnTheBall() {
		startToMenu();
		Arrays.fill(Globals.easyLevelStars, 3);
		List<String> shown = shownTexts();
		int t = Resources.tileW;
		openHole(ScreenMenu.DIFFICULTY_EASY, 4);
		toAiming();
		int startX = game.ballXPoss, startY = game.ballYPoss;
		// Aims at half a tile right of column 7 in row 6, with two tiles of roll past it. The ball
		// ends back at its start in aiming mode 12, and the water message is drawn.
		aim(7 * t + t / 2, 6 * t, 2 * t);
		waitStop();
		assertMode(12);
		assertEquals(startX, game.ballXPoss);
		assertEquals(startY, game.ballYPoss);
		waitFor("water message", () -> shown.contains(text("IN_WATER")));

		backToHoles();
		selectHole(11);
		toAiming();
		pull(0, 5 * t / 2);
		// Speed is recorded just before the ball passes 10 tiles going up and again once it is
		// past 9 tiles. The second speed must be higher, so the obstacle between the two points
		// pushed the ball on.
		int before = at(() -> by() < 10 * t + 2)[2];
		assertTrue(at(() -> by() < 9 * t - 2)[2] > before);

		backToHoles();
		selectHole(22);
		toAiming();
		pull(-2 * t, 0);
		before = at(() -> bx() > 6 * t + t / 2 - 2)[2];
		assertTrue(at(() -> bx() > 7 * t + t / 2 + 2)[2] > before);

		backToHoles();
		selectHole(28);
		toAiming();
		pull(0, 7 * t);
		int[] start = at(() -> true), grass = at(() -> by() < 5 * t), sand = at(() -> by() < 4 * t);
		waitStop();
		assertTrue(game.ballYPoss >= 3 * t);
		// grassLoss is the speed lost per 100 pixels on grass between the start and 5 tiles. For
		// example, 60 lost over 120 pixels gives 50. On sand, the speed left at 4 tiles divided by
		// the distance still rolled must be over three times that rate. The +1 keeps the divisor
		// above zero if the ball stops at the snapshot point.
		int grassLoss = (start[2] - grass[2]) * 100 / (start[1] - grass[1]);
		assertTrue(sand[2] * 100 / (sand[1] - game.ballYPoss + 1) > 3 * grassLoss);

		backToHoles();
		selectHole(33);
		toAiming();
		pull(0, -2 * t);
		before = at(() -> by() > 10 * t + t / 2 - 2)[2];
		assertTrue(at(() -> by() > 11 * t + t / 2 + 2)[2] > before);
	}

	private int bx() {
		return game.bodyBall.positionFX().xAsInt();
	}

	private int by() {
		return game.bodyBall.positionFX().yAsInt();
	}

	/** The ball's position and speed once it gets somewhere. */
	private int[] at(BooleanSupplier reached) {
		// until does not pause between checks, so the snapshot is taken as soon as the condition
		// holds, before the ball moves much further.
		until("the ball on its way", reached);
		return new int[] { bx(), by(), speed() };
	}
}
