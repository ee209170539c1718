/*
 * Computes SGPA for one period and cumulative CGPA and term GPA figures for one student under this
 * rule. calculationOfSGPA drops ranks accepted by checkPromotionalCourses, looks up each remaining
 * rank's course parameters and secondary grade, and sums credits, weighted grade points and marks
 * before saving the period rank. calculationOfCGPA goes through the plan-rank map's periods in
 * iteration order and re-sums every rank seen so far, so each period rank receives running totals.
 * A repeated course replaces its earlier attempt's credit, points and marks. Both methods key
 * course parameters by course variant, period and section ids through getParamDetailsMap.
 */
package in.oblaro.academia.server.cgpa.rule.service.impl;

import in.oblaro.academia.common.enumeration.AbsentDashStatusEnum;
import in.oblaro.academia.common.enumeration.ExamResultStatusEnum;
import in.oblaro.academia.common.enumeration.RoundingModeEnum;
import in.oblaro.academia.server.dao.CourseGroupsCourseDAO;
import in.oblaro.academia.server.entity.EvaluationPeriodRank;
import in.oblaro.academia.server.entity.EvaluationPlanRank;
import in.oblaro.academia.server.entity.EvaluationProgramRank;
import in.oblaro.academia.server.entity.EvaluationRuleGrid;
import in.oblaro.academia.server.entity.Grade;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.MathUtil;

import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Spring registers this class under the given bean name. LOGGER, mapper and the rank and parameter
 * DAOs used below come from VGUGpaDroolCommonService.
 */
@Service(value = "VGU_GPA_RULE_2021_AND_BACKWARDS_SERVICE")
public class VGUGPARulefor2021andBackwardsServiceImpl extends VGUGpaDroolCommonService {

	@Autowired
	private CourseGroupsCourseDAO courseGroupsCourseDAO;

/***************************************************************************************************************************************************
* 															SGPA 
* ***************************************************************************************************************************************************/
	@Override
	public void calculationOfSGPA(List<EvaluationPlanRank> evaluationPlanRanks, EvaluationPeriodRank evaluationPeriodRank, ProgramBatchPeriodConfiguration period,
			EvaluationRuleGrid basicDetail, List<Long> graceAdmissionIds) {
		LOGGER.info("VGU_GPA_RULE_2021_AND_BACKWARDS SGPA");
		// The base class prepares the period rank from the period and the rule grid before any
		// totals are added to it.
		updateBasicDetailsOfPeriodRank(evaluationPeriodRank, period, basicDetail);
		List<EvaluationPlanRank> ranks = new ArrayList<>();
		// Starts as PASS and is folded over every remaining rank by updatePeriodLevelStatus,
		// including ranks that later add nothing to the totals.
		String periodStatus = ExamResultStatusEnum.PASS.toValue();
		Double sgpa= 0.0;
		// creditSum counts credits of grades that count toward SGPA. inSGPACreditSum and
		// inSGPACreditGradePointSum hold non-special grades that count toward SGPA but not toward
		// total credits, and they are added to the SGPA division separately.
		Float creditSum = 0.0F, inSGPACreditSum =0.0F;
		Double inSGPACreditGradePointSum = 0.0;
		Double creditGradePointSum = 0.0, revCreditGradePointSum = 0.0, marksObtainedFrom = 0.0, obtainedMarks = 0.0, obtainedGradePointSum = 0.0;
		Float obtainedCreditSum = 0.0F, courseCreditSum = 0.0F , specialGradeCreditSum = 0.0F;
		// Stays true only while every rank so far has a non-null absent-dash status. The first
		// null turns it off for good and clears the period's status.
		boolean absentStatus = true;
		int noOfPassCourses = 0, noOfAbsentCourses=0 ;
		boolean whetherInSGPANotInCredit = false,  whetherInCreditNotInSGPA = false;
		float inSGPANotInCreditSum = 0.0F;
		final String otherRuleApplicableForBatch = basicDetail.getOtherRuleApplicableForBatch();
		// Reset to zero before accumulating, so that a recalculation of an already stored period
		// rank does not add onto an old value.
		evaluationPeriodRank.setNonPromotionalObtainedCreditSum(0.0F);
		// Ranks accepted by checkPromotionalCourses are taken out of the SGPA. Those that also
		// pass planLevelPassSupplementaryCheck add their course credit to this sum, rounded
		// HALF_UP to 5 places.
		evaluationPlanRanks.stream().filter(e -> checkPromotionalCourses(e)).forEach(rank -> {
			if(planLevelPassSupplementaryCheck(rank, otherRuleApplicableForBatch)) {
				final Float nonPromotionalObtainedCreditSum = evaluationPeriodRank.getNonPromotionalObtainedCreditSum() != null ? evaluationPeriodRank.getNonPromotionalObtainedCreditSum().floatValue() : 0.0F;
				evaluationPeriodRank.setNonPromotionalObtainedCreditSum(Float.parseFloat(MathUtil.getRoundModeByCriteria(5, nonPromotionalObtainedCreditSum + rank.getCourseCredit(), RoundingModeEnum.HALF_UP)));
			}
			// Ranks are collected here and removed only after the stream ends, because removing
			// them from the list while its stream is running could fail with
			// ConcurrentModificationException.
			ranks.add(rank);
		});
		// This changes the caller's list, so every later step, including
		// getEvaluationPeriodRankStatus, sees only the ranks that remain.
		if(!ranks.isEmpty())
			evaluationPlanRanks.removeAll(ranks);
		
		final Map<String, Grade> gradeMap = getAllSecondaryGradeList();
		// The sets are sized to the list, so each can hold one id per rank without resizing.
		final Set<Long> courseVariantIds = new HashSet<>(evaluationPlanRanks.size()),
		 periodIds = new HashSet<>(evaluationPlanRanks.size()),
		 sectionIds = new HashSet<>(evaluationPlanRanks.size());

		// A rank with no course variant, period or section adds no id for that part.
		for(EvaluationPlanRank rank : evaluationPlanRanks) {
			if (rank.getCourseVariant() != null)
				courseVariantIds.add(rank.getCourseVariant().getId());
			if (rank.getPeriod() != null)
				periodIds.add(rank.getPeriod().getId());
			if (rank.getSection() != null)
				sectionIds.add(rank.getSection().getId());
		}
		// All course parameters are fetched in one query for the whole period instead of one query
		// per rank.
		final Map<String, ProgramBatchCourseParam> paramMap = getParamDetailsMap(periodIds, sectionIds, courseVariantIds);
		for (EvaluationPlanRank evaluationPlanRank : evaluationPlanRanks) {
			periodStatus = updatePeriodLevelStatus(periodStatus, evaluationPlanRank);
			if(planRankAbsentCheck(evaluationPlanRank))
				noOfAbsentCourses++;
			
			String paramKey = getParamKey(evaluationPlanRank);
			final ProgramBatchCourseParam param = paramMap.get(paramKey);
			// A rank with no course variant, or whose key finds no parameter, adds nothing to
			// credits, points or marks.
			if (evaluationPlanRank.getCourseVariant() != null && param != null) {
					Double gradePoint;
					// The grade table's own point for this grade type and grade is preferred over
					// the point stored on the rank.
					String key =  param.getCourseGradeType() + '_' + evaluationPlanRank.getGrade();
					if(gradeMap.containsKey(key) && gradeMap.get(key).getGradePoint()!=null) {
						gradePoint = gradeMap.get(key).getGradePoint();
					}else {
						gradePoint = evaluationPlanRank.getGradePoint();
					}
					// Courses whose parameters have no credits take the else branch, which adds
					// only grade point and marks.
					if (param.getCourseCredits() != null) {
						
						if (obtainedMarksCheck(evaluationPlanRank, gradeMap.get(key), param))
							obtainedMarks = Double.parseDouble(MathUtil.getRoundModeByCriteria(5, obtainedMarks + evaluationPlanRank.getEffectiveMarks(), RoundingModeEnum.HALF_UP));
				
						if (marksObtainedFromCheck(evaluationPlanRank, gradeMap.get(key),param))
							marksObtainedFrom = marksObtainedFrom + evaluationPlanRank.getMarksObtainedFrom();
				
						// Stays zero unless the course passes gradeConditions below.
						double creditObtained = 0.0;
					
						// A grade that counts toward SGPA adds its credits to both creditSum and
						// courseCreditSum.
						if (evaluationPlanRank.getGrade()!=null && gradeMap.containsKey(key) && gradeMap.get(key).getIsContributeInTheSgpaCgpa()) {
							creditSum = Float.parseFloat(MathUtil.getRoundModeByCriteria(5, creditSum + param.getCourseCredits(), RoundingModeEnum.HALF_UP));
						
							courseCreditSum = Float.parseFloat(MathUtil.getRoundModeByCriteria(5, courseCreditSum + param.getCourseCredits(), RoundingModeEnum.HALF_UP));
							// Credits that count in SGPA but not in total credits are tallied
							// here, so that they can later be taken back out of creditSum and
							// obtainedCreditSum.
							if(gradeMap.containsKey(key) && Boolean.FALSE.equals(gradeMap.get(key).getIsContributeInTheTotalCredits())) {
								inSGPANotInCreditSum = inSGPANotInCreditSum +  param.getCourseCredits();
								whetherInSGPANotInCredit= true;
							}
							// Non-special grades of that kind also get separate credit and point
							// sums. This class's getCreditGradePointSumm rounds each credit times
							// grade point down to one decimal.
							if(gradeMap.containsKey(key) && Boolean.FALSE.equals(gradeMap.get(key).getIsContributeInTheTotalCredits()) && Boolean.FALSE.equals(evaluationPlanRank.getWhetherSpecialGrade())) {
							inSGPACreditSum = Float.parseFloat(MathUtil.getRoundModeByCriteria(5, inSGPACreditSum + param.getCourseCredits(), RoundingModeEnum.HALF_UP));
							 inSGPACreditGradePointSum =getCreditGradePointSumm(basicDetail, inSGPACreditGradePointSum,
									evaluationPlanRank, param.getCourseCredits().doubleValue(), param, gradeMap.get(key));
							}
						}else if(evaluationPlanRank.getGrade() !=null && gradeMap.containsKey(key) && gradeMap.get(key).getIsContributeInTheTotalCredits() ) {
							// This branch covers grades that count in total credits but not in
							// SGPA, and only special grades add their credits here.
							if(Boolean.TRUE.equals(evaluationPlanRank.getWhetherSpecialGrade()))
								specialGradeCreditSum = Float.parseFloat(MathUtil.getRoundModeByCriteria(5, specialGradeCreditSum + param.getCourseCredits(), RoundingModeEnum.HALF_UP));
							
							whetherInCreditNotInSGPA = true;
							
						}
					
						// A passing course adds its credits to obtainedCreditSum. If
						// creditGradePointSumConditions also holds, it adds credit times weight
						// times grade point; for example, 4 credits with no weight, which is taken
						// as 1, and grade point 8 add 32.
						if (gradeConditions(evaluationPlanRank, gradeMap.get(key), otherRuleApplicableForBatch)) {
							noOfPassCourses++;
							creditObtained = param.getCourseCredits().floatValue();
							obtainedCreditSum = Float.parseFloat(MathUtil.getRoundModeByCriteria(5, obtainedCreditSum.floatValue() + creditObtained, RoundingModeEnum.HALF_UP));
							if (creditGradePointSumConditions(evaluationPlanRank, gradeMap.get(key))) {
								// When the grid's rounding count is positive, the product is first
								// rounded HALF_UP to 5 places, and then the running sum is rounded
								// to that count with the grid's rounding mode.
								creditGradePointSum = basicDetail.getRoundingCount().intValue() > 0 ?
										Double.parseDouble(MathUtil.getRoundModeByCriteria(basicDetail.getRoundingCount().intValue(),creditGradePointSum.doubleValue() + getRoundingCreditGradePoints(5, Double.valueOf(creditObtained * (param.getWeightGPA() != null ?  param.getWeightGPA().doubleValue() : 1) * gradePoint.doubleValue())), basicDetail.getRoundingMode())) : creditGradePointSum.doubleValue() + creditObtained * (param.getWeightGPA() != null ?param.getWeightGPA().doubleValue() : 1) * gradePoint.doubleValue();
							}
						}
						// The rank's own grade point must be non-null here, even though the value
						// added is the point already resolved from the grade table.
						if(evaluationPlanRank.getGradePoint() != null && evaluationPlanRank.getGrade() != null && gradeMap.containsKey(key) && gradeMap.get(key).getIsContributeInTheTotalCredits())
							obtainedGradePointSum= Double.parseDouble(MathUtil.getRoundModeByCriteria(5, obtainedGradePointSum + gradePoint , RoundingModeEnum.HALF_UP));
					} 
					else {
						// Without credits, the grade point and marks are still summed, so they
						// count in the period's totals.
						if(gradeMap.containsKey(key) && gradePoint !=null)
							obtainedGradePointSum= Double.parseDouble(MathUtil.getRoundModeByCriteria(5, obtainedGradePointSum + gradePoint , RoundingModeEnum.HALF_UP));
						if (evaluationPlanRank.getEffectiveMarks() != null)
							obtainedMarks = Double.parseDouble(MathUtil.getRoundModeByCriteria(5, obtainedMarks + evaluationPlanRank.getEffectiveMarks(), RoundingModeEnum.HALF_UP));
						if(evaluationPlanRank.getMarksObtainedFrom() !=null)
							marksObtainedFrom = marksObtainedFrom + evaluationPlanRank.getMarksObtainedFrom();	
					}
					// The period is marked DASH only while no earlier rank had a null status.
					if (absentStatus && evaluationPlanRank.getAbsentDashStatus() != null && StringUtils.equalsIgnoreCase(evaluationPlanRank.getAbsentDashStatus(), AbsentDashStatusEnum.DASH.toValue())) {
						evaluationPeriodRank.setAbsentDashStatus(AbsentDashStatusEnum.DASH.toValue());
					}
					if (absentStatus && evaluationPlanRank.getAbsentDashStatus() == null) {
						absentStatus = false;
						evaluationPeriodRank.setAbsentDashStatus(null);
					}
				} 
		}
		 // Worked example: creditSum 20 with 4 in-SGPA-not-in-credit credits drops to 16, and
		 // obtainedCreditSum 20 drops to 16. If those 4 credits are non-special, inSGPACreditSum 4
		 // brings obtainedCreditSum back to 20.
		 if(Boolean.TRUE.equals(whetherInSGPANotInCredit) && inSGPANotInCreditSum>0) {
			
			 creditSum =creditSum- inSGPANotInCreditSum;
			 obtainedCreditSum = obtainedCreditSum - inSGPANotInCreditSum;
			 
		 }if(Boolean.TRUE.equals(whetherInSGPANotInCredit) && specialGradeCreditSum>0) {
			 
			 // Special-grade credits are added back into the credit total only when some
			 // in-SGPA-not-in-credit grade was seen.
			 creditSum =creditSum + specialGradeCreditSum;
		}if(inSGPACreditSum >0)
				obtainedCreditSum = obtainedCreditSum +inSGPACreditSum;
			
		// The SGPA divisor includes inSGPACreditSum, and the dividend includes the matching grade
		// points. SGPA stays 0 when no credits counted.
		if (creditSum > 0)
			sgpa= getRoundingCGPA(creditSum + inSGPACreditSum,creditGradePointSum + inSGPACreditGradePointSum);
		
		// Here special-grade credits are added after the SGPA has been computed, so they appear in
		// the stored credit total but not in the SGPA divisor.
		if(whetherInCreditNotInSGPA && !whetherInSGPANotInCredit && specialGradeCreditSum > 0)
			creditSum = creditSum + specialGradeCreditSum;
		
		// Example: 450 marks out of 600 give 75.0, rounded with the batch rounding count and mode.
		// A zero total leaves the percentage unset.
		if (obtainedMarks != null && marksObtainedFrom != null && marksObtainedFrom > 0)
			evaluationPeriodRank.setPercentage(Double.parseDouble(MathUtil.getRoundModeByCriteria(basicDetail.getBatchRoundingCount(),(obtainedMarks * 100) / marksObtainedFrom, basicDetail.getBatchRoundingMode())));
			
		setValueInPeriodRank(evaluationPeriodRank, basicDetail, sgpa, null, creditSum, creditGradePointSum, revCreditGradePointSum, marksObtainedFrom, obtainedMarks, obtainedGradePointSum, null, obtainedCreditSum, null, courseCreditSum, specialGradeCreditSum);
		// Pass or fail is decided from the adjusted obtained credits and the pass count, and then
		// the status is derived from the ranks left after the promotional ones were removed.
		updatePeriodLevelPassFailStatus(evaluationPeriodRank, graceAdmissionIds, period, obtainedCreditSum, noOfPassCourses);
		evaluationPeriodRank.setStatus(getEvaluationPeriodRankStatus(evaluationPlanRanks, evaluationPeriodRank, graceAdmissionIds, periodStatus, noOfAbsentCourses));
		updateOtherRuleApplicableForBatch(evaluationPlanRanks, evaluationPeriodRank, basicDetail.getOtherRuleApplicableForBatch());
		// Ranks that already have an id are updated and new ones are created. A failure is only
		// logged and not rethrown, so the caller goes on.
		try {
			if (evaluationPeriodRank.getId() != null)
				evaluationPeriodRankDAO.update(evaluationPeriodRank);
			else
				evaluationPeriodRankDAO.create(evaluationPeriodRank);
			LOGGER.info("[SGPA Calculated for ]" + " :: " + " EvaluationPeriodRankId : {} :: {} : {} :: {} : {} ",evaluationPeriodRank.getId(), " PeriodId ", evaluationPeriodRank.getPeriod().getId(), " AdmissionId ", evaluationPeriodRank.getAdmission().getId());
		} catch (Exception e) {
			LOGGER.info("[Issue in Calculation of SGPA ]" + " :: " + "EvaluationPeriodRankId : {} :: {} : {} :: {} : {} :: {} : {} ", evaluationPeriodRank.getId(), " PeriodId ", evaluationPeriodRank.getPeriod().getId(), " AdmissionId ", evaluationPeriodRank.getAdmission().getId(), " Admission Code ", evaluationPeriodRank.getAdmission().getCode(), e);
		}
	}
	
/***************************************************************************************************************************************************
* 															CGPA 
* ***************************************************************************************************************************************************/
	@Override
	public void calculationOfCGPA(Map<Long, List<EvaluationPlanRank>> planRankMap, EvaluationProgramRank evaluationProgramRank, EvaluationRuleGrid basicDetail, long count,int maxPeriodSeq,boolean isCurrentPeriodCgpaAndSgpaRule) {

		LOGGER.info("VGU_GPA_RULE_2021_AND_BACKWARDS CGPA");
		// Prepares the program rank from the rule grid before the period loop.
		updateBasicDetailsOfProgramRank(basicDetail, evaluationProgramRank);

		// Maps a course id to the attempt last accepted by courseRepeatCheck. It lives across all
		// periods, so a later attempt finds an earlier one here.
		Map<Long, EvaluationPlanRank> courseRepeat = new LinkedHashMap<>();
		// Reset at the start of each period, so the program rank receives the last period's credit
		// and point totals.
		Float tCreditSum = 0.0f;
		Double tCreditGradePointSum = 0.0, marksObtainedFrom = 0.0, obtainedMarks = 0.0, obtainedGradePointSum = 0.0;
		// obtainedCreditSum and the marks totals are not reset per period and run over the whole
		// program.
		Float obtainedCreditSum = 0.0F, groupObtainedCreditSum = 0.0F ;
		boolean absentStatus = true;
		Float specialGradeCreditSum = 0.0F, specialGradeObtainedCreditSum = 0.0F, inSGPACreditSum =0.0F;
		Double inSGPACreditGradePointSum = 0.0;
		float ccpa = 0;
		// Starts as PASS and becomes REAPPEAR once any rank passes reappearCheckForCGPA; it never
		// returns to PASS.
		String programStatus = ExamResultStatusEnum.PASS.getCodeName();
		
		// Fetches the student's period ranks for every period key in the map. Term GPA and the
		// period totals are written to the rank in periodRankMap.
		List<EvaluationPeriodRank> periodRanks = evaluationPeriodRankDAO.findByAllCriteria(null, planRankMap.keySet(), null, basicDetail.getStudentId());
		Map<Long, EvaluationPeriodRank> periodRankMap = new LinkedHashMap<>();
		Map<Long, EvaluationPeriodRank> periodRankMap1 = new LinkedHashMap<>();
		Map<Long, EvaluationPeriodRank> periodRankMap2 = new LinkedHashMap<>();
		// The first rank found for a period goes into periodRankMap, and the second and third go
		// into the other two maps.
		periodRanks.forEach(rank -> {
			if(!periodRankMap.containsKey(rank.getPeriod().getId()))
				periodRankMap.put(rank.getPeriod().getId(), rank);
			else if(!periodRankMap1.containsKey(rank.getPeriod().getId()))
				periodRankMap1.put(rank.getPeriod().getId(), rank);
			else if(!periodRankMap2.containsKey(rank.getPeriod().getId()))
				periodRankMap2.put(rank.getPeriod().getId(), rank);
		});

		final Map<String, Grade> gradeMap = getAllSecondaryGradeList();
		// Course group entries are listed per period id, with the grade table passed in.
		final Map<Long, List<NameValueModel>> courseGroupMap = courseGroup(planRankMap.keySet(), basicDetail.getStudentId(),gradeMap);
		// This list grows as periods are processed, so the top-8 cut applies to all group entries
		// seen so far.
		List<NameValueModel> courseGroupMapPeriodWise  = new ArrayList<>();

		// Ranks from earlier periods stay in this list, so each period's pass re-sums every rank
		// up to that period. For periods P1 then P2, the first pass sums P1 and the second sums P1
		// and P2.
		List<EvaluationPlanRank> allEvaluationPlanRanks = new ArrayList<>();
		for (Map.Entry<Long, List<EvaluationPlanRank>> mapKey : planRankMap.entrySet()) {
			Float groupCreditSum = 0.0F;
			Double groupCreditGradePointSum = 0.0, accumulatedCGPA = 0.0;
			Float creditSum = 0f;
			Double accumulatedCreditGradePointSum = 0.0;
			tCreditSum = 0.0f;
			Double creditGradePointSum = 0.0;
			tCreditGradePointSum = 0.0;
			Integer failCourseCount = 0 ,failCourseCountARCH = 0 ,totalCourseCount = 0 ;
			Boolean whetherInSGPANotInCredit = false;
			float inSGPANotInCreditSum = 0.0F;

			List<EvaluationPlanRank> evaluationPlanRanks = planRankMap.get(mapKey.getKey());
			allEvaluationPlanRanks.addAll(evaluationPlanRanks);
			final Set<Long> courseVariantIds = new HashSet<>(allEvaluationPlanRanks.size()),
					periodIds = new HashSet<>(allEvaluationPlanRanks.size()),
					sectionIds = new HashSet<>(allEvaluationPlanRanks.size());
			List<Long> allCourseIdList= new ArrayList<>();
			List<Long> top8CourseList= new ArrayList<>();
			if(courseGroupMap !=null && courseGroupMap.containsKey(mapKey.getKey()) && courseGroupMap.get(mapKey.getKey()) !=null )
				courseGroupMapPeriodWise.addAll(courseGroupMap.get(mapKey.getKey()));
			// Fills both id lists from the group entries collected so far.
			getBothCourseGroupList(allCourseIdList, top8CourseList, courseGroupMapPeriodWise);
			for (EvaluationPlanRank rank : allEvaluationPlanRanks) {
				if (rank.getCourseVariant() != null)
					courseVariantIds.add(rank.getCourseVariant().getId());
				if (rank.getPeriod() != null)
					periodIds.add(rank.getPeriod().getId());
				if (rank.getSection() != null)
					sectionIds.add(rank.getSection().getId());
			}
			// Parameters are fetched again for the whole cumulative rank list on each period pass.
			final Map<String, ProgramBatchCourseParam> paramMap = getParamDetailsMap(periodIds, sectionIds, courseVariantIds);
			for (EvaluationPlanRank rank : allEvaluationPlanRanks) {

				// Stays false when there are more than 8 group entries and either course list is
				// empty, so the rank then adds nothing to the group sums.
				Boolean groupFlag =false;
				Double gradePoint = null;
				String paramKey = getParamKey(rank);
				final ProgramBatchCourseParam param = paramMap.get(paramKey);
				String key = param != null ? param.getCourseGradeType() + '_' +rank.getGrade() : null;
				
				
				if (gradeMap.containsKey(key) && gradeMap.get(key).getGradePoint() != null) {
					gradePoint = gradeMap.get(key).getGradePoint();
				} else {
					gradePoint = rank.getGradePoint();
				}
				// Ranks rejected by cgpaCalculationCheck add nothing to any total or count.
				if (cgpaCalculationCheck(rank)) {
					EvaluationPlanRank oldRank = null;
					if (rank.getCourseVariant() != null) {
						// A rank with a course variant but no parameter or course is skipped
						// completely, including its marks and status counts.
						if(param ==null || param.getCourse() == null)
	 						continue;
						Long courseId=param.getCourse().getId();
						// only the top 8 courses of a group count once more than 8 group entries exist
						if(courseGroupMapPeriodWise.size() <= 8)
							groupFlag = true;
						else if(allCourseIdList!=null &&top8CourseList!=null && !allCourseIdList.isEmpty() && !top8CourseList.isEmpty()) {
							// A course that is in a group but outside the top 8 still counts in
							// creditSum but not in the group sums.
							if(allCourseIdList.contains(courseId)&& !top8CourseList.contains(courseId))
								groupFlag = false;
							else
								groupFlag = true;
						}
						// oldRank is the earlier attempt of this course, built from the stored
						// entry through mapper.
						if(courseRepeat.get(courseId)!=null)
							oldRank=mapper.map(courseRepeat.get(courseId), EvaluationPlanRank.class);
						
						// The credit totals are updated only for a first attempt, or when the
						// stored credit differs from the current parameter credits.
						if ((oldRank == null || oldRank.getCourseCredit() == null) || !oldRank.getCourseCredit().equals(param.getCourseCredits())) {  
							if (rank.getGrade() != null && gradeMap.get(key)!=null && gradeMap.get(key).getIsContributeInTheSgpaCgpa()) {
								// Credits go into creditSum only when specialRuleCheck accepts the
								// rank, and into the group sum only when groupFlag is set.
								if (specialRuleCheck(basicDetail, rank)) {
									creditSum = Float.parseFloat(MathUtil.getRoundModeByCriteria(5, creditSum + param.getCourseCredits(), RoundingModeEnum.HALF_UP));
									if(groupFlag)
										groupCreditSum = Float.parseFloat(MathUtil.getRoundModeByCriteria(5, groupCreditSum + param.getCourseCredits(), RoundingModeEnum.HALF_UP));
								}
								if(gradeMap.containsKey(key) && Boolean.FALSE.equals(gradeMap.get(key).getIsContributeInTheTotalCredits())) {
									inSGPANotInCreditSum = inSGPANotInCreditSum +  param.getCourseCredits();
									whetherInSGPANotInCredit= true;
								}
								if(gradeMap.containsKey(key) && Boolean.FALSE.equals(gradeMap.get(key).getIsContributeInTheTotalCredits()) && Boolean.FALSE.equals(rank.getWhetherSpecialGrade())) {
									Double inSGPACredit = 0.0;
									inSGPACreditSum = Float.parseFloat(MathUtil.getRoundModeByCriteria(5, inSGPACreditSum + param.getCourseCredits(), RoundingModeEnum.HALF_UP));
									inSGPACredit =param.getCourseCredits().floatValue() * (param.getWeightGPA() != null ? param.getWeightGPA().doubleValue() : 1) * gradePoint;	
									// The weighted product is rounded HALF_UP to 5 places, and
									// then the running sum is rounded with the grid's count and
									// mode.
									inSGPACreditGradePointSum =Double.parseDouble(MathUtil.getRoundModeByCriteria(basicDetail.getRoundingCount(),Double.parseDouble(MathUtil.getRoundModeByCriteria(5, inSGPACreditGradePointSum + inSGPACredit ,RoundingModeEnum.HALF_UP)), basicDetail.getRoundingMode()));
								}
							}else if(rank.getGrade() != null && gradeMap.containsKey(key) && gradeMap.get(key).getIsContributeInTheTotalCredits()) {
								// Grades that count in total credits but not in CGPA add their
								// credits to specialGradeCreditSum.
								specialGradeCreditSum = Float.parseFloat(MathUtil.getRoundModeByCriteria(5, specialGradeCreditSum + param.getCourseCredits(), RoundingModeEnum.HALF_UP));
							}
							if(specialGradeObtainedCreditSumCheck(gradeMap.get(key), rank))
								specialGradeObtainedCreditSum = Float.parseFloat(MathUtil.getRoundModeByCriteria(5, specialGradeObtainedCreditSum + param.getCourseCredits(), RoundingModeEnum.HALF_UP));
							
							// The earlier attempt's credit is taken back out so the course is
							// counted once. With 3 credits before and 4 now, the net change is +4
							// then -3.
							if (oldRank != null && oldRank.getCourseCredit() != null) {
								creditSum = creditSum - oldRank.getCourseCredit();
								if(groupFlag)
									groupCreditSum = groupCreditSum - oldRank.getCourseCredit();
							}
							// The rank is stored as the latest attempt only when courseRepeatCheck
							// allows it. Otherwise later attempts compare against the older entry.
							if(courseRepeatCheck(basicDetail, rank))
								courseRepeat.put(courseId, rank);
							// Keeps the credit on the rank, where a later attempt reads it as
							// oldRank's course credit.
							rank.setCourseCredit(param.getCourseCredits());
						}
						// Obtained credits follow the same replace pattern: the new credit is
						// added and the earlier attempt's obtained credit is subtracted.
						if(obtainedCreditSumCheck(gradeMap.get(key), false, rank, oldRank)) {
							obtainedCreditSum = Float.parseFloat(MathUtil.getRoundModeByCriteria(5, obtainedCreditSum + param.getCourseCredits(), RoundingModeEnum.HALF_UP));
							if(groupFlag)
								groupObtainedCreditSum = Float.parseFloat(MathUtil.getRoundModeByCriteria(5, groupObtainedCreditSum + param.getCourseCredits(), RoundingModeEnum.HALF_UP));
							if(oldRank !=null && oldRank.getObtainedCreditSum() != null) {
								obtainedCreditSum = obtainedCreditSum - oldRank.getObtainedCreditSum();
								if(groupFlag)
									groupObtainedCreditSum = groupObtainedCreditSum - oldRank.getObtainedCreditSum();
							}
							// Recorded on the rank so that a later attempt can subtract it.
							rank.setObtainedCreditSum(rank.getCourseCredit().floatValue());	
						}
						// Example: 4 credits, weight 1.5 and grade point 8 give 48. When the
						// rounding count is positive, the product is rounded to 5 places and the
						// running sum to that count.
						if (creditGradePointSumCheck(gradeMap.get(key),rank, oldRank)) {
							Double creditGradeSum = 0.0;
								Double groupCreditGradeSum = 0.0;
								if (basicDetail.getRoundingCount() > 0) {
									creditGradeSum = Double.parseDouble(MathUtil.getRoundModeByCriteria(5, param.getCourseCredits().floatValue() * (param.getWeightGPA() != null ?param.getWeightGPA().doubleValue() : 1) * gradePoint, RoundingModeEnum.HALF_UP));
									creditGradePointSum = Double.parseDouble(MathUtil.getRoundModeByCriteria(basicDetail.getRoundingCount(), Double.parseDouble(MathUtil.getRoundModeByCriteria(5, creditGradePointSum + creditGradeSum , RoundingModeEnum.HALF_UP)), basicDetail.getRoundingMode()));
									if(groupFlag) {
										groupCreditGradeSum = Double.parseDouble(MathUtil.getRoundModeByCriteria(5, param.getCourseCredits().floatValue() * (param.getWeightGPA() != null ? param.getWeightGPA().doubleValue() : 1) * gradePoint, RoundingModeEnum.HALF_UP));
										groupCreditGradePointSum = Double.parseDouble(MathUtil.getRoundModeByCriteria(basicDetail.getRoundingCount(), Double.parseDouble(MathUtil.getRoundModeByCriteria(5, groupCreditGradePointSum+groupCreditGradeSum, RoundingModeEnum.HALF_UP)), basicDetail.getRoundingMode()));
									}
								} else {
									 creditGradeSum = param.getCourseCredits().floatValue() * (param.getWeightGPA() != null ? param.getWeightGPA().doubleValue() : 1) * gradePoint;
									creditGradePointSum = creditGradePointSum + creditGradeSum;
									if(groupFlag) {
										groupCreditGradeSum = param.getCourseCredits().floatValue() * (param.getWeightGPA() != null ? param.getWeightGPA().doubleValue() : 1) * gradePoint;
										groupCreditGradePointSum = groupCreditGradePointSum +groupCreditGradeSum;
									}
								}
								// Takes a snapshot for pass or supplementary ranks. After the loop
								// it is overwritten when credits are positive and rounded again in
								// any case.
								if (rank.getStatus() != null && (rank.getStatus().equals(ExamResultStatusEnum.PASS.toValue()) || rank.getStatus().equals(ExamResultStatusEnum.SUPPLEMENTARY.toValue()))) 
											accumulatedCreditGradePointSum = creditGradePointSum;
								// The previous attempt's stored product, already weighted, is
								// subtracted as it is.
								if (oldRank != null && oldRank.getCourseCreditGradePointSum() != null) {
									creditGradePointSum = creditGradePointSum - oldRank.getCourseCreditGradePointSum();
									if(groupFlag)
										groupCreditGradePointSum = groupCreditGradePointSum - oldRank.getCourseCreditGradePointSum();
								}
								// Stores this attempt's weighted product, which a later attempt of
								// the same course subtracts.
								rank.setCourseCreditGradePointSum(creditGradeSum);
						}
					}
					// Marks totals add the current attempt and subtract the earlier attempt's
					// marks, so a course's marks count once.
					if (marksObtainedFromCGPA(rank, oldRank)) {
						marksObtainedFrom = marksObtainedFrom + rank.getMarksObtainedFrom();
						if(oldRank !=null && oldRank.getMarksObtainedFrom() !=null)
							marksObtainedFrom =  marksObtainedFrom - oldRank.getMarksObtainedFrom();
					}
					if(obtainedMarksCheckForCGPA(rank, oldRank)) {
						obtainedMarks = Double.parseDouble(MathUtil.getRoundModeByCriteria(5, obtainedMarks + rank.getEffectiveMarks(), RoundingModeEnum.HALF_UP));
						if(oldRank !=null && oldRank.getEffectiveMarks() !=null)
							obtainedMarks = obtainedMarks - oldRank.getEffectiveMarks();
					}
					// The earlier attempt's grade point is resolved the same way, grade table
					// first and then the point stored on the rank, before it is subtracted.
					if(obtainedGradePointSumCheckForCGPA(gradeMap.get(key), rank, oldRank)) {
						obtainedGradePointSum = Double.parseDouble(MathUtil.getRoundModeByCriteria(5, obtainedGradePointSum + gradePoint , RoundingModeEnum.HALF_UP)); 
						if(oldRank !=null && oldRank.getGradePoint() !=null) 
							obtainedGradePointSum = obtainedGradePointSum - (gradeMap.get(param.getCourseGradeType() + '_' + oldRank.getGrade()) != null && gradeMap.get(param.getCourseGradeType() + '_' + oldRank.getGrade()).getGradePoint() != null ? gradeMap.get(param.getCourseGradeType() + '_' + oldRank.getGrade()).getGradePoint() : oldRank.getGradePoint());
					}
					if (absentStatus && rank.getAbsentDashStatus() != null && StringUtils.equalsIgnoreCase(rank.getAbsentDashStatus(),AbsentDashStatusEnum.DASH.toValue())) {
						evaluationProgramRank.setAbsentDashStatus(AbsentDashStatusEnum.DASH.toValue());
					}
					if (absentStatus && rank.getAbsentDashStatus() == null) {
						absentStatus = false;
						evaluationProgramRank.setAbsentDashStatus(null);
					}
					
					// Compares against FAIL's code name, ignoring case.
					if(rank.getStatus() !=null && StringUtils.equalsIgnoreCase(rank.getStatus(), ExamResultStatusEnum.FAIL.toCodeName()))
						failCourseCount++;
					
					// Every rank that reaches here counts in totalCourseCount, and only those
					// passing failCourseCountARCHCheck also count as ARCH failures.
					if(failCourseCountARCHCheck(rank)) {
						failCourseCountARCH++;
						totalCourseCount++;
					}
					else {
						totalCourseCount++;
					}
					if(reappearCheckForCGPA(rank))
						programStatus = ExamResultStatusEnum.REAPPEAR.toValue();
				}
			}
			// Same adjustment as in the SGPA. obtainedCreditSum is not reset per period, so the
			// subtraction applies to the running program total.
			if(Boolean.TRUE.equals(whetherInSGPANotInCredit) && inSGPANotInCreditSum>0) {
				creditSum =creditSum- inSGPANotInCreditSum;
				obtainedCreditSum = obtainedCreditSum - inSGPANotInCreditSum;
			}if(Boolean.TRUE.equals(whetherInSGPANotInCredit) && specialGradeCreditSum>0) {
				creditSum =creditSum + specialGradeCreditSum;
			}
			
			if (creditSum > 0) {
				// Example: 160 points over 20 credits give 8.0. The value is not rounded here.
				accumulatedCGPA = creditGradePointSum / creditSum.floatValue();
				accumulatedCreditGradePointSum = roundValue(creditGradePointSum, 1, RoundingMode.DOWN).doubleValue();
			}
			// group credits are capped at 120 when computing the term GPA
			if(groupCreditSum.floatValue() > 0 && groupCreditGradePointSum > 0) {
				double cal = 0;
				// Example: 1040 group points over 130 credits are divided by 120, giving 8.666,
				// which rounds down to 8.6. The Math.round step keeps two decimals, so a
				// one-decimal value stays as it is.
				if(groupCreditSum > 120)
					cal = (double)groupCreditGradePointSum / 120;
				else
					cal = (double)groupCreditGradePointSum / groupCreditSum.floatValue();
				double cpa = roundValue(cal, 1, RoundingMode.DOWN).doubleValue();
				double roundedCpa = Math.round(cpa * 100) / 100.0;
				periodRankMap.get(mapKey.getKey()).setAcademicTermGpa((float) roundedCpa);
			}else {
				// With no group credits or no group points, the term GPA is stored as 0.
				periodRankMap.get(mapKey.getKey()).setAcademicTermGpa(0F);
			}
			// Only the last period's values reach the program rank after the loop.
			tCreditSum = creditSum;
			tCreditGradePointSum = creditGradePointSum;
			// Rounded HALF_UP to 5 places and then to the grid's rounding count and mode.
			accumulatedCreditGradePointSum = Double.parseDouble(MathUtil.getRoundModeByCriteria(basicDetail.getRoundingCount(),Double.parseDouble(MathUtil.getRoundModeByCriteria(5, accumulatedCreditGradePointSum,RoundingModeEnum.HALF_UP)), basicDetail.getRoundingMode()));
			
			// Stored credits include special-grade credits, and the failure and course counts are
			// for this period's pass.
			updatePeriodRankDataNew(accumulatedCGPA, null, accumulatedCreditGradePointSum, creditSum + specialGradeCreditSum, obtainedGradePointSum, null, obtainedCreditSum, null,failCourseCount, periodRankMap.get(mapKey.getKey()), basicDetail, specialGradeObtainedCreditSum,failCourseCountARCH,totalCourseCount, 0F);
		
			
		}
			// Uses the last period's credit and point totals together with marks and obtained
			// credits summed over the whole program.
			evaluationProgramRankUpdateNew(evaluationProgramRank, basicDetail, tCreditSum, tCreditGradePointSum, null, marksObtainedFrom, obtainedMarks, obtainedGradePointSum, null, obtainedCreditSum,specialGradeCreditSum, null, programStatus);
	}

	@Override
	public void calculationOfFGPA(Map<Long, List<EvaluationPlanRank>> planRankMap, EvaluationRuleGrid basicDetail) {}

	@Override
	Map<String, ProgramBatchCourseParam> getParamDetailsMap(Set<Long> periodIdSet, Set<Long> sectionIdSet,	Set<Long> courseVariantIdSet) {
		List<ProgramBatchCourseParam> paramList = programBatchCourseParamameterDAO.findParamGradeTypeByCourseVariantIds(courseVariantIdSet, periodIdSet, sectionIdSet);							
		return paramList.stream()
			    .collect(Collectors.toMap(
			        param -> param.getCourseVariant().getId() + "_" + param.getProgramBatchPeriodConfiguration().getId() + "_" + param.getSection().getId(),
			        param -> param,
			        (existing, replacement) -> replacement  
			    ));
	}
	
	@Override
	double getCreditGradePointSumm(EvaluationRuleGrid basicDetail, Double creditGradePointSum,EvaluationPlanRank evaluationPlanRank, Double creditObtained, ProgramBatchCourseParam param, Grade grades) {
		// The grade table's point wins, and the rank's own point is used when the table has none.
		// No course weight is applied here.
		Double gradePoint = grades.getGradePoint() != null ? grades.getGradePoint() : evaluationPlanRank.getGradePoint();
		// With a positive rounding count, the product is rounded down to one decimal before it is
		// added. For example, 3 credits times 7.33 gives 21.99, which becomes 21.9, and the sum is
		// then rounded with the grid's count and mode.
		return basicDetail.getRoundingCount() > 0 ? Double.parseDouble(MathUtil.getRoundModeByCriteria(basicDetail.getRoundingCount(), creditGradePointSum.doubleValue() + roundValue(Double.valueOf(creditObtained.doubleValue() * gradePoint.doubleValue()), 1, RoundingMode.DOWN).doubleValue(), basicDetail.getRoundingMode())) : creditGradePointSum.doubleValue() + creditObtained.doubleValue() * gradePoint.doubleValue();
	}
	@Override
	double getRoundingCreditGradePoints(Integer roundingCount, Double creditGradePoints) {
		// The count only decides whether rounding happens; when it does, the precision is always 5
		// places HALF_UP.
		return roundingCount > 0 ? Double.parseDouble(MathUtil.getRoundModeByCriteria(5, creditGradePoints.doubleValue(), RoundingModeEnum.HALF_UP)) : creditGradePoints.doubleValue();
	}
}
