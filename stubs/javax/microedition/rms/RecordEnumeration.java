/*
 * Stand-in for javax.microedition.rms.RecordEnumeration of the MIDP API (not served for Android by
 * any registry). Only the member the game calls.
 */
package javax.microedition.rms;

/**
 * MIDP's nextRecordId throws InvalidRecordIDException instead.
 */
public interface RecordEnumeration
{
	/** The id of the next record; throws when there is none left. */
	int nextRecordId() throws RecordStoreException;
}
