/*
 * Generates a post-disbursement file, then tells a file-event endpoint that the file is ready.
 * executeInternal first fetches its services and the FTP and path settings from the Spring context
 * into static fields. It then asks the template to generate the file for the date range from
 * getTillDateOfLastJobExecution and logs the run. A second, independent try block posts a JSON
 * FILE_READY event with Basic authorization, and only when the event URL is https and a file name
 * came back. The HTTP result is collected into a ResponseModel, and failures in that part are
 * logged without affecting the job log.
 */
package in.oblaro.academia.server.schedular.job;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;

import in.oblaro.academia.common.wsentity.FIleEventModel;
import in.oblaro.academia.common.wsentity.ResponseModel;
import in.oblaro.academia.server.batch.templategenerator.PostDisbursementDetailTemplate;
import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.service.AcademiaJobDetailLogsService;
import in.oblaro.academia.server.service.OnlinePaymentTransactionDetailsService;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.UUID;

import org.apache.commons.lang.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.springframework.stereotype.Component;

@DisallowConcurrentExecution
@Component
public class PostDisbursementsDetailJob extends AbstractAcademiaJob {

	private static final Logger PostDisbursementsDetailLogger = LogManager.getLogger("PostDisbursementsDetailLogger");
	private static final Logger SU_NUMBER_JOB_LOGGER = LogManager.getLogger("SUNumberJOBLOGGER");
	private static final String CONTENT_TYPE_JSON = "application/json";
	private static final String AUTHORIZATION = "Authorization";
	/**
	 * These static references are reassigned at the start of every run, before any use, and are
	 * shared by all instances of the class.
	 */
	private static QrtzJobDetailsService qrtzJobDetailsService;
	private static PostDisbursementDetailTemplate postDisbursementDetailTemplate;
	private static AcademiaJobDetailLogsService academiaJobDetailLogsService;
	private static OnlinePaymentTransactionDetailsService onlinePaymentTransactionDetailsService;
	private static PostGLSummarizationProperties postGLSummarizationProperties;

	@Override
	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {

		postGLSummarizationProperties = (PostGLSummarizationProperties) ServerApplicationContextUtil
				.getBeanById("postGLSummarizationProperties");
		// All connection and path settings come from the postGLSummarizationProperties bean, and
		// are read again on every run.
		String path = postGLSummarizationProperties.getFtppath();
		String server = postGLSummarizationProperties.getFtpserver();
		String port = postGLSummarizationProperties.getFtpport();
		String username = postGLSummarizationProperties.getFtpusername();
		String password = postGLSummarizationProperties.getFtppassword();
		String fileBasePathDisbursement = postGLSummarizationProperties.getDisbursementfilepath();
		String isFtp = postGLSummarizationProperties.getIsftp();

		final Date startDate = new Date();
		final String jobClassName = this.getClass().getName().toString();

		qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil
				.getBeanById("qrtzJobDetailsService");
		postDisbursementDetailTemplate = (PostDisbursementDetailTemplate) ServerApplicationContextUtil
				.getBeanById("postDisbursementDetailTemplate");
		academiaJobDetailLogsService = (AcademiaJobDetailLogsService) ServerApplicationContextUtil
				.getBeanById("academiaJobDetailLogsService");
		onlinePaymentTransactionDetailsService = (OnlinePaymentTransactionDetailsService) ServerApplicationContextUtil
				.getBeanById("onlinePaymentTransactionDetailsService");

		final String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();

		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();
		// Splitting this default on ":::" gives three single-space parts. If generation is skipped
		// or throws, this default is kept and the event below is not posted.
		String filePathAndName = " ::: ::: ";
		try {
			
			// An empty FTP path skips generation. The run is still logged as completed and no
			// event is posted.
			if (StringUtils.isNotEmpty(path)) {
				PostDisbursementsDetailLogger.info("Job started on : " + startDate);
				// The template returns the file path and name joined by ":::". Any exception here
				// is logged as a job exception, and execution still moves on to the event step.
				filePathAndName = postDisbursementDetailTemplate.generate(path, server, port, username, password,
						fileBasePathDisbursement, isFtp, getTillDateOfLastJobExecution(jobName));

			} else {
				PostDisbursementsDetailLogger
						.info("Please make entry of FTP detail in post-gl-summarization.properties file.");
			}

			logExecutedJobs(startDate, jobName, true, academiaJobDetailLogs, false);
			PostDisbursementsDetailLogger.info("Job ended on : " + new Date());
		} catch (Exception exception) {
			logJobException(startDate, jobName, exception, academiaJobDetailLogs);
			PostDisbursementsDetailLogger.error("Exception : ", exception);
		}

		ResponseModel responseModel = new ResponseModel();
		try {
			String fileEventURL = onlinePaymentTransactionDetailsService.getFileEventUrl();
			// The file-ready event is posted only for an https URL and a generated file. A null URL
			// throws, and the generic catch below handles it.
			Boolean flag = fileEventURL.startsWith("https:");
			if (flag && !" ::: ::: ".equals(filePathAndName)) {
				// The name is the second ":::"-separated part. For example, "a:::b:::c" splits
				// into three parts and "b" is sent as the file name.
				String[] filePathAndNameArray = filePathAndName.split(":::");
				FIleEventModel fIleEventModel = new FIleEventModel();
				fIleEventModel.setEventID(UUID.randomUUID().toString());
				// Event time is the current local time in day/month/year 24-hour form, and the
				// event id is a fresh random UUID for each post.
				fIleEventModel.setEventTime(new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date()));
				fIleEventModel.setEventTrigger("POST_DISBURSEMENTS");
				fIleEventModel.setEventType("FILE_READY");
				fIleEventModel.setEventUserSource("SYSTEM");
				fIleEventModel.setFileCategory("FINANCIALS");
				fIleEventModel.setFileCategory("USBAPPLICATIONS");
				// The location sent is the configured base disbursement path, not the path part of
				// the generated string.
				fIleEventModel.setFileLocation(fileBasePathDisbursement);
				fIleEventModel.setFileName(filePathAndNameArray[1]);
				Gson gson = new GsonBuilder().setPrettyPrinting().create();
				String POST_PARAMS = gson.toJson(fIleEventModel);
				SU_NUMBER_JOB_LOGGER.info("API POST_PARAMS : " + POST_PARAMS);
				URL obj = new URL(fileEventURL);
				HttpURLConnection con = (HttpURLConnection) obj.openConnection();
				try {
				con.setRequestProperty("Content-Type", CONTENT_TYPE_JSON);
				con.setRequestProperty("Accept", CONTENT_TYPE_JSON);
				con.setRequestMethod("POST");
				// setRequestProperty replaces any earlier value for the same header, so the Basic
				// header set just below is the one that is sent.
				con.setRequestProperty(AUTHORIZATION, onlinePaymentTransactionDetailsService.getSunstudentAuthorization());

				String userCredentials = onlinePaymentTransactionDetailsService.getSunstudentPassword();
				// The password setting is Base64-encoded using the platform default charset. A
				// null setting throws here, which the generic catch handles.
				String basicAuth = "Basic " + new String(Base64.getEncoder().encode(userCredentials.getBytes()));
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

				// Only 200 and 201 count as success, and only then is the body read from the input
				// stream. Any other code reads the body from the error stream instead.
				if (responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_CREATED) {
					try (BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream()))) {
					String inputLine;
					while ((inputLine = in.readLine()) != null) {
						response.append(inputLine);
					}
					}
					SU_NUMBER_JOB_LOGGER.info("API response.toString() : " + response.toString());
					// The body is parsed only to check that it is valid JSON. Malformed JSON
					// throws before the message is set to SUCCESS, and ends in the generic catch.
					jsonParser.parse(response.toString());
					responseModel.setMessage("SUCCESS");
				} else {
					try (BufferedReader in = new BufferedReader(new InputStreamReader(con.getErrorStream()))) {
					String inputLine;
					while ((inputLine = in.readLine()) != null) {
						response.append(inputLine);
					}
					}
					SU_NUMBER_JOB_LOGGER.info("API response.toString() : " + response.toString());

				}
				SU_NUMBER_JOB_LOGGER.info("API response : " + response);
				responseModel.setCode(String.valueOf(responseCode));
				responseModel.setResponse(response.toString());
				} finally {
					// Runs whether or not the exchange threw, so the connection is always
					// released.
					con.disconnect();
				}
			}

		} catch (NoSuchElementException e) {
			PostDisbursementsDetailLogger.error("Exception : ", e);
			responseModel.setCode(String.valueOf("500"));
			responseModel.setResponse("Financial Year configuration not available");
		} catch (Exception e) {
			PostDisbursementsDetailLogger.error("Exception : ", e);
			responseModel.setCode(String.valueOf("500"));
			responseModel.setResponse("Internal Server Error");
		}

	}

	/**
	 * Builds the date range for file generation. startDate is the first day of the previous month
	 * at the current time of day; for example, a run on the 15th of March at 10:00 gives the 1st
	 * of February at 10:00. lastDate is the current moment. jobStartDate is added only when the
	 * log service returns at least one entry for this job name, and it takes the start time of the
	 * first entry in that list.
	 */
	public Map<String, Date> getTillDateOfLastJobExecution(String jobName) {

		Calendar aCalendar = Calendar.getInstance();
		aCalendar.add(Calendar.MONTH, -1);
		// set DATE to 1, so first date of previous month
		aCalendar.set(Calendar.DATE, 1);
		Date firstDateOfPreviousMonth = aCalendar.getTime();
		// set actual maximum date of previous month
		aCalendar.set(Calendar.DAY_OF_MONTH, aCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));
		Map<String, Date> dateMap = new HashMap<String, Date>();
		dateMap.put("startDate", firstDateOfPreviousMonth);
		dateMap.put("lastDate", new Date());

		List<AcademiaJobDetailLogs> latestJobDetails = academiaJobDetailLogsService.findLatestJobDetailsByName(jobName);
		if (latestJobDetails != null && !latestJobDetails.isEmpty()) {
			dateMap.put("jobStartDate", latestJobDetails.get(0).getStartDateTime());
		}
		return dateMap;
	}
}
