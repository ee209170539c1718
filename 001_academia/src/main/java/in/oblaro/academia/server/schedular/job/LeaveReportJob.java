/*
 * Runs the leave report service's cron routine as a Quartz job, recording the start in the job log
 * first and the completion after the routine returns. Any exception from the routine or from
 * logging goes to logJobException instead of propagating.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.service.LeaveReportService;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.util.Date;

import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

@DisallowConcurrentExecution
public class LeaveReportJob extends AbstractAcademiaJob {
	@Override
	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {

		Date startDate = new Date();
		String jobClassName = this.getClass().getName().toString();

		QrtzJobDetailsService qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil
				.getBeanById("qrtzJobDetailsService");

		// The job name is resolved from this class's name before the try block, so a failed lookup
		// escapes without a log entry.
		String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();

		try {
			academiaJobDetailLogs = logExecutedJobs(startDate, jobName, false, academiaJobDetailLogs, true, context);
			
			LeaveReportService leaveReportService = (LeaveReportService) ServerApplicationContextUtil.getBeanById("leaveReportService");
			// The completion entry is written only if this call returns without throwing.
			leaveReportService.serviceReqWithLeaveCronJob();
			logExecutedJobs(startDate, jobName, true, academiaJobDetailLogs, false);
			
			
		} catch (Exception e) {
			logJobException(startDate, jobName, e, academiaJobDetailLogs);
		}
	}
}
