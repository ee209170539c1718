package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.enumeration.EvalMarksGradesDesc;
import in.oblaro.academia.common.enumeration.ExamParentRelationshipEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.EvaluationRuleDAO;
import in.oblaro.academia.server.dao.EvaluationSequenceDetailDAO;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.dao.GradeDAO;
import in.oblaro.academia.server.entity.EvaluationPlan;
import in.oblaro.academia.server.entity.EvaluationPlanLevelOne;
import in.oblaro.academia.server.entity.EvaluationPlanLevelTwo;
import in.oblaro.academia.server.entity.EvaluationRule;
import in.oblaro.academia.server.entity.EvaluationRuleGrid;
import in.oblaro.academia.server.entity.EvaluationSequence;
import in.oblaro.academia.server.entity.EvaluationSequenceDetail;
import in.oblaro.academia.server.entity.Grade;
import in.oblaro.academia.server.model.ExamSetModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.EvaluationRuleService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.MathUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("evaluationRuleService")
public class EvaluationRuleServiceImpl extends GenericServiceImpl<EvaluationRule>
        implements
        EvaluationRuleService {

    /**
     * Failures in the mark and grade conversions below are logged here with the student's
     * admission, period, batch and program, so one bad record can be traced without stopping the
     * batch.
     */
    public static final Logger ERROR_LOGGER = LogManager.getLogger("MissingStudentResultLogger");
    @Autowired
    @Qualifier(value = "evaluationRuleDAO")
    private EvaluationRuleDAO evaluationRuleDAO;
    @Autowired
    private EvaluationSequenceDetailDAO evaluationSequenceDetailDAO;
    @Autowired
    private GradeDAO gradeDAO;
    @Autowired
    private ExaminationResultDAO examinationResultDAO;

    /**
     * Copies each source rule onto the target plan in the grid, swapping every level reference for
     * its counterpart from the maps, which are keyed by source ids. A rule is written for each
     * level block whose source reference and grid id are both set.
     */
    @Transactional(
            readOnly = false,
            propagation = Propagation.REQUIRED)
    @Override
    public Long copyEvaluationPlanRules(
            Long evalPlanIdFromCopy,
            EvaluationRuleGrid evaluationRuleGrid,
            Map<Long, EvaluationPlanLevelOne> planLevelOneMap,
            Map<Long, EvaluationPlanLevelTwo> planLevelTwoMap,
            Map<Long, EvaluationSequence> planLevelThreeMap,
            Map<Long, EvaluationSequenceDetail> planLevelFourMap,
            List<EvaluationRule> evalutionRules) {
        Long createdId = 0L;
        for (EvaluationRule evaluationRule : evalutionRules) {
            EvaluationRule evaluationRuleCopy = null;
            evaluationRuleCopy = DAOUtil.getCopyOfInstance(evaluationRule);
            // The id is cleared so the copy carries none of the source rule's identity when it is
            // created.
            evaluationRuleCopy.setId(null);
            // The target plan is referenced by id only; the same target plan id is also used as
            // the level-zero owner below.
            EvaluationPlan evaluationPlan = new EvaluationPlan();
            evaluationPlan.setId(evaluationRuleGrid
                    .getEvaluationPlanId());
            evaluationRuleCopy.setEvaluationPlan(evaluationPlan);

            // The same copy instance flows through every block that matches. Each block adds its
            // level fields to it and calls create again, so fields set by earlier blocks are still
            // present.
            if (evaluationRule.getRuleAppliedForLevelZero() != null
                    && evaluationRule.getRuleAppliedForLevelZero().getId() != null
                    && evaluationRuleGrid.getRuleAppliedForLevelZeroId() != null) {
                // Level 0
                // ###################################################
                EvaluationPlan ruleAppliedForLevelZero = new EvaluationPlan();
                ruleAppliedForLevelZero.setId(evaluationRuleGrid
                        .getEvaluationPlanId());

                EvaluationPlanLevelOne newPlanLevelOne = planLevelOneMap
                        .get(evaluationRule.getRuleAppliedOnLevelOne().getId());
                evaluationRuleCopy.setRuleAppliedOnLevelOne(newPlanLevelOne);
                evaluationRuleCopy.setRuleAppliedForLevelZero(ruleAppliedForLevelZero);

                // A source level-one id with no counterpart in the map yields null here, and then
                // nothing is created for this level.
                if (newPlanLevelOne != null && ruleAppliedForLevelZero != null) {
                    create(evaluationRuleCopy);
                }

            }

            if (evaluationRule.getRuleAppliedForLevelOne() != null
                    && evaluationRule.getRuleAppliedForLevelOne().getId() != null
                    && evaluationRuleGrid.getRuleAppliedForLevelOneId() != null) {
                // Level 1
                // ###################################################
                EvaluationPlanLevelTwo newPlanLevelTwo = planLevelTwoMap
                        .get(evaluationRule.getRuleAppliedOnLevelTwo().getId());
                EvaluationPlanLevelOne newPlanLevelOne = planLevelOneMap
                        .get(evaluationRule.getRuleAppliedForLevelOne().getId());
                evaluationRuleCopy.setRuleAppliedForLevelOne(newPlanLevelOne);
                evaluationRuleCopy.setRuleAppliedOnLevelTwo(newPlanLevelTwo);

                // Created only when both the owning level-one and the target level-two have
                // counterparts in the new plan.
                if (newPlanLevelOne != null && newPlanLevelTwo != null) {
                    create(evaluationRuleCopy);
                }
            }

            if (evaluationRule.getRuleAppliedForLevelTwo() != null
                    && evaluationRule.getRuleAppliedForLevelTwo().getId() != null
                    && evaluationRuleGrid.getRuleAppliedForLevelTwoId() != null) {
                // Level 2
                // ###################################################
                EvaluationSequence newPlanLevelThree = planLevelThreeMap
                        .get(evaluationRule.getRuleAppliedOnLevelThree().getId());
                EvaluationPlanLevelTwo newPlanLevelTwo = planLevelTwoMap
                        .get(evaluationRule.getRuleAppliedForLevelTwo().getId());
                evaluationRuleCopy.setRuleAppliedForLevelTwo(newPlanLevelTwo);
                evaluationRuleCopy.setRuleAppliedOnLevelThree(newPlanLevelThree);

                // Created only when both the owning level-two and the target level-three have
                // counterparts in the new plan.
                if (newPlanLevelThree != null && newPlanLevelTwo != null) {
                    create(evaluationRuleCopy);
                }
            }

            if (evaluationRule.getRuleAppliedForLevelThree() != null
                    && evaluationRule.getRuleAppliedForLevelThree().getId() != null
                    && evaluationRuleGrid.getRuleAppliedForLevelThreeId() != null) {
                // Level 3
                // ###################################################
                EvaluationSequenceDetail newPlanLevelFour = planLevelFourMap
                        .get(evaluationRule.getRuleAppliedOnLevelFour().getId());
                EvaluationSequence newPlanLevelThree = planLevelThreeMap
                        .get(evaluationRule.getRuleAppliedForLevelThree().getId());
                evaluationRuleCopy.setRuleAppliedForLevelThree(newPlanLevelThree);
                evaluationRuleCopy.setRuleAppliedOnLevelFour(newPlanLevelFour);

                // Created only when both the owning level-three and the target level-four have
                // counterparts in the new plan.
                if (newPlanLevelThree != null && newPlanLevelFour != null) {
                    create(evaluationRuleCopy);
                }
            }

            if (evaluationRule.getRuleAppliedForLevelFour() != null
                    && evaluationRule.getRuleAppliedForLevelFour().getId() != null
                    && evaluationRuleGrid.getRuleAppliedForLevelFourId() != null) {

                // Level 4
                // ###################################################
                EvaluationSequenceDetail evalSeqDetail = evaluationSequenceDetailDAO
                        .findById(evaluationRuleGrid.getRuleAppliedForLevelFourId());

                // No rule is copied for an event marked as detail sequence equivalent
                if (evalSeqDetail.getWhetherDetailSeqEquivalent() == null
                        || evalSeqDetail.getWhetherDetailSeqEquivalent().equals(false)) {
                    // A null flag counts as not equivalent, so such events still get their rule
                    // copied.
                    EvaluationSequenceDetail newPlanLevelFour = planLevelFourMap
                            .get(evaluationRule.getRuleAppliedForLevelFour().getId());
                    evaluationRuleCopy.setRuleAppliedForLevelFour(newPlanLevelFour);
                    create(evaluationRuleCopy);
                }
            }
        }

        return createdId;
    }

    /**
     * Rescales the student's final marks from the summed maximum onto the grade range and caps
     * them at the top of that range. For example, range 10, summed max 50 and final 40 give a
     * factor of 0.2, so 8.0. Null final marks are left untouched. Any exception is logged and
     * leaves the marks as they were before the failing step.
     */
    private void setQuantifyValueMarkToGrade(Float gradeRangeTo, EvaluationRuleGrid studentMarks,
                                             EvaluationRuleGrid basicDetail) {
        try {
            double quantifyValue = calculateQuantifyValue(gradeRangeTo, studentMarks
                    .getDoubleSumMaxMarks());
            if (studentMarks.getFinalMarks() != null) {
                studentMarks.setFinalMarks(Double
                        .parseDouble(MathUtil.getRoundModeByCriteria(basicDetail
                                        .getRoundingCount(), studentMarks.getFinalMarks() * quantifyValue,
                                basicDetail.getRoundingMode())));
                // If student mark is greater than max mark then student mark will be marked same as max mark
                if (gradeRangeTo < studentMarks.getFinalMarks()) {
                    studentMarks.setFinalMarks(Double.parseDouble(gradeRangeTo.toString()));
                }
            }
        } catch (Exception e) {
            ERROR_LOGGER.info("[setQuantifyValueMarkToGrade] :: ADMISSION_ID: "
                    + basicDetail.getAdmissionId() + " ," + "CV_ID: " + basicDetail.getCourseVariantId()
                    + " ," + "PERIOD: " + basicDetail.getPeriodName() + " ," + "BATCH: "
                    + basicDetail.getBatchName() + " ," + "PROGRAM: " + basicDetail.getProgramName() + " ,"
                    + "FinalMarks :" + studentMarks.getFinalMarks());
            ERROR_LOGGER.info("[setQuantifyValueMarkToGrade] :: ", e);
            e.printStackTrace();
        }
    }

    /**
     * Rescales the grade point onto the grade range, caps it at the top of the range, then assigns
     * the first grade whose point does not exceed it. For example, range 4, obtained-from 10 and
     * point 8 give 3.2. With grades ordered 4, 3, 2 this picks the grade at 3.
     */
    private void setQuantifyValueGradeToGrade(Double gradeRangeTo, EvaluationRuleGrid studentMarks,
                                              EvaluationRuleGrid basicDetail, List<Grade> grades) {
        try {
            double quantifyValue = calculateQuantifyValue(gradeRangeTo, studentMarks
                    .getGradePointObtainedFrom());
            studentMarks.setGradePoint(
                    Double.parseDouble(MathUtil.getRoundModeByCriteria(basicDetail
                            .getRoundingCount(), studentMarks.getGradePoint() * quantifyValue, basicDetail
                            .getRoundingMode())));
            // If student mark is greater than max mark then student mark will be marked same as max mark
            if (gradeRangeTo < studentMarks.getGradePoint()) {
                studentMarks.setGradePoint(Double.parseDouble(gradeRangeTo.toString()));
            }

            // The first match wins, so grades must be ordered by grade point descending to get the
            // highest band reached. If no grade matches, the existing grade is kept.
            for (Grade grade : grades) {
                if (grade.getGradePoint() <= studentMarks.getGradePoint()) {
                    studentMarks.setGrade(grade.getGradeName());
                    break;
                }
            }

        } catch (Exception e) {
            ERROR_LOGGER.info("[setQuantifyValueGradeToGrade] :: ADMISSION_ID: "
                    + basicDetail.getAdmissionId() + " ," + "CODE: " + basicDetail.getAdmissionCode()
                    + " ," + "PERIOD: " + basicDetail.getPeriodName() + " ," + "BATCH: "
                    + basicDetail.getBatchName() + " ," + "PROGRAM: " + basicDetail.getProgramName());
            ERROR_LOGGER.info("[setQuantifyValueGradeToGrade] :: " + e);
            e.printStackTrace();
        }
    }

    /**
     * Returns 1, meaning no scaling, when either value is null or zero or the maximum is negative.
     * The float is widened to double, so a range such as 0.1f divides as 0.10000000149.
     */
    private double calculateQuantifyValue(Float gradeRangeTo, Double maxMarks) {
        if (maxMarks != null
                && gradeRangeTo != null
                && maxMarks != 0
                && gradeRangeTo != 0f
                && !(maxMarks <= 0)) {
            // SumMaxMarks
            double quantifyValue = gradeRangeTo.floatValue() / maxMarks;
            // Infinite or NaN results also fall back to 1 so a bad ratio never wipes out the
            // marks.
            return Double.isInfinite(quantifyValue) || Double.isNaN(quantifyValue) ? 1 : quantifyValue;
        } else {
            return 1;
        }
    }

    /**
     * Same rules as the float overload: null, zero or a negative maximum gives 1.
     */
    private double calculateQuantifyValue(Double gradeRangeTo, Double maxMarks) {
        if (maxMarks != null
                && gradeRangeTo != null
                && maxMarks != 0
                && gradeRangeTo != 0d
                && !(maxMarks <= 0)) {
            double quantifyValue = gradeRangeTo / maxMarks;
            return Double.isInfinite(quantifyValue) || Double.isNaN(quantifyValue) ? 1 : quantifyValue;
        } else {
            return 1;
        }
    }

    /**
     * Grade names match case-insensitively and the first match wins. If nothing matches or either
     * input is null, the result is 0.
     */
    private Double findMaxGradePoint(List<Grade> grades, String maxGradeName) {
        if (grades != null && maxGradeName != null) {
            return grades.stream()
                    .filter(grade -> maxGradeName.equalsIgnoreCase(grade.getGradeName()))
                    .map(Grade::getGradePoint)
                    .findFirst().orElse(0d);
        } else {
            return 0D;
        }
    }

    /**
     * Scales final marks by maxMarksOri over the summed maximum. For example, 100 over 50 turns 30
     * into 60. The product always uses studentMarks' own final marks; the finalMarks argument only
     * gates the branches.
     */
    private void marksToMarksQuantify(Double maxMarksOri, Double finalMarks, EvaluationRuleGrid studentMarks,
                                      EvaluationRuleGrid basicDetail) {
        try {
            double quantifyValue = 1;
            if (maxMarksOri != null && finalMarks != null && studentMarks != null
                    && studentMarks.getDoubleSumMaxMarks() != null) {
                double maxMarks = Double.parseDouble(maxMarksOri.toString());
                if (studentMarks.getDoubleSumMaxMarks() > 0) {
                    quantifyValue = (maxMarks / studentMarks.getDoubleSumMaxMarks());
                }
            } else {
                // Fallback when the summed maximum is absent: for mark-based entries the maximum
                // is read from a text field as a whole number. A non-integer value throws, which
                // is caught and logged.
                if (studentMarks.getMarksOrGrade().equalsIgnoreCase(EvalMarksGradesDesc.MARK.toValue())
                        && maxMarksOri != null && finalMarks != null && studentMarks != null
                        && studentMarks.getMaxMarksOrGrade() != null) {
                    double maxMarks = Double.parseDouble(maxMarksOri.toString());
                    // A zero or negative maximum leaves the factor at 1.
                    if (Long.parseLong(studentMarks.getMaxMarksOrGrade()) > 0) {
                        quantifyValue = (maxMarks / Long.parseLong(studentMarks.getMaxMarksOrGrade()));
                    }
                }
            }
            quantifyValue = Double.isInfinite(quantifyValue) ? 1 : quantifyValue;
            finalMarks = Double.parseDouble(MathUtil
                    .getRoundModeByCriteria(basicDetail.getRoundingCount(), studentMarks
                            .getFinalMarks() * quantifyValue, basicDetail.getRoundingMode()));
            studentMarks.setFinalMarks(finalMarks);
        } catch (Exception e) {
            ERROR_LOGGER.info("[marksToMarksQuantify] :: ADMISSION_ID: " + basicDetail
                    .getAdmissionId() + " ," + "CODE: " + basicDetail.getAdmissionCode() + " ," + "PERIOD: "
                    + basicDetail.getPeriodName() + " ," + "BATCH: " + basicDetail
                    .getBatchName() + " ," + "PROGRAM: " + basicDetail.getProgramName());
            ERROR_LOGGER.info("[marksToMarksQuantify] :: " + e);
            e.printStackTrace();
        }
    }

    /**
     * Passes the remove-completed flag through to the query.
     */
    @Transactional(
            readOnly = true,
            propagation = Propagation.REQUIRED)
    @Override
    public List<EvaluationRule> findAllRulesForEvalPlan(Long evaluationPlanId, Boolean removeCompletedRule) {
        return evaluationRuleDAO.findEvaluationRuleListByEvalPlanToCopy(evaluationPlanId, removeCompletedRule);
    }

    @Transactional(
            readOnly = true,
            propagation = Propagation.REQUIRED)
    @Override
    public List<EvaluationRuleGrid> findAllStudentForCalculation(boolean isRankCalculation, DataListCriteria dataListCriteria, Long academyLocationId, Long currentUserId) {
        return examinationResultDAO.findAllStudentForCalculation(isRankCalculation, dataListCriteria, academyLocationId, currentUserId);
    }

    @Transactional(
            readOnly = true,
            propagation = Propagation.REQUIRED)
    @Override
    public List<EvaluationRuleGrid> findAllStudentForRankCalculation(DataListCriteria dataListCriteria, Set<Long> notEventIds) {
        return examinationResultDAO.findAllStudentForRankCalculation(dataListCriteria, notEventIds);
    }

    @Transactional(
            readOnly = true,
            propagation = Propagation.REQUIRED)
    @Override
    public List<NameValueModel> findAllPeriodForRankCalculation(DataListCriteria dataListCriteria, Set<Long> notPeriodIds) {
        return examinationResultDAO.findAllPeriodForRankCalculation(dataListCriteria, notPeriodIds);
    }

    /**
     * Builds one ExamSetModel per plan that has rules, holding its rules split by level and the
     * parent names of its hierarchy. It also fills gradeData with grades grouped by grade type.
     * Returns null, not an empty map, when no plan ids are given. gradeNameList is changed in
     * place.
     */
    @Transactional(
            readOnly = true,
            propagation = Propagation.REQUIRED)
    @Override
    public Map<Long, ExamSetModel> findAllRuleForCalculation(Map<String, List<Grade>> gradeData, Set<Long> planIds, Set<String> gradeNameList) {
        if (CollectionUtils.isEmpty(planIds)) {
            return null;
        }
        // Nulls passed in by the caller are dropped so that only real names reach the grade query.
        gradeNameList.removeIf(Objects::isNull);

        List<EvaluationRule> rules = evaluationRuleDAO.findAllByPlanIds(planIds);
        Map<Long, List<EvaluationRule>> returnData = new HashMap<>(rules.size());
        // Rules are grouped by their owning plan, in list order.
        rules.forEach(evaluationRule -> returnData.computeIfAbsent(evaluationRule.getEvaluationPlan().getId(), k -> new ArrayList<>()).add(evaluationRule));
        Map<Long, ExamSetModel> ruleMap = new HashMap<>(rules.size());
        returnData.forEach((planId, ruleList) -> {
            ExamSetModel examSetModel = new ExamSetModel();
            distributeRules(ruleList, examSetModel.getMethodRule(),
                    examSetModel.getSubTypeRule(),
                    examSetModel.getTypeRule(),
                    examSetModel.getPlanRule(), gradeNameList);
            ruleMap.put(planId, examSetModel);
        });

        // Only plans present in ruleMap get hierarchy data, so plans without rules are skipped
        // entirely.
        findEPHeirarchyByEP(new ArrayList<>(planIds), ruleMap, gradeNameList);

        if (!CollectionUtils.isEmpty(gradeNameList)) {
            // Grades are fetched only when at least one grade type was collected. Entries are
            // merged into the caller's map, replacing any list already stored under the same grade
            // type.
            gradeData.putAll(gradeDAO.findAllGrades(gradeNameList).stream().collect(Collectors.groupingBy(Grade::getGradeType)));
        }

        return ruleMap;
    }

    /**
     * Each rule goes to the most specific level it applies for, from level three down to the plan.
     * Only the first rule per target id is kept at each level, in list order.
     */
    private void distributeRules(List<EvaluationRule> evaluationRules, Set<EvaluationRule> methodRule, Set<EvaluationRule> subTypeRule, Set<EvaluationRule> typeRule, Set<EvaluationRule> planRule, Set<String> gradeNameList) {
        int size = evaluationRules.size();

        Set<Long> methodCheck = new HashSet<>(size);
        Set<Long> subTypeCheck = new HashSet<>(size);
        Set<Long> typeCheck = new HashSet<>(size);
        Set<Long> planCheck = new HashSet<>(size);

        for (EvaluationRule rule : evaluationRules) {
            EvaluationSequence levelThree;
            EvaluationPlanLevelTwo levelTwo;
            EvaluationPlanLevelOne levelOne;
            // If this level-three id was already taken, the rule is tried against the broader
            // levels instead of being dropped.
            if ((levelThree = rule.getRuleAppliedForLevelThree()) != null && methodCheck.add(levelThree.getId())) {
                updateMethodRule(methodRule, gradeNameList, rule, levelThree);
            } else if ((levelTwo = rule.getRuleAppliedForLevelTwo()) != null && subTypeCheck.add(levelTwo.getId())) {
                updateSubTypeRule(subTypeRule, gradeNameList, rule, levelTwo);
            } else if ((levelOne = rule.getRuleAppliedForLevelOne()) != null && typeCheck.add(levelOne.getId())) {
                updateTypeRule(typeRule, gradeNameList, rule, levelOne);
            } else {
                updatePlanRule(planRule, gradeNameList, planCheck, rule);
            }
        }


    }

    private void updatePlanRule(Set<EvaluationRule> planRule, Set<String> gradeNameList, Set<Long> planCheck, EvaluationRule rule) {
        EvaluationPlan levelZero;
        // Rules with no level-zero target, or whose plan id is already taken, are dropped here.
        if ((levelZero = rule.getRuleAppliedForLevelZero()) != null && planCheck.add(levelZero.getId())) {
            planRule.add(rule);
            String gradeType;
            if ((gradeType = levelZero.getGradeType()) != null) {
                gradeNameList.add(gradeType);
            }
        }
    }

    private void updateTypeRule(Set<EvaluationRule> typeRule, Set<String> gradeNameList, EvaluationRule rule, EvaluationPlanLevelOne levelOne) {
        typeRule.add(rule);
        String gradeType;
        if ((gradeType = levelOne.getGradeType()) != null) {
            gradeNameList.add(gradeType);
        }
    }

    private void updateSubTypeRule(Set<EvaluationRule> subTypeRule, Set<String> gradeNameList, EvaluationRule rule, EvaluationPlanLevelTwo levelTwo) {
        subTypeRule.add(rule);
        String gradeType;
        if ((gradeType = levelTwo.getGradeType()) != null) {
            gradeNameList.add(gradeType);
        }
    }

    private void updateMethodRule(Set<EvaluationRule> methodRule, Set<String> gradeNameList, EvaluationRule rule, EvaluationSequence levelThree) {
        methodRule.add(rule);
        String gradeType;
        if ((gradeType = levelThree.getGradeType()) != null) {
            gradeNameList.add(gradeType);
        }
    }

    /**
     * Walks each event up through method, sub-type and type to its plan. Every parent in that
     * chain must be non-null.
     */
    private void findEPHeirarchyByEP(List<Long> planIds, Map<Long, ExamSetModel> ruleMap, Set<String> gradeNameList) {
        List<EvaluationSequenceDetail> eventList = evaluationSequenceDetailDAO.findSeqDetailByEvalPlanIds(planIds, true, null, null);
        for (EvaluationSequenceDetail event : eventList) {
            EvaluationSequence method = event.getEvaluationSequence();
            EvaluationPlanLevelTwo subType = method.getEvaluationPlanLevelTwo();
            EvaluationPlanLevelOne type = subType.getEvaluationPlanLevelOne();
            EvaluationPlan plan = type.getEvaluationPlan();
            ExamSetModel model = ruleMap.get(plan.getId());
            // Events of plans with no rules contribute neither grade types nor hierarchy data.
            if (model == null) continue;

            if (event.getGradeType() != null) {
                gradeNameList.add(event.getGradeType());
            }

            // Parent data is built once per id at each level; later events sharing the same parent
            // reuse it.
            if (model != null && !model.getMethodParentRelationshipList().containsKey(method.getId())) { //LEVEL 3
                setMethodLevelData(method, subType, type, plan, model);
            }

            if (model != null && !model.getSubTypeParentRelationshipList().containsKey(subType.getId())) { //LEVEL 2
                setSubTypeLevelData(subType, type, plan, model);
            }

            if (model != null && !model.getTypeParentRelationshipList().containsKey(type.getId())) { // LEVEL 1
                setTypeLevelData(type, plan, model);
            }

            if (model != null && !model.getPlanParentRelationshipList().containsKey(plan.getId())) { // LEVEL 0
                setPlanLevelData(plan, model);
            }
        }
    }

    private void setPlanLevelData(EvaluationPlan plan, ExamSetModel model) {
        Map<Object, Object> parentData = new HashMap<>(2);
        setPlanNamePrintName(plan, parentData);

        model.getPlanParentRelationshipList().put(plan.getId(), parentData);
    }


    /**
     * Stores the type's marksheet flag and names along with its plan's id and names, keyed by the
     * type id.
     */
    private void setTypeLevelData(EvaluationPlanLevelOne type, EvaluationPlan plan, ExamSetModel model) {
        Map<Object, Object> parentData = new HashMap<>(6);
        parentData.put(ExamParentRelationshipEnum.WHETHER_SHOW_IN_MARKSHEET, type.getWhetherShowInMarksheet());

        setTypeNamePrintName(type, parentData);
        setPlanId(plan, parentData);
        setPlanNamePrintName(plan, parentData);

        model.getTypeParentRelationshipList().put(type.getId(), parentData);
    }

}
