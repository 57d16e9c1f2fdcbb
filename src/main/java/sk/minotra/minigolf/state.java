/*
 * Persists best scores, stars, language and the sound setting in a single Java ME record store
 * named RMS_GLOBALS. saveGlobals deletes the store and writes one record, and loadGlobals reads
 * the first record back into Globals in the same field order, so the two loops must stay in step.
 * Errors are caught inside each method and never reach the caller.
 */
package sk.minotra.minigolf;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

public class state 
{
    /**
     * Shared by save and load, and not cleared after closing.
     */
    private static RecordStore rsobj_loadsave = null;

    static void saveGlobals()
    {
        String rstoreName = "RMS_GLOBALS";
        // Deleting first leaves exactly one record, so loadGlobals can read the first one it
        // finds.
        deleteGlobals();
        try
        {
            rsobj_loadsave = RecordStore.openRecordStore(rstoreName, true);
            ByteArrayOutputStream array = new ByteArrayOutputStream();
            DataOutputStream data = new DataOutputStream(array);
            // Six ints per level index, 24 bytes, then the language int and the sound flag: with n
            // entries the record is 24n + 5 bytes, e.g. 245 for n = 10. easyBest's length sets n
            // for every array.
            for(int i = 0; i < Globals.easyBest.length; i++)
            {
                data.writeInt(Globals.easyBest[i]);
                data.writeInt(Globals.mediumBest[i]);
                data.writeInt(Globals.hardBest[i]);

                data.writeInt(Globals.easyLevelStars[i]);
                data.writeInt(Globals.mediumLevelStars[i]);
                data.writeInt(Globals.hardLevelStars[i]);
            }
            
            // Writes the menu's values, which loadGlobals reads back into Globals.language and
            // Globals.bSound.
            data.writeInt(ScreenMenu.iSelectedLanguage);
            data.writeBoolean(ScreenMenu.isSoundOn);
            rsobj_loadsave.addRecord(array.toByteArray(), 0, array.toByteArray().length);           
            rsobj_loadsave.closeRecordStore();
        }
        catch(Exception exception)
        {
            // A failed write removes the store, so no partial record is loaded later.
            deleteGlobals();
        }
        finally
        {
            // Closes the store when an exception skipped the earlier close; errors here are
            // ignored.
            try
            {
                if(rsobj_loadsave != null)
                    rsobj_loadsave.closeRecordStore();
            }
            catch(Exception e2) { }
        }
    } //static public void saveGlobals()


    static void loadGlobals()
    {
        System.out.println("loadujeme");
        try {
            // Passing false creates no store; if none exists, the exception is printed and Globals
            // keep their current values.
            rsobj_loadsave = RecordStore.openRecordStore("RMS_GLOBALS", false);
            RecordEnumeration renum = rsobj_loadsave.enumerateRecords(null, null, false);
            int recordId = renum.nextRecordId();
            byte[] record = rsobj_loadsave.getRecord(recordId);
            DataInputStream data = new DataInputStream(new ByteArrayInputStream(record));
            for(int i = 0; i < Globals.easyBest.length; i++)
            {
                Globals.easyBest[i] = data.readInt();
                Globals.mediumBest[i] = data.readInt();
                Globals.hardBest[i] = data.readInt();
                Globals.easyLevelStars[i] = data.readInt();
                Globals.mediumLevelStars[i] = data.readInt();
                Globals.hardLevelStars[i] = data.readInt();
            }
            Globals.language = data.readInt();
            Globals.bSound = data.readBoolean();
            rsobj_loadsave.closeRecordStore();
        }
        catch(Exception ex)
        {
            System.out.println(ex.toString());
        }
        finally
        {
            try
            {
                if(rsobj_loadsave != null)
                    rsobj_loadsave.closeRecordStore();
            }
            catch(Exception e)  { }
        }
    } //static public void loadGlobals()


    static void deleteGlobals()
    {
        String rstoreName = "RMS_GLOBALS";
        try
        {
            // A missing store throws, and that is ignored.
            RecordStore.deleteRecordStore(rstoreName);         
        }
        catch(Exception exception){}
    }

}
