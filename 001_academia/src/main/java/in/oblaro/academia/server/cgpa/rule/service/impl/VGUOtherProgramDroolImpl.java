/*
 * Computes a student's period grade-point average and cumulative program grade-point average for
 * one rule variant, on top of the shared base service. calculationOfSGPA sets aside promotional
 * courses and looks up course parameters keyed by course variant, period and section. It then
 * walks the remaining plan ranks, summing weighted credits, credit-grade-point products and marks,
 * and derives and saves the period rank's SGPA, percentage and status. calculationOfCGPA walks the
 * periods in map order with running sums that carry across periods, subtracting an earlier stored
 * attempt of a repeated course before adding the new one. It writes a cumulative figure into each
 * period rank and then the final totals into the program rank. Both methods look up grade
 * definitions by a key built from the course grade type and the grade.
 */
package in.oblaro.academia.server.cgpa.rule.service.impl;

import in.oblaro.academia.common.enumeration.AbsentDashStatusEnum;
import in.oblaro.academia.common.enumeration.ExamResultStatusEnum;
import in.oblaro.academia.common.enumeration.RoundingModeEnum;
import in.oblaro.academia.server.entity.EvaluationPeriodRank;
import in.oblaro.academia.server.entity.EvaluationPlanRank;
import in.oblaro.academia.server.entity.EvaluationProgramRank;
import in.oblaro.academia.server.entity.EvaluationRuleGrid;
import in.oblaro.academia.server.entity.Grade;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.util.MathUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

/**
 * Spring registers this bean under the given name. The class supplies the SGPA and CGPA steps and
 * overrides the parameter lookup and credit-grade-point rounding of the base service.
 */
@Service("VGU_OTHER_PROGRAM_DROOL_SERVICE")
public class VGUOtherProgramDroolImpl extends VGUGpaDroolCommonService {

	/**
	 * Mutates the caller's evaluationPlanRanks by removing its promotional courses, accumulates
	 * over the rest, then creates or updates evaluationPeriodRank. Exceptions from the save are
	 * caught and logged, not rethrown.
	 */
	@Override
	public void calculationOfSGPA(List<EvaluationPlanRank> evaluationPlanRanks,
			EvaluationPeriodRank evaluationPeriodRank, ProgramBatchPeriodConfiguration period, EvaluationRuleGrid basicDetail,
			List<Long> graceAdmissionIds) {
		LOGGER.info("VGU_OTHER_PROGRAM_DROOL SGPA");
		// Copies period and rule details onto the period rank before any sums are stored on it.
		updateBasicDetailsOfPeriodRank(evaluationPeriodRank, period, basicDetail);
		List<EvaluationPlanRank> ranks = new ArrayList<>();

		// Starts as PASS; each included rank may change it through updatePeriodLevelStatus.
		String periodStatus = ExamResultStatusEnum.PASS.toValue();
		Double sgpa = 0D, creditGradePointSum = 0D, revCreditGradePointSum = 0D, obtainedGradePointSum = 0D;
		Float creditSum = 0F, obtainedCreditSum = 0F, courseCreditSum = 0F, specialGradeCreditSum = 0F, inSGPACreditSum = 0F;
		Double inSGPACreditGradePointSum = 0D;
		// Stays true only while every counted rank so far has a non-null absent/dash status; the
		// first rank without one clears the period-level status for good.
		boolean absentStatus = true;
		
		int noOfPassCourses = 0, noOfAbsentCourses = 0;

		Double marksObtainedFrom = 0D, obtainedMarks = 0D;
		boolean whetherInSGPANotInCredit = false;
		boolean whetherInCreditNotInSGPA = false;
		float inSGPANotInCreditSum = 0F;
		String otherRuleApplicableForBatch = basicDetail.getOtherRuleApplicableForBatch();
		// Reset to zero so the supplementary credit total below starts fresh instead of adding to
		// a stored value.
		evaluationPeriodRank.setNonPromotionalObtainedCreditSum(0F);

		// Update Supplementary Data
		evaluationPlanRanks.stream().filter(this::checkPromotionalCourses).forEach(planRank -> {
			// A promotional course that passes the supplementary rule adds its course credit,
			// rounded via MathUtil at precision 5 HALF_UP; e.g. a running 2.5 plus a 3-credit
			// course gives 5.5.
			if(planLevelPassSupplementaryCheck(planRank, otherRuleApplicableForBatch)) {
				Float nonPromotionalObtainedCreditSum = evaluationPeriodRank.getNonPromotionalObtainedCreditSum() != null ? evaluationPeriodRank.getNonPromotionalObtainedCreditSum() : 0F;
				evaluationPeriodRank.setNonPromotionalObtainedCreditSum(Float.parseFloat(MathUtil.getRoundModeByCriteria(5, nonPromotionalObtainedCreditSum+planRank.getCourseCredit(), RoundingModeEnum.HALF_UP)));
			}
			
			// Every promotional rank is collected, whether or not it passed, so all of them leave
			// the SGPA list.
			ranks.add(planRank);
		});

		// Removing them from the caller's list means the status step further down also sees only
		// non-promotional ranks.
		if (!ranks.isEmpty())evaluationPlanRanks.removeAll(ranks);

		// Grade definitions keyed as courseGradeType + "_" + grade.
		Map<String, Grade> gradeMap = getAllSecondaryGradeList();

		// Ids are gathered for one batched parameter query; ranks with a null variant, period or
		// section add nothing for that id.
		Set<Long> courseVariantIds = new HashSet<>(evaluationPlanRanks.size());
		Set<Long> periodIds = new HashSet<>(evaluationPlanRanks.size());
		Set<Long> sectionIds = new HashSet<>(evaluationPlanRanks.size());
		for (EvaluationPlanRank rank : evaluationPlanRanks) {
			if (rank.getCourseVariant() != null) courseVariantIds.add(rank.getCourseVariant().getId());
			if (rank.getPeriod() != null) periodIds.add(rank.getPeriod().getId());
			if (rank.getSection() != null) sectionIds.add(rank.getSection().getId());
		}

		Map<String, ProgramBatchCourseParam> paramMap = getParamDetailsMap(periodIds, sectionIds, courseVariantIds);
		
		for (EvaluationPlanRank evaluationPlanRank : evaluationPlanRanks) {

			// Transfer courses excluded by the batch rule are skipped entirely, so they touch
			// neither status, absent count nor sums.
			if(boitkenaloNotInculdeTransferCourse(otherRuleApplicableForBatch, evaluationPlanRank)) continue;
			
			// Status and absent count are updated before the parameter check, so ranks without a
			// parameter still affect them.
			periodStatus = updatePeriodLevelStatus(periodStatus, evaluationPlanRank);

			if(planRankAbsentCheck(evaluationPlanRank)) noOfAbsentCourses ++;
			
			String paramKey = getParamKey(evaluationPlanRank);
			ProgramBatchCourseParam param = paramMap.get(paramKey);

			// Ranks with no course variant or no matching parameter add nothing to the sums or to
			// the absent/dash status.
			if (evaluationPlanRank.getCourseVariant() != null && param != null) {

				// E.g. grade type G1 and grade A give "G1_A"; a null grade gives "G1_null", which
				// normally has no entry.
				String key = param.getCourseGradeType() + "_" + evaluationPlanRank.getGrade();

				if (param.getCourseCredits() != null) {

					// The grade entry passed here may be null when the key has no definition.
					if (obtainedMarksCheck(evaluationPlanRank, gradeMap.get(key), param))
						obtainedMarks = Double.parseDouble(MathUtil.getRoundModeByCriteria(5, obtainedMarks + evaluationPlanRank.getEffectiveMarks(), RoundingModeEnum.HALF_UP));

					if (marksObtainedFromCheck(evaluationPlanRank, gradeMap.get(key), param))
						marksObtainedFrom = marksObtainedFrom + evaluationPlanRank.getMarksObtainedFrom();

					// Stays 0 unless the rank passes gradeConditions below.
					double creditObtained = 0;
					/** SGPA Calculation */
					if (evaluationPlanRank.getGrade() != null && gradeMap.containsKey(key) &&
							gradeMap.get(key).getIsContributeInTheSgpaCgpa()) {

						// Weighted credit is courseCredits × weightGPA, with weight 1 when unset;
						// e.g. 4 credits at weight 0.5 add 2.0. courseCreditSum keeps the full
						// figure, while creditSum is adjusted after the loop.
						creditSum = Float.parseFloat(MathUtil.getRoundModeByCriteria(5, creditSum + (param.getCourseCredits() * (param.getWeightGPA() != null ? param.getWeightGPA() : 1D)), RoundingModeEnum.HALF_UP));
						courseCreditSum = Float.parseFloat(MathUtil.getRoundModeByCriteria(5, courseCreditSum + (param.getCourseCredits() * (param.getWeightGPA() != null ? param.getWeightGPA() : 1D)), RoundingModeEnum.HALF_UP));
						// A null total-credits flag is not FALSE, so only an explicit false puts
						// the credit into the amount later subtracted.
						if(gradeMap.containsKey(key) && Boolean.FALSE.equals(gradeMap.get(key).getIsContributeInTheTotalCredits())) {
							inSGPANotInCreditSum += (param.getCourseCredits() * (param.getWeightGPA() != null ? param.getWeightGPA() : 1D));
							whetherInSGPANotInCredit = true;
						}
						// Non-special grades that count in SGPA but not in total credits also go
						// into separate inSGPA sums that are added back for the SGPA and the
						// obtained credits. A null special flag keeps a rank out of these sums.
						if(gradeMap.containsKey(key) && Boolean.FALSE.equals(gradeMap.get(key).getIsContributeInTheTotalCredits())
								&& Boolean.FALSE.equals(evaluationPlanRank.getWhetherSpecialGrade())) {
							inSGPACreditSum = Float.parseFloat(MathUtil.getRoundModeByCriteria(5, inSGPACreditSum + (param.getCourseCredits() * (param.getWeightGPA() != null ? param.getWeightGPA() : 1D)), RoundingModeEnum.HALF_UP));
							inSGPACreditGradePointSum = getCreditGradePointSumm(basicDetail, inSGPACreditGradePointSum, evaluationPlanRank, param.getCourseCredits() * (param.getWeightGPA() != null ? param.getWeightGPA() : 1D), param, gradeMap.get(key));
						}

					} else if(evaluationPlanRank.getGrade() != null && gradeMap.containsKey(key)
							&& gradeMap.get(key).getIsContributeInTheTotalCredits()) {
						// Here the grade counts toward total credits but not SGPA; only ranks
						// flagged special add to specialGradeCreditSum.
						if(Boolean.TRUE.equals(evaluationPlanRank.getWhetherSpecialGrade())) {
							specialGradeCreditSum = Float.parseFloat(MathUtil.getRoundModeByCriteria(5, specialGradeCreditSum + (param.getCourseCredits() * (param.getWeightGPA() != null ? param.getWeightGPA() : 1D)), RoundingModeEnum.HALF_UP));	
						}
						// Set for any rank reaching this branch, special or not.
						whetherInCreditNotInSGPA = true;
					}


					// A passed course adds to the pass count and to obtained credits, using the
					// same weighted credit.
					if(gradeConditions(evaluationPlanRank, gradeMap.get(key), otherRuleApplicableForBatch)) {
						noOfPassCourses ++;

						creditObtained = param.getCourseCredits() * (param.getWeightGPA() != null ? param.getWeightGPA() : 1D);
						obtainedCreditSum = Float.parseFloat(MathUtil.getRoundModeByCriteria(5,obtainedCreditSum + creditObtained, RoundingModeEnum.HALF_UP));

						// With a rounding count above 0, the product is rounded at precision 5 and
						// the new sum at the batch count and mode; otherwise it is added plainly.
						// E.g. 3 credits × 8 points add 24.
						if (creditGradePointSumConditions(evaluationPlanRank, gradeMap.get(key)))
							creditGradePointSum = basicDetail.getRoundingCount() > 0
							? Double.parseDouble(MathUtil.getRoundModeByCriteria(basicDetail.getRoundingCount(), creditGradePointSum + getRoundingCreditGradePoints(Integer.valueOf(5), Double.valueOf(creditObtained * gradeMap.get(key).getGradePoint())),
							basicDetail.getRoundingMode()))
							: creditGradePointSum + (creditObtained * gradeMap.get(key).getGradePoint());
					}

					// Adds the grade point from the grade definition, not the rank's own; the
					// rank's grade point only has to be non-null.
					if (evaluationPlanRank.getGradePoint()!=null && evaluationPlanRank.getGrade()!=null && 
							gradeMap.containsKey(key) && gradeMap.get(key).getIsContributeInTheTotalCredits()) {
						obtainedGradePointSum = Double.parseDouble(MathUtil.getRoundModeByCriteria(5, obtainedGradePointSum + (gradeMap.get(key).getGradePoint()), RoundingModeEnum.HALF_UP));
					}
				}
				else {
					// Without course credits, only grade points and marks accumulate; no credit
					// sum changes.
					if(gradeMap.containsKey(key) && gradeMap.get(key).getGradePoint()!=null) {
						obtainedGradePointSum = Double.parseDouble(MathUtil.getRoundModeByCriteria(5, obtainedGradePointSum + (gradeMap.get(key).getGradePoint()), RoundingModeEnum.HALF_UP));
					}
					if (evaluationPlanRank.getEffectiveMarks() != null) {
						obtainedMarks = Double.parseDouble(MathUtil.getRoundModeByCriteria(5, obtainedMarks + evaluationPlanRank.getEffectiveMarks(), RoundingModeEnum.HALF_UP));
					}
					if (evaluationPlanRank.getMarksObtainedFrom() != null) marksObtainedFrom = marksObtainedFrom + evaluationPlanRank.getMarksObtainedFrom();
				}
				// Absent status check
				if (absentStatus && evaluationPlanRank.getAbsentDashStatus() != null && StringUtils.equalsIgnoreCase(evaluationPlanRank.getAbsentDashStatus(), AbsentDashStatusEnum.DASH.toValue())) {
					evaluationPeriodRank.setAbsentDashStatus(AbsentDashStatusEnum.DASH.toValue());
				}
				// The first rank with no absent/dash status ends tracking and clears the period
				// value.
				if (absentStatus && evaluationPlanRank.getAbsentDashStatus() == null) {
					absentStatus = false;
					evaluationPeriodRank.setAbsentDashStatus(null);
				}
			}
		}

		// Credits from grades in SGPA but not in total credits leave both sums; e.g. creditSum 20
		// with 2 such credits becomes 18.
		if(Boolean.TRUE.equals(whetherInSGPANotInCredit) && inSGPANotInCreditSum > 0) { 
			creditSum -= inSGPANotInCreditSum;
			obtainedCreditSum -= inSGPANotInCreditSum;
		}

		// Special-grade credits are added back only when such a grade occurred in this period.
		if(Boolean.TRUE.equals(whetherInSGPANotInCredit) && specialGradeCreditSum > 0) { 
			creditSum = creditSum + specialGradeCreditSum; 
		}

		// Non-special in-SGPA credits were removed above as part of inSGPANotInCreditSum; this
		// adds them back to obtained credits.
		if(inSGPACreditSum>0) {
			obtainedCreditSum = obtainedCreditSum + inSGPACreditSum;
		}

		if (creditSum > 0) {
                  // Credits and credit-grade points are each combined with their inSGPA parts;
                  // e.g. 18 + 2 gives a credit argument of 20. With no credit, sgpa stays 0.
                  sgpa = getRoundingCGPA((creditSum+inSGPACreditSum), (creditGradePointSum+inSGPACreditGradePointSum));
		}
                
                // These adjustments run after the SGPA is computed, so they change only the credit
                // sum that is stored, not the SGPA. Special-grade credits already added above are
                // not added again.
                if(Boolean.TRUE.equals(whetherInCreditNotInSGPA) && !whetherInSGPANotInCredit && specialGradeCreditSum > 0){
                      creditSum = creditSum + specialGradeCreditSum;
                }

		// Percentage of the period from obtained marks
		if (obtainedMarks != null && marksObtainedFrom != null && marksObtainedFrom > 0) evaluationPeriodRank.setPercentage(Double.parseDouble(MathUtil.getRoundModeByCriteria(basicDetail.getBatchRoundingCount(), (obtainedMarks * 100d) / marksObtainedFrom , basicDetail.getBatchRoundingMode())));
                
		// revCreditGradePointSum is never changed here and is passed as 0.
		setValueInPeriodRank(evaluationPeriodRank, basicDetail, sgpa, null, creditSum, creditGradePointSum, revCreditGradePointSum, marksObtainedFrom, obtainedMarks, obtainedGradePointSum, null, obtainedCreditSum, null, courseCreditSum, specialGradeCreditSum);
		// Pass/fail is set from obtained credits and pass count before the overall status is
		// derived from the remaining ranks.
		updatePeriodLevelPassFailStatus(evaluationPeriodRank, graceAdmissionIds, period, obtainedCreditSum, noOfPassCourses);
		evaluationPeriodRank.setStatus(getEvaluationPeriodRankStatus(evaluationPlanRanks, evaluationPeriodRank, graceAdmissionIds, periodStatus, noOfAbsentCourses));
		updateOtherRuleApplicableForBatch(evaluationPlanRanks, evaluationPeriodRank, basicDetail.getOtherRuleApplicableForBatch());
		
		try {
			// A rank with an id is updated; one without is created.
			if(evaluationPeriodRank.getId() != null)
				evaluationPeriodRankDAO.update(evaluationPeriodRank);
			else
				evaluationPeriodRankDAO.create(evaluationPeriodRank);

			LOGGER.info("[SGPA Calculated for ] ::  EvaluationPeriodRankId : {} :: {} : {} :: {} : {} ", 
					evaluationPeriodRank.getId(), " PeriodId ", evaluationPeriodRank.getPeriod().getId(), " AdmissionId ", evaluationPeriodRank.getAdmission().getId());
		} catch (Exception e) {

			// The handler reads the period and admission of the rank to log them along with the
			// exception.
			LOGGER.info("[Issue in Calculation of SGPA ] :: EvaluationPeriodRankId : {} :: {} : {} :: {} : {} :: {} : {} ", 
					evaluationPeriodRank.getId(), " PeriodId ", evaluationPeriodRank.getPeriod().getId(), " AdmissionId ", 
					evaluationPeriodRank.getAdmission().getId(), " Admission Code ",evaluationPeriodRank.getAdmission().getCode(), e);
		}
	}

	// CGPA
	@Override
	public void calculationOfCGPA(Map<Long, List<EvaluationPlanRank>> planRankMap, EvaluationProgramRank evaluationProgramRank, EvaluationRuleGrid basicDetail, long count, int maxPeriodSeq, boolean isCurrentPeriodCgpaAndSgpaRule) {
		// Periods are processed in planRankMap's iteration order, and credit and grade-point sums
		// run on from one period into the next, so each period rank receives a cumulative figure.
		LOGGER.info("VGU_OTHER_PROGRAM_DROOL CGPA");

		// Copies rule details onto the program rank before the sums are written to it.
		updateBasicDetailsOfProgramRank(basicDetail, evaluationProgramRank);
		// Maps a course id to the rank last recorded for it, across all periods, so a later
		// attempt can offset it.
		Map<Long, EvaluationPlanRank> courseRepeat = new LinkedHashMap<>();
		Double accumulatedCGPA = 0D, creditGradePointSum = 0D, accumulatedCreditGradePointSum = 0D, obtainedGradePointSum = 0D;
		Double marksObtainedFrom = 0D, obtainedMarks = 0D;
		Float creditSum = 0F, obtainedCreditSum = 0F, specialGradeCreditSum = 0F, specialGradeObtainedCreditSum = 0F, inSGPACreditSum = 0F;
		Double inSGPACreditGradePointSum = 0D;
		float ccpa = 0F;

		boolean absentStatus = true;
		// Starts as PASS and turns to REAPPEAR once any counted rank passes reappearCheckForCGPA;
		// it is never set back.
		String programStatus = ExamResultStatusEnum.PASS.getCodeName();
		String otherRuleApplicableForBatch = basicDetail.getOtherRuleApplicableForBatch();

		// Loads the student's stored period ranks for every period in the map.
		List<EvaluationPeriodRank> periodRanks = evaluationPeriodRankDAO.findByAllCriteria(null, planRankMap.keySet(), null, basicDetail.getStudentId());
		Map<Long, EvaluationPeriodRank> periodRankMap = new LinkedHashMap<>();
		Map<Long, EvaluationPeriodRank> periodRankMap1 = new LinkedHashMap<>();
		Map<Long, EvaluationPeriodRank> periodRankMap2 = new LinkedHashMap<>();

		// The first rank found for a period id goes into periodRankMap, the second into
		// periodRankMap1, the third into periodRankMap2, and any further ones are not kept.
		periodRanks.forEach(periodRank -> {
			if (!periodRankMap.containsKey(periodRank.getPeriod().getId())) periodRankMap.put(periodRank.getPeriod().getId(), periodRank);
			else if(!periodRankMap1.containsKey(periodRank.getPeriod().getId())) periodRankMap1.put(periodRank.getPeriod().getId(), periodRank);
			else if(!periodRankMap2.containsKey(periodRank.getPeriod().getId())) periodRankMap2.put(periodRank.getPeriod().getId(), periodRank);
		});

		Map<String, Grade> gradeMap = getAllSecondaryGradeList();

		for (Map.Entry<Long, List<EvaluationPlanRank>> mapKey : planRankMap.entrySet()) {

			// These counters and flags restart for each period, unlike the credit and grade-point
			// sums.
			Integer failCourseCount = 0, failCourseCountARCH = 0 , totalCourseCount = 0;
			Boolean whetherInSGPANotInCredit = false;
			float inSGPANotInCreditSum = 0F;
			List<EvaluationPlanRank> evaluationPlanRanks = planRankMap.get(mapKey.getKey());

			Set<Long> courseVariantIds = new HashSet<>(evaluationPlanRanks.size());
			Set<Long> periodIds = new HashSet<>(evaluationPlanRanks.size());
			Set<Long> sectionIds = new HashSet<>(evaluationPlanRanks.size());
			for (EvaluationPlanRank rank : evaluationPlanRanks) {
				if (rank.getCourseVariant() != null) courseVariantIds.add(rank.getCourseVariant().getId());
				if (rank.getPeriod() != null) periodIds.add(rank.getPeriod().getId());
				if (rank.getSection() != null) sectionIds.add(rank.getSection().getId());
			}

			Map<String, ProgramBatchCourseParam> paramMap = getParamDetailsMap(periodIds, sectionIds, courseVariantIds);

			for (EvaluationPlanRank rank : evaluationPlanRanks) {
				String paramKey = getParamKey(rank);
				ProgramBatchCourseParam param = paramMap.get(paramKey);
				// With no parameter, the key starts with "null", e.g. "null_A".
				String key = (param != null ? param.getCourseGradeType() : null) + "_" + rank.getGrade();

				// Skipped before the snapshot below, so the rank's fields are left as they were.
				if(boitkenaloNotInculdeTransferCourse(otherRuleApplicableForBatch, rank)) continue;

				// Stored values of the rank, restored after the calculation
				Float rankCourseCredit = rank.getCourseCredit();
				Float rankObtainedCreditSum = rank.getObtainedCreditSum();
				Double rankCourseCreditGradePointSum = rank.getCourseCreditGradePointSum();

				// Ranks that fail cgpaCalculationCheck add nothing but still have their snapshot
				// restored.
				if (cgpaCalculationCheck(rank)) {

					EvaluationPlanRank oldRank = null;
					if (rank.getCourseVariant() != null) {

						// No field of the rank has been set yet at this point, so it is left
						// unchanged.
						if (param == null || param.getCourse() == null) continue;

						Long courseId = param.getCourse().getId();
						if (courseRepeat.get(courseId) != null)
							oldRank = mapper.map(courseRepeat.get(courseId), EvaluationPlanRank.class);

						// New credits are counted on a first attempt or when the credit differs
						// from the earlier attempt. E.g. an earlier 4-credit attempt and a repeat
						// at 4 add nothing here; at 3 the new credit is added and the old one
						// subtracted.
						if (oldRank == null || oldRank.getCourseCredit() == null || !oldRank.getCourseCredit().equals(param.getCourseCredits())) {

							if (rank.getGrade() != null && gradeMap.get(key) != null && gradeMap.get(key).getIsContributeInTheSgpaCgpa()) {
								// specialRuleCheck decides whether the weighted credit enters
								// creditSum.
								if(specialRuleCheck(basicDetail, rank))
									creditSum = Float.parseFloat(MathUtil.getRoundModeByCriteria(5, creditSum + (param.getCourseCredits() * (param.getWeightGPA() != null ? param.getWeightGPA() : 1D)), RoundingModeEnum.HALF_UP));
								if(gradeMap.containsKey(key) && Boolean.FALSE.equals(gradeMap.get(key).getIsContributeInTheTotalCredits())) {
									inSGPANotInCreditSum += (param.getCourseCredits() * (param.getWeightGPA() != null ? param.getWeightGPA() : 1D));
									whetherInSGPANotInCredit = true;
								}
								if(gradeMap.containsKey(key) && Boolean.FALSE.equals(gradeMap.get(key).getIsContributeInTheTotalCredits())
										&& Boolean.FALSE.equals(rank.getWhetherSpecialGrade())) {
									Double inSGPACredit = 0D;
									inSGPACreditSum = Float.parseFloat(MathUtil.getRoundModeByCriteria(5, inSGPACreditSum + (param.getCourseCredits() * (param.getWeightGPA() != null ? param.getWeightGPA() : 1D)), RoundingModeEnum.HALF_UP));
									inSGPACredit = (param.getCourseCredits() * (param.getWeightGPA() != null ? param.getWeightGPA() : 1D)) * gradeMap.get(key).getGradePoint();
									// The running product sum is rounded at precision 5, then at
									// the batch rounding count and mode.
									inSGPACreditGradePointSum = Double.parseDouble(MathUtil.getRoundModeByCriteria(basicDetail.getRoundingCount(), Double.parseDouble(MathUtil.getRoundModeByCriteria(5, inSGPACreditGradePointSum + inSGPACredit, RoundingModeEnum.HALF_UP)), basicDetail.getRoundingMode()));
								}
							} else if(rank.getGrade() != null && gradeMap.containsKey(key) && gradeMap.get(key).getIsContributeInTheTotalCredits()) {
								// Unlike SGPA, every grade counting toward total credits but not
								// CGPA adds here, special flag or not.
								specialGradeCreditSum = Float.parseFloat(MathUtil.getRoundModeByCriteria(5, specialGradeCreditSum + (param.getCourseCredits() * (param.getWeightGPA() != null ? param.getWeightGPA() : 1D)), RoundingModeEnum.HALF_UP));
							}


							if (specialGradeObtainedCreditSumCheck(gradeMap.get(key), rank))
								specialGradeObtainedCreditSum = Float.parseFloat(MathUtil.getRoundModeByCriteria(5, specialGradeObtainedCreditSum + (param.getCourseCredits() * (param.getWeightGPA() != null ? param.getWeightGPA() : 1D)), RoundingModeEnum.HALF_UP));

							// The earlier attempt's credit is taken back at the current
							// parameter's weight.
							if (oldRank != null && oldRank.getCourseCredit() != null)
								creditSum = (float) (creditSum - oldRank.getCourseCredit() * (param.getWeightGPA() != null ? param.getWeightGPA() : 1D));

							// When courseRepeatCheck passes, this rank becomes the attempt later
							// ones are offset against.
							if(courseRepeatCheck(basicDetail, rank))
								courseRepeat.put(courseId, rank);
							// Holds the parameter credit on the rank for the steps below; the
							// snapshot value is restored at the end of the loop body.
							rank.setCourseCredit(param.getCourseCredits());
						}

						if (obtainedCreditSumCheck(gradeMap.get(key), false, rank, oldRank)) {
							obtainedCreditSum = Float.parseFloat(MathUtil.getRoundModeByCriteria(5, obtainedCreditSum + (param.getCourseCredits() * (param.getWeightGPA() != null ? param.getWeightGPA() : 1D)), RoundingModeEnum.HALF_UP));

							// The earlier attempt's obtained credit is taken back so the course
							// counts once.
							if (oldRank != null && oldRank.getObtainedCreditSum() != null)
								obtainedCreditSum = obtainedCreditSum - oldRank.getObtainedCreditSum();

							// E.g. 4 credits at weight 1 store 4.0 as this rank's obtained credit.
							rank.setObtainedCreditSum((float) (rank.getCourseCredit() * (param.getWeightGPA() != null ? param.getWeightGPA() : 1D)));
						}

						// E.g. 4 weighted credits at grade point 9 give a product of 36 before any
						// rounding.
						if (creditGradePointSumCheck(gradeMap.get(key), rank, oldRank)) {
							Double creditGradeSum = 0D;
							if(basicDetail.getRoundingCount() > 0) {
								creditGradeSum = Double.parseDouble(MathUtil.getRoundModeByCriteria(5, (param.getCourseCredits() * (param.getWeightGPA() != null ? param.getWeightGPA() : 1D)) * gradeMap.get(key).getGradePoint(), RoundingModeEnum.HALF_UP));
								creditGradePointSum = Double.parseDouble(MathUtil.getRoundModeByCriteria(basicDetail.getRoundingCount(), Double.parseDouble(MathUtil.getRoundModeByCriteria(5, creditGradePointSum + creditGradeSum, RoundingModeEnum.HALF_UP)), basicDetail.getRoundingMode())); 
							}
							else {
								creditGradeSum = (param.getCourseCredits() * (param.getWeightGPA() != null ? param.getWeightGPA() : 1D)) * gradeMap.get(key).getGradePoint();
								creditGradePointSum = creditGradePointSum + creditGradeSum;
							}

							// For passed or supplementary ranks the running sum is copied here; it
							// is overwritten after the loop whenever creditSum is positive.
							if (rank.getStatus() != null && (rank.getStatus().equals(ExamResultStatusEnum.PASS.toValue())
									|| rank.getStatus().equals(ExamResultStatusEnum.SUPPLEMENTARY.toValue()))) {
								accumulatedCreditGradePointSum = creditGradePointSum;
							}
							// The earlier attempt's stored product is taken back, scaled by the
							// current weight.
							if (oldRank != null && oldRank.getCourseCreditGradePointSum() != null)
								creditGradePointSum = creditGradePointSum - oldRank.getCourseCreditGradePointSum() * (param.getWeightGPA() != null ? param.getWeightGPA() : 1D);

							rank.setCourseCreditGradePointSum(creditGradeSum);
						}

					}

					// Marks and obtained marks likewise add the new attempt and take back the
					// earlier one.
					if (marksObtainedFromCGPA(rank, oldRank)) {
						marksObtainedFrom = marksObtainedFrom + rank.getMarksObtainedFrom();
						if (oldRank != null && oldRank.getMarksObtainedFrom() != null)
							marksObtainedFrom = marksObtainedFrom - oldRank.getMarksObtainedFrom();
					}

					if (obtainedMarksCheckForCGPA(rank, oldRank)) {
						obtainedMarks = Double.parseDouble(MathUtil.getRoundModeByCriteria(5, obtainedMarks + rank.getEffectiveMarks(), RoundingModeEnum.HALF_UP));
						if (oldRank != null && oldRank.getEffectiveMarks() != null)
							obtainedMarks = obtainedMarks - oldRank.getEffectiveMarks();
					}

					if (obtainedGradePointSumCheckForCGPA(gradeMap.get(key), rank, oldRank)) {
						obtainedGradePointSum = Double.parseDouble(MathUtil.getRoundModeByCriteria(5, obtainedGradePointSum + gradeMap.get(key).getGradePoint(), RoundingModeEnum.HALF_UP));
						// The earlier grade point comes from its grade definition when present,
						// else from the earlier rank itself.
						if (oldRank != null && oldRank.getGradePoint() != null)
							obtainedGradePointSum = obtainedGradePointSum - (gradeMap.get(param.getCourseGradeType() + "_" + oldRank.getGrade()) != null && gradeMap.get(param.getCourseGradeType() + "_" + oldRank.getGrade()).getGradePoint() != null ? gradeMap.get(param.getCourseGradeType() + "_" + oldRank.getGrade()).getGradePoint() : oldRank.getGradePoint());
					}

					// Same dash tracking as in SGPA, applied to the program rank.
					if (absentStatus && rank.getAbsentDashStatus() != null && StringUtils.equalsIgnoreCase(rank.getAbsentDashStatus(), AbsentDashStatusEnum.DASH.toValue())) {
						evaluationProgramRank.setAbsentDashStatus(AbsentDashStatusEnum.DASH.toValue());
					}
					if (absentStatus && rank.getAbsentDashStatus() == null) {
						absentStatus = false;
						evaluationProgramRank.setAbsentDashStatus(null);
					}
					// Fail status is matched against the FAIL code name, ignoring case.
					if (rank.getStatus() != null && StringUtils.equalsIgnoreCase(rank.getStatus(), ExamResultStatusEnum.FAIL.toCodeName())) failCourseCount++; 
					// Every counted rank raises the total; only those passing
					// failCourseCountARCHCheck also raise the ARCH count.
					if (failCourseCountARCHCheck(rank)) {
						failCourseCountARCH++;
						totalCourseCount++;
					} else
						totalCourseCount++;
					
					if (reappearCheckForCGPA(rank)) programStatus = ExamResultStatusEnum.REAPPEAR.toValue();
				}

				// Puts back the values changed above so the rank keeps its stored credit figures.
				rank.setCourseCredit(rankCourseCredit);
				rank.setObtainedCreditSum(rankObtainedCreditSum);
				rank.setCourseCreditGradePointSum(rankCourseCreditGradePointSum);
			}

			// This adjustment hits the running totals, so it also carries into later periods.
			if(Boolean.TRUE.equals(whetherInSGPANotInCredit) && inSGPANotInCreditSum > 0) { 
				creditSum = creditSum - inSGPANotInCreditSum;
				obtainedCreditSum = obtainedCreditSum - inSGPANotInCreditSum;
			}

			// Special-grade credits are added only for the CGPA below and taken back right after
			// it.
			if(Boolean.TRUE.equals(whetherInSGPANotInCredit) && specialGradeCreditSum > 0) {
				creditSum = creditSum + specialGradeCreditSum; 
			}

			// With no credit, accumulatedCGPA keeps the previous period's value, as it is declared
			// outside the loop.
			if (creditSum > 0) {
				accumulatedCGPA = getRoundingCGPA((creditSum+inSGPACreditSum), (creditGradePointSum+inSGPACreditGradePointSum));
				accumulatedCreditGradePointSum = Double.parseDouble(MathUtil.getRoundModeByCriteria(5,Double.parseDouble(MathUtil.getRoundModeByCriteria(5, creditGradePointSum, RoundingModeEnum.HALF_UP)),RoundingModeEnum.HALF_UP)); 
			}

			// Rounded at precision 5, then at the batch rounding count and mode.
			accumulatedCreditGradePointSum = Double.parseDouble(MathUtil.getRoundModeByCriteria(basicDetail.getRoundingCount(), Double.parseDouble(MathUtil.getRoundModeByCriteria(5, accumulatedCreditGradePointSum, RoundingModeEnum.HALF_UP)), basicDetail.getRoundingMode())); 
			if(Boolean.TRUE.equals(whetherInSGPANotInCredit) && specialGradeCreditSum > 0) {
				creditSum = creditSum - specialGradeCreditSum;
			}
			// Writes into the first stored period rank for this period, passing creditSum plus
			// special-grade credits as the credit total.
			updatePeriodRankDataNew(accumulatedCGPA, null, accumulatedCreditGradePointSum, (creditSum+specialGradeCreditSum), obtainedGradePointSum, null, obtainedCreditSum, null, failCourseCount, periodRankMap.get(mapKey.getKey()), basicDetail, specialGradeObtainedCreditSum, failCourseCountARCH, totalCourseCount, 0F);
		}
		// The program rank gets the totals left after the last period.
		evaluationProgramRankUpdateNew(evaluationProgramRank, basicDetail, creditSum, creditGradePointSum, null, marksObtainedFrom, obtainedMarks, obtainedGradePointSum, null, obtainedCreditSum, specialGradeCreditSum, null, programStatus);
	}

	// FGPA
	@Override
	public void calculationOfFGPA(Map<Long, List<EvaluationPlanRank>> planRankMap, EvaluationRuleGrid basicDetail) {
	}

	/**
	 * Keys each parameter as courseVariantId_periodId_sectionId, e.g. "12_7_3"; when two share a
	 * key, the later one in the list is kept.
	 */
	@Override
	Map<String, ProgramBatchCourseParam> getParamDetailsMap(Set<Long> periodIdSet, Set<Long> sectionIdSet, Set<Long> courseVariantIdSet) {
		List<ProgramBatchCourseParam> paramList = programBatchCourseParamameterDAO.findParamGradeTypeByCourseVariantIds(courseVariantIdSet, periodIdSet, sectionIdSet);

		Map<String, ProgramBatchCourseParam> paramMap = paramList.stream().collect(Collectors.toMap(param ->  {

			return param.getCourseVariant().getId() + "_" + param.getProgramBatchPeriodConfiguration().getId() + "_" + param.getSection().getId();
		}, param -> param, (existing, replacement) -> replacement));

		return paramMap;
	}
	
	/**
	 * Uses the grade definition's point, falling back to the rank's own when it is null. E.g. 3
	 * credits × point 7 add 21, rounded when the rounding count is above 0.
	 */
	@Override
	double getCreditGradePointSumm(EvaluationRuleGrid basicDetail, Double creditGradePointSum, EvaluationPlanRank evaluationPlanRank, Double creditObtained, ProgramBatchCourseParam param, Grade grades) {
		Double gradePoint = grades.getGradePoint() != null ? grades.getGradePoint() : evaluationPlanRank.getGradePoint();
		return basicDetail.getRoundingCount() > 0
				? Double.parseDouble(MathUtil.getRoundModeByCriteria(basicDetail.getRoundingCount(),
				creditGradePointSum + getRoundingCreditGradePoints(Integer.valueOf(5), Double.valueOf(creditObtained * gradePoint)),
				basicDetail.getRoundingMode()))
				: creditGradePointSum + (creditObtained * gradePoint);
	}
	
	/**
	 * Any positive count rounds at fixed precision 5 HALF_UP, not at the count given; zero or less
	 * leaves the value as it is.
	 */
	@Override
	double getRoundingCreditGradePoints(Integer roundingCount, Double creditGradePoints) {
	      return roundingCount > 0 ? Double.parseDouble(MathUtil.getRoundModeByCriteria(5, creditGradePoints, RoundingModeEnum.HALF_UP)) 
	              : creditGradePoints;
	}
}
