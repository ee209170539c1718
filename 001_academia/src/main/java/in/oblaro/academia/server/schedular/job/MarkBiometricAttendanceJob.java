/*
 * Quartz job that marks course attendance from biometric data, but only when the biometric
 * configuration lookup returns a record; otherwise it just logs a successful run. A key-value
 * record found by job name supplies an optional time value, which is passed to the attendance
 * service together with the run's start date.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.entity.ClientBiometricInformation;
import in.oblaro.academia.server.entity.KeyValueDetails;
import in.oblaro.academia.server.service.ClientBiometricInformationService;
import in.oblaro.academia.server.service.KeyValueDetailsService;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.service.StudentCourseAttendanceService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.util.Date;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

@DisallowConcurrentExecution
public class MarkBiometricAttendanceJob extends AbstractAcademiaJob {

	/**
	 * Static, so the service reference is shared by every instance of this job and reassigned on
	 * each run.
	 */
	private static ClientBiometricInformationService clientBiometricInformationService;

	private ClientBiometricInformation clientBiometricInformation;

	private static final Logger LOGGER = LogManager.getLogger("JobsErrorDetailLogger");

	@Override
	protected void executeInternal(JobExecutionContext jobExecutionContext) throws JobExecutionException {

		Date startDate = new Date();
		final String jobClassName = this.getClass().getName().toString();
		final QrtzJobDetailsService qrtzJobDetailsService = ServerApplicationContextUtil
				.getBeanById("qrtzJobDetailsService");
		final String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
		KeyValueDetailsService keyValueDetailsService = ServerApplicationContextUtil
				.getBeanById("keyValueDetailsService");
		// Fetched before the try block, so a failure here propagates to Quartz without a job log
		// entry; a null result is allowed and becomes a null time below.
		KeyValueDetails keyValueDetails = keyValueDetailsService.findByJobCode(jobName);
		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();
		try {
			LOGGER.info("Mark Biometric Attendance Job started on : " + startDate);
			academiaJobDetailLogs = this.logExecutedJobs(startDate, jobName, Boolean.FALSE, academiaJobDetailLogs,
					true, jobExecutionContext);

			clientBiometricInformationService = ServerApplicationContextUtil
					.getBeanById("clientBiometricInformationService");
			clientBiometricInformation = clientBiometricInformationService.findByCriteria(null, null, true, null);

			// Both branches close the log as successful; the only difference is whether attendance
			// is marked.
			if (clientBiometricInformation != null) {
				StudentCourseAttendanceService studentCourseAttendanceService = ServerApplicationContextUtil
						.getBeanById("studentCourseAttendanceService");
				// startDate is the same timestamp used for the job log, so attendance marking and
				// the log share one reference time.
				studentCourseAttendanceService.markAttendanceUsingBiometric(
						keyValueDetails != null ? keyValueDetails.getTimeValue() : null, startDate);
				this.logExecutedJobs(startDate, jobName, true, academiaJobDetailLogs, false);
			} else {
				this.logExecutedJobs(startDate, jobName, true, academiaJobDetailLogs, false);
			}
		} catch (Exception e) {
			logJobException(startDate, jobName, e, academiaJobDetailLogs);
		}

	}
}
