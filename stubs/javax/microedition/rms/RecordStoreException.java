/*
 * Stand-in for javax.microedition.rms.RecordStoreException of the MIDP API (not served for Android
 * by any registry): a record store operation failed.
 */
package javax.microedition.rms;

/**
 * MIDP also has a no-argument constructor.
 */
public class RecordStoreException extends Exception
{
	public RecordStoreException(String message)
	{
		super(message);
	}
}
