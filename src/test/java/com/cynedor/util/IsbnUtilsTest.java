package com.cynedor.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;

public class IsbnUtilsTest {

	@BeforeClass
	public static void openSettings() throws Exception {
		Settings2.setDirectory(Files.createTempDirectory("isbn").toString());
		new Settings2("Test", "test.properties", null);
	}

	private static Settings2 settingsOfIsbnUtils() throws Exception {
		Field field = IsbnUtils.class.getDeclaredField("settings");
		field.setAccessible(true);
		return (Settings2) field.get(null);
	}

	@Test
	public void anEnteredIsbnTenBecomesItsIsbnThirteen() {
		assertEquals("9780393040029", IsbnUtils.normalizeIsbn("0-393-04002-X"));
		assertEquals("9780393040029", IsbnUtils.normalizeIsbn(" 0 393 04002 x "));
		assertEquals("9780393040029", IsbnUtils.normalizeIsbn("978-0-393-04002-9"));
		// a bar code with its five digit add-on keeps the ISBN
		assertEquals("9780393040029", IsbnUtils.normalizeIsbn("978039304002951599"));
		// leading zeros a spreadsheet dropped come back
		assertEquals("9780393040029", IsbnUtils.normalizeIsbn("39304002X"));
	}

	@Test
	public void checkDigitsFollowTheIsbnTenAndThirteenRules() {
		assertEquals("039304002X", IsbnUtils.appendIsbn10Check("039304002"));
		assertEquals("0345391802", IsbnUtils.appendIsbn10Check("034539180"));
		assertEquals("9780393040029", IsbnUtils.appendIsbn13Check("978039304002"));
		assertEquals(9, IsbnUtils.computeCheckDigit("978039304002"));
	}

	@Test
	public void anIsbnThirteenIsHyphenatedAndGivesItsIsbnTen() {
		assertEquals("978-0-393-04002-9", IsbnUtils.formatIsbnPrefix("9780393040029"));
		assertEquals("978-3-16-148410-0", IsbnUtils.formatIsbnPrefix("9783161484100"));
		assertEquals("0-393-04002-X", IsbnUtils.toIsbn13Key("9780393040029"));
		// five-digit publishers of groups 602 and 603 (read as four digits, they matched no range: no hyphens, no ISBN-10)
		assertEquals("978-603-90000-1-3", IsbnUtils.formatIsbnPrefix("9786039000013"));
		assertEquals("602-95000-1-5", IsbnUtils.toIsbn13Key("9786029500011"));
		// one-digit publishers 0-3 of group 976 (read as two digits: no hyphens, no ISBN-10)
		assertEquals("976-1-23456-8", IsbnUtils.toIsbn13Key("9789761234565"));
		// a 979 code matches none of the 978 groups' ranges: no hyphens (979-1-03-230569-0 was made up)
		assertEquals("9791032305690", IsbnUtils.formatIsbnPrefix("979-10-323-0569-0"));
		assertEquals("9780393040029", IsbnUtils.stripSeparators("978-0-393-04002-9"));
	}

	@Test
	public void badIsbnsAreRefused() {
		assertNull(IsbnUtils.normalizeIsbn("0393040028"));
		assertNull(IsbnUtils.normalizeIsbn("9780393040020"));
		assertNull(IsbnUtils.normalizeIsbn("abc"));
		assertNull(IsbnUtils.normalizeIsbn("12345678901"));
		assertNull(IsbnUtils.appendIsbn10Check("03930400"));
		assertNull(IsbnUtils.appendIsbn13Check("97803930400A"));
		assertEquals(-1, IsbnUtils.computeCheckDigit("1234"));
		assertFalse(IsbnUtils.isValidIsbnChecksum("12345"));
		assertFalse(IsbnUtils.isValidIsbnChecksum(" "));
	}

	@Test
	public void upcCodesGetTheirCheckDigitAndLoseTheEanZero() {
		assertEquals("036000291452", IsbnUtils.expandShortIsbn("03600029145"));
		assertEquals("036000291452", IsbnUtils.expandShortIsbn("0036000291452"));
		assertTrue(IsbnUtils.isValidIsbnChecksum("036000291452"));
		assertTrue(IsbnUtils.isValidIsbnChecksum("9780393040029"));
		assertFalse(IsbnUtils.isValidIsbnChecksum("036000291453"));
	}

	@Test
	public void aUpcWithAddOnBecomesAnIsbnThroughTheStoredPublisherPrefix() throws Exception {
		// the ISBN prefix stored for the UPC manufacturer code 070999 (in the settings IsbnUtils
		// took when it loaded: an earlier test class of the same run may have made them)
		settingsOfIsbnUtils().putString("upc.prefix.070999", "0345");
		assertEquals("9780345391803", IsbnUtils.promptForIsbn(null, "07099900599939180"));
		assertEquals("9780345391803", IsbnUtils.resolveIsbn(null, "0 70999 00599 9 39180"));
		// not the length of a UPC with add-on: left as it is
		assertEquals("0709990059", IsbnUtils.promptForIsbn(null, "0709990059"));
		// several prefixes stored and the ISBN prefixes page says not to ask: the first is taken
		settingsOfIsbnUtils().putString("upc.prefix.070999", "0345|0451");
		settingsOfIsbnUtils().setBoolean("upc.ask", false);
		assertEquals("9780345391803", IsbnUtils.promptForIsbn(null, "07099900599939180"));
	}

	@Test
	public void aScannerCodeIsDecodedIntoItsIsbn() {
		assertEquals("9780393040029", IsbnUtils.resolveIsbn(null, ".C3nZC3nZC3nZCxPYD3v7.cGen.ENr7C3b6Chn3C3nXEG."));
		assertEquals("9780393040029", IsbnUtils.normalizeIsbn(IsbnUtils.resolveIsbn(null, "0-393-04002-X")));
	}

	@Test
	public void libraryOfCongressNumbersAreNormalized() {
		assertEquals("2001001114", IsbnUtils.normalizeSerial(null, "2001-1114"));
		assertEquals("85000002", IsbnUtils.normalizeSerial(null, "85-2"));
		assertEquals("2001-001114", IsbnUtils.insertSeparator("2001001114"));
		assertEquals("85-000002", IsbnUtils.insertSeparator("85000002"));
		assertNull(IsbnUtils.normalizeSerial(null, "85-2-3"));
		assertNull(IsbnUtils.normalizeSerial(null, "0393040029"));
		assertNull(IsbnUtils.normalizeSerial(null, "ab-12"));
	}
}
