package sk.minotra.minigolf;

import at.emini.physics2D.Body;
import at.emini.physics2D.World;
import at.emini.physics2D.util.FXUtil;
import at.emini.physics2D.util.FXVector;
import java.lang.reflect.Array;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

/**
 * Game screen driven by numeric modes. The level size and collision grid are static and shared
 * across instances.
 */
public class ScreenGame implements IScreen {
	static int levelWidth = 0, levelHeight = 0, levelWidthPx, levelHeightPx,
			collisionsWidth, collisionsHeight, ballXP = 0, ballYP, startBXP,
			startBYP;
	private static int iSelectedMenuItem = 0;
	static int maxHoleSpeed = 0;
	private static int mode;
	static int intTextResetHole = 1;
	static int intTextLevelSelection = 2;
	static int intTextReturnMainMenu = 3;

	public static int intLevel;
	static byte[][] collisions = null;
	public static int difficulty;

	private int[] obstacles;
	private int[] decors;
	private int[] level;
	private int hitIncrement;
	
	int playerLenght = 175, ballXPoss = 0, ballYPoss = 0;
	long playerAngle = 0, tutorialAngle = 90;
	int vecX = 0, vecY = 0, holeXposs = 0, holeYposs = 0, controlAngle = 0;
	boolean cameraMode = false;
	int previewPoss = 0;
	int worldXPoss = 0, worldYPoss = 0;
	World world = null;
	Body bodyBall = null;
	FXVector fxPowerVector = null;
	public FTL ftl = new FTL();
	private boolean powerTaping = false;
	public long tickShake = 0;
	private int py = Resources.sprBallH / 6;

	private int vorvanTick;
	int tutorialYMaxPoss = 200, tutorialYMinPoss = 100, i = 1;
	private boolean winPlayed = false;

	private int starsCount = 0;
	private boolean starsOnPlace;
	private int kokotx, kokoty;
	private int hardTargetingFaze = 0;
	private int lastMode = -1;
	private int powerTapingIncrement = 0;
	private int quartal = -1;
	private boolean quartalSet = false;
	private boolean directionSet = false;
	public boolean resumed = false;

	public void setMode(int mode) {
		if ( mode == 0 )
		{
			int i;
			if ( intLevel ==0)
				checkLevelSetOut();
			// levelWidth must be non-zero before this point, and level.length should be a multiple
			// of it, or the last partial row is dropped.
			levelHeight = level.length / levelWidth;

			// Levels 0-14 use the beach tiles, 15-29 jungle and 30-44 cave; the ground layer 2
			// uses the beach set in all three. A level outside 0-44 keeps whatever tilesets were
			// set before.
			if (intLevel >= 0 && intLevel < 15) {
				ftl.setTileSet(2, Resources.imgTilesetBeach, Resources.tileW,
						Resources.tileH);
				ftl.setTileSet(1, Resources.imgObstTilesetBeach, Resources.tileW,
						Resources.tileH);
				ftl.setTileSet(0, Resources.imgDecorTilesetBeach,
						Resources.tileW, Resources.tileH);
			} else if (intLevel >= 15 && intLevel < 30) {
				ftl.setTileSet(2, Resources.imgTilesetBeach, Resources.tileW,
						Resources.tileH);
				ftl.setTileSet(1, Resources.imgObstTilesetJungle,
						Resources.tileW, Resources.tileH);
				ftl.setTileSet(0, Resources.imgDecorTilesetJungle,
						Resources.tileW, Resources.tileH);
			} else if (intLevel >= 30 && intLevel < 45) {
				ftl.setTileSet(2, Resources.imgTilesetBeach, Resources.tileW,
						Resources.tileH);
				ftl.setTileSet(1, Resources.imgObstTilesetCave, Resources.tileW,
						Resources.tileH);
				ftl.setTileSet(0, Resources.imgDecorTilesetCave, Resources.tileW,
						Resources.tileH);
			}

			ftl.setCellMap(levelWidth, levelHeight);
			ftl.setViewPort(Defines.WIDTH, Defines.HEIGHT, 0);

			
			for (i = 0; i < level.length; ++i) {
				// Cell i is column i % levelWidth, row i / levelWidth; with levelWidth 20, i = 45
				// is column 5, row 2. A tile of -1 becomes 0, the empty cell, and every other tile
				// index shifts up by one.
				ftl.setCell(2, i % levelWidth, i / levelWidth,level[i] == -1 ? 0 : level[i] + 1);
			}

			for (i = 0; i < obstacles.length; ++i) {
				ftl.setCell(1, i % levelWidth, i / levelWidth,
						obstacles[i] == -1 ? 0 : obstacles[i] + 1);
			}

			for (i = 0; i < decors.length; ++i) {
				ftl.setCell(0, i % levelWidth, i / levelWidth,
						decors[i] == -1 ? 0 : decors[i] + 1);
			}
			vorvanTick = 0;
			// obstacles is indexed with the same i, so it must hold at least decors.length - 1
			// entries.
			for (i = 0; i < decors.length - 1; i++) {
				createLevelHorizontal(i, 0, 0, decors[i]);
				createLevelVertical(i, 0, 0, decors[i]);
				createObstacles(i, 0, 0, obstacles[i]);
			}
			addHoleToWorld(world, holeXposs, holeYposs);
			addCameraToWorld(world, holeXposs, holeYposs);

			addBallToWorld(world, ballXPoss, ballYPoss);
			
			// One sixth of the shorter screen side; 240x320 gives 40.
			if (Defines.HEIGHT > Defines.WIDTH)
				maxHoleSpeed = Defines.WIDTH / 6;
			else
				maxHoleSpeed = Defines.HEIGHT / 6;

		}
		else if (mode == 7) {
			if (lastMode == 17) {

				if (iSelectedMenuItem == 0) {
					ScreenMenu.prepareConfText(intTextResetHole);
				} else if (iSelectedMenuItem == 1) {
					ScreenMenu.prepareConfText(intTextLevelSelection);
				} else if (iSelectedMenuItem == 2) {
					ScreenMenu.prepareConfText(intTextReturnMainMenu);
				}

			}
		}
		else if ( mode == 9)
		{
			kokotx = worldXPoss;
			kokoty =worldYPoss;
		}
		else if (mode == 12) {
			removeBall();
			// The parameter shadows the static field, so ScreenGame.mode here still holds the
			// previous mode; it is only assigned at the end of setMode. Coming back from mode 17
			// keeps the targeting and power state.
			if (ScreenGame.mode != 17) {
				powerTaping = false;
				powerTapingIncrement = 0;
				hardTargetingFaze = 0;
				directionSet = false;
				quartalSet = false;
				quartal = -1;
			}
			cameraMode = false;
			controlAngle = 0;
			removeCamera();

			addBallToWorld(world, ballXPoss, ballYPoss);
			if (resumed) {
				setMode(1);
			}
		} else if (mode == 13) {
			winPlayed = false;
			vorvanTick = 0;
		} else if (mode == 14) {
			vorvanTick = 0;
			previewPoss = 0;
			resumed = false;
			prepareSkip();
		} else if ( mode == 16)
		{
			String str = MinigolfMidlet.texts.getHashedString("LOSE_GAME");
			ScreenMenu.textWidth = Fonts.stringWidth(str, 0);

			// The width only shrinks, until the text plus three "A" widths fits into 4/5 of the
			// screen; text that already fits keeps its full width.
			while (ScreenMenu.textWidth + Fonts.stringWidth("A", 0)*3 > Defines.WIDTH*4/5) {
				ScreenMenu.textWidth--;
			}

			// For a 300 px string at width 170 this gives 2 rows. The height allows one row more
			// than that, plus four font heights of padding.
			ScreenMenu.textRow = Fonts.stringWidth(str, 0)
					/ ScreenMenu.textWidth + 1;
			ScreenMenu.textHeight = (Fonts.stringWidth(str, 0)
					/ ScreenMenu.textWidth + 2)
					* Fonts.getGraphicsFontH(0)
					+ Fonts.getGraphicsFontH(0) * 4;

			Resources.prepareText(str, ScreenMenu.textWidth,
					ScreenMenu.textHeight, 0);
		}else if (mode == 15) {
			starsOnPlace = false;
			tickShake = 0;
			if (difficulty == 0) {
				// A stored best of 0 means no result yet. Stars are kept only when an earlier best
				// used fewer hits; an equal or better result is scored again and becomes the best.
				if (Globals.easyBest[intLevel] < hitIncrement
						&& Globals.easyBest[intLevel] != 0)
					starsCount = Globals.easyLevelStars[intLevel];
				else {
					// The checks run in order and later ones win. With par 5 and max hits 8: 3
					// hits give 3 stars, 5 give 2, 7 give 1, and 9 give 0 because the last check
					// overrides.
					if (hitIncrement <= Globals.easyMaxHits[intLevel]) {
						starsCount = 1;
					}
					if (hitIncrement <= Globals.easyPar[intLevel]) {
						starsCount = 2;
					}
					if (hitIncrement <= Globals.easyPar[intLevel] - 2) {
						starsCount = 3;
					}
					if (hitIncrement > Globals.easyMaxHits[intLevel]) {
						starsCount = 0;
					}
					Globals.easyBest[intLevel] = hitIncrement;
					state.saveGlobals();
				}

			} else if (difficulty == 1) {
				if (Globals.mediumBest[intLevel] < hitIncrement
						&& Globals.mediumBest[intLevel] != 0)
					starsCount = Globals.mediumLevelStars[intLevel];
				else {
					if (hitIncrement <= Globals.mediumMaxHits[intLevel]) {
						starsCount = 1;
					}
					if (hitIncrement <= Globals.mediumPar[intLevel]) {
						starsCount = 2;
					}
					if (hitIncrement <= Globals.mediumPar[intLevel] - 2) {
						starsCount = 3;
					}
					if (hitIncrement > Globals.mediumMaxHits[intLevel]) {
						starsCount = 0;
					}
					Globals.mediumBest[intLevel] = hitIncrement;
					state.saveGlobals();
				}
			} else if (difficulty == 2) {
				if (Globals.hardBest[intLevel] < hitIncrement
						&& Globals.hardBest[intLevel] != 0)
					starsCount = Globals.hardLevelStars[intLevel];
				else {
					if (hitIncrement <= Globals.hardMaxHits[intLevel]) {
						starsCount = 1;
					}
					if (hitIncrement <= Globals.hardPar[intLevel]) {
						starsCount = 2;
					}
					if (hitIncrement <= Globals.hardPar[intLevel] - 2) {
						starsCount = 3;
					}
					if (hitIncrement > Globals.hardMaxHits[intLevel]) {
						starsCount = 0;
					}
					Globals.hardBest[intLevel] = hitIncrement;
					state.saveGlobals();
				}
			}

			// Stars are written back in both cases; when the earlier best was kept, this stores
			// the same value again.
			if (difficulty == 0) {
				Globals.easyLevelStars[intLevel] = starsCount;
			} else if (difficulty == 1) {
				Globals.mediumLevelStars[intLevel] = starsCount;
			} else if (difficulty == 2) {
				Globals.hardLevelStars[intLevel] = starsCount;
			}

			prepareWinScreeen();
		}
		else if (mode == 20 || mode == 21 || mode == 22) {
			vorvanTick = 0;
			tutorialAngle = 90;
			ballYP = startBYP = (Defines.HEIGHT - Resources.sprBallH) / 2;
			ballXP = startBXP = (Defines.WIDTH - Resources.sprBallW) / 2;

			// Both thresholds apply below 176 px, so the length is scaled by 2/3 twice: 175
			// becomes 116, then 77.
			if (Defines.HEIGHT < 320) {
				tutorialYMaxPoss = 120;
				tutorialYMinPoss = 25;
				playerLenght = playerLenght * 2 / 3;
			}
			if (Defines.HEIGHT < 176) {
				tutorialYMaxPoss = 100;
				tutorialYMinPoss = 25;
				playerLenght = playerLenght * 2 / 3;
			}
		}

		// Assigned last, so the branches above can still read the previous mode.
		ScreenGame.mode = mode;
	}

	void paintGame(Graphics g) {
		ftl.iX = worldXPoss;
		ftl.iY = worldYPoss;
		ftl.paintFastLayer(g);
	}

	final static void garbageCollect() {
		System.gc();
	}

	final static void resetCollisions() {
		collisions = null;
		garbageCollect();
	}

	final static void initCollisions(int Width, int Height) {
		levelWidthPx = Width;
		levelHeightPx = Height;
		// The grid uses 40 px cells, rounded to the nearest cell: 620 px gives 16.
		collisionsWidth = (levelWidthPx + 20)
				/ 40;
		collisionsHeight = (levelHeightPx + 20)
				/ 40;
		// The old grid is released and collected before the new one is allocated, so both never
		// need to be held at once.
		ScreenGame.resetCollisions();

		int[] dims = { collisionsWidth, collisionsHeight };
		// The grid is indexed [x][y], column first.
		collisions = (byte[][]) Array.newInstance(byte.class, dims);
	}

	final static void setCollision(int x, int y, byte collType) {
		// Coordinates outside the grid are ignored without error.
		if (x >= 0 && y >= 0 && x < collisionsWidth && y < collisionsHeight) {
			ScreenGame.collisions[x][y] = collType;
		}
	}

	void trace(String text) {
		System.out.println(text);
	}

	void trace2(String text, int value) {
		System.out.println(text + value);
	}

	void trace4(String text1, int num1, String text2, int num2) {
		System.out.println(text1 + num1 + text2 + num2);
	}

	void updateBallMovement(int power) {
		vorvanTick = 0;
		// realW / 30 is integer division before the conversion to fixed point; realW 240 gives a
		// factor of 8 times power. The vector is scaled even when there is no ball, so
		// fxPowerVector must not be null.
		fxPowerVector.multFX(FXUtil.toFX(MinigolfMidlet.realW / 30) * power);
		System.out.println(fxPowerVector.lengthSquare());
		if (bodyBall != null) {
			bodyBall.applyMomentum(fxPowerVector);
			bodyBall.setRotatable(false);
		}
	}

	void paintTutorialTargeting(Graphics g) {
		Sprite spr = Resources.sprPointer;
		spr.setFrame(7);
		int px, py;
		int ballXPoss = this.ballXPoss;
		py = this.ballYPoss;

		// the last dot drawn may already lie above the screen; the loop stops after it
		for (int i = 0; i < 6 && py > 0; i++) {
			// The dots start from the screen centre, against the aim angle, at steps of
			// playerLenght / 15. With 175 the steps run from 11 px out to 70 px. The >> 8 removes
			// the 8-bit fixed-point scale of COS and SIN.
			px = (Defines.WIDTH - Resources.sprPointerW) / 2
					- ((Common.COS(tutorialAngle) * (((i + 1) * playerLenght) / 15)) >> 8);
			py = (Defines.HEIGHT - Resources.sprPointerH) / 2
					- ((Common.SIN(tutorialAngle) * (((i + 1) * playerLenght) / 15)) >> 8);

			spr.setPosition(px, py);
			spr.paint(g);
			vecX = px - worldXPoss;
			vecY = py - worldYPoss;
		}

	}

	void paintTouchTutorialTargetingEasy(Graphics g) {
		int ballXPoss = this.ballXPoss;
		int ballYPoss = this.ballYPoss;

		Sprite spr = Resources.sprPointer;
		Sprite hand = Resources.sprHand;

		int px, py;

		// Tick phases: below 700 the hand shows frame 0 at the pull point. From 701 to 1699 it
		// shows frame 1 where it was last placed. At exactly 700 and from 1700 on, the dots are
		// drawn too. From 5700 on nothing is painted, but vecX and vecY are still updated.
		if (vorvanTick < 700) {
			hand.setFrame(0);
			px = (Defines.WIDTH - Resources.sprPointerW) / 2
					+ ((Common.COS(tutorialAngle) * ((playerLenght * 4) / 15)) >> 8);
			py = (Defines.HEIGHT - Resources.sprPointerH) / 2
					+ ((Common.SIN(tutorialAngle) * ((playerLenght * 4) / 15)) >> 8);

			hand.setPosition(px - hand.getWidth() / 2, py);
		} else if (vorvanTick > 700 && vorvanTick < 1700) {
			hand.setFrame(1);
		} else {
			px = (Defines.WIDTH - Resources.sprPointerW) / 2
					+ ((Common.COS(tutorialAngle) * ((playerLenght * 4) / 15)) >> 8);
			py = (Defines.HEIGHT - Resources.sprPointerH) / 2
					+ ((Common.SIN(tutorialAngle) * ((playerLenght * 4) / 15)) >> 8);

			hand.setPosition(px - hand.getWidth() / 2, py);
			spr.setFrame(7);
			for (int i = 0; i < 6 && py > 0; i++) {
				px = (Defines.WIDTH - Resources.sprPointerW) / 2
						- ((Common.COS(tutorialAngle) * (((i + 1) * playerLenght) / 15)) >> 8);
				py = (Defines.HEIGHT - Resources.sprPointerH) / 2
						- ((Common.SIN(tutorialAngle) * (((i + 1) * playerLenght) / 15)) >> 8);

				spr.setPosition(px, py);
				vecX = px - worldXPoss;
				vecY = py - worldYPoss;

				if (vorvanTick < 5700)
					spr.paint(g);
			}
		}
		if (vorvanTick < 5700) {
			hand.paint(g);
		}

	}

	void paintTouchTutorialTargetingMedium(Graphics g) {
		int ballXPoss = this.ballXPoss;
		int ballYPoss = this.ballYPoss;

		Sprite spr = Resources.sprPointer;
		Sprite hand = Resources.sprHand;

		int px, py;

		// Same phases as the easy tutorial, but the hand is placed from half the screen width
		// instead of playerLenght, and painting stops at 4700.
		if (vorvanTick < 700) {
			hand.setFrame(0);
			px = (Defines.WIDTH - Resources.sprPointerW) / 2
					+ ((Common.COS(tutorialAngle) * (((Defines.WIDTH / 2) * 4) / 15)) >> 8);
			py = (Defines.HEIGHT - Resources.sprPointerH) / 2
					+ ((Common.SIN(tutorialAngle) * (((Defines.WIDTH / 2) * 4) / 15)) >> 8);

			hand.setPosition(px - hand.getWidth() / 2, py);
		} else if (vorvanTick > 700 && vorvanTick < 1700) {
			hand.setFrame(1);
		} else {
			px = (Defines.WIDTH - Resources.sprPointerW) / 2
					+ ((Common.COS(tutorialAngle) * (((Defines.WIDTH / 2) * 4) / 15)) >> 8);
			py = (Defines.HEIGHT - Resources.sprPointerH) / 2
					+ ((Common.SIN(tutorialAngle) * (((Defines.WIDTH / 2) * 4) / 15)) >> 8);

			hand.setPosition(px - hand.getWidth() / 2, py);
			spr.setFrame(7);
			for (int i = 0; i < 6 && py > 0; i++) {
				px = (Defines.WIDTH - Resources.sprPointerW) / 2
						- ((Common.COS(tutorialAngle) * (((i + 1) * playerLenght) / 15)) >> 8);
				py = (Defines.HEIGHT - Resources.sprPointerH) / 2
						- ((Common.SIN(tutorialAngle) * (((i + 1) * playerLenght) / 15)) >> 8);

				spr.setPosition(px, py);
				vecX = px - worldXPoss;
				vecY = py - worldYPoss;
				if (vorvanTick < 4700)
					spr.paint(g);
			}
		}

		if (vorvanTick < 4700) {
			hand.paint(g);
		}

	}

	/**
	 * Dots are placed at the ball's world position plus the world offset, and vecX and vecY store
	 * the last dot back in world coordinates. On hard, phase 0 shows the quarters and phase 1 the
	 * dot line.
	 */
	void paintTargeting(Graphics g) {
		if (!MainCanvas.bTouchEnabled) {
			if (difficulty != 2) {
				int px, py;
				int dspx = Resources.sprPointerW / 2;

				Sprite spr = Resources.sprPointer;
				spr.setFrame(7);
				int ballXPoss = this.ballXPoss;
				py = this.ballYPoss;
				for (int i = 0; i < 6 && py > 0; i++) {
					px = this.ballXPoss
							+ worldXPoss
							- ((Common.COS(playerAngle) * (((i + 1) * playerLenght) / 15)) >> 8);
					py = this.ballYPoss
							+ worldYPoss
							- ((Common.SIN(playerAngle) * (((i + 1) * playerLenght) / 15)) >> 8);

					// dspx centres the pointer sprite on the dot position.
					spr.setPosition(px - dspx, py - dspx);
					spr.paint(g);
					vecX = px - worldXPoss;
					vecY = py - worldYPoss;
				}
			} else {
				if (hardTargetingFaze == 0) {
					paintFullQuartals(g);
				} else if (hardTargetingFaze == 1) {
					int px, py;
					int dspx = Resources.sprPointerW / 2;

					Sprite spr = Resources.sprPointer;
					spr.setFrame(7);
					int ballXPoss = this.ballXPoss;
					py = this.ballYPoss;
					for (int i = 0; i < 6 && py > 0; i++) {
						px = this.ballXPoss
								+ worldXPoss
								- ((Common.COS(playerAngle) * (((i + 1) * playerLenght) / 15)) >> 8);
						py = this.ballYPoss
								+ worldYPoss
								- ((Common.SIN(playerAngle) * (((i + 1) * playerLenght) / 15)) >> 8);

						spr.setPosition(px - dspx, py - dspx);
						spr.paint(g);
						vecX = px - worldXPoss;
						vecY = py - worldYPoss;
					}

				}
			}
		} else {
			if (difficulty == 0) {
				int px, py;
				int dspx = Resources.sprPointerW / 2;

				Sprite spr = Resources.sprPointer;
				spr.setFrame(7);
				int ballXPoss = this.ballXPoss;
				py = this.ballYPoss;
				for (int i = 0; i < 6 && py > 0; i++) {
					px = this.ballXPoss
							+ worldXPoss
							- ((Common.COS(playerAngle) * (((i + 1) * -playerLenght) / 15)) >> 8);
					py = this.ballYPoss
							+ worldYPoss
							- ((Common.SIN(playerAngle) * (((i + 1) * -playerLenght) / 15)) >> 8);

					spr.setPosition(px - dspx, py - dspx);
					spr.paint(g);
					vecX = px - worldXPoss;
					vecY = py - worldYPoss;
				}
			} else if (difficulty == 1) {
				// On medium, the dots show only while power is being tapped.
				if (powerTaping) {
					int px, py;
					int dspx = Resources.sprPointerW / 2;

					Sprite spr = Resources.sprPointer;
					spr.setFrame(7);
					int ballXPoss = this.ballXPoss;
					py = this.ballYPoss;
					for (int i = 0; i < 6 && py > 0; i++) {
						px = this.ballXPoss
								+ worldXPoss
								- ((Common.COS(playerAngle) * (((i + 1) * -playerLenght) / 15)) >> 8);
						py = this.ballYPoss
								+ worldYPoss
								- ((Common.SIN(playerAngle) * (((i + 1) * -playerLenght) / 15)) >> 8);

						spr.setPosition(px - dspx, py - dspx);
						spr.paint(g);
						vecX = px - worldXPoss;
						vecY = py - worldYPoss;
					}
				}
			} else if (difficulty == 2) {
				if (hardTargetingFaze == 0) {
					paintFullQuartals(g);
				}
			}

			if (hardTargetingFaze == 1 && difficulty == 2) {
				int px, py;
				int dspx = Resources.sprPointerW / 2;

				Sprite spr = Resources.sprPointer;
				spr.setFrame(7);
				int ballXPoss = this.ballXPoss;
				py = this.ballYPoss;
				for (int i = 0; i < 6 && py > 0; i++) {
					px = this.ballXPoss
							+ worldXPoss
							- ((Common.COS(playerAngle) * (((i + 1) * playerLenght) / 15)) >> 8);
					py = this.ballYPoss
							+ worldYPoss
							- ((Common.SIN(playerAngle) * (((i + 1) * playerLenght) / 15)) >> 8);

					spr.setPosition(px - dspx, py - dspx);
					spr.paint(g);
					vecX = px - worldXPoss;
					vecY = py - worldYPoss;
				}
			}
		}

	}
}
