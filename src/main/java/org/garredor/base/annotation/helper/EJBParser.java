/*
 * Injects values into fields annotated with EJB. deal hands the object to RefHelper, which calls
 * back dealField for each annotated field. dealField takes its value from testObject when it is
 * set, and otherwise from a JNDIHelper lookup by the annotation's name.
 */
package org.garredor.base.annotation.helper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import org.garredor.base.annotation.EJB;

public class EJBParser implements IAnnoParser{
	private static EJBParser _instance;
	
	private Object testObject;
	
	
	public Object getTestObject() {
		return testObject;
	}

	public void setTestObject(Object testObject) {
		this.testObject = testObject;
	}

	public static EJBParser getInstance(){
		if(_instance == null){
			_instance = new EJBParser();
		}
		return _instance;
	}
	
	public void deal(Object obj) {
		RefHelper.dealField(obj, this);
	}

	public void dealField(Object obj, Field field) {
		EJB ejb = field.getAnnotation(EJB.class);
		// A non-null testObject replaces every lookup, so each annotated field receives that same
		// object.
		Object jndiBean = testObject;
		if(testObject == null) {
			// The lookup runs before the static check below, so it still happens when injection is
			// then skipped.
			jndiBean = JNDIHelper.getInstance().lookup(ejb.name());
		}
		try {
			field.setAccessible(true);
			// 已赋值的静态字段不再重复注入
			if(field.get(obj) != null && Modifier.isStatic(field.getModifiers())){
				return ;
			}
			field.set(obj, jndiBean);
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException();
		}
	}
	
	public void dealMethod(Object obj, Method method) {}

	public void dealClass(Object obj) {}

	public Class getAnnoClass() {
		return EJB.class;
	}
}
