/*
 * Moves students whose passing-out records are due out of their programs, on a Quartz schedule.
 * For each eligible record with a current program-batch-student row, it closes that row,
 * deactivates the admission, and deactivates the student once the admission count reaches zero. It
 * then marks the record passed out and either fires the graduation notification or stores one for
 * later. When the student-journey flag exists, it also moves the matching journey from enrolled to
 * completed. After the loop, one status event covers all deactivated admissions, and a background
 * thread pushes the touched row ids to Freshsales even if the loop failed part way.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.common.enumeration.AdmissionInactiveReason;
import in.oblaro.academia.common.enumeration.EnrollmentStatusForStudentJourneyEnum;
import in.oblaro.academia.common.enumeration.PassingOutStatus;
import in.oblaro.academia.common.enumeration.UserInactiveReason;
import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.Completion;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.PassingOut;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.StudentPassoutNotification;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.entity.UserAcademyLocation;
import in.oblaro.academia.server.entity.UserAcademyLocationRoles;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.AcademiaFreshsalesIntegrationService;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.DropDownService;
import in.oblaro.academia.server.service.PassingOutService;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.service.StudentPassoutNotificationService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.service.UserAcademyLocationRoleService;
import in.oblaro.academia.server.service.UserAcademyLocationService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import in.oblaro.academia.server.servicerequest.entity.StudentJourney;
import in.oblaro.academia.server.servicerequest.service.StudentJourneyService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

/**
 * Quartz will not start a second run of this job detail while one is still executing.
 */
@DisallowConcurrentExecution
public class StudentProgramPassoutJob extends AbstractAcademiaJob {

	/**
	 * Shares the Freshsales integration log, so the job's progress and the later push appear in
	 * one log.
	 */
	private static final Logger ACADEMIA_FRESHSALES_INTEGRATION_LOGGER = LogManager
			.getLogger("AcademiaFreshsalesIntegrationJobLogger");

	@Override
	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {
		
		// Collected outside the try so the Freshsales push after the catch still sees ids from
		// records processed before a failure.
		List<Long> studentPBSIds = new ArrayList<>();
		// A set, so an admission reached through two passing-out records is sent only once in the
		// status event.
		Set<Long> admissionIds = new HashSet<Long>();

		Date startDate = new Date();
		final String jobClassName = this.getClass().getName().toString();
		QrtzJobDetailsService qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil
				.getBeanById("qrtzJobDetailsService");
		// Resolves the scheduler's job name from this class's name; it labels every job log entry
		// this run writes.
		String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();

		try {
			ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.info("Student Program Passout Job started on : " + startDate);
			// The returned log entity is the one later passed to the completion call and to
			// logJobException, so the start and end are recorded on the same entry.
			academiaJobDetailLogs = logExecutedJobs(startDate, jobName, false, academiaJobDetailLogs, true, context);

			PassingOutService passingOutService = (PassingOutService) ServerApplicationContextUtil
					.getBeanById("passingOutService");
			AdmissionService admissionService = (AdmissionService) ServerApplicationContextUtil
					.getBeanById("admissionService");
			final ProgramBatchStudentService programBatchStudentService = (ProgramBatchStudentService) ServerApplicationContextUtil
					.getBeanById("programBatchStudentService");
			StudentService studentService = (StudentService) ServerApplicationContextUtil.getBeanById("studentService");
			final StudentJourneyService studentJourneyService = (StudentJourneyService) ServerApplicationContextUtil
					.getBeanById("studentJourneyService");
			final DropDownService dropDownService = (DropDownService) ServerApplicationContextUtil
					.getBeanById("dropDownService");

			final StudentPassoutNotificationService studentPassoutNotificationService = (StudentPassoutNotificationService) ServerApplicationContextUtil
					.getBeanById("studentPassoutNotificationService");
			final AcademiaHelper academiaHelper = (AcademiaHelper) ServerApplicationContextUtil
					.getBeanById("academiaHelper");
			final UserTriggeredEventProcessorService userTriggeredEventProcessorService = (UserTriggeredEventProcessorService) ServerApplicationContextUtil
					.getBeanById("userTriggeredEventProcessorService");

			// This lookup acts as a feature switch: when no "IsStudentJourneyImplemented"/"true"
			// entry exists, the journey update below is skipped for every record.
			DropDown dropDown = dropDownService.getByTypeAndName("IsStudentJourneyImplemented", "true");
			List<PassingOut> eligiblePassingOutRecords = passingOutService.findEligiblePassingOutStudents();

			ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.info("Eligible Passing Out Records Total Count : " + eligiblePassingOutRecords.size());
			for (PassingOut passingOut : eligiblePassingOutRecords) {
				// Passing-out records whose admission has no current program-batch-student row are
				// skipped and left unchanged.
				ProgramBatchStudent programBatchStudent = programBatchStudentService
						.findCurrentRecordByAdmissionId(passingOut.getAdmission().getId());
				if (programBatchStudent != null) {

					// Closes the student's current period and section, so the row no longer counts
					// as current.
					programBatchStudent.setIsCurrentPeriod(false);
					programBatchStudent.setIsCurrentSection(false);
					programBatchStudent.setIsPeriodCompleted(true);
					programBatchStudent.setExitDate(new Date());

					programBatchStudentService.update(programBatchStudent);

					Admission admission = admissionService.findById(passingOut.getAdmission().getId());
					admission.setActiveStatus(Boolean.FALSE);
					admission.setInactiveReasonCode(AdmissionInactiveReason.PROGRAM_PASSOUT);
					admissionService.update(admission);

					admissionIds.add(admission.getId());

					// The student is deactivated only when this count is zero after the admission
					// above was deactivated.
					Long admissionCount = admissionService.findCountOfAdmissionByStudentId(admission.getStudent().getId());
					if (admissionCount == 0) {
						Student student = admission.getStudent();
						student.setInactiveReasonCode(UserInactiveReason.COMPLETION_PASSED_OUT);
						student.setStatus(Boolean.FALSE);

						studentService.update(student);

						// The effective date becomes the till date of the student's role; a null
						// effective date is passed through as is.
						updateStudentRoleTillDate(admission, passingOut.getEffectiveDate(), admissionService);

					}

					passingOut.setIsCompletionProcessed(Boolean.TRUE);
					passingOut.setPassingOutStatus(PassingOutStatus.PASSED_OUT);

					passingOutService.update(passingOut);

					// Only ids of rows actually closed are queued for the Freshsales push.
					studentPBSIds.add(programBatchStudent.getId());

					SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
					// Formatting and reparsing with a day-only pattern drops the time of day. For
					// example, 14:30 today becomes midnight today, so a communication date of
					// 09:00 today compares as equal.
					Date currentDate = formatter.parse(formatter.format(new Date()));
					Date effectiveCommDate = null;
					Date effectiveDate = passingOut.getEffectiveDate();
					if (passingOut.getEffectivePassoutCommunicationDate() != null) {
						effectiveCommDate = formatter
								.parse(formatter.format(passingOut.getEffectivePassoutCommunicationDate()));
						// If the communication date is today or earlier, the graduation event
						// fires now with the passing-out id as its only context value. A future
						// date instead stores a pending notification record.
						if (effectiveCommDate.equals(currentDate) || effectiveCommDate.before(currentDate)) {
							Object[] contextData = new Object[1];
							contextData[0] = passingOut.getId();
							userTriggeredEventProcessorService.processEvent("NOTIFICATION_FOR_GRADUATION", contextData);
						} else {

							StudentPassoutNotification studentPassoutNotification = new StudentPassoutNotification();
							Completion comp = new Completion();
							// The completion reference carries the passing-out record's id, not a
							// separately loaded completion.
							comp.setId(passingOut.getId());
							studentPassoutNotification.setCompletion(comp);
							studentPassoutNotification.setAdmission(admission);
							if (effectiveDate != null)
								studentPassoutNotification.setEffectiveDate(formatter.parse(formatter.format(effectiveDate)));
							studentPassoutNotification.setEffectivePassoutCommunicationDate(effectiveCommDate);
							studentPassoutNotification.setPassingOutStatus(PassingOutStatus.PASSED_OUT);
							// Stored as not yet processed, so the graduation notice stays pending
							// until the communication date.
							studentPassoutNotification.setIsCompletionProcessed(Boolean.FALSE);

							User loggedInUser = new User();
							// The last-updated-by user is taken from the security context of the
							// thread running the job.
							loggedInUser.setId(academiaHelper.getUserFromTheSecurityContext().getId());
							studentPassoutNotification.setLastUpdatedBy(loggedInUser);
							studentPassoutNotification.setLastUpdate(new Date());

							studentPassoutNotificationService.create(studentPassoutNotification);

						}
					}

					if (dropDown != null) {
						StudentJourney studentJourney = studentJourneyService.findStudentDetailByAdmissionIdAndPeriodId(passingOut.getAdmission().getId(),programBatchStudent.getProgramBatchPeriodConfiguration().getId());
						// Only a journey still marked enrolled for the closed period is moved to
						// completed; any other status is left alone.
						if (studentJourney != null && studentJourney.getResultStatus().equals(EnrollmentStatusForStudentJourneyEnum.ENROLLED.getCodeValue())) {
							studentJourney.setResultStatus(EnrollmentStatusForStudentJourneyEnum.COMPLETED.getCodeValue());
							studentJourneyService.updateStudentJourneyById(studentJourney);
						}
					}

				}
			}

			List<Long> admissionIdList = new ArrayList<Long>(admissionIds);
			// One batched status event is sent for all admissions deactivated in this run.
			admissionService.admissionAndStudentInactiveSqsEvent(admissionIdList,"CREATE_UPDATED_STUDENT_STATUS_EVENT");
			// Clearing here stops the catch block from sending the event a second time if the
			// final log call throws. If the send itself throws, the ids remain and the catch
			// retries once.
			admissionIds.clear();
			
			logExecutedJobs(startDate, jobName, true, academiaJobDetailLogs,false);

		} catch (Exception exception) {
			// The exception is logged and not rethrown, so Quartz treats the run as finished.
			// Records processed before the failure keep their updates and are still pushed below.
			// Admissions already deactivated before the failure still get their status event. This
			// is sent before logJobException, which may rethrow.
			if (!admissionIds.isEmpty()) {
				try {
					AdmissionService admissionService = (AdmissionService) ServerApplicationContextUtil
							.getBeanById("admissionService");
					admissionService.admissionAndStudentInactiveSqsEvent(new ArrayList<Long>(admissionIds),
							"CREATE_UPDATED_STUDENT_STATUS_EVENT");
				} catch (Exception statusEventException) {
					ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.info("StudentProgramPassoutJob status event failed:: ", statusEventException);
				}
			}
			logJobException(startDate, jobName, exception, academiaJobDetailLogs);
		}
		
		// Runs whether the main loop succeeded or failed, for the rows closed so far; an empty
		// list skips the push.
		try {
			AcademiaFreshsalesIntegrationService academiaFreshsalesIntegrationService = (AcademiaFreshsalesIntegrationService) ServerApplicationContextUtil
					.getBeanById("academiaFreshsalesIntegrationService");
			if (studentPBSIds!=null && !studentPBSIds.isEmpty()) {
				final Set<Long> studentPBSIdsSet = studentPBSIds.stream().collect(Collectors.toSet());
				ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.info("[STUDENT] [ERP] StudentProgramPassoutJob triggered for Freshsales");
				// The push runs on its own thread, so the job returns without waiting. Exceptions
				// thrown inside that thread do not reach the catch below.
				Thread thread = new Thread(() -> {
					academiaFreshsalesIntegrationService.readAndPushStudentUpdateToFreshsalesPassOut(null, studentPBSIdsSet);
				});
				thread.start();
			}
		} catch (Exception e) {
			ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.info("[STUDENT] [ERP] StudentProgramPassoutJob Exception occured while processing the application:: ",e);
		}

	}

	/**
	 * Looks up the student's user link at the admission's academy location. When that link exists
	 * and the admission count is at most one, it sets the student role's till date to the given
	 * date and saves it.
	 */
	private void updateStudentRoleTillDate(Admission admission, Date completionEffectiveDate, AdmissionService admissionService) {

		UserAcademyLocationService userAcademyLocationService = (UserAcademyLocationService) ServerApplicationContextUtil
				.getBeanById("userAcademyLocationService");
		UserAcademyLocationRoleService userAcademyLocationRoleService = (UserAcademyLocationRoleService) ServerApplicationContextUtil
				.getBeanById("userAcademyLocationRoleService");
		// Counted again here rather than reusing the caller's count, so this method keeps its own
		// at-most-one check.
		Long admissionIdCount = admissionService.findCountOfAdmissionByStudentId(admission.getStudent().getId());
		
		final UserAcademyLocation userAcademyLocation = userAcademyLocationService.findByCriteria(admission.getStudent().getId(),
				admission.getAcademyLocation().getId(), null);
		if (userAcademyLocation != null && admissionIdCount <= 1) {
			// role id 1 is the student role
			final UserAcademyLocationRoles userAcademyLocationRole = userAcademyLocationRoleService
					.findUserAcademyLocationRole(1L, userAcademyLocation.getId());
			userAcademyLocationRole.setTillDate(completionEffectiveDate);
			userAcademyLocationRoleService.update(userAcademyLocationRole);
		}
	}

}
