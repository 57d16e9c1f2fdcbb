/*
 * Starts the minigolf game as a MIDlet on Android and ties its lifecycle to sound and saved state.
 * The constructor detects Nook or Kindle builds from the package name, loads texts and settings,
 * preloads every effect file into Sounds and picks a scaling resolution for the screen. startApp
 * shows the single MainCanvas and, after a pause, restarts the music that fits the current screen
 * and level. pauseApp silences sound and opens the in-game menu, and quitApp saves progress before
 * shutting down.
 */
package sk.minotra.minigolf;

import android.view.View;

import inlogic.android.app.InlogicMidletActivity;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class XX extends MIDlet
{
	public static XX singleton;

	public static MainCanvas game = null;
	public static ResTexts texts = null;
	//
	private static final String GAME_SOUND_FILES[] = {
		"Albatros.mp3",
		"Beach.mp3",
		"Birdie.mp3",
		"Booster.mp3",
		"Cave.mp3",
		"Eagle.mp3",

		"HitBall.mp3",
		"Hole.mp3",
		"HoleInOne.mp3",
		"Jungle.mp3",
		"Menu.mp3",

		"Obstacle.mp3",
		"Par.mp3",
		"Sand.mp3",
		"Star.mp3",
		"Water.mp3",
		"Win.mp3",
		};

	private static final byte GAME_SOUND_TYPES[] = new byte[2];

	private static final byte GAME_SOUND_FLAGS[] = {
		SoundManager.KSfxFlgResumeAfterInterrupt,
		0,
	};

	public static int MUSIC_MENU_ID = 0;
	public static int MUSIC_GAME_ID = 1;
	public static SoundManager soundManager = null;
	public static Sounds sounds = null;

    public static boolean bNook = false;
    public static boolean bKindle = false;
	/**
	 * Read once when the class loads; realW and realH keep those sizes afterwards.
	 */
	private static View realView = InlogicMidletActivity.DEFAULT_ACTIVITY.getDefaultView();
	public static final int realW = realView.getWidth();
	public static final int realH = realView.getHeight();

	private static boolean resumed = false;
	private int resolutions[][];

	public XX()
	{
	    // Nook builds turn off the wake lock.
	    if(InlogicMidletActivity.DEFAULT_ACTIVITY.getPackageName().contains(".nook"))
	    {
	        InlogicMidletActivity.bDisableWakeLock = true;
            bNook = true;
	    }
        if(InlogicMidletActivity.DEFAULT_ACTIVITY.getPackageName().contains(".kindle"))
        {
            bKindle = true;
        }

		singleton = this;
		texts = new ResTexts();
		Settings.loadSettings();

		sounds = new Sounds();
		// The same list feeds both the SoundPool preload and the play list that Play indexes.
		sounds.loadSounds(GAME_SOUND_FILES);
		sounds.LoadPlayList(GAME_SOUND_FILES);
		setResolution();
	}

	/**
	 * Picks the candidate whose height-to-width ratio is nearest the view's, also requiring its
	 * width to be no farther from the view's width; ties go to the later entry. E.g. a 480x800
	 * view has ratio 1.667 and walks up the second table to 480x800, an exact match; 480x803 at
	 * 1.673 is farther and is skipped.
	 */
	private void setResolution() {

		int defaultW = InlogicMidletActivity.DEFAULT_ACTIVITY.getDefaultView().getWidth();
		int defaultH = InlogicMidletActivity.DEFAULT_ACTIVITY.getDefaultView().getHeight();

		// Views up to 320 wide choose among 240-wide sizes, wider views among 480-wide sizes.
		if (defaultW <= 320) {
			resolutions = new int[][]{{240, 320}, {240, 344}, {240, 360}, {240, 370}, {240, 384}, {240, 400}, {240, 402}, {240, 409}, {240, 427}};
		} else {
			resolutions = new int[][]{{480, 640}, {480, 688}, {480, 720}, {480, 739}, {480, 768}, {480, 800}, {480, 803}, {480, 819}, {480, 854}};
		}

		float targetDelta = (float) defaultH / (float) defaultW;
		int selected = 0;
		for (int i = 0; i < resolutions.length; i++) {
			float selectedDelta = (float) (resolutions[selected][1]) / (float) resolutions[selected][0];
			float currentDelta = (float) (resolutions[i][1]) / (float) resolutions[i][0];
			if ((Math.abs(targetDelta - currentDelta) <= Math.abs(targetDelta - selectedDelta)) &&
					(Math.abs(defaultW - resolutions[i][0]) <= Math.abs(defaultW - resolutions[selected][0]))) {
				selected = i;
			}
		}

		System.out.println("Selected resolution for scale " + resolutions[selected][0] + "x" + resolutions[selected][1] + "=" + (float) (resolutions[selected][1]) / (float) resolutions[selected][0]);
		InlogicMidletActivity.addSupportedResolution(resolutions[selected][0], resolutions[selected][1]);
	}

	public static void initTexts()
	{
		texts = new ResTexts();
	}

	@Override
	public void startApp()
	{
	    System.out.println("start XX");
		if(game==null)
		{
			game = new MainCanvas();
		}
		Display.getDisplay(getInstance()).setCurrent(game);
		// True only after pauseApp; a first start leaves sound as set elsewhere.
		if(resumed)
		{
		    // A saved sound setting turns music back on, since pauseApp cleared Settings.bMusic.
		    if (Globals.bSound)
		        Settings.bMusic = true;
		    sounds.SetSoundOn(Settings.bMusic);

		    if(MainCanvas.activeScreen == MainCanvas.scrMenu)
		    {
		        // Id 10 is Menu.mp3, played through SoundPool.
		        sounds.playSound(10);
		    }
		    else if(MainCanvas.activeScreen == MainCanvas.scrGame)
		    {
		        // By index into the play list, levels below 15 loop Beach.mp3, 15 to 29 loop
		        // Jungle.mp3, and 30 and above loop Cave.mp3.
		        if (ScreenGame.intLevel < 15)
		            sounds.Play(1, -1);
		        else if (ScreenGame.intLevel >= 15 && ScreenGame.intLevel < 30) 
		            sounds.Play(9, -1);
		        else if (ScreenGame.intLevel >= 30) 
		            sounds.Play(4, -1);
		    }
		}
		resumed = false;
	}

	public static XX getInstance()
	{
		return singleton;
	}

	@Override
	public void pauseApp()
	{
		// Any exception here is ignored, so the steps after it are skipped.
		try{
	    System.out.println("pause XX");
		// Marks the pause so startApp restores music on return.
		resumed = true;
		sounds.Stop();
		sounds.SetSoundOn(false);
	    Settings.bMusic = false;
		MainCanvas.activeScreen.invokeGameMenu();
		}
		catch(Exception ex)
		{
		}
		
	}

	@Override
	public void destroyApp(boolean unconditional)
	{
		sounds.Stop();
		sounds.SetSoundOn(false);
	}

	/**
	 * Saves globals before destroying, so progress survives the exit.
	 */
	static void quitApp()
	{
		state.saveGlobals();
		getInstance().destroyApp(true);
		getInstance().notifyDestroyed();
	}
}
