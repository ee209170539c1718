/*
 * Computes a student's per-period grade averages, cumulative averages and credit-weighted mark
 * averages (CPA) from evaluation plan ranks, then stores them on period and program rank entities.
 * calculationOfSGPA walks one period's ranks and folds credits, credit-grade-point products, marks
 * and grade points into local sums, then writes them to the period rank and creates or updates it.
 * calculationOfCGPA walks ranks grouped by period key, carrying its sums across periods and
 * subtracting an earlier attempt's share when a course repeats. Each period's running totals go to
 * up to three stored period ranks, and the final totals go to the program rank. Both methods use
 * the inherited DAOs, LOGGER and rule helpers, and share cpaAndGpaCalculationCheck.
 */
package in.oblaro.academia.server.cgpa.rule.service.impl;

import in.oblaro.academia.common.enumeration.AbsentDashStatusEnum;
import in.oblaro.academia.common.enumeration.ExamResultStatusEnum;
import in.oblaro.academia.common.enumeration.RoundingModeEnum;
import in.oblaro.academia.server.entity.BaseEntity;
import in.oblaro.academia.server.entity.EvaluationPeriodRank;
import in.oblaro.academia.server.entity.EvaluationPlanRank;
import in.oblaro.academia.server.entity.EvaluationProgramRank;
import in.oblaro.academia.server.entity.EvaluationRuleGrid;
import in.oblaro.academia.server.entity.Grade;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.util.MathUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

/**
 * Spring registers this service under this bean name, so it is looked up by that exact string
 * rather than by type alone.
 */
@Service("CPA_AND_GPA_CALCULATION_SERVICE")
public class CpaAndGpaRuleServiceImpl extends SgpaCgpaRuleCommonService {

    /**
     * Remark codes that keep a rank out of the CPA sums; cpaAndGpaCalculationCheck tests the
     * rank's remark against this list.
     */
    private static final List<String> eventLevelRemarkList = Arrays.asList("SAM", "MP");
    /**
     * Grade codes that keep a rank out of the CPA sums; the same check tests the rank's grade
     * against this list. Two of these codes also appear in the remark list above.
     */
    private static final List<String> courseLevelGradeList = Arrays.asList("DG", "I", "CR", "SAM", "MP");

    /**
     * Builds one period rank from the period's plan ranks. Ranks matching checkPromotionalCourses
     * are set aside first and only feed the non-promotional obtained credit sum. The rest drive
     * credit, grade-point, mark, pass and absent totals. The CPA and the SGPA pair are derived
     * from these totals, and the period rank is saved. The caller's list is changed in place: the
     * set-aside ranks are removed from it.
     */
    @Override
    public void calculationOfSGPA(List<EvaluationPlanRank> evaluationPlanRanks, EvaluationPeriodRank evaluationPeriodRank, ProgramBatchPeriodConfiguration period, EvaluationRuleGrid basicDetail, List<Long> graceAdmissionIds) {
        updateBasicDetailsOfPeriodRank(evaluationPeriodRank, period, basicDetail);
        List<EvaluationPlanRank> ranks = new ArrayList<>();
        // Starts as PASS and is passed through updatePeriodLevelStatus once per remaining rank, so
        // each rank can move the period status.
        String periodStatus = ExamResultStatusEnum.PASS.toValue();
        Double sgpa = 0D;
        Double revisedSgpa = 0D;
        Float creditSum = 0F;
        Double creditGradePointSum = 0D;
        Double revCreditGradePointSum = 0D;
        Double marksObtainedFrom = 0D;
        Double obtainedMarks = 0D;
        Double obtainedGradePointSum = 0D;
        Double revisedObtainedGradePointSum = 0D;
        Float obtainedCreditSum = 0F;
        Float revisedObtCreditSum = 0F;
        Float courseCreditSum = 0F;
        Float specialGradeCreditSum = 0F;
        String gradeType = null;
        // Stays true until the first rank with a null absent-dash status. For example, ranks with
        // DASH, null, DASH first set the period to DASH, then clear it, and the third rank no
        // longer changes it.
        boolean absentStatus = true;
        int noOfPassCourses = 0;
        int noOfAbsentCourses = 0;
        int noOfRevisedPassCourses = 0;
        // These two flags, together with the sums below, let credits that count on only one side
        // be adjusted after the loop rather than per rank.
        boolean whetherInSGPANotInCredit = false;
        boolean whetherInCreditNotInSGPA = false;
        // These three sums hold the share of the credit, obtained and revised totals that came
        // from grades counted in SGPA but not in total credits, so that exact share can be
        // subtracted later.
        float inSGPANotInCreditSum = 0F;
        float inSGPANotInObtainedSum = 0F;
        float inSGPANotInRevisedSum = 0F;
        // CPA denominator (sum of course credits) and numerator (sum of obtained marks times
        // course credits). Both are float and unrounded while they accumulate.
        float creditUnit = 0F;
        float moduleCredit = 0F;

        String otherRuleApplicableForBatch = basicDetail.getOtherRuleApplicableForBatch();
        // Reset before the loop because the lambda below reads and adds to the stored value; a
        // value left from an earlier run would otherwise be added to.
        evaluationPeriodRank.setNonPromotionalObtainedCreditSum(0F);
        // Promotional ranks are collected whether or not they pass the supplementary check. Only
        // passing ones add their course credit, which is unboxed and so must not be null.
        evaluationPlanRanks.stream().filter(this::checkPromotionalCourses).forEach(rank -> {
            if (planLevelPassSupplementaryCheckForSPA_GPA_CPA(rank)) {
                Float nonPromotionalObtainedCreditSum = evaluationPeriodRank.getNonPromotionalObtainedCreditSum() != null ? evaluationPeriodRank.getNonPromotionalObtainedCreditSum() : 0F;
                evaluationPeriodRank.setNonPromotionalObtainedCreditSum(Float.parseFloat(MathUtil.getRoundModeByCriteria(5, nonPromotionalObtainedCreditSum + rank.getCourseCredit(), RoundingModeEnum.HALF_UP)));
            }
            ranks.add(rank);
        });

        if (!ranks.isEmpty()) {
            // removeAll changes the caller's list, so getEvaluationPeriodRankStatus and
            // updateOtherRuleApplicableForBatch below also see it without the promotional ranks.
            evaluationPlanRanks.removeAll(ranks);
        }

        // Each remaining rank must have an evaluation plan. All plan ids are sent in one query,
        // and the per-rank test below uses the returned ids.
        List<Long> planIds = evaluationPlanRanks.stream().map(rank -> rank.getEvaluationPlan().getId()).collect(Collectors.toList());
        List<Long> evluationPlanIds = evaluationPlanDAO.findSommetDroolByIds(planIds, "SOMMET_EXAMINATION_RULE");

        boolean isSommetDroolApplicable = false;
        for (EvaluationPlanRank evaluationPlanRank : evaluationPlanRanks) {
            Grade grade = null;
            // Recomputed for every rank, so one rank's result never carries into the next.
            isSommetDroolApplicable = isSommetDroolApplicable(evluationPlanIds, evaluationPlanRank);
            periodStatus = updatePeriodLevelStatus(periodStatus, evaluationPlanRank);
            // A rank absent in either the original or the revised check is counted once, even if
            // both hold.
            if (planRankAbsentCheck(evaluationPlanRank) || planRankRevisedAbsentCheck(evaluationPlanRank)) {
                ++noOfAbsentCourses;
            }
            // Ranks without a course variant still affect periodStatus and the absent count above,
            // but add nothing to any sum, the dash status or the CPA.
            if (evaluationPlanRank.getCourseVariant() != null) {
                // A rank with a course variant but no param is skipped.
                ProgramBatchCourseParam param = programBatchCourseParamameterDAO.findPBCPByCourseVariantId(
                        evaluationPlanRank.getCourseVariant().getId(), basicDetail.getPeriodId(), evaluationPlanRank.getSection().getId());
                if (param == null) {
                    continue;
                }
                // The previous gradeType is passed back in, so the value can carry over from one
                // rank to the next.
                gradeType = getGradeTypeFromParam(gradeType, param);
                // With no course credits on the param, the else branch adds only grade points and
                // marks, with no grade check and no credit totals.
                if (param.getCourseCredits() != null) {
                    grade = setGradeAsPerCondtion(gradeType, evaluationPlanRank, grade);
                    if (evaluationPlanRank.getEffectiveMarks() != null) {
                        // Each addition is rounded to 5 decimals half-up through a string and
                        // parsed back, so float drift does not build up. For example, 45.5 plus
                        // 38.25 gives 83.75.
                        obtainedMarks = Double.parseDouble(MathUtil.getRoundModeByCriteria(5, obtainedMarks + evaluationPlanRank.getEffectiveMarks(), RoundingModeEnum.HALF_UP));
                    }
                    if (evaluationPlanRank.getMarksObtainedFrom() != null) {
                        // Unlike obtainedMarks, this total is added without rounding.
                        marksObtainedFrom += evaluationPlanRank.getMarksObtainedFrom();
                    }
                    Float creditObtained = 0F;
                    boolean rankInSGPANotInCredit = false;

                    // When the drool ids match, credits count whatever the grade. Otherwise the
                    // rank needs a grade and a Grade that counts in SGPA/CGPA. courseCreditSum
                    // gets the same credits as creditSum but is never reduced after the loop, so
                    // it keeps the full amount.
                    if (isSommetDroolApplicable || (evaluationPlanRank.getGrade() != null && grade != null && grade.getIsContributeInTheSgpaCgpa())) {
                        creditSum = Float.parseFloat(MathUtil.getRoundModeByCriteria(5, creditSum + param.getCourseCredits(), RoundingModeEnum.HALF_UP));
                        courseCreditSum = Float.parseFloat(MathUtil.getRoundModeByCriteria(5, courseCreditSum + param.getCourseCredits(), RoundingModeEnum.HALF_UP));
                        // The null check matters under the drool path, where grade may be null.
                        // These credits are recorded so they can be taken out of the totals after
                        // the loop.
                        if (grade != null && !grade.getIsContributeInTheTotalCredits()) {
                            inSGPANotInCreditSum += param.getCourseCredits();
                            whetherInSGPANotInCredit = true;
                            rankInSGPANotInCredit = true;
                        }
                    } else if(evaluationPlanRank.getGrade() != null && grade != null && grade.getIsContributeInTheTotalCredits()) {
                        if (Boolean.TRUE.equals(evaluationPlanRank.getWhetherSpecialGrade())) {
                            specialGradeCreditSum += param.getCourseCredits();
                            specialGradeCreditSum = Float.parseFloat(MathUtil.getRoundModeByCriteria(5, specialGradeCreditSum, RoundingModeEnum.HALF_UP));
                        }
                        whetherInCreditNotInSGPA = true;
                    }
                    // Under the drool path every credited rank counts as passed. A failed rank may
                    // still have put its credits into creditSum above, yet it adds nothing to
                    // creditGradePointSum, which lowers the SGPA.
                    if (isSommetDroolApplicable || gradeConditions(evaluationPlanRank, grade, otherRuleApplicableForBatch)) {
                        ++noOfPassCourses;
                        creditObtained = getCreditAsPerDrool(isSommetDroolApplicable, evaluationPlanRank, param);
                        obtainedCreditSum += creditObtained;
                        if (rankInSGPANotInCredit) {
                            inSGPANotInObtainedSum += creditObtained;
                        }
                        obtainedCreditSum = Float.parseFloat(MathUtil.getRoundModeByCriteria(5, obtainedCreditSum, RoundingModeEnum.HALF_UP));
                        // The revised pass test sits inside the original one, so a rank counts as
                        // revised-pass only if it also passed originally.
                        if (isSommetDroolApplicable || revisedGradeConditions(evaluationPlanRank, grade, otherRuleApplicableForBatch)) {
                            ++noOfRevisedPassCourses;
                            // creditObtained is recomputed with the same arguments, and this value
                            // is the one used by both grade-point sums below.
                            creditObtained = getCreditAsPerDrool(isSommetDroolApplicable, evaluationPlanRank, param);
                            revisedObtCreditSum += creditObtained;
                            if (rankInSGPANotInCredit) {
                                inSGPANotInRevisedSum += creditObtained;
                            }
                            revisedObtCreditSum = Float.parseFloat(MathUtil.getRoundModeByCriteria(5, revisedObtCreditSum, RoundingModeEnum.HALF_UP));
                        }
                        // Both grade-point sums are reached only by passed ranks and use that
                        // rank's obtained credit.
                        if (creditGradePointSumConditions(evaluationPlanRank, grade)) {
                            creditGradePointSum = getCreditGradePointSum(basicDetail, creditGradePointSum, evaluationPlanRank, creditObtained);
                        }
                        if (revisedCreditGradePointSumConditions(evaluationPlanRank, grade)) {
                            revCreditGradePointSum = getRevisedCreditGradePointSum(basicDetail, revCreditGradePointSum, evaluationPlanRank, creditObtained);
                        }
                    }
                    // These grade-point totals do not depend on passing; they need a grade point,
                    // a grade and a Grade that counts in total credits.
                    if (evaluationPlanRank.getGradePoint() != null && evaluationPlanRank.getGrade() != null && grade != null && grade.getIsContributeInTheTotalCredits()) {
                        obtainedGradePointSum += evaluationPlanRank.getGradePoint();
                        obtainedGradePointSum = Double.parseDouble(MathUtil.getRoundModeByCriteria(5, obtainedGradePointSum, RoundingModeEnum.HALF_UP));
                    }
                    if (evaluationPlanRank.getRevisedGradePoint() != null && evaluationPlanRank.getRevisedGrade() != null && grade != null && grade.getIsContributeInTheTotalCredits()) {
                        revisedObtainedGradePointSum += evaluationPlanRank.getRevisedGradePoint();
                        revisedObtainedGradePointSum = Double.parseDouble(MathUtil.getRoundModeByCriteria(5, revisedObtainedGradePointSum, RoundingModeEnum.HALF_UP));
                    }
                } else {
                    // Without course credits, any non-null grade point is added, with no Grade
                    // check.
                    if (evaluationPlanRank.getGradePoint() != null) {
                        obtainedGradePointSum += evaluationPlanRank.getGradePoint();
                        obtainedGradePointSum = Double.parseDouble(MathUtil.getRoundModeByCriteria(5, obtainedGradePointSum, RoundingModeEnum.HALF_UP));
                    }
                    if (evaluationPlanRank.getEffectiveMarks() != null) {
                        obtainedMarks = Double.parseDouble(MathUtil.getRoundModeByCriteria(5, obtainedMarks + evaluationPlanRank.getEffectiveMarks(), RoundingModeEnum.HALF_UP));
                    }
                    if (evaluationPlanRank.getMarksObtainedFrom() != null) {
                        marksObtainedFrom += evaluationPlanRank.getMarksObtainedFrom();
                    }
                }
                // Dash handling runs only for ranks with a variant and a param; once absentStatus
                // is false, neither branch runs again.
                if (absentStatus && evaluationPlanRank.getAbsentDashStatus() != null && StringUtils.equalsIgnoreCase(evaluationPlanRank.getAbsentDashStatus(), AbsentDashStatusEnum.DASH.toValue())) {
                    evaluationPeriodRank.setAbsentDashStatus(AbsentDashStatusEnum.DASH.toValue());
                }
                if (absentStatus && evaluationPlanRank.getAbsentDashStatus() == null) {
                    absentStatus = false;
                    evaluationPeriodRank.setAbsentDashStatus(null);
                }
                LOGGER.info("CPA-SPA :: rank :: {}", evaluationPlanRank.getId());
                // Only credited ranks that pass cpaAndGpaCalculationCheck feed the CPA. For
                // example, 70 marks on 4 credits and 60 on 2 give moduleCredit 400 and creditUnit
                // 6.
                if (cpaAndGpaCalculationCheck(basicDetail, evaluationPlanRank) && param.getCourseCredits() != null) {
                    LOGGER.info("Inside CPA-SPA :: rank :: {} Grade :: {}  remark {}", evaluationPlanRank.getId(), evaluationPlanRank.getGrade(), evaluationPlanRank.getRemark());
                    creditUnit += param.getCourseCredits();
                    moduleCredit += evaluationPlanRank.getObtainedMarks() * param.getCourseCredits();
                }
            }
        }
        // A period with no qualifying rank stores CPA 0.0 instead of calling getRoundingCPA.
        if (moduleCredit != 0 && creditUnit != 0) {
            evaluationPeriodRank.setCpa(getRoundingCPA(moduleCredit, creditUnit));
        } else {
            evaluationPeriodRank.setCpa(0.0F);
        }
        // Credits that count in SGPA but not in total credits leave every credit total here; the
        // obtained totals lose only the part that was added to them.
        // Special-grade credits are then added back for the SGPA division. For example, creditSum
        // 20, inSGPANotInCreditSum 3 and specialGradeCreditSum 2 give 17, then an SGPA over 19.
        if (whetherInSGPANotInCredit && inSGPANotInCreditSum > 0) {
            creditSum -= inSGPANotInCreditSum;
            obtainedCreditSum -= inSGPANotInObtainedSum;
            revisedObtCreditSum -= inSGPANotInRevisedSum;
        }
        if (whetherInSGPANotInCredit && specialGradeCreditSum > 0) {
            creditSum += specialGradeCreditSum;
        }
        // Both values use the same adjusted creditSum. When it is not positive they stay 0.
        if (creditSum > 0F) {
            sgpa = getRoundingCGPA(creditSum, creditGradePointSum);
            revisedSgpa = getRoundingCGPA(creditSum, revCreditGradePointSum);
        }
        // specialGradeCreditSum only grows where whetherInCreditNotInSGPA is also set, so this
        // branch runs whenever it is positive. creditSum gains it only if the addition above did
        // not; in the example above the stored creditSum stays 19 and obtainedCreditSum gains 2.
        if (whetherInCreditNotInSGPA && specialGradeCreditSum > 0) {
            if (!whetherInSGPANotInCredit) {
                creditSum += specialGradeCreditSum;
            }
            obtainedCreditSum = obtainedCreditSum + specialGradeCreditSum;
        }
        // The percentage is left unset when marksObtainedFrom is 0. For example, 450 of 600 gives
        // 75, rounded with the batch's count and mode.
        if (obtainedMarks != null && marksObtainedFrom != null && marksObtainedFrom > 0) {
            evaluationPeriodRank.setPercentage(Double.parseDouble(MathUtil.getRoundModeByCriteria(basicDetail.getBatchRoundingCount(), ((obtainedMarks * 100) / marksObtainedFrom), basicDetail.getBatchRoundingMode())));
        }

        // Gets the adjusted creditSum together with the unadjusted courseCreditSum and the
        // special-grade credits.
        setCommonValueInPeriodRank(evaluationPeriodRank, basicDetail, sgpa, revisedSgpa, creditSum, creditGradePointSum,
                revCreditGradePointSum, marksObtainedFrom, obtainedMarks, obtainedGradePointSum,
                revisedObtainedGradePointSum, obtainedCreditSum, revisedObtCreditSum,
                courseCreditSum, specialGradeCreditSum);
        // Called twice, first with the original obtained credits and pass count, then with the
        // revised ones; the revised call runs last.
        updatePeriodLevelPassFailStatus(evaluationPeriodRank, graceAdmissionIds, period, obtainedCreditSum, noOfPassCourses);
        updatePeriodLevelPassFailStatus(evaluationPeriodRank, graceAdmissionIds, period, revisedObtCreditSum, noOfRevisedPassCourses);
        // The status is worked out from the reduced rank list and the absent count gathered above.
        evaluationPeriodRank.setStatus(getEvaluationPeriodRankStatus(evaluationPlanRanks, evaluationPeriodRank, graceAdmissionIds, periodStatus, noOfAbsentCourses));
        updateOtherRuleApplicableForBatch(evaluationPlanRanks, evaluationPeriodRank, basicDetail.getOtherRuleApplicableForBatch());

        // A rank that already has an id is updated, otherwise it is created. Any exception is only
        // logged, so the caller is not told that saving failed.
        try {
            if (evaluationPeriodRank.getId() != null) {
                evaluationPeriodRankDAO.update(evaluationPeriodRank);
            } else {
                evaluationPeriodRankDAO.create(evaluationPeriodRank);
            }
            LOGGER.info("[SGPA Calculated for ] ::  EvaluationPeriodRankId : {} :: {} : {} :: {} : {} ", evaluationPeriodRank.getId(), " PeriodId ", evaluationPeriodRank.getPeriod().getId(), " AdmissionId ", evaluationPeriodRank.getAdmission().getId());
        } catch (Exception e) {
            LOGGER.info("[Issue in Calculation of SGPA ] :: EvaluationPeriodRankId : {} :: {} : {} :: {} : {} :: {} : {} ", evaluationPeriodRank.getId(), " PeriodId ", evaluationPeriodRank.getPeriod().getId(), " AdmissionId ", evaluationPeriodRank.getAdmission().getId(), " Admission Code ", evaluationPeriodRank.getAdmission().getCode(), e);
        }
    }

    /**
     * Decides whether a rank feeds the CPA sums. It needs non-null obtained marks, which the
     * callers then unbox, and a passing whetherTransferCreditsCourseNo. Its remark and grade must
     * not be in the two code lists. List.contains(null) is false, so a rank with a null remark or
     * grade is not excluded by those lists.
     */
    boolean cpaAndGpaCalculationCheck(EvaluationRuleGrid basicDetail, EvaluationPlanRank evaluationPlanRank) {
        return evaluationPlanRank.getObtainedMarks() != null && whetherTransferCreditsCourseNo(evaluationPlanRank) && !eventLevelRemarkList.contains(evaluationPlanRank.getRemark())
                && !courseLevelGradeList.contains(evaluationPlanRank.getGrade());
    }
    /**
     * Computes cumulative values across periods in planRankMap's iteration order, so that order
     * decides which attempt is earlier. Sums declared before the period loop carry over; counters
     * inside it reset per period. After each period, the running values are written to that
     * period's stored ranks. After all periods, the program rank gets the final totals and status.
     */
    @Override
    public void calculationOfCGPA(Map<Long, List<EvaluationPlanRank>> planRankMap, EvaluationProgramRank evaluationProgramRank, EvaluationRuleGrid basicDetail, long count, int maxPeriodSeq, boolean isCurrentPeriodCgpaAndSgpaRule) {
        updateBasicDetailsOfProgramRank(basicDetail, evaluationProgramRank);
        // Maps a course id to the last attempt for which courseRepeatCheck held. A later attempt
        // at the same course subtracts that attempt's share from the running sums.
        Map<Long, EvaluationPlanRank> courseRepeat = new LinkedHashMap<>();
        Double accumulatedCGPA = 0D;
        Double accumulatedRevisedCGPA = 0D;
        Double accumulatedCreditGradePointSum = 0D;
        Float creditSum = 0F;
        Double creditGradePointSum = 0D;
        Double revisedcreditGradePointSum = 0D;
        Double marksObtainedFrom = 0D;
        Double obtainedMarks = 0D;
        Double obtainedGradePointSum = 0D;
        Double revisedObtainedGradePointSum = 0D;
        Float obtainedCreditSum = 0F;
        boolean absentStatus = true;
        Float specialGradeCreditSum = 0F;
        Float revisedObtCreditSum = 0F;
        Float specialGradeObtainedCreditSum = 0F;
        Grade grade = null;
        float creditUnit = 0F;
        float moduleCredit = 0F;
        // Running CPA across all periods so far, recomputed after each qualifying rank and handed
        // to every period's update.
        float ccpa = 0F;

        // Starts as PASS and switches to REAPPEAR once any rank passes reappearCheckForCGPA.
        // Nothing switches it back.
        String programStatus = ExamResultStatusEnum.PASS.getCodeName();
        List<EvaluationPeriodRank> periodRanks = evaluationPeriodRankDAO.findByAllCriteria(null, planRankMap.keySet(), null, basicDetail.getStudentId());
        Map<Long, EvaluationPeriodRank> periodRankMap = new LinkedHashMap<>();
        Map<Long, EvaluationPeriodRank> periodRankMap1 = new LinkedHashMap<>();
        Map<Long, EvaluationPeriodRank> periodRankMap2 = new LinkedHashMap<>();

        // Up to three period ranks per period id are kept, in list order. For example, four ranks
        // A, B, C, D for one period put A, B and C into the three maps, and D is never updated.
        periodRanks.forEach(periodRank -> {
            if (!periodRankMap.containsKey(periodRank.getPeriod().getId())) {
                periodRankMap.put(periodRank.getPeriod().getId(), periodRank);
            } else if (!periodRankMap1.containsKey(periodRank.getPeriod().getId())) {
                periodRankMap1.put(periodRank.getPeriod().getId(), periodRank);
            } else if (!periodRankMap2.containsKey(periodRank.getPeriod().getId())) {
                periodRankMap2.put(periodRank.getPeriod().getId(), periodRank);
            }
        });
        // Plan ids from every period are sent in one query; the per-rank drool test uses the
        // result.
        List<Long> planIds = planRankMap.values().stream().flatMap(Collection::stream).map(rank -> rank.getEvaluationPlan().getId()).collect(Collectors.toList());
        List<Long> evluationPlanIds = evaluationPlanDAO.findSommetDroolByIds(planIds, "SOMMET_EXAMINATION_RULE");

        boolean isSommetDroolApplicable = false;
        for (Map.Entry<Long, List<EvaluationPlanRank>> planRankEntry : planRankMap.entrySet()) {
            Integer failCourseCount = 0;
            Integer failCourseCountARCH = 0;
            Integer totalCourseCount = 0;
            Boolean whetherInSGPANotInCredit = false;
            float inSGPANotInCreditSum = 0F;

            List<EvaluationPlanRank> evaluationPlanRanks = planRankMap.get(planRankEntry.getKey());
            for (EvaluationPlanRank rank : evaluationPlanRanks) {
                // These five fields are overwritten in the loop body for the repeat bookkeeping
                // and restored at the end of each iteration. Ranks held in courseRepeat are the
                // same objects, so they are restored too. The early continue below happens before
                // any of these fields change.
                Float rankCourseCredit = rank.getCourseCredit() ;
                Float rankObtainedCreditSum = rank.getObtainedCreditSum();
                Float rankRevisedObtCreditSum = rank.getRevisedObtCreditSum();
                Double rankCourseCreditGradePointSum = rank.getCourseCreditGradePointSum() ;
                Double rankRevisedCreditGradePointSum = rank.getRevisedCreditGradePointSum();
                isSommetDroolApplicable = isSommetDroolApplicable(evluationPlanIds, rank);
                // Ranks failing cgpaCalculationCheck add nothing to any sum or counter.
                if (cgpaCalculationCheck(rank)) {
                    EvaluationPlanRank oldRank = null;
                    // Without a variant, oldRank stays null and only the marks, grade-point, dash
                    // and status steps below run.
                    if (rank.getCourseVariant() != null) {
                        ProgramBatchCourseParam param = programBatchCourseParamameterDAO.findPBCPByCourseVariantId(rank.getCourseVariant().getId(), rank.getPeriod().getId(), rank.getSection().getId());
                        if (param == null || param.getCourse() == null) {
                            continue;
                        }
                        Long courseId = param.getCourse().getId();
                        // oldRank is a mapper copy of the earlier attempt, so it can be read
                        // without touching the stored rank.
                        if (courseRepeat.get(courseId) != null) {
                            oldRank = mapper.map(courseRepeat.get(courseId), EvaluationPlanRank.class);
                        }
                        // The previous rank's grade is passed in, so grade can carry over between
                        // ranks.
                        grade = getGradeForCGPA(grade, rank, param);
                        // Credit bookkeeping is skipped when the earlier attempt had the same
                        // non-null credit as this param. A repeat at equal credits therefore adds
                        // nothing to creditSum or specialGradeCreditSum, and does not replace the
                        // courseRepeat entry.
                        if (oldRank == null || oldRank.getCourseCredit() == null || !oldRank.getCourseCredit().equals(param.getCourseCredits())) {
                            if (rank.getGrade() != null && grade != null && grade.getIsContributeInTheSgpaCgpa()) {
                                // Even for a Grade counted in SGPA/CGPA, creditSum grows only when
                                // specialRuleCheck also holds.
                                if (specialRuleCheck(basicDetail, rank)) {
                                    creditSum = Float.parseFloat(MathUtil.getRoundModeByCriteria(5, creditSum + param.getCourseCredits(), RoundingModeEnum.HALF_UP));
                                }
                                if (grade != null && !grade.getIsContributeInTheTotalCredits()) {
                                    inSGPANotInCreditSum += param.getCourseCredits();
                                    whetherInSGPANotInCredit = true;
                                }
                            } else if (rank.getGrade() != null && grade != null && grade.getIsContributeInTheTotalCredits()) {
                                specialGradeCreditSum = Float.parseFloat(MathUtil.getRoundModeByCriteria(5, specialGradeCreditSum + param.getCourseCredits(), RoundingModeEnum.HALF_UP));
                            }
                            if (specialGradeObtainedCreditSumCheck(grade, rank)) {
                                specialGradeObtainedCreditSum = Float.parseFloat(MathUtil.getRoundModeByCriteria(5, specialGradeObtainedCreditSum + param.getCourseCredits(), RoundingModeEnum.HALF_UP));
                            }
                            // The earlier attempt's credit is swapped out. For example, an earlier
                            // 3-credit attempt followed by a 4-credit one changes creditSum by +4
                            // and then -3.
                            if (oldRank != null && oldRank.getCourseCredit() != null) {
                                creditSum = creditSum - oldRank.getCourseCredit();
                            }
                            if (courseRepeatCheck(basicDetail, rank)) {
                                courseRepeat.put(courseId, rank);
                            }
                            rank.setCourseCredit(param.getCourseCredits());
                        }
                        // The current credits are added and the earlier attempt's obtained credits
                        // taken out, leaving only the net change.
                        if (obtainedCreditSumCheck(grade, isSommetDroolApplicable, rank, oldRank)) {
                            obtainedCreditSum += param.getCourseCredits();
                            obtainedCreditSum = Float.parseFloat(MathUtil.getRoundModeByCriteria(5, obtainedCreditSum, RoundingModeEnum.HALF_UP));
                            if (oldRank != null && oldRank.getObtainedCreditSum() != null) {
                                obtainedCreditSum = obtainedCreditSum - oldRank.getObtainedCreditSum();
                            }
                            rank.setObtainedCreditSum(rank.getCourseCredit());
                        }
                        if (revisedObtCreditSumCheck(grade, isSommetDroolApplicable, rank, oldRank)) {
                            revisedObtCreditSum += param.getCourseCredits();
                            revisedObtCreditSum = Float.parseFloat(MathUtil.getRoundModeByCriteria(5, revisedObtCreditSum, RoundingModeEnum.HALF_UP));
                            if (oldRank != null && oldRank.getRevisedObtCreditSum() != null) {
                                revisedObtCreditSum = revisedObtCreditSum - oldRank.getRevisedObtCreditSum();
                            }
                            rank.setRevisedObtCreditSum(rank.getCourseCredit());
                        }
                        // Credits times grade point are rounded to 5 places, and the running sum
                        // is rounded to 5 places and then to the batch count and mode. For
                        // example, 4 times 8.5 adds 34 to 60, giving 94. The accumulated value is
                        // captured before the earlier attempt is subtracted, and only for PASS or
                        // SUPPLEMENTARY ranks.
                        if (creditGradePointSumCheck(grade, rank, oldRank)) {
                            Double creditGradeSum = Double.parseDouble(MathUtil.getRoundModeByCriteria(5, (param.getCourseCredits() * rank.getGradePoint()), RoundingModeEnum.HALF_UP));
                            creditGradePointSum = Double.parseDouble(MathUtil.getRoundModeByCriteria(basicDetail.getRoundingCount(), Double.parseDouble(MathUtil.getRoundModeByCriteria(5, (creditGradePointSum + creditGradeSum), RoundingModeEnum.HALF_UP)), basicDetail.getRoundingMode()));
                            if(rank.getStatus() != null && (rank.getStatus().equals(ExamResultStatusEnum.PASS.toValue()) || rank.getStatus().equals(ExamResultStatusEnum.SUPPLEMENTARY.toValue()))) {
                                accumulatedCreditGradePointSum = creditGradePointSum;
                            }
                            if (oldRank != null && oldRank.getCourseCreditGradePointSum() != null) {
                                creditGradePointSum = creditGradePointSum - oldRank.getCourseCreditGradePointSum();
                            }
                            rank.setCourseCreditGradePointSum(creditGradeSum);
                        }
                        // Same steps on the revised grade point, without updating the accumulated
                        // value.
                        if (revisedcreditGradePointSumCheck(grade, rank, oldRank)) {
                            Double creditGradeSum = Double.parseDouble(MathUtil.getRoundModeByCriteria(5, (param.getCourseCredits() * rank.getRevisedGradePoint()), RoundingModeEnum.HALF_UP));
                            revisedcreditGradePointSum = Double.parseDouble(MathUtil.getRoundModeByCriteria(basicDetail.getRoundingCount(), Double.parseDouble(MathUtil.getRoundModeByCriteria(5, (revisedcreditGradePointSum + creditGradeSum), RoundingModeEnum.HALF_UP)), basicDetail.getRoundingMode()));
                            if (oldRank != null && oldRank.getRevisedCreditGradePointSum() != null) {
                                revisedcreditGradePointSum = revisedcreditGradePointSum - oldRank.getRevisedCreditGradePointSum();
                            }
                            rank.setRevisedCreditGradePointSum(creditGradeSum);
                        }
                        // ccpa is recomputed after every qualifying rank, so it always holds the
                        // CPA of all such ranks so far.
                        if (cpaAndGpaCalculationCheck(basicDetail, rank) && param.getCourseCredits() != null) {
                            creditUnit += param.getCourseCredits();
                            moduleCredit += rank.getObtainedMarks() * param.getCourseCredits();
                            ccpa = getRoundingCPA(moduleCredit, creditUnit);
                        }
                    }
                    // Marks and grade points follow the same pattern: add the current attempt,
                    // then take out the earlier attempt's value if it has one.
                    if (marksObtainedFromCGPA(rank, oldRank)) {
                        marksObtainedFrom += rank.getMarksObtainedFrom();
                        if (oldRank != null && oldRank.getMarksObtainedFrom() != null) {
                            marksObtainedFrom = marksObtainedFrom - oldRank.getMarksObtainedFrom();
                        }
                    }
                    if (obtainedMarksCheckForCGPA(rank, oldRank)) {
                        obtainedMarks = Double.parseDouble(MathUtil.getRoundModeByCriteria(5, obtainedMarks + rank.getEffectiveMarks(), RoundingModeEnum.HALF_UP));
                        if (oldRank != null && oldRank.getEffectiveMarks() != null) {
                            obtainedMarks = obtainedMarks - oldRank.getEffectiveMarks();
                        }
                    }
                    if (obtainedGradePointSumCheckForCGPA(grade, rank, oldRank)) {
                        obtainedGradePointSum = Double.parseDouble(MathUtil.getRoundModeByCriteria(5, obtainedGradePointSum + rank.getGradePoint(), RoundingModeEnum.HALF_UP));
                        if (oldRank != null && oldRank.getGradePoint() != null) {
                            obtainedGradePointSum = obtainedGradePointSum - oldRank.getGradePoint();
                        }
                    }
                    if (revisedObtainedGradePointSumForCgpa(grade, rank, oldRank)) {
                        revisedObtainedGradePointSum = Double.parseDouble(MathUtil.getRoundModeByCriteria(5, revisedObtainedGradePointSum + rank.getRevisedGradePoint(), RoundingModeEnum.HALF_UP));
                        if (oldRank != null && oldRank.getRevisedGradePoint() != null) {
                            revisedObtainedGradePointSum = revisedObtainedGradePointSum - oldRank.getRevisedGradePoint();
                        }
                    }
                    // absentStatus is shared by all periods, so after the first null status in any
                    // period the program's dash status is not set again.
                    if (absentStatus && rank.getAbsentDashStatus() != null && StringUtils.equalsIgnoreCase(rank.getAbsentDashStatus(), AbsentDashStatusEnum.DASH.toValue())) {
                        evaluationProgramRank.setAbsentDashStatus(AbsentDashStatusEnum.DASH.toValue());
                    }
                    if (absentStatus && rank.getAbsentDashStatus() == null) {
                        absentStatus = false;
                        evaluationProgramRank.setAbsentDashStatus(null);
                    }
                    // Failures are matched on the FAIL code name, ignoring case.
                    if (rank.getStatus() != null && StringUtils.equalsIgnoreCase(rank.getStatus(), ExamResultStatusEnum.FAIL.toCodeName())) {
                        ++failCourseCount;
                    }
                    // totalCourseCount grows on both branches, so it counts every rank that got
                    // past cgpaCalculationCheck and the param check.
                    if (failCourseCountARCHCheck(rank)) {
                        ++failCourseCountARCH;
                        ++totalCourseCount;
                    } else {
                        ++totalCourseCount;
                    }
                    if (reappearCheckForCGPA(rank)) {
                        programStatus = ExamResultStatusEnum.REAPPEAR.toValue();
                    }
                }
                rank.setCourseCredit(rankCourseCredit);
                rank.setObtainedCreditSum(rankObtainedCreditSum);
                rank.setRevisedObtCreditSum(rankRevisedObtCreditSum);
                rank.setCourseCreditGradePointSum(rankCourseCreditGradePointSum);
                rank.setRevisedCreditGradePointSum(rankRevisedCreditGradePointSum);
            }
            if (Boolean.TRUE.equals(whetherInSGPANotInCredit) && inSGPANotInCreditSum > 0) {
                creditSum += inSGPANotInCreditSum;
                obtainedCreditSum += inSGPANotInCreditSum;
                revisedObtCreditSum += inSGPANotInCreditSum;
            }
            // This addition is only for the CGPA division and is taken back below.
            if (Boolean.TRUE.equals(whetherInSGPANotInCredit) && specialGradeCreditSum > 0) {
                creditSum += specialGradeCreditSum;
            }
            // When creditSum is not positive, the previous period's averages are carried forward
            // unchanged. Otherwise the accumulated sum is replaced by creditGradePointSum whatever
            // the rank statuses were.
            if (creditSum > 0F) {
                accumulatedCGPA = getRoundingCGPA(creditSum, creditGradePointSum);
                accumulatedRevisedCGPA = getRoundingCGPA(creditSum, revisedcreditGradePointSum);
                accumulatedCreditGradePointSum = Double.parseDouble(MathUtil.getRoundModeByCriteria(5, Double.parseDouble(MathUtil.getRoundModeByCriteria(5, creditGradePointSum, RoundingModeEnum.HALF_UP)), RoundingModeEnum.HALF_UP));
            }
            if (Boolean.TRUE.equals(whetherInSGPANotInCredit) && inSGPANotInCreditSum > 0) {
                creditSum -= inSGPANotInCreditSum;
                obtainedCreditSum -= inSGPANotInCreditSum;
                revisedObtCreditSum -= inSGPANotInCreditSum;
            }
            if (Boolean.TRUE.equals(whetherInSGPANotInCredit) && specialGradeCreditSum > 0) {
                creditSum -= specialGradeCreditSum;
            }
            // The accumulated sum is rounded to 5 places half-up and then to the batch's count and
            // mode before it is stored.
            accumulatedCreditGradePointSum = Double.parseDouble(MathUtil.getRoundModeByCriteria(basicDetail.getRoundingCount(), Double.parseDouble(MathUtil.getRoundModeByCriteria(5, accumulatedCreditGradePointSum, RoundingModeEnum.HALF_UP)), basicDetail.getRoundingMode()));
            // The same values go to the first, second and third stored rank of this period. A
            // missing one is passed as null. For example, creditSum 40 and special-grade credits 2
            // are stored as 42.
            updatePeriodRankData(accumulatedCGPA, accumulatedRevisedCGPA, accumulatedCreditGradePointSum, creditSum + specialGradeCreditSum, obtainedGradePointSum, revisedObtainedGradePointSum, obtainedCreditSum, revisedObtCreditSum, failCourseCount, periodRankMap.get(planRankEntry.getKey()), basicDetail, specialGradeObtainedCreditSum, failCourseCountARCH, totalCourseCount, ccpa);
            updatePeriodRankData(accumulatedCGPA, accumulatedRevisedCGPA, accumulatedCreditGradePointSum, creditSum + specialGradeCreditSum, obtainedGradePointSum, revisedObtainedGradePointSum, obtainedCreditSum, revisedObtCreditSum, failCourseCount, periodRankMap1.get(planRankEntry.getKey()), basicDetail, specialGradeObtainedCreditSum, failCourseCountARCH, totalCourseCount, ccpa);
            updatePeriodRankData(accumulatedCGPA, accumulatedRevisedCGPA, accumulatedCreditGradePointSum, creditSum + specialGradeCreditSum, obtainedGradePointSum, revisedObtainedGradePointSum, obtainedCreditSum, revisedObtCreditSum, failCourseCount, periodRankMap2.get(planRankEntry.getKey()), basicDetail, specialGradeObtainedCreditSum, failCourseCountARCH, totalCourseCount, ccpa);
        }
        // Receives creditSum and specialGradeCreditSum separately, unlike the period updates,
        // which get their sum.
        evaluationProgramRankUpdate(evaluationProgramRank, basicDetail, creditSum, creditGradePointSum, revisedcreditGradePointSum, marksObtainedFrom, obtainedMarks, obtainedGradePointSum, revisedObtainedGradePointSum, obtainedCreditSum, specialGradeCreditSum, revisedObtCreditSum, programStatus);
    }
}
