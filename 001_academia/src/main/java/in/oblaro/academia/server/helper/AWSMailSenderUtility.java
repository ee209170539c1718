package in.oblaro.academia.server.helper;

import in.oblaro.academia.common.model.HostelAttendanceDetailEmailModel;
import in.oblaro.academia.server.model.EmailServerConfigurationModel;
import in.oblaro.academia.server.model.SendOTPByEmailOrSMSModel;

import java.io.File;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.NoSuchProviderException;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.util.ByteArrayDataSource;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * Sends mails through the Amazon SES SMTP interface, with the SMTP credentials (SES access key and
 * SMTP password) the callers read from their mail configuration. The methods are static; the SMTP
 * endpoint is a setting (aws.ses.smtp.host / aws.ses.smtp.port / aws.ses.smtp.starttls) that
 * Spring sets on this bean at start-up. Written from its callers: the original class is not in
 * the project.
 */
@Component("awsMailSenderUtility")
public class AWSMailSenderUtility {

	private static final Logger LOGGER = LogManager.getLogger(AWSMailSenderUtility.class);

	/** Returned by sendMailForOtp when the mail could not be sent. */
	public static final String FAILURE = "FAILURE";

	private static final SecureRandom RANDOM = new SecureRandom();

	private static String host = "127.0.0.1";
	private static String port = "25";
	private static String startTls = "false";

	@Value("${aws.ses.smtp.host:127.0.0.1}")
	public void setHost(String value) {
		host = value;
	}

	@Value("${aws.ses.smtp.port:25}")
	public void setPort(String value) {
		port = value;
	}

	@Value("${aws.ses.smtp.starttls:false}")
	public void setStartTls(String value) {
		startTls = value;
	}

	/**
	 * Mails a new six-digit one-time password to the user's e-mail address, from the sender of the
	 * given mail configuration (its port, when set, replaces the configured one). Returns the OTP,
	 * or FAILURE when sending failed.
	 */
	public static String sendMailForOtp(SendOTPByEmailOrSMSModel sendOTPByEmailOrSMSModel,
			EmailServerConfigurationModel emailServerConfigurationModel) {
		String otp = String.format("%06d", RANDOM.nextInt(1000000));
		try {
			Session session = getSession(emailServerConfigurationModel.getPort(),
					emailServerConfigurationModel.getUserName(), emailServerConfigurationModel.getPassword());
			MimeMessage message = newMessage(session, emailServerConfigurationModel.getSenderEmailAddress(),
					toAddresses(Collections.singletonList(sendOTPByEmailOrSMSModel.getUserEmail())));
			message.setSubject("Your one-time password");
			message.setText("Dear User,\n\nYour one-time password (OTP) is " + otp
					+ ".\nPlease do not share it with anyone.\n\nRegards");
			Transport.send(message);
			return otp;
		} catch (Exception e) {
			LOGGER.error("OTP mail to {} failed", sendOTPByEmailOrSMSModel.getUserEmail(), e);
			return FAILURE;
		}
	}

	/**
	 * Mails the day's hostel attendance workbook (xlsx bytes) to the hostel's warden and manager.
	 * Null or blank addresses in the list are skipped.
	 */
	public static void sendMail(List<String> toEmailAddresses, String fromEmailAddress, String smtpUserName,
			String smtpPassword, byte[] emailDocumentTemplate, HostelAttendanceDetailEmailModel hostelModel)
			throws MessagingException {
		Session session = getSession(null, smtpUserName, smtpPassword);
		MimeMessage message = newMessage(session, fromEmailAddress, toAddresses(toEmailAddresses));
		message.setSubject("Hostel Attendance Report - " + hostelModel.getHostelName() + " - "
				+ hostelModel.getTodayDate());

		MimeBodyPart text = new MimeBodyPart();
		StringBuilder body = new StringBuilder("Dear Sir/Madam,\n\nPlease find attached the hostel attendance report of ")
				.append(hostelModel.getHostelName());
		if (hostelModel.getAcademyLocationDisplayCode() != null) {
			body.append(" (").append(hostelModel.getAcademyLocationDisplayCode()).append(")");
		}
		body.append(" for ").append(hostelModel.getTodayDate()).append(".\n\nRegards");
		text.setText(body.toString());

		MimeBodyPart attachment = new MimeBodyPart();
		attachment.setDataHandler(new DataHandler(new ByteArrayDataSource(emailDocumentTemplate,
				"application/vnd.openxmlformats-officedocument.spreadsheetml.sheet")));
		attachment.setFileName("Hostel_Attendance_Report_" + hostelModel.getTodayDate() + ".xlsx");

		MimeMultipart multipart = new MimeMultipart();
		multipart.addBodyPart(text);
		multipart.addBodyPart(attachment);
		message.setContent(multipart);
		Transport.send(message);
	}

	/**
	 * Tells the recipients that the biometric data synchronisation job failed; name is the
	 * greeting.
	 */
	public static void boimetricSendMail(List<String> emailList, String senderEmailAddress, String userName,
			String password, String name) throws AddressException, NoSuchProviderException, MessagingException {
		Session session = getSession(null, userName, password);
		MimeMessage message = newMessage(session, senderEmailAddress, toAddresses(emailList));
		message.setSubject("Biometric data synchronization job failed");
		message.setText("Dear " + name + ",\n\nThe biometric data synchronization job failed on " + new Date()
				+ ". Please check the job logs.\n\nRegards");
		Transport.send(message);
	}

	/**
	 * Mails the exception and report files fetched from WMS. Each file is looked up under
	 * baseDir/student_wms and baseDir/employee_wms (where the fetch job stores them); a file found
	 * in neither is named in the text but not attached.
	 */
	public static void sendWMSExceptionFilesMail(List<String> toEmailAddresses, String fromEmailAddress,
			String keyID, String secretKey, List<String> wmsFileNames, String baseDir)
			throws MessagingException, IOException {
		Session session = getSession(null, keyID, secretKey);
		MimeMessage message = newMessage(session, fromEmailAddress, toAddresses(toEmailAddresses));
		message.setSubject("WMS exception and report files");

		MimeMultipart multipart = new MimeMultipart();
		MimeBodyPart text = new MimeBodyPart();
		text.setText("Dear Sir/Madam,\n\nThe following files were received from WMS:\n"
				+ String.join("\n", wmsFileNames) + "\n\nRegards");
		multipart.addBodyPart(text);
		for (String fileName : wmsFileNames) {
			File file = findWmsFile(baseDir, fileName);
			if (file != null) {
				MimeBodyPart attachment = new MimeBodyPart();
				attachment.attachFile(file);
				multipart.addBodyPart(attachment);
			} else {
				LOGGER.warn("WMS file {} not found under {}", fileName, baseDir);
			}
		}
		message.setContent(multipart);
		Transport.send(message);
	}

	private static File findWmsFile(String baseDir, String fileName) {
		for (String folder : new String[] { "student_wms", "employee_wms" }) {
			File file = new File(baseDir + File.separatorChar + folder + File.separatorChar + fileName);
			if (file.isFile()) {
				return file;
			}
		}
		return null;
	}

	private static Session getSession(String portOverride, final String userName, final String password) {
		Properties props = new Properties();
		props.put("mail.transport.protocol", "smtp");
		props.put("mail.smtp.host", host);
		props.put("mail.smtp.port",
				portOverride != null && !portOverride.trim().isEmpty() ? portOverride.trim() : port);
		props.put("mail.smtp.starttls.enable", startTls);
		if (userName != null && !userName.isEmpty()) {
			props.put("mail.smtp.auth", "true");
			return Session.getInstance(props, new Authenticator() {
				@Override
				protected PasswordAuthentication getPasswordAuthentication() {
					return new PasswordAuthentication(userName, password);
				}
			});
		}
		return Session.getInstance(props);
	}

	private static MimeMessage newMessage(Session session, String from, InternetAddress[] to)
			throws MessagingException {
		if (to.length == 0) {
			throw new AddressException("No recipient address");
		}
		MimeMessage message = new MimeMessage(session);
		message.setFrom(new InternetAddress(from));
		message.setRecipients(Message.RecipientType.TO, to);
		message.setSentDate(new Date());
		return message;
	}

	private static InternetAddress[] toAddresses(List<String> addresses) throws AddressException {
		List<InternetAddress> result = new ArrayList<>();
		if (addresses != null) {
			for (String address : addresses) {
				if (address != null && !address.trim().isEmpty()) {
					result.add(new InternetAddress(address.trim()));
				}
			}
		}
		return result.toArray(new InternetAddress[0]);
	}
}
