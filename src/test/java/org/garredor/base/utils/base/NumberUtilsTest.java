/*
 * Checks percent text, the two unique-id generators, and the sign-and-digits test in NumberUtils.
 */
package org.garredor.base.utils.base;

import static org.junit.Assert.*;

import java.math.BigDecimal;

import org.junit.Test;

public class NumberUtilsTest {

	@Test
	public void percentScalesOnlyTheBigDecimal() {
		// 0.125 becomes 12.5% because only a BigDecimal is multiplied by 100; a long is printed as
		// it is.
		assertEquals("12.5%", NumberUtils.getPercent(new BigDecimal("0.125")));
		assertEquals("12%", NumberUtils.getPercent(12L));
	}

	@Test
	public void idsCountUpAndRestart() {
		// getUniqueId(1) counts 1 to 10, then restarts at 1; getUniqueLongId calls in between do
		// not reset it, since the next value is 2.
		for (int i = 1; i <= 10; i++) {
			assertEquals(i, NumberUtils.getUniqueId(1));
		}
		assertEquals(1, NumberUtils.getUniqueId(1));
		long first = NumberUtils.getUniqueLongId();
		long second = NumberUtils.getUniqueLongId();
		assertNotEquals(first, second);
		assertEquals(2, NumberUtils.getUniqueId(1));
		// The long id begins with the current milliseconds, compared here on the first 8 digits.
		assertTrue(String.valueOf(first).startsWith(String.valueOf(System.currentTimeMillis()).substring(0, 8)));
	}

	@Test
	public void isLongTakesDigitsWithAnOptionalSign() {
		assertTrue(NumberUtils.isLong("-120"));
		assertTrue(NumberUtils.isLong("+7"));
		assertTrue(NumberUtils.isLong("9"));
		assertFalse(NumberUtils.isLong("1.5"));
		assertFalse(NumberUtils.isLong("12a"));
		assertFalse(NumberUtils.isLong("a12"));
	}
}
