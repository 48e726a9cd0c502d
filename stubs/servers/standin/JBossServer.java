/*
 * Stand-in for a JBoss AS server, which is not rebuilt here. It runs the real JNP naming server
 * on loopback, registers in its own MBeanServer the two MBeans that ShellCallUtil.getJVMInfo
 * reads (the DbDS connection pool and ServerInfo, whose values come from this JVM), and binds at
 * jmx/rmi/RMIAdaptor a serializable RMIAdaptor that hands each call to that MBeanServer through
 * the JDK's JMX RMI connector.
 */
package standin;

import java.io.Serializable;
import java.lang.management.ManagementFactory;
import java.lang.management.MemoryPoolMXBean;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Properties;

import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;
import javax.management.ObjectName;
import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXConnectorServer;
import javax.management.remote.JMXConnectorServerFactory;
import javax.management.remote.JMXServiceURL;
import javax.naming.Context;
import javax.naming.InitialContext;

import org.jboss.jmx.adaptor.rmi.RMIAdaptor;
import org.jnp.server.Main;
import org.jnp.server.NamingBeanImpl;

public class JBossServer {
	public static final String HOST = "127.0.0.1";

	/** The JNP port the naming server listens on. */
	public final int port;
	public final ConnectionPool pool = new ConnectionPool(20);

	public JBossServer() throws Exception {
		port = startNaming();
		MBeanServer mbs = MBeanServerFactory.newMBeanServer();
		mbs.registerMBean(pool, new ObjectName("jboss.jca:name=DbDS,service=ManagedConnectionPool"));
		mbs.registerMBean(new ServerInfo(), new ObjectName("jboss.system:type=ServerInfo"));
		JMXConnectorServer cs = JMXConnectorServerFactory.newJMXConnectorServer(
				new JMXServiceURL("service:jmx:rmi://" + HOST), null, mbs);
		cs.start();
		Context ctx = context(port).createSubcontext("jmx").createSubcontext("rmi");
		ctx.bind("RMIAdaptor", Proxy.newProxyInstance(RMIAdaptor.class.getClassLoader(),
				new Class[] { RMIAdaptor.class }, new ConnectorHandler(cs.getAddress())));
	}

	/** Starts a JNP naming server on a free loopback port and answers that port. */
	public static int startNaming() throws Exception {
		System.setProperty("java.rmi.server.hostname", HOST);
		System.setProperty(Context.INITIAL_CONTEXT_FACTORY, "org.jnp.interfaces.NamingContextFactory");
		System.setProperty(Context.URL_PKG_PREFIXES, "org.jboss.naming:org.jnp.interfaces");
		NamingBeanImpl naming = new NamingBeanImpl();
		naming.setUseGlobalService(false);
		naming.start();
		Main main = new Main();
		main.setNamingInfo(naming);
		main.setPort(0);
		main.setBindAddress(HOST);
		main.setRmiPort(0);
		main.setRmiBindAddress(HOST);
		main.start();
		return main.getPort();
	}

	/** A client context on the naming server at that port. */
	public static Context context(int port) throws Exception {
		Properties env = new Properties();
		env.setProperty(Context.PROVIDER_URL, "jnp://" + HOST + ":" + port);
		return new InitialContext(env);
	}

	static class ConnectorHandler implements InvocationHandler, Serializable {
		private final JMXServiceURL url;

		ConnectorHandler(JMXServiceURL url) {
			this.url = url;
		}

		public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
			JMXConnector connector = JMXConnectorFactory.connect(url);
			try {
				return method.invoke(connector.getMBeanServerConnection(), args);
			} catch (InvocationTargetException e) {
				throw e.getCause();
			} finally {
				connector.close();
			}
		}
	}

	public interface ConnectionPoolMBean {
		int getInUseConnectionCount();
		int getMaxConnectionsInUseCount();
		int getAvailableConnectionCount();
		int getConnectionCreatedCount();
		int getConnectionDestroyedCount();
		int getConnectionCount();
	}

	/** Counts of a pool whose connections are taken and destroyed by its owner. */
	public static class ConnectionPool implements ConnectionPoolMBean {
		private final int maxSize;
		private int inUse, maxInUse, created, destroyed;

		public ConnectionPool(int maxSize) {
			this.maxSize = maxSize;
		}

		public synchronized void take() {
			created++;
			maxInUse = Math.max(maxInUse, ++inUse);
		}

		public synchronized void destroy() {
			inUse--;
			destroyed++;
		}

		public synchronized int getInUseConnectionCount() { return inUse; }
		public synchronized int getMaxConnectionsInUseCount() { return maxInUse; }
		public synchronized int getAvailableConnectionCount() { return maxSize - inUse; }
		public synchronized int getConnectionCreatedCount() { return created; }
		public synchronized int getConnectionDestroyedCount() { return destroyed; }
		public synchronized int getConnectionCount() { return inUse; }
	}

	public interface ServerInfoMBean {
		int getActiveThreadCount();
		String listMemoryPools(boolean fancy);
	}

	public static class ServerInfo implements ServerInfoMBean {
		public int getActiveThreadCount() {
			return Thread.activeCount();
		}

		/**
		 * The fancy flag is ignored, so the output is always HTML; JBoss's ServerInfo gives plain
		 * text when fancy is false.
		 */
		public String listMemoryPools(boolean fancy) {
			StringBuilder sb = new StringBuilder();
			for (MemoryPoolMXBean pool : ManagementFactory.getMemoryPoolMXBeans()) {
				sb.append("<b>Pool: ").append(pool.getName()).append("</b> (").append(pool.getType())
						.append(")<blockquote>Current Usage: ").append(pool.getUsage())
						.append("<br>Peak Usage: ").append(pool.getPeakUsage()).append("</blockquote>");
			}
			return sb.toString();
		}
	}
}
