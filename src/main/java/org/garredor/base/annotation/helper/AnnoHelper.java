/*
 * Hands an object to the parser for one annotation type, and reads back the value of the first
 * field carrying an annotation.
 */
package org.garredor.base.annotation.helper;

import java.lang.reflect.Field;

import org.garredor.base.annotation.EJB;

public class AnnoHelper {
	/**
	 * 交给该注解的解析器处理对象
	 */
	public static void dealAnno(Object obj, Class annoClass) {
		// Only EJB has a parser; any other annotation class is ignored without error.
		if (annoClass == EJB.class) {
			EJBParser.getInstance().deal(obj);
		}
	}

	/**
	 * 取带有该注解的字段的值，没有则返回null
	 */
	public static Object getAnnoContent(Object obj, Class annoClass) {
		// Walks from the object's class up through its superclasses, so a field declared in a
		// subclass is found before an inherited one, and the first match is returned.
		for (Class cls = obj.getClass(); cls != null; cls = cls.getSuperclass()) {
			for (Field f : cls.getDeclaredFields()) {
				if (f.isAnnotationPresent(annoClass)) {
					try {
						f.setAccessible(true);
						return f.get(obj);
					} catch (Exception e) {
						throw new RuntimeException(e);
					}
				}
			}
		}
		return null;
	}
}
