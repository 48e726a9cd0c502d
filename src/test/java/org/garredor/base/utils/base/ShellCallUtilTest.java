/*
 * Checks that invoke runs a script named by a system property per call type, with arguments picked
 * by that type, and rejects bad input with TtcException. Also checks that getJVMInfo reads pool
 * and memory figures from a running server as plain text.
 */
package org.garredor.base.utils.base;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileWriter;

import org.garredor.base.utils.exception.TtcException;
import org.junit.Test;

import standin.JBossServer;

public class ShellCallUtilTest {

	@Test
	public void invokeRunsTheConfiguredScriptWithTheTypesArguments() throws Exception {
		File script = File.createTempFile("call", ".sh");
		FileWriter w = new FileWriter(script);
		// The script echoes its first four arguments in brackets, so each assertion shows which
		// were passed and which were empty.
		w.write("echo \"[$1][$2][$3][$4]\"\n");
		w.close();
		for (String type : new String[] { ShellCallUtil.TYPE_GETLOG, ShellCallUtil.TYPE_GETSYSINFO,
				ShellCallUtil.TYPE_RESTART, ShellCallUtil.TYPE_WATCHSERVICE }) {
			// Each type string is also the property key holding the script path.
			System.setProperty(type, script.getPath());
		}
		// GETLOG passes host, path and suffix but not the port; GETSYSINFO passes only the host;
		// RESTART passes host and path; WATCHSERVICE passes host and port.
		assertEquals("[127.0.0.1][][/var/log][.gz]\n",
				ShellCallUtil.invoke(ShellCallUtil.TYPE_GETLOG, "127.0.0.1", "80", "/var/log", ".gz"));
		assertEquals("[127.0.0.1][][][]\n",
				ShellCallUtil.invoke(ShellCallUtil.TYPE_GETSYSINFO, "127.0.0.1", "80", "/var/log", ".gz"));
		assertEquals("[127.0.0.1][][/opt/app][]\n",
				ShellCallUtil.invoke(ShellCallUtil.TYPE_RESTART, "127.0.0.1", null, "/opt/app", ""));
		assertEquals("[127.0.0.1][8080][][]\n",
				ShellCallUtil.invoke(ShellCallUtil.TYPE_WATCHSERVICE, "127.0.0.1", "8080", null, null));

		// Each row must throw: a malformed IP, RESTART without a path, WATCHSERVICE without a
		// port, and an unknown type.
		String[][] wrong = { { ShellCallUtil.TYPE_GETSYSINFO, "1.2.3", "80", "p" },
				{ ShellCallUtil.TYPE_RESTART, "127.0.0.1", "80", null },
				{ ShellCallUtil.TYPE_WATCHSERVICE, "127.0.0.1", null, "p" }, { "shellcall.other", "127.0.0.1", "80", "p" } };
		for (String[] args : wrong) {
			try {
				ShellCallUtil.invoke(args[0], args[1], args[2], args[3], "");
				fail(args[0]);
			} catch (TtcException expected) {
			}
		}
	}

	@Test
	public void jvmInfoReadsPoolAndMemoryOfTheServer() throws Exception {
		JBossServer server = new JBossServer();
		// Two connections taken and one destroyed produce the in-use, peak and destroyed counts
		// asserted below.
		server.pool.take();
		server.pool.take();
		server.pool.destroy();
		String info = ShellCallUtil.getJVMInfo("127.0.0.1", String.valueOf(server.port));
		assertTrue(info, info.contains("InUseConnectionCount      : 1\n"));
		assertTrue(info, info.contains("MaxConnectionsInUseCount  : 2\n"));
		assertTrue(info, info.contains("AvailableConnectionCount  : 19\n"));
		assertTrue(info, info.contains("ConnectionDestroyedCount  : 1\n"));
		assertTrue(info, info.contains("----------JVM Memory Info-----------\nActiveThreadCount         : "));
		assertTrue(info, info.contains("Pool: "));
		// The report is plain text, with no HTML tags.
		assertFalse(info, info.contains("<b>") || info.contains("<br>") || info.contains("blockquote"));

		// A port just freed has nothing listening, and getJVMInfo then returns an empty string
		// instead of throwing.
		java.net.ServerSocket closed = new java.net.ServerSocket(0);
		closed.close();
		assertEquals("", ShellCallUtil.getJVMInfo("127.0.0.1", String.valueOf(closed.getLocalPort())));
	}
}
