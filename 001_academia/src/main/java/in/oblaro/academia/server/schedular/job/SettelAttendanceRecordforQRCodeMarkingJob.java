/*
 * Quartz job that settles attendance for QR-code marking by running program-level and then
 * course-level attendance marking, each given the job name. The run is bracketed by a start log
 * entry and a success update on that same entry. Any exception is passed to logJobException along
 * with the start entry.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.service.StudentCourseAttendanceService;
import in.oblaro.academia.server.service.StudentProgramAttendanceService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.util.Date;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

@DisallowConcurrentExecution
public class SettelAttendanceRecordforQRCodeMarkingJob extends AbstractAcademiaJob {

	/**
	 * Used only for the start message; failures are recorded through logJobException rather than
	 * written here.
	 */
	private static final Logger LOGGER = LogManager.getLogger("JobsErrorDetailLogger");

	@Override
	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {

		final Date startDate = new Date();

		final String jobClassName = this.getClass().getName().toString();

		// This to get Qrtz_Job_details Object.
		final QrtzJobDetailsService qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil
				.getBeanById("qrtzJobDetailsService");

		final String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();

		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();

		try {

			LOGGER.info("Settel Attendance Record for QRCode Marking Job started on : " + startDate);
			// The returned entry is kept so that the success or failure call below updates this
			// run's record rather than the blank placeholder.
			academiaJobDetailLogs = logExecutedJobs(startDate, jobName, false, academiaJobDetailLogs, true, context);

			StudentProgramAttendanceService studentProgramAttendanceService = (StudentProgramAttendanceService) ServerApplicationContextUtil
					.getBeanById("studentProgramAttendanceService");
			
			StudentCourseAttendanceService studentCourseAttendanceService = (StudentCourseAttendanceService) ServerApplicationContextUtil
					.getBeanById("studentCourseAttendanceService");

			// Program attendance is marked first; if it throws, course attendance marking below is
			// skipped and the whole run is recorded as failed.
			studentProgramAttendanceService.markStudentProgramAttendanceForQRCode(jobName);
			studentCourseAttendanceService.markStudentCourseAttendanceForQRCode(jobName);

			logExecutedJobs(startDate, jobName, true, academiaJobDetailLogs, false);
		}
		catch (Exception exception) {
			
			// The exception is not rethrown, so Quartz treats the run as having completed
			// normally.
			logJobException(startDate, jobName, exception, academiaJobDetailLogs);
		}
	}
}
