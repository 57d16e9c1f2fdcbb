/*
 * Stand-in for javax.microedition.rms.RecordStoreNotFoundException of the MIDP API (not served for
 * Android by any registry): the named record store does not exist.
 */
package javax.microedition.rms;

/**
 * MIDP also has a no-argument constructor.
 */
public class RecordStoreNotFoundException extends RecordStoreException
{
	public RecordStoreNotFoundException(String message)
	{
		super(message);
	}
}
