/*
 * Computes a student's SGPA for one period and a running CGPA across periods, using checks, DAOs,
 * a mapper and helpers inherited from SgpaCgpaRuleCommonService to decide which plan-rank results
 * count. calculationOfSGPA folds one period's plan ranks into credit, grade-point and marks
 * totals, divides, and saves the period rank. calculationOfCGPA walks the plan ranks period by
 * period with totals that carry forward. When a course is repeated, it subtracts the remembered
 * attempt's figures so that the new attempt replaces them, then writes cumulative figures into
 * each period's stored ranks and finally into the program rank. Most running sums are passed
 * through MathUtil.getRoundModeByCriteria with a count of 5 and HALF_UP and parsed back.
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
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

/**
 * Registered under this bean name. The class declares no fields, so LOGGER, the DAOs and mapper
 * come from the superclass, and each call keeps its totals in local variables and in the entities
 * passed in.
 */
@Service("ANANTU_SGPA_AND_CGPA_RULE_SERVICE")
public class AnantUSgpaCgpaRuleServiceImpl extends SgpaCgpaRuleCommonService {

    /**
     * Folds the period's plan ranks into sums, computes SGPA and revised SGPA over one shared
     * credit divisor, sets percentage, pass/fail and status, then creates or updates the period
     * rank. Promotional courses are removed from evaluationPlanRanks itself, so the caller's list
     * is changed.
     */
    @Override
    public void calculationOfSGPA(List<EvaluationPlanRank> evaluationPlanRanks, EvaluationPeriodRank evaluationPeriodRank, ProgramBatchPeriodConfiguration period,
                                  EvaluationRuleGrid basicDetail, List<Long> graceAdmissionIds) {

        LOGGER.info("ANANTU_SGPA_AND_CGPA_RULE : Sgpa calculation");
        // Runs first, so the period rank carries the period and rule-grid details before any
        // totals are written into it.
        updateBasicDetailsOfPeriodRank(evaluationPeriodRank, period, basicDetail);
        List<EvaluationPlanRank> ranks = new ArrayList<>();
        // Starts at PASS. updatePeriodLevelStatus receives the current value and each counted
        // rank, and its last result is what getEvaluationPeriodRankStatus finally receives.
        String periodStatus = ExamResultStatusEnum.PASS.toValue();

        Double sgpa = 0d;
        Double revisedSgpa = 0d;
        Float creditSum = 0.0f;
        Double creditGradePointSum = 0d;
        Double revCreditGradePointSum = 0d;
        Double marksObtainedFrom = 0d;
        Double obtainedMarks = 0d;
        Double obtainedGradePointSum = 0d;
        Double revisedObtainedGradePointSum = 0d;
        Float obtainedCreditSum = 0f;
        Float revisedObtCreditSum = 0f;
        Float courseCreditSum = 0f;
        Float specialGradeCreditSum = 0f;
        String gradeType = null;
        // Stays true only until the first processed rank whose absent/dash status is null; the
        // block at the end of the loop uses it to fix the period-level value.
        boolean absentStatus = true;
        int noOfPassCourses = 0, noOfAbsentCourses = 0, noOfRevisedPassCourses = 0;

        // for in sgpa not in credit
        boolean whetherInSGPANotInCredit = false;
        // Branch 1.2 sets this for any grade that counts in total credits but not in the SGPA,
        // special or not. It only matters for the final special-grade addition to the stored
        // creditSum.
        boolean whetherInCreditNotInSGPA = false;
        // These three sums track course credits, obtained credits and revised obtained credits of
        // ranks whose grade counts in the SGPA but not in total credits. They are added with plain
        // float arithmetic, without the rounding helper.
        float inSGPANotInCreditSum = 0f;
        float inSGPANotInCreditObtainedSum = 0f;
        float inSGPANotInCreditRevisedObtSum = 0f;

        // Read once and passed to the transfer-course skip, the promotional pass check and the
        // grade pass checks.
        String otherRuleApplicableForBatch = basicDetail.getOtherRuleApplicableForBatch();

        // promotional courses are taken out of the SGPA calculation; the passed ones
        // add their credits to the non promotional obtained credit sum
        evaluationPeriodRank.setNonPromotionalObtainedCreditSum(Float.valueOf(0.0f));
        // The sum restarts at 0 on every call, and each promotional rank that passes the check
        // adds its course credit. Every promotional rank is collected whether it passed or not.
        // For example, promotional courses of 2 and 3 credits where only the first passes give
        // 2.0, and both are removed.
        evaluationPlanRanks.stream().filter(this::checkPromotionalCourses).forEach(rank -> {
            if (planLevelPassSupplementaryCheck(rank, otherRuleApplicableForBatch)) {
                Float nonPromotionalObtainedCreditSum = evaluationPeriodRank.getNonPromotionalObtainedCreditSum() != null
                        ? evaluationPeriodRank.getNonPromotionalObtainedCreditSum().floatValue()
                        : 0.0f;
                evaluationPeriodRank.setNonPromotionalObtainedCreditSum(Float.parseFloat(MathUtil.getRoundModeByCriteria(5,
                        nonPromotionalObtainedCreditSum + rank.getCourseCredit(), RoundingModeEnum.HALF_UP)));
            }
            ranks.add(rank);
        });
        // Removal happens after the stream has finished reading the same list. Later steps,
        // including getEvaluationPeriodRankStatus and updateOtherRuleApplicableForBatch, see only
        // the non-promotional ranks.
        if (!ranks.isEmpty()) {
            evaluationPlanRanks.removeAll(ranks);
        }
        for (EvaluationPlanRank evaluationPlanRank : evaluationPlanRanks) {
            // Ranks this check selects are skipped before they touch periodStatus, the absent
            // count or any sum.
            if (boitkenaloNotInculdeTransferCourse(otherRuleApplicableForBatch, evaluationPlanRank)) {
                continue;
            }
            Grade grade = null;
            // Status and absent count are updated before the course-parameter lookup, so a rank
            // later skipped for a missing parameter still affects both.
            periodStatus = updatePeriodLevelStatus(periodStatus, evaluationPlanRank);

            // A rank counts once as absent if either the regular or the revised check holds; the
            // count goes to getEvaluationPeriodRankStatus.
            if (planRankAbsentCheck(evaluationPlanRank) || planRankRevisedAbsentCheck(evaluationPlanRank)) {
                noOfAbsentCourses++;
            }

            // Ranks without a course variant add nothing to any sum and do not take part in the
            // absent/dash tracking below.
            if (evaluationPlanRank.getCourseVariant() != null) {
                // find programBatchCoursePrameter by courseVariant id
                ProgramBatchCourseParam param = programBatchCourseParamameterDAO.findPBCPByCourseVariantId(
                        evaluationPlanRank.getCourseVariant().getId(), basicDetail.getPeriodId(),
                        evaluationPlanRank.getSection().getId());

                // With no parameter for this variant, the basic detail's period and the section,
                // the rank is dropped from every sum and from the absent/dash tracking.
                if (param == null) {
                    continue;
                }

                // gradeType carries over between ranks: the previous rank's value is passed in
                // together with the new parameter.
                gradeType = getGradeTypeFromParam(gradeType, param);

                // Credit-bearing courses go through the grade-based rules below. Courses whose
                // parameter has no credit value only add raw grade point and marks in the else
                // branch.
                if (param.getCourseCredits() != null) {

                    // grade is reset to null for each rank before this call. A null grade keeps
                    // the rank out of the SGPA credit sums and the grade-point sums guarded by
                    // grade != null.
                    grade = setGradeAsPerCondtion(gradeType, evaluationPlanRank, grade);

                    if (obtainedMarksCheck(evaluationPlanRank, grade, param)) {
                        // Marks and their maximum are summed under separate checks, so a rank can
                        // add to one and not the other. Together they give the percentage at step
                        // 11.
                        obtainedMarks = Double.parseDouble(MathUtil.getRoundModeByCriteria(5,
                                obtainedMarks + evaluationPlanRank.getEffectiveMarks(), RoundingModeEnum.HALF_UP));
                    }

                    if (marksObtainedFromCheck(evaluationPlanRank, grade, param)) {
                        marksObtainedFrom = marksObtainedFrom + evaluationPlanRank.getMarksObtainedFrom();
                    }

                    Float creditObtained = 0.0f;
                    boolean rankInSGPANotInCredit = false;

                    // 1. credit sum for sgpa;
                    if (evaluationPlanRank.getGrade() != null && grade != null
                            && grade.getIsContributeInTheSgpaCgpa()) {
                        // 1.1 for sgpa;
                        creditSum = Float.parseFloat(MathUtil.getRoundModeByCriteria(5,
                                creditSum + param.getCourseCredits(), RoundingModeEnum.HALF_UP));
                        // creditSum and courseCreditSum get the same additions here. Only
                        // creditSum is later changed by the special-grade and
                        // in-SGPA-not-in-credit adjustments, so courseCreditSum stays the plain
                        // total of SGPA-counting credits.
                        courseCreditSum = Float.parseFloat(MathUtil.getRoundModeByCriteria(5,
                                courseCreditSum + param.getCourseCredits(), RoundingModeEnum.HALF_UP));

                        // Such a grade keeps its credits in the SGPA divisor, but they are taken
                        // out of the stored creditSum after division. rankInSGPANotInCredit routes
                        // this rank's obtained credits into the matching sums.
                        if (grade != null && !grade.getIsContributeInTheTotalCredits()) {
                            inSGPANotInCreditSum += param.getCourseCredits();
                            whetherInSGPANotInCredit = true;
                            rankInSGPANotInCredit = true;
                        }
                    }
                    // 1.2 grade contributes to total credits only
                    else if (evaluationPlanRank.getGrade() != null && grade != null
                            && grade.getIsContributeInTheTotalCredits()) {
                        // 1.2.1 special grade credit sum
                        if (Boolean.TRUE.equals(evaluationPlanRank.getWhetherSpecialGrade())) {
                            // Only ranks flagged as special grade add to specialGradeCreditSum; in
                            // this branch their credits never enter creditSum directly.
                            specialGradeCreditSum = Float
                                    .parseFloat(MathUtil.getRoundModeByCriteria(5,
                                            specialGradeCreditSum + param.getCourseCredits(),
                                            RoundingModeEnum.HALF_UP));
                        }
                        // Set whether or not the rank is a special grade.
                        whetherInCreditNotInSGPA = true;

                    }
                    // The pass checks govern obtained credits and both credit-grade-point sums.
                    // The revised checks are nested inside, so a rank failing gradeConditions adds
                    // nothing to revised sums even if its revised grade would pass.
                    if (gradeConditions(evaluationPlanRank, grade, otherRuleApplicableForBatch)) {
                        noOfPassCourses++;
                        // The same call with false is used again for revised credits. Steps 3.1
                        // and 3.2 both use whichever creditObtained was computed last.
                        creditObtained = getCreditAsPerDrool(false, evaluationPlanRank, param);

                        obtainedCreditSum = Float.parseFloat(MathUtil.getRoundModeByCriteria(5,
                                obtainedCreditSum + creditObtained, RoundingModeEnum.HALF_UP));
                        // Obtained credits of in-SGPA-not-in-credit ranks still enter
                        // obtainedCreditSum here and are subtracted after the loop.
                        if (rankInSGPANotInCredit) {
                            inSGPANotInCreditObtainedSum += creditObtained;
                        }

                        // revised credit conditions: finding credits for revised grade;
                        if (revisedGradeConditions(evaluationPlanRank, grade, otherRuleApplicableForBatch)) {
                            noOfRevisedPassCourses++;
                            // find credits for revised grades
                            creditObtained = getCreditAsPerDrool(false, evaluationPlanRank, param);
                            revisedObtCreditSum = Float.parseFloat(MathUtil.getRoundModeByCriteria(5,
                                    revisedObtCreditSum + creditObtained, RoundingModeEnum.HALF_UP));
                            if (rankInSGPANotInCredit) {
                                inSGPANotInCreditRevisedObtSum += creditObtained;
                            }
                        }

                        // getCreditGradePointSum receives the running sum, the rank and the
                        // credits just obtained, and returns the new running total.
                        if (creditGradePointSumConditions(evaluationPlanRank, grade)) {
                            // 3.1 creditGradePointSum for sgpa
                            creditGradePointSum = getCreditGradePointSum(basicDetail, creditGradePointSum,
                                    evaluationPlanRank, creditObtained);
                        }

                        if (revisedCreditGradePointSumConditions(evaluationPlanRank, grade)) {
                            // 3.2 revisedCreditGradePointSum for sgpa;
                            revCreditGradePointSum = getRevisedCreditGradePointSum(basicDetail, revCreditGradePointSum,
                                    evaluationPlanRank, creditObtained);
                        }

                    }

                    // Grade points are summed without credit weight, for any rank whose grade
                    // counts in total credits, whether it passed or not.
                    if (evaluationPlanRank.getGradePoint() != null && evaluationPlanRank.getGrade() != null
                            && grade != null && grade.getIsContributeInTheTotalCredits()) {
                        obtainedGradePointSum = Double.parseDouble(MathUtil.getRoundModeByCriteria(5,
                                obtainedGradePointSum + evaluationPlanRank.getGradePoint(), RoundingModeEnum.HALF_UP));
                    }

                    // The revised sum needs a revised grade and grade point, but it tests the
                    // contribution flag of the regular grade.
                    if (evaluationPlanRank.getRevisedGradePoint() != null
                            && evaluationPlanRank.getRevisedGrade() != null && grade != null
                            && grade.getIsContributeInTheTotalCredits()) {
                        revisedObtainedGradePointSum = Double.parseDouble(MathUtil.getRoundModeByCriteria(5,
                                revisedObtainedGradePointSum + evaluationPlanRank.getRevisedGradePoint(),
                                RoundingModeEnum.HALF_UP));
                    }

                } else {
                    // 9. course without credits
                    if (evaluationPlanRank.getGradePoint() != null) {
                        // Without a credit value, grade point, marks and maximum marks are each
                        // added whenever present, skipping the grade-based checks used above.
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

                // While absentStatus is true, a DASH rank marks the period DASH. The first rank
                // with a null status clears the period value and ends the tracking, and other
                // non-null values change nothing. For example, DASH then null ends null, null then
                // DASH ends null, and DASH with other values ends DASH.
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

        // for in sgpa not in credit
        if (whetherInSGPANotInCredit && inSGPANotInCreditSum > 0.0f) {
            // Credits of grades that count in the SGPA but not in total credits are taken out of
            // the obtained credit sums here, and out of creditSum after the SGPA division.
            obtainedCreditSum -= inSGPANotInCreditObtainedSum;
            // With 18 obtained credits of which 4 came from such ranks, obtainedCreditSum becomes
            // 14; the revised sum is reduced the same way.
            revisedObtCreditSum -= inSGPANotInCreditRevisedObtSum;
        }

        if (whetherInSGPANotInCredit && specialGradeCreditSum > 0.0f) {
            creditSum = creditSum + specialGradeCreditSum;
        }

        // A creditSum of 0 skips getRoundingCGPA and leaves both SGPA values at 0. Both use the
        // same divisor, so revised SGPA differs only through its credit-grade-point sum.
        if (creditSum > 0.0f) {
            // 10. SGPA calculation
            sgpa = getRoundingCGPA(creditSum, creditGradePointSum);
            revisedSgpa = getRoundingCGPA(creditSum, revCreditGradePointSum);
        }

        if (whetherInSGPANotInCredit && inSGPANotInCreditSum > 0.0f) {
            creditSum -= inSGPANotInCreditSum;
        }

        // Special grade credits only accrue in branch 1.2, which also sets
        // whetherInCreditNotInSGPA. The stored creditSum gets them added here unless the
        // addition before the SGPA division already did.
        if (whetherInCreditNotInSGPA && !whetherInSGPANotInCredit && specialGradeCreditSum > 0.0f) {
            // For example, with only credit-not-in-SGPA grades present, creditSum 20 and 3 special
            // credits: the SGPA divides by 20, and 23 is stored.
            creditSum = creditSum + specialGradeCreditSum;
        }

        // 11. Percentage
        if (obtainedMarks != null && marksObtainedFrom != null && marksObtainedFrom > 0) {
            // Uses the batch rounding count and mode rather than the fixed 5. For example, 450
            // marks out of 600 give 75.0 before rounding. A zero maximum skips this and leaves the
            // percentage as it was.
            evaluationPeriodRank.setPercentage(Double
                    .parseDouble(MathUtil.getRoundModeByCriteria(basicDetail.getBatchRoundingCount(),
                            (obtainedMarks * 100) / marksObtainedFrom, basicDetail.getBatchRoundingMode())));
        }

        // Writes the adjusted creditSum, which can differ from the SGPA divisor. Pass/fail is then
        // computed twice, first with the regular obtained credits and pass count, then with the
        // revised ones, before the status and other-rule updates.
        setCommonValueInPeriodRank(evaluationPeriodRank, basicDetail, sgpa, revisedSgpa, creditSum,
                creditGradePointSum, revCreditGradePointSum, marksObtainedFrom, obtainedMarks, obtainedGradePointSum,
                revisedObtainedGradePointSum, obtainedCreditSum, revisedObtCreditSum, courseCreditSum,
                specialGradeCreditSum);

        // 12. Pass Fail status
        updatePeriodLevelPassFailStatus(evaluationPeriodRank, graceAdmissionIds, period, obtainedCreditSum,
                noOfPassCourses);
        // 12. Pass Fail status
        updatePeriodLevelPassFailStatus(evaluationPeriodRank, graceAdmissionIds, period, revisedObtCreditSum,
                noOfRevisedPassCourses);

        // 13. status of period rank, after pass/ fail status calculation
        evaluationPeriodRank
                .setStatus(getEvaluationPeriodRankStatus(evaluationPlanRanks, evaluationPeriodRank, graceAdmissionIds,
                        periodStatus, noOfAbsentCourses));

        // other rule apllicable for batch
        updateOtherRuleApplicableForBatch(evaluationPlanRanks, evaluationPeriodRank,
                basicDetail.getOtherRuleApplicableForBatch());

        // An existing id means update, otherwise create. Any exception from the save or the
        // success log is caught and logged at info level with ids and the admission code, and the
        // method returns normally, so callers cannot tell from here whether the save happened.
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
            LOGGER.info("[Issue in Calculation of SGPA ] :: EvaluationPeriodRankId : {} :: {} : {} :: {} : {} :: {} : {} ",
                    evaluationPeriodRank.getId(), " PeriodId ", evaluationPeriodRank.getPeriod().getId(),
                    " AdmissionId ", evaluationPeriodRank.getAdmission().getId(), " Admission Code ",
                    evaluationPeriodRank.getAdmission().getCode(), e);
        }
    }

    /**
     * For each period key, in planRankMap's iteration order, folds that period's plan ranks into
     * totals that continue from the earlier keys, so each period gets figures cumulative through
     * itself. These are written into that period's stored period ranks, and the final totals go to
     * the program rank. Five credit fields on each plan rank are changed during processing and
     * restored afterwards.
     */
    @Override
    public void calculationOfCGPA(Map<Long, List<EvaluationPlanRank>> planRankMap,
                                  EvaluationProgramRank evaluationProgramRank, EvaluationRuleGrid basicDetail, long count, int maxPeriodSeq,
                                  boolean isCurrentPeriodCgpaAndSgpaRule) {
        LOGGER.info("ANANTU_SGPA_AND_CGPA_RULE : Cgpa calculation");
        updateBasicDetailsOfProgramRank(basicDetail, evaluationProgramRank);

        // Maps a course id to the attempt last remembered for that course, across all periods, so
        // a later attempt can subtract that attempt's contributions.
        Map<Long, EvaluationPlanRank> courseRepeat = new LinkedHashMap<>();

        // All start at 0. These keep the previous period's values when a period ends with
        // creditSum 0, since they are only recomputed when it is positive.
        Double accumulatedCGPA = 0d;
        Double accumulatedRevisedCGPA = 0d;
        Double accumulatedCreditGradePointSum = 0.0;
        Float creditSum = 0.0f;
        Double creditGradePointSum = 0d;
        Double revisedcreditGradePointSum = 0d;
        Double marksObtainedFrom = 0d;
        Double obtainedMarks = 0d;
        Double obtainedGradePointSum = 0d;
        Double revisedObtainedGradePointSum = 0d;
        Float obtainedCreditSum = 0f;
        boolean absentStatus = true;
        Float specialGradeCreditSum = 0f;
        Float revisedObtCreditSum = 0f;
        Float specialGradeObtainedCreditSum = 0f;
        // Declared outside both loops and handed to getGradeForCGPA each time, so the previous
        // rank's grade is its starting value.
        Grade grade = null;
        // Never changed here, so every updatePeriodRankData call receives 0.
        float ccpa = 0f;

        // Starts at PASS's code name and becomes REAPPEAR's value at the first rank passing
        // reappearCheckForCGPA. It never changes back, so it applies to every later period's
        // processing and to the program rank.
        String programStatus = ExamResultStatusEnum.PASS.getCodeName();
        String otherRuleApplicableForBatch = basicDetail.getOtherRuleApplicableForBatch();

        // One query loads the period ranks for every period key in planRankMap, filtered by
        // basicDetail's student id.
        List<EvaluationPeriodRank> periodRanks = evaluationPeriodRankDAO.findByAllCriteria(null, planRankMap.keySet(),
                null, basicDetail.getStudentId());

        Map<Long, EvaluationPeriodRank> periodRankMap = new LinkedHashMap<>();
        Map<Long, EvaluationPeriodRank> periodRankMap1 = new LinkedHashMap<>();
        Map<Long, EvaluationPeriodRank> periodRankMap2 = new LinkedHashMap<>();

        // up to three period ranks per period are kept, in the order they were found
        periodRanks.forEach(rank -> {

            // For example, four ranks found for one period fill periodRankMap, periodRankMap1 and
            // periodRankMap2 in turn, and the fourth is never updated. A period with a single rank
            // leaves that key absent from the other two maps, so the later calls receive null.
            if (!periodRankMap.containsKey(rank.getPeriod().getId())) {
                periodRankMap.put(rank.getPeriod().getId(), rank);
            } else if (!periodRankMap1.containsKey(rank.getPeriod().getId())) {
                periodRankMap1.put(rank.getPeriod().getId(), rank);
            } else if (!periodRankMap2.containsKey(rank.getPeriod().getId())) {
                periodRankMap2.put(rank.getPeriod().getId(), rank);
            }
        });

        // This holds course ids across all periods, so a course's credit enters creditSum through
        // step 1.1 once; a repeat with a changed credit adds its credit while step 3 removes the old.
        Set<Long> repeatedCourseList = new HashSet<>();
        // The fail counts, course count and in-SGPA-not-in-credit sum restart for each period,
        // while every other total runs on across periods.
        for (Map.Entry<Long, List<EvaluationPlanRank>> mapKey : planRankMap.entrySet()) {
            Integer failCourseCount = 0;
            Integer failCourseCountARCH = 0;
            Integer totalCourseCount = 0;
            // for in sgpa not in credit
            Boolean whetherInSGPANotInCredit = false;
            float inSGPANotInCreditSum = 0f;
            List<EvaluationPlanRank> evaluationPlanRanks = planRankMap.get(mapKey.getKey());
            // Holds one rank's credit times grade point and is reused by steps 7 and 8.
            double creditGradeSum;
            for (EvaluationPlanRank rank : evaluationPlanRanks) {
                LOGGER.info("period name :: " + rank.getPeriodName());
                // Skipped before the saved values are taken, so nothing on such a rank is changed
                // or restored.
                if (boitkenaloNotInculdeTransferCourse(otherRuleApplicableForBatch, rank)) {
                    continue;
                }
                // The five values are saved here and written back at the end of the iteration,
                // because the steps below overwrite them on the live entity. courseRepeat keeps a
                // copy taken before the write-back, so oldRank carries the param-derived values
                // that attempt added.
                Float rankCourseCredit = rank.getCourseCredit();
                Float rankObtainedCreditSum = rank.getObtainedCreditSum();
                Float rankRevisedObtCreditSum = rank.getRevisedObtCreditSum();
                Double rankCourseCreditGradePointSum = rank.getCourseCreditGradePointSum();
                Double rankRevisedCreditGradePointSum = rank.getRevisedCreditGradePointSum();

                // Ranks failing this check add to no sum, are not counted and cannot set REAPPEAR,
                // though their saved fields are still written back below.
                if (cgpaCalculationCheck(rank)) {

                    EvaluationPlanRank oldRank = null;
                    if (rank.getCourseVariant() != null) {
                        ProgramBatchCourseParam param = programBatchCourseParamameterDAO
                                .findPBCPByCourseVariantId(rank.getCourseVariant().getId(), rank.getPeriod().getId(),
                                        rank.getSection().getId());

                        // The five saved fields are still unchanged at this point, so skipping the
                        // restore leaves them as they were. The rank is also left out of
                        // totalCourseCount.
                        if (param == null || param.getCourse() == null) {
                            continue;
                        }

                        // courseRepeat is keyed by the parameter's course, while
                        // repeatedCourseList is keyed by the course variant's course.
                        Long courseId = param.getCourse().getId();
                        if (courseRepeat.get(courseId) != null) {
                            // Steps 3 and 5 to 12 subtract oldRank's figures, so a repeat
                            // replaces, rather than adds to, the remembered attempt's
                            // contribution.
                            oldRank = mapper.map(courseRepeat.get(courseId), EvaluationPlanRank.class);
                        }

                        // CGPA calculation
                        grade = getGradeForCGPA(grade, rank, param);

                        // A first attempt, or a repeat whose remembered credit is null or differs,
                        // runs steps 1 to 4. A repeat at the same credit skips them, leaving
                        // creditSum as before, while steps 5 to 12 still swap old figures for new.
                        // For example, 3 credits repeated at 4 gives +4 at step 1.1 and -3 at step
                        // 3.
                        if (oldRank == null || oldRank.getCourseCredit() == null
                                || !oldRank.getCourseCredit().equals(param.getCourseCredits())) {

                            // 1. creditSum for cgpa;
                            if (rank.getGrade() != null && grade != null && grade.getIsContributeInTheSgpaCgpa()) {

                                // 1.1 creditSum for cgpa, course credit is added only if
                                // specialRuleCheck(basicDetail, rank) passes
                                if (specialRuleCheck(basicDetail, rank)
                                        && (oldRank != null && oldRank.getCourseCredit() != null
                                                || !repeatedCourseList.contains(rank.getCourseVariant().getCourse().getId()))) {
                                    // Added only when specialRuleCheck passes and either a
                                    // remembered attempt with credit exists or the course id is
                                    // not yet in repeatedCourseList. For example, a second attempt
                                    // of an already counted but unremembered course adds nothing.
                                    creditSum = Float.parseFloat(MathUtil.getRoundModeByCriteria(5,
                                            creditSum + param.getCourseCredits(), RoundingModeEnum.HALF_UP));
                                    LOGGER.info("cgpa: creditSum :: " + creditSum);

                                    // list of courses so that a course credit is added in credit sum one time only
                                    repeatedCourseList.add(rank.getCourseVariant().getCourse().getId());
                                    LOGGER.info("course added in repeatedCourseList :: "
                                            + rank.getCourseVariant().getCourse().getId());
                                }

                                // This per-period sum enters creditSum, obtainedCreditSum and
                                // revisedObtCreditSum only around the period's CGPA division.
                                if (grade != null && !grade.getIsContributeInTheTotalCredits()) {
                                    inSGPANotInCreditSum = inSGPANotInCreditSum + param.getCourseCredits();
                                    whetherInSGPANotInCredit = true;
                                }

                            }
                            // 1.2 else credit from special grade for cgpa
                            else if (rank.getGrade() != null && grade != null
                                    && grade.getIsContributeInTheTotalCredits()) {
                                // Unlike the SGPA method, every grade counting only in total
                                // credits adds here, special flag or not. The sum runs across
                                // periods and is passed beside creditSum, not inside it.
                                specialGradeCreditSum = Float
                                        .parseFloat(MathUtil.getRoundModeByCriteria(5,
                                                specialGradeCreditSum + param.getCourseCredits(),
                                                RoundingModeEnum.HALF_UP));
                            }

                            // 2. Special grade obtained credit sum

                            if (specialGradeObtainedCreditSumCheck(grade, rank)) {
                                // Grows by the parameter credits whenever the check holds and is
                                // never reduced for a repeated course.
                                specialGradeObtainedCreditSum = Float.parseFloat(MathUtil.getRoundModeByCriteria(5,
                                        specialGradeObtainedCreditSum + param.getCourseCredits(),
                                        RoundingModeEnum.HALF_UP));
                            }

                            // 3. Subtract previous course credit if course is repeat
                            if (oldRank != null && oldRank.getCourseCredit() != null) {
                                // Runs whether or not step 1.1 added the new credit, so a repeat
                                // that fails specialRuleCheck lowers creditSum by the old credit.
                                creditSum -= oldRank.getCourseCredit();
                            }

                            // 4. remember the rank of a repeated course
                            if (courseRepeatCheck(basicDetail, rank)) {
                                // Stores the live rank; the copy made after step 8 replaces it
                                // once its fields are set.
                                courseRepeat.put(courseId, rank);
                            }

                            // The rank carries the parameter's credit for now, so step 5 copies it
                            // into obtainedCreditSum; the saved value is written back at the end
                            // of the iteration.
                            rank.setCourseCredit(param.getCourseCredits());
                        }

                        // 5. ObtainedCreditSum
                        if (obtainedCreditSumCheck(grade, false, rank, oldRank)) {
                            // Adds the parameter credit and subtracts what the remembered attempt
                            // obtained. For example, 3 credits passed earlier and passed again
                            // give 3 + 3 - 3, so the total is unchanged. The value set on the rank
                            // feeds the copy kept in courseRepeat.
                            obtainedCreditSum = Float.parseFloat(MathUtil.getRoundModeByCriteria(5,
                                    obtainedCreditSum + param.getCourseCredits(), RoundingModeEnum.HALF_UP));
                            if (oldRank != null && oldRank.getObtainedCreditSum() != null) {
                                obtainedCreditSum -= oldRank.getObtainedCreditSum();
                            }
                            rank.setObtainedCreditSum(rank.getCourseCredit());
                        }

                        // 6. RevisedObtCreditSum
                        if (revisedObtCreditSumCheck(grade, false, rank, oldRank)) {
                            // Same add-then-subtract replacement, for revised obtained credits.
                            revisedObtCreditSum = Float.parseFloat(MathUtil.getRoundModeByCriteria(5,
                                    revisedObtCreditSum + param.getCourseCredits(), RoundingModeEnum.HALF_UP));
                            if (oldRank != null && oldRank.getRevisedObtCreditSum() != null) {
                                revisedObtCreditSum -= oldRank.getRevisedObtCreditSum();
                            }
                            rank.setRevisedObtCreditSum(rank.getCourseCredit());
                        }

                        // 7. credit grade point sum
                        if (creditGradePointSumCheck(grade, rank, oldRank)) {

                            // For example, 4 credits at grade point 8 give 32.0. The running sum
                            // is then rounded to the rule grid's rounding count and mode.
                            creditGradeSum = Double.parseDouble(MathUtil.getRoundModeByCriteria(5,
                                    param.getCourseCredits() * rank.getGradePoint(), RoundingModeEnum.HALF_UP));

                            creditGradePointSum = Double.parseDouble(MathUtil.getRoundModeByCriteria(
                                    basicDetail.getRoundingCount(),
                                    Double.parseDouble(MathUtil.getRoundModeByCriteria(5,
                                            creditGradePointSum + creditGradeSum, RoundingModeEnum.HALF_UP)),
                                    basicDetail.getRoundingMode()));

                            // accumulated sum follows only passed or supplementary courses
                            if (rank.getStatus() != null && (rank.getStatus().equals(ExamResultStatusEnum.PASS.toValue())
                                    || rank.getStatus().equals(ExamResultStatusEnum.SUPPLEMENTARY.toValue()))) {
                                accumulatedCreditGradePointSum = creditGradePointSum;
                            }

                            // Subtracted after the rounding step, so the result is not rounded
                            // again.
                            if (oldRank != null && oldRank.getCourseCreditGradePointSum() != null) {
                                creditGradePointSum -= oldRank.getCourseCreditGradePointSum();
                            }
                            rank.setCourseCreditGradePointSum(creditGradeSum);
                        }

                        // 8. revised credit grade point sum
                        if (revisedcreditGradePointSumCheck(grade, rank, oldRank)) {

                            // Same as step 7 but with the revised grade point; no accumulated
                            // snapshot follows.
                            creditGradeSum = Double.parseDouble(MathUtil.getRoundModeByCriteria(5,
                                    param.getCourseCredits() * rank.getRevisedGradePoint(), RoundingModeEnum.HALF_UP));

                            revisedcreditGradePointSum = Double.parseDouble(MathUtil.getRoundModeByCriteria(
                                    basicDetail.getRoundingCount(),
                                    Double.parseDouble(MathUtil.getRoundModeByCriteria(5,
                                            revisedcreditGradePointSum + creditGradeSum, RoundingModeEnum.HALF_UP)),
                                    basicDetail.getRoundingMode()));

                            if (oldRank != null && oldRank.getRevisedCreditGradePointSum() != null) {
                                revisedcreditGradePointSum -= oldRank.getRevisedCreditGradePointSum();
                            }
                            rank.setRevisedCreditGradePointSum(creditGradeSum);
                        }

                        // The remembered rank keeps the amounts this attempt added.
                        if (courseRepeat.get(courseId) == rank) {
                            courseRepeat.put(courseId, mapper.map(rank, EvaluationPlanRank.class));
                        }

                    }
                    // 9. ObtainedMarksFrom
                    if (marksObtainedFromCGPA(rank, oldRank)) {
                        // Steps 9 to 12 also run for a rank without a course variant, where
                        // oldRank is null. Otherwise they subtract the remembered attempt's marks
                        // or grade points.
                        marksObtainedFrom = marksObtainedFrom + rank.getMarksObtainedFrom();

                        if (oldRank != null && oldRank.getMarksObtainedFrom() != null) {
                            marksObtainedFrom -= oldRank.getMarksObtainedFrom();
                        }

                    }
                    // 10. ObtainedMarks
                    if (obtainedMarksCheckForCGPA(rank, oldRank)) {
                        obtainedMarks = Double.parseDouble(MathUtil.getRoundModeByCriteria(5,
                                obtainedMarks + rank.getEffectiveMarks(), RoundingModeEnum.HALF_UP));

                        if (oldRank != null && oldRank.getEffectiveMarks() != null) {
                            obtainedMarks -= oldRank.getEffectiveMarks();
                        }
                    }

                    // 11. Obtained Grade Point Sum
                    if (obtainedGradePointSumCheckForCGPA(grade, rank, oldRank)) {
                        obtainedGradePointSum = Double.parseDouble(MathUtil.getRoundModeByCriteria(5,
                                obtainedGradePointSum + rank.getGradePoint(), RoundingModeEnum.HALF_UP));

                        if (oldRank != null && oldRank.getGradePoint() != null) {
                            obtainedGradePointSum -= oldRank.getGradePoint();
                        }
                    }

                    // 12. revised Obtained Grade Point sum
                    if (revisedObtainedGradePointSumForCgpa(grade, rank, oldRank)) {
                        revisedObtainedGradePointSum = Double.parseDouble(MathUtil.getRoundModeByCriteria(5,
                                revisedObtainedGradePointSum + rank.getRevisedGradePoint(), RoundingModeEnum.HALF_UP));
                        if (oldRank != null && oldRank.getRevisedGradePoint() != null) {
                            revisedObtainedGradePointSum -= oldRank.getRevisedGradePoint();
                        }
                    }

                    // 13. absent dash status
                    if (absentStatus && rank.getAbsentDashStatus() != null && StringUtils
                            .equalsIgnoreCase(rank.getAbsentDashStatus(), AbsentDashStatusEnum.DASH.toValue())) {
                        // Same rule as the SGPA method, but it spans all periods, so a rank with a
                        // null status in any period fixes the program value at null.
                        evaluationProgramRank.setAbsentDashStatus(AbsentDashStatusEnum.DASH.toValue());
                    }

                    if (absentStatus && rank.getAbsentDashStatus() == null) {
                        absentStatus = false;
                        evaluationProgramRank.setAbsentDashStatus(null);
                    }

                    // FAIL is matched by code name ignoring case, while the pass checks in step 7
                    // compare values exactly.
                    if (rank.getStatus() != null
                            && StringUtils.equalsIgnoreCase(rank.getStatus(), ExamResultStatusEnum.FAIL.toCodeName())) {
                        failCourseCount++;
                    }
                    // totalCourseCount grows for every counted rank either way;
                    // failCourseCountARCH grows only when the check holds.
                    if (failCourseCountARCHCheck(rank)) {
                        failCourseCountARCH++;
                        totalCourseCount++;
                    } else {
                        totalCourseCount++;
                    }

                    // 14. Status for reappear
                    if (reappearCheckForCGPA(rank)) {
                        programStatus = ExamResultStatusEnum.REAPPEAR.toValue();
                    }
                }

                // Restores the five fields saved at the start, so plan ranks leave this method
                // with those values unchanged; other fields set here, such as nothing in steps 9
                // to 14, stay as they are.
                rank.setCourseCredit(rankCourseCredit);
                rank.setObtainedCreditSum(rankObtainedCreditSum);
                rank.setRevisedObtCreditSum(rankRevisedObtCreditSum);
                rank.setCourseCreditGradePointSum(rankCourseCreditGradePointSum);
                rank.setRevisedCreditGradePointSum(rankRevisedCreditGradePointSum);

            }

            // for in sgpa not in credit
            if (Boolean.TRUE.equals(whetherInSGPANotInCredit) && inSGPANotInCreditSum > 0f) {
                // Unlike the SGPA method, these credits are added to all three credit sums for the
                // division and removed afterwards. For example, creditSum 20, where step 1.1
                // already counted 4 such credits, divides by 24 and returns to 20.
                creditSum = creditSum + inSGPANotInCreditSum;
                obtainedCreditSum = obtainedCreditSum + inSGPANotInCreditSum;
                revisedObtCreditSum = revisedObtCreditSum + inSGPANotInCreditSum;
            }

            // This addition is reversed after the CGPA division, so it only affects this period's
            // divisor.
            if (Boolean.TRUE.equals(whetherInSGPANotInCredit) && specialGradeCreditSum > 0f) {
                // Needs this period's flag, but adds the special-grade sum accumulated over all
                // periods so far.
                creditSum = creditSum + specialGradeCreditSum;
            }

            // With creditSum 0, the CGPA values keep what they had from an earlier period, and the
            // accumulated sum keeps what step 7 last set.
            if (creditSum > 0f) {

                // 1. accumulated CGPA
                accumulatedCGPA = getRoundingCGPA(creditSum, creditGradePointSum);

                accumulatedRevisedCGPA = getRoundingCGPA(creditSum, revisedcreditGradePointSum);

                accumulatedCreditGradePointSum = Double.parseDouble(MathUtil.getRoundModeByCriteria(5,
                        Double.parseDouble(MathUtil.getRoundModeByCriteria(5, creditGradePointSum,
                                RoundingModeEnum.HALF_UP)),
                        RoundingModeEnum.HALF_UP));
            }

            // for in sgpa not in credit
            if (Boolean.TRUE.equals(whetherInSGPANotInCredit) && inSGPANotInCreditSum > 0f) {
                creditSum = creditSum - inSGPANotInCreditSum;
                obtainedCreditSum = obtainedCreditSum - inSGPANotInCreditSum;
                revisedObtCreditSum = revisedObtCreditSum - inSGPANotInCreditSum;
            }

            if (Boolean.TRUE.equals(whetherInSGPANotInCredit) && specialGradeCreditSum > 0f) {
                creditSum = creditSum - specialGradeCreditSum;
            }

            // Re-rounded to the rule grid's count and mode every period, whichever path set it.
            accumulatedCreditGradePointSum = Double.parseDouble(MathUtil.getRoundModeByCriteria(
                    basicDetail.getRoundingCount(),
                    Double.parseDouble(MathUtil.getRoundModeByCriteria(5, accumulatedCreditGradePointSum,
                            RoundingModeEnum.HALF_UP)),
                    basicDetail.getRoundingMode()));

            // update each period rank found for this period
            updatePeriodRankData(accumulatedCGPA, accumulatedRevisedCGPA, accumulatedCreditGradePointSum,
                    creditSum + specialGradeCreditSum, obtainedGradePointSum, revisedObtainedGradePointSum,
                    obtainedCreditSum, revisedObtCreditSum, failCourseCount, periodRankMap.get(mapKey.getKey()),
                    basicDetail, specialGradeObtainedCreditSum, failCourseCountARCH, totalCourseCount, ccpa);

            // The second and third period ranks found for this period get the same cumulative
            // figures. The credit passed includes all special-grade credits so far; for example,
            // creditSum 20 and 3 special credits pass 23.
            updatePeriodRankData(accumulatedCGPA, accumulatedRevisedCGPA, accumulatedCreditGradePointSum,
                    creditSum + specialGradeCreditSum, obtainedGradePointSum, revisedObtainedGradePointSum,
                    obtainedCreditSum, revisedObtCreditSum, failCourseCount, periodRankMap1.get(mapKey.getKey()),
                    basicDetail, specialGradeObtainedCreditSum, failCourseCountARCH, totalCourseCount, ccpa);

            updatePeriodRankData(accumulatedCGPA, accumulatedRevisedCGPA, accumulatedCreditGradePointSum,
                    creditSum + specialGradeCreditSum, obtainedGradePointSum, revisedObtainedGradePointSum,
                    obtainedCreditSum, revisedObtCreditSum, failCourseCount, periodRankMap2.get(mapKey.getKey()),
                    basicDetail, specialGradeObtainedCreditSum, failCourseCountARCH, totalCourseCount, ccpa);

        }

        // Receives the totals after the last period, with specialGradeCreditSum passed apart from
        // creditSum and programStatus as last set.
        evaluationProgramRankUpdate(evaluationProgramRank, basicDetail, creditSum, creditGradePointSum,
                revisedcreditGradePointSum, marksObtainedFrom, obtainedMarks, obtainedGradePointSum,
                revisedObtainedGradePointSum, obtainedCreditSum, specialGradeCreditSum, revisedObtCreditSum,
                programStatus);

    }

}
