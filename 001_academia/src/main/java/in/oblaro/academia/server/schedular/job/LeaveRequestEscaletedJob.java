/*
 * Quartz job that starts the leave request service's scan of pending SLA days, wrapped in the
 * shared job-log steps: an opening log entry, the service call, a closing entry on success, and an
 * exception record if anything in between throws.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.service.HREmpLeaveRequestService;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.util.Date;

import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

/**
 * Quartz will not start another run of this job detail while one is still in progress.
 */
@DisallowConcurrentExecution
public class LeaveRequestEscaletedJob extends AbstractAcademiaJob {

	@Override
	protected void executeInternal(JobExecutionContext jobExecutionContext) throws JobExecutionException {
		Date startDate = new Date();
		final String jobClassName = this.getClass().getName().toString();
		final QrtzJobDetailsService qrtzJobDetailsService = ServerApplicationContextUtil.getBeanById("qrtzJobDetailsService");
		// Resolved outside the try block, so a failed name lookup escapes to Quartz rather than
		// being recorded by logJobException.
		final String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();
		try {
			academiaJobDetailLogs = this.logExecutedJobs(startDate, jobName, Boolean.FALSE, academiaJobDetailLogs,
					true, jobExecutionContext);
			HREmpLeaveRequestService empLeaveRequestService = ServerApplicationContextUtil.getBeanById("hrEmpLeaveRequestService");
			empLeaveRequestService.findPendingSLADaysForLeaveRequest();
			this.logExecutedJobs(startDate, jobName, true, academiaJobDetailLogs, false);
		} catch (Exception e) {
			logJobException(startDate, jobName, e, academiaJobDetailLogs);
		}

	}

}
