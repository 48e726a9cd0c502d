/*
 * Hands out JNDI lookup helpers and creates objects by reflection. A default instance is built
 * once when the class loads, against a naming server on the local host. Further instances are
 * cached per "host:port" string, and each one wraps its own InitialContext. getService resolves a
 * name through that context, and the static getBean methods build objects through their no-arg
 * constructors. Every failure reaches the caller as an unchecked exception.
 */
package org.garredor.base.utils;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.naming.InitialContext;

public class BeanFactory {

	/**
	 * Default instance; it stays null when the constructor called from the static block throws.
	 */
	private static BeanFactory bf;

	/**
	 * Cache keyed by "host:port"; a key is filled on its first request and the same instance is
	 * returned afterwards.
	 */
	private static Map<String, BeanFactory> bfMap = new HashMap<String, BeanFactory>();

	/**
	 * Shared settings used only by the private constructor that builds the default context.
	 */
	private static Properties props = new Properties();

	private InitialContext ctx;

	private static Exception initError;

	static {
		// If the default context cannot be created, the error is kept here and getInstance()
		// throws it.
		try {
			bf = new BeanFactory();
		} catch (Exception e) {
			initError = e;
		}
	}

	/**
	 * Any naming failure is wrapped in a checked Exception so the static block can catch and store
	 * it.
	 */
	private BeanFactory() throws Exception {
		try {
			props
					.setProperty("java.naming.factory.initial",
							"org.jnp.interfaces.NamingContextFactory");
			props.setProperty("java.naming.provider.url", "localhost:1099");
			props.setProperty("java.naming.factory.url.pkgs",
					"org.jboss.naming");
			ctx = new InitialContext(props);
		} catch (Exception ne) {
			throw new Exception(ne);
		}
	}

	/**
	 * Unlike the private constructor, a failure here surfaces as a RuntimeException straight to
	 * the caller of getInstance(host, port).
	 */
	BeanFactory(Properties props) {
		try {
			ctx = new InitialContext(props);
		} catch (Exception ne) {
			throw new RuntimeException(ne);
		}
	}

	/**
	 * 获取系统默认的BeanFactory
	 * 
	 * @return BeanFactory
	 */
	public static BeanFactory getInstance() {
		// A null bf means the static block failed, so the stored naming error becomes the cause of
		// the thrown exception.
		if (bf == null) {
			throw new RuntimeException(initError);
		}
		return bf;
	}

	/**
	 * 获取BeanFactory
	 * 
	 * @param localHost
	 *            - 主机地址
	 * @param port
	 *            - 端口
	 * @return BeanFactory
	 */
	public static BeanFactory getInstance(String localHost, String port) {
		// String.valueOf turns a null host into "null", so host null and port "1099" give the key
		// "null:1099" rather than throwing.
		String key = new StringBuilder(String.valueOf(localHost)).append(":").append(port)
				.toString();
		if(!bfMap.containsKey(key)){
			Properties props = new Properties();
			props.setProperty("java.naming.factory.initial",
					"org.jnp.interfaces.NamingContextFactory");
			// The cache key is also the provider URL, e.g. host "srv" and port "1099" connect to
			// "srv:1099".
			props.setProperty("java.naming.provider.url", key);
			props.setProperty("java.naming.factory.url.pkgs",
					"org.jboss.naming");
			bfMap.put(key, new BeanFactory(props));
		}

		return bfMap.get(key);
	}

	/**
	 * 通过EJB的"JNDI"查找获取服务
	 * 
	 * @param serviceName
	 *            - jndi name
	 * @return Object 服务
	 */
	public Object getService(String serviceName) {
		try {
			return ctx.lookup(serviceName);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * 通过类名反射创建对象
	 * 
	 * @param beanName
	 *            - 类名
	 * @return Object 对象
	 */
	public static Object getBean(String beanName) {
		try {
			// Throwable is caught so class-loading errors and constructor failures are wrapped as
			// well.
			return Class.forName(beanName).newInstance();
		} catch (Throwable e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * 通过类反射创建对象
	 * 
	 * @param cls
	 *            - 类
	 * @return Object 对象
	 */
	public static Object getBean(Class cls) {
		try {
			return cls.newInstance();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
