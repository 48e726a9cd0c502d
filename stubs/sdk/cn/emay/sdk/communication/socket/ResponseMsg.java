/*
 * Stand-in for the Emay SMS SDK, which no registry serves: the gateway's answer to one message.
 */
package cn.emay.sdk.communication.socket;

public class ResponseMsg {
	private final long smsId;
	private final int result;

	public ResponseMsg(long smsId, int result) {
		this.smsId = smsId;
		this.result = result;
	}

	public long getSmsId() {
		return smsId;
	}

	public int getResult() {
		return result;
	}
}
