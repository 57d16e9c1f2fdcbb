package sk.minotra.minigolf;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public class ScreenGame implements IScreen {

    public static int difficulty;
    public static int intLevel;
    private static int mode;
    private static int iSelectedMenuItem = 0;
    // texts for selection menu
    static int handYpos = Defines.HEIGHT * 2 / 3;
    static int intTextResetHole = 1;
    static int intTextLevelSelection = 2;
    static int intTextReturnMainMenu = 3;
    private int hitIncrement; // hits taken on the current hole
    private int vorvanTick;   // pseudo timer
    int i = 1;
    private boolean resetHit = false;
    private boolean winPlayed = false;
    /**
     * -1 matches no mode, so mode 7 draws nothing until lastMode is set.
     */
    private int lastMode = -1;

    @Override
    public void paint(Graphics g) {
        // The clip is reset to the whole screen so a clip left by earlier drawing cannot cut off
        // this frame.
        g.setClip(0, 0, Defines.WIDTH, Defines.HEIGHT);


        // Each mode draws paintGame first as the base layer, so the overlays and buttons drawn
        // after it stay on top. Modes not listed draw nothing beyond the clip reset.
        switch (mode) {
            case 0:
                paintGame(g);
                paintBall(g);
                paintPregameScreen(g);
                ScreenMenu.paintButton(g, 2, 2);
                ScreenMenu.paintButton(g, 1, 1);
                break;
            case 1:
                paintGame(g);
                paintBall(g);
                paintHitInfo(g);
                break;
            case 9:
                paintGame(g);
                paintArrows(g);
                paintHitInfo(g);
                ScreenMenu.paintButton(g, 2, 2);
                break;
            case 12:
                paintGame(g);
                paintBall(g);
                paintTargeting(g);
                paintHitInfo(g);
                paintResetHit(g);
                ScreenMenu.paintButton(g, 1, 3);
                ScreenMenu.paintButton(g, 2, 9);
                break;
            case 13:
                paintGame(g);
                paintBall(g);
                paintHoleIn(g);                                
                break;
            case 14:
                paintGame(g);
                paintBall(g);
                paintLevelPreview(g);
                break;
            case 15:
                paintGame(g);
                paintGameResultWin(g);
                break;
            case 16:
                paintGame(g);
                paintGameResultLose(g);
                break;
            case 17:
                paintIngameMenu(g);
                if (ScreenMenu.isSoundOn == true) {
                    ScreenMenu.paintButton(g, 1, 4);
                } else if (ScreenMenu.isSoundOn == false) {
                    ScreenMenu.paintButton(g, 1, 5);
                }
                ScreenMenu.paintButton(g, 2, 2);
                break;
            case 20:
                paintBackround(g);
                paintTutorialEasy(g);
                ScreenMenu.paintButton(g, 2, 2);
                ScreenMenu.paintButton(g, 1, 1);
                break;
            case 21:
                paintBackround(g);
                paintTutorialMedium(g);
                ScreenMenu.paintButton(g, 2, 2);
                ScreenMenu.paintButton(g, 1, 1);
                break;
            case 22:
                paintBackround(g);
                paintTutorialHard(g);
                ScreenMenu.paintButton(g, 2, 2);
                ScreenMenu.paintButton(g, 1, 1);
                break;
            // Mode 7 draws only when lastMode is 17; otherwise the frame is left undrawn.
            case 7:
                if (lastMode == 17) {
                    // The background frame is painted twice, side by side, to cover twice its own
                    // width.
                    Sprite sprBckr = Resources.sprBackround;
                    sprBckr.setPosition(0, 0);
                    sprBckr.setFrame(0);
                    sprBckr.paint(g);
                    sprBckr.setPosition(sprBckr.getWidth(), 0);
                    sprBckr.paint(g);
                    // iSelectedMenuItem 0..2 selects the confirmation text; any other value shows
                    // only the buttons.
                    if (iSelectedMenuItem == 0) {
                        ScreenMenu.paintConfText(g, intTextResetHole);
                    } else if (iSelectedMenuItem == 1) {
                        ScreenMenu.paintConfText(g, intTextLevelSelection);
                    } else if (iSelectedMenuItem == 2) {
                        ScreenMenu.paintConfText(g, intTextReturnMainMenu);
                    }
                    ScreenMenu.paintButton(g, 2, 0);
                    ScreenMenu.paintButton(g, 1, 1);
                }
                break;
            default:
                break;

        }
    }

    public void paintResetHit(Graphics g) {
        // The water message shows only while resetHit is true, and it starts false.
        if (resetHit) {
            Fonts.drawString(g, centeredTextXPosition(XX.texts.getHashedString("IN_WATER"), 0), Defines.HEIGHT / 2, XX.texts.getHashedString("IN_WATER"), 0);
        }
    }

    private void paintLevelPreview(Graphics g) {
        // The title sits two font heights from the top, and the prepared text is painted at three
        // quarters of the height.
        Fonts.drawString(g, centeredTextXPosition(XX.texts.getHashedString("PREVIEW"), 0), Fonts.getGraphicsFontH(0) * 2, XX.texts.getHashedString("PREVIEW"), 0);
        Resources.paintText(g, 0, Defines.HEIGHT * 3 / 4);
    }    
   
    public void prepareSkip() {
        Resources.prepareText(XX.texts.getHashedString("TAP") + " " + XX.texts.getHashedString("SKIP"), Defines.WIDTH * 3 / 4, Defines.HEIGHT / 2, 0);
    }    
    
    public static int centeredTextXPosition(String string, int font) {
        // Integer division rounds down, and the result is negative when the string is wider than
        // the screen; e.g. WIDTH 240 and a text width of 100 give x = 70.
        int x = (Defines.WIDTH - Fonts.stringWidth(string, font)) / 2;
        return x;
    }   

    public void paintCenteredArrows(Graphics g, int side) {
        Sprite sprArrows = Resources.sprArrows;
        // side 0 places the arrow a tenth of its width from the left edge, and side 1 places it a
        // tenth of its width from the right edge. E.g. WIDTH 240 and arrow width 20 give x = 2 for
        // side 0 and x = 218 for side 1, ending at 238.
        int x = Resources.intArrowsW  / 10 + (Defines.WIDTH - (Resources.intArrowsW * 12 / 10)) * side;
        int frame = 0;
        if (side == 0) {
            frame = 0;
        } else if (side == 1) {
            frame = 1;
        }
        sprArrows.setFrame(frame);
        sprArrows.setPosition(x, (Defines.HEIGHT - Resources.intArrowsH) / 2);
        sprArrows.paint(g);
    }

    private void paintTutorialEasy(Graphics g) {
        paintIngameWindow(g);
        paintTutorialBall(g);
        String string = XX.texts.getHashedString("TUTORIAL");
        Fonts.drawString(g,
                ScreenMenu.centeredTextXPosition(string, 0),
                Fonts.getGraphicsFontH(0), string, 0);
        paintTouchTutorialTargetingEasy(g);
    }

    // paints one quartal frame of the tutorial
    private void paintTutorialQuartals(Graphics g, int index) {
        Sprite spr = Resources.sprQuartals;
        int x = 0;
        // Indices 1 and 3 end at the first third of the width and 5 and 7 start at two thirds; any
        // other index sits at x = 0. In mode 22, indices 0..2 are instead laid side by side around
        // the centre.
        if (index == 3 || index == 1) {
            x = Defines.WIDTH / 3 - spr.getWidth();
        } else if (index == 5 || index == 7) {
            x = Defines.WIDTH * 2 / 3;
        }
        if (mode == 22) {
            if (index == 0) {
                x = centeredXPosition(spr) - spr.getWidth();
            } else if (index == 1) {
                x = centeredXPosition(spr);
            } else if (index == 2) {
                x = centeredXPosition(spr) + spr.getWidth();
            }
        }
        spr.setFrame(index);
        spr.setPosition(x, centeredYPosition(spr));
        // In mode 22 this replaces the position set just above, lifting the row one sprite height
        // above the vertical centre.
        if (mode == 22) {
            spr.setPosition(x, centeredYPosition(spr) - spr.getHeight());
        }
        spr.paint(g);
    }

    public int centeredYPosition(Sprite spr) {
        int y = (Defines.HEIGHT - spr.getHeight()) / 2;
        return y;
    }

    public int centeredXPosition(Sprite spr) {
        int x = (Defines.WIDTH - spr.getWidth()) / 2;
        return x;
    }

    private void paintTutorialMedium(Graphics g) {
        paintIngameWindow(g);
        paintTutorialBall(g);
        String string = "Tutorial";
        Fonts.drawString(g,
                ScreenMenu.centeredTextXPosition(string, 0),
                Fonts.getGraphicsFontH(0), string, 0);
        paintTouchTutorialTargetingMedium(g);
    }

    private void paintTutorialHard(Graphics g) {
        paintIngameWindow(g);
        paintTutorialBall(g);
        String string = "Tutorial";
        Fonts.drawString(g,
                ScreenMenu.centeredTextXPosition(string, 0),
                Fonts.getGraphicsFontH(0), string, 0);
        Sprite hand = Resources.sprHand;
        hand.setPosition((Defines.WIDTH - hand.getWidth()) / 2, handYpos);
        // vorvanTick drives the tutorial timeline: below 3000 the quartal demo, 3000..3999 aiming,
        // 4000..6499 power, and from 6500 only the window and title. Tick values on a window
        // boundary, such as 900 or 1000, match no branch, so the hand keeps frame 0.
        if (vorvanTick < 3000) {
            hand.setFrame(0);
            if (vorvanTick > 850 && vorvanTick < 900) {
                hand.setFrame(1);
            } else if (vorvanTick > 900 && vorvanTick < 950) {
                hand.setFrame(2);
            } else if (vorvanTick > 950 && vorvanTick < 1000) {
                hand.setFrame(1);
            } else if (vorvanTick > 1000 && vorvanTick < 1050) {
                hand.setFrame(0);
            } else if (vorvanTick > 1050) {
                paintTutorialQuartals(g, 0);
                paintTutorialQuartals(g, 1);
                paintTutorialQuartals(g, 2);
            }
            // The full quartals show until tick 1050, then quartals 0..2 replace them. The hand
            // stays until 1150, so it overlaps the split quartals for 100 ticks.
            if (vorvanTick < 1050) {
                paintFullQuartals(g);
            }

            if (vorvanTick < 1150) {
                hand.paint(g);
            }
        } else if (vorvanTick >= 3000 && vorvanTick < 4000) {
            // handYpos is static and shared, so it is reset to two thirds of the height on every
            // frame of the aiming phase.
            handYpos = Defines.HEIGHT * 2 / 3;
            paintTutorialTargeting(g);
            angleChangeForTutorial();
            // Between 3900 and 3950 nothing sets a frame, so the shared hand sprite keeps frame 1
            // from the previous window.
            if (vorvanTick > 3850 && vorvanTick < 3900) {
                hand.setFrame(1);
            } else if (vorvanTick > 3950 && vorvanTick < 4000) {
                hand.setFrame(2);
            }
            hand.paint(g);
            i = 1;
        } else if (vorvanTick >= 4000 && vorvanTick < 6500) {
            paintTutorialTargeting(g);
            powerChangeForTutorial();
            // pictogram of push target button
            if (vorvanTick > 6350 && vorvanTick < 6400) {
                hand.setFrame(1);
            } else if (vorvanTick > 6450 && vorvanTick < 6500) {
                hand.setFrame(0);
            }

            hand.paint(g);
        }
    }

    private void paintHoleIn(Graphics g) {
        String string = "";
        // Hole-in-one is tested before the par comparisons, so it wins even where albatross would
        // also match; e.g. par 4 and 1 hit gives 1 <= 4 - 3, yet HOLE_IN_ONE is shown. Bogey plays
        // no sound, and a difficulty outside 0..2 draws an empty string.
        if (hitIncrement == 1) {
            string = XX.texts.getHashedString("HOLE_IN_ONE");
            if (!winPlayed) {
                // play sound
                if (XX.sounds.IsSoundOn()) {
                    XX.sounds.playSound(8);
                }
            }
        } else if (difficulty == 0) {
            // "<= par - 3" takes every score three or more under par; e.g. par 5 with 2 hits shows
            // ALBATROSS.
            if (hitIncrement <= Globals.easyPar[intLevel] - 3) { //ALBATROS
                string = XX.texts.getHashedString("ALBATROSS");
                // play sound
                if (!winPlayed) {
                    if (XX.sounds.IsSoundOn()) {
                        XX.sounds.playSound(0);
                    }
                }
            } else if (hitIncrement == Globals.easyPar[intLevel] - 2) { //EAGLE
                string = XX.texts.getHashedString("EAGLE");
                if (!winPlayed) {
                    if (XX.sounds.IsSoundOn()) {
                        XX.sounds.playSound(5);
                    }
                }
            } else if (hitIncrement == Globals.easyPar[intLevel] - 1) { //BIRDIE
                string = XX.texts.getHashedString("BIRDIE");
                if (!winPlayed) {
                    if (XX.sounds.IsSoundOn()) {
                        XX.sounds.playSound(2);
                    }
                }
            } else if (hitIncrement == Globals.easyPar[intLevel]) { //PAR
                string = XX.texts.getHashedString("PAR");
                if (!winPlayed) {
                    if (XX.sounds.IsSoundOn()) {
                        XX.sounds.playSound(12);
                    }
                }
            } else if (hitIncrement > Globals.easyPar[intLevel]) { //BOGEY
                string = XX.texts.getHashedString("BOGEY");
            }
        } else if (difficulty == 1) {
            if (hitIncrement <= Globals.mediumPar[intLevel] - 3) { //ALBATROS
                string = XX.texts.getHashedString("ALBATROSS");
                // play sound
                if (!winPlayed) {
                    if (XX.sounds.IsSoundOn()) {
                        XX.sounds.playSound(0);
                    }
                }
            } else if (hitIncrement == Globals.mediumPar[intLevel] - 2) { //EAGLE
                string = XX.texts.getHashedString("EAGLE");
                if (!winPlayed) {
                    if (XX.sounds.IsSoundOn()) {
                        XX.sounds.playSound(5);
                    }
                }
            } else if (hitIncrement == Globals.mediumPar[intLevel] - 1) { //BIRDIE
                string = XX.texts.getHashedString("BIRDIE");
                if (!winPlayed) {
                    if (XX.sounds.IsSoundOn()) {
                        XX.sounds.playSound(2);
                    }
                }
            } else if (hitIncrement == Globals.mediumPar[intLevel]) { //PAR
                string = XX.texts.getHashedString("PAR");
                if (!winPlayed) {
                    if (XX.sounds.IsSoundOn()) {
                        XX.sounds.playSound(12);
                    }
                }
            } else if (hitIncrement > Globals.mediumPar[intLevel]) { //BOGEY
                string = XX.texts.getHashedString("BOGEY");
            }
        } else if (difficulty == 2) {
            if (hitIncrement <= Globals.hardPar[intLevel] - 3) { //ALBATROS
                string = XX.texts.getHashedString("ALBATROSS");
                // play sound
                if (!winPlayed) {
                    if (XX.sounds.IsSoundOn()) {
                        XX.sounds.playSound(0);
                    }
                }
            } else if (hitIncrement == Globals.hardPar[intLevel] - 2) { //EAGLE
                string = XX.texts.getHashedString("EAGLE");
                if (!winPlayed) {
                    if (XX.sounds.IsSoundOn()) {
                        XX.sounds.playSound(5);
                    }
                }
            } else if (hitIncrement == Globals.hardPar[intLevel] - 1) { //BIRDIE
                string = XX.texts.getHashedString("BIRDIE");
                if (!winPlayed) {
                    if (XX.sounds.IsSoundOn()) {
                        XX.sounds.playSound(2);
                    }
                }
            } else if (hitIncrement == Globals.hardPar[intLevel]) { //PAR
                string = XX.texts.getHashedString("PAR");
                if (!winPlayed) {
                    if (XX.sounds.IsSoundOn()) {
                        XX.sounds.playSound(12);
                    }
                }
            } else if (hitIncrement > Globals.hardPar[intLevel]) { //BOGEY
                string = XX.texts.getHashedString("BOGEY");
            }
        }

        Fonts.drawString(g,
                ScreenMenu.centeredTextXPosition(string, 0),
                ScreenMenu.centeredTextYPosition(0), string, 0);
        // paintHoleIn runs on every repaint while mode is 13, so this flag limits the result sound
        // to the first frame; while it stays true, no result sound plays on any later hole.
        winPlayed = true;
    }  

    private void paintArrows(Graphics g) {
        Sprite spr = Resources.sprArrows;
        // The four arrows sit half a button width from the left, right, top and bottom edges,
        // using frames 0 to 3 in that order. Button dimensions, not arrow dimensions, set the
        // spacing.
        int temp = Resources.intBtnsW / 2;
        spr.setPosition(temp, (Defines.HEIGHT - Resources.intBtnsH) / 2);
        spr.setFrame(0);
        spr.paint(g);
        spr.setPosition(Defines.WIDTH - Resources.intBtnsW * 3 / 2, (Defines.HEIGHT - Resources.intBtnsH) / 2);
        spr.setFrame(1);
        spr.paint(g);
        spr.setPosition((Defines.WIDTH - Resources.intBtnsW) / 2, Resources.intBtnsH / 2);
        spr.setFrame(2);
        spr.paint(g);
        spr.setPosition((Defines.WIDTH - Resources.intBtnsW) / 2, Defines.HEIGHT - Resources.intBtnsH * 3 / 2);
        spr.setFrame(3);
        spr.paint(g);

    }

    private void paintPregameScreen(Graphics g) {
        paintIngameWindow(g);
        // The block starts two and a half font heights above the middle, and the lines follow at
        // +1.5, +2.5 and +3.5 font heights. E.g. HEIGHT 320 and font height 16 give lines at 120,
        // 144, 160 and 176. intLevel must be a valid index into the per-difficulty arrays.
        int y = Defines.HEIGHT / 2 - Fonts.getGraphicsFontH(0) * 5 / 2;
        // Holes are shown 1-based while intLevel is 0-based.
        String text = (XX.texts.getHashedString("HOLE") + " " + (intLevel + 1));
        if (difficulty == 0) {
            Fonts.drawString(g, (Defines.WIDTH - Fonts.stringWidth(text, 0)) / 2, y, text, 0);
            text = XX.texts.getHashedString("BEST") + ": " + Globals.easyBest[intLevel];
            Fonts.drawString(g, (Defines.WIDTH - Fonts.stringWidth(text, 0)) / 2, Fonts.getGraphicsFontH(0) * 3 / 2 + y, text, 0);
            text = XX.texts.getHashedString("PAR") + ": " + Globals.easyPar[intLevel];
            Fonts.drawString(g, (Defines.WIDTH - Fonts.stringWidth(text, 0)) / 2, Fonts.getGraphicsFontH(0) * 5 / 2 + y, text, 0);
            text = XX.texts.getHashedString("MAX") + ": " + Globals.easyMaxHits[intLevel];
            Fonts.drawString(g, (Defines.WIDTH - Fonts.stringWidth(text, 0)) / 2, Fonts.getGraphicsFontH(0) * 7 / 2 + y, text, 0);
        } else if (difficulty == 1) {
            Fonts.drawString(g, (Defines.WIDTH - Fonts.stringWidth(text, 0)) / 2, y, text, 0);
            text = XX.texts.getHashedString("BEST") + ": " + Globals.mediumBest[intLevel];
            Fonts.drawString(g, (Defines.WIDTH - Fonts.stringWidth(text, 0)) / 2, Fonts.getGraphicsFontH(0) * 3 / 2 + y, text, 0);
            text = XX.texts.getHashedString("PAR") + ": " + Globals.mediumPar[intLevel];
            Fonts.drawString(g, (Defines.WIDTH - Fonts.stringWidth(text, 0)) / 2, Fonts.getGraphicsFontH(0) * 5 / 2 + y, text, 0);
            text = XX.texts.getHashedString("MAX") + ": " + Globals.easyMaxHits[intLevel];
            Fonts.drawString(g, (Defines.WIDTH - Fonts.stringWidth(text, 0)) / 2, Fonts.getGraphicsFontH(0) * 7 / 2 + y, text, 0);
        } else if (difficulty == 2) {
            Fonts.drawString(g, (Defines.WIDTH - Fonts.stringWidth(text, 0)) / 2, y, text, 0);
            text = XX.texts.getHashedString("BEST") + ": " + Globals.hardBest[intLevel];
            Fonts.drawString(g, (Defines.WIDTH - Fonts.stringWidth(text, 0)) / 2, Fonts.getGraphicsFontH(0) * 3 / 2 + y, text, 0);
            text = XX.texts.getHashedString("PAR") + ": " + Globals.hardPar[intLevel];
            Fonts.drawString(g, (Defines.WIDTH - Fonts.stringWidth(text, 0)) / 2, Fonts.getGraphicsFontH(0) * 5 / 2 + y, text, 0);
            text = XX.texts.getHashedString("MAX") + ": " + Globals.hardMaxHits[intLevel];
            Fonts.drawString(g, (Defines.WIDTH - Fonts.stringWidth(text, 0)) / 2, Fonts.getGraphicsFontH(0) * 7 / 2 + y, text, 0);
        }
    }
}
