package sk.minotra.minigolf;

import at.emini.physics2D.Body;
import at.emini.physics2D.World;
import at.emini.physics2D.util.FXUtil;
import at.emini.physics2D.util.FXVector;

import javax.microedition.lcdui.Canvas;

public class ScreenGame implements IScreen {

	private static Canvas canvas;
	public static int difficulty;
	public static int intLevel = 0;
	private static int mode;
	static int levelWidth = 0;
	static int levelHeight = 0;
	/**
	 * Static, and shared by all four booster kinds.
	 */
	public static int intSoundBooster = 0;
	/**
	 * Starts two thirds down the screen; mode 22 moves it up.
	 */
	static int handYpos = Defines.HEIGHT * 2 / 3;

	boolean isInHole = false;
	int playerLenght = 175;
	int ballXPoss = 0;
	int ballYPoss = 0;
	long playerAngle = 0;
	int controlAngle = 0;
	int previewX = 0;
	int previewY = 0;
	int centerXPoss = 0;
	int centerYPoss = 0;
	boolean lockPaint = false;

	private boolean bUpLP = false;
	private boolean bLeftLP = false;
	int previewPoss = 0;
	int worldXPoss = 0;
	int worldYPoss = 0;

	private boolean bDownLP = false;
	private boolean bRightLP = false;
	private boolean wasVertical = false;
	private boolean wasHorizontal = false;
	private boolean idemDole = false;
	private boolean idemLavo = false;
	private boolean idemPravo = false;
	private boolean idemHore = false;
	private int previewChanges = 0;
	private int glowFrame;
	int previewI = 0;
	int previewCount = 0;
	int hitBallXPoss = 0;
	int hitBallYPoss = 0;
	private int hitIncrement;

	World world = null;
	Body bodyBall = null;
	FXVector fxPullVector = null;
	private int slowScrolling = 0;
	private boolean isAtUpHill = false;
	private boolean isAtDownHill = false;
	private boolean isAtLeftHill = false;
	private boolean isAtRightHill = false;
	private boolean isAtUpCrater = false;
	private boolean isAtDownCrater = false;
	private boolean isAtLeftCrater = false;
	private boolean isAtRightCrater = false;
	private boolean stopVertical = false;
	private boolean stopHorizontal = false;
	private Obstacle[] obstaclesSandArray = null;
	private Obstacle[] obstaclesWaterArray = null;
	private Obstacle[] obstaclesHillArray = null;
	private Obstacle[] obstaclesCraterArray = null;
	private int hillCount = 0;
	private int craterCount = 0;
	private boolean isAtUpBooster = false;
	private boolean isAtDownBooster = false;
	private boolean isAtLeftBooster = false;
	private boolean isAtRightBooster = false;
	boolean changeWay = false;
	private boolean powerTaping = false;
	/**
	 * The sign flips at each bound to make the power bounce; the size is a sixth of the ball
	 * width.
	 */
	private int powerIncrement = Resources.sprBallW / 6;
	private int angleIncrement = Resources.sprBallW / 10;
	private boolean isAtBottomCrater = false;
	public long tickShake = 0;
	public int intSoundSand1 = 0;
	public int intSoundSand2 = 0;
	/**
	 * The mode 1 loops declare their own i and leave this field untouched.
	 */
	int i = 1;
	private int vorvanTick;
	private int firstStarXP;
	private boolean resetHit = false;
	private int secondtStarYP;
	private int thirdStarXP;
	private boolean starsOnPlace;
	int screenshake = 0;
	private int starsCount = 0;
	private int starsMove;
	private int waterCount = 0;
	private int sandCount = 0;
	private int quartal = -1;
	private boolean quartalSet = false;
	private boolean directionSet = false;
	public boolean stoped = false;
	private int[] previewXposs;
	private int[] previewYposs;

	@Override
	public void update(long tick) {
		// Copied every frame, so a settings change takes effect on the next frame.
		if (Sounds.musicOn != Settings.bMusic) {
			Sounds.musicOn = Settings.bMusic;
		}

		if (stoped) {
			// Restarts music chosen by level band: below 15, 15 to 29, and 30 up. Clearing stoped
			// makes it happen once per request.
			if (intLevel < 15) {
				XX.sounds.Play(1, -1);
			} else if (intLevel >= 15 && intLevel < 30) {
				XX.sounds.Play(9, -1);
			} else if (intLevel >= 30) {
				XX.sounds.Play(4, -1);
			}
			stoped = false;
		}

		/** Reset hit **/
		if (resetHit
				&& ((Math.abs(Math.abs(hitBallYPoss) - Math.abs(worldYPoss - Defines.HEIGHT / 2)) >= Resources.tileW / 2) || (Math
						.abs(Math.abs(hitBallXPoss) - Math.abs(worldXPoss - Defines.WIDTH / 2)) >= Resources.tileW / 2))) {

			// Reached only while resetHit is set and the view centre is at least half a tile from
			// the hit position on some axis; once both axes are closer, the else clears resetHit.
			// The view waits until the counter reaches 1000, then steps half a tile per frame
			// toward the hit position.
			if (vorvanTick < 1000) {
				/** wait to hide ball **/
				vorvanTick += tick;
			} else {
				/** time to reset **/
				if (hitBallYPoss < -(worldYPoss - Defines.HEIGHT / 2)) {
					worldYPoss += Resources.tileH / 2;
				}
				if (hitBallYPoss > -(worldYPoss - Defines.HEIGHT / 2)) {
					worldYPoss -= Resources.tileH / 2;
				}
				if (hitBallXPoss < -(worldXPoss - Defines.WIDTH / 2)) {
					worldXPoss += Resources.tileH / 2;
				}
				if (hitBallXPoss > -(worldXPoss - Defines.WIDTH / 2)) {
					worldXPoss -= Resources.tileH / 2;
				}
			}
		} else {
			resetHit = false;
		}

		switch (mode) {
		case 1: {
			// Stepping the world first means every zone check below sees this frame's position.
			world.tick();
			// The slope and booster flags tested here were set by the previous frame's checks
			// below, so the ball is frozen only once nothing pushed it last frame and its
			// fixed-point speed is under 21700. A ball held on a slope keeps rolling even when
			// slow.
			if ((!isAtUpHill) && (!isAtDownHill) && (!isAtLeftHill) && (!isAtRightHill) && (!isAtDownCrater) && (!isAtLeftCrater)
					&& (!isAtRightCrater) && (!isAtUpCrater) && (!isAtDownBooster) && (!isAtLeftBooster) && (!isAtRightBooster)
					&& (!isAtUpBooster) && (bodyBall != null) && (bodyBall.velocityFX().fastLengthFX() < 21700)) {
				bodyBall.setDynamic(false);
				// bodyBall stays non-null after removal, and the rest of this case keeps reading
				// its last position for scrolling and zone checks.
				world.removeBody(bodyBall);
				if (!isInHole) {
					setMode(12);
				} else {
					setMode(13);
				}
			} else {
				if (bodyBall != null) {
					ballXPoss = bodyBall.positionFX().xAsInt();
					ballYPoss = bodyBall.positionFX().yAsInt();
					// previewI counts frames on which the ball has a contact.
					if (bodyBall.getContacts()[0] != null) {
						previewI++;
					}
				}
			}

			/** Scrolling world **/

			if ((-(ballYPoss - Defines.HEIGHT / 2)) > 0) {
				stopVertical = true;
			} else {
				stopVertical = false;
			}

			if (!stopVertical) {

				if (((bodyBall.positionFX().yAsInt() + worldYPoss) < Defines.HEIGHT / 2)) {
					// The scroll step is a tenth of the ball's speed, halved when it exceeds half
					// the ball width. Speed 300 gives 30, and with a 40 px ball 30 > 20, so the
					// step is 15. centerYPoss moves by the same step the other way.
					slowScrolling = Math.abs(bodyBall.velocityFX().yAsInt()) / 10;
					if (slowScrolling > (Resources.sprBallW / 2)) {
						slowScrolling = slowScrolling / 2;
					}
					worldYPoss = worldYPoss + slowScrolling;
					centerYPoss = centerYPoss - slowScrolling;
				}

				if (((bodyBall.positionFX().yAsInt() + worldYPoss) > Defines.HEIGHT / 2)) {
					slowScrolling = Math.abs(bodyBall.velocityFX().yAsInt()) / 10;
					if (slowScrolling > (Resources.sprBallW / 2)) {
						slowScrolling = slowScrolling / 2;
					}
					worldYPoss = worldYPoss - slowScrolling;
					centerYPoss = centerYPoss + slowScrolling;
				}
			}
			if ((-(ballXPoss - Defines.WIDTH / 2)) > 0) {
				stopHorizontal = true;
			} else {
				stopHorizontal = false;
			}

			if (!stopHorizontal) {
				// Unlike the vertical checks these use <= and >=, so with the ball exactly at the
				// screen centre both branches can run. The second sees the offset already changed
				// by the first.
				if (((bodyBall.positionFX().xAsInt() + worldXPoss) <= Defines.WIDTH / 2)) {
					slowScrolling = Math.abs(bodyBall.velocityFX().xAsInt()) / 10;
					if (slowScrolling > (Resources.sprBallW / 2)) {
						slowScrolling = slowScrolling / 2;
					}
					worldXPoss = worldXPoss + slowScrolling;
					centerXPoss = centerXPoss - slowScrolling;
				}

				if (((bodyBall.positionFX().xAsInt() + worldXPoss) >= Defines.WIDTH / 2)) {
					slowScrolling = Math.abs(bodyBall.velocityFX().xAsInt()) / 10;
					if (slowScrolling > (Resources.sprBallW / 2)) {
						slowScrolling = slowScrolling / 2;
					}
					worldXPoss = worldXPoss - slowScrolling;
					centerXPoss = centerXPoss + slowScrolling;
				}
			}

			/** Check if ball is on sand **/
			int sandCheck = 0;

			// Sand and water tiles test a full tile square centred on the anchor, plus or minus
			// tileW/2.
			for (int i = 0; i < sandCount; i++) {
				if ((obstaclesSandArray[i].getType() == 0)
						&& (bodyBall.positionFX().xAsInt() >= obstaclesSandArray[i].getPosX() - Resources.tileW / 2)
						&& (bodyBall.positionFX().xAsInt() <= obstaclesSandArray[i].getPosX() + Resources.tileW / 2)
						&& (bodyBall.positionFX().yAsInt() >= obstaclesSandArray[i].getPosY() - Resources.tileW / 2)
						&& (bodyBall.positionFX().yAsInt() <= obstaclesSandArray[i].getPosY() + Resources.tileW / 2)) {
					sandCheck++;
					intSoundSand1++;
				}
			}

			// The counter grows on every frame spent on sand and returns to 0 off it, so the sound
			// plays only on the frame the ball enters.
			if ((intSoundSand1 == 1) && (XX.sounds.IsSoundOn())) {
				XX.sounds.playSound(13);
			}

			if (sandCheck != 0) {
				world.setDampingLateralFX(500);
			} else {
				intSoundSand1 = 0;
				world.setDampingLateralFX(70);
			}

			/** Check if ball is on water **/
			for (int i = 0; i < waterCount; i++) {
				// Water calls resethit() and plays its sound on every frame the ball overlaps a
				// water tile.
				if ((obstaclesWaterArray[i].getType() == 1)
						&& (bodyBall.positionFX().xAsInt() >= obstaclesWaterArray[i].getPosX() - Resources.tileW / 2)
						&& (bodyBall.positionFX().xAsInt() <= obstaclesWaterArray[i].getPosX() + Resources.tileW / 2)
						&& (bodyBall.positionFX().yAsInt() >= obstaclesWaterArray[i].getPosY() - Resources.tileW / 2)
						&& (bodyBall.positionFX().yAsInt() <= obstaclesWaterArray[i].getPosY() + Resources.tileW / 2)) {

					resethit();

					if (XX.sounds.IsSoundOn()) {
						XX.sounds.playSound(15);
					}
				}
			}

			/** Check if ball is on sand updown corners **/

			for (int i = 0; i < sandCount; i++) {
				// Corner tiles use a zone half as wide, plus or minus tileW/4 around the anchor.
				if ((obstaclesSandArray[i].getType() == 18)
						&& (bodyBall.positionFX().xAsInt() >= obstaclesSandArray[i].getPosX() - Resources.tileW / 4)
						&& (bodyBall.positionFX().xAsInt() <= obstaclesSandArray[i].getPosX() + Resources.tileW / 4)
						&& (bodyBall.positionFX().yAsInt() >= obstaclesSandArray[i].getPosY() - Resources.tileW / 4)
						&& (bodyBall.positionFX().yAsInt() <= obstaclesSandArray[i].getPosY() + Resources.tileW / 4)) {
					sandCheck++;
					intSoundSand2++;
				}
			}

			if ((intSoundSand2 == 1) && (XX.sounds.IsSoundOn())) {
				XX.sounds.playSound(13);
			}

			// sandCheck still holds the count from the full-tile sand loop, so this second
			// decision covers both sand kinds and overrides the damping set above. Damping stays
			// 500 if either kind was touched.
			if (sandCheck != 0) {
				world.setDampingLateralFX(500);
			} else {
				intSoundSand2 = 0;
				world.setDampingLateralFX(70);
			}

			/** Check if ball is on water updown corners **/
			for (int i = 0; i < waterCount; i++) {
				if ((obstaclesWaterArray[i].getType() == 19)
						&& (bodyBall.positionFX().xAsInt() >= obstaclesWaterArray[i].getPosX() - Resources.tileW / 4)
						&& (bodyBall.positionFX().xAsInt() <= obstaclesWaterArray[i].getPosX() + Resources.tileW / 4)
						&& (bodyBall.positionFX().yAsInt() >= obstaclesWaterArray[i].getPosY() - Resources.tileW / 4)
						&& (bodyBall.positionFX().yAsInt() <= obstaclesWaterArray[i].getPosY() + Resources.tileW / 4)) {

					resethit();

					if (XX.sounds.IsSoundOn()) {
						XX.sounds.playSound(15);
					}
				}
			}

			/** Check if ball is on booster up **/
			int hillUpCheck = 0;
			for (int i = 0; i < hillCount; i++) {
				if ((obstaclesHillArray[i].getType() == 16)
						&& (bodyBall.positionFX().xAsInt() >= obstaclesHillArray[i].getPosX() - Resources.tileW / 2)
						&& (bodyBall.positionFX().xAsInt() <= obstaclesHillArray[i].getPosX() + Resources.tileW / 2)
						&& (bodyBall.positionFX().yAsInt() >= obstaclesHillArray[i].getPosY() - Resources.tileW / 2)
						&& (bodyBall.positionFX().yAsInt() <= obstaclesHillArray[i].getPosY() + Resources.tileW / 2)) {
					hillUpCheck++;
					intSoundBooster++;
				}
			}

			// intSoundBooster is shared by all four booster kinds and reset only when no booster
			// flag is set, so moving from one booster straight onto another plays no new sound.
			if ((intSoundBooster == 1) && (XX.sounds.IsSoundOn())) {
				XX.sounds.playSound(3);
			}

			// Boosters push 70 scaled by toFX(10)*2000 and slopes push 50 scaled by toFX(12)*2000,
			// so a booster's push is 700 against a slope's 600 in the same units. Nothing is
			// pushed once the ball is in the hole.
			if ((hillUpCheck != 0) && (!isInHole)) {
				int vecXpos = 0;
				int vecYpos = -70;

				isAtUpBooster = true;
				fxPullVector = new FXVector(vecXpos, vecYpos);
				fxPullVector.multFX(FXUtil.toFX(10) * 2000);
				bodyBall.applyMomentum(fxPullVector);
			} else {
				isAtUpBooster = false;
			}

			/** Check if ball is on booster down **/
			int hillDownCheck = 0;
			for (int i = 0; i < hillCount; i++) {
				if ((obstaclesHillArray[i].getType() == 17)
						&& (bodyBall.positionFX().xAsInt() >= obstaclesHillArray[i].getPosX() - Resources.tileW / 2)
						&& (bodyBall.positionFX().xAsInt() <= obstaclesHillArray[i].getPosX() + Resources.tileW / 2)
						&& (bodyBall.positionFX().yAsInt() >= obstaclesHillArray[i].getPosY() - Resources.tileW / 2)
						&& (bodyBall.positionFX().yAsInt() <= obstaclesHillArray[i].getPosY() + Resources.tileW / 2)) {
					hillDownCheck++;
					intSoundBooster++;
				}
			}

			if ((intSoundBooster == 1) && (XX.sounds.IsSoundOn())) {
				XX.sounds.playSound(3);
			}

			if ((hillDownCheck != 0) && (!isInHole)) {
				int vecXpos = 0;
				int vecYpos = 70;

				isAtDownBooster = true;
				fxPullVector = new FXVector(vecXpos, vecYpos);
				fxPullVector.multFX(FXUtil.toFX(10) * 2000);
				bodyBall.applyMomentum(fxPullVector);
			} else {
				isAtDownBooster = false;
			}

			/** Check if ball is on booster left **/
			int hillLeftCheck = 0;
			for (int i = 0; i < hillCount; i++) {
				if ((obstaclesHillArray[i].getType() == 14)
						&& (bodyBall.positionFX().xAsInt() >= obstaclesHillArray[i].getPosX() - Resources.tileW / 2)
						&& (bodyBall.positionFX().xAsInt() <= obstaclesHillArray[i].getPosX() + Resources.tileW / 2)
						&& (bodyBall.positionFX().yAsInt() >= obstaclesHillArray[i].getPosY() - Resources.tileW / 2)
						&& (bodyBall.positionFX().yAsInt() <= obstaclesHillArray[i].getPosY() + Resources.tileW / 2)) {
					hillLeftCheck++;
					intSoundBooster++;
				}
			}

			if ((intSoundBooster == 1) && (XX.sounds.IsSoundOn())) {
				XX.sounds.playSound(3);
			}

			if ((hillLeftCheck != 0) && (!isInHole)) {
				int vecXpos = -70;
				int vecYpos = 0;

				isAtLeftBooster = true;
				fxPullVector = new FXVector(vecXpos, vecYpos);
				fxPullVector.multFX(FXUtil.toFX(10) * 2000);
				bodyBall.applyMomentum(fxPullVector);
			} else {
				isAtLeftBooster = false;
			}

			/** Check if ball is on booster right **/
			int hillRightCheck = 0;
			for (int i = 0; i < hillCount; i++) {
				if ((obstaclesHillArray[i].getType() == 15)
						&& (bodyBall.positionFX().xAsInt() >= obstaclesHillArray[i].getPosX() - Resources.tileW / 2)
						&& (bodyBall.positionFX().xAsInt() <= obstaclesHillArray[i].getPosX() + Resources.tileW / 2)
						&& (bodyBall.positionFX().yAsInt() >= obstaclesHillArray[i].getPosY() - Resources.tileW / 2)
						&& (bodyBall.positionFX().yAsInt() <= obstaclesHillArray[i].getPosY() + Resources.tileW / 2)) {
					hillRightCheck++;
					intSoundBooster++;
				}
			}

			if ((intSoundBooster == 1) && (XX.sounds.IsSoundOn())) {
				XX.sounds.playSound(3);
			}

			if ((hillRightCheck != 0) && (!isInHole)) {
				int vecXpos = 70;
				int vecYpos = 0;

				isAtRightBooster = true;
				fxPullVector = new FXVector(vecXpos, vecYpos);
				fxPullVector.multFX(FXUtil.toFX(10) * 2000);
				bodyBall.applyMomentum(fxPullVector);
			} else {
				isAtRightBooster = false;
			}

			// The booster sound counter restarts only after the ball has left every booster.
			if ((!isAtDownBooster) && (!isAtLeftBooster) && (!isAtRightBooster) && (!isAtUpBooster)) {

				intSoundBooster = 0;
			}

			/** Check if ball is on up hill **/
			hillUpCheck = 0;
			for (int i = 0; i < hillCount; i++) {
				// The up-hill zone is the tile-high band just above the anchor (posY - tileW to
				// posY). Hills push the ball back toward their anchor; the crater checks below use
				// the same zones but push away from the anchor.
				if ((obstaclesHillArray[i].getType() == 2)
						&& (bodyBall.positionFX().xAsInt() >= obstaclesHillArray[i].getPosX() - Resources.tileW / 2)
						&& (bodyBall.positionFX().xAsInt() <= obstaclesHillArray[i].getPosX() + Resources.tileW / 2)
						&& (bodyBall.positionFX().yAsInt() >= obstaclesHillArray[i].getPosY() - Resources.tileW)
						&& (bodyBall.positionFX().yAsInt() <= obstaclesHillArray[i].getPosY())) {

					hillUpCheck++;
				}
			}

			if ((hillUpCheck != 0) && (!isInHole)) {
				int vecXpos = 0;
				int vecYpos = 50;

				isAtUpHill = true;
				fxPullVector = new FXVector(vecXpos, vecYpos);
				fxPullVector.multFX(FXUtil.toFX(12) * 2000);
				bodyBall.applyMomentum(fxPullVector);
			} else {
				isAtUpHill = false;
			}

			/** Check if ball is on down hill **/
			hillDownCheck = 0;
			for (int i = 0; i < hillCount; i++) {
				if ((obstaclesHillArray[i].getType() == 3)
						&& (bodyBall.positionFX().xAsInt() >= obstaclesHillArray[i].getPosX() - Resources.tileW / 2)
						&& (bodyBall.positionFX().xAsInt() <= obstaclesHillArray[i].getPosX() + Resources.tileW / 2)
						&& (bodyBall.positionFX().yAsInt() >= obstaclesHillArray[i].getPosY())
						&& (bodyBall.positionFX().yAsInt() <= obstaclesHillArray[i].getPosY() + Resources.tileW)) {

					hillDownCheck++;
				}
			}

			if ((hillDownCheck != 0) && (!isInHole)) {
				int vecXpos = 0;
				int vecYpos = -50;

				isAtDownHill = true;
				fxPullVector = new FXVector(vecXpos, vecYpos);
				fxPullVector.multFX(FXUtil.toFX(12) * 2000);
				bodyBall.applyMomentum(fxPullVector);
			} else {
				isAtDownHill = false;
			}

			/** Check if ball is on left hill **/
			hillLeftCheck = 0;
			for (int i = 0; i < hillCount; i++) {
				if ((obstaclesHillArray[i].getType() == 5)
						&& (bodyBall.positionFX().xAsInt() >= obstaclesHillArray[i].getPosX() - Resources.tileW)
						&& (bodyBall.positionFX().xAsInt() <= obstaclesHillArray[i].getPosX())
						&& (bodyBall.positionFX().yAsInt() >= obstaclesHillArray[i].getPosY() - Resources.tileW / 2)
						&& (bodyBall.positionFX().yAsInt() <= obstaclesHillArray[i].getPosY() + Resources.tileW / 2)) {

					hillLeftCheck++;
				}
			}

			if ((hillLeftCheck != 0) && (!isInHole)) {
				int vecXpos = 50;
				int vecYpos = 0;

				isAtLeftHill = true;
				fxPullVector = new FXVector(vecXpos, vecYpos);
				fxPullVector.multFX(FXUtil.toFX(12) * 2000);
				bodyBall.applyMomentum(fxPullVector);
			} else {
				isAtLeftHill = false;
			}

			/** Check if ball is on right hill **/
			hillRightCheck = 0;
			for (int i = 0; i < hillCount; i++) {
				if ((obstaclesHillArray[i].getType() == 4)
						&& (bodyBall.positionFX().xAsInt() >= obstaclesHillArray[i].getPosX())
						&& (bodyBall.positionFX().xAsInt() <= obstaclesHillArray[i].getPosX() + Resources.tileW)
						&& (bodyBall.positionFX().yAsInt() >= obstaclesHillArray[i].getPosY() - Resources.tileW / 2)
						&& (bodyBall.positionFX().yAsInt() <= obstaclesHillArray[i].getPosY() + Resources.tileW / 2)) {

					hillRightCheck++;
				}
			}

			if ((hillRightCheck != 0) && (!isInHole)) {
				int vecXpos = -50;
				int vecYpos = 0;

				isAtRightHill = true;
				fxPullVector = new FXVector(vecXpos, vecYpos);
				fxPullVector.multFX(FXUtil.toFX(12) * 2000);
				bodyBall.applyMomentum(fxPullVector);
			} else {
				isAtRightHill = false;
			}

			/** Check if ball is on crater up **/
			int craterUpCheck = 0;
			for (int i = 0; i < craterCount; i++) {
				if ((obstaclesCraterArray[i].getType() == 6)
						&& (bodyBall.positionFX().xAsInt() >= obstaclesCraterArray[i].getPosX() - Resources.tileW / 2)
						&& (bodyBall.positionFX().xAsInt() <= obstaclesCraterArray[i].getPosX() + Resources.tileW / 2)
						&& (bodyBall.positionFX().yAsInt() >= obstaclesCraterArray[i].getPosY() - Resources.tileW)
						&& (bodyBall.positionFX().yAsInt() <= obstaclesCraterArray[i].getPosY())) {

					craterUpCheck++;
				}
			}

			if ((craterUpCheck != 0) && (!isInHole)) {
				int vecXpos = 0;
				int vecYpos = -50;

				isAtUpCrater = true;
				fxPullVector = new FXVector(vecXpos, vecYpos);
				fxPullVector.multFX(FXUtil.toFX(12) * 2000);
				bodyBall.applyMomentum(fxPullVector);
			} else {
				isAtUpCrater = false;
			}

			/** Check if ball is on crater down **/
			int craterDownCheck = 0;
			for (int i = 0; i < craterCount; i++) {
				if ((obstaclesCraterArray[i].getType() == 7)
						&& (bodyBall.positionFX().xAsInt() >= obstaclesCraterArray[i].getPosX() - Resources.tileW / 2)
						&& (bodyBall.positionFX().xAsInt() <= obstaclesCraterArray[i].getPosX() + Resources.tileW / 2)
						&& (bodyBall.positionFX().yAsInt() >= obstaclesCraterArray[i].getPosY())
						&& (bodyBall.positionFX().yAsInt() <= obstaclesCraterArray[i].getPosY() + Resources.tileW)) {

					craterDownCheck++;
				}
			}

			if ((craterDownCheck != 0) && (!isInHole)) {
				int vecXpos = 0;
				int vecYpos = 50;

				isAtDownCrater = true;
				fxPullVector = new FXVector(vecXpos, vecYpos);
				fxPullVector.multFX(FXUtil.toFX(12) * 2000);
				bodyBall.applyMomentum(fxPullVector);
			} else {
				isAtDownCrater = false;
			}

			/** Check if ball is on left crater **/
			int craterLeftCheck = 0;
			for (int i = 0; i < craterCount; i++) {

				if ((obstaclesCraterArray[i].getType() == 9)
						&& (bodyBall.positionFX().xAsInt() >= obstaclesCraterArray[i].getPosX() - Resources.tileW)
						&& (bodyBall.positionFX().xAsInt() <= obstaclesCraterArray[i].getPosX())
						&& (bodyBall.positionFX().yAsInt() >= obstaclesCraterArray[i].getPosY() - Resources.tileW / 2)
						&& (bodyBall.positionFX().yAsInt() <= obstaclesCraterArray[i].getPosY() + Resources.tileW / 2)) {

					craterLeftCheck++;
				}
			}

			if ((craterLeftCheck != 0) && (!isInHole)) {
				int vecXpos = -50;
				int vecYpos = 0;

				isAtLeftCrater = true;
				fxPullVector = new FXVector(vecXpos, vecYpos);
				fxPullVector.multFX(FXUtil.toFX(12) * 2000);
				bodyBall.applyMomentum(fxPullVector);
			} else {
				isAtLeftCrater = false;
			}

			/** Check if ball is on right crater **/
			int craterRightCheck = 0;
			for (int i = 0; i < craterCount; i++) {
				if ((obstaclesCraterArray[i].getType() == 8)
						&& (bodyBall.positionFX().xAsInt() >= obstaclesCraterArray[i].getPosX())
						&& (bodyBall.positionFX().xAsInt() <= obstaclesCraterArray[i].getPosX() + Resources.tileW)
						&& (bodyBall.positionFX().yAsInt() >= obstaclesCraterArray[i].getPosY() - Resources.tileW / 2)
						&& (bodyBall.positionFX().yAsInt() <= obstaclesCraterArray[i].getPosY() + Resources.tileW / 2)) {

					craterRightCheck++;
				}
			}

			if ((craterRightCheck != 0) && (!isInHole)) {
				int vecXpos = 50;
				int vecYpos = 0;

				isAtRightCrater = true;
				fxPullVector = new FXVector(vecXpos, vecYpos);
				fxPullVector.multFX(FXUtil.toFX(12) * 2000);
				bodyBall.applyMomentum(fxPullVector);
			} else {
				isAtRightCrater = false;
			}

			/** Check if ball is on bottom crater **/
			int craterBottomCheck = 0;
			for (int i = 0; i < craterCount; i++) {
				// The bottom crater only raises its flag and applies no force. Its zone spans one
				// tile right and one tile (tileH) down from the anchor.
				if ((obstaclesCraterArray[i].getType() == 10)
						&& (bodyBall.positionFX().xAsInt() >= obstaclesCraterArray[i].getPosX())
						&& (bodyBall.positionFX().xAsInt() <= obstaclesCraterArray[i].getPosX() + Resources.tileW)
						&& (bodyBall.positionFX().yAsInt() >= obstaclesCraterArray[i].getPosY())
						&& (bodyBall.positionFX().yAsInt() <= obstaclesCraterArray[i].getPosY() + Resources.tileH)) {

					craterBottomCheck++;
				}
			}

			if ((craterBottomCheck != 0) && (!isInHole)) {
				isAtBottomCrater = true;
			} else {
				isAtBottomCrater = false;
			}

			// Runs after every push of this frame has been applied.
			isInHole();
			lockHole();

			break;
		}
		// Scroll keys work only while both offsets lie strictly inside the bounds: more than a
		// tenth of a tile from zero and less than the level size minus the screen. At or past a
		// bound the offset is nudged one step. With the usual non-positive offsets this moves it
		// back inside; tileW 40 gives 4 px steps.
		case 9:
			/** Free scrolling over the level, kept inside its borders **/
			if ((Math.abs(worldXPoss) > Resources.tileW / 10)
					&& (Math.abs(worldXPoss) < levelWidth * Resources.tileW - Defines.WIDTH)) {
				if ((Math.abs(worldYPoss) > Resources.tileH / 10)
						&& (Math.abs(worldYPoss) < levelHeight * Resources.tileH - Defines.HEIGHT)) {
					if (Keys.key_left) {
						worldXPoss += Resources.tileW / 10;
					}
					if (Keys.key_right) {
						worldXPoss -= Resources.tileW / 10;
					}
					if (Keys.key_up) {
						worldYPoss += Resources.tileH / 10;
					}
					if (Keys.key_down) {
						worldYPoss -= Resources.tileH / 10;
					}
				}
				// Y is corrected only while X is inside its bounds; X is corrected on its own
				// below.
				if (Math.abs(worldYPoss) <= Resources.tileH / 10) {
					worldYPoss -= Resources.tileH / 10;
				}
				if (Math.abs(worldYPoss) >= levelHeight * Resources.tileH - Defines.HEIGHT) {
					worldYPoss += Resources.tileH / 10;
				}
			}
			if (Math.abs(worldXPoss) <= Resources.tileW / 10) {
				worldXPoss -= Resources.tileW / 10;
			}
			if (Math.abs(worldXPoss) >= levelWidth * Resources.tileW - Defines.WIDTH) {
				worldXPoss += Resources.tileW / 10;
			}
			break;

		case 12: {
			// Switches to mode 16 once hitIncrement reaches easyMaxHits[intLevel]. The same table
			// applies at every difficulty, and intLevel must index it.
			if (hitIncrement > (Globals.easyMaxHits[intLevel] - 1)) {
				setMode(16);
			}

			if (difficulty == 0) {

				// Holding a direction speeds rotation up: controlAngle counts held steps, so the
				// angle moves 1 degree per frame, 2 past 25 and 4 past 75.
				if (Keys.key_left && (!powerTaping)) {
					playerAngle = playerAngle - 1;
					controlAngle--;
					if (Math.abs(controlAngle) > 25) {
						playerAngle = playerAngle - 1;
						controlAngle--;
						if (Math.abs(controlAngle) > 75) {
							playerAngle = playerAngle - 2;
							controlAngle = controlAngle - 2;

						}
					}
				} else if (Keys.key_right && (!powerTaping)) {
					playerAngle = playerAngle + 1;
					controlAngle++;
					if (Math.abs(controlAngle) > 25) {
						playerAngle = playerAngle + 1;
						controlAngle++;
						if (Math.abs(controlAngle) > 75) {
							playerAngle = playerAngle + 2;
							controlAngle = controlAngle + 2;
						}
					}
				}
				// Keeps playerAngle in 0 to 359: -1 becomes 359, and 0 becomes 360 and then 0.
				if (playerAngle <= 0) {
					playerAngle = playerAngle + 360;
				}

				if (playerAngle >= 360) {
					playerAngle = playerAngle - 360;
				}
				// Each bound is checked before the step, so the length ends between 48 and 302 in
				// steps of 2.
				if (Keys.key_up) {
					if (playerLenght <= 300) {
						playerLenght = playerLenght + 2;
					}
				} else if (Keys.key_down) {
					if (playerLenght >= 50) {
						playerLenght = playerLenght - 2;
					}
				}
			}

			if (((!MainCanvas.bTouchEnabled) && (difficulty == 1))) {

				if (Keys.key_left && (!powerTaping)) {
					playerAngle = playerAngle - 1;
					controlAngle--;

					if (Math.abs(controlAngle) > 25) {
						playerAngle = playerAngle - 1;
						controlAngle--;
						if (Math.abs(controlAngle) > 75) {
							playerAngle = playerAngle - 2;
							controlAngle = controlAngle - 2;

						}
					}
				} else if (Keys.key_right && (!powerTaping)) {
					playerAngle = playerAngle + 1;
					controlAngle++;
					if (Math.abs(controlAngle) > 25) {
						playerAngle = playerAngle + 1;
						controlAngle++;
						if (Math.abs(controlAngle) > 75) {
							playerAngle = playerAngle + 2;
							controlAngle = controlAngle + 2;
						}
					}
				}
				// The power bounces: the step's sign flips once the length is past a bound, then
				// the step is applied, so it can overshoot by one step. In difficulty 1 without
				// touch, this block and the general one below both run, so the length moves twice
				// per frame.
				if (powerTaping) {

					if ((playerLenght) > (XX.realW * 8) / 10) {
						powerIncrement = powerIncrement * (-1);
					} else if ((playerLenght) < 50) {
						powerIncrement = powerIncrement * (-1);
					}
					playerLenght += powerIncrement;

				}

			}

			// Runs at every difficulty while power is being set, bounded by a tenth and eight
			// tenths of realW.
			if (powerTaping) {

				if ((playerLenght) > (XX.realW * 8) / 10) {
					powerIncrement = powerIncrement * (-1);
				} else if ((playerLenght) < XX.realW / 10) {
					powerIncrement = powerIncrement * (-1);
				}
				playerLenght += powerIncrement;

			}
			if (difficulty == 2) {

				// The angle sweeps back and forth within the chosen quarter: 2 spans 45 to 135, 4
				// spans -45 to 45, 6 spans 135 to 225, 8 spans 225 to 315. This runs only after a
				// quarter is set, before the direction is fixed, and not while power is being set.
				// No wrap is applied here, so quarter 4 goes negative.
				if ((!directionSet) && (quartalSet) && (!powerTaping)) {

					if (quartal == 2) {
						if ((playerAngle) <= 45) {
							angleIncrement = angleIncrement * (-1);
						} else if ((playerAngle) >= 135) {
							angleIncrement = angleIncrement * (-1);
						}
					} else if (quartal == 4) {
						if ((playerAngle) >= 45) {
							angleIncrement = angleIncrement * (-1);
						} else if ((playerAngle) <= -45) {
							angleIncrement = angleIncrement * (-1);
						}
					} else if (quartal == 6) {
						if ((playerAngle) >= 225) {
							angleIncrement = angleIncrement * (-1);
						} else if ((playerAngle) <= 135) {
							angleIncrement = angleIncrement * (-1);
						}
					} else if (quartal == 8) {
						if ((playerAngle) >= 315) {
							angleIncrement = angleIncrement * (-1);
						} else if ((playerAngle) <= 225) {
							angleIncrement = angleIncrement * (-1);
						}
					}

					playerAngle += angleIncrement;

				}

				else if (powerTaping) {

					// Together with the general block above, this also moves the length twice per
					// frame in difficulty 2, with 540 and 50 as the extra turning points.
					if ((playerLenght) > 540) {
						powerIncrement = powerIncrement * (-1);
					} else if ((playerLenght) < 50) {
						powerIncrement = powerIncrement * (-1);
					}
					playerLenght += powerIncrement;

				}

			}

		}
			break;
		case 13:
			// Waits until the counter reaches 1500, then starts mode 15 with the counter cleared.
			if (vorvanTick < 1500) {
				vorvanTick += tick;
			} else {
				vorvanTick = 0;
				setMode(15);
			}

			break;

		// Pans the view along previewXposs/previewYposs a tenth of a tile per frame, alternating
		// horizontal and vertical legs. The centre is pinned to the ball meanwhile.
		case 14:
			centerXPoss = ballXPoss;
			centerYPoss = ballYPoss;

			// After the last turn, waits until the counter reaches 1500, then centres the view on
			// the ball and returns to aiming. While the counter is under 1000 the block below adds
			// tick as well, so it can advance twice in one frame.
			if (previewChanges == previewCount) {
				if (vorvanTick < 1500) {
					vorvanTick += tick;
					idemDole = false;
					idemLavo = false;
					idemPravo = false;
					idemHore = false;
				} else {
					worldXPoss = -(ballXPoss - Defines.WIDTH / 2);
					worldYPoss = -(ballYPoss - Defines.HEIGHT / 2);

					setMode(12);

				}

			}

			if (vorvanTick < 1000) {
				vorvanTick += tick;
			} else {
				for (int i = 0; i < previewXposs.length; i++) {
					if (((!idemDole) && (wasHorizontal)) && (previewX == previewXposs[i]) && (previewY > previewYposs[i])) {

						idemHore = true;
						idemDole = false;
						idemLavo = false;
						idemPravo = false;
						wasVertical = false;
						bUpLP = true;
						previewPoss = i;

						// Snaps exactly onto the point once within one step, because the turn test
						// below compares coordinates with ==. The exact match there then clears
						// the move flags.
						if (Math.abs(previewY - previewYposs[i]) <= Resources.tileW / 10) {

							previewY = previewY - Math.abs(previewY - previewYposs[i]);

							previewChanges++;
							changeWay = false;
						}

					} else if (((!idemPravo) && (wasVertical)) && (previewY == previewYposs[i])
							&& (previewX > previewXposs[i])) {

						bLeftLP = true;
						idemLavo = true;
						idemHore = false;
						idemDole = false;
						idemPravo = false;
						wasHorizontal = false;
						previewPoss = i;
						if (Math.abs(previewX - previewXposs[i]) <= Resources.tileW / 10) {

							previewX = previewX - Math.abs(previewX - previewXposs[i]);

							previewChanges++;
							changeWay = false;
						}

					} else if (((!idemHore) && (wasHorizontal)) && (previewX == previewXposs[i]) && (previewY < previewYposs[i])) {

						idemDole = true;
						idemHore = false;
						idemLavo = false;
						idemPravo = false;
						bDownLP = true;
						wasVertical = false;
						previewPoss = i;
						if (Math.abs(previewY - previewYposs[i]) <= Resources.tileW / 10) {

							previewY = previewY + Math.abs(previewY - previewYposs[i]);

							previewChanges++;
							changeWay = false;
						}

					} else if (((!idemLavo) && (wasVertical)) && (previewY == previewYposs[i]) && (previewX < previewXposs[i])) {

						bRightLP = true;
						idemPravo = true;
						idemHore = false;
						idemDole = false;
						idemLavo = false;
						wasHorizontal = false;
						previewPoss = i;
						if (Math.abs(previewX - previewXposs[i]) <= Resources.tileW / 10) {

							previewX = previewX + Math.abs(previewX - previewXposs[i]);

							previewChanges++;
							changeWay = false;
						}

					}

					if (((previewX == previewXposs[previewPoss]) && (previewY == previewYposs[previewPoss]))) {
						bUpLP = false;
						bLeftLP = false;
						bDownLP = false;
						bRightLP = false;
						// changeWay makes the axis switch happen once per point reached. It is
						// cleared again when the next point is snapped to.
						if (!changeWay) {
							if (wasHorizontal) {
								wasHorizontal = false;
								wasVertical = true;
							} else if (wasVertical) {
								wasVertical = false;
								wasHorizontal = true;
							}
							// On level 3 the second path point forces an upward leg.
							if ((intLevel == 3) && (previewPoss) == 1) {
								idemHore = true;
								idemDole = false;
							}
							changeWay = true;
						}
					}
				}
				// On level 30 the path turns upward after four changes.
				if ((intLevel == 30) && (previewChanges == 4)) {
					bUpLP = true;
					idemDole = false;
				}

				if (bUpLP) {

					worldYPoss = worldYPoss + Resources.tileW / 10;
					previewY = previewY - Resources.tileW / 10;

				} else if (bLeftLP) {

					worldXPoss = worldXPoss + Resources.tileW / 10;
					previewX = previewX - Resources.tileW / 10;
				} else if (bDownLP) {

					worldYPoss = worldYPoss - Resources.tileW / 10;
					previewY = previewY + Resources.tileW / 10;
				} else if (bRightLP) {

					worldXPoss = worldXPoss - Resources.tileW / 10;
					previewX = previewX + Resources.tileW / 10;
				}
			}

			break;

		case 15: {
			// Stars arrive in turn: the first slides right, then the second down, then the third
			// left. With width 240 and award width 60 the first stops at 30 and the third at 150,
			// one award width each side of the slot at 90.
			if (firstStarXP < (Defines.WIDTH - Resources.intAwardW) / 2 - Resources.intAwardW) {
				firstStarXP += starsMove;
			} else {
				if (secondtStarYP < (Defines.HEIGHT - Resources.intAwardH) / 2 - Resources.intAwardH / 3) {
					// vorvanTick is not cleared between stages, so the third star's 500 limit
					// leaves only what the second star's 250 did not use. The second star shakes
					// regardless of starsCount, the third only with two or more stars, and the
					// last shake uses tickShake and needs three.
					if (vorvanTick < 250) {
						vorvanTick += tick;
						screenshake = Common.getRandomInt(2);
					} else {
						screenshake = 0;
					}
					secondtStarYP += starsMove;
				} else {
					if (thirdStarXP > (Defines.WIDTH - Resources.intAwardW) / 2 + Resources.intAwardW) {
						thirdStarXP -= starsMove;
						if ((vorvanTick < 500) && (starsCount >= 2)) {
							vorvanTick += tick;
							screenshake = Common.getRandomInt(2);
						} else {
							screenshake = 0;
						}
					} else {

						if ((tickShake < 750) && (starsCount == 3)) {
							tickShake += tick;
							screenshake = Common.getRandomInt(2);
						} else {
							screenshake = 0;
						}
						starsOnPlace = true;

						// Once the stars settle, the glow frame is refreshed every 100 ticks.
						if (vorvanTick < 100) {
							vorvanTick += tick;
						} else {
							glowFrame = pulseIntForFrame();
							vorvanTick = 0;
						}
					}
				}
			}

		}
			break;
		case 20:
			vorvanTick += tick;

			// Tutorial timeline: power from 1700 to 3700, angle from 3700 to 5700, then the ball
			// from 5700 on.
			if ((vorvanTick >= 1700) && (vorvanTick < 3700)) {

				powerChangeForTutorial();

			}
			if ((vorvanTick >= 3700) && (vorvanTick < 5700)) {

				angleChangeForTutorial();
				// this.i is the field, not one of the loop counters named i in mode 1.
				this.i = 1;
			}
			if (vorvanTick >= 5700) {

				ballYPpChangeForTutorial();
			}

			break;
		case 22:

			// The hand rises a tenth of its height per frame until it is above centeredYPosition
			// minus intQuartalsH. The timer only advances once the hand has stopped.
			if (handYpos >= centeredYPosition(Resources.sprQuartals) - Resources.intQuartalsH && (vorvanTick < 3000)) {
				handYpos -= Resources.intHandH / 10;

			} else {
				vorvanTick += tick;
			}

			if (vorvanTick > 6500) {
				ballYPpChangeForTutorial();
			}

			break;
		case 21:
			vorvanTick += tick;

			// Angle and power change together from 1700 to 4700, then the ball.
			if ((vorvanTick >= 1700) && (vorvanTick < 4700)) {

				angleChangeForTutorial();
				powerChangeForTutorial();
				this.i = 1;
			}

			if (vorvanTick >= 4700) {

				ballYPpChangeForTutorial();

			}
			break;
		default:
			break;

		}

		// No repaint is requested while lockPaint is set.
		if (!lockPaint) {
			canvas.repaint();
		}
	}

}
