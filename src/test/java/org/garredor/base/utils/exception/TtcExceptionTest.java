/*
 * Checks how TtcException fills message, cause, target and result path, taking whatever the
 * constructor is not given from the cause.
 */
package org.garredor.base.utils.exception;

import static org.junit.Assert.*;

import org.junit.Test;

public class TtcExceptionTest {

	@Test
	public void messageComesFromTheCauseWhenNotGiven() {
		IllegalStateException cause = new IllegalStateException("db down");
		TtcException e = new TtcException(cause);
		assertEquals("db down", e.getMessage());
		assertSame(cause, e.getCause());
		assertEquals("own", new TtcException("own", cause).getMessage());
	}

	@Test
	public void targetAndResultPathAreInheritedFromATtcCause() {
		// WEB_ERROR_RESULT is expected to read back as errorpage.
		TtcException inner = new TtcException("inner", "order-1", TtcException.WEB_ERROR_RESULT);
		TtcException outer = new TtcException("outer", inner);
		assertEquals("order-1", outer.getTarget());
		assertEquals("errorpage", outer.getResultPath());

		// The message comes from the cause, while target and path come from the arguments.
		TtcException own = new TtcException(inner, "order-2", "/retry");
		assertEquals("inner", own.getMessage());
		assertEquals("order-2", own.getTarget());
		assertEquals("/retry", own.getResultPath());
		// A cause that is not a TtcException leaves the result path null; the Object cast picks
		// that overload.
		assertNull(new TtcException("plain", new RuntimeException("x"), (Object) "t").getResultPath());
	}
}
