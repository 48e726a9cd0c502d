/*
 * Formats money given in cents (long) or yuan (BigDecimal) as text with two decimals and digits
 * grouped in threes, with an optional currency sign in front. Every public formatter ends in
 * getMoneyString. BigDecimal inputs are first shifted two places into cents.
 */
package org.garredor.base.utils.base;

import java.math.BigDecimal;

public class MoneyUtils {

	/* 获取带人民币符号的金额,千位数每三位以" "分隔 */
	public static String getMoneySpaceSplitCNY(long cent) {
		return "￥" + getMoneySpaceSplit(cent);
	}

	public static String getISOMoneyCNY(long cent) {
		return "￥" + getISOMoney(cent);
	}

	public static String getISOMoneyCNY(BigDecimal yuan) {
		return "￥" + getISOMoney(yuan);
	}

	public static String getISOMoneyUSD(long cent) {
		// Full-width dollar sign; the getISOMoneyUsd variants use the ASCII "$" instead.
		return "＄" + getISOMoney(cent);
	}

	public static String getISOMoneyUSD(BigDecimal yuan) {
		return "＄" + getISOMoney(yuan);
	}
	public static String getISOMoneyUsd(long cent) {
		return "$" + getISOMoney(cent);
	}

	public static String getISOMoneyUsd(BigDecimal yuan) {
		return "$" + getISOMoney(yuan);
	}

	/* 获取数字化金额,千位数每三位以","分隔 */
	public static String getISOMoney(long cent) {
		return getMoneyString(cent, 3, ",");
	}

	/* 获取数字化金额,千位数每三位以","分隔 */
	public static String getISOMoney(BigDecimal yuan) {
		// The check only prints a warning; formatting proceeds whatever it returns.
		checkBigDecimal2LongValue(yuan);
		// longValue drops any fraction below a cent, e.g. 12.345 becomes 1234, printed as "12.34".
		long cent = yuan.movePointRight(2).longValue();
		return getMoneyString(cent, 3, ",");
	}

 

	/* 获取数字化金额,每三位无分隔符 */
	public static String getSmpMoney(long cent) {
		return getMoneyString(cent, 3, "");
	}

	/* 获取数字化金额,千位数每三位以" "分隔 */
	public static String getMoneySpaceSplit(long cent) {
		return getMoneyString(cent, 3, " ");
	}

	/* 获取数字化金额,千位数每三位以" "分隔 */
	public static String getMoneySpaceSplit(BigDecimal yuan) {
		checkBigDecimal2LongValue(yuan);
		long cent = yuan.movePointRight(2).longValue();
		return getMoneyString(cent, 3, " ");
	}

	/* 检查BigDecimal转成为long值的边界值 */
	private static boolean checkBigDecimal2LongValue(BigDecimal d) {
		// Java中long类型的最大表示值为9223372036854775807，这里定为9223372036854775807/100
		if (d.compareTo(new BigDecimal("92233720368547758.07")) > 0) {
			System.out.println("超过Java中long类型的最大表示值!结果可能不正确!");
			return false;
		}
		return true;
	}

	/* 输入以分为单位的金额，输出字符串表示来的金额 */
	private static String getMoneyString(long cent, int splitNum, String split) {
		boolean negative = false;
		// The sign is stripped here and put back at the end, so grouping sees only digits.
		if (cent < 0l) {
			cent *= -1l;
			negative = true;
		}
		String money = String.valueOf(cent);
		// Padding to at least three digits keeps the yuan part non-empty: 5 becomes "005", giving
		// yuan "0" and fen "05", so the output is "0.05".
		if (cent < 10l) {
			money = "00" + money;
		} else if (cent < 100l) {
			money = "0" + money;
		}
		String yuan = money.substring(0, money.length() - 2);
		String fen = money.substring(money.length() - 2);

		char[] x = yuan.toCharArray();
		StringBuffer sb = new StringBuffer();

		// yu is the index remainder at which a separator goes before a digit. "1234567" gives
		// 7%3-1 = 0, so separators land before indexes 3 and 6, giving "1,234,567". "123456" gives
		// -1, wrapped to 2, giving "123,456".
		int yu = x.length % splitNum - 1;

		if (yu < 0)
			yu += splitNum;

		// 循环处理
		for (int i = x.length - 1; i >= 0; i--) {

			// 此位满
			if (i != x.length - 1 && i % splitNum == yu) {
				sb.insert(0, split);
			}

			sb.insert(0, x[i]);
		}

		sb.append(".").append(fen);

		money = sb.toString();

		if (negative)
			money = "-" + money;

		return money;
	}

	public static void main(String[] args) {
		// Demo at the warning boundary; the fraction below a cent is truncated.
		System.out.println(getISOMoney(new BigDecimal("92233720368547758.0699")));
	}
}
