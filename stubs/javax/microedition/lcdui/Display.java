/*
 * Stand-in for javax.microedition.lcdui.Display of the MIDP API (not served for Android by any
 * registry): the one screen of the running MIDlet, shown by CanvasView. Only the members the game
 * calls.
 */
package javax.microedition.lcdui;

import javax.microedition.midlet.MIDlet;

public class Display
{
	/** The display of the running MIDlet; CanvasView shows its current Displayable. */
	static Display display;

	private final MIDlet midlet;
	private volatile Displayable current;

	private Display(MIDlet m)
	{
		midlet = m;
	}

	public static synchronized Display getDisplay(MIDlet m)
	{
		if (display == null || display.midlet != m)
			display = new Display(m);
		return display;
	}

	/**
	 * A Canvas that becomes current is told it is shown (and the one it replaces that it is
	 * hidden), then painted.
	 */
	public void setCurrent(Displayable d)
	{
		Displayable old = current;
		current = d;
		if (old == d)
			return;
		if (old instanceof Canvas)
			((Canvas) old).hideNotify();
		if (d instanceof Canvas)
		{
			((Canvas) d).showNotify();
			((Canvas) d).repaint();
		}
	}

	public Displayable getCurrent()
	{
		return current;
	}
}
