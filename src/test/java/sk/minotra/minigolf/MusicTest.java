/*
 * Checks that the music corner button turns the music off in the menu, in the global sound flag
 * and in the saved settings, that a new menu starts with that saved choice, and that the menu key
 * turns the music on again.
 */
package sk.minotra.minigolf;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import org.junit.Test;

/** The music button and the left soft key switch the music; the choice is saved. */
public class MusicTest extends GameDriver {
	@Test
	public void musicButtonAndSoftKeySwitchMusic() {
		startToMenu();
		assertTrue(ScreenMenu.isSoundOn);
		int[] music = cornerButton(2);
		tap(music[0], music[1]);
		assertFalse(ScreenMenu.isSoundOn);
		assertFalse(Globals.bSound);
		assertFalse(Settings.bMusic);
		// The next menu starts with the saved choice.
		ScreenSplash.callMenu();
		assertFalse(ScreenMenu.isSoundOn);
		// The key is sent only once the main menu, mode 2, is up again after callMenu.
		waitFor("main menu", () -> ScreenMenu.getMode() == 2);
		key(KeyEvent.KEYCODE_MENU);
		assertTrue(ScreenMenu.isSoundOn);
		assertTrue(Settings.bMusic);
	}
}
