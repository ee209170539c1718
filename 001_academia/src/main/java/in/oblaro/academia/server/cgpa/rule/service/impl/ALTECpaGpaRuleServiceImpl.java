/*
 * Computes a semester point average (stored as the period rank's cpa) and cumulative point
 * averages per period and for the programme, using a linear marks-to-grade-point scale.
 * calculationOfSGPA works on one period's plan ranks. It collects offered credits through
 * getParamMap, sums credit-weighted grade points over courses whose grade is not F or Fx, sets
 * pass or fail, and creates or updates the EvaluationPeriodRank. calculationOfCGPA loads the
 * stored period ranks for the periods in the map and walks those periods while keeping running
 * totals. It therefore needs a period rank to exist for every period in the map, as
 * calculationOfSGPA creates or updates them.
 */
package in.oblaro.academia.server.cgpa.rule.service.impl;

import in.oblaro.academia.common.enumeration.ExamResultStatusEnum;
import in.oblaro.academia.server.entity.EvaluationPeriodRank;
import in.oblaro.academia.server.entity.EvaluationPlanRank;
import in.oblaro.academia.server.entity.EvaluationProgramRank;
import in.oblaro.academia.server.entity.EvaluationRuleGrid;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

@Service(value = "ALTE_SPA_CPA_AND_GPA_CALCULATION_SERVICE")
public class ALTECpaGpaRuleServiceImpl extends SgpaCgpaRuleCommonService {

    /**
     * Grades that count as not passed; checkPassCourses compares them ignoring case.
     */
    private static final String F = "F";
    private static final String FX = "Fx";

    @Override
    public void calculationOfSGPA(List<EvaluationPlanRank> evaluationPlanRanks, EvaluationPeriodRank evaluationPeriodRank, ProgramBatchPeriodConfiguration period, EvaluationRuleGrid basicDetail, List<Long> graceAdmissionIds) {
        LOGGER.info("ALTE_SPA_CPA_AND_GPA_CALCULATION SGPA start");
        updateBasicDetailsOfPeriodRank(evaluationPeriodRank, period, basicDetail);

        // gpaAverageSum adds plain course grade points and finalGPSum adds them weighted by
        // credit; only passing courses with marks feed either sum.
        double gpaAverageSum = 0;
        double finalGPSum = 0;
        double obtainedCreditSum = 0;
        Double marksObtainedFrom = 0d;
        double markObtainedSum = 0;
        double creditOffered = 0;

        // Starts true and turns false for any course variant whose grade is null, F or Fx.
        boolean whetherPass = true;

        Set<Long> courseVariantIds = new HashSet<>();
        Set<Long> periodIds = new HashSet<>();
        Set<Long> sectionIds = new HashSet<>();

        // Every rank must have a period and a section, even one without a course variant, because
        // their ids are read here; the three id sets let getParamMap be called once for the whole
        // list.
        evaluationPlanRanks.forEach(rank -> {
            if (rank.getCourseVariant() != null) {
                courseVariantIds.add(rank.getCourseVariant().getId());
            }
            periodIds.add(rank.getPeriod().getId());
            sectionIds.add(rank.getSection().getId());
        });

        Map<String, NameValueModel> paramMap = getParamMap(periodIds, sectionIds, courseVariantIds);

        // Ranks without a course variant add nothing to any total.
        for (EvaluationPlanRank evaluationPlanRank : evaluationPlanRanks) {
            if (evaluationPlanRank.getCourseVariant() != null) {
                if (checkPassCourses(evaluationPlanRank)) {
                    // A passing course with null effective marks still adds its credit below but
                    // no grade points, which lowers the SPA.
                    if (evaluationPlanRank.getEffectiveMarks() != null) {
                        // Example: 80 marks give 1 + 0.06 × 30 = 2.8; with 3 credits the course
                        // adds 8.4 to finalGPSum.
                        double courseGPA = calculateCourseGpa(evaluationPlanRank.getEffectiveMarks());
                        gpaAverageSum += courseGPA;
                        evaluationPlanRank.setGradePoint(roundValue(courseGPA, 2, HALF_UP).doubleValue());
                        double finalGP = courseGPA * evaluationPlanRank.getCourseCredit();
                        finalGPSum += finalGP;
                    }
                    obtainedCreditSum += evaluationPlanRank.getCourseCredit();
                } else {
                    whetherPass = false;
                }

                // Unlike the grade point sums, the mark totals also include failed courses.
                if (evaluationPlanRank.getMarksObtainedFrom() != null) {
                    marksObtainedFrom = marksObtainedFrom + evaluationPlanRank.getMarksObtainedFrom();
                }

                if (evaluationPlanRank.getEffectiveMarks() != null) {
                    markObtainedSum += evaluationPlanRank.getEffectiveMarks();
                }

                String paramKey = getParamKey(evaluationPlanRank);
                NameValueModel param = paramMap.get(paramKey);

                // Offered credit comes from the looked-up parameter, not from the course itself;
                // it counts only when the parameter exists and has a second id, and a null float
                // value adds 0.
                if (param != null && param.getSecondId() != null) {
                    double creditOffer = param.getFloatValue() != null ? param.getFloatValue().floatValue() : 0;
                    creditOffered += creditOffer;
                }
            }
        }

        double spa;
        // Example: courses of 80 marks on 3 credits and 60 marks on 2 credits give (8.4 + 3.2) / 5
        // = 2.32; if either sum is zero, the SPA is stored as 0 instead of dividing.
        if (finalGPSum != 0 && obtainedCreditSum != 0) {
            spa = finalGPSum / obtainedCreditSum;
        } else {
            if (finalGPSum == 0) {
                LOGGER.info("finalGPSum is {} and obtainedCreditSum is {}, SGPA calculation skipped.", finalGPSum, obtainedCreditSum);
            }

            if (obtainedCreditSum == 0) {
                LOGGER.info(" obtainedCreditSum is {} and finalGPSum is {}, SGPA calculation skipped.", obtainedCreditSum, finalGPSum);
            }


            spa = 0;
        }

        evaluationPeriodRank.setStatus(whetherPass ? ExamResultStatusEnum.PASS.toValue() : ExamResultStatusEnum.FAIL.toValue());
        // creditSum holds offered credit from the parameters, while obtainedCreditSum holds only
        // the credit of passed courses.
        evaluationPeriodRank.setCreditSum((float) creditOffered);
        evaluationPeriodRank.setObtainedCreditSum(roundValue(obtainedCreditSum, 2, HALF_UP).floatValue());
        evaluationPeriodRank.setObtainedGradePointSum(roundValue(gpaAverageSum, 2, HALF_UP).doubleValue());
        evaluationPeriodRank.setObtainedMarks(markObtainedSum);
        evaluationPeriodRank.setMarksObtainedFrom(marksObtainedFrom);
        evaluationPeriodRank.setCreditGradePointSum(roundValue(finalGPSum, 2, HALF_UP).doubleValue());
        evaluationPeriodRank.setCpa(roundValue(spa, 2, HALF_UP).floatValue());

        // A persistence failure is logged and not rethrown, so the caller sees no difference from
        // success; the fields set above stay on the entity.
        try {
            if (evaluationPeriodRank.getId() != null) {
                evaluationPeriodRankDAO.update(evaluationPeriodRank);
            } else {
                evaluationPeriodRankDAO.create(evaluationPeriodRank);
            }

            LOGGER.info("[SGPA Calculated for ] ::  EvaluationPeriodRankId {} PeriodId {} AdmissionId {}",
                    evaluationPeriodRank.getId(),
                    evaluationPeriodRank.getPeriod().getId(),
                    evaluationPeriodRank.getAdmission().getId());
        } catch (Exception e) {
            LOGGER.info("[Issue in Calculation of SGPA ] ::  EvaluationPeriodRankId {} PeriodId {} AdmissionId {} Admission Code {}/n{}",
                    evaluationPeriodRank.getId(),
                    evaluationPeriodRank.getPeriod().getId(),
                    evaluationPeriodRank.getAdmission().getId(),
                    evaluationPeriodRank.getAdmission().getCode(),
                    e.getMessage());
        }

        LOGGER.info("ALTE_SPA_CPA_AND_GPA_CALCULATION SGPA END");
    }

    // Linear grade point scale: 50 marks give 1.0, each further mark adds 0.06.
    private static double calculateCourseGpa(double effectiveMarks) {
        return 1 + 0.06 * (effectiveMarks - 50);
    }

    @Override
    public void calculationOfCGPA(Map<Long, List<EvaluationPlanRank>> planRankMap, EvaluationProgramRank evaluationProgramRank, EvaluationRuleGrid basicDetail, long count, int maxPeriodSeq, boolean isCurrentPeriodCgpaAndSgpaRule) {
        LOGGER.info("ALTE_SPA_CPA_AND_GPA_CALCULATION CGPA start");

        updateBasicDetailsOfProgramRank(basicDetail, evaluationProgramRank);

        Double cpa = 0d;
        double accumulatedRevisedCGPA = 0;
        double accumulatedCreditGradePointSum = 0;
        Float accumulatedCredit = 0f;
        double markObtainedSum;
        double marksObtainedFromSum;
        double finalGPSum = 0;


        List<EvaluationPeriodRank> periodRanks = evaluationPeriodRankDAO.findByAllCriteria(null, planRankMap.keySet(), null, basicDetail.getStudentId());
        Map<Long, EvaluationPeriodRank> periodRankMap = new LinkedHashMap<>();
        Map<Long, EvaluationPeriodRank> periodRankMap1 = new LinkedHashMap<>();
        Map<Long, EvaluationPeriodRank> periodRankMap2 = new LinkedHashMap<>();
        // Buckets the fetched period ranks by period id in the order returned; the rank updated
        // below for each period is the first one returned for it.
        periodRanks.forEach(rank -> {
            if (!periodRankMap.containsKey(rank.getPeriod().getId())) {
                periodRankMap.put(rank.getPeriod().getId(), rank);
            } else if (!periodRankMap1.containsKey(rank.getPeriod().getId())) {
                periodRankMap1.put(rank.getPeriod().getId(), rank);
            } else if (!periodRankMap2.containsKey(rank.getPeriod().getId())) {
                periodRankMap2.put(rank.getPeriod().getId(), rank);
            }
        });

        // Cumulative figures stored on each period rank cover that period and every period
        // iterated before it, so the outcome depends on the map's iteration order.
        for (Map.Entry<Long, List<EvaluationPlanRank>> mapKey : planRankMap.entrySet()) {
            List<EvaluationPlanRank> evaluationPlanRanks = planRankMap.get(mapKey.getKey());
            markObtainedSum = 0;
            marksObtainedFromSum = 0;

            for (EvaluationPlanRank evaluationPlanRank : evaluationPlanRanks) {
                // Unlike the SGPA pass, a failed course here adds nothing at all, not even to the
                // mark totals.
                if (evaluationPlanRank.getCourseVariant() != null && checkPassCourses(evaluationPlanRank)) {
                    if (evaluationPlanRank.getEffectiveMarks() != null) {
                        double courseGPA = calculateCourseGpa(evaluationPlanRank.getEffectiveMarks());
                        evaluationPlanRank.setGradePoint(roundValue(courseGPA, 2, HALF_UP).doubleValue());
                        double finalGP = courseGPA * evaluationPlanRank.getCourseCredit();
                        finalGPSum += finalGP;
                        accumulatedCreditGradePointSum = finalGPSum;
                    }
                    accumulatedCredit += evaluationPlanRank.getCourseCredit();
                    if (evaluationPlanRank.getEffectiveMarks() != null) {
                        markObtainedSum += evaluationPlanRank.getEffectiveMarks();
                    }
                    if (evaluationPlanRank.getMarksObtainedFrom() != null) {
                        marksObtainedFromSum += evaluationPlanRank.getMarksObtainedFrom();
                    }
                }
            }

            // Example: 11.6 points over 5 credits after the first period give 2.32; a second
            // period adding 70 marks on 4 credits (8.8 points) gives 20.4 / 9 ≈ 2.27. While no
            // credit has been earned, cpa and the revised value stay 0.
            if (accumulatedCredit > 0) {
                cpa = finalGPSum / accumulatedCredit;
                accumulatedRevisedCGPA = finalGPSum / accumulatedCredit;
                accumulatedCreditGradePointSum = finalGPSum;
            }

            EvaluationPeriodRank evaluationPeriodRank = periodRankMap.get(mapKey.getKey());
            // Only ccpa and the grade point sum are rounded; revisedAccCGPA keeps the unrounded
            // value.
            evaluationPeriodRank.setCcpa(roundValue(cpa, 2, HALF_UP).floatValue());
            evaluationPeriodRank.setRevisedAccCGPA(accumulatedRevisedCGPA);
            evaluationPeriodRank.setAccumulatedCreditGradePointSum((roundValue(accumulatedCreditGradePointSum, 2, HALF_UP).doubleValue()));
            evaluationPeriodRank.setAccumulatedCreditSum(accumulatedCredit);

            evaluationPeriodRankDAO.update(evaluationPeriodRank);

            // The programme rank is overwritten and saved once per period, so its final state
            // reflects the last period iterated; its marks cover that period only, while cgpa and
            // credit are cumulative.
            evaluationProgramRank.setCgpa(cpa);
            evaluationProgramRank.setCreditSum(accumulatedCredit);
            evaluationProgramRank.setObtainedMarks(markObtainedSum);
            evaluationProgramRank.setMarksObtainedFrom(marksObtainedFromSum);
            // As in the SGPA path, a save failure is only logged.
            try {
                if (evaluationProgramRank.getId() != null) {
                    evaluationProgramRankDAO.update(evaluationProgramRank);
                } else {
                    evaluationProgramRankDAO.create(evaluationProgramRank);
                }

                LOGGER.info("[Calculation of CGPA Done for ] :: {}{}{}{}", " AdmissionId ", evaluationProgramRank.getAdmission().getId(), " AdmissionCode ", evaluationProgramRank.getAdmission().getCode());
            } catch (Exception e) {
                LOGGER.info("[Issue in Calculation of CGPA ] :: {}{}{}{}/n{}", " AdmissionId ", evaluationProgramRank.getAdmission().getId(), " AdmissionCode ", evaluationProgramRank.getAdmission().getCode(), e.getMessage());
            }

            LOGGER.info("ALTE_SPA_CPA_AND_GPA_CALCULATION CGPA END");
        }
    }

    /**
     * Passes only when a grade is present and is neither F nor Fx, ignoring case.
     */
    private boolean checkPassCourses(EvaluationPlanRank evaluationPlanRank) {
        return evaluationPlanRank.getGrade() != null && !StringUtils.equalsIgnoreCase(evaluationPlanRank.getGrade(), F) && !StringUtils.equalsIgnoreCase(evaluationPlanRank.getGrade(), FX);
    }

}
