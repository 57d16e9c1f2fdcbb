package sk.minotra.minigolf;

import at.emini.physics2D.Body;
import at.emini.physics2D.World;
import at.emini.physics2D.util.FXVector;

import java.io.DataInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.rms.RecordStore;

public class ScreenGame implements IScreen
{
    static int startBXP = 0;
    static int startBYP = 0;
    public static int difficulty = 0;
    static int collisionsWidth;
    static int collisionsHeight;
    
    private static Canvas canvas;
    static byte[][] collisions = null;
    static int levelHeightPx = 0;
    /**
     * Grid sizes are shared statics, written by the loaders and by Split.
     */
    static int levelWidthPx = 0;
    static int levelWidth = 0;
    static int levelHeight = 0;
    
    static RecordStore rsobj_loadsave = null;
    
    static int ballXP = 0;
    static int ballYP = 0;
    
    public static int intSoundBooster = 0;
    /**
     * Global level index from 0. The constructor adds 15 or 30 for the second and third level
     * screens.
     */
    public static int intLevel;
    public static int ax = Resources.sprBallH / 10;

    private static boolean tutLeft = false;
    private static boolean tutRight = true;
    private static boolean tutUp =  true;

    private static int mode;
    
    private static int iSelectedMenuItem = 0;
    
    public static FXVector ballVelocity;
    static int maxHoleSpeed = 0; 
    
    static boolean played = false;
    
    static int handYpos = Defines.HEIGHT * 2 / 3;

    static int intTextResetHole = 1;
    static int intTextLevelSelection = 2;  
    static int intTextReturnMainMenu = 3;
    
    static final int CD_GRID_SIZE = 40;
    static final int CD_GRID_SIZE2 = 40;
    
    public static boolean pregameWindow = false;
    
    private int[] level;
    
    private int[] obstacles;
    
    private int[] decors;

    boolean isInHole = false;
    
    int radiusBall = 0;
    
    int playerLenght = 175;
    
    int power = 0;
    
    int ballXPoss = 0;
    int ballYPoss = 0;
    
    int resetBallXPoss = 0;
    int resetBallYPoss = 0;

    long playerAngle = 0;
    
    long tutorialAngle = 90;
    
    int vecX = 0;
    int vecY = 0;
    
    int holeXposs = 0;
    int holeYposs = 0;
    
    private int firstStarXP;
    private int firstStarYP;
    
    private int secondtStarXP;
    private int secondtStarYP;
    
    private int thirdStarXP;
    private int thirdStarYP;
    
    int inthelp = 0;
    int intHoleCount = 0;
    int controlAngle = 0;
    
    int flagXPoss = 0;
    int flagYPoss = 0;

    int previewX = 0;
    int previewY = 0;
    
    private int[] previewXposs;
    private int[] previewYposs;
    
    int obstStreet = 0;
    
    boolean cameraMode = false;
    int centerXPoss = 0;
    int centerYPoss = 0;
    
    boolean lockPaint = false;
    private boolean bUpLP = false;
    private boolean bLeftLP = false;
    
    int previewPoss = 0;
    
    int worldXPoss = 0;
    int worldYPoss = 0;
    
    int wallStreet = 0;

    Body bodyWall = null;
    Body bodyPillar = null;
    Body bodyDiamond = null;
    
    private boolean bDownLP = false;
    private boolean bRightLP = false;
    private boolean wasVertical = false;
    private boolean wasHorizontal = false;
    private boolean idemDole = false;
    private boolean idemLavo = false;
    private boolean idemPravo = false;
    private boolean idemHore = false;
    
    private int previewChanges = 0;
    
    int previewI = 0;
    
    int cameraScrollX = 0;
    int cameraScrollY = 0;
    
    int previewCount = 0;
    int previewIncrement = 0;
    
    int hitBallXPoss = 0;
    int hitBallYPoss = 0;
    
    World world = null;
    Body bodyBall = null;
    FXVector fxPowerVector = null;
    FXVector fxMoveVector = null;
    FXVector fxPullVector = null;
    Body bodyCamera = null;
    Body bodyHole = null;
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

    private int slowScrolling = 0;
    private boolean isAtUpHill = false;
    private boolean isAtDownHill = false;
    private boolean isAtLeftHill = false;
    private boolean isAtRightHill = false;
    private boolean isAtUpCrater = false;
    private boolean isAtDownCrater = false;
    private boolean isAtLeftCrater = false;
    private boolean isAtRightCrater = false;
    public FTL ftl = new FTL();    
    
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
     * Step sizes scale with the ball sprite. A 30-pixel ball gives a power step of 5 and an angle
     * step of 3.
     */
    private int powerIncrement = Resources.sprBallW / 6;
    private int angleIncrement = Resources.sprBallW / 10;
    private boolean isAtBottomCrater = false;
    
    public int tutorialScene = 0;
    
    
    public long tickShake = 0l;
    public int intSoundWater = 0;
    public int intSoundSand1 = 0;
    public int intSoundSand2 = 0;
    public int intSoundStar = 0;
    private int x = 0;
    private int y = 1;
    private int py = Resources.sprBallH / 6;
    int tutorialYMaxPoss = 200;
    int tutorialYMinPoss = 100;
    int i = 1;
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
    private boolean resetHit = false;
    
    int intPlayed = 0;
    private boolean winPlayed = false;
    
    public boolean tutFrozenBall;
    int screenshake = 0;
    private int hitIncrement;
    int n = 0;
    private int starsCount = 0;
    
    int iScrollX = 0;
    int iScrollY = 0;
    int iScrollInc = 1;
    
    private int waterCount = 0;
    private int kokotx;
    private int kokoty;
    private int hardTargetingFaze = 0;
    private int sandCount = 0;
    
    private int sandInt = 0;
    private int waterInt = 0;
    private int hillInt = 0;
    private int craterInt = 0;
    private int lastMode = -1;
    private int powerTapingIncrement = 0;
    private int quartal = -1;
    private int vorvanTick;
    private boolean quartalSet = false;
    private boolean directionSet = false;
    private int lastX = 0;
    private int lastY = 0;
    public boolean resumed = false;
    public boolean stoped = false;
    private boolean starsOnPlace;
    private int starsMove;
    private int glowFrame;

    
    
    
    Sprite sprBall;
    
    ScreenGame(Canvas canvas1, int type)
    {
        canvas = canvas1;
    
        iSelectedMenuItem = 0;
    
        levelWidth = 0;
        levelHeight = 0;
        
        
        difficulty = ScreenMenu.getDifficulty();
        intLevel = ScreenMenu.getiSelectedLevel();
        
        // Each level screen holds 15 levels. Screen 2, item 4 becomes intLevel 34, which reads the
        // level35_* files.
        if (ScreenMenu.getiSelectedLevelScreen() == 1) {
            intLevel+=15;
        } else if (ScreenMenu.getiSelectedLevelScreen() == 2) {
            intLevel+=30;
        }
        

        // Order matters: all three grids must be loaded before the counting passes below read
        // level and obstacles.
        initLevel(intLevel);
        initDecor(intLevel);
        initObstacles(intLevel);
        
        System.out.println();
        // First pass only counts sand, water, hill and crater cells. The arrays sized by those
        // counts are allocated right after it.
        for (int x = 0; x < (obstacles.length - 1); x++) {
            checkObstacles(x, 0, 0, obstacles[x]);
        }

        obstaclesSandArray = new Obstacle[sandCount];
        obstaclesWaterArray = new Obstacle[waterCount];
        obstaclesHillArray = new Obstacle[hillCount];
        obstaclesCraterArray = new Obstacle[craterCount];

        // Count preview points first, size previewXposs and previewYposs, then fill them in a
        // second pass.
        for (int x = 0; x < (level.length - 1); x++) {
            checkPreview(x, 0, 0, level[x]);
        }

        previewXposs = new int[previewIncrement];
        previewYposs = new int[previewIncrement];

        for (int x = 0; x < (level.length - 1); x++) {
            createPreviewDirection(x, 0, 0, level[x]);
        }
        
        checkLevelSetOut();

        playerLenght = 175;
        
        createWorld();
        // Rounds half the sprite width up. A 15-pixel ball gives radius 8.
        radiusBall = Resources.sprBallW / 2;
        if (Resources.sprBallW % 2 != 0)
            radiusBall++;

        sprBall = Resources.sprBall;
        
        for (int x = 0; x < (level.length - 1); x++) {
            initBallPoss(x, 0, 0, obstacles[x]);
                initHolePoss(x, 0, 0, obstacles[x]);
        }

        
            // Center the view on the ball
            worldXPoss = -(ballXPoss - Defines.WIDTH / 2);
            // A ball at x 500 on a 240-wide screen gives worldXPoss -380, which puts the ball
            // mid-screen.
            worldYPoss = -(ballYPoss - Defines.HEIGHT / 2);
        
        XX.sounds.Stop();
        XX.sounds.SetSoundOn(Settings.bMusic);
        if (ScreenMenu.isSoundOn) {
            
            // The music track depends on the level range: below 15, 15 to 29, and 30 or above.
            if (intLevel < 15)
                XX.sounds.Play(1, -1);
                else if (intLevel >= 15 && intLevel < 30)
                    XX.sounds.Play(9, -1);
                else if (intLevel >= 30)
                    XX.sounds.Play(4, -1);          
        }
        
        // Only level index 0 picks its start mode from difficulty. Any difficulty other than 0 to
        // 2 sets no mode here.
        if (intLevel == 0) {
            if (difficulty == 0) {
                setMode(20);
            } else if (difficulty == 1) {
                setMode(21);
            } else if (difficulty == 2) {
                setMode(22);
            }
        } else {
            setMode(0);
        }
    
    }
    
    /**
     * Splits on any character found in delimiter, and also turns every line break into a
     * separator. As a side effect it adds one to the static levelHeight per line break, so callers
     * must reset levelHeight to 0 before the next file. Runs of separators yield no empty tokens.
     * For example, "1,2\n3,4\n" gives {"1","2","3","4"} and raises levelHeight by 2.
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
     * Loads the obstacle grid as a flat row-major int array, then derives levelWidth from it.
     */
    void initObstacles(int lvl)
    {
        try {
            // Files are numbered from 1, so level index 0 reads level1_obstacles.csv. A missing
            // resource makes getResourceAsStream return null. The first read then throws, the
            // catch logs it, and obstacles stays unassigned.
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
            String[] lresultsString = Split(ltemp.toString(), ",");

            final int[] lresults = new int[lresultsString.length];
            for (int i = 0; i < lresults.length; i++) {
                try {
                    // A cell that is not a plain integer, including one with a leftover '\r', is
                    // stored as -1.
                    lresults[i] = Integer.parseInt(lresultsString[i]);
                } catch (final NumberFormatException e) {
                    lresults[i] = -1;
                }
            }

            obstacles = lresults;
            
            // Grid width comes from the row count gathered by Split. For example, 40 cells over 4
            // lines gives width 10. If levelHeight is 0 this throws ArithmeticException, which is
            // caught below. In that case obstacles is already assigned but levelWidth keeps its
            // old value.
            levelWidth = obstacles.length / levelHeight;
            System.out.println("oh " + levelHeight + " ow " + levelWidth);
            
            // Reset so the next file's Split counts its rows from zero.
            levelHeight = 0;
        } catch (Exception ex) {
            System.out.println("nacitavanie obst : " + ex.toString());
        }
    }
    
    /**
     * Loads the decor grid the same way as initObstacles.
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
            
            // Overwrites the width set by initLevel. The constructor calls initObstacles last, so
            // its value is the one that stays.
            levelWidth = decors.length / levelHeight;
            System.out.println("dh " + levelHeight + " dw " + levelWidth);
            
            levelHeight = 0;
        } catch (Exception ex) {
            System.out.println("nacitavanie decor : " + ex.toString());
        }
    }
    
    /**
     * Loads the terrain grid into level the same way as initObstacles.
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
            
            // The first of three loaders to set levelWidth. Each one recomputes it from its own
            // file.
            levelWidth = level.length / levelHeight;
            System.out.println("lh " + levelHeight + " lw " + levelWidth);
            
            levelHeight = 0;
        } catch (Exception ex) {
            System.out.println("nacitavanie lvl : " + ex.toString());
        }
    }
}
