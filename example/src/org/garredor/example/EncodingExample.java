/*
 * Builds an XWork configuration and creates a proxy for the "echo" action. It places one request
 * parameter in the action context, runs the action and returns it so a caller can read what its
 * name property ended up as. main prints the input next to that result.
 */
package org.garredor.example;

import java.util.HashMap;
import java.util.Map;

import com.opensymphony.xwork2.ActionContext;
import com.opensymphony.xwork2.ActionProxy;
import com.opensymphony.xwork2.ActionProxyFactory;
import com.opensymphony.xwork2.config.ConfigurationManager;

/**
 * Runs the "echo" action of xwork.xml, whose stack holds Utf_IsoInterceptor, with a request
 * parameter and prints what the action received.
 */
public class EncodingExample {

	public static EchoAction run(String name) throws Exception {
		ConfigurationManager configurationManager = new ConfigurationManager();
		ActionProxyFactory factory = configurationManager.getConfiguration().getContainer()
				.getInstance(ActionProxyFactory.class);
		Map<String, Object> parameters = new HashMap<String, Object>();
		// Request parameters travel as String arrays, the way a servlet container supplies them,
		// so the single value is wrapped in a one-element array.
		parameters.put("name", new String[] { name });
		Map<String, Object> context = new HashMap<String, Object>();
		context.put(ActionContext.PARAMETERS, parameters);
		// Passes an empty namespace and a null method; the context map is what carries the
		// parameters into the interceptor stack.
		ActionProxy proxy = factory.createActionProxy("", "echo", null, context);
		proxy.execute();
		return (EchoAction) proxy.getAction();
	}

	public static void main(String[] args) throws Exception {
		// With no argument, the default is a Chinese string, whose non-ASCII characters are what
		// the conversion acts on.
		String name = args.length > 0 ? args[0] : "中文";
		System.out.println("request parameter: " + name);
		System.out.println("action received:   " + run(name).getName());
	}
}
