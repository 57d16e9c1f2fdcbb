/*
 * Checks the hole preview and the map view on easy holes. On hole 2 the preview is seen to pan, a
 * tap skips it, and the view recentres on the ball. The map view is then panned by dragging, both
 * from a plain press and from the map button itself, and closed. On hole 3 the preview is left
 * alone to see that it ends by itself.
 */
package sk.minotra.minigolf;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;

/** The preview pans along the course and a tap skips it; the map view pans by dragging and returns to the ball. */
public class PreviewMapTest extends PlayDriver {
	@Test
	public void previewAndMapPanTheCourse() {
		startToMenu();
		List<String> shown = shownTexts();
		openHole(ScreenMenu.DIFFICULTY_EASY, 2);
		// The view's offset at the hole's window, before the preview starts to pan.
		int viewY = game.worldYPoss;
		tapCorner(2);
		assertMode(14);
		waitFor("preview title", () -> shown.contains(text("PREVIEW")));
		waitFor("preview to pan", () -> game.worldYPoss > viewY + Resources.tileH);
		tap(Defines.WIDTH / 2, Defines.HEIGHT / 3);
		assertMode(12);
		// Aiming always puts the ball at half the screen height.
		assertEquals(Defines.HEIGHT / 2, ballY());

		tapCorner(2);
		assertMode(9);
		// A sixth of a tile per drag. Five drags upward must lower worldYPoss by exactly five
		// steps, so the view moves with the finger.
		int x = Defines.WIDTH / 2, y = Defines.HEIGHT / 2, step = Resources.tileH / 6;
		press(x, y);
		for (int i = 1; i <= 5; i++) drag(x, y - step * i);
		release(x, y - step * 5);
		assertEquals(viewY - step * 5, game.worldYPoss);
		tapCorner(2);
		assertMode(12);
		assertEquals(Defines.HEIGHT / 2, ballY());
		// The map button pressed and dragged on in one touch pans too.
		int[] b = cornerButton(2);
		press(b[0], b[1]);
		for (int i = 1; i <= 5; i++) drag(b[0], b[1] - step * i);
		release(b[0], b[1] - step * 5);
		assertMode(9);
		assertEquals(viewY - step * 5, game.worldYPoss);
		tapCorner(2);

		backToHoles();
		selectHole(3);
		tapCorner(2);
		assertMode(14);
		// Left untouched, the preview goes on to aiming.
		waitFor("preview to end by itself", () -> ScreenGame.getMode() == 12);
		assertEquals(Defines.HEIGHT / 2, ballY());
	}
}
