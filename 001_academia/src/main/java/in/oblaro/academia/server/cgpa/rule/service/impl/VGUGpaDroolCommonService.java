/*
 * Holds the shared helpers that grade-point rule services inherit for SGPA and CGPA work. Some
 * helpers build lookup maps of course parameters and secondary grades, and others keep a running
 * credit × grade-point sum under the rule grid's rounding. The rest copy computed totals onto
 * period and program rank records and save them, or pick the eight best-scoring course entries.
 * The grade map built by getAllSecondaryGradeList uses the same "gradeType_gradeName" key format
 * that courseGroup looks up, so it can be passed straight in. The DAOs, LOGGER and rounding
 * helpers come from the parent class.
 */
package in.oblaro.academia.server.cgpa.rule.service.impl;

import in.oblaro.academia.common.enumeration.RoundingModeEnum;
import in.oblaro.academia.server.dao.CourseGroupsCourseDAO;
import in.oblaro.academia.server.entity.EvaluationPeriodRank;
import in.oblaro.academia.server.entity.EvaluationPlanRank;
import in.oblaro.academia.server.entity.EvaluationProgramRank;
import in.oblaro.academia.server.entity.EvaluationRuleGrid;
import in.oblaro.academia.server.entity.Grade;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.MathUtil;

import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public abstract class VGUGpaDroolCommonService extends SgpaCgpaRuleCommonService {

	@Autowired
	private CourseGroupsCourseDAO courseGroupsCourseDAO;

	/**
	 * Keys each parameter as "courseVariantId_periodConfigurationId_sectionId", so variant 7,
	 * configuration 3 and section 12 give "7_3_12". When two rows share a key, the later row
	 * replaces the earlier one.
	 */
	Map<String, ProgramBatchCourseParam> getParamDetailsMap(Set<Long> periodIdSet, Set<Long> sectionIdSet,
			Set<Long> courseVariantIdSet) {
		List<ProgramBatchCourseParam> paramList = programBatchCourseParamameterDAO.findParamGradeTypeByCourseVariantIds(
				courseVariantIdSet, periodIdSet, sectionIdSet);
		return paramList.stream().collect(
				Collectors.toMap(param -> param.getCourseVariant().getId() + "_"
						+ param.getProgramBatchPeriodConfiguration().getId() + "_" + param.getSection().getId(),
						param -> param, (existing, replacement) -> replacement));
	}

	/**
	 * The grade's own point wins, and the plan rank's point is the fallback. With a positive
	 * rounding count, the product is first rounded to 5 places; it is then added to the running
	 * sum, and that sum is rounded to the grid's count and mode. Example: sum 10.0, credit 3 and
	 * point 7.5 give 32.5. With a count of 0 or less, the plain sum is returned unrounded.
	 */
	double getCreditGradePointSumm(EvaluationRuleGrid basicDetail, Double creditGradePointSum,
			EvaluationPlanRank evaluationPlanRank, Double creditObtained, ProgramBatchCourseParam param,
			Grade grades) {
		Double gradePoint = grades.getGradePoint() != null ? grades.getGradePoint()
				: evaluationPlanRank.getGradePoint();
		return basicDetail.getRoundingCount().intValue() > 0
				? Double.parseDouble(MathUtil.getRoundModeByCriteria(basicDetail.getRoundingCount().intValue(),
						(creditGradePointSum + getRoundingCreditGradePoints(5, creditObtained * gradePoint)),
						basicDetail.getRoundingMode()))
				: creditGradePointSum + creditObtained * gradePoint;
	}

	/**
	 * The count only switches rounding on or off, and precision is always 5 places HALF_UP. With
	 * count 2, 1.234567 becomes 1.23457, not 1.23.
	 */
	@Override
	double getRoundingCreditGradePoints(Integer roundingCount, Double creditGradePoints) {
		return roundingCount > 0 ? Double.parseDouble(
				MathUtil.getRoundModeByCriteria(5, creditGradePoints, RoundingModeEnum.HALF_UP))
				: creditGradePoints;
	}

	/**
	 * When several secondary grades share a type and name, the first one returned is kept. This is
	 * the opposite of getParamDetailsMap, where the last one wins.
	 */
	Map<String, Grade> getAllSecondaryGradeList() {
		List<Grade> secondaryGradeList = gradeService.findAllSecondaryGrades();
		Map<String, Grade> gradeMap = new HashMap<>();
		for (Grade g : secondaryGradeList) {
			String key = g.getGradeType() + "_" + g.getGradeName();
			if (!gradeMap.containsKey(key)) {
				gradeMap.put(key, g);
			}
		}
		return gradeMap;
	}

	/**
	 * Writes the period's totals onto the rank object only; nothing here saves it.
	 */
	void setValueInPeriodRank(EvaluationPeriodRank evaluationPeriodRank, EvaluationRuleGrid basicDetail, Double sgpa,
			Double revisedSgpa, Float creditSum, Double creditGradePointSum, Double revCreditGradePointSum,
			Double marksObtainedFrom, Double obtainedMarks, Double obtainedGradePointSum,
			Double revisedObtainedGradePointSum, Float obtainedCreditSum, Float revisedObtCreditSum,
			Float courseCreditSum, Float specialGradeCreditSum) {

		evaluationPeriodRank.setSpecialGradeCreditSum(specialGradeCreditSum);
		evaluationPeriodRank.setCourseCreditGradePointSum(creditGradePointSum);
		evaluationPeriodRank.setCourseCreditSum(courseCreditSum);
		// The same value fills both the course credit-grade-point sum and the credit-grade-point
		// sum.
		evaluationPeriodRank.setCreditGradePointSum(creditGradePointSum);
		evaluationPeriodRank.setCreditSum(creditSum);
		evaluationPeriodRank.setMarksObtainedFrom(marksObtainedFrom);
		evaluationPeriodRank.setObtainedCreditSum(obtainedCreditSum);
		evaluationPeriodRank.setObtainedGradePointSum(obtainedGradePointSum);
		evaluationPeriodRank.setObtainedMarks(getValueInRoundingMode(basicDetail, obtainedMarks));
		// SGPA is cut down, not rounded, to one decimal place, so 7.89 is stored as 7.8.
		evaluationPeriodRank.setSgpa(roundValue(sgpa, 1, RoundingMode.DOWN).doubleValue());
	}

	void evaluationProgramRankUpdateNew(EvaluationProgramRank evaluationProgramRank, EvaluationRuleGrid basicDetail,
			Float creditSum, Double creditGradePointSum, Double revisedcreditGradePointSum, Double marksObtainedFrom,
			Double obtainedMarks, Double obtainedGradePointSum, Double revisedObtainedGradePointSum,
			Float obtainedCreditSum, Float specialGradeCreditSum, Float revisedObtCreditSum, String programStatus) {

		// When creditSum is 0 or less, cgpa stays 0.0 and getRoundingCGPA is not called.
		Double cgpa = 0.0;
		if (creditSum > 0) {
			cgpa = getRoundingCGPA(creditSum, creditGradePointSum);
		}
		// The percentage is obtained × 100 / possible, rounded with the batch count and mode; 450
		// of 600 gives 75.0. When both values are zero, it is set to 0.0. In every other case,
		// such as a null or negative base, the existing percentage is left unchanged.
		if (obtainedMarks != null && marksObtainedFrom != null && marksObtainedFrom > 0.0) {
			evaluationProgramRank.setPercentage(Double
					.parseDouble(MathUtil.getRoundModeByCriteria(basicDetail.getBatchRoundingCount(), obtainedMarks * 100
							/ marksObtainedFrom, basicDetail.getBatchRoundingMode())));
		} else if (marksObtainedFrom != null && obtainedMarks != null && marksObtainedFrom.doubleValue() == 0.0
				&& obtainedMarks.doubleValue() == 0.0) {
			evaluationProgramRank.setPercentage(0.0);
		}
		evaluationProgramRank.setCreditGradePointSum(creditGradePointSum);
		// Special-grade credits are added only when repeated courses are explicitly excluded and
		// no other batch rule is set, so 20 + 4 gives 24. A null flag takes the else branch.
		if (Boolean.FALSE.equals(basicDetail.getIsIncludeRepeatedCoursesInCGPA())
				&& basicDetail.getOtherRuleApplicableForBatch() == null) {
			evaluationProgramRank.setCreditSum(creditSum + specialGradeCreditSum);
		} else {
			evaluationProgramRank.setCreditSum(creditSum);
		}
		evaluationProgramRank.setMarksObtainedFrom(marksObtainedFrom);
		evaluationProgramRank.setObtainedCreditSum(obtainedCreditSum);
		evaluationProgramRank.setObtainedGradePointSum(obtainedGradePointSum);
		evaluationProgramRank.setObtainedMarks(getValueInRoundingMode(basicDetail, obtainedMarks));
		evaluationProgramRank.setCgpa(getValueInRoundingMode(basicDetail, cgpa));
		evaluationProgramRank.setStatus(programStatus);

		// An existing id means update, and no id means create. A failure is logged at info level
		// and swallowed, so the caller is not told that the save failed.
		try {
			if (evaluationProgramRank.getId() != null) {
				evaluationProgramRankDAO.update(evaluationProgramRank);
			} else {
				evaluationProgramRankDAO.create(evaluationProgramRank);
			}
			LOGGER.info("[Calculation of CGPA Done for ] :: {} : {} : {} : {}", " AdmissionId ",
					evaluationProgramRank.getAdmission().getId(), " AdmissionCode ",
					evaluationProgramRank.getAdmission().getCode());

		} catch (Exception e) {
			LOGGER.info("[Issue in Calculation of CGPA ] :: {} : {} : {} : {}", " AdmissionId ",
					evaluationProgramRank.getAdmission().getId(), " AdmissionCode ",
					evaluationProgramRank.getAdmission().getCode(), e);
		}
	}

	void updatePeriodRankDataNew(Double accumulatedCGPA, Double accumulatedRevisedCGPA,
			Double accumulatedCreditGradePointSum, Float creditSum, Double obtainedGradePointSum,
			Double revisedObtainedGradePointSum, Float obtainedCreditSum, Float revisedObtCreditSum,
			Integer failCourseCount, EvaluationPeriodRank evaluationPeriodRank, EvaluationRuleGrid basicDetail,
			Float specialGradeObtainedCreditSum, Integer totalFailCourseCount, Integer totalCourseCount, float ccpa) {
		List<Grade> gradeDescription = null;
		Integer revisedTotalFailCourseCount = 0;
		// A null period rank makes the whole method do nothing.
		if (evaluationPeriodRank != null) {
			// Uses the same special-grade credit rule as evaluationProgramRankUpdateNew, applied
			// here to the accumulated credit sum.
			if (Boolean.FALSE.equals(basicDetail.getIsIncludeRepeatedCoursesInCGPA())
					&& basicDetail.getOtherRuleApplicableForBatch() == null) {
				evaluationPeriodRank.setAccumulatedCreditSum(creditSum + specialGradeObtainedCreditSum);
			} else {
				evaluationPeriodRank.setAccumulatedCreditSum(creditSum);

			}

			evaluationPeriodRank.setAccumulatedPeriodObtGradePointSum(obtainedGradePointSum);
			evaluationPeriodRank.setAccumulatedPeriodObtCreditSum(obtainedCreditSum);
			// Cuts to one decimal and then passes through float, which adds binary noise; rounding
			// to two decimals removes it. Example: 8.67 becomes 8.6, then float 8.6 reads as
			// 8.600000381…, which rounds back to 8.6.
			double cgpa = roundValue(accumulatedCGPA, 1, RoundingMode.DOWN).floatValue();
			double roundedCgpa = Math.round(cgpa * 100.0) / 100.0;
			evaluationPeriodRank.setAccumulatedCGPA(roundedCgpa);
			evaluationPeriodRank.setSpecialGradeObtainedCreditSum(specialGradeObtainedCreditSum);
			evaluationPeriodRank.setCcpa(ccpa);
			evaluationPeriodRank
					.setAccumulatedCreditGradePointSum(getValueInRoundingMode(basicDetail, accumulatedCreditGradePointSum));

			// As with the program rank, a failed update is only logged.
			try {
				evaluationPeriodRankDAO.update(evaluationPeriodRank);
				LOGGER.info("[Calculation of CGPA Done for ] :: updatePeriodRankData Id : {} : {} : {} : {} : {}",
						evaluationPeriodRank.getId(), " AdmissionId ", evaluationPeriodRank.getAdmission().getId(),
						" AdmissionCode ", evaluationPeriodRank.getAdmission().getCode());
			} catch (Exception e) {
				LOGGER.info("[Issue in CGPA Calculation ] :: updatePeriodRankData Id : {} : {} : {} : {}",
						evaluationPeriodRank.getId(), " AdmissionId ", evaluationPeriodRank.getAdmission().getId(),
						" AdmissionCode ", evaluationPeriodRank.getAdmission().getCode(), e);
			}
		}
	}

	/**
	 * A null map is treated as empty and null values are dropped, then the eight highest values
	 * are kept. The result is a HashMap, so the sort order is lost and only membership counts.
	 * Which of several tied values at the cut-off is kept follows iteration order.
	 */
	public Map<Long, Double> getTopEight(Map<Long, Double> courseGroupGradePointMap) {
		return Optional.ofNullable(courseGroupGradePointMap).orElse(Collections.emptyMap()).entrySet().stream()
				.filter(e -> e.getValue() != null).sorted(Map.Entry.<Long, Double>comparingByValue().reversed())
				.limit(8).collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));
	}

	/**
	 * Rows are grouped by their id, which the code treats as a period id. Rows that are null or
	 * have a null id are skipped.
	 */
	public Map<Long, List<NameValueModel>> courseGroup(Set<Long> keySet, Long studentId, Map<String, Grade> gradeMap) {

		List<NameValueModel> courseGroupList = courseGroupsCourseDAO.getCourseGroupByCourseIds(keySet, studentId);

		Map<Long, List<NameValueModel>> courseGroupMap = new HashMap<>();
		for (NameValueModel nv : courseGroupList) {
			if (nv != null && nv.getId() != null) {
				// The grade point comes from the grade map under "courseGradeType_value". When no
				// grade or point is found, the row's second double value is used instead.
				Grade grade = gradeMap.get(nv.getCourseGradeType() + "_" + nv.getValue());
				Double gradePoint = grade != null ? grade.getGradePoint() : null;
				nv.setDoubleValue(gradePoint != null ? gradePoint : nv.getSecondDoubleValue());
				Long periodId = nv.getId();
				List<NameValueModel> periodList = courseGroupMap.get(periodId);
				if (periodList == null) {
					periodList = new ArrayList<>();
					courseGroupMap.put(periodId, periodList);
				}
				periodList.add(nv);
			}
		}
		return courseGroupMap;
	}

	/**
	 * Fills the caller's two lists in place as output parameters. A null or empty group returns
	 * early without clearing them, so earlier contents remain.
	 */
	public void getBothCourseGroupList(List<Long> allCourseIdList, List<Long> top8CourseList,
			List<NameValueModel> courseGroup) {

		if (courseGroup == null || courseGroup.isEmpty()) {
			return;
		}

		// Clearing first stops results from an earlier group from mixing with this one.
		allCourseIdList.clear();
		top8CourseList.clear();

		/* 1) allCourseIdList: unique course ids from all courseGroup */
		allCourseIdList.addAll(courseGroup.stream().filter(Objects::nonNull).map(NameValueModel::getSecondId)
				.filter(Objects::nonNull).distinct().collect(Collectors.toList()));

		/*
		 * 2) top8CourseList: top 8 courses sorted by doubleValue (desc) with nulls last
		 */
		top8CourseList.addAll(courseGroup.stream().filter(Objects::nonNull)
				.filter(nv -> nv.getSecondId() != null && nv.getDoubleValue() != null)
				.sorted(Comparator.comparing(NameValueModel::getDoubleValue, Comparator.nullsLast(Comparator.reverseOrder())))
				.limit(8).map(NameValueModel::getSecondId).collect(Collectors.toList()));

	}

}
