package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.EvalMarksGradesDesc;
import in.oblaro.academia.common.enumeration.EvaluationLevelEnum;
import in.oblaro.academia.common.enumeration.EvaluationPlanCalculationStatusEnum;
import in.oblaro.academia.common.enumeration.ResultPublishModeEnum;
import in.oblaro.academia.server.dao.EvaluationPlanLevelOneRankDAO;
import in.oblaro.academia.server.dao.EvaluationPlanRankDAO;
import in.oblaro.academia.server.dao.GradeDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.EvaluationPlanLevelOneRank;
import in.oblaro.academia.server.entity.EvaluationRule;
import in.oblaro.academia.server.entity.EvaluationRuleGrid;
import in.oblaro.academia.server.entity.Grade;
import in.oblaro.academia.server.entity.MarkSheet;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.rules.SupplementaryCalculationRule;
import in.oblaro.academia.server.service.EvaluationPlanRankService;
import in.oblaro.academia.server.service.EvaluationRuleService;
import in.oblaro.academia.server.util.MathUtil;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("evaluationRuleService")
public class EvaluationRuleServiceImpl extends GenericServiceImpl<EvaluationRule> implements EvaluationRuleService {

	@Autowired
	private EvaluationPlanLevelOneRankDAO evaluationPlanLevelOneRankDAO;

	@Autowired
	private EvaluationPlanRankDAO evaluationPlanRankDAO;

	@Autowired
	private GradeDAO gradeDAO;

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private SupplementaryCalculationRule supplementaryCalculationRule;

	@Autowired
	private EvaluationPlanRankService evaluationPlanRankService;

	/**
	 * Calculates one student's evaluation-type result from typeRankData under the level-one rule,
	 * saves it as an EvaluationPlanLevelOneRank row, then fills the marksheet list. typeRankData
	 * is changed in place, and grades may gain a new entry.
	 */
	private void calculationForTypeRankAndMarksheetTables(EvaluationRuleGrid typeRankData, EvaluationRule eRule,
			EvaluationRuleGrid basicDetail, List<Grade> grades, List<MarkSheet> marksheetList) {
		Map<String, Boolean> courseRepetitionMap = null;
		Boolean whetherCourseRepetition = false;
		Long evaluationPlanId = null;
		Boolean isResultPublish = true;
		Float maxGrade = null;
		Double maxMarks = null;
		Double finalMarks = null;
		Double detainGradePoint = null;
		String detainGrade = null;
		typeRankData.setMarksOrGrade(eRule.getRuleAppliedForLevelOne().getMarksOrGrade());
		typeRankData.setMinMarksOrGrade(eRule.getRuleAppliedForLevelOne().getMinMarksOrGrade());
		typeRankData.setMaxMarksOrGrade(eRule.getRuleAppliedForLevelOne().getMaxMarksOrGrade());
		EvaluationPlanLevelOneRank evalPlanLevelOneRank = getEvaluationPlanLevelOneRankObj(eRule, basicDetail);
		// A detained student's grade and grade point are saved now, because the calculation below
		// overwrites them; they are put back near the end. Both must be non-null when detention is
		// set.
		if (typeRankData.getWhetherDetention()) {
			detainGradePoint = new Double(typeRankData.getGradePoint().doubleValue());
			detainGrade = new String(typeRankData.getGrade());
		}
		if (typeRankData.getSumMaxMarks() != null) {
			typeRankData.setDoubleSumMaxMarks(typeRankData.getSumMaxMarks());
		}
		if (typeRankData.getFinalMarks() != null) {
			finalMarks = new Double(typeRankData.getFinalMarks().doubleValue());
		}
		if (eRule.getRuleAppliedForLevelOne().getMarksOrGrade().equalsIgnoreCase(EvalMarksGradesDesc.MARK.toValue())
				&& finalMarks != null) {
			maxMarks = Double.parseDouble(eRule.getRuleAppliedForLevelOne().getMaxMarksOrGrade());
			this.marksToMarksQuantify(maxMarks, finalMarks, typeRankData, basicDetail);
			// A non-zero sum from the grid is replaced by the rule's maximum marks; a zero sum is
			// kept as it is.
			if(typeRankData.getDoubleSumMaxMarks().doubleValue() != 0.0)
			{
				typeRankData.setDoubleSumMaxMarks(maxMarks);
			}
			this.setStudentPassFailStatus(EvalMarksGradesDesc.MARK.toValue(),
					eRule.getRuleAppliedForLevelOne().getMinMarksOrGrade(), typeRankData.getFinalMarks(), null,
					typeRankData, eRule.getRuleAppliedForLevelOne().getFailMarksGradeToBeAwarded(), basicDetail,
					EvaluationLevelEnum.EVALUATION_TYPE);
			evalPlanLevelOneRank.setMarksObtainedFrom(typeRankData.getDoubleSumMaxMarks());
			typeRankData.setEffectiveMarks(Double.parseDouble(MathUtil.getRoundModeByCriteria(basicDetail.getRoundingCount(),
					typeRankData.getFinalMarks(), basicDetail.getRoundingMode())));
			typeRankData.setObtainedMarks(Double.parseDouble(MathUtil.getRoundModeByCriteria(basicDetail.getRoundingCount(),
					finalMarks, basicDetail.getRoundingMode())));
		}
		if (eRule.getRuleAppliedForLevelOne().getMarksOrGrade().equalsIgnoreCase(EvalMarksGradesDesc.GRADE.toValue())) {
			// In this branch the "obtained from" grade must be a zero-point grade. The last entry
			// of grades is checked first, so grades must not be empty.
			if (this.checkLowestGradeFromGradePoint(typeRankData, grades)) {
				basicDetail.setGradePointObtainedFrom(0.0);
				boolean zeroGradeNotAvil = true;
				if (grades.get(grades.size() - 1).getGradePoint().doubleValue() != 0.0) {
					for (Grade grade : grades) {
						if (grade.getGradePoint().doubleValue() == 0.0) {
							evalPlanLevelOneRank.setGradeObtainedFrom(grade.getGradeName());
							zeroGradeNotAvil = false;
							break;
						}
					}
					// The copy gets a null id so that create inserts a new row. It is also
					// appended to grades so that later conversions in this call can match it.
					if (zeroGradeNotAvil) {
						// No zero-point grade exists, so one is created for absentees
						Grade newAbsent = (Grade) mapper.map(grades.get(grades.size() - 1), Grade.class);
						newAbsent.setDeficitCredits(null);
						newAbsent.setGradeDescription("For Absent");
						newAbsent.setGradeDistributionDetails(null);
						newAbsent.setGradeName("ABSENT");
						newAbsent.setGradePoint(0.0);
						newAbsent.setGradeRangeFrom(0.0f);
						newAbsent.setGradeRangeTo(0.0f);
						newAbsent.setGradesGroups(null);
						newAbsent.setId(null);
						gradeDAO.create(newAbsent);
						grades.add(newAbsent);
						evalPlanLevelOneRank.setGradeObtainedFrom(newAbsent.getGradeName());
					}
				} else {
					evalPlanLevelOneRank.setGradeObtainedFrom(grades.get(grades.size() - 1).getGradeName());
				}
				// The lowest-grade branch always uses 0 as the maximum grade.
				maxGrade = 0f;
				if (typeRankData.getDoubleSumMaxMarks() == null) {
					typeRankData.setDoubleSumMaxMarks(maxGrade.doubleValue());
				}
			} else {
				String maxMarksOrGrade = eRule.getRuleAppliedForLevelOne().getMaxMarksOrGrade();
				Grade typeLevelMaxGrade = getMaxGrade(grades, maxMarksOrGrade);
				evalPlanLevelOneRank.setGradeObtainedFrom(maxMarksOrGrade);
				// If the rule's maximum grade name is not in grades, the grade point falls back to
				// 0 and the range falls back to that of the first grade.
				basicDetail.setGradePointObtainedFrom(typeLevelMaxGrade != null ? typeLevelMaxGrade.getGradePoint()
						: 0);
				maxGrade = typeLevelMaxGrade != null ? typeLevelMaxGrade.getGradeRangeTo()
						: grades.get(0).getGradeRangeTo();
				if (typeRankData.getDoubleSumMaxMarks() == null) {
					typeRankData.setDoubleSumMaxMarks(maxGrade.doubleValue());
				}
			}
			if (finalMarks != null) {
				// The repetition lookup runs only while the result is PENDING. With
				// RESULT_DECLARED the map stays null, so the repetition branch below can only be
				// taken in the PENDING case.
				if (basicDetail.getWhetherDroolApplicable()
						&& basicDetail.getResultCalculationStatus()
								.equals(EvaluationPlanCalculationStatusEnum.PENDING.getCodeName())
						&& basicDetail.getDroolRuleId() != null) {
					Set<Long> admissionIds = new HashSet<>();
					admissionIds.add(basicDetail.getAdmissionId());
					Set<Long> courseIds = new HashSet<>();
					courseIds.add(basicDetail.getCourseId());
					courseRepetitionMap = evaluationPlanRankService.findRecordToCheckCourseRepetition(admissionIds,
							courseIds);
					// The map key has the form admissionId-courseId-periodId, e.g. "12-7-3". A
					// missing key gives null, which counts as a repetition below.
					whetherCourseRepetition = courseRepetitionMap.get(basicDetail.getAdmissionId() + "-"
							+ basicDetail.getCourseId() + "-" + basicDetail.getPeriodId());
				}

				// A declared result goes through the supplementary rule with the repetition flag
				// false. A repeated course passes true. Otherwise the marks are quantified and
				// converted to a grade directly.
				if (basicDetail.getWhetherDroolApplicable()
						&& basicDetail.getResultCalculationStatus()
								.equals(EvaluationPlanCalculationStatusEnum.RESULT_DECLARED.getCodeName())
						&& basicDetail.getDroolRuleId() != null) {
					supplementaryCalculationRule.executeRule(basicDetail.getDroolCode(), eRule, typeRankData,
							basicDetail, true, null, false, evaluationPlanRankDAO, null, null, null, evaluationPlanId);

				} else if (courseRepetitionMap != null && !courseRepetitionMap.isEmpty()
						&& (whetherCourseRepetition == null || whetherCourseRepetition)) {
					supplementaryCalculationRule.executeRule(basicDetail.getDroolCode(), eRule, typeRankData,
							basicDetail, true, null, true, evaluationPlanRankDAO, null, null, null, evaluationPlanId);
				} else {
					this.setQuantifyValueMarkToGrade(maxGrade, typeRankData, basicDetail);
					this.marksToGradeConversion(typeRankData.getFinalMarks(), grades, typeRankData, basicDetail);
					this.setStudentPassFailStatus(EvalMarksGradesDesc.GRADE.toValue(),
							eRule.getRuleAppliedForLevelOne().getMinMarksOrGrade(), typeRankData.getGradePoint(), grades,
							typeRankData, eRule.getRuleAppliedForLevelOne().getFailMarksGradeToBeAwarded(), basicDetail,
							EvaluationLevelEnum.EVALUATION_TYPE);
				}
				// Effective marks are rounded from the final marks after any rule adjustment.
				// Obtained marks are rounded from the value saved before the calculation.
				typeRankData.setEffectiveMarks(Double.parseDouble(MathUtil.getRoundModeByCriteria(basicDetail.getRoundingCount(),
						typeRankData.getFinalMarks(), basicDetail.getRoundingMode())));
				typeRankData.setObtainedMarks(Double.parseDouble(MathUtil.getRoundModeByCriteria(basicDetail.getRoundingCount(),
						finalMarks, basicDetail.getRoundingMode())));
			} else if (typeRankData.getGradePointObtainedFrom() != null) {
				// With no final marks, the grade point is taken from basicDetail's value, not from
				// typeRankData's.
				this.setQuantifyValueGradeToGrade(basicDetail.getGradePointObtainedFrom(), typeRankData, basicDetail,
						grades);
				this.setStudentPassFailStatus(EvalMarksGradesDesc.GRADE.toValue(),
						eRule.getRuleAppliedForLevelOne().getMinMarksOrGrade(), typeRankData.getGradePoint(), grades,
						typeRankData, eRule.getRuleAppliedForLevelOne().getFailMarksGradeToBeAwarded(), basicDetail,
						EvaluationLevelEnum.EVALUATION_TYPE);
			}
		}
		// Detention overrides everything calculated above: all marks become 0 and the saved grade
		// is restored.
		if (typeRankData.getWhetherDetention()) {
			typeRankData.setObtainedMarks((0.0));
			typeRankData.setGrade(detainGrade);
			typeRankData.setGradePoint(detainGradePoint);
			typeRankData.setEffectiveMarks(0.0);
			typeRankData.setFinalMarks(0.0);
		}
		this.setAbsentDashStatus(typeRankData, basicDetail, EvaluationLevelEnum.EVALUATION_TYPE);
		evalPlanLevelOneRank.setEvaluationPlanLevelOne(eRule.getRuleAppliedForLevelOne());
		Admission admission = getAdmission(basicDetail);
		evalPlanLevelOneRank.setAdmission(admission);
		evalPlanLevelOneRank.setObtainedMarks(typeRankData.getObtainedMarks());
		evalPlanLevelOneRank.setGrade(typeRankData.getGrade());
		evalPlanLevelOneRank.setGradePoint(typeRankData.getGradePoint());
		evalPlanLevelOneRank.setEffectiveMarks(typeRankData.getEffectiveMarks());
		evalPlanLevelOneRank.setStatus(typeRankData.getStatus());
		evalPlanLevelOneRank.setHallticket(typeRankData.getHallticket());
		evalPlanLevelOneRank.setAbsentDashStatus(typeRankData.getAbsentDashStatus());
		// For grade rules the maximum grade replaces the sum. For mark rules maxGrade stays null,
		// so the value set earlier is kept.
		if (maxGrade != null) {
			typeRankData.setDoubleSumMaxMarks(maxGrade.doubleValue());
		}
		evalPlanLevelOneRank.setMarksObtainedFrom(typeRankData.getDoubleSumMaxMarks());
		Section section = getSection(basicDetail);
		CourseVariant cv = getCourseVariant(basicDetail);
		ProgramBatchPeriodConfiguration period = getPeriod(basicDetail);
		evalPlanLevelOneRank.setPeriod(period);
		evalPlanLevelOneRank.setSection(section);
		evalPlanLevelOneRank.setCourseVariant(cv);
		evalPlanLevelOneRank.setBatchName(basicDetail.getBatchName());
		evalPlanLevelOneRank.setPeriodName(basicDetail.getPeriodName());
		evalPlanLevelOneRank.setSectionName(basicDetail.getSectionName());
		evalPlanLevelOneRank.setIsCarryforward(typeRankData.getIsCarryforward());
		isResultPublish = eRule.getEvaluationPlan().getIsResultPublish();
		ResultPublishModeEnum publishModeAtTypeLevel = eRule.getRuleAppliedForLevelOne().getResultPublishMode();
		// Publishing is held back if the plan is unpublished or any level needs admin approval.
		// Otherwise the row keeps its current flag.
		if (Boolean.FALSE.equals(isResultPublish) || isAdminApproval(eRule)
				|| ResultPublishModeEnum.ADMIN_APPROVAL.equals(publishModeAtTypeLevel)) {
			evalPlanLevelOneRank.setIsResultPublish(false);
		}
		// This is checked after the hold above, so AUTO_PUBLISH at type level always publishes and
		// stamps the current date.
		if (ResultPublishModeEnum.AUTO_PUBLISH.equals(evalPlanLevelOneRank.getEvaluationPlanLevelOne().getResultPublishMode())) {
			evalPlanLevelOneRank.setIsResultPublish(true);
			evalPlanLevelOneRank.setResultPublishDate(new Date());
		}

		// The id is set only when getEvaluationPlanLevelOneRankObj found an existing row.
		if (evalPlanLevelOneRank.getId() != null) {
			evaluationPlanLevelOneRankDAO.update(evalPlanLevelOneRank);
		} else {
			evaluationPlanLevelOneRankDAO.create(evalPlanLevelOneRank);
		}
		// Runs after the rank row is saved, using the final values left in typeRankData.
		this.convertMarksheetData(eRule, typeRankData, basicDetail, marksheetList);
	}

	/**
	 * Returns the stored row for this level one, admission, section, course variant and period. If
	 * there is none, it returns a new row that is not yet saved.
	 */
	private EvaluationPlanLevelOneRank getEvaluationPlanLevelOneRankObj(EvaluationRule eRule,
			EvaluationRuleGrid basicDetail) {
		EvaluationPlanLevelOneRank evalPlanLevelOneRank = new EvaluationPlanLevelOneRank();
		EvaluationPlanLevelOneRank existingEvalPlanLevelOneRank = evaluationPlanLevelOneRankDAO
				.findAllRecordBasedOnAdmissionIdAndLevelOneId(eRule.getRuleAppliedForLevelOne().getId(),
						basicDetail.getAdmissionId(), basicDetail.getSectionId(), basicDetail.getCourseVariantId(),
						basicDetail.getPeriodId());
		if (existingEvalPlanLevelOneRank != null) {
			evalPlanLevelOneRank = existingEvalPlanLevelOneRank;
		}
		return evalPlanLevelOneRank;
	}

}
