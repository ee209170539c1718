package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.EndorsmentCertificateEnum;
import in.oblaro.academia.common.enumeration.ExamResultStatusEnum;
import in.oblaro.academia.common.enumeration.StudentProgramExamStatus;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSProgram;
import in.oblaro.academia.common.wsentity.WSProgramBatchStudentPromotion;
import in.oblaro.academia.server.entity.DroolRules;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.ProgramPhase;
import in.oblaro.academia.server.model.ExamStudentAverageModel;
import in.oblaro.academia.server.model.StudentAverageCourseListModel;
import in.oblaro.academia.server.service.EvaluationPlanRankService;
import in.oblaro.academia.server.service.ExamStudentAverageService;
import in.oblaro.academia.server.service.ProgramBatchPeriodConfigurationService;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.Transaction;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Service for program batch period configurations. Among other things it runs
 * the section-wide promotion pass for enrolled students, executes the promotion
 * rules (Drools or phase-wise), and maps course details for each admission.
 */
@Service("programBatchPeriodConfigurationService")
public class ProgramBatchPeriodConfigurationServiceImpl extends
		GenericServiceImpl<ProgramBatchPeriodConfiguration> implements ProgramBatchPeriodConfigurationService {

	@Autowired
	private ProgramBatchStudentService programBatchStudentService;

	@Autowired
	private SessionFactory sessionFactory;

	@Autowired
	private EvaluationPlanRankService evaluationPlanRankService;

	@Autowired
	private ExamStudentAverageService examStudentAverageService;

	private final ReentrantLock lock = new ReentrantLock();

	private static final Logger PROMOTION_LOGS = LogManager.getLogger("PromotionLogger");
	private static final Logger PROGRAMANDCOURSEMODULELOGGER = LogManager.getLogger("ProgramAndCourseModuleLogger");

	/**
	 * Runs one promotion pass over every enrolled student of the section. The instance lock
	 * serialises passes within this service, so two sections are never promoted at the same time
	 * through it.
	 */
	private String setPromotionFlag(Long sectionId, Boolean programTransfer) {

		Session session = null;
		Transaction transaction = null;

		try {
			lock.lock();
			session = sessionFactory.openSession();
			transaction = session.beginTransaction();
			List<ProgramBatchStudent> currentRecords = programBatchStudentService.getEnrollSectionStudent(sectionId);
			PROMOTION_LOGS.info(currentRecords.size() + "Students Pick for a  section " + sectionId);
			Iterator<ProgramBatchStudent> iterator = currentRecords.iterator();
			while (iterator.hasNext()) {
				// A fresh list for each student, so past records of one student never leak into
				// the next student's rule input.
				List<WSProgramBatchStudentPromotion> programBatchStudents = new ArrayList<>();
				ProgramBatchStudent currentRecord = iterator.next();
				DroolRules droolRules = currentRecord.getBatch().getProgramExitCriteria();
				WSProgramBatchStudentPromotion wsProgramBatchStudentPromotion = programBatchStudentService
						.convertWSModel(currentRecord);

				// The successor is the program linked from the batch's own program. When there is
				// none, no succeeding program is set and the rules keep it empty on a pass.
				Program succeedingProgram = currentRecord.getBatch().getProgram().getProgram();
				if (succeedingProgram != null) {
					WSProgram wsProgram = new WSProgram();
					wsProgram.setId(succeedingProgram.getId());
					wsProgramBatchStudentPromotion.setSucceedingProgram(wsProgram);
				}

				Program currentProgram = currentRecord.getBatch().getProgram();
				WSProgram wsCurrentProgram = new WSProgram();
				wsCurrentProgram.setId(currentProgram.getId());

				// The phase is copied here because executeDroolRule reads
				// currentProgram.programPhase.value without a null check. Both rule calls below
				// are guarded on the same phase being non-null.
				if (currentProgram.getProgramPhase() != null) {
					WSNameValue wsProgramPhase = new WSNameValue();
					wsProgramPhase.setId(currentProgram.getProgramPhase().getId());
					wsProgramPhase.setValue(currentProgram.getProgramPhase().getValue());
					wsCurrentProgram.setProgramPhase(wsProgramPhase);
				}

				wsProgramBatchStudentPromotion.setCurrentProgram(wsCurrentProgram);

				List<Map<String, Object>> coursesCompleted = new ArrayList<>();
				// The call fills coursesCompleted as a side effect. The rule paths read the
				// admission id from its first entry, so it must not be empty when a rule runs.
				if (!programBatchStudentService.isStudentEligibleForPromotion(currentRecord, programTransfer,
						coursesCompleted)) {
					// A student not eligible can still be passed by the rule, which weighs past
					// records of the same phase. Without rules or a phase, the student fails and
					// is kept on the current program.
					if (droolRules != null && currentRecord.getBatch().getProgram().getProgramPhase() != null) {
						ProgramPhase programPhase = currentRecord.getBatch().getProgram().getProgramPhase();
						// executing Rule
						wsProgramBatchStudentPromotion.setStudentCourseEnrollments(coursesCompleted);
						// Past records are looked up by phase id and student id. This spans
						// earlier programs of the same phase, not only this batch.
						List<ProgramBatchStudent> studentPrograms = programBatchStudentService
								.getStudentPastData(programPhase.getId(), currentRecord.getAdmission().getStudent().getId());
						for (ProgramBatchStudent batchStudent : studentPrograms) {
							WSProgramBatchStudentPromotion wsProgramStudentPromotion = programBatchStudentService
									.convertWSModel(batchStudent);
							programBatchStudents.add(wsProgramStudentPromotion);
						}
						wsProgramBatchStudentPromotion.setStudentProgramList(programBatchStudents);

						PROMOTION_LOGS.info("DROOL CALLING");
						executeDroolRule(wsProgramBatchStudentPromotion, true, droolRules.getDroolCode());
					} else {
						wsProgramBatchStudentPromotion.setStudentProgramExamStatus(StudentProgramExamStatus.FAIL);
						wsProgramBatchStudentPromotion.setSucceedingProgram(wsProgramBatchStudentPromotion.getCurrentProgram());
					}
					PROMOTION_LOGS.info(wsProgramBatchStudentPromotion.getEndorsmentCertificateName()
							+ "Endorsment for Admission " + currentRecord.getAdmission().getId());
					ProgramBatchStudent studentRecords = programBatchStudentService
							.convertModel(wsProgramBatchStudentPromotion);
					PROMOTION_LOGS.info(studentRecords.getEndorsmentCertificateName() + "Endorsment for Admission "
							+ currentRecord.getAdmission().getId());
					studentRecords.setAdmission(currentRecord.getAdmission());
					programBatchStudentService.update(studentRecords);
					// Skips the shared save below; this branch has already saved.
					continue;
				} else if (droolRules != null && currentRecord.getBatch().getProgram().getProgramPhase() != null
						&& currentRecord.getBatch().getProgram().getProgramPhase().getValue()
								.equalsIgnoreCase("FET Phase")) {
					wsProgramBatchStudentPromotion.setStudentCourseEnrollments(coursesCompleted);
					// executing Rule
					PROMOTION_LOGS.info("DROOL CALLING");
					executeDroolRule(wsProgramBatchStudentPromotion, false, droolRules.getDroolCode());
				} else {
					// Eligible students outside the FET phase, or without rules, pass with the
					// succeeding program taken from the batch.
					wsProgramBatchStudentPromotion.setStudentProgramExamStatus(StudentProgramExamStatus.PASS);
				}
				PROMOTION_LOGS.info(wsProgramBatchStudentPromotion.getEndorsmentCertificateName()
						+ "Endorsment for Admission " + currentRecord.getAdmission().getId());
				ProgramBatchStudent studentRecords = programBatchStudentService
						.convertModel(wsProgramBatchStudentPromotion);
				PROMOTION_LOGS.info(studentRecords.getEndorsmentCertificateName() + "Endorsment for Admission "
						+ currentRecord.getAdmission().getId());
				// The converted record carries no admission of its own, so it is taken from the
				// enrolled record before update.
				studentRecords.setAdmission(currentRecord.getAdmission());
				programBatchStudentService.update(studentRecords);
			}

		} catch (Exception e) {
			PROGRAMANDCOURSEMODULELOGGER.error(e);
			return "SUCCESS";
		} finally {

			if (session != null) {
				session.clear();
			}
			if (transaction != null) {
				transaction.commit();
			}
			if (session != null) {
				session.close();
			}
			lock.unlock();
		}
		return "SUCCESS";
	}

	/**
	 * Applies the promotion rule to the student's promotion record; FET phase
	 * programs are handed to the phase-wise rules.
	 *
	 * @param wsProgramBatchStudentPromotion
	 * @param checkPassStatus
	 * @param droolCode
	 */
	private void executeDroolRule(WSProgramBatchStudentPromotion wsProgramBatchStudentPromotion,
			Boolean checkPassStatus, String droolCode) {
		// Stays TRUE unless a past record with CONDONEND_PASS or FAIL is found. In that case the
		// outcome is settled in the loop and the second block is skipped.
		Boolean statusFlag = Boolean.TRUE;
		// Only non-FET phases with checkPassStatus set look at past records and the exam average.
		// A FET phase falls through to fetPhaseDroolExecution at the end, whatever checkPassStatus
		// is.
		if (Boolean.TRUE.equals(checkPassStatus)
				&& !wsProgramBatchStudentPromotion.getCurrentProgram().getProgramPhase().getValue()
						.equalsIgnoreCase("FET Phase")) {
			List<Map<String, Object>> studentCourseEnrollments = wsProgramBatchStudentPromotion
					.getStudentCourseEnrollments();
			// Takes the admission id from the string form of the first enrollment entry. An empty
			// list or a missing key throws here.
			Long admissionId = Long.parseLong(studentCourseEnrollments.get(0).get("admissionId").toString());
			Long periodId = wsProgramBatchStudentPromotion.getProgramBatchPeriodConfiguration().getId();
			for (WSProgramBatchStudentPromotion pbsRecord : wsProgramBatchStudentPromotion.getStudentProgramList()) {
				if (pbsRecord.getStudentProgramExamStatus() != null
						&& (pbsRecord.getStudentProgramExamStatus().equals(StudentProgramExamStatus.CONDONEND_PASS)
								|| pbsRecord.getStudentProgramExamStatus().equals(StudentProgramExamStatus.FAIL))) {
					statusFlag = Boolean.FALSE;
					// A current CONDONED_SUBJECT_PASS is kept as is, together with the existing
					// succeeding program. Only other statuses are decided by the exam average.
					if (wsProgramBatchStudentPromotion.getStudentProgramExamStatus() != null && wsProgramBatchStudentPromotion
							.getStudentProgramExamStatus().equals(StudentProgramExamStatus.CONDONED_SUBJECT_PASS)) {
						wsProgramBatchStudentPromotion
								.setStudentProgramExamStatus(StudentProgramExamStatus.CONDONED_SUBJECT_PASS);
						wsProgramBatchStudentPromotion
								.setSucceedingProgram(wsProgramBatchStudentPromotion.getSucceedingProgram());
					} else {
						ExamStudentAverageModel examStudentAverageModel = examStudentAverageService
								.findByAdmissionAndPeriodId(admissionId, periodId);
						// Only an average status of PASS promotes. Any other status, or no average
						// for this admission and period, fails the student and sets the successor
						// to the current program.
						if (examStudentAverageModel != null && examStudentAverageModel.getStatus() != null
								&& examStudentAverageModel.getStatus().equals(ExamResultStatusEnum.PASS)) {
							PROMOTION_LOGS.info("EXAM STUDENT AVERAGE Id " + examStudentAverageModel.getId());
							PROMOTION_LOGS.info("Exam Result Status Enum " + examStudentAverageModel.getStatus());
							wsProgramBatchStudentPromotion.setStudentProgramExamStatus(StudentProgramExamStatus.PASS);
							wsProgramBatchStudentPromotion
									.setSucceedingProgram(wsProgramBatchStudentPromotion.getSucceedingProgram());
						} else {
							PROMOTION_LOGS.info("EXAM STUDENT AVERAGE Id "
									+ (examStudentAverageModel != null ? examStudentAverageModel.getId() : null));
							PROMOTION_LOGS.info("Exam Result Status Enum "
									+ (examStudentAverageModel != null ? examStudentAverageModel.getStatus() : null));
							wsProgramBatchStudentPromotion.setStudentProgramExamStatus(StudentProgramExamStatus.FAIL);
							wsProgramBatchStudentPromotion

									.setSucceedingProgram(wsProgramBatchStudentPromotion.getCurrentProgram());
						}
					}
					// Only the first matching past record is acted on.
					break;
				}
			}
			if (Boolean.TRUE.equals(statusFlag)) {
				if (wsProgramBatchStudentPromotion.getStudentProgramExamStatus() != null && wsProgramBatchStudentPromotion
						.getStudentProgramExamStatus().equals(StudentProgramExamStatus.CONDONED_SUBJECT_PASS)) {
					wsProgramBatchStudentPromotion
							.setStudentProgramExamStatus(StudentProgramExamStatus.CONDONED_SUBJECT_PASS);
					wsProgramBatchStudentPromotion
							.setSucceedingProgram(wsProgramBatchStudentPromotion.getSucceedingProgram());
				} else if (!wsProgramBatchStudentPromotion.getCurrentProgram().getProgramPhase().getValue()
						.equalsIgnoreCase("FET Phase")) {
					ExamStudentAverageModel examStudentAverageModel = examStudentAverageService
							.findByAdmissionAndPeriodId(admissionId, periodId);
					if (examStudentAverageModel != null && examStudentAverageModel.getStatus() != null
							&& examStudentAverageModel.getStatus().equals(ExamResultStatusEnum.PASS)) {
						PROMOTION_LOGS.info("EXAM STUDENT AVERAGE Id " + examStudentAverageModel.getId());
						PROMOTION_LOGS.info("Exam Result Status Enum " + examStudentAverageModel.getStatus());
						wsProgramBatchStudentPromotion.setStudentProgramExamStatus(StudentProgramExamStatus.PASS);
						wsProgramBatchStudentPromotion
								.setSucceedingProgram(wsProgramBatchStudentPromotion.getSucceedingProgram());
					} else {
						PROMOTION_LOGS.info("EXAM STUDENT AVERAGE Id "
								+ (examStudentAverageModel != null ? examStudentAverageModel.getId() : null));
						PROMOTION_LOGS.info("Exam Result Status Enum "
								+ (examStudentAverageModel != null ? examStudentAverageModel.getStatus() : null));
						wsProgramBatchStudentPromotion.setStudentProgramExamStatus(StudentProgramExamStatus.FAIL);
						wsProgramBatchStudentPromotion
								.setSucceedingProgram(wsProgramBatchStudentPromotion.getCurrentProgram());
					}
				}
			}
		}
		// The phase must be non-null here as well. This check runs after the block above, so a FET
		// phase is always decided by the phase-wise rules.
		if (wsProgramBatchStudentPromotion.getCurrentProgram().getProgramPhase().getValue()
				.equalsIgnoreCase("FET Phase")) {
			fetPhaseDroolExecution(wsProgramBatchStudentPromotion, droolCode);

		}
	}

	/**
	 * @param wsPBSPromotion
	 * @param droolCode
	 */
	private void fetPhaseDroolExecution(WSProgramBatchStudentPromotion wsPBSPromotion, String droolCode) {
		List<Map<String, Object>> studentCourseEnrollments = wsPBSPromotion.getStudentCourseEnrollments();
		Long admissionId = Long.parseLong(studentCourseEnrollments.get(0).get("admissionId").toString());
		Long periodId = wsPBSPromotion.getProgramBatchPeriodConfiguration().getId();
		List<StudentAverageCourseListModel> courseDetailList = evaluationPlanRankService
				.findCourseDetailByAdmissionId(admissionId, null, periodId, null, null);
		Map<Long, List<StudentAverageCourseListModel>> courseDetailListMap = getCourseDetailMap(courseDetailList);
		ExamStudentAverageModel examStudentAverageModel = examStudentAverageService.findByAdmissionAndPeriodId(admissionId,
				periodId);

		// Only this exact code selects the updated rule. Any other code, including null, runs the
		// original phase-wise rule.
		if ("PHASE_WISE_PROMOTION_RULE_UPDATED".equals(droolCode)) {
			phaseWisePromotionRuleUpdated(wsPBSPromotion, admissionId, courseDetailListMap, examStudentAverageModel);
		} else {
			phaseWisePromotionRule(wsPBSPromotion, admissionId, courseDetailListMap, examStudentAverageModel);
		}
	}

	/**
	 * @param courseDetailList
	 * @return
	 */
	private Map<Long, List<StudentAverageCourseListModel>> getCourseDetailMap(
			List<StudentAverageCourseListModel> courseDetailList) {
		Map<Long, List<StudentAverageCourseListModel>> courseDetailListMap;
		courseDetailListMap = new HashMap<>();
		for (StudentAverageCourseListModel model : courseDetailList) {
			if (courseDetailListMap.containsKey(model.getAdmissionId())) {
				if (model.getParentCourseId() == null) {
					model.setCourseCredits(model.getChildCredits());
				} else {
					if (model.getParentCourseEffectiveMarks() != null) {
						model.setObtainedMarks(model.getParentCourseEffectiveMarks());
					}
					model.setCourseId(model.getParentCourseId());
				}
				courseDetailListMap.get(model.getAdmissionId()).add(model);
			} else {
				List<StudentAverageCourseListModel> newList = new ArrayList<>();
				// The first row keeps its own course id even when it has a parent course.
				if (model.getCourseCredits() == null) {
					model.setCourseCredits(model.getChildCredits());
				}
				if (model.getParentCourseEffectiveMarks() != null) {
					model.setObtainedMarks(model.getParentCourseEffectiveMarks());
				}
				newList.add(model);
				courseDetailListMap.put(model.getAdmissionId(), newList);
			}
		}
		return courseDetailListMap;
	}

	/**
	 * Phase wise promotion rule
	 * 
	 * @param wsProgramBatchStudentPromotion
	 * @param admissionId
	 * @param courseDetailListMap
	 * @param examStudentAverageModel
	 */
	private void phaseWisePromotionRule(WSProgramBatchStudentPromotion wsProgramBatchStudentPromotion, Long admissionId,
			Map<Long, List<StudentAverageCourseListModel>> courseDetailListMap,
			ExamStudentAverageModel examStudentAverageModel) {
		if (examStudentAverageModel != null && examStudentAverageModel.getStatus() != null
				&& examStudentAverageModel.getStatus().equals(ExamResultStatusEnum.BD_PASS)) {
			wsProgramBatchStudentPromotion
					.setEndorsmentCertificateName(EndorsmentCertificateEnum.ENDORSED_FOR_BACHELORS_DEGREE.getCodeName());
			wsProgramBatchStudentPromotion.setStudentProgramExamStatus(StudentProgramExamStatus.PASS);
			wsProgramBatchStudentPromotion
					.setSucceedingProgram(wsProgramBatchStudentPromotion.getSucceedingProgram());

		} else if (examStudentAverageModel != null && examStudentAverageModel.getStatus() != null
				&& examStudentAverageModel.getStatus().equals(ExamResultStatusEnum.DIP_PASS)) {
			wsProgramBatchStudentPromotion
					.setEndorsmentCertificateName(EndorsmentCertificateEnum.ENDORSED_FOR_DIPLOMA.getCodeName());
			wsProgramBatchStudentPromotion.setStudentProgramExamStatus(StudentProgramExamStatus.PASS);
			wsProgramBatchStudentPromotion
					.setSucceedingProgram(wsProgramBatchStudentPromotion.getSucceedingProgram());
		} else if (examStudentAverageModel != null && examStudentAverageModel.getStatus() != null
				&& examStudentAverageModel.getStatus().equals(ExamResultStatusEnum.HC_PASS)) {
			wsProgramBatchStudentPromotion
					.setEndorsmentCertificateName(EndorsmentCertificateEnum.ENDORSED_FOR_HIGHER_CERTIFICATE.getCodeName());
			wsProgramBatchStudentPromotion.setStudentProgramExamStatus(StudentProgramExamStatus.PASS);
			wsProgramBatchStudentPromotion
					.setSucceedingProgram(wsProgramBatchStudentPromotion.getSucceedingProgram());
		} else if (examStudentAverageModel != null && examStudentAverageModel.getStatus() != null
				&& examStudentAverageModel.getStatus().equals(ExamResultStatusEnum.PASS)) {
			wsProgramBatchStudentPromotion.setStudentProgramExamStatus(StudentProgramExamStatus.PASS);
			wsProgramBatchStudentPromotion
					.setSucceedingProgram(wsProgramBatchStudentPromotion.getSucceedingProgram());
		} else {
			// The endorsement is cleared so that a value set earlier on the record is not saved
			// with a fail.
			wsProgramBatchStudentPromotion.setEndorsmentCertificateName(null);
			wsProgramBatchStudentPromotion.setStudentProgramExamStatus(StudentProgramExamStatus.FAIL);
			wsProgramBatchStudentPromotion.setSucceedingProgram(wsProgramBatchStudentPromotion.getCurrentProgram());
		}
	}

	/**
	 * Phase wise promotion rule, updated version
	 * 
	 * @param wsPBSPromotion
	 * @param admissionId
	 * @param courseDetailListMap
	 * @param examStudentAverageModel
	 */
	private void phaseWisePromotionRuleUpdated(WSProgramBatchStudentPromotion wsPBSPromotion, Long admissionId,
			Map<Long, List<StudentAverageCourseListModel>> courseDetailListMap,
			ExamStudentAverageModel examStudentAverageModel) {
		if (examStudentAverageModel != null && examStudentAverageModel.getStatus() != null
				&& examStudentAverageModel.getStatus().equals(ExamResultStatusEnum.BD_PASS)) {

			wsPBSPromotion
					.setEndorsmentCertificateName(EndorsmentCertificateEnum.ENDORSED_FOR_BACHELORS_DEGREE.getCodeName());
			wsPBSPromotion.setStudentProgramExamStatus(StudentProgramExamStatus.PASS);
			wsPBSPromotion
					.setSucceedingProgram(wsPBSPromotion.getSucceedingProgram());

		} else if (examStudentAverageModel != null && examStudentAverageModel.getStatus() != null
				&& examStudentAverageModel.getStatus().equals(ExamResultStatusEnum.DIP_PASS)) {
			wsPBSPromotion

					.setEndorsmentCertificateName(EndorsmentCertificateEnum.ENDORSED_FOR_DIPLOMA.getCodeName());
			wsPBSPromotion.setStudentProgramExamStatus(StudentProgramExamStatus.PASS);
			wsPBSPromotion
					.setSucceedingProgram(wsPBSPromotion.getSucceedingProgram());
		} else if (examStudentAverageModel != null && examStudentAverageModel.getStatus() != null
				&& examStudentAverageModel.getStatus().equals(ExamResultStatusEnum.HC_PASS)) {
			wsPBSPromotion
					.setEndorsmentCertificateName(EndorsmentCertificateEnum.ENDORSED_FOR_HIGHER_CERTIFICATE.getCodeName());
			wsPBSPromotion.setStudentProgramExamStatus(StudentProgramExamStatus.PASS);
			wsPBSPromotion
					.setSucceedingProgram(wsPBSPromotion.getSucceedingProgram());
		} else {

			wsPBSPromotion.setEndorsmentCertificateName(null);
			wsPBSPromotion.setStudentProgramExamStatus(StudentProgramExamStatus.FAIL);
			wsPBSPromotion.setSucceedingProgram(wsPBSPromotion.getCurrentProgram());
		}
	}

}
