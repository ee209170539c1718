/*
 * Runs as a Quartz job that posts student invoices one at a time, and only when isJobToRun is
 * "yes". Each invoice is wrapped as {"StudentInvoice": ...} and sent through postSageX3Request
 * with an access token that is refreshed on expiry. If there is no response, or its responseCode
 * is not "001", the request is saved as an unprocessed StudentInvoiceErrorLog row. Every job log
 * entry and the start message use the run's start time truncated to the minute. The previous run's
 * start time is read before this run is logged, and it is passed to the invoice fetch.
 */
package in.oblaro.academia.server.schedular.job;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import in.oblaro.academia.common.wsentity.StudentInvoice;
import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.entity.StudentInvoiceErrorLog;
import in.oblaro.academia.server.service.AcademiaJobDetailLogsService;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.service.StudentInvoiceErrorLogService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.util.Calendar;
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
public class SageX3DataSynchronizationJobStudentInvoices extends AbstractAcademiaJob {

	private static final Logger JOB_LOGGER = LogManager.getLogger("FinanceDataforSageX3");
	private static BillHeaderService billHeaderService;
	private static QrtzJobDetailsService qrtzJobDetailsService;
	private static AcademiaJobDetailLogsService academiaJobDetailLogsService;
	private static StudentInvoiceErrorLogService studentInvoiceErrorLogService;
 	private static SageX3DataProperties sageX3DataProperties;

	@Override
	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {

		Date startDate = new Date();
		// start time truncated to the minute
		Calendar cal = Calendar.getInstance(); 
	    cal.setTime(startDate);
	    cal.set(Calendar.SECOND, 0);
	    cal.set(Calendar.MILLISECOND, 0);
	    // For example, 10:15:42.350 becomes 10:15:00.000. It is this value, not startDate, that
	    // goes into every job log call below.
	    Date updatedStartDate = cal.getTime();

		String jobClassName = SageX3DataSynchronizationJobStudentInvoices.this.getClass().getName().toString();
		sageX3DataProperties = (SageX3DataProperties) ServerApplicationContextUtil.getBeanById("sageX3DataProperties");
		qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil.getBeanById("qrtzJobDetailsService");
		billHeaderService = (BillHeaderService) ServerApplicationContextUtil.getBeanById("billHeaderService");
		academiaJobDetailLogsService = (AcademiaJobDetailLogsService) ServerApplicationContextUtil
				.getBeanById("academiaJobDetailLogsService");
		
		studentInvoiceErrorLogService = (StudentInvoiceErrorLogService) ServerApplicationContextUtil
				.getBeanById("studentInvoiceErrorLogService");
		
		Date startDateTime = null;
		// This lookup runs before the try block, so a failure here is not recorded through
		// logJobException.
		String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs(); 
		try {
			JOB_LOGGER.info("Job started on : " + updatedStartDate);
			// A null isJobToRun throws here and is logged as a failure. Any other value that is
			// not "yes" reaches the message in the else branch.
			if (sageX3DataProperties.getIsJobToRun().equals("yes")) {
				
				Date tokenExpireTime = sageX3DataProperties.getTokenExpireTime();
				String accessToken = sageX3DataProperties.generateAccessTokenOfSageX3();
				
				List<AcademiaJobDetailLogs> latestJobDetails = academiaJobDetailLogsService
						.findLatestJobDetailsByName(jobName);
				// The job log is read before this run's entry is written, so the first entry is an
				// earlier run. An empty or null list leaves startDateTime null.
				if (latestJobDetails != null && !latestJobDetails.isEmpty()) {
					startDateTime = latestJobDetails.get(0).getStartDateTime();
				}
				// In this job the start entry is written before the fetch, so a fetch failure is
				// logged against this run's entry.
				academiaJobDetailLogs = logExecutedJobs(updatedStartDate, jobName, false, academiaJobDetailLogs, true, context);
				List<StudentInvoice> wstudentInvoiceDetails = billHeaderService
						.fetchStudentInvoiceDetailsForSageX3(startDateTime, null);
				
				Gson gson = new Gson();
				
				for (StudentInvoice studentInvoice : wstudentInvoiceDetails)
				{
					if (Boolean.TRUE.equals(sageX3DataProperties.isTokenExpire(tokenExpireTime))) {

						JOB_LOGGER.info("[StudentInvoice] New Access Token Creating ... : ");
						tokenExpireTime = sageX3DataProperties.getTokenExpireTime();
						accessToken = sageX3DataProperties.generateAccessTokenOfSageX3();
					}
					// Gson leaves out null fields by default, so clearing billHeaderId removes it
					// from the body that is sent.
					studentInvoice.setBillHeaderId(null);
					String json = gson.toJson(studentInvoice);
					String temp = "{\"StudentInvoice\":" + json + "}";
					JOB_LOGGER.info("Student Invoice Request Json : " + temp);
			
					// The response comes back as a String. A null result is treated as a failure
					// below.
					String studentInvoceResponse = sageX3DataProperties.postSageX3Request(sageX3DataProperties.getStudentInvoiceURL(), temp, accessToken);
					JsonObject convertedObject = null;
					if(studentInvoceResponse != null)
					{
						try {
							convertedObject = new Gson().fromJson(studentInvoceResponse, JsonObject.class);
						} catch (JsonParseException | ClassCastException parseException) {
							convertedObject = null;
						}
					}
					String responseCode = null;
					// getAsString on a numeric code gives its text, so a code of 1 becomes "1" and
					// does not match "001".
					if (convertedObject != null && convertedObject.get("responseCode") != null
							&& convertedObject.get("responseCode").isJsonPrimitive())
						responseCode = convertedObject.get("responseCode").getAsString();
					
					JOB_LOGGER.info("Student Invoice response : " + studentInvoceResponse);
					
					// a missing response or a response code other than "001" is stored for reprocessing
					if (studentInvoceResponse == null || !"001".equals(responseCode))
					{
						StudentInvoiceErrorLog errorLog=new StudentInvoiceErrorLog();
						errorLog.setJsonString(temp);
						errorLog.setLastUpdate(new Date());
						// The invoice URL is stored with the body so the row records where the
						// request was sent.
						errorLog.setStudentInvoiceURL(sageX3DataProperties.getStudentInvoiceURL());
						errorLog.setIsProcessed(false);
						if(responseCode != null)
						{
							errorLog.setErrorCode(responseCode);
						}
						else
						{
							// This fixed code marks an invoice that got no response or no readable
							// response code.
							errorLog.setErrorCode("studentInvoceResponseIsNULL");
						}
						studentInvoiceErrorLogService.create(errorLog);
					}
						
				}
				
			}
			else
			{
				// Even in this case the completion call below runs, and it receives the blank
				// entry because no start entry was written.
				JOB_LOGGER.info("Please Configure isJobToRun is yes in the Properties file ");
			}
			
			logExecutedJobs(updatedStartDate, jobName, true, academiaJobDetailLogs, false);
		}
		catch (Exception exception) {
			// An exception ends the loop for the remaining invoices. It is recorded against
			// whichever entry exists at that point and is not rethrown to Quartz.
			logJobException(updatedStartDate, jobName, exception, academiaJobDetailLogs);
			exception.printStackTrace();
		}
		
	}

}
