/*
 * Exercises state.saveGlobals and state.loadGlobals on the static fields of Globals without
 * running the game. Before each test it creates an activity and an unstarted MIDlet. It also
 * resets the six per-hole arrays, the language and the sound, because static values would
 * otherwise carry over from one test to the next.
 */
package sk.minotra.minigolf;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import inlogic.android.app.InlogicMidletActivity;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.Arrays;

import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** state's save and load of RMS_GLOBALS: a full round trip, a second save replacing the first, and a short record. */
@RunWith(MidpRunner.class)
public class StateTest {
	/**
	 * The round trip writes 45 entries into each of these arrays, so each must hold at least that
	 * many.
	 */
	private static int[][] arrays() {
		return new int[][] { Globals.easyBest, Globals.mediumBest, Globals.hardBest, Globals.easyLevelStars, Globals.mediumLevelStars, Globals.hardLevelStars };
	}

	@Before
	public void freshStart() {
		// A created activity gives the record stores their folder; the game itself is not started.
		Robolectric.buildActivity(InlogicMidletActivity.class).create();
		// The MIDlet is constructed but never started, and its life-cycle methods do nothing.
		new MIDlet() {
			protected void startApp() {}
			protected void pauseApp() {}
			protected void destroyApp(boolean unconditional) {}
		};
		for (int[] a : arrays()) Arrays.fill(a, 0);
		Globals.language = 0;
		Globals.bSound = true;
	}

	@Test
	public void saveThenLoadGivesBackEverything() {
		int[][] a = arrays();
		for (int k = 0; k < a.length; k++) a[k][0] = 9;
		ScreenMenu.iSelectedLanguage = 1;
		ScreenMenu.isSoundOn = true;
		state.saveGlobals();
		// The values are distinct, k * 100 + i, so an entry loaded into the wrong array or hole
		// fails the check: mediumBest[3] is 103 and hardLevelStars[44] is 544.
		for (int k = 0; k < a.length; k++) for (int i = 0; i < 45; i++) a[k][i] = k * 100 + i;
		int[][] saved = new int[a.length][];
		for (int k = 0; k < a.length; k++) saved[k] = a[k].clone();
		// A second save with other values: loading must return these, not the first save's 9s,
		// language 1 and sound on.
		ScreenMenu.iSelectedLanguage = 4;
		ScreenMenu.isSoundOn = false;
		state.saveGlobals();
		for (int[] x : a) Arrays.fill(x, 0);
		state.loadGlobals();
		assertArrayEquals(saved, arrays());
		assertEquals(4, Globals.language);
		assertFalse(Globals.bSound);
	}

	@Test
	public void shortRecordUpdatesOnlyWhatItHolds() throws Exception {
		Arrays.fill(Globals.hardBest, 8);
		Globals.language = 3;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		// Hole 1 whole, then hole 2's easy and medium best.
		for (int v : new int[] { 1, 2, 3, 4, 5, 6, 11, 12 }) out.writeInt(v);
		// Eight ints fill hole 1 (easyBest[0] is 1, hardLevelStars[0] is 6) and hole 2's first two
		// values (11 and 12). hardBest[1] keeps its 8, easyBest[2] keeps its 0, and the language
		// and sound keep their values.
		RecordStore.openRecordStore("RMS_GLOBALS", true).addRecord(bytes.toByteArray(), 0, bytes.size());
		state.loadGlobals();
		assertEquals(1, Globals.easyBest[0]);
		assertEquals(6, Globals.hardLevelStars[0]);
		assertEquals(11, Globals.easyBest[1]);
		assertEquals(12, Globals.mediumBest[1]);
		assertEquals(8, Globals.hardBest[1]);
		assertEquals(0, Globals.easyBest[2]);
		assertEquals(3, Globals.language);
		assertTrue(Globals.bSound);
	}
}
