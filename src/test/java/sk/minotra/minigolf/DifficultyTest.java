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
		tapDifficulty(0);
		assertEquals(6, ScreenMenu.getMode());
		assertEquals(0, ScreenMenu.getDifficulty());
		int[] back = cornerButton(1);
		tap(back[0], back[1]);
		tapDifficulty(1);
		tapDifficulty(2);
		assertEquals(5, ScreenMenu.getMode());

		Arrays.fill(Globals.easyLevelStars, 1);
		tapDifficulty(2);
		assertEquals(5, ScreenMenu.getMode());
		tapDifficulty(1);
		assertEquals(6, ScreenMenu.getMode());
		assertEquals(1, ScreenMenu.getDifficulty());
		tap(back[0], back[1]);
		Arrays.fill(Globals.mediumLevelStars, 1);
		tapDifficulty(2);
		assertEquals(6, ScreenMenu.getMode());
		assertEquals(2, ScreenMenu.getDifficulty());
	}
}
