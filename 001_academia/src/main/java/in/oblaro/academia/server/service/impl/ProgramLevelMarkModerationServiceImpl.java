/*
 * Supports the program-level mark moderation screen. Read-only lookups feed its cascading filters
 * (programs, batches, periods, plans, courses, course variants, students) and then list moderation
 * rows for one assessment level. A save copies moderation reason and points onto the rank records
 * of the chosen level, deletes the examination results in scope and recalculates them.
 * Recalculation re-derives results through ExamStudentAverageService, resets the calculation-done
 * flag on the affected plan ranks, and then starts a background thread that fires the marksheet
 * result job. The order matters: results are cleared before recalculation, and the job is
 * triggered only after the rank changes are saved.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.EvaluationLevelEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSManageMarksModerationModel;
import in.oblaro.academia.server.dao.BatchDAO;
import in.oblaro.academia.server.dao.EvaluationPlanCoursesDAO;
import in.oblaro.academia.server.dao.EvaluationPlanDAO;
import in.oblaro.academia.server.dao.EvaluationPlanLevelOneRankDAO;
import in.oblaro.academia.server.dao.EvaluationPlanLevelTwoRankDAO;
import in.oblaro.academia.server.dao.EvaluationPlanRankDAO;
import in.oblaro.academia.server.dao.EvaluationSequenceRankDAO;
import in.oblaro.academia.server.dao.EvaluationTypeCourseDAO;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.dao.ProgramDAO;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.EvaluationPlanLevelOneRank;
import in.oblaro.academia.server.entity.EvaluationPlanLevelTwoRank;
import in.oblaro.academia.server.entity.EvaluationPlanRank;
import in.oblaro.academia.server.entity.EvaluationSequenceRank;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.ManageMarksModerationModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.rs.QrtzTriggerResource;
import in.oblaro.academia.server.service.ExamStudentAverageService;
import in.oblaro.academia.server.service.ProgramLevelMarkModerationService;
import in.oblaro.academia.server.service.QrtzTriggersService;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("programLevelMarkModerationService")
public class ProgramLevelMarkModerationServiceImpl extends GenericServiceImpl<ExaminationResult>
		implements ProgramLevelMarkModerationService {

	/**
	 * Named logger category, used for the failure to clear results and for the job-count trace in
	 * the background trigger.
	 */
	private static final Logger EXAMINATION_LOGGER = LogManager.getLogger("ExaminationLogger");

	@Autowired
	private QrtzTriggerResource qrtz;

	@Autowired
	@Qualifier("programDAO")
	private ProgramDAO programDAO;

	@Autowired
	@Qualifier("batchDAO")
	private BatchDAO batchDAO;

	@Autowired
	@Qualifier("programBatchPeriodConfigurationDAO")
	private ProgramBatchPeriodConfigurationDAO programBatchPeriodConfigurationDAO;

	@Autowired
	@Qualifier("evaluationPlanCoursesDAO")
	private EvaluationPlanCoursesDAO evaluationPlanCoursesDAO;

	@Autowired
	@Qualifier("evaluationPlanDAO")
	private EvaluationPlanDAO evaluationPlanDAO;

	@Autowired
	@Qualifier("evaluationTypeCourseDAO")
	private EvaluationTypeCourseDAO evaluationTypeCourseDAO;

	@Autowired
	@Qualifier("examinationResultDAO")
	private ExaminationResultDAO examinationResultDAO;

	@Autowired
	private EvaluationSequenceRankDAO evaluationSequenceRankDAO;

	@Autowired
	private EvaluationPlanLevelTwoRankDAO evaluationPlanLevelTwoRankDAO;

	@Autowired
	private EvaluationPlanLevelOneRankDAO evaluationPlanLevelOneRankDAO;

	/**
	 * Recomputes exam results from result ids and returns string keys that are compared with
	 * evaluationPlanRanksKey to pick the ranks to reset.
	 */
	@Autowired
	private ExamStudentAverageService examStudentAverageService;

	@Autowired
	private EvaluationPlanRankDAO evaluationPlanRankDAO;

	/**
	 * Asked how many instances of the marksheet job are running before another one is triggered.
	 */
	@Autowired
	private QrtzTriggersService qrtzTriggersService;

	/**
	 * These lookups are read-only pass-throughs to DAO queries for this screen, and any narrowing
	 * by name or qry happens in the DAO.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<NameValueModel> findAllPrograms(Long academyLocationId, String name, Long academicTermId) {
		return this.programDAO.findAllProgramsForModeration(academyLocationId, name, academicTermId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<Batch> findBatchByProgramIdAndNameWithQry(Long programId, String batchName, Long academicTermId,
			String qry) {
		return this.batchDAO.findBatchByProgramIdForPlmm(programId, batchName, academicTermId, qry);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<NameValueModel> findAllPeriodBybatchId(Long termId, Long academyLocationId, Long programId,
			Long batchId, String qry) {
		return this.programBatchPeriodConfigurationDAO.findAllPeriodsByBatchIdForPlmm(termId, academyLocationId,
				programId, batchId, qry);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<NameValueModel> findAllPlans(String evaluationPlantype, Long academyLocationId,
			String evaluationPlanNumber, Long programId, Long batchId, Long periodId, Long academicTermId) {
		return this.evaluationPlanCoursesDAO.findAllPlansForPlmm(evaluationPlantype, academyLocationId,
				evaluationPlanNumber, programId, batchId, periodId, academicTermId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<NameValueModel> findAllCourses(Long evaluationPlanId, Long academyLocationId, Long academicTermId,
			Long periodId, Long batchId, Long programId, String qry) {
		return this.evaluationTypeCourseDAO.findAllCoursesForPlmm(evaluationPlanId, academyLocationId, academicTermId,
				periodId, batchId, programId, qry);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<NameValueModel> findAllCVByPlanALandCoursePLMM(Long academyLocationId, Long evaluationPlanId,
			List<Long> courseList, Long periodId, Long batchId, Long programId, String name, Long academicTermId) {
		return this.evaluationTypeCourseDAO.findAllCvByPlanALandCoursePlmm(academyLocationId, evaluationPlanId,
				courseList, periodId, batchId, programId, name, academicTermId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<NameValueModel> findAllStudents(Long academyLocationId, Long academicTermId, Long programId,
			Long batchId, Long periodId, List<Long> courseList, List<Long> cvIdsList, Boolean isMarkEntry,
			Boolean studentStatus, String studentName, Long planId) {
		return examinationResultDAO.findAllStudentsPLMM(academyLocationId, academicTermId, programId, batchId, periodId,
				courseList, cvIdsList, isMarkEntry, studentStatus, studentName, planId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ManageMarksModerationModel> findAllMarksModerationByProgramId(DataListCriteria dataListCriteria,
			Long programId, Long batchId, List<Long> courseIds, List<Long> courseVariantIds, Long evaluationPlanId,
			Long periodId, Long academyLocationId, String levelName, Long levelId, Long academicTermId,
			Long admissionId) {

		// Stays empty when levelName is blank or matches none of the three level codes.
		List<ManageMarksModerationModel> returnList = new ArrayList<>();

		if (StringUtils.isNotBlank(levelName)) {

			// Level names are matched case-insensitively against the enum code values. Each
			// matching branch tags its rows with levelName exactly as passed, so the caller's
			// casing is what gets returned.
			if (levelName.equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_TYPE.getCodeValue())) {
				List<ManageMarksModerationModel> evaluationTypeList = evaluationPlanLevelOneRankDAO
						.findAllMarksModerationLevelOneByProgramId(dataListCriteria, programId, batchId, courseIds,
								courseVariantIds, evaluationPlanId, periodId, academyLocationId, levelId, academicTermId,
								admissionId);
				for (ManageMarksModerationModel model : evaluationTypeList) {
					model.setAssessmentSchemeLevel(levelName);
					returnList.add(model);
				}

			}
			if (levelName.equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_SUB_TYPE.getCodeValue())) {
				List<ManageMarksModerationModel> evaluationSubTypeList = evaluationPlanLevelTwoRankDAO
						.findAllMarksModerationLevelTwoByProgramId(dataListCriteria, programId, batchId, courseIds,
								courseVariantIds, evaluationPlanId, periodId, academyLocationId, levelId, academicTermId,
								admissionId);
				for (ManageMarksModerationModel model : evaluationSubTypeList) {
					model.setAssessmentSchemeLevel(levelName);
					returnList.add(model);
				}

			}
			if (levelName.equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_METHOD.getCodeValue())) {
				// The evaluation-method level reads sequence ranks, not plan-level ranks.
				List<ManageMarksModerationModel> evalMethodList = evaluationSequenceRankDAO
						.findAllMarksModerationByLevelSeq(dataListCriteria, programId, batchId, courseIds,
								courseVariantIds, evaluationPlanId, periodId, academyLocationId, levelId,
								academicTermId, admissionId);
				for (ManageMarksModerationModel model : evalMethodList) {
					model.setAssessmentSchemeLevel(levelName);
					returnList.add(model);
				}
			}
		}

		return returnList;
	}

	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	@Override
	public Boolean updateModerationMarks(WSManageMarksModerationModel data) {

		// Keyed by rank id, so if the same id arrives twice, the later entry's reason and points
		// win.
		Map<Long, WSManageMarksModerationModel> dataMap = new HashMap<>();

		// These id lists arrive as strings and are parsed by DAOUtil. They decide which results
		// are cleared and recalculated, separately from the rank ids being edited.
		List<Long> periodIds = DAOUtil.stringToLongList(data.getPeriodIds());
		List<Long> admissionIds = DAOUtil.stringToLongList(data.getAdmissionIds());
		List<Long> courseVariantIds = DAOUtil.stringToLongList(data.getCourseVariantIds());
		Long evaluationPlanId = data.getEvaluationPlanId();

		for (WSManageMarksModerationModel model : data.getModerationData()) {
			dataMap.put(model.getId(), model);
		}

		// Stays false when levelName matches no level, and the clear-and-recalculate steps below
		// still run in that case.
		Boolean status = false;

		if (data.getLevelName().equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_TYPE.getCodeValue())) {

			List<Long> ids = new ArrayList<>(dataMap.keySet());

			// Only ranks that exist come back, and each is looked up in dataMap by its own id, so
			// it takes the reason and points from the row that named it.
			List<EvaluationPlanLevelOneRank> ranks = evaluationPlanLevelOneRankDAO.findAll(ids);

			for (EvaluationPlanLevelOneRank rank : ranks) {
				rank.setModerationReason(dataMap.get(rank.getId()).getModerationReason());
				rank.setModerationPoints(dataMap.get(rank.getId()).getModerationPoints());
				evaluationPlanLevelOneRankDAO.update(rank);
			}

			status = true;

		} else if (data.getLevelName().equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_SUB_TYPE.getCodeValue())) {

			List<Long> ids = new ArrayList<>(dataMap.keySet());

			List<EvaluationPlanLevelTwoRank> ranks = evaluationPlanLevelTwoRankDAO.findAll(ids);

			for (EvaluationPlanLevelTwoRank rank : ranks) {
				rank.setModerationReason(dataMap.get(rank.getId()).getModerationReason());
				rank.setModerationPoints(dataMap.get(rank.getId()).getModerationPoints());
				evaluationPlanLevelTwoRankDAO.update(rank);
			}
			status = true;

		} else if (data.getLevelName().equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_METHOD.getCodeValue())) {

			List<Long> ids = new ArrayList<>(dataMap.keySet());
			List<EvaluationSequenceRank> ranks = evaluationSequenceRankDAO.findAll(ids);
			for (EvaluationSequenceRank rank : ranks) {
				rank.setModerationReason(dataMap.get(rank.getId()).getModerationReason());
				rank.setModerationPoints(dataMap.get(rank.getId()).getModerationPoints());
				evaluationSequenceRankDAO.update(rank);
			}

			status = true;
		}

		// Ids of the examination results to remove, so that recalculation starts from fresh rows.
		List<Long> ids = new ArrayList<>();

		try {
			// An empty course-variant list is passed as null rather than as an empty list.
			List<NameValueModel> resultIds = examinationResultDAO.findAllAtktEventOfstudent(periodIds, null,
					admissionIds, courseVariantIds.isEmpty() ? null : courseVariantIds, evaluationPlanId);
			resultIds.stream().forEach(nameValue -> ids.add(nameValue.getId()));

			examinationResultDAO.deleteAll(ids);

		} catch (Exception e) {
			// A failure in the lookup or the delete is logged and rethrown as a validation
			// exception, so recalculation does not run.
			EXAMINATION_LOGGER.error("Unable to clear examination results before recalculation", e);
			throw new AcademiaApplicationException("Unable to clear examination results before recalculation.",
					ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
		// The priority value 2 is passed through unchanged to ExamStudentAverageService.
		recalculateResult(courseVariantIds, periodIds, admissionIds, 2);
		return status;
	}

	/**
	 * Loads the plan ranks and the examination result ids scoped by the same admission, period and
	 * variant lists, recalculates, and then starts the marksheet job. Any exception before the
	 * trigger is rethrown as a validation exception carrying the job-already-running message, and
	 * the job is then not triggered.
	 */
	public Boolean recalculateResult(List<Long> courseVariantIds, List<Long> periodIds, List<Long> admissionIds,
			final Integer calculationPriority) {

		try {
			List<EvaluationPlanRank> evaluationPlanRanks = evaluationPlanRankDAO.forRecalculation(admissionIds,
					periodIds, courseVariantIds);
			List<Long> examinationResultIds = examinationResultDAO.forRecalculation(admissionIds, periodIds,
					courseVariantIds);

			updateResultAndRankData(calculationPriority, evaluationPlanRanks, examinationResultIds);
		} catch (Exception e) {
			e.printStackTrace();
			throw new AcademiaApplicationException("'Examination Result For Marksheet' job is already running.",
					ErrorCodeEnum.VALIDATION_EXCEPTION);
		}

		// Returns before the job actually fires, because the trigger runs on its own thread.
		this.triggerExaminationResultForMarksheet();

		return true;
	}

	@Transactional(propagation = Propagation.REQUIRED)
	private void updateResultAndRankData(final Integer calculationPriority,
			List<EvaluationPlanRank> evaluationPlanRanks, List<Long> examinationResultIds) {
		// The result keys returned here identify which plan ranks must be computed again.
		List<String> examResultList = examStudentAverageService.recalculateExamResult(examinationResultIds,
				calculationPriority);

		evaluationPlanRanks.forEach(evaluationPlanRank -> {
			// A rank whose key is among the recalculated results has calculationDone reset to
			// false so it is computed again. Every rank, matched or not, gets a new lastUpdate
			// before the batch update.
			if (examResultList.contains(this.evaluationPlanRanksKey(evaluationPlanRank))) {
				evaluationPlanRank.setCalculationDone(false);
			}
			evaluationPlanRank.setLastUpdate(new Date());
		});
		evaluationPlanRankDAO.updateAll(evaluationPlanRanks);
	}

	/**
	 * Builds admission_period_variant, or admission_period when there is no course variant. For
	 * example, admission 10, period 3 and variant 7 give "10_3_7", and the same rank without a
	 * variant gives "10_3".
	 */
	private String evaluationPlanRanksKey(EvaluationPlanRank evaluationPlanRank) {
		if (evaluationPlanRank.getCourseVariant() != null) {
			return evaluationPlanRank.getAdmission().getId() + "_" + evaluationPlanRank.getPeriod().getId() + "_"
					+ evaluationPlanRank.getCourseVariant().getId();
		} else {
			return evaluationPlanRank.getAdmission().getId() + "_" + evaluationPlanRank.getPeriod().getId();
		}

	}

	private void triggerExaminationResultForMarksheet() {
		// Runs apart from the caller's thread and transaction, so the caller does not wait for the
		// count query, the 2-second pause or the trigger call.
		Thread newThread = new Thread(() -> {
			int jobCount = qrtzTriggersService.findJobRunningCount("Examination Result For Marksheet");
			EXAMINATION_LOGGER.info("JobCount ::::::::::: {}", jobCount);
			// trigger the job only while at most two instances are running
			if (jobCount <= 2) {
				try {
					Thread.sleep(2000);
					qrtz.triggerJob("Examination Result For Marksheet", Boolean.TRUE, null);
				} catch (InterruptedException e) {
					EXAMINATION_LOGGER.info("[Examination Result For Marksheet] Interrupted! ", e);
					Thread.currentThread().interrupt(); // set interrupt flag
				}
			}
		});

		newThread.start();
	}

}
