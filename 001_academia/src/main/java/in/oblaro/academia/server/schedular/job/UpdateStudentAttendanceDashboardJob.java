/*
 * Runs as a Quartz job that never overlaps itself and calls updateDashboards on the section-wise
 * student attendance dashboard service once per run. It writes the start time to the jobs error
 * logger and puts start and end entries in the job log. An exception from the update is recorded
 * as the job's failure and is not thrown again.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.service.StudentAttendanceDashboardSectionWiseService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.util.Date;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

/**
 * This job is used to update the section wise student attendance dashboards.
 */

@DisallowConcurrentExecution
public class UpdateStudentAttendanceDashboardJob extends AbstractAcademiaJob {

	/**
	 * Uses the logger named JobsErrorDetailLogger and not one named after this class.
	 */
	private static final Logger LOGGER = LogManager.getLogger("JobsErrorDetailLogger");

	@Override
	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {

		final Date startDate = new Date();
		String jobClassName = getClass().getName().toString();
		QrtzJobDetailsService qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil
				.getBeanById("qrtzJobDetailsService");
		// The job name is found by this class's name, and one start time is used for every log
		// call of the run.
		String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();

		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();

		try {
			LOGGER.info("Update Student Attendance Dashboard Job started on : " + startDate);
			// The start entry is written before the update, and the returned log object is reused
			// to close the entry or record the failure.
			academiaJobDetailLogs = logExecutedJobs(startDate, jobName, false, academiaJobDetailLogs, true, context);

			StudentAttendanceDashboardSectionWiseService studentAttendanceDashboardSectionWiseService = (StudentAttendanceDashboardSectionWiseService) ServerApplicationContextUtil
					.getBeanById("studentAttendanceDashboardSectionWiseService");

			
			studentAttendanceDashboardSectionWiseService.updateDashboards();

			// Reached only if updateDashboards returns normally. Otherwise the catch block records
			// the exception against the same log entry.
			logExecutedJobs(startDate, jobName, true, academiaJobDetailLogs, false);
		} catch (Exception exception) {

			logJobException(startDate, jobName, exception, academiaJobDetailLogs);
		}

	}

}
