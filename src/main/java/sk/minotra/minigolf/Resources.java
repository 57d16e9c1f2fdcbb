/*
 * Holds the game's shared graphics and a small word-wrapping text pager as static state.
 * initGraphicsDirs records the screen size and picks a resolution folder. loadGameResources
 * creates the sprites and images and caches each sprite's frame size in a matching width/height
 * pair for other screens to read. For text, prepareText wraps a string with separateText and fills
 * the pager fields. paintText draws the visible window from those fields, and scrollTextUp,
 * scrollTextDown, or pickText followed by dragText, move that window one line at a time.
 */
package sk.minotra.minigolf;

import android.graphics.Bitmap;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class Resources {

    /**
     * Keeps its current value unless initGraphicsDirs sees a width of exactly 480 or 240.
     */
    public static String graphicsDisplayDir = "/";
    // display resolutions and sprite size
    public static int REAL_W, REAL_H;
    /**
     * The frame size of this playground tileset doubles as the tile size (tileW, tileH) and,
     * halved, as the hole size.
     */
    public static Sprite sprPGTileSet;
    public static int tileW, tileH;
    public static Sprite sprObstTileset;
    public static int sprOBJTilesetW, sprOBJTilesetH;
    public static Sprite sprTemplateSprite;
    public static int iTemplateW, iTemplateH;
    public static Image imgTemplateImage;
    public static int iTemplateImageW, iTemplateImageH;
    public static Sprite sprBackround;
    public static Sprite spriteSplash;
    public static Sprite sprButtons;
    public static int intBtnsW, intBtnsH;
    public static Sprite sprBtnNotSelected;
    public static int intMenuBtnW, intMenuBtnH;
    public static Sprite sprBtnUnder;
    public static int intUnderBtnW, intUnderBtnH;
    public static Sprite sprButtonsMenu;
    public static int intBtnsMnW, intBtnsMnH;
    public static Sprite sprLock;
    public static int intLockW, intLockH;
    public static Sprite sprArrows;
    public static int intArrowsW, intArrowsH;
    public static Sprite sprPlaySymbol;
    public static int intPlaySymbolW, intPlaySymbolH;
    public static Sprite sprPodpar;
    public static int intPodparW, intPodparH;
    public static Sprite sprStars;
    public static int intStarsW, intStarsH;
    public static Sprite sprLevels;
    public static int intLevelsW, intLevelsH;
    public static Sprite sprUnderLevels;
    public static int intUnderLevelsW, intUnderLevelsH;
    public static Sprite sprLogo;
    public static int intLogoW, intLogoH;
    public static Sprite sprLogoM;
    public static int intLogoMW, intLogoMH;
    public static Sprite sprTrophy;
    public static int intTrophyW, intTrophyH;
    public static Sprite sprNOTrophy;
    public static int intNOTrophyW, intNOTrophyH;
    public static Sprite sprDialogWindow;
    public static int intDiaWinW, intDiaWinH;
    public static Sprite sprPlayButton;
    public static int intPlayButtonW, intPlayButtonH;
    public static Sprite sprOptButton;
    public static int intOptButtonW, intOptButtonH;
    public static Sprite sprAwardStars;
    public static int intAwardW, intAwardH;
    public static Sprite sprStarsGlow;
    public static int intStarsGlowW, intStarsGlowH;
    public static Sprite sprHand;
    public static int intHandW, intHandH;
    public static Sprite sprLanguage;
    public static int intLanguageW, intLanguageH;
    public static Sprite sprQuartals;
    public static int intQuartalsW, intQuartalsH;

    public static int intNumWhiteW, intNumWhiteH;
    public static Sprite sprFlag;
    public static Sprite sprPointer;
    public static int sprPointerW, sprPointerH;
    public static Sprite sprBall;
    public static int sprBallW, sprBallH;
    public static int sprHoleW, sprHoleH;

    public static Image imgObstTilesetBeach;
    public static Image imgObstTilesetJungle;
    public static Image imgObstTilesetCave;

    public static Image imgTilesetBeach;

    public static Image imgDecorTilesetBeach;
    public static Image imgDecorTilesetJungle;
    public static Image imgDecorTilesetCave;

    public static Image imgNumWhite;

    /**
     * Any other width, such as 320, leaves graphicsDisplayDir unchanged, while REAL_W and REAL_H
     * still take the given size.
     */
    public static void initGraphicsDirs(int iWidth, int iHeight) {
        System.out.println("++++width: " + iWidth);
        System.out.println("++++height: " + iHeight);
        if (iWidth == 480) {
            graphicsDisplayDir = "/480x800";
        }
        if (iWidth == 240) {
            graphicsDisplayDir = "/240x320";
        }
        REAL_W = iWidth;
        REAL_H = iHeight;
    }

    public static void loadGameResources() {
        System.out.println("LOADRES - start");
        // Called before any image below is created, so the ARGB_8888 bitmap config is in force for
        // all of them.
        Image.setImageConfig(Bitmap.Config.ARGB_8888);

        sprBall = Common.createSprite("/ball.png", 4, 1);
        // Sprite.getWidth and getHeight give the size of one frame rather than the whole sheet, so
        // each cached pair here and below is a frame size.
        sprBallW = sprBall.getWidth();
        sprBallH = sprBall.getHeight();
        
        sprQuartals = Common.createSprite("/quartals.png", 3, 3);
        intQuartalsW = sprQuartals.getWidth();
        intQuartalsH = sprQuartals.getHeight();

        sprLanguage = Common.createSprite("/language.png", 2, 3);
        intLanguageW = sprLanguage.getWidth();
        intLanguageH = sprLanguage.getHeight();

        sprBtnNotSelected = Common.createSprite("/longbutton.png", 3, 1);
        intMenuBtnW = sprBtnNotSelected.getWidth();
        intMenuBtnH = sprBtnNotSelected.getHeight();

        sprBtnUnder = Common.createSprite("/buttonunder.png", 1, 1);
        intUnderBtnW = sprBtnUnder.getWidth();
        intUnderBtnH = sprBtnUnder.getHeight();

        sprButtons = Common.createSprite("/smallbuttons.png", 10, 1);
        intBtnsW = sprButtons.getWidth();
        intBtnsH = sprButtons.getHeight();

        sprButtonsMenu = Common.createSprite("/optbuttons.png", 1, 1);
        intBtnsMnW = sprButtonsMenu.getWidth();
        intBtnsMnH = sprButtonsMenu.getHeight();

        sprLock = Common.createSprite("/lock.png", 1, 1);
        intLockW = sprLock.getWidth();
        intLockH = sprLock.getHeight();

        sprArrows = Common.createSprite("/sipky.png", 4, 1);
        intArrowsW = sprArrows.getWidth();
        intArrowsH = sprArrows.getHeight();

        sprPlaySymbol = Common.createSprite("/playbutton.png", 1, 1);
        intPlaySymbolW = sprPlaySymbol.getWidth();
        intPlaySymbolH = sprPlaySymbol.getHeight();

        sprPodpar = Common.createSprite("/podpar.png", 1, 1);
        intPodparW = sprPodpar.getWidth();
        intPodparH = sprPodpar.getHeight();

        sprStars = Common.createSprite("/stars.png", 3, 1);
        intStarsW = sprStars.getWidth();
        intStarsH = sprStars.getHeight();

        sprLevels = Common.createSprite("/levels.png", 2, 1);
        intLevelsW = sprLevels.getWidth();
        intLevelsH = sprLevels.getHeight();

        sprUnderLevels = Common.createSprite("/podlevel.png", 1, 1);
        intUnderLevelsW = sprUnderLevels.getWidth();
        intUnderLevelsH = sprUnderLevels.getHeight();

        sprLogo = Common.createSprite("/logo.png", 1, 1);
        intLogoW = sprLogo.getWidth();
        intLogoH = sprLogo.getHeight();

        sprLogoM = Common.createSprite("/logoM.png", 1, 1);
        intLogoMW = sprLogoM.getWidth();
        intLogoMH = sprLogoM.getHeight();

        sprTrophy = Common.createSprite("/pohar.png", 3, 1);
        intTrophyW = sprTrophy.getWidth();
        intTrophyH = sprTrophy.getHeight();

        sprNOTrophy = Common.createSprite("/nenipohar.png", 1, 1);
        intNOTrophyW = sprNOTrophy.getWidth();
        intNOTrophyH = sprNOTrophy.getHeight();

        sprDialogWindow = Common.createSprite("/dialogwindow.png", 3, 3);
        intDiaWinW = sprDialogWindow.getWidth();
        intDiaWinH = sprDialogWindow.getHeight();

        sprPlayButton = Common.createSprite("/startbutton.png", 1, 1);
        intPlayButtonW = sprPlayButton.getWidth();
        intPlayButtonH = sprPlayButton.getHeight();

        sprOptButton = Common.createSprite("/optbutton.png", 1, 1);
        intOptButtonW = sprOptButton.getWidth();
        intOptButtonH = sprOptButton.getHeight();

        sprAwardStars = Common.createSprite("/award.png", 4, 1);
        intAwardW = sprAwardStars.getWidth();
        intAwardH = sprAwardStars.getHeight();

        sprStarsGlow = Common.createSprite("/glow.png", 4, 1);
        intStarsGlowW = sprStarsGlow.getWidth();
        intStarsGlowH = sprStarsGlow.getHeight();

        sprHand = Common.createSprite("/ruka.png", 3, 1);
        intHandW = sprHand.getWidth();
        intHandH = sprHand.getHeight();

        // Only the beach obstacle sheet gets a Sprite; the jungle and cave sheets are kept as
        // plain Images.
        sprObstTileset = Common.createSprite("/obstbeach.png", 8, 7);
        imgObstTilesetBeach = Common.createImage("/obstbeach.png");
        imgObstTilesetJungle = Common.createImage("/obstjungle.png");
        imgObstTilesetCave = Common.createImage("/obstcave.png");

        sprPointer = Common.createSprite("/ptr.png", 9, 1);
        sprPointerW = sprPointer.getWidth();
        sprPointerH = sprPointer.getHeight();
        
        sprPGTileSet = Common.createSprite("/maints.png", 7, 3);
        // Half of one tileset frame: for example, a 40x40 frame gives a 20x20 hole size.
        sprHoleW = sprPGTileSet.getWidth() / 2;
        sprHoleH = sprPGTileSet.getHeight() / 2;
        imgTilesetBeach = Common.createImage("/maints.png");
        spriteSplash = Common.createSprite("/splash.png", 1, 1);
        tileW = sprPGTileSet.getWidth();
        tileH = sprPGTileSet.getHeight();
        imgDecorTilesetBeach = Common.createImage("/borderbeach.png");
        imgDecorTilesetJungle = Common.createImage("/borderjungle.png");
        imgDecorTilesetCave = Common.createImage("/bordercave.png");
        
        sprBackround = Common.createSprite("/backround.png", 1, 1);
        System.out.println("LOADRES - end");

    }

    /**
     * Pager state filled by prepareText and read by paintText, the scroll methods and dragText; a
     * new prepareText replaces whatever text was prepared before.
     */
    static Vector vecText = new Vector();
    /**
     * Centered x of each wrapped line; with 175 slots, prepareText needs the text to wrap to at
     * most 175 lines.
     */
    static int[] iTextPosX = new int[175];
    static int iTextPosY, iActTextPosY;
    static int iTextType;
    static int iTextLines;
    static int iTextHeight;
    static int iActualLine;
    static int iLinesOnSite;
    static int iPickPointY;

    /**
     * Breaks text into lines narrower than iWidth in the given font, splitting only at spaces and
     * newlines, never inside a word. While the run from iStartIndex still fits, the latest space
     * is kept in iLastOkIndex as the break to fall back on.
     */
    public static final Vector separateText(String strText, int iWidth, int iFontType) {
        char[] acText = strText.toCharArray();
        Vector vecResult = new Vector();
        int iLen = acText.length;
        int iStartIndex = 0;
        int iLastOkIndex = 0;
        for (int i = 0; i < iLen; i++) {
            if (acText[i] != ' ' && acText[i] != '\n') {
                continue;
            }
            // Width is measured from iStartIndex up to, but not including, the current separator;
            // a run exactly iWidth wide counts as too wide.
            if (getCharsWidth(acText, iStartIndex, i - iStartIndex, iFontType) < iWidth) {
                if (acText[i] == '\n') {
                    vecResult.addElement(new String(acText, iStartIndex, i - iStartIndex));
                    iStartIndex = i + 1;
                    iLastOkIndex = iStartIndex;
                } else {
                    iLastOkIndex = i;
                }
            } else {
                // A break was kept, so the line ends there. A newline is stepped back over (i--
                // then the loop's i++) so it is tested again against the shorter run. The next
                // line starts at the kept space itself, so a carried-over line begins with that
                // space.
                if (iLastOkIndex != 0) {
                    vecResult.addElement(new String(acText, iStartIndex, iLastOkIndex - iStartIndex));
                    if (acText[i] == '\n') {
                        i--;
                    }
                    iStartIndex = iLastOkIndex;
                    iLastOkIndex = acText[i] == ' ' ? i : i + 1;
                } else {
                    // No break kept yet (iLastOkIndex is 0), so the whole overlong run is emitted
                    // unsplit and the next line starts after this separator.
                    vecResult.addElement(new String(acText, iStartIndex, i - iStartIndex));
                    iStartIndex = i + 1;
                    iLastOkIndex = iStartIndex;
                }
            }
        }
        if (iStartIndex < iLen) {
            // A tail with no space that fit is emitted whole, like an overlong run in the loop.
            if (getCharsWidth(acText, iStartIndex, acText.length - iStartIndex, iFontType) < iWidth || iLastOkIndex <= iStartIndex) {
                vecResult.addElement(new String(acText, iStartIndex, iLen - iStartIndex));
            } else {
                // Otherwise the tail splits at the last kept space, and the part after that space
                // becomes a final line with no width check. For example, "aa bb cc", where "aa bb"
                // fits but the whole does not, keeps the break at 5 and yields "aa bb" and "cc".
                vecResult.addElement(new String(acText, iStartIndex, iLastOkIndex - iStartIndex));
                vecResult.addElement(new String(acText, iLastOkIndex + 1, acText.length - iLastOkIndex - 1));
            }
        }
        System.gc();
        return vecResult;
    }

    /**
     * separateText measures every candidate run through this, in the font chosen by ifntType.
     */
    public static final int getCharsWidth(char[] acText, int iOffset, int iLength, int ifntType) {
        return Fonts.getFont(ifntType).getCharsWidth(acText, iOffset, iLength);
    }

    /**
     * Shows min(h / line height, line count) lines. For example, h 300 with 20-pixel lines and 8
     * wrapped lines gives 8 visible lines, and iTextPosY = (300 - 160) >> 1 = 70. Scrolling and
     * the drag anchor are reset.
     */
    public static final void prepareText(String str, int w, int h, int type) {
        vecText = separateText(str, w, type);
        iTextLines = vecText.size();
        iTextType = type;
        iTextHeight = Fonts.getGraphicsFontH(iTextType);
        iLinesOnSite = h / iTextHeight;
        iLinesOnSite = iLinesOnSite > iTextLines ? iTextLines : iLinesOnSite;
        iActualLine = 0;
        iTextPosY = h - iLinesOnSite * iTextHeight >> 1;
        iPickPointY = 0;
        for (int i = 0; i < iTextLines; i++) {
            // Lines are centered across the full screen width Defines.WIDTH, not the wrap width w.
            iTextPosX[i] = (Defines.WIDTH - Fonts.stringWidth(vecText.elementAt(i).toString(), iTextType)) >> 1;
            System.out.println("vecText.elementAt(i).toString(): " + vecText.elementAt(i).toString());
        }
    }

    /**
     * Draws iLinesOnSite lines starting at iActualLine, placing the first at y rather than
     * iTextPosY; nothing is drawn when no text is prepared.
     */
    public static final void paintText(Graphics g, int x, int y) {
        if (iTextLines != 0) {
            iActTextPosY = y;
            for (int i = 0; i < iLinesOnSite; i++) {
                Fonts.drawString(g, iTextPosX[iActualLine + i], iActTextPosY, vecText.elementAt(iActualLine + i).toString(), iTextType);
                iActTextPosY += iTextHeight;
            }
            // In menu mode 4, arrows are drawn near the bottom: frame 3 alone on the first line,
            // frame 2 alone on the last page, and both side by side in between. When all lines
            // fit, iActualLine is both 0 and the last page, and the first case wins.
            if (ScreenMenu.getMode() == 4) {
                Sprite spr = Resources.sprArrows;
                if (iActualLine == 0) {
                    spr.setFrame(3);
                    spr.setPosition(ScreenMenu.centeredXPosition(Resources.sprArrows), Defines.HEIGHT - Resources.intArrowsH * 3 / 2);
                    spr.paint(g);
                    return;
                } else if (iActualLine == iTextLines - iLinesOnSite) {
                    spr.setFrame(2);
                    spr.setPosition(ScreenMenu.centeredXPosition(Resources.sprArrows), Defines.HEIGHT - Resources.intArrowsH * 3 / 2);
                    spr.paint(g);
                    return;
                } else {
                    spr.setFrame(3);
                    spr.setPosition(ScreenMenu.centeredXPosition(Resources.sprArrows) - Resources.intArrowsW / 2, Defines.HEIGHT - Resources.intArrowsH * 3 / 2);
                    spr.paint(g);
                    spr.setFrame(2);
                    spr.setPosition(ScreenMenu.centeredXPosition(Resources.sprArrows) + Resources.intArrowsW / 2, Defines.HEIGHT - Resources.intArrowsH * 3 / 2);
                    spr.paint(g);
                    return;
                }
            }
        }
    }

    public static void scrollTextDown() {
        // The bound is the top line of the last full window, so paintText never reads past the
        // last line; with all lines visible the bound is 0.
        if (++iActualLine > iTextLines - iLinesOnSite) {
            iActualLine = iTextLines - iLinesOnSite;
        }
    }

    public static void scrollTextUp() {
        if (--iActualLine < 0) {
            iActualLine = 0;
        }
    }

    /**
     * Sets the anchor that dragText measures from; call it on pointer press before dragging.
     */
    public static void pickText(int y) {
        iPickPointY = y;
    }

    /**
     * Scrolls one line once the pointer is a full line height from the anchor. For example, anchor
     * 200, 20-pixel lines and y 175 give 25, which scrolls down and moves the anchor to 175, so
     * another 20 pixels are needed for the next line. Returns true whenever that threshold is met,
     * even if scrolling is already clamped.
     */
    public static boolean dragText(int y) {
        boolean z;
        int iScroll = iPickPointY - y;
        if (Math.abs(iScroll) >= Fonts.getGraphicsFontH(iTextType)) {
            if (iScroll < 0) {
                scrollTextUp();
            }
            if (iScroll > 0) {
                scrollTextDown();
            }
            iPickPointY = y;
            z = true;
        } else {
            z = false;
        }
        return z;
    }
}
