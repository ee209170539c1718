/*
 * Computes, for one student, a per-period SGPA, a running CGPA across periods and an FGPA, and
 * writes the results onto period and program rank entities. The shared base class supplies the
 * DAOs, the mapper and the many check methods. calculationOfSGPA folds one period's plan ranks
 * into credit, grade-point and marks totals and then saves the period rank. calculationOfCGPA and
 * calculationOfFGPA walk the periods in the map's iteration order and keep running totals, so each
 * period gets the value accumulated up to it. A map keyed by course id lets a later attempt at a
 * course replace an earlier attempt's contribution. In the CGPA pass, periods whose running CGPA
 * is at or below 2.00 are marked AW the first time and AT after that.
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
 * Drool rule service that calculates SGPA, CGPA and FGPA and marks periods with the AW and AT status
 * when the accumulated CGPA falls to 2.0 or below.
 */
@Service("ACADEMIC_DROOL_FOR_AW_AND_AT_SERVICE")
public class AcademicDroolForAwAndAtServiceImpl extends SgpaCgpaRuleCommonService {

    /**
     * Builds the period's SGPA and revised SGPA from two totals: credits and credit-weighted grade
     * points. Each total is kept to five decimals after every addition. The input list must be
     * modifiable, because ranks picked out by checkPromotionalCourses are removed from it before
     * the main loop. The period rank is then saved, and any exception is only logged, so the
     * caller is not told when the save fails.
     */
    @Override
    public void calculationOfSGPA(List<EvaluationPlanRank> evaluationPlanRanks, EvaluationPeriodRank evaluationPeriodRank, ProgramBatchPeriodConfiguration period, EvaluationRuleGrid basicDetail, List<Long> graceAdmissionIds) {
        LOGGER.info("ACADEMIC_DROOL_FOR_AW_AND_AT");
        updateBasicDetailsOfPeriodRank(evaluationPeriodRank, period, basicDetail);

        // Removal is deferred to after the stream. Removing from an ArrayList while streaming it
        // makes the stream throw ConcurrentModificationException.
        List<EvaluationPlanRank> nonPromotionalPlanRanks = new ArrayList<>();
        String periodStatus = ExamResultStatusEnum.PASS.toValue();
        Double sgpa = 0.0, revisedSgpa = 0.0;
        // Each Float and Double sum is re-rounded to five places HALF_UP through MathUtil after
        // each addition. A float drift such as 3.0000001 is therefore stored back as 3.0 and does
        // not build up across courses.
        Float creditSum = 0.0f, inSGPACreditSum = 0.0f;
        Double inSGPACreditGradePointSum = 0.0, creditGradePointSum = 0.0, revCreditGradePointSum = 0.0;
        Double marksObtainedFrom = 0.0, obtainedMarks = 0.0, obtainedGradePointSum = 0.0, revisedObtainedGradePointSum = 0.0;
        Float obtainedCreditSum = 0.0f, revisedObtCreditSum = 0.0f, courseCreditSum = 0.0f, specialGradeCreditSum = 0.0f;
        // gradeType is passed back into getGradeTypeFromParam for every rank, so its value can
        // carry over from one rank to the next.
        String gradeType = null;
        // Stays true until the first rank reached with a null absent-dash status. After that, no
        // rank can set DASH on the period.
        boolean absentStatus = true;
        int noOfPassCourses = 0;
        int noOfAbsentCourses = 0;
        int noOfRevisedPassCourses = 0;
        boolean whetherInSGPANotInCredit = false;
        boolean whetherInCreditNotInSGPA = false;
        float inSGPANotInCreditSum = 0.0f;
        String otherRuleApplicableForBatch = basicDetail.getOtherRuleApplicableForBatch();
        // The running sum is kept on the entity instead of a local, because the lambda below can
        // only capture effectively final locals. It is reset first so that a value from an earlier
        // run is not added to.
        evaluationPeriodRank.setNonPromotionalObtainedCreditSum(0.0F);
        evaluationPlanRanks.stream()
                .filter(this::checkPromotionalCourses)
                .forEach(rank -> {
                    // Only ranks that pass planLevelPassSupplementaryCheck add their credit, but
                    // every rank reaching this lambda is removed from the main calculation below.
                    if (planLevelPassSupplementaryCheck(rank, otherRuleApplicableForBatch)) {
                        // A null stored sum counts as zero. For example, a null sum followed by
                        // ranks of 2 and 3 credits leaves 5.0.
                        Float nonPromotionalObtainedCreditSum = evaluationPeriodRank.getNonPromotionalObtainedCreditSum() != null ? evaluationPeriodRank.getNonPromotionalObtainedCreditSum().floatValue() : 0.0F;
                        evaluationPeriodRank.setNonPromotionalObtainedCreditSum(
                                Float.parseFloat(MathUtil.getRoundModeByCriteria(5, nonPromotionalObtainedCreditSum + rank.getCourseCredit(), RoundingModeEnum.HALF_UP))
                        );
                    }
                    nonPromotionalPlanRanks.add(rank);
                });
        if (!nonPromotionalPlanRanks.isEmpty()) {
            // removeAll matches by equals and removes every equal element, so each filtered rank
            // drops out of the main loop and out of the later status calculation.
            evaluationPlanRanks.removeAll(nonPromotionalPlanRanks);
        }
        for (EvaluationPlanRank evaluationPlanRank : evaluationPlanRanks) {
            Grade grade = null;
            // Ranks accepted by boitkenaloNotInculdeTransferCourse are skipped before anything
            // else, so they affect neither the status, the absent count nor any total.
            if (this.boitkenaloNotInculdeTransferCourse(otherRuleApplicableForBatch, evaluationPlanRank))
                continue;
            // The status is folded in before the parameter lookup, so ranks that are later skipped
            // for lack of a parameter still shape the period status.
            periodStatus = updatePeriodLevelStatus(periodStatus, evaluationPlanRank);
            // A rank counts once as absent if either its original or its revised result is absent.
            if (planRankAbsentCheck(evaluationPlanRank) || planRankRevisedAbsentCheck(evaluationPlanRank)) {
                noOfAbsentCourses += 1;
            }
            // Ranks without a course variant end here. They have already affected the status and
            // the absent count but add nothing to the totals and are not looked at for the
            // absent-dash status.
            if (evaluationPlanRank.getCourseVariant() != null) {
                // The parameter is resolved by variant, this period and the rank's section, so the
                // rank's section must be non-null.
                ProgramBatchCourseParam param = programBatchCourseParamameterDAO.findPBCPByCourseVariantId(evaluationPlanRank.getCourseVariant().getId(), basicDetail.getPeriodId(), evaluationPlanRank.getSection().getId());
                // Without a parameter the rank is left out of every total and out of the
                // absent-dash handling below.
                if (param == null) {
                    continue;
                }
                gradeType = getGradeTypeFromParam(gradeType, param);
                // When the parameter has no credits, the else branch adds only grade points and
                // marks, and no credits at all.
                if (param.getCourseCredits() != null) {
                    grade = setGradeAsPerCondtion(gradeType, evaluationPlanRank, grade);
                    if (obtainedMarksCheck(evaluationPlanRank, grade, param)) {
                        obtainedMarks = Double.parseDouble(MathUtil.getRoundModeByCriteria(5, obtainedMarks + evaluationPlanRank.getEffectiveMarks(), RoundingModeEnum.HALF_UP));
                    }
                    if (marksObtainedFromCheck(evaluationPlanRank, grade, param)) {
                        marksObtainedFrom = marksObtainedFrom + (evaluationPlanRank.getMarksObtainedFrom());
                    }
                    // Reset per rank. The grade-point sums below weight by this obtained credit,
                    // so a rank that meets neither pass condition adds nothing through them.
                    Float creditObtained = 0.0f;
                    // Grades that count toward SGPA/CGPA add their parameter credits to both the
                    // credit total and the course credit total.
                    if (evaluationPlanRank.getGrade() != null && grade != null && grade.getIsContributeInTheSgpaCgpa()) {
                        creditSum = Float.parseFloat(MathUtil.getRoundModeByCriteria(5, creditSum + param.getCourseCredits(), RoundingModeEnum.HALF_UP));
                        courseCreditSum = Float.parseFloat(MathUtil.getRoundModeByCriteria(5, courseCreditSum + param.getCourseCredits(), RoundingModeEnum.HALF_UP));
                        // Credits of grades that count in SGPA but not in total credits are also
                        // tallied apart. After the loop they are taken out of the credit and
                        // obtained-credit totals.
                        if (grade != null && !grade.getIsContributeInTheTotalCredits()) {
                            inSGPANotInCreditSum += param.getCourseCredits();
                            whetherInSGPANotInCredit = true;
                        }
                        // Non-special grades of this kind are also counted in separate in-SGPA
                        // sums, which are added back into the SGPA denominator and numerator. They
                        // therefore count toward SGPA while staying out of the stored credit
                        // total.
                        if (grade != null && !grade.getIsContributeInTheTotalCredits() && Boolean.FALSE.equals(evaluationPlanRank.getWhetherSpecialGrade())) {
                            inSGPACreditSum = Float.parseFloat(MathUtil.getRoundModeByCriteria(5, inSGPACreditSum + param.getCourseCredits(), RoundingModeEnum.HALF_UP));
                            inSGPACreditGradePointSum = getCreditGradePointSum(basicDetail, inSGPACreditGradePointSum, evaluationPlanRank, param.getCourseCredits());
                        }
                    } else if (evaluationPlanRank.getGrade() != null && grade != null && grade.getIsContributeInTheTotalCredits()) {
                        if (Boolean.TRUE.equals(evaluationPlanRank.getWhetherSpecialGrade())) {
                            specialGradeCreditSum = Float.parseFloat(MathUtil.getRoundModeByCriteria(5, specialGradeCreditSum + param.getCourseCredits(), RoundingModeEnum.HALF_UP));
                        }
                        whetherInCreditNotInSGPA = true;
                    }
                    // The revised check is separate from this one, so a course that fails the
                    // original pass conditions can still count as a revised pass.
                    if (gradeConditions(evaluationPlanRank, grade, otherRuleApplicableForBatch)) {
                        noOfPassCourses += 1;
                        // For a pass, the obtained credit comes from getCreditAsPerDrool instead
                        // of the raw parameter credit.
                        creditObtained = getCreditAsPerDrool(false, evaluationPlanRank, param);
                        obtainedCreditSum = Float.parseFloat(MathUtil.getRoundModeByCriteria(5, obtainedCreditSum + creditObtained, RoundingModeEnum.HALF_UP));
                    }
                    if (revisedGradeConditions(evaluationPlanRank, grade, otherRuleApplicableForBatch)) {
                        noOfRevisedPassCourses += 1;
                        creditObtained = getCreditAsPerDrool(false, evaluationPlanRank, param);
                        revisedObtCreditSum = Float.parseFloat(MathUtil.getRoundModeByCriteria(5, revisedObtCreditSum + creditObtained, RoundingModeEnum.HALF_UP));
                    }
                    // Here creditObtained holds the value set by the pass branch just above, so
                    // the grade points are weighted by credits obtained.
                    if (gradeConditions(evaluationPlanRank, grade, otherRuleApplicableForBatch) && creditGradePointSumConditions(evaluationPlanRank, grade)) {
                        creditGradePointSum = getCreditGradePointSum(basicDetail, creditGradePointSum, evaluationPlanRank, creditObtained);
                    }
                    // The revised sum takes ranks that pass on either the original or the revised
                    // conditions. It can therefore grow while the original sum stays the same.
                    if ((gradeConditions(evaluationPlanRank, grade, otherRuleApplicableForBatch) || revisedGradeConditions(evaluationPlanRank, grade, otherRuleApplicableForBatch)) && revisedCreditGradePointSumConditions(evaluationPlanRank, grade)) {
                        revCreditGradePointSum = getRevisedCreditGradePointSum(basicDetail, revCreditGradePointSum, evaluationPlanRank, creditObtained);
                    }
                    // Plain grade-point sums are kept only for grades that count toward total
                    // credits, and separately for original and revised results.
                    if (evaluationPlanRank.getGradePoint() != null && evaluationPlanRank.getGrade() != null && grade != null && grade.getIsContributeInTheTotalCredits()) {
                        obtainedGradePointSum = Double.parseDouble(MathUtil.getRoundModeByCriteria(5, obtainedGradePointSum + evaluationPlanRank.getGradePoint(), RoundingModeEnum.HALF_UP));
                    }
                    if (evaluationPlanRank.getRevisedGradePoint() != null && evaluationPlanRank.getRevisedGrade() != null && grade != null && grade.getIsContributeInTheTotalCredits()) {
                        revisedObtainedGradePointSum = Double.parseDouble(MathUtil.getRoundModeByCriteria(5, revisedObtainedGradePointSum + evaluationPlanRank.getRevisedGradePoint(), RoundingModeEnum.HALF_UP));
                    }
                } else {
                    if (evaluationPlanRank.getGradePoint() != null) {
                        obtainedGradePointSum = Double.parseDouble(MathUtil.getRoundModeByCriteria(5, obtainedGradePointSum + evaluationPlanRank.getGradePoint(), RoundingModeEnum.HALF_UP));
                    }
                    if (evaluationPlanRank.getEffectiveMarks() != null) {
                        obtainedMarks = Double.parseDouble(MathUtil.getRoundModeByCriteria(5, obtainedMarks + evaluationPlanRank.getEffectiveMarks(), RoundingModeEnum.HALF_UP));
                    }
                    if (evaluationPlanRank.getMarksObtainedFrom() != null) {
                        marksObtainedFrom = marksObtainedFrom + (evaluationPlanRank.getMarksObtainedFrom());
                    }
                }
                // The period keeps DASH only while every rank reached so far has a non-null
                // absent-dash status. For example, DASH, DASH gives DASH, while DASH, null, DASH
                // gives null, because the null stops any further DASH.
                if (absentStatus && evaluationPlanRank.getAbsentDashStatus() != null &&
                        StringUtils.equalsIgnoreCase(evaluationPlanRank.getAbsentDashStatus(), AbsentDashStatusEnum.DASH.toValue()))
                    evaluationPeriodRank.setAbsentDashStatus(AbsentDashStatusEnum.DASH.toValue());
                if (absentStatus && evaluationPlanRank.getAbsentDashStatus() == null) {
                    absentStatus = false;
                    evaluationPeriodRank.setAbsentDashStatus(null);
                }
            }
        }

        // For example, course A has 3 credits with a normal grade and course B has 2 credits with
        // a non-special grade that counts in SGPA but not in credits. creditSum goes from 5 to 3
        // here, the SGPA below divides by 3 + 2 = 5, and 3 is the credit total that is stored.
        if (whetherInSGPANotInCredit && inSGPANotInCreditSum > 0) {
            creditSum = creditSum - inSGPANotInCreditSum;
            obtainedCreditSum = obtainedCreditSum - inSGPANotInCreditSum;
            revisedObtCreditSum = revisedObtCreditSum - inSGPANotInCreditSum;
        }
        // Special-grade credits join the credit total before the SGPA only when the period also
        // has grades that count in SGPA but not in credits.
        if (whetherInSGPANotInCredit && specialGradeCreditSum > 0) {
            creditSum = creditSum + specialGradeCreditSum;
        }
        // Non-special in-SGPA credits removed just above are put back into the obtained credits.
        if (inSGPACreditSum > 0) {
            obtainedCreditSum = obtainedCreditSum + inSGPACreditSum;
        }
        // With no countable credit, both SGPAs stay at 0.0.
        if (creditSum > 0) {
            sgpa = getRoundingCGPA(creditSum + inSGPACreditSum, creditGradePointSum + inSGPACreditGradePointSum);
            revisedSgpa = getRoundingCGPA(creditSum + inSGPACreditSum, revCreditGradePointSum + inSGPACreditGradePointSum);
        }
        // This runs after the SGPA, so it changes only the stored credit total. Special-grade
        // credits are added unless the addition made before the SGPA already added them.
        if (whetherInCreditNotInSGPA && !whetherInSGPANotInCredit && specialGradeCreditSum > 0) {
            creditSum = creditSum + specialGradeCreditSum;
        }

        // The percentage is obtained marks times 100 over marks obtainable, rounded by the batch's
        // count and mode. For example, 450 of 600 gives 75.0. It is skipped when nothing is
        // obtainable, which avoids dividing by zero.
        if (obtainedMarks != null && marksObtainedFrom != null && marksObtainedFrom > 0) {
            evaluationPeriodRank.setPercentage(Double.parseDouble(MathUtil.getRoundModeByCriteria(basicDetail.getBatchRoundingCount(), obtainedMarks * 100 / marksObtainedFrom, basicDetail.getBatchRoundingMode())));
        }
        setCommonValueInPeriodRank(evaluationPeriodRank, basicDetail, sgpa, revisedSgpa, creditSum, creditGradePointSum, revCreditGradePointSum, marksObtainedFrom, obtainedMarks, obtainedGradePointSum, revisedObtainedGradePointSum, obtainedCreditSum, revisedObtCreditSum, courseCreditSum, specialGradeCreditSum);
        // Called once with the original obtained credits and pass count, then once with the
        // revised ones, in that order.
        updatePeriodLevelPassFailStatus(evaluationPeriodRank, graceAdmissionIds, period, obtainedCreditSum, noOfPassCourses);
        updatePeriodLevelPassFailStatus(evaluationPeriodRank, graceAdmissionIds, period, revisedObtCreditSum, noOfRevisedPassCourses);
        // The status is worked out from the list after the filtered ranks were removed, together
        // with the absent count gathered above.
        evaluationPeriodRank.setStatus(getEvaluationPeriodRankStatus(evaluationPlanRanks, evaluationPeriodRank, graceAdmissionIds, periodStatus, noOfAbsentCourses));
        updateOtherRuleApplicableForBatch(evaluationPlanRanks, evaluationPeriodRank, basicDetail.getOtherRuleApplicableForBatch());
        // The rank is updated when it already has an id and created otherwise. The catch only
        // logs, so the calculation for the next student or period carries on.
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
     * Walks the periods in the map's iteration order and carries every total across periods, so
     * each period's ranks receive the CGPA accumulated up to that period. A course taken again
     * replaces the earlier attempt: the earlier attempt's stored credit and grade-point values are
     * subtracted as the new ones are added. The first period whose accumulated CGPA is at or below
     * 2.00 is marked AW and later ones AT. At the end the program rank receives the final totals.
     */
    @Override
    public void calculationOfCGPA(Map<Long, List<EvaluationPlanRank>> evaluationPlanRankMap, EvaluationProgramRank evaluationProgramRank, EvaluationRuleGrid basicDetail, long count, int maxPeriodSeq, boolean isCurrentPeriodCgpaAndSgpaRule) {
        LOGGER.info("GENERIC_RULE CGPA");
        updateBasicDetailsOfProgramRank(basicDetail, evaluationProgramRank);
        // Maps a course id to its latest counted attempt, stored as a copy carrying the credit and
        // grade-point values computed for it.
        Map<Long, EvaluationPlanRank> courseRepeat = new LinkedHashMap<>();
        Double accumulatedCGPA = 0.0, accumulatedRevisedCGPA = 0.0, accumulatedCreditGradePointSum = 0.0;
        Float creditSum = 0.0f;
        Double creditGradePointSum = 0.0, revisedcreditGradePointSum = 0.0, marksObtainedFrom = 0.0, obtainedMarks = 0.0, obtainedGradePointSum = 0.0, revisedObtainedGradePointSum = 0.0;
        Float obtainedCreditSum = 0.0f;
        boolean absentStatus = true;
        Float specialGradeCreditSum = 0.0f, revisedObtCreditSum = 0.0f, specialGradeObtainedCreditSum = 0.0f, inSGPACreditSum = 0.0f;
        Double inSGPACreditGradePointSum = 0.0;
        // Declared outside the period loop, so it counts low-CGPA periods across the whole program
        // and not within one period.
        Double warningCounter = 0.0;
        // Shared across ranks and passed back into getGradeForCGPA, so the previous rank's grade
        // is what that call receives.
        Grade grade = null;
        float ccpa = 0.0f;
        // Starts as PASS and can only move to REAPPEAR. Nothing below resets it.
        String programStatus = ExamResultStatusEnum.PASS.getCodeName();
        String otherRuleApplicableForBatch = basicDetail.getOtherRuleApplicableForBatch();
        // All period ranks of this student for the periods in the map are loaded at once and then
        // grouped by period id.
        List<EvaluationPeriodRank> periodRanks = evaluationPeriodRankDAO.findByAllCriteria(null, evaluationPlanRankMap.keySet(), null, basicDetail.getStudentId());
        // A period can have up to three ranks. The first goes in the first map, the second and
        // third in the next two, and any further ones are ignored. Order follows the list the DAO
        // returns.
        Map<Long, EvaluationPeriodRank> periodRankMap = new LinkedHashMap<>();
        Map<Long, EvaluationPeriodRank> periodRankMap1 = new LinkedHashMap<>();
        Map<Long, EvaluationPeriodRank> periodRankMap2 = new LinkedHashMap<>();
        //  Creating a EvaluationPeriodRank MAP.
        periodRanks.forEach(periodRank -> {
            if (!periodRankMap.containsKey(periodRank.getPeriod().getId())) {
                periodRankMap.put(periodRank.getPeriod().getId(), periodRank);
            } else if (!periodRankMap1.containsKey(periodRank.getPeriod().getId())) {
                periodRankMap1.put(periodRank.getPeriod().getId(), periodRank);
            } else if (!periodRankMap2.containsKey(periodRank.getPeriod().getId())) {
                periodRankMap2.put(periodRank.getPeriod().getId(), periodRank);
            }
        });
        // The totals declared above keep growing through this loop. Only the counts and the
        // in-SGPA-not-in-credit tally below start again for each period.
        for (Map.Entry<Long, List<EvaluationPlanRank>> mapKey : evaluationPlanRankMap.entrySet()) {
            Integer failCourseCount = 0, failCourseCountARCH = 0, totalCourseCount = 0;
            Boolean whetherInSGPANotInCredit = false;
            float inSGPANotInCreditSum = 0.0f;
            List<EvaluationPlanRank> evaluationPlanRanks = evaluationPlanRankMap.get(mapKey.getKey());
            for (EvaluationPlanRank rank : evaluationPlanRanks) {
                // Ranks accepted by boitkenaloNotInculdeTransferCourse add nothing to any total.
                if (this.boitkenaloNotInculdeTransferCourse(otherRuleApplicableForBatch, rank))
                    continue;
                // The rank's own values are saved here and put back after the rank is processed,
                // so the fields changed below act only as scratch space for the course-repeat
                // copy.
                Float rankCourseCredit = rank.getCourseCredit(), rankObtainedCreditSum = rank.getObtainedCreditSum(),
                        rankRevisedObtCreditSum = rank.getRevisedObtCreditSum();
                Double rankCourseCreditGradePointSum = rank.getCourseCreditGradePointSum(),
                        rankRevisedCreditGradePointSum = rank.getRevisedCreditGradePointSum();
                if (cgpaCalculationCheck(rank)) {
                    EvaluationPlanRank oldRank = null;
                    if (rank.getCourseVariant() != null) {
                        ProgramBatchCourseParam param = programBatchCourseParamameterDAO.findPBCPByCourseVariantId(rank.getCourseVariant().getId(), rank.getPeriod().getId(), rank.getSection().getId());
                        // No field of the rank has been changed yet, so nothing needs restoring
                        // when the rank is skipped.
                        if (param == null || param.getCourse() == null) {
                            continue;
                        }
                        Long courseId = param.getCourse().getId();
                        if (courseRepeat.get(courseId) != null) {
                            // A mapped copy of the earlier attempt is used, so its values can be
                            // subtracted without touching the stored entry.
                            oldRank = mapper.map(courseRepeat.get(courseId), EvaluationPlanRank.class);
                        }
                        grade = getGradeForCGPA(grade, rank, param);
                        // Credits are counted again only when there is no earlier attempt or the
                        // credit has changed. For example, an earlier attempt at 3 credits and
                        // this one at 4 gives +4 then −3, a net +1. With 3 credits both times the
                        // block is skipped and the earlier entry stays in the repeat map.
                        if (oldRank == null || oldRank.getCourseCredit() == null || !oldRank.getCourseCredit().equals(param.getCourseCredits())) {
                            if (rank.getGrade() != null && grade != null && grade.getIsContributeInTheSgpaCgpa()) {
                                // The credit is added only when specialRuleCheck allows it, but
                                // the earlier attempt's credit is still taken off below.
                                if (specialRuleCheck(basicDetail, rank)) {
                                    creditSum = Float.parseFloat(MathUtil.getRoundModeByCriteria(5, creditSum + (param.getCourseCredits()), RoundingModeEnum.HALF_UP));
                                }
                                if (grade != null && !grade.getIsContributeInTheTotalCredits()) {
                                    inSGPANotInCreditSum += param.getCourseCredits();
                                    whetherInSGPANotInCredit = true;
                                }
                                if (grade != null && !grade.getIsContributeInTheTotalCredits() && Boolean.FALSE.equals(rank.getWhetherSpecialGrade())) {
                                    Double inSGPACredit = 0d;
                                    inSGPACreditSum = Float.parseFloat(MathUtil.getRoundModeByCriteria(5, inSGPACreditSum + param.getCourseCredits(), RoundingModeEnum.HALF_UP));
                                    // The in-SGPA grade-point part is this course's credits times
                                    // its grade point. It is rounded to five places and then to
                                    // the batch rounding count and mode.
                                    inSGPACredit = (param.getCourseCredits().floatValue() * rank.getGradePoint());
                                    inSGPACreditGradePointSum = Double.parseDouble(MathUtil.getRoundModeByCriteria(basicDetail.getRoundingCount(), Double.parseDouble(MathUtil.getRoundModeByCriteria(5, inSGPACreditGradePointSum + inSGPACredit, RoundingModeEnum.HALF_UP)), basicDetail.getRoundingMode()));
                                }
                            } else if (rank.getGrade() != null && grade != null && grade.getIsContributeInTheTotalCredits()) {
                                specialGradeCreditSum = Float.parseFloat(MathUtil.getRoundModeByCriteria(5, specialGradeCreditSum + param.getCourseCredits(), RoundingModeEnum.HALF_UP));
                            }
                            if (specialGradeObtainedCreditSumCheck(grade, rank)) {
                                specialGradeObtainedCreditSum = Float.parseFloat(MathUtil.getRoundModeByCriteria(5, specialGradeObtainedCreditSum + param.getCourseCredits(), RoundingModeEnum.HALF_UP));
                            }
                            // Taking off the earlier attempt's credit makes the new attempt
                            // replace it in the running total instead of being added on top.
                            if (oldRank != null && oldRank.getCourseCredit() != null) {
                                creditSum = creditSum - oldRank.getCourseCredit();
                            }
                            // The live rank object is stored here. It is replaced by a copy once
                            // the rank's values are complete.
                            if (courseRepeatCheck(basicDetail, rank)) {
                                courseRepeat.put(courseId, rank);

                            }
                            // The rank carries the parameter credits for now, so the
                            // obtained-credit setters below store them. Its original value is
                            // restored after processing.
                            rank.setCourseCredit(param.getCourseCredits());
                        }
                        // The current attempt's credits are added and the earlier attempt's
                        // obtained credits are taken off, so a course passed twice is counted
                        // once.
                        if (obtainedCreditSumCheck(grade, false, rank, oldRank)) {
                            obtainedCreditSum = Float.parseFloat(MathUtil.getRoundModeByCriteria(5, obtainedCreditSum + (param.getCourseCredits()), RoundingModeEnum.HALF_UP));
                            if (oldRank != null && oldRank.getObtainedCreditSum() != null) {
                                obtainedCreditSum = obtainedCreditSum - oldRank.getObtainedCreditSum();
                            }
                            rank.setObtainedCreditSum(rank.getCourseCredit());
                        }
                        if (revisedObtCreditSumCheck(grade, false, rank, oldRank)) {
                            revisedObtCreditSum = Float.parseFloat(MathUtil.getRoundModeByCriteria(5, revisedObtCreditSum + (param.getCourseCredits()), RoundingModeEnum.HALF_UP));
                            if (oldRank != null && oldRank.getRevisedObtCreditSum() != null) {
                                revisedObtCreditSum = revisedObtCreditSum - oldRank.getRevisedObtCreditSum();
                            }
                            rank.setRevisedObtCreditSum(rank.getCourseCredit());
                        }
                        // Weights grade point by credit. With a positive rounding count, each
                        // product and the running total are rounded, for example 3 credits × 8.5
                        // gives 25.5. Otherwise the raw product is added.
                        if (creditGradePointSumCheck(grade, rank, oldRank)) {
                            Double creditGradeSum = 0.0;
                            if (basicDetail.getRoundingCount() > 0) {
                                creditGradeSum = Double.parseDouble(MathUtil.getRoundModeByCriteria(5, (param.getCourseCredits().floatValue() * rank.getGradePoint()), RoundingModeEnum.HALF_UP));
                                creditGradePointSum = Double.parseDouble(MathUtil.getRoundModeByCriteria(basicDetail.getRoundingCount(), Double.parseDouble(MathUtil.getRoundModeByCriteria(5, (creditGradePointSum + creditGradeSum), RoundingModeEnum.HALF_UP)), basicDetail.getRoundingMode()));
                            } else {
                                creditGradeSum = param.getCourseCredits().floatValue() * rank.getGradePoint();
                                creditGradePointSum = creditGradePointSum + creditGradeSum;
                            }
                            // For a pass or supplementary result, the running total is captured
                            // before the earlier attempt is taken off. When credits exist it is
                            // overwritten after the period loop.
                            if (rank.getStatus() != null && (rank.getStatus().equals(ExamResultStatusEnum.PASS.toValue()) || rank.getStatus().equals(ExamResultStatusEnum.SUPPLEMENTARY.toValue()))) {
                                accumulatedCreditGradePointSum = creditGradePointSum;
                            }
                            if (oldRank != null && oldRank.getCourseCreditGradePointSum() != null) {
                                creditGradePointSum = creditGradePointSum - oldRank.getCourseCreditGradePointSum();
                            }
                            // The per-course product is kept on the rank so that a later attempt
                            // at the same course can subtract it.
                            rank.setCourseCreditGradePointSum(creditGradeSum);
                        }
                        // Same steps as the original grade-point sum, using the revised grade
                        // point.
                        if (revisedcreditGradePointSumCheck(grade, rank, oldRank)) {
                            Double creditGradeSum = 0.0;
                            if (basicDetail.getRoundingCount() > 0) {
                                creditGradeSum = Double.parseDouble(MathUtil.getRoundModeByCriteria(5, (param.getCourseCredits().floatValue() * rank.getRevisedGradePoint()), RoundingModeEnum.HALF_UP));
                                revisedcreditGradePointSum = Double.parseDouble(MathUtil.getRoundModeByCriteria(basicDetail.getRoundingCount(), Double.parseDouble(MathUtil.getRoundModeByCriteria(5, (revisedcreditGradePointSum + creditGradeSum), RoundingModeEnum.HALF_UP)), basicDetail.getRoundingMode()));
                            } else {
                                creditGradeSum = param.getCourseCredits().floatValue() * rank.getRevisedGradePoint();
                                revisedcreditGradePointSum = revisedcreditGradePointSum + creditGradeSum;
                            }
                            if (oldRank != null && oldRank.getRevisedCreditGradePointSum() != null) {
                                revisedcreditGradePointSum = revisedcreditGradePointSum - oldRank.getRevisedCreditGradePointSum();
                            }
                            rank.setRevisedCreditGradePointSum(creditGradeSum);
                        }
                    }
                    // This and the steps below run even for ranks without a course variant, where
                    // oldRank is null and nothing is subtracted.
                    if (marksObtainedFromCGPA(rank, oldRank)) {
                        marksObtainedFrom = marksObtainedFrom + (rank.getMarksObtainedFrom());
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
                    // absentStatus is not reset per period, so one null absent-dash status
                    // anywhere stops DASH for the rest of the program.
                    if (absentStatus && rank.getAbsentDashStatus() != null && StringUtils.equalsIgnoreCase(rank.getAbsentDashStatus(), AbsentDashStatusEnum.DASH.toValue())) {
                        evaluationProgramRank.setAbsentDashStatus(AbsentDashStatusEnum.DASH.toValue());
                    }
                    if (absentStatus && rank.getAbsentDashStatus() == null) {
                        absentStatus = false;
                        evaluationProgramRank.setAbsentDashStatus(null);
                    }
                    // Compared with FAIL's code name ignoring case, whereas the pass checks above
                    // compare with the plain value.
                    if (rank.getStatus() != null && StringUtils.equalsIgnoreCase(rank.getStatus(), ExamResultStatusEnum.FAIL.toCodeName())) {
                        failCourseCount++;
                    }
                    // Every counted course adds to the total count, and only those accepted by
                    // failCourseCountARCHCheck add to the ARCH fail count.
                    if (failCourseCountARCHCheck(rank)) {
                        failCourseCountARCH++;
                        totalCourseCount++;
                    } else {
                        ++totalCourseCount;
                    }
                    if (reappearCheckForCGPA(rank)) {
                        programStatus = ExamResultStatusEnum.REAPPEAR.toValue();
                    }
                }
                // The repeat map keeps a copy of this rank with the values worked out above, since
                // the entity itself is put back below.
                for (Map.Entry<Long, EvaluationPlanRank> repeatEntry : courseRepeat.entrySet()) {
                    // The == check matches only the entry holding this very object, which is the
                    // one just stored. Entries already replaced by copies never match.
                    if (repeatEntry.getValue() == rank) {
                        repeatEntry.setValue(mapper.map(rank, EvaluationPlanRank.class));
                    }
                }
                // The rank's original values are put back after its copy has been taken, so the
                // entity leaves this method as it came in.
                rank.setCourseCredit(rankCourseCredit);
                rank.setObtainedCreditSum(rankObtainedCreditSum);
                rank.setRevisedObtCreditSum(rankRevisedObtCreditSum);
                rank.setCourseCreditGradePointSum(rankCourseCreditGradePointSum);
                rank.setRevisedCreditGradePointSum(rankRevisedCreditGradePointSum);
            }
            // The tally covers this period only but is taken off the cumulative totals, so it
            // removes only this period's in-SGPA-not-in-credit credits.
            if (Boolean.TRUE.equals(whetherInSGPANotInCredit) && inSGPANotInCreditSum > 0) {
                creditSum = creditSum - inSGPANotInCreditSum;
                obtainedCreditSum = obtainedCreditSum - inSGPANotInCreditSum;
                revisedObtCreditSum = revisedObtCreditSum - inSGPANotInCreditSum;
            }
            // Special-grade credits are added only for the CGPA computation and taken away again
            // after it, so the running credit total never keeps them.
            if (Boolean.TRUE.equals(whetherInSGPANotInCredit) && specialGradeCreditSum > 0) {
                creditSum = creditSum + specialGradeCreditSum;
            }
            // With no credits yet, the values from the previous period, or 0.0, carry into this
            // period's update.
            if (creditSum > 0) {
                accumulatedCGPA = getRoundingCGPA(creditSum + inSGPACreditSum, creditGradePointSum + inSGPACreditGradePointSum);
                accumulatedRevisedCGPA = getRoundingCGPA(creditSum + inSGPACreditSum, revisedcreditGradePointSum + inSGPACreditGradePointSum);
                accumulatedCreditGradePointSum = Double.parseDouble(MathUtil.getRoundModeByCriteria(5, Double.parseDouble(MathUtil.getRoundModeByCriteria(5, creditGradePointSum, RoundingModeEnum.HALF_UP)), RoundingModeEnum.HALF_UP));
            }
            if (Boolean.TRUE.equals(whetherInSGPANotInCredit) && specialGradeCreditSum > 0) {
                creditSum = creditSum - specialGradeCreditSum;
            }
            // The captured grade-point sum is always rounded to the batch rounding count and mode,
            // whether or not it was recomputed above.
            accumulatedCreditGradePointSum = Double.parseDouble(MathUtil.getRoundModeByCriteria(basicDetail.getRoundingCount(), Double.parseDouble(MathUtil.getRoundModeByCriteria(5, accumulatedCreditGradePointSum, RoundingModeEnum.HALF_UP)), basicDetail.getRoundingMode()));
            if (accumulatedCGPA == null) {
                LOGGER.info("accumulatedCGPA is null — skipping academic status update.");
                // Returning here skips the remaining periods and the program rank update as well.
                return;
            }
            // First period at or below 2.0 gets AW, every later one gets AT
            if (accumulatedCGPA <= 2.00) {
                // For example, running CGPAs of 2.4, 1.9, 2.1 and 1.8 give no status, AW, no
                // status, then AT. The counter does not go back down when the CGPA recovers.
                warningCounter += 1;
                if (accumulatedCGPA <= 2.00 && warningCounter == 1) {
                    // This expects a period rank for this period id, and only the first rank of
                    // the period receives the status.
                    periodRankMap.get(mapKey.getKey()).setStatus("AW");
                }
                if (accumulatedCGPA <= 2.00 && (warningCounter >= 2)) {
                    periodRankMap.get(mapKey.getKey()).setStatus("AT");
                }
            }
            // The credit total passed on includes the special-grade credits. The second and third
            // maps give null for a period with fewer ranks, and that null is passed on unchanged.
            updatePeriodRankData(accumulatedCGPA, accumulatedRevisedCGPA, accumulatedCreditGradePointSum, creditSum + specialGradeCreditSum, obtainedGradePointSum, revisedObtainedGradePointSum, obtainedCreditSum, revisedObtCreditSum, failCourseCount, periodRankMap.get(mapKey.getKey()), basicDetail, specialGradeObtainedCreditSum, failCourseCountARCH, totalCourseCount, 0.0f);
            updatePeriodRankData(accumulatedCGPA, accumulatedRevisedCGPA, accumulatedCreditGradePointSum, creditSum + specialGradeCreditSum, obtainedGradePointSum, revisedObtainedGradePointSum, obtainedCreditSum, revisedObtCreditSum, failCourseCount, periodRankMap1.get(mapKey.getKey()), basicDetail, specialGradeObtainedCreditSum, failCourseCountARCH, totalCourseCount, 0.0f);
            updatePeriodRankData(accumulatedCGPA, accumulatedRevisedCGPA, accumulatedCreditGradePointSum, creditSum + specialGradeCreditSum, obtainedGradePointSum, revisedObtainedGradePointSum, obtainedCreditSum, revisedObtCreditSum, failCourseCount, periodRankMap2.get(mapKey.getKey()), basicDetail, specialGradeObtainedCreditSum, failCourseCountARCH, totalCourseCount, 0.0f);
        }
        // Runs once after all periods, with the final cumulative totals and the program status.
        evaluationProgramRankUpdate(evaluationProgramRank, basicDetail, creditSum, creditGradePointSum, revisedcreditGradePointSum, marksObtainedFrom, obtainedMarks, obtainedGradePointSum, revisedObtainedGradePointSum, obtainedCreditSum, specialGradeCreditSum, revisedObtCreditSum, programStatus
        );
    }

    /**
     * Uses the same running, course-repeat-aware accumulation as the CGPA pass. It has no
     * transfer-course skip, no in-SGPA sums, no counts and no AW/AT marking, and only the FGPA and
     * revised FGPA are stored on each period's ranks. Obtained-credit and grade-point values set
     * on the ranks are not restored afterwards.
     */
    @Override
    public void calculationOfFGPA(Map<Long, List<EvaluationPlanRank>> evaluationPlanRankMap, EvaluationRuleGrid basicDetail) {
        Map<Long, EvaluationPlanRank> courseRepeat = new LinkedHashMap<>();
        Double accumulatedFGPA = 0.0, accumulatedRevisedFGPA = 0.0, accumulatedCreditGradePointSum = 0.0;
        Float creditSum = 0.0f;
        Double creditGradePointSum = 0.0, revisedcreditGradePointSum = 0.0;
        double marksObtainedFrom = 0.0;
        Double obtainedMarks = 0.0, obtainedGradePointSum = 0.0, revisedObtainedGradePointSum = 0.0;
        Float obtainedCreditSum = 0.0f;
        Float specialGradeCreditSum = 0.0f, revisedObtCreditSum = 0.0f, specialGradeObtainedCreditSum = 0.0f;
        Grade grade = null;
        // Unlike the CGPA pass, these live across all periods. The tally is cleared after it is
        // subtracted, but the flag stays true once set.
        Boolean whetherInSGPANotInCredit = false;
        float inSGPANotInCreditSum = 0.0f;
        List<EvaluationPeriodRank> periodRanks = evaluationPeriodRankDAO.findByAllCriteria(null, evaluationPlanRankMap.keySet(), null, basicDetail.getStudentId());
        Map<Long, EvaluationPeriodRank> periodRankMap = new LinkedHashMap<>();
        Map<Long, EvaluationPeriodRank> periodRankMap1 = new LinkedHashMap<>();
        Map<Long, EvaluationPeriodRank> periodRankMap2 = new LinkedHashMap<>();
        //  Creating a EvaluationPeriodRank MAP.
        for (EvaluationPeriodRank rank : periodRanks) {
            if (!periodRankMap.containsKey(rank.getPeriod().getId())) {
                periodRankMap.put(rank.getPeriod().getId(), rank);
            } else if (!periodRankMap1.containsKey(rank.getPeriod().getId())) {
                periodRankMap1.put(rank.getPeriod().getId(), rank);
            } else if (!periodRankMap2.containsKey(rank.getPeriod().getId())) {
                periodRankMap2.put(rank.getPeriod().getId(), rank);
            }
        }
        for (Map.Entry<Long, List<EvaluationPlanRank>> mapKey : evaluationPlanRankMap.entrySet()) {
            List<EvaluationPlanRank> evaluationPlanRanks = evaluationPlanRankMap.get(mapKey.getKey());
            for (EvaluationPlanRank rank : evaluationPlanRanks) {
                // The effective credit is kept in a local here, so the rank's own course credit is
                // not changed.
                Float courseCredit = rank.getCourseCredit();
                if (cgpaCalculationCheck(rank)) {
                    EvaluationPlanRank oldRank = null;
                    if (rank.getCourseVariant() != null) {
                        ProgramBatchCourseParam param = programBatchCourseParamameterDAO.findPBCPByCourseVariantId(rank.getCourseVariant().getId(), rank.getPeriod().getId(), rank.getSection().getId());
                        if (param == null || param.getCourse() == null) {
                            continue;
                        }
                        Long courseId = param.getCourse().getId();
                        if (courseRepeat.get(courseId) != null) {
                            oldRank = mapper.map(courseRepeat.get(courseId), EvaluationPlanRank.class);
                        }
                        // Special grades are looked up among all special grade types and other
                        // grades by name and the course's grade type. Both lookups are done for
                        // each rank.
                        if (Boolean.TRUE.equals(rank.getWhetherSpecialGrade())) {
                            List<GradeType> specialGradeTypes = gradeTypeDAO.findSpecialGradeTypes();
                            List<String> gradeTypes = new ArrayList<>();
                            specialGradeTypes.forEach(specialGradeType -> gradeTypes.add(specialGradeType.getGradeType()));
                            grade = gradeDAO.findAllGradeBySpecialGradeTypes(gradeTypes, rank.getGrade());
                        } else {
                            grade = gradeDAO.findGradeByName(rank.getGrade(), param.getCourseGradeType());
                        }
                        if (oldRank == null || oldRank.getCourseCredit() == null || !oldRank.getCourseCredit().equals(param.getCourseCredits())) {
                            if (rank.getGrade() != null && grade != null && grade.getIsContributeInTheSgpaCgpa()) {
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
                            if (oldRank != null && oldRank.getCourseCredit() != null) {
                                creditSum = creditSum - oldRank.getCourseCredit();
                            }
                            // Only updated inside this block. When the earlier attempt has the
                            // same credit, the rank's stored credit is used.
                            courseCredit = param.getCourseCredits();
                            if (courseRepeatCheck(basicDetail, rank)) {
                                courseRepeat.put(courseId, rank);
                            }
                        }
                        // Because && binds tighter than ||, a PASS status qualifies alone, while
                        // SUPPLEMENTARY also needs a grade that counts toward SGPA/CGPA. The first
                        // part skips the rank when the earlier attempt already obtained exactly
                        // this credit, for example 3 and 3.
                        if ((oldRank == null || oldRank.getObtainedCreditSum() == null || !oldRank.getObtainedCreditSum().equals(courseCredit))
                                && (ExamResultStatusEnum.PASS.toValue().equalsIgnoreCase(rank.getStatus()) || ExamResultStatusEnum.SUPPLEMENTARY.toValue().equalsIgnoreCase(rank.getStatus()) &&
                                rank.getGrade() != null && grade != null && grade.getIsContributeInTheSgpaCgpa())) {
                            obtainedCreditSum = Float.parseFloat(MathUtil.getRoundModeByCriteria(5, obtainedCreditSum + (param.getCourseCredits()), RoundingModeEnum.HALF_UP));
                            if (oldRank != null && oldRank.getObtainedCreditSum() != null) {
                                obtainedCreditSum = obtainedCreditSum - oldRank.getObtainedCreditSum();
                            }
                            rank.setObtainedCreditSum(courseCredit);
                        }
                        // The same precedence applies: a revised PASS qualifies alone, while a
                        // revised SUPPLEMENTARY also needs a revised grade and a counting grade.
                        if ((oldRank == null || oldRank.getRevisedObtCreditSum() == null || !oldRank.getRevisedObtCreditSum().equals(courseCredit))
                                && (rank.getRevisedStatus() != null && ExamResultStatusEnum.PASS.toValue().equalsIgnoreCase(rank.getRevisedStatus()) || ExamResultStatusEnum.SUPPLEMENTARY.toValue().equalsIgnoreCase(rank.getRevisedStatus()) && rank.getRevisedGrade() != null
                                && grade != null && grade.getIsContributeInTheSgpaCgpa())) {
                            revisedObtCreditSum = Float.parseFloat(MathUtil.getRoundModeByCriteria(5, revisedObtCreditSum + (param.getCourseCredits()), RoundingModeEnum.HALF_UP));
                            if (oldRank != null && oldRank.getRevisedObtCreditSum() != null) {
                                revisedObtCreditSum = revisedObtCreditSum - oldRank.getRevisedObtCreditSum();
                            }
                            rank.setRevisedObtCreditSum(courseCredit);
                        }
                        // Here every product and running total is rounded. There is no separate
                        // path for a zero rounding count as in the CGPA pass.
                        if (creditGradePointSumCheck(grade, rank, oldRank)) {
                            Double creditGradeSum = Double.parseDouble(MathUtil.getRoundModeByCriteria(5, (param.getCourseCredits().floatValue() * rank.getGradePoint()), RoundingModeEnum.HALF_UP));
                            creditGradePointSum = Double.parseDouble(MathUtil.getRoundModeByCriteria(basicDetail.getRoundingCount(), Double.parseDouble(MathUtil.getRoundModeByCriteria(5, (creditGradePointSum + creditGradeSum), RoundingModeEnum.HALF_UP)), basicDetail.getRoundingMode()));
                            if (rank.getStatus() != null && (rank.getStatus().equals(ExamResultStatusEnum.PASS.toValue()) || rank.getStatus().equals(ExamResultStatusEnum.SUPPLEMENTARY.toValue()))) {
                                accumulatedCreditGradePointSum = creditGradePointSum;
                            }
                            if (oldRank != null && oldRank.getCourseCreditGradePointSum() != null) {
                                creditGradePointSum = creditGradePointSum - oldRank.getCourseCreditGradePointSum();
                            }
                            rank.setCourseCreditGradePointSum(creditGradeSum);
                        }
                        if (revisedcreditGradePointSumCheck(grade, rank, oldRank)) {
                            Double creditGradeSum = Double.parseDouble(MathUtil.getRoundModeByCriteria(5, (param.getCourseCredits().floatValue() * rank.getRevisedGradePoint()), RoundingModeEnum.HALF_UP));
                            revisedcreditGradePointSum = Double.parseDouble(MathUtil.getRoundModeByCriteria(basicDetail.getRoundingCount(), Double.parseDouble(MathUtil.getRoundModeByCriteria(5, (revisedcreditGradePointSum + creditGradeSum), RoundingModeEnum.HALF_UP)), basicDetail.getRoundingMode()));
                            if (oldRank != null && oldRank.getRevisedCreditGradePointSum() != null) {
                                revisedcreditGradePointSum = revisedcreditGradePointSum - oldRank.getRevisedCreditGradePointSum();
                            }
                            rank.setRevisedCreditGradePointSum(creditGradeSum);
                        }
                    }
                    if (marksObtainedFromCGPA(rank, oldRank)) {
                        marksObtainedFrom = marksObtainedFrom + (rank.getMarksObtainedFrom());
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
                }
            }
            // Special-grade credits count for this FGPA only and are taken away again after it.
            if (Boolean.TRUE.equals(whetherInSGPANotInCredit) && specialGradeCreditSum > 0) {
                creditSum = creditSum + specialGradeCreditSum;
            }
            // The in-SGPA-not-in-credit credits are taken off only after this, so this period's
            // FGPA still divides by them. For example, 3 normal credits plus 2 such credits give a
            // denominator of 5, and the running total then drops to 3.
            if (creditSum > 0) {
                accumulatedFGPA = getRoundingCGPA(creditSum, creditGradePointSum);
                accumulatedRevisedFGPA = getRoundingCGPA(creditSum, revisedcreditGradePointSum);
                accumulatedCreditGradePointSum = Double.parseDouble(MathUtil.getRoundModeByCriteria(5, Double.parseDouble(MathUtil.getRoundModeByCriteria(5, creditGradePointSum, RoundingModeEnum.HALF_UP)), RoundingModeEnum.HALF_UP));
            }
            if (Boolean.TRUE.equals(whetherInSGPANotInCredit) && specialGradeCreditSum > 0) {
                creditSum = creditSum - specialGradeCreditSum;
            }
            if (Boolean.TRUE.equals(whetherInSGPANotInCredit) && inSGPANotInCreditSum > 0) {
                creditSum = creditSum - inSGPANotInCreditSum;
                obtainedCreditSum = obtainedCreditSum - inSGPANotInCreditSum;
                revisedObtCreditSum = revisedObtCreditSum - inSGPANotInCreditSum;
                // Cleared so that a later period subtracts only the credits it adds itself.
                inSGPANotInCreditSum = 0;
            }
            accumulatedCreditGradePointSum = Double.parseDouble(MathUtil.getRoundModeByCriteria(basicDetail.getRoundingCount(), Double.parseDouble(MathUtil.getRoundModeByCriteria(5, accumulatedCreditGradePointSum, RoundingModeEnum.HALF_UP)), basicDetail.getRoundingMode()));
            // The same FGPA values are written to up to three ranks of the period. The second and
            // third maps give null when the period has fewer ranks.
            updatePeriodRankDataForFGPA(accumulatedFGPA, accumulatedRevisedFGPA, periodRankMap.get(mapKey.getKey()), basicDetail);
            updatePeriodRankDataForFGPA(accumulatedFGPA, accumulatedRevisedFGPA, periodRankMap1.get(mapKey.getKey()), basicDetail);
            updatePeriodRankDataForFGPA(accumulatedFGPA, accumulatedRevisedFGPA, periodRankMap2.get(mapKey.getKey()), basicDetail);
        }
    }

}
