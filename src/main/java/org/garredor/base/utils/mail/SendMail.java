/*
 * Builds and sends an HTML mail over SMTP. The constructor records the host and creates an empty
 * message and multipart, setters plus setBody or addFileAffix fill it, and sendout attaches the
 * parts and delivers, logging in when authentication was enabled. The static helpers take server,
 * sender and credentials from the resource bundle and send one message per recipient.
 */
package org.garredor.base.utils.mail;

import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.garredor.base.utils.base.UtilResource;

public class SendMail {
	private MimeMessage mimemsg;
	private Session session;
	/**
	 * These are the JVM-wide system properties, so host and auth settings put here are visible to
	 * all code in the process.
	 */
	private Properties pros = System.getProperties();
	private boolean needAuth = false;
	private String username;
	private String password;
	private Multipart mp;
	private static String[] mails={"staff1@company.example","staff2@company.example","staff3@company.example","staff4@company.example","staff5@company.example"};
	
	public SendMail(String smtphost){
		setSmtpHost(smtphost);
		createMimeMessage();
	}
	public void setSmtpHost(String smtphost){
		pros.put("mail.smtp.host",smtphost);
	} 

	public void createMimeMessage(){
		// The default session is shared across the JVM, so later calls get the same session.
		session = Session.getDefaultInstance(pros,null);	
		mimemsg = new MimeMessage(session);
		mp = new MimeMultipart();
	} 

	public void setNeedAuth(boolean needauth) {
	  needAuth = needauth;
	  // Passing false does not remove an auth flag that was set earlier.
	  if (needAuth) pros.put("mail.smtp.auth","true");
	}
	
	public void setNamePass(String name, String pass) {
	  username = name;
	  password = pass;
    }	

	public void setSubject(String subject) throws MessagingException {
	     mimemsg.setSubject(subject);
	}

	public void setBody(String mailbody) throws MessagingException {
	  BodyPart bp = new MimeBodyPart();
	  // Each call adds another HTML part, prefixed with a meta tag that declares the GB2312
	  // charset.
	  bp.setContent("<meta http-equiv=Content-Type content=text/html; charset=gb2312>" + mailbody,"text/html;charset=GB2312");
	  mp.addBodyPart(bp);
	}

	public void addFileAffix(String filename)throws MessagingException{
	  System.out.println("add mail attachment："+ filename);
	  BodyPart bp = new MimeBodyPart();
	  FileDataSource fds = new FileDataSource(filename);
	  bp.setDataHandler(new DataHandler(fds));
	  // The attachment is named after the file's last path component, as FileDataSource reports
	  // it.
	  bp.setFileName(fds.getName());
	  mp.addBodyPart(bp);
	}

	public void setFrom(String from) throws AddressException,MessagingException {
	  mimemsg.setFrom(new InternetAddress(from));	
	}

	public void setTo(String to) throws AddressException,MessagingException{
	  mimemsg.setRecipients(Message.RecipientType.TO, InternetAddress.parse(to, false));
	}

	public void sendout() throws MessagingException {
	   mimemsg.setContent(mp);
	   mimemsg.saveChanges();   
	   // Without auth, the static Transport.send connects using the session's properties. With
	   // auth, a new session connects to the stored host using the saved name and password.
	   if (!needAuth) Transport.send(mimemsg);
	   else {
		  Session mailSession = Session.getInstance(pros, null);
		  Transport transport = mailSession.getTransport("smtp");
		  transport.connect((String)pros.get("mail.smtp.host"), username, password);
		  // Only TO recipients are delivered; the transport is closed after sending, sent or not.
		  try {
			  transport.sendMessage(mimemsg, mimemsg.getRecipients(Message.RecipientType.TO));
		  } finally {
			  transport.close();
		  }
	   }
	}
	
	/** 
	 * @param to 
	 * @param subject 
	 * @param body 
     */
    public static void SendEmailFromAdmin(String to, String subject, String body) {
		// Address and messaging failures are printed and swallowed, so callers get no signal that
		// sending failed.
		try { 
 
			SendMail themail = new SendMail(UtilResource.getString("mail.smtpserver"));
			themail.setSubject(subject);
			themail.setBody(body);
			themail.setTo(to);
 
			themail.setFrom(UtilResource.getString("mail.sender"));
			themail.setNeedAuth(true);
			
			themail.setNamePass(UtilResource.getString("mail.senderusername"), UtilResource.getString("mail.senderpassword"));
 
			themail.sendout();
			System.out.println("send mail OK!");
		} catch (AddressException e) {
			e.printStackTrace();
		} catch (MessagingException e) {
			e.printStackTrace();
		}
	}
    /** 
     * @param subject
     * @param body
     */
    public static void send(String subject,String body){
    	// Each address gets its own message and connection, and a messaging failure for one
    	// address does not stop the rest.
    	for(String mail : mails){
    		SendEmailFromAdmin(mail,subject,body);
    	}
    }

    public static void main(String[] args) {
    	SendEmailFromAdmin("tester@mail.example","test","test");
	}
}
