/*
 * Closes out approved program withdrawals as a Quartz job that never runs concurrently with
 * itself. It loads the eligible withdrawals and drops those whose admission is already inactive
 * for a reason other than leave of absence or debarment. For each remaining withdrawal it may
 * update student journey records, unenrolls the student, and ends or creates a program batch
 * student record. It then deactivates the admission (and the student and parents when the student
 * has no admissions left), marks the withdrawal processed and closes its service request. After
 * the loop it runs the period-enrollment step, sends one status event for the deactivated
 * admissions and starts a Freshsales push on a new thread; the job log entry opened at the start
 * is finished at the end.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.common.enumeration.AdmissionInactiveReason;
import in.oblaro.academia.common.enumeration.AdmissionStatusType;
import in.oblaro.academia.common.enumeration.EnrollmentStatusForStudentJourneyEnum;
import in.oblaro.academia.common.enumeration.PeriodStatusForStudentJourneyEnum;
import in.oblaro.academia.common.enumeration.PromotionEnrollmentStatus;
import in.oblaro.academia.common.enumeration.ServiceRequestStage;
import in.oblaro.academia.common.enumeration.ServiceRequestStatusEnum;
import in.oblaro.academia.common.enumeration.StudentUnenrollmentReasonEnum;
import in.oblaro.academia.common.enumeration.UserInactiveReason;
import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.ClosureReason;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.ExecutionDetail;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.ProgramWithdrawal;
import in.oblaro.academia.server.entity.RequestStatus;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.UserAcademyLocation;
import in.oblaro.academia.server.entity.UserAcademyLocationRoles;
import in.oblaro.academia.server.model.StudentTransferModel;
import in.oblaro.academia.server.service.AcademiaFreshsalesIntegrationService;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.ClosureReasonService;
import in.oblaro.academia.server.service.DropDownService;
import in.oblaro.academia.server.service.FeePlanPersonsCoveredService;
import in.oblaro.academia.server.service.ParentService;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.academia.server.service.ProgramWithdrawalService;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;
import in.oblaro.academia.server.service.StudentDiscountMasterService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.service.UserAcademyLocationRoleService;
import in.oblaro.academia.server.service.UserAcademyLocationService;
import in.oblaro.academia.server.servicerequest.entity.ProgramWithdrawalRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.ProgramWithdrawalServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.StudentJourney;
import in.oblaro.academia.server.servicerequest.service.ProgramWithdrawalServiceRequestService;
import in.oblaro.academia.server.servicerequest.service.StudentJourneyService;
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
 * @implSpec : Updating all required data for ProgramWithdrawal in Student, Admission and ProgramBatchStudent
 */
@DisallowConcurrentExecution
public class StudentProgramWithdrawalJob extends AbstractAcademiaJob {

    /**
     * One named logger is used for every message of this job, including the Freshsales messages.
     */
    private static final Logger ACADEMIA_FRESHSALES_INTEGRATION_LOGGER = LogManager.getLogger("AcademiaFreshsalesIntegrationJobLogger");

    @Override
    protected void executeInternal(JobExecutionContext context) throws JobExecutionException {

        Date startDate = new Date();
        // Ids of the existing program batch student records closed during the run, used by the
        // period-enrollment step after the loop and by the Freshsales thread; records newly
        // created in the other branch are not added.
        Set<Long> pbsIds = new HashSet<>();

        // Retrieve Job name
        String jobClassName = this.getClass().getName().toString();
        QrtzJobDetailsService qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil.getBeanById("qrtzJobDetailsService");
        // The job name comes from the stored job details for this class name and labels both the
        // success and the failure log entries.
        String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();

        AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();
        // Declared outside the try so that the catch can still send the status event for the
        // admissions deactivated before a failure.
        Set<Long> admissionIds = new HashSet<>();

        try {
            ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.info("Student Program Withdrawal Job started on : " + startDate);

            // Opens the job log entry; the returned object is reused for the success entry and, on
            // failure, by logJobException.
            academiaJobDetailLogs = logExecutedJobs(startDate, jobName, false, academiaJobDetailLogs, true, context);

            ProgramWithdrawalService programWithdrawalService = (ProgramWithdrawalService) ServerApplicationContextUtil.getBeanById("programWithdrawalService");
            AdmissionService admissionService = (AdmissionService) ServerApplicationContextUtil.getBeanById("admissionService");
            StudentService studentService = (StudentService) ServerApplicationContextUtil.getBeanById("studentService");
            StudentCourseEnrollmentService studentCourseEnrollmentService = (StudentCourseEnrollmentService) ServerApplicationContextUtil.getBeanById("studentCourseEnrollmentService");
            ProgramBatchStudentService programBatchStudentService = (ProgramBatchStudentService) ServerApplicationContextUtil.getBeanById("programBatchStudentService");
            ProgramWithdrawalServiceRequestService programWithdrawalServiceRequestService = (ProgramWithdrawalServiceRequestService) ServerApplicationContextUtil.getBeanById("programWithdrawalServiceRequestService");
            ParentService parentService = (ParentService) ServerApplicationContextUtil.getBeanById("parentService");
            StudentJourneyService studentJourneyService = (StudentJourneyService) ServerApplicationContextUtil.getBeanById("studentJourneyService");
            DropDownService dropDownService = (DropDownService) ServerApplicationContextUtil.getBeanById("dropDownService");
            AcademiaFreshsalesIntegrationService academiaFreshsalesIntegrationService = (AcademiaFreshsalesIntegrationService) ServerApplicationContextUtil.getBeanById("academiaFreshsalesIntegrationService");
            // A non-null entry with type IsStudentJourneyImplemented and name "true" turns on the
            // student journey updates for every withdrawal in this run.
            DropDown dropDown = dropDownService.getByTypeAndName("IsStudentJourneyImplemented", "true");
            FeePlanPersonsCoveredService feePlanPersonsCoveredService = (FeePlanPersonsCoveredService) ServerApplicationContextUtil.getBeanById("feePlanPersonsCoveredService");
            StudentDiscountMasterService studentDiscountMasterService = (StudentDiscountMasterService) ServerApplicationContextUtil.getBeanById("studentDiscountMasterService");

            List<StudentJourney> studentJourneyListForUpdate = new ArrayList<>();
            // The filter keeps a withdrawal whose admission is active, has a null active status,
            // or is inactive with reason LEAVE_OF_ABSENCE or DEBARRED; for example, an admission
            // inactive with WITHDRAWN_FROM_PROGRAM is removed. A null reason becomes the text
            // "null" through String.valueOf and is removed.
            List<ProgramWithdrawal> eligibleProgramWithdrawal = programWithdrawalService.findEligibleProgramWithdrawalStudents();

            // Skip withdrawals whose admission is already inactive
            eligibleProgramWithdrawal.removeIf(withdrawal -> withdrawal != null &&
                    withdrawal.getAdmission() != null && Boolean.FALSE.equals(withdrawal.getAdmission().getActiveStatus()) &&
                    // It will not be removed if it is in a LEAVE_OF_ABSENCE or DEBARRED state.
                    !"LEAVE_OF_ABSENCE".equals(String.valueOf(withdrawal.getAdmission().getInactiveReasonCode())) &&
                    !"DEBARRED".equals(String.valueOf(withdrawal.getAdmission().getInactiveReasonCode())));

            // Logged after filtering, so the count excludes the removed withdrawals.
            ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.info("Eligible Program Withdrawal Total Count : " + eligibleProgramWithdrawal.size());
            // There is no per-withdrawal try. One exception ends the run, so later withdrawals
            // stay unprocessed and the steps after the loop are not reached; the catch still sends
            // the status event for the admissions already deactivated.
            for (ProgramWithdrawal programWithdrawal : eligibleProgramWithdrawal) {
                // The admission id is read from the withdrawal and the admission itself is
                // reloaded further down before it is changed.
                Long admissionId = programWithdrawal.getAdmission().getId();
                StudentJourney studentJourneyRelatedPeriod = null;
                // student Journey flag
                if (dropDown != null) {

                    Long academicTermId = null;
                    // The withdrawal request detail supplies the program, academic term,
                    // admission, period configuration and inactive-student flag used by the
                    // journey matching below.
                    ProgramWithdrawalRequestDetail detail = programWithdrawalServiceRequestService.findDetailsByServiceRequest(programWithdrawal.getServiceRequest().getId());
                    // Looked up by program, term and admission with no batch; when no journey
                    // matches, no journey records are changed, and later no program batch student
                    // record can be created from a journey.
                    studentJourneyRelatedPeriod = studentJourneyService.findStudentJouneryByProgramAndBatchAndAcademicTermId(
                            detail.getProgram().getId(), null, detail.getAcademicTerm() != null ? detail.getAcademicTerm().getId() : null, detail.getAdmission().getId());
                    if (studentJourneyRelatedPeriod != null) {
                        // The Boolean result is unboxed, so a null return would throw and end the
                        // whole run.
                        Boolean isSemesterDateStart = studentJourneyService.validateSemesterDatesForPeriodEnrollment(studentJourneyRelatedPeriod.getPeriod().getId(), "Promotion");
                        if (!isSemesterDateStart) {
                            // Skipping here leaves the withdrawal unprocessed in this run: no
                            // unenrollment, no admission change, and it is not marked as
                            // completion-processed.
                            continue;
                        }
                        /*-- To get All Exchange Admission Ids from Student Journey. --*/
                        Set<Long> admIds = studentJourneyService.getMultupleAdmissionIdsFromStudentJourney(admissionId, programWithdrawal.getStudent().getId(), "EXCHANGE_SEMESTER");
                        if (admIds != null && !admIds.isEmpty()) {
                            List<StudentJourney> studentJourneyList = studentJourneyService.findByAdmissionIds(new ArrayList<>(admIds));
                            if (studentJourneyRelatedPeriod == null) {
                                studentJourneyRelatedPeriod = studentJourneyList.stream().filter(studentJourney ->
                                                studentJourney.getAcademicTerm().getId().equals(detail.getAcademicTerm().getId()))
                                        .findFirst().orElse(null);
                                academicTermId = studentJourneyRelatedPeriod.getAcademicTerm().getId();
                            } else {
                                // The term used for matching is the request's term, or null when
                                // the request has none.
                                academicTermId = detail.getAcademicTerm() != null ? detail.getAcademicTerm().getId() : null;
                            }

                            ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.info("Student Journey List Total Count : " + studentJourneyList.size());

                            // Example: with request term T2, a T1 record not on leave becomes
                            // COMPLETED; a record with the same admission and batch and either the
                            // request's period or term T2 becomes active and Withdrawn. When the
                            // term is null, only the second rule can apply. A record matching
                            // neither rule is still added unchanged.
                            for (StudentJourney record : studentJourneyList) {
                                if (academicTermId != null && !record.getAcademicTerm().getId().equals(academicTermId) && !record.getPeriodStatus().equals(PeriodStatusForStudentJourneyEnum.LEAVE_OF_ABSENCE.getCodeName())) {
                                    // Update results only for those records whose academic term does not match the detail's academic term,
                                    // and whose period status is not 'LEAVE_OF_ABSENCE'.
                                    record.setResultStatus(EnrollmentStatusForStudentJourneyEnum.COMPLETED.getCodeValue());
                                } else if (
                                        detail.getAdmission().getId().longValue() == record.getAdmission().getId().longValue() &&
                                                detail.getProgramBatchPeriodConfiguration().getBatch().getId().longValue() == record.getBatch().getId().longValue() &&
                                                (detail.getProgramBatchPeriodConfiguration().getId().longValue() == record.getPeriod().getId().longValue() ||
                                                        (detail.getAcademicTerm() != null && record.getAcademicTerm().getId().longValue() == detail.getAcademicTerm().getId().longValue()))) {
                                    record.setIsActive(Boolean.TRUE);
                                    // getIsInactiveStudent is unboxed; the after-leave result is
                                    // set only when the request marks the student inactive and the
                                    // record is on leave.
                                    if (detail.getIsInactiveStudent() && record.getPeriodStatus().equals(PeriodStatusForStudentJourneyEnum.LEAVE_OF_ABSENCE.getCodeName())) {
                                        record.setResultStatus(PeriodStatusForStudentJourneyEnum.PROGRAM_WITHDRAWAL_AFTER_LOA.getCodeValue());
                                    } else {
                                        record.setResultStatus("Withdrawn");
                                    }
                                }
                                studentJourneyListForUpdate.add(record);
                            }
                            // Receives the list collected so far in this run, which holds records
                            // from earlier withdrawals as well as this one.
                            studentJourneyService.updateStudentJounreyForTerminationImpact(studentJourneyListForUpdate);
                        }
                    }
                }

                // Reloaded through the service so the changes below are made on the stored
                // admission rather than the one attached to the withdrawal.
                Admission admission = admissionService.findById(admissionId);
                StudentTransferModel studentTransferModel = new StudentTransferModel();
                studentTransferModel.setStudentId(admission.getStudent().getId());
                ExecutionDetail executionDetail = new ExecutionDetail();
                executionDetail.setIsRetainAcademicData(true);
                Long previousEnrollmentId = 0L;
                // Runs the current-enrollment handling for this student and admission with the
                // program-withdrawal reason and an execution detail that asks to retain academic
                // data.
                studentCourseEnrollmentService.getStudentCurrentEnrollment(studentTransferModel, admissionId, executionDetail, true,
                        StudentUnenrollmentReasonEnum.PROGRAM_WITHDRAWAL.getCodeName());
                // FeePlan delete for Student & StudentDiscount Deactivate
                feePlanPersonsCoveredService.deleteByStudentId(admission.getStudent().getId());
                studentDiscountMasterService.deactivateByStudentId(admission.getStudent().getId());

                // With a current record, that record is closed; with none but a matched journey
                // period, a closed record is created for that period so the withdrawn period still
                // has an enrollment row.
                ProgramBatchStudent programBatchStudent = programBatchStudentService.findCurrentRecordByAdmissionId(admission.getId());
                if (programBatchStudent != null) {

                    // add id for the later use
                    pbsIds.add(programBatchStudent.getId());
                    // Exit date is the run time, not the withdrawal's effective date.
                    programBatchStudent.setExitDate(new Date());
                    programBatchStudent.setIsCurrentPeriod(false);
                    programBatchStudent.setIsCurrentSection(false);
                    programBatchStudent.setIsPeriodCompleted(true);
                    programBatchStudentService.update(programBatchStudent);
                } else if (studentJourneyRelatedPeriod != null) {
                    ProgramBatchStudent pBSAfterLOAPeriod = new ProgramBatchStudent();
                    pBSAfterLOAPeriod.setAdmission(admission);
                    pBSAfterLOAPeriod.setProgramBatchPeriodConfiguration(studentJourneyRelatedPeriod.getPeriod());
                    pBSAfterLOAPeriod.setBatch(studentJourneyRelatedPeriod.getBatch());
                    pBSAfterLOAPeriod.setProgramBatchSeatConfiguration(studentJourneyRelatedPeriod.getSeatType());
                    pBSAfterLOAPeriod.setIsCurrentPeriod(Boolean.FALSE);
                    pBSAfterLOAPeriod.setIsCurrentSection(Boolean.FALSE);
                    pBSAfterLOAPeriod.setIsPeriodCompleted(Boolean.TRUE);
                    // The new record spans from the period start up to now and is saved as already
                    // completed and enrolled.
                    pBSAfterLOAPeriod.setEntryDate(studentJourneyRelatedPeriod.getPeriod().getProgramPeriodStart());
                    pBSAfterLOAPeriod.setExitDate(new Date());
                    pBSAfterLOAPeriod.setPromotionEnrollmentStatus(PromotionEnrollmentStatus.ENROLLED);
                    pBSAfterLOAPeriod.setRequestApprovedDate(new Date());
                    programBatchStudentService.create(pBSAfterLOAPeriod);
                }
                admission.setActiveStatus(Boolean.FALSE);
                // setting admission inactive reason according to admission status
                if (admission.getStatus() == AdmissionStatusType.ADMITTED_ON_TRIAL_BASIS) {
                    admission.setInactiveReasonCode(AdmissionInactiveReason.TRIAL_ADMISSION_CANCELLED);
                } else if (admission.getStatus() == AdmissionStatusType.ADMITTED_PROVISIONALLY) {
                    admission.setInactiveReasonCode(AdmissionInactiveReason.PROVISIONAL_ADMISSION_CANCELLED);
                } else {
                    admission.setInactiveReasonCode(AdmissionInactiveReason.WITHDRAWN_FROM_PROGRAM);
                }
                admissionService.update(admission);
                // Recorded only after the admission is saved, so the status event lists only
                // admissions actually deactivated.
                admissionIds.add(admission.getId());

                // if no more active admission, deactivate student
                Long admissionCount = admissionService.findCountOfAdmissionByStudentId(admission.getStudent().getId());
                if (admissionCount == 0) {
                    Student student = admission.getStudent();
                    // Parents are deactivated only in the non-trial branch; a student whose last
                    // admission was a cancelled trial keeps active parents.
                    if (admission.getInactiveReasonCode() == AdmissionInactiveReason.TRIAL_ADMISSION_CANCELLED) {
                        student.setInactiveReasonCode(UserInactiveReason.TRIAL_ADMISSION_CANCELLED);
                    } else {
                        student.setInactiveReasonCode(UserInactiveReason.WITHDRAWN_FROM_PROGRAM);
                        // Deactivate the parents users if student program withdrawn
                        Long studentId = admission.getStudent().getId();
                        if (studentId != null) {
                            List<Map> parents = parentService.findParentDetailsByPersonId(studentId);
                            if (parents != null && !parents.isEmpty()) {
                                for (Map parent : parents) {
                                    // Each parent map is expected to carry the person id as a Long
                                    // under "id"; entries without one are skipped.
                                    Long parentPersonId = (Long) parent.get("id");
                                    if (parentPersonId != null) {
                                        parentService.inactivateParent(parentPersonId);
                                    }
                                }
                            }
                        }
                    }
                    student.setStatus(Boolean.FALSE);
                    studentService.update(student);
                    // The role end date uses the withdrawal's effective date, unlike the exit
                    // dates above, which use the run time.
                    updateStudentRoleTillDate(admission, programWithdrawal.getEffectiveDate());
                }

                // Setting this flag and closing the service request happen last for each
                // withdrawal, after all the deactivation steps have been saved.
                programWithdrawal.setIsCompletionProcessed(Boolean.TRUE);
                programWithdrawalService.update(programWithdrawal);

                // update the status of Service Request
                ProgramWithdrawalServiceRequest programWithdrawalServiceRequest = programWithdrawalServiceRequestService.findById(
                        programWithdrawal.getServiceRequest().getId());
                programWithdrawalServiceRequest.setServiceRequestStage(ServiceRequestStage.CLOSED);
                RequestStatus requestStatus = new RequestStatus();
                // Only the id is set on a new RequestStatus, so the request points at the
                // completed status without loading it.
                requestStatus.setId(ServiceRequestStatusEnum.COMPLETED.getId());
                programWithdrawalServiceRequest.setRequestStatus(requestStatus);
                programWithdrawalServiceRequestService.update(programWithdrawalServiceRequest);
            }
            // Skipped when no existing program batch student record was closed in this run.
            if (!pbsIds.isEmpty()) {
                programBatchStudentService.findStudentPeriodEnrollment(null, pbsIds, "PROGRAM_WITHDRAW");
            }
            List<Long> ad = new ArrayList<>(admissionIds);
            // One status event is sent for all admissions deactivated in the run.
            admissionService.admissionAndStudentInactiveSqsEvent(ad, "CREATE_UPDATED_STUDENT_STATUS_EVENT");
            // Cleared so that a failure in the steps below does not make the catch send the same
            // event a second time.
            admissionIds.clear();
            // freshsales update in separate thread
            try {

                // This try covers only creating and starting the thread; an exception thrown
                // inside the thread's own run is not caught here.
                if (pbsIds != null && !pbsIds.isEmpty()) {
                    ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.debug("[STUDENT] [ERP] Student Program Withdrawal Job triggered for Freshsales");
                    // The thread reads pbsIds while this method goes on to log success, so the set
                    // must not be changed after this point.
                    final Thread thread = new Thread(() -> academiaFreshsalesIntegrationService.readAndPushStudentUpdateToFreshsales(null, pbsIds));
                    thread.start();
                }
            } catch (Exception e) {
                ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.error("[STUDENT] [ERP] Exception occured while Student Program Withdrawal Job triggered:: ", e);
            }
            // Written only when every step above completed without throwing.
            logExecutedJobs(startDate, jobName, true, academiaJobDetailLogs, false);
        } catch (Exception exception) {
            // Deactivated admissions are filtered out of later runs, so their status event is sent
            // here, before logJobException.
            if (!admissionIds.isEmpty()) {
                try {
                    // The service is fetched again because the one in the try block is not in
                    // scope here.
                    AdmissionService admissionService = (AdmissionService) ServerApplicationContextUtil.getBeanById("admissionService");
                    admissionService.admissionAndStudentInactiveSqsEvent(new ArrayList<>(admissionIds), "CREATE_UPDATED_STUDENT_STATUS_EVENT");
                } catch (Exception statusEventException) {
                    // Caught on its own so that the original exception is still logged by
                    // logJobException.
                    ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.error("Student Program Withdrawal status event failed:: ", statusEventException);
                }
            }
            logJobException(startDate, jobName, exception, academiaJobDetailLogs);
        }
    }

    /**
     * Looks up the student's user academy location for the admission's academy location, then that
     * location's role with id 1, and sets its end date to the given date; nothing changes when
     * either lookup returns null.
     */
    private void updateStudentRoleTillDate(Admission admission, Date completionEffectiveDate) {
        // expire the student role at the withdrawal effective date
        UserAcademyLocationService userAcademyLocationService = (UserAcademyLocationService) ServerApplicationContextUtil.getBeanById("userAcademyLocationService");
        UserAcademyLocationRoleService userAcademyLocationRoleService = (UserAcademyLocationRoleService) ServerApplicationContextUtil.getBeanById("userAcademyLocationRoleService");
        UserAcademyLocation userAcademyLocation = userAcademyLocationService.findByCriteria(admission.getStudent()
                .getId(), admission.getAcademyLocation().getId(), null);
        if (userAcademyLocation != null) {
            UserAcademyLocationRoles userAcademyLocationRole = userAcademyLocationRoleService.findUserAcademyLocationRole(1L, userAcademyLocation.getId());
            if (userAcademyLocationRole != null) {
                userAcademyLocationRole.setTillDate(completionEffectiveDate);
                userAcademyLocationRoleService.update(userAcademyLocationRole);
            }
        }
    }

    /**
     * Builds an execution detail for closing a service request: closure reason looked up by the
     * code "Auto closed by system", the request's assignee as the user (a Staff carrying only the
     * id), the current time, and the remark "Closed Successfully".
     */
    private ExecutionDetail populateExecutionDetail(ServiceRequest serviceRequest) {
        ClosureReasonService closureReasonService = (ClosureReasonService) ServerApplicationContextUtil.getBeanById("closureReasonService");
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
}
