/*
 * Thin log4j factory that returns per-class loggers, by class or by an object's runtime class,
 * plus one shared named logger.
 */
package org.garredor.base.utils.base;

import org.apache.log4j.Logger;

public class LogerUtils {
	private final static Logger log = Logger.getLogger("org.iata.loms");

	//可以自己指定logger
	public static Logger getLogger(Class clazz) {
		return Logger.getLogger(clazz);
	}

	//简化获取logger，输入对象即可输出log
	public static Logger getLogger(Object object) {
		return Logger.getLogger(object.getClass());
	}

	public static Logger getLomsDefaultLogger() {
		return log;
	}

}
