/*
 * Stand-in for the BeiWei SMS gateway's MT page, on the JDK's HTTP server on loopback. It reads
 * the MT query, decodes Message with the characterEncoding the query names, records the message
 * and answers a result line; without ToUser it answers an empty body.
 */
package standin;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class BeiWeiGateway {
	public final List<String> messages = new ArrayList<String>();
	private final HttpServer server;

	public BeiWeiGateway() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/TPIWeb/MT", this::mt);
		server.start();
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/TPIWeb/MT";
	}

	private void mt(HttpExchange exchange) throws java.io.IOException {
		Map<String, String> query = new HashMap<String, String>();
		for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
			int eq = pair.indexOf('=');
			query.put(pair.substring(0, eq), pair.substring(eq + 1));
		}
		String answer = "";
		String toUser = query.get("ToUser");
		if (toUser != null && toUser.length() > 0) {
			String message = URLDecoder.decode(query.get("Message"), query.get("characterEncoding"));
			synchronized (messages) {
				messages.add(toUser + ":" + message);
				answer = "result=0&MsgID=" + messages.size();
			}
		}
		byte[] body = answer.getBytes("UTF-8");
		exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
