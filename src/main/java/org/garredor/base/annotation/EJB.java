/*
 * Marks a field to be filled at runtime; name is the only element and has no default, so every use
 * must supply it.
 */
package org.garredor.base.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 字段注入注解。
 * name:含"/"时为JNDI名称，否则为要实例化的类名。
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface EJB {
	String name();
}
