package sk.minotra.minigolf;

import java.io.DataInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;

class ResTexts {
	
	public static String strPrefix = "/en/";

	/**
	 * Built once when the class loads, so a later change to strPrefix does not change this path.
	 */
	public static String STRING_BIN = "/assets/lang" + strPrefix + "text.cs";

	public StringBuffer stringBuffer = new StringBuffer();

	final Hashtable hashedStrings = new Hashtable();

	/**
	 * Konvertuje UTF-8 na Java String. Zisteny je tu dolezity rozdiel : v Jave
	 * je jeden chatacter 2 byty, v UTF-8 jeden az 3 byty.
	 * 
	 * @param bytes
	 *            data typu byte[] (UTF-8 String)
	 * @return konvertovany String
	 */
	String fromUTF8(byte[] bytes) {
		int i = 0;
		int v = 0;
		int c2 = 0;
		int length = bytes.length;
		// Every char uses at least one byte, so the byte length is always enough.
		char buf[] = new char[length];
		int count = 0;
		while (i < length) {

			v = (bytes[i] & 0xFF);

			if (v < 0x80) { // 7bit, ascii

				c2 = v;

			} else if (v < 0xe0) { // 11bit

				c2 = (v & 0x1f) << 6;
				i++;
				c2 |= (bytes[i] & 0x3f);

			} else { // 16bit

				c2 = (v & 0xF) << 12;
				i++;
				c2 |= (bytes[i] & 0x3f) << 6;
				i++;
				c2 |= (bytes[i] & 0x3f);

				// filter inverted BOM
				if (c2 == 65279) {
					i++;
					continue;
				} // if
			} // if
			buf[count++] = (char) c2;
			i++;
		}
		return new String(buf, 0, count);
	} // fromUTF8

	// - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
	/**
	 * prida do string buffera data z intu, vsetko by malo byt decoded iba pri
	 * priradeni Stringu z byte buffera (nezabudnut na UTF-8 convert)
	 * 
	 * @param resName  meno resource (text.cs)
	 * 
	 */
	final boolean loadTextResource(String resName) {

		System.out.println("loadTextResource() - in");

		boolean isLoaded = false;

		stringBuffer.setLength(0);
		int ch = -1;
		try {
			InputStream is = getClass().getResourceAsStream(resName);
			InputStreamReader isr = new InputStreamReader(is);

			while ((ch = isr.read()) != -1) {
				stringBuffer.append((char) ch);
			}
			isr.close();
			isLoaded = true;
			System.gc();
		} catch (Throwable t) {
			System.out.println("loadTextResource exception : " + t.toString());
		}

		// The characters read above are turned back into bytes and decoded by fromUTF8 into the
		// buffer's final contents.
		String tmpString = fromUTF8(stringBuffer.toString().getBytes());

		stringBuffer.setLength(0);
		stringBuffer.append(tmpString);

		tmpString = null;
		System.gc();

		System.out.println("loadTextResource() - out");

		return isLoaded;
	}

	/**
	 * vrati String id zo stringto textu
	 * 
	 * @param id  id stringu
	 * 
	 */

	final String getString(String id) {
		String str = null;
		InputStream is = null;
		try {
			is = getClass().getResourceAsStream(STRING_BIN);
			System.out.println("REStexts "+STRING_BIN);
			DataInputStream in = new DataInputStream(is);
			// Layout is a count, then that many id and value pairs in readUTF form. The scan stops
			// at the first matching id.
			int stringCount = in.readInt();
			while (stringCount-- > 0) {
				String stringId = in.readUTF(); // id
				String stringValue = in.readUTF(); // value
				if (stringId.equals(id)) {
					str = stringValue.trim();
					break;
				}
			}
		} catch (Throwable t) {
			System.out.println("ERROR executing getString: " + t.toString());
		} finally {
			try {
				is.close();
				is = null;
			} catch (Throwable t2) {
			}
		}
		// Null means the id was not found or the read failed.
		if (str == null) {
			System.out.println("WARNING getString(" + id + ") returns null!");
		}
		return str;
	}

	/**
	 * prida do Hashtable stringy podla id.
	 * 
	 * @param id  id stringu
	 */
	
	final String getHashedString(String id) {
		
		String result = null;
		if (hashedStrings.containsKey(id)) {
			result = (String) hashedStrings.get(id);
		} else {
			// Every miss opens and scans the whole resource again, so repeated lookups are served
			// from the table.
			result = getString(id);
			if (result != null) hashedStrings.put(id, result);
		}
		return result;
	}



}
