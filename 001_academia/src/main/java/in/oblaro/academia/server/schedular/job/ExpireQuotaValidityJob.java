/*
 * Scheduled job that calls QuotaValidityService.expireQuotaValidity once per run, and that service
 * alone decides which quotas expire. The record returned by the start log call is passed to the
 * completion log and, on failure, to logJobException.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.service.QuotaValidityService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.util.Date;

import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

@DisallowConcurrentExecution
public class ExpireQuotaValidityJob extends AbstractAcademiaJob {
	
	@Override
	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {
		
		Date startDate = new Date();
		String jobClassName = this.getClass().getName().toString();
		QrtzJobDetailsService qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil
				.getBeanById("qrtzJobDetailsService");
		// The job-name lookup and the bean retrieval before the try block are not covered by
		// logJobException.
		String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();
		try {
			
			academiaJobDetailLogs = logExecutedJobs(startDate, jobName, false, academiaJobDetailLogs, true, context);
			QuotaValidityService quotaValidityService = (QuotaValidityService) ServerApplicationContextUtil
					.getBeanById("quotaValidityService");
			// An exception from this call skips the completion log below and is recorded as a job
			// failure instead.
			quotaValidityService.expireQuotaValidity();
			logExecutedJobs(startDate, jobName,true, academiaJobDetailLogs, false);
		} catch (Exception exception) {
			logJobException(startDate, jobName, exception, academiaJobDetailLogs);
		}
		
	}
}
