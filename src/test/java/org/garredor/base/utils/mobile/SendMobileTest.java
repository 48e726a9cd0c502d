/*
 * Exercises SendMobile's Emay client, whose in-memory balance drops 0.1 per number, and its BeiWei
 * sender against a local HTTP gateway started once for the class.
 */
package org.garredor.base.utils.mobile;

import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

import standin.BeiWeiGateway;

public class SendMobileTest {
	private static BeiWeiGateway gateway;

	@BeforeClass
	public static void startGateway() throws Exception {
		gateway = new BeiWeiGateway();
		// Points SendMobile's BeiWei sender at the local gateway.
		System.setProperty("beiwei.url", gateway.url());
	}

	@Test
	public void emaySendsOneMessageANumber() {
		SendMobile mobile = SendMobile.getInstance();
		double balance = mobile.getBalance();
		mobile.send(new String[] { "13800000001", "13800000002" }, "队列异常");
		SendMobile.send("Service is down!");
		SendMobile.send();
		SendMobile.testSend();
		// 1.6 at 0.1 a number means 16 messages, two of them from the explicit pair.
		assertEquals(balance - 1.6, mobile.getBalance(), 1e-9);

		mobile.logout();
		SendMobile.send("not sent");
		// After logout nothing is charged.
		assertEquals(balance - 1.6, mobile.getBalance(), 1e-9);
		mobile.regist();
		SendMobile.send();
		// Once registered again, send() costs 0.4, that is four numbers.
		assertEquals(balance - 2.0, mobile.getBalance(), 1e-9);
	}

	@Test
	public void beiWeiReachesTheGateway() {
		String result = SendMobile.sendBeiWeiSMS("13800000009", "北纬短信测试", "GBK");
		assertTrue(result, result.startsWith("result=0"));
		assertTrue(gateway.messages.contains("13800000009:北纬短信测试"));

		// Without a number the gateway answers an empty body, which must come back as this error
		// text.
		assertEquals("错误信息：对方没有返回接受信息", SendMobile.sendBeiWeiSMS("", "无号码", "GBK"));
		try {
			SendMobile.sendBeiWeiSMS("13800000009", "长".repeat(55), "GBK");
			fail();
		} catch (RuntimeException expected) {
		}
		int before = gateway.messages.size();
		SendMobile.testSendBeiWei();
		assertEquals(java.util.Arrays.asList("13800000001:Beiwei 群发短信测试", "13800000002:Beiwei 群发短信测试",
				"13800000003:Beiwei 群发短信测试"), gateway.messages.subList(before, gateway.messages.size()));
	}
}
