/*
 * Quartz job that marks complete-day attendance from biometric data when the biometric
 * configuration lookup returns a record, then raises attendance notifications for the marked
 * records. When the marking call returns true, it collects attendance ids in a date range that
 * runs from an optional configured time up to the run's start date, and fires eight user-triggered
 * events for each id with the id as the event context. The configuration-missing path and the
 * marking path both end by closing the job log as successful; any other exception goes to
 * logJobException.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.entity.ClientBiometricInformation;
import in.oblaro.academia.server.entity.KeyValueDetails;
import in.oblaro.academia.server.service.ClientBiometricInformationService;
import in.oblaro.academia.server.service.KeyValueDetailsService;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.service.StudentCourseAttendanceService;
import in.oblaro.academia.server.service.StudentProgramAttendanceService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import in.oblaro.academia.server.util.DateUtil;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.util.Date;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

@DisallowConcurrentExecution
public class MarkStudentBiometricAttendanceCompletedayJob extends AbstractAcademiaJob {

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
		// May be null; its time value, when present, is both passed to the marking call and used
		// as the start of the notification date range.
		KeyValueDetails keyValueDetails = keyValueDetailsService.findByJobCode(jobName);
		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();
		try {
			LOGGER.info("Mark Student Biometric Attendance Complete day Job started on : " + startDate);
			academiaJobDetailLogs = this.logExecutedJobs(startDate, jobName, Boolean.FALSE, academiaJobDetailLogs,
					true, jobExecutionContext);

			clientBiometricInformationService = ServerApplicationContextUtil
					.getBeanById("clientBiometricInformationService");
			clientBiometricInformation = clientBiometricInformationService.findByCriteria(null, null, true, null);
			if (clientBiometricInformation != null) {
				StudentCourseAttendanceService studentCourseAttendanceService = ServerApplicationContextUtil
						.getBeanById("studentCourseAttendanceService");
				StudentProgramAttendanceService studentProgramAttendanceService = ServerApplicationContextUtil
						.getBeanById("studentProgramAttendanceService");
				// A null return would throw on unboxing at the if below and be caught by the outer
				// handler, which skips the closing success log.
				Boolean isMarkedAttendance = studentCourseAttendanceService
						.markAttendanceCompleteDayUsingBiometric(
								keyValueDetails != null ? keyValueDetails.getTimeValue() : null, startDate);
				UserTriggeredEventProcessorService userTriggeredEventProcessorService = null;
				if (isMarkedAttendance) {
					try {
						userTriggeredEventProcessorService = ServerApplicationContextUtil
								.getBeanById("userTriggeredEventProcessorService");
						// With no key-value record, time is null and the range starts at the
						// job's own start date.
						Long time = keyValueDetails != null ? keyValueDetails.getTimeValue() : null;
						// The stored time value is treated as epoch milliseconds when building the
						// range start.
						Date startJobDate = time != null ? new Date(time) : startDate;
						// Both bounds go through DateUtil's format-then-parse round trip, so they
						// carry only what that format keeps.
						startJobDate = DateUtil.parseDate(DateUtil.formatDate(startJobDate));
						// The range end is the run's own start date, normalised the same way; with
						// no stored time, both bounds are equal.
						Date endtDate = DateUtil.parseDate(DateUtil.formatDate(startDate));
						List<Long> attendanceIdLst = studentProgramAttendanceService
								.findMarkAttendanceByDate(startJobDate, endtDate);
						LOGGER.info("Attendence Total Count : " + attendanceIdLst.size());
						// Each id gets all eight events in a fixed order; an exception from any
						// event call leaves the later ids unprocessed and goes to the outer catch,
						// unless it is a NumberFormatException.
						for (Long attendanceId : attendanceIdLst) {
							final Object[] contextData = new Object[] { attendanceId };
							userTriggeredEventProcessorService.processEvent(
									"STUDENT_MARKED_ABSENT_FOR_THE_DAY", contextData);
							userTriggeredEventProcessorService.processEvent(
									"MSG_ATTENDANCE_STUDENT_CD", contextData);
							userTriggeredEventProcessorService.processEvent(
									"ATTENDANCE_DAY_WISE_PARENT_PRESENT_ONLY", contextData);
							userTriggeredEventProcessorService.processEvent(
									"ATTENDANCE_DAY_WISE_GUARDIAN_PRESENT_ONLY", contextData);
							userTriggeredEventProcessorService.processEvent(
									"ATTENDANCE_DAY_WISE_PARENT_ABSENT_ONLY", contextData);
							userTriggeredEventProcessorService.processEvent(
									"ATTENDANCE_DAY_WISE_PARENT_ABSENT_PUSH_FATHER",
									contextData);
							userTriggeredEventProcessorService.processEvent(
									"ATTENDANCE_DAY_WISE_PARENT_ABSENT_PUSH_MOTHER",
									contextData);
							userTriggeredEventProcessorService.processEvent(
									"ATTENDANCE_DAY_WISE_GUARDIAN_ABSENT_ONLY", contextData);
						}
					} catch (NumberFormatException e) {
						// Only a NumberFormatException is handled here; after it is logged,
						// execution continues and the closing success log below still runs.
						logJobException(startDate, jobName, e, academiaJobDetailLogs);
					}
				}
				// Reached whether marking returned true or false, and also after the inner
				// handler.
				this.logExecutedJobs(startDate, jobName, true, academiaJobDetailLogs, false);
			} else {
				this.logExecutedJobs(startDate, jobName, true, academiaJobDetailLogs, false);
			}
		} catch (Exception e) {
			logJobException(startDate, jobName, e, academiaJobDetailLogs);
		}

	}
}
