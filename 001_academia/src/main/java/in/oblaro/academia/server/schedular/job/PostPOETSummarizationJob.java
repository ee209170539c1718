/*
 * Runs as a scheduled Quartz job that generates a POET summarization file and, when the configured
 * file event URL uses https, posts a JSON FILE_READY event naming that file's location and name to
 * the URL. Service and utility beans are fetched from the application context on each run. The job
 * start is logged before file generation, and completion is logged only after the optional post
 * succeeds. Any exception raised inside the try block is logged as a job exception, and the
 * response model is given code 500.
 */
package in.oblaro.academia.server.schedular.job;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;

import in.oblaro.academia.common.wsentity.FIleEventModel;
import in.oblaro.academia.common.wsentity.ResponseModel;
import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.service.OnlinePaymentTransactionDetailsService;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.util.PostPOETSummarizationUtil;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.NoSuchElementException;
import java.util.UUID;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

/**
 * Quartz will not start a second run of this job's detail while one is still running.
 */
@DisallowConcurrentExecution
public class PostPOETSummarizationJob extends AbstractAcademiaJob {
	/**
	 * Reassigned on every run from the payment service before it is read.
	 */
	private String fileEventURL;
	private static final Logger JOB_LOGGER = LogManager.getLogger("PostGLSummarization");
	private static final Logger SU_NUMBER_JOB_LOGGER = LogManager.getLogger("SUNumberJOBLOGGER");
	/**
	 * Static, so all instances share it, and each run reassigns it from the application context.
	 */
	private static OnlinePaymentTransactionDetailsService onlinePaymentTransactionDetailsService;
	private static final String CONTENT_TYPE_JSON = "application/json";
	private static final String AUTHORIZATION = "Authorization";

	@Override
	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {
		// Log the starting date
		Date startDate = new Date();
		// Identify the job class
		String jobClassName = this.getClass().getName().toString();
		// Both lookups and the job-name query sit outside the try block, so a failure here leaves
		// executeInternal without logging a job exception.
		QrtzJobDetailsService qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil
				.getBeanById("qrtzJobDetailsService");
		onlinePaymentTransactionDetailsService = (OnlinePaymentTransactionDetailsService) ServerApplicationContextUtil
				.getBeanById("onlinePaymentTransactionDetailsService");
		// Get the Job Name
		String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
		// Placeholder only; it is replaced by the log entry that logExecutedJobs returns.
		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();
		String filePathAndName = " ::: ::: ";
		ResponseModel responseModel = new ResponseModel();
		try {
			PostPOETSummarizationUtil poetUtil = (PostPOETSummarizationUtil) ServerApplicationContextUtil
					.getBeanById("postPOETSummarizationUtil");
			// Logging the executed jobs
			academiaJobDetailLogs = logExecutedJobs(new Date(), jobName, false, academiaJobDetailLogs, true, context);
			// Calling Generate POET transaction summarization
			filePathAndName = poetUtil.generateFile();
			fileEventURL = onlinePaymentTransactionDetailsService.getFileEventUrl();
			// Any other scheme skips the post entirely, and the job is still logged as complete.
			Boolean flag = fileEventURL.startsWith("https:");
			JOB_LOGGER.debug("fileEventURL : "+fileEventURL);
			JOB_LOGGER.debug("flag : "+flag);
			SU_NUMBER_JOB_LOGGER.info("fileEventURL : "+fileEventURL);
			SU_NUMBER_JOB_LOGGER.info("flag : "+flag);
			if (flag) {
				String[] filePathAndNameArray = filePathAndName.split(":::");
				FIleEventModel fIleEventModel = new FIleEventModel();
				fIleEventModel.setEventID(UUID.randomUUID().toString());
				// Formatted in the JVM's default time zone.
				fIleEventModel.setEventTime(new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date()));
				fIleEventModel.setEventTrigger("POST_POET");
				fIleEventModel.setEventType("FILE_READY");
				fIleEventModel.setEventUserSource("SYSTEM");
				fIleEventModel.setFileCategory("FINANCIALS");
				fIleEventModel.setFileLocation(filePathAndNameArray[0]);
				fIleEventModel.setFileName(filePathAndNameArray[1]);
				Gson gson = new GsonBuilder().setPrettyPrinting().create();
				String POST_PARAMS = gson.toJson(fIleEventModel);
				SU_NUMBER_JOB_LOGGER.info("API POST_PARAMS : " + POST_PARAMS);
				JOB_LOGGER.debug("API POST_PARAMS : " + POST_PARAMS);
				URL obj = new URL(fileEventURL);
				HttpURLConnection con = (HttpURLConnection) obj.openConnection();
				
				con.setRequestProperty("Content-Type", "application/json");
				con.setRequestProperty("Accept", "application/json");
				con.setRequestMethod("POST");
				
				con.setRequestProperty(AUTHORIZATION, onlinePaymentTransactionDetailsService.getSunstudentAuthorization());
				String userCredentials = onlinePaymentTransactionDetailsService.getSunstudentPassword();
				// The credential string is Base64-encoded using the platform default charset.
				String basicAuth = "Basic " + new String(Base64.getEncoder().encode(userCredentials.getBytes()));
				// setRequestProperty replaces the value set above, so only this Basic value is
				// sent.
				con.setRequestProperty(AUTHORIZATION, basicAuth);
				// For POST only - START
				con.setDoOutput(true);
				OutputStream os = con.getOutputStream();
				os.write(POST_PARAMS.getBytes());
				os.flush();
				os.close();
				// For POST only - END
				int responseCode = con.getResponseCode();
				SU_NUMBER_JOB_LOGGER.info("API POST Response Code :: " + responseCode);
				JOB_LOGGER.debug("API POST Response Code :: " + responseCode);
				JsonParser jsonParser = new JsonParser();
				StringBuffer response = new StringBuffer();
				// Only 200 and 201 are read from the input stream; every other code is read from
				// the error stream, or from the input stream when there is no error stream.
				if (responseCode == HttpURLConnection.HTTP_OK || responseCode == 201) {
					// read result
					BufferedReader in1 = new BufferedReader(new InputStreamReader(con.getInputStream()));
					String inputLine;
					while ((inputLine = in1.readLine()) != null) {
						response.append(inputLine);
					}
					in1.close();
					SU_NUMBER_JOB_LOGGER.info("API response.toString() : " + response.toString());
					JOB_LOGGER.debug("API response.toString() : " + response.toString());
					// The parsed tree is discarded; a body that is not valid JSON throws here, and
					// the run fails through the generic catch.
					jsonParser.parse(response.toString());
					responseModel.setMessage("SUCCESS");
					
				} else {
					BufferedReader in1 = new BufferedReader(new InputStreamReader(
							con.getErrorStream() != null ? con.getErrorStream() : con.getInputStream()));
					String inputLine;
					while ((inputLine = in1.readLine()) != null) {
						response.append(inputLine);
					}
					in1.close();
					SU_NUMBER_JOB_LOGGER.info("API response.toString() : " + response.toString());
					JOB_LOGGER.debug("API response.toString() : " + response.toString());
					// Codes such as 202, 204 or 3xx pass through without error and are recorded
					// below as the response.
					if (responseCode >= 400) {
						throw new IllegalStateException("File event API returned " + responseCode + " : " + response);
					}
				}
				SU_NUMBER_JOB_LOGGER.info("API response : " + response);
				JOB_LOGGER.debug("API response : " + response);

				// Reached for 200 and 201, and for any code below 400 taken by the else branch.
				responseModel.setCode(String.valueOf(responseCode));
				responseModel.setResponse(response.toString());
			}
			// Log the job completion
			logExecutedJobs(startDate, jobName, true, academiaJobDetailLogs, false);
		} catch (NoSuchElementException e) {
			e.printStackTrace();
			responseModel.setCode(String.valueOf("500"));
			responseModel.setResponse("Financial Year configuration not available");
			JOB_LOGGER.error("Exception : " + e);
			// logging the job exception
			logJobException(startDate, jobName, e, academiaJobDetailLogs);
		} catch (Exception e) {
			// logging the job exception
			logJobException(startDate, jobName, e, academiaJobDetailLogs);
			e.printStackTrace();
			responseModel.setCode(String.valueOf("500"));
			responseModel.setResponse("Internal Server Error");
			JOB_LOGGER.error("Exception : " + e);
		}
	}
}
