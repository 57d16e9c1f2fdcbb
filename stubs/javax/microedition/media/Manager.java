/*
 * Stand-in for javax.microedition.media.Manager of the MIDP API (not served for Android by any
 * registry), used only by SoundManager: a plain stand-in for the audio device. Its players play
 * nothing; each keeps its state, loop count and volume level. The game's music and sounds go
 * through Android's MediaPlayer and SoundPool (Sounds) instead.
 */
package javax.microedition.media;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.media.control.VolumeControl;

public class Manager
{
	/**
	 * A player for the sound in the stream, which must exist; the stream is closed here.
	 */
	public static Player createPlayer(InputStream stream, String type) throws IOException
	{
		// A null stream gives IOException here, whereas MIDP throws IllegalArgumentException.
		if (stream == null)
			throw new IOException("No sound stream");
		stream.close();
		return new SilentPlayer();
	}

	private static class SilentPlayer implements Player, VolumeControl
	{
		private int state = UNREALIZED;
		private int loopCount = 1;
		private int level = 100;

		public int getState()
		{
			return state;
		}

		public void start()
		{
			if (state == CLOSED)
				throw new IllegalStateException("Player closed");
			state = STARTED;
		}

		public void stop()
		{
			if (state == CLOSED)
				throw new IllegalStateException("Player closed");
			if (state == STARTED)
				state = PREFETCHED;
		}

		public void close()
		{
			state = CLOSED;
		}

		public void setLoopCount(int count)
		{
			// Nothing is checked here, whereas MIDP rejects a count of 0 and calls made while
			// started or closed.
			loopCount = count;
		}

		public Object getControl(String controlType)
		{
			return "VolumeControl".equals(controlType) ? this : null;
		}

		public int setLevel(int l)
		{
			level = Math.max(0, Math.min(100, l));
			return level;
		}
	}
}
