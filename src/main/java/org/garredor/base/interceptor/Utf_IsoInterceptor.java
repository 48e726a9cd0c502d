/*
 * A Struts2 interceptor that re-encodes request parameters. For actions not marked NoParameters
 * that have a non-empty parameter map, codeFieldByObjects walks the map before the action runs and
 * again afterwards. Each single-valued String[] is replaced by a new array whose string is the
 * UTF-8 bytes read as ISO-8859-1. decodeFieldByObjects applies the reverse conversion through
 * decodeFieldByClass.
 */
package org.garredor.base.interceptor;

import com.opensymphony.xwork2.ActionInvocation;
import com.opensymphony.xwork2.interceptor.AbstractInterceptor;
import com.opensymphony.xwork2.interceptor.NoParameters;

import java.io.UnsupportedEncodingException;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

public class Utf_IsoInterceptor extends AbstractInterceptor {
	
	public String intercept(ActionInvocation invocation) throws Exception {

		Object action = invocation.getAction();
		if (!(action instanceof NoParameters)) {
			if (invocation.getInvocationContext().getParameters() != null
					&& invocation.getInvocationContext().getParameters()
					.size() != 0) {
				codeFieldByObjects(invocation.getInvocationContext()
						.getParameters());
			}
		}
		// The result from the rest of the chain is returned unchanged. The second pass below works
		// on the same parameter map after the action has finished.
		String result = invocation.invoke();
		if (!(action instanceof NoParameters)) {
			if (invocation.getInvocationContext().getParameters() != null
					&& invocation.getInvocationContext().getParameters()
					.size() != 0) {
				codeFieldByObjects(invocation.getInvocationContext()
						.getParameters());
			}
		}
		return result;
	}

	/**
	 * 扫描对象进行编码。
	 * 
	 * @param object
	 * @return
	 */
	public Object codeFieldByObjects(Object object) {
		// A collection is returned as is. Only elements that are both a Collection and a Map are
		// visited, and the others are left untouched.
		if (object instanceof Collection) {
			Collection collection = (Collection) object;
			for (Object element : collection) {
				if (element instanceof Collection && element instanceof Map) {
					codeFieldByObjects(element);
					continue;
				}
			}
			return object;
		}
		if (object instanceof Map) {
			Map map = (Map) object;
			Iterator it = map.keySet().iterator();
			while (it.hasNext()) {
				Object key = it.next();
				Object bean = map.get(key);
				if (bean instanceof Collection && bean instanceof Map) {
					codeFieldByObjects(bean);
					continue;
				}
				// This replaces the value of an existing key, which is not a structural change to
				// the map, so the key iterator stays valid.
				map.put(key, codeFieldByClass(bean));
			}
			return object;
		}
		if (object != null) {
			codeFieldByClass(object);
		}
		return object;
	}
	/**
	 * Mirror of codeFieldByObjects running the opposite conversion.
	 */
	public Object decodeFieldByObjects(Object object) {
		if (object instanceof Collection) {
			Collection collection = (Collection) object;
			for (Object element : collection) {
				if (element instanceof Collection && element instanceof Map) {
					decodeFieldByObjects(element);
					continue;
				}
			}
			return object;
		}
		if (object instanceof Map) {
			Map map = (Map) object;
			Iterator it = map.keySet().iterator();
			while (it.hasNext()) {
				Object key = it.next();
				Object bean = map.get(key);
				if (bean instanceof Collection && bean instanceof Map) {
					decodeFieldByObjects(bean);
					continue;
				}
				map.put(key, decodeFieldByClass(bean));
			}
			return object;
		}
		if (object != null) {
			decodeFieldByClass(object);
		}
		return object;
	}

	/**类级扫描对象进行编码。
	 * @param object
	 */
	public Object codeFieldByClass(Object object) {
		// Arrays with zero or several values, and non-array values, pass through unchanged. For
		// example "é", whose UTF-8 bytes are C3 A9, becomes the two characters "Ã©".
		if (object instanceof String[]) {
			if (((String[]) object).length == 1) {
				try {
					object = new String[] { new String((((String[]) object)[0]).getBytes("UTF-8"), "ISO-8859-1") };
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				
			}
		}
		return object;
	}
	
	public Object decodeFieldByClass(Object object) {
		if (object instanceof String[]) {
			if (((String[]) object).length == 1) {
				try {
					// This yields a plain String, not a String[]. For example "Ã©" gives bytes C3
					// A9 and then "é" again.
					object = new String((((String[]) object)[0]).getBytes("ISO-8859-1"), "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				
			}
		}
		return object;
	}

}
