/*
 * Hosts the game on a full-screen GameCanvas. It owns the static screens, the Keys instance and a
 * frame thread that calls the active screen's update about 50 times a second. paint and the key
 * and pointer callbacks forward to that same screen. WRONG_SIZE gates all of this: frames become
 * plain repaints and the canvas is painted black. The constructor does the setup, in order: it
 * starts the thread, creates keys and the splash screen, loads globals, starts music and picks the
 * text language.
 */
package sk.minotra.minigolf;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * Tato trieda prekryva Canvas
 */
class MainCanvas extends GameCanvas implements Runnable
{
	static MainCanvas canvas;

	public static MainCanvas singleton = null;

	static Thread mainThread;

	public static long 	lLastRun;

	static IScreen activeScreen;

	static ScreenSplash scrSplash;
	static ScreenMenu scrMenu;
	static ScreenGame scrGame;

	static Keys keys;

	static boolean bTouchEnabled = false;

	public static int w=0, h=0;
	public static int Cw=0, Ch=0;
	public static boolean WRONG_SIZE=false;


	public MainCanvas()
	{
		super(false);
		// Graphics directories are chosen from the canvas size before initCanvas creates any
		// screen.
		Resources.initGraphicsDirs(this.getWidth(), this.getHeight());
		initCanvas();
		singleton = this;
        Common._class = this.getClass();
        bTouchEnabled = true;

	}

	public static int CH_W;
	public static int CH_H;

	protected void sizeChanged(int width, int height)
	{
			CH_W = width;
			CH_H = height;
			if (Defines.WIDTH == 0 ) return;
	}

    public static String stringhi = "";

	public int iFramesPerSec;
	public long lRunCounter;

	public static String s1 = "ready";
	public static String s2 = "ready";

	static boolean enableURL = false;

	static int iLinkIdx = 0;

	static int MI_MORE_GAMES = 100;

	static String HTTP_LINK;

	static boolean bRedirecting = false;

	public void initCanvas()
	{
		super.setFullScreenMode(true);
		canvas = this;

		// The thread starts before keys and the splash screen exist, so run checks activeScreen
		// for null.
		mainThread = new Thread(this);
		mainThread.start();

		bScreenSizeAdjusted = false;

		lLastRun = 0;
		iFramesPerSec = 40;

		keys = new Keys(this);

		scrSplash = new ScreenSplash(this);

		activeScreen = scrSplash;

    	state.loadGlobals();

    	if (Globals.bSound )
    	{
	    	Settings.bMusic = Globals.bSound;
    		XX.sounds.playSound(10);
    	}

		setAppLanguage();
    }

	static String linkURL;

	static boolean bLandscapeMode = false;

	private boolean bScreenSizeAdjusted;
	void setAppLanguage()
	{
	    // Only the locale prefixes listed are accepted; anything else falls back to English.
	    // Locale "de" gives strPrefix "/de/", Globals.language 1 and STRING_BIN
	    // "/assets/lang/de/text.cs".
	    String strDefaultLanguage = XX.singleton.getAppProperty("locale");
	    boolean bSupported = false;
	    bSupported |= strDefaultLanguage.startsWith("en");
	    bSupported |= strDefaultLanguage.startsWith("de");
	    bSupported |= strDefaultLanguage.startsWith("es");
	    bSupported |= strDefaultLanguage.startsWith("fr");
	    bSupported |= strDefaultLanguage.startsWith("br");
	    bSupported |= strDefaultLanguage.startsWith("it");

	    if (bSupported)
	    {
	        ResTexts.STRING_BIN = "/assets/lang/"+strDefaultLanguage.toLowerCase()+"/text.cs";
	        ResTexts.strPrefix = "/"+strDefaultLanguage.toLowerCase()+"/";
	    }
	    else
	    {
	        ResTexts.STRING_BIN = "/assets/lang/en/text.cs";
	        ResTexts.strPrefix = "/en/";
	    }
	    if (ResTexts.strPrefix.equals("/en/"))  Globals.language =0;
	    if (ResTexts.strPrefix.equals("/de/"))  Globals.language =1;
	    if (ResTexts.strPrefix.equals("/es/"))  Globals.language =2;
	    if (ResTexts.strPrefix.equals("/fr/"))  Globals.language =3;
	    if (ResTexts.strPrefix.equals("/br/"))  Globals.language =4;
	    if (ResTexts.strPrefix.equals("/it/"))  Globals.language =5;
	    // Rebuilds STRING_BIN from strPrefix, so both branches end with the same path form.
	    ResTexts.STRING_BIN = "/assets/lang"+ResTexts.strPrefix+"text.cs";
	    System.out.println("kokot "+strDefaultLanguage+" "+ResTexts.strPrefix+" "+Globals.language +" "+ ResTexts.STRING_BIN);
	    XX.initTexts();
	}

	/** Tu sa odpocita casovac pri spusteni zvuku... */
	void updateSoundTimer()
	{
    	// While the timer runs, each frame with no sound playing calls returnMusic. Once sound is
    	// on, the timer is zeroed and the retries stop.
    	if (iSoundTimer > 0)
    	{
    	    iSoundTimer--;
    	    if (!XX.sounds.IsSoundOn())
    	    {
    	    	returnMusic();
    	    }
    	    else
    	    {
    	    	iSoundTimer = 0;
    	    }
    	}
	}

	/** Definuje makro. Vrati aktualny cas */
	static final long NOW()
	{
		return System.currentTimeMillis();
	}

	private static int 		iDesignatedFps = 50;
  	/**
  	 * 1000/50 gives 20 ms per frame.
  	 */
  	private static int 		iDesignatedTime = 1000/iDesignatedFps;
	private static long 	lStartTime = 0;
  	private static long  	lRunTime = 0;
  	private static long 	iDiff = 0;
  	public static long  	iTime = 0;

  	public static int iWait;

    public static int iFpsPrint = 0;
    public static int iCnt = 0;

    /** Bezi tu nekonecna slucka a sem prichadza hlavny refresh hry */
	public void run()
	{
		lStartTime = NOW();
		// Loops until mainThread is pointed at another thread or at null.
		while (mainThread == Thread.currentThread() )
		{
			// While another displayable is shown, the frame is skipped without resetting
			// lStartTime. The first frame back therefore gets the whole gap as lRunTime.
			if (Display.getDisplay(XX.singleton).getCurrent() != this) continue;
			lRunTime = NOW() - lStartTime;
			lStartTime = NOW();
			// iTime is the sleep, corrected by how far the last loop missed 20 ms. The first loop
			// has lRunTime near 0 and sleeps 20. If the next measures 23 ms including that sleep,
			// iDiff is -3 and the sleep drops to 17. Negative totals are clamped to 0.
			iDiff = iDesignatedTime - lRunTime;

			iTime += iDiff;
			if (iTime < 0) iTime = 0L;
			try
			{
			    Thread.sleep(iTime);
			}
			catch( Throwable e )
			{
			}

			updateSoundTimer();

			if (!WRONG_SIZE)
			{
  				// Screens receive the measured loop time in milliseconds.
  				if (activeScreen != null) activeScreen.update((int) lRunTime);

				lRunCounter++;
			}
			else
			{
			    canvas.repaint();
			}

			Thread.yield();
		}
	}

	static String strPrefixRes = "";
	static String strPrefixResSplash = "/";
	static String strPrefixResOther = "";

	static boolean bMusicAfterPress = false;

    int iSoundTimer;

	public void returnMusic()
	{
		if (Settings.bMusic)
        {
            // The track id depends on the level: below 15 uses 1, 15 to 29 uses 9, and 30 and up
            // uses 4, so level 20 plays 9. The menu plays 10.
            if (activeScreen == scrGame)
            {
            	if (ScreenGame.intLevel < 15)     XX.sounds.Play(1, -1);
            	else if (ScreenGame.intLevel >= 15 && ScreenGame.intLevel < 30)  XX.sounds.Play(9, -1);
            	else  if (ScreenGame.intLevel >= 30)      XX.sounds.Play(4, -1);
            }
            if (activeScreen == scrMenu)  XX.sounds.Play(10, -1);
        }
        bMusicAfterPress = false;
	}

	public void paint(Graphics g)
	{
		// Clears a fixed area before painting. With WRONG_SIZE the whole canvas is then filled
		// black and no screen is drawn.
		g.setColor(666);
		g.fillRect(0,0,480,800);

		if (WRONG_SIZE)
		{
    		int ww = this.getWidth();
        	int hh = this.getHeight();
        	g.setColor(0x000000);
	        g.fillRect(0, 0, ww, hh);
		}
		else
		{
			if (activeScreen != null) activeScreen.paint(g);
		}
	}


    protected void showNotify()
	{
    	// Restarts the track for the active screen when the canvas is shown again.
    	returnMusic();
	}

    protected void hideNotify()
    {
    	// Any Exception here is swallowed, including one from a null activeScreen, so hiding the
    	// canvas doesn't throw from this method.
    	try
    	{
	    	XX.sounds.Stop();
	    	activeScreen.invokeGameMenu();
    	}
    	catch (Exception e)
    	{
    	}
    }


    /**
     * Pri kazdom stlaceni klavesu sa zavola tato funkcia.
     *
     * @param keyCode integer
     */
    protected void keyPressed(int keyCode)
    {
    	if (!WRONG_SIZE)
  		{
			// Keys updates before the screen, so the screen already sees the new flags and bits
			// for this press.
			keys.keyPressed(keyCode);
			if (activeScreen != null) activeScreen.keyPressed(keyCode);
  		}
    }

    protected void keyReleased(int keyCode)
    {
    	if (!WRONG_SIZE)
  		{
			// The screen handles the release before Keys clears the state, so it still sees the
			// released key as held.
			if (activeScreen != null) activeScreen.keyReleased(keyCode);
			keys.keyReleased(keyCode);
  		}
    }

    protected void pointerDragged(int x, int y)
    {
    	if (!WRONG_SIZE)
  		{
			if (activeScreen != null) activeScreen.pointerDragged(x,y);
  		}
    }

    static int iX=0;
    static int iY=0;

    protected void pointerPressed(int x, int y)
    {
    	if (!WRONG_SIZE)
  		{
			if (activeScreen != null) activeScreen.pointerPressed(x,y);
  		}
    }

    protected void pointerReleased(int x, int y)
    {
    	if (!WRONG_SIZE)
  		{
			if (activeScreen != null) activeScreen.pointerReleased(x,y);
  		}
    }


    /**
     * Startovacie nastavenia
     */
	static final void checkStartupRes() {}

    static int iRealW;
    static int iRealH;

	static int iCheckCount = 0;

	static int iRealWidth = 0;
	static int iRealHeight = 0;

	static int iFirstPaint = 0;
}
