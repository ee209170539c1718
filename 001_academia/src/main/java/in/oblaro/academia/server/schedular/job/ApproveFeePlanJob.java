/*
 * Quartz job that asks FeePlanService to approve all pending fee plans whose valid-from date has
 * passed, between a start and a finish job-log entry. The job name is looked up before the try.
 * Everything after it, including the approval, is covered by the catch, which records the failure
 * with logJobException and logs the exception message.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.service.FeePlanService;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.util.Date;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

/**
 * <b><i>This Job is to manage Approval of Fee Plan </i></b>
 */
public class ApproveFeePlanJob extends AbstractAcademiaJob {

	/**
	 * Named logger, so the logging configuration can route this job's output on its own.
	 */
	private static final Logger JOB_LOGGER = LogManager.getLogger("ApproveFeePlanJob");

	@Override
	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {
		Date startDate = new Date();
		// Finding job class name
		String jobClassName = this.getClass().getName().toString();

		// Finding Job name with the help of job className
		QrtzJobDetailsService qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil.getBeanById("qrtzJobDetailsService");
		String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();

		try {
			JOB_LOGGER.info("Default Payment Plan Enrollment Job started on : " + startDate);
			// Create logs of Executed Jobs
			academiaJobDetailLogs = logExecutedJobs(startDate, jobName, false, academiaJobDetailLogs, true, context);

			// Approve pending fee plans whose valid-from date has passed
			FeePlanService feePlanService = (FeePlanService) ServerApplicationContextUtil.getBeanById("feePlanService");
			// Which plans count as pending, and how the date is compared, is decided inside the
			// service.
			feePlanService.approveAllFeePlanWithPendingAndValidFormDatePassed();
			
			
			// Reached only when the approval returns normally; it updates the entry returned by
			// the start call.
			logExecutedJobs(startDate, jobName, true, academiaJobDetailLogs, false);
			JOB_LOGGER.info("Default Payment Plan Enrollment Job Ended on : " + new Date());

		} catch (Exception exception) {
			logJobException(startDate, jobName, exception, academiaJobDetailLogs);
			// Only the message is logged, so the stack trace does not appear in this logger's
			// output.
			JOB_LOGGER.error("Exception: " + exception.getMessage());
		}

	}

}
