/*
 * Computes per-period averages, per-year averages and a weighted overall average for an
 * undergraduate programme, and writes them onto period-rank and program-rank entities. The
 * semester entry point hands all of its work to inherited common logic. The cumulative entry point
 * collects period, section and course-variant ids, loads credit parameters and a year grouping,
 * then walks years and periods in the order the maps iterate. Each period's credit-weighted score
 * feeds three running totals: the period itself, its year, and the programme so far. At the end,
 * the per-year averages are blended with fixed weights chosen by how many years were collected.
 */
package in.oblaro.academia.server.cgpa.rule.service.impl;

import in.oblaro.academia.common.enumeration.ExamResultStatusEnum;
import in.oblaro.academia.server.entity.EvaluationPeriodRank;
import in.oblaro.academia.server.entity.EvaluationPlanRank;
import in.oblaro.academia.server.entity.EvaluationProgramRank;
import in.oblaro.academia.server.entity.EvaluationRuleGrid;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.stereotype.Service;

@Service("UTM_SPA_CPA_FOR_UNDER_GRADUATE_SERVICE")
public class UTMSpaCpaForUnderGraduateServiceImpl extends UTMSpaCpaCommonService {

	/**
	 * Year weights used by updateYearWiseFinalGPA. For every supported year count, the chosen
	 * weights add up to 1.0, so the blended result stays on the same scale as the yearly averages.
	 */
	private static final double WEIGHT_50 = 0.5;
	private static final double WEIGHT_30 = 0.3;
	private static final double WEIGHT_20 = 0.2;
	private static final double WEIGHT_60 = 0.6;
	private static final double WEIGHT_40 = 0.4;
	private static final double WEIGHT_100 = 1.0;

	/**
	 * Semester averages for this rule come entirely from the inherited calculateCommonSGPA; the
	 * plan-rank list and grace admission ids are not read here.
	 */
	@Override
	public void calculationOfSGPA(List<EvaluationPlanRank> evaluationPlanRanks, EvaluationPeriodRank evaluationPeriodRank,
			ProgramBatchPeriodConfiguration period, EvaluationRuleGrid basicDetail, List<Long> graceAdmissionIds) {
		calculateCommonSGPA(evaluationPeriodRank, period, basicDetail);
	}

	/**
	 * The helper calls depend on their order: updateCvPeriodSectionAndGroupCourseMap must fill the
	 * id sets and group map before they are used for the repeat-course map, parameter lookup and
	 * year lookup. Period ranks are pushed to the program rank only after
	 * periodYearWiseCalculation has set their values; count, maxPeriodSeq and the rule flag are
	 * not used.
	 */
	@Override
	public void calculationOfCGPA(Map<Long, List<EvaluationPlanRank>> planRankMap, EvaluationProgramRank evaluationProgramRank,
			EvaluationRuleGrid basicDetail, long count, int maxPeriodSeq, boolean isCurrentPeriodCgpaAndSgpaRule) {
		LOGGER.info("UTM SPA CPA for UNDER GRADUATE Rule Start");
		updateBasicDetailsOfProgramRank(basicDetail, evaluationProgramRank);

		Map<Long, EvaluationPeriodRank> periodRankMap = getPeriodRankMap(planRankMap, basicDetail);
		Map<Long, EvaluationPlanRank> repeatCourseMap = new HashMap<>();
		Set<Long> periodIdSet = new HashSet<>();
		Set<Long> sectionIdSet = new HashSet<>();
		Set<Long> courseVariantIdSet = new HashSet<>();
		Map<Long, List<EvaluationPlanRank>> groupCourseMap = new HashMap<>();

		updateCvPeriodSectionAndGroupCourseMap(planRankMap, periodIdSet, sectionIdSet, courseVariantIdSet, groupCourseMap);

		updateRepeatCourseMapWithLastValue(repeatCourseMap, groupCourseMap);
		LOGGER.info("groupCourseMap :: {}", groupCourseMap);

		Map<String, NameValueModel> paramMap = getParamMap(periodIdSet, sectionIdSet, courseVariantIdSet);

		Map<Long, Long> periodYearMap = getPeriodYearMap(periodIdSet);
		// Outer key comes from periodYearMap and inner key is the period id. The order in which
		// these maps iterate is the order in which years enter yearlyCPA, which decides which
		// weight each year receives.
		Map<Long, Map<Long, List<EvaluationPlanRank>>> mainMap = getMainMap(planRankMap, periodYearMap);

		LOGGER.info("periodIdSet :: {}", periodIdSet);
		LOGGER.info("sectionIdSet :: {}", sectionIdSet);
		LOGGER.info("courseVariantIdSet :: {}", courseVariantIdSet);
		LOGGER.info("repeatCourseMap :: {}", repeatCourseMap);
		periodYearWiseCalculation(periodRankMap, repeatCourseMap, paramMap, mainMap, evaluationProgramRank);
		updatePeriodAndProgramRank(evaluationProgramRank, periodRankMap);
		LOGGER.info("UTM SPA CPA for Masters Rule End");
	}

	/**
	 * Walks years, then periods, then plan ranks, summing credit times effective marks against
	 * offered credit. It stores a period average, a running programme average and a year average
	 * on period ranks, then passes the collected year averages to updateYearWiseFinalGPA.
	 */
	private void periodYearWiseCalculation(Map<Long, EvaluationPeriodRank> periodRankMap, Map<Long, EvaluationPlanRank> repeatCourseMap,
			Map<String, NameValueModel> paramMap, Map<Long, Map<Long, List<EvaluationPlanRank>>> mainMap,
			EvaluationProgramRank evaluationProgramRank) {
		/*
		 * Formula ProgramWise summation for final calculation First Year CPA *weight
		 * Second Year CPA *weight Third Year CPA *weight Fourth Year CPA *weight
		 */
		Long lastPeriodId = null;
		double finalCreditScore = 0.0;
		double finalOfferCredit = 0.0;

		double programMarkObtainedFrom = 0;
		double programMarkObtained = 0;
		double yearlyCreditScore = 0.0;
		double yearlyOfferCredit = 0.0;
		double periodCreditScore = 0.0;
		double periodOfferCredit = 0.0;
		double periodMarkObtainedFrom = 0;
		double periodMarkObtained = 0;
		boolean whetherPass = true;
		// Spans the whole programme, not one year: once a repeated course has been counted, its
		// later attempts in any period are skipped.
		Set<Long> repeatDoneCourseId = new HashSet<>();
		List<Float> yearlyCPA = new ArrayList<>();
		for (Map.Entry<Long, Map<Long, List<EvaluationPlanRank>>> mainData : mainMap.entrySet()) {
			Map<Long, List<EvaluationPlanRank>> periodYearWiseMap = mainData.getValue();
			yearlyCreditScore = 0.0;
			yearlyOfferCredit = 0.0;

			for (Map.Entry<Long, List<EvaluationPlanRank>> rankData : periodYearWiseMap.entrySet()) {
				Long periodId = rankData.getKey();
				List<EvaluationPlanRank> rankList = rankData.getValue();
				periodCreditScore = 0.0;
				periodOfferCredit = 0.0;
				periodMarkObtainedFrom = 0;
				periodMarkObtained = 0;
				whetherPass = true;

				LOGGER.info("periodId :: {}", periodId);

				for (EvaluationPlanRank rank : rankList) {
					if (rank.getCourseVariant() != null) {
						LOGGER.info("cvId :: {}", rank.getCourseVariant().getId());
					} else {
						continue;
					}

					Long courseId = rank.getCourseVariant().getCourse().getId();
					// The pass check runs before every skip below, so a failing result in a
					// repeated course or in one without parameters still marks the period FAIL.
					// Once false, the flag stays false for the rest of the period.
					if (whetherPassCheck(whetherPass, rank)) {
						whetherPass = false;
					}

					LOGGER.info("repeatDoneCourseId :: {}", repeatDoneCourseId);
					if (repeatDoneCourseId.contains(courseId)) {
						continue;
					}
					String paramKey = getParamKey(rank);
					NameValueModel param = paramMap.get(paramKey);
					if (param == null) {
						continue;
					}

					// A parameter without a second id drops the course completely: it adds neither
					// credit nor marks to any total.
					if (param.getSecondId() == null) {
						continue;
					}
					double effectiveMarks = 0.0;

					double creditOffer = param.getFloatValue() != null ? param.getFloatValue() : 0.0;
					// A repeated course is scored with the marks of the rank stored in
					// repeatCourseMap rather than this attempt, while the credit still comes from
					// this rank's parameter.
					if (repeatCourseMap.containsKey(courseId)) {
						EvaluationPlanRank repeatRank = repeatCourseMap.get(courseId);
						repeatDoneCourseId.add(courseId);

						if (repeatRank.getEffectiveMarks() != null) {
							effectiveMarks = repeatRank.getEffectiveMarks();
						}
						LOGGER.info("repeatRank CVId :: {} : effectiveMarks ", repeatRank.getCourseVariant().getId(), effectiveMarks);
					} else {
						// A non-repeated course whose parameter has no credit value keeps zero
						// marks; its offered credit is also zero.
						if (rank.getEffectiveMarks() != null && param.getFloatValue() != null) {
							effectiveMarks = rank.getEffectiveMarks();
							LOGGER.info("rank : effectiveMarks ::  {}", effectiveMarks);
						}
					}

					LOGGER.info("creditOffer :: {} : ", creditOffer);

					double creditScore = effectiveMarks * creditOffer;

					LOGGER.info("creditScore :: {} : ", creditScore);

					// Every running sum is rounded to two places, half-up, at each addition, not
					// only at the end.
					periodCreditScore = roundValue(creditScore + periodCreditScore, 2,
							HALF_UP).doubleValue();
					periodOfferCredit = roundValue(creditOffer + periodOfferCredit, 2,
							HALF_UP).doubleValue();

					periodMarkObtainedFrom = roundValue(rank.getMarksObtainedFrom() + periodMarkObtainedFrom,
							2, HALF_UP).doubleValue();
					periodMarkObtained = roundValue(effectiveMarks + periodMarkObtained, 2,
							HALF_UP).doubleValue();

					LOGGER.info("effectiveMarks :: {} : ", effectiveMarks);
					LOGGER.info("repeatCourseMap :: {}", repeatCourseMap);
				}

				EvaluationPeriodRank periodRank = periodRankMap.get(periodId);
				if (periodRank != null) {
					double periodSpa = 0.0;
					// Example: credits 3 and 4 with marks 3.0 and 4.0 give a score of 9 + 16 = 25
					// over 7 credits, so 25 / 7 rounds to 3.57. With no score or no credit, the
					// SPA stays 0.
					if (periodCreditScore > 0.0 && periodOfferCredit > 0.0) {
						periodSpa = roundValue(periodCreditScore / periodOfferCredit, 2, HALF_UP)
								.doubleValue();
					}

					// The programme totals grow only for periods that have a rank entry, while the
					// yearly and mark totals below grow for every period.
					finalCreditScore += periodCreditScore;
					finalOfferCredit += periodOfferCredit;

					LOGGER.info("periodCreditScore :: {} , periodOfferCredit :: {} , finalCreditScore :: {}, finalOfferCredit :: {}",
							periodCreditScore, periodOfferCredit, finalCreditScore, finalOfferCredit);

					periodRank.setObtainedGradePointSum(periodCreditScore);
					periodRank.setCreditSum((float) periodOfferCredit); // Credit
					periodRank.setObtainedCreditSum((float) periodOfferCredit);
					periodRank.setMarksObtainedFrom(periodMarkObtainedFrom);
					periodRank.setObtainedMarks(periodMarkObtained);
					periodRank.setAccumulatedCreditSum((float) periodOfferCredit);
					periodRank.setCpa((float) periodSpa);
					periodRank.setCcpa((float) periodSpa);
					if (whetherPass) {
						periodRank.setStatus(ExamResultStatusEnum.PASS.toValue());
					} else {
						periodRank.setStatus(ExamResultStatusEnum.FAIL.toValue());
					}

					// The cumulative average over all periods processed so far; for the
					// programme's last period, updateYearWiseFinalGPA later replaces it with the
					// weighted value.
					float finalCpa = 0.0F;

					if (finalCreditScore > 0.0 && finalOfferCredit > 0.0) {
						finalCpa = roundValue(finalCreditScore / finalOfferCredit, 2, HALF_UP)
								.floatValue();
					}

					periodRank.setAcademicTermGpa(finalCpa);
					LOGGER.info("periodSpa :: {} : finalCpa {} : Status :: {}", periodSpa, finalCpa, periodRank.getStatus());

					periodRankMap.put(periodId, periodRank);
				}

				programMarkObtainedFrom += periodMarkObtainedFrom;
				programMarkObtained += periodMarkObtained;
				yearlyCreditScore += periodCreditScore;
				yearlyOfferCredit += periodOfferCredit;
				lastPeriodId = periodId;
				LOGGER.info("yearlyCreditScore :: {} : yearlyOfferCredit {} : lastPeriodId :: {}", yearlyCreditScore, yearlyOfferCredit,
						lastPeriodId);
			}

			// lastPeriodId is not reset per year, so a year with no periods would reuse the
			// previous year's last period.
			if (lastPeriodId != null) {
				EvaluationPeriodRank periodRank = periodRankMap.get(lastPeriodId);
				if (periodRank != null) {
					float ccpa = 0.0F;
					// The year average replaces the period-only ccpa set above on the year's last
					// period. Only years whose last period has a rank are added to yearlyCPA, so
					// the list can be shorter than the number of years.
					if (yearlyCreditScore > 0.0 && yearlyOfferCredit > 0.0) {
						ccpa = roundValue(yearlyCreditScore / yearlyOfferCredit, 2, HALF_UP)
								.floatValue();
					}
					periodRank.setCcpa(ccpa);
					periodRank.setAccumulatedCreditSum((float) yearlyOfferCredit);

					periodRankMap.put(lastPeriodId, periodRank);

					yearlyCPA.add(periodRank.getCcpa());

					LOGGER.info("ccpa :: {}", periodRank.getCcpa());
				}
			}
		}
		updateYearWiseFinalGPA(periodRankMap, evaluationProgramRank, lastPeriodId, finalOfferCredit, programMarkObtainedFrom,
				programMarkObtained, yearlyCPA);

	}

	/**
	 * Blends the yearly averages by position. Example with two years at 3.0 and 3.5: 0.4 × 3.0 +
	 * 0.6 × 3.5 = 3.3. The result goes to the last period's academicTermGpa and the programme
	 * cgpa.
	 */
	private void updateYearWiseFinalGPA(Map<Long, EvaluationPeriodRank> periodRankMap, EvaluationProgramRank evaluationProgramRank,
			Long lastPeriodId, double finalOfferCredit, double programMarkObtainedFrom, double programMarkObtained,
			List<Float> yearlyCPA) {
		float gpa = 0.0F;

		if (lastPeriodId != null) {
			EvaluationPeriodRank periodRank = periodRankMap.get(lastPeriodId);
			int yearlySize = yearlyCPA.size();
			// With zero years or more than four, no weighting applies, and the programme cgpa is
			// written as 0.
			if (yearlySize >= 1 && yearlySize <= 4) {
				double weightedGpa = 0.0;
				switch (yearlySize) {
				case 1:
					weightedGpa = WEIGHT_100 * yearlyCPA.get(0);
					LOGGER.info("1st Year (({} * {}) {}", WEIGHT_100, yearlyCPA.get(0).doubleValue(), weightedGpa);
					break;
				case 2:
					weightedGpa = (WEIGHT_40 * yearlyCPA.get(0)) + (WEIGHT_60 * yearlyCPA.get(1));
					LOGGER.info("2nd Year (( {} * {} )+( {} * {} )) :: {} ", WEIGHT_40, yearlyCPA.get(0), WEIGHT_60,
							yearlyCPA.get(1), weightedGpa);
					break;
				case 3:
					weightedGpa = (WEIGHT_20 * yearlyCPA.get(0)) + (WEIGHT_30 * yearlyCPA.get(1)) + (WEIGHT_50 * yearlyCPA.get(2));
					LOGGER.info("3rd Year (( {} * {} )+( {} * {} )+( {} * {} )) :: {} ", WEIGHT_20, yearlyCPA.get(0).doubleValue(), WEIGHT_30,
							yearlyCPA.get(1).doubleValue(), WEIGHT_50, yearlyCPA.get(2).doubleValue(), weightedGpa);
					break;
				case 4:
					weightedGpa = (WEIGHT_20 * yearlyCPA.get(0)) + (WEIGHT_20 * yearlyCPA.get(1)) + (WEIGHT_30 * yearlyCPA.get(2))
							+ (WEIGHT_30 * yearlyCPA.get(3));
					LOGGER.info("4th Year (( {} * {} )+( {} * {} )+( {} * {} )+( {} * {} )) :: {} ", WEIGHT_20, yearlyCPA.get(0).doubleValue(),
							WEIGHT_20, yearlyCPA.get(1).doubleValue(), WEIGHT_30, yearlyCPA.get(2).doubleValue(), WEIGHT_30,
							yearlyCPA.get(3).doubleValue(), weightedGpa);
					break;
				default:
					break;
				}
				gpa = roundValue(weightedGpa, 2, HALF_UP).floatValue();
				periodRank.setAcademicTermGpa(gpa);

			} else {
				LOGGER.info("total year size is not in (1,2,3,4) :: {}", yearlySize);
			}
		}

		// The credit sum is the plain total of all counted credits, and the marks are plain
		// totals; only cgpa is weighted by year.
		evaluationProgramRank.setCgpa((double) gpa);
		evaluationProgramRank.setCreditSum((float) finalOfferCredit);
		evaluationProgramRank.setObtainedMarks(programMarkObtained);
		evaluationProgramRank.setMarksObtainedFrom(programMarkObtainedFrom);
	}

}
