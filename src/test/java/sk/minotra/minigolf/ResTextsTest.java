/*
 * Looks up ids in the English text file through both getString and getHashedString: an id in the
 * file gives its text, and an id not in it gives null.
 */
package sk.minotra.minigolf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** ResTexts' lookup of an id in the language file: an id found gives its text, a missing id gives null. */
public class ResTextsTest {
	@Test
	public void existingIdGivesItsText() {
		// The path is static and other tests change it, so each test sets it before building
		// ResTexts.
		ResTexts.STRING_BIN = "/assets/lang/en/text.cs";
		ResTexts texts = new ResTexts();
		assertEquals("Easy", texts.getString("EASY"));
		assertEquals("Easy", texts.getHashedString("EASY"));
	}

	@Test
	public void missingIdGivesNull() {
		ResTexts.STRING_BIN = "/assets/lang/en/text.cs";
		assertNull(new ResTexts().getString("NO_SUCH_ID"));
		assertNull(new ResTexts().getHashedString("NO_SUCH_ID"));
	}
}
