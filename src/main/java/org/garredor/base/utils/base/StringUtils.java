/*
 * String helpers: a null-or-empty test, reading a stream as UTF-8 text, and percent-encoding a
 * value in GBK.
 */
package org.garredor.base.utils.base;

import java.io.InputStream;
import java.net.URLEncoder;

public class StringUtils {

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	public static String inputStream2String(InputStream is) throws Exception {
		// Reads the stream to its end but does not close it, so the caller keeps ownership of it.
		return new String(is.readAllBytes(), "UTF-8");
	}

	/**
	 * 转成GBK编码的URL参数值
	 */
	public static String UTF2GBK(String str) {
		try {
			return URLEncoder.encode(str, "GBK");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
