/*
 * Calls a Keys instance directly with Android key codes while touch mode is on, and checks the
 * static bit set Keys.keyStates after every press and release. Up is 2, left 4, right 32, down 64
 * and fire 256. The soft keys -6 and -7 set 512 and 1024 together with key_fn1 and key_fn2.
 */
package sk.minotra.minigolf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import org.junit.Before;
import org.junit.Test;

/** Keys: the held-key bits and soft-key flags as key codes arrive in touch mode. */
public class KeysTest extends GameDriver {
	private Keys keys;

	@Before
	public void touchModeKeys() {
		keys = new Keys(new Canvas() {
			protected void paint(Graphics g) {
			}
		});
		// A static flag, so it stays set for the rest of the JVM, which this test class has to
		// itself.
		MainCanvas.bTouchEnabled = true;
	}

	private void hold(int keyCode, int bits) {
		keys.keyPressed(keyCode);
		assertEquals("held " + keyCode, bits, Keys.keyStates);
	}

	private void let(int keyCode, int bits) {
		keys.keyReleased(keyCode);
		assertEquals("released " + keyCode, bits, Keys.keyStates);
	}

	@Test
	public void dpadSetsItsBitAndReleaseClearsIt() {
		hold(KeyEvent.KEYCODE_DPAD_UP, 2);
		hold(KeyEvent.KEYCODE_DPAD_LEFT, 2 | 4);
		// Right replaces left, while up stays set when down is pressed next.
		hold(KeyEvent.KEYCODE_DPAD_RIGHT, 2 | 32);
		hold(KeyEvent.KEYCODE_DPAD_DOWN, 2 | 32 | 64);
		hold(KeyEvent.KEYCODE_DPAD_CENTER, 2 | 32 | 64 | 256);
		let(KeyEvent.KEYCODE_DPAD_CENTER, 2 | 32 | 64);
		let(KeyEvent.KEYCODE_DPAD_UP, 32 | 64);
		let(KeyEvent.KEYCODE_DPAD_RIGHT, 64);
		let(KeyEvent.KEYCODE_DPAD_DOWN, 0);
		assertFalse(Keys.keyDown);
		// Number keys 2, 4, 6, 8 and 5 map to the same bits as the pad.
		hold(KeyEvent.KEYCODE_2, 2);
		hold(KeyEvent.KEYCODE_4, 2 | 4);
		hold(KeyEvent.KEYCODE_6, 2 | 32);
		hold(KeyEvent.KEYCODE_8, 2 | 32 | 64);
		hold(KeyEvent.KEYCODE_5, 2 | 32 | 64 | 256);
	}

	@Test
	public void diagonalsSetTwoBitsAndClearTheOthers() {
		// A diagonal sets its two bits and replaces whatever was held: 3 after 1 keeps up's bit
		// but drops left's.
		hold(KeyEvent.KEYCODE_1, 2 | 4);
		hold(KeyEvent.KEYCODE_3, 2 | 32);
		hold(KeyEvent.KEYCODE_9, 32 | 64);
		hold(KeyEvent.KEYCODE_7, 4 | 64);
		// Releasing a diagonal clears both of its bits.
		let(KeyEvent.KEYCODE_7, 0);
		hold(KeyEvent.KEYCODE_9, 32 | 64);
		let(KeyEvent.KEYCODE_9, 0);
	}

	@Test
	public void softKeysSetTheirBitAndFlagWhileHeld() {
		keys.keyPressed(-6);
		assertEquals(512, Keys.keyStates & 512);
		assertTrue(Keys.key_fn1);
		assertFalse(Keys.key_fn2);
		keys.keyReleased(-6);
		assertFalse(Keys.key_fn1);
		keys.keyPressed(-7);
		assertEquals(1024, Keys.keyStates & 1024);
		assertTrue(Keys.key_fn2);
		assertFalse(Keys.key_fn1);
		keys.keyReleased(-7);
		assertFalse(Keys.key_fn2);
		// In touch mode the centre key does not raise key_fire.
		keys.keyPressed(KeyEvent.KEYCODE_DPAD_CENTER);
		assertFalse(Keys.key_fire);
	}
}
