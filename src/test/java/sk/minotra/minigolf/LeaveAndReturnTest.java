/*
 * Pauses and stops the activity through its controller, once in the main menu and once during a
 * hole, then restarts and resumes it and waits for the music to come back. The player is read by
 * reflection from the private static apPlayer field of Sounds. After leaving the menu, the menu's
 * player must be released, and the game must stay in its menu mode 17 through the return.
 */
package sk.minotra.minigolf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Leaving pauses the game into its menu and stops and releases the music; returning brings the music back. */
public class LeaveAndReturnTest extends GameDriver {
	@Test
	public void leavingStopsMusicAndReturningBringsItBack() {
		startToMenu();
		waitFor("menu music", this::musicPlaying);
		MediaPlayer menuMusic = player();
		controller.pause().stop();
		assertFalse(musicPlaying());
		// END is the state the shadow reports once the player has been released.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(menuMusic).getState());
		controller.restart().resume();
		waitFor("menu music again", this::musicPlaying);
		assertEquals(2, ScreenMenu.getMode());

		tapPlay();
		waitFor("difficulty", () -> ScreenMenu.getMode() == 5);
		tapDifficulty(ScreenMenu.DIFFICULTY_EASY);
		waitFor("hole selection", () -> ScreenMenu.getMode() == 6);
		// Top-left cell of the hole grid, hole 1.
		tap(Defines.WIDTH / 10, Defines.HEIGHT / 8);
		waitFor("hole 1", () -> MainCanvas.activeScreen instanceof ScreenGame);
		waitFor("game music", this::musicPlaying);
		controller.pause().stop();
		// Leaving opens the in-game menu, and returning keeps it there instead of resuming play.
		assertEquals(17, ScreenGame.getMode());
		assertFalse(musicPlaying());
		controller.restart().resume();
		waitFor("game music again", this::musicPlaying);
		assertEquals(17, ScreenGame.getMode());
	}

	private boolean musicPlaying() {
		MediaPlayer player = player();
		return player != null && player.isPlaying();
	}

	private static MediaPlayer player() {
		try {
			Field f = Sounds.class.getDeclaredField("apPlayer");
			f.setAccessible(true);
			return (MediaPlayer) f.get(null);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
