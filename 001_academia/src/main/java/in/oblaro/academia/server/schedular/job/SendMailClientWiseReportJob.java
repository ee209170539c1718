/*
 * Quartz job that sends the client-wise report mail through ClientWiseReportService, with job-run
 * logging from AbstractAcademiaJob around it. The job name is looked up from the class name, a
 * start entry is written, the mail is sent with a null argument, and that entry is then marked
 * successful. On any exception the same service is called again with the exception, and the
 * failure is recorded against the start entry.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;
import in.oblaro.messaging.service.ClientWiseReportService;

import java.util.Date;

import org.apache.log4j.Logger;
import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

/**
 * Quartz will not start a second run of this job detail while one is still executing.
 */
@DisallowConcurrentExecution
public class SendMailClientWiseReportJob extends AbstractAcademiaJob{

	private static final Logger JOB_LOGGER = Logger.getLogger("SendMailClientWiseReportJob");
	
	public static final String CLIENT_WISE_REPORT_JOB_CLASS = "Exception in Send Mail Client Wise Report Job Class Message is :: ";
	  
	@Override
	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {

		final Date startDate = new Date();
		
		final String jobClassName = this.getClass().getName();

		final QrtzJobDetailsService qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil
				.getBeanById("qrtzJobDetailsService");
		
		// This lookup sits outside the try, so if it fails, executeInternal exits before any job
		// log entry is written.
		final String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
		
		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();
	
		try
		{
			//Mark job start for log purpose
			academiaJobDetailLogs = logExecutedJobs(startDate, jobName, false, academiaJobDetailLogs, true, context);
			
			// Prepare the Mail Body with Date and send it to client.
			ClientWiseReportService clientWiseReportService =  (ClientWiseReportService) ServerApplicationContextUtil.getBeanById("clientWiseReportService");
			
			// Null selects the normal report path; the catch block passes the caught exception to
			// this same method for the failure mail.
			clientWiseReportService.prepareMAilAndSendToClient(null);
			
			
			//Mark job as success job
			logExecutedJobs(startDate, jobName, true, academiaJobDetailLogs, false);
		}
		catch (Exception exception) {
			
			JOB_LOGGER.error(CLIENT_WISE_REPORT_JOB_CLASS + exception.getMessage());
			
			// Send the mail to client indicate the job is failed with exception.
			
			ClientWiseReportService clientWiseReportService =  (ClientWiseReportService) ServerApplicationContextUtil.getBeanById("clientWiseReportService");
			
			// If this call throws, the exception escapes and logJobException below is never
			// reached.
			clientWiseReportService.prepareMAilAndSendToClient(exception);
			logJobException(startDate, jobName, exception, academiaJobDetailLogs);
		}
	}
}
