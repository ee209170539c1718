/*
 * Computes a student's SGPA for one period and the CGPA across periods, using checks and rounding
 * helpers inherited from SgpaCgpaRuleCommonService and a course parameter looked up by course
 * variant, period and section. calculationOfSGPA removes promotional courses from the caller's
 * list and totals credits, credit-grade-point products, marks and pass counts over the remaining
 * ranks. It then divides for the SGPA and revised SGPA, derives the period statuses and saves the
 * period rank. calculationOfCGPA walks the periods of planRankMap in the map's iteration order
 * with running sums that carry from one period to the next, netting out an earlier attempt of a
 * repeated course. It writes the running CGPA into up to three stored period ranks per period and
 * finally updates the program rank. Most intermediate sums are rounded to five decimals with
 * HALF_UP through MathUtil, and the returned string is parsed back to a number.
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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

/**
 * Registered as a Spring bean under this name, so a lookup by that name returns this
 * implementation.
 */
@Service("CURRENT_PERIOD_CGPA_AND_SGPA_SERVICE")
public class CurrentPeriodRuleServiceImpl extends SgpaCgpaRuleCommonService {

	/**
	 * Returns nothing: every result is written onto evaluationPeriodRank, which is then created or
	 * updated. evaluationPlanRanks is changed in place, because promotional ranks are removed from
	 * it, so the caller must pass a modifiable list and will see it shortened.
	 */
	@Override
	public void calculationOfSGPA(List<EvaluationPlanRank> evaluationPlanRanks,
			EvaluationPeriodRank evaluationPeriodRank, ProgramBatchPeriodConfiguration period,
			EvaluationRuleGrid basicDetail, List<Long> graceAdmissionIds) {

		LOGGER.info("CURRENT_PERIOD_CGPA_AND_SGPA SGPA");
		updateBasicDetailsOfPeriodRank(evaluationPeriodRank, period, basicDetail);
		List<EvaluationPlanRank> ranks = new ArrayList<>();
		// The status starts as PASS and is threaded through updatePeriodLevelStatus once for each
		// rank that is not skipped, so each rank can change the value the next one receives.
		String periodStatus = ExamResultStatusEnum.PASS.toValue();
		Double sgpa = 0.0;
		Double revisedSgpa = 0.0;
		Float creditSum = 0.0F;
		Double creditGradePointSum = 0.0;
		Double revCreditGradePointSum = 0.0;
		Double marksObtainedFrom = 0.0;
		Double obtainedMarks = 0.0;
		Double obtainedGradePointSum = 0.0;
		Double revisedObtainedGradePointSum = 0.0;
		Float obtainedCreditSum = 0.0F;
		Float revisedObtCreditSum = 0.0F;
		Float courseCreditSum = 0.0F;
		Float specialGradeCreditSum = 0.0F;
		String gradeType = null;
		boolean absentStatus = true;
		int noOfPassCourses = 0;
		int noOfAbsentCourses = 0;
		int noOfRevisedPassCourses = 0;
		boolean whetherInSGPANotInCredit = false;
		boolean whetherInCreditNotInSGPA = false;
		float inSGPANotInCreditSum = 0.0F;
		String otherRuleApplicableForBatch = basicDetail.getOtherRuleApplicableForBatch();
		// The sum is reset to zero first, so a rank that was already computed does not keep
		// credits from an earlier run.
		evaluationPeriodRank.setNonPromotionalObtainedCreditSum(0.0F);

		// Promotional courses are collected before the main loop. A rank also adds its course
		// credit to the non-promotional obtained credit sum only when it passes the plan-level
		// pass or supplementary check.
		evaluationPlanRanks.stream().filter(this::checkPromotionalCourses).forEach(rank -> {
			if (planLevelPassSupplementaryCheck(rank, otherRuleApplicableForBatch)) {
				// The stored sum is read null-safely. Right after the reset it is 0, so, for
				// example, two qualifying ranks of 3 and 2 credits leave it at 5.0.
				Float nonPromotionalObtainedCreditSum = evaluationPeriodRank
						.getNonPromotionalObtainedCreditSum() != null
								? evaluationPeriodRank.getNonPromotionalObtainedCreditSum().floatValue()
								: 0.0F;
				evaluationPeriodRank.setNonPromotionalObtainedCreditSum(
						Float.parseFloat(MathUtil.getRoundModeByCriteria(5,
								nonPromotionalObtainedCreditSum + rank.getCourseCredit(), RoundingModeEnum.HALF_UP)));
			}
			ranks.add(rank);
		});
		// The removal is needed so that promotional ranks take no part in the SGPA loop or in the
		// later status derivation, both of which read this same list.
		if (!ranks.isEmpty()) {
			evaluationPlanRanks.removeAll(ranks);
		}

		for (EvaluationPlanRank evaluationPlanRank : evaluationPlanRanks) {

			// Transfer courses excluded by the batch's other rule are skipped before they can
			// affect the status, the absent count or any sum.
			if (boitkenaloNotInculdeTransferCourse(otherRuleApplicableForBatch, evaluationPlanRank)) {
				continue;
			}

			Grade grade = null;
			periodStatus = updatePeriodLevelStatus(periodStatus, evaluationPlanRank);
			// A rank counts once as absent when either its regular or its revised result is
			// absent. The count is later passed to getEvaluationPeriodRankStatus.
			if (planRankAbsentCheck(evaluationPlanRank) || planRankRevisedAbsentCheck(evaluationPlanRank)) {
				noOfAbsentCourses++;
			}
			if (evaluationPlanRank.getCourseVariant() != null) {
				// Both values are primitive booleans, so the condition below reduces to "rule
				// check true and transfer course true". For example, true/true skips the rank,
				// true/false keeps it, and false with either value keeps it.
				boolean spaCpaAndGpaCalculationRule = spaCpaAndGpaCalculationCheck(basicDetail, evaluationPlanRank);
				boolean whetherTransferCredit = whetherTransferCreditsCourse(evaluationPlanRank);
				if (!Boolean.FALSE.equals(spaCpaAndGpaCalculationRule)
						&& (!Boolean.TRUE.equals(spaCpaAndGpaCalculationRule)
								|| !Boolean.FALSE.equals(whetherTransferCredit))) {
					continue;
				}

				// A course with no parameter for its variant, period and section is skipped.
				ProgramBatchCourseParam param = programBatchCourseParamameterDAO.findPBCPByCourseVariantId(
						evaluationPlanRank.getCourseVariant().getId(), basicDetail.getPeriodId(),
						evaluationPlanRank.getSection().getId());
				if (param == null) {
					continue;
				}
				// The previous value of gradeType is passed in, so a value found for an earlier
				// course can carry over to this one, depending on what getGradeTypeFromParam
				// returns.
				gradeType = getGradeTypeFromParam(gradeType, param);
				if (param.getCourseCredits() != null) {
					grade = setGradeAsPerCondtion(gradeType, evaluationPlanRank, grade);
					if (obtainedMarksCheck(evaluationPlanRank, grade, param)) {
						obtainedMarks = Double.parseDouble(MathUtil.getRoundModeByCriteria(5,
								obtainedMarks + evaluationPlanRank.getEffectiveMarks(), RoundingModeEnum.HALF_UP));
					}
					if (marksObtainedFromCheck(evaluationPlanRank, grade, param)) {
						marksObtainedFrom = marksObtainedFrom + evaluationPlanRank.getMarksObtainedFrom();
					}
					// creditObtained is the credit that later weights the grade point. It stays 0
					// unless the rank passes the grade check below.
					Float creditObtained = 0.0F;
					// A grade counting in the SGPA adds its credits to the SGPA divisor
					// (creditSum) and to courseCreditSum. If that grade does not also count in
					// total credits, its credits are recorded separately so they can be taken off
					// the stored credit totals after the SGPA.
					if (evaluationPlanRank.getGrade() != null && grade != null && grade.getIsContributeInTheSgpaCgpa()) {
						creditSum = Float.parseFloat(MathUtil.getRoundModeByCriteria(5,
								creditSum + param.getCourseCredits(), RoundingModeEnum.HALF_UP));
						courseCreditSum = Float.parseFloat(MathUtil.getRoundModeByCriteria(5,
								courseCreditSum + param.getCourseCredits(), RoundingModeEnum.HALF_UP));
						if (grade != null && !grade.getIsContributeInTheTotalCredits()) {
							inSGPANotInCreditSum = inSGPANotInCreditSum + param.getCourseCredits();
							whetherInSGPANotInCredit = true;
						}
					} else if (evaluationPlanRank.getGrade() != null && grade != null
							&& grade.getIsContributeInTheTotalCredits()) {
						// This branch is for grades that count in total credits but not in the
						// SGPA. Only ranks flagged as special grade add their credits to
						// specialGradeCreditSum, while the flag is set for every such rank.
						if (Boolean.TRUE.equals(evaluationPlanRank.getWhetherSpecialGrade())) {
							specialGradeCreditSum = Float.parseFloat(MathUtil.getRoundModeByCriteria(5,
									specialGradeCreditSum + param.getCourseCredits(), RoundingModeEnum.HALF_UP));
						}
						whetherInCreditNotInSGPA = true;
					}
					// If Grade is Not in Fail Check
					if (gradeConditions(evaluationPlanRank, grade, otherRuleApplicableForBatch)) {
						// Only passing ranks add credit and grade-point products, so a failed
						// course adds to the divisor above but not to the dividend.
						noOfPassCourses = noOfPassCourses + 1;
						creditObtained = getCreditAsPerDrool(false, evaluationPlanRank, param);
						obtainedCreditSum = Float.parseFloat(MathUtil.getRoundModeByCriteria(5,
								obtainedCreditSum + creditObtained, RoundingModeEnum.HALF_UP));
						// A revised pass is only tested once the regular pass holds. It takes the
						// same credit from getCreditAsPerDrool, so the revised sums use the same
						// weights as the regular ones.
						if (revisedGradeConditions(evaluationPlanRank, grade, otherRuleApplicableForBatch)) {
							noOfRevisedPassCourses = noOfRevisedPassCourses + 1;
							creditObtained = getCreditAsPerDrool(false, evaluationPlanRank, param);
							revisedObtCreditSum = Float.parseFloat(MathUtil.getRoundModeByCriteria(5,
									revisedObtCreditSum + creditObtained, RoundingModeEnum.HALF_UP));
						}
						// Both grade-point sums are weighted by creditObtained from this pass
						// branch rather than by the raw course credits.
						if (creditGradePointSumConditions(evaluationPlanRank, grade)) {
							creditGradePointSum = getCreditGradePointSum(basicDetail, creditGradePointSum,
									evaluationPlanRank, creditObtained);
						}
						if (revisedCreditGradePointSumConditions(evaluationPlanRank, grade)) {
							revCreditGradePointSum = getRevisedCreditGradePointSum(basicDetail, revCreditGradePointSum,
									evaluationPlanRank, creditObtained);
						}
					}
					// Grade points are summed unweighted, and only for grades counting in total
					// credits. The revised sum needs both a revised grade and a revised grade
					// point.
					if (evaluationPlanRank.getGradePoint() != null && evaluationPlanRank.getGrade() != null && grade != null
							&& grade.getIsContributeInTheTotalCredits()) {
						obtainedGradePointSum = Double.parseDouble(MathUtil.getRoundModeByCriteria(5,
								obtainedGradePointSum + evaluationPlanRank.getGradePoint(), RoundingModeEnum.HALF_UP));
					}
					if (evaluationPlanRank.getRevisedGradePoint() != null
							&& evaluationPlanRank.getRevisedGrade() != null && grade != null
							&& grade.getIsContributeInTheTotalCredits()) {
						revisedObtainedGradePointSum = Double.parseDouble(MathUtil.getRoundModeByCriteria(5,
								revisedObtainedGradePointSum + evaluationPlanRank.getRevisedGradePoint(),
								RoundingModeEnum.HALF_UP));
					}
				} else {
					// With no course credits on the parameter, the marks and grade point are added
					// whenever present, without the grade checks used above, and no credit sum
					// changes.
					if (evaluationPlanRank.getGradePoint() != null) {
						obtainedGradePointSum = Double.parseDouble(MathUtil.getRoundModeByCriteria(5,
								obtainedGradePointSum + evaluationPlanRank.getGradePoint(), RoundingModeEnum.HALF_UP));
					}
					if (evaluationPlanRank.getEffectiveMarks() != null) {
						obtainedMarks = Double.parseDouble(MathUtil.getRoundModeByCriteria(5,
								obtainedMarks + evaluationPlanRank.getEffectiveMarks(), RoundingModeEnum.HALF_UP));
					}
					if (evaluationPlanRank.getMarksObtainedFrom() != null) {
						marksObtainedFrom = marksObtainedFrom + evaluationPlanRank.getMarksObtainedFrom();
					}
				}
				// absentStatus stays true only until the first processed rank with no absent/dash
				// status, which clears the period's dash. After that nothing changes, so DASH
				// survives only if a DASH rank was seen and no processed rank had a null status.
				if (absentStatus && evaluationPlanRank.getAbsentDashStatus() != null && StringUtils
						.equalsIgnoreCase(evaluationPlanRank.getAbsentDashStatus(), AbsentDashStatusEnum.DASH.toValue())) {
					evaluationPeriodRank.setAbsentDashStatus(AbsentDashStatusEnum.DASH.toValue());
				}
				if (absentStatus && evaluationPlanRank.getAbsentDashStatus() == null) {
					absentStatus = false;
					evaluationPeriodRank.setAbsentDashStatus(null);
				}
			}
		}

		// Credits that count in the SGPA but not in total credits come off all three credit sums
		// after the SGPA. For example, 20 credits with 4 such credits and 3 special grade credits
		// give 20 + 3 = 23 as the SGPA divisor, and the stored creditSum ends at 20 - 4 + 3 = 19.
		if (whetherInSGPANotInCredit && specialGradeCreditSum > 0) {
			creditSum = creditSum + specialGradeCreditSum;
		}

		// With no credits the SGPA values stay 0.0. The revised SGPA divides by the same creditSum
		// as the regular one.
		if (creditSum > 0) {
			sgpa = getRoundingCGPA(creditSum, creditGradePointSum);
			revisedSgpa = getRoundingCGPA(creditSum, revCreditGradePointSum);
		}
		if (whetherInSGPANotInCredit && inSGPANotInCreditSum > 0) {
			creditSum = creditSum - inSGPANotInCreditSum;
			obtainedCreditSum = obtainedCreditSum - inSGPANotInCreditSum;
			revisedObtCreditSum = revisedObtCreditSum - inSGPANotInCreditSum;
		}
		// Here special grade credits join the stored creditSum only after the SGPA, so they never
		// enter the SGPA divisor when no in-SGPA-not-in-credit grade was seen.
		if (whetherInCreditNotInSGPA && !whetherInSGPANotInCredit && specialGradeCreditSum > 0) {
			creditSum = creditSum + specialGradeCreditSum;
		}
		// The percentage uses the batch rounding settings. For example, 450 marks out of 600 gives
		// 450 * 100 / 600 = 75.0 before rounding.
		if (obtainedMarks != null && marksObtainedFrom != null && marksObtainedFrom > 0) {
			evaluationPeriodRank.setPercentage(Double.parseDouble(MathUtil.getRoundModeByCriteria(
					basicDetail.getBatchRoundingCount(), obtainedMarks * 100 / marksObtainedFrom, basicDetail.getBatchRoundingMode())));
		}
		// All totals go to the period rank together here. The pass/fail and status steps that
		// follow run after this call.
		setCommonValueInPeriodRank(evaluationPeriodRank, basicDetail, sgpa, revisedSgpa, creditSum, creditGradePointSum,
				revCreditGradePointSum, marksObtainedFrom, obtainedMarks, obtainedGradePointSum,
				revisedObtainedGradePointSum, obtainedCreditSum, revisedObtCreditSum, courseCreditSum,
				specialGradeCreditSum);
		// updatePeriodLevelPassFailStatus is called once with the regular obtained credits and
		// pass count, then once with the revised ones, in that order.
		updatePeriodLevelPassFailStatus(evaluationPeriodRank, graceAdmissionIds, period, obtainedCreditSum,
				noOfPassCourses);
		updatePeriodLevelPassFailStatus(evaluationPeriodRank, graceAdmissionIds, period, revisedObtCreditSum,
				noOfRevisedPassCourses);
		// The status is derived from the list after the promotional ranks were removed, using the
		// period status and absent count gathered in the loop.
		evaluationPeriodRank.setStatus(getEvaluationPeriodRankStatus(evaluationPlanRanks, evaluationPeriodRank,
				graceAdmissionIds, periodStatus, noOfAbsentCourses));
		// The batch's other rule is applied last, once the status has been set.
		updateOtherRuleApplicableForBatch(evaluationPlanRanks, evaluationPeriodRank, basicDetail.getOtherRuleApplicableForBatch());
		// A rank with an id is updated and one without is created. Any exception is only logged at
		// info level and is not rethrown, so the caller cannot tell whether the save failed.
		try {
			if (evaluationPeriodRank.getId() != null) {
				evaluationPeriodRankDAO.update(evaluationPeriodRank);
			} else {
				evaluationPeriodRankDAO.create(evaluationPeriodRank);
			}
			LOGGER.info("[SGPA Calculated for ] ::  EvaluationPeriodRankId : {} :: {} : {} :: {} : {} ",
					evaluationPeriodRank.getId(), " PeriodId ", evaluationPeriodRank.getPeriod().getId(),
					" AdmissionId ", evaluationPeriodRank.getAdmission().getId());
		} catch (Exception e) {
			LOGGER.info(
					"[Issue in Calculation of SGPA ] :: EvaluationPeriodRankId : {} :: {} : {} :: {} : {} :: {} : {} ",
					evaluationPeriodRank.getId(), " PeriodId ", evaluationPeriodRank.getPeriod().getId(),
					" AdmissionId ", evaluationPeriodRank.getAdmission().getId(), " Admission Code ",
					evaluationPeriodRank.getAdmission().getCode(), e);
		}
	}

	/**
	 * Keys of planRankMap are period ids, and the running sums carry across them in the map's
	 * iteration order. count, maxPeriodSeq and isCurrentPeriodCgpaAndSgpaRule only decide which
	 * periods get their period ranks written. The program rank is always updated at the end.
	 */
	@Override
	public void calculationOfCGPA(Map<Long, List<EvaluationPlanRank>> planRankMap,
			EvaluationProgramRank evaluationProgramRank, EvaluationRuleGrid basicDetail, long count, int maxPeriodSeq, boolean isCurrentPeriodCgpaAndSgpaRule) {

		LOGGER.info("CURRENT_PERIOD_CGPA_AND_SGPA CGPA");
		updateBasicDetailsOfProgramRank(basicDetail, evaluationProgramRank);
		// Maps a course id to the rank last accepted for that course. A later attempt copies it so
		// that the earlier attempt's credits, marks and products can be subtracted.
		Map<Long, EvaluationPlanRank> courseRepeat = new LinkedHashMap<>();

		Double accumulatedCGPA = 0.0;
		Double accumulatedRevisedCGPA = 0.0;
		Double accumulatedCreditGradePointSum = 0.0;
		Float creditSum = 0.0F;
		Double creditGradePointSum = 0.0;
		Double revisedcreditGradePointSum = 0.0;
		Double marksObtainedFrom = 0.0;
		Double obtainedMarks = 0.0;
		Double obtainedGradePointSum = 0.0;
		Double revisedObtainedGradePointSum = 0.0;
		Float obtainedCreditSum = 0.0F;
		boolean absentStatus = true;
		Float specialGradeCreditSum = 0.0F;
		Float revisedObtCreditSum = 0.0F;
		Float specialGradeObtainedCreditSum = 0.0F;

		// grade is shared by all ranks and periods. A rank without a course variant reaches the
		// later checks with the grade left by the last lookup, or with null.
		Grade grade = null;

		// These hold the running sums for the CPA: creditUnit collects credits, moduleCredit
		// collects marks times credits, and ccpa is recomputed from both after every qualifying
		// rank.
		float creditUnit= 0.0F;
		float moduleCredit = 0.0F;
		float ccpa = 0.0F;

		// programStatus starts as PASS and, once set to REAPPEAR by any rank, is never reset for
		// the rest of the call.
		String programStatus = ExamResultStatusEnum.PASS.getCodeName();
		String otherRuleApplicableForBatch = basicDetail.getOtherRuleApplicableForBatch();

		// All stored period ranks for this student and these periods are fetched once, before the
		// loop.
		List<EvaluationPeriodRank> periodRanks = evaluationPeriodRankDAO.findByAllCriteria(null, planRankMap.keySet(),
				null, basicDetail.getStudentId());

		// Up to three period ranks per period, the first found in the first map, the next ones in the following maps
		Map<Long, EvaluationPeriodRank> periodRankMap = new LinkedHashMap<>();
		Map<Long, EvaluationPeriodRank> periodRankMap1 = new LinkedHashMap<>();
		Map<Long, EvaluationPeriodRank> periodRankMap2 = new LinkedHashMap<>();

		// Ranks are placed in the DAO's return order. A fourth or later rank for the same period
		// fits no map and is never updated.
		periodRanks.forEach(rank -> {
			if (!periodRankMap.containsKey(rank.getPeriod().getId())) {
				periodRankMap.put(rank.getPeriod().getId(), rank);
			} else if (!periodRankMap1.containsKey(rank.getPeriod().getId())) {
				periodRankMap1.put(rank.getPeriod().getId(), rank);
			} else if (!periodRankMap2.containsKey(rank.getPeriod().getId())) {
				periodRankMap2.put(rank.getPeriod().getId(), rank);
			}
		});
		// This flag is never changed in this method, so both credit checks below always receive
		// false.
		boolean isSommetDroolApplicable = false;
		for (Map.Entry<Long, List<EvaluationPlanRank>> mapKey : planRankMap.entrySet()) {
			// Fail counts, course counts and the in-SGPA-not-in-credit total start again for each
			// period, while the credit and grade-point sums keep accumulating.
			Integer failCourseCount = 0;
			Integer failCourseCountARCH = 0;
			Integer totalCourseCount = 0;
			Boolean whetherInSGPANotInCredit = false;
			float inSGPANotInCreditSum = 0.0f;
			List<EvaluationPlanRank> evaluationPlanRanks = planRankMap.get(mapKey.getKey());
			// currentPeriodSeq ends as the sequence of the last rank that was not skipped, and
			// stays 0 if every rank of the period is skipped as a transfer course.
			int currentPeriodSeq = 0;
			for (EvaluationPlanRank rank : evaluationPlanRanks) {

				if (boitkenaloNotInculdeTransferCourse(otherRuleApplicableForBatch, rank)) {
					continue;
				}
				currentPeriodSeq = rank.getPeriod().getProgramPeriodSeq();
				// These five values are saved before the steps below overwrite them on the rank,
				// and are put back after the rank is processed. A later attempt of the same course
				// is therefore copied with its stored values.
				Float rankCourseCredit = rank.getCourseCredit();
				Float rankObtainedCreditSum = rank.getObtainedCreditSum();
				Float rankRevisedObtCreditSum = rank.getRevisedObtCreditSum();
				Double rankCourseCreditGradePointSum = rank.getCourseCreditGradePointSum();
				Double rankRevisedCreditGradePointSum = rank.getRevisedCreditGradePointSum();

				if (cgpaCalculationCheck(rank)) {
					EvaluationPlanRank oldRank = null;
					if (rank.getCourseVariant() != null) {
						ProgramBatchCourseParam param = programBatchCourseParamameterDAO.findPBCPByCourseVariantId(
								rank.getCourseVariant().getId(), rank.getPeriod().getId(), rank.getSection().getId());
						if (param == null || param.getCourse() == null) {
							continue;
						}
						Long courseId = param.getCourse().getId();

						// A copy is taken, so reading the earlier attempt cannot change the rank
						// held in courseRepeat.
						if (courseRepeat.get(courseId) != null) {
							oldRank = mapper.map(courseRepeat.get(courseId), EvaluationPlanRank.class);
						}

						grade = getGradeForCGPA(grade, rank, param);

						// Credits are counted again only if the course is new or its credit
						// changed. For example, a course first taken for 4 credits and repeated at
						// 4 adds nothing, while one repeated at 3 adds 3 and then subtracts the
						// earlier 4, so creditSum reflects 3.
						if (oldRank == null || oldRank.getCourseCredit() == null
								|| !oldRank.getCourseCredit().equals(param.getCourseCredits())) {
							if (rank.getGrade() != null && grade != null && grade.getIsContributeInTheSgpaCgpa()) {
								if (specialRuleCheck(basicDetail, rank)) {
									// The divisor only gains the credits when specialRuleCheck
									// also holds. The separate in-SGPA-not-in-credit total is kept
									// for the add-and-remove steps after the period.
									creditSum = Float.parseFloat(MathUtil.getRoundModeByCriteria(5,
											creditSum + param.getCourseCredits(), RoundingModeEnum.HALF_UP));
								}
								if (grade != null && !grade.getIsContributeInTheTotalCredits()) {
									inSGPANotInCreditSum += param.getCourseCredits();
									whetherInSGPANotInCredit = true;

								}
							} else if (rank.getGrade() != null && grade != null
									&& grade.getIsContributeInTheTotalCredits()) {
								// Unlike the SGPA, every grade here that counts in total credits
								// but not in the CGPA adds to specialGradeCreditSum, without a
								// special grade flag check.
								specialGradeCreditSum = Float.parseFloat(MathUtil.getRoundModeByCriteria(5,
										specialGradeCreditSum + param.getCourseCredits(), RoundingModeEnum.HALF_UP));
							}
							if (specialGradeObtainedCreditSumCheck(grade, rank)) {
								specialGradeObtainedCreditSum = Float.parseFloat(MathUtil.getRoundModeByCriteria(5,
										specialGradeObtainedCreditSum + param.getCourseCredits(),
										RoundingModeEnum.HALF_UP));
							}
							// The earlier attempt's credit is subtracted even when the credit was
							// not added above.
							if (oldRank != null && oldRank.getCourseCredit() != null) {
								creditSum = creditSum - oldRank.getCourseCredit();
							}
							// courseRepeat is only replaced when this block runs, so a repeat with
							// unchanged credit keeps pointing to the older rank.
							if (courseRepeatCheck(basicDetail, rank)) {
								courseRepeat.put(courseId, rank);
							}

							rank.setCourseCredit(param.getCourseCredits());
						}
						// Obtained credits follow the same add-new, subtract-old pattern. The
						// rank's obtained credit is set from its course credit, which this pass
						// may already have replaced with the parameter's credits.
						if (obtainedCreditSumCheck(grade, isSommetDroolApplicable, rank, oldRank)) {
							obtainedCreditSum = Float.parseFloat(MathUtil.getRoundModeByCriteria(5,
									obtainedCreditSum + param.getCourseCredits(), RoundingModeEnum.HALF_UP));
							if (oldRank != null && oldRank.getObtainedCreditSum() != null) {
								obtainedCreditSum = obtainedCreditSum - oldRank.getObtainedCreditSum();
							}
							rank.setObtainedCreditSum(rank.getCourseCredit());
						}
						if (revisedObtCreditSumCheck(grade, isSommetDroolApplicable, rank, oldRank)) {
							revisedObtCreditSum = Float.parseFloat(MathUtil.getRoundModeByCriteria(5,
									revisedObtCreditSum + param.getCourseCredits(), RoundingModeEnum.HALF_UP));
							if (oldRank != null && oldRank.getRevisedObtCreditSum() != null) {
								revisedObtCreditSum = revisedObtCreditSum - oldRank.getRevisedObtCreditSum();
							}
							rank.setRevisedObtCreditSum(rank.getCourseCredit());
						}
						// The product is rounded before being added to the sum, and the sum is
						// then rounded to the rule's count and mode. For example, 4 credits at
						// grade point 8.5 gives 34.0, so a sum of 100.0 becomes 134.0.
						if (creditGradePointSumCheck(grade, rank, oldRank)) {
							Double creditGradeSum = Double.parseDouble(MathUtil.getRoundModeByCriteria(5,
									param.getCourseCredits() * rank.getGradePoint(), RoundingModeEnum.HALF_UP));
							creditGradePointSum = Double.parseDouble(MathUtil.getRoundModeByCriteria(
									basicDetail.getRoundingCount(),
									Double.parseDouble(MathUtil.getRoundModeByCriteria(5,
											creditGradePointSum + creditGradeSum, RoundingModeEnum.HALF_UP)),
									basicDetail.getRoundingMode()));

							// For a pass or supplementary result, the accumulated sum takes the
							// new total before the earlier attempt's product is subtracted. This
							// value is overwritten after the period whenever creditSum is
							// positive.
							if (rank.getStatus() != null
									&& (rank.getStatus().equals(ExamResultStatusEnum.PASS.toValue())
											|| rank.getStatus().equals(ExamResultStatusEnum.SUPPLEMENTARY.toValue()))) {
								accumulatedCreditGradePointSum = creditGradePointSum;
							}
							if (oldRank != null && oldRank.getCourseCreditGradePointSum() != null) {
								creditGradePointSum = creditGradePointSum - oldRank.getCourseCreditGradePointSum();
							}
							rank.setCourseCreditGradePointSum(creditGradeSum);
						}
						// This is the revised counterpart of the step above, but it has no pass or
						// supplementary copy into an accumulated sum.
						if (revisedcreditGradePointSumCheck(grade, rank, oldRank)) {
							Double creditGradeSum = Double.parseDouble(MathUtil.getRoundModeByCriteria(5,
									param.getCourseCredits() * rank.getRevisedGradePoint(), RoundingModeEnum.HALF_UP));
							revisedcreditGradePointSum = Double
									.parseDouble(MathUtil.getRoundModeByCriteria(basicDetail.getRoundingCount(),
											Double.parseDouble(MathUtil.getRoundModeByCriteria(5,
													revisedcreditGradePointSum + creditGradeSum,
													RoundingModeEnum.HALF_UP)),
											basicDetail.getRoundingMode()));

							if (oldRank != null && oldRank.getRevisedCreditGradePointSum() != null) {
								revisedcreditGradePointSum = revisedcreditGradePointSum
										- oldRank.getRevisedCreditGradePointSum();
							}
							rank.setRevisedCreditGradePointSum(creditGradeSum);
						}

						// The CPA uses raw marks times credits, with no repeat netting. For
						// example, 3 credits at 70 marks and 2 credits at 80 give moduleCredit 370
						// and creditUnit 5, which are passed to getRoundingCPA.
						if ((cpaAndGpaCalculationCGPACheck(basicDetail, rank)
								|| spaCpaAndGpaCalculationCGPACheck(basicDetail, rank))) {
							creditUnit = creditUnit + param.getCourseCredits();
							moduleCredit = (float) (moduleCredit + (rank.getObtainedMarks() * param.getCourseCredits()));
							ccpa = getRoundingCPA(moduleCredit, creditUnit);
						}
					}

					// oldRank is only set for ranks with a course variant, so marks of a rank
					// without one are always added in full.
					if (marksObtainedFromCGPA(rank, oldRank)) {
						marksObtainedFrom = marksObtainedFrom + rank.getMarksObtainedFrom();
						if (oldRank != null && oldRank.getMarksObtainedFrom() != null) {
							marksObtainedFrom = marksObtainedFrom - oldRank.getMarksObtainedFrom();
						}
					}
					if (obtainedMarksCheckForCGPA(rank, oldRank)) {
						obtainedMarks = Double.parseDouble(MathUtil.getRoundModeByCriteria(5,
								obtainedMarks + rank.getEffectiveMarks(), RoundingModeEnum.HALF_UP));
						if (oldRank != null && oldRank.getEffectiveMarks() != null) {
							obtainedMarks = obtainedMarks - oldRank.getEffectiveMarks();
						}
					}

					if (obtainedGradePointSumCheckForCGPA(grade, rank, oldRank)) {
						obtainedGradePointSum = Double.parseDouble(MathUtil.getRoundModeByCriteria(5,
								obtainedGradePointSum + rank.getGradePoint(), RoundingModeEnum.HALF_UP));
						if (oldRank != null && oldRank.getGradePoint() != null) {
							obtainedGradePointSum = obtainedGradePointSum - oldRank.getGradePoint();
						}
					}

					if (revisedObtainedGradePointSumForCgpa(grade, rank, oldRank)) {
						revisedObtainedGradePointSum = Double.parseDouble(MathUtil.getRoundModeByCriteria(5,
								revisedObtainedGradePointSum + rank.getRevisedGradePoint(), RoundingModeEnum.HALF_UP));
						if (oldRank != null && oldRank.getRevisedGradePoint() != null) {
							revisedObtainedGradePointSum = revisedObtainedGradePointSum - oldRank.getRevisedGradePoint();
						}
					}
					// This follows the same rule as in the SGPA, but across every period: the
					// program rank keeps DASH only if no counted rank in the whole map had a null
					// status.
					if (absentStatus && rank.getAbsentDashStatus() != null && StringUtils
							.equalsIgnoreCase(rank.getAbsentDashStatus(), AbsentDashStatusEnum.DASH.toValue())) {
						evaluationProgramRank.setAbsentDashStatus(AbsentDashStatusEnum.DASH.toValue());
					}
					if (absentStatus && rank.getAbsentDashStatus() == null) {
						absentStatus = false;
						evaluationProgramRank.setAbsentDashStatus(null);
					}
					// FAIL is matched case-insensitively against the enum's code name.
					if (rank.getStatus() != null
							&& StringUtils.equalsIgnoreCase(rank.getStatus(), ExamResultStatusEnum.FAIL.toCodeName())) {
						failCourseCount = failCourseCount + 1;
					}
					// Every rank that passes the CGPA check adds to totalCourseCount in both
					// branches. Only failCourseCountARCH depends on the check.
					if (failCourseCountARCHCheck(rank)) {
						failCourseCountARCH = failCourseCountARCH + 1;
						totalCourseCount = totalCourseCount + 1;
					} else {
						totalCourseCount = totalCourseCount + 1;
					}
					if (reappearCheckForCGPA(rank)) {
						programStatus = ExamResultStatusEnum.REAPPEAR.toValue();
					}
				}		
				// Restoring here also covers the skipped branch, and nothing was set before the
				// earlier continue statements.
				rank.setCourseCredit(rankCourseCredit);
				rank.setObtainedCreditSum(rankObtainedCreditSum);
				rank.setRevisedObtCreditSum(rankRevisedObtCreditSum);
				rank.setCourseCreditGradePointSum(rankCourseCreditGradePointSum);
				rank.setRevisedCreditGradePointSum(rankRevisedCreditGradePointSum);
			}
			// The credits held back per period are added to all three credit sums only for the
			// division below, then removed. For example, creditSum 40 with 4 such credits and 2
			// special credits divides by 46 and returns to 40.
			if (Boolean.TRUE.equals(whetherInSGPANotInCredit) && inSGPANotInCreditSum > 0) {
				creditSum = creditSum + inSGPANotInCreditSum;
				obtainedCreditSum = obtainedCreditSum + inSGPANotInCreditSum;
				revisedObtCreditSum = revisedObtCreditSum + inSGPANotInCreditSum;
			}
			// This addition is reversed after the CGPA, so it does not stay in creditSum for
			// later periods or the program rank.
			if (Boolean.TRUE.equals(whetherInSGPANotInCredit) && specialGradeCreditSum > 0) {
				creditSum = creditSum + specialGradeCreditSum;
			}
			
			// When creditSum is not positive, the CGPA values from the previous period, or 0.0 for
			// the first, carry forward unchanged.
			if (creditSum > 0) {
				accumulatedCGPA = getRoundingCGPA(creditSum, creditGradePointSum);
				accumulatedRevisedCGPA = getRoundingCGPA(creditSum, revisedcreditGradePointSum);
				// The accumulated product is rounded twice to five decimals with HALF_UP, and then
				// to the rule's settings below.
				accumulatedCreditGradePointSum = Double.parseDouble(MathUtil.getRoundModeByCriteria(5, Double.parseDouble(MathUtil.getRoundModeByCriteria(5, creditGradePointSum, RoundingModeEnum.HALF_UP)), RoundingModeEnum.HALF_UP));
			}
			if (Boolean.TRUE.equals(whetherInSGPANotInCredit) && inSGPANotInCreditSum > 0) {
				creditSum = creditSum - inSGPANotInCreditSum;
				obtainedCreditSum = obtainedCreditSum - inSGPANotInCreditSum;
				revisedObtCreditSum = revisedObtCreditSum - inSGPANotInCreditSum;
			}
			if (Boolean.TRUE.equals(whetherInSGPANotInCredit) && specialGradeCreditSum > 0) {
				creditSum = creditSum - specialGradeCreditSum;
			}

			// This rounding runs for every period, even one whose period ranks are not written.
			accumulatedCreditGradePointSum = Double.parseDouble(MathUtil.getRoundModeByCriteria(
					basicDetail.getRoundingCount(), Double.parseDouble(MathUtil.getRoundModeByCriteria(5, accumulatedCreditGradePointSum, RoundingModeEnum.HALF_UP)),
					basicDetail.getRoundingMode()));
			// When the current-period rule applies and count is above 1, only periods whose last
			// counted rank has sequence maxPeriodSeq are written. For example, with count 3 and
			// maxPeriodSeq 4, periods 2 and 3 are skipped and period 4 is written.
			if (Boolean.FALSE.equals(isCurrentPeriodCgpaAndSgpaRule) || count == 1 || currentPeriodSeq == maxPeriodSeq) {
				
				LOGGER.info("if currentPeriodSeq :: {} : if maxPeriodSeq : {} :: {}", currentPeriodSeq, maxPeriodSeq, (currentPeriodSeq == maxPeriodSeq));
				
				// The same running values go to each of the three stored ranks for this period,
				// with special grade credits added into the credit total. A map holding no rank
				// for this period passes null.
				updatePeriodRankData(accumulatedCGPA, accumulatedRevisedCGPA, accumulatedCreditGradePointSum,
						creditSum + specialGradeCreditSum, obtainedGradePointSum, revisedObtainedGradePointSum,
						obtainedCreditSum, revisedObtCreditSum, failCourseCount, periodRankMap.get(mapKey.getKey()),
						basicDetail, specialGradeObtainedCreditSum, failCourseCountARCH, totalCourseCount, ccpa);
				updatePeriodRankData(accumulatedCGPA, accumulatedRevisedCGPA, accumulatedCreditGradePointSum,
						creditSum + specialGradeCreditSum, obtainedGradePointSum, revisedObtainedGradePointSum,
						obtainedCreditSum, revisedObtCreditSum, failCourseCount, periodRankMap1.get(mapKey.getKey()),
						basicDetail, specialGradeObtainedCreditSum, failCourseCountARCH, totalCourseCount, ccpa);
				updatePeriodRankData(accumulatedCGPA, accumulatedRevisedCGPA, accumulatedCreditGradePointSum,
						creditSum + specialGradeCreditSum, obtainedGradePointSum, revisedObtainedGradePointSum,
						obtainedCreditSum, revisedObtCreditSum, failCourseCount, periodRankMap2.get(mapKey.getKey()),
						basicDetail, specialGradeObtainedCreditSum, failCourseCountARCH, totalCourseCount, ccpa);
			}			
		}
		// The program rank receives the final cumulative sums after all periods, with creditSum
		// excluding special grade credits, which are passed separately.
		evaluationProgramRankUpdate(evaluationProgramRank, basicDetail, creditSum, creditGradePointSum,
				revisedcreditGradePointSum, marksObtainedFrom, obtainedMarks, obtainedGradePointSum,
				revisedObtainedGradePointSum, obtainedCreditSum, specialGradeCreditSum, revisedObtCreditSum, programStatus);
	}
}
