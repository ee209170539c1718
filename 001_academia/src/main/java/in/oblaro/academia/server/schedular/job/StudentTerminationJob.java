/*
 * Runs as a Quartz job that completes every pending student termination in one pass. For each
 * termination from findEligibleTerminationStudents it unenrolls the student, removes fee plan
 * coverage and discounts, closes the current program batch record and deactivates the admission.
 * It then rewrites the student journey entry for that period, and deactivates the student and ends
 * the role when the admission count reaches zero. Next it marks the termination processed, sets
 * the service request status, inactivates the parents and saves an auto-closure execution detail
 * when the request is still open. After the loop, the collected program batch student ids drive
 * one period enrollment call and the collected admission ids go out in one status event. The run
 * is logged at start and end through the inherited logging methods.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.common.enumeration.AdmissionInactiveReason;
import in.oblaro.academia.common.enumeration.PeriodStatusForStudentJourneyEnum;
import in.oblaro.academia.common.enumeration.StudentUnenrollmentReasonEnum;
import in.oblaro.academia.common.enumeration.UserInactiveReason;
import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.ClosureReason;
import in.oblaro.academia.server.entity.ExecutionDetail;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.RequestStatus;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.Termination;
import in.oblaro.academia.server.entity.UserAcademyLocation;
import in.oblaro.academia.server.entity.UserAcademyLocationRoles;
import in.oblaro.academia.server.model.StudentTransferModel;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.ClosureReasonService;
import in.oblaro.academia.server.service.FeePlanPersonsCoveredService;
import in.oblaro.academia.server.service.ParentService;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;
import in.oblaro.academia.server.service.StudentDiscountMasterService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.service.TerminationService;
import in.oblaro.academia.server.service.UserAcademyLocationRoleService;
import in.oblaro.academia.server.service.UserAcademyLocationService;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.StudentJourney;
import in.oblaro.academia.server.servicerequest.service.ExecutionDetailService;
import in.oblaro.academia.server.servicerequest.service.ServiceRequestService;
import in.oblaro.academia.server.servicerequest.service.StudentJourneyService;
import in.oblaro.academia.server.servicerequest.service.TerminationServiceRequestService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

/**
 * Quartz will not start a second run of this job while one is still executing, so two runs never
 * work through the same eligible list at once.
 */
@DisallowConcurrentExecution
public class StudentTerminationJob extends AbstractAcademiaJob {

	/**
	 * Named logger used for both the start message and a failed status event.
	 */
	private static final Logger LOGGER = LogManager.getLogger("JobsErrorDetailLogger");

	@Override
	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {

		Date startDate = new Date();
		// Ids of program batch student rows closed in this run; only rows found as current are
		// added, and the set feeds the single period enrollment call after the loop.
		Set<Long> pbsIds = new HashSet<Long>();
		String jobClassName = this.getClass().getName().toString();
		QrtzJobDetailsService qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil
				.getBeanById("qrtzJobDetailsService");
		// The job name found here labels the start, end and exception log records. This lookup
		// runs before the try, so a failure here does not reach logJobException.
		String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();
		// Declared outside the try so that the catch can still send the status event for the
		// admissions deactivated before a failure.
		Set<Long> admissionIds = new HashSet<Long>();

		try {
			LOGGER.info("Student Termination Job started on : " + startDate);
			/* Log all Scheduled Jobs */
			academiaJobDetailLogs = logExecutedJobs(startDate, jobName, false, academiaJobDetailLogs, true, context);
			TerminationService terminationService = (TerminationService) ServerApplicationContextUtil
					.getBeanById("terminationService");
			AdmissionService admissionService = (AdmissionService) ServerApplicationContextUtil
					.getBeanById("admissionService");
			StudentCourseEnrollmentService studentCourseEnrollmentService = (StudentCourseEnrollmentService) ServerApplicationContextUtil
					.getBeanById("studentCourseEnrollmentService");
			ProgramBatchStudentService programBatchStudentService = (ProgramBatchStudentService) ServerApplicationContextUtil
					.getBeanById("programBatchStudentService");
			ExecutionDetailService executionDetailService = (ExecutionDetailService) ServerApplicationContextUtil
					.getBeanById("executionDetailService");
			StudentService studentService = (StudentService) ServerApplicationContextUtil.getBeanById("studentService");
			TerminationServiceRequestService terminationServiceRequestService = (TerminationServiceRequestService) ServerApplicationContextUtil
					.getBeanById("terminationServiceRequestService");

			ParentService parentService = (ParentService) ServerApplicationContextUtil.getBeanById("parentService");
			ServiceRequestService serviceRequestService = (ServiceRequestService) ServerApplicationContextUtil
					.getBeanById("serviceRequestService");
			FeePlanPersonsCoveredService feePlanPersonsCoveredService = (FeePlanPersonsCoveredService) ServerApplicationContextUtil
					.getBeanById("feePlanPersonsCoveredService");
			StudentDiscountMasterService studentDiscountMasterService = (StudentDiscountMasterService) ServerApplicationContextUtil
					.getBeanById("studentDiscountMasterService");
			StudentJourneyService studentJourneyService = (StudentJourneyService) ServerApplicationContextUtil
					.getBeanById("studentJourneyService");

			// Any exception in this loop jumps to the catch below. The remaining terminations and
			// the period enrollment call are then skipped for this run, and the catch sends the
			// status event for the admissions already deactivated.
			List<Termination> eligibleTerminations = terminationService.findEligibleTerminationStudents();
			for (Termination termination : eligibleTerminations) {
				// The admission is reloaded by id, and every update below acts on the entity the
				// admission service returns.
				Admission admission = admissionService.findById(termination.getAdmission().getId());

				StudentTransferModel studentTransferModel = new StudentTransferModel();
				studentTransferModel.setStudentId(admission.getStudent().getId());
				ExecutionDetail executionDetail = new ExecutionDetail();
				// A fresh ExecutionDetail carries only the retain-academic-data flag. Unenrollment
				// runs before fee coverage, discounts and the batch record are touched.
				executionDetail.setIsRetainAcademicData(true);
				Long admisisonId = 0L;
				studentCourseEnrollmentService.getStudentCurrentEnrollment(studentTransferModel, admisisonId,
						executionDetail, true, StudentUnenrollmentReasonEnum.STUDENT_TERMINATION.getCodeName());

				// Delete FeePlanPersonsCovered
				feePlanPersonsCoveredService.deleteByStudentId(admission.getStudent().getId());

				// Deactivate all the discount
				studentDiscountMasterService.deactivateByStudentId(admission.getStudent().getId());

				ProgramBatchStudent programBatchStudent = null;
				programBatchStudent = programBatchStudentService.findCurrentRecordByAdmissionId(admission.getId());
				// Closing the current row sets the exit date to now, clears the current period and
				// section flags and marks the period complete.
				if (programBatchStudent != null) {
					pbsIds.add(programBatchStudent.getId());
					programBatchStudent.setExitDate(new Date());
					programBatchStudent.setIsCurrentPeriod(false);
					programBatchStudent.setIsCurrentSection(false);
					programBatchStudent.setIsPeriodCompleted(true);
					programBatchStudentService.update(programBatchStudent);
				}
				// With no current row, the row from findByInactiveAdmissionAndPeriod with a null
				// period is used instead. It is only read, to pick the period whose journey entry
				// changes, and its id is not added to pbsIds.
				if(programBatchStudent == null) {
					programBatchStudent = programBatchStudentService.findByInactiveAdmissionAndPeriod(admission.getId(), null);
				}
				// The admission id is added to the set only after its update call returns, so the
				// catch sends events just for admissions actually saved inactive.
				admission.setActiveStatus(Boolean.FALSE);
				admission.setInactiveReasonCode(AdmissionInactiveReason.STUDENT_TERMINATION);
				admissionService.update(admission);
				admissionIds.add(admission.getId());

				// update resultStatus
				Long periodId = programBatchStudent != null
						? programBatchStudent.getProgramBatchPeriodConfiguration().getId().longValue() : null;

				// periodId is null only when neither lookup found a batch row; then no journey
				// entry matches below and nothing becomes Expelled.
				List<StudentJourney> studentJourney = studentJourneyService
						.findAllStudentDetailByStudentIdAndAdmIdForTerminationImpact(admission.getStudent().getId(),
								null);
				
				// Entries marked Enrolled, Completed or Exempt (case-insensitive) for other
				// periods are dropped. For example, with periodId 12 and entries (10, Completed),
				// (12, Enrolled), (11, Failed), only (10, Completed) is removed.
				if(programBatchStudent!=null) {
					studentJourney.removeAll(studentJourney.stream()
							.filter(student -> ((student.getResultStatus().equalsIgnoreCase("Enrolled")
									|| student.getResultStatus().equalsIgnoreCase("Completed") || student.getResultStatus().equalsIgnoreCase("Exempt"))
									&& periodId.longValue() != student.getPeriod().getId().longValue()))
							.collect(Collectors.toList()));
				}

				// Only the entry for periodId is changed. It is made active and set to Expelled,
				// or to Expelled after LOA when its period status is leave of absence; that period
				// status is written back unchanged.
				studentJourney.stream().forEach(student -> {
					if(periodId != null && periodId.longValue() == student.getPeriod().getId().longValue()) {
						student.setIsActive(true);
						if(student.getPeriodStatus().equals(PeriodStatusForStudentJourneyEnum.LEAVE_OF_ABSENCE.getCodeName()))						
						{
							student.setResultStatus("Expelled after LOA");
							student.setPeriodStatus(PeriodStatusForStudentJourneyEnum.LEAVE_OF_ABSENCE.getCodeName());
						}
						else {
							student.setResultStatus("Expelled");
						}
					}
				});

				// Entries the forEach left alone, such as (11, Failed) in the example above, stay
				// in the list and are passed to the update as they are.
				if(studentJourney != null && !studentJourney.isEmpty())
					studentJourneyService.updateStudentJounreyForTerminationImpact(studentJourney);

				// The count is taken after this admission was saved inactive. Only a reported 0
				// deactivates the student and sets the role's till date to the termination's
				// effective date.
				Long admissionCount = admissionService
						.findCountOfAdmissionByStudentId(admission.getStudent().getId());
				if (admissionCount == 0) {
					Student student = admission.getStudent();
					student.setInactiveReasonCode(UserInactiveReason.STUDENT_TERMINATION);
					student.setStatus(Boolean.FALSE);
					studentService.update(student);
					updateStudentRoleTillDate(admission, termination.getEffectiveDate());
				}

				// The termination is marked processed before the service request and parent steps.
				// A failure in those steps leaves the termination done, but its request and
				// parents are not updated.
				termination.setIsCompletionProcessed(Boolean.TRUE);
				terminationService.update(termination);
				// SR Status Update.
				ServiceRequest serviceRequest = serviceRequestService.findById((termination.getServiceRequest().getId()));
				if(serviceRequest != null) {
					RequestStatus requestStatus = new RequestStatus();
					requestStatus.setId(9L);
					serviceRequest.setRequestStatus(requestStatus);
					serviceRequestService.update(serviceRequest);
				}

				Long studentId = admission.getStudent().getId();
				if (studentId != null) {
					// Each parent map's "id" entry is read as a Long person id, and maps without
					// one are skipped.
					List<Map> parents = parentService.findParentDetailsByPersonId(studentId);
					if (parents != null && !parents.isEmpty()) {
						for (Map parent : parents) {
							Long parentPersonId = (Long) parent.get("id");
							if (parentPersonId != null) {
								parentService.inactivateParent(parentPersonId);
							}
						}
					}
				}

				// The closure record is saved only when the request is not already closed, so a
				// closed request never gets a second execution detail.
				Boolean whetherServiceRequestAlreadyClosed = executionDetailService
						.whetherServiceRequestAlreadyClosed(termination.getServiceRequest().getId());
				if (!whetherServiceRequestAlreadyClosed) {
					terminationServiceRequestService.saveExecutionDetails(populateExecutionDetail(termination.getServiceRequest()));
				}
			}

			// The period enrollment call runs once for every batch row closed in this run, and is
			// skipped when none was closed.
			if(!(pbsIds.isEmpty())) {
				programBatchStudentService.findStudentPeriodEnrollment(null, pbsIds, "STUDENT_TERMINATION");
			}

			// After the send, the set is cleared, so a failure in the end log does not make the
			// catch send these ids again. If the send itself throws, the set is still full and the
			// catch tries once more.
			List<Long> ad = new ArrayList<Long>(admissionIds);
			admissionService.admissionAndStudentInactiveSqsEvent(ad, "CREATE_UPDATED_STUDENT_STATUS_EVENT");
			admissionIds.clear();
			
			/* Log all Scheduled Jobs */
			logExecutedJobs(startDate, jobName, true, academiaJobDetailLogs, false);
		} catch (Exception exception) {
			// Terminations already marked processed are not picked up again, so their status event
			// is sent here, before logJobException.
			if (!admissionIds.isEmpty()) {
				try {
					AdmissionService admissionService = (AdmissionService) ServerApplicationContextUtil
							.getBeanById("admissionService");
					admissionService.admissionAndStudentInactiveSqsEvent(new ArrayList<Long>(admissionIds),
							"CREATE_UPDATED_STUDENT_STATUS_EVENT");
				} catch (Exception statusEventException) {
					LOGGER.error("Student termination status event failed", statusEventException);
				}
			}
			// The exception is recorded on the same log entity and is not rethrown, so Quartz sees
			// the run as finished normally.
			logJobException(startDate, jobName, exception, academiaJobDetailLogs);
		}

	}

	/**
	 * Builds an unsaved closure record for a service request, which the caller saves. It holds the
	 * reason found by code "Auto closed by system", the request's assignee as a Staff with only
	 * its id set, the current date and a fixed remark.
	 */
	private ExecutionDetail populateExecutionDetail(ServiceRequest serviceRequest) {
		ClosureReasonService closureReasonService = (ClosureReasonService) ServerApplicationContextUtil
				.getBeanById("closureReasonService");
		ExecutionDetail executionDetail = new ExecutionDetail();
		ClosureReason closureReason = closureReasonService.findByReasonCode("Auto closed by system");
		Staff user = new Staff();
		user.setId(serviceRequest.getAssignee().getId());
		executionDetail.setUser(user);
		executionDetail.setClosureReason(closureReason);
		executionDetail.setServiceRequest(serviceRequest);
		executionDetail.setExecutionDate(new Date());
		executionDetail.setRemarks("Closed Successfully");
		return executionDetail;
	}

	/**
	 * Ends the student's role at the admission's academy location by setting its till date to the
	 * given effective date. The user-location link is found by student and location with a null
	 * third criterion, and nothing changes when no link exists. The role row is then found by the
	 * value 1L and the link id.
	 */
	private void updateStudentRoleTillDate(Admission admission, Date completionEffectiveDate) {
		UserAcademyLocationService userAcademyLocationService = (UserAcademyLocationService) ServerApplicationContextUtil
				.getBeanById("userAcademyLocationService");
		UserAcademyLocationRoleService userAcademyLocationRoleService = (UserAcademyLocationRoleService) ServerApplicationContextUtil
				.getBeanById("userAcademyLocationRoleService");
		UserAcademyLocation userAcademyLocation = userAcademyLocationService
				.findByCriteria(admission.getStudent().getId(), admission.getAcademyLocation().getId(), null);
		if (userAcademyLocation != null) {
			UserAcademyLocationRoles userAcademyLocationRole = userAcademyLocationRoleService
					.findUserAcademyLocationRole(1L, userAcademyLocation.getId());
			userAcademyLocationRole.setTillDate(completionEffectiveDate);
			userAcademyLocationRoleService.update(userAcademyLocationRole);
		}
	}
}
