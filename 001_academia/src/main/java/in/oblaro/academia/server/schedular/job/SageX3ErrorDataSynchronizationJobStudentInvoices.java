/*
 * Replays stored invoice requests to SageX3 as a Quartz job. Entries come from the invoice error
 * log service. For each one the token is refreshed if needed, the stored JSON is posted unchanged
 * to its stored URL, and the reply is parsed as JSON. An entry is marked processed and updated
 * only when the reply carries responseCode "001". Token expiry is checked by this class's own
 * isTokenExpire rather than the properties helper.
 */
package in.oblaro.academia.server.schedular.job;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.entity.StudentInvoiceErrorLog;
import in.oblaro.academia.server.service.AcademiaJobDetailLogsService;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.service.StudentInvoiceErrorLogService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.util.Date;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.springframework.stereotype.Component;

/**
 * Quartz starts no second run of the same job detail while one is still executing.
 */
@DisallowConcurrentExecution
@Component
public class SageX3ErrorDataSynchronizationJobStudentInvoices extends AbstractAcademiaJob {
	private static final Logger JOB_LOGGER = LogManager.getLogger("FinanceDataforSageX3");	
	private static QrtzJobDetailsService qrtzJobDetailsService;
	private static AcademiaJobDetailLogsService academiaJobDetailLogsService;
    /**
     * Static, and reassigned from the application context at the start of every run.
     */
    private static StudentInvoiceErrorLogService studentInvoiceErrorLogService;
	private static SageX3DataProperties sageX3DataProperties;
	@Override
	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {
		Date startDate = new Date();
		String jobClassName = this.getClass().getName().toString();

		sageX3DataProperties = (SageX3DataProperties) ServerApplicationContextUtil.getBeanById("sageX3DataProperties");
		qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil
				.getBeanById("qrtzJobDetailsService");
		academiaJobDetailLogsService=(AcademiaJobDetailLogsService) ServerApplicationContextUtil.getBeanById("academiaJobDetailLogsService");
		studentInvoiceErrorLogService=(StudentInvoiceErrorLogService) ServerApplicationContextUtil.getBeanById("studentInvoiceErrorLogService");
		Date startDateTime = null;
		// This lookup sits before the try block, so its failure bypasses logJobException.
		String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();		
		try {
			
			JOB_LOGGER.info("Job started on : " + startDate);
			
			// This is an exact, case-sensitive match, so only lowercase "yes" runs the replay. A
			// null setting throws here and is caught by the handler below.
			if (sageX3DataProperties.getIsJobToRun().equals("yes")) {
				 Date tokenExpireTime = sageX3DataProperties.getTokenExpireTime();
			     String accessToken = sageX3DataProperties.generateAccessTokenOfSageX3();
					
				    List<AcademiaJobDetailLogs> latestJobDetails = academiaJobDetailLogsService.findLatestJobDetailsByName(jobName);	
					if (latestJobDetails != null && !latestJobDetails.isEmpty()) {
					 startDateTime = latestJobDetails.get(0).getStartDateTime();
					}
				
				// Opens the run's log record before the error entries are read. The returned
				// record is later closed or marked failed.
				academiaJobDetailLogs = logExecutedJobs(startDate, jobName, false, academiaJobDetailLogs, true,context);
				
				List<StudentInvoiceErrorLog> studentInvoiceErrorLog = studentInvoiceErrorLogService.findStudentInvoiceErrorLog();	
				 // The count is logged only for a non-null list.
				 if(studentInvoiceErrorLog!=null) {
					 JOB_LOGGER.info("ErrorJob [StudentInvoice] Invoices to be procced : "+studentInvoiceErrorLog.size());
				 }

				for (StudentInvoiceErrorLog studentInvoice : studentInvoiceErrorLog) {
					// A URL containing "Hostel" only changes the log labels; both kinds are posted
					// the same way.
					if (studentInvoice.getStudentInvoiceURL().contains("Hostel")) {
						JOB_LOGGER.info("[HostelJson] ErrorJob Data : " + studentInvoice.getJsonString());
					} else {
						JOB_LOGGER.info("[StudentInvoice] ErrorJob Data : " + studentInvoice.getJsonString());

					}
					
					// Compares the stored expiry with the clock before every post, and fetches a
					// new expiry and token once it has passed.
					if (Boolean.TRUE.equals(isTokenExpire(tokenExpireTime))) {
						JOB_LOGGER.info("[StudentInvoice] ErrorJob New Access Token Creating ... : ");
						tokenExpireTime = sageX3DataProperties.getTokenExpireTime();
						accessToken = sageX3DataProperties.generateAccessTokenOfSageX3();
					}

					// The saved URL and JSON body are sent as stored; nothing is rebuilt from
					// current data.
					StringBuilder studentInvoceResponse = sageX3DataProperties.getResponse(studentInvoice.getStudentInvoiceURL(), studentInvoice.getJsonString(), accessToken);

					 JsonObject convertedObject = null;
			            // A null reply leaves convertedObject null, which later skips the
			            // processed update.
			            if (studentInvoceResponse != null) {
			                convertedObject = new Gson().fromJson(studentInvoceResponse.toString(), JsonObject.class);
			            }

					if (studentInvoice.getStudentInvoiceURL().contains("Hostel")) {
						JOB_LOGGER.info("Hostel Error response ErrorJob : " + studentInvoceResponse);

					} else {
						JOB_LOGGER.info("Student Invoice response ErrorJob : " + studentInvoceResponse);

					}
					
					// Success means a top-level responseCode whose string value is exactly "001".
					// A missing key, any other code or a null reply leaves the entry unchanged.
					if(convertedObject!=null&&convertedObject.has("responseCode")&&convertedObject.get("responseCode").getAsString().equals("001")) {
		        		studentInvoice.setIsProcessed(true);
		        		// Persists the processed flag for this entry.
		        		studentInvoiceErrorLogService.update(studentInvoice);
		        		}
				}				
				JOB_LOGGER.info("Student Invoice & Hostel Error response ErrorJob Completed : ");
			} else {
				JOB_LOGGER.info("Please Configure isJobToRun is yes in the Properties file ");
			}	
			// Runs after both the replay and the disabled branch, closing the record opened above.
			logExecutedJobs(startDate, jobName, true, academiaJobDetailLogs, false);			
		} catch (Exception exception) {
			// An exception from any entry stops the remaining entries, so entries after it are not
			// posted in this run.
			logJobException(startDate, jobName, exception, academiaJobDetailLogs);
			exception.printStackTrace();
		}
	}
	
	/**
	 * Returns TRUE once the clock reaches the expiry: with an expiry of 5000 ms, a check at 5000
	 * ms is expired and one at 4999 ms is not. The date must be non-null, since getTime is called
	 * on it directly.
	 */
	private Boolean isTokenExpire(Date tokenExpireTime) {
		Date currentDate = new Date();
		if(currentDate.getTime() >= tokenExpireTime.getTime()) {
			JOB_LOGGER.info("Access Token is Expired time : "+currentDate.getTime());
			return Boolean.TRUE;
		}
			return Boolean.FALSE;
	}
}
