/*
 * Computes a student's term grade average for one period (calculationOfSGPA) and a running
 * cumulative average across periods (calculationOfCGPA), using eligibility checks, rounding and
 * persistence helpers inherited from SgpaCgpaRuleCommonService. Both methods load all course
 * parameters in one query and index them by a "courseVariantId_sectionId_periodId" key. Both also
 * set apart courses whose variant code contains "transfer" and whose transfer flag is set: these
 * add credits to the stored totals but never to the average's own sums. The SGPA path writes one
 * period rank and saves it. The CGPA path writes cumulative figures into up to three period ranks
 * per period and then into the program rank.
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

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

/**
 * {@code IUGBGpaRuleServiceImpl} is a service implementation that provides
 * methods for calculating SGPA, CGPA, and related GPA statistics according to
 * specific IUGB rules. It extends {@link SgpaCgpaRuleCommonService} and is
 * annotated with {@code @Service} to indicate its role as a Spring service.
 */
@Service("IUGB_GPA_RULE_SERVICE")
public class IUGBGpaRuleServiceImpl extends SgpaCgpaRuleCommonService {

	/**
	 * Builds the average from two running sums. creditSum holds the credits of graded ranks whose
	 * Grade contributes to SGPA/CGPA, and three grade-point sums form the numerator. The method
	 * changes the caller's list: ranks matched by checkPromotionalCourses are removed from it. The
	 * period rank is saved last, by update or create.
	 */
	@Override
	public void calculationOfSGPA(List<EvaluationPlanRank> evaluationPlanRanks,
			EvaluationPeriodRank evaluationPeriodRank, ProgramBatchPeriodConfiguration period,
			EvaluationRuleGrid basicDetail, List<Long> graceAdmissionIds) {

		LOGGER.info("IUGB_GPA_RULE SGPA");

		updateBasicDetailsOfPeriodRank(evaluationPeriodRank, period, basicDetail);
		List<EvaluationPlanRank> ranks = new ArrayList<>();
		// Starts as PASS and is passed through updatePeriodLevelStatus once for each remaining
		// rank, including ranks graded by marks.
		String periodStatus = ExamResultStatusEnum.PASS.toValue();
		Double sgpa = 0d, revisedSgpa = 0d;
		Float creditSum = 0f;
		Double creditGradePointSum = 0d, revCreditGradePointSum = 0d;
		Double obtainedGradePointSum = 0d, revisedObtainedGradePointSum = 0d;
		Float obtainedCreditSum = 0f, revisedObtCreditSum = 0f;
		Float courseCreditSum = 0f, specialGradeCreditSum = 0f, specialGradeCreditSumInSGPA = 0f,
				finalSpecialGradeCreditSum = 0f;
		Double specialGradePointSum = 0d;
		Float transferCreditSum = 0f;
		Double transferCreditGradePointSum = 0d, transferCreditObtainedGradePointSum = 0d;
		String gradeType = null;
		Float failCreditSum = 0f;
		Double failCreditGradePointSum = 0d;
		// Stays true until the first GRADE rank with a null absent-dash status. Until then, a DASH
		// rank marks the period DASH. The first null clears the period's mark and ends all further
		// changes.
		boolean absentStatus = true;
		int noOfPassCourses = 0, noOfAbsentCourses = 0, noOfRevisedPassCourses = 0;
		String otherRuleApplicableForBatch = basicDetail.getOtherRuleApplicableForBatch();
		Integer roundingCount = basicDetail.getRoundingCount();
		RoundingModeEnum roundingMode = basicDetail.getRoundingMode();
		// Reset to zero so repeated calls on the same entity do not add up. The lambda below
		// builds its sum on the entity because it cannot reassign a local variable.
		evaluationPeriodRank.setNonPromotionalObtainedCreditSum(0f);

		// Exclude non-promotional courses from the SGPA calculation
		evaluationPlanRanks.stream().filter(this::checkPromotionalCourses).forEach(rank -> {
			// Only ranks passing this check add their course credit to the non-promotional sum.
			// The sum is rounded after each addition.
			if (planLevelPassSupplementaryCheck(rank, otherRuleApplicableForBatch)) {
				Float nonPromotionalObtainedCreditSum = evaluationPeriodRank.getNonPromotionalObtainedCreditSum() != null
						? evaluationPeriodRank.getNonPromotionalObtainedCreditSum().floatValue()
						: 0f;
				evaluationPeriodRank.setNonPromotionalObtainedCreditSum(scaleAndRoundFloat(
						nonPromotionalObtainedCreditSum + rank.getCourseCredit(), roundingCount, roundingMode));
			}
			// Every filtered rank is collected, whether or not it passed the check above. All of
			// them therefore leave the list.
			ranks.add(rank);
		});

		// removeAll changes the caller's list. The loops below and getEvaluationPeriodRankStatus
		// only see the ranks that are left.
		if (!ranks.isEmpty())
			evaluationPlanRanks.removeAll(ranks);

		
		Set<Long> courseVariantIds = new HashSet<>();
		Set<Long> sectionIds = new HashSet<>();
		Set<Long> periodIds = new HashSet<>();
		
		// Variant ids treated as transfer courses. They skip the credit and grade-point sums in
		// the main loop and are totalled separately further down.
		Set<Long> transferCourses = new HashSet<Long>();
		
		evaluationPlanRanks.forEach(model -> {
			String code = model.getCourseVariant().getCourseVariantCode();
			boolean courseCreditTransfer = model.getCourseVariant().getWhetherTransferCredits();
			if (code != null && code.toLowerCase().contains("transfer") && courseCreditTransfer)
				transferCourses.add(model.getCourseVariant().getId());
			
			// The three id sets are independent, so the query can return combinations no rank has.
			// The combined key below picks out the exact one.
			courseVariantIds.add(model.getCourseVariant().getId());
			sectionIds.add(model.getSection().getId());
			periodIds.add(model.getPeriod().getId());
		});

		// Fetch all the course parameters in one query
		List<ProgramBatchCourseParam> paramList = programBatchCourseParamameterDAO
				.findAllParamByCourseVariantAndPeriod(courseVariantIds, sectionIds, periodIds);

		// A parameter for variant 12, section 3 and period 7 gets the key "12_3_7". If two
		// parameters share a key, the merge function keeps the one found first. Without it,
		// Collectors.toMap would throw IllegalStateException on the duplicate.
		Map<String, ProgramBatchCourseParam> paramMap = paramList.stream().collect(Collectors.toMap(
		        model -> model.getCourseVariant().getId() + "_" 
		               + model.getSection().getId() + "_" 
		               + model.getProgramBatchPeriodConfiguration().getId(),
		        Function.identity(),
		        (existing, replacement) -> existing // Keep the first one if there's a duplicate
		));

		for (EvaluationPlanRank evaluationPlanRank : evaluationPlanRanks) {

			Grade grade = null;
			periodStatus = updatePeriodLevelStatus(periodStatus, evaluationPlanRank);

			// A rank counts as absent if either its original result or its revised result is
			// absent.
			if (planRankAbsentCheck(evaluationPlanRank) || planRankRevisedAbsentCheck(evaluationPlanRank))
				noOfAbsentCourses++;

			// Only ranks graded by "GRADE" (case-insensitive) feed the sums. Other ranks affect
			// only the period status and the absent count.
			if (evaluationPlanRank.getCourseVariant() != null && evaluationPlanRank.getMarksOrGrade().equalsIgnoreCase("GRADE")) {

				String paramKey = evaluationPlanRank.getCourseVariant().getId() + "_"
								+ evaluationPlanRank.getSection().getId() + "_"
								+ evaluationPlanRank.getPeriod().getId();
								
				ProgramBatchCourseParam param = paramMap.get(paramKey);
				
				// gradeType is not reset for each rank. Its value from the previous rank is passed
				// back in.
				gradeType = getGradeTypeFromParam(gradeType, param);
				
				// Transfer courses and parameters without credits bypass all SGPA sums here.
				// Transfer ranks are handled in the block further down.
				if(param.getCourseCredits() != null && !transferCourses.contains(evaluationPlanRank.getCourseVariant().getId())) {
					
					grade = setGradeAsPerCondtion(gradeType, evaluationPlanRank, grade);
	
					Float creditObtained = 0f;
					
					// The SGPA denominator takes credits whenever the grade contributes to
					// SGPA/CGPA, whatever the pass/fail status. A failed course of this kind still
					// raises creditSum.
					if (evaluationPlanRank.getGrade() != null && grade != null
							&& grade.getIsContributeInTheSgpaCgpa()) {
	
						creditSum = scaleAndRoundFloat(creditSum + param.getCourseCredits(), roundingCount, roundingMode);
	
						// A failed rank whose grade counts toward SGPA but not toward total
						// credits gets its own credit and grade-point sums. creditObtained is
						// still 0 at this point, and that is the value passed in.
						if (StringUtils.equalsIgnoreCase(ExamResultStatusEnum.FAIL.getCodeName(),
								evaluationPlanRank.getStatus()) && evaluationPlanRank.getGrade() != null && grade != null
								&& grade.getIsContributeInTheSgpaCgpa()
								&& !grade.getIsContributeInTheTotalCredits()) {
							failCreditSum = scaleAndRoundFloat(failCreditSum + param.getCourseCredits(), roundingCount,
									roundingMode);
	
							failCreditGradePointSum = getCreditGradePointSum(basicDetail, failCreditGradePointSum,
									evaluationPlanRank, creditObtained);
						}
						// This sum is later subtracted from obtainedCreditSum, so special-grade
						// credits counted in SGPA are not also reported as obtained.
						if (grade != null && grade.getIsContributeInTheSgpaCgpa()
								&& Boolean.TRUE.equals(evaluationPlanRank.getWhetherSpecialGrade())) {
							specialGradeCreditSumInSGPA = scaleAndRoundFloat(
									specialGradeCreditSumInSGPA + param.getCourseCredits(), roundingCount, roundingMode);
						}
						if (Boolean.TRUE.equals(evaluationPlanRank.getWhetherSpecialGrade())) {
							creditObtained = getCreditAsPerDrool(false, evaluationPlanRank, param);
							specialGradePointSum = getCreditGradePointSum(basicDetail, specialGradePointSum, evaluationPlanRank, creditObtained);
						}
					} else if (evaluationPlanRank.getGrade() != null && grade != null
							&& grade.getIsContributeInTheTotalCredits()
							&& Boolean.TRUE.equals(evaluationPlanRank.getWhetherSpecialGrade())) {
						specialGradeCreditSum = scaleAndRoundFloat(specialGradeCreditSum + param.getCourseCredits(),
								roundingCount, roundingMode);
					}
					// The revised check is nested here, so a rank counts as a revised pass only
					// when it also passes the original conditions.
					if (gradeConditions(evaluationPlanRank, grade, otherRuleApplicableForBatch)) {
						noOfPassCourses++;
						creditObtained = getCreditAsPerDrool(false, evaluationPlanRank, param);
						obtainedCreditSum = scaleAndRoundFloat(obtainedCreditSum + creditObtained, roundingCount,
								roundingMode);
	
						if (revisedGradeConditions(evaluationPlanRank, grade, otherRuleApplicableForBatch)) {
							noOfRevisedPassCourses++;
							creditObtained = getCreditAsPerDrool(false, evaluationPlanRank, param);
							revisedObtCreditSum = scaleAndRoundFloat(revisedObtCreditSum + creditObtained, roundingCount,
									roundingMode);
						}
	
						// creditObtained here holds the value from the last getCreditAsPerDrool
						// call above, made with the same arguments.
						if (creditGradePointSumConditions(evaluationPlanRank, grade)) {
							creditGradePointSum = getCreditGradePointSum(basicDetail, creditGradePointSum,
									evaluationPlanRank, creditObtained);
						}
						if (revisedCreditGradePointSumConditions(evaluationPlanRank, grade)) {
							revCreditGradePointSum = getRevisedCreditGradePointSum(basicDetail, revCreditGradePointSum,
									evaluationPlanRank, creditObtained);
						}
					}
	
					// These sums add raw grade points without weighting them by credits. Only
					// grades that count toward total credits are included.
					if (evaluationPlanRank.getGradePoint() != null && evaluationPlanRank.getGrade() != null && grade != null
							&& grade.getIsContributeInTheTotalCredits())
						obtainedGradePointSum = scaleAndRound(obtainedGradePointSum + evaluationPlanRank.getGradePoint(),
								roundingCount, roundingMode);
	
					if (evaluationPlanRank.getRevisedGradePoint() != null && evaluationPlanRank.getRevisedGrade() != null
							&& grade != null && grade.getIsContributeInTheTotalCredits())
						revisedObtainedGradePointSum = scaleAndRound(
								revisedObtainedGradePointSum + evaluationPlanRank.getRevisedGradePoint(), roundingCount,
								roundingMode);
				}
				

				if (absentStatus && evaluationPlanRank.getAbsentDashStatus() != null
						&& StringUtils.equalsIgnoreCase(evaluationPlanRank.getAbsentDashStatus(),
								AbsentDashStatusEnum.DASH.toValue()))
					evaluationPeriodRank.setAbsentDashStatus(AbsentDashStatusEnum.DASH.toValue());

				if (absentStatus && evaluationPlanRank.getAbsentDashStatus() == null) {
					absentStatus = false;
					evaluationPeriodRank.setAbsentDashStatus(null);
				}
			
				 // The transfer path runs outside the credits-not-null check above. Null credits
				 // are therefore mapped to 0 here.
				 if (transferCourses.contains(evaluationPlanRank.getCourseVariant().getId())) {
					 
					if (StringUtils.equalsIgnoreCase(ExamResultStatusEnum.PASS.getCodeName(),
							evaluationPlanRank.getStatus())) {

						// Unlike the other sums, transfer credits are added without
						// scaleAndRoundFloat.
						transferCreditSum = transferCreditSum + Optional.ofNullable(param.getCourseCredits())
								.orElse(0f);
						
						transferCreditObtainedGradePointSum = scaleAndRound(transferCreditObtainedGradePointSum + evaluationPlanRank.getGradePoint(), roundingCount, roundingMode);
					}
					// The credit-weighted transfer sum is updated for every transfer rank, but
					// credits and grade points are counted only for PASS ranks.
					transferCreditGradePointSum = getCreditGradePointSum(basicDetail, transferCreditGradePointSum,
							evaluationPlanRank, param.getCourseCredits());
				}
			} 
		}

		// The guard avoids a zero denominator; with no contributing credits both averages stay 0.
		// Example: creditGradePointSum 60, specialGradePointSum 8 and failCreditGradePointSum 0
		// give a numerator of 68 over creditSum. The revised average uses the same denominator and
		// special and fail terms, swapping only the regular sum for its revised one.
		if (creditSum > 0) {
			sgpa = getRoundingCGPA(creditSum, (creditGradePointSum + specialGradePointSum + failCreditGradePointSum));
			revisedSgpa = getRoundingCGPA(creditSum,
					(revCreditGradePointSum + specialGradePointSum + failCreditGradePointSum));
		}

		// finalSpecialGradeCreditSum starts at 0, so after this it simply equals
		// specialGradeCreditSum when that is positive.
		if (specialGradeCreditSum > 0)
			finalSpecialGradeCreditSum = finalSpecialGradeCreditSum + specialGradeCreditSum;

		// Example: 20 obtained credits, 3 of them special-grade credits counted in SGPA, leave 17.
		// The reduced figure feeds both the stored totals and the pass/fail checks.
		if (specialGradeCreditSumInSGPA > 0)
			obtainedCreditSum = obtainedCreditSum - specialGradeCreditSumInSGPA;

		// Totals stored on the period rank include the transfer credits; the pass/fail status below does not
		Float tempCreditSum = creditSum + transferCreditSum + finalSpecialGradeCreditSum;

		// Unlike the SGPA numerator, the stored grade-point totals include transfer points but
		// leave out failCreditGradePointSum.
		Double tempCreditGradePointSum = transferCreditGradePointSum + creditGradePointSum + specialGradePointSum;
		Double tempRevCreditGradePointSum = transferCreditGradePointSum + revCreditGradePointSum + specialGradePointSum;
		Double tempObtainedGradePointSum = obtainedGradePointSum + transferCreditObtainedGradePointSum;
		Double tempRevisedObtainedGradePointSum = revisedObtainedGradePointSum + transferCreditObtainedGradePointSum;
		Float tempObtainedCreditSum = obtainedCreditSum + transferCreditSum;
		Float tempRevisedObtCreditSum = revisedObtCreditSum + transferCreditSum;


		setCommonValueInPeriodRank(evaluationPeriodRank, basicDetail, sgpa, revisedSgpa, tempCreditSum,
				tempCreditGradePointSum, tempRevCreditGradePointSum, 0d, 0d, tempObtainedGradePointSum,
				tempRevisedObtainedGradePointSum, tempObtainedCreditSum, tempRevisedObtCreditSum, courseCreditSum,
				specialGradeCreditSum);
		// Both calls update the same period rank, the original figures first and then the revised
		// ones. Both use obtained credits without transfer credits.
		updatePeriodLevelPassFailStatus(evaluationPeriodRank, graceAdmissionIds, period,
				obtainedCreditSum, noOfPassCourses);
		updatePeriodLevelPassFailStatus(evaluationPeriodRank, graceAdmissionIds, period,
				revisedObtCreditSum, noOfRevisedPassCourses);
		// The status is decided only after both pass/fail updates. It sees only the ranks left
		// after the removal at the start.
		evaluationPeriodRank.setStatus(getEvaluationPeriodRankStatus(evaluationPlanRanks, evaluationPeriodRank,
				graceAdmissionIds, periodStatus, noOfAbsentCourses));

		// A save failure is logged and swallowed, so the caller cannot tell that the period rank
		// was not stored.
		try {
			if (evaluationPeriodRank.getId() != null)
				evaluationPeriodRankDAO.update(evaluationPeriodRank);
			else
				evaluationPeriodRankDAO.create(evaluationPeriodRank);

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
	 * Walks planRankMap in its iteration order, treating each key as a period id. The credit and
	 * grade-point sums keep running across periods, so each period's figures are cumulative up to
	 * that period. A course taken again replaces the contribution of its remembered earlier
	 * attempt rather than adding to it.
	 */
	@Override
	public void calculationOfCGPA(Map<Long, List<EvaluationPlanRank>> planRankMap,
			EvaluationProgramRank evaluationProgramRank, EvaluationRuleGrid basicDetail, long count, int maxPeriodSeq,
			boolean isCurrentPeriodCgpaAndSgpaRule) {

		LOGGER.info("IUGB_GPA_RULE CGPA");

		updateBasicDetailsOfProgramRank(basicDetail, evaluationProgramRank);

		// Maps a course id to a mapper copy of the last attempt remembered for that course. The
		// copy holds the amounts that attempt added, so a later attempt can subtract them.
		Map<Long, EvaluationPlanRank> courseRepeat = new LinkedHashMap<>();

		// tempAccumulatedCGPA keeps the previous period's CGPA. The adjustments after each period
		// test whether the CGPA changed.
		Double accumulatedCGPA = 0d, tempAccumulatedCGPA = 0d;
		Double accumulatedRevisedCGPA = 0d;
		Double accumulatedCreditGradePointSum = 0d;

		Float creditSum = 0f, secondaryCreditSum = 0f, failCreditSum = 0f;
		Double creditGradePointSum = 0d, revisedcreditGradePointSum = 0d;
		Double obtainedGradePointSum = 0d, revisedObtainedGradePointSum = 0d;
		Float obtainedCreditSum = 0f;
		boolean absentStatus = true;
		Float specialGradeCreditSum = 0f, specialGradeCreditSumInSGPA = 0f, finalSpecialGradeCreditSum = 0f,
				transferCreditSum = 0f;
		Float revisedObtCreditSum = 0f, specialGradeObtainedCreditSum = 0f;
		// grade is declared once and kept between ranks. Its previous value is passed into
		// getGradeForCGPA.
		Grade grade = null;
		float ccpa = 0f;

		String programStatus = ExamResultStatusEnum.PASS.getCodeName();

		List<EvaluationPeriodRank> periodRanks = evaluationPeriodRankDAO.findByAllCriteria(null, planRankMap.keySet(),
				null, basicDetail.getStudentId());
		Map<Long, EvaluationPeriodRank> periodRankMap = new LinkedHashMap<Long, EvaluationPeriodRank>();
		Map<Long, EvaluationPeriodRank> periodRankMap1 = new LinkedHashMap<Long, EvaluationPeriodRank>();
		Map<Long, EvaluationPeriodRank> periodRankMap2 = new LinkedHashMap<Long, EvaluationPeriodRank>();

		// Up to three period ranks per period id are kept, in the order found, spread over the
		// three maps. A fourth or later rank for the same period is ignored. A lookup returns null
		// when a period has fewer than three.
		periodRanks.forEach(periodRank -> {

			if (!periodRankMap.containsKey(periodRank.getPeriod().getId())) {
				periodRankMap.put(periodRank.getPeriod().getId(), periodRank);
			} else if (!periodRankMap1.containsKey(periodRank.getPeriod().getId())) {
				periodRankMap1.put(periodRank.getPeriod().getId(), periodRank);
			} else if (!periodRankMap2.containsKey(periodRank.getPeriod().getId())) {
				periodRankMap2.put(periodRank.getPeriod().getId(), periodRank);
			}
		});

		Set<Long> courseVariantIds = new HashSet<>();
		Set<Long> sectionIds = new HashSet<>();
		Set<Long> periodIds = new HashSet<>();
		
		Set<Long> transferCourses = new HashSet<Long>();
		
		planRankMap.values().stream()
		.flatMap(Collection::stream)  // Flatten the list of lists into a stream of EvaluationPlanRank
		.forEach(planRank -> {
			String code = planRank.getCourseVariant().getCourseVariantCode();
			boolean courseCreditTransfer = planRank.getCourseVariant().getWhetherTransferCredits();
			if (code != null && code.toLowerCase().contains("transfer") && courseCreditTransfer)
				transferCourses.add(planRank.getCourseVariant().getId());	
			
	        courseVariantIds.add(planRank.getCourseVariant().getId());
	        sectionIds.add(planRank.getSection().getId());
	        periodIds.add(planRank.getPeriod().getId());
	    });

		// Fetch all the course parameters in one query
		List<ProgramBatchCourseParam> paramList = programBatchCourseParamameterDAO
				.findAllParamByCourseVariantAndPeriod(courseVariantIds, sectionIds, periodIds);

		Map<String, ProgramBatchCourseParam> paramMap = paramList.stream().collect(Collectors.toMap(
		        model -> model.getCourseVariant().getId() + "_" 
		               + model.getSection().getId() + "_" 
		               + model.getProgramBatchPeriodConfiguration().getId(),
		        Function.identity(),
		        (existing, replacement) -> existing // Keep the first one if there's a duplicate
		));

		
		// The fail count, course count and flag are reset for each period, while all credit and
		// grade-point sums keep running.
		for (Map.Entry<Long, List<EvaluationPlanRank>> mapKey : planRankMap.entrySet()) {

			Integer failCourseCount = 0;
			Integer totalCourseCount = 0;
			Boolean whetherInCreditNotInSgpa = false;

			List<EvaluationPlanRank> evaluationPlanRanks = planRankMap.get(mapKey.getKey());
			
			Integer roundingCount = basicDetail.getRoundingCount();

			RoundingModeEnum roundingMode = basicDetail.getRoundingMode();

			for (EvaluationPlanRank rank : evaluationPlanRanks) {
				
				// These five fields are overwritten below for repeat bookkeeping. The saved values
				// are written back at the end of each iteration, so every rank leaves this method
				// with the values it came in with; the early continue exits before any of them is
				// changed. courseRepeat keeps a copy taken before the write-back.
				Float rankCourseCredit = rank.getCourseCredit();
				Float rankObtainedCreditSum = rank.getObtainedCreditSum();
				Float rankRevisedObtCreditSum = rank.getRevisedObtCreditSum();
				Double rankCourseCreditGradePointSum = rank.getCourseCreditGradePointSum();
				Double rankRevisedCreditGradePointSum = rank.getRevisedCreditGradePointSum();
				
				String paramKey = rank.getCourseVariant().getId() + "_" 
						   + rank.getSection().getId() + "_" 
						   + rank.getPeriod().getId();
				
				ProgramBatchCourseParam param = paramMap.get(paramKey);
				
				if (cgpaCalculationCheck(rank) && !transferCourses.contains(rank.getCourseVariant().getId())) {

					EvaluationPlanRank oldRank = null;

					if (rank.getCourseVariant() != null) {

						// Courses without parameters or evaluated by marks are skipped
						if (!(param != null && param.getCourse() != null && !param.getCourseMarksGrades().equalsIgnoreCase("M"))) 
							continue;
	    

						// Repeats are matched by course id from the parameter, not by variant. Two
						// variants of one course count as repeats of each other.
						Long courseId = param.getCourse().getId();

						// oldRank is a mapper copy of the remembered attempt and is null on a
						// course's first attempt.
						if (courseRepeat.get(courseId) != null) {
							oldRank = mapper.map(courseRepeat.get(courseId), EvaluationPlanRank.class);
						}
						
						grade = getGradeForCGPA(grade, rank, param);

						// Credits are added on a first attempt, or when the credit value differs
						// from the earlier attempt's. Example: an earlier 4-credit attempt
						// followed by a 4-credit attempt adds nothing here. A 3-credit attempt
						// adds 3 and then subtracts 4 below, for a net change of −1.
						if (oldRank == null || oldRank.getCourseCredit() == null
								|| !oldRank.getCourseCredit().equals(param.getCourseCredits())) {

							if (rank.getGrade() != null && grade != null
									&& grade.getIsContributeInTheSgpaCgpa()) {

								// specialRuleCheck gates both creditSum, the CGPA denominator, and
								// secondaryCreditSum, the stored credit total.
								if (specialRuleCheck(basicDetail, rank)) {
									creditSum = scaleAndRoundFloat(creditSum + param.getCourseCredits(), roundingCount,
											roundingMode);
									secondaryCreditSum = scaleAndRoundFloat(
											secondaryCreditSum + param.getCourseCredits(), roundingCount, roundingMode);
								}

								// Credits collected here are later taken out of secondaryCreditSum
								// but stay in creditSum.
								if (StringUtils.equalsIgnoreCase(ExamResultStatusEnum.FAIL.getCodeName(),
										rank.getStatus()) && rank.getGrade() != null && grade != null
										&& grade.getIsContributeInTheSgpaCgpa()
										&& !grade.getIsContributeInTheTotalCredits()) {

									failCreditSum = scaleAndRoundFloat(failCreditSum + param.getCourseCredits(),
											roundingCount, roundingMode);
								}
								
							} else if (rank.getGrade() != null && grade != null
									&& grade.getIsContributeInTheTotalCredits()) {
								specialGradeCreditSum = scaleAndRoundFloat(specialGradeCreditSum + param.getCourseCredits(), roundingCount, roundingMode);
								whetherInCreditNotInSgpa = true;
							}

							if (rank.getWhetherSpecialGrade() && grade != null && grade.getIsContributeInTheSgpaCgpa())
								specialGradeCreditSumInSGPA = scaleAndRoundFloat(
										specialGradeCreditSumInSGPA + param.getCourseCredits(), roundingCount,
										roundingMode);

							if (specialGradeObtainedCreditSumCheck(grade, rank))
								specialGradeObtainedCreditSum = scaleAndRoundFloat(
										specialGradeObtainedCreditSum + param.getCourseCredits(), roundingCount,
										roundingMode);

							// The old credit is subtracted even when specialRuleCheck kept this
							// attempt's credit out of creditSum.
							if (oldRank != null && oldRank.getCourseCredit() != null) {
								creditSum = creditSum - oldRank.getCourseCredit();
								secondaryCreditSum = secondaryCreditSum - oldRank.getCourseCredit();
							}
							// The rank is remembered only when courseRepeatCheck holds. Otherwise
							// a later attempt is compared with whatever older entry remains.
							if (courseRepeatCheck(basicDetail, rank))
								courseRepeat.put(courseId, rank);

							// Set so that a copy taken below records the credit actually used. The
							// incoming value is restored at the end of the iteration.
							rank.setCourseCredit(param.getCourseCredits());

						}

						// Adds this attempt's credits and subtracts the earlier attempt's obtained
						// credits. If the credit branch above was skipped, getCourseCredit still
						// holds the incoming value, and that is what gets recorded.
						if (obtainedCreditSumCheck(grade, false, rank, oldRank)) {

							obtainedCreditSum = scaleAndRoundFloat(obtainedCreditSum + param.getCourseCredits(),
									roundingCount, roundingMode);

							if (oldRank != null && oldRank.getObtainedCreditSum() != null)
								obtainedCreditSum = obtainedCreditSum - oldRank.getObtainedCreditSum();

							rank.setObtainedCreditSum(rank.getCourseCredit());
						}

						if (revisedObtCreditSumCheck(grade, false, rank, oldRank)) {

							revisedObtCreditSum = scaleAndRoundFloat(revisedObtCreditSum + param.getCourseCredits(),
									roundingCount, roundingMode);

							if (oldRank != null && oldRank.getRevisedObtCreditSum() != null)
								revisedObtCreditSum = revisedObtCreditSum - oldRank.getRevisedObtCreditSum();

							rank.setRevisedObtCreditSum(rank.getCourseCredit());
						}

						// A failed rank whose grade counts toward SGPA but not toward total
						// credits is weighted by 0. Its credits stay in creditSum while it adds no
						// points. Example: 4 credits at grade point 8 add 32, or 0 for such a
						// failure. Rounding is applied only when the rounding count is positive.
						if (creditGradePointSumCheck(grade, rank, oldRank)) {
							Double creditGradeSum = 0d;
							Double failCredit = 1d;
							if (grade.getIsContributeInTheSgpaCgpa() && !grade.getIsContributeInTheTotalCredits()
									&& rank.getStatus().equals(ExamResultStatusEnum.FAIL.toValue())) {

								failCredit = 0d;
							}
							if (basicDetail.getRoundingCount() > 0) {
								creditGradeSum = scaleAndRound(
										failCredit * param.getCourseCredits() * rank.getGradePoint(), roundingCount,
										roundingMode);

								creditGradePointSum = scaleAndRound(creditGradePointSum + creditGradeSum, roundingCount,
										roundingMode);
							} else {
								creditGradeSum = failCredit * param.getCourseCredits() * rank.getGradePoint();
								creditGradePointSum = creditGradePointSum + creditGradeSum;
							}

							// This snapshot is taken before the old attempt is subtracted. After
							// the period it is replaced whenever creditSum is positive.
							if (rank.getStatus() != null && (rank.getStatus().equals(ExamResultStatusEnum.PASS.toValue())
									|| rank.getStatus().equals(ExamResultStatusEnum.SUPPLEMENTARY.toValue()))) {

								accumulatedCreditGradePointSum = creditGradePointSum;
							}

							if (oldRank != null && oldRank.getCourseCreditGradePointSum() != null) {
								creditGradePointSum = creditGradePointSum - oldRank.getCourseCreditGradePointSum();
							}

							rank.setCourseCreditGradePointSum(creditGradeSum);
						}

						// The revised sum has no zero weight for failures and is always rounded,
						// whatever the rounding count.
						if (revisedcreditGradePointSumCheck(grade, rank, oldRank)) {

							Double creditGradeSum = scaleAndRound(param.getCourseCredits() * rank.getRevisedGradePoint(),
									roundingCount, roundingMode);

							revisedcreditGradePointSum = scaleAndRound(
									scaleAndRound(revisedcreditGradePointSum + creditGradeSum, roundingCount,
											roundingMode),
									roundingCount, roundingMode);

							if (oldRank != null && oldRank.getRevisedCreditGradePointSum() != null)
								revisedcreditGradePointSum = revisedcreditGradePointSum
										- oldRank.getRevisedCreditGradePointSum();

							rank.setRevisedCreditGradePointSum(creditGradeSum);
						}

						// The remembered rank keeps the amounts this attempt added.
						if (courseRepeat.get(courseId) == rank)
							courseRepeat.put(courseId, mapper.map(rank, EvaluationPlanRank.class));

					}
					// When the course variant is null, oldRank stays null and nothing is
					// subtracted.
					if (obtainedGradePointSumCheckForCGPA(grade, rank, oldRank)) {
						
						obtainedGradePointSum = scaleAndRound(obtainedGradePointSum + rank.getGradePoint(),
								roundingCount, roundingMode);
						
						if (oldRank != null && oldRank.getGradePoint() != null)
							obtainedGradePointSum = obtainedGradePointSum - oldRank.getGradePoint();
					}

					if (revisedObtainedGradePointSumForCgpa(grade, rank, oldRank)) {
						
						revisedObtainedGradePointSum = scaleAndRound(
								revisedObtainedGradePointSum + rank.getRevisedGradePoint(), roundingCount,
								roundingMode);
						
						if (oldRank != null && oldRank.getRevisedGradePoint() != null)
							revisedObtainedGradePointSum = revisedObtainedGradePointSum
									- oldRank.getRevisedGradePoint();
					}

					if (absentStatus && rank.getAbsentDashStatus() != null
							&& StringUtils.equalsIgnoreCase(rank.getAbsentDashStatus(),
									AbsentDashStatusEnum.DASH.toValue()))
						evaluationProgramRank.setAbsentDashStatus(AbsentDashStatusEnum.DASH.toValue());

					if (absentStatus && rank.getAbsentDashStatus() == null) {
						absentStatus = false;
						evaluationProgramRank.setAbsentDashStatus(null);
					}

					// Ranks skipped by the continue above are left out of both counts.
					if (rank.getStatus() != null
							&& StringUtils.equalsIgnoreCase(rank.getStatus(), ExamResultStatusEnum.FAIL.toCodeName()))
						failCourseCount++;

					totalCourseCount++;

					// Once any rank triggers this, programStatus stays REAPPEAR for the rest of
					// the run.
					if (reappearCheckForCGPA(rank))
						programStatus = ExamResultStatusEnum.REAPPEAR.toValue();
				}
				
				// Unlike the SGPA path, transfer credits here are added for every transfer rank,
				// whatever its status.
				if (transferCourses.contains(rank.getCourseVariant().getId()))
					transferCreditSum = transferCreditSum + Optional.ofNullable(param.getCourseCredits())
							.orElse(0f);
				
				rank.setCourseCredit(rankCourseCredit);
				rank.setObtainedCreditSum(rankObtainedCreditSum);
				rank.setRevisedObtCreditSum(rankRevisedObtCreditSum);
				rank.setCourseCreditGradePointSum(rankCourseCreditGradePointSum);
				rank.setRevisedCreditGradePointSum(rankRevisedCreditGradePointSum);

			}

			// When creditSum is not positive, the CGPA values from the previous period, or the
			// initial zeros, are kept.
			if (creditSum > 0) {

				accumulatedCGPA = getRoundingCGPA(creditSum, creditGradePointSum);
				accumulatedRevisedCGPA = getRoundingCGPA(creditSum, revisedcreditGradePointSum);
				accumulatedCreditGradePointSum = scaleAndRound(
						scaleAndRound(creditGradePointSum, roundingCount, roundingMode), roundingCount, roundingMode);
			}
			// Only periods in which some rank set the flag add the running specialGradeCreditSum
			// to the final figure.
			if (Boolean.TRUE.equals(whetherInCreditNotInSgpa)) {
				if(specialGradeCreditSum > 0)
					finalSpecialGradeCreditSum = finalSpecialGradeCreditSum + specialGradeCreditSum;
			}

			// The pending special-grade credits leave secondaryCreditSum only when the CGPA
			// changed from the last period or the last CGPA was 0. Otherwise they wait for a later
			// period.
			if (specialGradeCreditSumInSGPA > 0
					&& (!tempAccumulatedCGPA.equals(accumulatedCGPA) || tempAccumulatedCGPA == 0)) {
				secondaryCreditSum = secondaryCreditSum - specialGradeCreditSumInSGPA;
				specialGradeCreditSumInSGPA = 0f;
			}

			if (failCreditSum > 0 && (!tempAccumulatedCGPA.equals(accumulatedCGPA) || tempAccumulatedCGPA == 0)) {
				secondaryCreditSum = secondaryCreditSum - failCreditSum;
				failCreditSum = 0f;
			}

			if (tempAccumulatedCGPA == 0 || !tempAccumulatedCGPA.equals(accumulatedCGPA)) {
				tempAccumulatedCGPA = accumulatedCGPA;
			}

			// When repeated courses are excluded and no other rule applies, this cumulative sum is
			// zeroed in every period. Under those settings it is always passed as 0.
			if (Boolean.FALSE.equals(basicDetail.getIsIncludeRepeatedCoursesInCGPA()) && basicDetail.getOtherRuleApplicableForBatch() == null) 
				specialGradeObtainedCreditSum = 0f;
			
			accumulatedCreditGradePointSum = scaleAndRound(
					scaleAndRound(accumulatedCreditGradePointSum, roundingCount, roundingMode), roundingCount,
					roundingMode);

			// Each period writes the same cumulative figures into each of its period ranks. The
			// credit total combines secondaryCreditSum, the special-grade credits and the transfer
			// credits.
			updatePeriodRankData(accumulatedCGPA, accumulatedRevisedCGPA, accumulatedCreditGradePointSum,
					(secondaryCreditSum + finalSpecialGradeCreditSum + transferCreditSum), obtainedGradePointSum,
					revisedObtainedGradePointSum, obtainedCreditSum, revisedObtCreditSum, failCourseCount,
					periodRankMap.get(mapKey.getKey()), basicDetail, specialGradeObtainedCreditSum, 0, totalCourseCount,
					0f);

			updatePeriodRankData(accumulatedCGPA, accumulatedRevisedCGPA, accumulatedCreditGradePointSum,
					(secondaryCreditSum + finalSpecialGradeCreditSum + transferCreditSum), obtainedGradePointSum,
					revisedObtainedGradePointSum, obtainedCreditSum, revisedObtCreditSum, failCourseCount,
					periodRankMap1.get(mapKey.getKey()), basicDetail, specialGradeObtainedCreditSum, 0, totalCourseCount,
					0f);

			updatePeriodRankData(accumulatedCGPA, accumulatedRevisedCGPA, accumulatedCreditGradePointSum,
					(secondaryCreditSum + finalSpecialGradeCreditSum + transferCreditSum), obtainedGradePointSum,
					revisedObtainedGradePointSum, obtainedCreditSum, revisedObtCreditSum, failCourseCount,
					periodRankMap2.get(mapKey.getKey()), basicDetail, specialGradeObtainedCreditSum, 0, totalCourseCount,
					0f);
		}

		// The program totals use creditSum rather than secondaryCreditSum, plus special-grade and
		// transfer credits. They are taken from the running sums after the last period.
		evaluationProgramRankUpdate(evaluationProgramRank, basicDetail,
				(creditSum + finalSpecialGradeCreditSum + transferCreditSum), creditGradePointSum, revisedcreditGradePointSum, 0d, 0d,
				obtainedGradePointSum, revisedObtainedGradePointSum, obtainedCreditSum, specialGradeCreditSum,
				revisedObtCreditSum, programStatus);
	}

}
