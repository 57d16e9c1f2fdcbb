/*
 * Stand-in for javax.microedition.media.Player of the MIDP API (not served for Android by any
 * registry), used only by SoundManager. The state numbers are the ones SoundManager compares
 * (4 while started), not MIDP's 100 to 400. Only the members the game calls.
 */
package javax.microedition.media;

public interface Player
{
	int CLOSED = 0;
	int UNREALIZED = 1;
	int PREFETCHED = 3;
	int STARTED = 4;

	int getState();

	void start();

	void stop();

	void close();

	/** -1 loops without end. */
	void setLoopCount(int count);

	/** "VolumeControl" gives the player's VolumeControl; other names give null. */
	Object getControl(String controlType);
}
