/*
 * Stand-in for the Emay SMS SDK, which no registry serves: told of each message the
 * replacement Client sends.
 */
package cn.emay.sdk.client.listener;

import cn.emay.sdk.communication.socket.ResponseMsg;

public interface ReceiveMessageListener {
	void onReceive(ResponseMsg response);
}
