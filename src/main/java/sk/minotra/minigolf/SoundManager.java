/*
 * Plays sound effects through Java ME Mobile Media API players, one player per channel, although
 * Play, ReleaseSfx and Release only use channel 0. LoadPlayList stores parallel arrays of file
 * names, MIME type indexes and flags, all indexed by sfx id. A Player is created only when Play
 * needs a different sfx than the one last played on the channel. iLastPlayed records which sfx id
 * each channel's player holds (-1 for none), and Stop, Release and Play keep it in step with
 * iPlayer. Each channel's volume is kept in iVolume and applied every time Play starts a player.
 */
package sk.minotra.minigolf;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public class SoundManager{
    public static final byte KSfxFlgPlayIn2ndChannel  = 1; //Play in music channel, otherwise in the sfx
    public static final byte KSfxFlgPlayIn3rdChannel  = 2;
    public static final byte KSfxFlgResumeAfterInterrupt  = 4; //Resume playing when interrupted
    public static final int KDefVolume  = 100;

    /**
     * Indexed by KSTMIDI and KSTWAV, the type values stored for each sfx.
     */
    private static final String KMIMETypes[] = new String[]{"audio/midi","audio/x-wav"};
    public static final byte KSTMIDI = 0;
    public static final byte KSTWAV = 1;

    private boolean iIsSoundOn      = true;
    private boolean iIsInitialized;
    private int iChannelCnt;
    private int iVolume[];
    private Player iPlayer[];
    private byte iSfxFlagList[];
    /**
     * Sfx id whose player each channel holds, or -1; Play compares against it to reuse a player
     * instead of reloading the resource.
     */
    private int iLastPlayed[];
    private String iSfxNameList[];
    private byte iSfxTypeList[];

    public SoundManager(int aChannelCnt){
        iChannelCnt  = aChannelCnt;
        iVolume      = new int[aChannelCnt];
        iPlayer      = new Player[aChannelCnt];
        iLastPlayed  = new int[aChannelCnt];

        // Counts down from aChannelCnt-1 to 0, so every channel starts at full volume with no sfx
        // recorded.
        for (int i=aChannelCnt; i-->0;){      
            iVolume[i] = KDefVolume;
            iLastPlayed[i] = -1;
        } //for (...)
    }


    /**
     * Creates a player for the sound.
     */
    private Player InitializePlayer(Player aPlayer, String aFileName, int aType) {
        Player tPlayer;
        
        // Loads the resource from the class path with the MIME type chosen by aType, e.g. type 1
        // gives audio/x-wav. Any failure yields null and closes aPlayer; when Play calls this,
        // Stop has already closed and nulled the old player, so aPlayer is null there.
        try {
        	  tPlayer = Manager.createPlayer( getClass().getResourceAsStream(aFileName),
        			  KMIMETypes[aType]);

        }
        catch ( Throwable t ) {
            if (aPlayer != null) {
                aPlayer.close();
            }
            tPlayer = null;
        }

        return tPlayer;
    }

    /**
     * Records only the name and type; the player is created later by Play.
     */
    private boolean InitializeSfx(int aSfxId, String aFileName, int aType) {
        iSfxNameList[aSfxId] = aFileName;
        iSfxTypeList[aSfxId] = (byte) aType;
        return true;
    }

    /**
     * Only channel 0 is checked: if it holds aSfxId, its player is stopped and closed, so a
     * changed entry is reloaded on the next Play.
     */
    private void ReleaseSfx(int aSfxId) {
        int tChannel = 0;
        if (iLastPlayed[tChannel] == aSfxId) {
            iLastPlayed[tChannel] = -1;
            Stop(tChannel);
        }
    }

    /**
     * Stops channel 0 if it holds any listed sfx, then drops the flag list; names, types and
     * channel volumes are kept. Does nothing unless a play list is loaded.
     */
    public void Release() {
        if (iIsInitialized) {
            for (int i=0; i< iSfxFlagList.length; i++) {
                ReleaseSfx(i);
                
            }
            // release all the SFXs but only the 1st player
            iSfxFlagList = null;
            iIsInitialized = false;
        }
    }

    /**
     * The arrays are kept as given and indexed by the same sfx id, so their lengths must match.
     * Release runs first so a player from the previous list is not reused for a new entry with the
     * same id.
     */
    public boolean LoadPlayList(String aFileNames[], byte aTypes[], byte aFlags[]){
        Release();            
        iSfxFlagList  = aFlags;
        iSfxNameList = aFileNames;
        iSfxTypeList = aTypes;
        iIsInitialized = true;
        return true; // always ok, players are created the first time the audio is needed
    }

    /**
     * Returns false without any change before LoadPlayList; otherwise it releases the old sfx so
     * the next Play loads from aFileName.
     */
    public boolean ChangeSfxInPlayList(int aSfxId, String aFileName, byte aType, byte aFlags) {
        
        boolean tResult = false;
        if (!iIsInitialized) {
            tResult = false;
        } else {
            ReleaseSfx(aSfxId);
            iSfxFlagList[aSfxId] = aFlags;
            tResult = InitializeSfx(aSfxId, aFileName, aType);
        }
        return tResult;
    }

    public boolean Play(int aSfxId, int aRepeat){
        boolean tResult = true;
        if (iIsSoundOn && iIsInitialized && ( iPlayer[0] == null || iPlayer[0].getState() != Player.STARTED)) { //no sound if stopped, or another game sound is playing
            int tChannel = 0;

            // A zero volume skips playback but still returns true.
            if (iVolume[tChannel] != 0) {

                // A different sfx closes the old player and creates a new one; the same sfx reuses
                // its player after stopping it, so nothing is reloaded.
                if (iLastPlayed[tChannel] != aSfxId) {
                    Stop(tChannel);
                    iPlayer[tChannel] = InitializePlayer(iPlayer[tChannel], iSfxNameList[aSfxId], iSfxTypeList[aSfxId]);
                } else {
                    try {
                        iPlayer[tChannel].stop();
                    } catch ( Throwable t ) {
                    }
                }
                    
                if( iPlayer[tChannel] == null ) {
                    tResult = false;
                } else {
                    // aRepeat goes straight to setLoopCount, where -1 loops without end.
                    iPlayer[tChannel].setLoopCount( aRepeat );

                    try {
                        // The level is set before start, so the sound does not begin at an older
                        // level.
                        VolumeControl volCtrl = (VolumeControl) iPlayer[tChannel].getControl("VolumeControl");
                        if (volCtrl!=null) volCtrl.setLevel(iVolume[tChannel]);
                        iPlayer[tChannel].start();

                    } catch ( Throwable t ) {
                        tResult = false;
                        // Clearing the record makes the next Play recreate the player instead of
                        // reusing this one.
                        iLastPlayed[tChannel] = -1;
                        return tResult;

                    } //try-catch

                    iLastPlayed[tChannel] = aSfxId;
                } //if
            }
            
        } //if

        return tResult;
    }

    public void Stop(){
        for (int i=0; i< iChannelCnt; i++) {
            Stop(i);
        }
    }

    /**
     * Closes and drops the channel's player and clears its record; a channel without a player is
     * left as it is.
     */
    public void Stop(int aChannelId) {
        if (iPlayer[aChannelId] != null) {
            try {
                int playerState =  iPlayer[aChannelId].getState();
                if (playerState == 2 || playerState == 4)
                    iPlayer[aChannelId].stop();

            } catch ( Throwable t ) {
            }
            iPlayer[aChannelId].close();
            iPlayer[aChannelId] = null;
            iLastPlayed[aChannelId] = -1;
        }
    }


    /**
     * Turning sound off stops every channel; turning it on starts nothing.
     */
    public void SetSoundOn(boolean aOn){
        iIsSoundOn = aOn;
        if( !aOn ) {
            Stop();
        }
    }

    public boolean IsSoundOn(){
        return iIsSoundOn;
    }

    /**
     * Clamps into 0..100, e.g. 150 becomes 100 and -5 becomes 0. The level is always stored for
     * the next Play. Only a started player gets it now, and there level 0 closes the
     * player instead of muting it.
     */
    public void SetVolume(int aChannelId, int aLevel){
        //validate aLevel to be in the 0..100 interval
        if( aLevel < 0 ){
            aLevel = 0;
        } else if ( aLevel > 100 ){
            aLevel = 100;
        } //if

        iVolume[aChannelId] = aLevel;
        Player tPlayer = iPlayer[aChannelId];
        if( tPlayer != null && tPlayer.getState() == Player.STARTED ) {
            if (aLevel != 0) {
                VolumeControl volCtrl = (VolumeControl) tPlayer.getControl("VolumeControl");
                if (volCtrl!=null) volCtrl.setLevel(iVolume[aChannelId]);
            } else {
                Stop(aChannelId);
            }           
        }
    }

    public int GetVolume(int iChannel){
        return iVolume[iChannel];
    }

    /**
     * If is initialized, then true, else false
     */
    public boolean isMusicPlaying() {
        return iIsInitialized;
    }

    public boolean IsPlaying(int aSfxId) {
        // Uses channel 1 when the sfx has KSfxFlgPlayIn2ndChannel and channel 0 otherwise. The
        // result says whether that channel holds any sfx, not aSfxId itself, and it stays true
        // after a sound ends until something clears the record.
        final int tChannel = (iSfxFlagList[aSfxId] & KSfxFlgPlayIn2ndChannel) == 0 ? 0 : 1;
        return iLastPlayed[tChannel] != -1;
    }
}
