package sk.minotra.minigolf;

import at.emini.physics2D.Body;
import at.emini.physics2D.World;
import at.emini.physics2D.util.FXVector;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

/**
 * Game screen. It keeps the state of the level being played, rebuilds that state in nextLevel, and
 * draws the physics world. Most fields are reset per level in nextLevel. intLevel, levelWidth and
 * levelHeight are static, so they are shared by all instances and outlive any one of them.
 */
public class ScreenGame implements IScreen {

    /**
     * Static, so the value is shared by every instance and survives creating a new screen.
     * nextLevel increments it before loading anything, so the level it builds is always this value
     * plus one.
     */
    public static int intLevel = 0; // current level

    /**
     * Static like intLevel. nextLevel sets both back to zero before the new level is loaded.
     */
    static int levelWidth = 0; // width of the level
    static int levelHeight = 0; // height of the level

    private int decors[];
    private int hitIncrement;

    private int level[]; // level data

    private int obstacles[];

    /**
     * Cleared by nextLevel for every new level.
     */
    boolean isInHole = false; // is ball in hole

    /**
     * drawBody passes this as both the width and the height of the arc, so it is the drawn
     * diameter of the ball.
     */
    int radiusBall = 0;
    /**
     * Set back to 175 by nextLevel for every level.
     */
    int playerLenght = 175;
    /**
     * Ball position in world coordinates. Adding worldXPoss and worldYPoss gives its screen
     * position.
     */
    int ballXPoss = 0;
    int ballYPoss = 0;
    long playerAngle = 0;
    int inthelp = 0;
    int obstStreet = 0;
    private boolean bUpLP = false;
    private boolean bLeftLP = false;
    /**
     * Offset added to every world coordinate when drawing. nextLevel sets it so that the ball
     * starts at the centre of the screen.
     */
    int worldXPoss = 0;
    int worldYPoss = 0;
    int wallStreet = 0;
    private boolean bDownLP = false;
    private boolean bRightLP = false;
    private boolean wasVertical = false;
    private boolean wasHorizontal = false;
    /**
     * Set per level by checkLevelSetOut together with the b*LP, wasVertical and wasHorizontal
     * flags.
     */
    private boolean idemDole = false; // ball moving down
    private boolean idemLavo = false; // ball moving left
    private boolean idemPravo = false; // ball moving right
    private boolean idemHore = false;  // ball moving up

    private int previewChanges = 0;
    int previewCount = 0;
    int previewIncrement = 0;
    World world = null;
    Body bodyBall = null;
    Obstacle obstacleSand = null;
    public FTL ftl = new FTL();

    /**
     * Sized in nextLevel from sandCount, waterCount, hillCount and craterCount after the counting
     * pass.
     */
    private Obstacle[] obstaclesSandArray = null;
    private Obstacle[] obstaclesWaterArray = null;
    private Obstacle[] obstaclesHillArray = null;
    private Obstacle[] obstaclesCraterArray = null;

    private int hillCount = 0;
    private int craterCount = 0;
    int i = 1;
    private int waterCount = 0;
    private int sandCount = 0;
    private int sandInt = 0;
    private int waterInt = 0;
    private int hillInt = 0;
    private int craterInt = 0;
    /**
     * Allocated by nextLevel with length previewIncrement. previewYposs always has the same
     * length.
     */
    private int previewXposs[];
    private int previewYposs[];

    /**
     * Draws the nine frames of Resources.sprQuartals as a 3 by 3 grid around the ball's screen
     * position, with frame = row * 3 + column counted from the top left. The centre frame (4) sits
     * half of intQuartalsW and intQuartalsH up and left of the ball, and the other frames step one
     * frame width or height away from it. Example: with the ball at screen x = 120, intQuartalsW =
     * 40 and 40-pixel-wide frames, the three columns start at 60, 100 and 140.
     */
    private void paintFullQuartals(Graphics g) {
        Sprite sprQuartals = Resources.sprQuartals;

        // draw all 9 quartal tiles around the ball
        sprQuartals.setFrame(0);
        sprQuartals.setPosition(ballXPoss + worldXPoss - Resources.intQuartalsW / 2 - sprQuartals.getWidth(), ballYPoss + worldYPoss - Resources.intQuartalsH / 2 - sprQuartals.getHeight());
        sprQuartals.paint(g);

        sprQuartals.setFrame(1);
        sprQuartals.setPosition(ballXPoss + worldXPoss - Resources.intQuartalsW / 2, ballYPoss + worldYPoss - Resources.intQuartalsH / 2 - sprQuartals.getHeight());
        sprQuartals.paint(g);

        sprQuartals.setFrame(2);
        sprQuartals.setPosition(ballXPoss + worldXPoss - Resources.intQuartalsW / 2 + sprQuartals.getWidth(), ballYPoss + worldYPoss - Resources.intQuartalsH / 2 - sprQuartals.getHeight());
        sprQuartals.paint(g);

        sprQuartals.setFrame(3);
        sprQuartals.setPosition(ballXPoss + worldXPoss - Resources.intQuartalsW / 2 - sprQuartals.getWidth(), ballYPoss + worldYPoss - Resources.intQuartalsH / 2);
        sprQuartals.paint(g);

        sprQuartals.setFrame(4);
        sprQuartals.setPosition(ballXPoss + worldXPoss - Resources.intQuartalsW / 2, ballYPoss + worldYPoss - Resources.intQuartalsH / 2);
        sprQuartals.paint(g);

        sprQuartals.setFrame(5);
        sprQuartals.setPosition(ballXPoss + worldXPoss - Resources.intQuartalsW / 2 + sprQuartals.getWidth(), ballYPoss + worldYPoss - Resources.intQuartalsH / 2);
        sprQuartals.paint(g);

        sprQuartals.setFrame(6);
        sprQuartals.setPosition(ballXPoss + worldXPoss - Resources.intQuartalsW / 2 - sprQuartals.getWidth(), ballYPoss + worldYPoss - Resources.intQuartalsH / 2 + sprQuartals.getHeight());
        sprQuartals.paint(g);

        sprQuartals.setFrame(7);
        sprQuartals.setPosition(ballXPoss + worldXPoss - Resources.intQuartalsW / 2, ballYPoss + worldYPoss - Resources.intQuartalsH / 2 + sprQuartals.getHeight());
        sprQuartals.paint(g);

        sprQuartals.setFrame(8);
        sprQuartals.setPosition(ballXPoss + worldXPoss - Resources.intQuartalsW / 2 + sprQuartals.getWidth(), ballYPoss + worldYPoss - Resources.intQuartalsH / 2 + sprQuartals.getHeight());
        sprQuartals.paint(g);
    }

    /**
     * Replaces the world, dropping every body of the previous level. With gravity at zero, no body
     * is pulled in any direction. Lateral damping is passed in the library's fixed-point form.
     */
    void createWorld() {
        world = new World();
        world.setGravity(0);
        world.setDampingLateralFX(50);
    }

    /**
     * Fills the whole screen with the background colour first, so nothing from the last frame
     * remains, and then outlines every body.
     */
    private void paintWorld(Graphics g) {
        int bodyCount = world.getBodyCount();
        g.setColor(0x006699);
        g.fillRect(0, 0, Defines.WIDTH, Defines.HEIGHT);
        Body[] bodies = world.getBodies();
        // Bounded by getBodyCount rather than the array length, so only the first bodyCount
        // entries are drawn.
        for (int i = 0; i < bodyCount; i++) {
            drawBody(g, bodies[i]);
        }
    }

    /**
     * Draws in the colour (250, 17, 7), offset by worldXPoss and worldYPoss. The ball also gets a
     * circle. Any body with more than one vertex, the ball included, gets a closed outline.
     */
    private void drawBody(Graphics g, Body b) {
        // draw this body
        g.setColor((250 << 16) + (17 << 8) + 7);
        FXVector[] positions = b.getVertices();
        if (b == bodyBall) {
            // drawArc takes the top-left corner of the bounding box, so half of radiusBall is
            // subtracted to centre the circle on the body. Example: a body at x = 50 with
            // radiusBall = 10 gives a box from 45 to 55.
            int ballX = bodyBall.positionFX().xAsInt() - radiusBall / 2;
            int screenX = worldXPoss + ballX;
            int ballY = bodyBall.positionFX().yAsInt() - radiusBall / 2;
            g.drawArc(screenX, worldYPoss + ballY, radiusBall, radiusBall, 0, 360);
        }

        // A single vertex has no edge to draw.
        if (positions.length != 1) {
            for (int i = 0; i < positions.length - 1; i++) {
                g.drawLine(positions[i].xAsInt() + worldXPoss, positions[i].yAsInt() + worldYPoss, positions[i + 1].xAsInt() + worldXPoss, positions[i + 1].yAsInt() + worldYPoss);
            }
            // Closing edge from the last vertex back to the first, so the polygon is drawn shut.
            g.drawLine(positions[positions.length - 1].xAsInt() + worldXPoss, positions[positions.length - 1].yAsInt() + worldYPoss, positions[0].xAsInt() + worldXPoss, positions[0].yAsInt() + worldYPoss);
        }

    }

    /**
     * Advances intLevel by one and builds that level. The steps run in this order: reset per-level
     * state, load level, obstacle and decor data, count and then allocate the obstacle and preview
     * arrays, set the start direction, recreate the physics world, place ball and hole, and centre
     * the view on the ball. Because the increment comes first, intLevel must be -1 before the call
     * for level 0 to be loaded.
     */
    void nextLevel() {
        ftl.release(false);
        ScreenGame.intLevel++;
        wallStreet = 0;
        obstStreet = 0;
        levelHeight = 0;
        levelWidth = 0;
        inthelp = 0;
        hitIncrement = 0;
        // These counters must be zero before the counting passes below, because the array sizes
        // come straight from them. sandInt, waterInt, hillInt and craterInt restart at 0 along
        // with them.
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
        // level, obstacles and decors are nulled here, but the loops after the switch read level
        // and obstacles. The init calls must therefore assign them, or those loops throw
        // NullPointerException.
        level = null;
        obstacles = null;
        decors = null;
        previewChanges = 0;
        previewCount = 0;
        previewIncrement = 0;
        previewXposs = null;
        previewYposs = null;
        // Every case, default included, runs the same three calls in the same order, so every
        // level number, including those past 42, is loaded the same way.
        switch (ScreenGame.intLevel) {
            case 0:
                initLevel(ScreenGame.intLevel);
                initObstacles(ScreenGame.intLevel);
                initDecor(ScreenGame.intLevel);
                break;
            case 1:
                initLevel(ScreenGame.intLevel);
                initObstacles(ScreenGame.intLevel);
                initDecor(ScreenGame.intLevel);
                break;
            case 2:
                initLevel(ScreenGame.intLevel);
                initObstacles(ScreenGame.intLevel);
                initDecor(ScreenGame.intLevel);
                break;
            case 3:
                initLevel(ScreenGame.intLevel);
                initObstacles(ScreenGame.intLevel);
                initDecor(ScreenGame.intLevel);
                break;
            case 4:
                initLevel(ScreenGame.intLevel);
                initObstacles(ScreenGame.intLevel);
                initDecor(ScreenGame.intLevel);
                break;
            case 5:
                initLevel(ScreenGame.intLevel);
                initObstacles(ScreenGame.intLevel);
                initDecor(ScreenGame.intLevel);
                break;
            case 6:
                initLevel(ScreenGame.intLevel);
                initObstacles(ScreenGame.intLevel);
                initDecor(ScreenGame.intLevel);
                break;
            case 7:
                initLevel(ScreenGame.intLevel);
                initObstacles(ScreenGame.intLevel);
                initDecor(ScreenGame.intLevel);
                break;
            case 8:
                initLevel(ScreenGame.intLevel);
                initObstacles(ScreenGame.intLevel);
                initDecor(ScreenGame.intLevel);
                break;
            case 9:
                initLevel(ScreenGame.intLevel);
                initObstacles(ScreenGame.intLevel);
                initDecor(ScreenGame.intLevel);
                break;
            case 10:
                initLevel(ScreenGame.intLevel);
                initObstacles(ScreenGame.intLevel);
                initDecor(ScreenGame.intLevel);
                break;
            case 11:
                initLevel(ScreenGame.intLevel);
                initObstacles(ScreenGame.intLevel);
                initDecor(ScreenGame.intLevel);
                break;
            case 12:
                initLevel(ScreenGame.intLevel);
                initObstacles(ScreenGame.intLevel);
                initDecor(ScreenGame.intLevel);
                break;
            case 13:
                initLevel(ScreenGame.intLevel);
                initObstacles(ScreenGame.intLevel);
                initDecor(ScreenGame.intLevel);
                break;
            case 14:
                initLevel(ScreenGame.intLevel);
                initObstacles(ScreenGame.intLevel);
                initDecor(ScreenGame.intLevel);
                break;
            case 15:
                initLevel(ScreenGame.intLevel);
                initObstacles(ScreenGame.intLevel);
                initDecor(ScreenGame.intLevel);
                break;
            case 16:
                initLevel(ScreenGame.intLevel);
                initObstacles(ScreenGame.intLevel);
                initDecor(ScreenGame.intLevel);
                break;
            case 17:
                initLevel(ScreenGame.intLevel);
                initObstacles(ScreenGame.intLevel);
                initDecor(ScreenGame.intLevel);
                break;
            case 18:
                initLevel(ScreenGame.intLevel);
                initObstacles(ScreenGame.intLevel);
                initDecor(ScreenGame.intLevel);
                break;
            case 19:
                initLevel(ScreenGame.intLevel);
                initObstacles(ScreenGame.intLevel);
                initDecor(ScreenGame.intLevel);
                break;
            case 20:
                initLevel(ScreenGame.intLevel);
                initObstacles(ScreenGame.intLevel);
                initDecor(ScreenGame.intLevel);
                break;
            case 21:
                initLevel(ScreenGame.intLevel);
                initObstacles(ScreenGame.intLevel);
                initDecor(ScreenGame.intLevel);
                break;
            case 22:
                initLevel(ScreenGame.intLevel);
                initObstacles(ScreenGame.intLevel);
                initDecor(ScreenGame.intLevel);
                break;
            case 23:
                initLevel(ScreenGame.intLevel);
                initObstacles(ScreenGame.intLevel);
                initDecor(ScreenGame.intLevel);
                break;
            case 24:
                initLevel(ScreenGame.intLevel);
                initObstacles(ScreenGame.intLevel);
                initDecor(ScreenGame.intLevel);
                break;
            case 25:
                initLevel(ScreenGame.intLevel);
                initObstacles(ScreenGame.intLevel);
                initDecor(ScreenGame.intLevel);
                break;
            case 26:
                initLevel(ScreenGame.intLevel);
                initObstacles(ScreenGame.intLevel);
                initDecor(ScreenGame.intLevel);
                break;
            case 27:
                initLevel(ScreenGame.intLevel);
                initObstacles(ScreenGame.intLevel);
                initDecor(ScreenGame.intLevel);
                break;
            case 28:
                initLevel(ScreenGame.intLevel);
                initObstacles(ScreenGame.intLevel);
                initDecor(ScreenGame.intLevel);
                break;
            case 29:
                initLevel(ScreenGame.intLevel);
                initObstacles(ScreenGame.intLevel);
                initDecor(ScreenGame.intLevel);
                break;
            case 30:
                initLevel(ScreenGame.intLevel);
                initObstacles(ScreenGame.intLevel);
                initDecor(ScreenGame.intLevel);
                break;
            case 31:
                initLevel(ScreenGame.intLevel);
                initObstacles(ScreenGame.intLevel);
                initDecor(ScreenGame.intLevel);
                break;
            case 32:
                initLevel(ScreenGame.intLevel);
                initObstacles(ScreenGame.intLevel);
                initDecor(ScreenGame.intLevel);
                break;
            case 33:
                initLevel(ScreenGame.intLevel);
                initObstacles(ScreenGame.intLevel);
                initDecor(ScreenGame.intLevel);
                break;
            case 34:
                initLevel(ScreenGame.intLevel);
                initObstacles(ScreenGame.intLevel);
                initDecor(ScreenGame.intLevel);
                break;
            case 35:
                initLevel(ScreenGame.intLevel);
                initObstacles(ScreenGame.intLevel);
                initDecor(ScreenGame.intLevel);
                break;
            case 36:
                initLevel(ScreenGame.intLevel);
                initObstacles(ScreenGame.intLevel);
                initDecor(ScreenGame.intLevel);
                break;
            case 37:
                initLevel(ScreenGame.intLevel);
                initObstacles(ScreenGame.intLevel);
                initDecor(ScreenGame.intLevel);
                break;
            case 38:
                initLevel(ScreenGame.intLevel);
                initObstacles(ScreenGame.intLevel);
                initDecor(ScreenGame.intLevel);
                break;
            case 39:
                initLevel(ScreenGame.intLevel);
                initObstacles(ScreenGame.intLevel);
                initDecor(ScreenGame.intLevel);
                break;
            case 40:
                initLevel(ScreenGame.intLevel);
                initObstacles(ScreenGame.intLevel);
                initDecor(ScreenGame.intLevel);
                break;
            case 41:
                initLevel(ScreenGame.intLevel);
                initObstacles(ScreenGame.intLevel);
                initDecor(ScreenGame.intLevel);
                break;
            case 42:
                initLevel(ScreenGame.intLevel);
                initObstacles(ScreenGame.intLevel);
                initDecor(ScreenGame.intLevel);
                break;
            default:
                initLevel(ScreenGame.intLevel);
                initObstacles(ScreenGame.intLevel);
                initDecor(ScreenGame.intLevel);
                break;
        }
        // Counting pass: the four obstacle arrays below are sized from the counters as they stand
        // after this loop. Every entry of obstacles except the last is passed.
        for (int x = 0; x < obstacles.length - 1; x++) {
            checkObstacles(x, 0, 0, obstacles[x]);
        }

        // A kind of obstacle that the counting pass did not count gives an array of length zero,
        // not null.
        obstaclesSandArray = new Obstacle[sandCount];
        obstaclesWaterArray = new Obstacle[waterCount];
        obstaclesHillArray = new Obstacle[hillCount];
        obstaclesCraterArray = new Obstacle[craterCount];

        // Same count-then-allocate pattern: previewIncrement after this pass sets the length of
        // both preview arrays. Those arrays must exist before createPreviewDirection runs in the
        // next loop.
        for (int x = 0; x < level.length - 1; x++) {
            checkPreview(x, 0, 0, level[x]);
        }

        previewXposs = new int[previewIncrement];
        previewYposs = new int[previewIncrement];

        for (int x = 0; x < level.length - 1; x++) {
            createPreviewDirection(x, 0, 0, level[x]);
        }

        // Sets the start direction flags and playerAngle for intLevel. nextLevel does not clear
        // these flags itself, and this switch has no default, so a level outside 0 to 44 keeps the
        // direction of the level played before it.
        checkLevelSetOut();
        playerLenght = 175;
        // The world is recreated after the per-level arrays are built and before the ball and hole
        // positions are set.
        createWorld();
        for (int x = 0; x < level.length - 1; x++) {
            initBallPoss(x, 0, 0, obstacles[x]);
            initHolePoss(x, 0, 0, obstacles[x]);
        }

        // Centres the ball on screen using the ballXPoss left by the loop above, so it must come
        // after that loop. Example: ballXPoss = 300 and Defines.WIDTH = 240 give worldXPoss =
        // -180, and the ball is drawn at 300 - 180 = 120, the middle of the screen.
        worldXPoss = -(ballXPoss - Defines.WIDTH / 2);
        worldYPoss = -(ballYPoss - Defines.HEIGHT / 2);
        // Called only after the level, world and view are fully set up.
        setMode(0);
    }

    /**
     * Chooses the start direction of each level from four fixed patterns: up (bUpLP, idemHore,
     * wasHorizontal, angle 270), right (bRightLP, idemPravo, wasVertical, 0), left (bLeftLP,
     * idemLavo, wasVertical, 180) and down (bDownLP, idemDole, wasHorizontal, 90). Exactly one
     * b*LP flag is true, together with its matching idem* flag. wasVertical goes with left and
     * right, wasHorizontal with up and down. Matching the comments on the idem* fields,
     * playerAngle is in degrees with 0 to the right, 90 down, 180 left and 270 up. A new case must
     * set all eleven values, or stale ones from the previous level remain.
     */
    private void checkLevelSetOut() {
        switch (ScreenGame.intLevel) {
            // Up-facing start, shared by levels 0 to 14, 16, 17, 20, 23, 27 to 30, 38, 41, 42 and
            // 44.
            case 0:
                bUpLP = true;
                bLeftLP = false;
                bDownLP = false;
                bRightLP = false;
                wasVertical = false;
                wasHorizontal = true;
                idemDole = false;
                idemLavo = false;
                idemPravo = false;
                idemHore = true;
                playerAngle = 270;
                break;
            case 1:
                wasVertical = false;
                wasHorizontal = true;
                idemDole = false;
                idemLavo = false;
                idemPravo = false;
                idemHore = true;
                bUpLP = true;
                bLeftLP = false;
                bDownLP = false;
                bRightLP = false;

                playerAngle = 270;
                break;
            case 2:
                wasVertical = false;
                wasHorizontal = true;
                idemDole = false;
                idemLavo = false;
                idemPravo = false;
                idemHore = true;
                bUpLP = true;
                bLeftLP = false;
                bDownLP = false;
                bRightLP = false;
                playerAngle = 270;
                break;
            case 3:
                wasVertical = false;
                wasHorizontal = true;
                idemDole = false;
                idemLavo = false;
                idemPravo = false;
                idemHore = true;
                bUpLP = true;
                bLeftLP = false;
                bDownLP = false;
                bRightLP = false;
                playerAngle = 270;
                break;
            case 4:
                wasVertical = false;
                wasHorizontal = true;
                idemDole = false;
                idemLavo = false;
                idemPravo = false;
                idemHore = true;
                bUpLP = true;
                bLeftLP = false;
                bDownLP = false;
                bRightLP = false;
                playerAngle = 270;
                break;
            case 5:
                wasVertical = false;
                wasHorizontal = true;
                idemDole = false;
                idemLavo = false;
                idemPravo = false;
                idemHore = true;
                bUpLP = true;
                bLeftLP = false;
                bDownLP = false;
                bRightLP = false;
                playerAngle = 270;
                break;
            case 6:
                wasVertical = false;
                wasHorizontal = true;
                idemDole = false;
                idemLavo = false;
                idemPravo = false;
                idemHore = true;
                bUpLP = true;
                bLeftLP = false;
                bDownLP = false;
                bRightLP = false;
                playerAngle = 270;
                break;
            case 7:
                wasVertical = false;
                wasHorizontal = true;
                idemDole = false;
                idemLavo = false;
                idemPravo = false;
                idemHore = true;
                bUpLP = true;
                bLeftLP = false;
                bDownLP = false;
                bRightLP = false;
                playerAngle = 270;
                break;
            case 8:
                wasVertical = false;
                wasHorizontal = true;
                idemDole = false;
                idemLavo = false;
                idemPravo = false;
                idemHore = true;
                bUpLP = true;
                bLeftLP = false;
                bDownLP = false;
                bRightLP = false;
                playerAngle = 270;
                break;
            case 9:
                wasVertical = false;
                wasHorizontal = true;
                idemDole = false;
                idemLavo = false;
                idemPravo = false;
                idemHore = true;
                bUpLP = true;
                bLeftLP = false;
                bDownLP = false;
                bRightLP = false;
                playerAngle = 270;
                break;
            case 10:
                wasVertical = false;
                wasHorizontal = true;
                idemDole = false;
                idemLavo = false;
                idemPravo = false;
                idemHore = true;
                bUpLP = true;
                bLeftLP = false;
                bDownLP = false;
                bRightLP = false;
                playerAngle = 270;
                break;
            case 11:
                wasVertical = false;
                wasHorizontal = true;
                idemDole = false;
                idemLavo = false;
                idemPravo = false;
                idemHore = true;
                bUpLP = true;
                bLeftLP = false;
                bDownLP = false;
                bRightLP = false;
                playerAngle = 270;
                break;
            case 12:
                wasVertical = false;
                wasHorizontal = true;
                idemDole = false;
                idemLavo = false;
                idemPravo = false;
                idemHore = true;
                bUpLP = true;
                bLeftLP = false;
                bDownLP = false;
                bRightLP = false;
                playerAngle = 270;
                break;
            case 13:
                wasVertical = false;
                wasHorizontal = true;
                idemDole = false;
                idemLavo = false;
                idemPravo = false;
                idemHore = true;
                bUpLP = true;
                bLeftLP = false;
                bDownLP = false;
                bRightLP = false;
                playerAngle = 270;
                break;
            case 14:
                wasVertical = false;
                wasHorizontal = true;
                idemDole = false;
                idemLavo = false;
                idemPravo = false;
                idemHore = true;
                bUpLP = true;
                bLeftLP = false;
                bDownLP = false;
                bRightLP = false;
                playerAngle = 270;
                break;
            // Right-facing start. The same values are used for levels 18, 19, 21, 22, 24, 26, 34,
            // 39 and 40.
            case 15:
                bUpLP = false;
                bLeftLP = false;
                bDownLP = false;
                bRightLP = true;
                wasVertical = true;
                wasHorizontal = false;
                idemDole = false;
                idemLavo = false;
                idemPravo = true;
                idemHore = false;
                playerAngle = 0;
                break;
            case 16:
                wasVertical = false;
                wasHorizontal = true;
                idemDole = false;
                idemLavo = false;
                idemPravo = false;
                idemHore = true;
                bUpLP = true;
                bLeftLP = false;
                bDownLP = false;
                bRightLP = false;
                playerAngle = 270;
                break;
            case 17:
                wasVertical = false;
                wasHorizontal = true;
                idemDole = false;
                idemLavo = false;
                idemPravo = false;
                idemHore = true;
                bUpLP = true;
                bLeftLP = false;
                bDownLP = false;
                bRightLP = false;
                playerAngle = 270;
                break;
            case 18:
                bUpLP = false;
                bLeftLP = false;
                bDownLP = false;
                bRightLP = true;
                wasVertical = true;
                wasHorizontal = false;
                idemDole = false;
                idemLavo = false;
                idemPravo = true;
                idemHore = false;
                playerAngle = 0;
                break;
            case 19:
                bUpLP = false;
                bLeftLP = false;
                bDownLP = false;
                bRightLP = true;
                wasVertical = true;
                wasHorizontal = false;
                idemDole = false;
                idemLavo = false;
                idemPravo = true;
                idemHore = false;
                playerAngle = 0;
                break;
            case 20:
                wasVertical = false;
                wasHorizontal = true;
                idemDole = false;
                idemLavo = false;
                idemPravo = false;
                idemHore = true;
                bUpLP = true;
                bLeftLP = false;
                bDownLP = false;
                bRightLP = false;
                playerAngle = 270;
                break;
            case 21:
                bUpLP = false;
                bLeftLP = false;
                bDownLP = false;
                bRightLP = true;
                wasVertical = true;
                wasHorizontal = false;
                idemDole = false;
                idemLavo = false;
                idemPravo = true;
                idemHore = false;
                playerAngle = 0;
                break;
            case 22:
                bUpLP = false;
                bLeftLP = false;
                bDownLP = false;
                bRightLP = true;
                wasVertical = true;
                wasHorizontal = false;
                idemDole = false;
                idemLavo = false;
                idemPravo = true;
                idemHore = false;
                playerAngle = 0;
                break;
            case 23:
                wasVertical = false;
                wasHorizontal = true;
                idemDole = false;
                idemLavo = false;
                idemPravo = false;
                idemHore = true;
                bUpLP = true;
                bLeftLP = false;
                bDownLP = false;
                bRightLP = false;
                playerAngle = 270;
                break;
            case 24:
                bUpLP = false;
                bLeftLP = false;
                bDownLP = false;
                bRightLP = true;
                wasVertical = true;
                wasHorizontal = false;
                idemDole = false;
                idemLavo = false;
                idemPravo = true;
                idemHore = false;
                playerAngle = 0;
                break;
            // Left-facing start, also used for levels 31 and 37.
            case 25:
                bUpLP = false;
                bLeftLP = true;
                bDownLP = false;
                bRightLP = false;
                wasVertical = true;
                wasHorizontal = false;
                idemDole = false;
                idemLavo = true;
                idemPravo = false;
                idemHore = false;
                playerAngle = 180;
                break;
            case 26:
                bUpLP = false;
                bLeftLP = false;
                bDownLP = false;
                bRightLP = true;
                wasVertical = true;
                wasHorizontal = false;
                idemDole = false;
                idemLavo = false;
                idemPravo = true;
                idemHore = false;
                playerAngle = 0;
                break;
            case 27:
                wasVertical = false;
                wasHorizontal = true;
                idemDole = false;
                idemLavo = false;
                idemPravo = false;
                idemHore = true;
                bUpLP = true;
                bLeftLP = false;
                bDownLP = false;
                bRightLP = false;
                playerAngle = 270;
                break;
            case 28:
                wasVertical = false;
                wasHorizontal = true;
                idemDole = false;
                idemLavo = false;
                idemPravo = false;
                idemHore = true;
                bUpLP = true;
                bLeftLP = false;
                bDownLP = false;
                bRightLP = false;
                playerAngle = 270;
                break;
            case 29:
                wasVertical = false;
                wasHorizontal = true;
                idemDole = false;
                idemLavo = false;
                idemPravo = false;
                idemHore = true;
                bUpLP = true;
                bLeftLP = false;
                bDownLP = false;
                bRightLP = false;
                playerAngle = 270;
                break;
            case 30:
                wasVertical = false;
                wasHorizontal = true;
                idemDole = false;
                idemLavo = false;
                idemPravo = false;
                idemHore = true;
                bUpLP = true;
                bLeftLP = false;
                bDownLP = false;
                bRightLP = false;
                playerAngle = 270;
                break;
            case 31:
                bUpLP = false;
                bLeftLP = true;
                bDownLP = false;
                bRightLP = false;
                wasVertical = true;
                wasHorizontal = false;
                idemDole = false;
                idemLavo = true;
                idemPravo = false;
                idemHore = false;
                playerAngle = 180;
                break;
            // Down-facing start, also used for levels 33, 35, 36 and 43.
            case 32:
                bUpLP = false;
                bLeftLP = false;
                bDownLP = true;
                bRightLP = false;
                wasVertical = false;
                wasHorizontal = true;
                idemDole = true;
                idemLavo = false;
                idemPravo = false;
                idemHore = false;
                playerAngle = 90;
                break;
            case 33:
                bUpLP = false;
                bLeftLP = false;
                bDownLP = true;
                bRightLP = false;
                wasVertical = false;
                wasHorizontal = true;
                idemDole = true;
                idemLavo = false;
                idemPravo = false;
                idemHore = false;
                playerAngle = 90;
                break;
            case 34:
                bUpLP = false;
                bLeftLP = false;
                bDownLP = false;
                bRightLP = true;
                wasVertical = true;
                wasHorizontal = false;
                idemDole = false;
                idemLavo = false;
                idemPravo = true;
                idemHore = false;
                playerAngle = 0;
                break;
            case 35:
                bUpLP = false;
                bLeftLP = false;
                bDownLP = true;
                bRightLP = false;
                wasVertical = false;
                wasHorizontal = true;
                idemDole = true;
                idemLavo = false;
                idemPravo = false;
                idemHore = false;
                playerAngle = 90;
                break;
            case 36:
                bUpLP = false;
                bLeftLP = false;
                bDownLP = true;
                bRightLP = false;
                wasVertical = false;
                wasHorizontal = true;
                idemDole = true;
                idemLavo = false;
                idemPravo = false;
                idemHore = false;
                playerAngle = 90;
                break;
            case 37:
                bUpLP = false;
                bLeftLP = true;
                bDownLP = false;
                bRightLP = false;
                wasVertical = true;
                wasHorizontal = false;
                idemDole = false;
                idemLavo = true;
                idemPravo = false;
                idemHore = false;
                playerAngle = 180;
                break;
            case 38:
                wasVertical = false;
                wasHorizontal = true;
                idemDole = false;
                idemLavo = false;
                idemPravo = false;
                idemHore = true;
                bUpLP = true;
                bLeftLP = false;
                bDownLP = false;
                bRightLP = false;
                playerAngle = 270;
                break;
            case 39:
                bUpLP = false;
                bLeftLP = false;
                bDownLP = false;
                bRightLP = true;
                wasVertical = true;
                wasHorizontal = false;
                idemDole = false;
                idemLavo = false;
                idemPravo = true;
                idemHore = false;
                playerAngle = 0;
                break;
            case 40:
                bUpLP = false;
                bLeftLP = false;
                bDownLP = false;
                bRightLP = true;
                wasVertical = true;
                wasHorizontal = false;
                idemDole = false;
                idemLavo = false;
                idemPravo = true;
                idemHore = false;
                playerAngle = 0;
                break;
            case 41:
                wasVertical = false;
                wasHorizontal = true;
                idemDole = false;
                idemLavo = false;
                idemPravo = false;
                idemHore = true;
                bUpLP = true;
                bLeftLP = false;
                bDownLP = false;
                bRightLP = false;
                playerAngle = 270;
                break;
            case 42:
                wasVertical = false;
                wasHorizontal = true;
                idemDole = false;
                idemLavo = false;
                idemPravo = false;
                idemHore = true;
                bUpLP = true;
                bLeftLP = false;
                bDownLP = false;
                bRightLP = false;
                playerAngle = 270;
                break;
            // Levels 43 and 44 get a start direction here, while nextLevel loads them through its
            // default branch.
            case 43:
                bUpLP = false;
                bLeftLP = false;
                bDownLP = true;
                bRightLP = false;
                wasVertical = false;
                wasHorizontal = true;
                idemDole = true;
                idemLavo = false;
                idemPravo = false;
                idemHore = false;
                playerAngle = 90;
                break;
            case 44:
                wasVertical = false;
                wasHorizontal = true;
                idemDole = false;
                idemLavo = false;
                idemPravo = false;
                idemHore = true;
                bUpLP = true;
                bLeftLP = false;
                bDownLP = false;
                bRightLP = false;
                playerAngle = 270;

                break;
        }
    }
}
