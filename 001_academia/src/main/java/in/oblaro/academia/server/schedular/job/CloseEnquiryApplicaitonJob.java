/*
 * Closes enquiry applications on a schedule by delegating to the enquiry service, with start and
 * completion entries written to the job log around the call. @DisallowConcurrentExecution stops
 * Quartz from running two instances of this job detail at once. Exceptions are recorded through
 * logJobException and are not rethrown.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.service.EnquiryService;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.util.Date;

import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

@DisallowConcurrentExecution
public class CloseEnquiryApplicaitonJob extends AbstractAcademiaJob {

	@Override
	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {
		Date startDate = new Date();
		String jobClassName = this.getClass().getName().toString();
		QrtzJobDetailsService qrtzJobDetailsService= (QrtzJobDetailsService) ServerApplicationContextUtil.getBeanById("qrtzJobDetailsService");
		// This lookup sits outside the try, so a failure here propagates instead of being logged
		// as a job exception.
		String jobName=qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
		AcademiaJobDetailLogs academiaJobDetailLogs=new AcademiaJobDetailLogs();
		try {
			academiaJobDetailLogs = logExecutedJobs(startDate, jobName, false, academiaJobDetailLogs, true, context);
			EnquiryService enqiryService = (EnquiryService) ServerApplicationContextUtil.getBeanById("enquiryService");
			enqiryService.closeEnquiryApplicaitonJob();
			logExecutedJobs(startDate, jobName, true, academiaJobDetailLogs, false);
		} catch (Exception exception) {
			logJobException(startDate, jobName, exception, academiaJobDetailLogs);
		}
		
	}

}
