package in.oblaro.academia.server.servicerequest.service.impl;

import in.oblaro.academia.common.enumeration.AdmissionInactiveReason;
import in.oblaro.academia.common.enumeration.EnrollmentStatusForStudentJourneyEnum;
import in.oblaro.academia.common.enumeration.PeriodStatusForStudentJourneyEnum;
import in.oblaro.academia.common.enumeration.PromotionEnrollmentStatus;
import in.oblaro.academia.common.enumeration.UserInactiveReason;
import in.oblaro.academia.common.model.WSStudentJourneyModel;
import in.oblaro.academia.common.wsentity.StudentProgressionModel;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.dao.RequestStatusDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.RequestStatus;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.StudentJourneyAddedStatus;
import in.oblaro.academia.server.entity.StudentJourneyAddedStatusDetails;
import in.oblaro.academia.server.model.LeaveOfAbsenceModel;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.DropDownService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.service.impl.GenericServiceImpl;
import in.oblaro.academia.server.servicerequest.dao.ServiceRequestDAO;
import in.oblaro.academia.server.servicerequest.dao.StudentJourneyDAO;
import in.oblaro.academia.server.servicerequest.entity.DebarmentRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.StudentJourney;
import in.oblaro.academia.server.servicerequest.service.StudentJourneyService;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.OptionalInt;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Service for student journey rows: publishing progression status, applying debarment requests and
 * reversing them. Every public method runs in a REQUIRED transaction, so it joins a caller's
 * transaction when there is one.
 */
@Service("studentJourneyService")
public class StudentJourneyServiceImpl extends GenericServiceImpl<StudentJourney> implements StudentJourneyService {
	@Autowired
    private StudentJourneyDAO studentJorneyDAO;

	@Autowired
	private ProgramBatchStudentDAO programBatchStudentDAO;

	@Autowired
	private AdmissionDAO admissionDAO;

	@Autowired
	private StudentService studentService;

	@Autowired
	private RequestStatusDAO requestStatusDAO;

	@Autowired
	private ServiceRequestDAO serviceRequestDAO;

	@Autowired
	private AdmissionService admissionService;

	@Autowired
	private DropDownService dropDownService;

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public String publishProgressionStatus(StudentProgressionModel studentProgressionModel) {
		// Student ids arrive as a comma-separated string. Long.parseLong throws on an empty string
		// or a padded entry such as " 2", so "1,2" parses but "1, 2" does not.
		List<Long> studentList = Arrays.stream(studentProgressionModel.getStudentIds().split(",")).map(Long::parseLong).collect(Collectors.toList());
		List<StudentJourney> studentJourney = this.studentJorneyDAO.findStudentJourneyDetailsByStudentIdAndPeriodId(studentList,
				studentProgressionModel.getPeriodId());
		// No journey rows for these students and period: nothing is written.
		if (studentJourney.isEmpty()) {
			return "NOT_AVAILABLE";
		}
		// peek sets the flag on the loaded entities themselves. Rows without an enrollment status
		// keep their flag but are still passed to updateAll.
		List<StudentJourney> updatedStudentList = studentJourney.stream().peek(student -> {
			if (student.getEnrollmentStatus() != null) {
				student.setIsPublishedEnrollmentStatus(true);
			}
		}).collect(Collectors.toList());
		this.studentJorneyDAO.updateAll(updatedStudentList);
		return "SUCCESS";
	}

	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public String findPublishProgressionStatus(Long studentId, Long periodId) {
		// Returns the progression status value for the student and period, or "NOT_AVAILABLE" when
		// no journey row exists.
		StudentJourney studentJourney = this.studentJorneyDAO.findStudentJourneyDetailByStudentIdAndPeriodId(studentId, periodId);
		if (studentJourney != null) {
			return studentJourney.getProgressionStatusId().getValue();
		}
		return "NOT_AVAILABLE";
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<StudentJourney> findAllStudentDetailByStudentIdAndAdmIdForTerminationImpact(Long studentId, Long admissionId) {
		List<StudentJourney> findAllStudentDetailByStudentId = studentJorneyDAO
				.findAllStudentDetailByStudentIdAndAdmIdForTerminationImpact(studentId, admissionId);
		return findAllStudentDetailByStudentId;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public String updateStudentJounreyForTerminationImpact(List<StudentJourney> studentJourneyList) {
		// The list is persisted as given, with no filtering or checks.
		this.studentJorneyDAO.updateAll(studentJourneyList);
		return "SUCCESS";
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ProgramBatchPeriodConfiguration> findAllSuccessivePeriodsByStudentJourneyId(Long id, Long admissionId) {
		return this.studentJorneyDAO.findAllSuccessivePeriodsByStudentJourneyId(id, admissionId);
	}
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void executeDebarmentServiceRequest(List<LeaveOfAbsenceModel> leaveOfAbsenceModelLst) {
		// Each request is handled on its own. A request with no batch-student row or no journey
		// data is skipped and its status left untouched.
		for (LeaveOfAbsenceModel model : leaveOfAbsenceModelLst) {
			ProgramBatchStudent programBatchStudent = this.programBatchStudentDAO.findByAdmissionAndPeriod(model.getAdmissionId(),
					model.getPeriodId());
			if (programBatchStudent == null)
				continue;

			// prepare input to be used while making the entry
			WSStudentJourneyModel wsStudentJourneyModel = this.studentJorneyDAO.findByCriteria(model.getAdmissionId(),
					model.getPeriodId(), model.getAcademicTermId());
			if (wsStudentJourneyModel == null)
				continue;
			wsStudentJourneyModel.setAcademicTermId(model.getAcademicTermId());
			wsStudentJourneyModel.setAcademicTermSeq(model.getAcademicTermSeq());
			wsStudentJourneyModel.setProgramId(model.getProgramId());
			wsStudentJourneyModel.setPeriodId(model.getPeriodId());
			wsStudentJourneyModel.setProgramPeriodSeq(model.getPeriodSeq());
			wsStudentJourneyModel.setBatchId(model.getBatchId());
			// The new journey entry is recorded with the SUSPENSION period status, not the
			// student's current one.
			wsStudentJourneyModel.setPeriodStatus(PeriodStatusForStudentJourneyEnum.SUSPENSION.getCodeName());
			wsStudentJourneyModel.setAdmissionId(model.getAdmissionId());
			wsStudentJourneyModel.setStudentId(model.getStudentId());
			// The seat type comes from the student's batch record for that period, not from the
			// request.
			wsStudentJourneyModel.setSeatTypeId(programBatchStudent.getProgramBatchSeatConfiguration().getId());

			// make the entry, change status of the service request to completed
			String result = this.performStudentJourney(wsStudentJourneyModel);
			// The request is marked completed and the admission deactivated as DEBARRED only when
			// performStudentJourney returns "SUCCESS". Any other result leaves both unchanged.
			if (result.equals("SUCCESS")) {
				RequestStatus requestStatus = this.requestStatusDAO.findStatusByItemCode("completed", null);
				this.serviceRequestDAO.updateServiceRequest(model.getServiceRequestId(), requestStatus);
				Admission adm=admissionDAO.findById(model.getAdmissionId());
				if(adm!=null) {
					adm.setActiveStatus(Boolean.FALSE);
					adm.setInactiveReasonCode(AdmissionInactiveReason.DEBARRED);
					admissionDAO.update(adm);	
				}
			}

		}

	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public StudentJourney getDebarmentForInactive(Long admissionId) {
		return studentJorneyDAO.getDebarmentForInactive(admissionId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Boolean updateActiveStatusForEligibleDebarmentStudent(DebarmentRequestDetail details) {
		ProgramBatchStudent programBatchStudent = null;
		StudentJourney studentJourney =null;
		// The "IsStudentJourneyImplemented"/"true" drop-down entry decides the path. Without it,
		// studentJourney stays null and control falls through to the last branch, which
		// reactivates the admission without looking at journey rows.
		DropDown dropDown=dropDownService.getByTypeAndName("IsStudentJourneyImplemented", "true");
		if(dropDown != null) {
			Set<Long> admissionIds = getMultupleAdmissionIdsFromStudentJourney(details.getAdmission().getId(),
					details.getServiceRequest().getRequester().getId(), "EXCHANGE_SEMESTER");
			List<StudentJourney> studentList = this.studentJorneyDAO.findByAdmissionIds(new ArrayList<>(admissionIds));
			// Inactive and "Exempted" rows are dropped first, so "next entry" means the next
			// remaining row in the order findByAdmissionIds returns them.
			studentList.removeIf(student -> !student.getIsActive()
					|| student.getResultStatus().equalsIgnoreCase("Exempted"));
			// position of the debarred term; the entry after it is the period to resume in
			OptionalInt indexOpt = IntStream.range(0, studentList.size()).filter(i -> studentList.get(i).getAcademicTerm().getId().equals(details.getAcademicTerm().getId()) && !studentList.get(i).getResultStatus().equals("Exempted")).findFirst();
			// Nothing is changed when the debarred term is missing or is the last entry, since
			// there is then no following period to resume in. Example: with four entries and a
			// match at index 3, 3 + 1 >= 4 returns false.
			if(!indexOpt.isPresent() || indexOpt.getAsInt()+1 >= studentList.size()) {
				return false;
			}

			studentJourney = studentList.get(indexOpt.getAsInt()+1);
			// Reactivation waits until the following period has started: a start date after now
			// returns false.
			if(studentJourney != null && indexOpt.isPresent() && indexOpt.getAsInt() < studentList.size()-1 &&studentJourney.getPeriod().getProgramPeriodStart().compareTo(new Date()) > 0) {
				return false;
			}
			// The next period must also pass validateSemesterDatesForPeriodEnrollment for
			// "Promotion".
			Boolean isSemesterDateStart=validateSemesterDatesForPeriodEnrollment(studentJourney.getPeriod().getId(),"Promotion");
			if(!isSemesterDateStart) {
				return false;	
			}
			// Resumption is refused when the following entry is an exchange semester, a program
			// transfer or a student transfer. These are compared case-insensitively.
			if((indexOpt.isPresent() && studentList.size()-1 == indexOpt.orElse(0)) ||
					studentList.get(indexOpt.getAsInt()+1) != null && studentList.get(indexOpt.getAsInt()+1).getPeriodStatus().equalsIgnoreCase("EXCHANGE_SEMESTER")
					|| studentList.get(indexOpt.getAsInt()+1).getPeriodStatus().equalsIgnoreCase("PROGRAM_TRANSFER") ||
					studentList.get(indexOpt.getAsInt()+1).getPeriodStatus().equalsIgnoreCase("STUDENT_TRANSFER")) {
				return false;
			}
		}

		// If the next entry is neither a leave-of-absence period nor suspended, the student is
		// enrolled in it. A suspended next entry that is not a leave of absence reaches the final
		// return false with nothing written.
		if(studentJourney !=null && !studentJourney.getIsLeaveOfAbsencePeriod() && !studentJourney.getResultStatus().equals(PeriodStatusForStudentJourneyEnum.SUSPENDED.getCodeValue())) {
			studentJourney.setIsPeriodEnrolled(true);
			// A withdrawn result status is kept. Any other status is overwritten with the enrolled
			// code value.
			if (!studentJourney.getResultStatus().equalsIgnoreCase(EnrollmentStatusForStudentJourneyEnum.WITHDRAWN.getCodeName())) {
				studentJourney.setResultStatus(EnrollmentStatusForStudentJourneyEnum.ENROLLED.getCodeValue());
			}
			this.studentJorneyDAO.update(studentJourney);
			// The admission is moved to the next entry's batch, period and seat type, so it points
			// at the period being resumed.
			Admission admission = studentJourney.getAdmission();
			admission.setActiveStatus(true);
			admission.setInactiveReasonCode(null);
			admission.setBatch(studentJourney.getBatch());
			admission.setProgramBatchPeriodConfiguration(studentJourney.getPeriod());
			admission.setProgramBatchSeatConfiguration(studentJourney.getSeatType());
			this.admissionDAO.update(admission);
			// An existing row for this admission and period is made current again. Otherwise a new
			// current row is created, entered today.
			programBatchStudent = programBatchStudentDAO.findProgramBatchPeriodByAdmissionIds(
					studentJourney.getAdmission().getId(), studentJourney.getPeriod().getId(), false);
			if (programBatchStudent != null) {
				programBatchStudent.setIsCurrentPeriod(Boolean.TRUE);
				programBatchStudent.setIsCurrentSection(Boolean.TRUE);
				programBatchStudent.setExitDate(null);
				programBatchStudent.setIsPeriodCompleted(Boolean.FALSE);
				this.programBatchStudentDAO.update(programBatchStudent);
			} else {
				ProgramBatchStudent pBSForFuterPeriod = new ProgramBatchStudent();
				pBSForFuterPeriod.setAdmission(studentJourney.getAdmission());
				pBSForFuterPeriod.setProgramBatchPeriodConfiguration(studentJourney.getPeriod());
				pBSForFuterPeriod.setBatch(studentJourney.getBatch());
				pBSForFuterPeriod.setProgramBatchSeatConfiguration(studentJourney.getSeatType());
				pBSForFuterPeriod.setIsCurrentPeriod(Boolean.TRUE);
				pBSForFuterPeriod.setIsCurrentSection(Boolean.TRUE);
				pBSForFuterPeriod.setIsPeriodCompleted(Boolean.FALSE);
				pBSForFuterPeriod.setEntryDate(new Date());
				pBSForFuterPeriod.setPromotionEnrollmentStatus(PromotionEnrollmentStatus.ENROLLED);
				pBSForFuterPeriod.setRequestApprovedDate(new Date());
				this.programBatchStudentDAO.create(pBSForFuterPeriod);
			}
			Student student = admission.getStudent();
			if (student.getStatus().equals(Boolean.FALSE) && student.getInactiveReasonCode() != null
					&& student.getInactiveReasonCode().equals(UserInactiveReason.TEMPORARY_TERMINATION)) {
				student.setInactiveReasonCode(null);
				student.setStatus(Boolean.TRUE);
			}
			// The student is saved even when the status check above changed nothing.
			this.studentService.update(student);
			return true;
		} else if(studentJourney !=null && studentJourney.getIsLeaveOfAbsencePeriod() ) {
			// For a leave-of-absence period, an existing row is closed (not current, exit date
			// now, completed). When no row exists, a current row is created with no entry date.
			programBatchStudent = programBatchStudentDAO.findProgramBatchPeriodByAdmissionIds(
					studentJourney.getAdmission().getId(), studentJourney.getPeriod().getId(), false);
			Admission admission = studentJourney.getAdmission();
			admission.setActiveStatus(true);
			admission.setInactiveReasonCode(null);
			admission.setBatch(studentJourney.getBatch());
			admission.setProgramBatchPeriodConfiguration(studentJourney.getPeriod());
			admission.setProgramBatchSeatConfiguration(studentJourney.getSeatType());
			this.admissionDAO.update(admission);
			if (programBatchStudent != null) {
				programBatchStudent.setIsCurrentPeriod(Boolean.FALSE);
				programBatchStudent.setIsCurrentSection(Boolean.FALSE);
				programBatchStudent.setExitDate(new Date());
				programBatchStudent.setIsPeriodCompleted(Boolean.TRUE);
				this.programBatchStudentDAO.update(programBatchStudent);
			} else {
				ProgramBatchStudent pBSForFuterPeriod = new ProgramBatchStudent();
				pBSForFuterPeriod.setAdmission(studentJourney.getAdmission());
				pBSForFuterPeriod.setProgramBatchPeriodConfiguration(studentJourney.getPeriod());
				pBSForFuterPeriod.setBatch(studentJourney.getBatch());
				pBSForFuterPeriod.setProgramBatchSeatConfiguration(studentJourney.getSeatType());
				pBSForFuterPeriod.setIsCurrentPeriod(Boolean.TRUE);
				pBSForFuterPeriod.setIsCurrentSection(Boolean.TRUE);
				pBSForFuterPeriod.setIsPeriodCompleted(Boolean.FALSE);
				pBSForFuterPeriod.setEntryDate(null);
				pBSForFuterPeriod.setPromotionEnrollmentStatus(PromotionEnrollmentStatus.ENROLLED);
				pBSForFuterPeriod.setRequestApprovedDate(new Date());
				this.programBatchStudentDAO.create(pBSForFuterPeriod);
			}
			Student student = admission.getStudent();
			if (student.getStatus().equals(Boolean.FALSE) && student.getInactiveReasonCode() != null
					&& student.getInactiveReasonCode().equals(UserInactiveReason.TEMPORARY_TERMINATION)) {
				student.setInactiveReasonCode(null);
				student.setStatus(Boolean.TRUE);
			}

			return true;
		}
		else if(studentJourney == null){
			Admission admission = admissionService.findById(details.getAdmission().getId());
			admission.setActiveStatus(Boolean.TRUE);
			admission.setInactiveReasonCode(null);
			admissionService.update(admission);
			ProgramBatchStudent  updateDebardPbs= programBatchStudentDAO.findInActiveStudentRecord(details.getAdmission().getId(),null,null,null);
			if(updateDebardPbs!=null) {
				updateDebardPbs.setIsCurrentPeriod(Boolean.TRUE);
				updateDebardPbs.setIsCurrentSection(Boolean.TRUE);
				updateDebardPbs.setIsPeriodCompleted(Boolean.FALSE);
				updateDebardPbs.setExitDate(null);
				this.programBatchStudentDAO.update(updateDebardPbs);	
			}
			
			Student student = admission.getStudent();
			// Only a student made inactive for TEMPORARY_TERMINATION is reactivated. Other
			// inactive reasons are left as they are.
			if (student.getStatus().equals(Boolean.FALSE) && student.getInactiveReasonCode() != null
					&& student.getInactiveReasonCode().equals(UserInactiveReason.TEMPORARY_TERMINATION)) {
				student.setInactiveReasonCode(null);
				student.setStatus(Boolean.TRUE);
				this.studentService.update(student);
			}
			return true;
		}
		return false;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Boolean inactiveAdmissionDebarment(StudentJourney studentJourney) {
		// Lookup with the last flag set to true, unlike the reactivation path, which passes false.
		ProgramBatchStudent programBatchStudent = programBatchStudentDAO.findProgramBatchPeriodByAdmissionIds(
				studentJourney.getAdmission().getId(), studentJourney.getPeriod().getId(),true);
				if (programBatchStudent != null) {
					programBatchStudent.setIsCurrentPeriod(false);
					programBatchStudent.setIsCurrentSection(false);
					programBatchStudent.setExitDate(new Date());
					programBatchStudent.setIsPeriodCompleted(true);
				}

				// The admission is deactivated only when a batch-student row was found. Otherwise
				// nothing is written and false is returned.
				if (programBatchStudent != null) {
					Admission admission = studentJourney.getAdmission();
					admission.setActiveStatus(false);
					admission.setInactiveReasonCode(AdmissionInactiveReason.DEBARRED);
					this.admissionDAO.update(admission);
					this.programBatchStudentDAO.update(programBatchStudent);
					return true;
				}
		return false;
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long createStudentJourneyById(StudentJourney studentJourney) {
		return studentJorneyDAO.create(studentJourney);

	}
	private StudentJourney copyStudentJounery(StudentJourney  model) {
		StudentJourney studentJounery = new StudentJourney();
		studentJounery.setAcademicTerm(model.getAcademicTerm());
		studentJounery.setAcademyLocation(model.getAcademyLocation());
		studentJounery.setAcademyLocationCampus(model.getAcademyLocationCampus());
		studentJounery.setAdmission(model.getAdmission());
		studentJounery.setBatch(model.getBatch());
		studentJounery.setEnrollmentStatus(model.getEnrollmentStatus());
		studentJounery.setFromAcademyLocation(model.getFromAcademyLocation());
		studentJounery.setFromAdmission(model.getFromAdmission());
		studentJounery.setFromBatchId(model.getFromBatchId());
		studentJounery.setFromPeriodId(model.getFromPeriodId());
		studentJounery.setIsActive(model.getIsActive());
		studentJounery.setIsLeaveOfAbsencePeriod(model.getIsLeaveOfAbsencePeriod());
		studentJounery.setIsPeriodEnrolled(model.getIsPeriodEnrolled());
		studentJounery.setIsPublishedEnrollmentStatus(model.getIsPublishedEnrollmentStatus());
		studentJounery.setIsReturn(model.getIsReturn());
		studentJounery.setIsStudentJourney(model.getIsStudentJourney());
		studentJounery.setLastUpdate(model.getLastUpdate());
		studentJounery.setLastUpdatedBy(model.getLastUpdatedBy());
		studentJounery.setPeriod(model.getPeriod());
		studentJounery.setPeriodEnrollmentSeq(model.getPeriodEnrollmentSeq());
		studentJounery.setPeriodStatus(model.getPeriodStatus());
		studentJounery.setPeriodStatusForJob(model.getPeriodStatusForJob());
		studentJounery.setProgram(model.getProgram());
		studentJounery.setProgramJourneySeq(model.getProgramJourneySeq());
		studentJounery.setProgressionStatusId(model.getProgressionStatusId());
		studentJounery.setResultStatus(model.getResultStatus());
		studentJounery.setSeatType(model.getSeatType());
		studentJounery.setStudent(model.getStudent());
		studentJounery.setTransectionVersion(model.getTransectionVersion());
		Set<StudentJourneyAddedStatusDetails> studentJourneyDetailsLst = new HashSet<>(); 
		Set<StudentJourneyAddedStatusDetails> studentJourneyAddedStatusDetailsLst = model.getStudentJourneyAddedStatusDetails();
		for(StudentJourneyAddedStatusDetails sjaModel : studentJourneyAddedStatusDetailsLst ) {
			StudentJourneyAddedStatusDetails sjAddModel = new StudentJourneyAddedStatusDetails();
			StudentJourneyAddedStatus studentJourneyAddedStatus = sjaModel.getStudentJourneyAddedStatus();
			sjAddModel.setStudentJourney(studentJounery);
			sjAddModel.setStudentJourneyAddedStatus(studentJourneyAddedStatus);
			studentJourneyDetailsLst.add(sjAddModel);
		}
		studentJounery.setStudentJourneyAddedStatusDetails(studentJourneyDetailsLst);
		studentJounery.setStudentStatus(model.getStudentStatus());
		return studentJounery;
	}



}
