/*
 * Runs as a Quartz job that posts hostel detail records one at a time, and only when isJobToRun is
 * "yes". Each record is wrapped as {"Hostel": ...} and sent with an access token that is refreshed
 * on expiry. Each response is parsed as JSON and its responseCode is read. If there was no
 * response, or the code is anything other than "001", the request body and the hostel URL are
 * saved as an unprocessed StudentInvoiceErrorLog row. The previous run's start time is read from
 * the job log before this run logs its own start, and it is passed to the hostel fetch.
 */
package in.oblaro.academia.server.schedular.job;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import in.oblaro.academia.common.wsentity.HostelDetailData;
import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.entity.StudentInvoiceErrorLog;
import in.oblaro.academia.server.service.AcademiaJobDetailLogsService;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.HostelRoomAllotmentService;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;
import in.oblaro.academia.server.service.StudentInvoiceErrorLogService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.util.Date;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.springframework.stereotype.Component;

@DisallowConcurrentExecution
@Component
public class SageX3DataSynchronizationJobStudentHostel extends AbstractAcademiaJob {

	private static final Logger JOB_LOGGER = LogManager.getLogger("FinanceDataforSageX3");
	private static BillHeaderService billHeaderService;
	private static HostelRoomAllotmentService hostelRoomAllotmentService;
	private static QrtzJobDetailsService qrtzJobDetailsService;
	private static StudentService studentService;
	private static AcademiaJobDetailLogsService academiaJobDetailLogsService;
	/**
	 * This service stores the requests that got no accepted response code.
	 */
	private static StudentInvoiceErrorLogService studentInvoiceErrorLogService;
 	private static SageX3DataProperties sageX3DataProperties;

	@Override
	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {

		Date startDate = new Date();

		String jobClassName = SageX3DataSynchronizationJobStudentHostel.this.getClass().getName().toString();
		sageX3DataProperties = (SageX3DataProperties) ServerApplicationContextUtil.getBeanById("sageX3DataProperties");
		qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil.getBeanById("qrtzJobDetailsService");
		billHeaderService = (BillHeaderService) ServerApplicationContextUtil.getBeanById("billHeaderService");
		hostelRoomAllotmentService = (HostelRoomAllotmentService) ServerApplicationContextUtil
				.getBeanById("hostelRoomAllotmentService");
		studentService = (StudentService) ServerApplicationContextUtil.getBeanById("studentService");
		academiaJobDetailLogsService = (AcademiaJobDetailLogsService) ServerApplicationContextUtil
				.getBeanById("academiaJobDetailLogsService");
		
		StudentCourseEnrollmentService studentCourseEnrollmentService = (StudentCourseEnrollmentService) ServerApplicationContextUtil
				.getBeanById("studentCourseEnrollmentService");
		
		studentInvoiceErrorLogService = (StudentInvoiceErrorLogService) ServerApplicationContextUtil
				.getBeanById("studentInvoiceErrorLogService");
		
		Date startDateTime = null;
		// This lookup runs outside the try block, so a failure here is not written to the job log.
		String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs(); 
		try {
			JOB_LOGGER.info("Job started on : " + startDate);
			// When the switch is not "yes", no start entry is written, and the completion call
			// after this block receives the blank entry created above.
			if (sageX3DataProperties.getIsJobToRun().equals("yes")) {
				
				Date tokenExpireTime = sageX3DataProperties.getTokenExpireTime();
				String accessToken = sageX3DataProperties.generateAccessTokenOfSageX3();
				
				List<AcademiaJobDetailLogs> latestJobDetails = academiaJobDetailLogsService
						.findLatestJobDetailsByName(jobName);
				// The list is read before this run is logged, so its first entry is an earlier
				// run, not this one. An empty or null list leaves startDateTime null.
				if (latestJobDetails != null && !latestJobDetails.isEmpty()) {
					startDateTime = latestJobDetails.get(0).getStartDateTime();
				}
				
				List<HostelDetailData> hostelDetailDataList = hostelRoomAllotmentService
						.findAllHostelDetailDataForSageX3(startDateTime, null);
				
				// The start entry is written only after the fetch. If the fetch throws, the
				// failure is logged against the blank entry.
				academiaJobDetailLogs = logExecutedJobs(startDate, jobName, false, academiaJobDetailLogs, true, context);
				
				Gson gson = new Gson();
				
				for (HostelDetailData hostelDetailData : hostelDetailDataList) {
					
					// The token is refreshed before a post whenever the tracked expiry has passed.
					if (Boolean.TRUE.equals(sageX3DataProperties.isTokenExpire(tokenExpireTime))) {

						JOB_LOGGER.info("[HostelDetailData] New Access Token Creating... : ");
						tokenExpireTime = sageX3DataProperties.getTokenExpireTime();
						accessToken = sageX3DataProperties.generateAccessTokenOfSageX3();
					}
					
					String json = gson.toJson(hostelDetailData);
					String temp = "{\"Hostel\":" + json + "}";
					JOB_LOGGER.info("Hostel Request Json : " + temp);
			
					StringBuilder hostelResponse = sageX3DataProperties.getResponse(sageX3DataProperties.getHostelURL(), temp, accessToken);
					JsonObject convertedObject = null;
					// A null response leaves convertedObject null. A body that is empty or not JSON
					// leaves it null too, and the hostel is stored for reprocessing below.
					if(hostelResponse != null)
					{
						try {
							// A top-level value that cannot become a JsonObject is treated the
							// same as malformed JSON.
							convertedObject = new Gson().fromJson(hostelResponse.toString(), JsonObject.class);
						} catch (JsonParseException | ClassCastException parseException) {
							convertedObject = null;
						}
					}
					String responseCode = null;
					// The code must be a JSON primitive. getAsString turns a number into its text,
					// so {"responseCode":"001"} gives "001" and counts as accepted, while
					// {"responseCode":1} gives "1" and is stored as an error.
					if (convertedObject != null && convertedObject.get("responseCode") != null
							&& convertedObject.get("responseCode").isJsonPrimitive())
						responseCode = convertedObject.get("responseCode").getAsString();
					
					JOB_LOGGER.info("Hostel response : " + hostelResponse);
					
					// a missing response or a response code other than "001" is stored for reprocessing
					if(hostelResponse == null || !"001".equals(responseCode))
					{
						// The row keeps the exact request body and the URL it was posted to, with
						// isProcessed false.
						StudentInvoiceErrorLog errorLog=new StudentInvoiceErrorLog();
						errorLog.setJsonString(temp);
						errorLog.setLastUpdate(new Date());
						errorLog.setStudentInvoiceURL(sageX3DataProperties.getHostelURL());
						errorLog.setIsProcessed(false);
						if(responseCode != null)
						{
							errorLog.setErrorCode(responseCode);
						}
						else
						{
							// This fixed code marks a request that got no response or no readable
							// response code.
							errorLog.setErrorCode("HostelErrorResponseIsNULL");
						}
						// One row is written for each failed record. If this write throws, the
						// loop ends and the run is logged as failed.
						studentInvoiceErrorLogService.create(errorLog);
					}
				}
				
			}
			
			// This call is reached after every hostel record has been attempted, whatever the
			// response codes were.
			logExecutedJobs(startDate, jobName, true, academiaJobDetailLogs, false);
		}
		catch (Exception exception) {
			// The exception is not rethrown, so Quartz sees a normal completion.
			logJobException(startDate, jobName, exception, academiaJobDetailLogs);
			exception.printStackTrace();
		}
	}

}
