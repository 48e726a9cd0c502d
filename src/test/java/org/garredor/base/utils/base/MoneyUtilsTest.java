/*
 * Pins the money formats: long arguments are cents, BigDecimal arguments are whole units, and each
 * method adds its own symbol and separators.
 */
package org.garredor.base.utils.base;

import static org.junit.Assert.*;

import java.math.BigDecimal;

import org.junit.Test;

public class MoneyUtilsTest {

	@Test
	public void formatsCentsWithSymbolsAndSeparators() {
		// 123456789 cents is 1 234 567.89, grouped by spaces after the full-width yuan sign.
		assertEquals("￥1 234 567.89", MoneyUtils.getMoneySpaceSplitCNY(123456789L));
		assertEquals("￥123,456.78", MoneyUtils.getISOMoneyCNY(12345678L));
		// getISOMoneyUSD uses the full-width dollar sign, while getISOMoneyUsd uses the ASCII $.
		assertEquals("＄1,000.00", MoneyUtils.getISOMoneyUSD(100000L));
		assertEquals("$0.99", MoneyUtils.getISOMoneyUsd(99L));
		assertEquals("0.05", MoneyUtils.getISOMoney(5L));
		assertEquals("1234567.89", MoneyUtils.getSmpMoney(123456789L));
		assertEquals("-1 234.00", MoneyUtils.getMoneySpaceSplit(-123400L));
		assertEquals("-1,234,567.89", MoneyUtils.getISOMoney(-123456789L));
	}

	@Test
	public void bigDecimalYuanIsCutToTheCent() {
		assertEquals("￥1,234.50", MoneyUtils.getISOMoneyCNY(new BigDecimal("1234.5")));
		// 12.349 shows as 12.34: digits past the cent are cut, not rounded.
		assertEquals("＄12.34", MoneyUtils.getISOMoneyUSD(new BigDecimal("12.349")));
		// A negative amount keeps the symbol before the minus sign.
		assertEquals("$-0.05", MoneyUtils.getISOMoneyUsd(new BigDecimal("-0.05")));
		assertEquals("-1,000,000.00", MoneyUtils.getISOMoney(new BigDecimal("-1000000")));
		assertEquals("12 345.60", MoneyUtils.getMoneySpaceSplit(new BigDecimal("12345.6")));
	}
}
