package sk.minotra.minigolf;

import at.emini.physics2D.Body;
import at.emini.physics2D.Shape;
import at.emini.physics2D.World;
import at.emini.physics2D.util.FXUtil;
import at.emini.physics2D.util.FXVector;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public class ScreenGame implements IScreen {

	public static int intLevel = 0;

	private static int mode = 0;

	int playerLenght = 175;

	int ballXPoss = 0;
	int ballYPoss = 0;
	int hitBallXPoss = 0;
	int hitBallYPoss = 0;

	int holeXposs = 0;
	int holeYposs = 0;

	int inthelp = 0;

	long tutorialAngle = 90;
	static int ballXP = 0;
	static int ballYP = 0;
	static int startBXP = 0;
	static int startBYP = 0;

	public static int ax = Resources.sprBallH / 10;

	private static boolean tutLeft = false;
	private static boolean tutRight = true;
	private static boolean tutUp = true;
	private boolean tutDown;

	private int vorvanTick = 0;

	boolean isInHole = false;
	static boolean played = false;

	public FTL ftl = new FTL();

	private Obstacle[] obstaclesSandArray = null;

	private Obstacle[] obstaclesWaterArray = null;

	private Obstacle[] obstaclesHillArray = null;

	private Obstacle[] obstaclesCraterArray = null;

	private int hillCount = 0;

	private int craterCount = 0;

	private int x = 0;
	private int y = 1;

	private int py = Resources.sprBallH / 6;

	int tutorialYMaxPoss = 200;
	int tutorialYMinPoss = 100;

	int i = 1;

	private boolean resetHit = false;

	int intPlayed = 0;

	// oscillates between 0 and 3, used for pulsing animations
	public int pulseIntForFrame() {
		// Starting from x=0, the sequence is 1,2,3,2,1,0,1,... An overshoot to 4 or -1 is folded
		// back by 2, which also reverses the step.
		x += y;
		if (x > 3) {
			x -= 2;
			y = -y;
		} else if (x < 0) {
			x += 2;
			y = -y;
		}
		return x;
	}

	public void angleChangeForTutorial() {
		// ax is static, so every instance shares one swing direction. If sprBallH is below 10, ax
		// is 0 and the angle never moves.
		tutorialAngle += ax;
		// The angle may pass 120 or 60 by up to one step before it turns back, so the real range
		// is slightly wider than 60..120.
		if (tutorialAngle > 120) {
			ax *= -1;
			tutRight = false;
			tutLeft = true;
		} else if (tutorialAngle < 60) {
			ax *= -1;
			tutRight = true;
			tutLeft = false;
		}
	}

	public void powerChangeForTutorial() {
		// This swings between tutorialYMinPoss and tutorialYMaxPoss the same way. It can overshoot
		// either bound by up to py, and py is 0 when sprBallH is below 6.
		playerLenght += py;
		if (playerLenght > tutorialYMaxPoss) {
			py *= -1;
			tutDown = true;
			tutUp = false;
		} else if (playerLenght < tutorialYMinPoss) {
			tutUp = true;
			tutDown = false;
			py *= -1;
		}
	}

	public void ballYPpChangeForTutorial() {
		i++;
		if (tutorialAngle < 90) {
			// The ball travels i*sprBallW/8 along tutorialAngle, and >> 8 scales the
			// Common.COS/SIN product down by 256. For example, with sprBallW=16 and i=10 the
			// distance is 20 px.
			ballXP = startBXP
					- ((Common.COS(tutorialAngle) * (i
							* Resources.sprBallW / 8)) >> 8);
		} else {
			ballXP = startBXP
					- ((Common.COS(tutorialAngle) * (i
							* Resources.sprBallW / 8)) >> 8);
		}
		ballYP = startBYP
				- ((Common.SIN(tutorialAngle) * (i
						* Resources.sprBallW / 8)) >> 8);
		// Once the ball rises above the top quarter of the screen, the angle and ball position go
		// back to their start values.
		if (ballYP < Defines.HEIGHT / 4) {

			vorvanTick = 0;
			tutorialAngle = 90;
			ballXP = startBXP;
			ballYP = startBYP;

		}

	}

	public static int getMode() {
		return mode;
	}

	static int levelWidth = 0;
	static int levelHeight = 0;

	private int[] decors;

	int obstStreet = 0;
	int worldXPoss = 0;
	int worldYPoss = 0;
	int wallStreet = 0;

	private int previewChanges = 0;

	private int[] previewXposs;
	private int[] previewYposs;

	int previewCount = 0;

	int previewIncrement = 0;

	private int sandCount = 0;
	private int waterCount = 0;

	World world = null;

	Body bodyBall = null;

	FXVector fxPullVector = null;
	Body bodyHole = null;
	Body bodyHoleUp = null;
	Body bodyHoleDown = null;
	Body bodyHoleLeft = null;
	Body bodyHoleRight = null;
	Body bodyHoleDiagonalLU = null;
	Body bodyHoleDiagonalRU = null;
	Body bodyHoleDiagonalLD = null;
	Body bodyHoleDiagonalRD = null;
	Obstacle obstacleSand = null;
	private int hitIncrement;

	private int[] level;

	private int obstacles[];

	private int sandInt = 0;
	private int waterInt = 0;
	private int hillInt = 0;
	private int craterInt = 0;

	public void resethit() {
		ballXPoss = hitBallXPoss;
		ballYPoss = hitBallYPoss;
		if (bodyBall != null) {
			// The ball is made non-dynamic before removal, then added again at the position saved
			// for the last hit.
			bodyBall.setDynamic(false);
		}
		removeBall();
		resetHit = true;
		if (world != null) {
			addBallToWorld(world, ballXPoss, ballYPoss);
		}

	}

	public void restartLevel() {

		ftl.release(false);

		wallStreet = 0;

		obstStreet = 0;

		levelHeight = 0;

		levelWidth = 0;

		inthelp = 0;

		hitIncrement = 0;

		sandCount = 0;
		sandInt = 0;
		waterInt = 0;
		waterCount = 0;
		obstacleSand = null;

		hillCount = 0;
		hillInt = 0;
		craterCount = 0;
		craterInt = 0;

		isInHole = false;
		level = null;
		obstacles = null;
		decors = null;
		previewChanges = 0;

		previewCount = 0;
		previewIncrement = 0;
		previewXposs = null;
		previewYposs = null;

		initLevel(intLevel);
		initObstacles(intLevel);
		initDecor(intLevel);

		// Counting comes first because the obstacle arrays below are sized from sandCount,
		// waterCount, hillCount and craterCount.
		for (int x = 0; x < obstacles.length - 1; x++) {
			checkObstacles(x, 0, 0, obstacles[x]);
		}
		obstaclesSandArray = new Obstacle[sandCount];
		obstaclesWaterArray = new Obstacle[waterCount];
		obstaclesHillArray = new Obstacle[hillCount];
		obstaclesCraterArray = new Obstacle[craterCount];
		// checkPreview only counts previewIncrement. The second pass fills the arrays allocated
		// from that count.
		for (int x = 0; x < level.length - 1; x++) {
			checkPreview(x, 0, 0, level[x]);
		}
		previewXposs = new int[previewIncrement];
		previewYposs = new int[previewIncrement];
		for (int x = 0; x < level.length - 1; x++) {
			createPreviewDirection(x, 0, 0, level[x]);
		}
		checkLevelSetOut();

		playerLenght = 175;

		// The world must exist before the ball and hole are placed.
		createWorld();

		// This loop indexes obstacles with the bound of level, so obstacles must hold at least
		// level.length - 1 entries.
		for (int x = 0; x < level.length - 1; x++) {

			initBallPoss(x, 0, 0, obstacles[x]);
			initHolePoss(x, 0, 0, obstacles[x]);

		}

		// This centres the camera on the ball. For example, WIDTH=240 and ballXPoss=500 give
		// worldXPoss=-380.
		worldXPoss = -(ballXPoss - Defines.WIDTH / 2);
		worldYPoss = -(ballYPoss - Defines.HEIGHT / 2);

		setMode(0);
	}

	public void restartCourse() {

		ftl.release(false);

		// This is the same sequence as restartLevel, but the course always starts again from level
		// 0.
		intLevel = 0;

		wallStreet = 0;

		obstStreet = 0;

		levelHeight = 0;

		levelWidth = 0;

		inthelp = 0;

		hitIncrement = 0;

		sandCount = 0;
		sandInt = 0;
		waterInt = 0;
		waterCount = 0;
		obstacleSand = null;

		hillCount = 0;
		hillInt = 0;
		craterCount = 0;
		craterInt = 0;

		isInHole = false;
		level = null;
		obstacles = null;
		decors = null;
		previewChanges = 0;

		previewCount = 0;
		previewIncrement = 0;

		initLevel(intLevel);
		initObstacles(intLevel);
		initDecor(intLevel);

		for (int x = 0; x < obstacles.length - 1; x++) {
			checkObstacles(x, 0, 0, obstacles[x]);
		}
		obstaclesSandArray = new Obstacle[sandCount];
		obstaclesWaterArray = new Obstacle[waterCount];
		obstaclesHillArray = new Obstacle[hillCount];
		obstaclesCraterArray = new Obstacle[craterCount];
		for (int x = 0; x < level.length - 1; x++) {
			checkPreview(x, 0, 0, level[x]);
		}
		previewXposs = new int[previewIncrement];
		previewYposs = new int[previewIncrement];
		for (int x = 0; x < level.length - 1; x++) {
			createPreviewDirection(x, 0, 0, level[x]);
		}
		checkLevelSetOut();

		playerLenght = 175;

		createWorld();

		for (int x = 0; x < level.length - 1; x++) {

			initBallPoss(x, 0, 0, obstacles[x]);
			initHolePoss(x, 0, 0, obstacles[x]);

		}

		worldXPoss = -(ballXPoss - Defines.WIDTH / 2);
		worldYPoss = -(ballYPoss - Defines.HEIGHT / 2);

		setMode(0);

	}

	public void lockHole() {

		if (isInHole) {
			// One shape is shared by all eight walls. Together they ring the hole so the ball
			// stays in once it has dropped.
			Shape shapeHoleAround = Shape.createRectangle(Resources.sprHoleW,
					Resources.sprHoleH / 8);
			shapeHoleAround.setMass(50);
			shapeHoleAround.setElasticity(100);
			shapeHoleAround.setFriction(70);

			// static walls placed around the hole position
			bodyHoleUp = new Body(holeXposs, holeYposs - (Resources.sprHoleH
					/ 2 + Resources.sprHoleH / 5), shapeHoleAround, false);
			bodyHoleDown = new Body(holeXposs, holeYposs
					+ (Resources.sprHoleH / 2 + Resources.sprHoleH / 5),
					shapeHoleAround, false);
			bodyHoleLeft = new Body(holeXposs
					- (Resources.sprHoleW / 2 + Resources.sprHoleH / 5),
					holeYposs, shapeHoleAround, false);
			bodyHoleLeft.setRotationDeg(90);
			bodyHoleRight = new Body(holeXposs
					+ (Resources.sprHoleH / 2 + Resources.sprHoleH / 5),
					holeYposs, shapeHoleAround, false);
			bodyHoleRight.setRotationDeg(90);

			// For the diagonals, (COS(45)*w/2)>>8 is about 0.7 of half the hole width, which
			// places each wall on a corner of the ring.
			bodyHoleDiagonalLU = new Body(holeXposs
					- ((Common.COS(45) * Resources.sprHoleW / 2) >> 8) - 1,
					holeYposs
							- ((Common.SIN(45) * Resources.sprHoleW / 2) >> 8)
							- Resources.sprHoleH / 5, shapeHoleAround, false);
			bodyHoleDiagonalLU.setRotationDeg(135);
			bodyHoleDiagonalRU = new Body(holeXposs
					+ ((Common.COS(45) * Resources.sprHoleW / 2) >> 8) + 1,
					holeYposs
							- ((Common.SIN(45) * Resources.sprHoleW / 2) >> 8)
							- Resources.sprHoleH / 5, shapeHoleAround, false);
			bodyHoleDiagonalRU.setRotationDeg(45);
			bodyHoleDiagonalLD = new Body(holeXposs
					- ((Common.COS(45) * Resources.sprHoleW / 2) >> 8) - 1,
					holeYposs
							+ ((Common.SIN(45) * Resources.sprHoleW / 2) >> 8)
							+ Resources.sprHoleH / 5, shapeHoleAround, false);
			bodyHoleDiagonalLD.setRotationDeg(45);
			bodyHoleDiagonalRD = new Body(holeXposs
					+ ((Common.COS(45) * Resources.sprHoleW / 2) >> 8) + 1,
					holeYposs
							+ ((Common.SIN(45) * Resources.sprHoleW / 2) >> 8)
							+ Resources.sprHoleH / 5, shapeHoleAround, false);
			bodyHoleDiagonalRD.setRotationDeg(135);

			// The inthelp guard adds the walls to the world only once per level. restartLevel and
			// restartCourse reset it to 0.
			if (inthelp < 1 && isInHole) {
				world.addBody(bodyHoleUp);
				world.addBody(bodyHoleDown);
				world.addBody(bodyHoleRight);
				world.addBody(bodyHoleLeft);
				world.addBody(bodyHoleDiagonalLU);
				world.addBody(bodyHoleDiagonalRU);
				world.addBody(bodyHoleDiagonalLD);
				world.addBody(bodyHoleDiagonalRD);
				inthelp++;
			}

		}

	}

	public void isInHole() {
		// The ball counts as holed only when it is slow enough and lies within half the hole size
		// on both axes.
		if (bodyBall.velocityFX().lengthSquare() < Resources.tileW * 500
				&& Math.abs(bodyBall.positionFX().xAsInt()
						- bodyHole.positionFX().xAsInt()) < Resources.sprHoleW / 2
				&& Math.abs(bodyBall.positionFX().yAsInt()
						- bodyHole.positionFX().yAsInt()) < Resources.sprHoleH / 2) {
			isInHole = true;
			// played is static, so the hole sound plays once per entry and is re-armed whenever
			// the ball leaves.
			if (!played && XX.sounds.IsSoundOn()) {
				XX.sounds.playSound(7);
				played = true;
			}
		} else {
			// The contact sound plays once per contact. intPlayed is re-armed on the first frame
			// with no contact.
			if (bodyBall.getContacts()[0] != null && intPlayed < 1) {
				if (XX.sounds.IsSoundOn()) {
					XX.sounds.playSound(6);
					intPlayed++;
				}
			} else {
				intPlayed = 0;
			}
			played = false;
			isInHole = false;

		}
		// This covers a ball near the hole but too fast to count as holed. It uses <= where the
		// test above uses <, so the exact edge is pulled too.
		if (!isInHole && Math.abs(bodyBall.positionFX().xAsInt()
				- bodyHole.positionFX().xAsInt()) <= Resources.sprHoleW / 2
				&& Math.abs(bodyBall.positionFX().yAsInt()
						- bodyHole.positionFX().yAsInt()) <= Resources.sprHoleH / 2) {
			// pull forvard to hole
			int vecXpos = 0;
			int vecYpos = 0;
			// Together with the block below, this gives the vector hole minus ball, so the pull
			// grows with the distance from the hole centre.
			if (bodyBall.positionFX().xAsInt() > bodyHole.positionFX()
					.xAsInt()) {
				vecXpos = -Math.abs(bodyBall.positionFX().xAsInt()
						- bodyHole.positionFX().xAsInt());
			} else {
				vecXpos = Math.abs(bodyBall.positionFX().xAsInt()
						- bodyHole.positionFX().xAsInt());

			}
			if (bodyBall.positionFX().yAsInt() > bodyHole.positionFX()
					.yAsInt()) {
				vecYpos = -Math.abs(bodyBall.positionFX().yAsInt()
						- bodyHole.positionFX().yAsInt());
			} else {
				vecYpos = Math.abs(bodyBall.positionFX().yAsInt()
						- bodyHole.positionFX().yAsInt());

			}

			fxPullVector = new FXVector(vecXpos, vecYpos);
			fxPullVector.multFX(FXUtil.toFX(10) * 13000);

			bodyBall.applyMomentum(fxPullVector);
		}
	}

	public void paintIngameWindow(Graphics g) {
		// The dialog is drawn as nine tiles: frames 0,2,6,8 are corners, 1 and 7 are the top and
		// bottom edges, 3 and 5 are the sides, and 4 is the fill.
		int w = Defines.WIDTH * 3 / 4;
		int h = Defines.HEIGHT / 2;
		if (Defines.HEIGHT < Defines.WIDTH) {
			h = Defines.HEIGHT * 2 / 3;
		}
		if (mode == 15) {
			h += Fonts.getGraphicsFontH(0);
			if (Defines.HEIGHT < Defines.WIDTH) {
				h = Defines.HEIGHT * 2 / 3;
			}
		} else if (mode == 20 || mode == 21 || mode == 22) {
			h = Defines.HEIGHT * 2 / 3;
			w = Defines.WIDTH * 5 / 7;
			if (Defines.HEIGHT < Defines.WIDTH) {
				h = Defines.HEIGHT * 9 / 10;
			}
		}
		int x = (Defines.WIDTH - w) / 2;
		int y = (Defines.HEIGHT - h) / 2;
		Sprite spr = Resources.sprDialogWindow;
		int zvysok;
		int sprW = Resources.intDiaWinW;
		int sprH = Resources.intDiaWinH;
		// middle assumes the sprite frame width equals intDiaWinW.
		int middle = x + spr.getWidth();
		g.setClip(x + sprW, y, w - sprW * 2, h);
		spr.setFrame(1);
		// zvysok adds one tile when the span is not a whole multiple of the tile size, and the
		// clip trims the part that sticks out. For example, a span of 148 with tiles of 16 gives 9
		// tiles plus 1.
		if ((w - sprW * 2) % sprW != 0) {
			zvysok = 1;
		} else {
			zvysok = 0;
		}
		for (int i = 0; i < (w - sprW * 2) / sprW + zvysok; i++) {
			spr.setPosition(sprW * i + middle, y);
			spr.paint(g);
		}
		spr.setFrame(7);
		for (int i = 0; i < (w - sprW * 2) / sprW + zvysok; i++) {
			spr.setPosition(sprW * i + middle, y + h - sprH);
			spr.paint(g);
		}
		g.setClip(x, y + sprH, w, h - sprH * 2);
		if (((h - sprH * 2) % sprH) != 0) {
			zvysok = 1;
		} else {
			zvysok = 0;
		}
		spr.setFrame(3);
		for (int i = 0; i < (h - sprH * 2) / sprH + zvysok; i++) {

			spr.setPosition(x, y + sprH + sprH * i);
			spr.paint(g);
		}
		spr.setFrame(4);
		g.setClip(x + sprW, y + sprH, w - sprW, h - sprH * 2);
		if ((w - sprW * 2) % sprW != 0) {
			zvysok = 1;
		} else {
			zvysok = 0;
		}
		for (int i = 0; i < (w - sprW) / sprW + zvysok; i++) {
			if ((h - sprH * 2) % sprH != 0) {
				zvysok = 1;
			} else {
				zvysok = 0;
			}
			for (int j = 0; j < (h - sprH * 2) / sprH + zvysok; j++) {
				spr.setPosition(sprW * i + middle, y + sprH + sprH * j);
				spr.paint(g);
			}
		}
		// The clip is widened again so the right edge and the corners are not cut. The corners are
		// painted last so they cover the tile ends.
		g.setClip(0, 0, Defines.WIDTH, Defines.HEIGHT);
		spr.setFrame(5);
		for (int i = 0; i < (h - sprH * 2) / sprH + zvysok; i++) {
			spr.setPosition(x + w - sprW, y + sprH + sprH * i);
			spr.paint(g);
		}
		spr.setFrame(0);
		spr.setPosition(x, y);
		spr.paint(g);
		spr.setFrame(2);
		spr.setPosition(x + w - sprW, y);
		spr.paint(g);
		spr.setFrame(6);
		spr.setPosition(x, y + h - sprH);
		spr.paint(g);
		spr.setFrame(8);
		spr.setPosition(x + w - sprW, y + h - sprH);
		spr.paint(g);
	}

	public void paintIngameWinWindow(Graphics g, int z) {
		int w = Defines.WIDTH * 5 / 6;
		int h = Defines.HEIGHT / 2;
		if (Defines.HEIGHT < Defines.WIDTH) {
			h = Defines.HEIGHT * 2 / 3;
		}
		if (mode == 15) {
			h += Fonts.getGraphicsFontH(0);
			if (Defines.HEIGHT < Defines.WIDTH) {
				h = Defines.HEIGHT * 2 / 3;
			}
		} else if (mode == 20 || mode == 21 || mode == 22) {
			h = Defines.HEIGHT * 2 / 3;
			w = Defines.WIDTH * 5 / 7;
		}
		// This layout matches paintIngameWindow but is wider and shifted by z on both axes.
		int x = z + (Defines.WIDTH - w) / 2;
		int y = z + (Defines.HEIGHT - h) / 2;
		Sprite spr = Resources.sprDialogWindow;
		int zvysok;
		int sprW = Resources.intDiaWinW;
		int sprH = Resources.intDiaWinH;
		int middle = x + spr.getWidth();
		g.setClip(x + sprW, y, w - sprW * 2, h);
		spr.setFrame(1);
		if ((w - sprW * 2) % sprW != 0) {
			zvysok = 1;
		} else {
			zvysok = 0;
		}
		for (int i = 0; i < (w - sprW * 2) / sprW + zvysok; i++) {
			spr.setPosition(sprW * i + middle, y);
			spr.paint(g);
		}
		spr.setFrame(7);
		for (int i = 0; i < (w - sprW * 2) / sprW + zvysok; i++) {
			spr.setPosition(sprW * i + middle, y + h - sprH);
			spr.paint(g);
		}
		g.setClip(x, y + sprH, w, h - sprH * 2);
		if (((h - sprH * 2) % sprH) != 0) {
			zvysok = 1;
		} else {
			zvysok = 0;
		}
		spr.setFrame(3);
		for (int i = 0; i < (h - sprH * 2) / sprH + zvysok; i++) {

			spr.setPosition(x, y + sprH + sprH * i);
			spr.paint(g);
		}
		spr.setFrame(4);
		g.setClip(x + sprW, y + sprH, w - sprW, h - sprH * 2);
		if ((w - sprW * 2) % sprW != 0) {
			zvysok = 1;
		} else {
			zvysok = 0;
		}
		for (int i = 0; i < (w - sprW) / sprW + zvysok; i++) {
			if ((h - sprH * 2) % sprH != 0) {
				zvysok = 1;
			} else {
				zvysok = 0;
			}
			for (int j = 0; j < (h - sprH * 2) / sprH + zvysok; j++) {
				spr.setPosition(sprW * i + middle, y + sprH + sprH * j);
				spr.paint(g);
			}
		}
		g.setClip(0, 0, Defines.WIDTH, Defines.HEIGHT);
		spr.setFrame(5);
		for (int i = 0; i < (h - sprH * 2) / sprH + zvysok; i++) {
			spr.setPosition(x + w - sprW, y + sprH + sprH * i);
			spr.paint(g);
		}
		spr.setFrame(0);
		spr.setPosition(x, y);
		spr.paint(g);
		spr.setFrame(2);
		spr.setPosition(x + w - sprW, y);
		spr.paint(g);
		spr.setFrame(6);
		spr.setPosition(x, y + h - sprH);
		spr.paint(g);
		spr.setFrame(8);
		spr.setPosition(x + w - sprW, y + h - sprH);
		spr.paint(g);
		// The full-screen clip is restored so later painting is not cut to the dialog.
		g.setClip(0, 0, Defines.WIDTH, Defines.HEIGHT);
	}

	private void paintBackround(Graphics g) {
		Sprite backround = Resources.sprBackround;
		backround.setPosition(0, 0);
		backround.paint(g);
		// A second copy sits to the right of the first, so the background covers up to twice the
		// sprite width.
		backround.setPosition(backround.getWidth(), 0);
		backround.paint(g);
	}

}
