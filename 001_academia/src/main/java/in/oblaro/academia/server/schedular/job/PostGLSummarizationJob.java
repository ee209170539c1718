/*
 * Scheduled Quartz job that builds two summary files for a one-month date range, announces each
 * file to an HTTP file-event endpoint, and records the run in job logs. Each run first copies file
 * and FTP settings into instance fields and looks up its service beans into static fields. It then
 * calls the journal and poet template generators with the range from getLastMonthDate. Each
 * generator returns a ":::"-separated string whose second element is the file name sent in the
 * matching event. The two event posts sit in their own try blocks, so a failed post still lets the
 * run be logged as completed, while a failure in generation or start logging goes to
 * logJobException instead.
 */
package in.oblaro.academia.server.schedular.job;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;

import in.oblaro.academia.common.wsentity.FIleEventModel;
import in.oblaro.academia.common.wsentity.ResponseModel;
import in.oblaro.academia.server.batch.templategenerator.OCFFBDIJournalInputTemplate;
import in.oblaro.academia.server.batch.templategenerator.OCFFBDIPoetTemplate;
import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.service.DropDownService;
import in.oblaro.academia.server.service.OnlinePaymentTransactionDetailsService;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.TemporalAdjusters;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.UUID;

import org.apache.log4j.Logger;
import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

/**
 * Quartz will not run two instances of this job detail at once, which matters because every run
 * overwrites the shared static service fields and the instance settings.
 */
@DisallowConcurrentExecution
public class PostGLSummarizationJob extends AbstractAcademiaJob {

	/**
	 * Logs the run's progress and errors; the second logger records the event payloads and the
	 * endpoint's replies.
	 */
	private static final Logger JOB_LOGGER = Logger.getLogger("PostGLSummarization");
	private static final Logger SU_NUMBER_JOB_LOGGER = Logger.getLogger("SUNumberJOBLOGGER");

	/**
	 * Copied from PostGLSummarizationProperties at the start of each run and passed unchanged to
	 * both template generators.
	 */
	private String path;
	private String server;
	private String port;
	private String username;
	private String password;
	private String fileBasePath;
	private String isFtp;
	/**
	 * Read again from the payment service before each of the two posts.
	 */
	private String fileEventURL;
	private static final String CONTENT_TYPE_JSON = "application/json";
	private static final String AUTHORIZATION = "Authorization";
	
	/**
	 * Null until the first executeInternal assigns them; getLastMonthDate reads dropDownService,
	 * so calling it before any run has started fails with a NullPointerException.
	 */
	private static QrtzJobDetailsService qrtzJobDetailsService;
	private static OCFFBDIJournalInputTemplate oCFFBDIJournalInputTemplate;
	private static OnlinePaymentTransactionDetailsService onlinePaymentTransactionDetailsService;
    private static PostGLSummarizationProperties postGLSummarizationProperties;
    private static DropDownService dropDownService;
    private static OCFFBDIPoetTemplate oCFFBDIPoetTemplate ; 

	@Override
	protected void executeInternal(JobExecutionContext arg0) throws JobExecutionException {

		// Fetched by bean id on every run, so the settings reflect the current bean and not values
		// captured when the job was built.
		postGLSummarizationProperties  = (PostGLSummarizationProperties) ServerApplicationContextUtil.getBeanById("postGLSummarizationProperties");
		path = postGLSummarizationProperties.getFtppath();
		fileBasePath = postGLSummarizationProperties.getBasefilepath();
		server = postGLSummarizationProperties.getFtpserver();
		port = postGLSummarizationProperties.getFtpport();
		username = postGLSummarizationProperties.getFtpusername();
		password = postGLSummarizationProperties.getFtppassword();
		isFtp = postGLSummarizationProperties.getIsftp();

		Date startDate = new Date();
		String jobClassName = this.getClass().getName().toString();
		qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil.getBeanById("qrtzJobDetailsService");
		oCFFBDIJournalInputTemplate = (OCFFBDIJournalInputTemplate) ServerApplicationContextUtil.getBeanById("oCFFBDIJournalInputTemplate");
		onlinePaymentTransactionDetailsService = (OnlinePaymentTransactionDetailsService) ServerApplicationContextUtil.getBeanById("onlinePaymentTransactionDetailsService");
		dropDownService = (DropDownService) ServerApplicationContextUtil.getBeanById("dropDownService");
		oCFFBDIPoetTemplate = (OCFFBDIPoetTemplate) ServerApplicationContextUtil.getBeanById("oCFFBDIPoetTemplate");

		// This lookup comes before the try, so if it fails the exception leaves executeInternal
		// without going through logJobException.
		String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();
		// Shaped like a generator result: splitting on ":::" yields three single-space parts, so
		// element 1 exists.
		String filePathAndName = " ::: ::: ";
		String filePathAndNameForPoet = " ::: ::: ";
		try {
			
			JOB_LOGGER.info("Job started on : " + startDate);
			// Writes the start entry and returns the log entity that the completion call below
			// updates.
			academiaJobDetailLogs = logExecutedJobs(startDate, jobName, false, academiaJobDetailLogs, true, arg0);
			// getLastMonthDate is called separately for each generator, so the drop-down value is
			// read twice and both files get the same range unless it changes in between.
			filePathAndName = oCFFBDIJournalInputTemplate.generate(path, server, port, username, password, fileBasePath,isFtp, getLastMonthDate());
			filePathAndNameForPoet = oCFFBDIPoetTemplate.generate(path, server, port, username, password, fileBasePath, isFtp, getLastMonthDate());
			JOB_LOGGER.info("Job Completed ");

			ResponseModel responseModel = new ResponseModel();
			
			// A failure here is handled locally, so the poet post below and the completion log
			// still run.
			try {
				fileEventURL = onlinePaymentTransactionDetailsService.getFileEventUrl();
				
				// Only an https URL sends the event; for any other URL nothing is posted and no
				// error is raised.
				Boolean flag = fileEventURL.startsWith("https:");
				if (flag) {

					String[] filePathAndNameArray = filePathAndName.split(":::");
					
					FIleEventModel fIleEventModel = new FIleEventModel();
					fIleEventModel.setEventID(UUID.randomUUID().toString());
					fIleEventModel.setEventTime(new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date()));
					fIleEventModel.setEventTrigger("POST_GL");
					fIleEventModel.setEventType("FILE_READY");
					fIleEventModel.setEventUserSource("SYSTEM");
					fIleEventModel.setFileCategory("FINANCIALS");
					fIleEventModel.setFileLocation(fileBasePath);
					// Element 1 of the generator result is the file name; the file location comes
					// from the base path instead.
					fIleEventModel.setFileName(filePathAndNameArray[1]);
					
					// convert java object to JSON format,
					// and returned as JSON formatted string
					Gson gson = new GsonBuilder().setPrettyPrinting().create();
					String POST_PARAMS = gson.toJson(fIleEventModel);
					SU_NUMBER_JOB_LOGGER.info("API POST_PARAMS : " + POST_PARAMS);
					System.out.println("POST_PARAMS : " + POST_PARAMS);

					// Send post request
					URL url = new URL(fileEventURL);
					HttpURLConnection con = (HttpURLConnection) url.openConnection();
					con.setRequestProperty("Content-Type", CONTENT_TYPE_JSON);
					con.setRequestProperty("Accept", CONTENT_TYPE_JSON);
					try {
					con.setRequestMethod("POST");

					// setRequestProperty replaces an existing value for the same key, so the
					// header actually sent is the Basic value set below.
					con.setRequestProperty(AUTHORIZATION, onlinePaymentTransactionDetailsService.getSunstudentAuthorization());
					String userCredentials = onlinePaymentTransactionDetailsService.getSunstudentPassword();
					// The configured credential string is Base64-encoded as it stands, using the
					// platform default charset, and prefixed with "Basic ".
					String basicAuth = "Basic " + new String(Base64.getEncoder().encode((userCredentials).getBytes()));
					con.setRequestProperty(AUTHORIZATION, basicAuth);
					con.setDoOutput(true);
					OutputStream os = con.getOutputStream();
					os.write(POST_PARAMS.getBytes());
					os.flush();
					os.close();

					// Sends the request and blocks until the status arrives; the body was already
					// written and the stream closed above.
					int responseCode = con.getResponseCode();
					SU_NUMBER_JOB_LOGGER.info("API POST Response Code :: " + responseCode);

					JsonParser jsonParser = new JsonParser();
					StringBuffer response = new StringBuffer();

					// Both 200 and 201 count as success and are read from the normal input stream.
					// Other codes are read from the error stream and leave the message unset.
					if (responseCode == HttpURLConnection.HTTP_OK || responseCode == 201) {
						BufferedReader reader = new BufferedReader(new InputStreamReader(con.getInputStream()));
						String inputLine;

						while ((inputLine = reader.readLine()) != null) {
							response.append(inputLine);
						}
						reader.close();
						SU_NUMBER_JOB_LOGGER.info("API response.toString() : " + response.toString());
						// The parsed tree is discarded. The call only checks that the body is
						// JSON: a malformed body throws, which the generic catch turns into code
						// 500 before SUCCESS is set.
						jsonParser.parse(response.toString());
						responseModel.setMessage("SUCCESS");
					} 
					else {

						BufferedReader reader = new BufferedReader(new InputStreamReader(con.getErrorStream()));
						String inputLine;

						while ((inputLine = reader.readLine()) != null) {
							response.append(inputLine);
						}
						reader.close();
						SU_NUMBER_JOB_LOGGER.info("API response.toString() : " + response.toString());
					}

					System.out.println("response : " + response);
					
					SU_NUMBER_JOB_LOGGER.info("API response : " + response);
					

					responseModel.setCode(String.valueOf(responseCode));
					responseModel.setResponse(response.toString());
					} finally {
						// In finally so the connection is released even when writing or reading
						// throws.
						con.disconnect();
					}
				}
			} 
			
			catch (NoSuchElementException  e) {
				JOB_LOGGER.info("PostGLSummarization Error : " + e.getMessage());
				responseModel.setCode(String.valueOf("500"));
				responseModel.setResponse("Financial Year configuration not available");

			}
			
			catch (Exception e) {
				JOB_LOGGER.info("PostGLSummarization Error : " + e.getMessage());
				responseModel.setCode(String.valueOf("500"));
				responseModel.setResponse("Internal Server Error");

			}
			
			
			// Repeats the post above for the poet file with its own response model, so each file's
			// outcome is kept apart.
			ResponseModel responseModel1 = new ResponseModel();
			try {
				fileEventURL = onlinePaymentTransactionDetailsService.getFileEventUrl();
				
				Boolean flag = fileEventURL.startsWith("https:");
				if (flag) {

					String[] filePathAndNameArray = filePathAndNameForPoet.split(":::");
					
					FIleEventModel fIleEventModel = new FIleEventModel();
					fIleEventModel.setEventID(UUID.randomUUID().toString());
					fIleEventModel.setEventTime(new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date()));
					// The trigger and event type differ from the journal event and are the only
					// fields besides the file name that tell the two events apart.
					fIleEventModel.setEventTrigger("POST_POET_GL");
					fIleEventModel.setEventType("FILE_READY_POST_POET_GL_SUMMARIZATION");
					fIleEventModel.setEventUserSource("SYSTEM");
					fIleEventModel.setFileCategory("FINANCIALS");
					fIleEventModel.setFileLocation(fileBasePath);
					fIleEventModel.setFileName(filePathAndNameArray[1]);
					
					// convert java object to JSON format,
					// and returned as JSON formatted string
					Gson gson = new GsonBuilder().setPrettyPrinting().create();
					String POST_PARAMS = gson.toJson(fIleEventModel);
					SU_NUMBER_JOB_LOGGER.info("API POST_PARAMS : " + POST_PARAMS);
					System.out.println("POST_PARAMS : " + POST_PARAMS);

					// Send post request
					URL url = new URL(fileEventURL);
					HttpURLConnection con = (HttpURLConnection) url.openConnection();
					con.setRequestProperty("Content-Type", CONTENT_TYPE_JSON);
					con.setRequestProperty("Accept",CONTENT_TYPE_JSON);
					try {
					con.setRequestMethod("POST");

					con.setRequestProperty(AUTHORIZATION, onlinePaymentTransactionDetailsService.getSunstudentAuthorization());
					String userCredentials = onlinePaymentTransactionDetailsService.getSunstudentPassword();
					String basicAuth = "Basic " + new String(Base64.getEncoder().encode((userCredentials).getBytes()));
					con.setRequestProperty(AUTHORIZATION, basicAuth);
					con.setDoOutput(true);
					OutputStream os = con.getOutputStream();
					os.write(POST_PARAMS.getBytes());
					os.flush();
					os.close();

					int responseCode = con.getResponseCode();
					SU_NUMBER_JOB_LOGGER.info("API POST Response Code :: " + responseCode);

					JsonParser jsonParser = new JsonParser();
					StringBuffer response = new StringBuffer();

					if (responseCode == HttpURLConnection.HTTP_OK || responseCode == 201) {
						BufferedReader reader = new BufferedReader(new InputStreamReader(con.getInputStream()));
						String inputLine;

						while ((inputLine = reader.readLine()) != null) {
							response.append(inputLine);
						}
						reader.close();
						SU_NUMBER_JOB_LOGGER.info("API response.toString() : " + response.toString());
						jsonParser.parse(response.toString());
						responseModel1.setMessage("SUCCESS");
					} 
					else {

						BufferedReader reader = new BufferedReader(new InputStreamReader(con.getErrorStream()));
						String inputLine;

						while ((inputLine = reader.readLine()) != null) {
							response.append(inputLine);
						}
						reader.close();
						SU_NUMBER_JOB_LOGGER.info("API response.toString() : " + response.toString());
					}
					
					SU_NUMBER_JOB_LOGGER.info("API response : " + response);
					

					responseModel1.setCode(String.valueOf(responseCode));
					responseModel1.setResponse(response.toString());
					} finally {
						con.disconnect();
					}
				}
			} 
			
			catch (NoSuchElementException  e) {
				JOB_LOGGER.info("PostGLSummarization Error : " + e.getMessage());
				responseModel1.setCode(String.valueOf("500"));
				responseModel1.setResponse("Financial Year configuration not available");

			}
			
			catch (Exception e) {
				JOB_LOGGER.info("PostGLSummarization Error : " + e.getMessage());
				responseModel1.setCode(String.valueOf("500"));
				responseModel1.setResponse("Internal Server Error");

			}
			
			
			// Reached even when both posts failed, since their catches absorb the errors. Only
			// failures before this point are recorded as job exceptions.
			logExecutedJobs(startDate, jobName, true, academiaJobDetailLogs, false);

		} 
		catch (Exception exception) {
			JOB_LOGGER.info("PostGLSummarization Error : " + exception.getMessage());
			logJobException(startDate, jobName, exception, academiaJobDetailLogs);
			exception.printStackTrace();
		}

	}
	
	/**
	 * Returns the range under the keys "startDate" and "lastDate". If the first drop-down entry
	 * holds a date in yyyy-MM-dd form, the range is the month before that date. Otherwise it is
	 * the month before today.
	 */
	public Map<String, Date> getLastMonthDate() {
		Date firstDateOfPreviousMonth = new Date();
		Date lastDateOfPreviousMonth = new Date();
		List<DropDown> ddList = dropDownService.getDropDownList("postGLSummarizationJobDate");
		 String dateFromDropDown = null;
		 Iterator<DropDown> iterator = ddList.iterator();
		    // Only the first entry is read; an empty list leaves the value null and falls through
		    // to the calendar branch.
		    if (iterator.hasNext()) {
		    	DropDown dd = iterator.next();
		    	dateFromDropDown = dd.getValue();
		    }
		    // Checking the format first keeps setStartEndDate from throwing DateTimeParseException
		    // on a bad value.
		    if (dateFromDropDown != null && !dateFromDropDown.trim().isEmpty() && isValidDateFormat(dateFromDropDown)) { 
		    	Date[] dates = setStartEndDate(dateFromDropDown);
		    	firstDateOfPreviousMonth = dates[0];
		        lastDateOfPreviousMonth = dates[1];
		    }
		    else {
		    	// This branch keeps the current time of day on both dates, whereas the drop-down
		    	// branch yields midnight values.
		    	Calendar aCalendar = Calendar.getInstance();
				// The month is stepped back before the day is set. Run on the 31st of a month, add
				// clamps to the last day of the previous month, and setting DATE to 1 then gives
				// its first day.
				aCalendar.add(Calendar.MONTH, -1);  
				aCalendar.set(Calendar.DATE, 1);
				firstDateOfPreviousMonth = aCalendar.getTime();
				// getActualMaximum is taken after the month change, so it yields 28 to 31 for the
				// month in question.
				aCalendar.set(Calendar.DATE, aCalendar.getActualMaximum(Calendar.DATE));  
				lastDateOfPreviousMonth = aCalendar.getTime();
		    }
		 
		Map<String, Date> dateMap = new HashMap<String, Date>();
		dateMap.put("startDate", firstDateOfPreviousMonth);
		dateMap.put("lastDate", lastDateOfPreviousMonth);
		JOB_LOGGER.info("Post Gl csv will be genrated Between Calendar Date :" + firstDateOfPreviousMonth + " To " + lastDateOfPreviousMonth);
		return dateMap;
	}

	
	/**
	 * Parses the date strictly as yyyy-MM-dd and throws DateTimeParseException otherwise. It steps
	 * back one month and returns that month's first and last days, each at midnight in the system
	 * time zone. A value in March gives the first and last day of February, the last being the
	 * 28th or 29th by year.
	 */
	public static Date[] setStartEndDate(String dateFromDropDown) {
		// Define the date format
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");
        
        // Parse the given date
        LocalDate date = LocalDate.parse(dateFromDropDown, formatter);
        
        // Calculate the first and last date of the previous month
        LocalDate startOfLastMonth = date.minusMonths(1).with(TemporalAdjusters.firstDayOfMonth());
        // The day adjusters are applied after minusMonths, so any clamping of the day by
        // minusMonths has no effect on the result.
        LocalDate endOfLastMonth = date.minusMonths(1).with(TemporalAdjusters.lastDayOfMonth());
        
        // Convert LocalDate to java.util.Date
        Date startDate = Date.from(startOfLastMonth.atStartOfDay(ZoneId.systemDefault()).toInstant());
        // The end date is the start of its day, so it does not cover the hours after midnight of
        // that day.
        Date endDate = Date.from(endOfLastMonth.atStartOfDay(ZoneId.systemDefault()).toInstant());
        
        return new Date[] {startDate,endDate};
    }
	/**
	 * Uses the same pattern as setStartEndDate, so a true result means that method's parse
	 * succeeds.
	 */
	public static boolean isValidDateFormat(String dateStr) {
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");
        
        try {
            LocalDate.parse(dateStr, formatter);
            return true;
        } catch (DateTimeParseException e) {
            return false;
        }
    }
}
