package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.enumeration.EvalMarksGradesDesc;
import in.oblaro.academia.common.enumeration.EvaluationLevelEnum;
import in.oblaro.academia.common.enumeration.EvaluationPlanCalculationStatusEnum;
import in.oblaro.academia.common.enumeration.EvaluationTypeEnum;
import in.oblaro.academia.common.enumeration.ExamResultStatusEnum;
import in.oblaro.academia.common.enumeration.MarkingMethod;
import in.oblaro.academia.common.enumeration.ResultPublishModeEnum;
import in.oblaro.academia.server.dao.AddTransferCreditDetailsDAO;
import in.oblaro.academia.server.dao.DraftGradeDistributionDAO;
import in.oblaro.academia.server.dao.EvaluationPlanLevelTwoRankDAO;
import in.oblaro.academia.server.dao.EvaluationPlanRankDAO;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.dao.ExaminationResultExtendedDAO;
import in.oblaro.academia.server.drools.service.BatchLevelSgpaCgpaCommonDroolInjector;
import in.oblaro.academia.server.drools.service.BatchLevelSgpaCgpaCommonDroolService;
import in.oblaro.academia.server.drools.service.CommonDroolInjector;
import in.oblaro.academia.server.drools.service.CommonDroolService;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.EvaluationPlanRank;
import in.oblaro.academia.server.entity.EvaluationRule;
import in.oblaro.academia.server.entity.EvaluationRuleGrid;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.entity.Grade;
import in.oblaro.academia.server.entity.MarkSheet;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.exam.util.BuzzDroolConfigUtil;
import in.oblaro.academia.server.model.GradeDisributionModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.rules.SupplementaryCalculationRule;
import in.oblaro.academia.server.service.EvaluationPlanRankService;
import in.oblaro.academia.server.service.EvaluationRuleService;
import in.oblaro.academia.server.util.MathUtil;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("evaluationRuleService")
public class EvaluationRuleServiceImpl extends GenericServiceImpl<EvaluationRule> implements EvaluationRuleService {

    public static final Logger ERROR_LOGGER = LogManager.getLogger("MissingStudentResultLogger");
    @Autowired
    private EvaluationPlanLevelTwoRankDAO evaluationPlanLevelTwoRankDAO;
    @Autowired
    private EvaluationPlanRankDAO evaluationPlanRankDAO;
    @Autowired
    private ExaminationResultDAO examinationResultDAO;
    @Autowired
    private DraftGradeDistributionDAO draftGradeDistributionDAO;
    @Autowired
    private SupplementaryCalculationRule supplementaryCalculationRule;
    @Autowired
    private EvaluationPlanRankService evaluationPlanRankService;
    @Autowired
    private BuzzDroolConfigUtil buzzDroolConfigUtil;
    @Autowired
    private CommonDroolInjector commonDroolInjector;
    @Autowired
    private BatchLevelSgpaCgpaCommonDroolInjector batchLevelSgpaCgpaCommonDroolInjector;
    @Autowired
    private ExaminationResultExtendedDAO examinationResultExtendedDAO;
    @Autowired
    private AddTransferCreditDetailsDAO addTransferCreditDetailsDAO;

    /**
     * Calculates one student's plan-level result into planRankData, copies it onto an
     * EvaluationPlanRank, saves that rank and then fills the marksheet list. planRankData and
     * basicDetail are changed in place. Later steps read the status, grade and marks written by
     * earlier ones, so the order of steps matters.
     */
    private void calculationForPlanRankAndMarksheetTables(EvaluationRuleGrid planRankData, EvaluationRule eRule, EvaluationRuleGrid basicDetail,
                                                          List<Grade> grades, ProgramBatchCourseParam param, Map<Long, List<ExaminationResult>> equivalentEventMapping, List<MarkSheet> marksheetList) {
        updateDrool(basicDetail);
        EvaluationPlanRank evalPlanRank;
        evalPlanRank = getEvaluationPlanRankObj(eRule, basicDetail);
        Long evaluationPlanId = null;
        Boolean isResultPublish = Boolean.TRUE;
        Map<String, Boolean> courseRepetitionMap = null;
        Boolean whetherCourseRepetition = false;
        Double detainGradePoint = null;
        String detainGrade = null;
        Float maxGrade = null;
        Double maxMarks = null;
        Double finalMarks = null;
        // The detention grade and grade point are captured before any branch runs, because the
        // branches below overwrite planRankData's grade fields. They are put back after all
        // calculation, where detention overrides the result.
        if (planRankData.getWhetherDetention()) {
            detainGradePoint = planRankData.getGradePoint().doubleValue();
            detainGrade = planRankData.getGrade();
        }
        // The double field gets the supplied sum first. The grade branches fill it only while it
        // is still null.
        if(planRankData.getSumMaxMarks()!=null){
            planRankData.setDoubleSumMaxMarks(planRankData.getSumMaxMarks());
        }
        // finalMarks keeps the value from before any calculation. Obtained marks are later rounded
        // from this copy, while effective marks are rounded from whatever the calculation or the
        // detention override leaves in planRankData.
        if(planRankData.getFinalMarks()!=null){
            finalMarks = planRankData.getFinalMarks().doubleValue();
        }
        if (this.planLevelAcademicCheck(eRule)) {
            if (StringUtils.equalsIgnoreCase(param.getCourseMarksGrades(), "M")) {
                if (finalMarks != null) {
                    // courseMaxMark is a String, and parseDouble throws NumberFormatException if
                    // it isn't numeric.
                    maxMarks = Double.parseDouble(param.getCourseMaxMark());
                    this.marksToMarksQuantify(maxMarks, finalMarks, planRankData, basicDetail);
                    // A sum of max marks equal to zero is kept at zero. Any other value is
                    // replaced by the course max mark. This comparison unboxes the Double.
                    if (planRankData.getDoubleSumMaxMarks() != 0){
                        planRankData.setDoubleSumMaxMarks(maxMarks);
                    }
                    // The drool rule is used only once the result is declared. Every other status
                    // goes through the plain cut-off comparison.
                    if (basicDetail.getWhetherDroolApplicable() && basicDetail.getResultCalculationStatus().equals(EvaluationPlanCalculationStatusEnum.RESULT_DECLARED.getCodeName()) && basicDetail.getDroolRuleId() != null) {
                        supplementaryCalculationRule.executeRule(basicDetail.getDroolCode(), eRule, planRankData, basicDetail, true, equivalentEventMapping, false, evaluationPlanRankDAO, null, null, examinationResultDAO, evaluationPlanId);
                    } else {
                        this.setStudentPassFailStatus(EvalMarksGradesDesc.MARK.toValue(), param.getCourseCutOff(), planRankData.getFinalMarks(), null, planRankData, null, basicDetail, EvaluationLevelEnum.EVALUATION_PLAN);
                    }
                    planRankData.setMarksOrGrade(EvalMarksGradesDesc.MARK.toValue());
                }
            } else if (StringUtils.equalsIgnoreCase("G", param.getCourseMarksGrades())) {
                // The grade list must not be empty. It is read with the highest grade first and
                // the lowest last: index 0 gives the upper range and size - 1 gives the floor
                // grade.
                if (this.checkLowestGradeFromGradePoint(planRankData, grades)) {
                    basicDetail.setGradePointObtainedFrom(0D);
                    int size = grades.size() - 1;
                    // A last grade with grade point 0 is itself the floor grade. Otherwise the
                    // helper picks the grade the range starts from.
                    if (grades.get(size).getGradePoint().doubleValue() == 0D) {
                        evalPlanRank.setGradeObtainedFrom(grades.get(size).getGradeName());
                    } else {
                        this.setGradeObtainedFromUpdateForPlan(grades, evalPlanRank, size);
                    }
                    maxGrade = 0f;
                    if (planRankData.getDoubleSumMaxMarks() == null) {
                        planRankData.setDoubleSumMaxMarks(maxGrade.doubleValue());
                    }
                } else {
                    Grade pramMaxGrade = this.getMaxGrade(grades, param.getCourseMaxMark());
                    evalPlanRank.setGradeObtainedFrom(param.getCourseMaxMark());
                    basicDetail.setGradePointObtainedFrom(pramMaxGrade != null ? pramMaxGrade.getGradePoint().doubleValue() : 0D);
                    // If the course max mark matches no grade, the first grade's upper range is
                    // used instead.
                    maxGrade = pramMaxGrade != null ? pramMaxGrade.getGradeRangeTo() : grades.get(0).getGradeRangeTo();
                    if (planRankData.getDoubleSumMaxMarks() == null) {
                        planRankData.setDoubleSumMaxMarks(maxGrade.doubleValue());
                    }
                }
                this.setQuantifyValueMarkToGrade(maxGrade, planRankData, basicDetail);
                // Under consolidated marking, the course variant's grade distribution is extended
                // with the scale grades that pass gradeDistributionCheck against the grades whose
                // cut-off is "Fail".
                if (eRule.getEvaluationPlan().getMarkingMethod() != null && eRule.getEvaluationPlan().getMarkingMethod() == MarkingMethod.CONSOLIDATED) {
                    List<GradeDisributionModel> gradeDistribution = this.evaluationPlanRankDAO.findGradeDistributionByCourseVariantId(basicDetail.getCourseVariantId(), eRule.getEvaluationPlan().getId(), param.getCourseGradeType());
                    Map<String, String> failMap = new HashMap<>();
                    gradeDistribution.stream().filter(model -> StringUtils.equalsIgnoreCase("Fail", model.getCourseCutOff())).forEach(model -> {
                        String s = failMap.put(model.getGrade(), model.getCourseCutOff());
                    });
                    // An exception while appending is logged and swallowed. Conversion goes on
                    // with whatever entries were added before it.
                    try {
                        if (gradeDistribution != null && !gradeDistribution.isEmpty()) {

                            grades.stream()
                                    .filter(g -> this.gradeDistributionCheck(failMap, g))
                                    .map(this::getUpdatedGradeDisributionModel)
                                    .forEach(gradeDistribution::add);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ERROR_LOGGER.info(e);
                    }
                    // An empty distribution falls back to plain marks-to-grade conversion over the
                    // grade scale, and only when final marks exist.
                    if (gradeDistribution != null && !gradeDistribution.isEmpty()) {
                        this.transmarksToGradeConversion(planRankData, basicDetail, gradeDistribution);
                        this.setStudentPassFailStatus(EvalMarksGradesDesc.GRADE.toValue(), param.getCourseCutOff(), planRankData.getGradePoint(), grades, planRankData, null, basicDetail, EvaluationLevelEnum.EVALUATION_PLAN);
                    } else {
                        if (planRankData.getFinalMarks() != null) {
                            this.marksToGradeConversion(planRankData.getFinalMarks(), grades, planRankData, basicDetail);
                        }
                        this.setStudentPassFailStatus(EvalMarksGradesDesc.GRADE.toValue(), param.getCourseCutOff(), planRankData.getGradePoint(), grades, planRankData, null, basicDetail, EvaluationLevelEnum.EVALUATION_PLAN);
                    }
                } else {
                    if (basicDetail.getWhetherDroolApplicable() && basicDetail.getResultCalculationStatus().equals(EvaluationPlanCalculationStatusEnum.PENDING.getCodeName()) && basicDetail.getDroolRuleId() != null) {
                        Set<Long> admissionIds = new HashSet<>();
                        admissionIds.add(basicDetail.getAdmissionId());
                        Set<Long> courseIds = new HashSet<>();
                        courseIds.add(basicDetail.getCourseId());
                        courseRepetitionMap = this.evaluationPlanRankService.findRecordToCheckCourseRepetition(admissionIds, courseIds);
                        // The key has the form admissionId-courseId-periodId, for example
                        // "12-34-5". The repetition lookup happens only while the calculation is
                        // PENDING; otherwise courseRepetitionMap stays null.
                        String courseRepetitionKey = basicDetail.getAdmissionId() + "-" + basicDetail.getCourseId() + "-" + basicDetail.getPeriodId();
                        whetherCourseRepetition = courseRepetitionMap.get(courseRepetitionKey);
                    }
                    if (planRankData.getFinalMarks() != null) {
                        if (basicDetail.getWhetherDroolApplicable() && basicDetail.getResultCalculationStatus().equals(EvaluationPlanCalculationStatusEnum.RESULT_DECLARED.getCodeName()) && basicDetail.getDroolRuleId() != null) {
                            supplementaryCalculationRule.executeRule(basicDetail.getDroolCode(), eRule, planRankData, basicDetail, true, null, false, evaluationPlanRankDAO, null, null, null, evaluationPlanId);
                        } else if (courseRepetitionMap != null && !courseRepetitionMap.isEmpty() && (whetherCourseRepetition == null || whetherCourseRepetition)) {
                            supplementaryCalculationRule.executeRule(basicDetail.getDroolCode(), eRule, planRankData, basicDetail, true, null, true, evaluationPlanRankDAO, null, null, null, evaluationPlanId);
                        } else {
                            this.marksToGradeConversion(planRankData.getFinalMarks(), grades, planRankData, basicDetail);
                            this.setStudentPassFailStatus(EvalMarksGradesDesc.GRADE.toValue(), param.getCourseCutOff(), planRankData.getGradePoint(), grades, planRankData, null, basicDetail, EvaluationLevelEnum.EVALUATION_PLAN);
                        }
                    } else {
                        this.setStudentPassFailStatus(EvalMarksGradesDesc.GRADE.toValue(), param.getCourseCutOff(), planRankData.getGradePoint(), grades, planRankData, null, basicDetail, EvaluationLevelEnum.EVALUATION_PLAN);
                    }
                }
                planRankData.setMarksOrGrade(EvalMarksGradesDesc.GRADE.toValue());
            }
            // Credits count only on PASS. Any other status, including null, gets 0 credits.
            if (param.getCourseCredits() != null && StringUtils.equalsIgnoreCase(planRankData.getStatus(), ExamResultStatusEnum.PASS.toValue())) {
                planRankData.setCourseCredits(param.getCourseCredits());
            } else {
                planRankData.setCourseCredits(0f);
            }
            planRankData.setMinMarksOrGrade(param.getCourseCutOff());
            planRankData.setCreditsOffered(param.getCourseCredits());
            if (eRule.getEvaluationPlan().getMarkingMethod() != null && eRule.getEvaluationPlan().getMarkingMethod() == MarkingMethod.CONSOLIDATED) {
                // Each row overwrites gradeName, so the last row returned wins. With no rows, the
                // course max mark is used.
                List<Map> setMaxMarks = this.draftGradeDistributionDAO.findMaxMarksAndByCourseVariant(basicDetail.getCourseVariantId(), eRule.getEvaluationPlan().getId());
                String gradeName = null;
                for (Map map : setMaxMarks) {
                    gradeName = (String) map.get("gradeName");
                }
                if (gradeName != null) {
                    planRankData.setMaxMarksOrGrade(gradeName);
                } else {
                    planRankData.setMaxMarksOrGrade(param.getCourseMaxMark());
                }
            } else {
                planRankData.setMaxMarksOrGrade(param.getCourseMaxMark());
            }
        } else if (StringUtils.equalsIgnoreCase(eRule.getRuleAppliedForLevelZero().getEvaluationPlanType(), EvaluationTypeEnum.OTHER.toValue())) {
            planRankData.setMarksOrGrade(eRule.getRuleAppliedForLevelZero().getMarksOrGrade());
            if (StringUtils.equalsIgnoreCase(eRule.getRuleAppliedForLevelZero().getMarksOrGrade(), EvalMarksGradesDesc.GRADE.toValue()) && planRankData.getGradePoint() != null) {
                if (this.checkLowestGradeFromGradePoint(planRankData, grades)) {
                    basicDetail.setGradePointObtainedFrom(0D);
                    int size = grades.size() - 1;
                    maxGrade = 0f;
                    if (grades.get(size).getGradePoint().doubleValue() == 0D) {
                        evalPlanRank.setGradeObtainedFrom(grades.get(size).getGradeName());
                    } else {
                        this.setGradeObtainedFromUpdateForPlan(grades, evalPlanRank, size);
                    }
                    if (planRankData.getDoubleSumMaxMarks() == null) {
                        planRankData.setDoubleSumMaxMarks(maxGrade.doubleValue());
                    }
                } else {
                    evalPlanRank.setGradeObtainedFrom(eRule.getRuleAppliedForLevelZero().getMaxMarksOrGrade());
                    basicDetail.setGradePointObtainedFrom(this.findMaxGradePoint(grades, eRule.getRuleAppliedForLevelZero().getMaxMarksOrGrade()));
                    maxGrade = grades.get(0).getGradeRangeTo();
                    if (planRankData.getDoubleSumMaxMarks() == null) {
                        planRankData.setDoubleSumMaxMarks(maxGrade.doubleValue());
                    }
                }
                if (planRankData.getFinalMarks() != null) {
                    this.setQuantifyValueMarkToGrade(maxGrade, planRankData, basicDetail);
                    this.marksToGradeConversion(planRankData.getFinalMarks(), grades, planRankData, basicDetail);
                }
                this.setStudentPassFailStatus(EvalMarksGradesDesc.GRADE.toValue(), eRule.getRuleAppliedForLevelZero().getMinMarksOrGrade(), planRankData.getGradePoint(), grades, planRankData, null, basicDetail, EvaluationLevelEnum.EVALUATION_PLAN);
            } else if (StringUtils.equalsIgnoreCase(eRule.getRuleAppliedForLevelZero().getMarksOrGrade(), EvalMarksGradesDesc.MARK.toValue()) && finalMarks != null) {
                maxMarks = Double.parseDouble(eRule.getRuleAppliedForLevelZero().getMaxMarksOrGrade());
                this.marksToMarksQuantify(maxMarks, finalMarks, planRankData, basicDetail);
                this.setStudentPassFailStatus(EvalMarksGradesDesc.MARK.toValue(), eRule.getRuleAppliedForLevelZero().getMinMarksOrGrade(), planRankData.getFinalMarks(), null, planRankData, null, basicDetail, EvaluationLevelEnum.EVALUATION_PLAN);
            }
            planRankData.setMaxMarksOrGrade(eRule.getRuleAppliedForLevelZero().getMaxMarksOrGrade());
        }
        // Detention zeroes all marks and restores the grade and grade point captured at the start,
        // overriding whatever was calculated.
        if (planRankData.getWhetherDetention()) {
            planRankData.setObtainedMarks(0D);
            planRankData.setGrade(detainGrade);
            planRankData.setGradePoint(detainGradePoint);
            planRankData.setEffectiveMarks(0D);
            planRankData.setFinalMarks(0D);
        }
        // This runs after the detention override, so the absent/dash status sees the final values.
        this.setAbsentDashStatus(planRankData, basicDetail, EvaluationLevelEnum.EVALUATION_PLAN);
        if (planRankData.getFinalMarks() != null) {
            planRankData.setEffectiveMarks(Double.parseDouble(MathUtil.getRoundModeByCriteria(basicDetail.getRoundingCount(), planRankData.getFinalMarks(), basicDetail.getRoundingMode())));
            planRankData.setObtainedMarks(Double.parseDouble(MathUtil.getRoundModeByCriteria(basicDetail.getRoundingCount(), finalMarks, basicDetail.getRoundingMode())));
            // For grade-based plans, the sum of max marks becomes the top of the grade range, or 0
            // when the lowest grade was reached.
            if (maxGrade != null) {
                planRankData.setDoubleSumMaxMarks(maxGrade.doubleValue());
            }
        } else if (planRankData.getGradePointObtainedFrom() != null && Boolean.FALSE.equals(planRankData.getWhetherPlanTransferCredit())) {
            this.setQuantifyValueGradeToGrade(basicDetail.getGradePointObtainedFrom(), planRankData, basicDetail, grades);
        }
        // This reads the course variant already on the rank object, before setCourseVariant below
        // replaces it. Any status other than PASS marks it failed, but a null status does not.
        if (planRankData.getStatus() != null && !StringUtils.equalsIgnoreCase(planRankData.getStatus(), ExamResultStatusEnum.PASS.toValue())) {
            evalPlanRank.setFailCourseVariant(evalPlanRank.getCourseVariant());
        }
        Admission admission = this.getAdmission(basicDetail);
        Section section = this.getSection(basicDetail);
        CourseVariant cv = this.getCourseVariant(basicDetail);
        ProgramBatchPeriodConfiguration period = this.getPeriod(basicDetail);
        evalPlanRank.setMarksObtainedFrom(planRankData.getDoubleSumMaxMarks());
        evalPlanRank.setMarksOrGrade(planRankData.getMarksOrGrade());
        evalPlanRank.setMinMarksOrGrade(planRankData.getMinMarksOrGrade());
        evalPlanRank.setMaxMarksOrGrade(planRankData.getMaxMarksOrGrade());
        evalPlanRank.setEvaluationPlan(eRule.getRuleAppliedForLevelZero());
        evalPlanRank.setAdmission(admission);
        evalPlanRank.setObtainedMarks(planRankData.getObtainedMarks());
        evalPlanRank.setGrade(planRankData.getGrade());
        evalPlanRank.setGradePoint(planRankData.getGradePoint());
        evalPlanRank.setEffectiveMarks(planRankData.getEffectiveMarks());
        evalPlanRank.setStatus(planRankData.getStatus());
        evalPlanRank.setHallticket(planRankData.getHallticket());
        evalPlanRank.setAbsentDashStatus(planRankData.getAbsentDashStatus());
        evalPlanRank.setCourseCredit(planRankData.getCourseCredits());
        evalPlanRank.setPeriod(period);
        evalPlanRank.setSection(section);
        evalPlanRank.setCourseVariant(cv);
        evalPlanRank.setBatchName(basicDetail.getBatchName());
        evalPlanRank.setPeriodName(basicDetail.getPeriodName());
        evalPlanRank.setSectionName(basicDetail.getSectionName());
        evalPlanRank.setIsCarryforward(planRankData.getIsCarryforward());
        // A null remark means no manual revision. The revised fields then mirror the calculated
        // ones, except that a recorded condoned subject pass is kept and pushed back into
        // planRankData. With a remark, the revised values stay as they are. Only a condoned pass
        // that has a revised grade overrides planRankData's status, grade and grade point.
        if (evalPlanRank.getRemark() == null) {
            evalPlanRank.setRevisedGrade(planRankData.getGrade());
            evalPlanRank.setRevisedGradePoint(planRankData.getGradePoint());
            if (evalPlanRank.getRevisedStatus() != null && evalPlanRank.getRevisedStatus().equals(ExamResultStatusEnum.CONDONED_SUBJECT_PASS.toCodeName())) {
                evalPlanRank.setStatus(evalPlanRank.getRevisedStatus());
                planRankData.setStatus(evalPlanRank.getRevisedStatus());
            } else {
                evalPlanRank.setRevisedStatus(planRankData.getStatus());
            }
        } else {
            boolean condition = evalPlanRank.getRevisedGrade() != null && evalPlanRank.getRevisedStatus() != null && evalPlanRank.getRevisedStatus().equals(ExamResultStatusEnum.CONDONED_SUBJECT_PASS.toCodeName());
            if (condition) {
                planRankData.setStatus(evalPlanRank.getStatus());
                planRankData.setGrade(evalPlanRank.getRevisedGrade());
                planRankData.setGradePoint(evalPlanRank.getRevisedGradePoint());
            }
        }
        if (this.supplementaryCalculationRuleCheck(basicDetail)) {
            supplementaryCalculationRule.executeRule(basicDetail.getDroolCode(), eRule, planRankData, basicDetail, false, equivalentEventMapping, false, evaluationPlanRankDAO, evalPlanRank, param, null, evaluationPlanId);
        }
        // The rank is marked as calculated before the publish flags are set.
        evalPlanRank.setCalculationDone(true);
        // An unpublished plan or a required admin approval clears the publish flag. AUTO_PUBLISH
        // below overrides both and stamps the publish date. Otherwise the flag stays as it was
        // loaded on the rank.
        isResultPublish = eRule.getEvaluationPlan().getIsResultPublish();
        if (Boolean.FALSE.equals(isResultPublish) || this.isAdminApproval(eRule)) {
            evalPlanRank.setIsResultPublish(false);
        }
        if (ResultPublishModeEnum.AUTO_PUBLISH.equals(evalPlanRank.getEvaluationPlan().getResultPublishMode())) {
            evalPlanRank.setIsResultPublish(true);
            evalPlanRank.setResultPublishDate(new Date());
        }
        // The buzz drool may rewrite the rank's status. When it applies, credits are granted again
        // for status "P" and planRankData takes the rank's status.
        boolean isBuzzDroolApplicable = false;
        if (basicDetail.getDroolCode() != null && basicDetail.getId() != null) {
            isBuzzDroolApplicable = buzzDroolConfigUtil.executeBuzzDroolRule(evalPlanRank, planRankData, basicDetail);
        }
        if (isBuzzDroolApplicable) {
            if (param.getCourseCredits() != null && StringUtils.equalsIgnoreCase("P", evalPlanRank.getStatus())) {
                planRankData.setCourseCredits(param.getCourseCredits());
                evalPlanRank.setCourseCredit(param.getCourseCredits());
            }
            planRankData.setStatus(evalPlanRank.getStatus());
        }
        // Result stays "In Progress" while mark entry is still pending
        if ((isBuzzDroolApplicable || !eRule.getRuleAppliedForLevelZero().getWhetherDroolApplicable())
                && eRule.getRuleAppliedForLevelZero().getResultInProgressTillCompleteMarkEntry()) {

            // If marks are pending with Cass, the result is In Progress regardless of status.
            // Otherwise pending marks without Cass give In Progress unless the status is DNQ.
            // planRankData's status must be non-null at that point, because equalsIgnoreCase is
            // called on it.
            boolean pendingMarkStatusWithCass = this.examinationResultExtendedDAO
                    .findStatusOfMarkEntryWithCass(basicDetail.getAdmissionId(), basicDetail.getCourseVariantId(),
                            eRule.getRuleAppliedForLevelZero().getEvaluationPlanType());

            if (pendingMarkStatusWithCass) {
                evalPlanRank.setStatus("In Progress");
                planRankData.setStatus("In Progress");
            } else {
                boolean pendingMarkStatusWithoutCass = this.examinationResultExtendedDAO
                        .findStatusOfMarkEntry(basicDetail.getAdmissionId(), basicDetail.getCourseVariantId(),
                                eRule.getRuleAppliedForLevelZero().getEvaluationPlanType());

                evaluationPlanLevelTwoRankDAO.findResultStatusOfCass(basicDetail.getAdmissionId(),
                        basicDetail.getCourseVariantId());

                if (pendingMarkStatusWithoutCass && !planRankData.getStatus().equalsIgnoreCase("DNQ")) {
                    evalPlanRank.setStatus("In Progress");
                    planRankData.setStatus("In Progress");
                }

            }
        }
        // For grade courses with a transfer credit and marks-and-grade submission, the stored
        // transfer marks and grade replace the calculated ones, but only when both are present.
        // The grade point and status are left unchanged.
        if (StringUtils.equalsIgnoreCase("G", param.getCourseMarksGrades()) &&
                Boolean.TRUE.equals(planRankData.getWhetherPlanTransferCredit()) &&
                Boolean.TRUE.equals(planRankData.getMarksAndGradeSubmission())) {

            if (basicDetail != null && basicDetail.getAdmissionId() != null && basicDetail.getCourseId() != null && basicDetail.getPeriodId() != null && basicDetail.getEvaluationPlanId() != null) {
                NameValueModel transferMarkAndGrade = addTransferCreditDetailsDAO.getMarksAndGradeForALTE
                        (basicDetail.getAdmissionId(), basicDetail.getCourseId(), basicDetail.getPeriodId(), basicDetail.getEvaluationPlanId());

                if (transferMarkAndGrade != null && transferMarkAndGrade.getObtainedMarks() != null && transferMarkAndGrade.getValue() != null) {
                    evalPlanRank.setEffectiveMarks(transferMarkAndGrade.getObtainedMarks());
                    evalPlanRank.setObtainedMarks(transferMarkAndGrade.getObtainedMarks());
                    evalPlanRank.setGrade(transferMarkAndGrade.getValue());

                    planRankData.setEffectiveMarks(transferMarkAndGrade.getObtainedMarks());
                    planRankData.setObtainedMarks(transferMarkAndGrade.getObtainedMarks());
                    planRankData.setGrade(transferMarkAndGrade.getValue());

                }
            }
        }
        // The course-level drool runs after every status rule and before persisting, so it sees
        // and can change the final values. The batch-level SGPA/CGPA drool runs only for academic
        // plans that have a calculation rule set.
        CommonDroolService service = commonDroolInjector.getDroolService(basicDetail.getDroolCode());
        if (service != null) {
            service.droolExecution(evalPlanRank, planRankData, basicDetail, param);
        }
        if (this.planLevelAcademicCheck(eRule)) {
            if (basicDetail.getSgpaCgpaCalculationRule() != null) {
                BatchLevelSgpaCgpaCommonDroolService batchLeveldroolService = batchLevelSgpaCgpaCommonDroolInjector.getDroolService(basicDetail.getSgpaCgpaCalculationRule());
                if (batchLeveldroolService != null) {
                    batchLeveldroolService.droolExecution(evalPlanRank, planRankData, basicDetail, param);
                }
            }
        }

        // A rank without an id is new and is created; otherwise it is updated.
        if (evalPlanRank.getId() != null) {
            evaluationPlanRankDAO.update(evalPlanRank);
        } else {
            evaluationPlanRankDAO.create(evalPlanRank);
        }
        // Enrollment is updated only when the course variant is known. Marksheet conversion runs
        // last so it reads the values just saved.
        if (basicDetail.getCourseVariantId() != null) {
            this.updateStudentCourseEnrollmentForExamJob(evalPlanRank);
        }
        this.convertMarksheetData(eRule, planRankData, basicDetail, marksheetList);

    }

}
