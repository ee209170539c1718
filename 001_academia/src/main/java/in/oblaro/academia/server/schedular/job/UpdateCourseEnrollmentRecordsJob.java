/*
 * Scheduled Quartz job that calls StudentCourseEnrollmentService.updateEnrolledCourseResult once
 * per run, between two logExecutedJobs calls that share one log entry, and passes any exception to
 * logJobException.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.util.Date;

import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

/**
 * Quartz will not start this job definition again while a run of it is still in progress.
 */
@DisallowConcurrentExecution
public class UpdateCourseEnrollmentRecordsJob extends AbstractAcademiaJob {

	@Override
	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {

		Date startDate = new Date();
		String jobClassName = this.getClass().getName().toString();

		QrtzJobDetailsService qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil
				.getBeanById("qrtzJobDetailsService");

		// The name is resolved outside the try, so a failed lookup is not passed to
		// logJobException.
		String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();

		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();

		try {

			academiaJobDetailLogs = logExecutedJobs( startDate, jobName,
					  false , academiaJobDetailLogs, true, context);

			// The service is fetched inside the try, so a missing bean or a failure in
			// updateEnrolledCourseResult is logged against the entry from the first call, and the
			// closing call is skipped.
			StudentCourseEnrollmentService studentCourseEnrollmentService = (StudentCourseEnrollmentService) ServerApplicationContextUtil
					.getBeanById("studentCourseEnrollmentService");

			studentCourseEnrollmentService.updateEnrolledCourseResult();

			logExecutedJobs(startDate, jobName, 
					true, academiaJobDetailLogs, false);

		} catch (Exception exception) {

			logJobException(startDate, jobName, exception, academiaJobDetailLogs);
		}

	}
}
