/*
 * Runs a fixed pool of 500 square particles stored in parallel static arrays, plus a separate
 * confetti effect. createParticle fills the slot at a rotating cursor. updateParticles moves each
 * live slot by a tenth of its velocity until it reaches its floor Y, and paintParticles draws a
 * filled square centred on it. The confetti reuses slot 0 of the position and size arrays, so
 * createConfets must run before updateConfets or paintConfets, which divide by partSize[0] and use
 * its three sprites.
 */
package sk.minotra.minigolf;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public class Particles {

	public final static int MAX_PARTICLES = 500;
	public final static int PARTICLE_TYPE_NORMAL_LIFE = 20;
	public final static int PARTICLE_TYPE_ALIEN_PIECES_LIFE = 350;

	private static boolean particleActive[] = new boolean[MAX_PARTICLES];
	private static int partX[] = new int[MAX_PARTICLES];
	private static int partY[] = new int[MAX_PARTICLES];
	private static int partY2[] = new int[MAX_PARTICLES];
	private static int partVelX[] = new int[MAX_PARTICLES];
	private static int partVelY[] = new int[MAX_PARTICLES];
	private static int partAccX[] = new int[MAX_PARTICLES];
	private static int partAccY[] = new int[MAX_PARTICLES];

	private static int partCol[] = new int[MAX_PARTICLES];
	private static int partSize[] = new int[MAX_PARTICLES];

	private static int partLife[] = new int[MAX_PARTICLES];
	private static int partFrame[] = new int[MAX_PARTICLES];
	
	private static int waveOffsets[] = new int[MAX_PARTICLES];

	
	public static int color[] = new int[6];

	// nextParticle
	private static int particleMainCounter = 0;
	static int elapsedTime = 0;
	static int confetFrame1, confetFrame2, confetFrame3;
	static int spareCounter=0;
	private static Sprite partSpriteConf1, partSpriteConf2, partSpriteConf3;

	
	private static int partSize2 = 0;

	final void initParticles() {
		particleActive = new boolean[MAX_PARTICLES];
		particleMainCounter = 0;

		color = new int[] { 0xd22202, 0xffdf00, 0x4ad202, 0x02b1d2,
				0xd202b1, 0x4844f9 };
	}

	final static void createParticle(int X, int Y, int Y2, int VelX, int VelY,
			int AccX, int AccY, int Size, int Col) {
		// If the slot under the cursor is still live, the request is dropped but the cursor still
		// advances, so new particles are lost while the pool is full.
		if (!particleActive[particleMainCounter]) {
			particleActive[particleMainCounter] = true;

			partX[particleMainCounter] = X;
			partY[particleMainCounter] = Y;
			partY2[particleMainCounter] = Y2;

			partVelX[particleMainCounter] = VelX;
			partVelY[particleMainCounter] = VelY;

			partAccX[particleMainCounter] = AccX;
			partAccY[particleMainCounter] = AccY;

			partSize[particleMainCounter] = Size;
			partCol[particleMainCounter] = Col;
			partFrame[particleMainCounter] = 0;

			partLife[particleMainCounter] = PARTICLE_TYPE_NORMAL_LIFE;
		}
		particleMainCounter++;
		if (particleMainCounter >= MAX_PARTICLES)
			particleMainCounter = 0;
	}

	final static void updateParticles() {
		for (int i = 0; i < MAX_PARTICLES; i++) {
			if (particleActive[i]) {
				// A particle starting at life 20 is moved on 20 calls and switched off on the
				// 21st.
				if (partLife[i] <= 0) {
					particleActive[i] = false;

				} else {
					partLife[i]--;

					// Velocity is in tenths of a pixel: VelY -30 moves 3 pixels up per call.
					// Integer division drops values below 10 in magnitude, but acceleration still
					// builds them up. Once Y reaches Y2 it is clamped and the particle stops
					// moving in both axes.
					if (partY[i] < partY2[i]) {
						partX[i] += partVelX[i] / 10;
						partY[i] += partVelY[i] / 10;

						partVelX[i] += partAccX[i];
						partVelY[i] += partAccY[i];

					} else {
						partY[i] = partY2[i];
					}
				}
			}
		}
	}

	final void updateConfets(long tick) {

		// Frames advance only after elapsed time reaches 20, then wrap from 3 to 0. All three
		// counters step together, so the reset is tested only on the first.
		if (elapsedTime < 20) {
			elapsedTime += tick;
		} else {
			elapsedTime = 0;
			confetFrame1++;
			confetFrame2++;
			confetFrame3++;
			if (confetFrame1 == 4) {
				confetFrame1 = confetFrame2 = confetFrame3 = 0;
			}
		}

		// Each column drifts down by an eighth of the sprite size per call, e.g. size 16 gives 2
		// pixels.
		for (int i = 0; i < (Defines.WIDTH / partSize[0] + 1); i++) {
			waveOffsets[i] += partSize[0] / 8;
		}
	}

	final void createConfets(int xpos, int ypos, Sprite spr1, Sprite spr2,
			Sprite spr3, int size) {
			
		partX[0] = xpos;
		partY[0] = ypos;

		partSpriteConf1=spr1;
		partSpriteConf2=spr2;
		partSpriteConf3=spr3;
		
		partSize[0] = size;
	}

	final void paintConfets(Graphics g) {
		partSpriteConf1.setFrame(confetFrame1);
		partSpriteConf2.setFrame(confetFrame2);
		partSpriteConf3.setFrame(confetFrame3);

		// Row i places the three sprites at x offsets size*(i-2), size*i and size*(i+2), and at y
		// size*i plus the drift, forming a diagonal band. A row's drift restarts once it reaches
		// the screen bottom.
		for (int i = 0; i < (Defines.HEIGHT / partSize[0] + 1); i++) {

			partSpriteConf1.setPosition(partX[0] + partSize[0] * i - partSize[0]
					* 2, partY[0] + waveOffsets[i] + partSize[0] * i);
			partSpriteConf2.setPosition(partX[0] + (i + 1) * partSize[0]
					- partSize[0], partY[0] + waveOffsets[i] + partSize[0] * i);
			partSpriteConf3.setPosition(partX[0] + (i + 2) * partSize[0],
					partY[0] + waveOffsets[i] + partSize[0] * i);

			if (partY[0] + waveOffsets[i] + partSize[0] * i >= Defines.HEIGHT) {
				waveOffsets[i] = 0;
			}

			partSpriteConf1.paint(g);
			partSpriteConf2.paint(g);
			partSpriteConf3.paint(g);

		}
		// Same band again, shifted right by half the screen width.
		for (int j = 0; j < (Defines.HEIGHT / partSize[0] + 1); j++) {

			partSpriteConf1.setPosition(partX[0] + partSize[0] * j
					- partSize[0] * 2 + Defines.WIDTH / 2, partY[0]
					+ waveOffsets[j] + partSize[0] * j);
			partSpriteConf2.setPosition(partX[0] + (j + 1) * partSize[0]
					- partSize[0] + Defines.WIDTH / 2, partY[0]
					+ waveOffsets[j] + partSize[0] * j);
			partSpriteConf3.setPosition(partX[0] + (j + 2) * partSize[0]
					+ Defines.WIDTH / 2, partY[0] + waveOffsets[j] + partSize[0]
					* j);

			if (partY[0] + waveOffsets[j] + partSize[0] * j >= Defines.HEIGHT) {
				waveOffsets[j] = 0;
			}

			partSpriteConf1.paint(g);
			partSpriteConf2.paint(g);
			partSpriteConf3.paint(g);
		}
	}
	final static void paintParticles(Graphics g) {
		for (int i = 0; i < MAX_PARTICLES; i++) {
			if (particleActive[i]) {

				// Half the size centres the square: size 5 gives half 2, so the square covers x-2
				// to x+2.
				partSize2 = partSize[i] >> 1;
				g.setColor(partCol[i]);
				g.fillRect(partX[i] - (partSize2), partY[i] - (partSize2),
						partSize[i], partSize[i]);
			}
		}
	}

}
