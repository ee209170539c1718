/*
 * Computes a student's period GPA and cumulative GPA under one rule, using per-course parameter
 * values as weights on obtained marks. calculationOfSGPA gathers ids from a period's plan ranks,
 * looks up one parameter per course, saves each course's weight as its grade point, and stores the
 * period's weight sums, marks, pass status and GPA on an EvaluationPeriodRank. calculationOfCGPA
 * reads those period ranks back from the DAO, groups them by period year and adds their stored
 * sums into running, year-wise and final program GPAs. So the CGPA step depends on the SGPA step
 * having already saved each period's sums.
 */
package in.oblaro.academia.server.cgpa.rule.service.impl;

import in.oblaro.academia.common.enumeration.ExamResultStatusEnum;
import in.oblaro.academia.server.entity.EvaluationPeriodRank;
import in.oblaro.academia.server.entity.EvaluationPlanRank;
import in.oblaro.academia.server.entity.EvaluationProgramRank;
import in.oblaro.academia.server.entity.EvaluationRuleGrid;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.model.NameValueModel;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

@Service("UWC_GPA_CALCULATION_RULE_SERVICE")
public class UWCGpaRuleServiceImpl extends SgpaCgpaRuleCommonService {

    @Override
    public void calculationOfSGPA(List<EvaluationPlanRank> evaluationPlanRanks, EvaluationPeriodRank evaluationPeriodRank,
                                  ProgramBatchPeriodConfiguration period, EvaluationRuleGrid basicDetail, List<Long> graceAdmissionIds) {
        LOGGER.info("UWC GPA CALCULATION Rule SGPA start");
        updateBasicDetailsOfPeriodRank(evaluationPeriodRank, period, basicDetail);

        // Totals over weighted courses only: weightingSum adds the course weights and
        // weightingPercentageSum adds weight times obtained marks, and their ratio becomes the
        // SGPA.
        double weightingSum = 0.0;
        double obtainedCreditSum=0.0;
        double weightingPercentageSum = 0.0;
        double marksObtainedFrom = 0.0;
        double markObtainedSum = 0.0;
        double creditOffered = 0.0;
        // Starts true and can only turn false, so a single non-passing rank fails the whole
        // period.
        boolean whetherPass = true;

        // Distinct ids are gathered first so getParamMap can look up parameters for all courses in
        // one call; a rank lacking a course variant, period or section adds no id for that field.
        Set<Long> courseVariantIds = new HashSet<>(evaluationPlanRanks.size());
        Set<Long> periodIds = new HashSet<>(evaluationPlanRanks.size());
        Set<Long> sectionIds = new HashSet<>(evaluationPlanRanks.size());
        for(EvaluationPlanRank rank:evaluationPlanRanks){
            if(rank.getCourseVariant()!=null)
                courseVariantIds.add(rank.getCourseVariant().getId());
            if(rank.getPeriod()!=null)
                periodIds.add(rank.getPeriod().getId());
            if(rank.getSection()!=null)
                sectionIds.add(rank.getSection().getId());
        }

        Map<String, NameValueModel> paramMap = getParamMap(periodIds, sectionIds, courseVariantIds);

        LOGGER.info("Processing {} EvaluationPlanRanks for UWC SGPA calculation.", evaluationPlanRanks.size());

        for (EvaluationPlanRank evaluationPlanRank : evaluationPlanRanks) {
            // Debugging logs to track courseVariantId, periodId, sectionId
            LOGGER.info("Processing EvaluationPlanRank - CourseVariant ID: {}, Period ID: {}, Section ID: {}",
                    evaluationPlanRank.getCourseVariant() != null ? evaluationPlanRank.getCourseVariant().getId() : "NULL",
                    evaluationPlanRank.getPeriod() != null ? evaluationPlanRank.getPeriod().getId() : "NULL",
                    evaluationPlanRank.getSection() != null ? evaluationPlanRank.getSection().getId() : "NULL");

            // The key built from this rank must match a key of paramMap; with no match, param is
            // null, which gives a weight of 0 and adds no offered credit.
            String paramKey = getParamKey(evaluationPlanRank);
            NameValueModel param = paramMap.get(paramKey);

            // Only ranks with a course variant and whetherSpecialGrade exactly FALSE enter the
            // sums; a null flag is skipped just like a special grade.
            if(evaluationPlanRank.getCourseVariant()!=null && Boolean.FALSE.equals(evaluationPlanRank.getWhetherSpecialGrade())) {
                LOGGER.info("Fetching param values for periodIds: {}, sectionIds: {}, courseVariantIds: {}", periodIds, sectionIds, courseVariantIds);
                LOGGER.info("Calculating weighting for paramKey: {} with param value: {}", paramKey, param);

                // Example: a parameter float value of 30 gives a weight of 3.0, which is also
                // saved as the grade point.
                double weightingCourse = calculateWeighting(param);
                weightingSum += weightingCourse;

                // The rank's grade point holds the course weight, and each rank is saved here one
                // by one, before the period totals are known.
                evaluationPlanRank.setGradePoint(roundValue(weightingCourse,2, HALF_UP).doubleValue());
                evaluationPlanRankDAO.update(evaluationPlanRank);

                // Weighting uses obtainedMarks while markObtainedSum below uses effectiveMarks, so
                // the two mark totals can differ; a null mark counts as 0.
                double weightingPercentage = weightingCourse * (evaluationPlanRank.getObtainedMarks() != null ? evaluationPlanRank.getObtainedMarks() : 0.0);
                weightingPercentageSum += weightingPercentage;
                obtainedCreditSum +=evaluationPlanRank.getCourseCredit();
                marksObtainedFrom += evaluationPlanRank.getMarksObtainedFrom()!=null ? evaluationPlanRank.getMarksObtainedFrom() :0.0;
                markObtainedSum +=evaluationPlanRank.getEffectiveMarks()==null?0.0:evaluationPlanRank.getEffectiveMarks();

                // Offered credit adds the parameter's float value unscaled, and only when the
                // parameter has a second id, while the weight uses the same value times 0.1.
                if(param!=null && param.getSecondId()!=null){
                    double creditOffer = param.getFloatValue() != null ? param.getFloatValue() : 0.0;
                    creditOffered += creditOffer;
                }
            }
            // Checked for every rank, including special-grade ranks and ranks without a course
            // variant; the comparison ignores case, and any status other than PASS marks the
            // period failed.
            if (!StringUtils.equalsIgnoreCase(evaluationPlanRank.getStatus(), ExamResultStatusEnum.PASS.toValue())) {
                    whetherPass = false;
                    LOGGER.info("Student failed in CourseVariant ID: {}. Status: {}", evaluationPlanRank.getCourseVariant() != null ? evaluationPlanRank.getCourseVariant().getId() : "NULL", evaluationPlanRank.getStatus());
            }
        }

        double sgpa = 0.0;
        // Example: weights 3.0 and 1.0 with obtained marks 80 and 60 give 240 + 60 = 300 over 4.0,
        // an SGPA of 75.0. If either sum is zero, such as when every rank is special grade, the
        // SGPA stays 0.0.
        if (weightingPercentageSum != 0.0 && weightingSum != 0.0) {
            sgpa = weightingPercentageSum / weightingSum;
        } else {
            if(weightingPercentageSum == 0.0)
                LOGGER.info("weightingPercentageSum is {} and weightingSum is {}, SGPA calculation skipped.", weightingPercentageSum, weightingSum);
            if(weightingSum == 0.0) {
                LOGGER.info("weightingSum is {} and weightingPercentageSum is {}, SGPA calculation skipped.", weightingSum, weightingPercentageSum);
            }
        }

        // Values are rounded to two places half-up before storing; obtainedGradePointSum and
        // creditGradePointSum keep the weight and weighted-mark totals that calculationOfCGPA
        // later adds up, and academicTermGpa may be replaced there by a year-wise value.
        evaluationPeriodRank.setStatus(whetherPass ? ExamResultStatusEnum.PASS.toValue() : ExamResultStatusEnum.FAIL.toValue());
        evaluationPeriodRank.setCreditSum(BigDecimal.valueOf(creditOffered).setScale(2, HALF_UP).floatValue());
        evaluationPeriodRank.setObtainedCreditSum(roundValue(obtainedCreditSum, 2, HALF_UP).floatValue());
        evaluationPeriodRank.setObtainedGradePointSum(roundValue(weightingSum,2, HALF_UP).doubleValue());
        evaluationPeriodRank.setObtainedMarks(markObtainedSum);
        evaluationPeriodRank.setMarksObtainedFrom(marksObtainedFrom);
        evaluationPeriodRank.setCreditGradePointSum(roundValue(weightingPercentageSum,2, HALF_UP).doubleValue());
        evaluationPeriodRank.setSgpa(roundValue(sgpa,2, HALF_UP).doubleValue());
        evaluationPeriodRank.setAcademicTermGpa(roundValue(sgpa, 2, HALF_UP).floatValue());

        // An entity without an id is created, otherwise updated. Any exception here is caught and
        // logged, so the caller sees no error and the per-course grade points saved earlier stay
        // saved.
        try {
            if (evaluationPeriodRank.getId() != null) {
                LOGGER.info("Before Updating periodRank - ID: {}, SGPA: {}, Credit Sum: {}, Status: {}",
                        evaluationPeriodRank.getId(), sgpa, evaluationPeriodRank.getCreditSum(), evaluationPeriodRank.getStatus());
                evaluationPeriodRankDAO.update(evaluationPeriodRank);
            }else {
                evaluationPeriodRankDAO.create(evaluationPeriodRank);
            }
            LOGGER.info("[SGPA Calculated for ] ::  EvaluationPeriodRankId : {} :: {} : {} :: {} : {} ",
                    evaluationPeriodRank.getId(), " PeriodId ", evaluationPeriodRank.getPeriod().getId(), " AdmissionId ", evaluationPeriodRank.getAdmission().getId());
        } catch (Exception e) {
            LOGGER.info("[Issue in Calculation of SGPA ] :: EvaluationPeriodRankId : {} :: {} : {} :: {} : {} :: {} : {} ",
                    evaluationPeriodRank.getId(), " PeriodId ", evaluationPeriodRank.getPeriod().getId(), " AdmissionId ", evaluationPeriodRank.getAdmission().getId(), " Admission Code ", evaluationPeriodRank.getAdmission().getCode(), e);
        }
        LOGGER.info("UWC GPA CALCULATION Rule SGPA END");
    }

    /**
     * Returns a tenth of the parameter's float value, or 0.0 when there is no parameter or no
     * value.
     */
    private double calculateWeighting(NameValueModel param) {
        if (param != null && param.getFloatValue() != null) {
            return param.getFloatValue() * 0.1;
        }
        return 0.0;
    }

    @Override
    public void calculationOfCGPA(Map<Long, List<EvaluationPlanRank>> planRankMap, EvaluationProgramRank evaluationProgramRank, EvaluationRuleGrid basicDetail, long count, int maxPeriodSeq, boolean isCurrentPeriodCgpaAndSgpaRule) {
        LOGGER.info("UWC_RULE_CALCULATION CGPA start");
        updateBasicDetailsOfProgramRank(basicDetail, evaluationProgramRank);
        // These totals run across all years: the accumulated sums give the cumulative GPA, and the
        // credit and mark totals end up on the program rank.
        double accumlativeWeightingSum = 0.0;
        double accumlativeWeightingPercentageSum = 0.0;
        double finalOfferCredit = 0.0;
        double periodMarkObtainedFrom =0.0;
        double periodMarkObtained = 0.0;
        double programMarkObtainedFrom =0.0;
        double programMarkObtained = 0.0;
        double cgpa = 0.0;
        double roundedCgpa = 0.0;

        Map<Long, List<EvaluationPeriodRank>> map = new LinkedHashMap<>();
        // Only the key set of planRankMap is used, together with the student id, to fetch period
        // ranks. The LinkedHashMap keeps years in the order their first rank comes back from the
        // DAO, and the running totals follow that order; ranks without a period year are dropped.
        List<EvaluationPeriodRank> periodRanks = evaluationPeriodRankDAO.findByAllCriteria(null, planRankMap.keySet(), null, basicDetail.getStudentId());
        periodRanks.forEach(model -> {
            if (model != null && model.getPeriod() != null && model.getPeriod().getPeriodYear() != null) {
                Long key = model.getPeriod().getPeriodYear().getId();
                map.computeIfAbsent(key, k -> new ArrayList<>()).add(model);
            }
        });


        List<EvaluationPeriodRank> rankList = new ArrayList<>();
        for (Map.Entry<Long, List<EvaluationPeriodRank>> rankData : map.entrySet()) {
            Long periodYearId = rankData.getKey();
            rankList = rankData.getValue();

            // Reset for each year; they give the year-wise GPA set below.
            double weightingSum = 0.0;
            double weightingPercentageSum = 0.0;

            for (EvaluationPeriodRank periodRank : rankList) {
                accumlativeWeightingSum += periodRank.getObtainedGradePointSum();
                accumlativeWeightingPercentageSum += periodRank.getCreditGradePointSum();

                weightingSum += periodRank.getObtainedGradePointSum();
                weightingPercentageSum += periodRank.getCreditGradePointSum();
                finalOfferCredit += periodRank.getCreditSum();
                // Each period rank gets the totals accumulated up to and including itself; the
                // credit grade point sum is stored unrounded while the other two are rounded to
                // two places.
                periodRank.setAccumulatedCreditGradePointSum(accumlativeWeightingPercentageSum);
                periodRank.setAccumulatedPeriodObtCreditSum(roundValue(BigDecimal.valueOf(accumlativeWeightingSum), 2, HALF_UP).floatValue());
                periodRank.setAccumulatedCreditSum(roundValue(BigDecimal.valueOf(finalOfferCredit), 2, HALF_UP).floatValue());

                periodMarkObtainedFrom +=periodRank.getMarksObtainedFrom();
                periodMarkObtained +=periodRank.getObtainedMarks();

                programMarkObtainedFrom = periodMarkObtainedFrom;
                programMarkObtained = periodMarkObtained;
                // Example: period A with sums 4.0 and 300, then period B with 2.0 and 180, gives
                // 75.0 after A and 480 / 6.0 = 80.0 after B. While the accumulated weight is 0,
                // roundedCgpa keeps its previous value, 0.0 at the start.
                if (accumlativeWeightingSum != 0) {
                  double result = accumlativeWeightingPercentageSum / accumlativeWeightingSum;
                  if (!Double.isNaN(result)) {
                      cgpa = roundValue(result, 2, HALF_UP).floatValue();
                      // The float value adds noise such as 3.45 becoming 3.4500000476. Rounding
                      // again brings it back to 3.45.
                      roundedCgpa = Math.round(cgpa * 100.0) / 100.0;
                  }
                }
                periodRank.setAccumulatedCGPA(roundedCgpa);
                LOGGER.info("Accumulating CGPA calculation. PeriodYearID: {}, Accumulative Weighting Sum: {}, Accumulative Weighting Percentage Sum: {}", periodYearId, accumlativeWeightingSum, accumlativeWeightingPercentageSum);
            }

            // The year-wise GPA is the year's weighted-mark sum over its weight sum, written to
            // every rank of that year over the value set by calculationOfSGPA; if either sum is
            // zero, the ranks keep their earlier value.
            if (weightingPercentageSum != 0 && weightingSum != 0) {
                float yearWiseWeightingPercentageSum = roundValue(weightingPercentageSum / weightingSum, 2, HALF_UP).floatValue();

                for (EvaluationPeriodRank periodRank : rankList ) {
                    periodRank.setAcademicTermGpa(yearWiseWeightingPercentageSum);
                }
            }

            // Saves this year's ranks with their accumulated and year-wise values before the next
            // year is processed.
            if (!rankList.isEmpty()) {
                evaluationPeriodRankDAO.updateAll(rankList);
            }

        }
        // The program CGPA is the cumulative value after the last rank processed, and the mark
        // totals cover all ranks of all years.
        evaluationProgramRank.setCgpa(roundedCgpa);
        evaluationProgramRank.setCreditSum(Double.valueOf(finalOfferCredit).floatValue());
        evaluationProgramRank.setObtainedMarks(programMarkObtained);
        evaluationProgramRank.setMarksObtainedFrom(programMarkObtainedFrom);
        // Same create-or-update and catch-and-log as in calculationOfSGPA; period ranks already
        // updated above stay saved if this step fails.
        try {
            if(evaluationProgramRank.getId() != null) {
                LOGGER.info("Updating EvaluationProgramRank - ID: {}, CGPA: {}, Credit Sum: {}",
                        evaluationProgramRank.getId(), roundedCgpa, evaluationProgramRank.getCreditSum());
                evaluationProgramRankDAO.update(evaluationProgramRank);
            }else {
                evaluationProgramRankDAO.create(evaluationProgramRank);
            }
           LOGGER.info("[Calculation of CGPA Done for ] :: {}{}{}{}"
                    , " AdmissionId "   , evaluationProgramRank.getAdmission().getId()
                    , " AdmissionCode " , evaluationProgramRank.getAdmission().getCode());
        } catch (Exception e) {
            LOGGER.info("[Issue in Calculation of CGPA ] :: {}{}{}{}/n{}"
                    , " AdmissionId "   , evaluationProgramRank.getAdmission().getId()
                    , " AdmissionCode " , evaluationProgramRank.getAdmission().getCode()
                    , e.getMessage());
        }
        LOGGER.info("UWC_RULE_CALCULATION CGPA END");
    }
}
