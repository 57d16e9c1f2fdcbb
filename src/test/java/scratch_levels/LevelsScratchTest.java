package scratch_levels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import at.emini.physics2D.Body;
import at.emini.physics2D.World;
import at.emini.physics2D.util.FXUtil;
import at.emini.physics2D.util.FXVector;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

import sk.minotra.minigolf.Obstacle;
import sk.minotra.minigolf.Resources;
import sk.minotra.minigolf.ScreenGame;

/** Scratch check of the 45 holes through ScreenGame's own loaders and wall builders (deleted after use). */
public class LevelsScratchTest {
	static Object get(Object o, String n) throws Exception {
		Field f = ScreenGame.class.getDeclaredField(n);
		f.setAccessible(true);
		return f.get(o);
	}

	static void set(Object o, String n, Object v) throws Exception {
		Field f = ScreenGame.class.getDeclaredField(n);
		f.setAccessible(true);
		f.set(o, v);
	}

	static void call(Object o, String n, Object... a) throws Exception {
		for (Method m : ScreenGame.class.getDeclaredMethods()) {
			if (m.getName().equals(n) && m.getParameterCount() == a.length) {
				m.setAccessible(true);
				m.invoke(o, a);
				return;
			}
		}
		throw new NoSuchMethodException(n);
	}


	static int T = 48;

	/** one shot: returns {x, y, holed, stopped}; sand damps, water puts the ball back */
	static int[] shoot(ScreenGame g, World world, int[] obst, int w, int bx, int by, int hx, int hy, double ang, int len) throws Exception {
		call(g, "addBallToWorld", world, bx, by);
		Body ball = (Body) get(g, "bodyBall");
		FXVector v = new FXVector(FXUtil.toFX((int) Math.round(1000 * Math.cos(ang))), FXUtil.toFX((int) Math.round(1000 * Math.sin(ang))));
		v.normalizePrecise();
		v.multFX(FXUtil.toFX(36) * (len * 3 / 2));
		ball.applyMomentum(v);
		int[] res = null;
		for (int t = 0; t < 4000 && res == null; t++) {
			world.tick();
			int x = ball.positionFX().xAsInt(), y = ball.positionFX().yAsInt();
			int c = x / T, r = y / T, o = obst[r * w + c];
			int cx = c * T + T / 2, cy = r * T + T / 2;
			boolean sand = o == 11 || (o == 9 && Math.abs(x - cx) <= T / 4 && Math.abs(y - cy) <= T / 4);
			boolean water = o == 10 || (o == 8 && Math.abs(x - cx) <= T / 4 && Math.abs(y - cy) <= T / 4);
			world.setDampingLateralFX(sand ? 500 : 70);
			if (water) { res = new int[] { bx, by, 0, 1 }; break; }
			boolean over = Math.abs(x - hx) < 12 && Math.abs(y - hy) < 12;
			if (over && ball.velocityFX().lengthSquare() < T * 500) { res = new int[] { hx, hy, 1, 1 }; break; }
			if (Math.abs(x - hx) <= 12 && Math.abs(y - hy) <= 12) {
				FXVector p = new FXVector(hx - x, hy - y);
				p.multFX(FXUtil.toFX(10) * 13000);
				ball.applyMomentum(p);
			}
			if (ball.velocityFX().fastLengthFX() < 21700) res = new int[] { x, y, 0, 1 };
		}
		if (res == null) res = new int[] { ball.positionFX().xAsInt(), ball.positionFX().yAsInt(), 0, 0 };
		world.removeBody(ball);
		world.setDampingLateralFX(70);
		return res;
	}

	@Test
	public void holes() throws Exception {
		Field cf = Class.forName("sk.minotra.minigolf.Common").getDeclaredField("_class");
		cf.setAccessible(true);
		cf.set(null, ScreenGame.class);
		Resources.tileW = Resources.tileH = 48;
		Resources.sprBallW = Resources.sprBallH = 20;
		Resources.sprHoleW = Resources.sprHoleH = 24;
		Field uf = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
		uf.setAccessible(true);
		sun.misc.Unsafe u = (sun.misc.Unsafe) uf.get(null);
		int escapes = 0, shots = 0, totalStrokes = 0;
		for (int lvl = 0; lvl < 45; lvl++) {
			// Split on the raw text, as the loaders do
			InputStream in = ScreenGame.class.getResourceAsStream("/assets/levels/level" + (lvl + 1) + "_terrain.csv");
			String text = new String(in.readAllBytes(), StandardCharsets.US_ASCII);
			set(null, "levelHeight", 0);
			String[] toks = ScreenGame.Split(text, ",");
			int rows = (Integer) get(null, "levelHeight");
			set(null, "levelHeight", 0);

			ScreenGame g = (ScreenGame) u.allocateInstance(ScreenGame.class);
			ScreenGame.intLevel = lvl;
			call(g, "initLevel", lvl);
			call(g, "initObstacles", lvl);
			call(g, "initDecor", lvl);
			int[] level = (int[]) get(g, "level");
			int[] obst = (int[]) get(g, "obstacles");
			int[] dec = (int[]) get(g, "decors");
			int w = (Integer) get(null, "levelWidth");
			assertEquals(toks.length, level.length);
			assertEquals(level.length, obst.length);
			assertEquals(level.length, dec.length);
			assertEquals(level.length, w * rows);
			for (int x = 0; x < obst.length - 1; x++)
				call(g, "checkObstacles", x, 0, 0, obst[x]);
			set(g, "obstaclesSandArray", new Obstacle[(Integer) get(g, "sandCount")]);
			set(g, "obstaclesWaterArray", new Obstacle[(Integer) get(g, "waterCount")]);
			set(g, "obstaclesHillArray", new Obstacle[(Integer) get(g, "hillCount")]);
			set(g, "obstaclesCraterArray", new Obstacle[(Integer) get(g, "craterCount")]);
			for (int x = 0; x < level.length - 1; x++)
				call(g, "checkPreview", x, 0, 0, level[x]);
			int np = (Integer) get(g, "previewIncrement");
			set(g, "previewXposs", new int[np]);
			set(g, "previewYposs", new int[np]);
			for (int x = 0; x < level.length - 1; x++)
				call(g, "createPreviewDirection", x, 0, 0, level[x]);
			call(g, "createWorld");
			for (int x = 0; x < level.length - 1; x++) {
				call(g, "initBallPoss", x, 0, 0, obst[x]);
				call(g, "initHolePoss", x, 0, 0, obst[x]);
			}
			set(null, "levelHeight", level.length / w);
			for (int i = 0; i < dec.length - 1; i++) {
				call(g, "createLevelHorizontal", i, 0, 0, dec[i]);
				call(g, "createLevelVertical", i, 0, 0, dec[i]);
				call(g, "createObstacles", i, 0, 0, obst[i]);
			}
			World world = (World) get(g, "world");
			world.setDampingLateralFX(70);
			int walls = world.getBodyCount();
			assertTrue(walls > 4);
			// full-power shots in 24 directions from the ball start and from every preview marker
			int[] px = (int[]) get(g, "previewXposs");
			int[] py = (int[]) get(g, "previewYposs");
			int[][] from = new int[np + 1][];
			from[0] = new int[] { (Integer) get(g, "ballXPoss"), (Integer) get(g, "ballYPoss") };
			for (int k = 0; k < np; k++)
				from[k + 1] = new int[] { px[k] + 24, py[k] + 24 };
			int lvlEsc = 0;
			for (int[] f : from) {
				for (int a = 0; a < 360; a += 15) {
					call(g, "addBallToWorld", world, f[0], f[1]);
					Body ball = (Body) get(g, "bodyBall");
					FXVector v = new FXVector(FXUtil.toFX(1000 * Math.cos(Math.toRadians(a)) > 0 ? (int) Math.round(1000 * Math.cos(Math.toRadians(a))) : (int) Math.round(1000 * Math.cos(Math.toRadians(a)))),
							FXUtil.toFX((int) Math.round(1000 * Math.sin(Math.toRadians(a)))));
					v.normalizePrecise();
					v.multFX(FXUtil.toFX(36) * 810);
					ball.applyMomentum(v);
					shots++;
					for (int t = 0; t < 6000; t++) {
						world.tick();
						int bx = ball.positionFX().xAsInt(), by = ball.positionFX().yAsInt();
						int c = bx / 48, r = by / 48;
						if (bx < 0 || by < 0 || c >= w || r >= level.length / w || level[r * w + c] == -1) {
							lvlEsc++;
							System.out.println("hole " + (lvl + 1) + ": ball from " + f[0] + "," + f[1] + " at " + a + " deg left the course at " + bx + "," + by);
							break;
						}
						if (ball.velocityFX().fastLengthFX() < 21700)
							break;
					}
					world.removeBody(ball);
				}
			}

			// greedy player: aim at the hole or at one of the next two path points, pick the power
			// that holes or leaves the least distance along the course (BFS over course cells)
			String[] ord = java.nio.file.Files.readAllLines(java.nio.file.Paths.get("/tmp/levels/orders.txt")).get(lvl).split(" ");
			int hr = rows;
			int[] distf = new int[level.length];
			java.util.Arrays.fill(distf, 1 << 20);
			int hx = (Integer) get(g, "holeXposs"), hy = (Integer) get(g, "holeYposs");
			java.util.ArrayDeque<Integer> q = new java.util.ArrayDeque<>();
			distf[(hy / T) * w + hx / T] = 0;
			q.add((hy / T) * w + hx / T);
			while (!q.isEmpty()) {
				int k = q.poll();
				for (int d : new int[] { 1, -1, w, -w }) {
					int n2 = k + d;
					if (n2 >= 0 && n2 < level.length && level[n2] != -1 && distf[n2] > distf[k] + 1 && (obst[n2] < 12 || obst[n2] > 19 || obst[n2] == 0)) {
						distf[n2] = distf[k] + 1;
						q.add(n2);
					}
				}
			}
			int bx = (Integer) get(g, "ballXPoss"), by = (Integer) get(g, "ballYPoss");
			int strokes = 0;
			boolean holed = false;
			while (!holed && strokes < 12) {
				strokes++;
				int[] best = null;
				double bestScore = 1e18;
				int wi = 0;
				java.util.List<int[]> targets = new java.util.ArrayList<>();
				targets.add(new int[] { hx, hy });
				for (String s2 : ord) {
					String[] xy = s2.split(",");
					targets.add(new int[] { Integer.parseInt(xy[0]) * T + T / 2, Integer.parseInt(xy[1]) * T + T / 2 });
				}
				for (int[] tg : targets) {
					for (int da = -15; da <= 15; da += 5) {
						double ang = Math.atan2(tg[1] - by, tg[0] - bx) + Math.toRadians(da);
						for (int len = 60; len <= 540; len += 30) {
							int[] r = shoot(g, world, obst, w, bx, by, hx, hy, ang, len);
							double sc = r[2] == 1 ? -1 : distf[(r[1] / T) * w + r[0] / T] * 1000.0 + Math.hypot(r[0] - hx, r[1] - hy) / 100.0;
							if (r[3] == 0) sc += 1e9;
							if (sc < bestScore) { bestScore = sc; best = r; }
						}
					}
				}
				bx = best[0]; by = best[1]; if (lvl == 44 || lvl == 19) System.out.println("  hole " + (lvl + 1) + " stroke " + strokes + " -> " + bx + "," + by + " cell " + bx / T + "," + by / T + " d " + distf[(by / T) * w + bx / T]);
				holed = best[2] == 1;
			}
			System.out.println("hole " + (lvl + 1) + ": greedy strokes " + strokes + (holed ? "" : " NOT HOLED") + " par " + sk.minotra.minigolf.Globals.easyPar[lvl]);
			totalStrokes += holed ? 0 : 100;
			escapes += lvlEsc;
			System.out.println("hole " + (lvl + 1) + ": " + w + "x" + rows + ", " + walls + " bodies, " + np + " markers, escapes " + lvlEsc);
		}
		System.out.println("shots " + shots + ", escapes " + escapes);
		assertEquals(0, escapes);
		assertEquals(0, totalStrokes);
	}
}
