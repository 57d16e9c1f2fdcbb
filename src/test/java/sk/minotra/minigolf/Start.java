/*
 * Starts the activity and, for a wall-clock time, idles Android's main looper every 20 ms. This
 * lets queued main-thread work, such as the paints that Canvas.repaint posts, run while the test
 * thread sleeps. It then renders the activity's default view into a bitmap of the view's own size
 * and writes that bitmap as PNG.
 */
package sk.minotra.minigolf;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import inlogic.android.app.InlogicMidletActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: Robolectric plays the host. It builds and resumes InlogicMidletActivity, lets the
 * game run for a few seconds, saves what the screen shows to target/screen.png and prints the
 * active screen and its mode. No test: run it with the README's start command.
 */
@RunWith(MidpRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	@Test
	public void run() throws Exception {
		InlogicMidletActivity activity = Robolectric.buildActivity(InlogicMidletActivity.class).setup().get();
		// The run time comes from the system property seconds and is 5 when the property is unset;
		// -Dseconds=12 gives 12000 ms.
		long end = System.currentTimeMillis() + Long.getLong("seconds", 5) * 1000;
		while (System.currentTimeMillis() < end) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		View view = activity.getDefaultView();
		Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new android.graphics.Canvas(shot));
		// The path is relative to the working directory, so FileOutputStream throws if there is no
		// target folder there.
		File file = new File("target/screen.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		IScreen screen = MainCanvas.activeScreen;
		// ScreenMenu reports its mode through a static method, and every other screen reports it
		// through getActualMode.
		int mode = screen instanceof ScreenMenu ? ScreenMenu.getMode() : screen.getActualMode();
		System.out.println("screen: " + screen.getClass().getSimpleName() + ", mode " + mode);
		System.out.println("saved " + file.getAbsolutePath());
	}
}
