/*
 * Starts the activity and waits for three conditions in turn, so each one can only be met after
 * the one before it: the splash, then ScreenMenu in mode 19, then mode 2. It then accepts only 240
 * or 480 as Defines.WIDTH.
 */
package sk.minotra.minigolf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The splash, then the logo, then the main menu. */
public class StartTest extends GameDriver {
	@Test
	public void splashThenLogoThenMainMenu() {
		controller = org.robolectric.Robolectric.buildActivity(inlogic.android.app.InlogicMidletActivity.class).setup();
		activity = controller.get();
		waitFor("splash", () -> MainCanvas.activeScreen instanceof ScreenSplash);
		waitFor("logo", () -> MainCanvas.activeScreen instanceof ScreenMenu);
		assertEquals(19, ScreenMenu.getMode());
		waitFor("main menu", () -> ScreenMenu.getMode() == 2);
		assertTrue(Defines.WIDTH == 240 || Defines.WIDTH == 480);
	}
}
