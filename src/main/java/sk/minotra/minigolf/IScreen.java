/*
 * A screen implements this so the caller can forward painting, timed updates, key and pointer
 * input and menu requests, and query its mode.
 */
package sk.minotra.minigolf;

import javax.microedition.lcdui.Graphics;

public interface IScreen {
	
	void paint(Graphics g);
	/**
	 * 
	 * @param dT		time since last update
	 */
	void update(long dT);
	int getActualMode();
	void keyPressed(int kc);
	void keyReleased(int kc);
	
	void pointerPressed(int x, int y);
	void pointerDragged(int x, int y);
	void pointerReleased(int x, int y);
	void invokeGameMenu();
	String getActualModeName();
}
