package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.enumeration.EvalMarksGradesDesc;
import in.oblaro.academia.common.enumeration.EvaluationLevelEnum;
import in.oblaro.academia.common.enumeration.EvaluationPlanCalculationStatusEnum;
import in.oblaro.academia.common.enumeration.ResultPublishModeEnum;
import in.oblaro.academia.server.dao.EvaluationPlanDAO;
import in.oblaro.academia.server.dao.EvaluationPlanLevelTwoRankDAO;
import in.oblaro.academia.server.dao.EvaluationPlanRankDAO;
import in.oblaro.academia.server.dao.GradeDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.EvaluationPlanLevelTwoRank;
import in.oblaro.academia.server.entity.EvaluationRule;
import in.oblaro.academia.server.entity.EvaluationRuleGrid;
import in.oblaro.academia.server.entity.Grade;
import in.oblaro.academia.server.entity.MarkSheet;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.exam.util.BuzzDroolConfigUtil;
import in.oblaro.academia.server.model.EvaluationPlanDetailsModel;
import in.oblaro.academia.server.rules.SupplementaryCalculationRule;
import in.oblaro.academia.server.service.EvaluationPlanRankService;
import in.oblaro.academia.server.service.EvaluationRuleService;
import in.oblaro.academia.server.util.MathUtil;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("evaluationRuleService")
public class EvaluationRuleServiceImpl extends GenericServiceImpl<EvaluationRule> implements EvaluationRuleService {

    @Autowired
    private EvaluationPlanLevelTwoRankDAO evaluationPlanLevelTwoRankDAO;

    @Autowired
    private EvaluationPlanRankDAO evaluationPlanRankDAO;

    @Autowired
    private GradeDAO gradeDAO;

    @Autowired
    private DozerBeanMapper mapper;

    @Autowired
    private SupplementaryCalculationRule supplementaryCalculationRule;

    @Autowired
    private EvaluationPlanRankService evaluationPlanRankService;

    @Autowired
    private EvaluationPlanDAO evaluationPlanDAO;

    @Autowired
    private BuzzDroolConfigUtil buzzDroolConfigUtil;

    /**
     * This method will calculate sub type level rank and marksheet tables
     *
     * @param methodRankData
     * @param eRule
     * @param basicDetail
     * @param grades
     * @param marksheetList
     * */
    private void calculationForSubTypeRankAndMarksheetTables(EvaluationRuleGrid methodRankData, EvaluationRule eRule, EvaluationRuleGrid basicDetail, List<Grade> grades, List<MarkSheet> marksheetList) {
        //Take the drool code from the evaluation plan when it is not set yet
        if (basicDetail.getEvaluationPlanId() != null && basicDetail.getDroolCode() == null) {
            // The drool code is filled from the evaluation plan only when the row has none yet and
            // the plan marks drool as applicable. A code already on the row is never overwritten.
            EvaluationPlanDetailsModel plan = evaluationPlanDAO.findEvaluationPlanDetail(basicDetail.getEvaluationPlanId());
            if (plan != null && Boolean.TRUE.equals(plan.getWhetherDroolApplicable())) {
                basicDetail.setDroolCode(plan.getDroolRuleCode());
            }
        }
        String detainGrade = null;
        Long evaluationPlanId = null;
        Float maxGrade = null;
        Double maxMarks = null;
        Double finalMarks = null;
        Double detainGradePoint = null;
        Boolean whetherCourseRepetition = false;
        Map<String, Boolean> courseRepetitionMap = null;
        //For keeping track of marks or Grade of each method rules
        methodRankData.setMarksOrGrade(eRule.getRuleAppliedForLevelTwo().getMarksOrGrade());
        methodRankData.setMinMarksOrGrade(eRule.getRuleAppliedForLevelTwo().getMinMarksOrGrade());
        methodRankData.setMaxMarksOrGrade(eRule.getRuleAppliedForLevelTwo().getMaxMarksOrGrade());
        //Get sub type rule for evaluation plan level two rank table
        EvaluationPlanLevelTwoRank evalPlanLevelTwoRank = getEvaluationPlanLevelTwoRankObj(eRule, basicDetail);
        if (methodRankData.getSumMaxMarks() != null) {
            methodRankData.setDoubleSumMaxMarks(methodRankData.getSumMaxMarks());
        }
        if (methodRankData.getFinalMarks() != null) {
            // The raw final marks are held here before any conversion rewrites them on
            // methodRankData. Obtained marks are later rounded from this value, and effective
            // marks from the converted one.
            finalMarks = new Double(methodRankData.getFinalMarks().doubleValue());
        }
        // The detention grade and grade point are saved before the calculation overwrites them, so
        // they can be restored further down.
        if (methodRankData.getWhetherDetention()) {
            detainGradePoint = new Double(methodRankData.getGradePoint().doubleValue());
            detainGrade = new String(methodRankData.getGrade());
        }
        if (subTypeMarkType(eRule, finalMarks)) {
            if (eRule.getRuleAppliedForLevelTwo().getMaxMarksOrGrade() != null) {
                // The rule's max marks text must parse as a number. Without one, 0 is passed on as
                // the maximum.
                maxMarks = Double.parseDouble(eRule.getRuleAppliedForLevelTwo().getMaxMarksOrGrade());
            } else {
                maxMarks = 0d;
            }
            marksToMarksQuantify(maxMarks, finalMarks, methodRankData, basicDetail);
            // The sum of max marks is replaced by the rule's max marks only when the current sum
            // is non-zero.
            if (methodRankData.getDoubleSumMaxMarks().doubleValue() != 0) {
                methodRankData.setDoubleSumMaxMarks(maxMarks);
            }
            setStudentPassFailStatus(EvalMarksGradesDesc.MARK.toValue(), eRule.getRuleAppliedForLevelTwo().getMinMarksOrGrade(), methodRankData.getFinalMarks(), null, methodRankData, eRule.getRuleAppliedForLevelTwo().getFailMarksGradeToBeAwarded(), basicDetail, EvaluationLevelEnum.EVALUATION_SUB_TYPE);
            methodRankData.setEffectiveMarks(Double.parseDouble(MathUtil.getRoundModeByCriteria(basicDetail.getRoundingCount(), methodRankData.getFinalMarks(), basicDetail.getRoundingMode())));
            methodRankData.setObtainedMarks(Double.parseDouble(MathUtil.getRoundModeByCriteria(basicDetail.getRoundingCount(), finalMarks, basicDetail.getRoundingMode())));
        }
        if (subTypeGradeTypeCheck(eRule)) {
            // This is the lowest-grade path. The grade point source is pinned to 0, and the grade
            // is taken from a zero-point grade.
            if (checkLowestGradeFromGradePoint(methodRankData, grades)) {
                //For keeping track of basic details
                basicDetail.setGradePointObtainedFrom(0D);
                boolean zeroGradeNotAvil = true;
                // The grades list must be non-empty, and its last entry is treated as the lowest
                // grade. If that entry already has point 0, it is used directly.
                if (grades.get(grades.size() - 1).getGradePoint().doubleValue() != 0) {
                    for (Grade grade : grades) {
                        if (grade.getGradePoint().doubleValue() == 0) {
                            evalPlanLevelTwoRank.setGradeObtainedFrom(grade.getGradeName());
                            zeroGradeNotAvil = false;
                            break;
                        }
                    }
                    //No zero grade point exists, so an absent grade is created
                    if (zeroGradeNotAvil) {
                        // This copies the last grade, stores it as a new row with zero point and
                        // zero range, and appends it to the caller's grades list. Later calls that
                        // share the list then find this zero-point grade instead of creating
                        // another one.
                        Grade newAbsent = (Grade) mapper.map(grades.get(grades.size() - 1), Grade.class);
                        newAbsent.setDeficitCredits(null);
                        newAbsent.setGradeDescription("For Absent");
                        newAbsent.setGradeDistributionDetails(null);
                        newAbsent.setGradeName("ABSENT");
                        newAbsent.setGradePoint(0D);
                        newAbsent.setGradeRangeFrom(0f);
                        newAbsent.setGradeRangeTo(0f);
                        newAbsent.setGradesGroups(null);
                        newAbsent.setId(null);
                        gradeDAO.create(newAbsent);
                        grades.add(newAbsent);
                        evalPlanLevelTwoRank.setGradeObtainedFrom(newAbsent.getGradeName());
                    }
                } else {
                    evalPlanLevelTwoRank.setGradeObtainedFrom(grades.get(grades.size() - 1).getGradeName());
                }
                maxGrade = 0f;
                if (methodRankData.getDoubleSumMaxMarks() == null) {
                    methodRankData.setDoubleSumMaxMarks(maxGrade.doubleValue());
                }
            } else {
                String maxMarksOrGrade = eRule.getRuleAppliedForLevelTwo().getMaxMarksOrGrade();
                Grade subTypeLevelMaxGrade = getMaxGrade(grades, maxMarksOrGrade);
                evalPlanLevelTwoRank.setGradeObtainedFrom(maxMarksOrGrade);
                //For keeping track of basic details
                basicDetail.setGradePointObtainedFrom(subTypeLevelMaxGrade != null ? subTypeLevelMaxGrade.getGradePoint().doubleValue() : 0D);

                // The max grade is the range-to of the grade named by the rule. If no grade has
                // that name, the first grade's range-to is used.
                maxGrade = subTypeLevelMaxGrade != null ? subTypeLevelMaxGrade.getGradeRangeTo() : grades.get(0).getGradeRangeTo();
                if (methodRankData.getDoubleSumMaxMarks() == null) {
                    methodRankData.setDoubleSumMaxMarks(maxGrade.doubleValue());
                }
            }
            //For grade(s) on which value has to be calculated
            if (finalMarks != null) {
                // The course repetition lookup runs only for a PENDING result with drool
                // applicable and a drool rule id set. Its map key has the form
                // admissionId-courseId-periodId.
                if (basicDetail.getWhetherDroolApplicable() && basicDetail.getResultCalculationStatus().equals(EvaluationPlanCalculationStatusEnum.PENDING.getCodeName()) && basicDetail.getDroolRuleId() != null) {
                    Set<Long> admissionIds = new HashSet<>();
                    admissionIds.add(basicDetail.getAdmissionId());
                    Set<Long> courseIds = new HashSet<>();
                    courseIds.add(basicDetail.getCourseId());
                    courseRepetitionMap = evaluationPlanRankService.findRecordToCheckCourseRepetition(admissionIds, courseIds);
                    whetherCourseRepetition = courseRepetitionMap.get(basicDetail.getAdmissionId() + "-" + basicDetail.getCourseId() + "-" + basicDetail.getPeriodId());
                }
                // evaluationPlanId is still null here; nothing in this method assigns it.
                if (basicDetail.getWhetherDroolApplicable() && basicDetail.getResultCalculationStatus().equals(EvaluationPlanCalculationStatusEnum.RESULT_DECLARED.getCodeName()) && basicDetail.getDroolRuleId() != null) {
                    //Applying Drool
                    supplementaryCalculationRule.executeRule(basicDetail.getDroolCode(), eRule, methodRankData, basicDetail, true, null, false, evaluationPlanRankDAO, null, null, null, evaluationPlanId);
                } else if (courseRepetitionMap != null && !courseRepetitionMap.isEmpty() && (whetherCourseRepetition == null || whetherCourseRepetition)) {
                    //Apply Drool for Repeat course calculation
                    supplementaryCalculationRule.executeRule(basicDetail.getDroolCode(), eRule, methodRankData, basicDetail, true, null, true, evaluationPlanRankDAO, null, null, null, evaluationPlanId);
                } else {
                    // The steps run in order: scale marks to the grade range, convert them to a
                    // grade, then judge pass or fail. The status check reads the grade point that
                    // the conversion has just set.
                    setQuantifyValueMarkToGrade(maxGrade, methodRankData, basicDetail);
                    marksToGradeConversion(methodRankData.getFinalMarks(), grades, methodRankData, basicDetail);
                    setStudentPassFailStatus(EvalMarksGradesDesc.GRADE.toValue(), eRule.getRuleAppliedForLevelTwo().getMinMarksOrGrade(), methodRankData.getGradePoint(), grades, methodRankData, eRule.getRuleAppliedForLevelTwo().getFailMarksGradeToBeAwarded(), basicDetail, EvaluationLevelEnum.EVALUATION_SUB_TYPE);
                }
                methodRankData.setEffectiveMarks(Double.parseDouble(MathUtil.getRoundModeByCriteria(basicDetail.getRoundingCount(), methodRankData.getFinalMarks(), basicDetail.getRoundingMode())));
                methodRankData.setObtainedMarks(Double.parseDouble(MathUtil.getRoundModeByCriteria(basicDetail.getRoundingCount(), finalMarks, basicDetail.getRoundingMode())));
            } else if (methodRankData.getGradePointObtainedFrom() != null) {
                // The condition reads the grade point source from methodRankData, but the
                // conversion uses the source set above on basicDetail (0 or the max grade's
                // point).
                setQuantifyValueGradeToGrade(basicDetail.getGradePointObtainedFrom(), methodRankData, basicDetail, grades);
                setStudentPassFailStatus(EvalMarksGradesDesc.GRADE.toValue(), eRule.getRuleAppliedForLevelTwo().getMinMarksOrGrade(), methodRankData.getGradePoint(), grades, methodRankData, eRule.getRuleAppliedForLevelTwo().getFailMarksGradeToBeAwarded(), basicDetail, EvaluationLevelEnum.EVALUATION_SUB_TYPE);
            }
        }
        //If detain then values will get reset
        if (methodRankData.getWhetherDetention()) {
            methodRankData.setObtainedMarks(0d);
            methodRankData.setGrade(detainGrade);
            methodRankData.setGradePoint(detainGradePoint);
            methodRankData.setEffectiveMarks(0D);
            methodRankData.setFinalMarks(0D);
        }
        // The absent/dash status is set after the detention reset, so it sees the final values.
        setAbsentDashStatus(methodRankData, basicDetail, EvaluationLevelEnum.EVALUATION_SUB_TYPE);
        evalPlanLevelTwoRank.setEvaluationPlanLevelTwo(eRule.getRuleAppliedForLevelTwo());
        evalPlanLevelTwoRank.setObtainedMarks(methodRankData.getObtainedMarks());
        evalPlanLevelTwoRank.setGrade(methodRankData.getGrade());
        evalPlanLevelTwoRank.setGradePoint(methodRankData.getGradePoint());
        evalPlanLevelTwoRank.setEffectiveMarks(methodRankData.getEffectiveMarks());
        evalPlanLevelTwoRank.setStatus(methodRankData.getStatus());
        evalPlanLevelTwoRank.setHallticket(methodRankData.getHallticket());
        evalPlanLevelTwoRank.setAbsentDashStatus(methodRankData.getAbsentDashStatus());
        Admission admission = getAdmission(basicDetail);
        Section section = getSection(basicDetail);
        CourseVariant cv = getCourseVariant(basicDetail);
        ProgramBatchPeriodConfiguration period = getPeriod(basicDetail);
        evalPlanLevelTwoRank.setAdmission(admission);
        evalPlanLevelTwoRank.setSection(section);
        evalPlanLevelTwoRank.setCourseVariant(cv);
        evalPlanLevelTwoRank.setPeriod(period);
        evalPlanLevelTwoRank.setBatchName(basicDetail.getBatchName());
        evalPlanLevelTwoRank.setPeriodName(basicDetail.getPeriodName());
        evalPlanLevelTwoRank.setSectionName(basicDetail.getSectionName());
        evalPlanLevelTwoRank.setIsCarryforward(methodRankData.getIsCarryforward());
        // maxGrade is non-null only on the grade path. In that case the grade-scale maximum
        // replaces any marks maximum in MarksObtainedFrom.
        if (maxGrade != null) {
            methodRankData.setDoubleSumMaxMarks(maxGrade.doubleValue());
        }
        evalPlanLevelTwoRank.setMarksObtainedFrom(methodRankData.getDoubleSumMaxMarks());
        //Setting Result Flag
        subTypeLevelPublishFlow(eRule, evalPlanLevelTwoRank);
        //Apply Buzz SubType level Drool
        if (checkSubTypeLevelBuzzDrool(basicDetail)) {
            // This runs after the publish flag is set and before the save, so anything it sets on
            // the rank is persisted.
            buzzDroolConfigUtil.subTypeLevelCondonedPassDrool(evalPlanLevelTwoRank, methodRankData);
        }
        //Saving Details to Evaluation Plan Level Two Rank Table
        if (evalPlanLevelTwoRank.getId() != null) {
            evaluationPlanLevelTwoRankDAO.update(evalPlanLevelTwoRank);
        } else {
            evaluationPlanLevelTwoRankDAO.create(evalPlanLevelTwoRank);
        }
        //Computing Marksheet data for sub type level
        convertMarksheetData(eRule, methodRankData, basicDetail, marksheetList);
    }

    /**
     * This Method checks whether Sub type level buzz Drool is required to execute or not.
     *
     * @param basicDetail
     */
    private boolean checkSubTypeLevelBuzzDrool(EvaluationRuleGrid basicDetail) {
        // This is true only for these three drool codes, ignoring case. A null drool code gives
        // false.
        return "BUZZ_RESULT_STATUS_DROOL_WITH_CASS".equalsIgnoreCase(basicDetail.getDroolCode()) ||
                "BUZZ_RESULT_STATUS_DROOL_WITHOUT_CASS".equalsIgnoreCase(basicDetail.getDroolCode()) ||
                "BUZZ_RESULT_STATUS_DROOL_WITH_CASS_2024_ONWARDS".equalsIgnoreCase(basicDetail.getDroolCode());
    }

    /**
     * This Method gets  Evaluation Plan Level Two Rank Instance.
     *
     * @param eRule
     * @param basicDetail
     * @return EvaluationPlanLevelTwoRank
     */
    private EvaluationPlanLevelTwoRank getEvaluationPlanLevelTwoRankObj(EvaluationRule eRule, EvaluationRuleGrid basicDetail) {
        EvaluationPlanLevelTwoRank evalPlanLevelTwoRank = new EvaluationPlanLevelTwoRank();
        // The lookup is keyed by level-two id, admission, section, course variant and period. With
        // no match, a new unsaved instance is returned.
        EvaluationPlanLevelTwoRank existingEvalPlanLevelTwoRank = evaluationPlanLevelTwoRankDAO.findAllRecordBasedOnAdmissionIdAndLevelTwoId(eRule.getRuleAppliedForLevelTwo().getId(), basicDetail.getAdmissionId(), basicDetail.getSectionId(), basicDetail.getCourseVariantId(), basicDetail.getPeriodId());
        if (existingEvalPlanLevelTwoRank != null) {
            evalPlanLevelTwoRank = existingEvalPlanLevelTwoRank;
        }
        return evalPlanLevelTwoRank;
    }

    /**
     * This Method sets the Result Publish Flag at SubType Level.
     *
     * @param eRule
     * @param evalPlanLevelTwoRank
     */
    private void subTypeLevelPublishFlow(EvaluationRule eRule, EvaluationPlanLevelTwoRank evalPlanLevelTwoRank) {
        Boolean isResultPublish = eRule.getEvaluationPlan().getIsResultPublish();
        ResultPublishModeEnum publishModeAtSubTypeLevel = eRule.getRuleAppliedForLevelTwo().getResultPublishMode();
        // The result is forced unpublished when the plan's flag is exactly FALSE, when admin
        // approval applies, or when the sub-type mode is ADMIN_APPROVAL. A null plan flag does not
        // force this.
        if (Boolean.FALSE.equals(isResultPublish) || (isAdminApproval(eRule)) || ResultPublishModeEnum.ADMIN_APPROVAL.equals(publishModeAtSubTypeLevel)) {
            evalPlanLevelTwoRank.setIsResultPublish(false);
            evalPlanLevelTwoRank.setResultPublishDate(new Date());
        }
        // This check runs second, so AUTO_PUBLISH on the rank's level two overrides the unpublish
        // above. When neither check applies, a reused row keeps its earlier flag and date.
        if (ResultPublishModeEnum.AUTO_PUBLISH.equals(evalPlanLevelTwoRank.getEvaluationPlanLevelTwo().getResultPublishMode())) {
            evalPlanLevelTwoRank.setIsResultPublish(true);
            evalPlanLevelTwoRank.setResultPublishDate(new Date());
        }
    }

    /**
     * This Method checks Sub Type level Grade
     *
     * @param eRule
     * @return boolean
     */
    private boolean subTypeGradeTypeCheck(EvaluationRule eRule) {
        // The mode text is compared ignoring case.
        return eRule.getRuleAppliedForLevelTwo().getMarksOrGrade().equalsIgnoreCase(EvalMarksGradesDesc.GRADE.toValue());
    }

    /**
     * This Method checks Sub Type Level Marks
     *
     * @param eRule
     * @return boolean
     */
    private boolean subTypeMarkType(EvaluationRule eRule, Double finalMarks) {
        // The marks path also requires final marks to be present.
        return eRule.getRuleAppliedForLevelTwo().getMarksOrGrade().equalsIgnoreCase(EvalMarksGradesDesc.MARK.toValue()) && finalMarks != null;
    }
}
