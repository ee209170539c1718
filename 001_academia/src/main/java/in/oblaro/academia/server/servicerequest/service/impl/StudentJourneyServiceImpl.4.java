package in.oblaro.academia.server.servicerequest.service.impl;

import in.oblaro.academia.common.enumeration.AdmissionInactiveReason;
import in.oblaro.academia.common.enumeration.EnrollmentStatusForStudentJourneyEnum;
import in.oblaro.academia.common.enumeration.PeriodStatusForStudentJourneyEnum;
import in.oblaro.academia.common.enumeration.PromotionEnrollmentStatus;
import in.oblaro.academia.common.model.WSStudentJourneyModel;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.dao.ProgramBatchSeatConfigurationDAO;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.academia.server.service.impl.GenericServiceImpl;
import in.oblaro.academia.server.servicerequest.dao.StudentJourneyDAO;
import in.oblaro.academia.server.servicerequest.entity.StudentJourney;
import in.oblaro.academia.server.servicerequest.service.StudentJourneyService;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Moves students between periods out of their normal order and keeps the batch-student records,
 * the admission and the journey rows in step.
 */
@Service("studentJourneyService")
public class StudentJourneyServiceImpl extends GenericServiceImpl<StudentJourney> implements StudentJourneyService {

	private static final Logger PROGRAMANDCOURSEMODULELOGGER = LogManager.getLogger("ProgramAndCourseModuleLogger");

	@Autowired
	private StudentJourneyDAO studentJorneyDAO;

	@Autowired
	private ProgramBatchStudentService programBatchStudentService;

	@Autowired
	private ProgramBatchStudentDAO programBatchStudentDAO;

	@Autowired
	private AdmissionDAO admissionDAO;

	@Autowired
	private ProgramBatchSeatConfigurationDAO programBatchSeatConfigurationDAO;

	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private ProgramBatchPeriodConfigurationDAO programBatchPeriodConfigurationDAO;

	@Autowired
	private AdmissionService admissionService;

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<StudentJourney> findAllStudentDetailByPeriodStatus() {
		return studentJorneyDAO.findAllStudentDetailByPeriodStatus();
	}

	/*
	 * find students for out of sequence
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<StudentJourney> findAllStudentForOutOfSequence() {
		return studentJorneyDAO.findAllStudentForOutOfSequence();
	}

	/*
	 * execute Out Of Sequence Request
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void executeOutOfSequenceRequest(List<StudentJourney> allOutOfSequenceRequests) {
		WSStudentJourneyModel wsStudentJourneyModel = null;
		// All requests run in one transaction, so an exception from any of them rolls back the
		// whole list. A "Failure" result is not checked and does not stop the loop.
		for (StudentJourney model : allOutOfSequenceRequests) {
			wsStudentJourneyModel = new WSStudentJourneyModel();
			// set values in wsStdJourneyModel
			wsStudentJourneyModel.setId(model.getId());
			wsStudentJourneyModel.setAcademicLocationId(model.getAcademyLocation().getId());
			// Campus is optional. Location, term, program, period, batch, admission and student
			// must be present, or this mapping throws.
			if (model.getAcademyLocationCampus() != null) {

				wsStudentJourneyModel.setCampusId(model.getAcademyLocationCampus().getId());
			} else {
				wsStudentJourneyModel.setCampusId(null);
			}
			wsStudentJourneyModel.setAcademicTermId(model.getAcademicTerm().getId());
			wsStudentJourneyModel.setAcademicTermSeq(model.getAcademicTerm().getSequence());
			wsStudentJourneyModel.setProgramId(model.getProgram().getId());
			wsStudentJourneyModel.setPeriodId((model.getPeriod().getId()));
			wsStudentJourneyModel.setProgramPeriodSeq((model.getPeriod().getProgramPeriodSeq()));
			wsStudentJourneyModel.setBatchId(model.getBatch().getId());
			wsStudentJourneyModel.setPeriodStatus((PeriodStatusForStudentJourneyEnum.OUT_OF_SEQUENCE.getCodeName()));
			wsStudentJourneyModel.setAdmissionId(model.getAdmission().getId());
			wsStudentJourneyModel.setStudentId(model.getStudent().getId());
			wsStudentJourneyModel.setProgramJourneySeq(model.getProgramJourneySeq());
			performStudentOutOfSequenceJourney(wsStudentJourneyModel);

		}
	}

	/*
	 * perform Student Journey operation for Out Of Sequence
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public String performStudentOutOfSequenceJourney(WSStudentJourneyModel wsStudentJourneyModel) {
		List<ProgramBatchStudent> pBSForPeriodSequenceList = programBatchStudentDAO
				.findPBSForPeriodSequence(wsStudentJourneyModel.getAdmissionId());
		Long toBatchId = wsStudentJourneyModel.getBatchId();
		Long admissionId = wsStudentJourneyModel.getAdmissionId();
		Long toPeriodId = wsStudentJourneyModel.getPeriodId();
		wsStudentJourneyModel.getFromPeriodId();
		Long academicTermId = wsStudentJourneyModel.getAcademicTermId();
		Long programId = wsStudentJourneyModel.getProgramId();
		ProgramBatchPeriodConfiguration newPeriodForOutOfSequence = new ProgramBatchPeriodConfiguration();
		Long progBatchSeatConfigId = null;
		ProgramBatchPeriodConfiguration currentPeriodDetails = programBatchPeriodConfigurationDAO
				.findById(toPeriodId);
		programBatchStudentDAO.findCurrentPeriodByAdmissionId(admissionId);
		List<StudentJourney> studentJourneyList = studentJorneyDAO
				.findByAdmissionIds(Arrays.asList(admissionId));
		// The target batch period is looked up by program, by the period sequence of toPeriodId,
		// and by batch and term. When none matches, "Failure" is returned before anything is
		// written.
		ProgramBatchPeriodConfiguration outOfSequenceBatchPeriod = programBatchPeriodConfigurationDAO.findCurrentBatchPeriodByIdAndPeriodSequence(
				programId,currentPeriodDetails.getProgramPeriodSeq(),	 toBatchId, academicTermId);
		if (outOfSequenceBatchPeriod == null) {
			return "Failure";
		}

		DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

		Date today = new Date();

		try {
			// Formatting and parsing back drops the time of day, so 14:35 today becomes 00:00
			// today. On a parse error only the log is written and today keeps its time.
			today = sdf.parse(sdf.format(today));
		} catch (ParseException e) {
			PROGRAMANDCOURSEMODULELOGGER.error(e);
		}

		// A null result would throw when unboxed in the check below. A false result skips every
		// write, yet "SUCCESS" is still returned.
		Boolean isSemesterStart = validateSemesterDatesForPeriodEnrollment(outOfSequenceBatchPeriod.getId(),
				null);
		Admission admission = admissionDAO.findById(admissionId);

		if (outOfSequenceBatchPeriod != null && isSemesterStart == true) {
			// The student's existing record is closed before the new one is opened, so only the
			// new one stays current.
			ProgramBatchStudent oldProgramBatchStudent = programBatchStudentDAO
					.findProgramBatchStudentsByAdmissionIdAndBatchId(admissionId, null, null);
			List<ProgramBatchSeatConfiguration> findAllSeatTypeByBatchId = programBatchSeatConfigurationDAO
					.findAllSeatTypeByBatchId(outOfSequenceBatchPeriod.getBatch().getId());
			// The first seat type of the batch is taken. With none, the new record gets a seat
			// configuration whose id is null.
			if (findAllSeatTypeByBatchId != null && !findAllSeatTypeByBatchId.isEmpty()) {
				progBatchSeatConfigId = findAllSeatTypeByBatchId.get(0).getId();
			}
			if (oldProgramBatchStudent != null) {
				oldProgramBatchStudent.setIsCurrentPeriod(false);
				oldProgramBatchStudent.setIsCurrentSection(false);
				oldProgramBatchStudent.setIsPeriodCompleted(true);
				oldProgramBatchStudent.setExitDate(new Date());
				programBatchStudentService.update(oldProgramBatchStudent);
			}
			// This check keeps a second record from being made for the same admission and batch
			// period. When one already exists, the admission is left as it is, but the journey
			// record below is still updated.
			ProgramBatchStudent pbsStudentAlreadyExist = programBatchStudentDAO
					.findProgramBatchStudentsByAdmissionIdAndBatchId(admission.getId(), null,
							outOfSequenceBatchPeriod.getId());
			if (pbsStudentAlreadyExist == null) {
				ProgramBatchStudent outOfSequenceProgramBatchStudent = new ProgramBatchStudent();
				outOfSequenceProgramBatchStudent.setAdmission(admission);

				outOfSequenceProgramBatchStudent.setSection(null);
				newPeriodForOutOfSequence.setId(toPeriodId);
				outOfSequenceProgramBatchStudent.setProgramBatchPeriodConfiguration(outOfSequenceBatchPeriod);
				ProgramBatchSeatConfiguration progSeatConfigOld = new ProgramBatchSeatConfiguration();
				progSeatConfigOld.setId(progBatchSeatConfigId);
				outOfSequenceProgramBatchStudent.setProgramBatchSeatConfiguration(progSeatConfigOld);
				Batch toBatch = new Batch();
				toBatch.setId(outOfSequenceBatchPeriod.getBatch().getId());
				outOfSequenceProgramBatchStudent.setBatch(toBatch);
				outOfSequenceProgramBatchStudent.setEntryDate(new Date());
				outOfSequenceProgramBatchStudent.setIsCurrentPeriod(true);
				outOfSequenceProgramBatchStudent.setIsCurrentSection(true);

				outOfSequenceProgramBatchStudent.setIsPeriodCompleted(false);
				outOfSequenceProgramBatchStudent.setExitDate(null);

				outOfSequenceProgramBatchStudent.setPromotionEnrollmentStatus(PromotionEnrollmentStatus.ENROLLED);

				// When the security context gives no user id, user id 1 is recorded as the
				// approver.
				Long fromUserId = academiaHelper.getUserIdFromTheSecurityContext();
				User fromUser = new User();
				if (fromUserId != null) {
					fromUser.setId(fromUserId);
				} else {
					fromUser.setId(1L);
				}

				outOfSequenceProgramBatchStudent.setPromotionEnrollmentStatus(PromotionEnrollmentStatus.PENDING);
				outOfSequenceProgramBatchStudent.setRequestApprovedDate(today);
				outOfSequenceProgramBatchStudent.setApprovedBy(fromUser);
				programBatchStudentService.create(outOfSequenceProgramBatchStudent);
				// The admission is made to mirror the batch, period and seat configuration of the
				// new record.
				Admission admissionObj = outOfSequenceProgramBatchStudent.getAdmission();
				admissionObj.setBatch(outOfSequenceProgramBatchStudent.getBatch());
				admissionObj.setProgramBatchPeriodConfiguration(
						outOfSequenceProgramBatchStudent.getProgramBatchPeriodConfiguration());
				admissionObj.setProgramBatchSeatConfiguration(
						outOfSequenceProgramBatchStudent.getProgramBatchSeatConfiguration());
				admissionService.update(admissionObj);
			}
			// The journey row for the new period is marked ENROLLED and active. It takes the
			// journey sequence passed in by the caller.
			StudentJourney studentJounrey = studentJorneyDAO.findStudentDetailByAdmissionIdAndPeriodId(admissionId,
					outOfSequenceBatchPeriod.getId());

			if (studentJounrey != null) {

				studentJounrey.setResultStatus(EnrollmentStatusForStudentJourneyEnum.ENROLLED.getCodeValue());
				// The enrollment sequence is two more than the number of period-sequence records
				// read at the start, before the old record was closed. For example, 3 earlier
				// records give 5.
				studentJounrey.setPeriodEnrollmentSeq((pBSForPeriodSequenceList.size() + 2));
				studentJounrey.setProgramJourneySeq(wsStudentJourneyModel.getProgramJourneySeq());
				studentJounrey.setStudentStatus(true);
				studentJorneyDAO.update(studentJounrey);
			}

			// The journey list was loaded before the updates above, so the first record with an
			// ENROLLED result status in that earlier list is closed as COMPLETED. Every record
			// must carry a result status, because equals is called on it.
			StudentJourney enrolledPeriod = studentJourneyList.stream().filter(
					record -> record.getResultStatus().equals((EnrollmentStatusForStudentJourneyEnum.ENROLLED.getCodeValue())))
					.findFirst().orElse(null);
			if (enrolledPeriod != null) {
				enrolledPeriod.setResultStatus(EnrollmentStatusForStudentJourneyEnum.COMPLETED.getCodeValue());
				studentJorneyDAO.update(enrolledPeriod);
			}
		}
		return "SUCCESS";
	}

	/*
	 * get Eligible Leave Of Absence Student For Active
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<StudentJourney> getEligibleLeaveOfAbsenceStudentForActive() {

	
		List<StudentJourney> eligibleLeaveOfAbsenceStudentForActive = studentJorneyDAO
				.getEligibleLeaveOfAbsenceStudentForActive();
		// Only records whose admission is inactive for LEAVE_OF_ABSENCE are kept. Each admission
		// must have an inactive reason code, because equals is called on it.
		return eligibleLeaveOfAbsenceStudentForActive.stream().filter(
						record -> record.getAdmission().getInactiveReasonCode().equals((AdmissionInactiveReason.LEAVE_OF_ABSENCE)))
				.collect(Collectors.toList());
	}

	
}
