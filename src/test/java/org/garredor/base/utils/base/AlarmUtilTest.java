/*
 * Checks that an alarm goes out by mail and SMS. A repeat for the same code, host and port is held
 * back, while another port is not, and alarm.switch set to 0 silences both channels.
 */
package org.garredor.base.utils.base;

import static org.junit.Assert.*;

import org.garredor.base.utils.mobile.SendMobile;
import org.junit.Rule;
import org.junit.Test;

import com.icegreen.greenmail.junit.GreenMailRule;
import com.icegreen.greenmail.util.ServerSetup;

public class AlarmUtilTest {
	@Rule
	public GreenMailRule greenMail = new GreenMailRule(new ServerSetup(0, "127.0.0.1", "smtp"));

	@Test
	public void alarmSendsOnceThenIsThrottledAndTheSwitchSilencesIt() {
		// Points the mail settings at the in-memory GreenMail SMTP server.
		System.setProperty("mail.smtpserver", "127.0.0.1");
		System.setProperty("mail.smtp.port", String.valueOf(greenMail.getSmtp().getPort()));
		greenMail.setUser("admin@company.example", "admin", "<password>");
		// The SMS balance is read first; each alarm that goes out costs 0.7 and sends five mails.
		double balance = SendMobile.getInstance().getBalance();

		AlarmUtil.alarm(AlarmUtil.ERRCODE_SERVICE_DOWN, "127.0.0.1", "8080");
		assertEquals(5, greenMail.getReceivedMessages().length);
		assertEquals(balance - 0.7, SendMobile.getInstance().getBalance(), 1e-9);

		// The same code, host and port with the extra argument 5 sends nothing more; port 8081
		// counts as a new alarm.
		AlarmUtil.alarm(AlarmUtil.ERRCODE_SERVICE_DOWN, "127.0.0.1", "8080", 5);
		assertEquals(5, greenMail.getReceivedMessages().length);
		AlarmUtil.alarm(AlarmUtil.ERRCODE_SERVICE_DOWN, "127.0.0.1", "8081");
		assertEquals(10, greenMail.getReceivedMessages().length);

		System.setProperty("alarm.switch", "0");
		// With the switch off, neither mail nor SMS goes out: mail stays at 10 and the balance
		// reflects only two alarms.
		AlarmUtil.alarm(AlarmUtil.ERRCODE_DB_DOWN, "127.0.0.1", "3306");
		assertEquals(10, greenMail.getReceivedMessages().length);
		assertEquals(balance - 1.4, SendMobile.getInstance().getBalance(), 1e-9);
	}
}
