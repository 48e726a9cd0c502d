/*
 * Checks that BeanFactory keeps one instance per host and port and looks names up on that server,
 * and that getBean instantiates by name or class. Also checks that EJBParser fills a field from
 * JNDI when its EJB name contains "/".
 */
package org.garredor.base.utils;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;

import org.garredor.base.annotation.EJB;
import org.garredor.base.annotation.helper.EJBParser;
import org.garredor.base.annotation.helper.JNDIHelper;
import org.junit.Test;

import standin.JBossServer;

public class BeanFactoryTest {

	@Test
	public void eachFactoryLooksUpOnItsOwnServer() throws Exception {
		// Two naming servers on separate ports, each binding the same name to a different value.
		int a = JBossServer.startNaming();
		int b = JBossServer.startNaming();
		JBossServer.context(a).bind("greeting", "from a");
		JBossServer.context(b).bind("greeting", "from b");
		BeanFactory fa = BeanFactory.getInstance("127.0.0.1", String.valueOf(a));
		BeanFactory fb = BeanFactory.getInstance("127.0.0.1", String.valueOf(b));
		// The same host and port return the same factory object.
		assertSame(fa, BeanFactory.getInstance("127.0.0.1", String.valueOf(a)));
		assertEquals("from b", fb.getService("greeting"));
		assertEquals("from a", fa.getService("greeting"));
		try {
			// An unbound name surfaces as a RuntimeException.
			fa.getService("missing");
			fail();
		} catch (RuntimeException expected) {
		}
		assertEquals(StringBuilder.class, BeanFactory.getBean("java.lang.StringBuilder").getClass());
		assertEquals(StringBuilder.class, BeanFactory.getBean(StringBuilder.class).getClass());
	}

	static class Holder {
		@EJB(name = "ejb/Greeter")
		Object greeter;
	}

	@Test
	public void ejbFieldIsFilledFromJndiName() throws Exception {
		int port = JBossServer.startNaming();
		JBossServer.context(port).createSubcontext("ejb").bind("Greeter", "greeter bean");
		File dir = Files.createTempDirectory("jndi").toFile();
		// The JNDI factory and provider URL go into freemarker.properties in the folder that init
		// receives, with a trailing separator.
		FileWriter w = new FileWriter(new File(dir, "freemarker.properties"));
		w.write("java.naming.factory.initial=org.jnp.interfaces.NamingContextFactory\n"
				+ "java.naming.provider.url=jnp://127.0.0.1:" + port + "\n");
		w.close();
		JNDIHelper.getInstance().init(dir.getPath() + File.separator);
		Holder holder = new Holder();
		// "ejb/Greeter" contains "/", so the field is filled by lookup rather than by
		// instantiation.
		EJBParser.getInstance().deal(holder);
		assertEquals("greeter bean", holder.greeter);
	}
}
