/*
 * Finds the fields that carry the parser's annotation, on the object's own class and its direct
 * superclass, and passes each one to the parser.
 */
package org.garredor.base.annotation.helper;

import java.lang.reflect.Field;

public class RefHelper {
	public static void dealField(Object obj,IAnnoParser ep){
		Field[] fields = obj.getClass().getDeclaredFields();
		for(Field f : fields){
			if(f.isAnnotationPresent(ep.getAnnoClass())){
				ep.dealField(obj, f);
			}
		}
		//对有继承bean的字段进行处理
		fields = obj.getClass().getSuperclass().getDeclaredFields();
		for(Field f : fields){
			if(f.isAnnotationPresent(ep.getAnnoClass())){
				ep.dealField(obj, f);
			}
		}
	}
}
