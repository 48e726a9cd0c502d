/*
 * Checks that each RegularUtils pattern must match the whole string, and how getMatcherPart
 * returns groups.
 */
package org.garredor.base.utils.base;

import static org.junit.Assert.*;

import org.junit.Test;

public class RegularUtilsTest {

	@Test
	public void wholeStringPatterns() {
		assertTrue(RegularUtils.isChinese("中文"));
		assertFalse(RegularUtils.isChinese("中a"));
		assertTrue(RegularUtils.isEnglish("Abc"));
		assertFalse(RegularUtils.isEnglish("ab1"));
		assertTrue(RegularUtils.isNumber("0123"));
		// The empty string is not a number, so at least one digit is required.
		assertFalse(RegularUtils.isNumber(""));
		assertTrue(RegularUtils.isDataBaseFiledCode("user_id1"));
		assertFalse(RegularUtils.isDataBaseFiledCode("user-id"));
		// A field name may start with spaces, dashes or asterisks before Chinese text, and may
		// follow Chinese with a space and letters, but may not start with letters.
		assertTrue(RegularUtils.isDataBaseFiledName(" --**综订"));
		assertTrue(RegularUtils.isDataBaseFiledName("综订 name"));
		assertFalse(RegularUtils.isDataBaseFiledName("name 综订"));
		assertTrue(RegularUtils.matcherExpression("a+b", "aab"));
		// The whole input must match, so the trailing c makes "aabc" fail.
		assertFalse(RegularUtils.matcherExpression("a+b", "aabc"));
	}

	@Test
	public void matcherPartTakesGroupsOfTheFirstMatch() throws Exception {
		// Without indexes the result holds group 0, then every group, of the first match only.
		assertArrayEquals(new String[] { "010-1234", "010", "1234" },
				RegularUtils.getMatcherPart("(\\d+)-(\\d+)", "tel 010-1234, 020-5678"));
		assertArrayEquals(new String[] { "1234", "TEL" },
				RegularUtils.getMatcherPart("(tel) \\d+-(\\d+)", "TEL 010-1234", new int[] { 2, 1 }));
		// No match gives null rather than an empty array, with or without indexes.
		assertNull(RegularUtils.getMatcherPart("(\\d+)", "none"));
		assertNull(RegularUtils.getMatcherPart("(\\d+)", "none", new int[] { 1 }));
	}
}
