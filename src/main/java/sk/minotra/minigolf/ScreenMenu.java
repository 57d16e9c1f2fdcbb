/*
 * Drives the minigolf menu as a state machine keyed by the static mode: the constructor picks the
 * first screen from the game screen's state, update times the logo and asks for repaints, paint
 * draws the screen for the current mode, and keyPressed and pointerPressed move between screens
 * through setMode. setMode also prepares what each screen's paint needs, such as text layout and
 * cursor resets. Most state is static and shared across instances and with other screens: mode,
 * difficulty, the selected level and page, and the text sizes that the prepare methods compute
 * before Resources draws the text. Pages beyond the first unlock by star totals from starsCount;
 * painting and key handling each test those totals, while touch handling relies on locked as set
 * by the last paint. startGame hands control to a new ScreenGame.
 */
package sk.minotra.minigolf;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.rms.RecordStore;

/**
 * Implements IScreen so the canvas can forward update, paint, key and pointer events to it;
 * because many fields are static, a new ScreenMenu starts from the level, difficulty and lock
 * state a previous instance left behind.
 */
public class ScreenMenu implements IScreen {
	
	public static boolean isTournament = false;
	/**
	 * Mirrors Settings.bMusic for the menu: copied from Globals.bSound in the constructor, flipped
	 * by the sound button, and used by paint to pick icon frame 4 or 5 for the right bottom
	 * button.
	 */
	public static boolean isSoundOn = false;
	
	/**
	 * Difficulty codes used by difficulty, starsCount and the trophy frame; the star sprite uses a
	 * different frame per difficulty, 1 for easy, 2 for medium and 0 for hard.
	 */
	static final int DIFFICULTY_EASY = 0;
	static final int DIFFICULTY_MEDIUM = 1;
	static final int DIFFICULTY_HARD = 2;
	private static Canvas canvas;
	
	/**
	 * Current menu screen, static so other screens can read it through getMode; modes 0, 2, 4, 5,
	 * 6, 7, 8, 10, 18 and 19 have behaviour here, and any other value paints only the background
	 * and ignores input.
	 */
	private static int mode;
	/**
	 * Starts at -1, which matches none of the three codes, so until a difficulty is chosen
	 * starsCount returns 0 and the level page skips every star and lock branch.
	 */
	private static int difficulty = -1;
	
	/**
	 * Type code tested first in prepareConfText, so a ScreenGame text code with the same value
	 * would also get the quit text.
	 */
	static int intTextQuit = 0; //conf. quit text
	/**
	 * Layout results written by prepareConfText, prepareInstruction and prepareAbout and read by
	 * the matching paint methods; each prepare call overwrites them, so a paint must follow its
	 * own prepare.
	 */
	static int textWidth = 0, textHeight = 0, textRow = 0, realStrWidth = 0;//text pri dialog window
	public static int iSelectedLanguage = 0; //Selected language
	/**
	 * Page of the level selection: 0 to 2 are grids of 15 levels and 3 is the end page with the
	 * trophy or lock; setMode(5) resets it to 0.
	 */
	static int iSelectedLevelScreen = 0; //screen on select level
	/**
	 * Index 0 to 14 within the page, three rows of five; the level number is index + 1 + 15 *
	 * page, e.g. index 7 on page 2 is level 38, read from the star and best arrays at 37.
	 */
	static int iSelectedLevel = 0; //selected level trough levels numbering
	/**
	 * Written while painting the level selection and read by setMode(6) and pointerPressed, so
	 * both act on the lock state from the most recent paint.
	 */
	private static boolean locked = false; //is selected level locked
	/**
	 * Width of the widest label on the menu being painted, recomputed on every paint;
	 * pointerPressed in mode 8 reuses the last value to size the tap area of the settings buttons.
	 */
	static int iMenuStringWidth = 0; //sirka menu buttonu
	
	final int COURSE_BEACH = 0;
	final int COURSE_JUNGLE1 = 1;
	final int COURSE_JUNGLE2 = 2;
	final int COURSE_CAVE1 = 3;
	final int COURSE_CAVE2 = 4;
	
	RecordStore rsobj_loadsave = null;
	
	/**
	 * Screen that led to the current one; mode 7 shows and accepts the quit dialog only when it is
	 * 2, and the mode 0 redirect sets it to 0.
	 */
	private int lastMode = -1;
	/**
	 * Keyboard cursor on the current menu, wrapping over 0..1 on the main and settings menus and
	 * 0..2 on the difficulty menu.
	 */
	public int iSelectedMenuItem = 0;
	/**
	 * Milliseconds spent on the logo screen; only update adds to it, so once it passes 1000 a
	 * later return to mode 19 moves on to the main menu at the next update.
	 */
	private int elapsedTime = 0;
	
	/**
	 * pointerPressed honours a tap on an arrow only when its flag is set, and clears both flags
	 * after a page change until the next paint sets them again.
	 */
	public boolean rightArrow = false, leftArrow = false; //set when the arrows are painted
	/**
	 * Reused buffer for the instruction and about text; the prepare methods only append, so
	 * setMode clears it before calling them.
	 */
	private StringBuffer sbTxt = new StringBuffer();
	/**
	 * Set to the logo height * 3/2 by paintMainMenu and paintDifficultyMenu and to HEIGHT/10 by
	 * setMode(8); the hit tests read it, so touch areas follow the layout of the last paint.
	 */
	int menuTopSpace = 0; // priestor medzi vrchnou hranou a logom
	/**
	 * Raised by invokeGameMenu; the next update restarts the menu music and clears it.
	 */
	private boolean stoped = false;
	
	Sprite backround;
	
	/**
	 * Clears the Keys state so no key still flagged from the previous screen acts on the menu,
	 * then picks the first screen, syncs sound from Globals.bSound and loads texts for
	 * Globals.language.
	 */
	ScreenMenu(Canvas canvas, boolean bOpenLevels) {
		ScreenMenu.canvas = canvas;
		Keys.gameKey = 9999;
		Keys.keyStates = 0;
		Keys.lastKeyStates = 0;
		Keys.keyDown = false;
		
		backround = Resources.sprBackround; // init backround
		backround.setFrame(0);
		
		//pick the starting menu screen from the state of the game screen
		if(ScreenGame.getMode() == 7  && ScreenGame.getiSelectedMenuItem() == 1) {
			// Game mode 7 with item 1 reopens level selection and with item 2 goes through mode 0,
			// which paint redirects to the main menu.
			setMode(6);
		}
		else if(ScreenGame.getMode() == 7 && ScreenGame.getiSelectedMenuItem() == 2){
			setMode(0);
		}
		else {
			// These game modes, and mode 0 while pregameWindow is set, return straight to level
			// selection; every other case starts with the logo.
			if(ScreenGame.getMode() == 15 || ScreenGame.getMode() == 16||
			ScreenGame.getMode() == 20|| ScreenGame.getMode() == 21||
			ScreenGame.getMode() == 22) {
				setMode(6);
			}
			else {
		    	if(ScreenGame.getMode() == 0 && ScreenGame.pregameWindow ) {
		    		setMode(6);
		    	}
		    	else {
		    		// The logo stays until update has counted more than 1000 ms, then switches to
		    		// mode 2.
		    		setMode(19); // for logo
		    	}
			}
		}
		
		// Sound follows the stored Globals.bSound; when it is on, playback is stopped before the
		// menu track is started again.
		isSoundOn = Globals.bSound;
		Settings.bMusic = isSoundOn;
		XX.sounds.SetSoundOn(Settings.bMusic);
		if (isSoundOn) {
			XX.sounds.Stop();
			XX.sounds.Play(10,-1);
		}
		
		iSelectedLanguage = Globals.language;
		
		//set Language
		if(iSelectedLanguage == 0) ResTexts.strPrefix = "/en/";
		if(iSelectedLanguage == 1) ResTexts.strPrefix = "/de/";
		if(iSelectedLanguage == 2) ResTexts.strPrefix = "/fr/";
		if(iSelectedLanguage == 3) ResTexts.strPrefix = "/es/";
		if(iSelectedLanguage == 4) ResTexts.strPrefix = "/br/";
		if(iSelectedLanguage == 5) ResTexts.strPrefix = "/it/";
		// STRING_BIN is built from the prefix chosen above, e.g. index 2 gives
		// /assets/lang/fr/text.cs, and an index outside 0..5 keeps the previous prefix. The same
		// mapping is repeated in keyPressed and pointerPressed, so a new language must be added to
		// every copy.
		ResTexts.STRING_BIN = "/assets/lang" + ResTexts.strPrefix + "text.cs";
		XX.initTexts();
		
	}
	
	/**
	 * Called each frame with the elapsed ticks: keeps Sounds.musicOn equal to Settings.bMusic,
	 * restarts music after invokeGameMenu, advances the logo timer and then requests a repaint for
	 * every mode.
	 */
	@Override public void update(long ticks) {
		if (Sounds.musicOn != Settings.bMusic) {
			Sounds.musicOn = Settings.bMusic;
		}
		
		if(stoped) {
			XX.sounds.Play(10, -1);
			stoped = false;
		}
		
    	switch (mode) {
    		case 19: // end of logo screen
    			// Ticks outside 1..999 are not counted, so a long pause or a zero or negative
    			// value cannot end the logo at once; with steps of 50 ms the total reaches 1050
    			// after 21 updates and the 22nd switches to the main menu.
    			if (elapsedTime > 1000) {
    				setMode(2);
    			}
    			else if (ticks > 0 && ticks < 1000) {
    				elapsedTime+= ticks;
    			}
    			break;
    		default:
   				break;
    	}
    	
    	canvas.repaint();
		
	}

	public static int getDifficulty() {
		return difficulty;
	}

	public void setDifficulty(int i) {
		difficulty = i;
		
	}

	/**
	 * Draws the background sprite twice side by side, at x 0 and at x equal to its width, using
	 * the frame set in the constructor.
	 */
	private void paintBackround(Graphics g) {
		//paint backround
		backround.setPosition(0, 0);
		backround.paint(g);
		backround.setPosition(backround.getWidth(), 0);
		backround.paint(g);	
	}

	//paint all views
	@Override public void paint(Graphics g) {
		// The background goes first so every screen draws over it; each mode then draws its screen
		// plus bottom buttons, where side 1 is the left slot, side 2 the right slot and the second
		// argument picks the icon frame.
		paintBackround(g); //for all menus
		
    	switch (mode) {
			// Mode 0 only redirects: it draws nothing more, records lastMode 0 and switches to the
			// main menu, which appears on the next paint.
			case 0:
				lastMode = 0;
				setMode(2);
				break;
			case 2:
				paintMainMenu(g);
				if(isSoundOn) paintButton(g, 2, 4);	else paintButton(g, 2, 5);
				paintButton(g, 1, 6);
				break;
			case 5:
				paintDifficultyMenu(g);
				paintButton(g, 1, 8);
				break;
			case 7:
				// The dialog is drawn only when lastMode is 2; with any other lastMode, mode 7
				// shows just the background.
				if (lastMode == 2) {
					paintConfText(g, intTextQuit);
					paintButton(g, 1, 1);
					paintButton(g, 2, 0);
        		}
        		break;
			case 19:
				paintLogo(g);
				break;
			case 4:
				paintInstructions(g);
				paintButton(g, 1, 8);
				break;
			case 6:
				paintLevelSelection(g);
				paintButton(g, 1, 8);
				break;
			case 8:
				paintSettings(g);
				paintButton(g, 1, 8);
				break;
			case 10:
				paintAbout(g);
				paintButton(g, 1, 8);
				break;

			case 18:
				paintLangSelect(g);
				paintButton(g, 1, 0);
				break;
			default:
				break;
    	}
	}
	
	//paint About screen
	public void paintAbout(Graphics g) {
		// Logo at menuTopSpace (the mode 10 branch of paintLogo), then the prepared about text
		// below it; 320x240 screens leave one font line of gap and others three.
		paintLogo(g);
		if(Defines.WIDTH  == 320 && Defines.HEIGHT  == 240) {
			Resources.paintText(g, (Defines.WIDTH - textWidth)/2, menuTopSpace + Resources.intLogoH + Fonts.getGraphicsFontH(0));
		}
		else {
			Resources.paintText(g, (Defines.WIDTH - textWidth)/2, menuTopSpace + Resources.intLogoH + Fonts.getGraphicsFontH(0)*3);
		}
	}
	
	//paint Settings menu
	public void paintSettings(Graphics g) {
		// Language picker on top, then two buttons sized to the wider of the INSTRUCTIONS and
		// ABOUT labels plus two space widths; their y positions must match the hit test in
		// pointerPressed mode 8.
		paintLangSelect(g);
		
		iMenuStringWidth = 0;
		int h = Resources.intMenuBtnH;
		for(int i = 0; i < 2; i++) {
			Sprite spr = Resources.sprBtnNotSelected;
			// Row i starts at menuTopSpace*3/2 + language height + font height + i*(HEIGHT/8 +
			// h/2); e.g. with HEIGHT 320, menuTopSpace 32, language 40, font 16 and h 32 the rows
			// start at 104 and 160.
			int y = menuTopSpace*3/2 + Resources.intLanguageH + Fonts.getGraphicsFontH(0) + (Defines.HEIGHT/8 + h/2)*i;
			String string = XX.texts.getHashedString("INSTRUCTIONS");
			if(iMenuStringWidth < Fonts.stringWidth(string,0)) iMenuStringWidth = Fonts.stringWidth(string,0);
			string = XX.texts.getHashedString("ABOUT");
			if(iMenuStringWidth < Fonts.stringWidth(string,0)) iMenuStringWidth = Fonts.stringWidth(string,0);
			if(i == 0) {
				string = XX.texts.getHashedString("INSTRUCTIONS");
			}
			else if(i == 1){
				string = XX.texts.getHashedString("ABOUT");
			}
			
			paintMenuBtn(g, y, spr, iMenuStringWidth + Fonts.gf1.GetCharWidth(' ')*2);
			Fonts.drawString(g, (Defines.WIDTH - Fonts.stringWidth(string,0)) /2, y + (spr.getHeight() - Fonts.getGraphicsFontH(0))/2, string, 0);
		}
	}
    
	//prepares confirmation text
	public static void prepareConfText(int type) {
		// Picks the dialog text for the type code and sizes a wrap area for Resources.prepareText,
		// then sets textHeight from the lines Resources reports, never below three dialog tiles.
		String str = null;
		if(type == intTextQuit) {
			str = XX.texts.getHashedString("REALLY_QUIT");
		}
		else if(type == ScreenGame.intTextLevelSelection) {
			str = XX.texts.getHashedString("HOLE_SELECT_RETURN");
		}
		else if(type == ScreenGame.intTextResetHole) {
			str = XX.texts.getHashedString("REALLY_RESTART");
		}
		else if(type == ScreenGame.intTextReturnMainMenu) {
			str = XX.texts.getHashedString("TO_MENU");
		}
		// Width is capped to 4/5 of the screen once the text passes 3/4 of it; rows are the wrap
		// count plus two unless the text divides evenly into more than one row. E.g. WIDTH 240 and
		// a 300 px string give width 192 and 1 + 2 = 3 rows; a 100 px string also gets 3.
		textWidth = realStrWidth = Fonts.stringWidth(str, 0);
		if(textWidth > Defines.WIDTH*3/4) textWidth = Defines.WIDTH*4/5;
		textRow = realStrWidth/textWidth;
		if(realStrWidth%textWidth != 0 || realStrWidth/textWidth <= 1) textRow += 2;
		textHeight = textRow*(Fonts.getGraphicsFontH(0)*3/2);
		Resources.prepareText(str,textWidth + Fonts.stringWidth("A", 0)*2,textHeight, 0);
		// Height is recomputed from Resources.iLinesOnSite after prepareText, so the row estimate
		// above only shapes the wrap area passed in.
		textHeight = Resources.iLinesOnSite*(Fonts.getGraphicsFontH(0)*3/2);
		if(textHeight <Resources.intDiaWinH*3 ) textHeight = Resources.intDiaWinH*3;
		
	}
    
    //paint confirmation dialog
    public static void paintConfText(Graphics g, int type) {
    	// The box is centred both ways and is three 'A' widths wider than the text; the text y
    	// comes from centeredTextYPosition, which also reads iLinesOnSite, so prepareConfText must
    	// run first.
    	paintDialogWindow(g, Resources.sprDialogWindow, 0, 0, textWidth + Fonts.stringWidth("A", 0)*3, textHeight, true, true);
    	Resources.paintText(g, 0, centeredTextYPosition(0));
    	
    }
    
	//paint Game Logo
	public void paintLogo(Graphics g) {
		// On the about screen (mode 10) the logo is pinned to menuTopSpace so the text fits below
		// it; every other caller gets it centred on screen.
		Sprite spr = Resources.sprLogo;
		if(mode == 10) spr.setPosition(centeredXPosition(spr),menuTopSpace);
		else spr.setPosition(centeredXPosition(spr), centeredYPosition(spr));
		spr.setFrame(0);
		spr.paint(g);
	}
	
 
    public static int centeredTextXPosition(String string, int font) {
        return (Defines.WIDTH - Fonts.stringWidth(string, font))/2;
    }
    
    public static int centeredTextYPosition(int font) {
        // Centres a block of iLinesOnSite lines of the given font plus a fifth of a base font
        // line; e.g. 3 lines of 15 px on a 240 px screen give (240 - (45 + 3))/2 = 96.
        return (Defines.HEIGHT - (Fonts.getGraphicsFontH(font)*Resources.iLinesOnSite + Fonts.getGraphicsFontH(0)/5))/2;
    }
    
    public static int centeredXPosition(Sprite spr) {
        return (Defines.WIDTH - spr.getWidth())/2;
    }
    
    public int centeredYPosition(Sprite spr) {
        return (Defines.HEIGHT - spr.getHeight())/2;
    }
	
	//paint language selection menu
	public void paintLangSelect(Graphics g) {
		// The flag frame equals iSelectedLanguage, so the sprite needs a frame for each index 0 to
		// 5. In settings (mode 8) it sits at menuTopSpace*3/2, elsewhere it is centred; both
		// arrows are always drawn, which also raises both touch flags.
		Sprite spr = Resources.sprLanguage;
		spr.setFrame(iSelectedLanguage);
		if(mode == 8) spr.setPosition(centeredXPosition(spr), menuTopSpace*3/2);
		else spr.setPosition(centeredXPosition(spr), centeredYPosition(spr));
		spr.paint(g);
		paintCenteredArrows(g,0);
		paintCenteredArrows(g,1);
	}
	
	public static int getiSelectedLevel() {
		return iSelectedLevel;
	}

	public void setiSelectedLevel(int i) {
		iSelectedLevel = i;
		
	}
	
	
	//paint arrows on select level screen
	public void paintArrows(Graphics g, int side) {
		Sprite sprArrows = Resources.sprArrows;
		// The left arrow sits half an arrow in from the left edge and the right arrow ends the
		// same distance from the right edge; 360 px wide screens use a 2 px margin instead, with x
		// 2 and 358 minus the arrow width.
		int x = Resources.intArrowsW/2 + (Defines.WIDTH-Resources.intArrowsW*2)*side;
		if(Defines.WIDTH == 360) x = (Defines.WIDTH - Resources.intArrowsW - 4)*side + 2;
		int frame = 0, y = Defines.HEIGHT*2/3;
		if(side == 0) {
			frame = 0;
			leftArrow = true;
		}
		else if(side == 1) {
			frame = 1;
			rightArrow = true;
		}
		// On the end page the arrow moves up to a third of the height, and pointerPressed tests
		// the left arrow there on that page.
		if(iSelectedLevelScreen == 3 && mode == 6) y = Defines.HEIGHT/3;
		sprArrows.setFrame(frame);
		sprArrows.setPosition(x,y);
		sprArrows.paint(g);
	}

	//paint arrows on language menu
	public void paintCenteredArrows(Graphics g, int side) {
		Sprite sprArrows = Resources.sprArrows;
		// Same x rule as paintArrows without the 360 px case; y is centred on the flag row in
		// settings and on the screen otherwise, matching the hit boxes of pointerPressed modes 8
		// and 18.
		int x = Resources.intArrowsW/2 + (Defines.WIDTH-Resources.intArrowsW*2)*side;
		int frame = 0;
		if(side == 0) {
			frame = 0;
			leftArrow = true;
		}
		else if(side == 1) {
			frame = 1;
			rightArrow = true;
		}
		sprArrows.setFrame(frame);
		if(mode == 8) sprArrows.setPosition(x,menuTopSpace*3/2 + Resources.intLanguageH/2 - Resources.intArrowsH/2);
		else sprArrows.setPosition(x,(Defines.HEIGHT - Resources.intArrowsH)/2);
			
		sprArrows.paint(g);
	}
	
	//for select screen, show all counts witch collect stars
	public static int starsCount(int difficulty) {
		// Sums the stars stored per level for one difficulty and returns 0 for any other value;
		// e.g. levels holding 3, 2 and 0 stars give 5. Paint and input call it many times per
		// frame or key, each call walking the whole array.
		int x = 0;
		if(difficulty == DIFFICULTY_EASY) {
			for(int i = 0; i < Globals.easyLevelStars.length; i++) {
				x+= Globals.easyLevelStars[i];
			}
		}
		if(difficulty == DIFFICULTY_MEDIUM) {
			for(int i = 0; i < Globals.mediumLevelStars.length; i++) {
				x+= Globals.mediumLevelStars[i];
			}
		}
		if(difficulty == DIFFICULTY_HARD) {
			for(int i = 0; i < Globals.hardLevelStars.length; i++) {
				x+= Globals.hardLevelStars[i];
			}
		}
		
		return x;
	}
	
	//paint select screen
	public void paintLevelSelection(Graphics g) {
		// Draws one page: arrows, a progress dialog and lock for a locked page or the best score
		// of the selected level, the end page content when unlocked, then the 5x3 grid. Totals per
		// page are 15/60/120 easy, 25/70/125 medium and 40/80/130 hard; key input checks the same
		// page 1 and 2 values.
		int column = 0, row = 0;
		
		// paint arrows; each paint sets the flags only for the arrows it draws
		leftArrow = rightArrow = false;
		// Page 0 gets only a right arrow and page 3 only a left one, so touch paging stops at both
		// ends.
		if(iSelectedLevelScreen == 0) {
			paintArrows(g,1);
		}
		else if(iSelectedLevelScreen == 3) {
			paintArrows(g,0);
		}
		else {
			paintArrows(g,0);
			paintArrows(g,1);
		}
		
		
		Sprite sprLevel = Resources.sprLevels;
		Sprite sprStars = Resources.sprStars;
		Sprite sprUnderLevel = Resources.sprUnderLevels;
		Sprite sprLock = Resources.sprLock;
		Sprite sprTrophy = Resources.sprTrophy;
		Sprite sprNOTromphy = Resources.sprNOTrophy;
		Sprite stars = Resources.sprStars;
		
		// Placed once near the top, centred; it is painted only on a locked end page.
		sprNOTromphy.setFrame(0);
		sprNOTromphy.setPosition(centeredXPosition(sprNOTromphy), Resources.intNOTrophyH/2);

		String string;
		
		//paint One Star paths, if is locked
		if (difficulty == DIFFICULTY_EASY) {
			// Frame 1 is the easy star; the chain below sets locked per page and falls back to
			// false once the page's total is reached.
			stars.setFrame(1);

			// E.g. with 12 easy stars page 1 shows "12/15" between two stars and is locked; at 15
			// it unlocks and the best score for levels 16 to 30 appears instead.
			if(iSelectedLevelScreen == 1 && starsCount(DIFFICULTY_EASY) < 15) {
				locked = true;
				string = Integer.toString(starsCount(DIFFICULTY_EASY)) + "/15";
				paintDialogWindow(g, Resources.sprDialogWindow, 0, Defines.HEIGHT*2/3 + Resources.intArrowsH/2 - Fonts.getGraphicsFontH(0)*3/2, Defines.WIDTH/2, Fonts.getGraphicsFontH(0)*3, true, false);
				Fonts.drawString(g, (Defines.WIDTH -Fonts.stringWidth(string, 0))/2, Defines.HEIGHT*2/3 + Resources.intArrowsH/2 - Fonts.getGraphicsFontH(0)/2, string, 0);
				stars.setPosition((Defines.WIDTH -Fonts.stringWidth(string, 0))/2 - stars.getWidth()*3/2, Defines.HEIGHT*2/3 + Resources.intArrowsH/2 - stars.getHeight()/2);
				stars.paint(g);
				stars.setPosition((Defines.WIDTH +Fonts.stringWidth(string, 0))/2 + stars.getWidth()/2, Defines.HEIGHT*2/3 + Resources.intArrowsH/2 - stars.getHeight()/2);
				stars.paint(g);
			}
			else if(iSelectedLevelScreen == 2 && starsCount(DIFFICULTY_EASY) < 60) {
				locked = true;
				string = Integer.toString(starsCount(DIFFICULTY_EASY)) + "/60";
				paintDialogWindow(g, Resources.sprDialogWindow, 0, Defines.HEIGHT*2/3 + Resources.intArrowsH/2 - Fonts.getGraphicsFontH(0)*3/2, Defines.WIDTH/2, Fonts.getGraphicsFontH(0)*3, true, false);
				Fonts.drawString(g, (Defines.WIDTH -Fonts.stringWidth(string, 0))/2, Defines.HEIGHT*2/3 + Resources.intArrowsH/2 - Fonts.getGraphicsFontH(0)/2, string, 0);
				stars.setPosition((Defines.WIDTH -Fonts.stringWidth(string, 0))/2 - stars.getWidth()*3/2, Defines.HEIGHT*2/3 + Resources.intArrowsH/2 - stars.getHeight()/2);
				stars.paint(g);
				stars.setPosition((Defines.WIDTH +Fonts.stringWidth(string, 0))/2 + stars.getWidth()/2, Defines.HEIGHT*2/3 + Resources.intArrowsH/2 - stars.getHeight()/2);
				stars.paint(g);
			}
			else if(iSelectedLevelScreen == 3 && starsCount(DIFFICULTY_EASY) < 120) {
				locked = true;
				string = Integer.toString(starsCount(DIFFICULTY_EASY)) + "/120";
				paintDialogWindow(g, Resources.sprDialogWindow, 0, Defines.HEIGHT*2/3 + Resources.intArrowsH/2 - Fonts.getGraphicsFontH(0)*3/2, Defines.WIDTH/2, Fonts.getGraphicsFontH(0)*3, true, false);
				Fonts.drawString(g, (Defines.WIDTH -Fonts.stringWidth(string, 0))/2, Defines.HEIGHT*2/3 + Resources.intArrowsH/2 - Fonts.getGraphicsFontH(0)/2, string, 0);
				stars.setPosition((Defines.WIDTH -Fonts.stringWidth(string, 0))/2 - stars.getWidth()*3/2, Defines.HEIGHT*2/3 + Resources.intArrowsH/2 - stars.getHeight()/2);
				stars.paint(g);
				stars.setPosition((Defines.WIDTH +Fonts.stringWidth(string, 0))/2 + stars.getWidth()/2, Defines.HEIGHT*2/3 + Resources.intArrowsH/2 - stars.getHeight()/2);
				stars.paint(g);
				sprNOTromphy.paint(g);
			}
			else locked = false;
			
			if(iSelectedLevelScreen == 0) {
				// Page 0 reads easyBest at the index, pages 1 and 2 add 15 and 30, so each best
				// array needs at least 45 entries.
				string = XX.texts.getHashedString("BEST") + " " + (Globals.easyBest[iSelectedLevel]);
				paintDialogWindow(g, Resources.sprDialogWindow, 0, Defines.HEIGHT*2/3 + Resources.intArrowsH/2 - Fonts.getGraphicsFontH(0)*3/2, Fonts.stringWidth(string, 0) + Fonts.stringWidth("A", 0)*2, Fonts.getGraphicsFontH(0)*3, true, false);
				Fonts.drawString(g, (Defines.WIDTH -Fonts.stringWidth(string, 0))/2, Defines.HEIGHT*2/3 + Resources.intArrowsH/2 - Fonts.getGraphicsFontH(0)/2, string, 0);
			}
			else if(iSelectedLevelScreen == 1 && starsCount(DIFFICULTY_EASY) >= 15) {
				string = XX.texts.getHashedString("BEST") + " " + (Globals.easyBest[iSelectedLevel + 15]);
				paintDialogWindow(g, Resources.sprDialogWindow, 0, Defines.HEIGHT*2/3 + Resources.intArrowsH/2 - Fonts.getGraphicsFontH(0)*3/2, Fonts.stringWidth(string, 0) + Fonts.stringWidth("A", 0)*2, Fonts.getGraphicsFontH(0)*3, true, false);
				Fonts.drawString(g, (Defines.WIDTH -Fonts.stringWidth(string, 0))/2, Defines.HEIGHT*2/3 + Resources.intArrowsH/2 - Fonts.getGraphicsFontH(0)/2, string, 0);
			}
			else if(iSelectedLevelScreen == 2 && starsCount(DIFFICULTY_EASY) >= 60) {
				string = XX.texts.getHashedString("BEST") + " " + (Globals.easyBest[iSelectedLevel + 30]);
				paintDialogWindow(g, Resources.sprDialogWindow, 0, Defines.HEIGHT*2/3 + Resources.intArrowsH/2 - Fonts.getGraphicsFontH(0)*3/2, Fonts.stringWidth(string, 0) + Fonts.stringWidth("A", 0)*2, Fonts.getGraphicsFontH(0)*3, true, false);
				Fonts.drawString(g, (Defines.WIDTH -Fonts.stringWidth(string, 0))/2, Defines.HEIGHT*2/3 + Resources.intArrowsH/2 - Fonts.getGraphicsFontH(0)/2, string, 0);
			}
		}
		
		if(difficulty == DIFFICULTY_MEDIUM) {
			// Medium and hard preset locked to true; every branch below then decides the final
			// value from the page and the star total alone.
			locked = true;
			stars.setFrame(2);
			if(iSelectedLevelScreen == 1 && starsCount(DIFFICULTY_MEDIUM) < 25) {
				string = Integer.toString(starsCount(DIFFICULTY_MEDIUM)) + "/25";
				paintDialogWindow(g, Resources.sprDialogWindow, 0, Defines.HEIGHT*2/3 + Resources.intArrowsH/2 - Fonts.getGraphicsFontH(0)*3/2, Defines.WIDTH/2, Fonts.getGraphicsFontH(0)*3, true, false);
				Fonts.drawString(g, (Defines.WIDTH -Fonts.stringWidth(string, 0))/2, Defines.HEIGHT*2/3 + Resources.intArrowsH/2 - Fonts.getGraphicsFontH(0)/2, string, 0);
				stars.setPosition((Defines.WIDTH -Fonts.stringWidth(string, 0))/2 - stars.getWidth()*3/2, Defines.HEIGHT*2/3 + Resources.intArrowsH/2 - stars.getHeight()/2);
				stars.paint(g);
				stars.setPosition((Defines.WIDTH +Fonts.stringWidth(string, 0))/2 + stars.getWidth()/2, Defines.HEIGHT*2/3 + Resources.intArrowsH/2 - stars.getHeight()/2);
				stars.paint(g);
			}
			else if(iSelectedLevelScreen == 2 && starsCount(DIFFICULTY_MEDIUM) < 70) {
				locked = true;
				string = Integer.toString(starsCount(DIFFICULTY_MEDIUM)) + "/70";
				paintDialogWindow(g, Resources.sprDialogWindow, 0, Defines.HEIGHT*2/3 + Resources.intArrowsH/2 - Fonts.getGraphicsFontH(0)*3/2, Defines.WIDTH/2, Fonts.getGraphicsFontH(0)*3, true, false);
				Fonts.drawString(g, (Defines.WIDTH -Fonts.stringWidth(string, 0))/2, Defines.HEIGHT*2/3 + Resources.intArrowsH/2 - Fonts.getGraphicsFontH(0)/2, string, 0);
				stars.setPosition((Defines.WIDTH -Fonts.stringWidth(string, 0))/2 - stars.getWidth()*3/2, Defines.HEIGHT*2/3 + Resources.intArrowsH/2 - stars.getHeight()/2);
				stars.paint(g);
				stars.setPosition((Defines.WIDTH +Fonts.stringWidth(string, 0))/2 + stars.getWidth()/2, Defines.HEIGHT*2/3 + Resources.intArrowsH/2 - stars.getHeight()/2);
				stars.paint(g);
			}
			else if(iSelectedLevelScreen == 3 && starsCount(DIFFICULTY_MEDIUM) < 125) {
				locked = true;
				string = Integer.toString(starsCount(DIFFICULTY_MEDIUM)) + "/125";
				paintDialogWindow(g, Resources.sprDialogWindow, 0, Defines.HEIGHT*2/3 + Resources.intArrowsH/2 - Fonts.getGraphicsFontH(0)*3/2, Defines.WIDTH/2, Fonts.getGraphicsFontH(0)*3, true, false);
				Fonts.drawString(g, (Defines.WIDTH -Fonts.stringWidth(string, 0))/2, Defines.HEIGHT*2/3 + Resources.intArrowsH/2 - Fonts.getGraphicsFontH(0)/2, string, 0);
				stars.setPosition((Defines.WIDTH -Fonts.stringWidth(string, 0))/2 - stars.getWidth()*3/2, Defines.HEIGHT*2/3 + Resources.intArrowsH/2 - stars.getHeight()/2);
				stars.paint(g);
				stars.setPosition((Defines.WIDTH +Fonts.stringWidth(string, 0))/2 + stars.getWidth()/2, Defines.HEIGHT*2/3 + Resources.intArrowsH/2 - stars.getHeight()/2);
				stars.paint(g);
				sprNOTromphy.paint(g);
			}
			else locked = false;
			
			if(iSelectedLevelScreen == 0) {
				string = XX.texts.getHashedString("BEST") + " " + (Globals.mediumBest[iSelectedLevel]);
				paintDialogWindow(g, Resources.sprDialogWindow, 0, Defines.HEIGHT*2/3 + Resources.intArrowsH/2 - Fonts.getGraphicsFontH(0)*3/2, Fonts.stringWidth(string, 0) + Fonts.stringWidth("A", 0)*2, Fonts.getGraphicsFontH(0)*3, true, false);
				Fonts.drawString(g, (Defines.WIDTH -Fonts.stringWidth(string, 0))/2, Defines.HEIGHT*2/3 + Resources.intArrowsH/2 - Fonts.getGraphicsFontH(0)/2, string, 0);
			}
			else if(iSelectedLevelScreen == 1 && starsCount(DIFFICULTY_MEDIUM) >= 25) {
				string = XX.texts.getHashedString("BEST") + " " + (Globals.mediumBest[iSelectedLevel + 15]);
				paintDialogWindow(g, Resources.sprDialogWindow, 0, Defines.HEIGHT*2/3 + Resources.intArrowsH/2 - Fonts.getGraphicsFontH(0)*3/2, Fonts.stringWidth(string, 0) + Fonts.stringWidth("A", 0)*2, Fonts.getGraphicsFontH(0)*3, true, false);
				Fonts.drawString(g, (Defines.WIDTH -Fonts.stringWidth(string, 0))/2, Defines.HEIGHT*2/3 + Resources.intArrowsH/2 - Fonts.getGraphicsFontH(0)/2, string, 0);
			}
			else if(iSelectedLevelScreen == 2 && starsCount(DIFFICULTY_MEDIUM) >= 70) {
				string = XX.texts.getHashedString("BEST") + " " + (Globals.mediumBest[iSelectedLevel + 30]);
				paintDialogWindow(g, Resources.sprDialogWindow, 0, Defines.HEIGHT*2/3 + Resources.intArrowsH/2 - Fonts.getGraphicsFontH(0)*3/2, Fonts.stringWidth(string, 0) + Fonts.stringWidth("A", 0)*2, Fonts.getGraphicsFontH(0)*3, true, false);
				Fonts.drawString(g, (Defines.WIDTH -Fonts.stringWidth(string, 0))/2, Defines.HEIGHT*2/3 + Resources.intArrowsH/2 - Fonts.getGraphicsFontH(0)/2, string, 0);
			}
		}
		
		if(difficulty == DIFFICULTY_HARD) {
			locked = true;
			stars.setFrame(0);
			if(iSelectedLevelScreen == 1 && starsCount(DIFFICULTY_HARD) < 40) {
				string = Integer.toString(starsCount(DIFFICULTY_HARD)) + "/40";
				paintDialogWindow(g, Resources.sprDialogWindow, 0, Defines.HEIGHT*2/3 + Resources.intArrowsH/2 - Fonts.getGraphicsFontH(0)*3/2, Defines.WIDTH/2, Fonts.getGraphicsFontH(0)*3, true, false);
				Fonts.drawString(g, (Defines.WIDTH -Fonts.stringWidth(string, 0))/2, Defines.HEIGHT*2/3 + Resources.intArrowsH/2 - Fonts.getGraphicsFontH(0)/2, string, 0);
				stars.setPosition((Defines.WIDTH -Fonts.stringWidth(string, 0))/2 - stars.getWidth()*3/2, Defines.HEIGHT*2/3 + Resources.intArrowsH/2 - stars.getHeight()/2);
				stars.paint(g);
				stars.setPosition((Defines.WIDTH +Fonts.stringWidth(string, 0))/2 + stars.getWidth()/2, Defines.HEIGHT*2/3 + Resources.intArrowsH/2 - stars.getHeight()/2);
				stars.paint(g);
			}
			else if(iSelectedLevelScreen == 2 && starsCount(DIFFICULTY_HARD) < 80) {
				locked = true;
				string = Integer.toString(starsCount(DIFFICULTY_HARD)) + "/80";
				paintDialogWindow(g, Resources.sprDialogWindow, 0, Defines.HEIGHT*2/3 + Resources.intArrowsH/2 - Fonts.getGraphicsFontH(0)*3/2, Defines.WIDTH/2, Fonts.getGraphicsFontH(0)*3, true, false);
				Fonts.drawString(g, (Defines.WIDTH -Fonts.stringWidth(string, 0))/2, Defines.HEIGHT*2/3 + Resources.intArrowsH/2 - Fonts.getGraphicsFontH(0)/2, string, 0);
				stars.setPosition((Defines.WIDTH -Fonts.stringWidth(string, 0))/2 - stars.getWidth()*3/2, Defines.HEIGHT*2/3 + Resources.intArrowsH/2 - stars.getHeight()/2);
				stars.paint(g);
				stars.setPosition((Defines.WIDTH +Fonts.stringWidth(string, 0))/2 + stars.getWidth()/2, Defines.HEIGHT*2/3 + Resources.intArrowsH/2 - stars.getHeight()/2);
				stars.paint(g);
			}
			else if(iSelectedLevelScreen == 3 && starsCount(DIFFICULTY_HARD) < 130) {
				locked = true;
				string = Integer.toString(starsCount(DIFFICULTY_HARD)) + "/130";
				paintDialogWindow(g, Resources.sprDialogWindow, 0, Defines.HEIGHT*2/3 + Resources.intArrowsH/2 - Fonts.getGraphicsFontH(0)*3/2, Defines.WIDTH/2, Fonts.getGraphicsFontH(0)*3, true, false);
				Fonts.drawString(g, (Defines.WIDTH -Fonts.stringWidth(string, 0))/2, Defines.HEIGHT*2/3 + Resources.intArrowsH/2 - Fonts.getGraphicsFontH(0)/2, string, 0);
				stars.setPosition((Defines.WIDTH -Fonts.stringWidth(string, 0))/2 - stars.getWidth()*3/2, Defines.HEIGHT*2/3 + Resources.intArrowsH/2 - stars.getHeight()/2);
				stars.paint(g);
				stars.setPosition((Defines.WIDTH +Fonts.stringWidth(string, 0))/2 + stars.getWidth()/2, Defines.HEIGHT*2/3 + Resources.intArrowsH/2 - stars.getHeight()/2);
				stars.paint(g);
				sprNOTromphy.paint(g);
			}
			else locked = false;
			
			if(iSelectedLevelScreen == 0) {
				string = XX.texts.getHashedString("BEST") + " " + (Globals.hardBest[iSelectedLevel]);
				paintDialogWindow(g, Resources.sprDialogWindow, 0, Defines.HEIGHT*2/3 + Resources.intArrowsH/2 - Fonts.getGraphicsFontH(0)*3/2, Fonts.stringWidth(string, 0) + Fonts.stringWidth("A", 0)*2, Fonts.getGraphicsFontH(0)*3, true, false);
				Fonts.drawString(g, (Defines.WIDTH -Fonts.stringWidth(string, 0))/2, Defines.HEIGHT*2/3 + Resources.intArrowsH/2 - Fonts.getGraphicsFontH(0)/2, string, 0); 
			}
			else if(iSelectedLevelScreen == 1 && starsCount(DIFFICULTY_HARD) >= 40) {
				string = XX.texts.getHashedString("BEST") + " " + (Globals.hardBest[iSelectedLevel + 15]);
				paintDialogWindow(g, Resources.sprDialogWindow, 0, Defines.HEIGHT*2/3 + Resources.intArrowsH/2 - Fonts.getGraphicsFontH(0)*3/2, Fonts.stringWidth(string, 0) + Fonts.stringWidth("A", 0)*2, Fonts.getGraphicsFontH(0)*3, true, false);
				Fonts.drawString(g, (Defines.WIDTH -Fonts.stringWidth(string, 0))/2, Defines.HEIGHT*2/3 + Resources.intArrowsH/2 - Fonts.getGraphicsFontH(0)/2, string, 0);
			}
			else if(iSelectedLevelScreen == 2 && starsCount(DIFFICULTY_HARD) >= 80) {
				string = XX.texts.getHashedString("BEST") + " " + (Globals.hardBest[iSelectedLevel + 30]);
				paintDialogWindow(g, Resources.sprDialogWindow, 0, Defines.HEIGHT*2/3 + Resources.intArrowsH/2 - Fonts.getGraphicsFontH(0)*3/2, Fonts.stringWidth(string, 0) + Fonts.stringWidth("A", 0)*2, Fonts.getGraphicsFontH(0)*3, true, false);
				Fonts.drawString(g, (Defines.WIDTH -Fonts.stringWidth(string, 0))/2, Defines.HEIGHT*2/3 + Resources.intArrowsH/2 - Fonts.getGraphicsFontH(0)/2, string, 0);
			}
		}
		
		//paint after last screen
		if(!locked && iSelectedLevelScreen == 3) {
			// Unlocked end page: header, trophy frame 0, 1 or 2 for easy, medium or hard, and the
			// congratulation text that prepareWinscreen laid out when setMode(6) ran.
			string = XX.texts.getHashedString("CONGR_HEADER");
			Fonts.drawString(g, (Defines.WIDTH -Fonts.stringWidth(string, 0))/2, Fonts.getGraphicsFontH(0), string, 0);
			sprTrophy.setPosition(centeredXPosition(sprTrophy), Fonts.getGraphicsFontH(0)*3);
			if(difficulty == DIFFICULTY_EASY) sprTrophy.setFrame(0);
			else if(difficulty == DIFFICULTY_MEDIUM) sprTrophy.setFrame(1);
			else if(difficulty == DIFFICULTY_HARD) sprTrophy.setFrame(2);
			sprTrophy.paint(g);
			paintDialogWindow(g, Resources.sprDialogWindow, 0, Defines.HEIGHT/2 + Fonts.getGraphicsFontH(0)/2, Defines.WIDTH*8/9, Defines.HEIGHT/4 + Fonts.getGraphicsFontH(0), true, false);
			Resources.paintText(g, Defines.WIDTH/6, Defines.HEIGHT/2 + Fonts.getGraphicsFontH(0));
		}
		
		//paint levels, stars, bubbles
		for(int i = 0; i < 15; i++) {
			if(iSelectedLevel == i) {
				sprLevel.setFrame(0);
			}
			else {
				sprLevel.setFrame(1);
			}
			//paint bubbles under level bubble
			sprUnderLevel.setPosition(Defines.WIDTH/10 + Defines.WIDTH/5*column - Resources.intLevelsW/2 - (Resources.intUnderLevelsW - Resources.intLevelsW)/2, Defines.HEIGHT/8 + Defines.HEIGHT/6*row - Resources.intLevelsH/2 + (Resources.intLevelsH - Resources.intUnderLevelsH/2));
			//paint all levels in one screen a stars
			sprLevel.setPosition(Defines.WIDTH/10 + Defines.WIDTH/5*column - Resources.intLevelsW/2, Defines.HEIGHT/8 + Defines.HEIGHT/6*row - Resources.intLevelsH/2);
			
			// Positions are computed for all 15 cells, but the grid is drawn only on pages 0 to 2;
			// the end page shows no levels.
			if(iSelectedLevelScreen < 3) {
				sprUnderLevel.paint(g);
				sprLevel.paint(g);
			
				//paint the collected stars of each level
			
				int ilvl = i+1;
				
				// ilvl is the 1-based level number printed on the bubble; page 1 adds 15 and page
				// 2 adds 30, and the star arrays are read at ilvl - 1.
				if(getiSelectedLevelScreen() == 1) {
					ilvl+= 15;
				}
				else if(getiSelectedLevelScreen() == 2) {
					ilvl+= 30;
				}
				if(difficulty == DIFFICULTY_EASY) {
					// Three star slots per level: the outer two sit a fifth of a star higher than
					// the middle one, and the slots show at 1 or more, 2 or more and exactly 3
					// stars.
					sprStars.setPosition(sprLevel.getX() + Resources.intLevelsW/2 - Resources.intStarsW*3/2, sprLevel.getY() + Resources.intLevelsH - Resources.intStarsH*1/5);
					if(Globals.easyLevelStars[ilvl - 1] >= 1) {
						sprStars.setFrame(1);	
						sprStars.paint(g);
					}
					
	            	sprStars.setPosition(sprLevel.getX() + Resources.intLevelsW/2 - Resources.intStarsW/2, sprLevel.getY() + Resources.intLevelsH );
	            	if(Globals.easyLevelStars[ilvl - 1] >= 2) {
	            		sprStars.setFrame(1);
	            		sprStars.paint(g);
	            	}
	            	
	            	sprStars.setPosition(sprLevel.getX() + Resources.intLevelsW/2 + Resources.intStarsW/2, sprLevel.getY() + Resources.intLevelsH -Resources.intStarsH*1/5);
	            	if(Globals.easyLevelStars[ilvl - 1] == 3) {
	            		sprStars.setFrame(1);
	            		sprStars.paint(g);
	            	}
				}
				
				else if(difficulty == DIFFICULTY_MEDIUM) {
					sprStars.setPosition(sprLevel.getX() + Resources.intLevelsW/2 - Resources.intStarsW*3/2, sprLevel.getY() + Resources.intLevelsH - Resources.intStarsH*1/5);
					if(Globals.mediumLevelStars[ilvl - 1] >= 1) {
						sprStars.setFrame(2);	
						sprStars.paint(g);
					}
					
	            	sprStars.setPosition(sprLevel.getX() + Resources.intLevelsW/2 - Resources.intStarsW/2, sprLevel.getY() + Resources.intLevelsH );
	            	if(Globals.mediumLevelStars[ilvl - 1] >= 2) {
	            		sprStars.setFrame(2);
	            		sprStars.paint(g);
	            	}
	            	
	            	sprStars.setPosition(sprLevel.getX() + Resources.intLevelsW/2 + Resources.intStarsW/2, sprLevel.getY() + Resources.intLevelsH -Resources.intStarsH*1/5);
	            	if(Globals.mediumLevelStars[ilvl - 1] == 3) {
	            		sprStars.setFrame(2);
	            		sprStars.paint(g);
	            	}
				}
				else if(difficulty == DIFFICULTY_HARD) {
					sprStars.setPosition(sprLevel.getX() + Resources.intLevelsW/2 - Resources.intStarsW*3/2, sprLevel.getY() + Resources.intLevelsH - Resources.intStarsH*1/5);
					if(Globals.hardLevelStars[ilvl - 1] >= 1) {
						sprStars.setFrame(0);	
						sprStars.paint(g);
					}
					
	            	sprStars.setPosition(sprLevel.getX() + Resources.intLevelsW/2 - Resources.intStarsW/2, sprLevel.getY() + Resources.intLevelsH );
	            	if(Globals.hardLevelStars[ilvl - 1] >= 2) {
	            		sprStars.setFrame(0);
	            		sprStars.paint(g);
	            	}
	            	
	            	sprStars.setPosition(sprLevel.getX() + Resources.intLevelsW/2 + Resources.intStarsW/2, sprLevel.getY() + Resources.intLevelsH -Resources.intStarsH*1/5);
	            	if(Globals.hardLevelStars[ilvl - 1] == 3) {
	            		sprStars.setFrame(0);
	            		sprStars.paint(g);
	            	}
				}
				
				//paint number
				if(locked) {
					// A locked page shows a padlock centred on every bubble instead of the number.
					sprLock.setFrame(0);
					sprLock.setPosition(sprLevel.getX() + (Resources.intLevelsW - Resources.intLockW)/2, sprLevel.getY() + (Resources.intLevelsH - Resources.intLockH)/2 );
					sprLock.paint(g);
				}
				else {
					Fonts.drawString(g, sprLevel.getX() + (Resources.intLevelsW - Fonts.stringWidth(Integer.toString(ilvl), 0))/2, sprLevel.getY() + (Resources.intLevelsH - Fonts.getGraphicsFontH(0))/2, Integer.toString(ilvl), 0);
				}	
			}
			
	        // column wraps every 5 and row grows after every fifth level, giving column = i % 5
	        // and row = i / 5; pointerPressed repeats the same walk for its hit test.
	        column++;
	        
	        if(column == 5) {
	        	column = 0;
	        }
	        if((i+1)%5 == 0) {
	        	++row;
	        }		
		}

	}
	
	//prepare and save string for intstructions screen
	public void prepareInstruction() {
		// Builds the app name, a blank line and the touch instructions, then narrows the width
		// until three 'A' widths of margin fit on screen.
		sbTxt.append(XX.singleton.getAppProperty("MIDlet-Name"));
		sbTxt.append("\n \n");
		sbTxt.append(XX.texts.getHashedString("INSTRUCTIONS_TOUCH"));
		textWidth = Fonts.stringWidth(sbTxt.toString(), 0);
		
		while( textWidth + Fonts.stringWidth("A", 0)*3 > Defines.WIDTH) textWidth--;
		
		// Rows are the full text width divided by the wrap width plus one; e.g. 900 px of text in
		// a 200 px column gives 5 rows.
		textRow = Fonts.stringWidth(sbTxt.toString(), 0)/textWidth + 1;
		textHeight = textRow * Fonts.getGraphicsFontH(0);
		// A height at or above the screen is clamped to HEIGHT - 1, and that value then loses
		// three font lines and three button heights; e.g. HEIGHT 320 with 25 rows of 16 px ends at
		// 319 - 48 - 3 button heights.
		while(textHeight >= Defines.HEIGHT) {
			textHeight--;
		}
		if(textHeight == Defines.HEIGHT - 1) textHeight = textHeight - Fonts.getGraphicsFontH(0)*3 - Resources.intBtnsH*3;
		Resources.prepareText(sbTxt.toString(), textWidth, textHeight, 0);
	}
	

	//prepare and save string for about screen
	public void prepareAbout() {
		// Same sizing as prepareInstruction with two extra rows and without subtracting button
		// heights; the text is the app name, a fixed label and the version line.
		sbTxt.append(XX.singleton.getAppProperty("MIDlet-Name"));
		sbTxt.append("\n EXAMPLE GAMES \n");
		sbTxt.append("V: ");
		sbTxt.append(XX.singleton.getAppProperty("MIDlet-Version"));
		sbTxt.append("\n \n");
		textWidth = Fonts.stringWidth(sbTxt.toString(), 0);
		
		while( textWidth + Fonts.stringWidth("A", 0)*3 > Defines.WIDTH) textWidth--;
		
		textRow = Fonts.stringWidth(sbTxt.toString(), 0)/textWidth + 2;
		textHeight = textRow * Fonts.getGraphicsFontH(0);
		while(textHeight >= Defines.HEIGHT) {
			textHeight--;
		}
		if(textHeight == Defines.HEIGHT - 1) textHeight = textHeight - Fonts.getGraphicsFontH(0)*3;
		Resources.prepareText(sbTxt.toString(), textWidth, textHeight, 0);
	}
	
	//paint Instruction screen (touch)
	private void paintInstructions(Graphics g) {
		// The box starts one font line from the top; the text y is HEIGHT minus the box height,
		// minus half of what remains, plus half a font line, so it depends on textHeight from
		// prepareInstruction.
		paintDialogWindow(g, Resources.sprDialogWindow, 0, Fonts.getGraphicsFontH(0), textWidth +  Fonts.stringWidth("  ", 0), textHeight + Fonts.getGraphicsFontH(0)*2, true, false);
		Resources.paintText(g, 0, Defines.HEIGHT - (textHeight + Fonts.getGraphicsFontH(0)*2) - (Defines.HEIGHT - (textHeight + Fonts.getGraphicsFontH(0)*2))/2 + Fonts.getGraphicsFontH(0)/2);
	}
	
	//paint dialog window for different situation
	public static void  paintDialogWindow(Graphics g, Sprite spr, int x, int y, int w, int h, boolean centeredHorizontal, boolean centeredVertical){
	    // Nine-part box from one sprite: frames 0, 2, 6 and 8 are corners, 1 and 7 the top and
	    // bottom edges, 3 and 5 the sides and 4 the fill. Edges and fill are tiled in sprite-sized
	    // steps with one extra tile for a remainder, and a clip trims the overhang.
	    if(centeredHorizontal) x = (Defines.WIDTH - w)/2;
	    if(centeredVertical) y = (Defines.HEIGHT - h)/2;
	    int sprW = spr.getWidth();
	    int sprH = spr.getHeight();
	    // Tiles start right after the left corner.
	    int middle = x + spr.getWidth();
	    int zvysokW;
	    spr.setFrame(0);
	    spr.setPosition(x,y);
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
	    g.setClip(x + sprW, y, w - sprW*2, h);
	    spr.setFrame(1);
	    // E.g. w 100 with 16 px tiles leaves 68 px between corners: 4 whole tiles plus 1 for the 4
	    // px remainder, with the last one clipped.
	    if(((w - sprW*2)%  sprW) != 0) zvysokW = 1;else zvysokW = 0;
	    
	    for(int i = 0; i< ((w - sprW*2)/sprW + zvysokW); i++) {
	        spr.setPosition(sprW*i + middle, y);
	        spr.paint(g);
	    }	    
	    spr.setFrame(7);
	    for(int i = 0; i< ((w - sprW*2)/sprW + zvysokW); i++) {
	        spr.setPosition(sprW*i + middle, y + h - sprH);
	        spr.paint(g);
	    }	    
	    g.setClip(x, y + sprH, w, h- sprH*2);
	    int zvysokH;
	    if(((h - sprH*2)%  sprH) != 0) zvysokH = 1;else zvysokH = 0;
	    spr.setFrame(3);
	    for(int i = 0; i< ((h - sprH*2)/sprH + zvysokH); i++) {
	        spr.setPosition(x, y + sprH + sprH*i);
	        spr.paint(g);
	    }
	    spr.setFrame(5);
	    
	    for(int i = 0; i< ((h - sprH*2)/sprH + zvysokH); i++) {
	        spr.setPosition(x + w - sprW, y + sprH + sprH*i);
	        spr.paint(g);
	    }
	    spr.setFrame(4);	    
	    g.setClip(x + sprW, y + sprH, w - sprW*2, h- sprH*2);
	    if(((w - sprW*2)%  sprW) != 0) zvysokW = 1;else zvysokW = 0;
	    for(int i = 0; i< ((w - sprW*2)/sprW + zvysokW); i++) {
	        if(((h - sprH*2)%  sprH) != 0) zvysokH = 1;else zvysokH = 0;
	        for(int j = 0; j< ((h - sprH*2)/sprH + zvysokH); j++) {
	            spr.setPosition(sprW*i + middle, y + sprH + sprH*j);
	            spr.paint(g);
	        }
	    }
	    // Resets the clip to the full screen, so a clip set by the caller before the call does not
	    // survive it.
	    g.setClip(0,0,Defines.WIDTH, Defines.HEIGHT);
	}
	


	//paint Main Menu
	public void paintMainMenu(Graphics g) {
		// The logo y reads menuTopSpace before it is set below, so it uses the value left by the
		// previous paint or by setMode. The Play and Options buttons follow with centred icons,
		// and their rectangles are the ones pointerPressed mode 2 tests.
		Sprite sprBtns = Resources.sprPlaySymbol;
		Sprite sprLogo = Resources.sprLogoM;
		sprLogo.setPosition(centeredXPosition(sprLogo), (menuTopSpace - Resources.intLogoMH)/2);
		sprLogo.paint(g);
		iMenuStringWidth = 0;
		menuTopSpace = Resources.intLogoMH*3/2;
		Sprite sprButton = Resources.sprPlayButton;
		sprButton.setFrame(0);
		sprButton.setPosition(centeredXPosition(sprButton), menuTopSpace);
		sprButton.paint(g);
		sprBtns.setFrame(0);
		sprBtns.setPosition(centeredXPosition(sprBtns), menuTopSpace + (sprButton.getHeight() - Resources.intPlaySymbolH)/2);
		sprBtns.paint(g);
		sprButton = Resources.sprOptButton;
		sprButton.setFrame(0);
		sprButton.setPosition(centeredXPosition(sprButton), menuTopSpace + Resources.intPlayButtonH*5/4);
		sprButton.paint(g);
		sprBtns = Resources.sprButtonsMenu;
		sprBtns.setFrame(0);
		sprBtns.setPosition(centeredXPosition(sprBtns), menuTopSpace + Resources.intPlayButtonH*5/4 + (sprButton.getHeight() - Resources.intBtnsMnH)/2);
		sprBtns.paint(g);
	}
	
	//paint difficulty selection menu
	public void paintDifficultyMenu(Graphics g) {
		// Three buttons sized to the widest of the EASY, MEDIUM and HARD labels at y =
		// menuTopSpace + i*(HEIGHT/8 + h/2). A locked row shows progress instead of its label,
		// e.g. "9/15" easy stars for medium or "n/20" medium stars for hard, between two stars of
		// the required colour.
		iMenuStringWidth = 0;
		int h = Resources.intMenuBtnH;
		menuTopSpace = Resources.intLogoMH*3/2;
		Sprite sprLogo = Resources.sprLogoM;
		sprLogo.setPosition(centeredXPosition(sprLogo), (menuTopSpace - Resources.intLogoMH)/2);
		sprLogo.paint(g);
		for(int i = 0; i < 3; i++) {
			Sprite spr = Resources.sprBtnNotSelected;
			int y = menuTopSpace + (Defines.HEIGHT/8 + h/2)*i;
			String string = XX.texts.getHashedString("EASY");
			if(iMenuStringWidth < Fonts.stringWidth(string,0)) iMenuStringWidth = Fonts.stringWidth(string,0);
			string = XX.texts.getHashedString("MEDIUM");
			if(iMenuStringWidth < Fonts.stringWidth(string,0)) iMenuStringWidth = Fonts.stringWidth(string,0);
			string = XX.texts.getHashedString("HARD");
			if(iMenuStringWidth < Fonts.stringWidth(string,0)) iMenuStringWidth = Fonts.stringWidth(string,0);
			
			paintMenuBtn(g, y, spr, iMenuStringWidth + Fonts.gf1.GetCharWidth(' ')*2);
			//paint button text
			Sprite stars = Resources.sprStars;
			if(i == 0) {
				string = XX.texts.getHashedString("EASY");
			}
			else if(i == 1){
				if(starsCount(DIFFICULTY_EASY) < 15) {
					string = Integer.toString(starsCount(DIFFICULTY_EASY)) + "/15";
					stars.setPosition((Defines.WIDTH -Fonts.stringWidth(string, 0))/2 - stars.getWidth()*3/2, y + (spr.getHeight() - stars.getHeight())/2);
					stars.setFrame(1);
					stars.paint(g);
					stars.setPosition((Defines.WIDTH +Fonts.stringWidth(string, 0))/2 + stars.getWidth()/2, y + (spr.getHeight() - stars.getHeight())/2);
					stars.paint(g);
				}
				else {
					string = XX.texts.getHashedString("MEDIUM");
				}
			}
			else if(i == 2){
				if(starsCount(DIFFICULTY_MEDIUM) < 20) {
					string = Integer.toString(starsCount(DIFFICULTY_MEDIUM)) + "/20";
					stars.setPosition((Defines.WIDTH -Fonts.stringWidth(string, 0))/2 - stars.getWidth()*3/2, y + (spr.getHeight() - stars.getHeight())/2);
					stars.setFrame(2);
					stars.paint(g);
					stars.setPosition((Defines.WIDTH +Fonts.stringWidth(string, 0))/2 + stars.getWidth()/2, y + (spr.getHeight() - stars.getHeight())/2);
					stars.paint(g);
				}
				else {
					string = XX.texts.getHashedString("HARD");
				}
			}
			Fonts.drawString(g, (Defines.WIDTH - Fonts.stringWidth(string,0)) /2, y + (spr.getHeight() - Fonts.getGraphicsFontH(0))/2, string, 0);
		}
	}
	
	//paint menu buttons 
	public static void paintMenuBtn(Graphics g, int y, Sprite spr, int w) {
		// Horizontal button: frame 0 left cap at start, frame 2 right cap at end, frame 1 tiled
		// between under a clip. E.g. WIDTH 240, w 120 and 16 px caps give start 60, end 164 and an
		// 88 px gap, filled by 5 tiles plus 1 for the 8 px remainder.
		Sprite sprBtn = spr;
		int w1 = Resources.intMenuBtnW;
		int start = (Defines.WIDTH-w)/2;
		int end = Defines.WIDTH - start - w1;
		int zvysok = 0, middle = (start + spr.getWidth());
		
		if(((end - start - w1)%  w1) != 0) {
		    zvysok = 1;
		}
		else {
		    zvysok = 0;
		}
		sprBtn.setPosition(start,y);
        sprBtn.setFrame(0);
        sprBtn.paint(g);
        sprBtn.setPosition(end,y);
        sprBtn.setFrame(2);
        sprBtn.paint(g);
        g.setClip(start + w1, y, end - start - w1, sprBtn.getHeight());

        for(int i = 0; i< ((end - start - w1)/w1 + zvysok) ; i++) {
            sprBtn.setPosition(w1*i + middle ,y );
            sprBtn.setFrame(1);
            sprBtn.paint(g);
        }
        g.setClip(0,0,Defines.WIDTH,Defines.HEIGHT);
	}

	//paint 2 bottom button
	public static void paintButton(Graphics g,int side, int frame) {
		// Side 1 sits a third of the backing width from the left edge, side 2 the same distance
		// from the right, both raised by a third of the backing height, with the icon centred on
		// the backing. Any other side leaves both sprites where they were last placed.
		Sprite sprite = Resources.sprButtons;
		Sprite under = Resources.sprBtnUnder;
		if(side == 1) {
			sprite.setPosition(Resources.intUnderBtnW/3 + (Resources.intUnderBtnW-Resources.intBtnsW)/2, Defines.HEIGHT-Resources.intUnderBtnH*4/3 + (Resources.intUnderBtnH-Resources.intBtnsH)/2);
			under.setPosition(Resources.intUnderBtnW/3, Defines.HEIGHT-Resources.intUnderBtnH*4/3);
			} else if(side == 2) {
			sprite.setPosition(Defines.WIDTH-Resources.intUnderBtnW*4/3 + (Resources.intUnderBtnW-Resources.intBtnsW)/2, Defines.HEIGHT-Resources.intUnderBtnH*4/3 + (Resources.intUnderBtnH-Resources.intBtnsH)/2);
			under.setPosition(Defines.WIDTH-Resources.intUnderBtnW*4/3, Defines.HEIGHT-Resources.intUnderBtnH*4/3);
		}
		under.setFrame(0);
		under.paint(g);
		sprite.setFrame(frame);
		sprite.paint(g);
	}

	//set mode and prepeare screen
	public void setMode(int i) {
		// Screen changes go through here so each screen's paint finds its state ready: it stores
		// the mode, then resets cursors or prepares text, win text, quit text or settings spacing.
		// Mode 1 starts the game once the mode is stored.
		mode = i;
		
		switch (mode) {
		
			case 2:
				iSelectedMenuItem = 0;
				break;
			case 4:
				sbTxt.setLength(0);
				prepareInstruction();
				break;
			case 5:
				iSelectedMenuItem = 0;
				// Entering the difficulty menu resets the page to 0, so every difficulty opens on
				// the first page; iSelectedLevel keeps its value.
				iSelectedLevelScreen = 0;
				break;
			case 6:
				// At this point locked still holds its value from the last level selection paint,
				// not one computed for the newly chosen difficulty.
				if(!locked) prepareWinscreen();
				break;
			case 7:
				if(lastMode == 2) prepareConfText(intTextQuit);
				break;
			case 8:
				// Settings uses a top margin of a tenth of the height; paintSettings and the mode
				// 8 hit tests derive their rows from it.
				menuTopSpace = Defines.HEIGHT/10;
				iSelectedMenuItem = 0;
				break;
			case 10:
				sbTxt.setLength(0);
				prepareAbout();
				break;
			default:
				break;
		}
		if(i == 1) startGame();
	}
	
	
	public static int getMode() {
		return mode;
	}

	/**
	 * Lays out the congratulation text for the current difficulty in a box 4/5 of the width and
	 * 1/4 of the height; with difficulty -1 nothing is prepared.
	 */
	private void prepareWinscreen() {
		if(difficulty == DIFFICULTY_EASY) {
			Resources.prepareText(XX.texts.getHashedString("CONGR_TEXT_EASY"), Defines.WIDTH*4/5, Defines.HEIGHT/4, 0);
		}
		if(difficulty == DIFFICULTY_MEDIUM) {
			Resources.prepareText(XX.texts.getHashedString("CONGR_TEXT_MEDIUM"), Defines.WIDTH*4/5, Defines.HEIGHT/4, 0);
		}
		if(difficulty == DIFFICULTY_HARD) {
			Resources.prepareText(XX.texts.getHashedString("CONGR_TEXT_HARD"), Defines.WIDTH*4/5, Defines.HEIGHT/4, 0);
		}
	}

	//mode, keys
	@Override public void keyPressed(int keyCode) {
		
	    // Acts on the Keys flags, not on keyCode; several flags can act in one call, and since
	    // setMode runs first, a later flag in the same call can still move iSelectedMenuItem on
	    // the new screen.
	    switch (mode) {

	        case 2:
	        	lastMode = 2;
	        	if (Keys.key_fire) {// handle key
	        		if(iSelectedMenuItem == 0) {
	        			setMode(5);
	        		}
	        		else if(iSelectedMenuItem == 1) {
	        			setMode(8);
	        		}
	        	}
	        	if (Keys.key_down) {// handle key
	        		if(iSelectedMenuItem < 1) iSelectedMenuItem++;
	        		else  iSelectedMenuItem = 0;
	        	}
	        	else if (Keys.key_up) {
	        		if(iSelectedMenuItem > 0) iSelectedMenuItem--;
	        		else  iSelectedMenuItem = 1;
	        	}

	        	if (Keys.key_fn2) {// handle key
	        		setMode(7);
	        	}
	        	// fn1 toggles music here, writing Settings.bMusic and isSoundOn but not
	        	// Globals.bSound, which the touch toggle also writes.
	        	if (Keys.key_fn1) {
	        		if (isSoundOn) {
	        			Settings.bMusic = false;
	        			isSoundOn = false;
	        			XX.sounds.Stop();
	        		} else {
	        			Settings.bMusic = true;
	        			isSoundOn = true;
	        			XX.sounds.SetSoundOn(Settings.bMusic);
	        			XX.sounds.Play(10, -1);
	        		}
	        	}
		        	break;
	        case 7:
	        	// Quit dialog: fn1 confirms and exits, fn2 returns to the main menu.
	        	if (lastMode == 2) {
	        		if (Keys.key_fn1) {
	        			XX.quitApp();
	        		}
	        		if (Keys.key_fn2) {
	        			setMode(2);
	        		}
	        	}
	        	break;

	        case 5:
	        	lastMode = 5;
	        	// Medium needs 15 easy stars and hard needs 20 medium stars, the thresholds
	        	// paintDifficultyMenu shows; choosing a locked difficulty does nothing.
	        	if (Keys.key_fire) {// handle key
	        		if(iSelectedMenuItem == 0) {
	        			setDifficulty(DIFFICULTY_EASY);
	        			setMode(6);
	        		}
	        		else if(iSelectedMenuItem == 1 && starsCount(DIFFICULTY_EASY) >= 15) {
	        			setDifficulty(DIFFICULTY_MEDIUM);
	        			setMode(6);
	        		}
	        		else if(iSelectedMenuItem == 2 && starsCount(DIFFICULTY_MEDIUM) >= 20) {
	        			setDifficulty(DIFFICULTY_HARD);
	        			setMode(6);
	        		}
	        	}
	        	if (Keys.key_down) {// handle key
	        		if(iSelectedMenuItem < 2) {
	        			iSelectedMenuItem++;
	        		}
	        		else  iSelectedMenuItem = 0;
	        	}
	        	else if (Keys.key_up) {
	        		if(iSelectedMenuItem > 0) {
	        			iSelectedMenuItem--;
	        		}
	        		else  iSelectedMenuItem = 2;
	        	}

		        if (Keys.key_fn2) {
		        	setMode(2);
		        }
		        break;
	        case 4:
	        	if (Keys.key_fn2) {
	        		setMode(8);
		        }
	        	if (Keys.key_down) {
	        		Resources.scrollTextDown();
	        	}
	        	else if (Keys.key_up) {
	        		Resources.scrollTextUp();
	        	}
	        	break;
	        case 6:
	        	if(Keys.key_fn2) {
	        		setMode(5);
	        	}
	        	if(Keys.key_right) {
	        		// Right moves one cell; past the last column (index 4, 9 or 14) it moves to
	        		// the next page on the same row, e.g. index 9 on page 0 becomes index 5 on
	        		// page 1. From the last column of page 2 it moves to the end page and keeps
	        		// the index; key paging does not check the star totals.
	        		if(iSelectedLevelScreen == 2 && (iSelectedLevel == 4 || iSelectedLevel == 9 || iSelectedLevel == 14)) {
	        			iSelectedLevelScreen = iSelectedLevelScreen + 1;

	        		}
	        		else if(iSelectedLevelScreen != 3) {
		        		if(iSelectedLevelScreen == 2 && (iSelectedLevel == 4 || iSelectedLevel == 9 || iSelectedLevel == 14)) iSelectedLevelScreen = iSelectedLevelScreen + 1;
	        			else  if(iSelectedLevel <=14) {
		        			iSelectedLevel = iSelectedLevel + 1;
		        			if(iSelectedLevel ==5) {
		        				iSelectedLevelScreen = iSelectedLevelScreen +1;
		        				iSelectedLevel = 0;
		        			}
		        			else if(iSelectedLevel==10) {
		        				iSelectedLevelScreen = iSelectedLevelScreen +1;
		        				iSelectedLevel = 5;
		        			}
		        			if(iSelectedLevel ==15) {
		        				iSelectedLevelScreen = iSelectedLevelScreen +1;
		        				iSelectedLevel = 10;
		        			}
	        			}
	        		}
	        	}
	        	if(Keys.key_left) {
	        		// Left mirrors right: from the first column (0, 5 or 10) it moves to the
	        		// previous page's last column on the same row, e.g. index 5 on page 1 becomes
	        		// index 9 on page 0. Page 0's first column goes nowhere, and the end page
	        		// returns to page 2.
	        		if(iSelectedLevelScreen == 0 && (iSelectedLevel == 0 || iSelectedLevel == 5 || iSelectedLevel == 10)) {
	        			// first column of the first screen, nothing to the left
	        		}
	        		else if(iSelectedLevelScreen == 3) {
	        			iSelectedLevelScreen--;
	        		}
	        		else {
	        			iSelectedLevel = iSelectedLevel - 1;
	        			if(iSelectedLevel ==-1) {
	        				iSelectedLevelScreen = iSelectedLevelScreen - 1;
	        				iSelectedLevel = 4;
	        			}
	        			else if(iSelectedLevel==4) {
	        				iSelectedLevelScreen = iSelectedLevelScreen - 1;
	        				iSelectedLevel = 9;
	        			}
	        			else if(iSelectedLevel==9) {
	        				iSelectedLevelScreen = iSelectedLevelScreen - 1;
	        				iSelectedLevel = 14;
	        			}
	        		}
	        		if(iSelectedLevelScreen == 3) iSelectedLevelScreen--;
	        	}
	        	// Down adds 5 and the bottom row wraps to the top (12 becomes 2); up subtracts 5
	        	// and the top row wraps to the bottom (2 becomes 12). Both are ignored on the end
	        	// page, where they scroll the text instead.
	        	if(Keys.key_down && iSelectedLevelScreen != 3) {
	        		if(iSelectedLevel == 10) {
	        			iSelectedLevel = 0;
	        		}
	        		else if(iSelectedLevel == 11) {
	        			iSelectedLevel = 1;
	        		}
	        		else if(iSelectedLevel == 12) {
	        			iSelectedLevel = 2;
	        		}
	        		else if(iSelectedLevel == 13) {
	        			iSelectedLevel = 3;
	        		}
	        		else if(iSelectedLevel == 14) {
	        			iSelectedLevel = 4;
	        		}
	        		else if(iSelectedLevel <= 9) {
	        			iSelectedLevel = iSelectedLevel + 5;
	        		}
	        	}
	        	if(Keys.key_up && iSelectedLevelScreen != 3) {
	        		if(iSelectedLevel == 0) {
	        			iSelectedLevel = 10;
	        		}
	        		else if(iSelectedLevel == 1) {
	        			iSelectedLevel = 11;
	        		}
	        		else if(iSelectedLevel == 2) {
	        			iSelectedLevel = 12;
	        		}
	        		else if(iSelectedLevel == 3) {
	        			iSelectedLevel = 13;
	        		}
	        		else if(iSelectedLevel == 4) {
	        			iSelectedLevel = 14;
	        		}
	        		else if(iSelectedLevel >= 5) {
	        			iSelectedLevel = iSelectedLevel - 5;
	        		}
	        	}
	        	// Fire starts the selected level only when its page is unlocked: page 1 needs 15,
	        	// 25 or 40 stars and page 2 needs 60, 70 or 80 for easy, medium or hard.
	        	if(Keys.key_fire && iSelectedLevelScreen != 3) {
	        		if(difficulty == DIFFICULTY_EASY) {
	        			if(iSelectedLevelScreen == 0) startGame();
	        			if(iSelectedLevelScreen == 1 && starsCount(DIFFICULTY_EASY) >= 15) startGame();
	        			if(iSelectedLevelScreen == 2 && starsCount(DIFFICULTY_EASY) >= 60) startGame();
	        		}
	        		else if(difficulty == DIFFICULTY_MEDIUM) {
	        			if(iSelectedLevelScreen == 0) startGame();
	        			if(iSelectedLevelScreen == 1 && starsCount(DIFFICULTY_MEDIUM) >= 25) startGame();
	        			if(iSelectedLevelScreen == 2 && starsCount(DIFFICULTY_MEDIUM) >= 70) startGame();
	        		}
	        		else if(difficulty == DIFFICULTY_HARD) {
	        			if(iSelectedLevelScreen == 0) startGame();
	        			if(iSelectedLevelScreen == 1 && starsCount(DIFFICULTY_HARD) >= 40) startGame();
	        			if(iSelectedLevelScreen == 2 && starsCount(DIFFICULTY_HARD) >= 80) startGame();
	        		}
	        	}
				if(iSelectedLevelScreen == 3) {
					if (Keys.key_down) {
						Resources.scrollTextDown();
					}
					else if (Keys.key_up) {
						Resources.scrollTextUp();
					}
				}
	        	break;
	        case 8:
	        	if(Keys.key_right) {
	        		// Left and right cycle the language over 0 to 5 with wrap-around; the prefix
	        		// and texts are reapplied on every key press in settings, and Globals.language
	        		// is not written on this path.
	        		iSelectedLanguage = iSelectedLanguage + 1;
	        		if (iSelectedLanguage > 5) iSelectedLanguage = 0;
	        	}
	 	       	if(Keys.key_left) {
	      		iSelectedLanguage = iSelectedLanguage - 1;
	      		if (iSelectedLanguage < 0) iSelectedLanguage = 5;
	      	}
	      	if(iSelectedLanguage == 0) ResTexts.strPrefix = "/en/";
	   		 if(iSelectedLanguage == 1) ResTexts.strPrefix = "/de/";
	   		 if(iSelectedLanguage == 2) ResTexts.strPrefix = "/fr/";
	   		 if(iSelectedLanguage == 3) ResTexts.strPrefix = "/es/";
	   		 if(iSelectedLanguage == 4) ResTexts.strPrefix = "/br/";
	   		 if(iSelectedLanguage == 5) ResTexts.strPrefix = "/it/";
	   		 ResTexts.STRING_BIN = "/assets/lang" + ResTexts.strPrefix + "text.cs";
			 XX.initTexts();
	      	
	      	if (Keys.key_down) {
	      		if(iSelectedMenuItem < 1) iSelectedMenuItem++;
        		else  iSelectedMenuItem = 0;
	      	}
	      	else if (Keys.key_up) {
        		if(iSelectedMenuItem > 0) iSelectedMenuItem--;
        		else  iSelectedMenuItem = 1;
	      	}
	      	if (Keys.key_fire) {// handle key
	      		if(iSelectedMenuItem == 0) {
	      			setMode(4);
	      		}
	      		else if(iSelectedMenuItem == 1) {
	      			setMode(10);
	      		}
	      	}
	      	if(Keys.key_fn2) {
	      		setMode(2);
	      	}
	        	break;
	        case 10:
	        	if (Keys.key_fn2) {
	        		setMode(8);
		        }
	        	break;
	        case 18:
	        	// Arrows only move the choice; fire or fn1 applies the prefix and goes to the
	        	// logo, without calling XX.initTexts or writing Globals.language as the touch path
	        	// does.
	        	if(Keys.key_right) {
	        		iSelectedLanguage = iSelectedLanguage + 1;
	        		if (iSelectedLanguage > 5) iSelectedLanguage = 0;
	        	}
	 	        if(Keys.key_left) {
	 	        	iSelectedLanguage = iSelectedLanguage - 1;
	 	        	if (iSelectedLanguage < 0) iSelectedLanguage = 5;
        		}
	        	if (Keys.key_fn1 || Keys.key_fire) {
	        		if(iSelectedLanguage == 0) ResTexts.strPrefix = "/en/";
	        		if(iSelectedLanguage == 1) ResTexts.strPrefix = "/de/";
	        		if(iSelectedLanguage == 2) ResTexts.strPrefix = "/fr/";
	        		if(iSelectedLanguage == 3) ResTexts.strPrefix = "/es/";
	        		if(iSelectedLanguage == 4) ResTexts.strPrefix = "/br/";
	        		if(iSelectedLanguage == 5) ResTexts.strPrefix = "/it/";
	        		ResTexts.STRING_BIN = "/assets/lang" + ResTexts.strPrefix + "text.cs";
	        		setMode(19);
	        	}
	        	break;
	        default:
	            break;
	    }
	}
	
	public static int getiSelectedLevelScreen() {
		return iSelectedLevelScreen;
	}


	@Override public void keyReleased(int keyCode) {
	}
	//mode, pointers
	@Override public void pointerPressed(int x, int y) 
	{
	// Only active when MainCanvas.bTouchEnabled. Each hit box mirrors a painted position; start
	// and end default to the middle half of the screen, which is the span used for the difficulty
	// buttons.
	if(MainCanvas.bTouchEnabled) {
		int h = Resources.intMenuBtnH,
		start = Defines.WIDTH/4,
		end = Defines.WIDTH - start; 
		
		switch (mode) {
			case 2:
				lastMode = 2;
				// Play and Options rectangles use menuTopSpace from the last paintMainMenu, so
				// they follow the drawn buttons; the left bottom button opens the quit dialog.
				if(x > (Defines.WIDTH-Resources.intPlayButtonW)/2 && x < (Defines.WIDTH+Resources.intPlayButtonW)/2 && y > menuTopSpace && y < menuTopSpace + Resources.intPlayButtonH) {
					setMode(5);
				}
				if(x > (Defines.WIDTH-Resources.intOptButtonW)/2 && x < (Defines.WIDTH+Resources.intOptButtonW)/2
						&& y <= menuTopSpace + Resources.intPlayButtonH*5/4 + Resources.intOptButtonH 
						&& y >= menuTopSpace + Resources.intPlayButtonH*5/4) setMode(8);
				if (x >= Resources.intUnderBtnW/3 && x <= Resources.intUnderBtnW*4/3
						&& y >= Defines.HEIGHT - Resources.intUnderBtnH*4/3 && y <= Defines.HEIGHT-Resources.intUnderBtnH/3) {
						setMode(7);
			 	}
				// The right bottom button toggles music and also stores the choice in
				// Globals.bSound, which the constructor reads when a menu is next created.
				if (x >= Defines.WIDTH - Resources.intUnderBtnW*4/3 && x <= Defines.WIDTH-Resources.intUnderBtnW/3
						&& y >= Defines.HEIGHT - Resources.intUnderBtnH*4/3 && y <= Defines.HEIGHT-Resources.intUnderBtnH/3) {
						if (isSoundOn) {
							Settings.bMusic = false;
		        			isSoundOn = false;
		        			Globals.bSound = false;
							XX.sounds.Stop();
						} else {
							Settings.bMusic = true;
		        			isSoundOn = true;
		        			Globals.bSound = true;
		        			XX.sounds.SetSoundOn(Settings.bMusic);
							XX.sounds.Play(10, -1);
						}
	        	}

				break;
			case 5:
				lastMode = 5;
				for (int i=0; i<3; i++) {
					// Row i spans menuTopSpace + i*(HEIGHT/8 + h/2) to that plus h, the same rows
					// paintDifficultyMenu draws, and applies the same 15 and 20 star unlocks as
					// the keyboard.
					if (y >= menuTopSpace + (Defines.HEIGHT/8 + h/2)*i && y <= menuTopSpace + (Defines.HEIGHT/8 + h/2)*i + h && x >= start && x <= end) {
							if(i == 0) {
								setDifficulty(DIFFICULTY_EASY);
								setMode(6);
							}
							else if(i == 1 && starsCount(DIFFICULTY_EASY) >= 15) {
								setDifficulty(DIFFICULTY_MEDIUM);
								setMode(6);
							}
							else if(i == 2 && starsCount(DIFFICULTY_MEDIUM) >= 20) {
								setDifficulty(DIFFICULTY_HARD);
								setMode(6);
							}
						}
				}
				if (x >= Resources.intUnderBtnW/3 && x <= Resources.intUnderBtnW*4/3 && y >= Defines.HEIGHT - Resources.intUnderBtnH*4/3 && y <= Defines.HEIGHT-Resources.intUnderBtnH/3)
					setMode(2);
				break;
			case 7:
				//for menu
	        	if (lastMode == 2) {
	        		// The right bottom button confirms quitting and the left one returns to the
	        		// main menu.
	        		if (x >= Defines.WIDTH - Resources.intUnderBtnW*4/3 && x <= Defines.WIDTH-Resources.intUnderBtnW/3
							&& y >= Defines.HEIGHT - Resources.intUnderBtnH*4/3 && y <= Defines.HEIGHT-Resources.intUnderBtnH/3)
	        			XX.quitApp();
	        		
	        		if (x >= Resources.intUnderBtnW/3 && x <= Resources.intUnderBtnW*4/3 && y >= Defines.HEIGHT - Resources.intUnderBtnH*4/3 && y <= Defines.HEIGHT-Resources.intUnderBtnH/3)
	        			setMode(2);
	        		
	        	}
				break;
			case 4:
				if (x >= Resources.intUnderBtnW/3 && x <= Resources.intUnderBtnW*4/3 && y >= Defines.HEIGHT - Resources.intUnderBtnH*4/3 && y <= Defines.HEIGHT-Resources.intUnderBtnH/3)
	        			setMode(8);
				break;

			case 6:
				// 360 px wide screens use the 2 px arrow margin from paintArrows. Clearing both
				// flags after a page change keeps a second tap from paging again before the next
				// paint redraws the arrows.
				if(Defines.WIDTH == 360) {
					if(rightArrow && x <= Defines.WIDTH && x >= Defines.WIDTH - Resources.intArrowsW - 2
							&& y >= Defines.HEIGHT*2/3 && y <= Defines.HEIGHT*2/3 + Resources.intArrowsH) {
						iSelectedLevelScreen++;
						leftArrow = false;
						rightArrow = false;
					}
					else if(leftArrow && x <= Resources.intArrowsW && x >= 2 && y >= Defines.HEIGHT*2/3 && y <= Defines.HEIGHT*2/3 + Resources.intArrowsH && iSelectedLevelScreen != 3) {
						iSelectedLevelScreen--;
						leftArrow = false;
						rightArrow = false;
					}
					else if(leftArrow && x <= Resources.intArrowsW && x >= 2  && y >= Defines.HEIGHT/3 && y <= Defines.HEIGHT/3 + Resources.intArrowsH && iSelectedLevelScreen == 3) {
						iSelectedLevelScreen--;
						leftArrow = false;
						rightArrow = false;
					}
				} else {
					if(rightArrow && x <= Defines.WIDTH - Resources.intArrowsW/2 && x >= Defines.WIDTH - Resources.intArrowsW*3/2
							&& y >= Defines.HEIGHT*2/3 && y <= Defines.HEIGHT*2/3 + Resources.intArrowsH) {
						iSelectedLevelScreen++;
						leftArrow = false;
						rightArrow = false;
					}
					else if(leftArrow && x <= Resources.intArrowsW*3/2 && x >= Resources.intArrowsW/2 && y >= Defines.HEIGHT*2/3 && y <= Defines.HEIGHT*2/3 + Resources.intArrowsH && iSelectedLevelScreen != 3) {
						iSelectedLevelScreen--;
						leftArrow = false;
						rightArrow = false;
					}
					else if(leftArrow && x <= Resources.intArrowsW*3/2 && x >= Resources.intArrowsW/2  && y >= Defines.HEIGHT/3 && y <= Defines.HEIGHT/3 + Resources.intArrowsH && iSelectedLevelScreen == 3) {
						iSelectedLevelScreen--;
						leftArrow = false;
						rightArrow = false;
					}
				}
				if (x >= Resources.intUnderBtnW/3 && x <= Resources.intUnderBtnW*4/3 && y >= Defines.HEIGHT - Resources.intUnderBtnH*4/3 && y <= Defines.HEIGHT-Resources.intUnderBtnH/3) setMode(5);
				int column=0;
				int row=0;
				if(iSelectedLevelScreen < 3) {
				// Hit boxes match the grid drawn in paintLevelSelection: five columns at WIDTH/10
				// + WIDTH/5*column and three rows at HEIGHT/8 + HEIGHT/6*row. The first tap on a
				// level selects it and a second tap starts it. The second tap checks only locked, which
				// holds the value from the last paint.
				for(int i = 0; i < 15; i++) {
					if(x >= (Defines.WIDTH/10 + Defines.WIDTH/5*column - Resources.intLevelsW/2) 
							&& x <= (Defines.WIDTH/10 + Defines.WIDTH/5*column + Resources.intLevelsW/2)
							&& y >= (Defines.HEIGHT/8 + Defines.HEIGHT/6*row - Resources.intLevelsH/2) 
							&& y <= (Defines.HEIGHT/8 + Defines.HEIGHT/6*row + Resources.intLevelsH/2)) {
						// E.g. with index 7 selected, a tap on index 3 only moves the selection; a
						// second tap on index 3 starts it unless locked.
						if(iSelectedLevel == i) {
							if(!locked) startGame();
						}
						else {
							iSelectedLevel = i;
						}
					}
					column++;
					if(column == 5) column = 0;
					if((i+1)%5 == 0) row++; 
				}
				}
				break;
				
			case 8:
				// The button span is rebuilt from iMenuStringWidth of the last paintSettings, so
				// taps match the drawn buttons rather than the middle half.
				start = (Defines.WIDTH-(iMenuStringWidth + Fonts.gf1.GetCharWidth(' ')*2))/2;
				end = (Defines.WIDTH+(iMenuStringWidth + Fonts.gf1.GetCharWidth(' ')*2))/2;
				if (x >= Resources.intUnderBtnW/3 && x <= Resources.intUnderBtnW*4/3 && y >= Defines.HEIGHT - Resources.intUnderBtnH*4/3 && y <= Defines.HEIGHT-Resources.intUnderBtnH/3)
						setMode(2);
				for (int i=0; i<2; i++) {
					if (y >= menuTopSpace*3/2+ Resources.intLanguageH +  Fonts.getGraphicsFontH(0) + (Defines.HEIGHT/8 + h/2)*i && y <=  menuTopSpace*3/2+ Resources.intLanguageH +  Fonts.getGraphicsFontH(0) + (Defines.HEIGHT/8 + h/2)*i + h && x >= start && x <= end) {
						if(i == 0) {
							setMode(4);
						}
						else if(i == 1){
							setMode(10);
						}
					}
				}
				//arrows
				if(rightArrow && x <= Defines.WIDTH - Resources.intArrowsW/2 && x >= Defines.WIDTH - Resources.intArrowsW*3/2
						&& y >= menuTopSpace*3/2 + Resources.intLanguageH/2 - Resources.intArrowsH/2
						&& y <= menuTopSpace*3/2 + Resources.intLanguageH/2  + Resources.intArrowsH/2) {
					iSelectedLanguage++;
					if(iSelectedLanguage > 5) iSelectedLanguage = 0;
				}
				else if(leftArrow && x <= Resources.intArrowsW*3/2 && x >= Resources.intArrowsW/2
						&& y >= menuTopSpace*3/2 + Resources.intLanguageH/2 - Resources.intArrowsH/2
						&& y <= menuTopSpace*3/2 + Resources.intLanguageH/2  + Resources.intArrowsH/2) {
					iSelectedLanguage--;
					if(iSelectedLanguage < 0) iSelectedLanguage = 5;
				}
				//Language
				if(iSelectedLanguage == 0) ResTexts.strPrefix = "/en/";
				if(iSelectedLanguage == 1) ResTexts.strPrefix = "/de/";
				if(iSelectedLanguage == 2) ResTexts.strPrefix = "/fr/";
				if(iSelectedLanguage == 3) ResTexts.strPrefix = "/es/";
				if(iSelectedLanguage == 4) ResTexts.strPrefix = "/br/";
				if(iSelectedLanguage == 5) ResTexts.strPrefix = "/it/";
				ResTexts.STRING_BIN = "/assets/lang" + ResTexts.strPrefix + "text.cs";
				// Every tap in settings reapplies the language and stores the index in
				// Globals.language, whether or not an arrow was hit.
				Globals.language = iSelectedLanguage;
				XX.initTexts();
				break;

			case 10:
				if (x >= Resources.intUnderBtnW/3 && x <= Resources.intUnderBtnW*4/3 && y >= Defines.HEIGHT - Resources.intUnderBtnH*4/3 && y <= Defines.HEIGHT-Resources.intUnderBtnH/3)
        			setMode(8);
				break;
			case 18:
				// Arrow boxes are the vertically centred ones drawn by paintCenteredArrows; the
				// left bottom button confirms, storing the language, reloading texts and showing
				// the logo.
				if (x > Resources.intArrowsW/2 && x < Resources.intArrowsW*3/2 && y > (Defines.HEIGHT - Resources.intArrowsH)/2  
						&& y < (Defines.HEIGHT - Resources.intArrowsH)/2 + Resources.intArrowsH) {
					iSelectedLanguage--;
        			if (iSelectedLanguage < 0) iSelectedLanguage = 5;
	        	}
				if (x > Defines.WIDTH - Resources.intArrowsW*3/2 &&  x < Defines.WIDTH - Resources.intArrowsW/2 && y > (Defines.HEIGHT - Resources.intArrowsH)/2  
						&& y < (Defines.HEIGHT - Resources.intArrowsH)/2 + Resources.intArrowsH) {
					iSelectedLanguage++;
					if (iSelectedLanguage > 5) iSelectedLanguage = 0;
	        	}
				if (x >= Resources.intUnderBtnW/3 && x <= Resources.intUnderBtnW*4/3 && y >= Defines.HEIGHT - Resources.intUnderBtnH*4/3 && y <= Defines.HEIGHT-Resources.intUnderBtnH/3) {
					if(iSelectedLanguage == 0) ResTexts.strPrefix = "/en/";
	        		if(iSelectedLanguage == 1) ResTexts.strPrefix = "/de/";
	        		if(iSelectedLanguage == 2) ResTexts.strPrefix = "/fr/";
	        		if(iSelectedLanguage == 3) ResTexts.strPrefix = "/es/";
	        		if(iSelectedLanguage == 4) ResTexts.strPrefix = "/br/";
	        		if(iSelectedLanguage == 5) ResTexts.strPrefix = "/it/";
	        		ResTexts.STRING_BIN = "/assets/lang" + ResTexts.strPrefix + "text.cs";
	        		Globals.language = iSelectedLanguage;
	        		XX.initTexts();
					setMode(19);
				
				}
				break;
			default:
				break;
		}
	}
	}


	@Override
	public void pointerDragged(int x, int y) {
		// A drag passes y to Resources.dragText to scroll the instruction text or the end page
		// text; other screens ignore drags.
		if(MainCanvas.bTouchEnabled) {
			switch (mode) {
			case 4:
				Resources.dragText(y);
				break;
			case 6:
				if(iSelectedLevelScreen == 3) {
					Resources.dragText(y);
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void pointerReleased(int x, int y) {
		
	}
	
	void quitApp() {
        	// Calls state.saveGlobals before XX.quitApp, so saving happens first.
        	state.saveGlobals();
        	XX.quitApp();
	}

	static void startGame() {
		// Replaces the active screen with a new ScreenGame on the shared canvas and drops
		// MainCanvas.scrMenu; difficulty, iSelectedLevel and iSelectedLevelScreen are static, so
		// the selection outlives this instance.
		MainCanvas.scrGame = new ScreenGame(canvas, 0);
	    MainCanvas.activeScreen = MainCanvas.scrGame; 
	    MainCanvas.scrMenu = null;
	}

	private void swapMusic() {
		// Flips Settings.bMusic; music restarts only while isSoundOn is set, and this method
		// leaves isSoundOn unchanged.
		Settings.bMusic = !Settings.bMusic;
		XX.sounds.SetSoundOn(Settings.bMusic);
		if (isSoundOn) {
			XX.sounds.Play(10,-1);
		}
	}

	@Override
	public void invokeGameMenu() {
		// Only raises stoped; the music restarts in the next update.
		stoped = true;
	}

	@Override
	public int getActualMode() {
		
		return 0;
	}

	@Override
	public String getActualModeName() {
		
		return null;
	}
}
