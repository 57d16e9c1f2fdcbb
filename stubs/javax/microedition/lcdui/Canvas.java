/*
 * Stand-in for javax.microedition.lcdui.Canvas of the MIDP API (not served for Android by any
 * registry). Its size is the virtual size the host was given (CanvasView); repaint posts one paint
 * into an off-screen Image of that size on Android's main looper, and CanvasView shows that image.
 * Only the members the game calls, and the events CanvasView delivers.
 */
package javax.microedition.lcdui;

import android.os.Handler;
import android.os.Looper;

public abstract class Canvas extends Displayable
{
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable paintTask = new Runnable()
	{
		public void run()
		{
			paintNow();
		}
	};

	/** What the last paint drew; CanvasView shows it. Used on the main thread only. */
	Image screen;

	public int getWidth()
	{
		return CanvasView.virtualWidth;
	}

	public int getHeight()
	{
		return CanvasView.virtualHeight;
	}

	/**
	 * Always full screen here.
	 */
	public void setFullScreenMode(boolean mode)
	{
	}

	/**
	 * The D-pad codes 19 to 23 (up, down, left, right, centre) are their own game actions; other
	 * keys have none.
	 */
	public int getGameAction(int keyCode)
	{
		// Unlike MIDP, whose game actions are the constants UP, DOWN, LEFT, RIGHT and FIRE and
		// which throws for an invalid key code, this stub returns 19 to 23 unchanged and 0 for any
		// other key.
		return keyCode >= 19 && keyCode <= 23 ? keyCode : 0;
	}

	/**
	 * Asks for one paint on the main looper; a paint already waiting serves this request too.
	 */
	public final void repaint()
	{
		if (!handler.hasCallbacks(paintTask))
			handler.post(paintTask);
	}

	private void paintNow()
	{
		int w = getWidth();
		int h = getHeight();
		if (w <= 0 || h <= 0)
			return;
		if (screen == null || screen.getWidth() != w || screen.getHeight() != h)
			screen = Image.createImage(w, h);
		paint(screen.getGraphics());
		CanvasView.refresh();
	}

	protected abstract void paint(Graphics g);

	protected void showNotify()
	{
	}

	protected void hideNotify()
	{
	}

	protected void keyPressed(int keyCode)
	{
	}

	protected void keyReleased(int keyCode)
	{
	}

	protected void pointerPressed(int x, int y)
	{
	}

	protected void pointerDragged(int x, int y)
	{
	}

	protected void pointerReleased(int x, int y)
	{
	}
}
