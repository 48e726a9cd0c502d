/*
 * Holds one Properties table loaded once and shared by every lookup.
 */
package org.garredor.base.utils.base;

import java.io.InputStream;
import java.util.Properties;

/**
 * 读取resource.properties中的配置；同名的系统属性优先，测试或运行时可借此改指本机。
 */
public class UtilResource {
	private static final Properties props = new Properties();

	static {
		// Runs at class initialization; a missing file or a read error makes initialization fail,
		// so every later use of the class fails as well.
		try {
			InputStream in = UtilResource.class.getResourceAsStream("/resource.properties");
			props.load(in);
			in.close();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static String getString(String key) {
		// The file value is only the default; null comes back when neither source has the key.
		return System.getProperty(key, props.getProperty(key));
	}
}
