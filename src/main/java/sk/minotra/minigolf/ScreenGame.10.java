package sk.minotra.minigolf;

import at.emini.physics2D.Body;
import at.emini.physics2D.World;

import javax.microedition.lcdui.Canvas;

/**
 * This class handles game-screen input by mode: 0 splash, 7 pause, 9 map, 12 aiming, 14 pre-start,
 * 15 won, 16 lost, 17 settings window, 20..22 tutorial. A shot switches to mode 1.
 */
public class ScreenGame implements IScreen
{
    private static Canvas canvas;
	
	private int hitIncrement;
	/**
	 * This is the shot length used for power. Touch sets it and caps it at 540.
	 */
	int playerLenght = 175;
	int power = 0;
	int ballXPoss = 0;
	int ballYPoss = 0;
	long playerAngle = 0;
	int controlAngle = 0;
	int worldXPoss = 0;
	int worldYPoss = 0;
	int hitBallXPoss = 0;
	int hitBallYPoss = 0;

	World world = null;
	Body bodyBall = null;
	
	private boolean powerTaping = false;
	public int tutorialScene = 0;
	int i = 1;
	private boolean resetHit = false;
	private int hardTargetingFaze = 0;
	private int lastMode = -1;
	private int powerTapingIncrement = 0;
	/**
	 * The quadrant holds keypad numbers 2/4/6/8, or -1 before one is chosen.
	 */
	private int quartal = -1;
	private boolean quartalSet = false;
	private boolean directionSet = false;
	public boolean resumed = false;
	
	public static int difficulty = 0; //easy, medium, hard
	public static int intLevel;
	static int levelWidth = 0;
	static int levelHeight = 0;
	
	private static int mode;//0 splash 1 game...
	
	private static int iSelectedMenuItem = 0;
	
	public static boolean pregameWindow = false;
		
	
	void scrollImage(int deltaX, int deltaY)
	{
		// The offset moves opposite to the delta. A drag delta of lastX - x shifts the view by x -
		// lastX, so the map follows the finger.
		worldXPoss -= deltaX;
		worldYPoss -= deltaY;
	    canvas.repaint();
	}

	///////////// keyPressed()
    public void keyPressed(int keyCode)
    {
    	switch(mode)
		{
    		case 0: // splashDelay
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
        	
    		if (Keys.key_fn1)
    		{
    			// The offset centres the ball on screen. For example, ball x 400 with WIDTH 240
    			// gives worldXPoss -280, and 400 - 280 = 120.
    			worldXPoss = -(ballXPoss - (Defines.WIDTH /2));
   				worldYPoss = -(ballYPoss - (Defines.HEIGHT /2));
    			setMode(12);
    		}    			
    		break;
    		
    	    case 12: //normal
    		
    		if(Keys.key_fn1)
    		{
    			setMode(9);
    		}
    		
    		// In normal mode every key press removes the ball body and adds a new one at
    		// ballXPoss/ballYPoss. This runs before the shot code below, so updateBallMovement
    		// works on the new body.
    		if(bodyBall != null)
    		{
    			world.removeBody(bodyBall);
    		}
    		addBallToWorld(world, ballXPoss, ballYPoss);
    		
    		if(Keys.key_fn2)
    		{
            	    setMode(17);
    		}
    		
    		if (difficulty == 0)
    		{
    			if (Keys.key_fire)
    			{
    				if (!resetHit)
    				{
    					hitBallXPoss = ballXPoss;
            			hitBallYPoss = ballYPoss;
            			
            			hitIncrement++;
            			
            			// Shot power scales linearly with playerLenght. The default 175 gives
            			// 30275, and the 540 cap gives 93420. Keypad fire on easy reuses the last
            			// touch length.
            			power = (playerLenght * 173);
            			updateBallMovement(power);
            			setMode(1);
    				}
    			}   	
    			
    			if((Keys.key_left))	      	
    			{
    				controlAngle = 0;
    			}	
    			
    			if((Keys.key_right))
    			{
    				controlAngle = 0;
    			}
    		}	
    		
    		if (difficulty == 1)
    		{
    			if((Keys.key_left))	      	
    			{
    				controlAngle = 0;
    			}	
    			
    			if((Keys.key_right))
    			{
    				controlAngle = 0;
    			}
    			
    			// On medium, press only starts the power taping, and only once while
    			// powerTapingIncrement is 0. keyReleased makes the shot.
    			if (Keys.key_fire)
    			{
    				if (powerTapingIncrement == 0)
    				{
    					powerTaping = true;
        				powerTapingIncrement++;
    				}
    				
    			}	
    		}
    		
    		if (difficulty == 2)
    		{
    			// The else-if chain means only one number key counts. Once quartalSet is true,
    			// further number keys are ignored. The quadrant numbers and angles match the touch
    			// sectors in pointerPressed.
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
    			
    			// On hard, fire only arms the shot after a quadrant is chosen. The shot itself is
    			// made on release in keyReleased.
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
    			if (intLevel == 44)
    			{
    				// Level 44 ends the set. The star thresholds are 120, 125 and 130 for easy,
    				// medium and hard. The two tests are complements for difficulties 0..2, so
    				// another difficulty leaves this screen unchanged.
    				if ((difficulty == 0 && (ScreenMenu.starsCount(difficulty) >= 120)) || (difficulty == 1 && (ScreenMenu.starsCount(difficulty) >= 125)) || (difficulty == 2 && (ScreenMenu.starsCount(difficulty) >= 130)))
    				{
    					ScreenSplash.callMenu();
        				ScreenMenu.iSelectedLevelScreen = 3;
    				}
    						
    				else if ((difficulty == 0 && (ScreenMenu.starsCount(difficulty) < 120)) || (difficulty == 1 && (ScreenMenu.starsCount(difficulty) < 125)) || (difficulty == 2 && (ScreenMenu.starsCount(difficulty) < 130)))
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
    		
    		lastMode = 17;
    		
    		// All three items open the pause screen. The chosen index decides what its fn1 does
    		// there: 0 restarts, 1 and 2 go to the menu.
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
    		
            // The selection wraps within 0..2 in both directions.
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
					
    				// The music track depends on the level band: below 15, 15..29, and 30 upward.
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
        	    
            if(Keys.key_fn2)
            {
            	// resumed returns to mode 1 once and clears the flag. Otherwise play goes back to
            	// aiming.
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
        	
        	// Right is tested first, so when both are flagged only right applies. Tutorial 20
        	// pages 0..2.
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
        	
        	// Tutorial 21 pages only 0..1.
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
    	case 12: //normal
    		
    		if (difficulty == 1)
    		{
    			if (Keys.key_fire)
    			{
    				// The shot fires on release only if the matching press started taping.
    				// powerTapingIncrement is not reset here.
    				if (powerTapingIncrement > 0)
    				{
    					hitBallXPoss = ballXPoss;
            			hitBallYPoss = ballYPoss;
            			
            			hitIncrement++;
            			
            			power = (playerLenght * 173);
            			updateBallMovement(power);
            			
            			setMode(1);
    				}
    			}	
    		}
    		else if (difficulty == 2)
    		{
    			if (hardTargetingFaze == 1)
    			{
    				if(Keys.key_fire)
    				{
    					if (directionSet)
    					{
    						hitBallXPoss = ballXPoss;
                			hitBallYPoss = ballYPoss;
                			
                			hitIncrement++;
                			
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
		if(MainCanvas.bTouchEnabled)
		{
			switch(mode)
			{
			case 7 :
				// The left under-button spans W/3..4W/3 from the left edge and the same band above
				// the bottom. With intUnderBtnW 60 that is x 20..80. The right button mirrors this
				// from the right edge.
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
				if (x >= Defines.WIDTH - (Resources.intUnderBtnW *4/3) &&
						x <= Defines.WIDTH - (Resources.intUnderBtnW /3) && 
						y >= Defines.HEIGHT - (Resources.intUnderBtnH*4/3) && 
						y <= Defines.HEIGHT - (Resources.intUnderBtnH/3)
						)
				{
					
					worldXPoss = -(ballXPoss - (Defines.WIDTH /2));
					worldYPoss = -(ballYPoss - (Defines.HEIGHT /2));
					setMode(12);
					// This runs after setMode(12), so the next drag in normal mode does not aim
					// until a new press resets lastMode.
					lastMode = 9;
				}
				
				// The drag start is set on press, so the first drag delta is measured from
				// touch-down.
				lastX = x;
				lastY = y;
				
				break;
			case 12 :
				// lastMode is set before the button checks, so a later drag in this mode aims.
				// Entering from the map sets lastMode to 9, which blocks drag aiming until the
				// next press here.
				lastMode = 12;
				if (x >= Defines.WIDTH - (Resources.intUnderBtnW *4/3) &&
						x <= Defines.WIDTH - (Resources.intUnderBtnW /3) && 
						y >= Defines.HEIGHT - (Resources.intUnderBtnH*4/3) && 
						y <= Defines.HEIGHT - (Resources.intUnderBtnH/3))
				{
					setMode(9);
					// The break skips the ball re-add and aiming when switching to the map.
					break;
				}
				if( x >= Resources.intUnderBtnW /3 &&
						x <=  Resources.intUnderBtnW *4/3 &&
						y >= Defines.HEIGHT - (Resources.intUnderBtnH*4/3)&&
						y <= Defines.HEIGHT - (Resources.intUnderBtnH/3))
				{
					setMode(17);
				}
				
				if(bodyBall != null)
	    		{
	    			world.removeBody(bodyBall);
	    		}
	    		addBallToWorld(world, ballXPoss, ballYPoss);
				
				if (x >= 0 && y >= 0)
				{   
					if (difficulty == 0)
					{
						// The vector runs from the touch point to the ball's screen position (ball
						// plus world offset). The angle therefore points away from the finger,
						// like pulling back.
						int iAngleY = (ballYPoss + worldYPoss) - y;
	            		int iAngleX = (ballXPoss + worldXPoss)- x;
	        		
						playerAngle = Common.atan(iAngleY, iAngleX);
	            		
	            		int vecXpos1 = -(x - (ballXPoss+worldXPoss));
	            		int vecYpos1 = -(y - (ballYPoss+worldYPoss));
	            		
	            		// Length is the screen distance times 10/4 in integer math. A distance of
	            		// 100 gives 250, and from 216 upward it reaches the 540 cap.
	            		playerLenght = ((int)Math.sqrt((((Math.abs(vecXpos1)) *  (Math.abs(vecXpos1))) + ((Math.abs(vecYpos1)) * (Math.abs(vecYpos1))))))*2*5/4;
	            		
	            		if (playerLenght > 540)
	            		{
	            			playerLenght = 540;
	            		}

					}
					else if (difficulty == 1)
					{
						if (powerTapingIncrement == 0)
						{
							powerTaping = true;
	    					powerTapingIncrement++;
						}
					}
					else if (difficulty == 2)
					{
						if (!quartalSet)
						{
							int iAngleY = (ballYPoss + worldYPoss) - y;
		            		int iAngleX = (ballXPoss + worldXPoss)- x;
		        		
							playerAngle = Common.atan(iAngleY, iAngleX);
		            		
							// Sectors are 90 degrees wide, centred on 90, 0, 180 and 270. An angle
							// outside 0..359 matches no branch and leaves the quadrant unset.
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
				lastMode = 17;
        		int h = Resources.intMenuBtnH;
        		int topSpace = Defines.HEIGHT/8;
        		int  intMenuBtnW = Resources.intMenuBtnW;
        		int start = (Defines.WIDTH - (ScreenMenu.iMenuStringWidth + Fonts.gf1.GetCharWidth(' ')*2))/2;
        		
        		// This loop variable i shadows the field i.
        		for (int i = 0 ; i<3 ; i++)
        		{
        			// Row i spans topSpace + h + (HEIGHT/8 + h/2)*i for h pixels. With HEIGHT 320
        			// and h 40, the rows are 80..120, 140..180 and 200..240. The width is the menu
        			// string plus two spaces, centred.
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
        	            	// The touch path also updates Globals.bSound, which the key path
        	            	// leaves unchanged.
        	            	if(ScreenMenu.isSoundOn)
        					{
        						Settings.bMusic = false;
        						ScreenMenu.isSoundOn = false;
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
	
	private int lastX = 0;
	private int lastY = 0;
	
	public void pointerDragged(int x, int y)
	{
		
		if(MainCanvas.bTouchEnabled)
		{			
			switch(mode)
			{
			case 9:
				// Scrolling runs only while both offsets lie strictly inside these bounds and
				// lastMode is not 12.
				if( Math.abs(worldXPoss) > Resources.tileW/10 &&
                        	Math.abs(worldXPoss) < (levelWidth * Resources.tileW) - Defines.WIDTH &&
                        	Math.abs(worldYPoss) > Resources.tileH/10 &&
                        	Math.abs(worldYPoss) < (levelHeight * Resources.tileH) - Defines.HEIGHT && 
                        	lastMode != 12)
				{
					// Moves bigger than a fifth of a tile per event are dropped, but lastX/lastY
					// still update. A fresh touch far away therefore does not jump the view.
					if(Math.abs(lastX - x)<= Resources.tileW/5  &&  Math.abs(lastY - y)<= Resources.tileH/5)
					{
						scrollImage(lastX - x,lastY - y);
					}
					lastX = x;
					lastY = y;	
				}
				break;
			case 12 :
				
				// No aiming while coming from the map or on hard, where aiming uses fixed
				// quadrants.
				if(lastMode ==9 || difficulty == 2)
				{
					
				}
				else
				{
				
					int iAngleY = (ballYPoss + worldYPoss) - y;
            		int iAngleX = (ballXPoss + worldXPoss)- x;
        		
					playerAngle = Common.atan(iAngleY, iAngleX);
            		
					// Medium updates only the angle, so its length stays as it was.
					if (difficulty != 1)
					{
						int vecXpos1 = -(x - (ballXPoss+worldXPoss));
	            		int vecYpos1 = -(y - (ballYPoss+worldYPoss));
	            		
	            		if (difficulty == 0)
	            		{
	            			// This is the same scale as the press handler: floor(5d/2) equals
	            			// floor(10d/4). A distance of 100 gives 250 here as well.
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
	
}
