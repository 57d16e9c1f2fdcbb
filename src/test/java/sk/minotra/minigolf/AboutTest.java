/*
 * Opens options from the main menu, taps the about button at its computed position, and checks
 * that the about text holds the name and version read from the Android manifest's meta-data
 * entries.
 */
package sk.minotra.minigolf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/** The about screen shows the MIDlet-Name and MIDlet-Version of the app's manifest. */
public class AboutTest extends GameDriver {
	@Test
	public void aboutShowsNameAndVersion() throws Exception {
		startToMenu();
		tapOptions();
		waitFor("options", () -> ScreenMenu.getMode() == 8);
		int h = Resources.intMenuBtnH;
		// Centre of the second options button: the instructions button's centre (see
		// InstructionsTest) plus one step of Defines.HEIGHT / 8 + h / 2, the same row spacing that
		// tapDifficulty uses.
		tap(Defines.WIDTH / 2, Defines.HEIGHT / 10 * 3 / 2 + Resources.intLanguageH + Fonts.getGraphicsFontH(0) + Defines.HEIGHT / 8 + h / 2 + h / 2);
		assertEquals(10, ScreenMenu.getMode());
		StringBuilder shown = new StringBuilder();
		for (Object line : Resources.vecText) shown.append(line).append('\n');
		String manifest = new String(Files.readAllBytes(Paths.get("src/main/AndroidManifest.xml")), "UTF-8");
		assertTrue(shown.toString().contains(meta(manifest, "MIDlet-Name")));
		assertTrue(shown.toString().contains(meta(manifest, "MIDlet-Version")));
	}

	private static String meta(String manifest, String name) {
		// Expects android:name to be followed directly by android:value; the capture stops at the
		// next quote.
		Matcher m = Pattern.compile("android:name=\"" + name + "\"\\s+android:value=\"([^\"]+)\"").matcher(manifest);
		assertTrue(name, m.find());
		return m.group(1);
	}
}
