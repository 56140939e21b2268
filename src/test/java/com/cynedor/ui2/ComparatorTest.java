package com.cynedor.ui2;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

public class ComparatorTest {

	@Test
	public void naturalOrderSortsRunsOfDigitsAsNumbers() {
		String[] titles = { "Vol 10", "Vol 2", "Vol 1", "Vol 02b", "Atlas" };
		Arrays.sort(titles, new NaturalOrderComparator());
		assertEquals(Arrays.asList("Atlas", "Vol 1", "Vol 2", "Vol 02b", "Vol 10"), Arrays.asList(titles));
	}

	@Test
	public void naturalOrderPutsTheShorterPrefixFirstAndIgnoresNonStrings() {
		NaturalOrderComparator c = new NaturalOrderComparator();
		assertTrue(c.compare("Part", "Part 1") < 0);
		assertEquals(0, c.compare("x", Integer.valueOf(1)));
	}
}
