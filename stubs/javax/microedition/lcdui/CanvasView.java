/*
 * Stand-in for the screen of the MIDP-on-Android bridge (no registry serves one): the Android View
 * that the host activity shows. It draws the current Canvas's last paint scaled to the view, and
 * passes touches (mapped back to the virtual size) and keys on to that Canvas, with MENU as the
 * left soft key -6 and BACK as the right soft key -7.
 */
package javax.microedition.lcdui;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

public class CanvasView extends View
{
	/** The size a Canvas answers with getWidth and getHeight. */
	static int virtualWidth, virtualHeight;

	private static CanvasView shown;

	private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private final Rect dst = new Rect();

	public CanvasView(Context context)
	{
		super(context);
		shown = this;
		setFocusable(true);
		setFocusableInTouchMode(true);
	}

	/**
	 * The virtual screen size that the game draws in and that touches are mapped to.
	 */
	public static void setVirtualSize(int width, int height)
	{
		virtualWidth = width;
		virtualHeight = height;
	}

	/** Called on the main thread after a Canvas painted. */
	static void refresh()
	{
		if (shown != null)
			shown.invalidate();
	}

	private static Canvas current()
	{
		Display d = Display.display;
		Displayable c = d == null ? null : d.getCurrent();
		return c instanceof Canvas ? (Canvas) c : null;
	}

	/** Tells the current Canvas that it is shown again (the host's resume). */
	public void showNotify()
	{
		Canvas c = current();
		if (c != null)
			c.showNotify();
	}

	/** Tells the current Canvas that it is hidden (the host's pause). */
	public void hideNotify()
	{
		Canvas c = current();
		if (c != null)
			c.hideNotify();
	}

	@Override
	protected void onDraw(android.graphics.Canvas canvas)
	{
		Canvas c = current();
		if (c == null || c.screen == null)
		{
			canvas.drawColor(0xFF000000);
			return;
		}
		dst.set(0, 0, getWidth(), getHeight());
		canvas.drawBitmap(c.screen.bitmap, null, dst, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		Canvas c = current();
		if (c == null || getWidth() == 0 || getHeight() == 0)
			return false;
		int x = (int) (event.getX() * virtualWidth / getWidth());
		int y = (int) (event.getY() * virtualHeight / getHeight());
		switch (event.getActionMasked())
		{
			case MotionEvent.ACTION_DOWN:
				c.pointerPressed(x, y);
				break;
			case MotionEvent.ACTION_MOVE:
				c.pointerDragged(x, y);
				break;
			case MotionEvent.ACTION_UP:
				c.pointerReleased(x, y);
				break;
		}
		return true;
	}

	/** Android's key code, with MENU and BACK as the soft keys; 0 for keys left to the system. */
	private static int midpKey(int keyCode)
	{
		switch (keyCode)
		{
			case KeyEvent.KEYCODE_MENU:
				return -6;
			case KeyEvent.KEYCODE_BACK:
				return -7;
			case KeyEvent.KEYCODE_VOLUME_UP:
			case KeyEvent.KEYCODE_VOLUME_DOWN:
			case KeyEvent.KEYCODE_VOLUME_MUTE:
				return 0;
		}
		// Other keys keep Android's code, unlike MIDP, where the digit keys arrive as KEY_NUM0
		// (48) to KEY_NUM9 (57); here the 0 key arrives as 7.
		return keyCode;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		Canvas c = current();
		int k = midpKey(keyCode);
		if (c == null || k == 0)
			return super.onKeyDown(keyCode, event);
		if (event.getRepeatCount() == 0)
			c.keyPressed(k);
		return true;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		Canvas c = current();
		int k = midpKey(keyCode);
		if (c == null || k == 0)
			return super.onKeyUp(keyCode, event);
		c.keyReleased(k);
		return true;
	}
}
