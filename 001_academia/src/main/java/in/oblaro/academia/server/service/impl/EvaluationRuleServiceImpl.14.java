package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.EvalMarksGradesDesc;
import in.oblaro.academia.common.enumeration.EvaluationLevelEnum;
import in.oblaro.academia.common.enumeration.ExamResultStatusEnum;
import in.oblaro.academia.server.dao.EvaluationPlanLevelOneRankDAO;
import in.oblaro.academia.server.dao.EvaluationPlanLevelTwoRankDAO;
import in.oblaro.academia.server.dao.EvaluationPlanRankDAO;
import in.oblaro.academia.server.dao.EvaluationRuleDAO;
import in.oblaro.academia.server.dao.EvaluationSequenceRankDAO;
import in.oblaro.academia.server.dao.GradeDAO;
import in.oblaro.academia.server.dao.MarkSheetDAO;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.entity.EvaluationPlanLevelTwoRank;
import in.oblaro.academia.server.entity.EvaluationPlanRank;
import in.oblaro.academia.server.entity.EvaluationRule;
import in.oblaro.academia.server.entity.EvaluationRuleGrid;
import in.oblaro.academia.server.entity.EvaluationSequence;
import in.oblaro.academia.server.entity.EvaluationSequenceRank;
import in.oblaro.academia.server.entity.Grade;
import in.oblaro.academia.server.entity.MarkSheet;
import in.oblaro.academia.server.model.EvaluationPlanRankModel;
import in.oblaro.academia.server.model.GradeDisributionModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.EvaluationRuleService;
import in.oblaro.academia.server.util.ExaminationUtil;
import in.oblaro.academia.server.util.MathUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("evaluationRuleService")
public class EvaluationRuleServiceImpl extends GenericServiceImpl<EvaluationRule> implements EvaluationRuleService {

	public static final Logger JOB_LOGGER = LogManager.getLogger("JobLogger");

	@Autowired
	@Qualifier("evaluationRuleDAO")
	private EvaluationRuleDAO evaluationRuleDAO;

	@Autowired
	private EvaluationSequenceRankDAO evaluationSequenceRankDAO;

	@Autowired
	private EvaluationPlanLevelTwoRankDAO evaluationPlanLevelTwoRankDAO;

	@Autowired
	private EvaluationPlanLevelOneRankDAO evaluationPlanLevelOneRankDAO;

	@Autowired
	private EvaluationPlanRankDAO evaluationPlanRankDAO;

	@Autowired
	private GradeDAO gradeDAO;

	@Autowired
	private MarkSheetDAO markSheetDAO;

	@Autowired
	private StudentCourseEnrollmentDAO studentCourseEnrollmentDAO;

	@Autowired
	private ProgramBatchStudentDAO programBatchStudentDAO;

	/**
	 * updating grade and grade point for sub type
	 * 
	 * @param grades
	 * @param subTypeRank
	 * @param marksheet
	 */
	private void updateGradeAndGradePointForLevelTwo(List<Grade> grades, EvaluationPlanLevelTwoRank subTypeRank,
			MarkSheet marksheet) {
		// Requires a non-empty list. The first grade is taken as the one to apply, and an empty
		// list throws IndexOutOfBoundsException.
		subTypeRank.setGrade(grades.get(0).getGradeName());
		subTypeRank.setGradePoint(grades.get(0).getGradePoint());
		marksheet.setGrade(grades.get(0).getGradeName());
		marksheet.setGradePoint(grades.get(0).getGradePoint());
	}

	/**
	 * updating level two rank and marksheet for sub type
	 * 
	 * @param subTypeRank
	 * @param m
	 */
	private void updateLevelTwoRankAndMarksheet(EvaluationPlanLevelTwoRank subTypeRank, MarkSheet m) {
		// The rank is written before the marksheet, in the same transaction as the caller.
		evaluationPlanLevelTwoRankDAO.update(subTypeRank);
		markSheetDAO.update(m);
	}

	/**
	 * sets fail status in sub type rank and marksheet for ATKT
	 * 
	 * @param subTypeRank
	 * @param m
	 */
	private void setFailStatusInSubTypeRankATKT(EvaluationPlanLevelTwoRank subTypeRank, MarkSheet m) {
		subTypeRank.setStatus(ExamResultStatusEnum.FAIL.toValue());
		m.setStatus(ExamResultStatusEnum.FAIL.toValue());
	}

	/**
	 * updates the status of evaluation method,marksheet and updates grade and grade
	 * point
	 * 
	 * @param marksOrGrade
	 * @param failMarksOrGrade
	 * @param method
	 * @param gradeType
	 * @param grades
	 * @param markToGradeType
	 * @param markToGradeList
	 * @param methodRank
	 * @param m
	 */
	private void methodLevelCalculation(String marksOrGrade, String failMarksOrGrade, EvaluationSequence method,
			String gradeType, List<Grade> grades, String markToGradeType, List<Grade> markToGradeList,
			EvaluationSequenceRank methodRank, MarkSheet m) {
		// Only a scheme flagged explicitly FALSE is processed; TRUE or null leaves the method rank
		// and marksheet untouched.
		if (Boolean.FALSE.equals(method.getEvaluationPlanLevelTwo().getEvaluationPlanLevelOne().getEvaluationPlan()
				.getWhetherDynamicScheme())) {
			// With a grade-based plan, failMarksOrGrade is used as a grade name to look up; in the
			// other branches it is parsed as a number.
			if (marksOrGrade.equalsIgnoreCase(EvalMarksGradesDesc.GRADE.toValue())) {

				// Grades are reloaded only when the grade type differs from the one passed in.
				// Reassigning the parameters affects only this call, so the caller's list stays as
				// passed.
				if (gradeType == null || !gradeType.equalsIgnoreCase(method.getGradeType())) {
					gradeType = method.getGradeType();
					grades = gradeDAO.findAllGrades(failMarksOrGrade, gradeType, null, null, null);
				}
				if (grades != null && !grades.isEmpty()) {
					methodRank.setGrade(grades.get(0).getGradeName());
					methodRank.setGradePoint(grades.get(0).getGradePoint());
					m.setGrade(grades.get(0).getGradeName());
					m.setGradePoint(grades.get(0).getGradePoint());
				}
				// FAIL is written even when no grade was found, so the status never depends on the
				// lookup result.
				methodRank.setStatus(ExamResultStatusEnum.FAIL.toValue());
				m.setStatus(ExamResultStatusEnum.FAIL.toValue());

				evaluationSequenceRankDAO.update(methodRank);
				markSheetDAO.update(m);
			} else if (method.getMarksOrGrade().equalsIgnoreCase(EvalMarksGradesDesc.GRADE.toValue())) {
				// The grades are reloaded when the list is null or empty, or when the grade type
				// is missing or differs from the method's.
				if (markToGradeList == null || markToGradeList.isEmpty() || markToGradeType == null
						|| !markToGradeType.equalsIgnoreCase(method.getGradeType())) {
					markToGradeType = method.getGradeType();
					markToGradeList = gradeDAO.findAllGradesByRange(markToGradeType, Float.parseFloat(failMarksOrGrade));
				}

				if (markToGradeList != null && !markToGradeList.isEmpty()) {
					methodRank.setGrade(markToGradeList.get(0).getGradeName());
					methodRank.setGradePoint(markToGradeList.get(0).getGradePoint());
					m.setGrade(markToGradeList.get(0).getGradeName());
					m.setGradePoint(markToGradeList.get(0).getGradePoint());
				}
				methodRank.setStatus(ExamResultStatusEnum.FAIL.toValue());
				m.setStatus(ExamResultStatusEnum.FAIL.toValue());

				evaluationSequenceRankDAO.update(methodRank);
				markSheetDAO.update(m);
			} else {
				methodRank.setStatus(ExamResultStatusEnum.FAIL.toValue());
				m.setStatus(ExamResultStatusEnum.FAIL.toValue());
				evaluationSequenceRankDAO.update(methodRank);
				markSheetDAO.update(m);
			}
		}

	}

	/**
	 * Calculates the grade and grade point depending on final marks
	 * 
	 * @param planRankData
	 * @param basicDetail
	 * @param gradeDistributionModel
	 * @return grade point of the passing grade, or null if there is none
	 */
	private Double transmarksToGradeConversion(EvaluationRuleGrid planRankData, EvaluationRuleGrid basicDetail,
			List<GradeDisributionModel> gradeDistributionModel) {
		Double passingGrade = null;
		if (gradeDistributionModel != null) {
			for (GradeDisributionModel gradeValues : gradeDistributionModel) {
				// Both range ends are inclusive. For example, a band 60 to 69.99 matches final
				// marks of 60. If bands overlap, the last matching band in list order wins. Null
				// final marks skip range matching.
				if (planRankData.getFinalMarks() != null
						&& gradeValues.getMarkRangeFrom() <= planRankData.getFinalMarks()
						&& gradeValues.getMarkRangeTo() >= planRankData.getFinalMarks()) {
					planRankData.setGrade(gradeValues.getGrade());
					planRankData.setGradePoint(gradeValues.getGradePoint());
					planRankData.setFinalMarks(planRankData.getFinalMarks());
				}
				// The grade name is taken from the band whose grade point equals the rounded grade
				// point. This runs after the range match, so it can override the grade set there.
				if (planRankData.getGradePoint() != null && gradeValues.getGradePoint()
						.equals(Double.parseDouble(MathUtil.getRoundModeByCriteria(basicDetail.getRoundingCount(),
								planRankData.getGradePoint(), basicDetail.getRoundingMode())))) {
					planRankData.setGrade(gradeValues.getGrade());
				}
				// The last band flagged as passing in the whole list is returned, whether or not
				// it matched the marks. The result is null if the list is null or no band is
				// flagged.
				if (gradeValues.getWhetherPassingGrade() != null && gradeValues.getWhetherPassingGrade()) {
					passingGrade = gradeValues.getGradePoint();
				}
			}
		}
		return passingGrade;
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void deleteAllByEvaluationPlanId(Long evaluationPlanId) {
		evaluationRuleDAO.deleteAllByEvaluationPlanId(evaluationPlanId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Set<Long> findAllTransferBatchData(Set<Long> consolidatedStudentIds) {
		Set<Long> batchIds = new HashSet<>();
		// Null or empty input returns an empty set without querying. Duplicate batch ids collapse
		// into one entry.
		if (consolidatedStudentIds != null && !consolidatedStudentIds.isEmpty()) {
			List<NameValueModel> batchData = programBatchStudentDAO.findAllTransferData(consolidatedStudentIds);
			for (NameValueModel nameValueModel : batchData) {
				batchIds.add(nameValueModel.getSecondId());
			}
		}
		return batchIds;
	}

	/**
	 * Updates the student course enrollment status
	 * 
	 * @param evaluationPlanRank
	 */
	private void updateStudentCourseEnrollmentForExamJob(EvaluationPlanRank evaluationPlanRank) {

		String status = evaluationPlanRank.getStatus();
		Boolean whetherPassed = false;
		Boolean whetherFailed = false;
		if (ExaminationUtil.whetherPassedCheck(status)) {
			whetherPassed = true;
		}
		// The failed check receives the passed flag, so a passed status is not also counted as
		// failed.
		if (ExaminationUtil.whetherFailedCheck(status, whetherPassed)) {
			whetherFailed = true;
		}
		String obtainedMarks = getGradeOrEffectiveOrObtainedMark(evaluationPlanRank);
		// Admission, period, course variant and section must all be non-null, or a
		// NullPointerException is thrown.
		studentCourseEnrollmentDAO.updateResultInEnrollmentForJob(evaluationPlanRank.getAdmission().getId(),
				evaluationPlanRank.getPeriod().getId(), evaluationPlanRank.getCourseVariant().getId(),
				evaluationPlanRank.getSection().getId(), whetherPassed, whetherFailed, obtainedMarks);
	}

	/**
	 * Precedence is grade, then effective marks, then obtained marks. The result is null when all
	 * three are absent.
	 */
	private String getGradeOrEffectiveOrObtainedMark(EvaluationPlanRank evaluationPlanRank) {
		return evaluationPlanRank.getGrade() != null ? evaluationPlanRank.getGrade()
				: evaluationPlanRank.getEffectiveMarks() != null ? evaluationPlanRank.getEffectiveMarks().toString()
						: evaluationPlanRank.getObtainedMarks() != null ? evaluationPlanRank.getObtainedMarks().toString()
								: null;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Map<String, List<EvaluationPlanRankModel>> courseComponentLevelCalculation(Set<Long> admissionIds,
			Set<Long> periodIds, Set<Long> sectionIds, Set<Long> courseVariantIds) {

		Map<String, List<EvaluationPlanRankModel>> parentCourseMap = new HashMap<>();

		List<EvaluationPlanRankModel> planRanks = evaluationPlanRankDAO
				.findAllForcourseComponentLevelCalculation(admissionIds, periodIds, sectionIds, courseVariantIds);
		// The type, sub type and method ranks are fetched only when plan ranks exist. With no plan
		// ranks, the result is an empty map.
		if (planRanks != null && !planRanks.isEmpty()) {
			JOB_LOGGER.info("Parent Course Count : {}", planRanks.size());
			List<EvaluationPlanRankModel> typeRanks = evaluationPlanLevelOneRankDAO
					.findAllForcourseComponentLevelCalculation(admissionIds, periodIds, sectionIds, courseVariantIds);
			List<EvaluationPlanRankModel> subTypeRanks = evaluationPlanLevelTwoRankDAO
					.findAllForcourseComponentLevelCalculation(admissionIds, periodIds, sectionIds, courseVariantIds);
			List<EvaluationPlanRankModel> methodRanks = evaluationSequenceRankDAO
					.findAllForcourseComponentLevelCalculation(admissionIds, periodIds, sectionIds, courseVariantIds);

			// Keys join the level, name, admission, parent course and period. The level prefix
			// keeps equal names on different levels apart. Each list keeps the order returned by
			// its DAO.
			for (EvaluationPlanRankModel rank : planRanks) {
				String key = getPlanKey(rank);
				addInParentCourseMap(parentCourseMap, rank, key);
			}

			for (EvaluationPlanRankModel rank : typeRanks) {
				String key = getTypeKey(rank);
				addInParentCourseMap(parentCourseMap, rank, key);
			}

			for (EvaluationPlanRankModel rank : subTypeRanks) {
				String key = getSubTypeKey(rank);
				addInParentCourseMap(parentCourseMap, rank, key);
			}

			for (EvaluationPlanRankModel rank : methodRanks) {
				String key = getMethodKey(rank);
				addInParentCourseMap(parentCourseMap, rank, key);
			}
		}

		return parentCourseMap;
	}

	private void addInParentCourseMap(Map<String, List<EvaluationPlanRankModel>> parentCourseMap,
			EvaluationPlanRankModel rank, String key) {
		// Ranks with an equal key are appended to the same list rather than replacing the earlier
		// ones.
		if (parentCourseMap.containsKey(key)) {
			parentCourseMap.get(key).add(rank);
		} else {
			List<EvaluationPlanRankModel> list = new ArrayList<>();
			list.add(rank);
			parentCourseMap.put(key, list);
		}
	}

	private String getMethodKey(EvaluationPlanRankModel rank) {
		return EvaluationLevelEnum.EVALUATION_METHOD + "-" + rank.getMethodName() + "-" + rank.getAdmissionId() + "-"
				+ rank.getParentCourseId() + "-" + rank.getPeriodId();
	}

	private String getSubTypeKey(EvaluationPlanRankModel rank) {
		return EvaluationLevelEnum.EVALUATION_SUB_TYPE + "-" + rank.getSubTypeName() + "-" + rank.getAdmissionId() + "-"
				+ rank.getParentCourseId() + "-" + rank.getPeriodId();
	}

	private String getTypeKey(EvaluationPlanRankModel rank) {
		return EvaluationLevelEnum.EVALUATION_TYPE + "-" + rank.getTypeName() + "-" + rank.getAdmissionId() + "-"
				+ rank.getParentCourseId() + "-" + rank.getPeriodId();
	}

	/**
	 * The plan key has no name part, so all plan ranks of one admission, parent course and period
	 * share a single list.
	 */
	private String getPlanKey(EvaluationPlanRankModel rank) {
		return EvaluationLevelEnum.EVALUATION_PLAN + "-" + rank.getAdmissionId() + "-" + rank.getParentCourseId() + "-"
				+ rank.getPeriodId();
	}

}
