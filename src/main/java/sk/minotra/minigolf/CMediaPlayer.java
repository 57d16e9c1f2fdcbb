/*
 * Subclasses MediaPlayer only to carry one extra field along with the player itself.
 */
package sk.minotra.minigolf;

import android.media.MediaPlayer;

/**
 * The MediaPlayer that Sounds plays music with; loop is read back when the player is prepared.
 */
public class CMediaPlayer extends MediaPlayer {
	public boolean loop = false;
}
