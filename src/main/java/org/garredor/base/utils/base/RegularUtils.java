/*
 * Regex helpers built on two engines. The is* checks run whole-string matches with java.util.regex
 * through matcherExpression, which compiles the pattern anew on every call. The two getMatcherPart
 * methods use the ORO Perl5 engine, ignoring case. They search for the first match anywhere in the
 * input and return the chosen capture groups, or null when nothing matches.
 */
package org.garredor.base.utils.base;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;
import org.apache.oro.text.regex.MalformedPatternException;
import org.apache.oro.text.regex.MatchResult;
import org.apache.oro.text.regex.PatternCompiler;
import org.apache.oro.text.regex.PatternMatcher;
import org.apache.oro.text.regex.Perl5Compiler;
import org.apache.oro.text.regex.Perl5Matcher;

/**
 * 利用正则表达式进行字符串的匹配和字符内容的获取
 */

public class RegularUtils {
	/**
	 * Logger with the name "11"; none of the methods here write to it.
	 */
	static Logger logger = Logger.getLogger("11");
	/**
	 * The class spans U+4E00 to U+9FA5; with '*', the empty string also matches.
	 */
	public final static String PATTERN_CHINESE_CHARACTER_STR = "^[一-龥]*$"; //表示匹配中文字符
	/**
	 * '*' lets the empty string match too.
	 */
	public final static String PATTERN_ENGLISH_CHARACTER_STR = "^[A-Za-z]*$";//匹配英文字符
	public final static String PATTERN_DATABASEFIELDCODE_CHARACTER_STR = "^[A-Za-z0-9_]+$";//匹配应该为英文字母或数字下划线组成
	/**
	 * Optional leading whitespace and an optional "--**" prefix, then at least one Chinese
	 * character, then anything.
	 */
	public final static String PATTERN_DATABASEFIELDNAME_CHARACTER_STR = "^\\s*(--\\*\\*)?[一-龥]+.*$";//匹配应以中文作为开头
	public final static String PATTERN_NUMBER_CHARACTER_STR = "^\\d+$";//匹配应以数字组成

	/**
	 * 判断原始字符串是否与正则表达式的规则一致若一致则返回TRUE,反之
	 * 
	 * @param expressionStr
	 *            :正则表达式
	 * @param originalStr
	 *            :原始字符串
	 * @return boolean
	 */
	public static boolean matcherExpression(String expressionStr,
			String originalStr) {
		Pattern pattern = Pattern.compile(expressionStr);
		Matcher matcher = pattern.matcher(originalStr);
		// matches() requires the whole input to fit the pattern, not just a part of it.
		if (matcher.matches()) {
			return true;
		}
		return false;
	}

	/**
	 * 判断是否为中文字符
	 * 
	 * @param originalStr
	 *            :原始字符Str
	 * @return boolean
	 */
	public static boolean isChinese(String originalStr) {
		return matcherExpression(PATTERN_CHINESE_CHARACTER_STR, originalStr);
	}

	/**
	 * 判断是否为英文字符
	 * 
	 * @param originalStr
	 *            :原始字符Str
	 * @return boolean
	 */
	public static boolean isEnglish(String originalStr) {
		return matcherExpression(PATTERN_ENGLISH_CHARACTER_STR, originalStr);
	}

	/**
	 * 判断是否为纯数字组成的字符串
	 * 
	 * @param originalStr
	 *            :原始字符Str
	 * @return boolean
	 */
	public static boolean isNumber(String originalStr) {
		return matcherExpression(PATTERN_NUMBER_CHARACTER_STR, originalStr);
	}


	/**
	 * 对原始字符串根据指定的表达式，匹配特定的组，返回匹配的字符串数组
	 * 
	 * @param expressionStr
	 *            :用于匹配的表达式，必须有组的划分
	 * @param originalStr
	 *            :被匹配的原始字符串
	 * @param positions
	 *            :需要打印特定的组的位置
	 * @return String[]
	 * @throws MalformedPatternException
	 */
	public static String[] getMatcherPart(String expressionStr,
			String originalStr, int[] positions)
			throws MalformedPatternException {
		PatternCompiler compiler = new Perl5Compiler();
		org.apache.oro.text.regex.Pattern pattern = compiler.compile(
				expressionStr, Perl5Compiler.CASE_INSENSITIVE_MASK);
		PatternMatcher matcher = new Perl5Matcher();
		// contains finds the first occurrence anywhere in the input; it does not require a full
		// match.
		if (matcher.contains(originalStr, pattern)) {
			MatchResult result = matcher.getMatch();
			String[] partStrs = new String[positions.length];
			for (int i = 0; i < partStrs.length; i++) {
				// The output keeps the order of positions, and 0 means the whole match, e.g. {2,
				// 1} returns group 2 and then group 1.
				partStrs[i] = result.group(positions[i]);
			}
			return partStrs;
		}
		return null;
	}

	/**
	 * 对原始字符串根据指定的表达式，匹配特定的组，返回匹配的字符串数组
	 * 
	 * @param expressionStr
	 *            :用于匹配的表达式，必须有组的划分
	 * @param originalStr
	 *            :被匹配的原始字符串
	 * @return String[]
	 * @throws MalformedPatternException
	 */
	public static String[] getMatcherPart(String expressionStr,
			String originalStr) throws MalformedPatternException {
		PatternCompiler compiler = new Perl5Compiler();
		org.apache.oro.text.regex.Pattern pattern = compiler.compile(
				expressionStr, Perl5Compiler.CASE_INSENSITIVE_MASK);
		PatternMatcher matcher = new Perl5Matcher();
		if (matcher.contains(originalStr, pattern)) {
			MatchResult result = matcher.getMatch();
			// groups() counts group 0, so "(\\d+)-(\\d+)" on "a12-34" yields {"12-34", "12",
			// "34"}.
			String[] partStrs = new String[result.groups()];
			for (int i = 0; i < partStrs.length; i++) {
				partStrs[i] = result.group(i);
			}
			return partStrs;
		}
		return null;
	}
	
	/**
	 * 作用：判断是否为应该为英文字母或数字下划线
	 * 说明：只匹配以[a-zA-Z0-9_]这些字符组成的字符串,并且最少一个字符
	 * @param originalStr:原始字符串
	 * @return boolean
	 */
	public static boolean isDataBaseFiledCode(String originalStr) {
		// '+' in this pattern makes the empty string fail.
		return matcherExpression(PATTERN_DATABASEFIELDCODE_CHARACTER_STR, originalStr);
	}
	
	/**
	 * 作用：判断是否为希望以汉字作为开头，
	 * 说明：可匹配字符串 "综订"或" --**综订"
	 * @param originalStr:原始字符串
	 * @return boolean
	 */
	public static boolean isDataBaseFiledName(String originalStr) {
		return matcherExpression(PATTERN_DATABASEFIELDNAME_CHARACTER_STR, originalStr);
	}

	public static void main(String[] args) {	 
		
	}
	
	
	

}
