/*
 * Stand-in for the Emay SMS SDK client, which no registry serves. It does the gateway's work
 * in memory: a session opened by registEx with the password given here, one recorded and
 * logged message a number, the listener told of each, and a balance lowered by what was sent.
 */
package cn.emay.sdk.client.api;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

import cn.emay.sdk.client.listener.ReceiveMessageListener;
import cn.emay.sdk.communication.socket.ResponseMsg;

public class Client {
	private static final Logger log = Logger.getLogger(Client.class);
	private static final double PRICE = 0.1;

	private final String cdkey;
	private final String password;
	private final ReceiveMessageListener listener;
	private final List<String> sent = new ArrayList<String>();
	private boolean registered;
	private double balance = 100;

	public Client(String cdkey, String password, ReceiveMessageListener listener) {
		this.cdkey = cdkey;
		this.password = password;
		this.listener = listener;
	}

	public int registEx(String password) {
		registered = this.password.equals(password);
		return registered ? 0 : -1;
	}

	public int logout() {
		registered = false;
		return 0;
	}

	public double getBalance() {
		return balance;
	}

	public int sendSMS(String[] mobiles, String content, int priority) {
		if (!registered) {
			return -1;
		}
		if (mobiles == null || mobiles.length == 0 || content == null || content.length() == 0) {
			return -2;
		}
		for (String mobile : mobiles) {
			sent.add(mobile + ":" + content);
			balance -= PRICE;
			log.info(cdkey + " -> " + mobile + " [" + priority + "]: " + content);
			listener.onReceive(new ResponseMsg(sent.size(), 0));
		}
		return 0;
	}
}
