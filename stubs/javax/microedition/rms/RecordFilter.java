/*
 * Stand-in for javax.microedition.rms.RecordFilter of the MIDP API (not served for Android by any
 * registry): only the parameter type of RecordStore.enumerateRecords, to which the game passes
 * null.
 */
package javax.microedition.rms;

/**
 * Lacks MIDP's matches method.
 */
public interface RecordFilter
{
}
