/*
 * Sends mail through SendMail to a GreenMail SMTP server on loopback and checks subject, GB2312
 * body, attachment and sender. It then checks that the broadcast send delivers five messages
 * without leaving sockets open.
 */
package org.garredor.base.utils.mail;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;

import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.junit.Rule;
import org.junit.Test;

import com.icegreen.greenmail.junit.GreenMailRule;
import com.icegreen.greenmail.util.ServerSetup;

public class SendMailTest {
	/**
	 * Port 0 gives the server a free port, which the system properties below hand to SendMail.
	 */
	@Rule
	public GreenMailRule greenMail = new GreenMailRule(new ServerSetup(0, "127.0.0.1", "smtp"));

	@Test
	public void sendsWithAttachmentThenAsAdmin() throws Exception {
		System.setProperty("mail.smtpserver", "127.0.0.1");
		System.setProperty("mail.smtp.port", String.valueOf(greenMail.getSmtp().getPort()));
		// Account for the admin address, the sender expected from SendEmailFromAdmin.
		greenMail.setUser("admin@company.example", "admin", "<password>");
		File file = File.createTempFile("report", ".txt");
		FileWriter w = new FileWriter(file);
		w.write("attached");
		w.close();

		SendMail mail = new SendMail("127.0.0.1");
		mail.setSubject("报表");
		mail.setBody("<b>见附件</b>");
		mail.addFileAffix(file.getPath());
		mail.setFrom("ops@company.example");
		mail.setTo("boss@company.example");
		mail.sendout();
		MimeMessage got = greenMail.getReceivedMessages()[0];
		MimeMultipart parts = (MimeMultipart) got.getContent();
		assertEquals("报表", got.getSubject());
		assertTrue(parts.getBodyPart(0).getContentType().contains("GB2312"));
		assertTrue(((String) parts.getBodyPart(0).getContent()).endsWith("<b>见附件</b>"));
		assertEquals(file.getName(), parts.getBodyPart(1).getFileName());

		SendMail.SendEmailFromAdmin("tester@mail.example", "告警", "服务停止");
		got = greenMail.getReceivedMessagesForDomain("mail.example")[0];
		assertEquals("告警", got.getSubject());
		assertEquals("admin@company.example", got.getFrom()[0].toString());
		assertTrue(((String) ((MimeMultipart) got.getContent()).getBodyPart(0).getContent()).endsWith("服务停止"));

		long open = sockets();
		SendMail.send("ALARM!", "down");
		assertEquals(5, greenMail.getReceivedMessagesForDomain("company.example").length - 1);
		// Waits up to 50 times 100 ms for the socket count to fall back to its value before the
		// broadcast.
		for (int i = 0; i < 50 && sockets() > open; i++) {
			Thread.sleep(100);
		}
		assertTrue(sockets() <= open);
	}

	private static long sockets() throws Exception {
		long n = 0;
		// Counts descriptors whose link in Linux's /proc/self/fd starts with socket:.
		for (File fd : new File("/proc/self/fd").listFiles()) {
			// A descriptor closed between listing and reading its link is skipped.
			try {
				n += Files.readSymbolicLink(fd.toPath()).toString().startsWith("socket:") ? 1 : 0;
			} catch (java.io.IOException closedMeanwhile) {
			}
		}
		return n;
	}
}
