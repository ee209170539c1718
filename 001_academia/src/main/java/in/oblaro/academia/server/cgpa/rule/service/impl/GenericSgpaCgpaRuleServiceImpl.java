/*
 * Computes a student's period grade average (SGPA), running cumulative average (CGPA) and a
 * further running average (FGPA) from per-course plan ranks, using checks, DAOs and a mapper
 * inherited from SgpaCgpaRuleCommonService. calculationOfSGPA walks one period's plan ranks and
 * looks up each course variant's parameters. It sums credits, credit × grade point, marks and
 * grade points, then writes them onto the period rank and saves it. calculationOfCGPA and
 * calculationOfFGPA walk every period in map order with running totals declared outside the period
 * loop, so each period receives a cumulative figure. A course-id map lets a later attempt at a
 * course replace the contribution of an earlier one. Most sums are rounded to five places half-up
 * after each addition, and cumulative results go to up to three period-rank rows per period.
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

/**
 * Registers the bean under this explicit name, so a lookup by that name resolves to this
 * implementation rather than to any other subclass of the common rule service.
 */
@Service("GENERIC_RULE_SERVICE")
public class GenericSgpaCgpaRuleServiceImpl extends SgpaCgpaRuleCommonService {

	/**
	 * Mutates the caller's list: promotional ranks are removed from evaluationPlanRanks before the
	 * main loop. Persistence failures are logged and not rethrown, so the caller cannot tell a
	 * failed save from a successful one.
	 */
	@Override
	public void calculationOfSGPA(List<EvaluationPlanRank> evaluationPlanRanks,
			EvaluationPeriodRank evaluationPeriodRank, ProgramBatchPeriodConfiguration period,
			EvaluationRuleGrid basicDetail, List<Long> graceAdmissionIds) {
		updateBasicDetailsOfPeriodRank(evaluationPeriodRank, period, basicDetail);

		List<EvaluationPlanRank> ranks = new ArrayList<>();
		// Starts at PASS and is folded through updatePeriodLevelStatus once per rank that is not
		// skipped as a transfer course, before any variant or parameter check can skip the rank.
		String periodStatus = ExamResultStatusEnum.PASS.toValue();
		Double sgpa = 0d, revisedSgpa = 0d;
		Float creditSum = 0f;
		// For InSgpaIncredit Category
		Float inSGPACreditSum = 0f;
		Double inSGPACreditGradePointSum = 0d;
		Double creditGradePointSum = 0d;
		Double revisedCreditGradePointSum = 0d;
		Double marksObtainedFrom = 0d;
		Double obtainedMarks = 0d;
		Double obtainedGradePointSum = 0d;
		Double revisedObtainedGradePointSum = 0d;
		Float obtainedCreditSum = 0f;
		Float revisedObtCreditSum = 0f;
		Float courseCreditSum = 0f;
		Float specialGradeCreditSum = 0f;
		String gradeType = null;
		// Stays true only while every variant-bearing rank seen so far has a non-null absent-dash
		// status; the first null turns it off for the rest of the period.
		boolean absentStatus = true;
		int studentPassCount = 0;
		int absentCount = 0, revisedStudentPassCount = 0;
		// whetherInSGPANotInCredit marks a grade that counts in SGPA but not in total credits, and
		// whetherInCreditNotInSGPA marks the reverse. After the loop they decide when
		// special-grade credit is added to creditSum, before or after the SGPA is taken.
		boolean whetherInSGPANotInCredit = false, whetherInCreditNotInSGPA = false;
		// For InSgpaIncredit Category
		float inSGPANotInCreditSum = 0;
		String otherRuleApplicableForBatch = basicDetail.getOtherRuleApplicableForBatch();

		// Reset to zero so the stream below accumulates from nothing instead of adding onto a
		// value already stored on the period rank.
		evaluationPeriodRank.setNonPromotionalObtainedCreditSum(0f);
		// Ranks accepted by checkPromotionalCourses are set aside. When
		// planLevelPassSupplementaryCheck also holds, their course credit is added to the
		// non-promotional obtained credit sum, with a null stored sum treated as 0 and each
		// addition rounded to 5 places half-up. Example: a stored 3.0 plus a 2.5-credit course
		// gives 5.5.
		evaluationPlanRanks.stream().filter(this::checkPromotionalCourses).forEach(rank -> {
			if (planLevelPassSupplementaryCheck(rank, otherRuleApplicableForBatch)) {
				Float nonPromotionalObtainedCreditSum = evaluationPeriodRank.getNonPromotionalObtainedCreditSum() != null ? evaluationPeriodRank.getNonPromotionalObtainedCreditSum() : 0f;
				evaluationPeriodRank.setNonPromotionalObtainedCreditSum(Float.parseFloat(MathUtil.getRoundModeByCriteria(5, (nonPromotionalObtainedCreditSum + rank.getCourseCredit()), RoundingModeEnum.HALF_UP)));
			}
			ranks.add(rank);
		});
		// Removing them from the caller's list keeps them out of every SGPA sum below. It also
		// keeps them out of getEvaluationPeriodRankStatus and updateOtherRuleApplicableForBatch,
		// which both receive the reduced list.
		if (!ranks.isEmpty())
			evaluationPlanRanks.removeAll(ranks);
		for (EvaluationPlanRank evaluationPlanRank : evaluationPlanRanks) {
			// A rank for which boitkenaloNotInculdeTransferCourse is true is skipped entirely: it
			// affects no sum, no count and not the period status.
			if (boitkenaloNotInculdeTransferCourse(otherRuleApplicableForBatch, evaluationPlanRank)) {
				continue;
			}
			Grade grade = null;
			// Runs before the absent and parameter checks, so a rank whose course parameters
			// cannot be found still shapes the period status.
			periodStatus = updatePeriodLevelStatus(periodStatus, evaluationPlanRank);
			// A rank counts once if it is absent in either the regular or the revised result.
			if (planRankAbsentCheck(evaluationPlanRank) || planRankRevisedAbsentCheck(evaluationPlanRank)) {
				absentCount++;
			}
			// Ranks without a course variant affect only the status and absent count above; they
			// add nothing to credits, marks or grade points.
			if (evaluationPlanRank.getCourseVariant() != null) {
				// Parameters are looked up by variant, this period and the rank's section. If none
				// exist the rank is skipped, leaving the absent-dash tracking below untouched.
				ProgramBatchCourseParam param = programBatchCourseParamameterDAO.findPBCPByCourseVariantId(
						evaluationPlanRank.getCourseVariant().getId(), basicDetail.getPeriodId(),
						evaluationPlanRank.getSection().getId());
				if (param == null) {
					continue;
				}
				// gradeType is declared outside the loop, so the value resolved for the previous
				// rank is passed in each time.
				gradeType = getGradeTypeFromParam(gradeType, param);

				// With course credits, credits and credit-weighted grade points are handled.
				// Without them, the else branch only adds grade point, effective marks and
				// marks-obtained-from, with no grade checks.
				if (param.getCourseCredits() != null) {
					// grade is reset to null for each rank at the top of the loop, so it never
					// carries a previous rank's grade.
					grade = setGradeAsPerCondtion(gradeType, evaluationPlanRank, grade);
					if (obtainedMarksCheck(evaluationPlanRank, grade, param)) {
						obtainedMarks = Double
								.parseDouble(MathUtil.getRoundModeByCriteria(5,
										(obtainedMarks + evaluationPlanRank.getEffectiveMarks()),
										RoundingModeEnum.HALF_UP));
					}
					// Unlike the other running sums, marksObtainedFrom is added without rounding.
					if (marksObtainedFromCheck(evaluationPlanRank, grade, param)) {
						marksObtainedFrom = marksObtainedFrom + evaluationPlanRank.getMarksObtainedFrom();
					}

					Float creditObtained = 0f;
					// The credit of a grade that counts in SGPA/CGPA goes into both creditSum and
					// courseCreditSum. Only creditSum is later trimmed of not-in-credit amounts.
					// Example: two 4-credit courses and one 2-credit such course give creditSum 10
					// and courseCreditSum 10 here.
					if (evaluationPlanRank.getGrade() != null && grade!=null && grade.getIsContributeInTheSgpaCgpa()) {
						creditSum = Float.parseFloat(MathUtil.getRoundModeByCriteria(5, (creditSum + param.getCourseCredits()),
								RoundingModeEnum.HALF_UP));
						
						courseCreditSum = Float.parseFloat(MathUtil.getRoundModeByCriteria(5, (courseCreditSum + param.getCourseCredits()),
								RoundingModeEnum.HALF_UP));
						// Credits of grades excluded from total credits are collected here and
						// subtracted from the credit and obtained-credit totals after the loop.
						if(grade!=null && !grade.getIsContributeInTheTotalCredits()) {
							inSGPANotInCreditSum+=param.getCourseCredits();
							whetherInSGPANotInCredit=true;
						}
						// WhetherSpecialGrade tells whether the course belongs to a special grade
						if(grade!=null && !grade.getIsContributeInTheTotalCredits() && Boolean.FALSE.equals(evaluationPlanRank.getWhetherSpecialGrade())) {
							inSGPACreditSum=Float.parseFloat(MathUtil.getRoundModeByCriteria(5, (inSGPACreditSum + param.getCourseCredits()),
									RoundingModeEnum.HALF_UP));	
							inSGPACreditGradePointSum = getCreditGradePointSum(basicDetail, inSGPACreditGradePointSum,evaluationPlanRank, param.getCourseCredits());
						}
					} else if (evaluationPlanRank.getGrade() != null && grade!=null && grade.getIsContributeInTheTotalCredits()) {
						// To not consider the Course Credits for Special grade(Ex:Audit) course in Total
						// Credit For Sgpa
						if(Boolean.TRUE.equals(evaluationPlanRank.getWhetherSpecialGrade())) {
							specialGradeCreditSum=Float.parseFloat(MathUtil.getRoundModeByCriteria(5, (specialGradeCreditSum + param.getCourseCredits()),
									RoundingModeEnum.HALF_UP));
						}
						whetherInCreditNotInSGPA = true;
					}
					// Pass credits
					if (gradeConditions(evaluationPlanRank, grade, otherRuleApplicableForBatch)) {
						studentPassCount++;
						creditObtained = getCreditAsPerDrool(false, evaluationPlanRank, param);
						obtainedCreditSum = Float
								.parseFloat(MathUtil.getRoundModeByCriteria(5, (obtainedCreditSum + creditObtained),
										RoundingModeEnum.HALF_UP));
						// Revised pass credits
						if (revisedGradeConditions(evaluationPlanRank, grade, otherRuleApplicableForBatch)) {
							revisedStudentPassCount++;
							// Recomputed with the same arguments as above, so creditObtained used
							// by the grade-point sums below is the same value whichever branch
							// ran.
							creditObtained = getCreditAsPerDrool(false, evaluationPlanRank, param);
							revisedObtCreditSum = Float
									.parseFloat(MathUtil.getRoundModeByCriteria(5, (revisedObtCreditSum + creditObtained),
											RoundingModeEnum.HALF_UP));
						}

						// Credit × grade point is built from creditObtained, so a course that
						// yields zero obtained credit adds nothing to the dividend.
						if (creditGradePointSumConditions(evaluationPlanRank, grade)) {
							creditGradePointSum = getCreditGradePointSum(basicDetail, creditGradePointSum,
									evaluationPlanRank, creditObtained);
						}
						if (revisedCreditGradePointSumConditions(evaluationPlanRank, grade)) {
							revisedCreditGradePointSum = getRevisedCreditGradePointSum(basicDetail,
									revisedCreditGradePointSum, evaluationPlanRank, creditObtained);
						}
					}
					// Plain grade-point sums include only grades that count in total credits; a
					// missing grade point, grade or resolved grade leaves the sum unchanged.
					if (evaluationPlanRank.getGradePoint() != null && evaluationPlanRank.getGrade() != null && grade!=null
							&& grade.getIsContributeInTheTotalCredits()) {
						obtainedGradePointSum = Double.parseDouble(MathUtil.getRoundModeByCriteria(5,
								(obtainedGradePointSum + evaluationPlanRank.getGradePoint()), RoundingModeEnum.HALF_UP));
					}
					if (evaluationPlanRank.getRevisedGradePoint() != null
							&& evaluationPlanRank.getRevisedGrade() != null && grade!=null
							&& grade.getIsContributeInTheTotalCredits()) {
						revisedObtainedGradePointSum = Double.parseDouble(
								MathUtil.getRoundModeByCriteria(5,
										(revisedObtainedGradePointSum + evaluationPlanRank.getRevisedGradePoint()),
										RoundingModeEnum.HALF_UP));
					}
				} else { //courseCredit null and course using variant
					if (evaluationPlanRank.getGradePoint() != null) {
						obtainedGradePointSum = Double.parseDouble(MathUtil.getRoundModeByCriteria(5,
								(obtainedGradePointSum + evaluationPlanRank.getGradePoint()), RoundingModeEnum.HALF_UP));
					}
					if (evaluationPlanRank.getEffectiveMarks() != null) {
						obtainedMarks = Double
								.parseDouble(MathUtil.getRoundModeByCriteria(5,
										(obtainedMarks + evaluationPlanRank.getEffectiveMarks()),
										RoundingModeEnum.HALF_UP));
					}

					if (evaluationPlanRank.getMarksObtainedFrom() != null) {
						marksObtainedFrom = marksObtainedFrom + evaluationPlanRank.getMarksObtainedFrom();
					}
				}

				// While absentStatus holds, a DASH rank marks the period DASH, compared ignoring
				// case. The first rank with a null status clears the period's value and stops
				// further changes. Example: DASH, DASH gives DASH; DASH, null, DASH gives null.
				// Non-null values other than DASH leave it as it is.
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
		// If the In SGPA Not In Credit rule is applicable
		if (whetherInSGPANotInCredit && inSGPANotInCreditSum > 0) {
			creditSum = creditSum - inSGPANotInCreditSum;
			obtainedCreditSum = obtainedCreditSum - inSGPANotInCreditSum;
			revisedObtCreditSum = revisedObtCreditSum - inSGPANotInCreditSum;

		}
		// When the in-SGPA-not-in-credit rule fired, special-grade credit is added before the SGPA
		// is taken, so it counts in the divisor.
		if (whetherInSGPANotInCredit && specialGradeCreditSum > 0) {
			creditSum = creditSum + specialGradeCreditSum;
		}

		if (inSGPACreditSum > 0) {
			obtainedCreditSum = obtainedCreditSum + inSGPACreditSum;
		}

		// With no positive credit total, both SGPA values stay 0. The inSGPA sums join both the
		// credit and the credit-grade-point arguments. Example: creditSum 8, inSGPACreditSum 2,
		// creditGradePointSum 64 and inSGPACreditGradePointSum 14 pass 10 and 78.
		if (creditSum > 0) {
			sgpa = getRoundingCGPA(creditSum + inSGPACreditSum,
					creditGradePointSum + inSGPACreditGradePointSum);
			revisedSgpa = getRoundingCGPA(creditSum + inSGPACreditSum,
					revisedCreditGradePointSum + inSGPACreditGradePointSum);
		}
		// To not consider the Course Credits for Special grade courses in Total Credit
		// For Sgpa
		if (whetherInCreditNotInSGPA && !whetherInSGPANotInCredit && specialGradeCreditSum > 0) {
			creditSum = creditSum + specialGradeCreditSum;
		}
		// Percentage is obtainedMarks × 100 / marksObtainedFrom, rounded with the batch's count
		// and mode. Example: 450 of 600 gives 75. A zero denominator skips the update, leaving any
		// earlier percentage in place.
		if (obtainedMarks != null && marksObtainedFrom != null && marksObtainedFrom > 0d) {
			evaluationPeriodRank.setPercentage(Double.parseDouble(MathUtil.getRoundModeByCriteria(
					basicDetail.getBatchRoundingCount(), (obtainedMarks * 100) / marksObtainedFrom,
					basicDetail.getBatchRoundingMode())));
		}

		setCommonValueInPeriodRank(evaluationPeriodRank, basicDetail, sgpa, revisedSgpa, creditSum, creditGradePointSum,
				revisedCreditGradePointSum, marksObtainedFrom, obtainedMarks, obtainedGradePointSum,
				revisedObtainedGradePointSum, obtainedCreditSum, revisedObtCreditSum, courseCreditSum, specialGradeCreditSum);
		// Called first with the regular obtained credit and pass count, then again on the same
		// period rank with the revised values, so the second call runs on what the first left
		// behind.
		updatePeriodLevelPassFailStatus(evaluationPeriodRank, graceAdmissionIds,period,obtainedCreditSum,studentPassCount);
		updatePeriodLevelPassFailStatus(evaluationPeriodRank, graceAdmissionIds,period,revisedObtCreditSum,revisedStudentPassCount);

		// Status is worked out from the list with promotional ranks already removed, plus the
		// period status and absent count gathered above.
		evaluationPeriodRank.setStatus(getEvaluationPeriodRankStatus(evaluationPlanRanks, evaluationPeriodRank, graceAdmissionIds, periodStatus, absentCount));
		updateOtherRuleApplicableForBatch(evaluationPlanRanks, evaluationPeriodRank, basicDetail.getOtherRuleApplicableForBatch());
		// A period rank that already has an id is updated, otherwise created. Any exception is
		// logged at info level with period and admission identifiers and then discarded.
		try {
			if(evaluationPeriodRank.getId()!=null) {
				evaluationPeriodRankDAO.update(evaluationPeriodRank);
			} else {
				evaluationPeriodRankDAO.create(evaluationPeriodRank);
			}
		} catch (Exception e) {
				LOGGER.info("[Issue in Calculation of SGPA ] :: EvaluationPeriodRankId : {} :: {} : {} :: {} : {} :: {} : {} ",evaluationPeriodRank.getId()," PeriodId ", evaluationPeriodRank.getPeriod().getId()," AdmissionId ", evaluationPeriodRank.getAdmission().getId()," Admission Code ", evaluationPeriodRank.getAdmission().getCode(),e);
				LOGGER.info("Exception ",e);
		}
	}

	/**
	 * Period totals are cumulative because the sums are declared outside the period loop. Each
	 * period's results therefore include every period that precedes it in planRankMap's iteration
	 * order.
	 */
	@Override
	public void calculationOfCGPA(Map<Long, List<EvaluationPlanRank>> planRankMap, EvaluationProgramRank evaluationProgramRank,
			EvaluationRuleGrid basicDetail, long count, int maxPeriodSeq, boolean isCurrentPeriodCgpaAndSgpaRule) {
		updateBasicDetailsOfProgramRank(basicDetail, evaluationProgramRank);
		// To Remove Duplicate Courses to Calculate CGPA
		Map<Long,EvaluationPlanRank> courseRepeat = new LinkedHashMap<>();
		Double accumulatedCGPA = 0d, accumulatedRevisedCGPA = 0d, accumulatedCreditGradePointSum = 0d;
		Float creditSum = 0f;
		Double creditGradePointSum = 0d;
		Double revisedcreditGradePointSum = 0d;
		Double marksObtainedFrom =0d;
		Double obtainedMarks =0d;
		Double obtainedGradePointSum =0d;
		Double revisedObtainedGradePointSum =0d;
		Float obtainedCreditSum =0f;
		boolean absentStatus = true;
		Float specialGradeCreditSum = 0f;
		Float revisedObtCreditSum =0f;
		Float specialGradeObtainedCreditSum =0f;;
		Float inSGPACreditSum = 0f;
		Double inSGPACreditGradePointSum = 0d;
		// Declared outside both loops, so the grade resolved for the previous rank is passed into
		// getGradeForCGPA for the next one.
		Grade grade = null;
		float ccpa=0;
		String programStatus = ExamResultStatusEnum.PASS.getCodeName();
		String otherRuleApplicableForBatch = basicDetail.getOtherRuleApplicableForBatch();
		// Each period may have several period-rank rows for the student. The first, second and
		// third found per period go to the three maps, and any further row is not updated. Every
		// period's cumulative values are later written to each of its rows.
		List<EvaluationPeriodRank> periodRanks = evaluationPeriodRankDAO.findByAllCriteria(
				null, planRankMap.keySet(), null, basicDetail.getStudentId());
		Map<Long,EvaluationPeriodRank> periodRankMap = new LinkedHashMap<>();
		Map<Long,EvaluationPeriodRank> periodRankMap1 = new LinkedHashMap<>();
		Map<Long,EvaluationPeriodRank> periodRankMap2 = new LinkedHashMap<>();
		periodRanks.forEach( periodRank -> {
			if (!periodRankMap.containsKey(periodRank.getPeriod().getId())) {
				periodRankMap.put(periodRank.getPeriod().getId(), periodRank);
			} else if (!periodRankMap1.containsKey(periodRank.getPeriod().getId())) {
				periodRankMap1.put(periodRank.getPeriod().getId(), periodRank);
			} else if (!periodRankMap2.containsKey(periodRank.getPeriod().getId())) {
				periodRankMap2.put(periodRank.getPeriod().getId(), periodRank);
			}
		});

		// Fail counts, course counts and the in-SGPA-not-in-credit flag and sum restart for each
		// period. Credit, grade-point and marks totals keep running across periods.
		for (Map.Entry<Long, List<EvaluationPlanRank>> mapKey : planRankMap.entrySet()) {
			Integer failCourseCount = 0;
			Integer failCourseCountARCH = 0;
			Integer totalCourseCount = 0;
			Boolean whetherInSGPANotInCredit = false;;
			float inSGPANotInCreditSum =0;

			List<EvaluationPlanRank> evaluationPlanRanks = planRankMap.get(mapKey.getKey());
			for (EvaluationPlanRank rank : evaluationPlanRanks) {
				if(boitkenaloNotInculdeTransferCourse(otherRuleApplicableForBatch,rank)) {
					continue;
				}

				// These fields are overwritten during the calculation and restored after it, so
				// the caller's ranks keep their stored values. The changed values live on only in
				// the copies held by courseRepeat.
				Float rankCourseCredit=rank.getCourseCredit();
				Float rankObtainedCreditSum=rank.getObtainedCreditSum();
				Float rankRevisedObtCreditSum=rank.getRevisedObtCreditSum();
				Double rankCourseCreditGradePointSum=rank.getCourseCreditGradePointSum();
				Double rankRevisedCreditGradePointSum= rank.getRevisedCreditGradePointSum();
				if(cgpaCalculationCheck(rank)) {
					EvaluationPlanRank oldRank = null;
					if (rank.getCourseVariant() != null) {
						ProgramBatchCourseParam param = programBatchCourseParamameterDAO.findPBCPByCourseVariantId(
								rank.getCourseVariant().getId(), rank.getPeriod().getId(), rank.getSection().getId());
						// Nothing on the rank has been changed yet at this point, so skipping the
						// restore below leaves the rank as it was.
						if(param==null || param.getCourse()==null) {
							continue;
						}
						Long courseId = param.getCourse().getId();
						// A copy of the earlier attempt is taken, so the subtractions below read
						// its frozen values and not the live rank object.
						if(courseRepeat.get(courseId)!=null) {
							oldRank = mapper.map(courseRepeat.get(courseId), EvaluationPlanRank.class);
						}
						grade = getGradeForCGPA(grade, rank, param);
						// Credit is counted again only for a first attempt, or when the earlier
						// attempt's credit differs from the current course credit. Example:
						// earlier 4 and now 4 skips the block; earlier 4 and now 3 adds 3 and
						// subtracts 4.
						if(oldRank == null || oldRank.getCourseCredit() == null || !oldRank.getCourseCredit().equals(param.getCourseCredits()))
						{
							if (rank.getGrade() != null && grade!=null && grade.getIsContributeInTheSgpaCgpa()) {
								// The credit is added only when specialRuleCheck passes. The
								// earlier attempt's credit is still subtracted below without that
								// check.
								if(specialRuleCheck(basicDetail, rank)) {
									creditSum = Float.parseFloat(MathUtil.getRoundModeByCriteria(5, (creditSum + param.getCourseCredits()),
											RoundingModeEnum.HALF_UP));
								}
								if(grade!=null && !grade.getIsContributeInTheTotalCredits()) {
									inSGPANotInCreditSum+=param.getCourseCredits();
									whetherInSGPANotInCredit=true;
								}
								if(grade!=null && !grade.getIsContributeInTheTotalCredits() && Boolean.FALSE.equals(rank.getWhetherSpecialGrade())) {
									Double inSGPACredit=0d;
									inSGPACreditSum=Float.parseFloat(MathUtil.getRoundModeByCriteria(5, (inSGPACreditSum + param.getCourseCredits()),
											RoundingModeEnum.HALF_UP));	
									// Credit × grade point is rounded to 5 places half-up, then to
									// the rule's rounding count and mode. Example: 2 credits × 7.5
									// gives 15.
									inSGPACredit=param.getCourseCredits()*rank.getGradePoint();
									inSGPACreditGradePointSum= Double.parseDouble(MathUtil.getRoundModeByCriteria(basicDetail.getRoundingCount(),Double.parseDouble(MathUtil.getRoundModeByCriteria(5,(inSGPACreditGradePointSum + inSGPACredit),
											RoundingModeEnum.HALF_UP)) ,basicDetail.getRoundingMode()));
								}
							} else if(rank.getGrade() != null && grade!=null && grade.getIsContributeInTheTotalCredits()) {
								specialGradeCreditSum = Float.parseFloat(MathUtil.getRoundModeByCriteria(5, (specialGradeCreditSum + param.getCourseCredits()),
										RoundingModeEnum.HALF_UP));
							}

							if(specialGradeObtainedCreditSumCheck(grade, rank)) {
								specialGradeObtainedCreditSum=Float.parseFloat(MathUtil.getRoundModeByCriteria(5, (specialGradeObtainedCreditSum + param.getCourseCredits()),
										RoundingModeEnum.HALF_UP));
							}
							if(oldRank!=null && oldRank.getCourseCredit()!=null) {
								creditSum=creditSum-oldRank.getCourseCredit();

							}
							// courseRepeatCheck decides whether this attempt becomes the reference
							// that a later attempt at the same course will replace.
							if(courseRepeatCheck(basicDetail, rank)) {
								courseRepeat.put(courseId, rank);
							}
							// The current course credit is written onto the rank so that the copy
							// stored in courseRepeat carries it for the comparison above.
							rank.setCourseCredit(param.getCourseCredits());
						}
						// The course credit is added and the earlier attempt's obtained credit
						// taken back. The value is then stored on the rank for the next
						// comparison. Example: earlier 4 and now 4 leaves the total unchanged.
						if (obtainedCreditSumCheck(grade, false,  rank, oldRank)) {
							obtainedCreditSum = Float.parseFloat(MathUtil.getRoundModeByCriteria(5, (obtainedCreditSum + param.getCourseCredits()),
									RoundingModeEnum.HALF_UP));
							if(oldRank!=null && oldRank.getObtainedCreditSum()!=null) {
								obtainedCreditSum=obtainedCreditSum-oldRank.getObtainedCreditSum();
							}
							rank.setObtainedCreditSum(rank.getCourseCredit());
						}
						if(revisedObtCreditSumCheck(grade, false, rank, oldRank)) {
							revisedObtCreditSum = Float.parseFloat(MathUtil.getRoundModeByCriteria(5, (revisedObtCreditSum + param.getCourseCredits()),
									RoundingModeEnum.HALF_UP));
							if(oldRank!=null && oldRank.getRevisedObtCreditSum()!=null) {
								revisedObtCreditSum=revisedObtCreditSum-oldRank.getRevisedObtCreditSum();
							}
							rank.setRevisedObtCreditSum(rank.getCourseCredit());
						}
						// With a positive rounding count, the product and the new sum are rounded;
						// otherwise raw doubles are added. Example of replacement: an earlier 4 ×
						// 4 = 16, then 4 × 8 = 32 gives 48, less 16, which is 32.
						if (creditGradePointSumCheck(grade, rank, oldRank)) {
							Double creditGradeSum = 0d;
							if(basicDetail.getRoundingCount()>0) {
								creditGradeSum = (Double)Double.parseDouble(MathUtil.getRoundModeByCriteria(5, param.getCourseCredits()*rank.getGradePoint(), 
										RoundingModeEnum.HALF_UP));
								creditGradePointSum = (Double)Double.parseDouble(MathUtil.getRoundModeByCriteria(basicDetail.getRoundingCount(), Double.parseDouble(MathUtil.getRoundModeByCriteria(5, creditGradePointSum + creditGradeSum, 
										RoundingModeEnum.HALF_UP)),basicDetail.getRoundingMode()));

							}else {

								creditGradeSum =  (Double)(param.getCourseCredits()*rank.getGradePoint());
								creditGradePointSum = creditGradePointSum+creditGradeSum;

							}
							// Captured before the earlier attempt's share is subtracted. It is
							// overwritten at the end of the period whenever creditSum is positive.
							if(rank.getStatus()!=null && (rank.getStatus().equals(ExamResultStatusEnum.PASS.toValue()) || rank.getStatus().equals(ExamResultStatusEnum.SUPPLEMENTARY.toValue()))) {
								accumulatedCreditGradePointSum = creditGradePointSum;
							}
							if(oldRank!=null && oldRank.getCourseCreditGradePointSum()!=null) {
								creditGradePointSum=creditGradePointSum-oldRank.getCourseCreditGradePointSum();
							}
							rank.setCourseCreditGradePointSum(creditGradeSum);
						}
						if(revisedcreditGradePointSumCheck(grade, rank, oldRank)) {
							Double creditGradeSum = 0d;
							if(basicDetail.getRoundingCount()>0) {
								creditGradeSum = (Double)Double.parseDouble(MathUtil.getRoundModeByCriteria(5, param.getCourseCredits()*rank.getRevisedGradePoint(), 
										RoundingModeEnum.HALF_UP));
								revisedcreditGradePointSum = (Double)Double.parseDouble(MathUtil.getRoundModeByCriteria(basicDetail.getRoundingCount(), Double.parseDouble(MathUtil.getRoundModeByCriteria(5, revisedcreditGradePointSum + creditGradeSum, 
										RoundingModeEnum.HALF_UP)),basicDetail.getRoundingMode()));
							}else {
								creditGradeSum =  (Double)(param.getCourseCredits()*rank.getRevisedGradePoint());
								revisedcreditGradePointSum = revisedcreditGradePointSum+creditGradeSum;
							}
							if(oldRank!=null && oldRank.getRevisedCreditGradePointSum()!=null) {
								revisedcreditGradePointSum=revisedcreditGradePointSum-oldRank.getRevisedCreditGradePointSum();
							}
							rank.setRevisedCreditGradePointSum(creditGradeSum);

						}
					}
					// Marks and grade points follow the same pattern: add this attempt, then
					// subtract the earlier attempt's value for the same course, so only the latest
					// attempt stays in the totals.
					if(marksObtainedFromCGPA(rank, oldRank)) {
						marksObtainedFrom = marksObtainedFrom + rank.getMarksObtainedFrom();
						if(oldRank!=null && oldRank.getMarksObtainedFrom() !=null) {
							marksObtainedFrom=marksObtainedFrom-oldRank.getMarksObtainedFrom();
						}
					}
					if(obtainedMarksCheckForCGPA(rank, oldRank)) {
						obtainedMarks = Double.parseDouble(MathUtil.getRoundModeByCriteria(5,(obtainedMarks + rank.getEffectiveMarks()), RoundingModeEnum.HALF_UP));
						if(oldRank!=null && oldRank.getEffectiveMarks()!=null) {
							obtainedMarks=obtainedMarks-oldRank.getEffectiveMarks();
						}
					}
					if(obtainedGradePointSumCheckForCGPA(grade, rank, oldRank)) {
						obtainedGradePointSum = Double.parseDouble(MathUtil.getRoundModeByCriteria(5,(obtainedGradePointSum + rank.getGradePoint()), RoundingModeEnum.HALF_UP));
						if(oldRank!=null && oldRank.getGradePoint()!=null) {
							obtainedGradePointSum=obtainedGradePointSum-oldRank.getGradePoint();
						}
					}
					if(revisedObtainedGradePointSumForCgpa(grade, rank,oldRank)) {
						revisedObtainedGradePointSum = Double.parseDouble(MathUtil.getRoundModeByCriteria(5,(revisedObtainedGradePointSum +rank.getRevisedGradePoint()), RoundingModeEnum.HALF_UP));
						if(oldRank!=null && oldRank.getRevisedGradePoint()!=null) {
							revisedObtainedGradePointSum=revisedObtainedGradePointSum-oldRank.getRevisedGradePoint();
						}
					}
					// absentStatus is not reset per period, so the first null status in any period
					// ends DASH tracking for the whole program.
					if (absentStatus && rank.getAbsentDashStatus() != null
							&& StringUtils.equalsIgnoreCase(rank.getAbsentDashStatus(), AbsentDashStatusEnum.DASH.toValue())) {
						evaluationProgramRank.setAbsentDashStatus(AbsentDashStatusEnum.DASH.toValue());
					}
					if (absentStatus && rank.getAbsentDashStatus() == null) {
						absentStatus = false;
						evaluationProgramRank.setAbsentDashStatus(null);
					}
					// Compared with the FAIL code name ignoring case, while the pass checks above
					// compare status against the enum value.
					if(rank.getStatus() != null  && StringUtils.equalsIgnoreCase(rank.getStatus(), ExamResultStatusEnum.FAIL.toCodeName()) ) {
						failCourseCount++;
					}
					// totalCourseCount grows for every counted rank; failCourseCountARCH grows
					// only when failCourseCountARCHCheck holds.
					if(failCourseCountARCHCheck(rank)) {
						failCourseCountARCH++;
						totalCourseCount++;
					}
					else {
						totalCourseCount++;
					}
					// Once any rank triggers REAPPEAR, the program status is never set back to
					// PASS.
					if (reappearCheckForCGPA(rank)) {
						programStatus = ExamResultStatusEnum.REAPPEAR.toValue();
					}
				}
				// Replaces a stored reference to this live rank with a copy before the restore
				// below, so courseRepeat keeps the values computed for this attempt.
				courseRepeat.replaceAll((key, value) -> value == rank ? mapper.map(rank, EvaluationPlanRank.class) : value);
				// Old values are Set
				rank.setCourseCredit(rankCourseCredit);
				rank.setObtainedCreditSum(rankObtainedCreditSum);
				rank.setRevisedObtCreditSum(rankRevisedObtCreditSum);
				rank.setCourseCreditGradePointSum(rankCourseCreditGradePointSum);
				rank.setRevisedCreditGradePointSum(rankRevisedCreditGradePointSum);
			}
	
			// Because creditSum keeps running, this period's not-in-credit credits stay out of
			// every later period's totals.
			if (Boolean.TRUE.equals(whetherInSGPANotInCredit) && inSGPANotInCreditSum > 0) {
				creditSum = creditSum - inSGPANotInCreditSum;
				obtainedCreditSum = obtainedCreditSum - inSGPANotInCreditSum;
				revisedObtCreditSum = revisedObtCreditSum - inSGPANotInCreditSum;
			}
			// Special-grade credit is added only for computing this period's CGPA and is removed
			// again just after.
			if (Boolean.TRUE.equals(whetherInSGPANotInCredit) && specialGradeCreditSum > 0) {
				creditSum = creditSum + specialGradeCreditSum;
			} 
			// With no positive credit, the CGPA values from the previous period are carried
			// forward unchanged.
			if (creditSum > 0) {
				accumulatedCGPA = getRoundingCGPA(creditSum + inSGPACreditSum,
						creditGradePointSum + inSGPACreditGradePointSum);
				accumulatedRevisedCGPA = getRoundingCGPA(creditSum + inSGPACreditSum,
						revisedcreditGradePointSum + inSGPACreditGradePointSum);
				// Replaces the value captured during the loop with the full running sum, rounded
				// twice to 5 places.
				accumulatedCreditGradePointSum = Double.parseDouble(MathUtil.getRoundModeByCriteria(
						5, Double.parseDouble(MathUtil.getRoundModeByCriteria(5, creditGradePointSum, RoundingModeEnum.HALF_UP)),
						RoundingModeEnum.HALF_UP));

			}

			if (Boolean.TRUE.equals(whetherInSGPANotInCredit) && specialGradeCreditSum > 0) {
				creditSum = creditSum - specialGradeCreditSum;
			}

			// The final rounding uses the rule's own count and mode.
			accumulatedCreditGradePointSum = Double.parseDouble(MathUtil.getRoundModeByCriteria(
					basicDetail.getRoundingCount(), Double.parseDouble(MathUtil.getRoundModeByCriteria(5, (accumulatedCreditGradePointSum), RoundingModeEnum.HALF_UP)),
					basicDetail.getRoundingMode()));

			// The credit total passed in includes special-grade credit, and the same values go to
			// the first, second and third row of the period; a missing row is passed as null.
			updatePeriodRankData(accumulatedCGPA, accumulatedRevisedCGPA, accumulatedCreditGradePointSum,
					creditSum+specialGradeCreditSum, obtainedGradePointSum, revisedObtainedGradePointSum, obtainedCreditSum,
					revisedObtCreditSum, failCourseCount, periodRankMap.get(mapKey.getKey()), basicDetail,specialGradeObtainedCreditSum, failCourseCountARCH, totalCourseCount, 0f);
			updatePeriodRankData(accumulatedCGPA, accumulatedRevisedCGPA, accumulatedCreditGradePointSum,
					creditSum+specialGradeCreditSum, obtainedGradePointSum, revisedObtainedGradePointSum, obtainedCreditSum,
					revisedObtCreditSum, failCourseCount, periodRankMap1.get(mapKey.getKey()), basicDetail,specialGradeObtainedCreditSum, failCourseCountARCH, totalCourseCount, 0f);
			updatePeriodRankData(accumulatedCGPA, accumulatedRevisedCGPA, accumulatedCreditGradePointSum,
					creditSum+specialGradeCreditSum, obtainedGradePointSum, revisedObtainedGradePointSum, obtainedCreditSum,
					revisedObtCreditSum, failCourseCount, periodRankMap2.get(mapKey.getKey()), basicDetail,specialGradeObtainedCreditSum, failCourseCountARCH, totalCourseCount, 0f);
		}

		// Called once after the last period, so the program rank receives the final running totals
		// and program status.
		evaluationProgramRankUpdate(evaluationProgramRank, basicDetail, creditSum,
				creditGradePointSum, revisedcreditGradePointSum,marksObtainedFrom, obtainedMarks, obtainedGradePointSum,
				revisedObtainedGradePointSum, obtainedCreditSum, specialGradeCreditSum, revisedObtCreditSum, programStatus);
	}

	/**
	 * Differs from the CGPA path in several ways: transfer courses are not skipped, grade lookup
	 * is done inline, and no inSGPA sums are kept. The rank fields changed here are not restored,
	 * so they stay changed on the caller's ranks.
	 */
	@Override
	public void calculationOfFGPA(Map<Long, List<EvaluationPlanRank>> planRankMap, EvaluationRuleGrid basicDetail) {
		Map<Long,EvaluationPlanRank> courseRepeat = new LinkedHashMap<>();
		Double accumulatedFGPA = 0d, accumulatedRevisedFGPA = 0d, accumulatedCreditGradePointSum = 0d;
		Float creditSum = 0f;
		Double creditGradePointSum = 0d;
		Double revisedcreditGradePointSum = 0d;
		double marksObtainedFrom =0d;
		Double obtainedMarks =0d;
		Double obtainedGradePointSum =0d;
		Double revisedObtainedGradePointSum =0d;
		Float obtainedCreditSum =0f;
		Float specialGradeCreditSum=0f;
		Float revisedObtCreditSum =0f;
		Float specialGradeObtainedCreditSum= 0f;
		Grade grade = null;
		// Unlike calculationOfCGPA, this flag and inSGPANotInCreditSum are declared once for the
		// whole method, so the flag carries across periods; the sum is cleared once subtracted.
		Boolean whetherInSGPANotInCredit=false;;
		float inSGPANotInCreditSum =0;
		// Period-rank rows are split into up to three per period, as in the CGPA calculation.
		List<EvaluationPeriodRank> periodRanks = evaluationPeriodRankDAO.findByAllCriteria(
				null, planRankMap.keySet(), null, basicDetail.getStudentId());
		Map<Long,EvaluationPeriodRank> periodRankMap = new LinkedHashMap<>();
		Map<Long,EvaluationPeriodRank> periodRankMap1 = new LinkedHashMap<>();
		Map<Long,EvaluationPeriodRank> periodRankMap2 = new LinkedHashMap<>();
		for(EvaluationPeriodRank rank : periodRanks) {
			if(!periodRankMap.containsKey(rank.getPeriod().getId())) {
				periodRankMap.put(rank.getPeriod().getId(), rank);
			}else if(!periodRankMap1.containsKey(rank.getPeriod().getId())) {
				periodRankMap1.put(rank.getPeriod().getId(), rank);

			}
			else if(!periodRankMap2.containsKey(rank.getPeriod().getId())) {
				periodRankMap2.put(rank.getPeriod().getId(), rank);

			}	
		}		

		for (Map.Entry<Long, List<EvaluationPlanRank>> mapKey : planRankMap.entrySet()) {
			List<EvaluationPlanRank> evaluationPlanRanks = planRankMap.get(mapKey.getKey());
			for (EvaluationPlanRank rank : evaluationPlanRanks) {
				// Starts from the rank's stored credit and becomes the current course credit only
				// when the credit block runs. It is used to compare and store obtained credit.
				Float courseCredit=rank.getCourseCredit();
				if(cgpaCalculationCheck(rank)) {

					EvaluationPlanRank oldRank = null;
					if (rank.getCourseVariant() != null) {
						ProgramBatchCourseParam param = programBatchCourseParamameterDAO.findPBCPByCourseVariantId(
								rank.getCourseVariant().getId(), rank.getPeriod().getId(), rank.getSection().getId());
						if(param==null || param.getCourse()==null) {
							continue;
						}
						Long courseId = param.getCourse().getId();
						if(courseRepeat.get(courseId)!=null) {
							oldRank = mapper.map(courseRepeat.get(courseId), EvaluationPlanRank.class);
						}
						// A special-grade course is matched by grade name across every special
						// grade type. Any other course is matched by name within its course grade
						// type. Both lookups run once per rank.
						if(Boolean.TRUE.equals(rank.getWhetherSpecialGrade())) 
						{
							// TO Get List of special Grade Types
							List<GradeType> specialGradeTypes = gradeTypeDAO.findSpecialGradeTypes();
							// Wrap special grade types as a list of string to make Query execution easy
							List<String> gradeTypes = new ArrayList<>();
							specialGradeTypes.forEach(specialGradeType->{
								gradeTypes.add(specialGradeType.getGradeType());
							});
							grade = gradeDAO.findAllGradeBySpecialGradeTypes(gradeTypes, rank.getGrade());
						} else 
						{
							grade = gradeDAO.findGradeByName(rank.getGrade(), param.getCourseGradeType());
						}
						if(oldRank == null || oldRank.getCourseCredit() == null || !oldRank.getCourseCredit().equals(param.getCourseCredits()))
						{
							if (rank.getGrade() != null && grade!=null && grade.getIsContributeInTheSgpaCgpa()) {
								if(specialRuleCheck(basicDetail, rank)) {
									creditSum = Float.parseFloat(MathUtil.getRoundModeByCriteria(5, (creditSum + param.getCourseCredits()),
											RoundingModeEnum.HALF_UP));
								}
								if(grade!=null && !grade.getIsContributeInTheTotalCredits()) {
									inSGPANotInCreditSum+=param.getCourseCredits();
									whetherInSGPANotInCredit=true;
								}
							} else if(rank.getGrade() != null && grade!=null && grade.getIsContributeInTheTotalCredits()) {
								specialGradeCreditSum = Float.parseFloat(MathUtil.getRoundModeByCriteria(5, (specialGradeCreditSum + param.getCourseCredits()),
										RoundingModeEnum.HALF_UP));
							}
							if(specialGradeObtainedCreditSumCheck(grade, rank)) {
								specialGradeObtainedCreditSum=Float.parseFloat(MathUtil.getRoundModeByCriteria(5, (specialGradeObtainedCreditSum + param.getCourseCredits()),
										RoundingModeEnum.HALF_UP));
							}
							if(oldRank!=null && oldRank.getCourseCredit()!=null) {
								creditSum=creditSum-oldRank.getCourseCredit();

							}
							courseCredit=param.getCourseCredits();
							if(courseRepeatCheck(basicDetail, rank)) {
								courseRepeat.put(courseId, rank);
							}
						}
						// Obtained credit counts a pass or supplementary status with a grade that
						// counts in SGPA/CGPA. It is skipped when the earlier attempt already
						// stored the same obtained credit.
						if ((oldRank == null || oldRank.getObtainedCreditSum() == null || !oldRank.getObtainedCreditSum().equals(courseCredit))
								&& (ExamResultStatusEnum.PASS.toValue().equalsIgnoreCase(rank.getStatus()) || ExamResultStatusEnum.SUPPLEMENTARY.toValue().equalsIgnoreCase(rank.getStatus()))
								&& rank.getGrade()!=null && grade!=null && grade.getIsContributeInTheSgpaCgpa()) {
							obtainedCreditSum = Float.parseFloat(MathUtil.getRoundModeByCriteria(5, (obtainedCreditSum + param.getCourseCredits()),
									RoundingModeEnum.HALF_UP));
							if(oldRank!=null && oldRank.getObtainedCreditSum()!=null) {
								obtainedCreditSum=obtainedCreditSum-oldRank.getObtainedCreditSum();
							}
							rank.setObtainedCreditSum(courseCredit);
						}
						// A revised status of pass or supplementary qualifies. A null status
						// matches neither, because String.equalsIgnoreCase returns false for a
						// null argument.
						if ((oldRank == null || oldRank.getRevisedObtCreditSum() == null || !oldRank.getRevisedObtCreditSum().equals(courseCredit))
								&& (rank.getRevisedStatus()!=null && ExamResultStatusEnum.PASS.toValue().equalsIgnoreCase(rank.getRevisedStatus()) || ExamResultStatusEnum.SUPPLEMENTARY.toValue().equalsIgnoreCase(rank.getRevisedStatus())) 
								&& rank.getRevisedGrade()!=null && grade!=null && grade.getIsContributeInTheSgpaCgpa()) {
							revisedObtCreditSum = Float.parseFloat(MathUtil.getRoundModeByCriteria(5, (revisedObtCreditSum + param.getCourseCredits()),
									RoundingModeEnum.HALF_UP));
							if(oldRank!=null && oldRank.getRevisedObtCreditSum()!=null) {
								revisedObtCreditSum=revisedObtCreditSum-oldRank.getRevisedObtCreditSum();
							}
							rank.setRevisedObtCreditSum(courseCredit);
						}

						// The product and the sum are always rounded here, even with a zero
						// rounding count, unlike the CGPA path.
						if (creditGradePointSumCheck(grade, rank, oldRank)) {
							Double creditGradeSum =  (Double)Double.parseDouble(MathUtil.getRoundModeByCriteria(5, param.getCourseCredits()*rank.getGradePoint(), 
									RoundingModeEnum.HALF_UP) );
							creditGradePointSum = (Double)Double.parseDouble(MathUtil.getRoundModeByCriteria(basicDetail.getRoundingCount(), Double.parseDouble(MathUtil.getRoundModeByCriteria(5, creditGradePointSum + creditGradeSum, 
									RoundingModeEnum.HALF_UP)) ,basicDetail.getRoundingMode()));
							if(rank.getStatus()!=null && (rank.getStatus().equals(ExamResultStatusEnum.PASS.toValue()) || rank.getStatus().equals(ExamResultStatusEnum.SUPPLEMENTARY.toValue()))) {
								accumulatedCreditGradePointSum = creditGradePointSum;
							}
							if(oldRank!=null && oldRank.getCourseCreditGradePointSum()!=null) {
								creditGradePointSum=creditGradePointSum-oldRank.getCourseCreditGradePointSum();
							}
							rank.setCourseCreditGradePointSum(creditGradeSum);

						}
						if(revisedcreditGradePointSumCheck(grade, rank, oldRank)) {
							Double creditGradeSum =  (Double)Double.parseDouble(MathUtil.getRoundModeByCriteria(5, param.getCourseCredits()*rank.getRevisedGradePoint(), 
									RoundingModeEnum.HALF_UP));
							revisedcreditGradePointSum = (Double)Double.parseDouble(MathUtil.getRoundModeByCriteria(basicDetail.getRoundingCount(), Double.parseDouble(MathUtil.getRoundModeByCriteria(5, revisedcreditGradePointSum + creditGradeSum, 
									RoundingModeEnum.HALF_UP)),basicDetail.getRoundingMode()));
							if(oldRank!=null && oldRank.getRevisedCreditGradePointSum()!=null) {
								revisedcreditGradePointSum=revisedcreditGradePointSum-oldRank.getRevisedCreditGradePointSum();
							}
							rank.setRevisedCreditGradePointSum(creditGradeSum);
						}
					}
					if(marksObtainedFromCGPA(rank, oldRank)) {
						marksObtainedFrom += rank.getMarksObtainedFrom();
						if(oldRank!=null && oldRank.getMarksObtainedFrom() !=null) {
							marksObtainedFrom=marksObtainedFrom-oldRank.getMarksObtainedFrom();
						}
					}
					if(obtainedMarksCheckForCGPA(rank, oldRank)) {
						obtainedMarks = Double.parseDouble(MathUtil.getRoundModeByCriteria(5,(obtainedMarks + rank.getEffectiveMarks()), RoundingModeEnum.HALF_UP));
						if(oldRank!=null && oldRank.getEffectiveMarks()!=null) {
							obtainedMarks=obtainedMarks-oldRank.getEffectiveMarks();
						}
					}
					if(obtainedGradePointSumCheckForCGPA(grade, rank, oldRank)) {
						obtainedGradePointSum = Double.parseDouble(MathUtil.getRoundModeByCriteria(5,(obtainedGradePointSum + rank.getGradePoint()), RoundingModeEnum.HALF_UP));
						if(oldRank!=null && oldRank.getGradePoint()!=null) {
							obtainedGradePointSum=obtainedGradePointSum-oldRank.getGradePoint();
						}
					}
					if(revisedObtainedGradePointSumForCgpa(grade, rank,oldRank)) {
						revisedObtainedGradePointSum = Double.parseDouble(MathUtil.getRoundModeByCriteria(5,(revisedObtainedGradePointSum + rank.getRevisedGradePoint()), RoundingModeEnum.HALF_UP));
						if(oldRank!=null && oldRank.getRevisedGradePoint()!=null) {
							revisedObtainedGradePointSum=revisedObtainedGradePointSum-oldRank.getRevisedGradePoint();
						}
					}
				}
			}

			// Special-grade credit joins only this period's FGPA divisor and is removed again
			// right after.
			if (Boolean.TRUE.equals(whetherInSGPANotInCredit) && specialGradeCreditSum > 0) {
				creditSum = creditSum + specialGradeCreditSum;
			} 
			if (creditSum > 0) {
				// The FGPA divisor and dividend hold only creditSum and creditGradePointSum, with
				// no inSGPA sums.
				accumulatedFGPA = getRoundingCGPA(creditSum, creditGradePointSum);
				accumulatedRevisedFGPA = getRoundingCGPA(creditSum, revisedcreditGradePointSum);
				accumulatedCreditGradePointSum = Double.parseDouble(MathUtil.getRoundModeByCriteria(
						5, Double.parseDouble(MathUtil.getRoundModeByCriteria(5, creditGradePointSum, RoundingModeEnum.HALF_UP)),
						RoundingModeEnum.HALF_UP));

			}
			if (Boolean.TRUE.equals(whetherInSGPANotInCredit) && specialGradeCreditSum > 0) {
				creditSum = creditSum - specialGradeCreditSum;
			}
			// Subtracted after this period's FGPA is taken, so those credits count in the current
			// period's FGPA but not in later ones. The sum is zeroed so it is not subtracted
			// again.
			if (Boolean.TRUE.equals(whetherInSGPANotInCredit) && inSGPANotInCreditSum > 0) {
				creditSum = creditSum - inSGPANotInCreditSum;
				obtainedCreditSum = obtainedCreditSum - inSGPANotInCreditSum;
				revisedObtCreditSum = revisedObtCreditSum - inSGPANotInCreditSum;
				inSGPANotInCreditSum = 0;
			}
			accumulatedCreditGradePointSum = Double.parseDouble(MathUtil.getRoundModeByCriteria(
					basicDetail.getRoundingCount(), Double.parseDouble(MathUtil.getRoundModeByCriteria(5, (accumulatedCreditGradePointSum), RoundingModeEnum.HALF_UP)),
					basicDetail.getRoundingMode()));
			// Only the FGPA values are written, to the first, second and third row of each period.
			updatePeriodRankDataForFGPA(accumulatedFGPA, accumulatedRevisedFGPA, periodRankMap.get(mapKey.getKey()), basicDetail);
			updatePeriodRankDataForFGPA(accumulatedFGPA, accumulatedRevisedFGPA, periodRankMap1.get(mapKey.getKey()), basicDetail);
			updatePeriodRankDataForFGPA(accumulatedFGPA, accumulatedRevisedFGPA, periodRankMap2.get(mapKey.getKey()), basicDetail);
		}


	}
}
