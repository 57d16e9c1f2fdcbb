/*
 * Checks the exit dialog from the main menu. It is cancelled by the left corner and by the back
 * key, and neither leaves a saved record or ends the activity. It is then confirmed with the right
 * corner, which ends the activity and saves the globals record.
 */
package sk.minotra.minigolf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

/** The quit dialog; cancelling returns to the menu, confirming saves progress and closes the activity. */
public class QuitTest extends GameDriver {
	@Test
	public void quitDialogCancelsOrSavesAndCloses() throws Exception {
		startToMenu();
		int[] exit = cornerButton(1), yes = cornerButton(2);
		// In the main menu the right corner turns the music off; in the dialog the same button
		// means yes.
		tap(yes[0], yes[1]);
		assertFalse(ScreenMenu.isSoundOn);
		tap(exit[0], exit[1]);
		assertEquals(7, ScreenMenu.getMode());
		assertEquals(XX.texts.getHashedString("REALLY_QUIT").replaceAll("\\s+", " "), shownText());
		tap(exit[0], exit[1]);
		assertEquals(2, ScreenMenu.getMode());
		tap(exit[0], exit[1]);
		key(KeyEvent.KEYCODE_BACK);
		assertEquals(2, ScreenMenu.getMode());
		assertFalse(activity.isFinishing());
		// Cancelling saved nothing, so the globals store does not exist yet.
		assertFalse(storeExists("RMS_GLOBALS"));

		tap(exit[0], exit[1]);
		tap(yes[0], yes[1]);
		assertTrue(activity.isFinishing());
		byte[] record = RecordStore.openRecordStore("RMS_GLOBALS", false).getRecord(1);
		// 45 holes at 24 bytes each, the layout PlayDriver.saved reads, plus 5 more bytes: 1085 in
		// all.
		assertEquals(24 * 45 + 5, record.length);
		assertEquals(0, record[record.length - 1]);
	}

	/**
	 * Opening without creating throws when the store is missing, and any exception here is taken
	 * as no store.
	 */
	private static boolean storeExists(String name) {
		try {
			RecordStore.openRecordStore(name, false);
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
