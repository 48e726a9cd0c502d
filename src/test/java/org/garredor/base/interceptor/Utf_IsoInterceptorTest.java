/*
 * Checks Utf_IsoInterceptor's parameter conversion end to end through the echo action, and
 * directly on a parameter map.
 */
package org.garredor.base.interceptor;

import static org.junit.Assert.*;

import java.util.HashMap;
import java.util.Map;

import org.garredor.example.EncodingExample;
import org.junit.Test;

public class Utf_IsoInterceptorTest {
	/**
	 * Expected converted text: the UTF-8 bytes of the string read back as ISO-8859-1, one char per
	 * byte.
	 */
	private static final String ISO = new String("中文".getBytes(java.nio.charset.StandardCharsets.UTF_8),
			java.nio.charset.StandardCharsets.ISO_8859_1);

	@Test
	public void actionInXWorkReceivesTheConvertedParameter() throws Exception {
		assertEquals(ISO, EncodingExample.run("中文").getName());
	}

	@Test
	public void singleValuesAreConvertedInPlaceAndOthersPassThrough() {
		Utf_IsoInterceptor interceptor = new Utf_IsoInterceptor();
		String[] many = { "中", "文" };
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("one", new String[] { "中文" });
		params.put("many", many);
		params.put("count", Integer.valueOf(3));
		// Only a one-element String[] is converted, inside its own array; a longer array keeps its
		// identity, and non-array values are left untouched.
		interceptor.codeFieldByObjects(params);
		assertEquals(ISO, ((String[]) params.get("one"))[0]);
		assertSame(many, params.get("many"));
		assertEquals(3, params.get("count"));

		// Decoding turns the converted one-element array into a plain String, while multi-value
		// arrays stay as they were.
		interceptor.decodeFieldByObjects(params);
		assertEquals("中文", params.get("one"));
		assertSame(many, params.get("many"));
		assertEquals("中文", interceptor.decodeFieldByClass(interceptor.codeFieldByClass(new String[] { "中文" })));
	}
}
