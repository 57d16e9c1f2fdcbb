/*
 * Keeps the music, sound and vibration settings in static fields and stores them in the record
 * store "settings" as one record of five values: boolean, byte, boolean, byte, boolean.
 * loadSettings reads the first record; if the store is missing or unreadable, it applies defaults
 * and createSettings writes them. saveSettings overwrites record 1 with the current fields.
 */
package sk.minotra.minigolf;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

public class Settings {

    public static boolean bMusic;
    public static int iMusicVol;
    public static boolean bSounds;
    public static int iSoundsVol;
    public static boolean bVibration;
    private final static String RS_SETTINGS = "settings";
    private static RecordStore rsobj_settings;

    private static void defaultSettings() {
         bMusic = true;
         iMusicVol = 100;
         bSounds = true;
         iSoundsVol = 100;
         bVibration = true;

    }

    private static void createSettings() {
        try {
            rsobj_settings = RecordStore.openRecordStore(RS_SETTINGS, true);
            // Writes defaults only into an empty store, so an existing record is never replaced
            // here.
            if (rsobj_settings.getNumRecords() == 0) {
                ByteArrayOutputStream array = new ByteArrayOutputStream();
                DataOutputStream data = new DataOutputStream(array);
                data.writeBoolean(bMusic);
                // writeByte keeps only the low 8 bits and readByte reads them back signed, so
                // volumes round-trip only within -128..127; 100 stays 100, but 200 would load as
                // -56.
                data.writeByte(iMusicVol);
                data.writeBoolean(bSounds);
                data.writeByte(iSoundsVol);
                data.writeBoolean(bVibration);

                rsobj_settings.addRecord(array.toByteArray(), 0, array.toByteArray().length);

            }
            rsobj_settings.closeRecordStore();
        } catch (Exception e) {
        }
    }

    public static void loadSettings() {
        boolean loaded = true;
        try {
            rsobj_settings = RecordStore.openRecordStore(RS_SETTINGS, false);
            RecordEnumeration enumeration = rsobj_settings.enumerateRecords(null, null, false);
            // Uses whichever record the enumeration returns first; an empty store throws here,
            // which leads to the defaults path.
            int i = enumeration.nextRecordId();
            byte[] record = rsobj_settings.getRecord(i);
            ByteArrayInputStream array = new ByteArrayInputStream(record);
            DataInputStream data = new DataInputStream(array);
            bMusic = data.readBoolean();
            iMusicVol = data.readByte();
            bSounds = data.readBoolean();
            iSoundsVol = data.readByte();
            bVibration = data.readBoolean();
            rsobj_settings.closeRecordStore();
        } catch (Exception e) {
            loaded = false;
        }
        if (!loaded) {
            defaultSettings();
            createSettings();
        }
    }

    public static void saveSettings() {
        try {
            rsobj_settings = RecordStore.openRecordStore(RS_SETTINGS, false);
            ByteArrayOutputStream array = new ByteArrayOutputStream();
            DataOutputStream data = new DataOutputStream(array);
            data.writeBoolean(bMusic);
            data.writeByte(iMusicVol);
            data.writeBoolean(bSounds);
            data.writeByte(iSoundsVol);
            data.writeBoolean(bVibration);
            // Record 1 is the first record ever added to a store. The store is opened without
            // creating it, so saving before any store exists throws, and the empty catch ignores
            // it.
            rsobj_settings.setRecord(1, array.toByteArray(), 0, array.toByteArray().length);
            rsobj_settings.closeRecordStore();
        } catch (Exception e) {
        }
    }
}
