/*
 * Plays game audio on Android in two ways: Play streams one track at a time through a single
 * shared MediaPlayer, while playSound and playSfx fire short effects through a shared SoundPool.
 * LoadPlayList supplies the file names that Play indexes, and loadSounds preloads effects into the
 * SoundPool; both paths read assets from the sfx folder. The static musicOn flag gates both paths,
 * and turning it off stops the MediaPlayer track.
 */
package sk.minotra.minigolf;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import inlogic.android.app.InlogicMidletActivity;

import java.util.HashMap;

import javax.microedition.midlet.MIDlet;

public class Sounds{

	public static boolean musicOn = false;

	public int musicVol = 0;

	/**
	 * Shared by all instances and set to null whenever it is released, so Play knows to create a
	 * new one.
	 */
	private static CMediaPlayer apPlayer = null;

	public void setMusicVol(int i)
	{
	}

	public void LoadPlayList(String as[])
	{
        // Copies the array so later changes by the caller do not alter the list Play reads.
        soundFiles = as.clone();

	}

	public void Stop()
	{
		pauseAll();
	}

	public void pauseAll()
	{
		// Only a playing or looping player is stopped and released; a player still preparing is
		// left in place.
		if(apPlayer != null && (apPlayer.isLooping() || apPlayer.isPlaying()))
		{
			try
			{
				apPlayer.stop();
			}
			catch(IllegalStateException ex)
			{
				ex.printStackTrace();
			}
			// Releasing and dropping the player makes the next Play create a new one.
			apPlayer.release();
			apPlayer = null;
		}
	}

	public void stopMusic()
	{
		Stop();
	}

	public void playSong(String s, int i)
	{
	}


	/**
	 * Maps ids 0..16 to effect files in the same order as the list XX gives to LoadPlayList, so an
	 * id names the same file here and in Play. Ids outside 0..16 match no case.
	 */
	static String getSoundFile(int sndID)
	{
		String sFile = "";
		switch(sndID) {
	       case 0:
	    	   sFile = "Albatros.mp3";
	    	   break;
	       case 1:
	    	   sFile = "Beach.mp3";
	    	   break;
	       case 2:
	    	   sFile = "Birdie.mp3";
	    	   break;
	       case 3:
	    	   sFile = "Booster.mp3";
	    	   break;
	       case 4:
	    	   sFile = "Cave.mp3";
	    	   break;
	       case 5:
	    	   sFile = "Eagle.mp3";
	    	   break;
	       case 6:
	    	   sFile = "HitBall.mp3";
	    	   break;
	       case 7:
	    	   sFile = "Hole.mp3";
	    	   break;
	       case 8:
	    	   sFile = "HoleInOne.mp3";
	    	   break;
	       case 9:
	    	   sFile = "Jungle.mp3";
	    	   break;
	       case 10:
	    	   sFile = "Menu.mp3";
	    	   break;
	       case 11:
	    	   sFile = "Obstacle.mp3";
	    	   break;
	       case 12:
	    	   sFile = "Par.mp3";
	    	   break;
	       case 13:
	    	   sFile = "Sand.mp3";
	    	   break;
	       case 14:
	    	   sFile = "Star.mp3";
	    	   break;
	       case 15:
	    	   sFile = "Water.mp3";
	    	   break;
	       case 16:
	    	   sFile = "Win.mp3";
	    	   break;
		}

		return sFile;
	}

	
	public void playSound(int sndID)
	{
		playSfx(getSoundFile(sndID));
	}

	public boolean IsSoundOn()
	{
		return musicOn;
	}

	public void SetSoundOn(boolean val)
	{
		musicOn = val;
		if(!val)
			Stop();
	}

    public void Play(int iSoundID, int iLoops)
	{
		// Nothing plays while sound is off or the screen is locked.
		if((!musicOn) || InlogicMidletActivity.DEFAULT_ACTIVITY.bScreenLocked)
		{
			return;
		}
		try
		{
			// A running track is stopped and released first, so only one track sounds at a time.
			Stop();
	        String sAudioFile = soundFiles[iSoundID];

			if(apPlayer == null)
				apPlayer = new CMediaPlayer();

			boolean loop = false;
			// Any negative loop count means endless looping; zero or positive plays once.
			if(iLoops < 0)
			{
				loop = true;
			}
			apPlayer.loop = loop;

			// Names may carry a leading slash, e.g. /Beach.mp3 opens sfx/Beach.mp3.
			if(sAudioFile.startsWith("/"))
			{
				sAudioFile = sAudioFile.substring(1);
			}
			AssetFileDescriptor afd = MIDlet.DEFAULT_MIDLET.getActivity().getAssets().openFd("sfx/" + sAudioFile);
			// reset returns a reused player to the idle state, which setDataSource requires.
			apPlayer.reset();
			apPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
			afd.close();

			// Playback begins only after asynchronous preparation finishes, and looping is applied
			// there from the player's loop field.
			apPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
	            @Override
	            public void onPrepared(MediaPlayer mp){
	                // Sound may have been turned off while the track was preparing.
	                if (!musicOn) return;
	                mp.setLooping(((CMediaPlayer) mp).loop);
	                mp.start();
	                mp.seekTo(0);
	            }
	        });
			apPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {

				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					System.out.println("chyba: "+what);
					System.out.println("chyba: "+extra);
					// Returning false lets MediaPlayer go on to report completion after the error.
					return false;
				}
			});
	        apPlayer.prepareAsync();
		}
		catch(Exception ex)
		{
			// After any failure the shared player is released and dropped, so the next Play starts
			// fresh.
			if (apPlayer != null) apPlayer.release();
			apPlayer = null;
			ex.printStackTrace();
		}
	}

	/**
	 * Holds the SoundPool id of each loaded file, so each file is loaded only once.
	 */
	static HashMap<String, Integer> mapSfxPlayers = new HashMap<String, Integer>();
	/**
	 * Up to ten effects can sound at once, on the music stream.
	 */
	static SoundPool  pSoundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
    private String[] soundFiles = null;

	public static void playSfx(String strFileName)
	{
		playSfx(strFileName, 1.0f); // normal playing rate
	}

	public static void playSfx(String strFileName, float fRate)
	{
		if(!musicOn)
			return;

		Integer pID = null;
		// A file that loadSounds did not preload is loaded here on first use.
		if(mapSfxPlayers.containsKey(strFileName))
		{
			pID = mapSfxPlayers.get(strFileName);
		}
		else
		{
			try {
				AssetFileDescriptor pAFD = MIDlet.DEFAULT_MIDLET.getActivity().getAssets().openFd("sfx/" + strFileName);
				pID = pSoundPool.load(pAFD,1);
				pAFD.close();
				mapSfxPlayers.put(strFileName, pID);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		// the sound could not be loaded
		if(pID == null)
			return;
		// Full left and right volume, priority 1, no repeat, at the given rate.
		pSoundPool.play(pID, 1, 1, 1, 0, fRate);
	}


	public void loadSounds(String[] strFileNames)
	{
		try {
			// One failing file ends the loop, so later files are not preloaded; playSfx then loads
			// them on first use.
			for (String strFileName2 : strFileNames) {
	            AssetFileDescriptor pAFD = MIDlet.DEFAULT_MIDLET.getActivity().getAssets().openFd("sfx/" + strFileName2);
	            Integer pID = pSoundPool.load(pAFD,1);
	            pAFD.close();
	            mapSfxPlayers.put(strFileName2, pID);
	        }
		} catch (Exception e) {
			e.printStackTrace();
		}
		System.out.println("loadSounds");
	}

}
