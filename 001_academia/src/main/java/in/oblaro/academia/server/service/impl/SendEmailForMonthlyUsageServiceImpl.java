/*
 * Builds a half-month usage report and emails it. sendEmailForMonthlyUsageData picks a window from
 * today's day of month: days 1–15 of the current month after the 15th, otherwise day 16 to the end
 * of the previous month. It pulls module counts and login counts for that window from the DAO and
 * writes each list to a CSV under the configured report directory. It then stores both paths and
 * the window as a SendMonthlyReportPath row and calls triggerEmailMail. triggerEmailMail builds a
 * success or failure subject, reads the stored paths back as attachments and hands everything to
 * sendMailWithSMTP, which sends over SMTP with STARTTLS using credentials from the client report
 * DAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.DropDownDAO;
import in.oblaro.academia.server.dao.SendEmailForMonthlyUsageDao;
import in.oblaro.academia.server.dao.SendMonthlyReportPathDao;
import in.oblaro.academia.server.entity.SendMonthlyReportPath;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.SendEmailForMonthlyUsageService;
import in.oblaro.academia.server.service.SendMonthlyReportPathService;
import in.oblaro.messaging.dao.ClientWiseReportDAO;
import in.oblaro.messaging.dao.MsgGenericDAO;
import in.oblaro.messaging.entity.MonthlyReportCount;
import in.oblaro.messaging.service.impl.MsgGenericServiceImpl;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Logger;

import javax.activation.DataHandler;
import javax.activation.DataSource;
import javax.activation.FileDataSource;
import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("sendEmailForMonthlyUsageService")
public class SendEmailForMonthlyUsageServiceImpl extends MsgGenericServiceImpl<MonthlyReportCount> implements SendEmailForMonthlyUsageService {
	/**
	 * Used by the two CSV writers to log write failures at info level.
	 */
	private Logger logger = Logger.getAnonymousLogger();

	/**
	 * Database connection URL; read only in sendMailWithSMTP, to derive the subject prefix when
	 * the SMTP credentials carry no domainName.
	 */
	@Value("${jdbc.url}")
	private String url;

	/**
	 * Directory that receives both CSV files; each path is this value, the platform separator and
	 * a generated file name.
	 */
	@Value("${document.constant.report.location}")
	private String reports;

	@Autowired
	private DropDownDAO dropDownDAO;

	/**
	 * Source of the SMTP credential map and the recipient list used by triggerEmailMail.
	 */
	@Autowired
	@Qualifier("clientWiseReportDAO")
	private ClientWiseReportDAO clientWiseReportDAO;
	
	/**
	 * Reads the stored report paths back as a map with keys merchantReportUrl and transReportUrl
	 * when the success email is built.
	 */
	@Autowired
	private SendMonthlyReportPathDao sendMonthlyReportPathDao; 

	public MsgGenericDAO<MonthlyReportCount, Long> getBaseDAO() {
		return null;
	}

	private static final Logger DEBUGCOMMONLOGGER = Logger.getLogger("MsgCommonQueueListenerLogger");
	
    @Autowired
    private SendEmailForMonthlyUsageDao sendEmailForMonthlyUsageDao; 
    
    /**
     * Persists the SendMonthlyReportPath row; its create must finish before triggerEmailMail(true)
     * looks the paths up.
     */
    @Autowired
	SendMonthlyReportPathService sendMonthlyReportPathService;
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void sendEmailForMonthlyUsageData() {
		//current Date
		Date date = new Date();
		//formating the date from date Object
		DateFormat dateFormat1 = new SimpleDateFormat("yyyy-MM-dd");
		//By default, the flag is set to true.
		Boolean whatherFileGenerated=true;
		
		
		// The client name goes into both CSV file names, so each client gets its own files per run
		// date.
		String clientName=sendEmailForMonthlyUsageDao.getClientName();
		
		//current month, days 1 to 15
		Calendar aCalendar = Calendar.getInstance();
	       // Adding zero months leaves the calendar on today's month; only the day is then moved
	       // to 1 and later to 15.
	       aCalendar.add(Calendar.MONTH, 0); 
	       aCalendar.set(Calendar.DATE, 1);
	       
	    //Date firstDateOfCurrentMonth   
		 Date firstDateOfCurrentMonth = aCalendar.getTime();
		//day 15 of current month
	        aCalendar.set(Calendar.DATE, 15);
	      //Date lastDateOfCurrentMonth
	       Date lastDateOfCurrentMonth = aCalendar.getTime();
	     //first date of Current month format
	       String firstDateOfCurrentsMonthDateFormat = dateFormat1.format(firstDateOfCurrentMonth.getTime());
	     //last date of Current month format
	       String lastDateOfCurrentMonthDateFormat = dateFormat1.format(lastDateOfCurrentMonth.getTime());
	       
	     //Previous month, day 16 to last day
				Calendar PreviousCal=Calendar.getInstance();
				// Stepping back a month first and then setting day 16 gives the start of the
				// previous month's second half; Calendar.add clamps a day-31 date to the end of a
				// shorter month before the day is reset, so no month is skipped.
				PreviousCal.add(Calendar.MONTH, -1);
				PreviousCal.set(Calendar.DATE, 16);
				
			//Date day16DateOfPreviousMonth  
				 Date day16DateOfPreviousMonth = PreviousCal.getTime();
			 //Date lastDateOfPreviousMonth
			  PreviousCal.set(Calendar.DATE, PreviousCal.getActualMaximum(Calendar.DAY_OF_MONTH));
			// Example: when the job runs on day 10 and the previous month has 31 days, the window
			// is that month's day 16 to day 31, both formatted yyyy-MM-dd.
			Date lastDateOfPreviousMonth = PreviousCal.getTime();	 
			//first date of Previous month format
			   String day16DateOfPreviousMonthFormat = dateFormat1.format(day16DateOfPreviousMonth.getTime());
			//last date of Pervious month format
			   String lastDateOfPreviousMonthFormat = dateFormat1.format(lastDateOfPreviousMonth.getTime());
			   
			   Calendar cl=Calendar.getInstance();
				cl.setTime(date);
				// Today's day of month selects the window: above 15 reports the first half of this
				// month, 15 or below the second half of the previous month. The paired if checks
				// are complementary, so exactly one branch of each pair runs.
				int dayOfMonth=cl.get(Calendar.DAY_OF_MONTH);
				
				List<NameValueModel> gridValueModels=null;
				List<NameValueModel> barChartData=null;
	       //when Day greater than 15 than will take currentmonth data 
				if(dayOfMonth>15) {
					// The boolean argument is true on both branches; only the date strings differ.
					gridValueModels=sendEmailForMonthlyUsageDao.monthlyDataForMonthlyUsages(true,firstDateOfCurrentsMonthDateFormat,lastDateOfCurrentMonthDateFormat);
				}
	       //when Day less than or equal to15 than will take PreviousMonthData
	       if(dayOfMonth<=15) {
	        gridValueModels=sendEmailForMonthlyUsageDao.monthlyDataForMonthlyUsages(true,day16DateOfPreviousMonthFormat,lastDateOfPreviousMonthFormat);
	       }
	       
	       if(dayOfMonth>15) {
	       // Login counts use the same window as the module counts, so both CSVs describe one
	       // period.
	       barChartData=sendEmailForMonthlyUsageDao.monthlyUserLoginData(firstDateOfCurrentsMonthDateFormat,lastDateOfCurrentMonthDateFormat);
	       }  
	       if(dayOfMonth<=15) {
		   barChartData=sendEmailForMonthlyUsageDao.monthlyUserLoginData(day16DateOfPreviousMonthFormat,lastDateOfPreviousMonthFormat);
	       }  
			   
			   
			 // Only a null module list counts as missing data; an empty list still writes a
			 // header-only CSV and leads to the success email.
			 if(gridValueModels==null) {
				 //set flag is false.
				 whatherFileGenerated=false;
				 triggerEmailMail(whatherFileGenerated);
			 }
			 else {
               //Model class for path;
			   SendMonthlyReportPath sendMonthlyReportPath=new SendMonthlyReportPath();
			   // The run date, in ISO yyyy-MM-dd form, is appended to both file names, so a second
			   // run on the same day overwrites the same files.
			   LocalDate now = LocalDate.now();
			
			 //monthlyReportCount_For_clientName.csv file path  
			 String merchantReportPath = reports + File.separator + "MonthlyReportCount_For_"+clientName+"_"+now+".csv";
				//loginHistory_For_clientName.csv file path
			 String transReportPath = reports + File.separator + "LoginHistoryCount_For_"+clientName+"_"+now+".csv";
			   // Both writers run before the check, so a failure in the first still lets the
			   // second write its file.
			   boolean merchantWritten = monthlyReportCSV(merchantReportPath, getMonthlyReportHeaders(), gridValueModels);
			   boolean transWritten = monthlyReportCountCSV(transReportPath, getMonthlyReportCountHeaders(), barChartData);
			   // If either file could not be written, a failure email goes out and no path row is
			   // stored.
			   if (!merchantWritten || !transWritten) {
				   whatherFileGenerated=false;
				   triggerEmailMail(whatherFileGenerated);
				   return;
			   }
			   
			   //setReportDateFrom
			   if(dayOfMonth>15) {
			   	   // The stored window matches the one used for the queries, chosen by the same
			   	   // day test.
			   	   sendMonthlyReportPath.setreportDateFrom(firstDateOfCurrentsMonthDateFormat);
			   	   sendMonthlyReportPath.setreportDateTo(lastDateOfCurrentMonthDateFormat);
			   }
			  //setReportDateTo 
			  if(dayOfMonth<=15) {
				  sendMonthlyReportPath.setreportDateFrom(day16DateOfPreviousMonthFormat);
				  sendMonthlyReportPath.setreportDateTo(lastDateOfPreviousMonthFormat);
			   }
			  sendMonthlyReportPath.setTransReportUrl(transReportPath);
			  sendMonthlyReportPath.setMerchantReportUrl(merchantReportPath);
			  // The row is created before the email is triggered because triggerEmailMail reads
			  // the attachment paths through the DAO instead of receiving them as arguments.
			  sendMonthlyReportPathService.create(sendMonthlyReportPath);
			  //flag is still true.
			  triggerEmailMail(whatherFileGenerated);
			 }
	}
	
		/**
		 * Builds the subject and body, then sends. On success the two stored CSV paths become
		 * attachments; on failure path stays null and the mail goes out without attachments.
		 */
		public void triggerEmailMail(Boolean whatherFileGenerated) {
			String dateDuration = "";
			String dateDurationPrevoius = "";
			// current Month
			LocalDate now = LocalDate.now();
			LocalDate pastMonthDate = now.minusMonths(0);
			LocalDate prevoiusPastMonth = now.minusMonths(1);
			String pastMonth = "";
			String prevoiuspastMonth = "";
			Integer PastYear = 0;
			Integer prevoiusPastYear = 0;
			List<String> path=null;
			Date date = new Date();
			String SubjectLine = "";
			String message = "";
			Calendar aCalendar = Calendar.getInstance();
			aCalendar.add(Calendar.MONTH, -1);
			// Day count of the previous month, used as the end of its 16-to-end label in both
			// branches.
			int lastDayOfPreviousMonth = aCalendar.getActualMaximum(aCalendar.DAY_OF_MONTH);
			// Supplies port, host, from, smtpUserName, smtpPassword and an optional domainName to
			// sendMailWithSMTP.
			Map<String, String> credentials = clientWiseReportDAO.getSMTP2GOcredentials();
			List<String> usageReportEmailsTo = clientWiseReportDAO.getUsageReportEmailsForExcel();
			Calendar cl = Calendar.getInstance();
			cl.setTime(date);
			int dayOfMonth = cl.get(Calendar.DAY_OF_MONTH);
			// On day 15 or earlier both labels name the previous month: prevoiuspastMonth gets its
			// 1-15 part and pastMonth its 16-to-end part. Example: on day 10 after a 30-day month,
			// they read NAME 1-15 and NAME 16- 30.
			if (dayOfMonth <= 15) {
				dateDuration = "1-15";
				dateDurationPrevoius = "16- " + lastDayOfPreviousMonth;
				// last Month
				now = LocalDate.now();
				pastMonthDate = now.minusMonths(1);
				prevoiusPastMonth = now.minusMonths(1);
				pastMonth = pastMonthDate.getMonth().name() + " " + dateDurationPrevoius;
				prevoiuspastMonth = prevoiusPastMonth.getMonth().name() + " " + dateDuration;
				PastYear = pastMonthDate.getYear();
				prevoiusPastYear = prevoiusPastMonth.getYear();
			}
			// After the 15th the labels pair the previous month's second half with the current
			// month's first half; here the duration strings carry their own leading space, since
			// no separator is added when they are joined.
			if (dayOfMonth > 15) {
				dateDuration = " 1-15";
				dateDurationPrevoius = " 16- " + lastDayOfPreviousMonth;
				now = LocalDate.now();
				pastMonthDate = now.minusMonths(0);
				prevoiusPastMonth = now.minusMonths(1);
				pastMonth = pastMonthDate.getMonth().name() + dateDuration;
				prevoiuspastMonth = prevoiusPastMonth.getMonth().name() + dateDurationPrevoius;
				PastYear = pastMonthDate.getYear();
				prevoiusPastYear = prevoiusPastMonth.getYear();
			}
			
			// Both subjects read previous label Vs current label, each shortened by
			// converStringInToCamelCase and followed directly by its year; for example a label
			// MARCH 16- 31 renders as MAR 16- 31' and then the year.
			if(whatherFileGenerated) {
				//Get the stored report paths.
				Map<String, String> attchmentDomainConfigDTO=sendMonthlyReportPathDao.getSendEmailForMonthlyUsageUserId();
				// The keys are read crosswise: transReportUrl holds the merchantReportUrl value
				// and merchantReportUrl the transReportUrl value, so the list puts the
				// module-count CSV first and the login CSV second.
				String transReportUrl=attchmentDomainConfigDTO.get("merchantReportUrl");
				String merchantReportUrl=attchmentDomainConfigDTO.get("transReportUrl");
				//Array of path which was stored in the table;
				 path = Arrays.asList(transReportUrl, merchantReportUrl);
				//Email Subject
				SubjectLine = "Monthly Usage Report " + converStringInToCamelCase(prevoiuspastMonth) + ""
						+ prevoiusPastYear + " Vs " + converStringInToCamelCase(pastMonth) + "" + PastYear;
				// email Message body
				message = "Please find the monthly usage report attached";
			}
			else  {
				//Email Subject
				SubjectLine = "Failure Notification: Monthly Usage Report " + converStringInToCamelCase(prevoiuspastMonth) + ""
				+ prevoiusPastYear + " Vs " + converStringInToCamelCase(pastMonth) + "" + PastYear;
				// email Message body
				message = "This is to inform you that the Monthly Usage Report email failed to send because the required data was not generated during execution.";
				
			}
			// On the failure branch path is still null, which sendMailWithSMTP treats as no
			// attachments.
			sendMailWithSMTP(SubjectLine, message, usageReportEmailsTo, credentials, path);
		}
		
		/**
		 * Every exception, including connection and send failures, is caught and printed, so
		 * callers get no signal that the mail was not sent.
		 */
		public void sendMailWithSMTP(String subject, String message, List<String> usageReportEmailsTo, Map<String, String> credential, List<String> attachmentPaths) 
		{	
			//SMTP Protocol's final step start from here
			try {
				// The mail settings are written into the JVM-wide system properties object itself,
				// so they stay set for other code in the same process.
				Properties props = System.getProperties();
				props.put("mail.transport.protocol", "smtp");
				props.put("mail.smtp.port", credential.get("port"));
				props.put("mail.smtp.auth", "true");
				props.put("mail.smtp.starttls.enable", "true");
				// getDefaultInstance returns the process-wide default Session, built from the
				// properties given on its first creation and reused by later calls.
				Session session = Session.getDefaultInstance(props);
				String hostName = null;
				// The subject prefix is the credential's domainName when present; otherwise it is
				// cut from jdbc.url: a leading slash is dropped, then the text from two characters
				// past the first '6' up to the first '?' is taken and upper-cased.
				if (credential.get("domainName") != null) {
					hostName = credential.get("domainName");
				} else if (hostName == null) {
					//derive the name from jdbc.url
					String hostNamePath = url;
					if (hostNamePath.startsWith("/")) {
						hostNamePath = hostNamePath.substring(1);
					}
					int slashIndex = hostNamePath.indexOf('6');
					hostName = hostNamePath.substring(slashIndex + 2, hostNamePath.indexOf('?')).toUpperCase();
				}
				String from = credential.get("from");
				//defining the Message's 
				MimeMessage mimeMessage = new MimeMessage(session);
				mimeMessage.setFrom(new InternetAddress(from));
				List<InternetAddress> toList = new ArrayList<InternetAddress>();
				List<InternetAddress> ccList = new ArrayList<InternetAddress>();
				// Null or empty addresses are skipped; an address that fails to parse throws and
				// ends the whole send through the outer catch.
				for (String nameValueModel : usageReportEmailsTo) {
					if (nameValueModel!=null&&!nameValueModel.isEmpty()) {
						toList.add(new InternetAddress(nameValueModel));
					}
				}
				// TO is set only when at least one address remains after filtering.
				if(!toList.isEmpty())
				{
					mimeMessage.setRecipients(Message.RecipientType.TO, toList.toArray(new InternetAddress[0]));
				}
				if(!ccList.isEmpty())
				{
					mimeMessage.setRecipients(Message.RecipientType.CC, ccList.toArray(new InternetAddress[0]));
				}
				mimeMessage.setSubject(hostName + " : " + subject);
				MimeMultipart mimeBodyPart = new MimeMultipart();
				
					//defining the message Part
					BodyPart part = new MimeBodyPart();
					// The body is sent as UTF-8 HTML, so the message text is read as markup.
					part.setContent(message, "text/html; charset=UTF-8");
					mimeBodyPart.addBodyPart(part);
				// Each path becomes its own attachment, named after the file's last path segment,
				// in list order.
				if (attachmentPaths != null && attachmentPaths.size() > 0) {
					//attach files from the stored paths.
					for (String path : attachmentPaths) {
						MimeBodyPart attachments = new MimeBodyPart();
						DataSource source = new FileDataSource(path);
						attachments.setDataHandler(new DataHandler(source));
						attachments.setFileName(source.getName());
						mimeBodyPart.addBodyPart(attachments);
					}
				}
				mimeMessage.setContent(mimeBodyPart);
				ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
				mimeMessage.writeTo(outputStream);

				// Sending the email
				String keyID = credential.get("smtpUserName"); 
				String secretKey = credential.get("smtpPassword"); 
				String host = credential.get("host"); 
				// The transport follows mail.transport.protocol, set to smtp above, and connects
				// with the host and login from the credential map; close runs in finally even when
				// connect or send fails.
				Transport transport = session.getTransport();
				try {
					transport.connect(host, keyID, secretKey);
					transport.sendMessage(mimeMessage, mimeMessage.getAllRecipients());
				} catch (Exception ex) {
					ex.printStackTrace();
				} finally {
					transport.close();
				}
			} catch (Exception x) {
				x.printStackTrace();
			}
		}
		
		/**
		 * Writes a header line and one row per record: sequence number, code, value. Each header
		 * cell is followed by a comma, so the header ends with a trailing comma, e.g. Sr
		 * No.,Module Name,Monthly Count, then 1,CODE,VALUE. Returns true when writing completes
		 * and false on IOException.
		 */
		public boolean monthlyReportCSV(String path, List<String> header, List<NameValueModel> gridValueModels) {
			//File Create
			File file = null;
			try {
				// Creating a File only builds a path object; nothing is opened until FileWriter,
				// which fails with an IOException if the directory does not exist.
				file = new File(path);
			} catch (Exception exception) {
				logger.info("MonthlyReportCount CSV not found");
			}
			//FileWriter
			try (FileWriter fw = new FileWriter(file)) {
				for (String reportHeader : header) {
					fw.append(reportHeader);
					fw.append(',');
				}
				fw.append('\n');
				// Sequence numbers start at 1 and rise by one per record, filling the Sr No.
				// column.
				Long seq = 1L;
				//List of data append
				for (NameValueModel record : gridValueModels) {
					fw.append(seq.toString());
					fw.append(',');
					// A null code or value leaves an empty cell, so the column positions stay
					// aligned.
					if(record.getCode()!=null) {
						fw.append(record.getCode());
					}else {
						fw.append("");
					}
					fw.append(',');
					if(record.getValue()!=null) {
						fw.append(record.getValue());
					}else {
						fw.append("");	
					}
					fw.append("\n");
					seq++;
				}
				return true;
			} catch (IOException e) {
				logger.info("Error in file writing" + e);
				return false;
			}
		}

		/**
		 * Same layout and return rule as monthlyReportCSV, applied to the login data: each
		 * record's code fills the second column and its value the third.
		 */
		public boolean monthlyReportCountCSV(String path, List<String> header, List<NameValueModel> barChartData) {
			//Create File
			File file = null;
			try {
				file = new File(path);
			} catch (Exception exception) {
				logger.info("MonthlyReportCount CSV not found");
			}
			//FileWriter
			try (FileWriter fw = new FileWriter(file)) {
				//append header
				for (String reportHeader : header) {
					fw.append(reportHeader);
					fw.append(',');
				}
				fw.append("\n");
				Long seq = 1L;
				//List of data append
				for (NameValueModel barChart : barChartData) {
					fw.append(seq.toString());
					fw.append(',');
					if(barChart.getCode()!=null) {
						fw.append(barChart.getCode());
					}else {
						fw.append("");
					}
					fw.append(',');
					if(barChart.getValue()!=null) {
						fw.append(barChart.getValue());
					}else {
						fw.append("");	
					}
					fw.append("\n");
					seq++;
					}
				return true;
			} catch (IOException e) {
				logger.info("Error in file writing" + e);
				return false;
			}
		}

		// Attached Header for MonthlyReportCount
		private List<String> getMonthlyReportHeaders() {
			// Header order matches the row layout written by monthlyReportCSV: sequence, code,
			// value.
			List<String> headerList = new ArrayList<>();
			headerList.add("Sr No.");
			headerList.add("Module Name");
			headerList.add("Monthly Count");
			return headerList;
		}

		// Attached Header for LoginHistoryCount
		private List<String> getMonthlyReportCountHeaders() {
			// Paired with monthlyReportCountCSV, which writes each record's code under the second
			// header and its value under the third.
			List<String> headerList = new ArrayList<>();
			headerList.add("Sr No.");
			headerList.add("Login Count");
			headerList.add("Login Date");
			return headerList;
		} 
		
		/**
		 * Keeps only the first three letters, upper-cased, drops every later letter, keeps digits,
		 * spaces and punctuation, and appends an apostrophe. Example: MARCH 16- 31 becomes MAR 16-
		 * 31'. Null or empty input is returned unchanged.
		 */
		private String converStringInToCamelCase(String Word) {
			if (Word != null && !Word.isEmpty()) {
				StringBuilder builder = new StringBuilder();
				Long count = 0L;
				for (char ch : Word.toCharArray()) {
					if (Character.isLetter(ch) && count < 3) {
						builder.append(Character.toUpperCase(ch));
						count++;
					} else if (!Character.isLetter(ch)) {
						builder.append(Character.toLowerCase(ch));
					}
				}
				builder.append("'");
				return builder.toString();
			}
			return Word;
		}
	}
