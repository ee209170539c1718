/*
 * Runs as a Quartz job that completes every pending student transfer in one pass. For each
 * transfer from findEligibleTransferStudents it unenrolls the student, removes fee plan coverage
 * and discounts, closes the current program batch record and deactivates the admission. When the
 * student has no admissions left, it also deactivates the student and ends the location role. It
 * then marks the transfer processed, inactivates the parents and saves an auto-closure execution
 * detail when the service request is still open. After the loop, every admission id deactivated in
 * the run goes out in one status event, and the run is logged at start and end through the
 * inherited logging methods.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.common.enumeration.AdmissionInactiveReason;
import in.oblaro.academia.common.enumeration.StudentUnenrollmentReasonEnum;
import in.oblaro.academia.common.enumeration.UserInactiveReason;
import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.ClosureReason;
import in.oblaro.academia.server.entity.ExecutionDetail;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.Transfer;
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
import in.oblaro.academia.server.service.TransferService;
import in.oblaro.academia.server.service.UserAcademyLocationRoleService;
import in.oblaro.academia.server.service.UserAcademyLocationService;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequest;
import in.oblaro.academia.server.servicerequest.service.ExecutionDetailService;
import in.oblaro.academia.server.servicerequest.service.TransferServiceRequestService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

/**
 * Quartz will not start a second run of this job while one is still executing, so the same
 * eligible transfers are not handled twice at once.
 */
@DisallowConcurrentExecution
public class StudentTransferJob extends AbstractAcademiaJob {

	private static final Logger LOGGER = LogManager.getLogger("JobsErrorDetailLogger");

	@Override
	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {

		Date startDate = new Date();
		String jobClassName = this.getClass().getName().toString();
		QrtzJobDetailsService qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil
				.getBeanById("qrtzJobDetailsService");
		// The job name labels the start, end and exception log records. It is looked up before the
		// try, so a failure here does not reach logJobException.
		String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();
		// Declared outside the try so that the catch can still send the status event for the
		// admissions deactivated before a failure.
		Set<Long> admissionIds = new HashSet<Long>();

		try {
			LOGGER.info("Student Transfer Job started on : " + startDate);
			/* Log all Scheduled Jobs */
			academiaJobDetailLogs = logExecutedJobs(startDate, jobName, false, academiaJobDetailLogs, true, context);
			TransferService transferService = (TransferService) ServerApplicationContextUtil
					.getBeanById("transferService");
			AdmissionService admissionService = (AdmissionService) ServerApplicationContextUtil
					.getBeanById("admissionService");
			StudentCourseEnrollmentService studentCourseEnrollmentService = (StudentCourseEnrollmentService) ServerApplicationContextUtil
					.getBeanById("studentCourseEnrollmentService");
			StudentService studentService = (StudentService) ServerApplicationContextUtil.getBeanById("studentService");
			ExecutionDetailService executionDetailService = (ExecutionDetailService) ServerApplicationContextUtil
					.getBeanById("executionDetailService");
			ParentService parentService = (ParentService) ServerApplicationContextUtil.getBeanById("parentService");
			TransferServiceRequestService transferServiceReqeustService = (TransferServiceRequestService) ServerApplicationContextUtil
					.getBeanById("transferServiceRequestService");
			ProgramBatchStudentService programBatchStudentService = (ProgramBatchStudentService) ServerApplicationContextUtil
					.getBeanById("programBatchStudentService");
			FeePlanPersonsCoveredService feePlanPersonsCoveredService = (FeePlanPersonsCoveredService) ServerApplicationContextUtil
					.getBeanById("feePlanPersonsCoveredService");
			StudentDiscountMasterService studentDiscountMasterService = (StudentDiscountMasterService) ServerApplicationContextUtil
					.getBeanById("studentDiscountMasterService");

			// Any exception in this loop jumps to the catch below. The remaining transfers are then
			// skipped for this run, and the catch sends the status event for the admissions
			// already deactivated.
			List<Transfer> eligibleTransfers = transferService.findEligibleTransferStudents();
			// The count is logged before any transfer is processed, so it shows how many were
			// eligible even when the loop stops early.
			LOGGER.info("Eligible Transfers Total Count : " + eligibleTransfers.size());
			for (Transfer transfer : eligibleTransfers) {
				// The admission is reloaded by id, and the changes below act on the entity the
				// admission service returns.
				Admission admission = admissionService.findById(transfer.getAdmission().getId());

				StudentTransferModel studentTransferModel = new StudentTransferModel();
				studentTransferModel.setStudentId(admission.getStudent().getId());
				ExecutionDetail executionDetail = new ExecutionDetail();
				// A fresh ExecutionDetail carries only the retain-academic-data flag into the
				// unenrollment, which is tagged with the transfer reason code.
				executionDetail.setIsRetainAcademicData(true);
				Long admisisonId = 0L;
				studentCourseEnrollmentService.getStudentCurrentEnrollment(studentTransferModel, admisisonId,
						executionDetail, true, StudentUnenrollmentReasonEnum.STUDENT_TRANSFER.getCodeName());

				// Delete FeePlanPersonsCovered
				feePlanPersonsCoveredService.deleteByStudentId(admission.getStudent().getId());

				// Deactivate all the discount
				studentDiscountMasterService.deactivateByStudentId(admission.getStudent().getId());

				ProgramBatchStudent programBatchStudent = null;
				programBatchStudent = programBatchStudentService.findCurrentRecordByAdmissionId(admission.getId());
				// The current row gets an exit date of now, loses its current period and section
				// flags and is marked period complete. No id is collected and no period enrollment
				// call follows, and with no current row nothing is changed.
				if (programBatchStudent != null) {
					programBatchStudent.setExitDate(new Date());
					programBatchStudent.setIsCurrentPeriod(false);
					programBatchStudent.setIsCurrentSection(false);
					programBatchStudent.setIsPeriodCompleted(true);
					programBatchStudentService.update(programBatchStudent);
				}
				admission.setActiveStatus(Boolean.FALSE);
				// The admission is recorded with the admission-cancellation reason, while the
				// student below gets the transfer reason.
				admission.setInactiveReasonCode(AdmissionInactiveReason.ADMISSION_CANCELLATION);
				admissionService.update(admission);
				// The id joins the set only after the admission update returns, so the catch
				// covers just admissions actually saved inactive.
				admissionIds.add(admission.getId());

				// Counted after this admission was saved inactive. Only a reported 0 deactivates
				// the student and sets the role's till date to the transfer's effective date.
				Long admissionCount = admissionService
						.findCountOfAdmissionByStudentId(admission.getStudent().getId());
				if (admissionCount == 0) {
					Student student = admission.getStudent();
					student.setInactiveReasonCode(UserInactiveReason.TRANSFER);
					student.setStatus(Boolean.FALSE);
					studentService.update(student);
					updateStudentRoleTillDate(admission, transfer.getEffectiveDate());
				}

				// The transfer is marked processed before parents are inactivated and the request
				// is closed. A failure after this point leaves the transfer done, but those later
				// steps are not carried out.
				transfer.setIsCompletionProcessed(Boolean.TRUE);
				transferService.update(transfer);

				Long studentId = admission.getStudent().getId();
				if (studentId != null) {
					// Each parent map's "id" entry is read as a Long person id; maps without one
					// are skipped.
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

				// The auto-closure record is saved only when the request is not already closed, so
				// a closed request never gets a second one.
				Boolean whetherServiceRequestAlreadyClosed = executionDetailService
						.whetherServiceRequestAlreadyClosed(transfer.getServiceRequest().getId());
				if (!whetherServiceRequestAlreadyClosed) {
					transferServiceReqeustService.saveExecutionDetails(populateExecutionDetail(transfer.getServiceRequest()));
				}
			}

			// After the send the set is cleared, so a failure in the end log does not make the
			// catch resend these ids. If the send itself throws, the set stays full and the catch
			// tries once more.
			List<Long> ad = new ArrayList<Long>(admissionIds);
			admissionService.admissionAndStudentInactiveSqsEvent(ad, "CREATE_UPDATED_STUDENT_STATUS_EVENT");
			admissionIds.clear();
			
			/* Log all Scheduled Jobs */
			logExecutedJobs(startDate, jobName, true, academiaJobDetailLogs, false);
		} catch (Exception exception) {
			// Transfers already marked processed are not picked up again, so their status event is
			// sent here, before logJobException.
			if (!admissionIds.isEmpty()) {
				try {
					AdmissionService admissionService = (AdmissionService) ServerApplicationContextUtil
							.getBeanById("admissionService");
					admissionService.admissionAndStudentInactiveSqsEvent(new ArrayList<Long>(admissionIds),
							"CREATE_UPDATED_STUDENT_STATUS_EVENT");
				} catch (Exception statusEventException) {
					LOGGER.error("Student transfer status event failed", statusEventException);
				}
			}
			// The exception is recorded on the same log entity and not rethrown, so Quartz treats
			// the run as finished.
			logJobException(startDate, jobName, exception, academiaJobDetailLogs);
		}

	}

	/**
	 * Builds an unsaved closure record for the caller to save. It holds the reason found by code
	 * "Auto closed by system", the request's assignee as a Staff with only its id, the current
	 * date and a fixed remark.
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
	 * Sets the till date of the student's role at the admission's academy location. The
	 * user-location link is found by student and location with a null third criterion, and nothing
	 * changes without a link. The role row is then found by the value 1L and the link id.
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
