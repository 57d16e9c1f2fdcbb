package sk.minotra.minigolf;

import at.emini.physics2D.Body;
import at.emini.physics2D.util.FXVector;

public class ScreenGame implements IScreen {
	public static int			difficulty;
	public static int			intLevel;

	private static int			mode;

	public static boolean		pregameWindow			= false;

	private int					hitIncrement;

	int							playerLenght			= 175;
	int							power					= 0;

	int							ballXPoss				= 0;
	int							ballYPoss				= 0;
	long						playerAngle				= 0L;
	int							worldXPoss				= 0;
	int							worldYPoss				= 0;
	int							hitBallXPoss			= 0;
	int							hitBallYPoss			= 0;

	Body						bodyBall				= null;
	FXVector					fxPowerVector			= null;

	public int					intSoundSand1			= 0;
	public int					intSoundSand2			= 0;

	// internal variables

	private int					py						= Resources.sprBallH / 6;

	private int					lastMode				= -1;
	private int					powerTapingIncrement	= 0;
	
	private boolean				directionSet			= false;
	private int					lastX					= 0;
	private int					lastY					= 0;
	public boolean				resumed					= false;
	public boolean				stoped					= false;

	@Override
	public void pointerReleased(int x, int y) {
		if (MainCanvas.bTouchEnabled) {
			switch (mode) {
				case 0:

					// Each bottom button's hit box is inset from its corner by a third of the
					// button size. With intUnderBtnW 90, x spans 30 to 120.
					if (x >= Resources.intUnderBtnW / 3 && x <= Resources.intUnderBtnW * 4 / 3 && y >= Defines.HEIGHT - (Resources.intUnderBtnH * 4) / 3 && y <= Defines.HEIGHT - Resources.intUnderBtnH / 3) {
						pregameWindow = true;
						ScreenSplash.callMenu();
					}
					if (x >= Defines.WIDTH - (Resources.intUnderBtnW * 4) / 3 && x <= Defines.WIDTH - Resources.intUnderBtnW / 3 && y >= Defines.HEIGHT - (Resources.intUnderBtnH * 4) / 3 && y <= Defines.HEIGHT - Resources.intUnderBtnH / 3) {
						setMode(14);
					}

					break;

				case 9:
					// -1 marks that there is no previous pointer position.
					lastX = -1;
					lastY = -1;
					lastMode = 9;
					break;
				case 12:
					// Releases are ignored while lastMode is 9 or 17. Every difficulty branch
					// below breaks out of the switch, so lastMode becomes 12 only when difficulty
					// is outside 0 to 2.
					if (lastMode != 9 && lastMode != 17) {
						if (intSoundSand1 == 0 && intSoundSand2 == 0) {
							if (XX.sounds.IsSoundOn())
								XX.sounds.playSound(6);
						} else {
							if (XX.sounds.IsSoundOn())
								XX.sounds.playSound(13);
						}

						if (difficulty == 0) {
							hitBallXPoss = ballXPoss;
							hitBallYPoss = ballYPoss;
							hitIncrement++;
							playerLenght = 0;
							int vecXpos = x - (ballXPoss + worldXPoss);
							int vecYpos = y - (ballYPoss + worldYPoss);
							fxPowerVector = new FXVector(vecXpos, vecYpos);
							// The square root is truncated before scaling. A drag of (30, 40)
							// gives 50, so 125. Results are capped at 540, and anything under 50
							// cancels the shot and undoes the hit count.
							playerLenght = (int) Math.sqrt((Math.abs(vecXpos) * Math.abs(vecXpos)) + (Math.abs(vecYpos) * Math.abs(vecYpos))) * 5 / 2;
							if (playerLenght > 540) {
								playerLenght = 540;
							} else if (playerLenght < 50) {
								hitIncrement--;
								break;
							}

							// Dividing by realW makes the same drag give less power on wider
							// screens. A length of 540 gives 810 at realW 1080, and 3037 at realW
							// 480 from the line below.
							power = playerLenght * 3 / 2 * 1080 / XX.realW;

							if (XX.realW <= 480) {
								power = playerLenght * 5 / 2 * 1080 / XX.realW;
							}

							// Reversing the drag vector sends the ball away from the touch point.
							if (XX.realW < 1080) {
								fxPowerVector = new FXVector(-vecXpos, -vecYpos);
							} else if (XX.realW >= 1080) {
								if (power < 14564) {
									fxPowerVector = new FXVector(-vecXpos, -vecYpos);
								}
							}

							// On a 240-wide layout this recomputes with the 3/2 factor, replacing
							// the value set by the realW <= 480 branch.
							if (Defines.WIDTH == 240) {
								power = playerLenght * 3 / 2 * 1080 / XX.realW;
							}

							fxPowerVector.normalizePrecise();
							System.out.println(power);
							updateBallMovement(power);
							if (bodyBall != null) bodyBall.setRotatable(false);

							setMode(1);
							break;
						} else if (difficulty == 1) {
							// The aim angle runs from the touch point toward the ball.
							int iAngleY = ballYPoss + worldYPoss - y;
							int iAngleX = ballXPoss + worldXPoss - x;

							playerAngle = Common.atan(iAngleY, iAngleX);

							// Until powerTapingIncrement is positive, a release only updates the
							// aim. The length used here is not recomputed from this touch.
							if (powerTapingIncrement > 0) {
								hitBallXPoss = ballXPoss;
								hitBallYPoss = ballYPoss;
								hitIncrement++;
								int vecXpos = x - (ballXPoss + worldXPoss);
								int vecYpos = y - (ballYPoss + worldYPoss);
								fxPowerVector = new FXVector(vecXpos, vecYpos);
								if (playerLenght > 540) {
									playerLenght = 540;
								} else if (playerLenght < 50) {
									hitIncrement--;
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
						} else if (difficulty == 2) {
							if (directionSet) {
								hitBallXPoss = ballXPoss;
								hitBallYPoss = ballYPoss;
								hitIncrement++;
								// The offset is shifted right by 8 after the fixed-point COS and
								// SIN. The vector is normalized afterwards, so only its direction
								// matters. This local py hides the field of the same name.
								int px = ballXPoss + worldXPoss - ((Common.COS(playerAngle) * (playerLenght * 6 / 15)) >> 8);
								int py = ballYPoss + worldYPoss - ((Common.SIN(playerAngle) * (playerLenght * 6 / 15)) >> 8);
								fxPowerVector = new FXVector((px - (ballXPoss + worldXPoss)), (py - (ballYPoss + worldYPoss)));
								fxPowerVector.normalizePrecise();
								power = playerLenght * 3 / 2 * 1080 / XX.realW;

								if (XX.realW <= 480) {
									power = playerLenght * 5 / 2 * 1080 / XX.realW;
								}
								// At realW 1080 or more the factor is 2 instead of 3/2.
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
					// Any on-screen release centres the view on the ball and enters aiming.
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

					if (x >= Defines.WIDTH - (Resources.intUnderBtnW * 4) / 3 && x <= Defines.WIDTH - Resources.intUnderBtnW / 3 && y >= Defines.HEIGHT - (Resources.intUnderBtnH * 4) / 3 && y <= Defines.HEIGHT - Resources.intUnderBtnH / 3) {
						// After level 44 the game returns to the menu instead of loading another
						// level.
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

	@Override
	public void invokeGameMenu() {
		// In mode 13 the mode and view are kept, but stoped is still set.
		if (mode != 13) {
			resumed = true;
			setMode(17);
			worldXPoss = -(ballXPoss - (Defines.WIDTH / 2));
			worldYPoss = -(ballYPoss - (Defines.HEIGHT / 2));
		}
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
