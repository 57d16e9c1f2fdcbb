/*
 * Shows the splash image for about one second, then hands control to the menu screen. The
 * constructor prepares fonts, loads the game resources and starts in MODE_RES, so the first paint
 * runs paintInitialScreen. That reads the real canvas size, lets MainCanvas check the startup
 * resolution and switches to MODE_VOID. In MODE_VOID, each update adds the tick to elapsedTime
 * until it passes 1000, or a fire key arrives; setMode(MODE_MENU) then makes a new ScreenMenu the
 * active screen.
 */
package sk.minotra.minigolf;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public class ScreenSplash implements IScreen {

    private Sprite backround;
    final int MODE_VOID = 0;
    final int MODE_MENU = 1;
    final int MODE_RES = 2;
    
    private int mode;
    long elapsedTime = 0;
    private Sprite splash;
    public static String strLangPrefix = "en";
    private static Canvas canvas;

    ScreenSplash(Canvas cnv) {
        // Static so that the static callMenu can build the menu on this canvas; a later splash
        // instance replaces it.
        canvas = cnv;
        Defines.WIDTH = canvas.getWidth();
        Defines.HEIGHT = canvas.getHeight();
        mode = MODE_RES;
        Fnt.setFontAtt();
        Fonts.prepareFonts();
        // Must come before the lines below, which take the background and splash sprites from
        // Resources.
        Resources.loadGameResources();
        backround = Resources.sprBackround;
        backround.setFrame(0);
        splash = Resources.spriteSplash;
        splash.setFrame(0);
        splash.setPosition(0, 0);
    }
    @Override
    public void update(long tick) {
        switch (mode) {
            case MODE_VOID:
                if (elapsedTime > 1000) {
                    setMode(MODE_MENU);                   
                } else if (tick > 0 && tick < 1000) {
                    elapsedTime += tick;
                }
                break;
        }
        // Repaints after every update, in every mode.
        canvas.repaint();
    }
    @Override
    public void paint(javax.microedition.lcdui.Graphics g) {
        backround.paint(g);
        switch (mode) {
            case MODE_VOID:
                splash.paint(g);
                break;
            case MODE_RES:
                paintInitialScreen(g);
                break;

        }
    }
    public void setMode(int mode) {
        this.mode = mode;
        switch (mode) {
            case MODE_MENU:
                callMenu();
                break;
        }

    }

    public void paintInitialScreen(javax.microedition.lcdui.Graphics g) {
        MainCanvas.iRealWidth = canvas.getWidth();
        MainCanvas.iRealHeight = canvas.getHeight();
        Defines.WIDTH = MainCanvas.iRealWidth;
        Defines.HEIGHT = MainCanvas.iRealHeight;
        // A zero width or height skips the resolution check, but the screen still leaves MODE_RES.
        if (MainCanvas.iRealWidth != 0 && MainCanvas.iRealHeight != 0) {
            MainCanvas.checkStartupRes();
        }
        setMode(MODE_VOID);
    }

    public static void callMenu() {

        MainCanvas.scrMenu = new ScreenMenu(canvas, false);
        MainCanvas.activeScreen = MainCanvas.scrMenu;
        MainCanvas.scrSplash = null;
    }

    public void callGame() {
        MainCanvas.scrGame = new ScreenGame(canvas, 0);
        MainCanvas.activeScreen = MainCanvas.scrGame;
        MainCanvas.scrSplash = null;
    }

    @Override
    public void keyPressed(int keyCode) {
        switch (mode) {
            case MODE_VOID:
                if (Keys.key_fire) {
                    setMode(MODE_MENU);
                }
                break;
        }
    }

    @Override
    public void keyReleased(int keyCode) {
        switch (this.mode) {
        }
    }

    @Override
    public void pointerPressed(int x, int y) {
        switch (this.mode) {
        }
    }

    @Override
    public void pointerDragged(int x, int y) {
        switch (this.mode) {
        }
    }

    @Override
    public void pointerReleased(int x, int y) {
        switch (this.mode) {
        }
    }

    public void enableMusic() {
        Settings.bMusic = true;
    }

    public void disableMusic() {
        Settings.bMusic = false;
    }

    @Override
    public void invokeGameMenu() {
    }

    @Override
    public String getActualModeName() {
        return null;
    }

    @Override
    public int getActualMode() {
        return 0;
    }
}
