/*
 * Starts the game under Robolectric and, once XX.singleton is set, checks the settings fields and
 * the single record of the "settings" store. It then saves new values, spoils two fields, loads,
 * and checks the record and the fields again.
 */
package sk.minotra.minigolf;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import inlogic.android.app.InlogicMidletActivity;

import javax.microedition.rms.RecordStore;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Settings: the first start writes the defaults as one record; a stored record is kept, not reset, and read back. */
public class SettingsTest extends GameDriver {
	@Test
	public void firstStartWritesDefaultsAndAStoredRecordIsKept() throws Exception {
		controller = Robolectric.buildActivity(InlogicMidletActivity.class).setup();
		activity = controller.get();
		waitFor("the MIDlet", () -> XX.singleton != null);
		assertTrue(Settings.bSounds);
		assertEquals(100, Settings.iMusicVol);
		assertEquals(100, Settings.iSoundsVol);
		assertTrue(Settings.bVibration);
		// The record holds five bytes in this order: music on, music volume, sounds on, sounds
		// volume, vibration on, with true as 1 and false as 0. The second check below shows this
		// order, so the defaults also have music on.
		assertArrayEquals(new byte[] { 1, 100, 1, 100, 1 }, record());

		Settings.bMusic = false;
		Settings.iMusicVol = 40;
		Settings.bSounds = false;
		Settings.iSoundsVol = 30;
		Settings.bVibration = false;
		Settings.saveSettings();
		// These two fields are changed after the save, so the checks below pass only if
		// loadSettings reads both back from the record.
		Settings.bVibration = true;
		Settings.iMusicVol = 0;
		Settings.loadSettings();
		assertArrayEquals(new byte[] { 0, 40, 0, 30, 0 }, record());
		assertFalse(Settings.bVibration);
		assertEquals(40, Settings.iMusicVol);
	}

	private static byte[] record() throws Exception {
		RecordStore rs = RecordStore.openRecordStore("settings", false);
		assertEquals(1, rs.getNumRecords());
		byte[] data = rs.getRecord(1);
		rs.closeRecordStore();
		return data;
	}
}
