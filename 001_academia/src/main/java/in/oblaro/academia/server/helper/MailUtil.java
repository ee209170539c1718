package in.oblaro.academia.server.helper;

import java.util.Date;
import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * Sends the plain-text notification mails of the server (job failures, import reports, licence
 * reminders) over SMTP. Written from its callers: the original class is not in the project.
 */
@Component("mailUtil")
public class MailUtil {

	@Value("${mail.smtp.host:localhost}")
	private String host;

	@Value("${mail.smtp.port:25}")
	private String port;

	@Value("${mail.smtp.username:}")
	private String userName;

	@Value("${mail.smtp.password:}")
	private String password;

	@Value("${mail.smtp.starttls:false}")
	private String startTls;

	@Value("${mail.from:}")
	private String from;

	/** Comma-separated addresses that receive the server's own notifications. */
	@Value("${mail.notification.to:}")
	private String notificationTo;

	/**
	 * Sends a notification to the configured notification addresses.
	 */
	public void sendMail(String subject, String body) throws MessagingException {
		send(subject, body, notificationTo, from);
	}

	/**
	 * Sends a licence notice to the given comma-separated addresses. An empty sender falls back
	 * to the configured one.
	 */
	public void sendOblaroLicenseMail(String subject, String content, String toEmailAddresses, String fromEmailAddress)
			throws MessagingException {
		send(subject, content, toEmailAddresses,
				fromEmailAddress == null || fromEmailAddress.trim().isEmpty() ? from : fromEmailAddress);
	}

	private void send(String subject, String body, String to, String sender) throws MessagingException {
		if (to == null || to.trim().isEmpty()) {
			throw new MessagingException("No recipient address for mail: " + subject);
		}
		Properties props = new Properties();
		props.put("mail.transport.protocol", "smtp");
		props.put("mail.smtp.host", host);
		props.put("mail.smtp.port", port);
		props.put("mail.smtp.starttls.enable", startTls);
		Session session;
		if (userName != null && !userName.isEmpty()) {
			props.put("mail.smtp.auth", "true");
			session = Session.getInstance(props, new Authenticator() {
				@Override
				protected PasswordAuthentication getPasswordAuthentication() {
					return new PasswordAuthentication(userName, password);
				}
			});
		} else {
			session = Session.getInstance(props);
		}
		MimeMessage message = new MimeMessage(session);
		if (sender != null && !sender.trim().isEmpty()) {
			message.setFrom(new InternetAddress(sender));
		} else {
			message.setFrom();
		}
		message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(to));
		message.setSubject(subject);
		message.setText(body);
		message.setSentDate(new Date());
		Transport.send(message);
	}
}
