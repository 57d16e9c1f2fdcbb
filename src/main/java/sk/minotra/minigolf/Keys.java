/*
 * Turns raw key events from the canvas into shared static input state. This state is a set of
 * per-key boolean flags plus a keyStates bit mask. Direction keys set and clear bits, the corner
 * digits set two direction bits at once, and fire and the two soft keys have their own bits.
 * keyPressed and keyReleased each look up the game action first, refresh the flags through
 * updateKeys, then adjust the mask.
 */
package sk.minotra.minigolf;

import javax.microedition.lcdui.Canvas;

public class Keys
{
	/**
	 * 9999 means no game action. It is reset before every lookup so that an earlier key's action
	 * can't match the current key.
	 */
	static int  gameKey = 9999;
	static int  keyStates = 0;
	/**
	 * Snapshot of keyStates taken at the start of each release, before that key's bits are
	 * cleared.
	 */
	static int 	lastKeyStates = 0;
	static boolean	keyDown = false;
	static int  actualKeyCode = 0;

	static boolean	key_num1 ;
	static boolean	key_num2 ;
	static boolean	key_num3 ;
	static boolean	key_num4 ;
	static boolean	key_num5 ;
	static boolean	key_num6 ;
	static boolean	key_num7 ;
	static boolean	key_num8 ;
	static boolean	key_num9 ;
	static boolean	key_num0 ;

	static boolean	key_right ;
	static boolean	key_down ;
	static boolean	key_up ;
	static boolean	key_left ;

	static boolean 	key_fire;

	static boolean	key_fn1 ;
	static boolean	key_fn2 ;

	static int iLeftKey;
	static int iRightKey;

	static int iEnterKey;

	private Canvas canvas;

	Keys(javax.microedition.lcdui.Canvas _canvas)
	{
		canvas = _canvas;
		gameKey = 9999;
		keyStates = 0;
		lastKeyStates = 0;
		keyDown = false;
		actualKeyCode = 0;

		retrieveSoftKeys();
	}

	/** Tymto sa zaisti detekcia softkies */
    private final void retrieveSoftKeys()
	{
    	//LEFT = -6, RIGHT = -7
		iLeftKey = -6;
		iRightKey = -7;
	}

	// key codes 7-16 stand for the digits 0-9, game actions 19-23 for up, down, left, right and fire
	private void updateKeys(int keyCode)
	{
		// The soft-key flags are refreshed in every mode. The rest are refreshed only when touch
		// is off, and the MainCanvas constructor sets bTouchEnabled to true.
		key_fn1 	= keyDown && iLeftKey == keyCode;
		key_fn2 	= keyDown && iRightKey == keyCode;

		if(!MainCanvas.bTouchEnabled)
		{
			// Some codes feed two flags. Code 12 sets both key_fire and key_num5, and code 9 sets
			// both key_up and key_num2; codes 11, 13 and 15 work the same way.
			key_fire 	= keyDown && (keyCode == 12 || gameKey == 23);

			key_left 	= keyDown && (keyCode == 11 || gameKey == 21);
			key_right 	= keyDown && (keyCode == 13 || gameKey == 22);
			key_up 		= keyDown && (keyCode == 9 || gameKey == 19);
			key_down 	= keyDown && (keyCode == 15 || gameKey == 20);

	  		key_num0 	= keyDown && keyCode == 7;
	  		key_num1 	= keyDown && keyCode == 8;
			key_num2 	= keyDown && keyCode == 9;
	  	 	key_num3 	= keyDown && keyCode == 10;
	  		key_num4 	= keyDown && keyCode == 11;
		 	key_num5 	= keyDown && keyCode == 12;
	  		key_num6 	= keyDown && keyCode == 13;
			key_num7 	= keyDown && keyCode == 14;
		 	key_num8 	= keyDown && keyCode == 15;
			key_num9 	= keyDown && keyCode == 16;
		}
	}

	public void keyPressed(int keyCode)
	{
		keyDown = true;
		actualKeyCode = keyCode;

		gameKey = 9999;
		// Soft keys skip getGameAction, so gameKey stays 9999 for them. A lookup that throws also
		// leaves 9999.
		if(actualKeyCode != iLeftKey && actualKeyCode != iRightKey)
	  	{
			try
			{
				gameKey = canvas.getGameAction(actualKeyCode);
			}
			catch(Exception e){}
	  	}

		updateKeys(keyCode);

  	  // A corner digit sets two direction bits and clears the opposite pair. For example, code 16
  	  // (digit 9) sets the down bit 64 and right bit 32 and clears up 2 and left 4. These branches
  	  // come before the single-direction tests, so they win for those codes.
  	  if(keyCode == 16 )
  	  {
	  	  keyStates |= 64;
	  	  keyStates |= 32;
	  	  keyStates &= ~(2 | 4);
  	  }
  	  else if(keyCode == 10 )
  	  {
	  	  keyStates |= 2;
	  	  keyStates |= 32;
	  	  keyStates &= ~(4 | 64);
  	  }
  	  else if(keyCode == 14 )
  	  {
	  	  keyStates |= 64;
	  	  keyStates |= 4;
	  	  keyStates &= ~(2 | 32);
  	  }
  	  else if(keyCode == 8 )
  	  {
	  	  keyStates |= 2;
	  	  keyStates |= 4;
	  	  keyStates &= ~(32 | 64);
  	  }
  	  else if(keyCode == 15 || gameKey == 20 )
  	  {
	  	  keyStates |= 64;
  	  }
  	  else if(keyCode == 9 || gameKey == 19 )
  	  {
			keyStates |= 2;
  	  }
  	  else if(keyCode == 11 || gameKey == 21 )
  	  {
	   	 	// Left and right clear each other's bit, so these branches never leave both set. Up
	   	 	// and down don't clear each other.
	   	 	keyStates |= 4;
	   	 	keyStates &= ~(32);
  	  }
  	  else if(keyCode == 13 || gameKey == 22)
  	  {
	   	 	keyStates |= 32;
	   	 	keyStates &= ~(4);
  	  }
  	  else if(keyCode == 12 || gameKey == 23)
  	  {
  	  	keyStates |= 256;
  	  }
  	  else if(keyCode == iLeftKey)
  	  {
  	  	 keyStates |= 512;
  	  }
  	  else if(keyCode == iRightKey)
  	  {
  	  	 keyStates |= 1024;
  	  }
  	}

	public void keyReleased(int keyCode)
  	{
		gameKey = 9999;
		lastKeyStates = keyStates;

		if(iLeftKey != keyCode && iRightKey != keyCode)
	  	{
			int code = keyCode;
	  		try
			{
	  			gameKey = canvas.getGameAction(code);
	  		}
			catch(Exception e){}
		}

		// Each branch clears only the bits its own press set, so releasing digit 9 drops 32 and 64
		// and leaves other held bits alone. Soft-key releases fall to the final else, which leaves
		// bits 512 and 1024 set.
		if(keyCode == 16 )
		{
			keyStates &= ~( 32 | 64);
			keyDown = false;
		}
		else if(keyCode == 10 )
		{
			keyStates &= ~( 2 | 32);
			keyDown = false;
		}
		else if(keyCode == 14 )
		{
			keyStates &= ~( 64 | 4);
			keyDown = false;
		}
		else if(keyCode == 8 )
		{
			keyStates &= ~( 2 | 4);
			keyDown = false;
		}
		else if(keyCode == 15 || gameKey == 20 )
		{
			keyStates &= ~(64);
			keyDown = false;
		}
		else if(keyCode == 9 || gameKey == 19)
		{
			keyStates &= ~(2);
			keyDown = false;
		}
		else if(keyCode == 11 || gameKey == 21)
		{
			keyStates &= ~(4);
			keyDown = false;
		}
		else if(keyCode == 13 || gameKey == 22)
		{
			keyStates &= ~(32);
			keyDown = false;
		}
		else if(keyCode == 12 || gameKey == 23)
		{
			keyStates &= ~256;
			keyDown = false;
		}
		else
		{
			keyDown = false;
		}

		// Called with keyDown already false, so every flag it assigns becomes false.
		updateKeys(keyCode);
  	}
}
