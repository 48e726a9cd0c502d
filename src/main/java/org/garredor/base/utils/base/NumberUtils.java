/*
 * Percent formatting, two in-process id generators that share static counters under the class
 * lock, and a sign-and-digits check for integer strings.
 */
package org.garredor.base.utils.base;

import java.math.BigDecimal;

public class NumberUtils {

	/**
	 * 将 bigdecimal 值的小数点右移两位并加上 "%"
	 * 
	 * @param value
	 */
	public static String getPercent(BigDecimal value) {
		return value.movePointRight(2).toString() + "%";
	}

	/**
	 * 将 long 值直接加上 "%"
	 * 
	 * @param value
	 */
	public static String getPercent(long value) {
		return new BigDecimal(value).toString() + "%";
	}

	private static int increment = 0;

	private static long lTime = 0;

	private static long lId = 0;

	public static synchronized long getUniqueLongId() {
		long lTmpTime = System.currentTimeMillis();
		if (lTime != lTmpTime) {
			lTime = lTmpTime;
			increment = 0;
		} else
			increment++;
		// The counter's digits follow the millisecond value, e.g. millis m with counter 12 yields
		// m's digits followed by "12".
		return Long.parseLong(new StringBuilder().append(lTime).append(increment)
				.toString());
	}

	public static synchronized long getUniqueId(int lmt_length) {
		// Ids run from 1 to 10^lmt_length and then wrap, e.g. length 2 yields 1..100, then 1
		// again.
		long lMax = (long) Math.pow(10D, lmt_length);
		if (lId >= lMax) {
			lId = 0;
		}
		++lId;
		return lId;
	}

	public static boolean isLong(String strInput) {
		for (int i = 0; i < strInput.length(); i++) {
			char c = strInput.charAt(i);
			// Only the first character may be '+' or '-'; the loop never runs for "", so the empty
			// string returns true, and a lone "-" does too.
			if (i == 0) {
				if (Character.isDigit(c))
					continue;
				if (c == '+')
					continue;
				if (c == '-')
					continue;
				return false;
			}
			if (!Character.isDigit(c))
				return false;
		}
		return true;
	}
}
