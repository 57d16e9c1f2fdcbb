/*
 * Sets a sound volume, best scores, stars, German and sound off, then quits through the exit
 * dialog and ends the activity. It then resets the game's statics to what a new process would have
 * and starts the game again. Every value must come back from storage, and the settings record must
 * be unchanged byte for byte.
 */
package sk.minotra.minigolf;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

/** Best scores, stars, language and sound, and the settings record, survive quitting and a new start. */
public class ProgressTest extends GameDriver {
	@Test
	public void progressSurvivesRestart() throws Exception {
		startToMenu();
		Settings.iSoundsVol = 40;
		Settings.saveSettings();
		// Byte 3 of settings record 1 holds the volume just saved.
		byte[] settings = RecordStore.openRecordStore("settings", false).getRecord(1);
		assertEquals(40, settings[3]);
		Globals.easyBest[0] = 2;
		Globals.mediumBest[20] = 5;
		Globals.hardBest[44] = 7;
		Globals.easyLevelStars[0] = 3;
		Globals.mediumLevelStars[20] = 2;
		Globals.hardLevelStars[44] = 1;
		// The arrays are copied now, because the reset below zeroes the live arrays in place.
		int[][] progress = { Globals.easyBest.clone(), Globals.mediumBest.clone(), Globals.hardBest.clone(),
				Globals.easyLevelStars.clone(), Globals.mediumLevelStars.clone(), Globals.hardLevelStars.clone() };
		tapOptions();
		// The right language arrow sets German, language 1. The corner taps then go back, turn the
		// sound off, open the exit dialog and confirm it.
		tap(Defines.WIDTH - Resources.intArrowsW, Defines.HEIGHT / 10 * 3 / 2 + Resources.intLanguageH / 2);
		int[] left = cornerButton(1), right = cornerButton(2);
		tap(left[0], left[1]);
		tap(right[0], right[1]);
		assertFalse(ScreenMenu.isSoundOn);
		tap(left[0], left[1]);
		tap(right[0], right[1]);
		assertTrue(activity.isFinishing());
		// Takes the activity through the rest of its lifecycle, as quitting does.
		controller.pause().stop().destroy();

		// A new process: the game's statics start over.
		ScreenMenu oldMenu = MainCanvas.scrMenu;
		// These statics are cleared so the next start does not find the old game or its thread.
		XX.game = null;
		MainCanvas.mainThread = null;
		for (int[] a : new int[][] { Globals.easyBest, Globals.mediumBest, Globals.hardBest, Globals.easyLevelStars, Globals.mediumLevelStars, Globals.hardLevelStars })
			Arrays.fill(a, 0);
		Globals.language = 0;
		Globals.bSound = true;
		ScreenMenu.iSelectedLanguage = 0;
		ScreenMenu.isSoundOn = false;
		// English defaults, so German after the restart can only come from what was saved.
		ResTexts.strPrefix = "/en/";
		ResTexts.STRING_BIN = "/assets/lang/en/text.cs";

		startToMenu();
		// Waits for a new menu instance, not just mode 2 on the old one.
		waitFor("new menu", () -> MainCanvas.scrMenu != oldMenu && ScreenMenu.getMode() == 2);
		assertNotSame(oldMenu, MainCanvas.scrMenu);
		assertArrayEquals(progress, new int[][] { Globals.easyBest, Globals.mediumBest, Globals.hardBest,
				Globals.easyLevelStars, Globals.mediumLevelStars, Globals.hardLevelStars });
		assertEquals(1, Globals.language);
		assertEquals(1, ScreenMenu.iSelectedLanguage);
		assertEquals("/assets/lang/de/text.cs", ResTexts.STRING_BIN);
		assertFalse(ScreenMenu.isSoundOn);
		assertArrayEquals(settings, RecordStore.openRecordStore("settings", false).getRecord(1));
	}
}
