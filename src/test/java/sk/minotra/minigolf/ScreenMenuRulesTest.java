/*
 * Sets star counts straight in Globals and taps through the menu to see each lock close one star
 * below its threshold and open at it. Medium opens at 15 easy stars and hard at 20 medium stars.
 * Then each difficulty's hole pages 1 to 3 are turned to and checked through ScreenMenu's locked
 * field. Before that, a left arrow on page 0 must leave the page unchanged.
 */
package sk.minotra.minigolf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Test;

/**
 * ScreenMenu's star locks at their thresholds: the difficulties (15 easy, 20 medium stars) and the hole pages of each difficulty. An arrow
 * that the hole selection does not draw does nothing, also after the options screen drew both.
 */
public class ScreenMenuRulesTest extends GameDriver {
	@Test
	public void starLocksOpenExactlyAtTheirThresholds() throws Exception {
		startToMenu();
		// The options screen, with both of its arrows, is visited and left first, so the later
		// check on the undrawn left arrow follows it.
		tapOptions();
		int[] back = cornerButton(1);
		tap(back[0], back[1]);
		tapPlay();
		// Hard gets full stars and medium gets 135, three per hole for 45 holes, so only the easy
		// count limits the first check.
		Arrays.fill(Globals.hardLevelStars, 3);
		stars(Globals.mediumLevelStars, 135);
		stars(Globals.easyLevelStars, 14);
		assertEquals(14, ScreenMenu.starsCount(ScreenMenu.DIFFICULTY_EASY));
		// With 14 easy stars the medium tap is refused, and the menu stays on the difficulty
		// choice, mode 5.
		tapDifficulty(ScreenMenu.DIFFICULTY_MEDIUM);
		assertEquals(5, ScreenMenu.getMode());
		stars(Globals.easyLevelStars, 15);
		tapDifficulty(ScreenMenu.DIFFICULTY_MEDIUM);
		assertEquals(ScreenMenu.DIFFICULTY_MEDIUM, ScreenMenu.getDifficulty());
		tap(back[0], back[1]);
		stars(Globals.mediumLevelStars, 19);
		tapDifficulty(ScreenMenu.DIFFICULTY_HARD);
		assertEquals(5, ScreenMenu.getMode());
		stars(Globals.mediumLevelStars, 20);
		tapDifficulty(ScreenMenu.DIFFICULTY_HARD);
		assertEquals(ScreenMenu.DIFFICULTY_HARD, ScreenMenu.getDifficulty());
		tap(back[0], back[1]);

		tapDifficulty(ScreenMenu.DIFFICULTY_EASY);
		assertEquals(ScreenMenu.DIFFICULTY_EASY, ScreenMenu.getDifficulty());
		// The first page has no left arrow, so this tap must leave page 0.
		tap(Resources.intArrowsW, Defines.HEIGHT * 2 / 3 + Resources.intArrowsH / 2);
		assertEquals(0, ScreenMenu.iSelectedLevelScreen);
		pages(Globals.easyLevelStars, 15, 60, 120);
		tap(back[0], back[1]);
		tapDifficulty(ScreenMenu.DIFFICULTY_MEDIUM);
		pages(Globals.mediumLevelStars, 25, 70, 125);
		tap(back[0], back[1]);
		tapDifficulty(ScreenMenu.DIFFICULTY_HARD);
		pages(Globals.hardLevelStars, 40, 80, 130);
	}

	/** Turns through the pages after the first; each is locked one star below its threshold and open at it. */
	private void pages(int[] holes, int... threshold) throws ReflectiveOperationException {
		for (int page = 1; page <= 3; page++) {
			tap(Defines.WIDTH - Resources.intArrowsW, Defines.HEIGHT * 2 / 3 + Resources.intArrowsH / 2);
			assertEquals(page, ScreenMenu.iSelectedLevelScreen);
			stars(holes, threshold[page - 1] - 1);
			assertTrue("page " + page, locked());
			stars(holes, threshold[page - 1]);
			assertFalse("page " + page, locked());
		}
	}

	/** Gives the first holes three stars each until total is reached. */
	private static void stars(int[] holes, int total) {
		// Each hole gets three stars until the total runs out. For 14 stars, holes 0-3 get 3, hole
		// 4 gets 2 and the rest get 0. The frames that follow let the menu repaint with the new
		// counts.
		for (int i = 0; i < holes.length; i++) holes[i] = Math.max(0, Math.min(3, total - 3 * i));
		run(100);
	}

	/** Whether the hole page painted last is locked, as pointerPressed reads it. */
	private static boolean locked() throws ReflectiveOperationException {
		// locked is a private static field, read by reflection. It reflects the page last painted,
		// which is why stars runs frames before each check.
		Field f = ScreenMenu.class.getDeclaredField("locked");
		f.setAccessible(true);
		return f.getBoolean(null);
	}
}
