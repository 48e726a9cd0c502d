/*
 * Static log4j shortcuts: info and error write to the logger named after this class, while the
 * two-argument error goes through LogerUtils to a logger for the given class.
 */
package org.garredor.base.utils.base;

import org.apache.log4j.Logger;

public class TTcLogUtils {
	private final static Logger log = Logger.getLogger(TTcLogUtils.class);

	public static void info(String msg) {
		log.info(msg);
	}

	public static void error(String msg) {
		log.error(msg);
	}

	public static void error(Class cls, String msg) {
		LogerUtils.getLogger(cls).error(msg);
	}
}
