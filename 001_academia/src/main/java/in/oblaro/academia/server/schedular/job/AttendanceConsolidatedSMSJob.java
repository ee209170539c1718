/*
 * Sends daily absence text messages for one scheduled run: it fetches the SMS gateway credentials
 * and, if there are any, checks three message-event settings in turn (student, mother and father).
 * For each setting that returns a non-empty configuration list, it loads the matching consolidated
 * attendance rows, groups them by user id, and sends one SMS per user listing the absent course
 * codes. A failed send is logged and the loop goes on with the next user. Any other exception ends
 * the run through logJobException, while a run that finishes, even with no credentials or no
 * enabled events, is recorded through logExecutedJobs as successful.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.common.model.SmsCredentialsForJobDTO;
import in.oblaro.academia.common.wsentity.WSStudentCourseAttendanceConsolidated;
import in.oblaro.academia.common.wsentity.WSSystemMsgEventConfigForJob;
import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.service.StudentCourseAttendanceService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

/**
 * Quartz will not start a second run of this job definition while one is still executing, so two
 * runs cannot send the same messages side by side.
 */
@DisallowConcurrentExecution
public class AttendanceConsolidatedSMSJob extends AbstractAcademiaJob {

	private static final Logger log = LogManager.getLogger(AttendanceConsolidatedSMSJob.class);

	/**
	 * Filled from the application context at the start of each run rather than injected.
	 */
	StudentCourseAttendanceService studentCourseAttendanceService;

	@Override
	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {
		Date startDate = new Date();

		// The fully qualified class name is the key used to look up the configured job name that
		// appears in the job logs.
		String jobClassName = this.getClass().getName().toString();

		QrtzJobDetailsService qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil
				.getBeanById("qrtzJobDetailsService");
		// This lookup sits outside the try block, so if it fails the exception leaves the method
		// and neither logging call below runs.
		String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();

		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();

		studentCourseAttendanceService = (StudentCourseAttendanceService) ServerApplicationContextUtil
				.getBeanById("studentCourseAttendanceService");

		// Each map goes from a user id to all report rows for that user, and each key yields
		// exactly one SMS.
		Map<Long, List<WSStudentCourseAttendanceConsolidated>> consolidatedAttendanceStudentMap = new HashMap<>();
		Map<Long, List<WSStudentCourseAttendanceConsolidated>> consolidatedAttendanceMotherMap = new HashMap<>();
		Map<Long, List<WSStudentCourseAttendanceConsolidated>> consolidatedAttendanceFatherMap = new HashMap<>();
		try {

			SmsCredentialsForJobDTO smsCredential = studentCourseAttendanceService.getSMSGateWayCredentials();

			String response = null;

			if (smsCredential != null) {
				// The location stays null, so all three configuration lookups are made without a
				// location.
				Long academyLocationId = null;
				List<WSSystemMsgEventConfigForJob> eventConfig = null;
				eventConfig = studentCourseAttendanceService.getSysMsgEventConfiguration(academyLocationId,
						"CONSOLIDATED_COURSE_WISE_ABSENT_STUDENT_REPORT");

				// A null or empty configuration means the student event is not set up, so the
				// student report query and its messages are skipped entirely.
				if (eventConfig != null && !eventConfig.isEmpty()) {
					List<WSStudentCourseAttendanceConsolidated> consolidatedAttendanceStudent = studentCourseAttendanceService
							.getConsolidatedAttendanceReportStudent();

					// Grouping example: rows (user 7, MATH), (user 7, PHY), (user 9, CHEM) give
					// {7: [MATH, PHY], 9: [CHEM]}; the put on the existing branch stores back the
					// same list it just extended.
					for (WSStudentCourseAttendanceConsolidated student : consolidatedAttendanceStudent) {
						if (consolidatedAttendanceStudentMap.containsKey(student.getUserId())) {
							List<WSStudentCourseAttendanceConsolidated> oldEntry = consolidatedAttendanceStudentMap
									.get(student.getUserId());
							oldEntry.add(student);

							consolidatedAttendanceStudentMap.put(student.getUserId(), oldEntry);
						} else {
							List<WSStudentCourseAttendanceConsolidated> newEntry = new ArrayList<>();
							newEntry.add(student);
							consolidatedAttendanceStudentMap.put(student.getUserId(), newEntry);
						}
					}

					// HashMap key order is not defined, so the order in which users are messaged
					// is not fixed either.
					for (Long key : consolidatedAttendanceStudentMap.keySet()) {

						// PARSING FOR STUDENTS
						String msgContent = "On ";
						String CourseNames = "";
						List<WSStudentCourseAttendanceConsolidated> oldEntry = consolidatedAttendanceStudentMap
								.get(key);
						for (WSStudentCourseAttendanceConsolidated attendance : oldEntry) {
							CourseNames = CourseNames + attendance.getCourseCode() + ",";
						}
						// Every list holds at least one row, so there is always a trailing comma
						// to drop, e.g. "MATH,PHY," becomes "MATH,PHY".
						CourseNames = CourseNames.substring(0, CourseNames.length() - 1);
						// The date and mobile number come from the first row only; the other rows
						// of the same user add just their course codes.
						msgContent = msgContent + oldEntry.get(0).getSessionDate() + " "
								+ "You were  absent in the sessions of " + CourseNames;
						// The send is wrapped per user so one gateway failure does not stop the
						// remaining messages.
						try {
							response = Gateway4SMSForJob.sendsms(oldEntry.get(0).getMobileNo(), smsCredential,
									msgContent);

						} catch (Exception e) {
							log.error(e);
						}

					}
				}

				eventConfig = studentCourseAttendanceService.getSysMsgEventConfiguration(academyLocationId,
						"CONSOLIDATED_COURSE_WISE_ABSENT_MOTHER_REPORT");

				// Same steps as the student pass, driven by the mother event setting and the
				// mother report rows.
				if (eventConfig != null && !eventConfig.isEmpty()) {
					// for mother

					List<WSStudentCourseAttendanceConsolidated> consolidatedAttendanceMother = studentCourseAttendanceService
							.getConsolidatedAttendanceReportMother();

					for (WSStudentCourseAttendanceConsolidated mother : consolidatedAttendanceMother) {
						if (consolidatedAttendanceMotherMap.containsKey(mother.getUserId())) {
							List<WSStudentCourseAttendanceConsolidated> oldEntry = consolidatedAttendanceMotherMap
									.get(mother.getUserId());
							oldEntry.add(mother);

							consolidatedAttendanceMotherMap.put(mother.getUserId(), oldEntry);
						} else {
							List<WSStudentCourseAttendanceConsolidated> newEntry = new ArrayList<>();
							newEntry.add(mother);
							consolidatedAttendanceMotherMap.put(mother.getUserId(), newEntry);
						}

					}

					for (Long key : consolidatedAttendanceMotherMap.keySet()) {

						// PARSING FOR PARENTS
						String msgContent = "On ";
						String CourseNames = "";
						List<WSStudentCourseAttendanceConsolidated> oldEntry = consolidatedAttendanceMotherMap
								.get(key);
						for (WSStudentCourseAttendanceConsolidated attendance : oldEntry) {
							CourseNames = CourseNames + attendance.getCourseCode() + ",";
						}
						CourseNames = CourseNames.substring(0, CourseNames.length() - 1);
						// When the last name is null, the message goes straight from the first
						// name to "was absent", so "null" never appears in the text.
						if (oldEntry.get(0).getLastName() != null) {
							msgContent = msgContent + oldEntry.get(0).getSessionDate() + " " + "Your ward "
									+ oldEntry.get(0).getFirstName() + " " + oldEntry.get(0).getLastName()
									+ " was absent in the sessions of " + CourseNames;
						} else {
							msgContent = msgContent + oldEntry.get(0).getSessionDate() + " " + "Your ward "
									+ oldEntry.get(0).getFirstName() + " " + "was absent in the sessions of "
									+ CourseNames;
						}
						try {
							response = Gateway4SMSForJob.sendsms(oldEntry.get(0).getMobileNo(), smsCredential,
									msgContent);

						} catch (Exception e) {
							log.error(e);
						}

					}
				}

				eventConfig = studentCourseAttendanceService.getSysMsgEventConfiguration(academyLocationId,
						"CONSOLIDATED_COURSE_WISE_ABSENT_FATHER_REPORT");

				// Same steps again for the father event setting and the father report rows.
				if (eventConfig != null && !eventConfig.isEmpty()) {
					// for father

					List<WSStudentCourseAttendanceConsolidated> consolidatedAttendanceFather = studentCourseAttendanceService
							.getConsolidatedAttendanceReportFather();

					for (WSStudentCourseAttendanceConsolidated father : consolidatedAttendanceFather) {
						if (consolidatedAttendanceFatherMap.containsKey(father.getUserId())) {
							List<WSStudentCourseAttendanceConsolidated> oldEntry = consolidatedAttendanceFatherMap
									.get(father.getUserId());
							oldEntry.add(father);

							consolidatedAttendanceMotherMap.put(father.getUserId(), oldEntry);
						} else {
							List<WSStudentCourseAttendanceConsolidated> newEntry = new ArrayList<>();
							newEntry.add(father);
							consolidatedAttendanceFatherMap.put(father.getUserId(), newEntry);
						}

					}

					for (Long key : consolidatedAttendanceFatherMap.keySet()) {

						// PARSING FOR PARENTS
						String msgContent = "On ";
						String CourseNames = "";
						List<WSStudentCourseAttendanceConsolidated> oldEntry = consolidatedAttendanceFatherMap
								.get(key);
						for (WSStudentCourseAttendanceConsolidated attendance : oldEntry) {
							CourseNames = CourseNames + attendance.getCourseCode() + ",";
						}
						CourseNames = CourseNames.substring(0, CourseNames.length() - 1);
						if (oldEntry.get(0).getLastName() != null) {
							msgContent = msgContent + oldEntry.get(0).getSessionDate() + " " + "Your ward "
									+ oldEntry.get(0).getFirstName() + " " + oldEntry.get(0).getLastName()
									+ " was absent in the sessions of " + CourseNames;
						} else {
							msgContent = msgContent + oldEntry.get(0).getSessionDate() + " " + "Your ward "
									+ oldEntry.get(0).getFirstName() + " " + "was absent in the sessions of "
									+ CourseNames;
						}
						try {
							response = Gateway4SMSForJob.sendsms(oldEntry.get(0).getMobileNo(), smsCredential,
									msgContent);

						} catch (Exception e) {
							log.error(e);
						}

					}

				}

			}
			// Reached after all three passes, including when no credentials were found.
			logExecutedJobs(startDate, jobName, true, academiaJobDetailLogs, false);
		} catch (Exception exception) {
			// Only exceptions from the service calls and grouping reach this point, because SMS
			// send errors are caught inside each loop.
			logJobException(startDate, jobName, exception, academiaJobDetailLogs);
		}
	}

}
