/*
 * Stand-in for javax.microedition.rms.RecordStore of the MIDP API (not served for Android by any
 * registry): each store is one file in the app's files folder, "rms/<name>", written on every
 * change, so it survives the activity and the process. Record ids start at 1 in each store. Only
 * the members the game calls.
 */
package javax.microedition.rms;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.TreeMap;

import javax.microedition.midlet.MIDlet;

public class RecordStore
{
	private final File file;
	private int nextId = 1;
	private final TreeMap<Integer, byte[]> records = new TreeMap<Integer, byte[]>();

	private RecordStore(File file)
	{
		this.file = file;
	}

	private static File fileOf(String name)
	{
		File dir = new File(MIDlet.DEFAULT_MIDLET.getActivity().getFilesDir(), "rms");
		return new File(dir, name);
	}

	/**
	 * Opens the named store; a missing one is created when create is true, else
	 * RecordStoreNotFoundException.
	 */
	public static RecordStore openRecordStore(String name, boolean create) throws RecordStoreException
	{
		// Each call makes a new instance with its own copy of the records, whereas MIDP returns
		// the same object for a store that is already open.
		RecordStore rs = new RecordStore(fileOf(name));
		if (rs.file.exists())
			rs.load();
		else if (create)
			rs.save();
		else
			throw new RecordStoreNotFoundException(name);
		return rs;
	}

	public static void deleteRecordStore(String name) throws RecordStoreException
	{
		File f = fileOf(name);
		if (!f.exists())
			throw new RecordStoreNotFoundException(name);
		// An open store is deleted too, whereas MIDP throws RecordStoreException.
		if (!f.delete())
			throw new RecordStoreException("Cannot delete " + name);
	}

	/**
	 * Every change is already written; nothing is left to do.
	 */
	public void closeRecordStore()
	{
	}

	public int getNumRecords()
	{
		return records.size();
	}

	public int addRecord(byte[] data, int offset, int numBytes) throws RecordStoreException
	{
		int id = nextId++;
		// Null data with numBytes 0 throws NullPointerException here, whereas MIDP adds an empty
		// record.
		records.put(id, copy(data, offset, numBytes));
		save();
		return id;
	}

	public void setRecord(int recordId, byte[] data, int offset, int numBytes) throws RecordStoreException
	{
		check(recordId);
		records.put(recordId, copy(data, offset, numBytes));
		save();
	}

	public byte[] getRecord(int recordId) throws RecordStoreException
	{
		check(recordId);
		byte[] r = records.get(recordId);
		// An empty record gives an empty array here, not null as in MIDP.
		return copy(r, 0, r.length);
	}

	/**
	 * The ids of the records as they are now, in increasing order. The game passes no filter and
	 * no comparator.
	 */
	public RecordEnumeration enumerateRecords(RecordFilter filter, RecordComparator comparator, boolean keepUpdated)
	{
		// keepUpdated is ignored.
		final Integer[] ids = records.keySet().toArray(new Integer[0]);
		return new RecordEnumeration()
		{
			private int next = 0;

			public int nextRecordId() throws RecordStoreException
			{
				if (next >= ids.length)
					throw new RecordStoreException("No next record");
				return ids[next++];
			}
		};
	}

	private void check(int recordId) throws RecordStoreException
	{
		if (!records.containsKey(recordId))
			throw new RecordStoreException("Invalid record id " + recordId);
	}

	private static byte[] copy(byte[] data, int offset, int numBytes)
	{
		byte[] r = new byte[numBytes];
		System.arraycopy(data, offset, r, 0, numBytes);
		return r;
	}

	/** File layout: next id, record count, then each record's id, length and bytes. */
	private void load() throws RecordStoreException
	{
		try
		{
			DataInputStream in = new DataInputStream(new FileInputStream(file));
			try
			{
				nextId = in.readInt();
				int n = in.readInt();
				for (int i = 0; i < n; i++)
				{
					int id = in.readInt();
					byte[] r = new byte[in.readInt()];
					in.readFully(r);
					records.put(id, r);
				}
			}
			finally
			{
				in.close();
			}
		}
		catch (IOException e)
		{
			throw new RecordStoreException("Cannot read " + file + ": " + e);
		}
	}

	private void save() throws RecordStoreException
	{
		try
		{
			file.getParentFile().mkdirs();
			DataOutputStream out = new DataOutputStream(new FileOutputStream(file));
			try
			{
				out.writeInt(nextId);
				out.writeInt(records.size());
				for (Integer id : records.keySet())
				{
					byte[] r = records.get(id);
					out.writeInt(id);
					out.writeInt(r.length);
					out.write(r);
				}
			}
			finally
			{
				out.close();
			}
		}
		catch (IOException e)
		{
			throw new RecordStoreException("Cannot write " + file + ": " + e);
		}
	}
}
