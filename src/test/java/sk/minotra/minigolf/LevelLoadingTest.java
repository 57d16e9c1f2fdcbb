/*
 * Opens easy hole 1 to get a live ScreenGame, then calls its loaders on hole index 45 and inspects
 * private arrays through ReflectionHelpers. The wall part replaces decors and level with hand-made
 * arrays and counts the physics bodies that the two wall builders add.
 */
package sk.minotra.minigolf;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

/**
 * ScreenGame.Split and the level loaders on a malformed hole 46: bad cells become -1, a file with no line break or none at all leaves the width
 * as it was. Walls: a vertical run down to the last row, and the two-corner tile 16.
 */
public class LevelLoadingTest extends PlayDriver {
	@Test
	public void splitAndLoadersOnMalformedFiles() {
		startToMenu();
		openHole(ScreenMenu.DIFFICULTY_EASY, 1);
		// Split counts lines into levelHeight, so the field is zeroed first: two lines give 2, and
		// the empty fields are dropped.
		ScreenGame.levelHeight = 0;
		assertArrayEquals(new String[] { "1", "2", "3", "4" }, ScreenGame.Split("1,2\n,,3,4\n", ","));
		assertEquals(2, ScreenGame.levelHeight);

		ScreenGame.levelHeight = 0;
		game.initLevel(45);
		assertArrayEquals(new int[] { 0, -1, -1, 3, -1 }, ReflectionHelpers.getField(game, "level"));
		assertEquals(2, ScreenGame.levelWidth);
		assertEquals(0, ScreenGame.levelHeight);
		game.initDecor(45);
		assertArrayEquals(new int[] { 7, 8, 9 }, ReflectionHelpers.getField(game, "decors"));
		assertEquals(2, ScreenGame.levelWidth);
		int[] obstacles = ReflectionHelpers.getField(game, "obstacles");
		game.initObstacles(45);
		// Same array object, so a file with nothing usable leaves obstacles untouched.
		assertSame(obstacles, ReflectionHelpers.getField(game, "obstacles"));
		assertEquals(2, ScreenGame.levelWidth);

		ReflectionHelpers.setField(game, "decors", new int[] { 1, 1, 1, 1, 0, 1, 0, 1 });
		ReflectionHelpers.setField(game, "level", new int[8]);
		int bodies = game.world.getBodyCount();
		game.createLevelVertical(4, 0, 0, 0);
		game.createLevelVertical(4, 0, 0, 4);
		game.createLevelVertical(4, 0, 0, 5);
		// The three vertical calls add four bodies in all.
		assertEquals(bodies + 4, game.world.getBodyCount());
		game.wallStreet = 0;
		game.createLevelHorizontal(5, 0, 0, 16);
		// Tile 16 adds two bodies, one for each corner.
		assertEquals(bodies + 6, game.world.getBodyCount());
	}
}
