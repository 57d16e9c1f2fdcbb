/*
 * Opens the options screen and steps through languages with the arrows. Each time it compares the
 * text the game now serves with the same id read straight from that language's text.cs. It then
 * leaves through the back button and checks that the menu kept the choice.
 */
package sk.minotra.minigolf;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The options screen picks a language with its arrows; the texts switch and the choice is kept. */
public class OptionsTest extends GameDriver {
	@Test
	public void arrowsSwitchLanguage() {
		startToMenu();
		tapOptions();
		waitFor("options", () -> ScreenMenu.getMode() == 8);
		assertEquals(text("en", "ABOUT"), XX.texts.getHashedString("ABOUT"));
		// The arrows sit at the language row's centre. Integer division runs left to right, so
		// with HEIGHT 360 this is 36 * 3 / 2 = 54 plus half the language box height.
		int arrowY = Defines.HEIGHT / 10 * 3 / 2 + Resources.intLanguageH / 2;
		tap(Defines.WIDTH - Resources.intArrowsW, arrowY);
		assertEquals(1, Globals.language);
		assertEquals(text("de", "ABOUT"), XX.texts.getHashedString("ABOUT"));
		// Two left taps from 1 pass 0 and wrap round to 5.
		tap(Resources.intArrowsW, arrowY);
		tap(Resources.intArrowsW, arrowY);
		assertEquals(5, Globals.language);
		assertEquals(text("it", "EASY"), XX.texts.getHashedString("EASY"));
		int[] back = cornerButton(1);
		tap(back[0], back[1]);
		assertEquals(2, ScreenMenu.getMode());
		assertEquals(5, ScreenMenu.iSelectedLanguage);
	}

	/** The text of id in the given language's text.cs, read through ResTexts. */
	private static String text(String lang, String id) {
		// STRING_BIN is static and read when the lookup runs, so it is swapped only for this read.
		// The finally block puts it back even if the read throws, so the game never keeps reading
		// another language's file.
		String bin = ResTexts.STRING_BIN;
		ResTexts.STRING_BIN = "/assets/lang/" + lang + "/text.cs";
		try {
			return new ResTexts().getString(id);
		} finally {
			ResTexts.STRING_BIN = bin;
		}
	}
}
