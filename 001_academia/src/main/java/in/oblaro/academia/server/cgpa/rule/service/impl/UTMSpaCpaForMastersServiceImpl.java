/*
 * Computes per-period SPA, per-year and overall CPA for one student's program ranks, and saves the
 * results. calculationOfCGPA gathers lookups through the shared helpers, namely saved period
 * ranks, course parameters keyed by variant, period and section, and period-year groupings. It
 * then walks years and periods in order, updating the period rank objects in place, and writes the
 * overall figures to the program rank. State flows through the running totals and the set of
 * already-counted repeated courses, so the iteration order of the year-grouped map affects where
 * repeated courses are counted and which period receives the yearly and final values.
 */
package in.oblaro.academia.server.cgpa.rule.service.impl;

import in.oblaro.academia.common.enumeration.ExamResultStatusEnum;
import in.oblaro.academia.server.entity.EvaluationPeriodRank;
import in.oblaro.academia.server.entity.EvaluationPlanRank;
import in.oblaro.academia.server.entity.EvaluationProgramRank;
import in.oblaro.academia.server.entity.EvaluationRuleGrid;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.stereotype.Service;

@Service("UTM_SPA_CPA_FOR_MASTERS_SERVICE")
public class UTMSpaCpaForMastersServiceImpl extends UTMSpaCpaCommonService {
	
	/**
	 * Only stores the standard period details; the plan ranks and grace ids go unused, and the SPA
	 * values are written by calculationOfCGPA.
	 */
	@Override
	public void calculationOfSGPA(List<EvaluationPlanRank> evaluationPlanRanks, EvaluationPeriodRank evaluationPeriodRank,
			ProgramBatchPeriodConfiguration period, EvaluationRuleGrid basicDetail, List<Long> graceAdmissionIds) {
		calculateCommonSGPA(evaluationPeriodRank, period, basicDetail);
	}
	

	@Override
	public void calculationOfCGPA(Map<Long, List<EvaluationPlanRank>> planRankMap, EvaluationProgramRank evaluationProgramRank,
			EvaluationRuleGrid basicDetail, long count, int maxPeriodSeq, boolean isCurrentPeriodCgpaAndSgpaRule) {
		LOGGER.info("UTM SPA CPA for Masters Rule Start");
		updateBasicDetailsOfProgramRank(basicDetail, evaluationProgramRank);
		
		// Periods without a saved rank are still totalled, but no period figures are written for
		// them.
		Map<Long, EvaluationPeriodRank> periodRankMap = getPeriodRankMap(planRankMap, basicDetail);
		Map<Long, EvaluationPlanRank> repeatCourseMap = new HashMap<>();
		Set<Long> periodIdSet = new HashSet<>();
		Set<Long> sectionIdSet = new HashSet<>();
		Set<Long> courseVariantIdSet = new HashSet<>();
		Map<Long, List<EvaluationPlanRank>> groupCourseMap = new HashMap<>();
		// Must run before the lookups below, which read the id sets and course groups filled here.
		updateCvPeriodSectionAndGroupCourseMap(planRankMap, periodIdSet,  sectionIdSet, courseVariantIdSet, groupCourseMap);
		updateRepeatCourseMapWithLastValue(repeatCourseMap, groupCourseMap);
		LOGGER.info("groupCourseMap :: {}",groupCourseMap);
		
		Map<String, NameValueModel> paramMap = getParamMap( periodIdSet, sectionIdSet, courseVariantIdSet);
		
		Map<Long, Long> periodYearMap = getPeriodYearMap( periodIdSet);
		
		Map<Long, Map<Long, List<EvaluationPlanRank>>> mainMap = getMainMap(planRankMap, periodYearMap);
		
		LOGGER.info("periodIdSet :: {}",periodIdSet);
		LOGGER.info("sectionIdSet :: {}",sectionIdSet);
		LOGGER.info("courseVariantIdSet :: {}",courseVariantIdSet);
		LOGGER.info("repeatCourseMap :: {}",repeatCourseMap);
		

		// Results are computed into the rank objects in memory and only persisted by the next
		// line.
		periodYearWiseCalculation(periodRankMap,repeatCourseMap,paramMap,mainMap,evaluationProgramRank);
		updatePeriodAndProgramRank(evaluationProgramRank,periodRankMap);

		LOGGER.info("UTM SPA CPA for Masters Rule End");
	}
	
	/**
	 * Each counted course adds effectiveMarks × credit to the credit score, and SPA is score
	 * divided by credit. For example, 3.0 × 3 plus 4.0 × 2 gives 17 / 5 = 3.40. Period sums roll
	 * into yearly totals, which reset each year, and final totals, which run across years.
	 */
	private void periodYearWiseCalculation(Map<Long, EvaluationPeriodRank> periodRankMap, Map<Long, EvaluationPlanRank> repeatCourseMap,
			Map<String, NameValueModel> paramMap, Map<Long, Map<Long, List<EvaluationPlanRank>>> mainMap, EvaluationProgramRank evaluationProgramRank) {
		
		Long lastPeriodId = null;
		double finalCreditScore = 0.0, finalOfferCredit = 0.0, programMarkObtainedFrom = 0.0, programMarkObtained = 0.0, yearlyCreditScore = 0.0, yearlyOfferCredit = 0.0,
				 periodCreditScore = 0.0, periodOfferCredit = 0.0, periodMarkObtainedFrom = 0.0, periodMarkObtained = 0.0;
		boolean whetherPass = true;
		// A repeated course is counted once, at the first period where it appears in iteration
		// order, using its last attempt's marks. Later attempts add nothing, even to their own
		// period.
		Set<Long> repeatDoneCourseId = new HashSet<>();
		for(Map.Entry<Long,  Map<Long, List<EvaluationPlanRank>>> mainData : mainMap.entrySet()) {
			Map<Long, List<EvaluationPlanRank>> periodYearWiseMap = mainData.getValue();
			yearlyCreditScore = 0.0;
			yearlyOfferCredit = 0.0;
			for(Map.Entry<Long, List<EvaluationPlanRank>> rankData : periodYearWiseMap.entrySet()) {
				Long periodId = rankData.getKey();
				List<EvaluationPlanRank> rankList = rankData.getValue();
				periodCreditScore  = 0.0;	
				periodOfferCredit = 0.0;
				periodMarkObtainedFrom = 0.0;
				periodMarkObtained = 0.0;
				// Status is judged per period: any variant rank that is not PASS makes the period
				// FAIL, including repeat attempts that add no credit.
				whetherPass = true;
				LOGGER.info("periodId :: {}",periodId);
				for(EvaluationPlanRank rank : rankList) {
					if (rank.getCourseVariant() != null) {
						LOGGER.info("cvId :: {}",rank.getCourseVariant().getId());
						Long courseId = rank.getCourseVariant().getCourse().getId();
						if(whetherPassCheck(whetherPass, rank)) {
							whetherPass = false;
						}
						LOGGER.info("repeatDoneCourseId :: {}",repeatDoneCourseId);
						if (!repeatDoneCourseId.contains(courseId)) {
							String paramKey = getParamKey(rank);
							NameValueModel param = paramMap.get(paramKey);
							// Courses with no parameter row, or a row without secondId, add
							// neither marks nor credit; a missing credit value counts as 0.
							if (param != null && param.getSecondId() != null) {
								double  effectiveMarks = 0.0;
								double creditOffer = param.getFloatValue() != null ? param.getFloatValue().floatValue(): 0.0;
								if (repeatCourseMap.containsKey(courseId)) {
									EvaluationPlanRank repeatRank = repeatCourseMap.get(courseId);
									repeatDoneCourseId.add(courseId);
									if(repeatRank.getEffectiveMarks() != null) {
										effectiveMarks = repeatRank.getEffectiveMarks();
									}
									LOGGER.info("repeatRank CVId :: {} : effectiveMarks ",repeatRank.getCourseVariant().getId(),effectiveMarks);
								} else {
									
									if(rank.getEffectiveMarks() != null) {
										effectiveMarks = rank.getEffectiveMarks();
										LOGGER.info("rank : effectiveMarks ::  {}",effectiveMarks);
									}
								}
							
								LOGGER.info("creditOffer :: {} : ",creditOffer);
								double creditScore = effectiveMarks * creditOffer;
								LOGGER.info("creditScore :: {} : ",creditScore);
								
								periodCreditScore = roundValue(creditScore + periodCreditScore, 2, HALF_UP).doubleValue();
								periodOfferCredit = roundValue(creditOffer + periodOfferCredit, 2, HALF_UP).doubleValue();
								// The marks-obtained-from value comes from the current rank even
								// when the marks come from the repeat attempt. Each running sum is
								// rounded half-up to two decimals after every addition.
								periodMarkObtainedFrom = roundValue(rank.getMarksObtainedFrom() + periodMarkObtainedFrom, 2, HALF_UP).doubleValue();
								periodMarkObtained = roundValue(effectiveMarks + periodMarkObtained, 2, HALF_UP).doubleValue();
								
								LOGGER.info("effectiveMarks :: {} : ",effectiveMarks);
								LOGGER.info("repeatCourseMap :: {}",repeatCourseMap);
								
							} 
						}
					}
					
					
				}
				EvaluationPeriodRank periodRank = periodRankMap.get(periodId);
				if (periodRank != null) {
					double periodSpa = 0.0f;
					// Stays 0 when either sum is zero, avoiding division by zero.
					if (periodCreditScore > 0.0 && periodOfferCredit > 0.0) {
						periodSpa = roundValue(periodCreditScore / periodOfferCredit, 2, HALF_UP).doubleValue();
					}
					finalCreditScore += periodCreditScore;
					finalOfferCredit += periodOfferCredit;
					LOGGER.info("periodCreditScore :: {} , periodOfferCredit :: {} , finalCreditScore :: {}, finalOfferCredit :: {}",periodCreditScore,periodOfferCredit,finalCreditScore,finalOfferCredit);
				 	periodRank.setObtainedGradePointSum(periodCreditScore);
					periodRank.setCreditSum((float)periodOfferCredit);
					periodRank.setObtainedCreditSum((float)periodOfferCredit);
					periodRank.setMarksObtainedFrom(periodMarkObtainedFrom);
					periodRank.setObtainedMarks(periodMarkObtained);
					// These are period-only values; for the year's last period, ccpa and
					// accumulated credit are overwritten after the year's loop.
					periodRank.setAccumulatedCreditSum((float)periodOfferCredit);
					periodRank.setCpa((float)periodSpa);
					periodRank.setCcpa((float)periodSpa);
					if(whetherPass) {
						periodRank.setStatus(ExamResultStatusEnum.PASS.toValue());
					} else {
						periodRank.setStatus(ExamResultStatusEnum.FAIL.toValue());
					}
					// Running CPA over all periods seen so far, stored as the period's term GPA;
					// for example, 17/5 then 12/4 gives 29/9 = 3.22 on the second period.
					float finalCpa = 0.0f;
					if(finalCreditScore > 0.0 && finalOfferCredit > 0.0) {
						finalCpa = roundValue(finalCreditScore / finalOfferCredit, 2, HALF_UP).floatValue();
					}
					periodRank.setAcademicTermGpa(finalCpa);
					
					LOGGER.info("periodSpa :: {} : finalCpa {} : Status :: {}",periodSpa,finalCpa,periodRank.getStatus());
					
					periodRankMap.put(periodId, periodRank);
				}
				programMarkObtainedFrom += periodMarkObtainedFrom;
				programMarkObtained += periodMarkObtained;
				yearlyCreditScore += periodCreditScore;
				yearlyOfferCredit += periodOfferCredit;
				lastPeriodId = periodId;
				LOGGER.info("yearlyCreditScore :: {} : yearlyOfferCredit {} : lastPeriodId :: {}",yearlyCreditScore,yearlyOfferCredit,lastPeriodId);
			}
			// lastPeriodId now names this year's last period, whose ccpa becomes the yearly score
			// divided by the yearly credit.
			if(lastPeriodId != null) {
				EvaluationPeriodRank periodRank = periodRankMap.get(lastPeriodId);
				if (periodRank != null) {
					float ccpa = 0.0f;
					if(yearlyCreditScore > 0.0 && yearlyOfferCredit > 0.0) {
						ccpa = roundValue(yearlyCreditScore / yearlyOfferCredit, 2,HALF_UP).floatValue();
					}
					periodRank.setCcpa(ccpa);
					periodRank.setAccumulatedCreditSum((float)yearlyOfferCredit);
					periodRankMap.put(lastPeriodId, periodRank);
					LOGGER.info("ccpa :: {}",periodRank.getCcpa());
				}
				
			}
			
		}
		updateFinalCpa(periodRankMap, evaluationProgramRank, lastPeriodId, finalCreditScore, finalOfferCredit,
				programMarkObtainedFrom, programMarkObtained);
	}
	
	/**
	 * Overall CPA uses the totals of all years and is written to the last period's term GPA and to
	 * the program rank with total credit and marks. With no periods at all, lastPeriodId is null
	 * and only the program rank is set, with CPA 0.
	 */
	private void updateFinalCpa( Map<Long, EvaluationPeriodRank> periodRankMap, EvaluationProgramRank evaluationProgramRank,
			 Long lastPeriodId,  double finalCreditScore,  double finalOfferCredit,  double programMarkObtainedFrom,  double programMarkObtained) {
		float finalCpa = 0.0f;
		if(finalCreditScore > 0.0 && finalOfferCredit > 0.0) {
			finalCpa = roundValue(finalCreditScore / finalOfferCredit, 2,HALF_UP).floatValue();
		}
		LOGGER.info("finalCreditScore :: {} : finalOfferCredit :: {} : finalCpa :: {}",finalCreditScore,finalOfferCredit,finalCpa);
		if(lastPeriodId != null) {
			EvaluationPeriodRank periodRank = periodRankMap.get(lastPeriodId);
			if(periodRank != null) {
				periodRank.setAcademicTermGpa(finalCpa);
			}
			periodRankMap.put(lastPeriodId, periodRank);
		}
		evaluationProgramRank.setCgpa((double) finalCpa);
		evaluationProgramRank.setCreditSum((float)finalOfferCredit);
		evaluationProgramRank.setObtainedMarks(programMarkObtained);
		evaluationProgramRank.setMarksObtainedFrom(programMarkObtainedFrom);
	}

}
