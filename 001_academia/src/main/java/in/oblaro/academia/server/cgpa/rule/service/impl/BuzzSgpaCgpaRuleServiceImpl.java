/*
 * Computes one student's per-period SGPA and cumulative CGPA under one grading rule and saves
 * them. calculationOfSGPA walks the course-level plan ranks of a period. For each course it looks
 * up parameters (credit offered, grade type) and a grade table, and sums credits and
 * credit-weighted grade points for courses whose grade counts. It then writes those sums, the SGPA
 * and a pass/fail status onto the period rank and creates or updates it. calculationOfCGPA reads
 * the stored period ranks, builds running totals across them in order, stamps a running CGPA on
 * each period rank and puts the last value on the program rank. The DAOs, LOGGER and helpers such
 * as roundValue, getParamMap and getParamKey are inherited from SgpaCgpaRuleCommonService.
 */
package in.oblaro.academia.server.cgpa.rule.service.impl;

import static java.math.RoundingMode.HALF_UP;

import in.oblaro.academia.common.constants.ExamBuzzConstant;
import in.oblaro.academia.common.enumeration.ExamResultStatusEnum;
import in.oblaro.academia.server.entity.EvaluationPeriodRank;
import in.oblaro.academia.server.entity.EvaluationPlanRank;
import in.oblaro.academia.server.entity.EvaluationProgramRank;
import in.oblaro.academia.server.entity.EvaluationRuleGrid;
import in.oblaro.academia.server.entity.Grade;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.model.NameValueModel;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.stereotype.Service;

/**
 * Registered as a Spring bean under this explicit name rather than the default name derived from
 * the class.
 */
@Service("GENERIC_BUZZ_RULE_SERVICE")
public class BuzzSgpaCgpaRuleServiceImpl extends SgpaCgpaRuleCommonService {

    /**
     * The SGPA denominator is creditOffered, which includes every course that has a parameter with
     * a second id, while the numerator only counts courses that pass gradeCheck. Example: courses
     * of 4 and 3 offered credits, grade point 8 on the first and a non-contributing grade on the
     * second, give creditOffered 7, creditPointSum 32 and SGPA 32/7 = 4.57.
     */
    @Override
    public void calculationOfSGPA(List<EvaluationPlanRank> evaluationPlanRanks, EvaluationPeriodRank evaluationPeriodRank, ProgramBatchPeriodConfiguration period, EvaluationRuleGrid basicDetail, List<Long> graceAdmissionIds) {
        LOGGER.info("BUZZ GENERIC Rule SGPA start");
        // Starts as pass and is only ever turned off, so an empty plan-rank list yields PASS.
        boolean whetherPass = true;
        // Update basic details of rank
        updateBasicDetailsOfPeriodRank(evaluationPeriodRank, period, basicDetail);
        double creditSum = 0;
        double obtainedCreditSum = 0;
        double creditPointSum = 0;
        double obtainedCreditGradePointSum = 0;
        double marksObtainedFrom = 0;
        double markObtainedSum = 0;
        double creditOffered = 0;
        // Distinct ids are gathered first so that parameters for all courses can be fetched with
        // one getParamMap call; null associations are skipped.
        Set<Long> courseVariantIds = new HashSet<>(evaluationPlanRanks.size());
        Set<Long> periodIds = new HashSet<>(evaluationPlanRanks.size());
        Set<Long> sectionIds = new HashSet<>(evaluationPlanRanks.size());
        for (EvaluationPlanRank rank : evaluationPlanRanks) {
            if (rank.getCourseVariant() != null) courseVariantIds.add(rank.getCourseVariant().getId());
            if (rank.getPeriod() != null) periodIds.add(rank.getPeriod().getId());
            if (rank.getSection() != null) sectionIds.add(rank.getSection().getId());
        }

        Map<String, NameValueModel> paramMap = getParamMap(periodIds, sectionIds, courseVariantIds);

        // Process EvaluationPlanRanks for calculating SGPA
        LOGGER.info("Processing {} EvaluationPlanRanks for BUZZ generic SGPA calculation.", evaluationPlanRanks.size());

        for (EvaluationPlanRank evaluationPlanRank : evaluationPlanRanks) {
            LOGGER.info("Processing EvaluationPlanRank - CourseVariant ID: {}, Period ID: {}, Section ID: {}", evaluationPlanRank.getCourseVariant() != null ? evaluationPlanRank.getCourseVariant().getId() : "NULL", evaluationPlanRank.getPeriod() != null ? evaluationPlanRank.getPeriod().getId() : "NULL", evaluationPlanRank.getSection() != null ? evaluationPlanRank.getSection().getId() : "NULL");
            String paramKey = getParamKey(evaluationPlanRank);
            NameValueModel param = paramMap.get(paramKey);
            // The grade table is looked up per course using the parameter's value as the grade
            // type; without a parameter an empty map is used.
            Map<String, Grade> gradeMap = param != null ? getGradesByGradeType(param.getValue()) : new HashMap<>();
            if (evaluationPlanRank.getCourseVariant() != null) {
                // Maximum marks are summed for every course that has a variant, even when it has
                // no parameter and contributes no credits.
                marksObtainedFrom += evaluationPlanRank.getMarksObtainedFrom() != null ? evaluationPlanRank.getMarksObtainedFrom() : (double) 0;
                // Courses without a parameter or without its second id add nothing to any credit
                // or grade-point sum.
                if (param != null && param.getSecondId() != null) {
                    // Get the credit offer value
                    double creditOffer = param.getFloatValue() != null ? param.getFloatValue().floatValue() : 0.0;
                    // Added before the grade check, so excluded grades still enlarge the SGPA
                    // denominator.
                    creditOffered += creditOffer;
                    // Calculate credit sum and credit point sum based on grade
                    if (gradeCheck(gradeMap, param, evaluationPlanRank)) {
                        markObtainedSum += evaluationPlanRank.getEffectiveMarks() == null ? 0.0 : evaluationPlanRank.getEffectiveMarks();
                        // The obtained credit total uses the plan rank's course credit, which can
                        // differ from the offered credit used in creditSum.
                        obtainedCreditSum += evaluationPlanRank.getCourseCredit();
                        // A plain unweighted sum of grade points, kept separately from the
                        // credit-weighted sum below.
                        obtainedCreditGradePointSum += evaluationPlanRank.getGradePoint() != null ? evaluationPlanRank.getGradePoint() : (double) 0;
                        creditSum += creditOffer;
                        // Credit-weighted grade point; a missing grade point counts as 0, so the
                        // course adds credit but no points.
                        double creditPoint = creditOffer * (evaluationPlanRank.getGradePoint() != null ? evaluationPlanRank.getGradePoint() : (double) 0);
                        creditPointSum += creditPoint;
                    }

                }
            }
            // Any status outside the pass codes, including a null status, marks the whole period
            // as failed, whether or not the course has credits.
            List<String> buzzPassStatus = new ArrayList<>(ExamBuzzConstant.buzzPassCodeUpdated);
            // Change whetherPass to false if the student fails in any Course
            if (!buzzPassStatus.contains(evaluationPlanRank.getStatus())) {
                whetherPass = false;
                LOGGER.info("Student failed in CourseVariant ID: {}. Status: {}", evaluationPlanRank.getCourseVariant() != null ? evaluationPlanRank.getCourseVariant().getId() : "NULL", evaluationPlanRank.getStatus());
            }
        }


        // Calculate SGPA (Semester Grade Point Average)
        double sgpa;

        // Both the numerator and the denominator must be non-zero; otherwise the branches below
        // only log and SGPA falls back to 0.
        if (creditPointSum != 0 && creditOffered != 0) {
            sgpa = creditPointSum / creditOffered;
        } else {
            if (creditPointSum == 0) {
                LOGGER.info("creditPointSum is {} and creditSum is {}, SGPA calculation skipped.", creditPointSum, creditOffered);
            }
            if (creditSum == 0) {
                LOGGER.info("creditSum is {} and creditPointSum is {}, SGPA calculation skipped.", creditOffered, creditPointSum);
            }
            sgpa = 0.0;
        }

        // Set the status of evaluationPeriodRank based on pass/fail
        evaluationPeriodRank.setStatus(whetherPass ? ExamResultStatusEnum.PASS.toValue() : ExamResultStatusEnum.FAIL.toValue());

        // Set other grade-related details
        evaluationPeriodRank.setCreditSum(BigDecimal.valueOf(creditOffered).setScale(2, RoundingMode.HALF_UP).floatValue());
        // The obtained and revised fields start with identical values from the same sums.
        evaluationPeriodRank.setObtainedCreditSum(roundValue(obtainedCreditSum, 2, RoundingMode.HALF_UP).floatValue());
        evaluationPeriodRank.setRevisedObtCreditSum(roundValue(obtainedCreditSum, 2, RoundingMode.HALF_UP).floatValue());
        evaluationPeriodRank.setObtainedGradePointSum(roundValue(obtainedCreditGradePointSum, 2, RoundingMode.HALF_UP).doubleValue());
        evaluationPeriodRank.setRevisedObtGradePointSum(roundValue(obtainedCreditGradePointSum, 2, RoundingMode.HALF_UP).doubleValue());
        evaluationPeriodRank.setObtainedMarks(roundValue(markObtainedSum, 2, HALF_UP).doubleValue());
        evaluationPeriodRank.setMarksObtainedFrom(roundValue(marksObtainedFrom, 2, HALF_UP).doubleValue());
        evaluationPeriodRank.setCreditGradePointSum(roundValue(creditPointSum, 2, RoundingMode.HALF_UP).doubleValue());
        evaluationPeriodRank.setRevisedCreditGradePointSum(roundValue(creditPointSum, 2, RoundingMode.HALF_UP).doubleValue());
        // All three SGPA fields are rounded to two places HALF_UP, so 4.5714 becomes 4.57.
        evaluationPeriodRank.setSgpa(roundValue(sgpa, 2, RoundingMode.HALF_UP).doubleValue());
        evaluationPeriodRank.setRevisedSGPA(roundValue(sgpa, 2, RoundingMode.HALF_UP).doubleValue());
        evaluationPeriodRank.setAcademicTermGpa(roundValue(sgpa, 2, RoundingMode.HALF_UP).floatValue());
        // Logging and exception handling for updating or creating the evaluationPeriodRank

        try {
            // Check if the EvaluationPeriodRank already exists and update it
            if (evaluationPeriodRank.getId() != null) {
                LOGGER.info("Before Updating periodRank - ID: {}, SGPA: {}, Credit Sum: {}, Status: {}", evaluationPeriodRank.getId(), sgpa, evaluationPeriodRank.getCreditSum(), evaluationPeriodRank.getStatus());
                evaluationPeriodRankDAO.update(evaluationPeriodRank);
            } else {
                // Create new evaluationPeriodRank if it doesn't exist
                evaluationPeriodRankDAO.create(evaluationPeriodRank);
            }

            // Logging successful calculation of SGPA
            LOGGER.info("[SGPA Calculated for ] ::  EvaluationPeriodRankId : {} :: {} : {} :: {} : {} ", evaluationPeriodRank.getId(), " PeriodId ", evaluationPeriodRank.getPeriod().getId(), " AdmissionId ", evaluationPeriodRank.getAdmission().getId());
        } catch (Exception e) {
            // Log any exceptions with detailed information
            LOGGER.info("[Issue in Calculation of SGPA ] :: EvaluationPeriodRankId : {} :: {} : {} :: {} : {} :: {} : {} ", evaluationPeriodRank.getId(), " PeriodId ", evaluationPeriodRank.getPeriod().getId(), " AdmissionId ", evaluationPeriodRank.getAdmission().getId(), " Admission Code ", evaluationPeriodRank.getAdmission().getCode(), e);
        }

        // End of BUZZ GENERIC SGPA calculation process
        LOGGER.info("BUZZ GENERIC SGPA END");
    }

    /**
     * Only the first stored period rank per period is used, and totals are built in the order the
     * DAO returns them, so each period's running CGPA covers that period and every earlier one.
     */
    @Override
    public void calculationOfCGPA(Map<Long, List<EvaluationPlanRank>> planRankMap, EvaluationProgramRank evaluationProgramRank, EvaluationRuleGrid basicDetail, long count, int maxPeriodSeq, boolean isCurrentPeriodCgpaAndSgpaRule) {
        LOGGER.info("BUZZ GENERIC CGPA start");

        // Update basic details of the program rank
        updateBasicDetailsOfProgramRank(basicDetail, evaluationProgramRank);

        double accumlativeCreditSum = 0;
        double accumlativeCreditPercentageSum = 0;
        double finalOfferCredit = 0;
        double periodMarkObtainedFrom = 0;
        double periodMarkObtained = 0;
        double programMarkObtainedFrom = 0;
        double programMarkObtained = 0;
        double cgpa = 0;
        double roundedCgpa = 0;
        double obtainedCreditSum = 0;
        double obtainedGradePointSum = 0;
        // Loads the student's period ranks for the keys of planRankMap.
        List<EvaluationPeriodRank> periodRanks = evaluationPeriodRankDAO.findByAllCriteria(null, planRankMap.keySet(), null, basicDetail.getStudentId());

        // Keep only the first period rank found for each period
        Map<Long, List<EvaluationPeriodRank>> periodRankMap = new LinkedHashMap<>();
        // The containsKey check keeps only the first rank seen per period, so each list holds
        // exactly one rank, and the LinkedHashMap preserves the retrieval order for the running
        // totals.
        periodRanks.forEach(rank -> {
            if (rank != null && rank.getPeriod() != null && !periodRankMap.containsKey(rank.getPeriod().getId())) {
                Long key = rank.getPeriod().getId();
                periodRankMap.computeIfAbsent(key, k -> new ArrayList<>()).add(rank);
            }
        });

        // Iterate through period ranks to calculate accumulated values

        List<EvaluationPeriodRank> rankList = new ArrayList<>();

        // Each iteration adds one period's values to the running totals and stamps the totals so
        // far on that period rank.
        for (Map.Entry<Long, List<EvaluationPeriodRank>> rankData : periodRankMap.entrySet()) {
            rankList = rankData.getValue();
            for (EvaluationPeriodRank periodRank : rankList) {


                // Accumulate credit sums and grade point sums from period ranks
                accumlativeCreditSum += periodRank.getCreditSum();
                accumlativeCreditPercentageSum += periodRank.getCreditGradePointSum();
                finalOfferCredit += periodRank.getCreditSum();
                obtainedCreditSum += periodRank.getObtainedCreditSum();

                // Store the accumulated values on each period rank
                periodRank.setAccumulatedCreditGradePointSum(accumlativeCreditPercentageSum);
                periodRank.setAccumulatedPeriodObtCreditSum(roundValue(BigDecimal.valueOf(obtainedCreditSum), 2, HALF_UP).floatValue());
                periodRank.setAccumulatedCreditSum(roundValue(BigDecimal.valueOf(finalOfferCredit), 2, HALF_UP).floatValue());
                // Accumulate mark obtained and obtained marks values
                periodMarkObtainedFrom += periodRank.getMarksObtainedFrom();
                periodMarkObtained += periodRank.getObtainedMarks();
                // After the last period these equal the program-wide mark totals.
                programMarkObtainedFrom = periodMarkObtainedFrom;
                programMarkObtained = periodMarkObtained;

                // If the running credit is still zero, roundedCgpa keeps its previous value, which
                // is 0 for leading periods. Example: period one with credit 20 and points 150
                // gives 7.5; adding period two with 22 and 187 gives 337/42 = 8.0238, stored as
                // 8.02.
                if (accumlativeCreditSum != 0) {
                    double result = accumlativeCreditPercentageSum / accumlativeCreditSum;
                    // A non-zero denominator can only give NaN if the running sum itself is NaN.
                    if (!Double.isNaN(result)) {
                        // The two-place value passes through float, and Math.round at two places
                        // strips the float widening error, so 8.020000457… becomes 8.02.
                        cgpa = roundValue(result, 2, HALF_UP).floatValue();
                        roundedCgpa = Math.round(cgpa * 100.0) / 100.0;
                    }
                }


                periodRank.setAccumulatedCGPA(roundedCgpa);
                LOGGER.info("Accumulating CGPA calculation.  accumlativeCreditSum: {}, accumlativeCreditPercentageSum: {}", accumlativeCreditSum, accumlativeCreditPercentageSum);
            }
            // Batch update the period ranks of this period
            if (!rankList.isEmpty()) {
                // Saves the running values stamped on this period's rank before moving on to the
                // next period.
                evaluationPeriodRankDAO.updateAll(rankList);
            }
        }
        // Set final accumulated CGPA (GPA) value
        evaluationProgramRank.setCgpa(roundedCgpa);
        evaluationProgramRank.setCreditSum(Double.valueOf(finalOfferCredit).floatValue());
        evaluationProgramRank.setObtainedMarks(programMarkObtained);
        evaluationProgramRank.setMarksObtainedFrom(programMarkObtainedFrom);
        // Save or update the evaluationProgramRank in the database
        try {
            // Creates or updates by id as in the SGPA method; failures here are logged at error
            // level and not rethrown.
            if (evaluationProgramRank.getId() != null) {
                LOGGER.info("Updating EvaluationProgramRank - ID: {}, CGPA: {}, Credit Sum: {}", evaluationProgramRank.getId(), roundedCgpa, evaluationProgramRank.getCreditSum());
                evaluationProgramRankDAO.update(evaluationProgramRank);
            } else {
                evaluationProgramRankDAO.create(evaluationProgramRank);
            }

            // Log success
            LOGGER.info("[Calculation of CGPA Done for ] :: {}{}{}{}", " AdmissionId ", evaluationProgramRank.getAdmission().getId(), " AdmissionCode ", evaluationProgramRank.getAdmission().getCode());
        } catch (Exception e) {
            // Log error with detailed message
            LOGGER.error("[Issue in Calculation of CGPA ] :: {}{}{}{}", " AdmissionId ", evaluationProgramRank.getAdmission().getId(), " AdmissionCode ", evaluationProgramRank.getAdmission().getCode(), e);
        }

        // Log completion of CGPA calculation process
        LOGGER.info("BUZZ GENERIC CGPA END");
    }

    /**
     * Keys are gradeType_gradeName; when names repeat within a type, the first grade returned
     * wins.
     */
    private Map<String, Grade> getGradesByGradeType(String gradeType) {
        List<Grade> gradeList = gradeDAO.findAllByGradeType(gradeType);
        Map<String, Grade> gradeMap = new HashMap<>();
        for (Grade g : gradeList) {
            String key = g.getGradeType() + "_" + g.getGradeName();
            if (!gradeMap.containsKey(key)) {
                gradeMap.put(key, g);
            }
        }
        return gradeMap;
    }

    /**
     * A course with no grade is always included. A graded course is included only when its grade
     * exists in the map under the parameter's grade type and both contribution flags are true, so
     * an unknown grade name is excluded.
     */
    private boolean gradeCheck(Map<String, Grade> gradeMap, NameValueModel param, EvaluationPlanRank evaluationPlanRank) {
        boolean whetherIncludeGrade = true;
        if (evaluationPlanRank.getGrade() != null) {
            String key = param.getValue() + "_" + evaluationPlanRank.getGrade();
            if (gradeMap.get(key) != null && (gradeMap.get(key).getIsContributeInTheSgpaCgpa() && gradeMap.get(key).getIsContributeInTheTotalCredits())) {
                whetherIncludeGrade = true;
            } else {
                whetherIncludeGrade = false;
            }
        }
        return whetherIncludeGrade;
    }
}
