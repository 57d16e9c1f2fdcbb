/*
 * Stand-in for javax.microedition.lcdui.Displayable of the MIDP API (not served for Android by
 * any registry): only the type that Display shows.
 */
package javax.microedition.lcdui;

/**
 * Empty here, unlike MIDP's Displayable.
 */
public abstract class Displayable
{
}
