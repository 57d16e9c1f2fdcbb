/*
 * An immutable record of one obstacle's top-left pixel position and type code, which the level
 * code reads back through the three getters.
 */
package sk.minotra.minigolf;

/**
 * One obstacle tile of a level: its pixel position, size and kind (0 sand, 1 water, 9 crater,
 * 16 hill, 18 small sand, 19 small water, ...).
 */
public class Obstacle {
	private int posX;
	private int posY;
	private int type;

	public Obstacle(int x, int y, int w, int h, int type, int param) {
		posX = x;
		posY = y;
		this.type = type;
	}

	public int getPosX() {
		return posX;
	}

	public int getPosY() {
		return posY;
	}

	public int getType() {
		return type;
	}
}
