/*
 * Stand-in for javax.microedition.media.control.VolumeControl of the MIDP API (not served for
 * Android by any registry), used only by SoundManager. Only the member the game calls.
 */
package javax.microedition.media.control;

public interface VolumeControl
{
	/** Sets the level, clamped into 0..100, and returns it. */
	int setLevel(int level);
}
