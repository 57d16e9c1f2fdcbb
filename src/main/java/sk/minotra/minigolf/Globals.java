/*
 * Static game state shared by every screen. Each difficulty has per-hole arrays indexed 0 to 44,
 * so hole i is index i - 1. The three par tables have one shape: medium is one above easy and hard
 * is two above easy. The maximum-hit tables are the same for all difficulties and sit five above
 * the easy par, for example par 2 with a maximum of 7.
 */
package sk.minotra.minigolf;

/**
 * Progress and rules of the 45 holes. state saves and loads the best scores, the stars, the
 * language and the sound flag; ScreenGame scores a hole against its par and its maximum of hits.
 */
public class Globals {
	/**
	 * Start values for a first run, before state loads anything.
	 */
	public static int language = 0;
	public static boolean bSound = true;

	/**
	 * Per-hole entries start at 0; HoleSelectionTest sets easyBest[1] = 7 and the selection screen
	 * then shows it for hole 2.
	 */
	public static int[] easyBest = new int[45];
	public static int[] mediumBest = new int[45];
	public static int[] hardBest = new int[45];

	/**
	 * DifficultyTest opens medium once every easy entry is 1, and hard once every medium entry is
	 * 1.
	 */
	public static int[] easyLevelStars = new int[45];
	public static int[] mediumLevelStars = new int[45];
	public static int[] hardLevelStars = new int[45];

	public static final int[] easyPar = {
		2, 2, 3, 2, 3, 3, 3, 3, 3, 4, 3, 3, 4, 3, 3,
		2, 3, 3, 3, 4, 3, 3, 4, 3, 3, 2, 4, 3, 4, 3,
		3, 3, 2, 3, 4, 3, 4, 3, 3, 4, 3, 5, 4, 4, 5
	};
	public static final int[] mediumPar = {
		3, 3, 4, 3, 4, 4, 4, 4, 4, 5, 4, 4, 5, 4, 4,
		3, 4, 4, 4, 5, 4, 4, 5, 4, 4, 3, 5, 4, 5, 4,
		4, 4, 3, 4, 5, 4, 5, 4, 4, 5, 4, 6, 5, 5, 6
	};
	public static final int[] hardPar = {
		4, 4, 5, 4, 5, 5, 5, 5, 5, 6, 5, 5, 6, 5, 5,
		4, 5, 5, 5, 6, 5, 5, 6, 5, 5, 4, 6, 5, 6, 5,
		5, 5, 4, 5, 6, 5, 6, 5, 5, 6, 5, 7, 6, 6, 7
	};

	public static final int[] easyMaxHits = {
		7, 7, 8, 7, 8, 8, 8, 8, 8, 9, 8, 8, 9, 8, 8,
		7, 8, 8, 8, 9, 8, 8, 9, 8, 8, 7, 9, 8, 9, 8,
		8, 8, 7, 8, 9, 8, 9, 8, 8, 9, 8, 10, 9, 9, 10
	};
	public static final int[] mediumMaxHits = {
		7, 7, 8, 7, 8, 8, 8, 8, 8, 9, 8, 8, 9, 8, 8,
		7, 8, 8, 8, 9, 8, 8, 9, 8, 8, 7, 9, 8, 9, 8,
		8, 8, 7, 8, 9, 8, 9, 8, 8, 9, 8, 10, 9, 9, 10
	};
	public static final int[] hardMaxHits = {
		7, 7, 8, 7, 8, 8, 8, 8, 8, 9, 8, 8, 9, 8, 8,
		7, 8, 8, 8, 9, 8, 8, 9, 8, 8, 7, 9, 8, 9, 8,
		8, 8, 7, 8, 9, 8, 9, 8, 8, 9, 8, 10, 9, 9, 10
	};
}
