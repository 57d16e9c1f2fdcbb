package sk.minotra.minigolf;

import at.emini.physics2D.Body;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public class ScreenGame implements IScreen {

	// =================== VARIABLES ========================================
	boolean isInHole = false;

	int radiusBall = 0;

	boolean cameraMode = false;

	Sprite sprBall;
	public static int difficulty = 0;
	private int hitIncrement;
	public static int intLevel = 0;
	int worldXPoss = 0, worldYPoss = 0;

	static int ballXP = 0, ballYP;

	Body bodyBall = null;

	private boolean isAtUpHill = false, isAtDownHill = false, isAtLeftHill = false, isAtRightHill = false, isAtUpCrater = false, isAtDownCrater = false, isAtLeftCrater = false,
			isAtRightCrater = false, isAtBottomCrater = false;

	private int y = 1;
	int i = 1;
	int screenshake = 0;

	private int glowFrame;
	private int firstStarXP;
	private int firstStarYP;
	private int secondtStarXP;
	private int secondtStarYP;
	private int thirdStarXP;
	private int thirdStarYP;
	private boolean starsOnPlace;
	private int starsMove;
	private int starsCount = 0;

	public void paintHitInfo(Graphics g) {
		String string = null;
		Sprite spr = Resources.sprPodpar;
		if (difficulty == 0) {
			// difficulty must be 0, 1 or 2 and intLevel a valid index into the per-difficulty hit
			// tables. The spaces pad the label inside its backdrop.
			string = " " + Integer.toString(hitIncrement) + "/" + Integer.toString(Globals.easyMaxHits[intLevel]) + " "; //$NON-NLS-3$
		} else if (difficulty == 1) {
			string = " " + Integer.toString(hitIncrement) + "/" + Integer.toString(Globals.mediumMaxHits[intLevel]) + " "; //$NON-NLS-3$
		} else if (difficulty == 2) {
			string = " " + Integer.toString(hitIncrement) + "/" + Integer.toString(Globals.hardMaxHits[intLevel]) + " "; //$NON-NLS-3$
		}
		spr.setFrame(0);
		// The backdrop is centred under the padded text. Text starts 5/4 of its width in from the
		// right edge, and the backdrop shifts left by half of its extra width over the text.
		spr.setPosition(Defines.WIDTH - Fonts.stringWidth(string, 0) * 5 / 4
				- (Resources.intPodparW - Fonts.stringWidth(string, 0)) / 2, Fonts.getGraphicsFontH(0) / 3
				- (Fonts.getGraphicsFontH(0) - spr.getHeight()) / 2);
		spr.paint(g);
		// Text is centred vertically inside the backdrop sprite's height.
		Fonts.drawString(g, Defines.WIDTH - Fonts.stringWidth(string, 0) * 5 / 4, Fonts.getGraphicsFontH(0) / 3
				- (Fonts.getGraphicsFontH(0) - spr.getHeight()) / 2 + (spr.getHeight() - Fonts.getGraphicsFontH(0)) / 2,
				string, 0);
	}

	/**
	 * Each star starts 2.5 award widths or heights off screen: left, above and right. With
	 * intAwardW 40, the first star starts at x = -100. A 240-wide screen gives starsMove 8 px per
	 * step.
	 */
	public void prepareWinScreeen() {

		firstStarXP = -Resources.intAwardW * 5 / 2;
		firstStarYP = (Defines.HEIGHT - Resources.intAwardH) / 2;

		secondtStarXP = (Defines.WIDTH - Resources.intAwardW) / 2;
		secondtStarYP = -Resources.intAwardH * 5 / 2;

		thirdStarXP = Defines.WIDTH + Resources.intAwardW * 5 / 2;
		thirdStarYP = (Defines.HEIGHT - Resources.intAwardH) / 2;

		starsMove = Defines.WIDTH / 30;
		glowFrame = 0;
	}

	public void paintIngameMenu(Graphics g) {
		Sprite sprBckr = Resources.sprBackround;
		sprBckr.setFrame(0);
		sprBckr.setPosition(0, 0);
		sprBckr.paint(g);
		// The background is painted twice, side by side, to cover a screen up to twice the
		// sprite's width.
		sprBckr.setPosition(sprBckr.getWidth(), 0);
		sprBckr.paint(g);
		// Reset on every paint so the widest label is measured again, for example after a language
		// change.
		ScreenMenu.iMenuStringWidth = 0;
		String string;
		int h = Resources.intMenuBtnH;
		int topSpace = Defines.HEIGHT / 8;
		string = XX.texts.getHashedString("PAUSE"); //$NON-NLS-1$
		Fonts.drawString(g, (Defines.WIDTH - Fonts.stringWidth(string, 0)) / 2, topSpace - Fonts.getGraphicsFontH(0) / 2,
				string, 0);
		for (int i = 0; i < 3; i++) {
			Sprite spr = Resources.sprBtnNotSelected;
			// Rows step by HEIGHT/8 plus half a button. With HEIGHT 320 and h 40, they sit at y
			// 80, 140 and 200.
			int y = topSpace + h + (Defines.HEIGHT / 8 + h / 2) * i;

			// buttons share the width of the widest label
			string = XX.texts.getHashedString("RESTART_HOLE"); //$NON-NLS-1$
			if (ScreenMenu.iMenuStringWidth < Fonts.stringWidth(string, 0)) {
				ScreenMenu.iMenuStringWidth = Fonts.stringWidth(string, 0);
			}
			string = XX.texts.getHashedString("HOLE_SELECT"); //$NON-NLS-1$
			if (ScreenMenu.iMenuStringWidth < Fonts.stringWidth(string, 0)) {
				ScreenMenu.iMenuStringWidth = Fonts.stringWidth(string, 0);
			}
			string = XX.texts.getHashedString("MAIN_MENU"); //$NON-NLS-1$
			if (ScreenMenu.iMenuStringWidth < Fonts.stringWidth(string, 0)) {
				ScreenMenu.iMenuStringWidth = Fonts.stringWidth(string, 0);
			}
			if (i == 0) {
				string = XX.texts.getHashedString("RESTART_HOLE"); //$NON-NLS-1$
			} else if (i == 1) {
				string = XX.texts.getHashedString("HOLE_SELECT"); //$NON-NLS-1$
			} else if (i == 2) {
				string = XX.texts.getHashedString("MAIN_MENU"); //$NON-NLS-1$
			}

			// Every button gets the widest label's width plus one space on each side, so all three
			// match.
			ScreenMenu.paintMenuBtn(g, y, spr, ScreenMenu.iMenuStringWidth + Fonts.gf1.GetCharWidth(' ') * 2);
			Fonts.drawString(g, (Defines.WIDTH - Fonts.stringWidth(string, 0)) / 2, (spr.getHeight() - Fonts.getGraphicsFontH(0))
					/ 2 + y, string, 0);
		}
	}

	public void paintBall(Graphics g) {
		if (bodyBall != null) {
			// The body position is the ball's centre, so the radius is subtracted to reach the
			// sprite's corner. The world offset scrolls it with the course.
			sprBall.setPosition(bodyBall.positionFX().xAsInt() - radiusBall + worldXPoss, bodyBall.positionFX().yAsInt() - radiusBall + worldYPoss);
			sprBall.setFrame(0);
			// Frame priority: in hole, then hill, then crater, else plain.
			if (isInHole) {
				sprBall.setFrame(1);
			} else if (isAtDownHill || isAtLeftHill || isAtRightHill || isAtUpHill) {
				sprBall.setFrame(3);
			} else if (isAtDownCrater || isAtUpCrater || isAtLeftCrater || isAtRightCrater || isAtBottomCrater) {
				sprBall.setFrame(2);
			}
			// In camera mode the position and frame still update, but nothing is drawn.
			if (!cameraMode) {

				sprBall.paint(g);
			}
		}
	}

	public void paintTutorialBall(Graphics g) {
		// The tutorial ball has no physics body and is drawn at the static ballXP and ballYP.
		sprBall.setPosition(ballXP, ballYP);
		sprBall.setFrame(0);
		sprBall.paint(g);
	}

	public void paintGameResultWin(Graphics g) {
		paintIngameWinWindow(g, screenshake);
		int y = (Defines.HEIGHT - Resources.intAwardH) / 2 - Fonts.getGraphicsFontH(0) * 2;
		String str = XX.texts.getHashedString("HOLE") + " " + (intLevel + 1); //$NON-NLS-1$ //$NON-NLS-2$
		// The hole number is shown 1-based, and screenshake offsets both x and y.
		Fonts.drawString(g, (Defines.WIDTH - Fonts.stringWidth(str, 0)) / 2 + screenshake, screenshake + y, str, 0);
		Sprite spr = Resources.sprAwardStars;
		Sprite glow = Resources.sprStarsGlow;
		glow.setFrame(glowFrame);

		// Stars fill in from the loosest limit to the tightest: first at max hits, second at par,
		// third at par minus 2. With par 4 and max 6, 2 hits earns three stars and 5 hits earns
		// one. Later checks overwrite starsCount, so it ends at the highest star earned here.
		if (difficulty == 0) {
			if (this.hitIncrement <= Globals.easyMaxHits[intLevel]) {
				// The earned-star frame depends on difficulty (2 easy, 3 medium, 0 hard). Frame 1
				// is the unearned look, and those stars get glow frame 0.
				spr.setFrame(2);
				starsCount = 1;
			} else {
				glow.setFrame(0);
				spr.setFrame(1);
			}
			// Glow is painted before the star so the star sits on top, and only after the stars
			// have reached their places.
			if (starsOnPlace) {
				glow.setPosition(firstStarXP, firstStarYP);
				glow.paint(g);
			}
			spr.setPosition(firstStarXP, firstStarYP);
			spr.paint(g);

			if (this.hitIncrement <= Globals.easyPar[intLevel]) {
				spr.setFrame(2);
				starsCount = 2;
			} else {
				glow.setFrame(0);
				spr.setFrame(1);
			}
			if (starsOnPlace) {
				glow.setPosition(secondtStarXP, secondtStarYP);
				glow.paint(g);
			}
			spr.setPosition(secondtStarXP, secondtStarYP);
			spr.paint(g);

			if (this.hitIncrement <= Globals.easyPar[intLevel] - 2) {
				spr.setFrame(2);
				starsCount = 3;
			} else {
				glow.setFrame(0);
				spr.setFrame(1);
			}
			if (starsOnPlace) {
				glow.setPosition(thirdStarXP, thirdStarYP);
				glow.paint(g);
			}
			spr.setPosition(thirdStarXP, thirdStarYP);
			spr.paint(g);
		}
		if (difficulty == 1) {
			if (this.hitIncrement <= Globals.mediumMaxHits[intLevel]) {
				spr.setFrame(3);
				starsCount = 1;
			} else {
				glow.setFrame(0);
				spr.setFrame(1);
			}
			if (starsOnPlace) {
				glow.setPosition(firstStarXP, firstStarYP);
				glow.paint(g);
			}
			spr.setPosition(firstStarXP, firstStarYP);
			spr.paint(g);

			if (this.hitIncrement <= Globals.mediumPar[intLevel]) {
				spr.setFrame(3);
				starsCount = 2;
			} else {
				glow.setFrame(0);
				spr.setFrame(1);
			}
			if (starsOnPlace) {
				glow.setPosition(secondtStarXP, secondtStarYP);
				glow.paint(g);
			}
			spr.setPosition(secondtStarXP, secondtStarYP);
			spr.paint(g);

			if (this.hitIncrement <= Globals.mediumPar[intLevel] - 2) {
				spr.setFrame(3);
				starsCount = 3;
			} else {
				glow.setFrame(0);
				spr.setFrame(1);
			}
			if (starsOnPlace) {
				glow.setPosition(thirdStarXP, thirdStarYP);
				glow.paint(g);
			}
			spr.setPosition(thirdStarXP, thirdStarYP);
			spr.paint(g);
		}
		if (difficulty == 2) {
			if (this.hitIncrement <= Globals.hardMaxHits[intLevel]) {
				spr.setFrame(0);
				starsCount = 1;
			} else {
				glow.setFrame(0);
				spr.setFrame(1);
			}
			if (starsOnPlace) {
				glow.setPosition(firstStarXP, firstStarYP);
				glow.paint(g);
			}
			spr.setPosition(firstStarXP, firstStarYP);
			spr.paint(g);

			if (this.hitIncrement <= Globals.hardPar[intLevel]) {
				spr.setFrame(0);
				starsCount = 2;
			} else {
				glow.setFrame(0);
				spr.setFrame(1);
			}
			if (starsOnPlace) {
				glow.setPosition(secondtStarXP, secondtStarYP);
				glow.paint(g);
			}
			spr.setPosition(secondtStarXP, secondtStarYP);
			spr.paint(g);

			if (this.hitIncrement <= Globals.hardPar[intLevel] - 2) {
				spr.setFrame(0);
				starsCount = 3;
			} else {
				glow.setFrame(0);
				spr.setFrame(1);
			}
			if (starsOnPlace) {
				glow.setPosition(thirdStarXP, thirdStarYP);
				glow.paint(g);
			}
			spr.setPosition(thirdStarXP, thirdStarYP);
			spr.paint(g);

			spr.setPosition(thirdStarXP, thirdStarYP);
			spr.paint(g);
		}

		y = Defines.HEIGHT / 2 + Resources.intAwardH / 2 + Fonts.getGraphicsFontH(0);
		str = XX.texts.getHashedString("HIT_COUNT") + ": " + hitIncrement; //$NON-NLS-1$ //$NON-NLS-2$
		Fonts.drawString(g, (Defines.WIDTH - Fonts.stringWidth(str, 0)) / 2 + screenshake, screenshake + y, str, 0);
		ScreenMenu.paintButton(g, 2, 2);
		ScreenMenu.paintButton(g, 1, 8);
	}

	public void paintGameResultLose(Graphics g) {
		ScreenMenu.paintDialogWindow(g, Resources.sprDialogWindow, 0, 0, Defines.WIDTH * 6 / 7, ScreenMenu.textHeight, true, true);
		int y = Defines.HEIGHT / 2 - Fonts.getGraphicsFontH(0) * 3;
		String str = XX.texts.getHashedString("HOLE") + " " + (intLevel + 1); //$NON-NLS-1$ //$NON-NLS-2$
		Fonts.drawString(g, (Defines.WIDTH - Fonts.stringWidth(str, 0)) / 2, y, str, 0);
		str =  XX.texts.getHashedString("LOSE_GAME"); //$NON-NLS-1$
		Resources.paintText(g, 0, Fonts.getGraphicsFontH(0) * 2 + y);
		ScreenMenu.paintButton(g, 2, 7);
		ScreenMenu.paintButton(g, 1, 8);
	}

}
