package sk.minotra.minigolf;

import at.emini.physics2D.Body;
import at.emini.physics2D.Shape;
import at.emini.physics2D.World;
import at.emini.physics2D.util.FXUtil;
import at.emini.physics2D.util.FXVector;
import java.io.DataInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Vector;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.rms.RecordStore;

/**
 * Game screen driven by numeric modes. The level size and collision grid are static and shared
 * across instances.
 * Game screen. It keeps the state of the level being played, rebuilds that state in nextLevel, and
 * draws the physics world. Most fields are reset per level in nextLevel. intLevel, levelWidth and
 * levelHeight are static, so they are shared by all instances and outlive any one of them.
 * Builds a level from a flat tile array. It places the ball and hole, counts and creates
 * obstacles, records preview markers, and adds wall bodies to the physics world. Each tile method
 * takes the tile's array index, the level's pixel origin and the tile frame.
 * Builds the physics world for a level: fixed wall bodies from tile frames, plus a moving ball and
 * a moving camera body.
 * This class handles game-screen input by mode: 0 splash, 7 pause, 9 map, 12 aiming, 14 pre-start,
 * 15 won, 16 lost, 17 settings window, 20..22 tutorial. A shot switches to mode 1.
 */
public class ScreenGame implements IScreen
{
    /**
     * Centre of the ball in the tutorial screens, in screen pixels. setMode stores it on entry to
     * modes 20 to 22, and ballYPpChangeForTutorial moves ballXP and ballYP away from it and back.
     */
    static int startBXP = 0;
    static int startBYP = 0;
    /**
     * Compared with ScreenMenu.DIFFICULTY_EASY, DIFFICULTY_MEDIUM and DIFFICULTY_HARD throughout
     * this class. It is static, so the value the constructor reads from ScreenMenu stays in effect
     * until the next constructor call.
     */
    public static int difficulty = 0; //easy, medium, hard
    /**
     * Grid size that setCollision uses as its bounds. initCollisions derives it as (pixels + 20) /
     * CD_GRID_SIZE, so a 1000 x 600 px level gives a 25 x 15 grid.
     */
    static int collisionsWidth;
    static int collisionsHeight;
    
    /**
     * Assigned by every constructor call; update and scrollImage use it to ask for a repaint.
     */
    private static Canvas canvas;
    /**
     * Indexed [x][y] in grid cells; setCollision writes into it and initCollisions replaces it.
     */
    static byte[][] collisions = null;
    static int levelHeightPx = 0;
    static int levelWidthPx = 0;
    /**
     * Tile columns. Each loader sets it to the parsed entry count divided by the number of rows
     * Split counted, and the index arithmetic row = index / levelWidth, column = index - row *
     * levelWidth depends on it. With 120 entries and 10 rows it is 12, and index 29 is then row 2,
     * column 5.
     */
    static int levelWidth = 0; // width of the level
    /**
     * Row count. Split adds one per line break while a file is read, each loader clears it after
     * dividing, and setMode(0) sets it again as level.length / levelWidth for the tile layers and
     * the map scroll limits.
     */
    static int levelHeight = 0; // height of the level
    
    static RecordStore rsobj_loadsave = null;
    
    static int ballXP = 0;
    static int ballYP = 0;
    
    /**
     * Frames the ball has spent on booster tiles, summed over the four booster checks in update.
     * The booster sound plays when it reaches exactly 1, and update clears it once no booster flag
     * is set.
     */
    public static int intSoundBooster = 0;
    /**
     * Zero-based; the level file names use intLevel + 1. The bands 0 to 14, 15 to 29 and 30 and
     * above choose the XX.sounds.Play argument, and setMode(0) picks tile sets with the bands
     * 0..14, 15..29 and 30..44.
     */
    public static int intLevel; // current level
    public static int tutorialAngleStep = Resources.sprBallH / 10;

    private static boolean tutLeft = false;
    private static boolean tutRight = true;
    private static boolean tutUp =  true;

    /**
     * Written only by setMode, as its last step, so code inside setMode still sees the previous
     * mode. Being static, it is the value getMode hands to other classes.
     */
    private static int mode; //0 splash 1 game...
    
    /**
     * Pause menu choice from 0 to 2. The mode 17 key handling wraps it, and mode 7 maps 0, 1 and 2
     * to intTextResetHole, intTextLevelSelection and intTextReturnMainMenu.
     */
    private static int iSelectedMenuItem = 0;
    
    public static FXVector ballVelocity;
    static int maxHoleSpeed = 0; 
    
    /**
     * Static guard for the sound isInHole plays when the ball sinks; isInHole clears it when the
     * ball is not sunk.
     */
    static boolean played = false;
    
    /**
	 * Starts two thirds down the screen; mode 22 moves it up.
	 */
    // texts for selection menu
    static int handYpos = Defines.HEIGHT * 2 / 3;

    /**
     * Text ids handed to ScreenMenu.prepareConfText and ScreenMenu.paintConfText for the three
     * pause menu choices.
     */
    static int intTextResetHole = 1;
    static int intTextLevelSelection = 2;  
    static int intTextReturnMainMenu = 3;
    
    /**
     * Cell size in pixels of the collisions grid; initCollisions divides the level size by it.
     */
    static final int CD_GRID_SIZE = 40;
    static final int CD_GRID_SIZE2 = 40;
    
    /**
     * Set to true just before ScreenSplash.callMenu from the pregame, result and tutorial screens.
     */
    public static boolean pregameWindow = false;
    
    /**
     * Terrain tile indices, row-major, one entry per tile; an entry that does not parse as an
     * integer becomes -1. The preview markers and tile layer 2 come from it.
     */
    private int[] level; // level data
    
    /**
     * Obstacle tile frames in the same layout. Frames 2 to 5 mark the ball start, 0 marks the
     * hole, and the frames listed in checkObstacles become sand, water, hill or crater regions.
     */
    private int[] obstacles;
    
    /**
     * Decor tile frames in the same layout. Besides filling tile layer 0, they decide where wall
     * bodies go: createLevelHorizontal and createLevelVertical turn runs of equal neighbouring
     * values into long walls.
     */
    private int[] decors;

    // =================== VARIABLES ========================================
    boolean isInHole = false; // is ball in hole
    
    /**
     * Half the ball sprite width rounded up, used to move the sprite from the body centre to its
     * top-left corner.
     */
    int radiusBall = 0;
    
    /**
     * Aim length. It sets the shot strength and the spacing of the aim dots; the level builders
     * restore 175, and each input path clamps it to its own range.
     */
    int playerLenght = 175;
    
    /**
     * Strength handed to updateBallMovement. Key shots use playerLenght * 173; touch shots scale
     * playerLenght by 1080 / XX.realW.
     */
    int power = 0;
    
    /**
     * Ball centre in level pixels. It starts at the centre of the ball tile, follows the body
     * while the ball rolls, and new ball bodies are created at it.
     */
    int ballXPoss = 0;
    int ballYPoss = 0;
    
    int resetBallXPoss = 0;
    int resetBallYPoss = 0;

    /**
     * Aim angle in degrees, fed to Common.COS and Common.SIN to place the aim dots and the hard
     * touch shot. The easy key controls wrap it into 0..359; the hard swing moves it inside the
     * chosen quartal, where quartal 4 takes it below 0.
     */
    long playerAngle = 0;
    
    /**
     * Angle of the tutorial aim, reset to 90 on entry to modes 20 to 22 and swung around 60..120
     * by angleChangeForTutorial.
     */
    long tutorialAngle = 90;
    
    int vecX = 0;
    int vecY = 0;
    
    /**
     * Hole centre in level pixels, from the obstacle tile with frame 0. lockHole places its walls
     * around it, and setMode(0) puts the hole and camera bodies there.
     */
    int holeXposs = 0;
    int holeYposs = 0;
    
    /**
     * Award star positions on the win screen; prepareWinScreeen puts them off screen and update
     * slides them into place in mode 15.
     */
    private int firstStarXP;
    private int firstStarYP;
    
    private int secondtStarXP;
    private int secondtStarYP;
    
    private int thirdStarXP;
    private int thirdStarYP;
    
    /**
     * How many times lockHole has added its hole walls to the current world; the builders reset it
     * to 0.
     */
    int holeWallsAdded = 0;
    int intHoleCount = 0;
    /**
     * Frames an angle key has been held, signed by direction. Up to 25 the angle moves 1 degree
     * per frame, past 25 it moves 2 and past 75 it moves 4. A new key press and setMode(12) put it
     * back to 0.
     */
    int controlAngle = 0;
    
    int flagXPoss = 0;
    int flagYPoss = 0;

    /**
     * Moving point of the level preview in level pixels. initBallPoss starts it at the top-left
     * corner of the ball tile, and mode 14 walks it from marker to marker.
     */
    int previewX = 0;
    int previewY = 0;
    
    /**
     * Top-left corners of the terrain marker tiles, in array order. checkPreview counts the
     * markers first so that these arrays can be sized before createPreviewDirection fills them.
     */
    private int[] previewXposs;
    private int[] previewYposs;
    
    /**
     * Number of createObstacles calls since the last reset; obstacles are created only while it is
     * below obstacles.length - 1.
     */
    int obstStreet = 0;
    
    /**
     * While true, paintBall leaves the ball out; setMode(12) clears it.
     */
    boolean cameraMode = false;
    /**
     * Follows the mode 1 scrolling in the direction opposite to worldXPoss and worldYPoss; mode 14
     * sets it to the ball position.
     */
    int centerXPoss = 0;
    int centerYPoss = 0;
    
    /**
     * When true, update skips its repaint request.
     */
    boolean lockPaint = false;
    /**
     * Preview scroll direction for mode 14. The first of bUpLP, bLeftLP, bDownLP and bRightLP that
     * is set moves the camera and previewX or previewY by tileW / 10 per update. checkLevelSetOut
     * chooses the starting one.
     */
    private boolean bUpLP = false;
    private boolean bLeftLP = false;
    
    /**
     * Index of the marker the preview is heading for.
     */
    int previewPoss = 0;
    
    /**
     * Camera offset: a level point at x is drawn at x + worldXPoss. Centring on the ball uses
     * -(ballXPoss - WIDTH / 2); for a ball at 500 on a 240 px screen it is -380, which puts the
     * ball at screen x 120.
     */
    int worldXPoss = 0;
    int worldYPoss = 0;
    
    /**
     * Number of createLevelHorizontal calls since the last reset; walls are created while it is
     * below level.length - 1.
     */
    int wallStreet = 0;

    /**
     * Hold the most recently created body of each kind. The walls themselves stay in world, so
     * these references are overwritten freely.
     */
    Body bodyWall = null;
    Body bodyPillar = null;
    Body bodyDiamond = null;
    
    private boolean bDownLP = false;
    private boolean bRightLP = false;
    /**
     * Axis the preview last moved along. On arrival at a marker they swap, and the next leg is
     * searched on the other axis.
     */
    private boolean wasVertical = false;
    private boolean wasHorizontal = false;
    private boolean idemDole = false; // ball moving down
    private boolean idemLavo = false; // ball moving left
    private boolean idemPravo = false; // ball moving right
    private boolean idemHore = false; // ball moving up
    
    /**
     * Markers reached so far by the preview; when it equals previewCount, mode 14 winds down to
     * aiming.
     */
    private int previewChanges = 0;
    
    int contactFrameCount = 0;
    
    int cameraScrollX = 0;
    int cameraScrollY = 0;
    
    /**
     * Markers stored by createPreviewDirection. previewIncrement is the earlier count that sizes
     * the arrays, so the two are equal after a build.
     */
    int previewCount = 0;
    int previewIncrement = 0;
    
    /**
     * Ball position when the last shot was taken. Water sends the ball back here, and update pans
     * the camera back to it.
     */
    int hitBallXPoss = 0;
    int hitBallYPoss = 0;
    
    /**
     * Physics world; createWorld replaces it on each level build, and the ball, camera and wall
     * bodies live in it.
     */
    World world = null;
    Body bodyBall = null;
    /**
     * Shot direction. Touch shots set it to a normalized vector before updateBallMovement scales
     * it by the power.
     */
    FXVector fxPowerVector = null;
    FXVector fxMoveVector = null;
    FXVector fxPullVector = null;
    /**
     * Dynamic circle that setMode(0) places at the hole and setMode(12) removes.
     */
    Body bodyCamera = null;
    /**
     * Built by addHoleToWorld but not added to world; isInHole reads its position and nothing
     * more.
     */
    Body bodyHole = null;
    /**
     * Walls that close the hole around a sunk ball; lockHole creates them.
     */
    Body bodyHoleUp = null;
    Body bodyHoleDown = null;
    Body bodyHoleLeft = null;
    Body bodyHoleRight = null;
    Body bodyHoleDiagonalLU = null;
    Body bodyHoleDiagonalRU = null;
    Body bodyHoleDiagonalLD = null;
    Body bodyHoleDiagonalRD = null;

    Body bodyMovable = null;
    Body bodyRotable = null;
    
    Body bodyWater = null;
    
    Obstacle obstacleSand = null;

    /**
     * Scroll step of the most recent scroll test in mode 1: a tenth of the ball speed on that
     * axis, halved when it exceeds half the ball width.
     */
    private int slowScrolling = 0;
    /**
     * Set by the slope, crater and booster checks in mode 1. Apart from isAtBottomCrater, any of
     * these flags keeps the rolling phase going below the stop speed, and paintBall picks the ball
     * frame from them.
     */
    private boolean isAtUpHill = false;
    private boolean isAtDownHill = false;
    private boolean isAtLeftHill = false;
    private boolean isAtRightHill = false;
    private boolean isAtUpCrater = false;
    private boolean isAtDownCrater = false;
    private boolean isAtLeftCrater = false;
    private boolean isAtRightCrater = false;
    /**
     * Tile layer renderer: layer 2 holds terrain, 1 obstacles and 0 decor. setMode(0) fills its
     * cells and paintGame draws it.
     */
    public FTL ftl = new FTL();    
    
    /**
     * True while the ball is less than half a screen from the top or left edge of the level; the
     * camera then stops following on that axis.
     */
    private boolean stopVertical = false;
    private boolean stopHorizontal = false;
    /**
     * Obstacle regions by kind, sized after checkObstacles and filled by createObstacles; update
     * tests the ball position against them.
     */
    private Obstacle[] obstaclesSandArray = null;
    private Obstacle[] obstaclesWaterArray = null;
    private Obstacle[] obstaclesHillArray = null;
    private Obstacle[] obstaclesCraterArray = null;
    
    /**
     * Counts from checkObstacles that size the hill and crater arrays.
     */
    private int hillCount = 0;
    private int craterCount = 0;
    private boolean isAtUpBooster = false;
    private boolean isAtDownBooster = false;
    private boolean isAtLeftBooster = false;
    private boolean isAtRightBooster = false;
    
    /**
     * Makes the preview axis swap happen once per arrival: snapping onto a marker clears it, and
     * the arrival test sets it after swapping.
     */
    boolean changeWay = false;

    /**
     * True while the power swings up and down before a medium or hard shot; update moves
     * playerLenght by powerIncrement on each frame it is set.
     */
    private boolean powerTaping = false;
    /**
     * Step of the power swing, a sixth of the ball width; its sign flips at the swing bounds.
     */
    private int powerIncrement = Resources.sprBallW / 6;
    /**
     * Step of the hard mode angle swing, a tenth of the ball width; its sign flips at the quartal
     * bounds.
     */
    private int angleIncrement = Resources.sprBallW / 10;
    /**
     * Selects the crater ball frame in paintBall; it applies no push and is not part of the stop
     * test.
     */
    private boolean isAtBottomCrater = false;
    
    /**
     * Tutorial page, changed by the left and right keys in modes 20 and 21.
     */
    public int tutorialScene = 0;
    
    
    /**
     * Time summed during the final star shake of the win screen; setMode(15) clears it.
     */
    public long tickShake = 0;
    public int intSoundWater = 0;
    /**
     * Frames on a full sand tile and on a sand corner; the sand sound plays when either counter
     * reaches 1, and pointerReleased picks the hit sound from them.
     */
    public int intSoundSand1 = 0;
    public int intSoundSand2 = 0;
    public int intSoundStar = 0;
    private int pulseFrame = 0;
    private int pulseStep = 1;
    // internal variables
    private int tutorialPowerStep = Resources.sprBallH / 6;
    /**
     * Swing range of playerLenght in the tutorials; setMode lowers it on screens under 320 and
     * under 176 px high.
     */
    int tutorialYMaxPoss = 200;
    int tutorialYMinPoss = 100;
    /**
     * Distance counter for the flying tutorial ball; ballYPpChangeForTutorial raises it by one per
     * call.
     */
    int tutorialBallStep = 1;
    int movablePossX = 0;
    int movablePossY = 0;
    boolean movableRightHit = true;
    boolean movableLeftHit = false;
    boolean movableUpHit = true;
    boolean movableDownHit = false;
    boolean movableVertical = false;
    boolean movableHorizontal = false;
    boolean rotableVertical = false;
    boolean rotableHorizontal = false;
    
    private boolean tutDown;
    /**
     * True after water sent the ball back. It blocks the easy key shot, shows the IN_WATER text
     * and lets update pan the camera back to the shot position; update clears it once the camera
     * is back.
     */
    private boolean resetHit = false;
    
    /**
     * Limits the contact sound in isInHole to one play per spell of contact.
     */
    int intPlayed = 0;
    /**
     * Keeps paintHoleIn from repeating its sound on later repaints; setMode(13) clears it.
     */
    private boolean winPlayed = false;
    
    public boolean tutFrozenBall;
    /**
     * Offset of the win window and its text: 0, or a value from Common.getRandomInt(2) while a
     * star shakes the screen.
     */
    int screenshake = 0;
    private int hitCount; // hits taken on the current hole
    int n = 0;
    /**
     * Stars for the finished hole. setMode(15) computes it for saving, and paintGameResultWin
     * rewrites it while drawing; the mode 15 shake reads it.
     */
    private int starsCount = 0;
    
    int iScrollX = 0;
    int iScrollY = 0;
    int iScrollInc = 1;
    
    /**
     * Counts that size the water and sand arrays.
     */
    private int waterCount = 0;
    private int mapEntryWorldXPoss;
    private int mapEntryWorldYPoss;
    /**
     * Hard mode aiming step: 0 shows the quartal grid, 1 shows the aim dots once a quartal has
     * been chosen.
     */
    private int hardTargetingFaze = 0;
    private int sandCount = 0;
    
    /**
     * Next free slot in each obstacle array while createObstacles fills them.
     */
    private int sandInt = 0;
    private int waterInt = 0;
    private int hillInt = 0;
    private int craterInt = 0;
    /**
     * Which flow the last pointer event belonged to: 9 after the map, 12 after an aiming touch, 17
     * after the settings window. pointerDragged and pointerReleased ignore an aiming gesture that
     * began elsewhere.
     */
    private int lastMode = -1;
    /**
     * Counts the fire presses or touches that started the power swing; 0 means it has not started,
     * so a release does not shoot.
     */
    private int powerTapingIncrement = 0;
    /**
     * Hard mode direction picked by number key or touch sector: 2, 4, 6 or 8, or -1 before a
     * choice.
     */
    private int quartal = -1;
    /**
     * Sums tick values for the timed steps of the current mode; several setMode branches and
     * updateBallMovement set it back to 0.
     */
    private int elapsedTime; // pseudo timer
    /**
     * Hard mode steps: quartalSet after the direction band is chosen, directionSet once fire fixes
     * the angle and starts the power swing.
     */
    private boolean quartalSet = false;
    private boolean directionSet = false;
    /**
     * Last pointer position while dragging the map; pointerReleased sets both to -1.
     */
    private int lastX = 0;
    private int lastY = 0;
    /**
     * Set when the game menu interrupts play. setMode(12) then goes straight on to mode 1, and
     * closing the settings window returns to mode 1.
     */
    public boolean resumed = false;
    /**
     * Set by invokeGameMenu; the next update restarts the music and clears it.
     */
    public boolean stoped = false;
    /**
     * Set once the third star is in place; the glow is drawn from then on.
     */
    private boolean starsOnPlace;
    /**
     * Pixels a star slides per update, WIDTH / 30.
     */
    private int starsMove;
    private int glowFrame;

    
    
    
    Sprite sprBall;
    
    /**
     * Builds the screen for the level chosen in ScreenMenu, then opens the tutorial of the chosen
     * difficulty on the first level or the pregame screen on the others.
     */
    ScreenGame(Canvas canvas1, int type)
    {
        canvas = canvas1;
    
        iSelectedMenuItem = 0;
    
        // Cleared before loading because Split adds to levelHeight and each loader divides by it.
        levelWidth = 0;
        levelHeight = 0;
        
        
        difficulty = ScreenMenu.getDifficulty();
        intLevel = ScreenMenu.getiSelectedLevel();
        
        // Level screens hold 15 levels each, so the selection becomes a global index: level 3 on
        // screen 2 gives intLevel 33 and the file level34.
        if (ScreenMenu.getiSelectedLevelScreen() == 1) {
            intLevel+=15;
        } else if (ScreenMenu.getiSelectedLevelScreen() == 2) {
            intLevel+=30;
        }
        

        // Each loader sets levelWidth, so the value left by the last one, initObstacles here, is
        // what the later index arithmetic uses.
        initLevel(intLevel);
        initDecor(intLevel);
        initObstacles(intLevel);
        
        System.out.println();
        // The first pass only counts obstacle kinds; the arrays are sized from those counts and
        // filled later by createObstacles in setMode(0).
        for (int x = 0; x < (obstacles.length - 1); x++) {
            checkObstacles(x, 0, 0, obstacles[x]);
        }

        obstaclesSandArray = new Obstacle[sandCount];
        obstaclesWaterArray = new Obstacle[waterCount];
        obstaclesHillArray = new Obstacle[hillCount];
        obstaclesCraterArray = new Obstacle[craterCount];

        // Count, allocate, then fill, because the marker arrays must be sized before positions can
        // be stored in them.
        for (int x = 0; x < (level.length - 1); x++) {
            checkPreview(x, 0, 0, level[x]);
        }

        previewXposs = new int[previewIncrement];
        previewYposs = new int[previewIncrement];

        for (int x = 0; x < (level.length - 1); x++) {
            createPreviewDirection(x, 0, 0, level[x]);
        }
        
        // Sets the preview's starting direction and the first aim angle for this level.
        checkLevelSetOut();

        playerLenght = 175;
        
        // The world must exist before setMode(0) adds bodies to it.
        createWorld();
        // Rounded up: a 15 px sprite gives 7, then 8.
        radiusBall = Resources.sprBallW / 2;
        if (Resources.sprBallW % 2 != 0)
            radiusBall++;

        sprBall = Resources.sprBall;
        
        // The ball start and the hole come from the obstacle layer; if a frame appears more than
        // once, the last tile in array order wins.
        for (int x = 0; x < (obstacles.length - 1); x++) {
            initBallPoss(x, 0, 0, obstacles[x]);
                initHolePoss(x, 0, 0, obstacles[x]);
        }

        
            // Center the view on the ball
            worldXPoss = -(ballXPoss - Defines.WIDTH / 2);
            worldYPoss = -(ballYPoss - Defines.HEIGHT / 2);
        
        // Restarts music with an argument chosen by level band, the same bands update uses after
        // an interruption.
        XX.sounds.Stop();
        XX.sounds.SetSoundOn(Settings.bMusic);
        if (ScreenMenu.isSoundOn) {
            
            if (intLevel < 15)
                XX.sounds.Play(1, -1);
                else if (intLevel >= 15 && intLevel < 30)
                    XX.sounds.Play(9, -1);
                else if (intLevel >= 30)
                    XX.sounds.Play(4, -1);          
        }
        
        // The first level opens tutorial mode 20, 21 or 22 by difficulty; other levels open the
        // pregame screen.
        if (intLevel == 0) {
            if (difficulty == ScreenMenu.DIFFICULTY_EASY) {
                setMode(20);
            } else if (difficulty == ScreenMenu.DIFFICULTY_MEDIUM) {
                setMode(21);
            } else if (difficulty == ScreenMenu.DIFFICULTY_HARD) {
                setMode(22);
            }
        } else {
            setMode(0);
        }
    
    }
    
    /**
     * Splits on every character contained in delimiter, after turning line breaks into commas.
     * Runs of delimiters give no empty tokens, and a trailing token without a delimiter is kept.
     * As a side effect it adds one to levelHeight per line break, so "1,2\n3,4\n" yields four
     * tokens and raises levelHeight by 2. A character that is neither a line break nor in
     * delimiter stays in its token.
     */
    public static String[] Split(String splitStr, String delimiter)
    {
        StringBuffer token = new StringBuffer();
        Vector tokens = new Vector();
        char[] chars = splitStr.toCharArray();
        
        // Line breaks become separators; each one counts as a row of the level
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] == '\n') {
                chars[i] = ',';
                levelHeight++;
            }
        }
        
        for (int i = 0; i < chars.length; i++) {
            if (delimiter.indexOf(chars[i]) != -1) {
                if (token.length() > 0) {
                    tokens.addElement(token.toString());
                    token.setLength(0);
                }
            } else {
                token.append(chars[i]);
            }
        }
        if (token.length() > 0) {
            tokens.addElement(token.toString());
        }
        String[] splitArray = new String[tokens.size()];
        for (int i = 0; i < splitArray.length; i++) {
            splitArray[i] = (String)tokens.elementAt(i);
        }
        return splitArray;
    }
    
    /**
     * Reads /assets/levels/level<lvl+1>_obstacles.csv in 1024-character chunks, parses each token
     * with -1 for one that fails, and stores the result in obstacles. levelWidth then becomes
     * entries / rows, and levelHeight goes back to 0 for the next loader. Exceptions are printed
     * and swallowed: if reading fails, obstacles keeps its previous value, and a file without line
     * breaks is stored while the division by zero leaves levelWidth unchanged.
     */
    void initObstacles(int lvl)
    {
        try {
            final InputStream lis = Common._class.getResourceAsStream("/assets/levels/level" + (lvl + 1) + "_obstacles.csv");
            final DataInputStream dlis = new DataInputStream(lis);
            final Reader lin = new InputStreamReader(dlis);
            final StringBuffer ltemp = new StringBuffer(1024);
            final char[] lbuffer = new char[1024];
            while (true) {
                int lread = lin.read(lbuffer, 0, lbuffer.length);
                if (lread == -1) {
                    break;
                }
                ltemp.append(lbuffer, 0, lread);
            }
            lin.close();
            // Split adds the file's line breaks to levelHeight here.
            String[] lresultsString = Split(ltemp.toString(), ",");

            final int[] lresults = new int[lresultsString.length];
            for (int i = 0; i < lresults.length; i++) {
                try {
                    lresults[i] = Integer.parseInt(lresultsString[i]);
                } catch (final NumberFormatException e) {
                    lresults[i] = -1;
                }
            }

            obstacles = lresults;
            
            // For example, 240 entries over 12 lines give 20 columns. Clearing levelHeight
            // afterwards keeps the next file's rows from adding to these.
            levelWidth = obstacles.length / levelHeight;
            System.out.println("oh " + levelHeight + " ow " + levelWidth);
            
            levelHeight = 0;
        } catch (Exception ex) {
            System.out.println("nacitavanie obst : " + ex.toString());
        }
    }
    
    /**
     * Same reading steps as initObstacles for the _decor.csv file; the result goes to decors and
     * sets levelWidth from its own size.
     */
    void initDecor(int lvl)
    {
        try {
            final InputStream lis = Common._class.getResourceAsStream("/assets/levels/level" + (lvl + 1) + "_decor.csv");
            final DataInputStream dlis = new DataInputStream(lis);
            final Reader lin = new InputStreamReader(dlis);
            final StringBuffer ltemp = new StringBuffer(1024);
            final char[] lbuffer = new char[1024];
            while (true) {
                int lread = lin.read(lbuffer, 0, lbuffer.length);
                if (lread == -1) {
                    break;
                }
                ltemp.append(lbuffer, 0, lread);
            }
            lin.close();
            String[] lresultsString = Split(ltemp.toString(), ",");

            final int[] lresults = new int[lresultsString.length];
            for (int i = 0; i < lresults.length; i++) {
                try {
                    lresults[i] = Integer.parseInt(lresultsString[i]);
                } catch (final NumberFormatException e) {
                    lresults[i] = -1;
                }
            }

            decors = lresults;
            
            levelWidth = decors.length / levelHeight;
            System.out.println("dh " + levelHeight + " dw " + levelWidth);
            
            levelHeight = 0;
        } catch (Exception ex) {
            System.out.println("nacitavanie decor : " + ex.toString());
        }
    }
    
    /**
     * Same reading steps for the _terrain.csv file, filling level and setting levelWidth from it.
     */
    void initLevel(int lvl)
    {
        try {
            final InputStream lis = Common._class.getResourceAsStream("/assets/levels/level" + (lvl + 1) + "_terrain.csv");
            final DataInputStream dlis = new DataInputStream(lis);
            final Reader lin = new InputStreamReader(dlis);
            final StringBuffer ltemp = new StringBuffer(1024);
            final char[] lbuffer = new char[1024];
            while (true) {
                int lread = lin.read(lbuffer, 0, lbuffer.length);
                if (lread == -1) {
                    break;
                }
                ltemp.append(lbuffer, 0, lread);
            }
            lin.close();
            String[] lresultsString = Split(ltemp.toString(), ",");

            final int[] lresults = new int[lresultsString.length];
            for (int i = 0; i < lresults.length; i++) {
                try {
                    lresults[i] = Integer.parseInt(lresultsString[i]);
                } catch (final NumberFormatException e) {
                    lresults[i] = -1;
                }
            }

            level = lresults;
            
            levelWidth = level.length / levelHeight;
            System.out.println("lh " + levelHeight + " lw " + levelWidth);
            
            levelHeight = 0;
        } catch (Exception ex) {
            System.out.println("nacitavanie lvl : " + ex.toString());
        }
    }


	/**
	 * Advances the current mode by one step of tick time, then asks for a repaint unless lockPaint
	 * is set. The music check and the water reset pan run first, in every mode.
	 */
	@Override
	public void update(long tick) {
		// Keeps Sounds.musicOn in step with the settings flag.
		if (Sounds.musicOn != Settings.bMusic) {
			Sounds.musicOn = Settings.bMusic;
		}

		// After invokeGameMenu, restarts the music for the level band once.
		if (stoped) {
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

			// Runs while resetHit is set and the screen centre, -(worldXPoss - WIDTH / 2) on x, is
			// half a tile or more from the shot position on either axis. Until elapsedTime reaches
			// 1000 the view stays put; then it steps half a tile per update toward the shot
			// position. Once it is within half a tile on both axes, the else branch clears
			// resetHit.
			if (elapsedTime < 1000) {
				/** wait to hide ball **/
				elapsedTime += tick;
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
		// Rolling phase: step the physics, then run the stop test, scrolling, terrain checks and
		// hole checks.
		case 1: {
			world.tick();
			// The ball stops when no hill, side crater or booster flag is set and the fastLengthFX
			// speed is under 21700. The flags tested are those from the previous update, because
			// the checks below run after this test. Stopping makes the body static, removes it and
			// goes to aiming, or to mode 13 when the ball has sunk.
			if ((!isAtUpHill) && (!isAtDownHill) && (!isAtLeftHill) && (!isAtRightHill) && (!isAtDownCrater) && (!isAtLeftCrater)
					&& (!isAtRightCrater) && (!isAtUpCrater) && (!isAtDownBooster) && (!isAtLeftBooster) && (!isAtRightBooster)
					&& (!isAtUpBooster) && (bodyBall != null) && (bodyBall.velocityFX().fastLengthFX() < 21700)) {
				bodyBall.setDynamic(false);
				world.removeBody(bodyBall);
				if (!isInHole) {
					setMode(12);
				} else {
					setMode(13);
				}
			} else {
				// While the ball keeps rolling, its position is copied for painting, scrolling and
				// the next shot.
				if (bodyBall != null) {
					ballXPoss = bodyBall.positionFX().xAsInt();
					ballYPoss = bodyBall.positionFX().yAsInt();
					// contactFrameCount counts frames on which the ball has a contact.
					if (bodyBall.getContacts()[0] != null) {
						contactFrameCount++;
					}
				}
			}

			/** Scrolling world **/

			if ((-(ballYPoss - Defines.HEIGHT / 2)) > 0) {
				// With HEIGHT 320 and the ball at y 100, -(100 - 160) is 60, so vertical scrolling
				// is held while the ball is within half a screen of the top.
				stopVertical = true;
			} else {
				stopVertical = false;
			}

			if (!stopVertical) {

				// The camera moves by a share of the ball speed, not by the distance, so it trails
				// a fast ball and stops when the ball stops. With vy = -200 the step is 20, halved
				// to 10 when the ball is 16 px wide.
				if (((bodyBall.positionFX().yAsInt() + worldYPoss) < Defines.HEIGHT / 2)) {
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
				// These tests use <= and >=. When the ball sits exactly at the centre, the first
				// moves the camera by slowScrolling and the second, seeing the new offset, moves
				// it back.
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

			// Full sand tiles (type 0, frame 11) cover a square of half a tile around their
			// centre. Each overlapping tile adds to sandCheck and intSoundSand1, and the sound
			// plays on the frame the counter reaches 1.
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

			if ((intSoundSand1 == 1) && (XX.sounds.IsSoundOn())) {
				XX.sounds.playSound(13);
			}

			// Sand raises lateral damping from 70 to 500 for the whole world while the ball
			// touches it.
			if (sandCheck != 0) {
				world.setDampingLateralFX(500);
			} else {
				intSoundSand1 = 0;
				world.setDampingLateralFX(70);
			}

			/** Check if ball is on water **/
			for (int i = 0; i < waterCount; i++) {
				// Full water tiles (type 1, frame 10) send the ball back to the shot position
				// through resethit and play the water sound.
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
				// Sand corners (type 18, frame 9) use a smaller square of a quarter tile.
				// sandCheck still holds the full-tile count, so the damping test below keeps 500
				// if either kind matched and falls back to 70 when neither did.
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

			if (sandCheck != 0) {
				world.setDampingLateralFX(500);
			} else {
				intSoundSand2 = 0;
				world.setDampingLateralFX(70);
			}

			/** Check if ball is on water updown corners **/
			for (int i = 0; i < waterCount; i++) {
				// Water corners (type 19, frame 8) use the same quarter-tile square.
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
			// Booster tiles (type 16 up, 17 down, 14 left, 15 right, from frames 38, 39, 31 and
			// 30) share intSoundBooster, so the sound plays once each time the ball gets onto
			// boosters rather than once per booster.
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

			if ((intSoundBooster == 1) && (XX.sounds.IsSoundOn())) {
				XX.sounds.playSound(3);
			}

			// While the ball is on an up booster and not sunk, momentum (0, -70) scaled by
			// FXUtil.toFX(10) * 2000 is added on each update, so the push builds up over the
			// frames spent on the tile.
			if ((hillUpCheck != 0) && (!isInHole)) {
				isAtUpBooster = true;
				fxPullVector = new FXVector(0, -70);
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
				isAtDownBooster = true;
				fxPullVector = new FXVector(0, 70);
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
				isAtLeftBooster = true;
				fxPullVector = new FXVector(-70, 0);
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
				isAtRightBooster = true;
				fxPullVector = new FXVector(70, 0);
				fxPullVector.multFX(FXUtil.toFX(10) * 2000);
				bodyBall.applyMomentum(fxPullVector);
			} else {
				isAtRightBooster = false;
			}

			// Clearing the counter when no booster is active lets the sound play again on the next
			// booster stretch.
			if ((!isAtDownBooster) && (!isAtLeftBooster) && (!isAtRightBooster) && (!isAtUpBooster)) {

				intSoundBooster = 0;
			}

			/** Check if ball is on up hill **/
			hillUpCheck = 0;
			// Hill tiles test a tile-sized band on one side of the tile centre: type 2 (frame 47)
			// the band above, type 3 (frame 46) below, type 5 (frame 45) left and type 4 (frame
			// 44) right. Each push has size 50 scaled by FXUtil.toFX(12) * 2000 and points toward
			// the tile centre: type 2, above it, gets +y.
			for (int i = 0; i < hillCount; i++) {
				if ((obstaclesHillArray[i].getType() == 2)
						&& (bodyBall.positionFX().xAsInt() >= obstaclesHillArray[i].getPosX() - Resources.tileW / 2)
						&& (bodyBall.positionFX().xAsInt() <= obstaclesHillArray[i].getPosX() + Resources.tileW / 2)
						&& (bodyBall.positionFX().yAsInt() >= obstaclesHillArray[i].getPosY() - Resources.tileW)
						&& (bodyBall.positionFX().yAsInt() <= obstaclesHillArray[i].getPosY())) {

					hillUpCheck++;
				}
			}

			if ((hillUpCheck != 0) && (!isInHole)) {
				isAtUpHill = true;
				fxPullVector = new FXVector(0, 50);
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
				isAtDownHill = true;
				fxPullVector = new FXVector(0, -50);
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
				isAtLeftHill = true;
				fxPullVector = new FXVector(50, 0);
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
				isAtRightHill = true;
				fxPullVector = new FXVector(-50, 0);
				fxPullVector.multFX(FXUtil.toFX(12) * 2000);
				bodyBall.applyMomentum(fxPullVector);
			} else {
				isAtRightHill = false;
			}

			/** Check if ball is on crater up **/
			int craterUpCheck = 0;
			// Crater tiles use the same bands, type 6 above, 7 below, 9 left and 8 right (frames
			// 26, 27, 24 and 25), but push away from the tile centre: type 6, above it, gets -y.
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
				isAtUpCrater = true;
				fxPullVector = new FXVector(0, -50);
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
				isAtDownCrater = true;
				fxPullVector = new FXVector(0, 50);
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
				isAtLeftCrater = true;
				fxPullVector = new FXVector(-50, 0);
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
				isAtRightCrater = true;
				fxPullVector = new FXVector(50, 0);
				fxPullVector.multFX(FXUtil.toFX(12) * 2000);
				bodyBall.applyMomentum(fxPullVector);
			} else {
				isAtRightCrater = false;
			}

			/** Check if ball is on bottom crater **/
			int craterBottomCheck = 0;
			// The bottom crater (type 10, frame 32) covers the tile-sized square to the lower
			// right of its centre and only sets the flag for the ball frame.
			for (int i = 0; i < craterCount; i++) {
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

			// The hole test runs after the terrain pushes; lockHole then closes the hole with
			// walls once isInHole is set.
			isInHole();
			lockHole();

			break;
		}
		case 9:
			/** Free scrolling over the level, kept inside its borders **/
			if ((Math.abs(worldXPoss) > Resources.tileW / 10)
					&& (Math.abs(worldXPoss) < levelWidth * Resources.tileW - Defines.WIDTH)) {
				// Key scrolling runs while both offsets are strictly inside their limits. For
				// tileW 40 the step is 4 px, and on a 20-tile, 800 px wide level with a 240 px
				// screen the x limit is 560.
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
				// A step past either limit is undone by one step back, so the view creeps back
				// inside. This vertical correction runs only while x is inside its limits.
				if (Math.abs(worldYPoss) <= Resources.tileH / 10) {
					worldYPoss -= Resources.tileH / 10;
				}
				if (Math.abs(worldYPoss) >= levelHeight * Resources.tileH - Defines.HEIGHT) {
					worldYPoss += Resources.tileH / 10;
				}
			}
			// The x correction runs whatever the vertical position is.
			if (Math.abs(worldXPoss) <= Resources.tileW / 10) {
				worldXPoss -= Resources.tileW / 10;
			}
			if (Math.abs(worldXPoss) >= levelWidth * Resources.tileW - Defines.WIDTH) {
				worldXPoss += Resources.tileW / 10;
			}
			break;

		case 12: {
			// Switches to mode 16 once hitCount reaches easyMaxHits[intLevel]. The same table
			// applies at every difficulty, and intLevel must index it.
			if (hitCount > (Globals.easyMaxHits[intLevel] - 1)) {
				setMode(16);
			}

			// Easy key aiming: angle keys with the acceleration held in controlAngle, and up and
			// down for the length. Up adds 2 while it is at most 300 and down takes 2 while it is
			// at least 50, so the length stays within 48..302.
			if (difficulty == ScreenMenu.DIFFICULTY_EASY) {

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
				// Wraps the angle into 0..359; 0 itself goes to 360 and straight back to 0.
				if (playerAngle <= 0) {
					playerAngle = playerAngle + 360;
				}

				if (playerAngle >= 360) {
					playerAngle = playerAngle - 360;
				}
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

			// Medium key aiming turns the angle the same way until the power swing starts; the
			// swing here bounces between 50 and 8/10 of XX.realW.
			if (((!MainCanvas.bTouchEnabled) && (difficulty == ScreenMenu.DIFFICULTY_MEDIUM))) {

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
				if (powerTaping) {

					if ((playerLenght) > (XX.realW * 8) / 10) {
						powerIncrement = powerIncrement * (-1);
					} else if ((playerLenght) < 50) {
						powerIncrement = powerIncrement * (-1);
					}
					playerLenght += powerIncrement;

				}

			}

			// Shared power swing with the bounds XX.realW / 10 and 8/10 of XX.realW, for example
			// 48 and 384 when realW is 480. It runs in addition to the medium key block above and
			// the hard block below, so on those paths playerLenght moves by powerIncrement twice
			// in one update.
			if (powerTaping) {

				if ((playerLenght) > (XX.realW * 8) / 10) {
					powerIncrement = powerIncrement * (-1);
				} else if ((playerLenght) < XX.realW / 10) {
					powerIncrement = powerIncrement * (-1);
				}
				playerLenght += powerIncrement;

			}
			if (difficulty == ScreenMenu.DIFFICULTY_HARD) {

				// Hard mode swings the angle inside the chosen quartal until fire fixes it:
				// quartal 2 between 45 and 135, 4 between -45 and 45, 6 between 135 and 225, 8
				// between 225 and 315. The step reverses at a bound and can pass it by up to one
				// step.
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

					// Once the direction is fixed, the hard power swing bounces between 50 and
					// 540.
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
			// Lets the sunk ball and the result text show for 1500 of tick time before the win
			// screen.
			if (elapsedTime < 1500) {
				elapsedTime += tick;
			} else {
				elapsedTime = 0;
				setMode(15);
			}

			break;

		case 14:
			// Keeps the centre on the ball for the whole preview.
			centerXPoss = ballXPoss;
			centerYPoss = ballYPoss;

			// Once previewChanges equals previewCount, the direction flags are cleared and the
			// screen waits until elapsedTime reaches 1500, then recentres on the ball and goes to
			// aiming. elapsedTime has already passed 1000 in the wait below, so this pause is
			// about 500 more.
			if (previewChanges == previewCount) {
				if (elapsedTime < 1500) {
					elapsedTime += tick;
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

			// The preview first waits 1000 of tick time, then scans the markers on each update.
			if (elapsedTime < 1000) {
				elapsedTime += tick;
			} else {
				for (int i = 0; i < previewXposs.length; i++) {
					// A marker becomes the target when it lies straight ahead on the axis other
					// than the last one: same x and smaller y means up, same y and smaller x means
					// left, and so on. Within tileW / 10 the point snaps onto it and counts it as
					// reached.
					if (((!idemDole) && (wasHorizontal)) && (previewX == previewXposs[i]) && (previewY > previewYposs[i])) {

						idemHore = true;
						idemDole = false;
						idemLavo = false;
						idemPravo = false;
						wasVertical = false;
						bUpLP = true;
						previewPoss = i;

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

					// On reaching the target marker the movement flags are cleared and, once per
					// arrival, the axis swaps so the next search runs across the previous
					// direction.
					if (((previewX == previewXposs[previewPoss]) && (previewY == previewYposs[previewPoss]))) {
						bUpLP = false;
						bLeftLP = false;
						bDownLP = false;
						bRightLP = false;
						if (!changeWay) {
							if (wasHorizontal) {
								wasHorizontal = false;
								wasVertical = true;
							} else if (wasVertical) {
								wasVertical = false;
								wasHorizontal = true;
							}
							// Level-specific path corrections for intLevel 3 and intLevel 30.
							if ((intLevel == 3) && (previewPoss) == 1) {
								idemHore = true;
								idemDole = false;
							}
							changeWay = true;
						}
					}
				}
				if ((intLevel == 30) && (previewChanges == 4)) {
					bUpLP = true;
					idemDole = false;
				}

				// Moves the camera and the preview point together by tileW / 10, so the view
				// follows the point.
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
			// The three stars arrive one after another: the first slides right to one award width
			// left of centre, then the second slides down, then the third slides left. With WIDTH
			// 240 and intAwardW 40 the first goes from -100 to 60 in steps of 8, about 20 updates.
			if (firstStarXP < (Defines.WIDTH - Resources.intAwardW) / 2 - Resources.intAwardW) {
				firstStarXP += starsMove;
			} else {
				if (secondtStarYP < (Defines.HEIGHT - Resources.intAwardH) / 2 - Resources.intAwardH / 3) {
					// elapsedTime is not cleared between stages, so the third star's 500 limit
					// leaves only what the second star's 250 did not use. The second star shakes
					// regardless of starsCount, the third only with two or more stars, and the
					// last shake uses tickShake and needs three.
					if (elapsedTime < 250) {
						elapsedTime += tick;
						screenshake = Common.getRandomInt(2);
					} else {
						screenshake = 0;
					}
					secondtStarYP += starsMove;
				} else {
					if (thirdStarXP > (Defines.WIDTH - Resources.intAwardW) / 2 + Resources.intAwardW) {
						thirdStarXP -= starsMove;
						if ((elapsedTime < 500) && (starsCount >= 2)) {
							elapsedTime += tick;
							screenshake = Common.getRandomInt(2);
						} else {
							screenshake = 0;
						}
					} else {

						// With the third star in place the screen shakes for 750 more of tick time
						// when three stars were earned, and the glow frame advances every 100.
						if ((tickShake < 750) && (starsCount == 3)) {
							tickShake += tick;
							screenshake = Common.getRandomInt(2);
						} else {
							screenshake = 0;
						}
						starsOnPlace = true;

						if (elapsedTime < 100) {
							elapsedTime += tick;
						} else {
							glowFrame = pulseIntForFrame();
							elapsedTime = 0;
						}
					}
				}
			}

		}
			break;
		case 20:
			// Easy tutorial timeline: 1700..3700 swings the power, 3700..5700 swings the angle,
			// and from 5700 the ball flies until ballYPpChangeForTutorial restarts the cycle.
			elapsedTime += tick;

			if ((elapsedTime >= 1700) && (elapsedTime < 3700)) {

				powerChangeForTutorial();

			}
			if ((elapsedTime >= 3700) && (elapsedTime < 5700)) {

				angleChangeForTutorial();
				this.tutorialBallStep = 1;
			}
			if (elapsedTime >= 5700) {

				ballYPpChangeForTutorial();
			}

			break;
		case 22:

			// Hard tutorial: the hand moves up by a tenth of its height per update until it is one
			// quartal height above the centred quartal sprite, and time counts from then, or once
			// 3000 has passed. From 6500 the ball flies.
			if (handYpos >= centeredYPosition(Resources.sprQuartals) - Resources.intQuartalsH && (elapsedTime < 3000)) {
				handYpos -= Resources.intHandH / 10;

			} else {
				elapsedTime += tick;
			}

			if (elapsedTime > 6500) {
				ballYPpChangeForTutorial();
			}

			break;
		case 21:
			// Medium tutorial: angle and power swing together from 1700 to 4700, then the ball
			// flies.
			elapsedTime += tick;

			if ((elapsedTime >= 1700) && (elapsedTime < 4700)) {

				angleChangeForTutorial();
				powerChangeForTutorial();
				this.tutorialBallStep = 1;
			}

			if (elapsedTime >= 4700) {

				ballYPpChangeForTutorial();

			}
			break;
		default:
			break;

		}

		if (!lockPaint) {
			canvas.repaint();
		}
	}



	// oscillates between 0 and 3, used for pulsing animations
	public int pulseIntForFrame() {
		// Starting from pulseFrame=0, the sequence is 1,2,3,2,1,0,1,... An overshoot to 4 or -1 is
		// folded back by 2, which also reverses the step.
		pulseFrame += pulseStep;
		if (pulseFrame > 3) {
			pulseFrame -= 2;
			pulseStep = -pulseStep;
		} else if (pulseFrame < 0) {
			pulseFrame += 2;
			pulseStep = -pulseStep;
		}
		return pulseFrame;
	}

	public void angleChangeForTutorial() {
		// tutorialAngleStep is static, so every instance shares one swing direction. If sprBallH is
		// below 10, it is 0 and the angle never moves.
		tutorialAngle += tutorialAngleStep;
		// Reverses after passing 120 or dropping below 60; with a step of 2 from 90 it reverses at
		// 122 after 16 calls.
		if (tutorialAngle > 120) {
			tutorialAngleStep *= -1;
			tutRight = false;
			tutLeft = true;
		} else if (tutorialAngle < 60) {
			tutorialAngleStep *= -1;
			tutRight = true;
			tutLeft = false;
		}
	}

	public void powerChangeForTutorial() {
		// This swings between tutorialYMinPoss and tutorialYMaxPoss the same way. It can overshoot
		// either bound by up to tutorialPowerStep, which is 0 when sprBallH is below 6.
		playerLenght += tutorialPowerStep;
		if (playerLenght > tutorialYMaxPoss) {
			tutorialPowerStep *= -1;
			tutDown = true;
			tutUp = false;
		} else if (playerLenght < tutorialYMinPoss) {
			tutUp = true;
			tutDown = false;
			tutorialPowerStep *= -1;
		}
	}

	public void ballYPpChangeForTutorial() {
		tutorialBallStep++;
		if (tutorialAngle < 90) {
			// The ball travels tutorialBallStep*sprBallW/8 along tutorialAngle, and >> 8 scales
			// the Common.COS/SIN product down by 256. For example, with sprBallW=16 and
			// tutorialBallStep=10 the distance is 20 px.
			ballXP = startBXP
					- ((Common.COS(tutorialAngle) * (tutorialBallStep
							* Resources.sprBallW / 8)) >> 8);
		} else {
			ballXP = startBXP
					- ((Common.COS(tutorialAngle) * (tutorialBallStep
							* Resources.sprBallW / 8)) >> 8);
		}
		ballYP = startBYP
				- ((Common.SIN(tutorialAngle) * (tutorialBallStep
						* Resources.sprBallW / 8)) >> 8);
		// Once the ball rises past a quarter of the screen height, the tutorial timeline restarts
		// from 0 with the ball back at its start.
		if (ballYP < Defines.HEIGHT / 4) {

			elapsedTime = 0;
			tutorialAngle = 90;
			ballXP = startBXP;
			ballYP = startBYP;

		}

	}

	/**
	 * Static access to the current mode for other classes.
	 */
	public static int getMode() {
		return mode;
	}

	/**
	 * Sends the ball back to where the last shot began: the old body is stopped and removed, a
	 * fresh body with no velocity is created there, and resetHit makes update pan the camera back.
	 */
	public void resethit() {
		ballXPoss = hitBallXPoss;
		ballYPoss = hitBallYPoss;
		if (bodyBall != null) {
			bodyBall.setDynamic(false);
		}
		removeBall();
		resetHit = true;
		if (world != null) {
			addBallToWorld(world, ballXPoss, ballYPoss);
		}

	}

	/**
	 * Rebuilds the current level from its files with a new world and returns to the pregame
	 * screen. Decor loads last here, so levelWidth comes from the decor file.
	 */
	public void restartLevel() {

		// Frees the tile layers before setMode(0) sets up new ones.
		ftl.release(false);

		wallStreet = 0;

		obstStreet = 0;

		// levelHeight and levelWidth must start from 0 because Split adds to levelHeight.
		levelHeight = 0;

		levelWidth = 0;

		holeWallsAdded = 0;

		// The stroke count restarts and the obstacle counts and fill indices go back to 0, so the
		// counting passes size the new arrays from scratch.
		hitCount = 0;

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

		for (int x = 0; x < obstacles.length - 1; x++) {

			initBallPoss(x, 0, 0, obstacles[x]);
			initHolePoss(x, 0, 0, obstacles[x]);

		}

		worldXPoss = -(ballXPoss - Defines.WIDTH / 2);
		worldYPoss = -(ballYPoss - Defines.HEIGHT / 2);

		setMode(0);
	}

	/**
	 * Same rebuild as restartLevel, but from intLevel 0; it ends in the pregame screen, not in a
	 * tutorial.
	 */
	public void restartCourse() {

		ftl.release(false);

		intLevel = 0;

		wallStreet = 0;

		obstStreet = 0;

		levelHeight = 0;

		levelWidth = 0;

		holeWallsAdded = 0;

		hitCount = 0;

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

		for (int x = 0; x < obstacles.length - 1; x++) {

			initBallPoss(x, 0, 0, obstacles[x]);
			initHolePoss(x, 0, 0, obstacles[x]);

		}

		worldXPoss = -(ballXPoss - Defines.WIDTH / 2);
		worldYPoss = -(ballYPoss - Defines.HEIGHT / 2);

		setMode(0);

	}

	/**
	 * While the ball is in the hole, builds eight thin static walls around it: four on the sides,
	 * rotated where needed, and four on the diagonals, offset along 45 degrees by half the hole
	 * width. They are added to the world once per level and close the hole around the ball.
	 */
	public void lockHole() {

		if (isInHole) {
			// A strip as wide as the hole and an eighth as tall. The side walls sit half the hole
			// size plus a fifth of its height from the centre, 14 px for a 20 px hole.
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
					+ (Resources.sprHoleW / 2 + Resources.sprHoleH / 5),
					holeYposs, shapeHoleAround, false);
			bodyHoleRight.setRotationDeg(90);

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

			// The holeWallsAdded guard adds the walls to the world only once per level. restartLevel
			// and restartCourse reset it to 0.
			if (holeWallsAdded < 1 && isInHole) {
				world.addBody(bodyHoleUp);
				world.addBody(bodyHoleDown);
				world.addBody(bodyHoleRight);
				world.addBody(bodyHoleLeft);
				world.addBody(bodyHoleDiagonalLU);
				world.addBody(bodyHoleDiagonalRU);
				world.addBody(bodyHoleDiagonalLD);
				world.addBody(bodyHoleDiagonalRD);
				holeWallsAdded++;
			}

		}

	}

	public void isInHole() {
		// The ball counts as sunk when its squared speed is below tileW * 500 and its centre is
		// within half the hole size on both axes; for tileW 40 the bound is 20000.
		if (bodyBall.velocityFX().lengthSquare() < Resources.tileW * 500
				&& Math.abs(bodyBall.positionFX().xAsInt()
						- bodyHole.positionFX().xAsInt()) < Resources.sprHoleW / 2
				&& Math.abs(bodyBall.positionFX().yAsInt()
						- bodyHole.positionFX().yAsInt()) < Resources.sprHoleH / 2) {
			isInHole = true;
			if (!played && XX.sounds.IsSoundOn()) {
				XX.sounds.playSound(7);
				played = true;
			}
		} else {
			// Not sunk: the contact sound plays once per spell of contact, and the sink sound
			// guard is re-armed.
			if (bodyBall.getContacts()[0] != null && intPlayed < 1) {
				if (XX.sounds.IsSoundOn()) {
					XX.sounds.playSound(6);
					intPlayed++;
				}
			} else if (bodyBall.getContacts()[0] == null) {
				intPlayed = 0;
			}
			played = false;
			isInHole = false;

		}
		// Inside the hole square but too fast to sink, the ball gets momentum toward the hole
		// centre in proportion to its offset: with the ball 6 px right of and 3 px above the
		// centre, the vector is (-6, 3) before scaling.
		if (!isInHole && Math.abs(bodyBall.positionFX().xAsInt()
				- bodyHole.positionFX().xAsInt()) <= Resources.sprHoleW / 2
				&& Math.abs(bodyBall.positionFX().yAsInt()
						- bodyHole.positionFX().yAsInt()) <= Resources.sprHoleH / 2) {
			// pull forvard to hole
			int vecXpos = 0;
			int vecYpos = 0;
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
			// The pull is scaled by FXUtil.toFX(10) * 13000 and applied on each update the ball
			// stays in the square.
			fxPullVector.multFX(FXUtil.toFX(10) * 13000);

			bodyBall.applyMomentum(fxPullVector);
		}
	}

	/**
	 * Draws a nine-part dialog frame from sprDialogWindow: corner frames 0, 2, 6 and 8, edge
	 * frames 1, 7, 3 and 5, and fill frame 4. Edges and fill are tiled and clipped to their strip,
	 * so the last tile can be cut.
	 */
	public void paintIngameWindow(Graphics g) {
		// Size: 3/4 of the width and half the height, or 2/3 of the height on landscape screens.
		// The win screen adds a font line in portrait, and the tutorials use 5/7 of the width by
		// 2/3 of the height, or 9/10 of the height on landscape.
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
		int middle = x + spr.getWidth();
		g.setClip(x + sprW, y, w - sprW * 2, h);
		spr.setFrame(1);
		// Tile count is the whole number of tiles plus one for a remainder: an inner width of 148
		// with 16 px tiles gives 9 + 1 = 10 tiles, and the clip trims the last.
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
		// The clip is reset before the right edge and the corners, which are drawn unclipped at
		// fixed positions.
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

	/**
	 * Used by the win screen with screenshake as shake; the clip is reset at the end so later
	 * drawing is not cut.
	 */
	public void paintIngameWinWindow(Graphics g, int shake) {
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
		// This layout matches paintIngameWindow but is wider and shifted by shake on both axes.
		int x = shake + (Defines.WIDTH - w) / 2;
		int y = shake + (Defines.HEIGHT - h) / 2;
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
		g.setClip(0, 0, Defines.WIDTH, Defines.HEIGHT);
	}

	/**
	 * Draws the background sprite twice side by side, covering twice its width from the left edge.
	 */
	private void paintBackround(Graphics g) {
		Sprite backround = Resources.sprBackround;
		backround.setPosition(0, 0);
		backround.paint(g);
		backround.setPosition(backround.getWidth(), 0);
		backround.paint(g);
	}



    /**
     * Draws the current mode. Most modes start with the tile layers and add the ball and overlays;
     * the settings window, the pause confirmation and the tutorials draw a background sprite
     * instead.
     */
    @Override
    public void paint(Graphics g) {
        g.setClip(0, 0, Defines.WIDTH, Defines.HEIGHT);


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
            // Aiming: field, ball, aim display, stroke counter, the water text while resetHit is
            // set, and two buttons.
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
                if (ScreenMenu.isSoundOn) {
                    ScreenMenu.paintButton(g, 1, 4);
                } else if (!ScreenMenu.isSoundOn) {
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
            // The pause confirmation is drawn when it was opened from the settings window.
            case 7:
                if (lastMode == 17) {
                    Sprite sprBckr = Resources.sprBackround;
                    sprBckr.setPosition(0, 0);
                    sprBckr.setFrame(0);
                    sprBckr.paint(g);
                    sprBckr.setPosition(sprBckr.getWidth(), 0);
                    sprBckr.paint(g);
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

    /**
     * Centred text while the ball is being returned from water.
     */
    public void paintResetHit(Graphics g) {
        if (resetHit) {
            Fonts.drawString(g, centeredTextXPosition(XX.texts.getHashedString("IN_WATER"), 0), Defines.HEIGHT / 2, XX.texts.getHashedString("IN_WATER"), 0);
        }
    }

    private void paintLevelPreview(Graphics g) {
        Fonts.drawString(g, centeredTextXPosition(XX.texts.getHashedString("PREVIEW"), 0), Fonts.getGraphicsFontH(0) * 2, XX.texts.getHashedString("PREVIEW"), 0);
        Resources.paintText(g, 0, Defines.HEIGHT * 3 / 4);
    }    
   
    /**
     * Prepares the TAP SKIP text that paintLevelPreview draws through Resources.paintText in mode
     * 14.
     */
    public void prepareSkip() {
        Resources.prepareText(XX.texts.getHashedString("TAP") + " " + XX.texts.getHashedString("SKIP"), Defines.WIDTH * 3 / 4, Defines.HEIGHT / 2, 0);
    }    
    
    /**
     * Left x that centres string in font font; a 100 px string on a 240 px screen starts at 70.
     */
    public static int centeredTextXPosition(String string, int font) {
        return (Defines.WIDTH - Fonts.stringWidth(string, font)) / 2;
    }   

    /**
     * side 0 draws frame 0 at the left and side 1 draws frame 1 at the right, with a tenth of the
     * arrow width as margin: for WIDTH 240 and 30 px arrows the x values are 3 and 207.
     */
    public void paintCenteredArrows(Graphics g, int side) {
        Sprite sprArrows = Resources.sprArrows;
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
        // Indexes 1 and 3 sit in the left third and 5 and 7 in the right third; in mode 22,
        // indexes 0, 1 and 2 form a centred row raised by one sprite height.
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
        if (mode == 22) {
            spr.setPosition(x, centeredYPosition(spr) - spr.getHeight());
        }
        spr.paint(g);
    }

    public int centeredYPosition(Sprite spr) {
        return (Defines.HEIGHT - spr.getHeight()) / 2;
    }

    public int centeredXPosition(Sprite spr) {
        return (Defines.WIDTH - spr.getWidth()) / 2;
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
        // elapsedTime drives the tutorial timeline: below 3000 the quartal demo, 3000..3999 aiming,
        // 4000..6499 power, and from 6500 only the window and title. Tick values on a window
        // boundary, such as 900 or 1000, match no branch, so the hand keeps frame 0.
        if (elapsedTime < 3000) {
            hand.setFrame(0);
            if (elapsedTime > 850 && elapsedTime < 900) {
                hand.setFrame(1);
            } else if (elapsedTime > 900 && elapsedTime < 950) {
                hand.setFrame(2);
            } else if (elapsedTime > 950 && elapsedTime < 1000) {
                hand.setFrame(1);
            } else if (elapsedTime > 1000 && elapsedTime < 1050) {
                hand.setFrame(0);
            } else if (elapsedTime > 1050) {
                // After 1050 only frames 0, 1 and 2 are drawn instead of the full grid, and the
                // hand disappears after 1150.
                paintTutorialQuartals(g, 0);
                paintTutorialQuartals(g, 1);
                paintTutorialQuartals(g, 2);
            }
            if (elapsedTime < 1050) {
                paintFullQuartals(g);
            }

            if (elapsedTime < 1150) {
                hand.paint(g);
            }
        } else if (elapsedTime >= 3000 && elapsedTime < 4000) {
            // Puts the hand back low; after the timeline restarts, update moves it up again.
            handYpos = Defines.HEIGHT * 2 / 3;
            paintTutorialTargeting(g);
            // The swing runs inside paint here, so its speed follows the repaint rate.
            angleChangeForTutorial();
            if (elapsedTime > 3850 && elapsedTime < 3900) {
                hand.setFrame(1);
            } else if (elapsedTime > 3950 && elapsedTime < 4000) {
                hand.setFrame(2);
            }
            hand.paint(g);
            tutorialBallStep = 1;
        } else if (elapsedTime >= 4000 && elapsedTime < 6500) {
            paintTutorialTargeting(g);
            powerChangeForTutorial();
            // pictogram of push target button
            if (elapsedTime > 6350 && elapsedTime < 6400) {
                hand.setFrame(1);
            } else if (elapsedTime > 6450 && elapsedTime < 6500) {
                hand.setFrame(0);
            }

            hand.paint(g);
        }
    }

    /**
     * Shows the stroke result: HOLE_IN_ONE for one stroke, otherwise a name from the distance to
     * the difficulty's par. With par 5, 2 strokes give ALBATROSS, 3 EAGLE, 4 BIRDIE, 5 PAR and 6
     * or more BOGEY, which has no sound.
     */
    private void paintHoleIn(Graphics g) {
        String string = "";
        if (hitCount == 1) {
            string = XX.texts.getHashedString("HOLE_IN_ONE");
            if (!winPlayed) {
                // play sound
                if (XX.sounds.IsSoundOn()) {
                    XX.sounds.playSound(8);
                }
            }
        } else if (difficulty == ScreenMenu.DIFFICULTY_EASY) {
            // <= also covers scores further under par than par - 3.
            if (hitCount <= Globals.easyPar[intLevel] - 3) { //ALBATROS
                string = XX.texts.getHashedString("ALBATROSS");
                // play sound
                if (!winPlayed) {
                    if (XX.sounds.IsSoundOn()) {
                        XX.sounds.playSound(0);
                    }
                }
            } else if (hitCount == Globals.easyPar[intLevel] - 2) { //EAGLE
                string = XX.texts.getHashedString("EAGLE");
                if (!winPlayed) {
                    if (XX.sounds.IsSoundOn()) {
                        XX.sounds.playSound(5);
                    }
                }
            } else if (hitCount == Globals.easyPar[intLevel] - 1) { //BIRDIE
                string = XX.texts.getHashedString("BIRDIE");
                if (!winPlayed) {
                    if (XX.sounds.IsSoundOn()) {
                        XX.sounds.playSound(2);
                    }
                }
            } else if (hitCount == Globals.easyPar[intLevel]) { //PAR
                string = XX.texts.getHashedString("PAR");
                if (!winPlayed) {
                    if (XX.sounds.IsSoundOn()) {
                        XX.sounds.playSound(12);
                    }
                }
            } else if (hitCount > Globals.easyPar[intLevel]) { //BOGEY
                string = XX.texts.getHashedString("BOGEY");
            }
        } else if (difficulty == ScreenMenu.DIFFICULTY_MEDIUM) {
            if (hitCount <= Globals.mediumPar[intLevel] - 3) { //ALBATROS
                string = XX.texts.getHashedString("ALBATROSS");
                // play sound
                if (!winPlayed) {
                    if (XX.sounds.IsSoundOn()) {
                        XX.sounds.playSound(0);
                    }
                }
            } else if (hitCount == Globals.mediumPar[intLevel] - 2) { //EAGLE
                string = XX.texts.getHashedString("EAGLE");
                if (!winPlayed) {
                    if (XX.sounds.IsSoundOn()) {
                        XX.sounds.playSound(5);
                    }
                }
            } else if (hitCount == Globals.mediumPar[intLevel] - 1) { //BIRDIE
                string = XX.texts.getHashedString("BIRDIE");
                if (!winPlayed) {
                    if (XX.sounds.IsSoundOn()) {
                        XX.sounds.playSound(2);
                    }
                }
            } else if (hitCount == Globals.mediumPar[intLevel]) { //PAR
                string = XX.texts.getHashedString("PAR");
                if (!winPlayed) {
                    if (XX.sounds.IsSoundOn()) {
                        XX.sounds.playSound(12);
                    }
                }
            } else if (hitCount > Globals.mediumPar[intLevel]) { //BOGEY
                string = XX.texts.getHashedString("BOGEY");
            }
        } else if (difficulty == ScreenMenu.DIFFICULTY_HARD) {
            if (hitCount <= Globals.hardPar[intLevel] - 3) { //ALBATROS
                string = XX.texts.getHashedString("ALBATROSS");
                // play sound
                if (!winPlayed) {
                    if (XX.sounds.IsSoundOn()) {
                        XX.sounds.playSound(0);
                    }
                }
            } else if (hitCount == Globals.hardPar[intLevel] - 2) { //EAGLE
                string = XX.texts.getHashedString("EAGLE");
                if (!winPlayed) {
                    if (XX.sounds.IsSoundOn()) {
                        XX.sounds.playSound(5);
                    }
                }
            } else if (hitCount == Globals.hardPar[intLevel] - 1) { //BIRDIE
                string = XX.texts.getHashedString("BIRDIE");
                if (!winPlayed) {
                    if (XX.sounds.IsSoundOn()) {
                        XX.sounds.playSound(2);
                    }
                }
            } else if (hitCount == Globals.hardPar[intLevel]) { //PAR
                string = XX.texts.getHashedString("PAR");
                if (!winPlayed) {
                    if (XX.sounds.IsSoundOn()) {
                        XX.sounds.playSound(12);
                    }
                }
            } else if (hitCount > Globals.hardPar[intLevel]) { //BOGEY
                string = XX.texts.getHashedString("BOGEY");
            }
        }

        Fonts.drawString(g,
                ScreenMenu.centeredTextXPosition(string, 0),
                ScreenMenu.centeredTextYPosition(0), string, 0);
        // paintHoleIn runs on every repaint while mode is 13, so this flag limits the result sound
        // to the first frame; setMode(13) clears it for the next hole.
        winPlayed = true;
    }  

    /**
     * Four arrow frames around the map view: 0 at the left, 1 at the right, 2 at the top and 3 at
     * the bottom, each inset by half a button.
     */
    private void paintArrows(Graphics g) {
        Sprite spr = Resources.sprArrows;
        spr.setPosition(Resources.intBtnsW / 2, (Defines.HEIGHT - Resources.intBtnsH) / 2);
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

    /**
     * Pregame card: hole number, best score, par and stroke limit for the difficulty, stacked from
     * 2.5 font lines above the centre.
     */
    private void paintPregameScreen(Graphics g) {
        paintIngameWindow(g);
        int y = Defines.HEIGHT / 2 - Fonts.getGraphicsFontH(0) * 5 / 2;
        // Holes are shown 1-based.
        String text = (XX.texts.getHashedString("HOLE") + " " + (intLevel + 1));
        if (difficulty == ScreenMenu.DIFFICULTY_EASY) {
            Fonts.drawString(g, (Defines.WIDTH - Fonts.stringWidth(text, 0)) / 2, y, text, 0);
            text = XX.texts.getHashedString("BEST") + ": " + Globals.easyBest[intLevel];
            Fonts.drawString(g, (Defines.WIDTH - Fonts.stringWidth(text, 0)) / 2, Fonts.getGraphicsFontH(0) * 3 / 2 + y, text, 0);
            text = XX.texts.getHashedString("PAR") + ": " + Globals.easyPar[intLevel];
            Fonts.drawString(g, (Defines.WIDTH - Fonts.stringWidth(text, 0)) / 2, Fonts.getGraphicsFontH(0) * 5 / 2 + y, text, 0);
            text = XX.texts.getHashedString("MAX") + ": " + Globals.easyMaxHits[intLevel];
            Fonts.drawString(g, (Defines.WIDTH - Fonts.stringWidth(text, 0)) / 2, Fonts.getGraphicsFontH(0) * 7 / 2 + y, text, 0);
        } else if (difficulty == ScreenMenu.DIFFICULTY_MEDIUM) {
            Fonts.drawString(g, (Defines.WIDTH - Fonts.stringWidth(text, 0)) / 2, y, text, 0);
            text = XX.texts.getHashedString("BEST") + ": " + Globals.mediumBest[intLevel];
            Fonts.drawString(g, (Defines.WIDTH - Fonts.stringWidth(text, 0)) / 2, Fonts.getGraphicsFontH(0) * 3 / 2 + y, text, 0);
            text = XX.texts.getHashedString("PAR") + ": " + Globals.mediumPar[intLevel];
            Fonts.drawString(g, (Defines.WIDTH - Fonts.stringWidth(text, 0)) / 2, Fonts.getGraphicsFontH(0) * 5 / 2 + y, text, 0);
            text = XX.texts.getHashedString("MAX") + ": " + Globals.mediumMaxHits[intLevel];
            Fonts.drawString(g, (Defines.WIDTH - Fonts.stringWidth(text, 0)) / 2, Fonts.getGraphicsFontH(0) * 7 / 2 + y, text, 0);
        } else if (difficulty == ScreenMenu.DIFFICULTY_HARD) {
            Fonts.drawString(g, (Defines.WIDTH - Fonts.stringWidth(text, 0)) / 2, y, text, 0);
            text = XX.texts.getHashedString("BEST") + ": " + Globals.hardBest[intLevel];
            Fonts.drawString(g, (Defines.WIDTH - Fonts.stringWidth(text, 0)) / 2, Fonts.getGraphicsFontH(0) * 3 / 2 + y, text, 0);
            text = XX.texts.getHashedString("PAR") + ": " + Globals.hardPar[intLevel];
            Fonts.drawString(g, (Defines.WIDTH - Fonts.stringWidth(text, 0)) / 2, Fonts.getGraphicsFontH(0) * 5 / 2 + y, text, 0);
            text = XX.texts.getHashedString("MAX") + ": " + Globals.hardMaxHits[intLevel];
            Fonts.drawString(g, (Defines.WIDTH - Fonts.stringWidth(text, 0)) / 2, Fonts.getGraphicsFontH(0) * 7 / 2 + y, text, 0);
        }
    }


	/**
	 * Stroke counter hits/limit in the top-right corner, drawn over frame 0 of sprPodpar.
	 */
	public void paintHitInfo(Graphics g) {
		String string = null;
		Sprite spr = Resources.sprPodpar;
		if (difficulty == ScreenMenu.DIFFICULTY_EASY) {
			string = " " + Integer.toString(hitCount) + "/" + Integer.toString(Globals.easyMaxHits[intLevel]) + " "; //$NON-NLS-3$
		} else if (difficulty == ScreenMenu.DIFFICULTY_MEDIUM) {
			string = " " + Integer.toString(hitCount) + "/" + Integer.toString(Globals.mediumMaxHits[intLevel]) + " "; //$NON-NLS-3$
		} else if (difficulty == ScreenMenu.DIFFICULTY_HARD) {
			string = " " + Integer.toString(hitCount) + "/" + Integer.toString(Globals.hardMaxHits[intLevel]) + " "; //$NON-NLS-3$
		}
		spr.setFrame(0);
		// The text starts 5/4 of its width from the right edge; the sprite is shifted left by half
		// the difference between its width and the text width, so both share a centre.
		spr.setPosition(Defines.WIDTH - Fonts.stringWidth(string, 0) * 5 / 4
				- (Resources.intPodparW - Fonts.stringWidth(string, 0)) / 2, Fonts.getGraphicsFontH(0) / 3
				- (Fonts.getGraphicsFontH(0) - spr.getHeight()) / 2);
		spr.paint(g);
		Fonts.drawString(g, Defines.WIDTH - Fonts.stringWidth(string, 0) * 5 / 4, Fonts.getGraphicsFontH(0) / 3
				- (Fonts.getGraphicsFontH(0) - spr.getHeight()) / 2 + (spr.getHeight() - Fonts.getGraphicsFontH(0)) / 2,
				string, 0);
	}

	/**
	 * Places the stars off screen to the left, above and to the right, each 2.5 award widths or
	 * heights out, and sets the slide step to WIDTH / 30.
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

	/**
	 * Pause menu: title and three buttons as wide as the widest label plus two spaces.
	 * pointerPressed in mode 17 uses the same y formula for its hit test, so the two must change
	 * together.
	 */
	public void paintIngameMenu(Graphics g) {
		Sprite sprBckr = Resources.sprBackround;
		sprBckr.setFrame(0);
		sprBckr.setPosition(0, 0);
		sprBckr.paint(g);
		sprBckr.setPosition(sprBckr.getWidth(), 0);
		sprBckr.paint(g);
		ScreenMenu.iMenuStringWidth = 0;
		String string;
		int h = Resources.intMenuBtnH;
		int topSpace = Defines.HEIGHT / 8;
		string = XX.texts.getHashedString("PAUSE"); //$NON-NLS-1$
		Fonts.drawString(g, (Defines.WIDTH - Fonts.stringWidth(string, 0)) / 2, topSpace - Fonts.getGraphicsFontH(0) / 2,
				string, 0);
		for (int i = 0; i < 3; i++) {
			Sprite spr = Resources.sprBtnNotSelected;
			// Button i sits at topSpace + h + (HEIGHT / 8 + h / 2) * i.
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

			ScreenMenu.paintMenuBtn(g, y, spr, ScreenMenu.iMenuStringWidth + Fonts.gf1.GetCharWidth(' ') * 2);
			Fonts.drawString(g, (Defines.WIDTH - Fonts.stringWidth(string, 0)) / 2, (spr.getHeight() - Fonts.getGraphicsFontH(0))
					/ 2 + y, string, 0);
		}
	}

	/**
	 * Draws the ball sprite centred on the body, with frame 1 when sunk, 3 on a hill, 2 on a
	 * crater and 0 otherwise.
	 */
	public void paintBall(Graphics g) {
		if (bodyBall != null) {
			sprBall.setPosition(bodyBall.positionFX().xAsInt() - radiusBall + worldXPoss, bodyBall.positionFX().yAsInt() - radiusBall + worldYPoss);
			sprBall.setFrame(0);
			if (isInHole) {
				sprBall.setFrame(1);
			} else if (isAtDownHill || isAtLeftHill || isAtRightHill || isAtUpHill) {
				sprBall.setFrame(3);
			} else if (isAtDownCrater || isAtUpCrater || isAtLeftCrater || isAtRightCrater || isAtBottomCrater) {
				sprBall.setFrame(2);
			}
			if (!cameraMode) {

				sprBall.paint(g);
			}
		}
	}

	public void paintTutorialBall(Graphics g) {
		sprBall.setPosition(ballXP, ballYP);
		sprBall.setFrame(0);
		sprBall.paint(g);
	}

	/**
	 * Win screen: hole number, three stars and the stroke count, moved by screenshake. A star uses
	 * the earned frame (2 easy, 3 medium, 0 hard) when its threshold is met and frame 1 otherwise;
	 * the thresholds are the stroke limit, par and par - 2. With par 4, limit 8 and 3 strokes the
	 * first two are earned and starsCount becomes 2.
	 */
	public void paintGameResultWin(Graphics g) {
		paintIngameWinWindow(g, screenshake);
		int y = (Defines.HEIGHT - Resources.intAwardH) / 2 - Fonts.getGraphicsFontH(0) * 2;
		String str = XX.texts.getHashedString("HOLE") + " " + (intLevel + 1); //$NON-NLS-1$ //$NON-NLS-2$
		Fonts.drawString(g, (Defines.WIDTH - Fonts.stringWidth(str, 0)) / 2 + screenshake, screenshake + y, str, 0);
		Sprite spr = Resources.sprAwardStars;
		Sprite glow = Resources.sprStarsGlow;
		// An unmet threshold sets the glow frame to 0, and it stays 0 for the later stars drawn in
		// the same paint.
		glow.setFrame(glowFrame);

		if (difficulty == ScreenMenu.DIFFICULTY_EASY) {
			if (this.hitCount <= Globals.easyMaxHits[intLevel]) {
				spr.setFrame(2);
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

			if (this.hitCount <= Globals.easyPar[intLevel]) {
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

			if (this.hitCount <= Globals.easyPar[intLevel] - 2) {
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
		if (difficulty == ScreenMenu.DIFFICULTY_MEDIUM) {
			if (this.hitCount <= Globals.mediumMaxHits[intLevel]) {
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

			if (this.hitCount <= Globals.mediumPar[intLevel]) {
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

			if (this.hitCount <= Globals.mediumPar[intLevel] - 2) {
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
		if (difficulty == ScreenMenu.DIFFICULTY_HARD) {
			if (this.hitCount <= Globals.hardMaxHits[intLevel]) {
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

			if (this.hitCount <= Globals.hardPar[intLevel]) {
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

			if (this.hitCount <= Globals.hardPar[intLevel] - 2) {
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
		str = XX.texts.getHashedString("HIT_COUNT") + ": " + hitCount; //$NON-NLS-1$ //$NON-NLS-2$
		Fonts.drawString(g, (Defines.WIDTH - Fonts.stringWidth(str, 0)) / 2 + screenshake, screenshake + y, str, 0);
		ScreenMenu.paintButton(g, 2, 2);
		ScreenMenu.paintButton(g, 1, 8);
	}

	/**
	 * Lose screen: a dialog sized by the text measurement done in setMode(16), the hole number,
	 * and the LOSE_GAME text prepared there.
	 */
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



	/**
	 * Does the entry work for the new mode and stores it last. Because the static mode is written
	 * at the end, the branches can still test the previous value, as the mode 12 branch does
	 * through ScreenGame.mode.
	 */
	public void setMode(int mode) {
		if ( mode == 0 )
		{
			int i;
			// For level 0 the preview direction and aim angle are set again here.
			if ( intLevel ==0)
				checkLevelSetOut();
			// The loaders leave levelHeight at 0, so it is rebuilt from the terrain size: 240
			// entries and 20 columns give 12 rows.
			levelHeight = level.length / levelWidth;

			// Tile sets by level band: terrain uses the beach set in every band, while obstacles
			// and decor use beach, jungle or cave sets.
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

			
			// The cell value is the tile index plus one, with -1 mapped to 0, for terrain,
			// obstacles and decor in layers 2, 1 and 0.
			for (i = 0; i < level.length; ++i) {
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
			elapsedTime = 0;
			// Walls and obstacle bodies are created tile by tile from decors and obstacles,
			// indexing both with the same i up to decors.length - 1.
			for (i = 0; i < decors.length - 1; i++) {
				createLevelHorizontal(i, 0, 0, decors[i]);
				createLevelVertical(i, 0, 0, decors[i]);
				createObstacles(i, 0, 0, obstacles[i]);
			}
			// Hole body for its position, a camera body at the hole, then the ball at its start
			// tile.
			addHoleToWorld(world, holeXposs, holeYposs);
			addCameraToWorld(world, holeXposs, holeYposs);

			addBallToWorld(world, ballXPoss, ballYPoss);
			
			// One sixth of the smaller screen side.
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
			// Remembers where the camera was when the map opened.
			mapEntryWorldXPoss = worldXPoss;
			mapEntryWorldYPoss =worldYPoss;
			// The map drag handler refuses to scroll while lastMode is 12.
			lastMode = 9;
		}
		else if (mode == 12) {
			// Unless returning from the settings window, the medium and hard aiming state is
			// cleared so the next shot starts with no power swing and no quartal. The ball body is
			// then replaced at the ball position.
			removeBall();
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
			// After an interruption play continues: setMode(1) stores mode 1, and the return keeps
			// 12 from overwriting it.
			if (resumed) {
				setMode(1);
				return;
			}
		} else if (mode == 13) {
			// Re-arms the result sound and starts the 1500 wait used by update.
			winPlayed = false;
			elapsedTime = 0;
		} else if (mode == 14) {
			// Starts the preview from its first wait, clears resumed and prepares the skip text.
			elapsedTime = 0;
			previewPoss = 0;
			resumed = false;
			prepareSkip();
		} else if ( mode == 16)
		{
			// Fits the LOSE_GAME text: the width limit drops by 1 until it plus three 'A' widths
			// fits 4/5 of the screen. With a 300 px text, 10 px letters and WIDTH 240 it stops at
			// 162, giving 2 rows and a height of 7 font lines.
			String str = XX.texts.getHashedString("LOSE_GAME");
			ScreenMenu.textWidth = Fonts.stringWidth(str, 0);

			while (ScreenMenu.textWidth + Fonts.stringWidth("A", 0)*3 > Defines.WIDTH*4/5) {
				ScreenMenu.textWidth--;
			}

			ScreenMenu.textRow = Fonts.stringWidth(str, 0)
					/ ScreenMenu.textWidth + 1;
			ScreenMenu.textHeight = (Fonts.stringWidth(str, 0)
					/ ScreenMenu.textWidth + 2)
					* Fonts.getGraphicsFontH(0)
					+ Fonts.getGraphicsFontH(0) * 4;

			Resources.prepareText(str, ScreenMenu.textWidth,
					ScreenMenu.textHeight, 0);
		}else if (mode == 15) {
			// Resets the glow and shake state for the new win screen.
			starsOnPlace = false;
			tickShake = 0;
			if (difficulty == ScreenMenu.DIFFICULTY_EASY) {
				// If a stored best exists (nonzero) and is lower than this score, the stored stars
				// are kept; otherwise stars are computed and this score becomes the best. With a
				// best of 4, a 5-stroke finish keeps the stars earned with 4.
				if (Globals.easyBest[intLevel] < hitCount
						&& Globals.easyBest[intLevel] != 0)
					starsCount = Globals.easyLevelStars[intLevel];
				else {
					// Thresholds in rising order: within the limit gives 1 star, par or under 2,
					// two or more under par 3, and over the limit 0.
					if (hitCount <= Globals.easyMaxHits[intLevel]) {
						starsCount = 1;
					}
					if (hitCount <= Globals.easyPar[intLevel]) {
						starsCount = 2;
					}
					if (hitCount <= Globals.easyPar[intLevel] - 2) {
						starsCount = 3;
					}
					if (hitCount > Globals.easyMaxHits[intLevel]) {
						starsCount = 0;
					}
					Globals.easyBest[intLevel] = hitCount;
					state.saveGlobals();
				}

			} else if (difficulty == ScreenMenu.DIFFICULTY_MEDIUM) {
				if (Globals.mediumBest[intLevel] < hitCount
						&& Globals.mediumBest[intLevel] != 0)
					starsCount = Globals.mediumLevelStars[intLevel];
				else {
					if (hitCount <= Globals.mediumMaxHits[intLevel]) {
						starsCount = 1;
					}
					if (hitCount <= Globals.mediumPar[intLevel]) {
						starsCount = 2;
					}
					if (hitCount <= Globals.mediumPar[intLevel] - 2) {
						starsCount = 3;
					}
					if (hitCount > Globals.mediumMaxHits[intLevel]) {
						starsCount = 0;
					}
					Globals.mediumBest[intLevel] = hitCount;
					state.saveGlobals();
				}
			} else if (difficulty == ScreenMenu.DIFFICULTY_HARD) {
				if (Globals.hardBest[intLevel] < hitCount
						&& Globals.hardBest[intLevel] != 0)
					starsCount = Globals.hardLevelStars[intLevel];
				else {
					if (hitCount <= Globals.hardMaxHits[intLevel]) {
						starsCount = 1;
					}
					if (hitCount <= Globals.hardPar[intLevel]) {
						starsCount = 2;
					}
					if (hitCount <= Globals.hardPar[intLevel] - 2) {
						starsCount = 3;
					}
					if (hitCount > Globals.hardMaxHits[intLevel]) {
						starsCount = 0;
					}
					Globals.hardBest[intLevel] = hitCount;
					state.saveGlobals();
				}
			}

			// Stores the stars for the difficulty and saves through state.saveGlobals.
			if (difficulty == ScreenMenu.DIFFICULTY_EASY) {
				Globals.easyLevelStars[intLevel] = starsCount;
			} else if (difficulty == ScreenMenu.DIFFICULTY_MEDIUM) {
				Globals.mediumLevelStars[intLevel] = starsCount;
			} else if (difficulty == ScreenMenu.DIFFICULTY_HARD) {
				Globals.hardLevelStars[intLevel] = starsCount;
			}
			state.saveGlobals();

			prepareWinScreeen();
		}
		else if (mode == 20 || mode == 21 || mode == 22) {
			elapsedTime = 0;
			tutorialAngle = 90;
			// Centres the tutorial ball and remembers the spot as its start.
			ballYP = startBYP = (Defines.HEIGHT - Resources.sprBallH) / 2;
			ballXP = startBXP = (Defines.WIDTH - Resources.sprBallW) / 2;

			// Smaller screens get a smaller power swing, and playerLenght is cut to 2/3, twice
			// below 176 px: 175 becomes 116 and then 77. The cut applies on each entry into a
			// tutorial mode.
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

		ScreenGame.mode = mode;
	}

	/**
	 * Draws the three tile layers with the camera offset.
	 */
	void paintGame(Graphics g) {
		ftl.iX = worldXPoss;
		ftl.iY = worldYPoss;
		ftl.paintFastLayer(g);
	}

	final static void garbageCollect() {
		System.gc();
	}

	/**
	 * Drops the grid and asks the VM for a collection.
	 */
	final static void resetCollisions() {
		collisions = null;
		garbageCollect();
	}

	/**
	 * Sizes the grid from the level size, adding 20 px before dividing.
	 */
	final static void initCollisions(int Width, int Height) {
		levelWidthPx = Width;
		levelHeightPx = Height;
		collisionsWidth = (levelWidthPx + 20)
				/ CD_GRID_SIZE;
		collisionsHeight = (levelHeightPx + 20)
				/ CD_GRID_SIZE;
		ScreenGame.resetCollisions();

		collisions = new byte[collisionsWidth][collisionsHeight];
	}

	/**
	 * Writes outside the grid are ignored.
	 */
	final static void setCollision(int x, int y, byte collType) {
		if (x >= 0 && y >= 0 && x < collisionsWidth && y < collisionsHeight) {
			ScreenGame.collisions[x][y] = collType;
		}
	}

	/**
	 * Debug output helpers.
	 */
	void trace(String text) {
		System.out.println(text);
	}

	void trace2(String text, int value) {
		System.out.println(text + value);
	}

	void trace4(String text1, int num1, String text2, int num2) {
		System.out.println(text1 + num1 + text2 + num2);
	}

	/**
	 * Scales the shot direction by FXUtil.toFX(XX.realW / 30) * power and applies it to the ball,
	 * turning off its rotation. fxPowerVector is expected to hold a normalized direction here.
	 * elapsedTime restarts, so the water reset wait in update counts from the shot.
	 */
	void updateBallMovement(int power) {
		elapsedTime = 0;
		fxPowerVector.multFX(FXUtil.toFX(XX.realW / 30) * power);
		System.out.println(fxPowerVector.lengthSquare());
		if (bodyBall != null) {
			bodyBall.applyMomentum(fxPowerVector);
			bodyBall.setRotatable(false);
		}
	}

	/**
	 * Tutorial aim dots: six pointers from the screen centre along tutorialAngle, the i-th at (i +
	 * 1) / 15 of playerLenght, so 150 gives 10, 20, ... 60 px. The loop ends after the first dot
	 * at or above the top edge.
	 */
	void paintTutorialTargeting(Graphics g) {
		Sprite spr = Resources.sprPointer;
		spr.setFrame(7);
		int px, py;
		py = this.ballYPoss;

		// the last dot drawn may already lie above the screen; the loop stops after it
		for (int i = 0; i < 6 && py > 0; i++) {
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

	/**
	 * Easy touch demo: the hand sits on the side of the centre opposite the dots, at 4/15 of
	 * playerLenght, uses frame 1 from 700 to 1700, and from then on dots are drawn until 5700.
	 */
	void paintTouchTutorialTargetingEasy(Graphics g) {
		Sprite spr = Resources.sprPointer;
		Sprite hand = Resources.sprHand;

		int px, py;

		if (elapsedTime < 700) {
			hand.setFrame(0);
			px = (Defines.WIDTH - Resources.sprPointerW) / 2
					+ ((Common.COS(tutorialAngle) * ((playerLenght * 4) / 15)) >> 8);
			py = (Defines.HEIGHT - Resources.sprPointerH) / 2
					+ ((Common.SIN(tutorialAngle) * ((playerLenght * 4) / 15)) >> 8);

			hand.setPosition(px - hand.getWidth() / 2, py);
		} else if (elapsedTime > 700 && elapsedTime < 1700) {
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

				if (elapsedTime < 5700)
					spr.paint(g);
			}
		}
		if (elapsedTime < 5700) {
			hand.paint(g);
		}

	}

	/**
	 * Medium demo: like the easy one, but the hand distance uses WIDTH / 2 instead of playerLenght
	 * and the dots stop at 4700.
	 */
	void paintTouchTutorialTargetingMedium(Graphics g) {
		Sprite spr = Resources.sprPointer;
		Sprite hand = Resources.sprHand;

		int px, py;

		if (elapsedTime < 700) {
			hand.setFrame(0);
			px = (Defines.WIDTH - Resources.sprPointerW) / 2
					+ ((Common.COS(tutorialAngle) * (((Defines.WIDTH / 2) * 4) / 15)) >> 8);
			py = (Defines.HEIGHT - Resources.sprPointerH) / 2
					+ ((Common.SIN(tutorialAngle) * (((Defines.WIDTH / 2) * 4) / 15)) >> 8);

			hand.setPosition(px - hand.getWidth() / 2, py);
		} else if (elapsedTime > 700 && elapsedTime < 1700) {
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
				if (elapsedTime < 4700)
					spr.paint(g);
			}
		}

		if (elapsedTime < 4700) {
			hand.paint(g);
		}

	}

	/**
	 * Aim display in level coordinates shifted by the camera. Key aiming draws dots at (i + 1) /
	 * 15 of playerLenght from the ball against the COS and SIN direction; easy and medium touch
	 * aiming use -playerLenght, which puts the dots on the other side of the ball for the same
	 * angle. Hard shows the quartal grid until a quartal is chosen.
	 */
	void paintTargeting(Graphics g) {
		if (!MainCanvas.bTouchEnabled) {
			if (difficulty != ScreenMenu.DIFFICULTY_HARD) {
				int px, py;
				// Half the pointer width recentres the dot on both axes.
				int dspx = Resources.sprPointerW / 2;

				Sprite spr = Resources.sprPointer;
				spr.setFrame(7);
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
			} else {
				if (hardTargetingFaze == 0) {
					paintFullQuartals(g);
				} else if (hardTargetingFaze == 1) {
					int px, py;
					int dspx = Resources.sprPointerW / 2;

					Sprite spr = Resources.sprPointer;
					spr.setFrame(7);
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
			if (difficulty == ScreenMenu.DIFFICULTY_EASY) {
				int px, py;
				int dspx = Resources.sprPointerW / 2;

				Sprite spr = Resources.sprPointer;
				spr.setFrame(7);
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
			} else if (difficulty == ScreenMenu.DIFFICULTY_MEDIUM) {
				// Medium touch aiming shows dots while the power swing runs.
				if (powerTaping) {
					int px, py;
					int dspx = Resources.sprPointerW / 2;

					Sprite spr = Resources.sprPointer;
					spr.setFrame(7);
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
			} else if (difficulty == ScreenMenu.DIFFICULTY_HARD) {
				if (hardTargetingFaze == 0) {
					paintFullQuartals(g);
				}
			}

			if (hardTargetingFaze == 1 && difficulty == ScreenMenu.DIFFICULTY_HARD) {
				int px, py;
				int dspx = Resources.sprPointerW / 2;

				Sprite spr = Resources.sprPointer;
				spr.setFrame(7);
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


    /**
     * Draws frames 0..8 of sprQuartals as a 3 x 3 grid centred on the ball, row by row, frame row
     * * 3 + column, with frame 4 on the ball.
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
     * Fresh world with no gravity; lateral damping starts at 50 and mode 1 switches it between 70
     * and 500 for sand.
     */
    void createWorld() {
        world = new World();
        world.setGravity(0);
        world.setDampingLateralFX(50);
    }

    private void paintWorld(Graphics g) {
        int bodyCount = world.getBodyCount();
        g.setColor(0x006699);
        g.fillRect(0, 0, Defines.WIDTH, Defines.HEIGHT);
        Body[] bodies = world.getBodies();
        for (int i = 0; i < bodyCount; i++) {
            drawBody(g, bodies[i]);
        }
    }

    private void drawBody(Graphics g, Body b) {
        // draw this body
        g.setColor((250 << 16) + (17 << 8) + 7);
        FXVector[] positions = b.getVertices();
        if (b == bodyBall) {
            int ballX = bodyBall.positionFX().xAsInt() - radiusBall / 2;
            int ballY = bodyBall.positionFX().yAsInt() - radiusBall / 2;
            g.drawArc(worldXPoss + ballX, worldYPoss + ballY, radiusBall, radiusBall, 0, 360);
        }

        if (positions.length != 1) {
            for (int i = 0; i < positions.length - 1; i++) {
                g.drawLine(positions[i].xAsInt() + worldXPoss, positions[i].yAsInt() + worldYPoss, positions[i + 1].xAsInt() + worldXPoss, positions[i + 1].yAsInt() + worldYPoss);
            }
            g.drawLine(positions[positions.length - 1].xAsInt() + worldXPoss, positions[positions.length - 1].yAsInt() + worldYPoss, positions[0].xAsInt() + worldXPoss, positions[0].yAsInt() + worldYPoss);
        }

    }

    /**
     * Moves to the next level: frees the tile layers, clears the per-level counters and arrays,
     * loads the three files and rebuilds as the constructor does, ending in the pregame screen.
     */
    void nextLevel() {
        ftl.release(false);
        // Incremented before loading, so the files read are those of the new level.
        ScreenGame.intLevel++;
        wallStreet = 0;
        obstStreet = 0;
        levelHeight = 0;
        levelWidth = 0;
        holeWallsAdded = 0;
        hitCount = 0;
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
        // Every case, including default, makes the same three calls in the same order, so the
        // level number only picks the files; decor loads last and sets levelWidth.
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

        // Same build steps as the constructor once the files are loaded.
        checkLevelSetOut();
        playerLenght = 175;
        createWorld();
        for (int x = 0; x < obstacles.length - 1; x++) {
            initBallPoss(x, 0, 0, obstacles[x]);
            initHolePoss(x, 0, 0, obstacles[x]);
        }

        worldXPoss = -(ballXPoss - Defines.WIDTH / 2);
        worldYPoss = -(ballYPoss - Defines.HEIGHT / 2);
        setMode(0);
    }

    /**
     * Sets the preview start for the current level. Each case is one of four patterns, a starting
     * scroll flag with matching axis state and aim angle: up with 270, right with 0, left with 180
     * or down with 90. A level with no case keeps the previous values.
     */
    private void checkLevelSetOut() {
        switch (ScreenGame.intLevel) {
            // Levels 0 to 14 start upward with angle 270.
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
            // Level 15 and several later ones start to the right with angle 0, marking the
            // vertical axis as the last one used.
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
            // Levels 25, 31 and 37 start to the left with angle 180.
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
            // Levels 32, 33, 35, 36 and 43 start downward with angle 90.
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


    //BALL AREA
    /**
     * Method initialise positions of the ball sprite.
     */
    void initBallPoss(int arrayIndex, int startXPossition, int startYPossition, int sprFrame){
        int sprH = Resources.tileH;
        int sprW = Resources.tileW;
        int indexY = 0;
        int indexX = 0;

        // Converts the index to row and column; with levelWidth 12, index 29 is row 2, column 5.
        indexY = arrayIndex/levelWidth;
        indexX = arrayIndex - indexY*levelWidth;

        // Frames 2 to 5 mark the ball start. The ball goes to the tile centre and the preview to
        // the tile's top-left corner: with 40 px tiles, row 2, column 5 puts the ball at (220,
        // 100) and the preview at (200, 80).
        if( (sprFrame == 2) || (sprFrame == 3) || (sprFrame == 4)  || (sprFrame == 5) ){
            ballXPoss = indexX*sprW + startXPossition +sprW/2;
            ballYPoss = indexY*sprH + startYPossition +sprH/2;
            resetBallXPoss = ballXPoss;
            resetBallYPoss = ballYPoss;
            previewX = ballXPoss - sprW/2;
            previewY = ballYPoss - sprH/2;
        }
    }
/**
 * Method initialise hole positions.
 */
    void initHolePoss(int arrayIndex, int startXPossition, int startYPossition, int sprFrame){
        int sprH = Resources.tileH;
        int sprW = Resources.tileW;
        int indexY = 0;
        int indexX = 0;

        indexY = arrayIndex/levelWidth;
        indexX = arrayIndex - indexY*levelWidth;

        // Frame 0 marks the hole, placed at the tile centre.
        if(sprFrame == 0){
            holeXposs = indexX*sprW + startXPossition +sprW/2;
            holeYposs = indexY*sprH + startYPossition +sprH/2;
        }
    }

/**
 * Method paints level objects.
 */
    void paintObjects(Graphics g,int arrayIndex, int startXPossition, int startYPossition, int sprFrame){
        Sprite spr = Resources.sprPGTileSet;

        int sprH = Resources.tileH;
        int sprW = Resources.tileW;
        int indexX = 0;
        int indexY = 0;
        int frame = 0;

        frame = (sprFrame < 0 )?1:sprFrame;

        indexY = arrayIndex/levelWidth;
        indexX = arrayIndex - indexY*levelWidth;
        spr.setFrame(frame);

        spr.setPosition(indexX*sprW + startXPossition, indexY*sprH + startYPossition);
        spr.paint(g);
    }
/**
 * Method counts obstacle tiles of each kind.
 */
    void checkObstacles(int arrayIndex, int startXPossition, int startYPossition, int sprFrame){

        // Counts tiles by kind: 8 and 10 water, 9 and 11 sand, 30, 31, 38, 39 and 44 to 47 hill,
        // 24 to 27 and 32 crater. createObstacles fills the arrays using the same frames, so a
        // frame added in one place must be added in the other or the fill runs past the array
        // size.
        switch(sprFrame)
        {
        case 8:
            waterCount++;
            break;
        case 10:
            waterCount++;
            break;
        case 9:
            sandCount++;
            break;
        case 11:
            sandCount++;
            break;
        case 30:
            hillCount++;
            break;
        case 31:
            hillCount++;
            break;
        case 38:
            hillCount++;
            break;
        case 39:
            hillCount++;
            break;
        case 44:
            hillCount++;
            break;
        case 45:
            hillCount++;
            break;
        case 46:
            hillCount++;
            break;
        case 47:
            hillCount++;
            break;
        case 24:
            craterCount++;
            break;
        case 25:
            craterCount++;
            break;
        case 26:
            craterCount++;
            break;
        case 27:
            craterCount++;
            break;
        case 32:
            craterCount++;
            break;
        default:
            break;
        }
    }
/**
 * Method counts preview marker tiles.
 */
    void checkPreview(int arrayIndex, int startXPossition, int startYPossition, int sprFrame){

        // Frames 6, 13 and 20 of the terrain are preview markers; createPreviewDirection must
        // store the same set.
        switch(sprFrame)
        {
        case 6:
            previewIncrement++;
            break;
        case 13:
            previewIncrement++;
            break;
        case 20:
            previewIncrement++;
            break;
        default:
            break;
        }
    }

/**
 * Method stores positions of preview marker tiles.
 */
    void createPreviewDirection(int arrayIndex, int startXPossition, int startYPossition, int sprFrame){
        int sprH = Resources.tileH;
        int sprW = Resources.tileW;
        int indexY = 0;
        int indexX = 0;

        indexY = arrayIndex/levelWidth;
        indexX = arrayIndex - indexY*levelWidth;

        // Markers are stored by the top-left corner of their tile, the same reference previewX and
        // previewY start from, so the alignment tests in mode 14 compare exact values.
        int wallXPoss = startXPossition + indexX*sprW;
        int wallYPoss = startYPossition + indexY*sprH;

        switch(sprFrame)
        {
        case 6:
            previewXposs[previewCount] =  wallXPoss;
            previewYposs[previewCount] =  wallYPoss;
            previewCount++;
            break;
        case 13:
            previewXposs[previewCount] =  wallXPoss;
            previewYposs[previewCount] =  wallYPoss;
            previewCount++;
            break;
        case 20:
            previewXposs[previewCount] =  wallXPoss;
            previewYposs[previewCount] =  wallYPoss;
            previewCount++;
            break;

        default:
            break;
        }
    }

/**
 * Method creates obstacle objects and physics bodies for a tile.
 */
    void createObstacles(int arrayIndex, int startXPossition, int startYPossition, int sprFrame){
        // Turns one obstacle tile into a region record or static bodies, after the counting pass
        // has sized the arrays. The fifth Obstacle argument is the type that update tests with
        // getType.
        int sprH = Resources.tileH;
        int sprW = Resources.tileW;
        int indexY = 0;
        int indexX = 0;

        int mass = 50;
        int el = 100;
        int fr = 70;

        int obstXPoss = 0;
        int obstYPoss = 0;
        int obstXPoss1 = 0;
        int obstYPoss1 = 0;
        int obstXPoss2 = 0;
        int obstYPoss2 = 0;

        // Diagonal wall length is the tile diagonal minus a twentieth of a tile, 56 - 2 = 54 for
        // 40 px tiles; the diamond side is the half-tile diagonal, 28 for 40 px.
        int diagonal = (int) Math.sqrt( sprW*sprW + sprW*sprW ) - sprW/20;
        int diamondSide = (int) Math.sqrt( (sprW/2)*(sprW/2) + (sprW/2)*(sprW/2) );

        indexY = arrayIndex/levelWidth;
        indexX = arrayIndex - indexY*levelWidth;

        if(obstStreet < ( obstacles.length - 1) ){
            // All six shapes are built on each call; the frame chooses which one, if any, is used.
            Shape shapeWall = Shape.createRectangle(sprW-2, 2);
            shapeWall.setMass(mass);
            shapeWall.setElasticity(el);
            shapeWall.setFriction(fr);

            Shape shapeWall2 = Shape.createRectangle(sprW, sprW/5);
            shapeWall2.setMass(mass);
            shapeWall2.setElasticity(el);
            shapeWall2.setFriction(fr);

            Shape shapeDiagonal = Shape.createRectangle(diagonal, sprW/5);
            shapeDiagonal.setMass(mass);
            shapeDiagonal.setElasticity(el);
            shapeDiagonal.setFriction(fr);

            Shape shapeDiagonal2 = Shape.createRectangle(diagonal - sprW/5 , sprW/5);
            shapeDiagonal2.setMass(mass);
            shapeDiagonal2.setElasticity(el);
            shapeDiagonal2.setFriction(fr);

            Shape shapePillar = Shape.createCircle(sprW/4);
            shapePillar.setMass(mass);
            shapePillar.setElasticity(el);
            shapePillar.setFriction(fr);

            Shape shapeDiamond = Shape.createRectangle(diamondSide, diamondSide);
            shapeDiamond.setMass(mass);
            shapeDiamond.setElasticity(el);
            shapeDiamond.setFriction(fr);

            obstXPoss = startXPossition + indexX*sprW;
            obstYPoss = startYPossition + indexY*sprH;

            obstXPoss1 = startXPossition + indexX*sprW;
            obstYPoss1 = startYPossition + indexY*sprH;

            obstXPoss2 = startXPossition + indexX*sprW;
            obstYPoss2 = startYPossition + indexY*sprH;

            switch(sprFrame)
            {
            // Frame 8 is a water corner (type 19), 9 a sand corner (type 18) with half-size
            // bounds, 10 full water (type 1) and 11 full sand (type 0).
            case 8:
                obstXPoss = obstXPoss + sprW/2;
                obstYPoss = obstYPoss + sprH/2;

                obstaclesWaterArray[waterInt] =  new Obstacle( obstXPoss, obstYPoss, Resources.tileW, Resources.tileH, 19, 0);
                waterInt++;
                break;
            case 9:
                obstXPoss = obstXPoss + sprW/2;
                obstYPoss = obstYPoss + sprH/2;

                obstaclesSandArray[sandInt] =  new Obstacle( obstXPoss, obstYPoss, Resources.tileW/2, Resources.tileH/2, 18, 0);
                sandInt++;
                break;
            case 10:
                obstXPoss = obstXPoss + sprW/2;
                obstYPoss = obstYPoss + sprH/2;

                obstaclesWaterArray[waterInt] =  new Obstacle( obstXPoss, obstYPoss, Resources.tileW, Resources.tileH, 1, 0);
                waterInt++;
                break;
            case 11:
                obstXPoss = obstXPoss + sprW/2;
                obstYPoss = obstYPoss + sprH/2;

                obstaclesSandArray[sandInt] =  new Obstacle( obstXPoss, obstYPoss, Resources.tileW, Resources.tileH, 0, 0);
                sandInt++;
                break;
            // Frame 12 is a round pillar of radius tileW / 4, 13 a square turned 45 degrees, 16
            // and 17 a vertical and a horizontal wall through the centre, and 18 and 19 short
            // diagonals at 135 and 45 degrees.
            case 12:
                obstXPoss = obstXPoss + sprW/2;
                obstYPoss = obstYPoss + sprH/2;

                bodyPillar = new Body( obstXPoss,obstYPoss, shapePillar, false );
                world.addBody( bodyPillar );
                break;
            case 13:
                obstXPoss = obstXPoss + sprW/2;
                obstYPoss = obstYPoss + sprH/2;

                bodyDiamond = new Body( obstXPoss,obstYPoss, shapeDiamond, false );
                bodyDiamond.setRotationDeg( 45 );
                world.addBody( bodyDiamond );
                break;
            case 16:
                obstXPoss = obstXPoss + sprW/2;
                obstYPoss = obstYPoss + sprH/2;

                bodyWall = new Body( obstXPoss,obstYPoss, shapeWall2, false );
                bodyWall.setRotationDeg( 90 );
                world.addBody( bodyWall );
                break;
            case 17:
                obstXPoss = obstXPoss + sprW/2;
                obstYPoss = obstYPoss + sprH/2;

                bodyWall = new Body( obstXPoss,obstYPoss, shapeWall2, false );
                world.addBody( bodyWall );
                break;
            case 18:
                obstXPoss = obstXPoss + sprW/2;
                obstYPoss = obstYPoss + sprH/2;

                bodyWall = new Body( obstXPoss,obstYPoss, shapeDiagonal2, false );
				bodyWall.setRotationDeg( 135 );
				world.addBody( bodyWall );
                break;
            case 19:
                obstXPoss = obstXPoss + sprW/2;
                obstYPoss = obstYPoss + sprH/2;

                bodyWall = new Body( obstXPoss,obstYPoss, shapeDiagonal2, false );
                bodyWall.setRotationDeg( 45 );
                world.addBody( bodyWall );
                break;
            // Craters: 24 left (type 9), 25 right (8), 26 up (6), 27 down (7) and 32 bottom (10).
            case 24:
                obstXPoss = obstXPoss + sprW/2;
                obstYPoss = obstYPoss + sprH/2;

                obstaclesCraterArray[craterInt] = new Obstacle( obstXPoss, obstYPoss, Resources.tileW, Resources.tileH, 9, 0 );
                craterInt++;
                break;
            case 25:
                obstXPoss = obstXPoss + sprW/2;
                obstYPoss = obstYPoss + sprH/2;

                obstaclesCraterArray[craterInt] = new Obstacle( obstXPoss, obstYPoss, Resources.tileW, Resources.tileH, 8, 0 );
                craterInt++;
                break;
            case 26:
                obstXPoss = obstXPoss + sprW/2;
                obstYPoss = obstYPoss + sprH/2;

                obstaclesCraterArray[craterInt] = new Obstacle( obstXPoss, obstYPoss, Resources.tileW, Resources.tileH, 6, 0 );
                craterInt++;
                break;
            case 27:
                obstXPoss = obstXPoss + sprW/2;
                obstYPoss = obstYPoss + sprH/2;

                obstaclesCraterArray[craterInt] = new Obstacle( obstXPoss, obstYPoss, Resources.tileW, Resources.tileH, 7, 0 );
                craterInt++;
                break;
            case 32:
                obstXPoss = obstXPoss + sprW/2;
                obstYPoss = obstYPoss + sprH/2;

                obstaclesCraterArray[craterInt] = new Obstacle( obstXPoss, obstYPoss, Resources.tileW, Resources.tileH, 10, 0 );
                craterInt++;
                break;
            // Frames 28, 29, 36 and 37 close a corner with a diagonal through the centre plus thin
            // walls on two tile edges, 1 px inside: 28 closes bottom and right, 29 bottom and
            // left, 36 top and right, 37 top and left.
            case 28:
                obstXPoss = obstXPoss + sprW/2 + 1;
                obstYPoss = obstYPoss + sprH/2 + 1;

                bodyWall = new Body( obstXPoss,obstYPoss, shapeDiagonal, false );
                bodyWall.setRotationDeg( 135 );
                world.addBody( bodyWall );

                obstXPoss1 = obstXPoss1 + sprW/2;
                obstYPoss1 = obstYPoss1 + sprH - 1;

                bodyWall = new Body( obstXPoss1,obstYPoss1, shapeWall, false );
                world.addBody( bodyWall );

                obstXPoss2 = obstXPoss2 + sprW - 1;
                obstYPoss2 = obstYPoss2 + sprH/2;

                bodyWall = new Body( obstXPoss2,obstYPoss2, shapeWall, false );
                bodyWall.setRotationDeg( 90 );
                world.addBody( bodyWall );
                break;
            case 29:
                obstXPoss = obstXPoss + sprW/2 - 1;
                obstYPoss = obstYPoss + sprH/2 + 1;

                bodyWall = new Body( obstXPoss,obstYPoss, shapeDiagonal, false );
				bodyWall.setRotationDeg( 45 );
				world.addBody( bodyWall );

                obstXPoss1 = obstXPoss1 + sprW/2;
                obstYPoss1 = obstYPoss1 + sprH - 1;

                bodyWall = new Body( obstXPoss1,obstYPoss1, shapeWall, false );
                world.addBody( bodyWall );

                obstXPoss2 = obstXPoss2 + 1;
                obstYPoss2 = obstYPoss2 + sprH/2;

                bodyWall = new Body( obstXPoss2,obstYPoss2, shapeWall, false );
                bodyWall.setRotationDeg( 90 );
                world.addBody( bodyWall );
                break;
            // Boosters: 30 right (type 15), 31 left (14), 38 up (16), 39 down (17). Hills: 44
            // right (4), 45 left (5), 46 down (3), 47 up (2).
            case 30:
                obstXPoss = obstXPoss + sprW/2;
                obstYPoss = obstYPoss + sprH/2;

                obstaclesHillArray[hillInt] = new Obstacle( obstXPoss, obstYPoss, Resources.tileW, Resources.tileH, 15, 0 );
                hillInt++;
                break;
            case 31:
                obstXPoss = obstXPoss + sprW/2;
                obstYPoss = obstYPoss + sprH/2;

                obstaclesHillArray[hillInt] = new Obstacle( obstXPoss, obstYPoss, Resources.tileW, Resources.tileH, 14, 0 );
                hillInt++;
                break;
            case 36:
                obstXPoss = obstXPoss + sprW/2 + 1;
                obstYPoss = obstYPoss + sprH/2 - 1;

                bodyWall = new Body( obstXPoss,obstYPoss, shapeDiagonal, false );
                bodyWall.setRotationDeg( 45 );
                world.addBody( bodyWall );

                obstXPoss1 = obstXPoss1 + sprW/2;
                obstYPoss1 = obstYPoss1 + 1;

                bodyWall = new Body( obstXPoss1,obstYPoss1, shapeWall, false );
                world.addBody( bodyWall );

                obstXPoss2 = obstXPoss2 + sprW - 1;
                obstYPoss2 = obstYPoss2 + sprH/2;

                bodyWall = new Body( obstXPoss2,obstYPoss2, shapeWall, false );
                bodyWall.setRotationDeg( 90 );
                world.addBody( bodyWall );
                break;
            case 37:
                obstXPoss = obstXPoss + sprW/2 -1;
                obstYPoss = obstYPoss + sprH/2 - 1;

                bodyWall = new Body( obstXPoss,obstYPoss, shapeDiagonal, false );
                bodyWall.setRotationDeg( 135 );
                world.addBody( bodyWall );

                obstXPoss1 = obstXPoss1 + sprW/2;
                obstYPoss1 = obstYPoss1 + 1;

                bodyWall = new Body( obstXPoss1,obstYPoss1, shapeWall, false );
                world.addBody( bodyWall );

                obstXPoss2 = obstXPoss2 + 1;
                obstYPoss2 = obstYPoss2 + sprH/2;

                bodyWall = new Body( obstXPoss2,obstYPoss2, shapeWall, false );
                bodyWall.setRotationDeg( 90 );
                world.addBody( bodyWall );
                break;
            case 38:
                obstXPoss = obstXPoss + sprW/2;
                obstYPoss = obstYPoss + sprH/2;

                obstaclesHillArray[hillInt] = new Obstacle( obstXPoss, obstYPoss, Resources.tileW, Resources.tileH, 16, 0 );
                hillInt++;
                break;
            case 39:
                obstXPoss = obstXPoss + sprW/2;
                obstYPoss = obstYPoss + sprH/2;

                obstaclesHillArray[hillInt] = new Obstacle( obstXPoss, obstYPoss, Resources.tileW, Resources.tileH, 17, 0 );
                hillInt++;
                break;
            case 44:
                obstXPoss = obstXPoss + sprW/2;
                obstYPoss = obstYPoss + sprH/2;

                obstaclesHillArray[hillInt] = new Obstacle( obstXPoss, obstYPoss, Resources.tileW, Resources.tileH, 4, 0 );
                hillInt++;
                break;
            case 45:
                obstXPoss = obstXPoss + sprW/2;
                obstYPoss = obstYPoss + sprH/2;

                obstaclesHillArray[hillInt] = new Obstacle( obstXPoss, obstYPoss, Resources.tileW, Resources.tileH, 5, 0 );
                hillInt++;
                break;
            case 46:
                obstXPoss = obstXPoss + sprW/2;
                obstYPoss = obstYPoss + sprH/2;

                obstaclesHillArray[hillInt] = new Obstacle( obstXPoss, obstYPoss, Resources.tileW, Resources.tileH, 3, 0 );
                hillInt++;
                break;
            case 47:
                obstXPoss = obstXPoss + sprW/2;
                obstYPoss = obstYPoss + sprH/2;

                obstaclesHillArray[hillInt] = new Obstacle( obstXPoss, obstYPoss, Resources.tileW, Resources.tileH, 2, 0 );
                hillInt++;
                break;
            default:
                break;
            }
            // Counted for calls made while under the limit.
            obstStreet++;
        }
    }

    /**
	 * Creates long wall bodies along vertical runs of equal decor tiles.
	 */
	void createLevelVertical(int arrayIndex, int startXPossition, int startYPossition, int sprFrame) {
		int sprH = Resources.tileH;
		int sprW = Resources.tileW;

		int frame = 0;
		int index = 0;
		int indexX = 0;
		int indexY = 0;

		int h = 0;
		int i = 0;
		int mass = 200;
		int el = 100;
		int fr = 70;
		int lWallXPoss = 0;
		int lWallYPoss = 0;
		int lWallXPoss1 = 0;
		int lWallYPoss1 = 0;

		// A negative frame becomes 1, which has no case here.
		frame = (sprFrame < 0 ) ? 1 : sprFrame;

		index = arrayIndex;
		indexY = index / levelWidth;
		indexX = index - (indexY * levelWidth);

		lWallXPoss = startXPossition + indexX * sprW;
		lWallYPoss = startYPossition + indexY * sprH;
		lWallXPoss1 = startXPossition + indexX * sprW;
		lWallYPoss1 = startYPossition + indexY * sprH;

		switch (frame) {
		case 0:
		    // A run is handled once, at its top tile. Tiles in the first row, and the first tile
		    // of the second row because the test is index > levelWidth, never start one.
		    if(index > levelWidth && decors[index]!=decors[index-levelWidth]){
				// The loop counts i, the number of rows from this tile downward whose decor equals
				// this tile's, stopping at the last row.
				for(i=0;(levelWidth*i + index)<decors.length && decors[index] == decors[levelWidth*i+index]; i++);

				// The wall spans the whole run and is centred halfway down it: three equal 40 px
				// tiles give a 120 px wall centred 60 px below the top tile's top edge.
				h = sprH * i;

				// Left wall, a sixteenth of a tile inside the left edge and an eighth of a tile
				// thick.
				lWallXPoss1 = lWallXPoss1 + sprW/16;
				lWallYPoss1 = lWallYPoss1 + (sprH * i/2);

				Shape shapeLongWall = Shape.createRectangle(sprW/8, h);
				shapeLongWall.setMass(mass);
				shapeLongWall.setElasticity(el);
				shapeLongWall.setFriction(fr);

				bodyWall = new Body( lWallXPoss1, lWallYPoss1, shapeLongWall, false );
				world.addBody( bodyWall );
		    }
		    // falls through: frame 0 also gets the right-hand wall
		case 5:
			if(index > levelWidth && decors[index]!=decors[index-levelWidth]){

				for(i=0;(levelWidth*i + index)<decors.length && decors[index] == decors[levelWidth*i+index]; i++);

				h = sprH * i;

				// Right wall, the same distance inside the right edge.
				lWallXPoss = lWallXPoss + sprW - sprW/16;
				lWallYPoss = lWallYPoss + (sprH * i/2);

				Shape shapeLongWall = Shape.createRectangle(sprW/8, h);
				shapeLongWall.setMass(mass);
				shapeLongWall.setElasticity(el);
				shapeLongWall.setFriction(fr);
				bodyWall = new Body( lWallXPoss,lWallYPoss, shapeLongWall, false );
				world.addBody( bodyWall );
			}

			break;
		// Frame 4 gets a left wall, frame 5 a right wall, and frame 0, through the fall-through,
		// both.
		case 4:
		    if(index > levelWidth && decors[index]!=decors[index-levelWidth]){

				for(i=0;(levelWidth*i + index)<decors.length && decors[index] == decors[levelWidth*i+index]; i++);

				h = sprH * i;

				lWallXPoss = lWallXPoss + sprW/16;
				lWallYPoss = lWallYPoss + (sprH * i/2);

				Shape shapeLongWall = Shape.createRectangle(sprW/8, h);
				shapeLongWall.setMass(mass);
				shapeLongWall.setElasticity(el);
				shapeLongWall.setFriction(fr);

				bodyWall = new Body( lWallXPoss,lWallYPoss, shapeLongWall, false );
				world.addBody( bodyWall );
			}

			break;
		default:
			break;
		}
	}


	
	/**
	 * Builds walls for one decor tile. Frames 2 and 6 get a long wall along the top of a
	 * horizontal run, 2 and 7 one along the bottom; other frames get short walls or small corner
	 * blocks at fixed places in the tile. A run starts where the left neighbour differs and
	 * extends right while values match.
	 */
	void createLevelHorizontal(int levelIdx,int startXPossition,int startYPossition, int sprFrame)
	{
		int sprH=Resources.tileH;
		int sprW=Resources.tileW;
		if (sprFrame<0){
			sprFrame=1;
		}
		
		
		int row=levelIdx/levelWidth;
		int coll=levelIdx-row*levelWidth;
		int x=0;
		int wallXPoss=0;
		int wallYPoss=0;
		// Walls are added while wallStreet is below level.length - 1.
		if (wallStreet<level.length-1){


		{
			Shape shapeWall;
			// Shapes used below: a tile-wide strip an eighth of a tile thick, and an eighth-tile
			// square for corners.
			shapeWall=Shape.createRectangle(sprW, sprH/8);
			shapeWall.setMass(200);
			shapeWall.setElasticity(100);
			shapeWall.setFriction(70);
			Shape shapeBridgeWall;
			shapeBridgeWall=Shape.createRectangle(sprW*3, sprH/8);
			shapeBridgeWall.setMass(200);
			shapeBridgeWall.setElasticity(100);
			shapeBridgeWall.setFriction(70);
			Shape corner;
			corner=Shape.createRectangle(sprW/8, sprH/8);
			corner.setMass(200);
			corner.setElasticity(100);
			corner.setFriction(70);
			Shape diagonal;
			diagonal=Shape.createRectangle(sprW*140/100, sprH/12);
			diagonal.setMass(200);
			diagonal.setElasticity(100);
			diagonal.setFriction(70);
			
			wallXPoss=startXPossition+coll*sprW;
			wallYPoss=startYPossition+row*sprH;
			int wallXPoss1=wallXPoss;
			int wallYPoss1=wallYPoss;
			// only frames 2 and 7 get a long wall along the bottom edge of the run
			boolean bottomWall=false;
			
			switch (sprFrame){
			case 2:
				{					
					x=0;

					// Four equal 40 px tiles give a 160 px wall centred 80 px right of the first
					// tile's left edge and 2 px below its top.
					if (decors[levelIdx]!=decors[levelIdx-1])
					{
						while(decors[levelIdx]==decors[levelIdx+x]){
							x++;
						}
						int w=sprW*x;
						wallXPoss=wallXPoss+sprW*x/2;
						wallYPoss=wallYPoss+sprH/16;
						Shape shapeLongWall2;
						shapeLongWall2=Shape.createRectangle(w, sprW/8);
						shapeLongWall2.setMass(200);
						shapeLongWall2.setElasticity(100);
						shapeLongWall2.setFriction(70);
						bodyWall=new Body(wallXPoss,wallYPoss, shapeLongWall2, false);
						world.addBody(bodyWall);
					}
					// Undoes the shift so the bottom wall below is measured from the tile's left
					// edge again; when no top wall was built, x is 0 and nothing changes.
					wallXPoss=wallXPoss-sprW*x/2;
					bottomWall=true;
				}
				break;
			case 6:
				{
					if (decors[levelIdx]!=decors[levelIdx-1])
					{		
						int x1=0,w1;
						while(decors[levelIdx]==decors[levelIdx+x1]){
							x1++;
						}
						w1=sprW*x1;
						wallXPoss=wallXPoss+sprW*x1/2;
						wallYPoss=wallYPoss+sprH/16;
						Shape shapeLongWall3;
						shapeLongWall3=Shape.createRectangle(w1, sprW/8);
						shapeLongWall3.setMass(200);
						shapeLongWall3.setElasticity(100);
						shapeLongWall3.setFriction(70);
						bodyWall=new Body(wallXPoss,wallYPoss, shapeLongWall3, false);
						world.addBody(bodyWall);
					}
				}
				break;
			case 7:
				{
					bottomWall=true;
				}
				break;
			// Frames 8 to 11 get two short walls forming an L: 8 left and bottom, 9 left and top,
			// 10 bottom and right, 11 right and top.
			case 8:
				{

					wallXPoss1=wallXPoss+sprW/16;
					wallYPoss1=wallYPoss+sprH/2;
					bodyWall=new Body(wallXPoss1,wallYPoss1, shapeWall, false);
					bodyWall.setRotationDeg(90);
					world.addBody(bodyWall);
					wallXPoss=wallXPoss+sprW/2;
					wallYPoss=wallYPoss+sprH-sprH/16;
					bodyWall=new Body(wallXPoss,wallYPoss, shapeWall, false);
					world.addBody(bodyWall);
				}
				break;
			case 9:
				{
					wallXPoss1=wallXPoss+sprW/16;
					wallYPoss1=wallYPoss+sprH/2;
					bodyWall=new Body(wallXPoss1,wallYPoss1, shapeWall, false);
					bodyWall.setRotationDeg(90);
					world.addBody(bodyWall);
					wallXPoss=wallXPoss+sprW/2;
					wallYPoss=wallYPoss+sprH/16;
					bodyWall=new Body(wallXPoss,wallYPoss, shapeWall, false);
					world.addBody(bodyWall);
					
				}				
				break;
			case 10:
				{
					wallXPoss1=wallXPoss+sprW/2;
					wallYPoss1=wallYPoss+sprH-sprH/16;
					bodyWall=new Body(wallXPoss1,wallYPoss1, shapeWall, false);
					world.addBody(bodyWall);
					wallXPoss=wallXPoss+sprW-sprW/16;
					wallYPoss=wallYPoss+sprH/2;
					bodyWall=new Body(wallXPoss,wallYPoss, shapeWall, false);
					bodyWall.setRotationDeg(90);
					world.addBody(bodyWall);
				
				}
				break;
			case 11:
				{
					wallXPoss1=wallXPoss+sprW-sprW/16;
					wallYPoss1=wallYPoss+sprH/2;
					bodyWall=new Body(wallXPoss1,wallYPoss1, shapeWall, false);
					bodyWall.setRotationDeg(90);
					world.addBody(bodyWall);
					wallXPoss=wallXPoss+sprW/2;
					wallYPoss=wallYPoss+sprH/16;
					bodyWall=new Body(wallXPoss,wallYPoss, shapeWall, false);
					world.addBody(bodyWall);
					
				}
				break;
			// Frames 12 to 15 put one block in a tile corner: 12 bottom-left, 13 top-left, 14
			// bottom-right, 15 top-right. Frames 16 to 19 put two: 16 on the left side, 17 on the
			// right, 18 along the top, 19 along the bottom.
			case 12:
				{
					wallXPoss=wallXPoss+sprW/16;
					wallYPoss=wallYPoss+sprH-sprH/16;
					bodyWall=new Body(wallXPoss,wallYPoss, corner, false);
					world.addBody(bodyWall);
				}
				break;
			case 13:
				{
					wallXPoss=wallXPoss+sprW/16;
					wallYPoss=wallYPoss+sprH/16;
					bodyWall=new Body(wallXPoss,wallYPoss, corner, false);
					world.addBody(bodyWall);
				}
				break;
			case 14:
				{
					wallXPoss=wallXPoss+sprW-sprW/16;
					wallYPoss=wallYPoss+sprH-sprH/16;
					bodyWall=new Body(wallXPoss,wallYPoss, corner, false);
					world.addBody(bodyWall);
				}
				break;
			case 15:
				{
					wallXPoss=wallXPoss+sprW-sprW/16;
					wallYPoss=wallYPoss+sprH/16;
					bodyWall=new Body(wallXPoss,wallYPoss, corner, false);
					world.addBody(bodyWall);
				}
				break;
			case 16:
				{
					wallXPoss1=wallXPoss1+sprW/16;
					wallYPoss1=wallYPoss1+sprH-sprH/16;
					bodyWall=new Body(wallXPoss1,wallYPoss1, corner, false);
					world.addBody(bodyWall);
					wallXPoss=wallXPoss+sprW/16;
					wallYPoss=wallYPoss+sprH/16;
					bodyWall=new Body(wallXPoss,wallYPoss, corner, false);
					world.addBody(bodyWall);
				}
				break;
			case 17:
				{
					wallXPoss1=wallXPoss1+sprW-sprW/16;
					wallYPoss1=wallYPoss1+sprH-sprH/16;
					bodyWall=new Body(wallXPoss1,wallYPoss1, corner, false);
					world.addBody(bodyWall);
					wallXPoss=wallXPoss+sprW-sprW/16;
					wallYPoss=wallYPoss+sprH/16;
					bodyWall=new Body(wallXPoss,wallYPoss, corner, false);
					world.addBody(bodyWall);
				}
				break;
			case 18:
				{
					wallXPoss=wallXPoss+sprW/16;
					wallYPoss=wallYPoss+sprH/16;
					bodyWall=new Body(wallXPoss,wallYPoss, corner, false);
					world.addBody(bodyWall);
					wallXPoss1=wallXPoss1+sprW-sprW/16;
					wallYPoss1=wallYPoss1+sprH/16;
					bodyWall=new Body(wallXPoss1,wallYPoss1, corner, false);
					world.addBody(bodyWall);
				}
				break;
			case 19:
				{
					wallXPoss1=wallXPoss1+sprW/16;
					wallYPoss1=wallYPoss1+sprH-sprH/16;
					bodyWall=new Body(wallXPoss1,wallYPoss1, corner, false);
					world.addBody(bodyWall);
					wallXPoss=wallXPoss+sprW-sprW/16;
					wallYPoss=wallYPoss+sprH-sprH/16;
					bodyWall=new Body(wallXPoss,wallYPoss, corner, false);
					world.addBody(bodyWall);
				}
				break;
			// Frames 20 and above each place one tile-wide wall at a fixed offset, flat, upright
			// or tilted 15 degrees either way.
			case 20:
				{
					wallXPoss=wallXPoss+sprW/2;
					wallYPoss=wallYPoss+sprH*4/5;
					bodyWall=new Body(wallXPoss,wallYPoss, shapeWall, false);
					bodyWall.setRotationDeg(-15);
					world.addBody(bodyWall);
				}
				break;	
			case 21:
				{
					wallXPoss=wallXPoss+sprW/2;
					wallYPoss=wallYPoss+sprH*7/10;
					bodyWall=new Body(wallXPoss,wallYPoss, shapeWall, false);
					world.addBody(bodyWall);
				}
				break;
			case 22:
				{
					wallXPoss=wallXPoss+sprW/2;
					wallYPoss=wallYPoss+sprH*4/5;
					bodyWall=new Body(wallXPoss,wallYPoss, shapeWall, false);
					bodyWall.setRotationDeg(15);
					world.addBody(bodyWall);
				}
				break;
			case 23:
				{
					wallXPoss=wallXPoss+sprW*4/5;
					wallYPoss=wallYPoss+sprH/2;
					bodyWall=new Body(wallXPoss,wallYPoss, shapeWall, false);
					bodyWall.setRotationDeg(105);
					world.addBody(bodyWall);
				}
				break;
			case 24:
				{
					wallXPoss=wallXPoss+sprW/5;
					wallYPoss=wallYPoss+sprH/2;
					bodyWall=new Body(wallXPoss,wallYPoss, shapeWall, false);
					bodyWall.setRotationDeg(75);
					world.addBody(bodyWall);
				}
				break;
			case 25:
				{
					wallXPoss=wallXPoss+sprW/2;
					wallYPoss=wallYPoss+sprH/5;
					bodyWall=new Body(wallXPoss,wallYPoss, shapeWall, false);
					bodyWall.setRotationDeg(15);
					world.addBody(bodyWall);
				}
				break;
			case 26:
				{
					wallXPoss=wallXPoss+sprW/2;
					wallYPoss=wallYPoss+sprH*3/10;
					bodyWall=new Body(wallXPoss,wallYPoss, shapeWall, false);
					world.addBody(bodyWall);
				}
				break;
			case 27:
				{
					wallXPoss=wallXPoss+sprW/2;
					wallYPoss=wallYPoss+sprH/5;
					bodyWall=new Body(wallXPoss,wallYPoss, shapeWall, false);
					bodyWall.setRotationDeg(-15);
					world.addBody(bodyWall);
				}
				break;
			case 28:
				{
					wallXPoss=wallXPoss+sprW*7/10;
					wallYPoss=wallYPoss+sprH/2;
					bodyWall=new Body(wallXPoss,wallYPoss, shapeWall, false);
					bodyWall.setRotationDeg(90);
					world.addBody(bodyWall);
				}
				break;
			case 29:
				{
					wallXPoss=wallXPoss+sprW*3/10;
					wallYPoss=wallYPoss+sprH/2;
					bodyWall=new Body(wallXPoss,wallYPoss, shapeWall, false);
					bodyWall.setRotationDeg(90);
					world.addBody(bodyWall);
				}
				break;
			case 33:
				{
					wallXPoss=wallXPoss+sprW*4/5;
					wallYPoss=wallYPoss+sprH/2;
					bodyWall=new Body(wallXPoss,wallYPoss, shapeWall, false);
					bodyWall.setRotationDeg(75);
					world.addBody(bodyWall);
				}
				break;
			case 34:
				{
					wallXPoss=wallXPoss+sprW/5;
					wallYPoss=wallYPoss+sprH/2;
					bodyWall=new Body(wallXPoss,wallYPoss, shapeWall, false);
					bodyWall.setRotationDeg(105);
					world.addBody(bodyWall);
				}
				break;
			case 35:
				{
					wallXPoss=wallXPoss+sprW/2;
					wallYPoss=wallYPoss-sprH/20;
					bodyWall=new Body(wallXPoss,wallYPoss, shapeWall, false);
					bodyWall.setRotationDeg(-15);
					world.addBody(bodyWall);
				}
				break;
			case 36:
				{
					wallXPoss=wallXPoss+sprW/2;
					wallYPoss=wallYPoss-sprH/20;
					bodyWall=new Body(wallXPoss,wallYPoss, shapeWall, false);
					bodyWall.setRotationDeg(15);
					world.addBody(bodyWall);
				}
				break;					
			case 37:
				{
					wallXPoss=wallXPoss+sprW*9/10;
					wallYPoss=wallYPoss+sprH/2;
					bodyWall=new Body(wallXPoss,wallYPoss, shapeWall, false);
					bodyWall.setRotationDeg(105);
					world.addBody(bodyWall);
				}
				break;
			case 40:
				{
					wallXPoss=wallXPoss+sprW/2;
					wallYPoss=wallYPoss+sprH*21/20;
					bodyWall=new Body(wallXPoss,wallYPoss, shapeWall, false);
					bodyWall.setRotationDeg(15);
					world.addBody(bodyWall);
				}
				break;
			case 41:
				{
					wallXPoss=wallXPoss+sprW/2;
					wallYPoss=wallYPoss+sprH*21/20;
					bodyWall=new Body(wallXPoss,wallYPoss, shapeWall, false);
					bodyWall.setRotationDeg(-15);
					world.addBody(bodyWall);
				}
				break;
			case 42:
				{
					wallXPoss=wallXPoss+sprW*9/10;
					wallYPoss=wallYPoss+sprH/2;
					bodyWall=new Body(wallXPoss,wallYPoss, shapeWall, false);
					bodyWall.setRotationDeg(75);
					world.addBody(bodyWall);
				}
				break;
			case 47:
				{
					wallXPoss=wallXPoss+sprW*11/10;
					wallYPoss=wallYPoss+sprH/2;
					bodyWall=new Body(wallXPoss,wallYPoss, shapeWall, false);
					bodyWall.setRotationDeg(75);
					world.addBody(bodyWall);
				}
				break;
			case 52:
				{
					wallXPoss=wallXPoss+sprW*11/10;
					wallYPoss=wallYPoss+sprH/2;
					bodyWall=new Body(wallXPoss,wallYPoss, shapeWall, false);
					bodyWall.setRotationDeg(105);
					world.addBody(bodyWall);
				}
				break;
			case 56:
				{
					wallXPoss=wallXPoss+sprW/2;
					wallYPoss=wallYPoss+sprH*4/5;
					bodyWall=new Body(wallXPoss,wallYPoss, shapeWall, false);
					world.addBody(bodyWall);
				}
				break;
			case 57:
				{
					wallXPoss=wallXPoss+sprW/2;
					wallYPoss=wallYPoss+sprH/5;
					bodyWall=new Body(wallXPoss,wallYPoss, shapeWall, false);
					world.addBody(bodyWall);
				}
				break;
			case 58:
				{
					wallXPoss=wallXPoss+sprW*4/5;
					wallYPoss=wallYPoss+sprH/2;
					bodyWall=new Body(wallXPoss,wallYPoss, shapeWall, false);
					bodyWall.setRotationDeg(90);
					world.addBody(bodyWall);
				}
				break;
			case 59:
				{
					wallXPoss=wallXPoss+sprW/5;
					wallYPoss=wallYPoss+sprH/2;
					bodyWall=new Body(wallXPoss,wallYPoss, shapeWall, false);
					bodyWall.setRotationDeg(90);
					world.addBody(bodyWall);
				}
				break;
			default:
				break;
	
			}
			// Bottom run wall for frames 2 and 7, built at the start of a run like the top one but
			// placed a sixteenth of a tile above the bottom edge.
			if (bottomWall && decors[levelIdx]!=decors[levelIdx-1])
			{
				
				x=0;


				while(decors[levelIdx]==decors[levelIdx+x]){
					x++;
				}
				int w=sprW*x;
				
				wallXPoss=wallXPoss+sprW*x/2;
				wallYPoss=wallYPoss+sprH-sprH/16;
				Shape shapeLongWall3;
				shapeLongWall3=Shape.createRectangle(w, sprW/8);
				shapeLongWall3.setMass(200);
				shapeLongWall3.setElasticity(100);
				shapeLongWall3.setFriction(70);
				bodyWall=new Body(wallXPoss,wallYPoss, shapeLongWall3, false);
				world.addBody(bodyWall);
			}
		}

		}
		// Counts every call, including those past the limit.
		wallStreet++;
	}

	
	/**
	 * Creates the hole body for its position only; it is not added to world, so nothing collides
	 * with it.
	 */
	void addHoleToWorld(World world, int xpos, int ypos)
	{
		Shape shapeHole;
	
		shapeHole=Shape.createCircle(Resources.sprHoleW/2);
		bodyHole=new Body(xpos, ypos, shapeHole, false);
	}
	/**
	 * removeCamera and removeBall do nothing without a world or body; removeBall also clears the
	 * camera scroll values.
	 */
	void removeCamera()
	{
		if ((world != null) && (bodyCamera!=null)){
			world.removeBody(bodyCamera);
		}
	}
	void removeBall()
	{
		if ((world != null) && (bodyBall!=null)){
			cameraScrollX=0;
			cameraScrollY=0;
			world.removeBody(bodyBall);
		}
	}

	/**
	 * Dynamic circle the size of the ball, added to world at the given point.
	 */
	void addCameraToWorld(World world, int xpos, int ypos)
	{
		Shape shapeCamera;
	
		shapeCamera=Shape.createCircle(Resources.sprBallW/2);
		shapeCamera.setMass(50);
		shapeCamera.setElasticity(60);
		shapeCamera.setFriction(70);
		bodyCamera=new Body(xpos,ypos, shapeCamera, true);
		world.addBody(bodyCamera);
	}
	
	
	/**
	 * Creates a new ball body and adds it. The previous bodyBall reference is replaced, so callers
	 * remove the old body first.
	 */
	void addBallToWorld(World world, int xpos, int ypos)
	{
		Shape shapeBall;

		shapeBall=Shape.createCircle(Resources.sprBallW/2);
		shapeBall.setMass(50);
		shapeBall.setElasticity(60);
		shapeBall.setFriction(50);
		
		bodyBall=new Body(xpos,ypos, shapeBall, true);
		world.addBody(bodyBall);
		
	}


		
	
	/**
	 * Moves the view by the pointer movement and repaints, so the level content follows the
	 * finger.
	 */
	void scrollImage(int deltaX, int deltaY)
	{
		worldXPoss -= deltaX;
		worldYPoss -= deltaY;
	    canvas.repaint();
	}

	///////////// keyPressed()
    public void keyPressed(int keyCode)
    {
    	// Reads the Keys flags for the current mode; keyCode is not consulted.
    	switch(mode)
		{
    		case 0: // splashDelay
    			// Pregame: fn1 starts the level preview, fn2 returns to the menu.
    			if(Keys.key_fn1)
            	{
            	    setMode(14);
            	}
            	if(Keys.key_fn2)// zatino da sled splash-ot ne se vrakja vo splash
            	{
            		pregameWindow = true;
            		ScreenSplash.callMenu();
            	}
    			break;
    		case 7: //pause menu
    			
            	    // Confirmation: fn1 carries out the chosen item, restarting the level for item
            	    // 0 and opening the menu for items 1 and 2; fn2 goes back to the settings
            	    // window.
            	    if(Keys.key_fn1)
                	{
            	    	if(iSelectedMenuItem == 0)
            	    	{
            	    		restartLevel();
            	    	}
            	    	else if(iSelectedMenuItem == 1)
            	    	{
            	    		ScreenSplash.callMenu();
            	    	}
            	    	else if(iSelectedMenuItem == 2)
            	    		ScreenSplash.callMenu();

                	}
    		
            	    if(Keys.key_fn2)
            	    {
            	    	setMode(17);
                	}
            
        	break;
    	    case 9: //map screen
        	
    		// Map: fn1 recentres on the ball and returns to aiming.
    		if (Keys.key_fn1)
    		{
    			worldXPoss = -(ballXPoss - (Defines.WIDTH /2));
   				worldYPoss = -(ballYPoss - (Defines.HEIGHT /2));
    			setMode(12);
    		}    			
    		break;
    		
    	    case 12: //normal
    		
    		// Aiming: fn1 opens the map and fn2 the settings window. The ball body is replaced at
    		// its position on each key press.
    		if(Keys.key_fn1)
    		{
    			setMode(9);
    		}
    		
    		if(bodyBall != null)
    		{
    			world.removeBody(bodyBall);
    		}
    		addBallToWorld(world, ballXPoss, ballYPoss);
    		
    		if(Keys.key_fn2)
    		{
            	    setMode(17);
    		}
    		
    		if (difficulty == ScreenMenu.DIFFICULTY_EASY)
    		{
    			if (Keys.key_fire)
    			{
    				// Easy fire shoots unless the ball is still returning from water: the shot
    				// position is saved for resethit, the stroke is counted, and power =
    				// playerLenght * 173, 30275 for the default 175.
    				if (!resetHit)
    				{
    					hitBallXPoss = ballXPoss;
            			hitBallYPoss = ballYPoss;
            			
            			hitCount++;
            			
            			power = (playerLenght * 173);
            			updateBallMovement(power);
            			setMode(1);
    				}
    			}   	
    			
    			// A fresh left or right press restarts the angle acceleration.
    			if((Keys.key_left))	      	
    			{
    				controlAngle = 0;
    			}	
    			
    			if((Keys.key_right))
    			{
    				controlAngle = 0;
    			}
    		}	
    		
    		if (difficulty == ScreenMenu.DIFFICULTY_MEDIUM)
    		{
    			if((Keys.key_left))	      	
    			{
    				controlAngle = 0;
    			}	
    			
    			if((Keys.key_right))
    			{
    				controlAngle = 0;
    			}
    			
    			if (Keys.key_fire)
    			{
    				// Medium fire starts the power swing once; keyReleased shoots.
    				if (powerTapingIncrement == 0)
    				{
    					powerTaping = true;
        				powerTapingIncrement++;
    				}
    				
    			}	
    		}
    		
    		if (difficulty == ScreenMenu.DIFFICULTY_HARD)
    		{
    			// Hard: number keys 2, 4, 6 and 8 pick a quartal with a starting angle of 90, 0,
    			// 180 or 270 and switch to the aim dots. Fire then fixes the swinging angle and
    			// starts the power swing; keyReleased shoots.
    			if (!quartalSet)
    			{
    				if(Keys.key_num2)
    				{
    					quartal = 2;
    					playerAngle = 90;
    					hardTargetingFaze = 1;
    					quartalSet = true;
    				}
    				
    				else if(Keys.key_num4)
    				{
    					quartal = 4;
    					playerAngle = 0;
    					hardTargetingFaze = 1;
    					quartalSet = true;
    				}
    				
    				else if(Keys.key_num6)
    				{
    					quartal = 6;
    					playerAngle = 180;
    					hardTargetingFaze = 1;
    					quartalSet = true;
    				}
    				
    				else if(Keys.key_num8)
    				{
    					quartal = 8;
    					playerAngle = 270;
    					hardTargetingFaze = 1;
    					quartalSet = true;
    				}
    			}
    			
    			if (quartalSet)
    			{
    				if(Keys.key_fire)
    				{
    					directionSet = true;
    					powerTaping = true;
        				powerTapingIncrement++;
    				}
    			}
    		}
 
    		break;
    	case 14 :	
			
    		// Fire skips the preview and starts aiming on a centred view.
    		if (Keys.key_fire)
            {
    			worldXPoss = -(ballXPoss - (Defines.WIDTH /2));
   				worldYPoss = -(ballYPoss - (Defines.HEIGHT /2));
   				
    			setMode(12);//normal game
            }
    		break;
    	case 15://level won    
    		if(Keys.key_fn1)
        	{	
    			// After the last level, 44, the menu opens on level screen 3 if the total stars
    			// reach 120, 125 or 130 for easy, medium or hard, and on screen 2 otherwise; other
    			// levels go on to the next one.
    			if (intLevel == 44)
    			{
    				if ((difficulty == ScreenMenu.DIFFICULTY_EASY && (ScreenMenu.starsCount(difficulty) >= 120)) || (difficulty == ScreenMenu.DIFFICULTY_MEDIUM && (ScreenMenu.starsCount(difficulty) >= 125)) || (difficulty == ScreenMenu.DIFFICULTY_HARD && (ScreenMenu.starsCount(difficulty) >= 130)))
    				{
    					ScreenSplash.callMenu();
        				ScreenMenu.iSelectedLevelScreen = 3;
    				}
    						
    				else if ((difficulty == ScreenMenu.DIFFICULTY_EASY && (ScreenMenu.starsCount(difficulty) < 120)) || (difficulty == ScreenMenu.DIFFICULTY_MEDIUM && (ScreenMenu.starsCount(difficulty) < 125)) || (difficulty == ScreenMenu.DIFFICULTY_HARD && (ScreenMenu.starsCount(difficulty) < 130)))
    				{
    					ScreenSplash.callMenu();
    					ScreenMenu.iSelectedLevelScreen = 2;
    				}
    				
    			}
    			else
    			{
    				nextLevel();
    			}
    		}
    		
    		if(Keys.key_fn2)
        	{
    			ScreenSplash.callMenu();
        	}
    		
    		break;
    	case 16://level lost
    		// Lost: fn1 restarts the hole, fn2 opens the menu.
    		if(Keys.key_fn1)
        	{
        	    restartLevel();
        	}
    		
    		if(Keys.key_fn2)
    		{
        	    ScreenSplash.callMenu();
    		}
    		
    		break;
    	case 17: //disable//sound|ok windows
    		
    		// Marks the settings window as the origin of the pause confirmation.
    		lastMode = 17;
    		
    		// Fire opens the confirmation for the selected item; up and down move the selection
    		// with wrap-around.
    		if(Keys.key_fire)
    		{
    			if(iSelectedMenuItem == 0)
        	    {
        	    	setMode(7);
        	    }
    			
    			else if(iSelectedMenuItem == 1)
        	    {
        	    	setMode(7);
        	    	
        	    }
    			
    			else if(iSelectedMenuItem == 2)
        	    {
        	    	setMode(7);
        	    }
    		}
    		
            if (Keys.key_down)
			{
            	if(iSelectedMenuItem < 2)
			    {
            		iSelectedMenuItem++;
   					
			    }
			    else
			    {
			    	iSelectedMenuItem = 0;
			    }
            }
            else if (Keys.key_up)
            {
            	if(iSelectedMenuItem > 0)
			    {
            		iSelectedMenuItem--;
   					
			    }
			    else
			    {
			    	iSelectedMenuItem = 2;
			    }
            } 
            
            // fn1 toggles music: off stops playback, on restarts it for the level band.
            if(Keys.key_fn1)
        	{
            	
            	if (ScreenMenu.isSoundOn)
				{
					Settings.bMusic = false;
					ScreenMenu.isSoundOn = false;
					XX.sounds.Stop();
				}
				else
				{
					Settings.bMusic = true;
					ScreenMenu.isSoundOn = true;
					XX.sounds.SetSoundOn(Settings.bMusic);
					
    				if(intLevel < 15)
    				{
    					XX.sounds.Play(1, -1);
    				}
    				else if (intLevel >= 15 && intLevel < 30)
    				{
    					XX.sounds.Play(9, -1);
    				}
    				else if (intLevel >= 30)
    				{
    					XX.sounds.Play(4, -1);
    				}
    				
				}
            }
        	    
            // fn2 closes the window, back to rolling after an interruption or to aiming otherwise.
            if(Keys.key_fn2)
            {
            	if(resumed)
            	{
            		setMode(1);
            		resumed = false;
            	}
            	else
            	{
            		setMode(12);
            	}
            }
            
    		break;
    	case 20://tutorial
    		if (Keys.key_fn1)
        	{
        	    setMode(0);
        	}
        	if (Keys.key_fn2)// zatino da sled splash-ot ne se vrakja vo splash
        	{
        		pregameWindow = true;
        		ScreenSplash.callMenu();
        	}
        	
        	// Tutorial pages 0 to 2 for easy; the medium tutorial has pages 0 and 1.
        	if (Keys.key_right && tutorialScene < 2)
        	{
	        	tutorialScene++;
        	}	
        	else if (Keys.key_left)
        	{
        		if (tutorialScene > 0)
        		{
        			tutorialScene--;
        		}
        	}
        	
        	break;
    	case 21://tutorial
    		if (Keys.key_fn1)
        	{
        	    setMode(0);
        	}
        	if (Keys.key_fn2)// zatino da sled splash-ot ne se vrakja vo splash
        	{
        		pregameWindow = true;
        		ScreenSplash.callMenu();
        	}
        	
        	if (Keys.key_right && tutorialScene < 1)
        	{
	        	tutorialScene++;
        	}	
        	else if (Keys.key_left)
        	{
        		if (tutorialScene > 0)
        		{
        			tutorialScene--;
        		}
        	}
    		
        	break;
    	case 22://tutorial
    		if (Keys.key_fn1)
        	{
        	    setMode(0);
        	}
        	if (Keys.key_fn2)// zatino da sled splash-ot ne se vrakja vo splash
        	{
        		pregameWindow = true;
        		ScreenSplash.callMenu();
        	}

    		break;
		}
    }
    
    public static int getiSelectedMenuItem()
	{
		return iSelectedMenuItem;
	}
    
 ///// keyReleased()
    public void keyReleased(int keyCode)
    {
    	switch(mode)
    	{
    	// Medium and hard key shots fire on release: medium once the power swing has started, hard
    	// once the direction is fixed in phase 1. The power is playerLenght * 173 at that moment.
    	case 12: //normal
    		
    		if (difficulty == ScreenMenu.DIFFICULTY_MEDIUM)
    		{
    			if (Keys.key_fire)
    			{
    				if (powerTapingIncrement > 0)
    				{
    					hitBallXPoss = ballXPoss;
            			hitBallYPoss = ballYPoss;
            			
            			hitCount++;
            			
            			power = (playerLenght * 173);
            			updateBallMovement(power);
            			
            			setMode(1);
    				}
    			}	
    		}
    		else if (difficulty == ScreenMenu.DIFFICULTY_HARD)
    		{
    			if (hardTargetingFaze == 1)
    			{
    				if(Keys.key_fire)
    				{
    					if (directionSet)
    					{
    						hitBallXPoss = ballXPoss;
                			hitBallYPoss = ballYPoss;
                			
                			hitCount++;
                			
                			power = (playerLenght * 173);
                			updateBallMovement(power);
                			
                			setMode(1);
    					}
    				}
    			}
    		}

    		break;
    	}

    }
    
	public void pointerPressed(int x, int y)
	{
		// Touch input is handled when MainCanvas.bTouchEnabled is set. The bottom buttons are
		// hit-tested from 1/3 to 4/3 of the button size in from the left or right edge: with 60 x
		// 45 buttons on a 320 px high screen, the left one covers x 20..80 and y 260..305.
		if(MainCanvas.bTouchEnabled)
		{
			switch(mode)
			{
			case 7 :
				// Confirmation: the left button goes back to settings, the right one carries out
				// the choice.
				if( x >= Resources.intUnderBtnW /3 &&
						x <=  Resources.intUnderBtnW *4/3 &&
						y >= Defines.HEIGHT - (Resources.intUnderBtnH*4/3)&&
						y <= Defines.HEIGHT - (Resources.intUnderBtnH/3))
				{
					setMode(17);
				}
				
				if( x >= Defines.WIDTH - (Resources.intUnderBtnW*4/3) &&
	        			x <=  Defines.WIDTH - (Resources.intUnderBtnW/3) &&
	        			y >= Defines.HEIGHT - (Resources.intUnderBtnH*4/3) &&
	        			y <= Defines.HEIGHT - (Resources.intUnderBtnH/3))
	        	{
					if(iSelectedMenuItem == 0)
	            	{
	            	    restartLevel();
	            	}
	            	else if(iSelectedMenuItem == 1)
	            	{
	            		ScreenSplash.callMenu();
	            	}
	            	else if(iSelectedMenuItem == 2)
	            	{
	            		ScreenSplash.callMenu();
	            	}
	        	}
				break;
			case 9:	
				// Map: the right button returns to aiming; lastMode 9 is set after setMode(12) so
				// the drag and release of this touch are not read as aiming.
				if (x >= Defines.WIDTH - (Resources.intUnderBtnW *4/3) &&
						x <= Defines.WIDTH - (Resources.intUnderBtnW /3) && 
						y >= Defines.HEIGHT - (Resources.intUnderBtnH*4/3) && 
						y <= Defines.HEIGHT - (Resources.intUnderBtnH/3)
						)
				{
					
					worldXPoss = -(ballXPoss - (Defines.WIDTH /2));
					worldYPoss = -(ballYPoss - (Defines.HEIGHT /2));
					setMode(12);
					lastMode = 9;
				}
				
				// Starting point for map dragging.
				lastX = x;
				lastY = y;
				
				break;
			case 12 :
				// Marks the gesture as aiming so the release can shoot.
				lastMode = 12;
				// The right button opens the map and ends this touch here; the left one opens
				// settings, after which the rest of the block still runs.
				if (x >= Defines.WIDTH - (Resources.intUnderBtnW *4/3) &&
						x <= Defines.WIDTH - (Resources.intUnderBtnW /3) && 
						y >= Defines.HEIGHT - (Resources.intUnderBtnH*4/3) && 
						y <= Defines.HEIGHT - (Resources.intUnderBtnH/3))
				{
					setMode(9);
					break;
				}
				if( x >= Resources.intUnderBtnW /3 &&
						x <=  Resources.intUnderBtnW *4/3 &&
						y >= Defines.HEIGHT - (Resources.intUnderBtnH*4/3)&&
						y <= Defines.HEIGHT - (Resources.intUnderBtnH/3))
				{
					setMode(17);
				}
				
				// Replaces the ball body at its position before aiming.
				if(bodyBall != null)
	    		{
	    			world.removeBody(bodyBall);
	    		}
	    		addBallToWorld(world, ballXPoss, ballYPoss);
				
				if (x >= 0 && y >= 0)
				{   
					if (difficulty == ScreenMenu.DIFFICULTY_EASY)
					{
						// Easy: the angle points from the touch to the ball and the length is 2.5
						// times the distance, at most 540; a touch 40 px away gives 100.
						int iAngleY = (ballYPoss + worldYPoss) - y;
	            		int iAngleX = (ballXPoss + worldXPoss)- x;
	        		
						playerAngle = Common.atan(iAngleY, iAngleX);
	            		
	            		int vecXpos1 = -(x - (ballXPoss+worldXPoss));
	            		int vecYpos1 = -(y - (ballYPoss+worldYPoss));
	            		
	            		playerLenght = ((int)Math.sqrt((((Math.abs(vecXpos1)) *  (Math.abs(vecXpos1))) + ((Math.abs(vecYpos1)) * (Math.abs(vecYpos1))))))*2*5/4;
	            		
	            		if (playerLenght > 540)
	            		{
	            			playerLenght = 540;
	            		}

					}
					else if (difficulty == ScreenMenu.DIFFICULTY_MEDIUM)
					{
						if (powerTapingIncrement == 0)
						{
							powerTaping = true;
	    					powerTapingIncrement++;
						}
					}
					else if (difficulty == ScreenMenu.DIFFICULTY_HARD)
					{
						// Hard: the first touch picks the quartal from the 90-degree sector the
						// angle falls in, with bounds at 45, 135, 225 and 315; a later touch fixes
						// the direction and starts the power swing.
						if (!quartalSet)
						{
							int iAngleY = (ballYPoss + worldYPoss) - y;
		            		int iAngleX = (ballXPoss + worldXPoss)- x;
		        		
							playerAngle = Common.atan(iAngleY, iAngleX);
		            		
							if ((playerAngle >= 45 && playerAngle < 135)) //gore
							{
		    					quartal = 2;
		    					playerAngle = 90;
		    					hardTargetingFaze = 1;
		    					quartalSet = true;
		    				}
							else if ((playerAngle >= 315 && playerAngle < 360) || (playerAngle >= 0 && playerAngle < 45)) //desno
		    				{
		    					quartal = 4;
		    					playerAngle = 0;
		    					hardTargetingFaze = 1;
		    					quartalSet = true;
		    				}
		    				
		    				else if ((playerAngle >= 135 && playerAngle < 225)) //levo
		    				{
		    					quartal = 6;
		    					playerAngle = 180;
		    					hardTargetingFaze = 1;
		    					quartalSet = true;
		    				}
		    				
		    				else if ((playerAngle >= 225 && playerAngle < 315)) //dole
		    				{
		    					quartal = 8;
		    					playerAngle = 270;
		    					hardTargetingFaze = 1;
		    					quartalSet = true;
		    				}
						}
						else 
						{
							if (quartalSet)
							{
								directionSet = true;
								powerTaping = true;
	        					powerTapingIncrement++;
							}
						}
					}

         		}
				
				break;
			case 17 :
				// Settings window: the three buttons use the layout of paintIngameMenu, the left
				// bottom button toggles music and the right one closes the window.
				lastMode = 17;
        		int h = Resources.intMenuBtnH;
        		int topSpace = Defines.HEIGHT/8;
        		// The buttons are centred and as wide as the widest label plus two spaces, the
        		// width paintIngameMenu leaves in ScreenMenu.iMenuStringWidth.
        		int start = (Defines.WIDTH - (ScreenMenu.iMenuStringWidth + Fonts.gf1.GetCharWidth(' ')*2))/2;
        		
        		for (int i = 0 ; i<3 ; i++)
        		{
        			if(y >= topSpace+h+(Defines.HEIGHT/8 + h/2)*i && y <= topSpace+h+(Defines.HEIGHT/8 + h/2)*i + h &&
                			   x>=start && x <=ScreenMenu.iMenuStringWidth + start + Fonts.gf1.GetCharWidth(' ')*2 )
                		{                			
                			if(i==0)
                			{
                				iSelectedMenuItem = 0;
        				
                				setMode(7);              					
                			}    			
                			else if (i==1)
                			{
                				iSelectedMenuItem = 1;
                				
                				setMode(7);  

                			}    	            				
                			else if (i==2)
                			{
                				iSelectedMenuItem = 2;
                				setMode(7);
                			}
                		}
        		}
        		
        		  if( x >= Resources.intUnderBtnW /3 &&
        	            	x <=  Resources.intUnderBtnW *4/3 &&
        	            	y >= Defines.HEIGHT - (Resources.intUnderBtnH*4/3)&&
        	            	y <= Defines.HEIGHT - (Resources.intUnderBtnH/3) )
        	        {        	           
        	            	if(ScreenMenu.isSoundOn)
        					{
        						Settings.bMusic = false;
        						ScreenMenu.isSoundOn = false;
        						// The touch toggle also updates Globals.bSound, which the key
        						// toggle leaves alone.
        						Globals.bSound = false;
        						XX.sounds.Stop();
        					}
        					else
        					{
        						Settings.bMusic = true;
        						ScreenMenu.isSoundOn = true;
        						Globals.bSound = true;
        						XX.sounds.SetSoundOn(Settings.bMusic);
        						
        	    				if(intLevel < 15)
        	    				{
        	    					XX.sounds.Play(1, -1);
        	    				}
        	    				else if (intLevel >= 15 && intLevel < 30)
        	    				{
        	    					XX.sounds.Play(9, -1);
        	    				}
        	    				else if (intLevel >= 30)
        	    				{
        	    					XX.sounds.Play(4, -1);
        	    				}
        	    				
        					}
        	            }
        		
        	                 // OK button
        	                  if( x >= Defines.WIDTH - (Resources.intUnderBtnW*4/3)  &&
        	                        x <=  Defines.WIDTH - (Resources.intUnderBtnW/3)  &&
        	                        y >= Defines.HEIGHT - (Resources.intUnderBtnH*4/3) &&
        	                        y <= Defines.HEIGHT - (Resources.intUnderBtnH/3))
        	                 {	            		
        					        if(resumed)
        			            	{
        			            		setMode(1);
        			            		resumed = false;
        			            	}
                	                else
                	                {
                	                	setMode(12);
                	                }
        	                 }
				break;
			default:
				break;
			}
		}
		
	}
	
	public void pointerDragged(int x, int y)
	{
		
		// Map drags scroll while both offsets are inside the inner limits and not right after an
		// aiming touch. A move larger than a fifth of a tile in one event is not scrolled but
		// still becomes the new reference point.
		if(MainCanvas.bTouchEnabled)
		{			
			switch(mode)
			{
			case 9:
				if( Math.abs(worldXPoss) > Resources.tileW/10 &&
                        	Math.abs(worldXPoss) < (levelWidth * Resources.tileW) - Defines.WIDTH &&
                        	Math.abs(worldYPoss) > Resources.tileH/10 &&
                        	Math.abs(worldYPoss) < (levelHeight * Resources.tileH) - Defines.HEIGHT && 
                        	lastMode != 12)
				{
					if(Math.abs(lastX - x)<= Resources.tileW/5  &&  Math.abs(lastY - y)<= Resources.tileH/5)
					{
						scrollImage(lastX - x,lastY - y);
					}
					lastX = x;
					lastY = y;	
				}
				break;
			// Aiming drags, except on hard or right after the map: the angle follows the finger,
			// and on easy the length is 2.5 times the distance, capped at 540.
			case 12 :
				
				if(lastMode != 9 && difficulty != ScreenMenu.DIFFICULTY_HARD)
				{
				
					int iAngleY = (ballYPoss + worldYPoss) - y;
            		int iAngleX = (ballXPoss + worldXPoss)- x;
        		
					playerAngle = Common.atan(iAngleY, iAngleX);
            		
					if (difficulty != ScreenMenu.DIFFICULTY_MEDIUM)
					{
						int vecXpos1 = -(x - (ballXPoss+worldXPoss));
	            		int vecYpos1 = -(y - (ballYPoss+worldYPoss));
	            		
	            		if (difficulty == ScreenMenu.DIFFICULTY_EASY)
	            		{
	            			playerLenght = ((int)Math.sqrt(((Math.abs(vecXpos1)) *  (Math.abs(vecXpos1)))+ (Math.abs(vecYpos1))* (Math.abs(vecYpos1))))*5/2;	            		
		            		
		            		if (playerLenght > 540)
		            		{
		            			playerLenght = 540;
		            		}
	            		}
					}
				}

				break;
			default:
				break;
			}
		}
			
	}
	


	/**
	 * Finishes touch gestures: buttons on the pregame, result and tutorial screens, and the shot
	 * when an aiming gesture is released.
	 */
	@Override
	public void pointerReleased(int x, int y) {
		if (MainCanvas.bTouchEnabled) {
			switch (mode) {
				case 0:

					if (x >= Resources.intUnderBtnW / 3 && x <= Resources.intUnderBtnW * 4 / 3 && y >= Defines.HEIGHT - (Resources.intUnderBtnH * 4) / 3 && y <= Defines.HEIGHT - Resources.intUnderBtnH / 3) {
						pregameWindow = true;
						ScreenSplash.callMenu();
					}
					if (x >= Defines.WIDTH - (Resources.intUnderBtnW * 4) / 3 && x <= Defines.WIDTH - Resources.intUnderBtnW / 3 && y >= Defines.HEIGHT - (Resources.intUnderBtnH * 4) / 3 && y <= Defines.HEIGHT - Resources.intUnderBtnH / 3) {
						setMode(14);
					}

					break;

				case 9:
					lastX = -1;
					lastY = -1;
					lastMode = 9;
					break;
				case 12:
					// Ignored when the gesture began on the map or in the settings window. The hit
					// sound depends on whether the ball is on sand.
					if (lastMode != 9 && lastMode != 17) {
						if (intSoundSand1 == 0 && intSoundSand2 == 0) {
							if (XX.sounds.IsSoundOn())
								XX.sounds.playSound(6);
						} else {
							if (XX.sounds.IsSoundOn())
								XX.sounds.playSound(13);
						}

						// Easy: the release point sets both strength and direction. The length is
						// 2.5 times the distance from the ball, capped at 540; under 50 the stroke
						// is taken back and nothing is shot.
						if (difficulty == ScreenMenu.DIFFICULTY_EASY) {
							hitBallXPoss = ballXPoss;
							hitBallYPoss = ballYPoss;
							hitCount++;
							playerLenght = 0;
							int vecXpos = x - (ballXPoss + worldXPoss);
							int vecYpos = y - (ballYPoss + worldYPoss);
							fxPowerVector = new FXVector(vecXpos, vecYpos);
							playerLenght = (int) Math.sqrt((Math.abs(vecXpos) * Math.abs(vecXpos)) + (Math.abs(vecYpos) * Math.abs(vecYpos))) * 5 / 2;
							if (playerLenght > 540) {
								playerLenght = 540;
							} else if (playerLenght < 50) {
								hitCount--;
								break;
							}

							// Power scales with 1080 / XX.realW, using 3/2 of the length, or 5/2
							// when realW is at most 480. With length 200 and realW 720: 200 * 3 /
							// 2 = 300, times 1080 is 324000, divided by 720 is 450.
							power = playerLenght * 3 / 2 * 1080 / XX.realW;

							if (XX.realW <= 480) {
								power = playerLenght * 5 / 2 * 1080 / XX.realW;
							}

							// Below 1080 the direction is reversed, pointing from the release
							// point toward the ball; at 1080 and above it is reversed while power
							// is under 14564.
							if (XX.realW < 1080) {
								fxPowerVector = new FXVector(-vecXpos, -vecYpos);
							} else if (XX.realW >= 1080) {
								if (power < 14564) {
									fxPowerVector = new FXVector(-vecXpos, -vecYpos);
								}
							}

							// A 240 px wide screen goes back to the 3/2 formula.
							if (Defines.WIDTH == 240) {
								power = playerLenght * 3 / 2 * 1080 / XX.realW;
							}

							// Normalized so that updateBallMovement sets the strength by itself.
							fxPowerVector.normalizePrecise();
							System.out.println(power);
							updateBallMovement(power);
							if (bodyBall != null) bodyBall.setRotatable(false);

							setMode(1);
							break;
						} else if (difficulty == ScreenMenu.DIFFICULTY_MEDIUM) {
							// Medium: the angle comes from the release point and, if the power
							// swing was started, the shot uses the swung length with the same
							// limits and power formula as easy.
							int iAngleY = ballYPoss + worldYPoss - y;
							int iAngleX = ballXPoss + worldXPoss - x;

							playerAngle = Common.atan(iAngleY, iAngleX);

							if (powerTapingIncrement > 0) {
								hitBallXPoss = ballXPoss;
								hitBallYPoss = ballYPoss;
								hitCount++;
								int vecXpos = x - (ballXPoss + worldXPoss);
								int vecYpos = y - (ballYPoss + worldYPoss);
								fxPowerVector = new FXVector(vecXpos, vecYpos);
								if (playerLenght > 540) {
									playerLenght = 540;
								} else if (playerLenght < 50) {
									hitCount--;
									break;
								}

								power = playerLenght * 3 / 2 * 1080 / XX.realW;

								if (XX.realW <= 480) {
									power = playerLenght * 5 / 2 * 1080 / XX.realW;
								}

								if (XX.realW < 1080) {
									fxPowerVector = new FXVector(-vecXpos, -vecYpos);
								} else if (XX.realW >= 1080) {
									if (power < 14564) {
										fxPowerVector = new FXVector(-vecXpos, -vecYpos);
									}
								}

								fxPowerVector.normalizePrecise();
								System.out.println(power);
								updateBallMovement(power);
								setMode(1);
							}
							break;
						} else if (difficulty == ScreenMenu.DIFFICULTY_HARD) {
							// Hard: shoots along the fixed angle once the direction is set; realW
							// of 1080 and above uses twice the length in the power formula.
							if (directionSet) {
								hitBallXPoss = ballXPoss;
								hitBallYPoss = ballYPoss;
								hitCount++;
								// The offset is shifted right by 8 after the fixed-point COS and
								// SIN. The vector is normalized afterwards, so only its direction
								// matters.
								int px = ballXPoss + worldXPoss - ((Common.COS(playerAngle) * (playerLenght * 6 / 15)) >> 8);
								int py = ballYPoss + worldYPoss - ((Common.SIN(playerAngle) * (playerLenght * 6 / 15)) >> 8);
								fxPowerVector = new FXVector((px - (ballXPoss + worldXPoss)), (py - (ballYPoss + worldYPoss)));
								fxPowerVector.normalizePrecise();
								power = playerLenght * 3 / 2 * 1080 / XX.realW;

								if (XX.realW <= 480) {
									power = playerLenght * 5 / 2 * 1080 / XX.realW;
								}
								if (XX.realW >= 1080) {
									power = playerLenght * 2 * 1080 / XX.realW;
								}

								System.out.println(power);
								updateBallMovement(power);
								setMode(1);
							}
							break;
						}
						lastMode = 12;
					}

					break;

				case 14:
					// A touch ends the preview and starts aiming.
					if (x >= 0 && y >= 0) {
						worldXPoss = -(ballXPoss - (Defines.WIDTH / 2));
						worldYPoss = -(ballYPoss - (Defines.HEIGHT / 2));
						setMode(12);
					}
					break;

				case 15:
					if (x >= Resources.intUnderBtnW / 3 && x <= Resources.intUnderBtnW * 4 / 3 && y >= Defines.HEIGHT - (Resources.intUnderBtnH * 4) / 3 && y <= Defines.HEIGHT - Resources.intUnderBtnH / 3) {
						pregameWindow = true;
						ScreenSplash.callMenu();
					}

					// Won: the right button goes to the next level below 44, or to the menu on
					// level screen 3 after it. nextLevel ends in setMode(0), so the pregame screen
					// follows.
					if (x >= Defines.WIDTH - (Resources.intUnderBtnW * 4) / 3 && x <= Defines.WIDTH - Resources.intUnderBtnW / 3 && y >= Defines.HEIGHT - (Resources.intUnderBtnH * 4) / 3 && y <= Defines.HEIGHT - Resources.intUnderBtnH / 3) {
						if (intLevel < 44) {
							setMode(14);
							nextLevel();
						} else {
							pregameWindow = true;
							ScreenSplash.callMenu();
							ScreenMenu.iSelectedLevelScreen = 3;
						}
					}

					break;

				case 16:
					if (x >= Resources.intUnderBtnW / 3 && x <= Resources.intUnderBtnW * 4 / 3 && y >= Defines.HEIGHT - (Resources.intUnderBtnH * 4) / 3 && y <= Defines.HEIGHT - Resources.intUnderBtnH / 3) {
						pregameWindow = true;
						ScreenSplash.callMenu();
					}

					if (x >= Defines.WIDTH - (Resources.intUnderBtnW * 4) / 3 && x <= Defines.WIDTH - Resources.intUnderBtnW / 3 && y >= Defines.HEIGHT - (Resources.intUnderBtnH * 4) / 3 && y <= Defines.HEIGHT - Resources.intUnderBtnH / 3) {
						restartLevel();
					}
					break;

				// Tutorials: the left button opens the menu, the right one the pregame screen.
				case 20:
				case 21:
				case 22:
					if (x >= Resources.intUnderBtnW / 3 && x <= Resources.intUnderBtnW * 4 / 3 && y >= Defines.HEIGHT - (Resources.intUnderBtnH * 4) / 3 && y <= Defines.HEIGHT - Resources.intUnderBtnH / 3) {
						pregameWindow = true;
						ScreenSplash.callMenu();
					}
					if (x >= Defines.WIDTH - (Resources.intUnderBtnW * 4) / 3 && x <= Defines.WIDTH - Resources.intUnderBtnW / 3 && y >= Defines.HEIGHT - (Resources.intUnderBtnH * 4) / 3 && y <= Defines.HEIGHT - Resources.intUnderBtnH / 3) {
						setMode(0);
					}

					break;
			}

		}

	}

	/**
	 * Opens the settings window with resumed set and recentres the view, except while the ball is
	 * sinking; in all cases the next update restarts the music.
	 */
	@Override
	public void invokeGameMenu() {
		if (mode != 13) {
			resumed = true;
			setMode(17);
			worldXPoss = -(ballXPoss - (Defines.WIDTH / 2));
			worldYPoss = -(ballYPoss - (Defines.HEIGHT / 2));
		}
		stoped = true;
	}

	/**
	 * Returns fixed values; getActualModeName returns null.
	 */
	@Override
	public int getActualMode() {
		return 0;
	}

	@Override
	public String getActualModeName() {
		return null;
	}


	

}
