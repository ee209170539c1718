/*
 * Computes a student's semester grade point average and cumulative grade point averages for one
 * grading rule, using helpers and data-access objects inherited from VGUGpaDroolCommonService. The
 * SGPA path removes promotional courses and bulk-loads course parameters keyed by course variant,
 * period and section. It then folds each remaining course's credits, grade points and marks into
 * running sums and saves the result on the period rank. The CGPA path walks the periods of a
 * plan-rank map in iteration order and reprocesses every rank seen so far, so each period's
 * figures are cumulative, and repeated courses replace earlier attempts through a per-course map.
 * It also picks the best 24 additional and best 18 major courses by grade point to compute a
 * capped group average, which is stored as each period's academic term GPA.
 */
package in.oblaro.academia.server.cgpa.rule.service.impl;

import in.oblaro.academia.common.enumeration.AbsentDashStatusEnum;
import in.oblaro.academia.common.enumeration.ExamResultStatusEnum;
import in.oblaro.academia.common.enumeration.RoundingModeEnum;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.entity.EvaluationPeriodRank;
import in.oblaro.academia.server.entity.EvaluationPlanRank;
import in.oblaro.academia.server.entity.EvaluationProgramRank;
import in.oblaro.academia.server.entity.EvaluationRuleGrid;
import in.oblaro.academia.server.entity.Grade;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.util.MathUtil;

import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Registered under this bean name; LOGGER, the period-rank and param DAOs, mapper and the check
 * helpers used below are inherited, not declared in this class.
 */
@Service("VGU_CALCULATION_FOR_BBA_BFA_AND_BSE_SERVICE")
public class VGUCalculationForBBAandBFAandBSEServiceImpl extends VGUGpaDroolCommonService {
	
	/**
	 * Used only by getAdditionalCourses, to find which of a student's courses count as additional
	 * for the group average.
	 */
	@Autowired StudentCourseEnrollmentDAO studentCourseEnrollmentDAO;

	/**
	 * Builds one period's SGPA from its plan ranks, fills evaluationPeriodRank and saves it. The
	 * passed list is mutated, because promotional ranks are removed from it. Any exception while
	 * saving is caught and logged, not rethrown, so the method returns normally.
	 */
	@Override
	public void calculationOfSGPA(List<EvaluationPlanRank> evaluationPlanRanks,
			EvaluationPeriodRank evaluationPeriodRank, ProgramBatchPeriodConfiguration period,
			EvaluationRuleGrid basicDetail, List<Long> graceAdmissionIds) {
		LOGGER.info("VGU_CALCULATION_FOR_BBA_BFA_AND_BSE_SERVICE SGPA");

		// Runs first so the period rank carries its basic details before the sums below are
		// written onto it.
		this.updateBasicDetailsOfPeriodRank(evaluationPeriodRank, period, basicDetail);

		List<EvaluationPlanRank> ranks = new ArrayList<>();
		String periodStatus = ExamResultStatusEnum.PASS.toValue();
		Double sgpa = 0.0;
		Float creditSum = 0f;
		Float inSGPACreditSum = 0f;
		Double inSGPACreditGradePointSum = 0.0;
		Double creditGradePointSum = 0.0;
		Double revCreditGradePointSum = 0.0;
		Double marksObtainedFrom = 0.0;
		Double obtainedMarks = 0.0;
		Double obtainedGradePointSum = 0.0;
		Float obtainedCreditSum = 0.0f;
		Float courseCreditSum = 0.0f;
		Float specialGradeCreditSum = 0.0f;
		// absentStatus stays true only until a processed rank with no absent/dash status is seen;
		// it controls the period's DASH marker in the loop.
		boolean absentStatus = true;
		int noOfPassCourses = 0;
		int noOfAbsentCourses = 0;
		// These flags record which credit-only or SGPA-only grade categories appeared; after the
		// loop they decide whether specialGradeCreditSum joins creditSum before or after the SGPA
		// is computed.
		boolean whetherInSGPANotInCredit = false;
		boolean whetherInCreditNotInSGPA = false;
		float inSGPANotInCreditSum = 0;

		String otherRuleApplicableForBatch = basicDetail.getOtherRuleApplicableForBatch();
		// Reset to zero so the sum below starts fresh on every recalculation instead of adding to
		// a stored value.
		evaluationPeriodRank.setNonPromotionalObtainedCreditSum(0f);
		// Ranks accepted by checkPromotionalCourses are taken out of the SGPA. Those that also
		// pass planLevelPassSupplementaryCheck add their course credit, rounded to five places
		// HALF_UP, to the non-promotional obtained credit sum; e.g. two such courses of 2 and 3
		// credits give 5.0.
		evaluationPlanRanks.stream().filter(this::checkPromotionalCourses).forEach(planRank -> {
			if (planLevelPassSupplementaryCheck(planRank, otherRuleApplicableForBatch)) {
				Float nonPromotionalObtainedCreditSum = evaluationPeriodRank
						.getNonPromotionalObtainedCreditSum() != null
								? evaluationPeriodRank.getNonPromotionalObtainedCreditSum().floatValue()
								: 0;
				evaluationPeriodRank.setNonPromotionalObtainedCreditSum(Float.parseFloat(MathUtil
						.getRoundModeByCriteria(5, nonPromotionalObtainedCreditSum + planRank.getCourseCredit(),
								RoundingModeEnum.HALF_UP)));
			}
			ranks.add(planRank);
		});

		if (!ranks.isEmpty()) {
			// Removes the collected ranks from the caller's own list, so every later step,
			// including the status calculation, sees only the remaining courses.
			evaluationPlanRanks.removeAll(ranks);
		}

		// Grade table keyed as courseGradeType_grade, the same shape built for key below; when a
		// key has no entry, the rank's stored grade point is used instead.
		Map<String, Grade> gradeMap = getAllSecondaryGradeList();

		// Ids are gathered so that all course params for this period load in one query instead of
		// one query per rank.
		Set<Long> courseVariantIds = new HashSet<>(evaluationPlanRanks.size());
		Set<Long> periodIds = new HashSet<>(evaluationPlanRanks.size());
		Set<Long> sectionIds = new HashSet<>(evaluationPlanRanks.size());
		for (EvaluationPlanRank rank : evaluationPlanRanks) {
			if (rank.getCourseVariant() != null) {
				courseVariantIds.add(rank.getCourseVariant().getId());
			}
			if (rank.getPeriod() != null) {
				periodIds.add(rank.getPeriod().getId());
			}
			if (rank.getSection() != null) {
				sectionIds.add(rank.getSection().getId());
			}
		}
		// Bulk-fetching the params at once
		Map<String, ProgramBatchCourseParam> paramMap = getParamDetailsMap(periodIds, sectionIds, courseVariantIds);

		for (EvaluationPlanRank evaluationPlanRank : evaluationPlanRanks) {
			// Period status and the absent count are updated for every rank, even ranks that are
			// skipped below for lacking a course variant or param.
			periodStatus = updatePeriodLevelStatus(periodStatus, evaluationPlanRank);
			if (planRankAbsentCheck(evaluationPlanRank)) {
				noOfAbsentCourses++;
			}
			String paramKey = getParamKey(evaluationPlanRank);
			ProgramBatchCourseParam param = paramMap.get(paramKey);

			// Only ranks with a course variant and a param in paramMap add to the sums.
			if (evaluationPlanRank.getCourseVariant() != null && param != null) {
				Double gradePoint = null;
				// E.g. grade type T and grade A give T_A; a null grade yields T_null.
				String key = param.getCourseGradeType() + "_" + evaluationPlanRank.getGrade();

				if (gradeMap.containsKey(key) && gradeMap.get(key).getGradePoint() != null) {
					gradePoint = gradeMap.get(key).getGradePoint();
				} else {
					gradePoint = evaluationPlanRank.getGradePoint();
				}

				// Ranks whose param has no credits skip every credit sum and only feed grade
				// points and marks in the else branch.
				if (param.getCourseCredits() != null) {
					if (obtainedMarksCheck(evaluationPlanRank, gradeMap.get(key), param)) {
						obtainedMarks = Double.parseDouble(MathUtil.getRoundModeByCriteria(5,
								obtainedMarks + evaluationPlanRank.getEffectiveMarks(), RoundingModeEnum.HALF_UP));
					}

					if (marksObtainedFromCheck(evaluationPlanRank, gradeMap.get(key), param)) {
						marksObtainedFrom += evaluationPlanRank.getMarksObtainedFrom();
					}

					// creditObtained stays zero unless gradeConditions passes; it is the credit
					// used for the weighted grade-point product.
					double creditObtained = 0.0;
					// Grades counted in the SGPA add their credits to both creditSum and
					// courseCreditSum. Those that are also excluded from total credits are tracked
					// in inSGPANotInCreditSum so they can be taken back out of creditSum after the
					// loop.
					if (evaluationPlanRank.getGrade() != null && gradeMap.containsKey(key)
							&& gradeMap.get(key).getIsContributeInTheSgpaCgpa()) {
						creditSum = Float.parseFloat(MathUtil.getRoundModeByCriteria(5,
								creditSum + param.getCourseCredits(), RoundingModeEnum.HALF_UP));
						courseCreditSum = Float.parseFloat(MathUtil.getRoundModeByCriteria(5,
								courseCreditSum + param.getCourseCredits(), RoundingModeEnum.HALF_UP));

						if (gradeMap.containsKey(key)
								&& Boolean.FALSE.equals(gradeMap.get(key).getIsContributeInTheTotalCredits())) {
							inSGPANotInCreditSum += param.getCourseCredits();
							whetherInSGPANotInCredit = true;
						}
						// Only a rank explicitly marked not special (FALSE, not null) also goes
						// into the separate in-SGPA credit and grade-point sums, which are added
						// to the SGPA divisor and dividend at the end.
						if (gradeMap.containsKey(key)
								&& Boolean.FALSE.equals(gradeMap.get(key).getIsContributeInTheTotalCredits())
								&& Boolean.FALSE.equals(evaluationPlanRank.getWhetherSpecialGrade())) {
							inSGPACreditSum = Float.parseFloat(MathUtil.getRoundModeByCriteria(5,
									inSGPACreditSum + param.getCourseCredits(), RoundingModeEnum.HALF_UP));
							inSGPACreditGradePointSum = getCreditGradePointSumm(basicDetail, inSGPACreditGradePointSum,
									evaluationPlanRank, param.getCourseCredits().doubleValue(), param, gradeMap.get(key));
						}
					} else if (evaluationPlanRank.getGrade() != null && gradeMap.containsKey(key)
							&& gradeMap.get(key).getIsContributeInTheTotalCredits()) {
						// Credit-only grades set whetherInCreditNotInSGPA; special-grade ones also
						// accumulate credits that may join creditSum after the loop.
						if (Boolean.TRUE.equals(evaluationPlanRank.getWhetherSpecialGrade())) {
							specialGradeCreditSum = Float.parseFloat(MathUtil.getRoundModeByCriteria(5,
									specialGradeCreditSum + param.getCourseCredits(), RoundingModeEnum.HALF_UP));
						}
						whetherInCreditNotInSGPA = true;
					}
					// Passed courses add their full credit to obtainedCreditSum and count toward
					// noOfPassCourses, which the pass/fail update uses.
					if (gradeConditions(evaluationPlanRank, gradeMap.get(key), otherRuleApplicableForBatch)) {
						noOfPassCourses += 1;
						creditObtained = param.getCourseCredits().floatValue();
						obtainedCreditSum = Float.parseFloat(MathUtil.getRoundModeByCriteria(5,
								obtainedCreditSum.floatValue() + creditObtained, RoundingModeEnum.HALF_UP));

						// Adds credit × weight × grade point, with weight defaulting to 1.0 when
						// unset; e.g. 4 credits, no weight and grade point 8 add 32. With a
						// positive roundingCount, the product is first rounded to five places
						// HALF_UP and the new total to roundingCount places in the rule's mode.
						if (creditGradePointSumConditions(evaluationPlanRank, gradeMap.get(key))) {
							creditGradePointSum = (basicDetail.getRoundingCount() > 0) ? Double.parseDouble(
									MathUtil.getRoundModeByCriteria(basicDetail.getRoundingCount(),
											creditGradePointSum + getRoundingCreditGradePoints(5,
													creditObtained * (param.getWeightGPA() != null
															? param.getWeightGPA().doubleValue()
															: 1.0d) * gradePoint),
											basicDetail.getRoundingMode()))
									: creditGradePointSum + creditObtained * (param.getWeightGPA() != null
											? param.getWeightGPA().doubleValue()
											: 1.0d) * gradePoint;
						}
					}
					// Grade points are summed unweighted here, and only for grades that count in
					// total credits.
					if (evaluationPlanRank.getGradePoint() != null && evaluationPlanRank.getGrade() != null
							&& gradeMap.containsKey(key)
							&& gradeMap.get(key).getIsContributeInTheTotalCredits()) {
						obtainedGradePointSum = Double.parseDouble(MathUtil.getRoundModeByCriteria(5,
								obtainedGradePointSum + gradePoint, RoundingModeEnum.HALF_UP));
					}
				} else {
					// Without course credits, marks and grade points are still summed, using plain
					// null checks instead of the check helpers.
					if (gradeMap.containsKey(key) && gradePoint != null) {
						obtainedGradePointSum = Double.parseDouble(MathUtil.getRoundModeByCriteria(5,
								obtainedGradePointSum + gradePoint, RoundingModeEnum.HALF_UP));
					}

					if (evaluationPlanRank.getEffectiveMarks() != null) {
						obtainedMarks = Double.parseDouble(MathUtil.getRoundModeByCriteria(5,
								obtainedMarks + evaluationPlanRank.getEffectiveMarks(), RoundingModeEnum.HALF_UP));

					}
					if (evaluationPlanRank.getMarksObtainedFrom() != null) {
						marksObtainedFrom = marksObtainedFrom + evaluationPlanRank.getMarksObtainedFrom();
					}
				}

				// The period is set to DASH only while every rank so far has had some absent/dash
				// status. The first rank with none clears the marker and stops further changes.
				if (absentStatus && evaluationPlanRank.getAbsentDashStatus() != null
						&& StringUtils.equalsIgnoreCase(evaluationPlanRank.getAbsentDashStatus(),
								AbsentDashStatusEnum.DASH.toValue())) {
					evaluationPeriodRank.setAbsentDashStatus(AbsentDashStatusEnum.DASH.toValue());
				}
				if (absentStatus && evaluationPlanRank.getAbsentDashStatus() == null) {
					absentStatus = false;
					evaluationPeriodRank.setAbsentDashStatus(null);

				}

			}
		}

		// Credits for grades that count in the SGPA but not in total credits come back out of both
		// credit sums; e.g. creditSum 6 with one such 2-credit course becomes 4. The non-special
		// ones were also added to inSGPACreditSum, so the SGPA divisor below still includes them.
		if (whetherInSGPANotInCredit && inSGPANotInCreditSum > 0) {
			creditSum = creditSum - inSGPANotInCreditSum;
			obtainedCreditSum = obtainedCreditSum - inSGPANotInCreditSum;
		}
		// When SGPA-only grades appeared, special-grade credits join creditSum before the SGPA is
		// computed, so they enlarge its divisor.
		if (whetherInSGPANotInCredit && specialGradeCreditSum > 0) {
			creditSum = creditSum + specialGradeCreditSum;
		}
		// Adds the non-special SGPA-only credits back into obtainedCreditSum after the subtraction
		// above; special ones stay removed.
		if (inSGPACreditSum > 0) {
			obtainedCreditSum = obtainedCreditSum + inSGPACreditSum;
		}

		/*
		 * calculate SGPA
		 */
		if (creditSum > 0) {
			// Divisor and dividend each add the in-SGPA sums; e.g. creditSum 4 and inSGPACreditSum
			// 2 pass 6 credits. If the subtraction left creditSum at zero, sgpa stays 0.0 even
			// when inSGPACreditSum is positive.
			sgpa = getRoundingCGPA(creditSum + inSGPACreditSum, creditGradePointSum + inSGPACreditGradePointSum);
		}
		// In this case special-grade credits are added after the SGPA, so they appear in the
		// stored credit sum without changing the SGPA.
		if (whetherInCreditNotInSGPA && !whetherInSGPANotInCredit && specialGradeCreditSum > 0) {
			creditSum = creditSum + specialGradeCreditSum;
		}
		// Percentage is obtained marks over maximum marks times 100, rounded by the batch rounding
		// settings; e.g. 450 of 600 gives 75.0. Zero maximum marks leaves the percentage
		// untouched.
		if (obtainedMarks != null && marksObtainedFrom != null && marksObtainedFrom > 0) {
			evaluationPeriodRank.setPercentage(Double.parseDouble(MathUtil.getRoundModeByCriteria(
					basicDetail.getBatchRoundingCount(), (obtainedMarks * 100) / marksObtainedFrom,
					basicDetail.getBatchRoundingMode())));
		}

		// The null slots and revCreditGradePointSum, which stays 0.0, are values this rule does
		// not compute.
		setValueInPeriodRank(evaluationPeriodRank, basicDetail, sgpa, null, creditSum, creditGradePointSum,
				revCreditGradePointSum, marksObtainedFrom, obtainedMarks, obtainedGradePointSum, null, obtainedCreditSum,
				null, courseCreditSum, specialGradeCreditSum);

		// Updating SGPA pass/fail status
		this.updatePeriodLevelPassFailStatus(evaluationPeriodRank, graceAdmissionIds, period, obtainedCreditSum,
				noOfPassCourses);

		// Status is derived from the remaining non-promotional ranks and the absent count gathered
		// in the loop, after pass/fail has already been set on the period rank.
		evaluationPeriodRank.setStatus(this.getEvaluationPeriodRankStatus(evaluationPlanRanks, evaluationPeriodRank,
				graceAdmissionIds, periodStatus, noOfAbsentCourses));

		// Runs after status is set, so it works on the fully filled period rank.
		this.updateOtherRuleApplicableForBatch(evaluationPlanRanks, evaluationPeriodRank,
				basicDetail.getOtherRuleApplicableForBatch());

		try {

			// A rank with an id is updated, otherwise created; the log line after this reads the
			// period and admission from the rank.
			if (evaluationPeriodRank.getId() != null) {
				evaluationPeriodRankDAO.update(evaluationPeriodRank);
			} else {
				evaluationPeriodRankDAO.create(evaluationPeriodRank);
			}
			LOGGER.info("[SGPA Calculated for ] :: "
					+ " EvaluationPeriodRankId : {} :: {} : {} :: {} : {} ", 
					evaluationPeriodRank.getId(), " PeriodId ", evaluationPeriodRank.getPeriod().getId(),
					" AdmissionId ", evaluationPeriodRank.getAdmission().getId());
		} catch (Exception e) {
			// The error is logged at info level together with the admission code and then dropped,
			// so the method returns normally.
			LOGGER.info("[Issue in Calculation of SGPA ] :: "
					+ " EvaluationPeriodRankId : {} :: {} : {} :: {} : {} :: {} : {} ", 
					evaluationPeriodRank.getId(), " PeriodId ", evaluationPeriodRank.getPeriod().getId(),
					" AdmissionId ", evaluationPeriodRank.getAdmission().getId(),
					" Admission Code ", evaluationPeriodRank.getAdmission().getCode(), e);
		}
	}

	/**
	 * Recomputes cumulative CGPA figures per period and for the whole program. Each pass
	 * reprocesses the ranks of all periods seen so far. Ranks are mutated along the way (course
	 * credit, obtained credit, credit-grade-point product), and those stored values are what later
	 * repeats subtract.
	 */
	@Override
	public void calculationOfCGPA(Map<Long, List<EvaluationPlanRank>> planRankMap,
			EvaluationProgramRank evaluationProgramRank, EvaluationRuleGrid basicDetail, long count, int maxPeriodSeq,
			boolean isCurrentPeriodCgpaAndSgpaRule) {
			LOGGER.info("VGU_CALCULATION_FOR_BBA_BFA_AND_BSE_SERVICE CGPA");

	    	this.updateBasicDetailsOfProgramRank(basicDetail, evaluationProgramRank);
    		
        	// Per-course record of the rank whose credits currently count; it is cleared at the
        	// start of each period pass, so repeats are resolved afresh over the growing rank
        	// list.
        	Map<Long, EvaluationPlanRank> courseRepeat = new LinkedHashMap<>();
    		Float tCreditSum = 0f;
    		Double tCreditGradePointSum = 0.0;
    		Double marksObtainedFrom = 0.0;
    		Double obtainedMarks = 0.0;
    		Double obtainedGradePointSum = 0.0;
    		Float obtainedCreditSum = 0.0f;
    		Float groupObtainedCreditSum = 0f;
    		boolean absentStatus = true;
    		Float specialGradeCreditSum = 0.0f;
    		Float specialGradeObtainedCreditSum = 0.0f;
    		Float inSGPACreditSum = 0.0f;
    		Double inSGPACreditGradePointSum = 0.0;
    		float ccpa = 0;
    		// Program status starts as PASS and becomes REAPPEAR for good once any rank in any
    		// pass meets reappearCheckForCGPA.
    		String programStatus = ExamResultStatusEnum.PASS.getCodeName();
    		String otherRuleApplicableForBatch =  basicDetail.getOtherRuleApplicableForBatch();
    		// One query loads the stored period ranks of every period in the map for this student.
    		List<EvaluationPeriodRank> periodRanks = evaluationPeriodRankDAO.findByAllCriteria(null, planRankMap.keySet(), null, basicDetail.getStudentId());
    		
    		Map<Long, EvaluationPeriodRank> periodRankMap  = new LinkedHashMap<Long, EvaluationPeriodRank>();
    		Map<Long, EvaluationPeriodRank> periodRankMap1  = new LinkedHashMap<Long, EvaluationPeriodRank>();
    		Map<Long, EvaluationPeriodRank> periodRankMap2  = new LinkedHashMap<Long, EvaluationPeriodRank>();
    		// The first period rank returned for each period goes into periodRankMap, which later
    		// passes update; a second and third for the same period go into the other two maps,
    		// and any further ones are dropped.
    		periodRanks.forEach(periodRank ->{
    			if(!periodRankMap.containsKey(periodRank.getPeriod().getId())) {
    				periodRankMap.put(periodRank.getPeriod().getId(), periodRank);
    			} else if(!periodRankMap1.containsKey(periodRank.getPeriod().getId())) {
    				periodRankMap1.put(periodRank.getPeriod().getId(), periodRank);
    			} else if(!periodRankMap2.containsKey(periodRank.getPeriod().getId())) {
    				periodRankMap2.put(periodRank.getPeriod().getId(), periodRank);
    			}
    		});
    		
    		Map<String, Grade> gradeMap = getAllSecondaryGradeList();

			// Grows with every period pass and is never cleared, which is what makes each pass
			// cumulative.
			List<EvaluationPlanRank> allEvaluationPlanRanks = new ArrayList<>();
    		// Every running sum is reset at the start of each pass, because the pass recounts all
    		// earlier ranks anyway.
    		for (Map.Entry<Long, List<EvaluationPlanRank>> planRankEntry : planRankMap.entrySet()) {
    			Float groupCreditSum = 0f;
                Double groupCreditGradePointSum = 0.0;
    			Double accumulatedCGPA = 0.0;
    			Float creditSum = 0f;
    			Double accumulatedCreditGradePointSum = 0.0;
    			tCreditSum = 0f;
    			Double creditGradePointSum = 0.0;
    			tCreditGradePointSum = 0.0;
    			courseRepeat.clear();
    			obtainedCreditSum = 0.0f;
    			groupObtainedCreditSum = 0f;
    			marksObtainedFrom = 0.0;
    			obtainedMarks = 0.0;
    			obtainedGradePointSum = 0.0;
    			specialGradeCreditSum = 0.0f;
    			specialGradeObtainedCreditSum = 0.0f;
    			inSGPACreditSum = 0.0f;
    			inSGPACreditGradePointSum = 0.0;
    			Integer failCourseCount = 0;
    			Integer failCourseCountARCH = 0;
    			Integer totalCourseCount = 0;
    			Boolean whetherInSGPANotInCredit = false;
    			float inSGPANotInCreditSum = 0;
    			// Bulk-fetching data prerequisites
    			List<EvaluationPlanRank> evaluationPlanRanks = planRankMap.get(planRankEntry.getKey());
    			allEvaluationPlanRanks.addAll(evaluationPlanRanks);

    			Set<Long> courseVariantIds = new HashSet<>(evaluationPlanRanks.size());
    			Set<Long> periodIds = new HashSet<>(evaluationPlanRanks.size());
    			Set<Long> sectionIds = new HashSet<>(evaluationPlanRanks.size());
				Set<Long> courseIds = new HashSet<>(evaluationPlanRanks.size());
				Map<Long, Double> coureAndGradePoint = new HashMap<>();
    			// Ids come from all ranks gathered so far, not just this period's, since this pass
    			// sums all of them.
    			for (EvaluationPlanRank rank : allEvaluationPlanRanks) {
    				if (rank.getCourseVariant() != null) {
    					courseVariantIds.add(rank.getCourseVariant().getId());
    				}
    				if (rank.getPeriod() != null) {
    					periodIds.add(rank.getPeriod().getId());
    				}
    				if (rank.getSection() != null) {
    					sectionIds.add(rank.getSection().getId());
    				}
    			}
    			// Bulk-fetching the params at once
    			Map<String, ProgramBatchCourseParam> paramMap = getParamDetailsMap(periodIds, sectionIds,
    					courseVariantIds);



				// Ranks without a param or course are skipped here, and a rank whose grade has no
				// grade-table entry records no grade point. When a course appears in several
				// ranks, the last rank seen sets its grade point.
				for (EvaluationPlanRank rank : allEvaluationPlanRanks) {
					String paramKey = getParamKey(rank);
					ProgramBatchCourseParam param = paramMap.get(paramKey);
					if (param == null || param.getCourse() == null) {
						continue;
					}
					String key = param.getCourseGradeType() + "_" + rank.getGrade();
					Grade grade = gradeMap.get(key);
					coureAndGradePoint.put(param.getCourse().getId(), grade != null ? grade.getGradePoint() : null);
					courseIds.add(param.getCourse().getId());
				}

				// The enrollment DAO decides which of these courses are additional for this
				// admission; the rest are treated as major courses.
				List<Long> additionalCourses = getAdditionalCourses(courseIds, periodIds, basicDetail.getAdmissionId());
				List<Long> top24AdditionalCourses = new ArrayList<>();
				List<Long> courseIdsToBeIncluded = new ArrayList<>();
				List<Long> top18MajorCourses = new ArrayList<>();
				// Fills the best-24 list of additional courses, ranked by grade point.
				getTop24AdditionalCourses(additionalCourses, top24AdditionalCourses, coureAndGradePoint);

				// Major courses are all param courses left after removing the additional ones;
				// e.g. 25 courses with 5 additional leave 20 major, of which the 18 with the
				// highest grade points are kept.
				List<Long> majorCourses = new ArrayList<>(courseIds);
				if(!additionalCourses.isEmpty()) {
					majorCourses.removeAll(additionalCourses);
				}
				getTop18Courses(coureAndGradePoint, majorCourses, top18MajorCourses);
    			// The chosen additional and major courses together form the group whose credits
    			// and grade points feed the academic term GPA.
    			if(!top24AdditionalCourses.isEmpty()){
					courseIdsToBeIncluded.addAll(top24AdditionalCourses);
    			}
    			if(!top18MajorCourses.isEmpty()){
					courseIdsToBeIncluded.addAll(top18MajorCourses);
    			}

    			for (EvaluationPlanRank rank : allEvaluationPlanRanks) {
					Boolean groupFlag = false;
    				Double gradePoint = null;
    				String paramKey = getParamKey(rank);
    				ProgramBatchCourseParam param = paramMap.get(paramKey);
    				// Without a param the key starts with null_, so the grade point falls back to
    				// the rank's own value.
    				String key = (param != null ? param.getCourseGradeType() : null) + "_" + rank.getGrade();
    				if (gradeMap.containsKey(key) && gradeMap.get(key).getGradePoint() != null) {
    					gradePoint = gradeMap.get(key).getGradePoint();
    				} else {
    					gradePoint = rank.getGradePoint();
    				}
    				Float courseCreditSum = rank.getCourseCredit(); 
    				Float obtainedCreditSumm = rank.getObtainedCreditSum(); 
    				Double courseCreditGradePointSum = rank.getCourseCreditGradePointSum(); 
    				
    				// Only ranks passing cgpaCalculationCheck contribute; the others are ignored
    				// for every sum and count.
    				if(cgpaCalculationCheck(rank)) {
    					EvaluationPlanRank oldRank = null;
    					// Ranks without a course variant skip the credit sums but still feed
    					// marks, grade points and the counts below, with oldRank left null.
    					if (rank.getCourseVariant() != null) {
        					if(param == null || param.getCourse() == null) {
        						continue;
        					}
        					Long courseId = param.getCourse().getId();
    						// groupFlag makes the same credit and grade-point additions also go to
    						// the group sums used for the capped group average.
    						if (courseIdsToBeIncluded != null && !courseIdsToBeIncluded.isEmpty() && courseIdsToBeIncluded.contains(courseId)) {
								groupFlag = true;
    						}

							// oldRank is the attempt that counted earlier in this pass, mapped
							// into a new EvaluationPlanRank. Its stored figures are subtracted so
							// that only the latest attempt of a course counts.
							if (courseRepeat.get(courseId) != null) {
								oldRank = mapper.map(courseRepeat.get(courseId), EvaluationPlanRank.class);
							}
							// Credits are recounted only for a first attempt or when the earlier
							// attempt's credit differs from the param's. An earlier attempt with
							// the same credit keeps its credits and skips this block.
							if (oldRank == null || oldRank.getCourseCredit() == null
									|| !oldRank.getCourseCredit().equals(param.getCourseCredits())) {
								if (rank.getGrade() != null && gradeMap.get(key) != null &&  gradeMap.get(key).getIsContributeInTheSgpaCgpa()) {
									// creditSum, and the group sum when flagged, grow only when
									// specialRuleCheck accepts the rank; the SGPA-only credit
									// tracking below does not depend on it.
									if (specialRuleCheck(basicDetail, rank)) {
										creditSum = Float.parseFloat(MathUtil.getRoundModeByCriteria(5,
												creditSum + param.getCourseCredits(), RoundingModeEnum.HALF_UP));
										if (groupFlag) {
											groupCreditSum = Float.parseFloat(MathUtil.getRoundModeByCriteria(5,
													groupCreditSum + param.getCourseCredits(), RoundingModeEnum.HALF_UP));
										}
									}
									if (gradeMap.containsKey(key)
											&& Boolean.FALSE.equals(gradeMap.get(key).getIsContributeInTheTotalCredits())) {
										inSGPANotInCreditSum += param.getCourseCredits();
										whetherInSGPANotInCredit = true;
									}
									// As in the SGPA, only ranks marked not special (FALSE) join
									// the in-SGPA sums; e.g. 2 credits, no weight and grade point
									// 6 add 12, rounded to five places and then to the rule's
									// roundingCount.
									if (gradeMap.containsKey(key)
											&& Boolean.FALSE.equals(gradeMap.get(key).getIsContributeInTheTotalCredits())
											&& Boolean.FALSE.equals(rank.getWhetherSpecialGrade())) {
										Double inSGPACredit = 0.0;
										inSGPACreditSum = Float.parseFloat(MathUtil.getRoundModeByCriteria(5,
												inSGPACreditSum + param.getCourseCredits(), RoundingModeEnum.HALF_UP));

										inSGPACredit = param.getCourseCredits().floatValue() * (param.getWeightGPA() != null
												? param.getWeightGPA().doubleValue()
														: 1.0d) * gradePoint;
										inSGPACreditGradePointSum = Double.parseDouble(MathUtil.getRoundModeByCriteria(
												basicDetail.getRoundingCount(),
												Double.parseDouble(MathUtil.getRoundModeByCriteria(5,
														inSGPACreditGradePointSum + inSGPACredit,
														RoundingModeEnum.HALF_UP)),
												basicDetail.getRoundingMode()));
									}
								} else if (rank.getGrade() != null && gradeMap.containsKey(key)
										&& gradeMap.get(key).getIsContributeInTheTotalCredits()) {
									// Unlike the SGPA, any grade counted in total credits but not
									// in the SGPA adds here, whether special or not.
									specialGradeCreditSum = Float.parseFloat(MathUtil.getRoundModeByCriteria(5,
											specialGradeCreditSum + param.getCourseCredits(), RoundingModeEnum.HALF_UP));
								}

								// Tracked independently of the branch above; it is passed to the
								// period rank as its special-grade obtained credits.
								if (specialGradeObtainedCreditSumCheck(gradeMap.get(key), rank)) {
									specialGradeObtainedCreditSum = Float.parseFloat(MathUtil.getRoundModeByCriteria(5,
											specialGradeObtainedCreditSum + param.getCourseCredits(),
											RoundingModeEnum.HALF_UP));
								}

								// The earlier attempt's credit is removed without rounding; e.g. a
								// 3-credit repeat replacing a 4-credit attempt nets creditSum +3
								// then −4.
								if (oldRank != null && oldRank.getCourseCredit() != null) {
									creditSum -= oldRank.getCourseCredit();
									if (groupFlag) {
										groupCreditSum -= oldRank.getCourseCredit();
									}
								}
								// Only ranks accepted by courseRepeatCheck become the reference
								// for later attempts of the same course.
								if (courseRepeatCheck(basicDetail, rank)) {
									courseRepeat.put(courseId, rank);
								}

								// Stored on the rank itself, so later passes over the same rank,
								// and later repeats, read this value.
								rank.setCourseCredit(param.getCourseCredits());
							}

							// Obtained credits follow the same rule of replacing the old attempt;
							// the rank then stores its course credit as its obtained credit, for
							// later repeats to subtract.
							if (obtainedCreditSumCheck(gradeMap.get(key), false, rank, oldRank)) {
								obtainedCreditSum = Float.parseFloat(MathUtil.getRoundModeByCriteria(5,
										obtainedCreditSum + param.getCourseCredits(), RoundingModeEnum.HALF_UP));
								if (groupFlag) {
									groupObtainedCreditSum = Float.parseFloat(MathUtil.getRoundModeByCriteria(5,
											groupObtainedCreditSum + param.getCourseCredits(), RoundingModeEnum.HALF_UP));
								}
								if (oldRank != null && oldRank.getObtainedCreditSum() != null) {
									obtainedCreditSum -= oldRank.getObtainedCreditSum();
									if (groupFlag) {
										groupObtainedCreditSum -= oldRank.getObtainedCreditSum();
									}
								}
								rank.setObtainedCreditSum(rank.getCourseCredit().floatValue());
							}

							// Adds credit × weight × grade point, with weight 1.0 if unset; e.g. 3
							// credits and grade point 7.5 add 22.5. With a positive roundingCount,
							// each product is rounded to five places and the total to
							// roundingCount places in the rule's mode.
							if (creditGradePointSumCheck(gradeMap.get(key), rank, oldRank)) {
								Double creditGradeSum = 0.0;
								Double groupCreditGradeSum = 0.0;
								if (basicDetail.getRoundingCount() > 0) {
									creditGradeSum = Double.parseDouble(MathUtil.getRoundModeByCriteria(5,
											param.getCourseCredits().floatValue() * (param.getWeightGPA() != null
													? param.getWeightGPA().doubleValue()
															: 1.0d) * gradePoint,
											RoundingModeEnum.HALF_UP));
									creditGradePointSum = Double.parseDouble(MathUtil.getRoundModeByCriteria(
											basicDetail.getRoundingCount(),
											Double.parseDouble(MathUtil.getRoundModeByCriteria(5,
													creditGradePointSum + creditGradeSum, RoundingModeEnum.HALF_UP)),
											basicDetail.getRoundingMode()));
									if (groupFlag) {
										groupCreditGradeSum = Double.parseDouble(
												MathUtil.getRoundModeByCriteria(5,
														param.getCourseCredits().floatValue() * (param.getWeightGPA() != null
																? param.getWeightGPA().doubleValue()
																		: 1.0d) * gradePoint,
														RoundingModeEnum.HALF_UP));
										groupCreditGradePointSum = Double.parseDouble(MathUtil.getRoundModeByCriteria(
												basicDetail.getRoundingCount(),
												Double.parseDouble(MathUtil.getRoundModeByCriteria(5,
														groupCreditGradePointSum + groupCreditGradeSum,
														RoundingModeEnum.HALF_UP)),
												basicDetail.getRoundingMode()));
									}
								} else {
									creditGradeSum = (param.getCourseCredits().floatValue()) * ((param.getWeightGPA() != null
											? param.getWeightGPA().doubleValue()
													: 1.0d) * gradePoint);
									creditGradePointSum += creditGradeSum;
									if (groupFlag) {
										groupCreditGradeSum = (param.getCourseCredits().floatValue()) * ((param.getWeightGPA() != null
												? param.getWeightGPA().doubleValue()
														: 1.0d) * gradePoint);
										groupCreditGradePointSum += groupCreditGradeSum;
									}
								}

								// Snapshot of the running sum, taken before the old attempt is
								// subtracted and only for PASS or SUPPLEMENTARY ranks; if
								// creditSum ends positive it is overwritten after the loop.
								if (rank.getStatus() != null && (rank.getStatus().equals(ExamResultStatusEnum.PASS.toValue())
										|| rank.getStatus().equals(ExamResultStatusEnum.SUPPLEMENTARY.toValue()))) {
									accumulatedCreditGradePointSum = creditGradePointSum;
								}
								// The product stored on the earlier attempt is removed and this
								// rank stores its own, so a third attempt subtracts this one.
								if (oldRank != null && oldRank.getCourseCreditGradePointSum() != null) {
									creditGradePointSum -= oldRank.getCourseCreditGradePointSum();
									if (groupFlag) {
										groupCreditGradePointSum -= oldRank.getCourseCreditGradePointSum();
									}
								}
								rank.setCourseCreditGradePointSum(creditGradeSum);
							}

    					}

    					// Marks follow the same pattern of adding the new attempt and subtracting
    					// the old one.
    					if (marksObtainedFromCGPA(rank, oldRank)) {
    						marksObtainedFrom += rank.getMarksObtainedFrom();
    						if (oldRank != null && oldRank.getMarksObtainedFrom() != null) {
    							marksObtainedFrom -= oldRank.getMarksObtainedFrom();
    						}
    					}
    					if (obtainedMarksCheckForCGPA(rank, oldRank)) {
    						obtainedMarks = Double.parseDouble(MathUtil.getRoundModeByCriteria(5,
    								(obtainedMarks + rank.getEffectiveMarks()), RoundingModeEnum.HALF_UP));
    						if (oldRank != null && oldRank.getEffectiveMarks() != null) {
    							obtainedMarks -= oldRank.getEffectiveMarks();
    						}
    					}
    					// The old attempt's grade point is looked up again in the grade table by
    					// its own grade, not read from oldRank.
    					if (obtainedGradePointSumCheckForCGPA(gradeMap.get(key), rank, oldRank)) {
    						obtainedGradePointSum = Double.parseDouble(MathUtil.getRoundModeByCriteria(5,
    								(obtainedGradePointSum + gradePoint), RoundingModeEnum.HALF_UP));
    						if (oldRank != null && oldRank.getGradePoint() != null) {
    							obtainedGradePointSum -= gradeMap
    								.get(param.getCourseGradeType() + "_" + oldRank.getGrade())
    								.getGradePoint();
    						}
    					}
    					// Same DASH rule as the SGPA, applied to the program rank; absentStatus is
    					// declared outside the period loop, so once cleared it stays cleared for
    					// later passes.
    					if (absentStatus && rank.getAbsentDashStatus() != null
    							&& StringUtils.equalsIgnoreCase(rank.getAbsentDashStatus(),
    									AbsentDashStatusEnum.DASH.toValue())) {
    						evaluationProgramRank.setAbsentDashStatus(AbsentDashStatusEnum.DASH.toValue());
    					}
    					if (absentStatus && rank.getAbsentDashStatus() == null) {
    						absentStatus = false;
    						evaluationProgramRank.setAbsentDashStatus(null);

    					}
    					// Counts ranks whose status matches FAIL's code name, ignoring case.
    					if (rank.getStatus() != null && StringUtils.equalsIgnoreCase(rank.getStatus(),
    							ExamResultStatusEnum.FAIL.toCodeName())) {
    						failCourseCount++;
    					}
    					// totalCourseCount grows for every counted rank; failCourseCountARCH grows
    					// only when failCourseCountARCHCheck accepts the rank.
    					if (failCourseCountARCHCheck(rank)) {
    						failCourseCountARCH++;
    						totalCourseCount++;
    					} else {
    						totalCourseCount++;
    					}
    					if(reappearCheckForCGPA(rank)) {
    						programStatus = ExamResultStatusEnum.REAPPEAR.toValue();
    					}
    				}
    			}
    			// Same post-loop credit corrections as the SGPA, except that inSGPACreditSum is
    			// not added back to obtainedCreditSum here.
    			if (Boolean.TRUE.equals(whetherInSGPANotInCredit) && inSGPANotInCreditSum > 0) {
    				creditSum = creditSum - inSGPANotInCreditSum;
    				obtainedCreditSum = obtainedCreditSum - inSGPANotInCreditSum;
    			}
    			if (Boolean.TRUE.equals(whetherInSGPANotInCredit) && specialGradeCreditSum > 0) {
    				creditSum = creditSum + specialGradeCreditSum;
    			}
    			// accumulatedCreditGradePointSum is replaced by the full creditGradePointSum
    			// rounded to five places, discarding the PASS/SUPPLEMENTARY snapshot.
    			if (creditSum > 0) {
    				accumulatedCGPA = getRoundingCGPA(creditSum+inSGPACreditSum, creditGradePointSum+inSGPACreditGradePointSum);
    				accumulatedCreditGradePointSum = Double
    						.parseDouble(MathUtil.getRoundModeByCriteria(5,
        							Double.parseDouble(MathUtil.getRoundModeByCriteria(5,
        									creditGradePointSum, RoundingModeEnum.HALF_UP)),
        							RoundingModeEnum.HALF_UP));
    			}
				// Group average is grade points over group credits, with the divisor capped at
				// 120; e.g. 1000 over 130 credits divides by 120 to give 8.333…, while 800 over
				// 100 credits gives 8.0. The result goes through roundValue with one place and
				// RoundingMode.DOWN and is then kept to two decimals.
				if (groupCreditSum > 0 && groupCreditGradePointSum > 0) {
					double cal =0.0;
					if (groupCreditSum > 120) {
						cal = groupCreditGradePointSum / 120;
					} else {
						cal = groupCreditGradePointSum / ((double) groupCreditSum);
					}
					double cpa = roundValue(cal, 1, RoundingMode.DOWN).doubleValue();
					double roundedCpa = Math.round(cpa * 100) / 100.0;
					// Written onto the same period rank that updatePeriodRankDataNew fills below.
					periodRankMap.get(planRankEntry.getKey()).setAcademicTermGpa((float) roundedCpa);
				}else{
    				periodRankMap.get(planRankEntry.getKey()).setAcademicTermGpa(0f);
    			}
    			// Keeping the latest sums as totals
    			tCreditSum = creditSum;
    			// After the last pass, tCreditSum and this hold sums over every period, which the
    			// program rank receives.
    			tCreditGradePointSum = creditGradePointSum;
    			// Rounded to the rule's roundingCount and mode before storing; the period rank
    			// then gets creditSum plus specialGradeCreditSum as its credit total.
    			accumulatedCreditGradePointSum = Double
    					.parseDouble(MathUtil.getRoundModeByCriteria(
							basicDetail.getRoundingCount(),
							Double.parseDouble(MathUtil.getRoundModeByCriteria(5,
									accumulatedCreditGradePointSum, RoundingModeEnum.HALF_UP)),
							basicDetail.getRoundingMode()));

    			// updating the period rank
    			updatePeriodRankDataNew(accumulatedCGPA, null, accumulatedCreditGradePointSum, creditSum + specialGradeCreditSum,
    					obtainedGradePointSum, null, obtainedCreditSum, null, failCourseCount,
    					periodRankMap.get(planRankEntry.getKey()), basicDetail, specialGradeObtainedCreditSum,
    					failCourseCountARCH, totalCourseCount, 0F);

    		}

    		// updating the program rank
    		evaluationProgramRankUpdateNew(evaluationProgramRank, basicDetail, tCreditSum, tCreditGradePointSum, null,
    				marksObtainedFrom, obtainedMarks, obtainedGradePointSum, null, obtainedCreditSum, specialGradeCreditSum,
    				null, programStatus);
    }
    
    @Override
	public void calculationOfFGPA(Map<Long, List<EvaluationPlanRank>> planRankMap, EvaluationRuleGrid basicDetail) {
	}

    /**
     * Keys each param by courseVariantId_periodId_sectionId, e.g. 12_3_7; when two params share a
     * key, the later one in the query result wins. Lookups by getParamKey find a param only if
     * that method builds keys of this same shape.
     */
    @Override
    Map<String, ProgramBatchCourseParam> getParamDetailsMap(Set<Long> periodIdSet, Set<Long> sectionIdSet,
    		Set<Long> courseVariantIdSet) {

    	List<ProgramBatchCourseParam> paramList = programBatchCourseParamameterDAO
    			.findParamGradeTypeByCourseVariantIds(courseVariantIdSet, periodIdSet, sectionIdSet);

    	// Collecting all params against their associatives for quick access
    	return paramList.stream().collect(Collectors.toMap(
    			param -> param.getCourseVariant().getId() + "_"
    			+ param.getProgramBatchPeriodConfiguration().getId() + "_" + param.getSection().getId(),
    			param -> param, (existing, replacement) -> replacement));
    }
    
    /**
     * Unlike the SGPA pass path, this product applies no GPA weight: credit × grade point,
     * preferring the grade table's point over the rank's. E.g. 2 credits at grade point 6 add 12,
     * rounded as elsewhere when roundingCount is positive.
     */
    @Override
    double getCreditGradePointSumm(EvaluationRuleGrid basicDetail, Double creditGradePointSum, EvaluationPlanRank evaluationPlanRank, Double creditObtained, ProgramBatchCourseParam param, Grade grades) {
		Double gradePoint = (grades.getGradePoint() != null) ? grades.getGradePoint()
				: evaluationPlanRank.getGradePoint();
		return (basicDetail.getRoundingCount() > 0) ? Double.parseDouble(
				MathUtil.getRoundModeByCriteria(basicDetail.getRoundingCount(),
						creditGradePointSum + getRoundingCreditGradePoints(5, creditObtained * gradePoint),
						basicDetail.getRoundingMode()))
				: creditGradePointSum + creditObtained * gradePoint;
	}
    
    /**
     * roundingCount only switches rounding on; when positive, the value is rounded to five places
     * HALF_UP, not to roundingCount places. Callers in this class pass 5.
     */
    @Override
    double getRoundingCreditGradePoints(Integer roundingCount, Double creditGradePoints) {
		return (roundingCount > 0) ? Double.parseDouble(
				MathUtil.getRoundModeByCriteria(5, creditGradePoints.doubleValue(), RoundingModeEnum.HALF_UP)) : creditGradePoints;
	}

	/**
	 * Delegates to the enrollment DAO; the query decides which of the given course ids are
	 * additional.
	 */
	private List<Long> getAdditionalCourses(Set<Long> courseIds, Set<Long> periodIds, Long admissionId){
		return studentCourseEnrollmentDAO.findAdditionalCoursesByCourseId(courseIds, periodIds, admissionId);
	}

	/**
	 * With more than 24 courses, keeps the 24 with the highest grade points and drops ids with no
	 * grade point. With 24 or fewer, copies all of them, including ones with no grade point. A
	 * null list adds nothing.
	 */
	private void getTop24AdditionalCourses(List<Long> additionalCourses, List<Long> top24AdditionalCourses, Map<Long, Double> coureAndGradePoint) {
		if (additionalCourses != null && additionalCourses.size() > 24) {
			top24AdditionalCourses.addAll(additionalCourses.stream()
					.filter(Objects::nonNull)
					.filter(cid -> coureAndGradePoint.containsKey(cid) && coureAndGradePoint.get(cid) != null)
					.sorted((c1, c2) -> coureAndGradePoint.get(c2).compareTo(coureAndGradePoint.get(c1)))
					.limit(24).collect(Collectors.toList()));
		} else if (additionalCourses != null && additionalCourses.size() <= 24) {
			top24AdditionalCourses.addAll(additionalCourses);
		}
	}

	/**
	 * Same selection as for additional courses, with a limit of 18; ties keep list order, which
	 * for majorCourses comes from a HashSet.
	 */
	private void getTop18Courses(Map<Long, Double> coureAndGradePoint, List<Long> majorCourses, List<Long> top18MajorCourses) {
		if (majorCourses != null && majorCourses.size() > 18) {
			top18MajorCourses.addAll(majorCourses.stream()
					.filter(Objects::nonNull)
					.filter(cid -> coureAndGradePoint.containsKey(cid) && coureAndGradePoint.get(cid) != null)
					.sorted((c1, c2) -> coureAndGradePoint.get(c2).compareTo(coureAndGradePoint.get(c1)))
					.limit(18).collect(Collectors.toList()));
		} else if (majorCourses != null && majorCourses.size() <= 18) {
			top18MajorCourses.addAll(majorCourses);
		}
	}

}
