/*
 * Captures log4j output on the root logger with a level, logger name and message pattern, then
 * checks which logger each helper call writes under.
 */
package org.garredor.base.utils.base;

import static org.junit.Assert.*;

import java.io.StringWriter;

import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.WriterAppender;
import org.junit.Test;

public class LogUtilsTest {

	@Test
	public void linesReachLog4jUnderTheirLoggers() {
		StringWriter out = new StringWriter();
		Logger.getRootLogger().addAppender(new WriterAppender(new PatternLayout("%p %c %m%n"), out));
		TTcLogUtils.info("started");
		TTcLogUtils.error("failed");
		TTcLogUtils.error(AlarmUtil.class, "alarm off");
		// getLogger with an object names the logger after the object's class; the default logger
		// has the fixed name asserted below.
		LogerUtils.getLogger(new StringBuilder()).info("by object");
		LogerUtils.getLomsDefaultLogger().warn("default");
		// An exact match holds only if nothing else logs through the root logger during these
		// calls.
		assertEquals("INFO org.garredor.base.utils.base.TTcLogUtils started\n"
				+ "ERROR org.garredor.base.utils.base.TTcLogUtils failed\n"
				+ "ERROR org.garredor.base.utils.base.AlarmUtil alarm off\n"
				+ "INFO java.lang.StringBuilder by object\n"
				+ "WARN org.iata.loms default\n", out.toString());
	}
}
