/*
 * Runs remote-admin shell scripts and reads JMX status. invoke checks the ip and the arguments
 * each request type needs, looks up the script path under the type's resource key, and hands it to
 * call. call runs the script with /bin/sh and returns its standard output. getJVMInfo logs in over
 * JNDI to the server's RMI adaptor and formats connection pool counts, the active thread count and
 * the memory pool listing as text.
 */
package org.garredor.base.utils.base;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Properties;

import javax.management.ObjectName;
import javax.naming.InitialContext;

import org.jboss.jmx.adaptor.rmi.RMIAdaptor;
import org.garredor.base.utils.exception.TtcException;

public class ShellCallUtil {
	/**
	 * Each type value doubles as the resource key that holds the script path.
	 */
	public static String TYPE_GETLOG = "shellcall.getlog";
	
	public static String TYPE_GETSYSINFO = "shellcall.getsysinfo";
	
	public static String TYPE_RESTART = "shellcall.restart";
	
	public static String TYPE_WATCHSERVICE = "shellcall.watchservice";

	public static String invoke(String type, String ip, String port, String path, String ext){
		TTcLogUtils.info("ShellCallUtil : type : "+type+", ip : "+ip+", port : "+port+", path : "+path+", ext : "+ext);
		// Only the length is checked; any ip under six characters is rejected before any script
		// runs.
		if(ip==null || 6 > ip.length()){
			throw new TtcException("ShellCallUtil : wrong ip : "+ip);
		}
		// Sysinfo needs only the ip, and unused arguments are passed as empty strings so the
		// script keeps its positional slots.
		if(type.equals(TYPE_GETSYSINFO)){
			return call(UtilResource.getString(type), ip, "", "", "");
		} else if(type.equals(TYPE_GETLOG) || type.equals(TYPE_RESTART)){
			if(path==null){
				throw new TtcException("ShellCallUtil : path is null");
			}
			return call(UtilResource.getString(type), ip, "", path, ext);	
		} else if(type.equals(TYPE_WATCHSERVICE)){
			// Only the watch type requires a port; the other types always send "" in its place.
			if(port==null){
				throw new TtcException("ShellCallUtil : port is null");
			}
			return call(UtilResource.getString(type), ip, port, "", "");
		} else{
			throw new TtcException("ShellCallUtil : wrong type : "+type);
		}
	}

	private static String call(String shell, String ip, String port, String path, String ext){
		StringBuilder result = new StringBuilder();
		Runtime rt = Runtime.getRuntime();
		try {
			// The script receives ip, port, path and ext as its first through fourth arguments.
			Process p = rt.exec(new String[]{"/bin/sh", shell, ip, port, path, ext});
			BufferedReader br = new BufferedReader(
					new InputStreamReader(p.getInputStream()));
			String line;
			while ((line = br.readLine()) != null) {
				// Each line gets a trailing newline, so non-empty output always ends with "\n".
				result.append(line);
				result.append("\n");
			}
			br.close();
			// Stderr is closed unread; waitFor runs only after stdout has been read to its end,
			// and the exit status is not inspected.
			p.getErrorStream().close();
			p.getOutputStream().close();
			p.waitFor();
		} catch (Exception e) {
			// Any failure, including I/O errors and interruption, becomes a TtcException.
			throw new TtcException(e, "ShellCallUtil : shell call fail.");
		}
		return result.toString();
	}
	
	/**
	 * 获取jvm和数据库连接池状态
	 * @param ip
	 * @param port
	 * @return
	 */
	public static String getJVMInfo(String ip, String port){
		StringBuffer sb = new StringBuffer();
		Properties properties = new Properties();       
        properties.setProperty("java.naming.factory.initial", "org.jboss.security.jndi.JndiLoginInitialContextFactory");    
        properties.setProperty("java.naming.provider.url", "jnp://"+ip+":"+port);    
        properties.setProperty("java.naming.factory.url.pkgs", "org.jboss.naming:org.jnp.interfaces");    
        properties.setProperty("java.naming.security.principal", "admin");    
        properties.setProperty("java.naming.security.credentials", "<password>");    
		InitialContext ic = null;
		try {
			ic = new InitialContext(properties);
			RMIAdaptor server = (RMIAdaptor) ic.lookup("jmx/rmi/RMIAdaptor");
	        // Pool statistics come from the MBean of the data source named DbDS.
	        ObjectName objManagedConnectionPool = new ObjectName("jboss.jca:name=DbDS,service=ManagedConnectionPool");
	        sb.append("----------DB Connection Info-----------");
	        sb.append("\n");
	        sb.append("InUseConnectionCount      : ");
	        sb.append(server.getAttribute(objManagedConnectionPool, "InUseConnectionCount").toString());
			sb.append("\n");
	        sb.append("MaxConnectionsInUseCount  : ");
	        sb.append(server.getAttribute(objManagedConnectionPool, "MaxConnectionsInUseCount").toString());
			sb.append("\n");
	        sb.append("AvailableConnectionCount  : ");
	        sb.append(server.getAttribute(objManagedConnectionPool, "AvailableConnectionCount").toString());
			sb.append("\n");
	        sb.append("ConnectionCreatedCount    : ");
	        sb.append(server.getAttribute(objManagedConnectionPool, "ConnectionCreatedCount").toString());
			sb.append("\n");
	        sb.append("ConnectionDestroyedCount  : ");
	        sb.append(server.getAttribute(objManagedConnectionPool, "ConnectionDestroyedCount").toString());
			sb.append("\n");
	        sb.append("ConnectionCount           : ");
	        sb.append(server.getAttribute(objManagedConnectionPool, "ConnectionCount").toString());
			sb.append("\n");
			sb.append("\n");
			sb.append("----------JVM Memory Info-----------");
			sb.append("\n");
			
			ObjectName objServerInfo = new ObjectName("jboss.system:type=ServerInfo");
	        sb.append("ActiveThreadCount         : ");
			// The attribute object goes through StringBuffer.append(Object), so it is printed with
			// its toString.
			sb.append(server.getAttribute(objServerInfo, "ActiveThreadCount"));
			sb.append("\n");
			sb.append("\n");
			// listMemoryPools takes one boolean argument; sig gives its type name for the JMX
			// invoke.
			String[] sig ={"boolean"};
			Object[] opArgs = new Object[]{Boolean.TRUE};
			String infoString = (String) server.invoke(objServerInfo, "listMemoryPools", opArgs, sig);
			// HTML block and break tags become newlines and bold tags are dropped, so the listing
			// reads as plain text.
			sb.append(infoString.replaceAll("<blockquote>", "\n").replaceAll("</blockquote>", "\n").replaceAll("<br>", "\n").replaceAll("<b>", "").replaceAll("</b>", ""));
		} catch (Exception e) {
			// Errors are printed and whatever was appended so far is returned, so the report can
			// be partial or empty.
			e.printStackTrace();
		} finally {
			try {
				// The context is closed whether or not the lookup and reads succeeded.
				if (ic != null) ic.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}
	
	public static void main(String[] args){
		getJVMInfo("192.168.0.249", "1099");
	}
}
