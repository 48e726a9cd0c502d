/*
 * Resolves a name to an object, either by instantiating a class or through a JNDI InitialContext.
 * The context is built once in the constructor. If freemarker.properties exists under
 * property_path, its properties configure the context; otherwise the default constructor is used.
 */
package org.garredor.base.annotation.helper;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

import javax.naming.InitialContext;
import javax.naming.NamingException;

public class JNDIHelper {
	private static JNDIHelper _instance;

	private final String property_path = "";
	public Properties props;
	private InitialContext ctx;

	public static JNDIHelper getInstance() {
		if (_instance == null) {
			_instance = new JNDIHelper();
		}
		return _instance;
	}

	public JNDIHelper() {
		init(property_path);
	}

	public void init(String propertyPath) {
		try {
			File file = new File(propertyPath + "freemarker.properties");
			// When the file is missing, props stays null, which selects the no-argument
			// InitialContext below.
			if (file.exists()) {
				props = new Properties();
				FileInputStream in = new FileInputStream(file);
				props.load(in);
				in.close();
			}
			if (props == null) {
				ctx = new InitialContext();
			} else {
				ctx = new InitialContext(props);
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	public Object lookup(String name) {
		Object object = null;
		// 不含"/"的名称按类名直接实例化
		if (name.indexOf("/") < 0) {
			try {
				return Class.forName(name).newInstance();
			} catch (Throwable e) {
				throw new RuntimeException(e);
			}
		}
		try {
			object = ctx.lookup(name);
		} catch (NamingException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
		return object;
	}
}
