/*
 * Runs as a Quartz job that asks the fee plan service to update fee plan statuses, using the run's
 * start time as the reference date, and never overlaps with itself. It writes a start log entry
 * first and a completion entry after the service returns. Any exception in between is logged
 * against that same entry and is not rethrown.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.service.FeePlanService;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.util.Date;

import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

@DisallowConcurrentExecution
public class FeePlanStatusJob extends AbstractAcademiaJob {

	@Override
	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {
		Date startDate = new Date();
		String jobClassName = getClass().getName().toString();
		QrtzJobDetailsService qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil
				.getBeanById("qrtzJobDetailsService");
		// This lookup runs before the try block, so if it fails the exception leaves the job
		// without a log entry.
		String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();
		try {
			academiaJobDetailLogs = logExecutedJobs(startDate, jobName, false, academiaJobDetailLogs,true,context);
			FeePlanService feePlanService =(FeePlanService) ServerApplicationContextUtil.getBeanById("feePlanService");
			// The startDate that stamps the job log is also passed to the service, so the status
			// change and the log entry share one timestamp.
			feePlanService.changeFeePlanStatus(startDate,context);
			logExecutedJobs(startDate, jobName, true, academiaJobDetailLogs,false);
		} catch (Exception exception) {

			logJobException(startDate, jobName, exception, academiaJobDetailLogs);

		}
			
	}
	
}
