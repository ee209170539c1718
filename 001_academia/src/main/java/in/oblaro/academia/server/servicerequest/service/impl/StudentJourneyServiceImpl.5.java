package in.oblaro.academia.server.servicerequest.service.impl;

import in.oblaro.academia.common.enumeration.AdmissionInactiveReason;
import in.oblaro.academia.common.enumeration.AdmissionStatusType;
import in.oblaro.academia.common.enumeration.EnrollmentStatusForStudentJourneyEnum;
import in.oblaro.academia.common.enumeration.PeriodStatusForStudentJourneyEnum;
import in.oblaro.academia.common.enumeration.PromotionEnrollmentStatus;
import in.oblaro.academia.common.enumeration.StudentUnenrollmentReasonEnum;
import in.oblaro.academia.common.model.WSStudentJourneyModel;
import in.oblaro.academia.common.wsentity.ProgramTransferModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSPeriodRegistrationDetail;
import in.oblaro.academia.common.wsentity.WSProgramBatchStudents;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.FeePlanPersonsCoveredService;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;
import in.oblaro.academia.server.service.StudentDiscountMasterService;
import in.oblaro.academia.server.service.impl.GenericServiceImpl;
import in.oblaro.academia.server.servicerequest.dao.ExchangeSemesterServiceRequestDao;
import in.oblaro.academia.server.servicerequest.dao.LeaveOfAbsenceServiceRequestDAO;
import in.oblaro.academia.server.servicerequest.dao.StudentJourneyDAO;
import in.oblaro.academia.server.servicerequest.entity.StudentJourney;
import in.oblaro.academia.server.servicerequest.service.StudentJourneyService;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.OptionalInt;
import java.util.Set;
import java.util.stream.IntStream;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Service behind student journey rows: it moves admissions to the next period after a leave of
 * absence, looks up journey periods and performs direct program or batch transfers.
 */
@Service("studentJourneyService")
public class StudentJourneyServiceImpl extends GenericServiceImpl<StudentJourney> implements StudentJourneyService {

	@Autowired
	private StudentJourneyDAO studentJorneyDAO;

	@Autowired
	private ProgramBatchStudentService programBatchStudentService;

	@Autowired
	private ProgramBatchStudentDAO programBatchStudentDAO;

	@Autowired
	private AdmissionDAO admissionDAO;

	@Autowired
	private ProgramBatchPeriodConfigurationDAO programBatchPeriodConfigurationDAO;

	@Autowired
	private AdmissionService admissionService;

	@Autowired
	private StudentCourseEnrollmentService studentCourseEnrollmentService;

	@Autowired
	private StudentDiscountMasterService studentDiscountMasterService;

	@Autowired
	private FeePlanPersonsCoveredService feePlanPersonsCoveredService;

	@Autowired
	private ExchangeSemesterServiceRequestDao exchangeSemesterServiceRequestDao;
	
	@Autowired
	private LeaveOfAbsenceServiceRequestDAO leaveOfAbsenceServiceRequestDAO;

	/**
	 * For each incoming journey record, this finds the row after the record's academic term and
	 * moves the student's admission and program batch student rows to that row's period. A null or
	 * empty list does nothing. A record is skipped if it has no matching row or no later row. It
	 * is also skipped when the next row is an exchange semester, a program or student transfer, or
	 * a withdrawal, or when its semester dates fail validation.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void activeLeaveOfAbsenceAdmission(List<StudentJourney> leaveOfAbsenceAdmissionList) {

		if(leaveOfAbsenceAdmissionList != null && !leaveOfAbsenceAdmissionList.isEmpty()) {

			// These lists are shared by all records in the loop, so every save below also saves
			// rows collected for earlier records.
			List<StudentJourney> studentJourneyList = new ArrayList<StudentJourney>();

			List<Admission> admissions = new ArrayList<Admission>();

			for (StudentJourney studentJourney : leaveOfAbsenceAdmissionList) {
			  
				// Set when the row after the matched term is a leave of absence or withdrawn. It
				// then keeps that row's result status from being overwritten with Enrolled.
				// Withdrawn rows never reach the enrolling branch, so there only a
				// leave-of-absence period status sets it.
				Boolean isLoaOrSuspension = Boolean.FALSE;

				// Placeholders only. The outer condition already guarantees a next row, so both
				// branches always replace them with list rows before use.
				StudentJourney stdJourney = new StudentJourney();

				StudentJourney loastudentdJourneyRow = new StudentJourney();

				// The journey list is built from every admission id returned here, not only this
				// record's admission, so the next row can belong to another admission.
				Set<Long> admissionIds = getMultupleAdmissionIdsFromStudentJourney(studentJourney.getAdmission().getId(), studentJourney.getStudent().getId(), "EXCHANGE_SEMESTER");

				//getting all student journery records for student
				List<StudentJourney> studentList = studentJorneyDAO.findByAdmissionIds(new ArrayList<Long>(admissionIds));

				//Remove all inactive student Journery and Exempted student journey
				studentList.removeIf(student -> !student.getIsActive() || student.getResultStatus().equalsIgnoreCase("Exempted"));

				// finding the index of the journey row for the academic term of the current record
				OptionalInt indexOpt = IntStream.range(0, studentList.size())
						.filter(i -> (studentList.get(i).getAcademicTerm().getId()).equals(studentJourney.getAcademicTerm().getId()) &&  !studentList.get(i).getResultStatus().equals("Exempted"))
						.findFirst();
				
				// next period is a leave of absence or withdrawn: keep its result status
				if (indexOpt.isPresent() && indexOpt.getAsInt() < studentList.size() - 1 &&  
						(studentList.get(indexOpt.getAsInt() + 1).getPeriodStatus().equalsIgnoreCase("LEAVE_OF_ABSENCE") || 
						studentList.get(indexOpt.getAsInt() + 1).getResultStatus().equalsIgnoreCase(PeriodStatusForStudentJourneyEnum.WITHDRAWN.getCodeValue()))) {
					isLoaOrSuspension = true;
				}
				
				// process the next journey row unless it is an exchange semester, a transfer or a withdrawal
				if (indexOpt.isPresent() && studentList.size() - 1 != indexOpt.orElse(0)
						&& (studentList.get(indexOpt.getAsInt() + 1) == null || !studentList.get(indexOpt.getAsInt() + 1).getPeriodStatus()
						.equalsIgnoreCase("EXCHANGE_SEMESTER"))
						&& !studentList.get(indexOpt.getAsInt() + 1).getPeriodStatus().equalsIgnoreCase("PROGRAM_TRANSFER")
						&& !studentList.get(indexOpt.getAsInt() + 1).getPeriodStatus().equalsIgnoreCase("STUDENT_TRANSFER")
						&& !studentList.get(indexOpt.getAsInt() + 1).getResultStatus().equalsIgnoreCase("Withdrawn")) {

					
					//Verify semester start or date for next semester related to LOA
					Boolean isSemesterDatesStart = validateSemesterDatesForPeriodEnrollment(studentList.get(indexOpt.getAsInt() + 1).getPeriod().getId(), "");

					// Nothing is changed or saved for this record unless the next period's
					// semester dates validate.
					if(studentList.get(indexOpt.getAsInt() + 1).getPeriod() != null && isSemesterDatesStart) {
						
						/*
						 * If the next period is also a leave of absence, record it as a completed
						 * period and move the admission to it without enrolling the student
						 */
						if(studentList.get(indexOpt.getAsInt() + 1).getPeriodStatus().equals(PeriodStatusForStudentJourneyEnum.LEAVE_OF_ABSENCE.getCodeName())
								&& studentList.get(indexOpt.getAsInt() + 1).getResultStatus().equals("Leave of Absence")) {
							// This row records the next leave-of-absence period as already
							// completed and not current, with entry and exit both set to now. The
							// student is not enrolled into it.
							ProgramBatchStudent pBSForFuterPeriod = new ProgramBatchStudent();
							pBSForFuterPeriod.setAdmission(studentJourney.getAdmission());

							//getting Fututer Student Jounrey Academic term Detail
							pBSForFuterPeriod.setProgramBatchPeriodConfiguration(studentList.get(indexOpt.getAsInt() + 1).getPeriod());
							pBSForFuterPeriod.setBatch(studentList.get(indexOpt.getAsInt() + 1).getPeriod().getBatch());
							// The seat type comes from the incoming record, not from the next row.
							pBSForFuterPeriod.setProgramBatchSeatConfiguration(studentJourney.getSeatType());
							pBSForFuterPeriod.setIsCurrentPeriod(Boolean.FALSE);
							pBSForFuterPeriod.setIsCurrentSection(Boolean.FALSE);
							pBSForFuterPeriod.setIsPeriodCompleted(Boolean.TRUE);
							pBSForFuterPeriod.setEntryDate(new Date());
							pBSForFuterPeriod.setExitDate(new Date());
							pBSForFuterPeriod.setPromotionEnrollmentStatus(PromotionEnrollmentStatus.ENROLLED);
							pBSForFuterPeriod.setRequestApprovedDate(new Date());
							programBatchStudentDAO.create(pBSForFuterPeriod);

							// update return status
							if (indexOpt.isPresent() && indexOpt.getAsInt() < studentList.size() - 1) {
								stdJourney = studentList.get(indexOpt.getAsInt() + 1);
								loastudentdJourneyRow = studentList.get(indexOpt.getAsInt());
								loastudentdJourneyRow.setIsReturn(true);
							}

							// updating student journey for current updated period
							stdJourney.setIsPeriodEnrolled(false);
							// Here the next row stays unenrolled and not returned. Only the
							// matched term's row is marked as returned.
							stdJourney.setIsReturn(false);
							studentJourneyList.add(stdJourney);
							studentJorneyDAO.update(loastudentdJourneyRow);

							// updating student admission
							Admission adm = admissionDAO.findById(studentJourney.getAdmission().getId());
							// The admission's active status is left as it is; only its period,
							// batch and seat move.
							adm.setProgramBatchPeriodConfiguration(studentList.get(indexOpt.getAsInt() + 1).getPeriod());
							adm.setBatch(studentList.get(indexOpt.getAsInt() + 1).getBatch());
							adm.setProgramBatchSeatConfiguration(stdJourney.getSeatType());
							admissions.add(adm);
							
							// Saved immediately. Because both lists are non-empty at this point,
							// the check further down saves them a second time.
							studentJorneyDAO.updateAll(studentJourneyList);
							admissionDAO.updateAll(admissions);
						}
						else {
							// Closes the admission's current period row first, so the row created
							// below is not a second current one. If no current row is found, the
							// new one is still created.
							ProgramBatchStudent studentRecordWithActivePeriod = programBatchStudentDAO.findStudentCurrentPeriodSection(studentJourney.getAdmission().getId());
							if(studentRecordWithActivePeriod != null) {
								studentRecordWithActivePeriod.setIsCurrentPeriod(Boolean.FALSE);
								studentRecordWithActivePeriod.setIsCurrentSection(Boolean.FALSE);
								studentRecordWithActivePeriod.setIsPeriodCompleted(Boolean.TRUE);
								studentRecordWithActivePeriod.setExitDate(new Date());
								programBatchStudentDAO.update(studentRecordWithActivePeriod);
							}
							// creating a new current program batch student row for the next period
							ProgramBatchStudent pBSForFuterPeriod = new ProgramBatchStudent();
							// Unlike the leave-of-absence branch, the admission comes from the
							// next row, which may differ from the incoming record's admission.
							pBSForFuterPeriod.setAdmission(studentList.get(indexOpt.getAsInt() + 1).getAdmission());

							//getting Fututer Student Jounrey Academic term Detail
							pBSForFuterPeriod.setProgramBatchPeriodConfiguration(studentList.get(indexOpt.getAsInt() + 1).getPeriod());
							pBSForFuterPeriod.setBatch(studentList.get(indexOpt.getAsInt() + 1).getPeriod().getBatch());
							pBSForFuterPeriod.setProgramBatchSeatConfiguration(studentJourney.getSeatType());
							pBSForFuterPeriod.setIsCurrentPeriod(Boolean.TRUE);
							pBSForFuterPeriod.setIsCurrentSection(Boolean.TRUE);
							pBSForFuterPeriod.setIsPeriodCompleted(Boolean.FALSE);
							pBSForFuterPeriod.setEntryDate(new Date());
							pBSForFuterPeriod.setPromotionEnrollmentStatus(PromotionEnrollmentStatus.ENROLLED);
							pBSForFuterPeriod.setRequestApprovedDate(new Date());
							programBatchStudentDAO.create(pBSForFuterPeriod);

							// update return status
							if (indexOpt.isPresent() && indexOpt.getAsInt() < studentList.size() - 1) {
								stdJourney = studentList.get(indexOpt.getAsInt() + 1);
								loastudentdJourneyRow = studentList.get(indexOpt.getAsInt());
								loastudentdJourneyRow.setIsReturn(true);
							}
							// updating student journey for current updated period
							stdJourney.setIsPeriodEnrolled(true);
							// The period enrollment sequence is carried over from the incoming
							// record.
							stdJourney.setPeriodEnrollmentSeq(studentJourney.getPeriodEnrollmentSeq());
							if(!isLoaOrSuspension) {
								stdJourney.setResultStatus(EnrollmentStatusForStudentJourneyEnum.ENROLLED.getCodeValue());
							}
							
							// In this branch both the matched term's row and the next row are
							// marked as returned.
							stdJourney.setIsReturn(true);
							studentJourneyList.add(stdJourney);

							// comparing old and new admission if new admission and old admission id is different then getting old admission and change active status to false
							// and getting new Admission by new admission Id and change active status to true and updating new period and program batch
							if(!studentList.get(indexOpt.getAsInt() + 1).getAdmission().getId().equals(studentJourney.getAdmission().getId())) {
								// When the next row belongs to another admission, that admission
								// is activated and moved to the next period. The old admission is
								// deactivated with the leave-of-absence reason. The old one is
								// saved at once; the new one is saved with the batch below.
								Admission adm = admissionDAO.findById(studentList.get(indexOpt.getAsInt() + 1).getAdmission().getId());
								adm.setActiveStatus(Boolean.TRUE);
								adm.setInactiveReasonCode(null);
								adm.setBatch(studentList.get(indexOpt.getAsInt() + 1).getPeriod().getBatch());
								adm.setProgramBatchPeriodConfiguration(studentList.get(indexOpt.getAsInt() + 1).getPeriod());
								adm.setProgramBatchSeatConfiguration(studentJourney.getSeatType());
								admissions.add(adm);

								Admission oldAdmission = admissionDAO.findById(studentJourney.getAdmission().getId());
								oldAdmission.setActiveStatus(false);
								oldAdmission.setInactiveReasonCode(AdmissionInactiveReason.LEAVE_OF_ABSENCE);
								admissionDAO.update(oldAdmission);		
							}
							else {
								// now updating new period and program batch if same admission 
								Admission adm = admissionDAO.findById(studentJourney.getAdmission().getId());
								adm.setActiveStatus(Boolean.TRUE);
								adm.setInactiveReasonCode(null);
								adm.setBatch(studentList.get(indexOpt.getAsInt() + 1).getPeriod().getBatch());
								adm.setProgramBatchPeriodConfiguration(studentList.get(indexOpt.getAsInt() + 1).getPeriod());
								adm.setProgramBatchSeatConfiguration(studentJourney.getSeatType());
								admissions.add(adm);
							}
						}
						// Saves everything collected so far, including rows gathered for earlier
						// records in the loop.
						if(studentJourneyList != null && !studentJourneyList.isEmpty() && admissions != null && !admissions.isEmpty()) {
							studentJorneyDAO.updateAll(studentJourneyList);
							admissionDAO.updateAll(admissions);
						}
					}
				}
			}
		}
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSNameValue> findCurrentAndFuturePeriodAcademicTerm(Long studentId, Long admissionId,
			Boolean isEditRequest) {
		return studentJorneyDAO.findCurrentAndFuturePeriodAcademicTerm(studentId, admissionId, isEditRequest);
	}

	/**
	 * A service request id takes precedence over the academic term lookup. A request of type
	 * LEAVE_OF_ABSENCE uses the leave-of-absence DAO. Any other type, including a null type, uses
	 * the exchange semester DAO.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSStudentJourneyModel> findProgramBatchPeriodByAcadmicTerm(Long academicTermId, Long studentId, Long admissionId, Long programId, 
			Long batchId, Long serviceRequestId, String serviceRequestType) {
		List<WSStudentJourneyModel> findProgramBatchPeriodByAcadmicTerm = new ArrayList<WSStudentJourneyModel>();
		if(serviceRequestId != null && serviceRequestType != null && serviceRequestType.equals("LEAVE_OF_ABSENCE")) {
			findProgramBatchPeriodByAcadmicTerm = leaveOfAbsenceServiceRequestDAO.findRequestDetailForServiceRequest(serviceRequestId);	
		} else if (serviceRequestId != null) {
			findProgramBatchPeriodByAcadmicTerm = exchangeSemesterServiceRequestDao.findRequestDetailForServiceRequest(serviceRequestId);	
		} else {
			findProgramBatchPeriodByAcadmicTerm = studentJorneyDAO.findProgramBatchPeriodByAcadmicTerm(academicTermId, studentId, admissionId, programId, batchId);
		}
		return findProgramBatchPeriodByAcadmicTerm;
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public StudentJourney findStudentDetailByAdmissionIdAndPeriodId(Long fromAdmissionId, Long toPeriodId) {
		return studentJorneyDAO.findStudentDetailByAdmissionIdAndPeriodId(fromAdmissionId, toPeriodId);

	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public String updateStudentJourney(List<StudentJourney> journey) {
		return studentJorneyDAO.updateStudentJourney(journey);
	}

	/**
	 * Creates a new confirmed admission and a current program batch student row for the new
	 * period, and returns the new admission id. isCurrentPeriod must not be null, because equals
	 * is called on it.
	 */
	public Long studentProgramBatchDirectTransfer(WSStudentJourneyModel wsStudentJourneyModel, WSProgramBatchStudents oldProgramBatchStudent,
			ProgramBatchSeatConfiguration progBatchSeatConfiguration, ProgramBatchPeriodConfiguration newProgramBatchPeriodConfiguration, StudentJourney studentJourneyEnrolled,
			Boolean isCurrentPeriod) {

		Set<Long> pbsIds = new HashSet<Long>();

		Admission admission = new Admission();
		admission.setActiveStatus(Boolean.FALSE);

		// Only a current-period transfer touches the old enrolment. Otherwise the new admission is
		// created inactive and the old records are left unchanged.
		if(isCurrentPeriod.equals(Boolean.TRUE)) {
			ProgramTransferModel model = new ProgramTransferModel();
			model.setWhetherRetainAcademiaData(Boolean.TRUE);
			model.setCourseEnrollmentStatus("UNENROLLED");
			studentCourseEnrollmentService.unEnrollStudentForDirectTransfer(oldProgramBatchStudent.getAdmissionId(), oldProgramBatchStudent.getStudentId(), StudentUnenrollmentReasonEnum.PROGRAM_TRANSFER.getCodeName(), model);

			// The old program batch student row must exist; the result is used without a null
			// check.
			ProgramBatchStudent programBatchStudent = programBatchStudentDAO.findByStudentProgramBatch(oldProgramBatchStudent.getStudentId(), oldProgramBatchStudent.getProgramId(), oldProgramBatchStudent.getBatchId(),oldProgramBatchStudent.getAdmissionId());
			programBatchStudent.setExitDate(new Date());
			programBatchStudent.setIsCurrentPeriod(false);
			programBatchStudent.setIsCurrentSection(false);
			programBatchStudent.setIsPeriodCompleted(true);
			programBatchStudentDAO.update(programBatchStudent);
			pbsIds.add(programBatchStudent.getId());

			// remove the student's fee plan coverage and deactivate the student's discounts
			feePlanPersonsCoveredService.deleteByStudentId(oldProgramBatchStudent.getStudentId());
			studentDiscountMasterService.deactivateByStudentId(oldProgramBatchStudent.getStudentId());

			// The status is Enrolled only when the new period's registration is auto-approved. A
			// new period without an id leaves it Pending. It is set on the closed old row, after
			// that row was passed to update.
			Boolean promotionEnrollmentStatusSet = Boolean.FALSE;
			if(newProgramBatchPeriodConfiguration.getId() != null) {
				WSPeriodRegistrationDetail wsPeriodRegistrationDetail = programBatchPeriodConfigurationDAO.findRegistrationDetail(newProgramBatchPeriodConfiguration.getId());
				if(wsPeriodRegistrationDetail != null && wsPeriodRegistrationDetail.getWhetherAutoApproved()) {
					promotionEnrollmentStatusSet = Boolean.TRUE;
				}
			}
			if(promotionEnrollmentStatusSet) {
				programBatchStudent.setPromotionEnrollmentStatus(PromotionEnrollmentStatus.ENROLLED);
			}
			else {
				programBatchStudent.setPromotionEnrollmentStatus(PromotionEnrollmentStatus.PENDING);
			}


			// update fromAdmission active status
			Admission fromProgramAdmission = admissionService.findActiveAdmissionByStudentAndProgAndAdmissionId(oldProgramBatchStudent.getStudentId(), oldProgramBatchStudent.getProgramId(), oldProgramBatchStudent.getAdmissionId());
			// If no active old admission is found, nothing is deactivated, but the new admission
			// is still made active.
			if(fromProgramAdmission != null) {
				fromProgramAdmission.setActiveStatus(false);
				// Reason rules: a different program gives PROGRAM_TRANSFER; the same program with
				// a different batch gives BATCH_TRANSFER; the same program and batch gives
				// TRANSFER.
				if(!(wsStudentJourneyModel.getProgramId().equals(fromProgramAdmission.getProgram().getId()))) {
					fromProgramAdmission.setInactiveReasonCode(AdmissionInactiveReason.PROGRAM_TRANSFER);
				}
				else if(wsStudentJourneyModel.getProgramId().equals(fromProgramAdmission.getProgram().getId()) 
						&& !(wsStudentJourneyModel.getBatchId().equals(fromProgramAdmission.getBatch().getId()))) {
					fromProgramAdmission.setInactiveReasonCode(AdmissionInactiveReason.BATCH_TRANSFER);
				}
				else {
					fromProgramAdmission.setInactiveReasonCode(AdmissionInactiveReason.TRANSFER);
				}
				admissionService.update(fromProgramAdmission);
			}
			admission.setActiveStatus(Boolean.TRUE);
		}

		admission.setProgram(newProgramBatchPeriodConfiguration.getBatch().getProgram());
		admission.setBatch(newProgramBatchPeriodConfiguration.getBatch());
		admission.setAcademyLocation(newProgramBatchPeriodConfiguration.getBatch().getProgram().getAcademyLocation());
		admission.setAdmissionDate(new Date());
		admission.setProgramBatchPeriodConfiguration(newProgramBatchPeriodConfiguration);
		admission.setProgramBatchSeatConfiguration(progBatchSeatConfiguration);
		admission.setStudent(studentJourneyEnrolled.getStudent());
		admission.setStatus(AdmissionStatusType.ADMISSION_CONFIRMED);
		// The admission is created before the new row so that the row can reference it.
		Long admissionId = admissionDAO.create(admission);

		ProgramBatchStudent programBatchStudentNew = new ProgramBatchStudent();
		programBatchStudentNew.setAdmission(admission);
		programBatchStudentNew.setSection(null);
		programBatchStudentNew.setProgramBatchPeriodConfiguration(newProgramBatchPeriodConfiguration);
		programBatchStudentNew.setProgramBatchSeatConfiguration(progBatchSeatConfiguration);
		programBatchStudentNew.setBatch(newProgramBatchPeriodConfiguration.getBatch());
		programBatchStudentNew.setEntryDate(new Date());
		programBatchStudentNew.setIsCurrentPeriod(true);
		programBatchStudentNew.setIsCurrentSection(true);
		programBatchStudentNew.setIsPeriodCompleted(false);
		// The set always holds the new row's id, plus the closed old row's id for a current-period
		// transfer, so the check below always passes.
		pbsIds.add(programBatchStudentDAO.create(programBatchStudentNew));

		if(!pbsIds.isEmpty()) programBatchStudentService.findStudentPeriodEnrollment(null, pbsIds, "TRANSFER");

		return admissionId;
	}
}
