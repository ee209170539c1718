package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.EndorsmentCertificateEnum;
import in.oblaro.academia.common.enumeration.ExamResultStatusEnum;
import in.oblaro.academia.common.enumeration.StudentProgramExamStatus;
import in.oblaro.academia.common.wsentity.ProgramBatchStudentPromoModel;
import in.oblaro.academia.common.wsentity.WSProgramBatchStudentPromo;
import in.oblaro.academia.common.wsentity.WSStudentCoursePromoSummary;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.model.ExamStudentAverageModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.StudentAverageCourseListModel;
import in.oblaro.academia.server.service.EvaluationPlanRankService;
import in.oblaro.academia.server.service.ExamStudentAverageService;
import in.oblaro.academia.server.service.ProgramBatchPeriodConfigurationService;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.academia.server.util.thread.pool.ThreadPool;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.Transaction;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Finds the sections due for program transition or completion and computes each enrolled student's
 * promotion status, one section per pool task.
 */
@Service("programBatchPeriodConfigurationService")
public class ProgramBatchPeriodConfigurationServiceImpl extends GenericServiceImpl<ProgramBatchPeriodConfiguration>
		implements ProgramBatchPeriodConfigurationService {

	/**
	 * Promotion steps are logged to PromotionLogger; caught exceptions mostly go to
	 * ProgramAndCourseModuleLogger.
	 */
	private static final Logger PROMOTION_LOGS = LogManager.getLogger("PromotionLogger");
	private static final Logger PROGRAMANDCOURSEMODULELOGGER = LogManager.getLogger("ProgramAndCourseModuleLogger");

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findPeridsByBatchId(Long batchId) {
		return programBatchPeriodConfigurationDAO.findPeridsByBatchId(batchId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Map<Long, List<Long>> getSectionForProgramTransition() {
		Map<Long, List<Long>> periodsecids = new HashMap<>();
		List<Object[]> periodWiseSecs = programBatchPeriodConfigurationDAO.getSectionForProgramTransition();
		PROMOTION_LOGS.info("Period Promotion Period section List of Object Size " + periodWiseSecs.size());
		Long key = 0L;
		String value = "";
		Long sec = 0L;
		for (Object[] periodsec : periodWiseSecs) {
			key = (Long) periodsec[0];
			value = (String) periodsec[1];
			ArrayList<Long> seclist = new ArrayList<>();
			// Same parsing as in getSectionForProgramCompletion: "12, 15,x" yields [12], because
			// spaced and non-numeric tokens are dropped. A repeated period key keeps only the last
			// row's list.
			for (String s : value.split(",")) {
				try {
					sec = Long.parseLong(s);
					seclist.add(sec);
				} catch (NumberFormatException ex) {
					PROMOTION_LOGS.info("NumberFormatException in parse sectionid ");
				}
			}
			periodsecids.put(key, seclist);
		}
		return periodsecids;
	}

	@Override
	public String computationForProgramTransition(Map<Long, List<Long>> pidsecidProgTrans) {
		PROMOTION_LOGS.info("Period size " + pidsecidProgTrans.size());
		List<Future<String>> sessionFutureResultList = new ArrayList<>();
		// The latch starts at the number of periods in the map and is counted down once per
		// submitted section.
		CountDownLatch latch = new CountDownLatch(pidsecidProgTrans.size());
		ExecutorService executor = ThreadPool.getExecutor();
		try {
			// All periods' section lists are flattened into one stream and each section becomes
			// its own task, so the period key plays no part in the work itself.
			pidsecidProgTrans.entrySet().stream().flatMap(entry -> entry.getValue().stream()).forEach(section -> {
				try {
					Future<String> s1 = executor.submit(() -> {
						setStudentPromotionFlag(section, true);
						return "SUCCESS";
					});
					// The stream is sequential, so this list is appended only from the calling
					// thread, in submission order.
					sessionFutureResultList.add(s1);
				} catch (Exception e1) {
					PROGRAMANDCOURSEMODULELOGGER.error(e1);
				} finally {
					latch.countDown();
				}
			});
			sessionFutureResultList.stream().forEach(future -> {
				try {
					// Each section's task is waited on for at most 2 minutes; a timeout or a task
					// exception is only logged and the loop moves to the next future, so the
					// worst-case wait grows by 2 minutes per section. A timed-out task is not
					// cancelled by get and keeps running.
					future.get(2, TimeUnit.MINUTES);
				} catch (Exception e1) {
					PROMOTION_LOGS.error(e1.getMessage());
				}
			});
			executor.shutdown();
			try {
				latch.await();
			} catch (Exception e) {
				PROGRAMANDCOURSEMODULELOGGER.error(e);
			}
		} catch (Exception e) {
			PROGRAMANDCOURSEMODULELOGGER.error(e);
		}
		// Always returns SUCCESS; failures of individual sections appear only in the logs.
		return "SUCCESS";
	}

	/**
	 * Runs on a pool thread and opens its own Hibernate session and transaction. All changed rows
	 * of the section are collected first and written by one updateAll call. An exception anywhere
	 * before that call is logged and no row of the section is written by it.
	 */
	private String setStudentPromotionFlag(Long sectionid, Boolean programTransfer) {
		Session session = null;
		Transaction transaction = null;
		try {
			session = sessionFactory.openSession();
			transaction = session.beginTransaction();
			List<ProgramBatchStudent> updatedRecords = new ArrayList<ProgramBatchStudent>();
			List<ProgramBatchStudentPromoModel> currentRecords = programBatchStudentService.getEnrolledStudentPromo(sectionid);
			PROMOTION_LOGS.info(currentRecords.size() + "Students Pick for a  section " + sectionid);
			Iterator<ProgramBatchStudentPromoModel> iterator = currentRecords.iterator();
			// A set is used so that an admission appearing twice is summarised once.
			Set<Long> admissionIds = new HashSet<>();
			for (ProgramBatchStudentPromoModel pbsRec : currentRecords) {
				admissionIds.add(pbsRec.getAdmissionId());
			}
			PROMOTION_LOGS.info(" Set of admission Ids in " + sectionid  + " "  + admissionIds);
			Map<Long, WSStudentCoursePromoSummary> studentCourseSummary = new HashMap<>();
			// With no admissions the summary call is skipped and the map stays empty.
			if (admissionIds.size() > 0) {
				studentCourseSummary = this.getStudentCourseSummary(admissionIds);
			}
			PROMOTION_LOGS.info("StudentCourseSummary Size in that admissions "  + studentCourseSummary.size());
			while (iterator.hasNext()) {
				List<WSProgramBatchStudentPromo> programBatchStudents = new ArrayList<>();
				ProgramBatchStudentPromoModel currentRecord = iterator.next();

				// A student without a summary entry gets a null summary.
				currentRecord.setStudentCoursePromoSummary(studentCourseSummary.get(currentRecord.getAdmissionId()));

				Long droolId = currentRecord.getDroolId();

				WSProgramBatchStudentPromo wsProgramBatchStudentPromo = programBatchStudentService.convertWSPromoModel(currentRecord);
				PROMOTION_LOGS.info("Processing for admissionid " + currentRecord.getAdmissionId());
				// Ineligible students go through the rules with their past program records;
				// eligible students go through the rules only in FET Phase, and otherwise pass
				// directly.
				if (!programBatchStudentService.isStudentEligibleForPromotion(currentRecord, programTransfer)) {
					PROMOTION_LOGS.info("Student not eligible for promotion");
					// Without a drool id or program phase, an ineligible student is marked FAIL
					// and stays in the current program.
					if (droolId != null && currentRecord.getProgramPhaseId() != null) {
						// Past records for the same phase and student let executeDroolRulePromo
						// look for earlier FAIL or condoned results.
						List<ProgramBatchStudentPromoModel> StudentPrograms = programBatchStudentService.getStudentPastDataForPromo(currentRecord.getProgramPhaseId(), currentRecord.getStudentId());
						for (ProgramBatchStudentPromoModel batchStudent : StudentPrograms) {
							WSProgramBatchStudentPromo wsProgramStudentPromotion = programBatchStudentService.convertWSPromoModel(batchStudent);
							programBatchStudents.add(wsProgramStudentPromotion);
						}
						wsProgramBatchStudentPromo.setStudentProgramList(programBatchStudents);
						PROMOTION_LOGS.info("DROOL CALLING");
						this.executeDroolRulePromo(wsProgramBatchStudentPromo, true, currentRecord.getDroolCode());
					} else {
						PROMOTION_LOGS.info("DroolId is null");
						wsProgramBatchStudentPromo.setStudentProgramExamStatus(StudentProgramExamStatus.FAIL);
						wsProgramBatchStudentPromo.setSucceedingProgram(wsProgramBatchStudentPromo.getCurrentProgram());
					}

					PROMOTION_LOGS.info(wsProgramBatchStudentPromo.getEndorsmentCertificateName() + "Endorsment for Admission " + currentRecord.getAdmissionId());
					ProgramBatchStudent studentRecords = programBatchStudentService.convertPBSPromoModel(wsProgramBatchStudentPromo);
					PROMOTION_LOGS.info(studentRecords.getEndorsmentCertificateName() + "Endorsment for Admission "+ currentRecord.getAdmissionId());
					// The admission is attached as a reference carrying only its id.
					Admission adm = new Admission();
					adm.setId(currentRecord.getAdmissionId());
					studentRecords.setAdmission(adm);

					updatedRecords.add(studentRecords);

					PROMOTION_LOGS.info("CALCULATION DONE Object Added for update Status in Batch");
				} else {
					PROMOTION_LOGS.info("Student eligible for promotion");
					if (droolId != null && currentRecord.getProgramPhaseId() != null && currentRecord.getProgramPhaseValue().equalsIgnoreCase("FET Phase")) {
						PROMOTION_LOGS.info("DROOL CALLING");
						this.executeDroolRulePromo(wsProgramBatchStudentPromo, false, currentRecord.getDroolCode());
					} else {
						// Eligible non-FET students pass without running any rules.
						wsProgramBatchStudentPromo.setStudentProgramExamStatus(StudentProgramExamStatus.PASS);
					}
					PROMOTION_LOGS.info(wsProgramBatchStudentPromo.getEndorsmentCertificateName()  + "Endorsment for Admission " + currentRecord.getAdmissionId());
					ProgramBatchStudent studentRecords = programBatchStudentService.convertPBSPromoModel(wsProgramBatchStudentPromo);
					PROMOTION_LOGS.info(studentRecords.getEndorsmentCertificateName()  + "Endorsment for Admission " + currentRecord.getAdmissionId());
					Admission adm = new Admission();
					adm.setId(currentRecord.getAdmissionId());
					studentRecords.setAdmission(adm);
					updatedRecords.add(studentRecords);

					PROMOTION_LOGS.info("CALCULATION DONE Object Added for update Status in Batch");
				}
			}
			programBatchStudentService.updateAll(updatedRecords);
		} catch (Exception e) {
			PROGRAMANDCOURSEMODULELOGGER.error(e);
		} finally {
			if (transaction != null) {
				transaction.commit();
			}
			if (session != null) {
				// The session is cleared before closing so that its cached entities are released.
				session.clear();
			}
			if (session != null) {
				session.close();
			}
		}
		return "SUCCESS";
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Map<Long, List<Long>> getSectionForProgramCompletion() {
		Map<Long, List<Long>> periodsecids = new HashMap<>();
		List<Object[]> periodWiseSecs = programBatchPeriodConfigurationDAO.getSectionForProgramCompletion();
		Long key = 0L;
		String value = "";
		Long sec = 0L;
		for (Object[] periodsec : periodWiseSecs) {
			key = (Long) periodsec[0];
			value = (String) periodsec[1];
			ArrayList<Long> seclist = new ArrayList<>();
			// Tokens that do not parse are logged and dropped, and parseLong does not trim. For
			// example, "12, 15,x" yields [12], and an empty string yields an empty list. If a
			// period key repeats, the later row replaces the earlier list.
			for (String s : value.split(",")) {
				try {
					sec = Long.parseLong(s);
					seclist.add(sec);
				} catch (NumberFormatException ex) {
					PROMOTION_LOGS.info("NumberFormatException in parse sectionid ");
				}
			}
			periodsecids.put(key, seclist);
		}
		return periodsecids;
	}

	/**
	 * With checkPassStatus true and a non-FET phase, past records are scanned and the scan stops
	 * at the first CONDONEND_PASS or FAIL one. Whether or not such a record is found, the result
	 * is the same: an existing CONDONED_SUBJECT_PASS is kept, otherwise an exam average of PASS
	 * gives PASS. Anything else, including no average row, gives FAIL and keeps the student in the
	 * current program.
	 */
	private void executeDroolRulePromo(WSProgramBatchStudentPromo wsProgramBatchStudentPromo, Boolean checkPassStatus, String droolCode) {
		Boolean statusFlag = true;
		if (Boolean.TRUE.equals(checkPassStatus) && !wsProgramBatchStudentPromo.getProgramPhaseValue().equalsIgnoreCase("FET Phase")) {
			Long admissionId = wsProgramBatchStudentPromo.getAdmissionId();
			Long periodId = wsProgramBatchStudentPromo.getProgramBatchPeriodConfiguration().getId();
			for (WSProgramBatchStudentPromo pbsRecord : wsProgramBatchStudentPromo.getStudentProgramList()) {
				if (pbsRecord.getStudentProgramExamStatus() != null && (pbsRecord.getStudentProgramExamStatus() .equals(StudentProgramExamStatus.CONDONEND_PASS) ||
						pbsRecord.getStudentProgramExamStatus() .equals(StudentProgramExamStatus.FAIL))) {
					statusFlag = false;
					if (wsProgramBatchStudentPromo.getStudentProgramExamStatus() != null && wsProgramBatchStudentPromo.getStudentProgramExamStatus()
							.equals(StudentProgramExamStatus.CONDONED_SUBJECT_PASS)) {
						wsProgramBatchStudentPromo.setStudentProgramExamStatus(StudentProgramExamStatus.CONDONED_SUBJECT_PASS);
						wsProgramBatchStudentPromo.setSucceedingProgram(wsProgramBatchStudentPromo.getSucceedingProgram());
					} else {
						ExamStudentAverageModel examStudentAverageModel = examStudentAverageService.findByAdmissionAndPeriodId(admissionId, periodId);
						// A missing average row or a null status counts as not passed.
						if (examStudentAverageModel != null && examStudentAverageModel.getStatus() != null && examStudentAverageModel.getStatus().equals(ExamResultStatusEnum.PASS)) {
							PROMOTION_LOGS.info("EXAM STUDENT AVERAGE Id " + examStudentAverageModel.getId());
							PROMOTION_LOGS.info("Exam Result Status Enum "  + examStudentAverageModel.getStatus());
							wsProgramBatchStudentPromo.setStudentProgramExamStatus(StudentProgramExamStatus.PASS);
							wsProgramBatchStudentPromo.setSucceedingProgram(wsProgramBatchStudentPromo.getSucceedingProgram());
						} else {
							if (examStudentAverageModel != null) {
								PROMOTION_LOGS.info("EXAM STUDENT AVERAGE Id " + examStudentAverageModel.getId());
								PROMOTION_LOGS.info("Exam Result Status Enum "  + examStudentAverageModel.getStatus());
							}
							wsProgramBatchStudentPromo.setStudentProgramExamStatus(StudentProgramExamStatus.FAIL);
							wsProgramBatchStudentPromo.setSucceedingProgram(wsProgramBatchStudentPromo.getCurrentProgram());
						}
					}
					break;
				}
			}
			if (Boolean.TRUE.equals(statusFlag)) {
				if (wsProgramBatchStudentPromo.getStudentProgramExamStatus() != null
						&& wsProgramBatchStudentPromo.getStudentProgramExamStatus().equals(StudentProgramExamStatus.CONDONED_SUBJECT_PASS)) {
					wsProgramBatchStudentPromo.setStudentProgramExamStatus(StudentProgramExamStatus.CONDONED_SUBJECT_PASS);
					wsProgramBatchStudentPromo.setSucceedingProgram(wsProgramBatchStudentPromo.getSucceedingProgram());
				} else {
					if (!wsProgramBatchStudentPromo.getProgramPhaseValue().equalsIgnoreCase("FET Phase")) {
						ExamStudentAverageModel examStudentAverageModel = examStudentAverageService.findByAdmissionAndPeriodId(admissionId, periodId);
						if (examStudentAverageModel != null && examStudentAverageModel.getStatus() != null && examStudentAverageModel.getStatus().equals(ExamResultStatusEnum.PASS)) {
							PROMOTION_LOGS.info("EXAM STUDENT AVERAGE Id " + examStudentAverageModel.getId());
							PROMOTION_LOGS.info("Exam Result Status Enum "  + examStudentAverageModel.getStatus());
							wsProgramBatchStudentPromo.setStudentProgramExamStatus(StudentProgramExamStatus.PASS);
							wsProgramBatchStudentPromo.setSucceedingProgram(wsProgramBatchStudentPromo.getSucceedingProgram());
						} else {
							wsProgramBatchStudentPromo.setStudentProgramExamStatus(StudentProgramExamStatus.FAIL);
							wsProgramBatchStudentPromo.setSucceedingProgram(wsProgramBatchStudentPromo.getCurrentProgram());
						}
					}
				}
			}
		}
		// This check uses the current program's phase, not the promo model's phase value. For a
		// FET Phase program the phase-wise rules run last, so they decide the final status.
		if (wsProgramBatchStudentPromo.getCurrentProgram().getProgramPhase().getValue().equalsIgnoreCase("FET Phase")) {
				fetPhaseDroolExecutionPromo(wsProgramBatchStudentPromo, droolCode);
		}
	}

	private void fetPhaseDroolExecutionPromo(WSProgramBatchStudentPromo wsPBSPromotion, String droolCode) {
		Long admissionId = wsPBSPromotion.getAdmissionId();
		Long periodId = wsPBSPromotion.getProgramBatchPeriodConfiguration().getId();
		List<StudentAverageCourseListModel> courseDetailList = evaluationPlanRankService.findCourseDetailByAdmissionId(admissionId, null, periodId, null, null);
		Map<Long, List<StudentAverageCourseListModel>> courseDetailListMap = this.getCourseDetailMap(courseDetailList);
		ExamStudentAverageModel examStudentAverageModel = examStudentAverageService.findByAdmissionAndPeriodId(admissionId, periodId);
		// Only this exact, case-sensitive code selects the updated rules; any other code,
		// including null, falls back to phaseWisePromotionRule.
		if ("PHASE_WISE_PROMOTION_RULE_UPDATED".equals(droolCode)) {
			this.phaseWisePromotionRuleUpdated(wsPBSPromotion, admissionId, courseDetailListMap, examStudentAverageModel);
		} else {
			this.phaseWisePromotionRule(wsPBSPromotion, admissionId, courseDetailListMap, examStudentAverageModel);
		}
	}

	/**
	 * The exam average status picks the endorsement: BD_PASS gives bachelor's, DIP_PASS gives
	 * diploma, HC_PASS gives higher certificate, each with PASS. A missing average row, a null
	 * status or any other status gives FAIL, clears the endorsement and keeps the current program.
	 */
	private void phaseWisePromotionRuleUpdated(WSProgramBatchStudentPromo wsPBSPromotion, Long admissionId,
			Map<Long, List<StudentAverageCourseListModel>> courseDetailListMap, ExamStudentAverageModel examStudentAverageModel) {
		if (examStudentAverageModel != null && examStudentAverageModel.getStatus() != null && examStudentAverageModel.getStatus().equals(ExamResultStatusEnum.BD_PASS)) {
			wsPBSPromotion.setEndorsmentCertificateName(EndorsmentCertificateEnum.ENDORSED_FOR_BACHELORS_DEGREE.getCodeName());
			wsPBSPromotion.setStudentProgramExamStatus(StudentProgramExamStatus.PASS);
			wsPBSPromotion.setSucceedingProgram(wsPBSPromotion.getSucceedingProgram());
		} else if (examStudentAverageModel != null && examStudentAverageModel.getStatus() != null && examStudentAverageModel.getStatus().equals(ExamResultStatusEnum.DIP_PASS)) {
			wsPBSPromotion.setEndorsmentCertificateName(EndorsmentCertificateEnum.ENDORSED_FOR_DIPLOMA.getCodeName());
			wsPBSPromotion.setStudentProgramExamStatus(StudentProgramExamStatus.PASS);
			wsPBSPromotion.setSucceedingProgram(wsPBSPromotion.getSucceedingProgram());
		} else if (examStudentAverageModel != null && examStudentAverageModel.getStatus() != null && examStudentAverageModel.getStatus().equals(ExamResultStatusEnum.HC_PASS)) {
			wsPBSPromotion.setEndorsmentCertificateName(EndorsmentCertificateEnum.ENDORSED_FOR_HIGHER_CERTIFICATE.getCodeName());
			wsPBSPromotion.setStudentProgramExamStatus(StudentProgramExamStatus.PASS);
			wsPBSPromotion.setSucceedingProgram(wsPBSPromotion.getSucceedingProgram());
		} else {
			wsPBSPromotion.setEndorsmentCertificateName(null);
			wsPBSPromotion.setStudentProgramExamStatus(StudentProgramExamStatus.FAIL);
			wsPBSPromotion.setSucceedingProgram(wsPBSPromotion.getCurrentProgram());
		}
	}

	@Autowired
	@Qualifier("programBatchPeriodConfigurationDAO")
	private ProgramBatchPeriodConfigurationDAO programBatchPeriodConfigurationDAO;
	@Autowired
	private ProgramBatchStudentService programBatchStudentService;
	@Autowired
	private SessionFactory sessionFactory;
	@Autowired
	private EvaluationPlanRankService evaluationPlanRankService;
	@Autowired
	private ExamStudentAverageService examStudentAverageService;

}
