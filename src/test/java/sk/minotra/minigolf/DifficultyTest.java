/*
 * Drives the difficulty screen (mode 5). A tap on an open difficulty moves to hole selection (mode
 * 6) and records that difficulty. A tap on a locked one leaves the screen in mode 5.
 */
package sk.minotra.minigolf;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

/** Easy is open; medium and hard open only once enough stars are won. */
public class DifficultyTest extends GameDriver {
	@Test
	public void easyOpenMediumAndHardLockedByStars() {
		startToMenu();
		tapPlay();
		assertEquals(5, ScreenMenu.getMode());
		tapDifficulty(ScreenMenu.DIFFICULTY_EASY);
		assertEquals(6, ScreenMenu.getMode());
		assertEquals(ScreenMenu.DIFFICULTY_EASY, ScreenMenu.getDifficulty());
		// Back from hole selection returns to mode 5, so the next taps start there.
		int[] back = cornerButton(1);
		tap(back[0], back[1]);
		tapDifficulty(ScreenMenu.DIFFICULTY_MEDIUM);
		tapDifficulty(ScreenMenu.DIFFICULTY_HARD);
		// Fresh stars are all zero, so neither tap left mode 5.
		assertEquals(5, ScreenMenu.getMode());

		// Stars on every easy hole open medium but not hard, which depends on medium's own stars.
		Arrays.fill(Globals.easyLevelStars, 1);
		tapDifficulty(ScreenMenu.DIFFICULTY_HARD);
		assertEquals(5, ScreenMenu.getMode());
		tapDifficulty(ScreenMenu.DIFFICULTY_MEDIUM);
		assertEquals(6, ScreenMenu.getMode());
		assertEquals(ScreenMenu.DIFFICULTY_MEDIUM, ScreenMenu.getDifficulty());
		tap(back[0], back[1]);
		Arrays.fill(Globals.mediumLevelStars, 1);
		tapDifficulty(ScreenMenu.DIFFICULTY_HARD);
		assertEquals(6, ScreenMenu.getMode());
		assertEquals(ScreenMenu.DIFFICULTY_HARD, ScreenMenu.getDifficulty());
	}
}
