/*
 * Opens instructions from options at the computed button position and checks that the touch
 * instructions are in the text and run longer than one screen. It then drags up and down by whole
 * font lines and checks that the first shown line moves forward and then comes back to zero.
 */
package sk.minotra.minigolf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The instructions screen shows the instructions text and scrolls it by dragging. */
public class InstructionsTest extends GameDriver {
	@Test
	public void instructionsShowAndScrollByDragging() {
		startToMenu();
		tapOptions();
		waitFor("options", () -> ScreenMenu.getMode() == 8);
		tap(Defines.WIDTH / 2, Defines.HEIGHT / 10 * 3 / 2 + Resources.intLanguageH + Fonts.getGraphicsFontH(0) + Resources.intMenuBtnH / 2);
		assertEquals(4, ScreenMenu.getMode());
		StringBuilder shown = new StringBuilder();
		for (Object line : Resources.vecText) shown.append(line).append(' ');
		String touch = XX.texts.getHashedString("INSTRUCTIONS_TOUCH").replaceAll("\\s+", " ");
		assertTrue(shown.toString().replaceAll("\\s+", " ").contains(touch));
		assertTrue(Resources.iTextLines > Resources.iLinesOnSite);

		int x = Defines.WIDTH / 2, y = Defines.HEIGHT / 2, step = Fonts.getGraphicsFontH(0);
		press(x, y);
		// Dragging up by four lines scrolls forward.
		for (int i = 1; i <= 4; i++) drag(x, y - step * i);
		release(x, y - step * 4);
		assertTrue(Resources.iActualLine > 0);
		press(x, y);
		// Eight lines down is more than was scrolled, so the view clamps at the first line.
		for (int i = 1; i <= 8; i++) drag(x, y + step * i);
		release(x, y + step * 8);
		assertEquals(0, Resources.iActualLine);
	}
}
