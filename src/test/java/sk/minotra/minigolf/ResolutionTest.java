/*
 * The Robolectric qualifiers give 320x480 dp at mdpi, one pixel per dp, so the screen is 320x480
 * pixels. That screen must give the 240x360 virtual size and the art from the 240x320 folder.
 */
package sk.minotra.minigolf;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** XX.setResolution on a small screen: 320x480 px gives the 240x360 virtual size and the 240 art. */
@Config(qualifiers = "w320dp-h480dp-mdpi")
public class ResolutionTest extends GameDriver {
	@Test
	public void smallScreenGets240x360() {
		startToMenu();
		assertEquals(320, XX.realW);
		assertEquals(480, XX.realH);
		assertEquals(240, Defines.WIDTH);
		assertEquals(360, Defines.HEIGHT);
		assertEquals("/240x320", Resources.graphicsDisplayDir);
	}
}
