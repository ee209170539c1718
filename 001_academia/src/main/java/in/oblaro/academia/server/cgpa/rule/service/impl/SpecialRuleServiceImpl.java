/*
 * Computes a student's period-level grade average (SGPA), cumulative average (CGPA) and FGPA under
 * the special rule, as the Spring bean named SPECIAL_RULE_SERVICE, using checks and helpers
 * inherited from SgpaCgpaRuleCommonService. The SGPA pass walks one period's plan ranks, looks up
 * each course's batch parameters, adds up credits, credit-grade-point products, marks and grade
 * points, and then creates or updates the period rank. The CGPA and FGPA passes walk the plan
 * ranks period by period and keep running totals across periods. Through courseRepeat, a repeated
 * course's values replace the earlier attempt's values instead of adding to them. After each
 * period they write the running result to up to three stored period ranks for that period, and
 * CGPA then updates the program rank. Credits that count in the average but not in the credit
 * total, and special-grade credits, are added to or removed from the divisor around each division.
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
import in.oblaro.academia.server.entity.GradeType;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.util.MathUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

@Service("SPECIAL_RULE_SERVICE")
public class SpecialRuleServiceImpl extends SgpaCgpaRuleCommonService {

	/**
	 * Builds one period rank from the period's plan ranks. Set-aside ranks feed only the
	 * non-promotional credit total. Each remaining rank with a course variant and a parameter row
	 * adds to the credit, grade-point and marks sums. The divisor is then adjusted, SGPA and
	 * revised SGPA are derived, pass/fail and status are set, and the rank is saved.
	 */
	@Override
	public void calculationOfSGPA(List<EvaluationPlanRank> evaluationPlanRanks, EvaluationPeriodRank evaluationPeriodRank, ProgramBatchPeriodConfiguration period, EvaluationRuleGrid basicDetail, List<Long> graceAdmissionIds) {

		LOGGER.info("SPECIAL_RULE SGPA");
		// Runs first so the period and rule details are on the rank before any totals are added to
		// it.
		updateBasicDetailsOfPeriodRank(evaluationPeriodRank, period, basicDetail);
		// Collects the ranks picked by checkPromotionalCourses so they can be removed from the
		// main calculation after the stream has finished.
		List<EvaluationPlanRank> ranks = new ArrayList<>();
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
		Float revisedObtCreditSum= 0.0F;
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
		// Reset to zero first, because the stream below only adds to the stored value.
		evaluationPeriodRank.setNonPromotionalObtainedCreditSum(0.0F);
		// A rank picked here only adds its credit to nonPromotionalObtainedCreditSum, and only
		// when the pass/supplementary check holds. It is then excluded from the SGPA totals.
		evaluationPlanRanks.stream().filter(this::checkPromotionalCourses).forEach(rank->{

			if(planLevelPassSupplementaryCheck(rank,otherRuleApplicableForBatch)){
				Float nonPromotionalObtainedCreditSum = evaluationPeriodRank.getNonPromotionalObtainedCreditSum()!=null ? evaluationPeriodRank.getNonPromotionalObtainedCreditSum().floatValue() : 0.0F;
				// Sums are rounded to five decimal places half-up and parsed back, which keeps
				// float drift from piling up over many additions. The same pattern is used for the
				// sums throughout the class.
				evaluationPeriodRank.setNonPromotionalObtainedCreditSum(Float.parseFloat(MathUtil.getRoundModeByCriteria(5, nonPromotionalObtainedCreditSum + rank.getCourseCredit(),RoundingModeEnum.HALF_UP)));
			}
			ranks.add(rank);
		});
		
		if(!ranks.isEmpty()) {
			// Removes the set-aside ranks from the caller's own list, so the status and other-rule
			// calls further down also see only the remaining ranks.
			evaluationPlanRanks.removeAll(ranks);
		}
		
		for (EvaluationPlanRank evaluationPlanRank : evaluationPlanRanks) {
			// Under the batch's other rule, some transfer courses are skipped entirely and do not
			// even affect the period status or the absent count.
			if(boitkenaloNotInculdeTransferCourse(otherRuleApplicableForBatch,evaluationPlanRank))
				continue;
			Grade grade = null;
			// The status is folded in for every rank that is not skipped, even one that later has
			// no course variant or no parameter row.
			periodStatus = updatePeriodLevelStatus(periodStatus, evaluationPlanRank);
			// A rank counts once here if either its regular or its revised result is absent. The
			// count is later passed to the period status calculation.
			if(planRankAbsentCheck(evaluationPlanRank) || planRankRevisedAbsentCheck(evaluationPlanRank)) {
				noOfAbsentCourses += 1;
			}
			if(evaluationPlanRank.getCourseVariant() != null) {
				boolean spaCpaAndGpaCalculationRule = spaCpaAndGpaCalculationCheck(basicDetail, evaluationPlanRank);
				boolean whetherTransferCredit = whetherTransferCreditsCourse(evaluationPlanRank);

			// A course is processed unless the calculation rule applies and it is also a
			// transfer-credit course. If the rule is off, every course goes through.
			if((Boolean.FALSE.equals(spaCpaAndGpaCalculationRule) ||
					 (Boolean.TRUE.equals(spaCpaAndGpaCalculationRule) && Boolean.FALSE.equals(whetherTransferCredit)))) {
		    ProgramBatchCourseParam param = programBatchCourseParamameterDAO.findPBCPByCourseVariantId(evaluationPlanRank.getCourseVariant().getId(), basicDetail.getPeriodId(), evaluationPlanRank.getSection().getId());
		    // A course with no batch parameter row for this variant, period and section adds
		    // nothing and also skips the absent/dash handling below.
		    if(param == null)
		    	continue;
		    // gradeType is declared outside the loop and passed back in, so a value found for one
		    // course is available when the next course is handled.
		    gradeType = getGradeTypeFromParam(gradeType,param);
		    // With credits set, sums are added only under the grade checks below. With credits
		    // null, the else branch adds grade point and marks without any grade check.
		    if(param.getCourseCredits() != null) {
					grade = setGradeAsPerCondtion(gradeType,evaluationPlanRank,grade);
					if(obtainedMarksCheck(evaluationPlanRank, grade, param)) {
						obtainedMarks = Double.parseDouble(MathUtil.getRoundModeByCriteria(5, obtainedMarks + evaluationPlanRank.getEffectiveMarks().doubleValue(),RoundingModeEnum.HALF_UP));
					}
				if(marksObtainedFromCheck(evaluationPlanRank, grade, param)) {
					// The marks-out-of total is added without the five-place rounding used for
					// obtained marks. The percentage at the end divides one by the other.
					marksObtainedFrom = (marksObtainedFrom + evaluationPlanRank.getMarksObtainedFrom());
				}
				// Stays 0 unless the course passes the regular grade conditions below.
				Float creditObtained = Float.valueOf(0.0F);
				// A grade that counts in SGPA adds the parameter credit to both creditSum and
				// courseCreditSum. Only creditSum and the obtained totals are reduced later for
				// credits that are in the SGPA but not in the total credits.
				if (evaluationPlanRank.getGrade()!=null && grade!=null && grade.getIsContributeInTheSgpaCgpa()) {
					creditSum = Float.parseFloat(MathUtil.getRoundModeByCriteria(5, creditSum + param.getCourseCredits(),RoundingModeEnum.HALF_UP));
					courseCreditSum = Float.parseFloat(MathUtil.getRoundModeByCriteria(5, courseCreditSum + param.getCourseCredits(),RoundingModeEnum.HALF_UP));
					if(grade!=null && !grade.getIsContributeInTheTotalCredits()) {
						inSGPANotInCreditSum = inSGPANotInCreditSum + param.getCourseCredits().floatValue();
						whetherInSGPANotInCredit = true;
					}
				} else if(evaluationPlanRank.getGrade()!=null && grade!=null && grade.getIsContributeInTheTotalCredits()) {
					if(Boolean.TRUE.equals(evaluationPlanRank.getWhetherSpecialGrade())) {
						specialGradeCreditSum = Float.parseFloat(MathUtil.getRoundModeByCriteria(5, specialGradeCreditSum + param.getCourseCredits(),RoundingModeEnum.HALF_UP));
					}
					whetherInCreditNotInSGPA = true;
				}
				// The revised pass is checked only inside the regular pass, so
				// noOfRevisedPassCourses can never be greater than noOfPassCourses.
				// Credit-grade-point sums are added only for courses that passed the regular
				// conditions.
				if (gradeConditions(evaluationPlanRank, grade,otherRuleApplicableForBatch)) {			
						noOfPassCourses += 1;
						creditObtained = getCreditAsPerDrool(false, evaluationPlanRank, param);
						obtainedCreditSum = Float.parseFloat(MathUtil.getRoundModeByCriteria(5, obtainedCreditSum + creditObtained,RoundingModeEnum.HALF_UP));
						if(revisedGradeConditions(evaluationPlanRank, grade,otherRuleApplicableForBatch)) {
							noOfRevisedPassCourses += 1;
							creditObtained = getCreditAsPerDrool(false, evaluationPlanRank, param);
							revisedObtCreditSum = Float.parseFloat(MathUtil.getRoundModeByCriteria(5, revisedObtCreditSum + creditObtained,RoundingModeEnum.HALF_UP));
						}
						if (creditGradePointSumConditions(evaluationPlanRank, grade)) {
							// The helper receives the obtained credit for this course and the
							// running sum, and returns the new running sum.
							creditGradePointSum = getCreditGradePointSum(basicDetail, creditGradePointSum, evaluationPlanRank, creditObtained);
						}
						if (revisedCreditGradePointSumConditions(evaluationPlanRank, grade)) {
							revCreditGradePointSum = getRevisedCreditGradePointSum(basicDetail, revCreditGradePointSum, evaluationPlanRank, creditObtained);
						}
				}
				// Grade points are added unweighted, one per course. For example, grade points 8
				// and 6 give 14 whatever the credits.
				if (evaluationPlanRank.getGradePoint() != null && evaluationPlanRank.getGrade()!=null && grade!=null && grade.getIsContributeInTheTotalCredits()) {
					obtainedGradePointSum = Double.parseDouble(MathUtil.getRoundModeByCriteria(5, obtainedGradePointSum + evaluationPlanRank.getGradePoint(),RoundingModeEnum.HALF_UP));
				}
				if (evaluationPlanRank.getRevisedGradePoint() != null && evaluationPlanRank.getRevisedGrade()!=null && grade!=null && grade.getIsContributeInTheTotalCredits()) {
					revisedObtainedGradePointSum = Double.parseDouble(MathUtil.getRoundModeByCriteria(5, revisedObtainedGradePointSum + evaluationPlanRank.getRevisedGradePoint(),RoundingModeEnum.HALF_UP));
				}
		    } else {
		    	if(evaluationPlanRank.getGradePoint() != null) {
					obtainedGradePointSum = Double.parseDouble(MathUtil.getRoundModeByCriteria(5, obtainedGradePointSum + evaluationPlanRank.getGradePoint(),RoundingModeEnum.HALF_UP));
				}
				if(evaluationPlanRank.getEffectiveMarks() != null) {
					obtainedMarks = Double.parseDouble(MathUtil.getRoundModeByCriteria(5, obtainedMarks + evaluationPlanRank.getEffectiveMarks(),RoundingModeEnum.HALF_UP));
				}
				if(evaluationPlanRank.getMarksObtainedFrom() != null) {
					marksObtainedFrom = (marksObtainedFrom + evaluationPlanRank.getMarksObtainedFrom());
				}
		    }
			// absentStatus starts true, and while it stays true a DASH rank marks the whole period
			// as DASH. The first rank with no absent/dash value turns it false and clears the
			// period value. After that, later ranks change nothing.
			if(absentStatus == true && evaluationPlanRank.getAbsentDashStatus()!=null &&  StringUtils.equalsIgnoreCase(evaluationPlanRank.getAbsentDashStatus(), AbsentDashStatusEnum.DASH.toValue())) {
				evaluationPeriodRank.setAbsentDashStatus(AbsentDashStatusEnum.DASH.toValue());
			}
			if(absentStatus == true && evaluationPlanRank.getAbsentDashStatus() == null) {
				absentStatus = false;
				evaluationPeriodRank.setAbsentDashStatus(null);
			}
			}
			}
		}

		// These credits were added to creditSum in the loop but are removed from the divisor here.
		// For example, courses of 4 and 3 credits plus a 2-credit course that counts in SGPA but
		// not in total credits give creditSum 9, which becomes 7. obtainedCreditSum and
		// revisedObtCreditSum lose the same 2.
		if(whetherInSGPANotInCredit && inSGPANotInCreditSum > 0.0F) {
			creditSum = creditSum - inSGPANotInCreditSum;
			obtainedCreditSum = obtainedCreditSum - inSGPANotInCreditSum;
			revisedObtCreditSum = revisedObtCreditSum - inSGPANotInCreditSum;
		}
		// Only when such courses exist do special-grade credits join the divisor before the
		// division.
		if(whetherInSGPANotInCredit && specialGradeCreditSum > 0.0F) {
			creditSum = creditSum + specialGradeCreditSum;
		}
		
		// With no counted credit, no division is done and both SGPA values stay 0.0.
		if (creditSum > 0.0F) {
			sgpa = getRoundingCGPA(creditSum, creditGradePointSum);
			revisedSgpa = getRoundingCGPA(creditSum, revCreditGradePointSum);
		}
		// This runs after the division, so it only changes the stored credit total. Special-grade
		// credits are added here unless the addition above already did; the example stays at 19.
		if(whetherInCreditNotInSGPA && !whetherInSGPANotInCredit && specialGradeCreditSum > 0.0F) {
			creditSum = creditSum + specialGradeCreditSum;
		}
		// The percentage is obtained marks over marks-out-of, times 100, rounded with the batch's
		// count and mode. For example, 450 of 600 gives 75. If there are no marks-out-of, the
		// percentage is left as it was.
		if(obtainedMarks!=null && marksObtainedFrom != null && marksObtainedFrom > 0.0) {
			evaluationPeriodRank.setPercentage(Double.parseDouble(MathUtil.getRoundModeByCriteria(basicDetail.getBatchRoundingCount(), ((obtainedMarks * 100)) / (marksObtainedFrom),basicDetail.getBatchRoundingMode())));
		}
		setCommonValueInPeriodRank(evaluationPeriodRank, basicDetail, sgpa, revisedSgpa, creditSum, creditGradePointSum, revCreditGradePointSum, marksObtainedFrom, obtainedMarks, obtainedGradePointSum, revisedObtainedGradePointSum, obtainedCreditSum, revisedObtCreditSum, courseCreditSum,specialGradeCreditSum);
		// Called once with the regular obtained credit and pass count, then again with the revised
		// ones. The second call runs last.
		updatePeriodLevelPassFailStatus(evaluationPeriodRank, graceAdmissionIds, period, obtainedCreditSum, noOfPassCourses);
		updatePeriodLevelPassFailStatus(evaluationPeriodRank, graceAdmissionIds, period, revisedObtCreditSum, noOfRevisedPassCourses);
		// The status is built from the reduced list, the running period status, the grace
		// admissions and the number of absent courses.
		evaluationPeriodRank.setStatus(getEvaluationPeriodRankStatus(evaluationPlanRanks, evaluationPeriodRank, graceAdmissionIds, periodStatus, noOfAbsentCourses));
		updateOtherRuleApplicableForBatch(evaluationPlanRanks, evaluationPeriodRank, basicDetail.getOtherRuleApplicableForBatch());
		// A rank with an id is updated and one without is created. Any exception is only logged at
		// info level and not rethrown, so the caller sees no failure.
		try {
			if(evaluationPeriodRank.getId() != null) {
				evaluationPeriodRankDAO.update(evaluationPeriodRank);
			}else {
				evaluationPeriodRankDAO.create(evaluationPeriodRank);
			}
			LOGGER.info("[SGPA Calculated for ] ::  EvaluationPeriodRankId : {} :: {} : {} :: {} : {} ",evaluationPeriodRank.getId()," PeriodId ",evaluationPeriodRank.getPeriod().getId()," AdmissionId ",evaluationPeriodRank.getAdmission().getId());
		} catch(Exception e) {
			LOGGER.info("[Issue in Calculation of SGPA ] :: EvaluationPeriodRankId : {} :: {} : {} :: {} : {} :: {} : {} ",evaluationPeriodRank.getId()," PeriodId ",evaluationPeriodRank.getPeriod().getId()," AdmissionId ",evaluationPeriodRank.getAdmission().getId(), " Admission Code ",  evaluationPeriodRank.getAdmission().getCode(),e);
		}
	}

	
	/**
	 * Walks the periods in planRankMap's iteration order with totals that are never reset between
	 * periods, so each period's CGPA covers every period handled before it. When the period
	 * condition below allows, the result is written to that period's stored ranks, and the final
	 * totals go to the program rank.
	 */
	@Override
	public void calculationOfCGPA(Map<Long,List<EvaluationPlanRank>> planRankMap, EvaluationProgramRank evaluationProgramRank, EvaluationRuleGrid basicDetail, long count, int maxPeriodSeq, boolean isCurrentPeriodCgpaAndSgpaRule){

		LOGGER.info("SPECIAL_RULE CGPA");

		updateBasicDetailsOfProgramRank(basicDetail, evaluationProgramRank);
		// Maps a course id to the latest counted attempt. A later attempt of the same course uses
		// a mapped copy of that entry as oldRank, and its old values are subtracted from the
		// running totals.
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
		// grade is shared across all ranks and periods. For a rank without a course variant, the
		// checks further down see the grade of the last rank that had one.
		Grade grade = null;
		float creditUnit = 0.0F;
		float moduleCredit = 0.0F;
		float ccpa = 0.0F;
		String programStatus = ExamResultStatusEnum.PASS.getCodeName();
		String otherRuleApplicableForBatch = basicDetail.getOtherRuleApplicableForBatch();
		
		// Loads every stored period rank of this student for the periods in planRankMap.
		List<EvaluationPeriodRank> periodRanks = evaluationPeriodRankDAO.findByAllCriteria(null,planRankMap.keySet(),null, basicDetail.getStudentId());
		Map<Long, EvaluationPeriodRank> periodRankMap = new LinkedHashMap<>();
		Map<Long, EvaluationPeriodRank> periodRankMap1 = new LinkedHashMap<>();
		Map<Long, EvaluationPeriodRank> periodRankMap2 = new LinkedHashMap<>();

		// Splits the ranks by period id in the order they came back: the first goes to
		// periodRankMap, the second to periodRankMap1 and the third to periodRankMap2. For
		// example, three ranks for one period fill all three maps. A fourth or later rank for the
		// same period is not updated.
		periodRanks.forEach(rank -> {
			if(!periodRankMap.containsKey(rank.getPeriod().getId())) {
				periodRankMap.put(rank.getPeriod().getId(), rank);	
			} else if(!periodRankMap1.containsKey(rank.getPeriod().getId())) {
				periodRankMap1.put(rank.getPeriod().getId(), rank);	
			} else if(!periodRankMap2.containsKey(rank.getPeriod().getId())) {
				periodRankMap2.put(rank.getPeriod().getId(), rank);	
			}
		});
		// Never changes in this method, so every obtained-credit check here receives false.
		boolean isSommetDroolApplicable = false;
		for (Map.Entry<Long, List<EvaluationPlanRank>> mapKey : planRankMap.entrySet()) {
			// These counters and the in-SGPA-not-in-credit sum start again for each period. The
			// credit, grade-point and marks sums declared above run across all periods.
			Integer failCourseCount = 0;
			Integer failCourseCountARCH = 0;
			Integer totalCourseCount = 0;
			Boolean whetherInSGPANotInCredit = false;
			float  inSGPANotInCreditSum =0.0F;
			List<EvaluationPlanRank> evaluationPlanRanks = planRankMap.get(mapKey.getKey());
			// Takes the sequence of the last rank handled in the period. It stays 0 if every rank
			// is skipped, which affects the period-update condition below.
			int currentPeriodSeq = 0;
			for (EvaluationPlanRank rank : evaluationPlanRanks) {
				if(boitkenaloNotInculdeTransferCourse(otherRuleApplicableForBatch,rank))
					continue;
				
				currentPeriodSeq = rank.getPeriod().getProgramPeriodSeq();
				// Snapshots the fields this pass overwrites. They are restored at the end of each
				// rank, and since courseRepeat holds the same object, a later repeat is compared
				// against the restored values.
				Float rankCourseCredit = rank.getCourseCredit();
				Float rankObtainedCreditSum = rank.getObtainedCreditSum();
				Float rankRevisedObtCreditSum = rank.getRevisedObtCreditSum();
				Double rankCourseCreditGradePointSum = rank.getCourseCreditGradePointSum();
				Double rankRevisedCreditGradePointSum = rank.getRevisedCreditGradePointSum();
				if (cgpaCalculationCheck(rank)) {
					EvaluationPlanRank oldRank = null;
					if (rank.getCourseVariant()!=null) {
								ProgramBatchCourseParam param = programBatchCourseParamameterDAO.findPBCPByCourseVariantId(rank.getCourseVariant().getId(), rank.getPeriod().getId(), rank.getSection().getId());
								if(param == null || param.getCourse() == null)
									continue;
								Long courseId = param.getCourse().getId();
								if(courseRepeat.get(courseId) != null) {
									oldRank = mapper.map(courseRepeat.get(courseId), EvaluationPlanRank.class);
								}
								grade = getGradeForCGPA(grade, rank, param);
								// A course's credit is counted once unless a repeat carries a
								// different credit. If the old credit equals the parameter credit,
								// this block is skipped. If it differs, the new credit is added
								// and the old one removed. For example, an old attempt of 3 and a
								// repeat of 4 leave a net 4.
								if (oldRank==null || oldRank.getCourseCredit()==null || !oldRank.getCourseCredit().equals(param.getCourseCredits())) {							
									if (rank.getGrade() != null && grade!=null && grade.getIsContributeInTheSgpaCgpa()) {
										// specialRuleCheck gates only the addition to creditSum.
										// The in-SGPA-not-in-credit sum is collected whether or
										// not it passes.
										if(specialRuleCheck(basicDetail, rank)) {
											creditSum = Float.parseFloat(MathUtil.getRoundModeByCriteria(5, creditSum + param.getCourseCredits(),RoundingModeEnum.HALF_UP));
										}
										if(grade!=null && !grade.getIsContributeInTheTotalCredits()) {
											inSGPANotInCreditSum = inSGPANotInCreditSum + param.getCourseCredits();
											whetherInSGPANotInCredit = true;
										}
									} else if(rank.getGrade() != null && grade!=null && grade.getIsContributeInTheTotalCredits()) {
										// Special-grade credits run across all periods and are
										// added to the credit figure passed to each period rank.
										specialGradeCreditSum = Float.parseFloat(MathUtil.getRoundModeByCriteria(5, specialGradeCreditSum + param.getCourseCredits(),RoundingModeEnum.HALF_UP));
									}
									if(specialGradeObtainedCreditSumCheck(grade, rank)) {
										specialGradeObtainedCreditSum = Float.parseFloat(MathUtil.getRoundModeByCriteria(5, specialGradeObtainedCreditSum + param.getCourseCredits(),RoundingModeEnum.HALF_UP));
									}
									if(oldRank!=null && oldRank.getCourseCredit()!=null) {
										// The old credit is subtracted even when specialRuleCheck
										// kept the new one out of creditSum.
										creditSum -= oldRank.getCourseCredit();
									}
									// If courseRepeatCheck fails, the earlier attempt stays as the
									// reference for later repeats of this course.
									if(courseRepeatCheck(basicDetail, rank)) {
										courseRepeat.put(courseId, rank);
									}
									// Holds the parameter credit on the rank for this pass only.
									// The restore at the end puts the original value back.
									rank.setCourseCredit(param.getCourseCredits());
								}
								// The obtained credit adds the parameter credit and removes the
								// earlier attempt's obtained credit. For example, adding 4 and
								// removing 3 leaves a net +1.
								if(obtainedCreditSumCheck(grade, isSommetDroolApplicable,rank, oldRank)) {
									obtainedCreditSum = Float.parseFloat(MathUtil.getRoundModeByCriteria(5, obtainedCreditSum + param.getCourseCredits(),RoundingModeEnum.HALF_UP));
									if(oldRank!=null && oldRank.getObtainedCreditSum()!=null) {
										obtainedCreditSum -= oldRank.getObtainedCreditSum();
									}
									rank.setObtainedCreditSum(rank.getCourseCredit());
								}
								if(revisedObtCreditSumCheck(grade, isSommetDroolApplicable,rank, oldRank)) {
									revisedObtCreditSum = Float.parseFloat(MathUtil.getRoundModeByCriteria(5, revisedObtCreditSum + param.getCourseCredits(),RoundingModeEnum.HALF_UP));
									if(oldRank!=null && oldRank.getRevisedObtCreditSum()!=null) {
										revisedObtCreditSum -= oldRank.getRevisedObtCreditSum();
									}
									rank.setRevisedObtCreditSum(rank.getCourseCredit());
								}
								if (creditGradePointSumCheck(grade, rank,oldRank)) {
									// The product is rounded to five places. For example, 4
									// credits at grade point 8.5 gives 34.0. The running sum is
									// then rounded again with the rule grid's count and mode.
									Double creditGradeSum = Double.parseDouble(MathUtil.getRoundModeByCriteria(5, param.getCourseCredits() * rank.getGradePoint(),RoundingModeEnum.HALF_UP));
									creditGradePointSum = Double.parseDouble(MathUtil.getRoundModeByCriteria(basicDetail.getRoundingCount(), Double.parseDouble(MathUtil.getRoundModeByCriteria(5, creditGradePointSum + creditGradeSum,RoundingModeEnum.HALF_UP)), basicDetail.getRoundingMode()));									
									// The accumulated value is taken before the earlier attempt is
									// subtracted. If creditSum is positive, it is replaced after
									// the period anyway.
									if (rank.getStatus()!=null && (rank.getStatus().equals(ExamResultStatusEnum.PASS.toValue()) || rank.getStatus().equals(ExamResultStatusEnum.SUPPLEMENTARY.toValue()))) {
										accumulatedCreditGradePointSum = creditGradePointSum;
									}
									if(oldRank != null && oldRank.getCourseCreditGradePointSum() != null) {
										creditGradePointSum -= oldRank.getCourseCreditGradePointSum();
									}
									rank.setCourseCreditGradePointSum(creditGradeSum);
								}
								if (revisedcreditGradePointSumCheck(grade, rank,oldRank)) {
									Double creditGradeSum = Double.parseDouble(MathUtil.getRoundModeByCriteria(5, param.getCourseCredits() * rank.getRevisedGradePoint(),RoundingModeEnum.HALF_UP));
									revisedcreditGradePointSum = Double.parseDouble(MathUtil.getRoundModeByCriteria(basicDetail.getRoundingCount(), Double.parseDouble(MathUtil.getRoundModeByCriteria(5, revisedcreditGradePointSum + creditGradeSum,RoundingModeEnum.HALF_UP)), basicDetail.getRoundingMode()));
									if(oldRank != null && oldRank.getRevisedCreditGradePointSum() != null) {
										revisedcreditGradePointSum -= oldRank.getRevisedCreditGradePointSum();
									}
									rank.setRevisedCreditGradePointSum(creditGradeSum);
								}
								// Only ranks that meet a CPA/GPA rule add to the credit-weighted
								// marks. For example, 70 marks on 4 credits and 80 on 2 give
								// moduleCredit 440 and creditUnit 6, and ccpa comes from both.
								// These totals run across all periods.
								if(cpaAndGpaCalculationCGPACheck(basicDetail,rank) || 
										spaCpaAndGpaCalculationCGPACheck(basicDetail,rank)) {
									creditUnit += param.getCourseCredits();
									moduleCredit = (float) (moduleCredit + (rank.getObtainedMarks() * param.getCourseCredits()));
									ccpa = getRoundingCPA(moduleCredit, creditUnit);
								}
					}
					// For marks, marks-out-of and grade points, a repeat adds its value and
					// removes the earlier attempt's value, so a course ends up counted with its
					// latest attempt. oldRank is null when the rank has no course variant.
					if (marksObtainedFromCGPA(rank, oldRank)) {
						marksObtainedFrom = (marksObtainedFrom + rank.getMarksObtainedFrom());
						if(oldRank != null && oldRank.getMarksObtainedFrom() != null) {
							marksObtainedFrom -= oldRank.getMarksObtainedFrom();
						}
					}
					if (obtainedMarksCheckForCGPA(rank, oldRank) ) {
						obtainedMarks = Double.parseDouble(MathUtil.getRoundModeByCriteria(5, obtainedMarks + rank.getEffectiveMarks(),RoundingModeEnum.HALF_UP));
						if(oldRank != null && oldRank.getEffectiveMarks() != null) {
							obtainedMarks -= oldRank.getEffectiveMarks();
						}
					}
					if (obtainedGradePointSumCheckForCGPA(grade,rank, oldRank)) {
						obtainedGradePointSum = Double.parseDouble(MathUtil.getRoundModeByCriteria(5, obtainedGradePointSum + rank.getGradePoint(),RoundingModeEnum.HALF_UP));
						if(oldRank != null && oldRank.getGradePoint() != null) {
							obtainedGradePointSum -= oldRank.getGradePoint();
						}
					}
					if (revisedObtainedGradePointSumForCgpa(grade,rank, oldRank)) {
						revisedObtainedGradePointSum = Double.parseDouble(MathUtil.getRoundModeByCriteria(5, revisedObtainedGradePointSum + rank.getRevisedGradePoint(),RoundingModeEnum.HALF_UP));
						if(oldRank != null && oldRank.getRevisedGradePoint() != null) {
							revisedObtainedGradePointSum -= oldRank.getRevisedGradePoint();
						}
					}
					// The same absent/dash rule as in the SGPA pass, applied to the program rank.
					// absentStatus is not reset between periods.
					if(absentStatus == true && rank.getAbsentDashStatus()!=null &&  StringUtils.equalsIgnoreCase(rank.getAbsentDashStatus(), AbsentDashStatusEnum.DASH.toValue())) {
						evaluationProgramRank.setAbsentDashStatus(AbsentDashStatusEnum.DASH.toValue());
					}
					if(absentStatus == true && rank.getAbsentDashStatus() == null) {
						absentStatus = false;
						evaluationProgramRank.setAbsentDashStatus(null);
					}
					// Counted by comparing with the FAIL code name, ignoring case.
					if(rank.getStatus() != null && StringUtils.equalsIgnoreCase(rank.getStatus(), ExamResultStatusEnum.FAIL.toCodeName())) {
						failCourseCount += 1;
					}
					// Every rank that gets here adds to totalCourseCount, and only those passing
					// failCourseCountARCHCheck also add to failCourseCountARCH.
					if (failCourseCountARCHCheck(rank)) {
						failCourseCountARCH += 1;
						totalCourseCount += 1;
					}else {
						totalCourseCount += 1;
					}
					// Once set to REAPPEAR, the program status stays that way for the rest of the
					// run.
					if (reappearCheckForCGPA(rank)) {
						programStatus = ExamResultStatusEnum.REAPPEAR.toValue();
					}
				}
				// Restores the snapshot, so the overwritten credit and credit-grade-point fields
				// do not remain on the caller's ranks.
				rank.setCourseCredit(rankCourseCredit);
				rank.setObtainedCreditSum(rankObtainedCreditSum);
				rank.setRevisedObtCreditSum(rankRevisedObtCreditSum);
				rank.setCourseCreditGradePointSum(rankCourseCreditGradePointSum);
				rank.setRevisedCreditGradePointSum(rankRevisedCreditGradePointSum);
			}
			// These credits are added for the division only and removed again at the end of the
			// period. creditSum, obtainedCreditSum and revisedObtCreditSum therefore carry on into
			// the next period as they were.
			if(Boolean.TRUE.equals(whetherInSGPANotInCredit) && inSGPANotInCreditSum > 0.0F) {
				creditSum = creditSum + inSGPANotInCreditSum;
				obtainedCreditSum = obtainedCreditSum + inSGPANotInCreditSum;
				revisedObtCreditSum = revisedObtCreditSum + inSGPANotInCreditSum;
			}
			
			// This addition is removed again after the division, so it does not stay in creditSum
			// for later periods or the program rank. specialGradeCreditSum itself keeps growing.
			if(Boolean.TRUE.equals(whetherInSGPANotInCredit) && specialGradeCreditSum > 0.0F) {
				creditSum = creditSum + specialGradeCreditSum;
			}
			// Without any counted credit, the CGPA values keep whatever the previous period
			// produced, or 0.0 before any period.
			if (creditSum > 0.0F) {
				accumulatedCGPA = getRoundingCGPA(creditSum, creditGradePointSum);
				accumulatedRevisedCGPA = getRoundingCGPA(creditSum, revisedcreditGradePointSum);
				accumulatedCreditGradePointSum = Double.parseDouble(MathUtil.getRoundModeByCriteria(5, Double.parseDouble(MathUtil.getRoundModeByCriteria(5, creditGradePointSum,RoundingModeEnum.HALF_UP)),RoundingModeEnum.HALF_UP));
			}
			// The subtractions undo the two additions above in reverse order, so the divisor
			// widening lasts only for this period's division.
			if(Boolean.TRUE.equals(whetherInSGPANotInCredit) && specialGradeCreditSum > 0.0F) {
				creditSum = creditSum - specialGradeCreditSum;
			}
			if(Boolean.TRUE.equals(whetherInSGPANotInCredit) && inSGPANotInCreditSum > 0.0F) {
				creditSum = creditSum - inSGPANotInCreditSum;
				obtainedCreditSum = obtainedCreditSum - inSGPANotInCreditSum;
				revisedObtCreditSum = revisedObtCreditSum - inSGPANotInCreditSum;
			}
	
			// The accumulated credit-grade-point sum is rounded to five places and then to the
			// rule grid's count and mode before it is stored.
			accumulatedCreditGradePointSum = Double.parseDouble(MathUtil.getRoundModeByCriteria(basicDetail.getRoundingCount(), Double.parseDouble(MathUtil.getRoundModeByCriteria(5, accumulatedCreditGradePointSum,RoundingModeEnum.HALF_UP)), basicDetail.getRoundingMode()));
			// Period ranks are updated for every period unless the current-period rule is on. In
			// that case only a single-period run (count 1) or the period with the highest sequence
			// gets them.
			if(Boolean.FALSE.equals(isCurrentPeriodCgpaAndSgpaRule) || count==1 || currentPeriodSeq==maxPeriodSeq) {
				LOGGER.info("if currentPeriodSeq :: {} : if maxPeriodSeq : {} :: {}",currentPeriodSeq,maxPeriodSeq,(currentPeriodSeq==maxPeriodSeq));
				// The same values go to each of the up to three stored ranks for the period. The
				// credit passed includes the special-grade credits counted so far.
				updatePeriodRankData(accumulatedCGPA, accumulatedRevisedCGPA, accumulatedCreditGradePointSum, creditSum+specialGradeCreditSum, obtainedGradePointSum, revisedObtainedGradePointSum, obtainedCreditSum, revisedObtCreditSum, failCourseCount, periodRankMap.get(mapKey.getKey()), basicDetail, specialGradeObtainedCreditSum,failCourseCountARCH,  totalCourseCount, ccpa);
				updatePeriodRankData(accumulatedCGPA, accumulatedRevisedCGPA, accumulatedCreditGradePointSum, creditSum+specialGradeCreditSum, obtainedGradePointSum, revisedObtainedGradePointSum, obtainedCreditSum, revisedObtCreditSum, failCourseCount, periodRankMap1.get(mapKey.getKey()), basicDetail, specialGradeObtainedCreditSum,failCourseCountARCH,  totalCourseCount, ccpa);
				updatePeriodRankData(accumulatedCGPA, accumulatedRevisedCGPA, accumulatedCreditGradePointSum, creditSum+specialGradeCreditSum, obtainedGradePointSum, revisedObtainedGradePointSum, obtainedCreditSum, revisedObtCreditSum, failCourseCount, periodRankMap2.get(mapKey.getKey()), basicDetail, specialGradeObtainedCreditSum,failCourseCountARCH,  totalCourseCount, ccpa);
			}
		}
		// The program rank gets the totals left after the last period, with creditSum and
		// specialGradeCreditSum passed separately.
		evaluationProgramRankUpdate(evaluationProgramRank, basicDetail, creditSum, creditGradePointSum, revisedcreditGradePointSum, marksObtainedFrom, obtainedMarks, obtainedGradePointSum, revisedObtainedGradePointSum, obtainedCreditSum, specialGradeCreditSum, revisedObtCreditSum,programStatus);
	}
	
	/**
	 * Runs the same period-by-period cumulative pass as CGPA, with repeat replacement, but writes
	 * only FGPA and revised FGPA to the stored period ranks. It has no transfer-course skip, fail
	 * counts, CPA, absent/dash handling or program-rank update. The fields written onto the ranks
	 * here are not restored afterwards.
	 */
	@Override
	public void  calculationOfFGPA(Map<Long,List<EvaluationPlanRank>> planRankMap, EvaluationRuleGrid basicDetail){
		
		Map<Long, EvaluationPlanRank> courseRepeat = new LinkedHashMap<>();
		Double accumulatedFGPA = 0.0;
		Double accumulatedRevisedFGPA = 0.0;
		Double accumulatedCreditGradePointSum = 0.0;
		Float creditSum = 0.0F;
		Double creditGradePointSum = 0.0;
		Double revisedcreditGradePointSum = 0.0;
		double marksObtainedFrom = 0.00;
		Double obtainedMarks = 0.0;
		Double obtainedGradePointSum = 0.00;
		Double revisedObtainedGradePointSum = 0.00;
		Float obtainedCreditSum = 0.0F;
		Float specialGradeCreditSum = 0.0F;
		Float revisedObtCreditSum = 0.0F;
		Float specialGradeObtainedCreditSum = 0.0F;
		Grade grade = null;
		// Reset at the start of each period, so only that period's sum is subtracted after it.
		// Example: 4 such credits in the first period and 2 in the second remove 4 and then 2.
		Boolean whetherInSGPANotInCredit = false;
		float inSGPANotInCreditSum = 0.0F;
		
		// Loads the student's period ranks and splits them by period id in the same way as the
		// CGPA pass. The first three ranks per period go to the three maps.
		List<EvaluationPeriodRank> periodRanks = evaluationPeriodRankDAO.findByAllCriteria(null,planRankMap.keySet(),null, basicDetail.getStudentId());
		Map<Long, EvaluationPeriodRank> periodRankMap = new LinkedHashMap<>();
		Map<Long, EvaluationPeriodRank> periodRankMap1 = new LinkedHashMap<>();
		Map<Long, EvaluationPeriodRank> periodRankMap2 = new LinkedHashMap<>();
		for (EvaluationPeriodRank rank : periodRanks) {
			if(!periodRankMap.containsKey(rank.getPeriod().getId())) {
				periodRankMap.put(rank.getPeriod().getId(), rank);	
				}else if(!periodRankMap1.containsKey(rank.getPeriod().getId())) {
					periodRankMap1.put(rank.getPeriod().getId(), rank);
				} else if(!periodRankMap2.containsKey(rank.getPeriod().getId())) {
					periodRankMap2.put(rank.getPeriod().getId(), rank);	
					}}
		
		// Only the two in-SGPA-not-in-credit values start again for each period. All other sums
		// run across periods.
		for (Map.Entry<Long, List<EvaluationPlanRank>> mapKey : planRankMap.entrySet()) {
			whetherInSGPANotInCredit = false;
			inSGPANotInCreditSum = 0.0F;
			List<EvaluationPlanRank> evaluationPlanRanks = planRankMap.get(mapKey.getKey());
			for (EvaluationPlanRank rank : evaluationPlanRanks) {
				// Starts as the rank's own credit and becomes the parameter credit only when the
				// credit branch below runs. Both the regular and the revised obtained credit use it.
				Float courseCredit = rank.getCourseCredit();
				if (cgpaCalculationCheck(rank)) {
					EvaluationPlanRank oldRank = null;
					if (rank.getCourseVariant()!=null) {
								ProgramBatchCourseParam param = programBatchCourseParamameterDAO.findPBCPByCourseVariantId(rank.getCourseVariant().getId(), rank.getPeriod().getId(), rank.getSection().getId());
								if(param == null || param.getCourse() == null)
									continue;
								Long courseId = param.getCourse().getId();
								if(courseRepeat.get(courseId) != null) {
									oldRank = (mapper.map(courseRepeat.get(courseId), EvaluationPlanRank.class));
								}				
								// A special-grade rank is looked up among all special grade types,
								// which costs one extra query for the types on each such rank. Any
								// other rank is looked up by name within the course's grade type.
								if(Boolean.TRUE.equals(rank.getWhetherSpecialGrade())){
									List<GradeType> specialGradeTypes = gradeTypeDAO.findSpecialGradeTypes();
									List<String> gradeTypes = new ArrayList<>();
									specialGradeTypes.forEach(specialGradeType->{
										gradeTypes.add(specialGradeType.getGradeType());
										
									});
									grade = gradeDAO.findAllGradeBySpecialGradeTypes(gradeTypes, rank.getGrade());
								} else {
									grade = gradeDAO.findGradeByName(rank.getGrade(), param.getCourseGradeType());
								}
								// The same credit-replacement rule for repeats as in the CGPA
								// pass: if the credit is equal, it is not counted again. If it
								// differs, the new credit replaces the old one.
								if (oldRank==null || oldRank.getCourseCredit() == null || !oldRank.getCourseCredit().equals(param.getCourseCredits())) {
									if (rank.getGrade() != null && grade!=null && grade.getIsContributeInTheSgpaCgpa()) {
										if(specialRuleCheck(basicDetail, rank)) {
											creditSum = Float.parseFloat(MathUtil.getRoundModeByCriteria(5, creditSum + param.getCourseCredits(),RoundingModeEnum.HALF_UP));
										}
										if (grade!=null && !grade.getIsContributeInTheTotalCredits()) {
											inSGPANotInCreditSum = inSGPANotInCreditSum + param.getCourseCredits();
											whetherInSGPANotInCredit = true;
										}
									} else if(rank.getGrade() != null && grade!=null && grade.getIsContributeInTheTotalCredits()) {
										specialGradeCreditSum = Float.parseFloat(MathUtil.getRoundModeByCriteria(5, specialGradeCreditSum + param.getCourseCredits(),RoundingModeEnum.HALF_UP));
									}
									if(specialGradeObtainedCreditSumCheck(grade, rank)) {
										specialGradeObtainedCreditSum = Float.parseFloat(MathUtil.getRoundModeByCriteria(5, specialGradeObtainedCreditSum + param.getCourseCredits(),RoundingModeEnum.HALF_UP));
									}
									if(oldRank!=null && oldRank.getCourseCredit()!=null) {
										creditSum -= oldRank.getCourseCredit();
									}
									courseCredit = param.getCourseCredits();
									if(courseRepeatCheck(basicDetail, rank)) {
										courseRepeat.put(courseId, rank);
									}
								}
								// Because && binds tighter than ||, this is true either when the
								// repeat check holds and the status is PASS, or when the status is
								// SUPPLEMENTARY with a grade that counts in SGPA, whatever the
								// repeat check says.
								if ((oldRank == null || oldRank.getObtainedCreditSum() == null || !oldRank.getObtainedCreditSum().equals(courseCredit)) && ExamResultStatusEnum.PASS.toValue().equalsIgnoreCase(rank.getStatus()) || ExamResultStatusEnum.SUPPLEMENTARY.toValue().equalsIgnoreCase(rank.getStatus()) && rank.getGrade()!=null && grade!=null && grade.getIsContributeInTheSgpaCgpa()) {
									obtainedCreditSum = Float.parseFloat(MathUtil.getRoundModeByCriteria(5, obtainedCreditSum + param.getCourseCredits(),RoundingModeEnum.HALF_UP));
									if(oldRank!=null && oldRank.getObtainedCreditSum()!=null) {
										obtainedCreditSum -= oldRank.getObtainedCreditSum();
									}
									// The rank stores courseCredit, while the running total added
									// the parameter credit. The two differ only when the credit
									// block above was skipped.
									rank.setObtainedCreditSum(courseCredit);
								}
								// Grouped the same way: it is true for a revised PASS that also
								// passes the repeat check, or for a revised SUPPLEMENTARY with a
								// revised grade and a counting grade. A null revised status
								// matches neither.
								if ((oldRank == null || oldRank.getRevisedObtCreditSum() == null || !oldRank.getRevisedObtCreditSum().equals(courseCredit)) && rank.getRevisedStatus()!=null && ExamResultStatusEnum.PASS.toValue().equalsIgnoreCase(rank.getRevisedStatus()) || ExamResultStatusEnum.SUPPLEMENTARY.toValue().equalsIgnoreCase(rank.getRevisedStatus()) && rank.getRevisedGrade()!=null && grade!=null && grade.getIsContributeInTheSgpaCgpa()) {
									revisedObtCreditSum = Float.parseFloat(MathUtil.getRoundModeByCriteria(5, revisedObtCreditSum + param.getCourseCredits(),RoundingModeEnum.HALF_UP));
									if(oldRank!=null && oldRank.getRevisedObtCreditSum()!=null) {
										revisedObtCreditSum -= oldRank.getRevisedObtCreditSum();
									}
									rank.setRevisedObtCreditSum(courseCredit);
								}
								if (creditGradePointSumCheck(grade, rank,oldRank)) {
									// The same product and double rounding as in the CGPA pass.
									// For example, 3 credits at grade point 7.0 add 21.0.
									Double creditGradeSum = Double.parseDouble(MathUtil.getRoundModeByCriteria(5, param.getCourseCredits() * rank.getGradePoint(),RoundingModeEnum.HALF_UP));
									creditGradePointSum = Double.parseDouble(MathUtil.getRoundModeByCriteria(basicDetail.getRoundingCount(), Double.parseDouble(MathUtil.getRoundModeByCriteria(5, creditGradePointSum + creditGradeSum,RoundingModeEnum.HALF_UP)), basicDetail.getRoundingMode()));									
									if (rank.getStatus()!=null && (rank.getStatus().equals(ExamResultStatusEnum.PASS.toValue()) || rank.getStatus().equals(ExamResultStatusEnum.SUPPLEMENTARY.toValue()))) {
										accumulatedCreditGradePointSum = creditGradePointSum;
									}
									if(oldRank != null && oldRank.getCourseCreditGradePointSum() != null) {
										creditGradePointSum -= oldRank.getCourseCreditGradePointSum();
									}
									rank.setCourseCreditGradePointSum(creditGradeSum);
								}
								if (revisedcreditGradePointSumCheck(grade, rank,oldRank)) {
									Double creditGradeSum = Double.parseDouble(MathUtil.getRoundModeByCriteria(5, param.getCourseCredits() * rank.getRevisedGradePoint(),RoundingModeEnum.HALF_UP));
									revisedcreditGradePointSum = Double.parseDouble(MathUtil.getRoundModeByCriteria(basicDetail.getRoundingCount(), Double.parseDouble(MathUtil.getRoundModeByCriteria(5, revisedcreditGradePointSum + creditGradeSum,RoundingModeEnum.HALF_UP)), basicDetail.getRoundingMode()));
									if(oldRank != null && oldRank.getRevisedCreditGradePointSum() != null) {
										revisedcreditGradePointSum -= oldRank.getRevisedCreditGradePointSum();
									}
									rank.setRevisedCreditGradePointSum(creditGradeSum);
								}
					}
					// Marks and grade points use the same add-new, remove-old rule for repeats as
					// the CGPA pass.
					if (marksObtainedFromCGPA(rank, oldRank)) {
						marksObtainedFrom = (marksObtainedFrom + rank.getMarksObtainedFrom());
						if(oldRank != null && oldRank.getMarksObtainedFrom() != null) {
							marksObtainedFrom = (marksObtainedFrom - oldRank.getMarksObtainedFrom());
						}
					}
					if (obtainedMarksCheckForCGPA(rank, oldRank) ) {
						obtainedMarks = Double.parseDouble(MathUtil.getRoundModeByCriteria(5, obtainedMarks + rank.getEffectiveMarks(),RoundingModeEnum.HALF_UP));
						if(oldRank != null && oldRank.getEffectiveMarks() != null) {
							obtainedMarks -= oldRank.getEffectiveMarks();
						}
					}
					if (obtainedGradePointSumCheckForCGPA(grade,rank, oldRank)) {
						obtainedGradePointSum = Double.parseDouble(MathUtil.getRoundModeByCriteria(5, obtainedGradePointSum + rank.getGradePoint(),RoundingModeEnum.HALF_UP));
						if(oldRank != null && oldRank.getGradePoint() != null) {
							obtainedGradePointSum -= oldRank.getGradePoint();
						}
					}
					if (revisedObtainedGradePointSumForCgpa(grade,rank, oldRank)) {
						revisedObtainedGradePointSum = Double.parseDouble(MathUtil.getRoundModeByCriteria(5, revisedObtainedGradePointSum + rank.getRevisedGradePoint(),RoundingModeEnum.HALF_UP));
						if(oldRank != null && oldRank.getRevisedGradePoint() != null) {
							revisedObtainedGradePointSum -= oldRank.getRevisedGradePoint();
						}
					}
				}
			}
			// Undone after the division, so special-grade credits only widen this period's divisor.
			if(Boolean.TRUE.equals(whetherInSGPANotInCredit) && specialGradeCreditSum > 0.0) {
				creditSum = creditSum + specialGradeCreditSum;
			}
			// With no counted credit, both FGPA values keep the previous period's result, or 0.0
			// before any period.
			if (creditSum > 0.0F) {
				accumulatedFGPA = getRoundingCGPA(creditSum, creditGradePointSum);
				accumulatedRevisedFGPA = getRoundingCGPA(creditSum, revisedcreditGradePointSum);
				accumulatedCreditGradePointSum = Double.parseDouble(MathUtil.getRoundModeByCriteria(5, Double.parseDouble(MathUtil.getRoundModeByCriteria(5, creditGradePointSum,RoundingModeEnum.HALF_UP)),RoundingModeEnum.HALF_UP));
			}
			if(Boolean.TRUE.equals(whetherInSGPANotInCredit) && specialGradeCreditSum > 0.0) {
				creditSum = creditSum - specialGradeCreditSum;
			}
			// Unlike the CGPA pass, these credits are not added back before the division, so this
			// subtraction removes them from the totals for later periods. For example, when
			// specialRuleCheck counted them, a creditSum of 10 with 2 such credits is divided as
			// 10 for this period and carried on as 8.
			if(Boolean.TRUE.equals(whetherInSGPANotInCredit)  && inSGPANotInCreditSum > 0.0F) {
				creditSum -= inSGPANotInCreditSum;
				obtainedCreditSum -= inSGPANotInCreditSum;
				revisedObtCreditSum -= inSGPANotInCreditSum;
			}
			accumulatedCreditGradePointSum = Double.parseDouble(MathUtil.getRoundModeByCriteria(basicDetail.getRoundingCount(), Double.parseDouble(MathUtil.getRoundModeByCriteria(5, accumulatedCreditGradePointSum,RoundingModeEnum.HALF_UP)), basicDetail.getRoundingMode()));
			// Each of the up to three stored ranks for the period receives this period's running
			// FGPA and revised FGPA.
			updatePeriodRankDataForFGPA(accumulatedFGPA, accumulatedRevisedFGPA,periodRankMap.get(mapKey.getKey()),  basicDetail);
			updatePeriodRankDataForFGPA(accumulatedFGPA, accumulatedRevisedFGPA,periodRankMap1.get(mapKey.getKey()),  basicDetail);
			updatePeriodRankDataForFGPA(accumulatedFGPA, accumulatedRevisedFGPA,periodRankMap2.get(mapKey.getKey()),  basicDetail);
		}
	}

}
