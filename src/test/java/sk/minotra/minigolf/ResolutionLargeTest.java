/*
 * The Robolectric qualifiers give 360x640 dp at xxhdpi, three pixels per dp, so the screen is
 * 1080x1920 pixels. That screen must give the 480x854 virtual size and the art from the 480x800
 * folder.
 */
package sk.minotra.minigolf;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** XX.setResolution on a large screen: 1080x1920 px gives the 480x854 virtual size and the 480 art. */
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class ResolutionLargeTest extends GameDriver {
	@Test
	public void largeScreenGets480x854() {
		startToMenu();
		assertEquals(1080, XX.realW);
		assertEquals(1920, XX.realH);
		assertEquals(480, Defines.WIDTH);
		assertEquals(854, Defines.HEIGHT);
		assertEquals("/480x800", Resources.graphicsDisplayDir);
	}
}
