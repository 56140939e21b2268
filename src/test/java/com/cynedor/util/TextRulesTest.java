package com.cynedor.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Calendar;
import java.util.Date;

import org.junit.Test;

public class TextRulesTest {

	private static int year(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		return calendar.get(Calendar.YEAR);
	}

	@Test
	public void numbersTakeTheirDecimalSeparatorFromTheLastSeparator() {
		assertEquals("1234.56", TextUtil.normalizeNumber("1,234.56").replace(',', '.'));
		assertEquals("1234.56", TextUtil.normalizeNumber("1.234,56 EUR").replace(',', '.'));
		assertEquals("", TextUtil.normalizeNumber(" "));
	}

	@Test
	public void sortKeysDropArticlesAndAccents() {
		assertEquals("Hobbit", TextUtil.stripLeadingPrefix("The Hobbit"));
		assertEquals("Ape", TextUtil.stripLeadingPrefix("An Ape"));
		assertEquals("Anthem", TextUtil.stripLeadingPrefix("Anthem"));
		assertEquals("Elan vital, Strasse", TextUtil.applyReplacements("Élan vital, Straße"));
		// the vowel signs of other scripts are no accents (ka, kaa and ki sorted as one)
		assertEquals("Cacak का कि", TextUtil.applyReplacements("Čačak का कि"));
	}

	@Test
	public void datesAreReadInTheirCommonForms() throws Exception {
		assertEquals(1999, year(TextUtil.parseDate("12/31/1999")));
		assertEquals(2001, year(TextUtil.parseDate("2001-05-04")));
		assertEquals(1987, year(TextUtil.parseDate("1987")));
		assertEquals(1962, year(TextUtil.parseDate("c1962")));
		assertNull(TextUtil.parseDate("12"));
		assertNull(TextUtil.parseDate("not a date"));
		// in a month-first language a day first, or a 30 February, is no date (it rolled into a later month or year)
		java.util.Locale language = java.util.Locale.getDefault();
		java.util.Locale.setDefault(java.util.Locale.US);
		try {
			assertNull(TextUtil.parseDate("31/12/2025"));
			assertNull(TextUtil.parseDate("2/30/2024"));
			assertNull(TextUtil.parseDate("Feb 30, 2005"));
			// in a language of another calendar the forms that start with the year count it as everyone does (Thai 2024 is AD
			// 1481: refused), the others as the language does (Thai 21.05.2567 is 2024)
			for (java.util.Locale other : new java.util.Locale[] { new java.util.Locale("ja", "JP", "JP"), new java.util.Locale("th", "TH", "TH") }) {
				java.util.Locale.setDefault(other);
				assertEquals(new Date(124, 4, 1), new StrictDateFormat("yyyy-MM-dd").parse("2024-05-01"));
			}
			assertEquals(new Date(124, 4, 21), new StrictDateFormat("dd.MM.yyyy").parse("21.05.2567"));
		} finally {
			java.util.Locale.setDefault(language);
		}
	}

	@Test
	public void fileNamesAreMadeSafeAndGetTheirSuffix() {
		assertEquals("a_b_c_.txt", FileUtils.ensureSuffix(FileUtils.sanitize("a/b:c?"), "txt"));
		assertEquals("list.TXT", FileUtils.ensureSuffix("list.TXT", "txt"));
		assertEquals("a" + java.io.File.separator + "b", FileUtils.joinPath("a", "b"));
	}
}
