/*
 * Base for the UI tests. startToMenu builds the real activity, and the helpers turn game
 * coordinates into view touches, turn key presses into Android key events, and wait for
 * conditions. Every action ends by letting the game run for a short real time, so the next
 * assertion sees the screen after the game thread has handled the input and repainted. Button
 * positions are computed from Resources and Defines with the arithmetic the menus use, so they
 * follow whatever screen size the game chose.
 */
package sk.minotra.minigolf;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import inlogic.android.app.InlogicMidletActivity;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Starts the game from InlogicMidletActivity as a user would, and drives it with touches and keys
 * through the activity's view. The game thread runs in real time; the main looper is idled while
 * waiting, so repaints reach paint. Native graphics: the legacy mode's record of every drawn glyph
 * slows text-heavy screens down more and more. Every test class runs in a JVM of its own (surefire).
 */
@RunWith(MidpRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class GameDriver {
	/**
	 * Kept so that subclasses can drive pause, stop, restart and resume.
	 */
	protected ActivityController<InlogicMidletActivity> controller;
	protected InlogicMidletActivity activity;

	@Before
	public void silentMedia() {
		// Robolectric's MediaPlayer plays nothing until it is told how long a source lasts.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
	}

	/** Builds and resumes the activity and waits for the main menu. */
	protected void startToMenu() {
		// setup runs create, start and resume; the MIDlet appears only after the layout the
		// activity waits for, hence the wait below.
		controller = Robolectric.buildActivity(InlogicMidletActivity.class).setup();
		activity = controller.get();
		waitFor("main menu", () -> MainCanvas.activeScreen instanceof ScreenMenu && ScreenMenu.getMode() == 2);
	}

	/** Lets the game run for the given real time. */
	protected static void run(long ms) {
		// Sleeps in 10 ms slices and idles the main looper after each one, so posted runnables and
		// invalidations run while the game thread advances; even ms = 0 runs one slice.
		long end = System.currentTimeMillis() + ms;
		do {
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
			shadowOf(Looper.getMainLooper()).idle();
		} while (System.currentTimeMillis() < end);
	}

	protected static void waitFor(String what, BooleanSupplier condition) {
		waitFor(what, 15000, condition);
	}

	protected static void waitFor(String what, long ms, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + ms;
		while (!condition.getAsBoolean()) {
			// Checked only while the condition is false, so a condition met at the last moment
			// still passes; the default budget is 15 seconds.
			if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
			run(10);
		}
		// An extra 60 ms after success, so the screen settles before the caller acts.
		run(60);
	}

	private void touch(int action, int x, int y) {
		View view = activity.getDefaultView();
		// Maps the centre of virtual pixel x to view pixels: with a 240-wide game on a 480-wide
		// view, x = 10 becomes 10.5 * 2 = 21.
		float vx = (x + 0.5f) * view.getWidth() / Defines.WIDTH;
		float vy = (y + 0.5f) * view.getHeight() / Defines.HEIGHT;
		long t = SystemClock.uptimeMillis();
		// Down time and event time are both now; the final 0 is the meta state.
		MotionEvent event = MotionEvent.obtain(t, t, action, vx, vy, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	/** Touches in the game's virtual coordinates. */
	protected void press(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
	}

	protected void drag(int x, int y) {
		touch(MotionEvent.ACTION_MOVE, x, y);
	}

	protected void release(int x, int y) {
		touch(MotionEvent.ACTION_UP, x, y);
	}

	/**
	 * Down and up at the same point with no move between them, then 60 ms for the game to react.
	 */
	protected void tap(int x, int y) {
		press(x, y);
		release(x, y);
		run(60);
	}

	/** Presses and releases an Android key; MENU is the left soft key, BACK the right one. */
	protected void key(int keyCode) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
		run(60);
	}

	/** The main menu's play button (ScreenMenu.pointerPressed, mode 2). */
	protected void tapPlay() {
		// Play button centre: one and a half logo heights down, plus half the button's height.
		tap(Defines.WIDTH / 2, Resources.intLogoMH * 3 / 2 + Resources.intPlayButtonH / 2);
	}

	/** The main menu's options button. */
	protected void tapOptions() {
		// Options begins a quarter play-button height below the play button, 1.25 play heights
		// below the play button's top.
		tap(Defines.WIDTH / 2, Resources.intLogoMH * 3 / 2 + Resources.intPlayButtonH * 5 / 4 + Resources.intOptButtonH / 2);
	}

	/** A difficulty button (0 easy, 1 medium, 2 hard) in mode 5. */
	protected void tapDifficulty(int i) {
		int h = Resources.intMenuBtnH;
		// Buttons start 1.5 logo heights down and are Defines.HEIGHT / 8 + h / 2 apart; i = 2
		// gives two steps plus half a button.
		tap(Defines.WIDTH / 2, Resources.intLogoMH * 3 / 2 + (Defines.HEIGHT / 8 + h / 2) * i + h / 2);
	}

	/** The text that Resources prepared for the screen, its lines joined. */
	protected static String shownText() {
		StringBuilder b = new StringBuilder();
		for (Object line : Resources.vecText) b.append(line).append(' ');
		// All whitespace collapses to single spaces, so wrapped lines compare equal to the
		// unwrapped source text.
		return b.toString().replaceAll("\\s+", " ").trim();
	}

	/** The centre of the left (side 1) or right (side 2) corner button that ScreenMenu.paintButton draws. */
	protected static int[] cornerButton(int side) {
		// Centre is 5/6 of the button size in from the corner: with intUnderBtnW = 60 the left
		// centre x is 50 and the right one is WIDTH - 50.
		int x = side == 1 ? Resources.intUnderBtnW * 5 / 6 : Defines.WIDTH - Resources.intUnderBtnW * 5 / 6;
		return new int[] { x, Defines.HEIGHT - Resources.intUnderBtnH * 5 / 6 };
	}
}
