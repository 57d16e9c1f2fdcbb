/*
 * Base for tests that play holes the way a user does. openHole, chooseDifficulty and selectHole
 * tap through the menus and leave the opened ScreenGame in game. The shot helpers pull and aim,
 * and the readers ballX, hits and speed, all work on that game. toAiming and backToHoles move
 * between the game's screens. waitStop and until keep the test in step with the game thread, and
 * shownTexts and saved read back what the game drew and stored.
 */
package sk.minotra.minigolf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.RecordStore;

import org.robolectric.util.ReflectionHelpers;

/**
 * Plays holes as a user does: from the main menu to a hole, and shots with the touch controls.
 */
public abstract class PlayDriver extends GameDriver {
	/**
	 * Set by selectHole; it stays null until a hole has been opened.
	 */
	protected ScreenGame game;

	/** From the main menu: play, the difficulty (0 easy, 1 medium, 2 hard) and the hole (from 1). */
	protected void openHole(int difficulty, int hole) {
		tapPlay();
		waitFor("difficulty menu", () -> ScreenMenu.getMode() == 5);
		chooseDifficulty(difficulty);
		selectHole(hole);
	}

	protected void chooseDifficulty(int difficulty) {
		tapDifficulty(difficulty);
		waitFor("hole selection", () -> ScreenMenu.getMode() == 6);
	}

	/** On the hole selection: turns to the hole's page and double taps the hole. */
	protected void selectHole(int hole) {
		// Each page holds 15 holes, so hole h is on page (h - 1) / 15; for example, hole 22 is on
		// page 1. Each tap on the right or left arrow moves one page toward it, and the loop
		// repeats until the page matches.
		while (ScreenMenu.getiSelectedLevelScreen() != (hole - 1) / 15) {
			int x = ScreenMenu.getiSelectedLevelScreen() < (hole - 1) / 15 ? Defines.WIDTH - Resources.intArrowsW : Resources.intArrowsW;
			tap(x, Defines.HEIGHT * 2 / 3 + Resources.intArrowsH / 2);
		}
		// The page lays its holes out 5 across and 3 down. Hole 22 gives i = 6, which is column 1
		// and row 1. On a 240x360 screen that slot's tap point is x = 24 + 48 = 72 and y = 45 + 60
		// = 105.
		int i = (hole - 1) % 15;
		int x = Defines.WIDTH / 10 + Defines.WIDTH / 5 * (i % 5), y = Defines.HEIGHT / 8 + Defines.HEIGHT / 6 * (i / 5);
		tap(x, y);
		// The second tap is sent only if the first did not already open the game, for when a first
		// tap only selects the hole.
		if (!(MainCanvas.activeScreen instanceof ScreenGame)) tap(x, y);
		waitFor("game screen", () -> MainCanvas.activeScreen instanceof ScreenGame);
		// scrGame is read only after the active screen is a ScreenGame, so game never holds the
		// screen of an earlier hole.
		game = MainCanvas.scrGame;
	}

	protected void tapCorner(int side) {
		int[] b = cornerButton(side);
		tap(b[0], b[1]);
	}

	/** From the tutorial or the hole's window, through the preview, to aiming (mode 12). */
	protected void toAiming() {
		// The two checks run in order. A mode from 20 up, the tutorial, is closed first, and then
		// mode 0, the hole's window, is closed too, so either starting point reaches the preview,
		// mode 14.
		if (ScreenGame.getMode() >= 20) tapCorner(2);
		if (ScreenGame.getMode() == 0) tapCorner(2);
		waitFor("preview", () -> ScreenGame.getMode() == 14);
		// A tap on the course skips the rest of the preview.
		tap(Defines.WIDTH / 2, Defines.HEIGHT / 3);
		waitFor("aiming", () -> ScreenGame.getMode() == 12);
	}

	/** Taps a row of the in-game menu (mode 17): 0 restart hole, 1 hole selection, 2 main menu. */
	protected void tapMenuRow(int row) {
		int h = Resources.intMenuBtnH;
		// Rows start HEIGHT / 8 + h from the top and are HEIGHT / 8 + h / 2 apart, and h / 2 more
		// hits a row's centre. With HEIGHT 360 and h 40, row 1 is at 45 + 40 + 65 + 20 = 170.
		tap(Defines.WIDTH / 2, Defines.HEIGHT / 8 + h + (Defines.HEIGHT / 8 + h / 2) * row + h / 2);
	}

	/** Once the ball stops, through the in-game menu and its confirmation to the hole selection. */
	protected void backToHoles() {
		// The ball must be stopped first. Corner 1 opens the in-game menu, row 1 asks for the hole
		// selection, and corner 2 confirms it.
		waitStop();
		tapCorner(1);
		tapMenuRow(1);
		tapCorner(2);
		waitFor("hole selection", () -> MainCanvas.activeScreen instanceof ScreenMenu && ScreenMenu.getMode() == 6);
	}

	/** The ball on screen. */
	protected int ballX() {
		// ballXPoss is the ball's course position, and adding the view offset worldXPoss turns it
		// into the screen point to touch.
		return game.ballXPoss + game.worldXPoss;
	}

	protected int ballY() {
		return game.ballYPoss + game.worldYPoss;
	}

	/** Easy: touches the ball, pulls back by (dx, dy) and lets go; the ball goes the other way. */
	protected void pull(int dx, int dy) {
		// The touch starts on the ball and passes halfway before the release. Mode 1, the rolling
		// ball, must follow at once.
		int x = ballX(), y = ballY();
		press(x, y);
		drag(x + dx / 2, y + dy / 2);
		release(x + dx, y + dy);
		assertMode(1);
	}

	/** Easy: a shot toward a point of the course that rolls about extra pixels past it. */
	protected void aim(int x, int y, int extra) {
		// d is the distance to the target in course pixels, and the pull is scaled to 0.63 of d +
		// extra. For a target 100 pixels right with extra 25, k = 125 * 0.63 / 100 = 0.7875 and
		// the pull is (-79, 0). A target on the ball gives NaN, which rounds to a zero pull.
		int dx = x - game.ballXPoss, dy = y - game.ballYPoss;
		double d = Math.sqrt(dx * dx + dy * dy), k = (d + extra) * 0.63 / d;
		pull((int) Math.round(-dx * k), (int) Math.round(-dy * k));
	}

	protected void waitStop() {
		// A rolling ball can take longer, so this allows 30 seconds against the 15 that until
		// allows.
		waitFor("ball to stop", 30000, () -> ScreenGame.getMode() != 1);
	}

	protected void assertMode(int mode) {
		assertEquals(mode, ScreenGame.getMode());
	}

	protected int hits() {
		// hitCount is not visible to tests, so it is read by reflection.
		return ReflectionHelpers.getField(game, "hitCount");
	}

	/** The ball's speed in pixels per second. */
	protected int speed() {
		// Shifting by 12 drops the fraction bits of the fixed-point length. For example, 40960
		// becomes 10.
		return game.bodyBall.velocityFX().fastLengthFX() >> 12;
	}

	/** Waits with no pause after the condition, for what changes every frame (aim, power, a rolling ball). */
	protected static void until(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		// Thread.yield gives the game thread time to run between checks, and fail throws, which is
		// what ends a loop that times out.
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
			Thread.yield();
		}
	}

	protected static String text(String id) {
		return XX.texts.getHashedString(id);
	}

	/** From now on notes every text drawn, through a font that does so before it draws. */
	protected static List<String> shownTexts() {
		// The list is synchronized because the game thread adds to it while the test reads it.
		List<String> shown = Collections.synchronizedList(new ArrayList<String>());
		// This replaces only the gf1 font, so only texts drawn through it are recorded. Each
		// string is noted before it is drawn.
		Fonts.gf1 = new BmpFont(Common.createImage("/font_d.png"), Fnt.charset_txt, Fnt.char_txt_x, Fnt.char_txt_w, 0, false) {
			@Override
			public void DrawText(Graphics g, int x, int y, String str) {
				shown.add(str);
				super.DrawText(g, x, y, str);
			}
		};
		return shown;
	}

	/** A value of hole (from 1) in the saved RMS_GLOBALS record: 0-2 the best of easy, medium, hard, 3-5 their stars. */
	protected static int saved(int hole, int field) throws Exception {
		// The store is opened without creating it, so this throws if nothing has been saved yet.
		// The first record in the enumeration is the one read.
		RecordStore rs = RecordStore.openRecordStore("RMS_GLOBALS", false);
		try {
			DataInputStream in = new DataInputStream(new ByteArrayInputStream(rs.getRecord(rs.enumerateRecords(null, null, false).nextRecordId())));
			// Each hole takes 24 bytes, six ints, and a field is 4 bytes further in. For example,
			// hole 2, field 3 skips 24 + 12 = 36 bytes.
			in.skipBytes(24 * (hole - 1) + 4 * field);
			return in.readInt();
		} finally {
			rs.closeRecordStore();
		}
	}
}
