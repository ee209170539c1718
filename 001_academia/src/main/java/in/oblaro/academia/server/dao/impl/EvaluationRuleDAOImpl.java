/*
 * Stores and queries evaluation rules, and computes one student's result at each level of an
 * evaluation plan by rolling lower-level results upward. At the event level,
 * calculateResultForMethodLevel merges the student's ExaminationResult rows with dynamic-event
 * rows and with detention placeholders. It then folds equivalent events through
 * findStudentMarksForEquivalentEventsAlso and totals them in calculationOfEvent. At the sequence,
 * level-two and level-one stages, the calculate methods project stored rank rows into
 * EvaluationRuleGrid beans and combine them through applyingWeightage. Every calculate method
 * writes rounding settings into the caller's grid before aggregating, and the aggregation later
 * reads them back. The same caller grid (basicDetails) also receives status, moderation and
 * exam-date side effects. The delete methods remove rules in bulk by sets of level, method and
 * event ids.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.AbsentDashStatusEnum;
import in.oblaro.academia.common.enumeration.EquivEventRuleEnum;
import in.oblaro.academia.common.enumeration.EvalMarksGradesDesc;
import in.oblaro.academia.common.enumeration.EvaluationPlanCalculationStatusEnum;
import in.oblaro.academia.common.enumeration.EvaluationPlanStatusEnum;
import in.oblaro.academia.common.enumeration.EvaluationRuleEnum;
import in.oblaro.academia.common.enumeration.EvaluationTypeEnum;
import in.oblaro.academia.common.enumeration.ExamResultStatusEnum;
import in.oblaro.academia.common.enumeration.RuleForAbsentsEnum;
import in.oblaro.academia.server.dao.EvaluationPlanDAO;
import in.oblaro.academia.server.dao.EvaluationRuleDAO;
import in.oblaro.academia.server.dao.ExamResultEventStudentsDAO;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.entity.EvaluationPlanLevelOneRank;
import in.oblaro.academia.server.entity.EvaluationPlanLevelTwoRank;
import in.oblaro.academia.server.entity.EvaluationRule;
import in.oblaro.academia.server.entity.EvaluationRuleGrid;
import in.oblaro.academia.server.entity.EvaluationSequenceDetail;
import in.oblaro.academia.server.entity.EvaluationSequenceRank;
import in.oblaro.academia.server.entity.ExamEventDetail;
import in.oblaro.academia.server.entity.ExamResultEventStudents;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.entity.Grade;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.MathUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.LogicalExpression;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.hibernate.criterion.SimpleExpression;
import org.hibernate.sql.JoinType;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * Spring repository bean over the generic DAO with EvaluationRule entities keyed by Long; besides
 * rule lookups and deletes it holds the whole result-calculation path, so its query methods and
 * private aggregation helpers share the EvaluationRuleGrid conventions described on each method.
 */
@Repository("evaluationRuleDAO")
public class EvaluationRuleDAOImpl extends GenericDAOImpl<EvaluationRule, Long> implements EvaluationRuleDAO {

    /**
     * Hands the entity class to the generic base so its inherited helpers know which entity this
     * DAO manages.
     */
    public EvaluationRuleDAOImpl() {
        super(EvaluationRule.class);
    }

    @Autowired
    private ExaminationResultDAO examinationResultDAO;

    /**
     * Used only while building detention placeholders, to save each ExamResultEventStudents row
     * after it is flagged calculationDone.
     */
    @Autowired
    private ExamResultEventStudentsDAO examResultEventStudentsDAO;

    /**
     * Read once per grid row in the BESTOF path of applyingWeightage to fetch the plan's
     * getRequiredAllEventForAtkt setting, so each such row costs one lookup.
     */
    @Autowired
    private EvaluationPlanDAO evaluationPlanDAO;

    public static final Logger JOB_LOGGER = LogManager.getLogger("JobLogger");

    @SuppressWarnings("unchecked")
    @Override
    public List<EvaluationRule> findMappedEvaluationMethodById(Long id, Long level) {
        Criteria criteriaRule = getCriteria(EvaluationRule.class);
        criteriaRule.createAlias("ruleAppliedForLevelOne", "ruleAppliedForLevelOne", JoinType.LEFT_OUTER_JOIN);
        criteriaRule.createAlias("ruleAppliedOnLevelOne", "ruleAppliedOnLevelOne", JoinType.LEFT_OUTER_JOIN);
        criteriaRule.createAlias("ruleAppliedForLevelTwo", "ruleAppliedForLevelTwo", JoinType.LEFT_OUTER_JOIN);
        criteriaRule.createAlias("ruleAppliedOnLevelTwo", "ruleAppliedOnLevelTwo", JoinType.LEFT_OUTER_JOIN);
        criteriaRule.createAlias("ruleAppliedForLevelThree", "ruleAppliedForLevelThree", JoinType.LEFT_OUTER_JOIN);
        criteriaRule.createAlias("ruleAppliedForLevelThree.sequenceHeader", "sequenceHeader",
                JoinType.LEFT_OUTER_JOIN);
        criteriaRule.createAlias("ruleAppliedOnLevelThree", "ruleAppliedOnLevelThree", JoinType.LEFT_OUTER_JOIN);
        criteriaRule.createAlias("ruleAppliedOnLevelThree.sequenceHeader", "sequenceHeaderOnLevelThree",
                JoinType.LEFT_OUTER_JOIN);
        criteriaRule.createAlias("ruleAppliedForLevelFour", "ruleAppliedForLevelFour", JoinType.LEFT_OUTER_JOIN);
        criteriaRule.createAlias("ruleAppliedOnLevelFour", "ruleAppliedOnLevelFour", JoinType.LEFT_OUTER_JOIN);
        criteriaRule.createAlias("ruleAppliedForLevelZero", "ruleAppliedForLevelZero", JoinType.LEFT_OUTER_JOIN);
        // level is a Long compared with int literals, so it is unboxed here; for example level 3
        // adds a filter on ruleAppliedForLevelThree.id only.
        if (level == 0) {
            criteriaRule.add(Restrictions.eq("ruleAppliedForLevelZero.id", id));
        } else if (level == 1) {
            criteriaRule.add(Restrictions.eq("ruleAppliedForLevelOne.id", id));
        } else if (level == 2) {
            criteriaRule.add(Restrictions.eq("ruleAppliedForLevelTwo.id", id));
        } else if (level == 3) {
            criteriaRule.add(Restrictions.eq("ruleAppliedForLevelThree.id", id));
        } else {
            criteriaRule.add(Restrictions.eq("ruleAppliedForLevelFour.id", id));
        }
        return executeCriteria(criteriaRule);
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<EvaluationRuleGrid> findEvaluationRuleListByEvalPlan(Long evalPlanId) {
        Criteria criteria = getCriteria(EvaluationRule.class);
        criteria.createAlias("evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("ruleAppliedForLevelZero", "ruleAppliedForLevelZero", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("ruleAppliedForLevelOne", "ruleAppliedForLevelOne", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("ruleAppliedOnLevelOne", "ruleAppliedOnLevelOne", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("ruleAppliedForLevelTwo", "ruleAppliedForLevelTwo", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("ruleAppliedOnLevelTwo", "ruleAppliedOnLevelTwo", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("ruleAppliedForLevelThree", "ruleAppliedForLevelThree", JoinType.LEFT_OUTER_JOIN);
        // The level-three display name is taken from the sequence header of the sequence, not from
        // the sequence itself, so the header needs its own join.
        criteria.createAlias("ruleAppliedForLevelThree.sequenceHeader", "sequenceHeader",
                JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("ruleAppliedOnLevelThree", "ruleAppliedOnLevelThree", JoinType.LEFT_OUTER_JOIN);
        // A second alias on a sequenceHeader path is needed because the "applied on" side reaches
        // a different sequence; reusing the first alias would name the wrong header.
        criteria.createAlias("ruleAppliedOnLevelThree.sequenceHeader", "sequenceHeaderOnLevelThree",
                JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("ruleAppliedOnLevelFour", "ruleAppliedOnLevelFour", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("evaluationPlan.id", evalPlanId));
        // Each entry maps a property path (key) to the EvaluationRuleGrid property it fills
        // (value); DAOUtil turns the map into projections plus a bean transformer.
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("evaluationPlan.id","evaluationPlanId");
        projections.put("ruleName", "ruleName");
        projections.put("businessRule", "businessRule");
        projections.put("description", "description");
        projections.put("ruleAppliedForLevelZero.id", "ruleAppliedForLevelZeroId");
        projections.put("ruleAppliedForLevelOne.id", "ruleAppliedForLevelOneId");
        projections.put("ruleAppliedForLevelTwo.id", "ruleAppliedForLevelTwoId");
        projections.put("ruleAppliedForLevelThree.id", "ruleAppliedForLevelThreeId");
        // The plan itself has no level name, so its evaluationPlanNumber serves as the level-zero
        // label.
        projections.put("ruleAppliedForLevelZero.evaluationPlanNumber", "ruleAppliedForLevelZeroName");
        projections.put("ruleAppliedForLevelOne.levelName", "ruleAppliedForLevelOneName");
        projections.put("ruleAppliedForLevelTwo.levelName","ruleAppliedForLevelTwoName");
        projections.put("sequenceHeader.sequenceName","ruleAppliedForLevelThreeName");
        projections.put("ruleAppliedOnLevelOne.levelName","evaluationPlanLevelOneName");
        projections.put("ruleAppliedOnLevelTwo.levelName","evaluationPlanLevelTwoName");
        projections.put("sequenceHeaderOnLevelThree.sequenceName","evaluationPlanLevelThreeName");
        // Level four is labelled by the event's detailSequenceNumber rather than a name.
        projections.put("ruleAppliedOnLevelFour.detailSequenceNumber","evaluationPlanLevelFourName");
        // Descending on the plan id first, then alternating "applied on" name and "applied for" id
        // per level, groups rows by level from the plan downward.
        criteria.addOrder(Order.desc("ruleAppliedForLevelZero.id"));
        criteria.addOrder(Order.desc("ruleAppliedOnLevelOne.levelName"));
        criteria.addOrder(Order.desc("ruleAppliedForLevelOne.id"));
        criteria.addOrder(Order.desc("ruleAppliedOnLevelTwo.levelName"));
        criteria.addOrder(Order.desc("ruleAppliedForLevelTwo.id"));
        criteria.addOrder(Order.desc("sequenceHeaderOnLevelThree.sequenceName"));
        criteria.addOrder(Order.desc("ruleAppliedForLevelThree.id"));
        criteria.addOrder(Order.desc("ruleAppliedOnLevelFour.detailSequenceNumber"));
        // The transformer must be set before execution; afterwards executeCriteria yields beans,
        // which is why the unchecked cast to List<EvaluationRuleGrid> holds.
        DAOUtil.transformResultListToBeanClass(criteria, projections, EvaluationRuleGrid.class);
        return executeCriteria(criteria);
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<EvaluationRule> findAllRuleByEvaluationPlanId(Long evaluationPlanId) {
        Criteria criteria = getCriteria(EvaluationRule.class);
        criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
        return executeCriteria(criteria);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void deleteAllByEvaluationPlanId(Long evaluationPlanId) {
        String hql = "DELETE FROM EvaluationRule a WHERE a.evaluationPlan.id =:evaluationPlanId";
        Query query = getCrntSession().createQuery(hql);
        query.setParameter("evaluationPlanId", evaluationPlanId);
        query.executeUpdate();
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<EvaluationRule> findEvaluationRuleListByEvalPlanToCopy(Long evalPlanId, Boolean removeCompletedRule) {
        Criteria criteria = getCriteria(EvaluationRule.class);
        criteria.createAlias("evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("ruleAppliedForLevelOne", "ruleAppliedForLevelOne", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("ruleAppliedForLevelTwo", "ruleAppliedForLevelTwo", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("ruleAppliedForLevelThree", "ruleAppliedForLevelThree", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("ruleAppliedOnLevelFour", "ruleAppliedOnLevelFour", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("ruleAppliedOnLevelThree", "ruleAppliedOnLevelThree", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("ruleAppliedOnLevelTwo", "ruleAppliedOnLevelTwo", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("ruleAppliedOnLevelOne", "ruleAppliedOnLevelOne", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("ruleAppliedForLevelThree.sequenceHeader", "sequenceHeader",
                JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("ruleAppliedForLevelZero", "ruleAppliedForLevelZero", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("ruleAppliedForLevelZero.course", "course", JoinType.LEFT_OUTER_JOIN);
        if (removeCompletedRule != null && removeCompletedRule) {
            // Unlike the level filters below, this has no isNull alternative, so under SQL null
            // semantics a plan whose status is null is filtered out as well.
            criteria.add(Restrictions.ne("evaluationPlan.status", EvaluationPlanStatusEnum.COMPLETED.toValue()));
            // The isNull alternative keeps rules with no level-one link (the outer join yields
            // nulls) and level-ones whose status is unset; only an explicit COMPLETED removes the
            // rule.
            criteria.add(Restrictions.or(Restrictions.isNull("ruleAppliedForLevelOne.evalPlanLevelOneStatus"),
                    Restrictions.ne("ruleAppliedForLevelOne.evalPlanLevelOneStatus",
                            EvaluationPlanStatusEnum.COMPLETED.toValue())));
            criteria.add(Restrictions.or(Restrictions.isNull("ruleAppliedForLevelTwo.evaluationPlan2LevelStatus"),
                    Restrictions.ne("ruleAppliedForLevelTwo.evaluationPlan2LevelStatus",
                            EvaluationPlanStatusEnum.COMPLETED.toValue())));
            criteria.add(Restrictions.or(Restrictions.isNull("ruleAppliedForLevelThree.evalSequenceStatus"),
                    Restrictions.ne("ruleAppliedForLevelThree.evalSequenceStatus",
                            EvaluationPlanStatusEnum.COMPLETED.toValue())));
        }
        criteria.add(Restrictions.eq("evaluationPlan.id", evalPlanId));
        // Ordering by an association property orders by its identifier, so rules sort by the ids
        // of the level-one, level-two, sequence and event they apply on.
        criteria.addOrder(Order.asc("ruleAppliedOnLevelOne"));
        criteria.addOrder(Order.asc("ruleAppliedOnLevelTwo"));
        criteria.addOrder(Order.asc("ruleAppliedOnLevelThree"));
        criteria.addOrder(Order.asc("ruleAppliedOnLevelFour"));
        // The outer joins can repeat a rule; this transformer drops repeated root entities after
        // the query so each rule appears once.
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return executeCriteria(criteria);
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<EvaluationRule> findAllByPlanIds(Set<Long> evalPlanIds) {
        Criteria criteria = getCriteria(EvaluationRule.class);
        criteria.createAlias("evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("ruleAppliedForLevelOne", "ruleAppliedForLevelOne", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("ruleAppliedForLevelTwo", "ruleAppliedForLevelTwo", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("ruleAppliedForLevelThree", "ruleAppliedForLevelThree", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("ruleAppliedOnLevelFour", "ruleAppliedOnLevelFour", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("ruleAppliedOnLevelThree", "ruleAppliedOnLevelThree", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("ruleAppliedOnLevelTwo", "ruleAppliedOnLevelTwo", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("ruleAppliedOnLevelOne", "ruleAppliedOnLevelOne", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("ruleAppliedForLevelThree.sequenceHeader", "sequenceHeader",
                JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("ruleAppliedForLevelZero", "ruleAppliedForLevelZero", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("ruleAppliedForLevelZero.course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.ne("evaluationPlan.status", EvaluationPlanStatusEnum.COMPLETED.toValue()));
        criteria.add(Restrictions.or(Restrictions.isNull("ruleAppliedForLevelOne.evalPlanLevelOneStatus"),
                Restrictions.ne("ruleAppliedForLevelOne.evalPlanLevelOneStatus",
                        EvaluationPlanStatusEnum.COMPLETED.toValue())));
        criteria.add(Restrictions.or(Restrictions.isNull("ruleAppliedForLevelTwo.evaluationPlan2LevelStatus"),
                Restrictions.ne("ruleAppliedForLevelTwo.evaluationPlan2LevelStatus",
                        EvaluationPlanStatusEnum.COMPLETED.toValue())));
        criteria.add(Restrictions.or(Restrictions.isNull("ruleAppliedForLevelThree.evalSequenceStatus"),
                Restrictions.ne("ruleAppliedForLevelThree.evalSequenceStatus",
                        EvaluationPlanStatusEnum.COMPLETED.toValue())));
        criteria.add(Restrictions.in("evaluationPlan.id", evalPlanIds));
        criteria.addOrder(Order.asc("evaluationPlan.id"));
        criteria.addOrder(Order.asc("ruleAppliedOnLevelOne"));
        criteria.addOrder(Order.asc("ruleAppliedOnLevelTwo"));
        criteria.addOrder(Order.asc("ruleAppliedOnLevelThree"));
        criteria.addOrder(Order.asc("ruleAppliedOnLevelFour"));
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return executeCriteria(criteria);
    }

    /**
     * Picks the newest of a group of equivalent-event results by sorting the caller's list in
     * place, newest plannedOn first, and returning the head. When either compared result lacks
     * plannedOn, the pair is ordered by effectiveMarks instead, higher first, so marks must be set
     * for those results. An empty list throws IndexOutOfBoundsException. Example: plannedOn values
     * 1 March and 5 March return the 5 March result.
     */
    private ExaminationResult findLatestForEquivalentEvents(List<ExaminationResult> examinationResults) {

        Collections.sort(examinationResults, new Comparator<ExaminationResult>() {
            @Override
            public int compare(ExaminationResult object1, ExaminationResult object2) {
                // Each ExaminationResult must carry an EvaluationSequenceDetail here, since both
                // details are dereferenced before any null test.
                if(object1.getEvaluationSequenceDetail().getPlannedOn()!=null && object2.getEvaluationSequenceDetail().getPlannedOn()!=null) {
                    return object2.getEvaluationSequenceDetail().getPlannedOn().compareTo(object1.getEvaluationSequenceDetail().getPlannedOn());
                }else {
                    return object2.getEffectiveMarks().compareTo(object1.getEffectiveMarks());
                }
            }
        });
        return examinationResults.get(0);
    }

    /**
     * Picks the best of a group of equivalent-event results by sorting the caller's list in place
     * and returning the head. MARK sorts by effectiveMarks, GRADE by gradePoints, both descending
     * with null values last. Any other type leaves the order untouched and returns the first
     * element. type must not be null. Example: marks null, 40, 55 sort to 55, 40, null and the 55
     * result is returned.
     */
    private ExaminationResult findBestOfForEquivalentEvents(List<ExaminationResult> examinationResults,
                                                            String type) {

        if (type.equalsIgnoreCase(EvalMarksGradesDesc.MARK.toValue())) {
            Collections.sort(examinationResults, new Comparator<ExaminationResult>() {
                @Override
                public int compare(ExaminationResult object1, ExaminationResult object2) {
                    // Returning 1 when only object1 lacks marks places it after object2, which is
                    // what pushes nulls to the end.
                    if(object2.getEffectiveMarks()!= null && object1.getEffectiveMarks()== null)
                    {
                        return 1;
                    }
                    else if(object2.getEffectiveMarks()== null && object1.getEffectiveMarks()!= null)
                    {
                        return -1;
                    }
                    else if(object2.getEffectiveMarks()!= null && object1.getEffectiveMarks()!= null)
                    {
                        // Comparing object2 against object1 reverses natural order, giving highest
                        // marks first.
                        return object2.getEffectiveMarks().compareTo(object1.getEffectiveMarks());
                    }
                    else
                    {
                        return 0;
                    }
                }
            });
        } else if (type.equalsIgnoreCase(EvalMarksGradesDesc.GRADE.toValue())) {
            Collections.sort(examinationResults, new Comparator<ExaminationResult>() {
                @Override
                public int compare(ExaminationResult object1, ExaminationResult object2) {
                    // Same nulls-last, descending scheme as the marks comparator, applied to
                    // gradePoints.
                    if(object2.getGradePoints()!= null && object1.getGradePoints()== null)
                    {
                        return 1;
                    }
                    else if(object2.getGradePoints()== null && object1.getGradePoints()!= null)
                    {
                        return -1;
                    }
                    else if(object2.getGradePoints()!= null && object1.getGradePoints()!= null)
                    {
                        return object2.getGradePoints().compareTo(object1.getGradePoints());
                    }
                    else
                    {
                        return 0;
                    }
                }
            });
        }
        return examinationResults.get(0);
    }

    /**
     * Folds equivalent events to one result per group, then totals what remains through
     * calculationOfEvent. A result whose detail is flagged equivalent and linked to another detail
     * joins the group keyed by that linked detail's id; other results with a detail stay in
     * resultList. The original event whose own detail id keys a group is moved into it. Every
     * input is flagged calculationDone, and those with an id are attached to the returned grid.
     * With nothing left to total, a fresh empty grid is returned without that list.
     */
    private EvaluationRuleGrid findStudentMarksForEquivalentEventsAlso(List<ExaminationResult> examinationResults,
                                                                       String method, String type, EvaluationRuleGrid basicDetails,
                                                                       Map<String, List<Grade>> gradeData) {
        EvaluationRuleGrid evaluationRuleGrid = new EvaluationRuleGrid();
        List<ExaminationResult> resultList = new ArrayList<ExaminationResult>();
        Map<Long, List<ExaminationResult>> equiResultMap = new HashMap<Long, List<ExaminationResult>>();
        String ruleType = null;
        List<ExaminationResult> returnResultList=new ArrayList<>();
        for (ExaminationResult examinationResult : examinationResults) {
            // getWhetherDetailSeqEquivalent is compared via equals on the Boolean, so it must be
            // non-null whenever the detail is present.
            if (examinationResult.getEvaluationSequenceDetail() != null
                    && examinationResult.getEvaluationSequenceDetail().getWhetherDetailSeqEquivalent().equals(true)
                    && examinationResult.getEvaluationSequenceDetail().getEvalDetailSeqEquivalent() != null) {

                // Only the first non-null rule seen is kept, and it governs every group; later
                // results with a different rule do not change it.
                if (examinationResult.getEvaluationSequenceDetail().getRuleForEquivalentEvent() != null
                        && ruleType == null) {
                    ruleType = examinationResult.getEvaluationSequenceDetail().getRuleForEquivalentEvent();
                }

                if (!equiResultMap.containsKey(
                        examinationResult.getEvaluationSequenceDetail().getEvalDetailSeqEquivalent().getId())) {
                    List<ExaminationResult> equiResult = new ArrayList<ExaminationResult>();
                    equiResult.add(examinationResult);
                    equiResultMap.put(
                            examinationResult.getEvaluationSequenceDetail().getEvalDetailSeqEquivalent().getId(),
                            equiResult);
                } else {
                    equiResultMap
                            .get(examinationResult.getEvaluationSequenceDetail().getEvalDetailSeqEquivalent().getId())
                            .add(examinationResult);
                }
            } else if(examinationResult.getEvaluationSequenceDetail() != null) {
                resultList.add(examinationResult);
            }
            // Flagged before the id check, so results without a detail or without an id are marked
            // done as well.
            examinationResult.setCalculationDone(true);
            // Detention placeholders built by updateAndGetResult carry no id, so they stay out of
            // the list attached to the grid.
            if (examinationResult.getId() != null) {
                returnResultList.add(examinationResult);
            }
        }

        // Second pass: a result whose own detail id is a group key is the original of those
        // equivalents, so it joins that group and leaves resultList. Example: result A on detail
        // 10 and result B on detail 11 linked to 10 give group 10 = [B, A] and drop A from
        // resultList.
        examinationResults.stream().filter(
                r -> equiResultMap.containsKey(r.getEvaluationSequenceDetail().getId()))
                .forEach(e -> {
                    equiResultMap.get(e.getEvaluationSequenceDetail().getId()).add(e);
                    resultList.remove(e);
                });
        // Each group contributes one survivor: BEST uses findBestOfForEquivalentEvents with the
        // rule's marks/grade type, LATEST uses findLatestForEquivalentEvents. With no rule, or any
        // other rule, groups add nothing.
        for (Long eventId : equiResultMap.keySet()) {
            if (ruleType!=null && StringUtils.equalsIgnoreCase(ruleType, EquivEventRuleEnum.BEST.toValue())) {
                resultList.add(findBestOfForEquivalentEvents(equiResultMap.get(eventId), type));
            } else if (ruleType!= null && StringUtils.equalsIgnoreCase(ruleType, EquivEventRuleEnum.LATEST.toValue())) {
                resultList.add(findLatestForEquivalentEvents(equiResultMap.get(eventId)));
            }

        }
        // resultList is never null here; the emptiness test skips the calculation when every
        // result was grouped and no rule selected a survivor.
        if(resultList != null && !resultList.isEmpty()) {
            evaluationRuleGrid = calculationOfEvent(resultList, method, type, basicDetails, gradeData);
            evaluationRuleGrid.setExaminationResultList(returnResultList);
           }
        return evaluationRuleGrid;
    }

    /**
     * Totals one student's event results into a single grid according to method. SUM and AVERAGE
     * add marks or grade points, BESTOF keeps the highest, and any other method adds no marks or
     * points. The other per-result steps still run, covering absence rules, failure, detention and
     * section details. After the loop, dash, absent and average handling are applied, and a
     * detention overrides the grade. The rounding settings in basicDetails must already be set, as
     * calculateResultForMethodLevel does.
     */
    private EvaluationRuleGrid calculationOfEvent(List<ExaminationResult> examinationResults,
                                                  String method, String type, EvaluationRuleGrid basicDetails,
                                                  Map<String, List<Grade>> gradeData) {
        // Reassigned per result from DAOUtil.getCopyOfInstance; the weightage zeroing below is
        // applied to that returned instance.
        EvaluationSequenceDetail evaluationSequenceDetail = new EvaluationSequenceDetail();
        EvaluationRuleGrid evaluationRuleGrid = new EvaluationRuleGrid();
        // Starts at 0.0, so it is never null. SUM and AVERAGE accumulate each result's weighted
        // maximum into it, while BESTOF replaces it with the maximum of the current best result.
        Double maxMarks = 0.0;
        // Counts results that added marks or grade points in the SUM/AVERAGE branch; it is the
        // divisor for AVERAGE.
        int countForAvg = 0;
        // Stays true only if no result has whetherExamAttended TRUE; a null attendance also counts
        // as absent here.
        boolean isAbsent = true;
        boolean whetherConsiderAbsentAsFail = false;
        // Stays true unless some result has examResultStatus RESULT_ENTERED; it drives the DASH
        // status after the loop.
        boolean isMarkEntryNotDone = true;
        // Holds the grade point and grade of the last DETAIN result seen; they replace the
        // computed grade at the end.
        Double detainGradePoint = null;
        String detainGrade = null;
        for (ExaminationResult examinationResult : examinationResults) {
            boolean isReweight=false;
            evaluationSequenceDetail = DAOUtil
                    .getCopyOfInstance(examinationResult.getEvaluationSequenceDetail());
            // Grade scale chosen by the detail's gradeType; it is null if gradeData has no entry
            // for that type.
            List<Grade> grades = gradeData.get(evaluationSequenceDetail.getGradeType());
            // Only an explicit FALSE is copied, and TRUE is never written, so one
            // non-carry-forward result marks the whole grid as such.
            if(examinationResult.getIsCarryforward() != null && !examinationResult.getIsCarryforward()) {
                evaluationRuleGrid.setIsCarryforward(examinationResult.getIsCarryforward());
            }
            // A failure on a passing-critical event marks the result FAIL and sets the grid's
            // whetherStudentFail to the detail's critical flag, which is TRUE whenever this branch
            // runs.
            if (checkWhetherStudentFail(evaluationSequenceDetail, examinationResult)) {
                evaluationRuleGrid.setWhetherStudentFail(evaluationSequenceDetail.getWhetherPassingCritical());
                examinationResult.setStatus(ExamResultStatusEnum.FAIL.toValue());
            }
            // basicDetails is the caller's grid, so these dates are overwritten by every result
            // that has a group and the last one wins.
            if (examinationResult.getEvaluationGroup() != null) {
                basicDetails.setExaminationDate(examinationResult.getEvaluationGroup().getExamdateFrom());
                basicDetails.setResultPublishDate(examinationResult.getEvaluationGroup().getExamdateTill());
            }
            // A DETAIN result records its grade point and grade for the final override. For
            // grade-type details it sets gradePointObtainedFrom to the first entry of the grade
            // scale and marks the grid as detained with DETAIN status.
            if (examinationResult.getStatus() != null
                    && StringUtils.equalsIgnoreCase(examinationResult.getStatus(),ExamResultStatusEnum.DETAIN.toValue())) {
                detainGradePoint = examinationResult.getGradePoints();
                if(gradeTypeCheck(evaluationSequenceDetail) && grades!=null && !grades.isEmpty()) {
                    evaluationRuleGrid.setGradePointObtainedFrom(grades.get(0).getGradePoint());
                }
                detainGrade = examinationResult.getFinalGrade();
                evaluationRuleGrid.setWhetherDetention(true);
                evaluationRuleGrid.setAbsentDashStatus(AbsentDashStatusEnum.DETAIN.toValue());
            }
            // Copies section, period and batch labels from the result into the grid.
            if (examinationResult.getSection() != null) {
                addBasicDetails(examinationResult, evaluationRuleGrid);
            }
            // Attendance ends the absent state. Otherwise, when the caller asked for absence to
            // count as failure, the caller's status is set to FAIL.
            if (Boolean.TRUE.equals(examinationResult.getWhetherExamAttended())) {
                isAbsent = false;
            } else if (Boolean.TRUE.equals(basicDetails.getWhetherConsiderAbsentAsFail())) {
                whetherConsiderAbsentAsFail = true;
                basicDetails.setStatus(ExamResultStatusEnum.FAIL.toValue());
            }
            // The three absence rules are exclusive and tested in this order. REWEIGHT zeroes the
            // event's weightage. MINIMUM_MARKS_GRADES substitutes the configured minimum.
            // MINIMUM_MARKS_GRADES_WITH_REWEIGHT substitutes the minimum and zeroes weightage. The
            // first two fire when attendance is FALSE or no status exists; the last needs both
            // attendance and status unset.
            if (checkReweight(evaluationSequenceDetail, examinationResult)) {
                evaluationSequenceDetail.setWeightageNew(0.0);
                evaluationSequenceDetail.setWeightage(0.0);
            } else if (checkMinimumMarksGrades(evaluationSequenceDetail, examinationResult)) {
                if(markTypeCheck(evaluationSequenceDetail)) {
                    // The minimum is stored as text and parsed here, so a non-numeric value throws
                    // NumberFormatException.
                    examinationResult.setEffectiveMarks(
                            Double.parseDouble(evaluationSequenceDetail.getMinMarksOrGradeForAbsents()));
                } else if(gradeTypeCheck(evaluationSequenceDetail)) {
                    examinationResult.setGradePoints
                            (Double.parseDouble(evaluationSequenceDetail.getMinMarksOrGradeForAbsents()));
                }
            } else if (checkMinimumMarksGradesWithReweight(evaluationSequenceDetail,
                    examinationResult)) {
                // Marks this result so its grade points are not added in the SUM/AVERAGE grade
                // branch, although it is still counted in countForAvg.
                isReweight=true;
                if(markTypeCheck(evaluationSequenceDetail)) {
                    examinationResult.setEffectiveMarks(
                            Double.parseDouble(evaluationSequenceDetail.getMinMarksOrGradeForAbsents()));
                } else if(gradeTypeCheck(evaluationSequenceDetail)) {
                    examinationResult.setGradePoints(
                            Double.parseDouble(evaluationSequenceDetail.getMinMarksOrGradeForAbsents()));
                    Double minGradePoints =
                            Double.parseDouble(evaluationSequenceDetail.getMinMarksOrGradeForAbsents());
                    // Maps the substituted grade point back to a grade name by exact Double
                    // equality, taking the first match. grades must be non-null for grade-type
                    // details on this path.
                    for(Grade grade:grades) {
                        if(minGradePoints!=null && minGradePoints.equals(grade.getGradePoint())) {
                            examinationResult.setFinalGrade(grade.getGradeName());
                            break;
                        }
                    }
                }

                // With weightage 0 the result adds nothing to the weighted maximum; for example a
                // 100-mark event adds 100 * 0 / 100 = 0 to maxMarks.
                evaluationSequenceDetail.setWeightageNew(0.0);
                evaluationSequenceDetail.setWeightage(0.0);
            }
            // Any result with entered marks clears the dash state for the whole grid.
            if (examinationResult.getExamResultStatus() != null
                    && StringUtils.equalsIgnoreCase(examinationResult.getExamResultStatus(),
                    ExamResultStatusEnum.RESULT_ENTERED.toValue())) {
                isMarkEntryNotDone = false;
            }

            // Anything short of RESULT_ENTERED with attendance TRUE counts as absent here. Missing
            // marks become 0 and missing grade points become the last entry of the grade scale, so
            // later arithmetic never meets a null.
            if (checkAbsentCase(examinationResult)) {
                if(markTypeCheck(evaluationSequenceDetail)) {
                    if(examinationResult.getEffectiveMarks()==null) {
                        examinationResult.setEffectiveMarks(0.0);
                    }
                }
                else if(gradeTypeCheck(evaluationSequenceDetail)) {
                    if(examinationResult.getGradePoints()==null && grades!=null && !grades.isEmpty()) {
                        examinationResult.setGradePoints(grades.get(grades.size()-1).getGradePoint());
                    }
                }
            }
            // Identity fields are rewritten from every result; the result's admission and its
            // student must be non-null.
            evaluationRuleGrid.setAdmissionId(examinationResult.getAdmission().getId());
            evaluationRuleGrid.setAdmissionCode(examinationResult.getAdmission().getCode());
            evaluationRuleGrid.setPrintName(examinationResult.getAdmission().getStudent().getPrintName());
            evaluationRuleGrid.setHallticket(examinationResult.getHallticket());
            // Ends as the id of the last result's detail, since it is overwritten on each pass.
            evaluationRuleGrid.setRuleAppliedOnLevelFourId(evaluationSequenceDetail.getId());
            // Dispatch on method: BESTOF keeps a maximum, SUM and AVERAGE go to the else branch,
            // and any other method leaves the totals untouched.
            if (!StringUtils.equalsIgnoreCase(method, EvaluationRuleEnum.SUM.toValue())
                    && !StringUtils.equalsIgnoreCase(method, EvaluationRuleEnum.AVERAGE.toValue())) {
                if (StringUtils.equalsIgnoreCase(method, EvaluationRuleEnum.BESTOF.toValue())) {
                    if (examinationResult.getEffectiveMarks() != null) {
                        Double marks = examinationResult.getEffectiveMarks();
                        // The type here is the rule's marks/grade setting for the event level,
                        // which can differ from the detail's own marksOrGrade used by the absence
                        // handling above.
                        if (markTypeCheck(type)) {
                            if (marks == null || marks < 0) {
                                marks = 0.0;
                            }
                            if (evaluationRuleGrid.getFinalMarks() == null
                                    || evaluationRuleGrid.getFinalMarks() < 0) {
                                evaluationRuleGrid.setFinalMarks(0.0);
                            }

                            if (evaluationRuleGrid.getDoubleSumMaxMarks() == null
                                    || evaluationRuleGrid.getDoubleSumMaxMarks() < 0) {
                                evaluationRuleGrid.setDoubleSumMaxMarks(0.0);
                            }
                        }
                        // Keeps the larger mark, and the zero clause lets a first mark of 0 still
                        // set maxMarks. Example: marks 30 then 45 on 50-mark, 100-weight events
                        // end with finalMarks 45 and maxMarks 50.
                        if ((evaluationRuleGrid.getFinalMarks() != null
                                && evaluationRuleGrid.getFinalMarks() < marks)
                                || (evaluationRuleGrid.getFinalMarks() == 0 && marks == 0)) {
                            evaluationRuleGrid.setFinalMarks(marks);
                            if (markTypeCheck(type)) {
                                // Replaces rather than adds, so maxMarks belongs to the current
                                // best result. The "New" overrides are preferred: for example max
                                // 80 and weight 50 give 80 * 50 / 100 = 40.
                                maxMarks = (evaluationSequenceDetail.getMaxMarksNew() != null
                                        ? evaluationSequenceDetail.getMaxMarksNew()
                                        : evaluationSequenceDetail.getMaxMarks())
                                        * (evaluationSequenceDetail.getWeightageNew() != null
                                        ? evaluationSequenceDetail.getWeightageNew()
                                        : evaluationSequenceDetail.getWeightage())
                                        / 100;
                            }
                        }
                    }
                    {
                        if (gradeTypeCheck(type) && examinationResult.getGradePoints() != null) {

                            // Grade points are clamped between the last entry of the scale and the
                            // point of the grade named by the detail's maxGrade. Example: a point
                            // of 2 on a scale ending at 4 is raised to 4; a point of 9 with
                            // maxGrade worth 8 is lowered to 8.
                            Double grade = examinationResult.getGradePoints();
                            if(grades!=null && !grades.isEmpty() && grade < grades.get(grades.size()-1).getGradePoint()) {
                                grade = grades.get(grades.size()-1).getGradePoint();
                            }
                            // grades must be non-null here even though the floor check above
                            // allows null; the matching grade also supplies
                            // gradePointObtainedFrom.
                            for (Grade grade2 : grades) {
                                if (StringUtils.equalsIgnoreCase(grade2.getGradeName(),
                                        evaluationSequenceDetail.getMaxGrade())) {
                                    evaluationRuleGrid.setGradePointObtainedFrom(grade2.getGradePoint());
                                    if (grade > grade2.getGradePoint()) {
                                        grade = grade2.getGradePoint();
                                    }
                                }
                            }
                            if (evaluationRuleGrid.getGradePoint() == null
                                    || evaluationRuleGrid.getGradePoint() < 0) {
                                evaluationRuleGrid.setGradePoint(0.0);
                            }
                            // Strictly greater replaces, so on a tie the earlier result keeps the
                            // best grade and its maximum grade label.
                            if (evaluationRuleGrid.getGradePoint() < grade) {
                                evaluationRuleGrid.setGradePoint(grade);
                                evaluationRuleGrid.setMaxGrade(evaluationSequenceDetail.getMaxGradeNew() != null
                                        ? evaluationSequenceDetail.getMaxGradeNew()
                                        : evaluationSequenceDetail.getMaxGrade());
                            }
                        }
                    }
                }
            } else {
                // SUM/AVERAGE marks: raw marks are added to finalMarks while the event maximum is
                // added weighted. Example: 40 of 50 at weight 100 and 20 of 50 at weight 50 give
                // finalMarks 60 and maxMarks 50 + 25 = 75.
                if (examinationResult.getEffectiveMarks() != null && markTypeCheck(type)) {

                    Double marks = examinationResult.getEffectiveMarks();
                    countForAvg++;
                    maxMarks = maxMarks + (evaluationSequenceDetail.getMaxMarksNew() != null
                            ? evaluationSequenceDetail.getMaxMarksNew()
                            : evaluationSequenceDetail.getMaxMarks())
                            * (evaluationSequenceDetail.getWeightageNew() != null
                            ? evaluationSequenceDetail.getWeightageNew()
                            : evaluationSequenceDetail.getWeightage())
                            / 100;
                    if (marks == null || marks < 0) {
                        marks = 0.0;
                    }
                    if (evaluationRuleGrid.getFinalMarks() == null || evaluationRuleGrid.getFinalMarks() < 0) {
                        evaluationRuleGrid.setFinalMarks(0.0);
                    }

                    // Only guards the running grid value; after the loop doubleSumMaxMarks is
                    // replaced by maxMarks anyway.
                    if (evaluationRuleGrid.getDoubleSumMaxMarks() == null
                            || evaluationRuleGrid.getDoubleSumMaxMarks() < 0) {
                        evaluationRuleGrid.setDoubleSumMaxMarks(0.0);
                    }

                    evaluationRuleGrid.setFinalMarks(evaluationRuleGrid.getFinalMarks() + marks);

                }

                // type matches at most one of MARK and GRADE, so each result raises countForAvg at
                // most once.
                if (gradeTypeCheck(type) && examinationResult.getGradePoints() != null) {

                    countForAvg++;
                    Double grade = examinationResult.getGradePoints();
                    Double  maxGrade = 0.0;

                    // Floor clamp to the last entry of the scale, as in the best-of branch.
                    if(grades!=null && !grades.isEmpty() && grade < grades.get(grades.size()-1).getGradePoint()) {
                        grade = grades.get(grades.size()-1).getGradePoint();
                    }
                    // Finds the maximum grade, preferring maxGradeNew, caps the point at it and
                    // stops at the first name match.
                    if(grades!=null && !grades.isEmpty()) {
                        for(Grade grade2:grades) {
                            if(StringUtils.equalsIgnoreCase(grade2.getGradeName(),
                                    evaluationSequenceDetail.getMaxGradeNew() != null ? evaluationSequenceDetail.getMaxGradeNew()
                                            : evaluationSequenceDetail.getMaxGrade())) {
                                maxGrade = grade2.getGradePoint();
                                if (grade > grade2.getGradePoint()) {
                                    grade = grade2.getGradePoint();
                                }
                                break;
                            }
                        }
                    }
                    // Weights the maximum only when one was found. Example: maximum grade point 10
                    // at weight 40 adds 10 * 40 / 100 = 4 to gradePointObtainedFrom.
                    if(maxGrade!=0) {
                    maxGrade = maxGrade
                            * (evaluationSequenceDetail.getWeightageNew() != null
                            ? evaluationSequenceDetail.getWeightageNew()
                            : evaluationSequenceDetail.getWeightage())
                            / 100;
                    }
                    if(evaluationRuleGrid.getGradePoint() == null || evaluationRuleGrid.getGradePoint() < 0) {
                        evaluationRuleGrid.setGradePoint(0.0);
                    }
                    if(evaluationRuleGrid.getGradePointObtainedFrom() == null || evaluationRuleGrid.getGradePointObtainedFrom() < 0) {
                        evaluationRuleGrid.setGradePointObtainedFrom(0.0);
                    }
                    // Reweighted results skip both sums, so they lower an AVERAGE because they
                    // were still counted in countForAvg.
                    if(Boolean.FALSE.equals(isReweight)) {
                    evaluationRuleGrid.setGradePoint(evaluationRuleGrid.getGradePoint() + grade);
                    evaluationRuleGrid.setGradePointObtainedFrom(evaluationRuleGrid.getGradePointObtainedFrom() + maxGrade);
                }
            }
            }
        }
        // maxMarks starts at 0.0, so this overwrites doubleSumMaxMarks on every call.
        if (maxMarks != null) {
            evaluationRuleGrid.setDoubleSumMaxMarks(maxMarks);
        }
        // DASH is set first and ABSENT second, so a student with no attended result is ABSENT even
        // when no marks were entered. Either replaces a DETAIN status set in the loop.
        if (isMarkEntryNotDone) {
            evaluationRuleGrid.setAbsentDashStatus(AbsentDashStatusEnum.DASH.toValue());
        }
        if (isAbsent) {
            evaluationRuleGrid.setAbsentDashStatus(AbsentDashStatusEnum.ABSENT.toValue());
        }
        evaluationRuleGrid.setWhetherConsiderAbsentAsFail(whetherConsiderAbsentAsFail);
        // AVERAGE divides the totals by the contributing count, and a count of 0 is treated as 1
        // to avoid dividing by zero. Example: finalMarks 60 and maxMarks 75 over 2 results become
        // 30 and 37.5. Grade points are also rounded with the caller's rounding count and mode.
        if (StringUtils.equalsIgnoreCase(method, EvaluationRuleEnum.AVERAGE.toValue())) {
            if(countForAvg<=0) {
                countForAvg = 1;
            }
            if(evaluationRuleGrid.getFinalMarks()!=null) {
            evaluationRuleGrid.setFinalMarks(evaluationRuleGrid.getFinalMarks() / countForAvg);
            }
            if(evaluationRuleGrid.getDoubleSumMaxMarks()!=null) {
            evaluationRuleGrid.setDoubleSumMaxMarks(evaluationRuleGrid.getDoubleSumMaxMarks() / countForAvg);
            }
            if (evaluationRuleGrid.getGradePoint()!=null) {
                evaluationRuleGrid.setGradePoint(Double.parseDouble(MathUtil.getRoundModeByCriteria(basicDetails.getRoundingCount(),evaluationRuleGrid.getGradePoint() / countForAvg,basicDetails.getRoundingMode())));
                evaluationRuleGrid.setGradePointObtainedFrom(Double.parseDouble(MathUtil.getRoundModeByCriteria(basicDetails.getRoundingCount(),evaluationRuleGrid.getGradePointObtainedFrom() / countForAvg,basicDetails.getRoundingMode())));
            }
        }
        // A recorded detention replaces the computed grade point and grade with the detained
        // values.
        if(detainGradePoint!=null && evaluationRuleGrid.getWhetherDetention()!=null && evaluationRuleGrid.getWhetherDetention()) {
            evaluationRuleGrid.setGradePoint(detainGradePoint);
            evaluationRuleGrid.setGrade(detainGrade);
        }
        return evaluationRuleGrid;
    }

    /**
     * String overloads test the rule-level marks/grade type case-insensitively; a null type
     * matches neither.
     */
    private boolean gradeTypeCheck(String type) {
        return StringUtils.equalsIgnoreCase(type, EvalMarksGradesDesc.GRADE.toValue());
    }

    private boolean markTypeCheck(String type) {
        return StringUtils.equalsIgnoreCase(type, EvalMarksGradesDesc.MARK.toValue());
    }

    /**
     * Detail overloads test the event's own marksOrGrade, used for absence substitutions and
     * floors.
     */
    private boolean gradeTypeCheck(EvaluationSequenceDetail evaluationSequenceDetail) {
        return StringUtils.equalsIgnoreCase(evaluationSequenceDetail.getMarksOrGrade(),
                EvalMarksGradesDesc.GRADE.toValue());
    }

    private boolean markTypeCheck(EvaluationSequenceDetail evaluationSequenceDetail) {
        return StringUtils.equalsIgnoreCase(evaluationSequenceDetail.getMarksOrGrade(),
                EvalMarksGradesDesc.MARK.toValue());
    }

    /**
     * True unless the result is both RESULT_ENTERED and attended TRUE. Example: entered marks with
     * attendance null still count as absent.
     */
    private boolean checkAbsentCase(ExaminationResult examinationResult) {
        return examinationResult.getExamResultStatus() == null ||
                !StringUtils.equalsIgnoreCase(examinationResult.getExamResultStatus(),
                        ExamResultStatusEnum.RESULT_ENTERED.toValue())
                || examinationResult.getWhetherExamAttended() == null ||
                Boolean.FALSE.equals(examinationResult.getWhetherExamAttended());
    }

    /**
     * Fires only when neither attendance nor result status has been recorded, the detail's absence
     * rule is MINIMUM_MARKS_GRADES_WITH_REWEIGHT (compared by code name) and a minimum is
     * configured.
     */
    private boolean checkMinimumMarksGradesWithReweight(EvaluationSequenceDetail evaluationSequenceDetail,
                                                        ExaminationResult examinationResult) {
        return examinationResult.getWhetherExamAttended() == null
                && examinationResult.getExamResultStatus() == null
                && evaluationSequenceDetail.getRuleForAbsents() != null
                && StringUtils.equalsIgnoreCase(evaluationSequenceDetail.getRuleForAbsents(),
                RuleForAbsentsEnum.MINIMUM_MARKS_GRADES_WITH_REWEIGHT.getCodeName())
                && evaluationSequenceDetail.getMinMarksOrGradeForAbsents() != null;
    }

    /**
     * Fires for an explicit non-attendance or a missing status, when the absence rule is
     * MINIMUM_MARKS_GRADES and a minimum is configured.
     */
    private boolean checkMinimumMarksGrades(EvaluationSequenceDetail evaluationSequenceDetail,
                                            ExaminationResult examinationResult) {
        return (Boolean.FALSE.equals(examinationResult.getWhetherExamAttended())
                || examinationResult.getExamResultStatus() == null)
                && evaluationSequenceDetail.getRuleForAbsents() != null
                && StringUtils.equalsIgnoreCase(evaluationSequenceDetail.getRuleForAbsents(),
                RuleForAbsentsEnum.MINIMUM_MARKS_GRADES.getCodeName())
                && evaluationSequenceDetail.getMinMarksOrGradeForAbsents() != null;
    }

    /**
     * Same absence test as the minimum rule, but no minimum is needed because REWEIGHT only zeroes
     * the weightage.
     */
    private boolean checkReweight(EvaluationSequenceDetail evaluationSequenceDetail,
                                  ExaminationResult examinationResult) {
        return (Boolean.FALSE.equals(examinationResult.getWhetherExamAttended())
                || examinationResult.getExamResultStatus() == null)
                && evaluationSequenceDetail.getRuleForAbsents() != null
                && StringUtils.equalsIgnoreCase(evaluationSequenceDetail.getRuleForAbsents(),
                RuleForAbsentsEnum.REWEIGHT.getCodeName());
    }

    /**
     * Failure needs a passing-critical detail and a non-null result status, plus one of a FAIL
     * status, attendance FALSE or no examResultStatus. A result with null status therefore never
     * counts as failed here.
     */
    private boolean checkWhetherStudentFail(EvaluationSequenceDetail evaluationSequenceDetail,
                                            ExaminationResult examinationResult) {
        return evaluationSequenceDetail.getWhetherPassingCritical() != null
                && evaluationSequenceDetail.getWhetherPassingCritical() && examinationResult.getStatus() != null
                && (StringUtils.equalsIgnoreCase(examinationResult.getStatus(), ExamResultStatusEnum.FAIL.toValue())
                || Boolean.FALSE.equals(examinationResult.getWhetherExamAttended())
                || examinationResult.getExamResultStatus() == null);
    }

    /**
     * Copies section, period and batch ids and names into the grid, stopping at the first missing
     * link so a section without a period leaves period and batch fields as they were.
     */
    private void addBasicDetails(ExaminationResult examinationResult, EvaluationRuleGrid evaluationRuleGrid) {
        if (examinationResult.getSection() != null) {
            evaluationRuleGrid.setSectionId(examinationResult.getSection().getId());
            evaluationRuleGrid.setSectionName(examinationResult.getSection().getSectionCode());
            if (examinationResult.getSection().getPeriod() != null) {
                evaluationRuleGrid.setPeriodId(examinationResult.getSection().getPeriod().getId());
                evaluationRuleGrid.setPeriodName(examinationResult.getSection().getPeriod().getProgramPeriodName());
                if (examinationResult.getSection().getPeriod().getBatch() != null) {
                    evaluationRuleGrid.setBatchId(examinationResult.getSection().getPeriod().getBatch().getId());
                    evaluationRuleGrid.setBatchName(examinationResult.getSection().getPeriod().getBatch().getBatchName());
                }
            }
        }
    }

    /**
     * Combines one student's lower-level grid rows into a single result. When any row has
     * whetherLatest TRUE, only those rows are used. The first used row becomes the returned object
     * and is mutated in place. Marks are weighted, capped and summed, averaged or best-of'd, and
     * grade points are handled likewise for GRADE marking. Passing-critical failures, dash and
     * absent status, and detention are then applied. basicDetails supplies rounding and weightage
     * and receives status and moderation side effects.
     */
    private EvaluationRuleGrid applyingWeightage(List<EvaluationRuleGrid> evaluationRuleGrids, String applyingRule,
                                                 String markingType, EvaluationRuleGrid basicDetails, List<Grade> grades,
                                                 Boolean whetherByPassWeightage) {
        boolean status = false;
        boolean gradeStatus = false;
        // While true, DASH or ABSENT from rows is copied to the result. It turns false for good at
        // the first row without such a status.
        boolean absDashStatus = true;
        Double detainGradePoint = null;
        String detainGrade = null;
        // Number of rows used, taken as the divisor for AVERAGE.
        int count = 0;
        Boolean whetherLatest = whetherLatest(evaluationRuleGrids);
        EvaluationRuleGrid returnValue = new EvaluationRuleGrid();
        for (EvaluationRuleGrid evaluationRuleGrid : evaluationRuleGrids) {
            // Rows are filtered by the latest flag only when whetherLatest found at least one
            // flagged row.
            if(Boolean.FALSE.equals(whetherLatest) || whetherLatest && evaluationRuleGrid.getWhetherLatest()) {
                // With whetherByPassWeightage TRUE each row's own weightage is replaced by the
                // caller's.
                setWeightage(basicDetails, whetherByPassWeightage, evaluationRuleGrid);
                setIsCarryforward(returnValue, evaluationRuleGrid);
                // Rows that only carry sumMaxMarks get it as doubleSumMaxMarks so the weighting
                // below has a maximum.
                setDoubleSumMaxMarks(evaluationRuleGrid);
                // A row is adopted while the result has no admission code, so a row with a null
                // code is replaced by the next used row and the count restarts at 1.
                if (returnValue.getAdmissionCode() == null) {
                    status = true;
                    gradeStatus = true;
                    returnValue = evaluationRuleGrid;
                    count = 1;
                } else {
                    count += 1;
                }
                // Runs before the null check below, so a row with DASH or ABSENT can set the
                // status just before a later plain row clears it.
                setAbsentDashStatus(absDashStatus, returnValue, evaluationRuleGrid);
                // Detention is captured from a row with a grade and a grade point and is applied
                // only after the loop, so it overrides any summing.
                if (evaluationRuleGrid.getAbsentDashStatus() != null
                        && evaluationRuleGrid.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.DETAIN.toValue()) && evaluationRuleGrid.getGradePoint()!=null && evaluationRuleGrid.getGrade()!=null) {
                    detainGradePoint = new Double(evaluationRuleGrid.getGradePoint());
                    detainGrade = new String(evaluationRuleGrid.getGrade());
                    returnValue.setWhetherDetention(true);
                }
                if (absDashStatus && evaluationRuleGrid.getAbsentDashStatus() == null) {
                    returnValue.setAbsentDashStatus(null);
                    absDashStatus = false;
                }
                // Rows without weightage add neither marks nor grade points, though they still
                // count for AVERAGE.
                if (evaluationRuleGrid.getWeightage() != null) {
                    if (evaluationRuleGrid.getFinalMarks() != null) {
                        Double finalMarks = 0.0;
                        Double marksObtainedFrom = 0.0;
                        // Moderation points are added before weighting, recorded on basicDetails,
                        // and the caller's status is cleared. Example: 40 marks plus 2 moderation
                        // at weight 50 give (40 + 2) * 0.5 = 21.
                        if (evaluationRuleGrid.getModerationPoints() != null) {
                            basicDetails.setModerationPoints(evaluationRuleGrid.getModerationPoints());
                            finalMarks = (evaluationRuleGrid.getFinalMarks() + evaluationRuleGrid.getModerationPoints()) * (evaluationRuleGrid.getWeightage() / 100);
                            basicDetails.setStatus(null);
                        } else {
                            finalMarks = evaluationRuleGrid.getFinalMarks() * (evaluationRuleGrid.getWeightage() / 100);
                        }
                        // The weighted maximum is rounded with the caller's settings; without a
                        // maximum it stays 0.0, which caps any positive mark to 0.
                        if (evaluationRuleGrid.getDoubleSumMaxMarks() != null) {
                            marksObtainedFrom = Double.parseDouble(MathUtil.getRoundModeByCriteria(basicDetails.getRoundingCount(),
                                    evaluationRuleGrid.getDoubleSumMaxMarks() * (evaluationRuleGrid.getWeightage() / 100), basicDetails.getRoundingMode()));
                        }
                        // The weighted mark is capped at the weighted maximum and floored at 0.
                        // Example: 21 against a maximum of 50 * 0.5 = 25 stays 21.
                        if (finalMarks > marksObtainedFrom) {
                            finalMarks = marksObtainedFrom;
                        } else if (finalMarks < 0) {
                            finalMarks = 0.0;
                        }
                        if (applyingRule.equalsIgnoreCase(EvaluationRuleEnum.SUM.toValue())
                                || applyingRule.equalsIgnoreCase(EvaluationRuleEnum.AVERAGE.toValue())) {

                            // status is true only for the first weighted row, which sets the
                            // totals; later rows add to them. Example: 21 of 25 plus 30 of 40 give
                            // 51 of 65.
                            if (status) {
                                returnValue.setFinalMarks(Double.parseDouble(MathUtil
                                        .getRoundModeByCriteria(basicDetails.getRoundingCount(), finalMarks, basicDetails.getRoundingMode())));
                                returnValue.setDoubleSumMaxMarks(marksObtainedFrom);
                                status = false;
                            } else {
                                if (returnValue.getFinalMarks() != null) {
                                    returnValue.setFinalMarks(Double.parseDouble(MathUtil
                                            .getRoundModeByCriteria(basicDetails.getRoundingCount(), finalMarks + returnValue.getFinalMarks(), basicDetails.getRoundingMode())));
                                } else {
                                    returnValue.setFinalMarks(Double.parseDouble(MathUtil
                                            .getRoundModeByCriteria(basicDetails.getRoundingCount(), finalMarks, basicDetails.getRoundingMode())));
                                }
                                if (returnValue.getDoubleSumMaxMarks() != null) {
                                    returnValue.setDoubleSumMaxMarks(marksObtainedFrom + returnValue.getDoubleSumMaxMarks());
                                } else {
                                    returnValue.setDoubleSumMaxMarks(marksObtainedFrom);
                                }
                            }

                        } else if (applyingRule.equalsIgnoreCase(EvaluationRuleEnum.BESTOF.toValue()) && status && finalMarks / marksObtainedFrom >= (returnValue.getFinalMarks() / returnValue.getDoubleSumMaxMarks())) {

                            returnValue.setFinalMarks(Double.parseDouble(MathUtil
                                    .getRoundModeByCriteria(basicDetails.getRoundingCount(), finalMarks, basicDetails.getRoundingMode())));
                            returnValue.setDoubleSumMaxMarks(marksObtainedFrom);
                            returnValue.setWhetherStudentFail(false);
                            basicDetails.setStatus(null);
                        }
                    }
                    // Grade points are aggregated only for GRADE marking; markingType must not be
                    // null.
                    if (markingType.equalsIgnoreCase(EvalMarksGradesDesc.GRADE.toValue())) {
                        if (evaluationRuleGrid.getGradePoint() != null) {
                            if (applyingRule.equalsIgnoreCase(EvaluationRuleEnum.SUM.toValue())
                                    || applyingRule.equalsIgnoreCase(EvaluationRuleEnum.AVERAGE.toValue())) {

                                // SUM/AVERAGE grades: the weighted point of the row's maximum
                                // grade adds to gradePointObtainedFrom, and the weighted, rounded
                                // grade point adds to gradePoint. Example: point 8 with maximum 10
                                // at weight 50 adds 4 and 5.
                                Double gradePoint = 0.0;
                                // The rank projections supply no gradePointObtainedFrom, so the
                                // running total starts here at 0.
                                if (returnValue.getGradePointObtainedFrom() == null) {
                                    returnValue.setGradePointObtainedFrom(0.0);
                                }
                                for (Grade grade : grades) {
                                    if (grade.getGradeName().equalsIgnoreCase(evaluationRuleGrid.getMaxMarksOrGrade())) {
                                        returnValue.setGradePointObtainedFrom(returnValue.getGradePointObtainedFrom() +
                                                Double.parseDouble(MathUtil.getRoundModeByCriteria(basicDetails.getRoundingCount(),
                                                        grade.getGradePoint() * (evaluationRuleGrid.getWeightage() / 100)
                                                        , basicDetails.getRoundingMode())));
                                        break;
                                    }
                                }
                                if (evaluationRuleGrid.getWeightage() != null) {
                                    gradePoint = Double.parseDouble(MathUtil
                                            .getRoundModeByCriteria(basicDetails.getRoundingCount(),
                                                    evaluationRuleGrid.getGradePoint() * (evaluationRuleGrid.getWeightage() / 100)
                                                    , basicDetails.getRoundingMode()));
                                }
                                // gradeStatus, like status for marks, lets the first row set the
                                // total and later rows add to it.
                                if (gradeStatus) {
                                    returnValue.setGradePoint(Double.parseDouble(MathUtil
                                            .getRoundModeByCriteria(basicDetails.getRoundingCount(), gradePoint, basicDetails.getRoundingMode())));
                                    gradeStatus = false;
                                } else {
                                    if (returnValue.getGradePoint() != null) {
                                        returnValue.setGradePoint(Double.parseDouble(MathUtil
                                                .getRoundModeByCriteria(basicDetails.getRoundingCount(), gradePoint + returnValue.getGradePoint(), basicDetails.getRoundingMode())));
                                    } else {
                                        returnValue.setGradePoint(Double.parseDouble(MathUtil
                                                .getRoundModeByCriteria(basicDetails.getRoundingCount(), gradePoint, basicDetails.getRoundingMode())));
                                    }
                                }

                            } else if (applyingRule.equalsIgnoreCase(EvaluationRuleEnum.BESTOF.toValue())) {
                                Double gradePoint = Double.parseDouble(MathUtil
                                        .getRoundModeByCriteria(basicDetails.getRoundingCount(),
                                                evaluationRuleGrid.getGradePoint() * (evaluationRuleGrid.getWeightage() / 100)
                                                , basicDetails.getRoundingMode()));
                                if (gradeStatus && gradePoint >= returnValue.getGradePoint()) {

                                    returnValue.setGradePoint(Double.parseDouble(MathUtil
                                            .getRoundModeByCriteria(basicDetails.getRoundingCount(), gradePoint, basicDetails.getRoundingMode())));
                                    if (returnValue.getGradePointObtainedFrom() == null) {
                                        returnValue.setGradePointObtainedFrom(0.0);
                                    }
                                    for (Grade grade : grades) {
                                        if (grade.getGradeName().equalsIgnoreCase(evaluationRuleGrid.getMaxMarksOrGrade())) {
                                            returnValue.setGradePointObtainedFrom(
                                                    Double.parseDouble(MathUtil.getRoundModeByCriteria(basicDetails.getRoundingCount(), grade.getGradePoint() *
                                                            (evaluationRuleGrid.getWeightage() / 100), basicDetails.getRoundingMode())));
                                            break;
                                        }
                                    }

                                }
                            }
                        }
                    }
                }
                // A passing-critical row whose status is FAIL, ABSENT or DASH fails the result.
                // Its grade changes land on the row after its values were added, so they reach the
                // returned object only when that row is the adopted one.
                if (Boolean.TRUE.equals(evaluationRuleGrid.getWhetherPassingCritical()) && (ExamResultStatusEnum.FAIL.toValue()
                        .equalsIgnoreCase(evaluationRuleGrid.getStatus())
                        || AbsentDashStatusEnum.ABSENT.toValue().equalsIgnoreCase(evaluationRuleGrid.getStatus())
                        || AbsentDashStatusEnum.DASH.toValue().equalsIgnoreCase(evaluationRuleGrid.getStatus()))) {
                    updateForWhetherPassingCritical(markingType, basicDetails, grades, returnValue, evaluationRuleGrid);
                } else if (applyingRule.equalsIgnoreCase(EvaluationRuleEnum.BESTOF.toValue())) {
                    if( evaluationPlanDAO.findEvaluationPlanDetail(basicDetails.getEvaluationPlanId()).getRequiredAllEventForAtkt() && evaluationRuleGrid.getStatus()==null) {
                        returnValue.setWhetherStudentFail(evaluationRuleGrid.getWhetherPassingCritical());
                        basicDetails.setStatus(null);
                    }
                }

            }
        }
        // AVERAGE divides every total by the number of rows used, with rounding. Example: 51 of 65
        // over 2 rows gives 25.5 of 32.5.
        if (applyingRule.equalsIgnoreCase(EvaluationRuleEnum.AVERAGE.toValue())) {
           if(returnValue.getFinalMarks()!=null) {
           returnValue.setFinalMarks(Double
                   .parseDouble(MathUtil.getRoundModeByCriteria(basicDetails.getRoundingCount(),
                           returnValue.getFinalMarks() / count, basicDetails.getRoundingMode())));
           }
           if(returnValue.getDoubleSumMaxMarks()!=null) {
           returnValue.setDoubleSumMaxMarks(Double
                   .parseDouble(MathUtil.getRoundModeByCriteria(basicDetails.getRoundingCount(),
                           returnValue.getDoubleSumMaxMarks() / count, basicDetails.getRoundingMode())));
           }

           if (returnValue.getGradePoint()!=null) {
           returnValue.setGradePoint(Double.parseDouble(MathUtil
                   .getRoundModeByCriteria(basicDetails.getRoundingCount(), returnValue.getGradePoint() / count, basicDetails.getRoundingMode())));
           }
           if (returnValue.getGradePointObtainedFrom()!=null) {
           returnValue.setGradePointObtainedFrom(Double.parseDouble(MathUtil
                   .getRoundModeByCriteria(basicDetails.getRoundingCount(), returnValue.getGradePointObtainedFrom() / count, basicDetails.getRoundingMode())));
           }
        }
        // A detained row overrides the final status, absent-dash status and grade with the
        // detained values.
        if(detainGradePoint!=null) {
            returnValue.setAbsentDashStatus(AbsentDashStatusEnum.DETAIN.toValue());
            returnValue.setStatus(AbsentDashStatusEnum.DETAIN.toValue());
            returnValue.setGradePoint(detainGradePoint);
            returnValue.setGrade(detainGrade);
            returnValue.setWhetherDetention(true);
        }
        return returnValue;
    }

    /**
     * Marks the result failed and, unless moderation points were recorded, sets the caller's
     * status to FAIL. For any marking type other than MARK the row's grade becomes
     * failMarksGradeToBeAwarded, which must then be non-null. Its grade point comes from the last
     * scale entry with that name, since the loop does not stop at a match.
     */
    private void updateForWhetherPassingCritical(String markingType, EvaluationRuleGrid basicDetails, List<Grade> grades, EvaluationRuleGrid returnValue, EvaluationRuleGrid evaluationRuleGrid) {
        returnValue.setWhetherStudentFail(evaluationRuleGrid.getWhetherPassingCritical());
        if (basicDetails.getModerationPoints() == null) {
            basicDetails.setStatus(ExamResultStatusEnum.FAIL.toValue());
        }
        if (!markingType.equalsIgnoreCase(EvalMarksGradesDesc.MARK.toValue())) {
            evaluationRuleGrid.setGrade(evaluationRuleGrid.getFailMarksGradeToBeAwarded());
            grades.stream().forEach(grade -> {
                if (evaluationRuleGrid.getFailMarksGradeToBeAwarded().equalsIgnoreCase(grade.getGradeName())) {
                    evaluationRuleGrid.setGradePoint(grade.getGradePoint());
                }
            });
        }
    }

    /**
     * Falls back to sumMaxMarks only when no double maximum is present, so an existing
     * doubleSumMaxMarks is kept.
     */
    private void setDoubleSumMaxMarks(EvaluationRuleGrid evaluationRuleGrid) {
        if (evaluationRuleGrid.getDoubleSumMaxMarks() == null && evaluationRuleGrid.getSumMaxMarks() != null) {
            evaluationRuleGrid.setDoubleSumMaxMarks(evaluationRuleGrid.getSumMaxMarks());
        }
    }

    /**
     * Only a FALSE carry-forward is propagated, so one non-carried row marks the combined result.
     */
    private void setIsCarryforward(EvaluationRuleGrid returnValue, EvaluationRuleGrid evaluationRuleGrid) {
        if(evaluationRuleGrid.getIsCarryforward() != null && !evaluationRuleGrid.getIsCarryforward()) {
            returnValue.setIsCarryforward(evaluationRuleGrid.getIsCarryforward());
        }
    }

    /**
     * Used on the drool path of calculateResultForSubTypeLevel, where the caller's weightage
     * replaces each row's own.
     */
    private void setWeightage(EvaluationRuleGrid basicDetails, Boolean whetherByPassWeightage, EvaluationRuleGrid evaluationRuleGrid) {
        if(Boolean.TRUE.equals(whetherByPassWeightage)) {
            evaluationRuleGrid.setWeightage(basicDetails.getWeightage());
        }
    }

    /**
     * While absDashStatus is true, copies DASH or ABSENT from the row; other values, including
     * DETAIN, leave the result unchanged.
     */
    private void setAbsentDashStatus(boolean absDashStatus, EvaluationRuleGrid returnValue,
                                     EvaluationRuleGrid evaluationRuleGrid) {
        if (absDashStatus && evaluationRuleGrid.getAbsentDashStatus() != null
                && evaluationRuleGrid.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())) {
            returnValue.setAbsentDashStatus(AbsentDashStatusEnum.DASH.toValue());
        } else if (absDashStatus && evaluationRuleGrid.getAbsentDashStatus() != null
                && evaluationRuleGrid.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue())) {
            returnValue.setAbsentDashStatus(AbsentDashStatusEnum.ABSENT.toValue());
        }
    }

    /**
     * True when any row has whetherLatest TRUE; null flags count as false.
     */
    private Boolean whetherLatest(List<EvaluationRuleGrid> evaluationRuleGrids) {
        Boolean whetherLatest=false;
        for (EvaluationRuleGrid evaluationRuleGrid : evaluationRuleGrids) {
            if(Boolean.TRUE.equals(evaluationRuleGrid.getWhetherLatest())) {
                whetherLatest = true;
                break;
            }
        }
        return whetherLatest;
    }

    @SuppressWarnings("unchecked")
    @Override
    public EvaluationRuleGrid calculateResultForMethodLevel(EvaluationRuleGrid evaluationRuleGrid,
                                                            EvaluationRule evaluationRule, Map<String, List<Grade>> gradeData) {
        // Computes one student's event-level result for the rule's sequence: load matching
        // results, merge dynamic events and detention placeholders, record rounding, then fold
        // equivalents and total them. The caller's grid must carry admission, section and period
        // ids, and may carry a course variant, plan type and mark-entry flag. The rule must have
        // sequence and event links.
        Criteria criteria = getCriteria(ExaminationResult.class);
        criteria.createAlias("admission", "admission");
        criteria.createAlias("admission.student", "student");
        criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
        criteria.createAlias("courseVariant", "courseVariant",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationGroup", "evaluationGroup",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationSequenceDetail.evaluationSequence", "evaluationSequence");
        criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
        criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");
        criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan");
        criteria.createAlias("evaluationSequenceDetail.evalDetailSeqEquivalent", "evalDetailSeqEquivalent",JoinType.LEFT_OUTER_JOIN);
        // section.id and period.id resolve on the result's own foreign keys, so they need no
        // alias.
        criteria.add(Restrictions.eq("evaluationSequence.id", evaluationRule.getRuleAppliedForLevelThree().getId()));
        criteria.add(Restrictions.eq("admission.id", evaluationRuleGrid.getAdmissionId()));
        criteria.add(Restrictions.eq("section.id", evaluationRuleGrid.getSectionId()));
        criteria.add(Restrictions.eq("period.id", evaluationRuleGrid.getPeriodId()));
         // A course variant selects that variant's results. Without one but with a section, only
         // results without a variant are used; with neither, no variant filter is added.
         if(evaluationRuleGrid.getCourseVariantId()!=null) {
            criteria.add(Restrictions.eq("courseVariant.id", evaluationRuleGrid.getCourseVariantId()));
        } else if(evaluationRuleGrid.getSectionId()!=null) {
            criteria.add(Restrictions.isNull("courseVariant.id"));
        }
        // ACADEMICS plans reach event mappings through the course variant, other plan types
        // through the plan's program configuration.
        if (StringUtils.equalsIgnoreCase(evaluationRuleGrid.getEvaluationPlanType(),
                EvaluationTypeEnum.ACADEMICS.toCodeName())) {
            academicCriteria(criteria);
        } else {
            otherCriteria(criteria);
        }
        // Results with both statuses set, or marked not attended, are kept. Results with neither
        // status are kept only when considerOpenForMarkEntry is TRUE.
        LogicalExpression statusNullCondition = Restrictions.and(Restrictions.isNull("examResultStatus"), Restrictions.isNull("status"));
        LogicalExpression statusNotNullCondition =Restrictions.and(Restrictions.isNotNull("examResultStatus"),Restrictions.isNotNull("status"));
        SimpleExpression absentStatus =Restrictions.eq("whetherExamAttended", false);
        if(evaluationRuleGrid.getConsiderOpenForMarkEntry()!= null && evaluationRuleGrid.getConsiderOpenForMarkEntry()) {
            criteria.add(Restrictions.or(statusNullCondition, statusNotNullCondition,absentStatus));

        }else {
            criteria.add(Restrictions.or(statusNotNullCondition,absentStatus));
        }
        // Dynamic events are excluded here and loaded by getDynamicEventList with their own
        // overrides.
        criteria.add(Restrictions.eq("evaluationSequenceDetail.whetherDynamicEvent", false));
        // The isNull alternative keeps results that have no course variant through the outer join.
        criteria.add(Restrictions.or( Restrictions.isNull("courseVariant.id"), Restrictions.eq("courseVariant.whetherExamCompleted", false)));
        if(StringUtils.equalsIgnoreCase(evaluationRule.getBusinessRule(), EvaluationRuleEnum.BESTOF.toValue())) {
            addOrderBehalfOfMarkOrGradeType(evaluationRule, criteria);
        }
        // For BEST_OF_TWO_EVENT_RULE the query orders by marks or grade points descending and
        // keeps the first two rows, so only the two best results enter the calculation.
        if(evaluationRule.getRuleAppliedForLevelThree().getMethodDroolRule()!=null && StringUtils.equalsIgnoreCase(evaluationRule.getRuleAppliedForLevelThree().getMethodDroolRule(), "BEST_OF_TWO_EVENT_RULE")) {
            addOrderBehalfOfMarkOrGradeType(evaluationRule, criteria);
            criteria.setMaxResults(2);
        }
        // On the supplementary drool path only equivalent events are kept.
        droolApplicableCheck(evaluationRuleGrid, criteria);
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        List<ExaminationResult> examinationResults = executeCriteria(criteria);
        examinationResults = getDynamicEventList(examinationResults, evaluationRuleGrid, evaluationRule);
        boolean autoDetainTheStudent=false;
        boolean whetherInAtktEvent=false;
        // Both flags must be non-null on every detail. Detention placeholders are skipped when
        // some result auto-detains and some result is an equivalent event, even if these are
        // different results.
        for(ExaminationResult result:examinationResults) {
            if(result.getEvaluationSequenceDetail().getAutoDetainTheStudent())
                autoDetainTheStudent=true;
            if(result.getEvaluationSequenceDetail().getWhetherDetailSeqEquivalent())
                whetherInAtktEvent=true;
        }
        boolean includeDetainFlow=true;
        if(autoDetainTheStudent && whetherInAtktEvent)
            includeDetainFlow=false;
        if(includeDetainFlow)
            examinationResults = getDetentionList(examinationResults, evaluationRuleGrid, evaluationRule);

        // Must run before the totals, because AVERAGE in calculationOfEvent rounds with these
        // settings from the same grid.
        evaluationRuleGrid.setRoundingCount(evaluationRule.getRuleAppliedForLevelThree().getRoundingCount());
        evaluationRuleGrid.setRoundingMode(evaluationRule.getRuleAppliedForLevelThree().getRoundingMode());
        // method is the rule's business rule and type is the event link's marks/grade setting.
        return findStudentMarksForEquivalentEventsAlso(examinationResults, evaluationRule.getBusinessRule(),
                evaluationRule.getRuleAppliedOnLevelFour().getMarksOrGrade(), evaluationRuleGrid, gradeData);
    }

    /**
     * Adds the equivalent-event filter only when drools apply, the calculation status is
     * RESULT_DECLARED and a drool rule id is set. The drool code must also be one of the two
     * supplementary codes. getResultCalculationStatus must be non-null once the first flag is
     * TRUE.
     */
    private void droolApplicableCheck(EvaluationRuleGrid evaluationRuleGrid, Criteria criteria) {
        if (evaluationRuleGrid.getWhetherDroolApplicable() != null && evaluationRuleGrid.getWhetherDroolApplicable()
                && evaluationRuleGrid.getResultCalculationStatus()
                .equals(EvaluationPlanCalculationStatusEnum.RESULT_DECLARED.getCodeName())
                && evaluationRuleGrid.getDroolRuleId() != null) {
            if ((StringUtils.equalsIgnoreCase(evaluationRuleGrid.getDroolCode(),"NON_NOTIONAL_SUPP_CALCULATION")
                    || StringUtils.equalsIgnoreCase(evaluationRuleGrid.getDroolCode(),"SUPPLEMENTARY_CALCULATION_RULE"))) {
                criteria.add(Restrictions.eq("evaluationSequenceDetail.whetherDetailSeqEquivalent", true));
            }
        }
    }

    /**
     * Orders by gradePoints or effectiveMarks descending according to the event link's marks/grade
     * type; with no event link, or another type, no order is added.
     */
    private void addOrderBehalfOfMarkOrGradeType(EvaluationRule evaluationRule, Criteria criteria) {
        if (evaluationRule.getRuleAppliedOnLevelFour() != null && StringUtils.equalsIgnoreCase(
                evaluationRule.getRuleAppliedOnLevelFour().getMarksOrGrade(), EvalMarksGradesDesc.GRADE.toValue())) {
            criteria.addOrder(Order.desc("gradePoints"));
        }else if (evaluationRule.getRuleAppliedOnLevelFour() != null && StringUtils.equalsIgnoreCase(
                evaluationRule.getRuleAppliedOnLevelFour().getMarksOrGrade(), EvalMarksGradesDesc.MARK.toValue())) {
            criteria.addOrder(Order.desc("effectiveMarks"));
        }
    }

    /**
     * Joins the plan's program configurations for the result's own period and section, then their
     * event mappings for the result's event. The caller must already have the "evaluationPlan"
     * alias.
     */
    private void otherCriteria(Criteria criteria) {
        criteria.createAlias("evaluationPlan.evaluationTypePrograms", "evaluationTypeProgram",
                JoinType.LEFT_OUTER_JOIN,
                Restrictions.and(
                        Restrictions
                                .eqProperty("evaluationTypeProgram.programBatchPeriodConfiguration.id", "this.period.id"),
                        Restrictions.eqProperty("evaluationTypeProgram.section.id", "this.section.id")));
        criteria.createAlias("evaluationTypeProgram.courseVariantEventMappings", "courseVariantOtherEventMapping",
                JoinType.LEFT_OUTER_JOIN, Restrictions.eqProperty(
                        "courseVariantOtherEventMapping.evaluationSequenceDetail.id", "this.evaluationSequenceDetail.id"));

        // Although the joins are outer, these not-equal tests reject rows without a matching
        // mapping under SQL null semantics. Only results whose event mapping exists and is neither
        // pending nor completed remain.
        criteria.add(Restrictions.ne("courseVariantOtherEventMapping.eventStatus",
                EvaluationPlanStatusEnum.STAUS_PENDING.toValue()).ignoreCase());
        criteria.add(Restrictions.ne("courseVariantOtherEventMapping.eventStatus",
                EvaluationPlanStatusEnum.COMPLETED.toValue()).ignoreCase());
    }

    /**
     * Same as otherCriteria but through the course variant's type courses for the result's period
     * and section; the caller must already have the "courseVariant" alias.
     */
    private void academicCriteria(Criteria criteria) {
        criteria.createAlias("courseVariant.evaluationTypeCourses", "evaluationTypeCourse",
                JoinType.LEFT_OUTER_JOIN,
                Restrictions.and(
                        Restrictions
                                .eqProperty("evaluationTypeCourse.period.id", "this.period.id"),
                        Restrictions.eqProperty("evaluationTypeCourse.section.id", "this.section.id")));
        criteria.createAlias("evaluationTypeCourse.courseVariantEventMappings", "courseVariantEventMapping",
                JoinType.LEFT_OUTER_JOIN, Restrictions.eqProperty(
                        "courseVariantEventMapping.evaluationSequenceDetail.id", "this.evaluationSequenceDetail.id"));
        criteria.add(Restrictions.ne("courseVariantEventMapping.eventStatus",
                EvaluationPlanStatusEnum.STAUS_PENDING.toValue()).ignoreCase());
        criteria.add(Restrictions.ne("courseVariantEventMapping.eventStatus",
                EvaluationPlanStatusEnum.COMPLETED.toValue()).ignoreCase());
    }

    /**
     * Finds the student's detention records for the same sequence, section, period and variant,
     * turns them into ExaminationResult placeholders and puts them ahead of the given results. For
     * BESTOF the merged list is re-sorted ascending by grade points or marks.
     */
    @SuppressWarnings("unchecked")
    private List<ExaminationResult> getDetentionList(List<ExaminationResult> examinationResults,
                                                     EvaluationRuleGrid evaluationRuleGrid, EvaluationRule evaluationRule) {
        Criteria criteria = getCriteria(ExamResultEventStudents.class);
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationSequenceDetail.evaluationSequence", "evaluationSequence",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationSequenceDetail.evalDetailSeqEquivalent", "evalDetailSeqEquivalent",JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("evaluationSequence.id", evaluationRule.getRuleAppliedForLevelThree().getId()));
        criteria.add(Restrictions.eq("admission.id", evaluationRuleGrid.getAdmissionId()));
        criteria.add(Restrictions.eq("section.id", evaluationRuleGrid.getSectionId()));
        criteria.add(Restrictions.eq("period.id", evaluationRuleGrid.getPeriodId()));
        if (StringUtils.equalsIgnoreCase(evaluationRuleGrid.getEvaluationPlanType(),
                EvaluationTypeEnum.ACADEMICS.toCodeName())) {
            academicCriteria(criteria);
        }else {
            // The non-academic filter needs the plan alias, so the chain from sequence to plan is
            // joined here; the result query in calculateResultForMethodLevel creates it itself.
            criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
            criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");
            criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan");
            otherCriteria(criteria);
        }
        criteria.add(Restrictions.eq("whetherDetention",true));
        if(evaluationRuleGrid.getCourseVariantId()!=null) {
            criteria.add(Restrictions.eq("courseVariant.id", evaluationRuleGrid.getCourseVariantId()));
        } else if(evaluationRuleGrid.getSectionId()!=null) {
            criteria.add(Restrictions.isNull("courseVariant.id"));
        }
        criteria.add(Restrictions.or(Restrictions.isNull("courseVariant.id"),Restrictions.eq("courseVariant.whetherExamCompleted", false)));
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        List<ExamResultEventStudents> examResultEventStudents = executeCriteria(criteria);
        List<ExaminationResult> results = new ArrayList<>();
        // updateAndGetResult also saves each detention record as calculated, so this lookup has a
        // write side effect.
        if(examResultEventStudents!=null && !examResultEventStudents.isEmpty()) {
            results.addAll(updateAndGetResult(evaluationRule, examResultEventStudents));
        }
        results.addAll(examinationResults);
        if(results!=null && !results.isEmpty() && StringUtils.equalsIgnoreCase(evaluationRule.getBusinessRule(), EvaluationRuleEnum.BESTOF.toValue())) {

            // List.sort is stable and pairs with a missing value compare as equal, so such results
            // keep their relative order; the BESTOF total still picks the maximum wherever it
            // sits.
            results.sort(new Comparator<ExaminationResult>() {
                @Override
                public int compare(ExaminationResult object1, ExaminationResult object2) {
                    if(evaluationRule.getRuleAppliedOnLevelFour()!=null && StringUtils.equalsIgnoreCase(evaluationRule.getRuleAppliedOnLevelFour().getMarksOrGrade(), EvalMarksGradesDesc.GRADE.toValue())
                            && object1.getGradePoints()!=null && object2.getGradePoints()!=null) {
                        return (object1.getGradePoints().compareTo(object2.getGradePoints()));
                    } else if(evaluationRule.getRuleAppliedOnLevelFour()!=null && StringUtils.equalsIgnoreCase(evaluationRule.getRuleAppliedOnLevelFour().getMarksOrGrade(), EvalMarksGradesDesc.MARK.toValue())
                            && object1.getEffectiveMarks()!=null && object2.getEffectiveMarks()!=null) {
                        return (object1.getEffectiveMarks().compareTo(object2.getEffectiveMarks()));
                    } else {
                        return 0;
                    }
                }
            });
        }
        return results;
    }

    /**
     * Builds one placeholder result per detention record. It marks the placeholder RESULT_ENTERED
     * and attended so it is neither absent nor dashed, and gives it DETAIN status so
     * calculationOfEvent applies the detention override. Each record is flagged calculationDone
     * and saved at once through examResultEventStudentsDAO.
     */
    private List<ExaminationResult> updateAndGetResult(EvaluationRule evaluationRule,
                                                       List<ExamResultEventStudents> examResultEventStudents) {
        List<ExaminationResult> results = new ArrayList<>();
        examResultEventStudents.forEach(detain -> {
            ExaminationResult result = new ExaminationResult();
            result.setAdmission(detain.getAdmission());
            result.setCourseVariant(detain.getCourseVariant());
            // MARK events get 0 marks, so a detained student contributes nothing to a mark total.
            if(evaluationRule.getRuleAppliedOnLevelFour()!=null &&StringUtils.equalsIgnoreCase(evaluationRule.getRuleAppliedOnLevelFour().getMarksOrGrade(), EvalMarksGradesDesc.MARK.toValue())) {
                result.setEffectiveMarks(0.0);
            } else if (evaluationRule.getRuleAppliedOnLevelFour()!=null && StringUtils.equalsIgnoreCase(evaluationRule.getRuleAppliedOnLevelFour().getMarksOrGrade(), EvalMarksGradesDesc.GRADE.toValue())) {
                result.setFinalGrade(detain.getGrade());
                result.setGradePoints(detain.getGradePoints());
            }
            result.setEvaluationSequenceDetail(detain.getEvaluationSequenceDetail());
            result.setStatus(ExamResultStatusEnum.DETAIN.toValue());
            result.setExamResultStatus(ExamResultStatusEnum.RESULT_ENTERED.toValue());
            result.setPeriod(detain.getPeriod());
            result.setSection(detain.getSection());
            result.setWhetherExamAttended(true);
            result.setCalculationDone(true);
            result.setWhetherRevaluation(false);
            // Set again for every type, so MARK placeholders also carry the detained grade and
            // grade point.
            result.setFinalGrade(detain.getGrade());
            result.setGradePoints(detain.getGradePoints());
            results.add(result);
            detain.setCalculationDone(true);
            examResultEventStudentsDAO.update(detain);
        });
        return results;
    }

    /**
     * Loads the student's results on dynamic events of the sequence for the grid's course variant.
     * It applies the event details (name, weightage, minimum and maximum marks and grades) from
     * the conducted exam events to those results. The static results are appended after them, and
     * for BESTOF the whole list is sorted ascending by grade points or marks.
     */
    @SuppressWarnings("unchecked")
    private List<ExaminationResult> getDynamicEventList(List<ExaminationResult> examinationResults,
                                                        EvaluationRuleGrid evaluationRuleGrid, EvaluationRule evaluationRule) {

        Criteria criteria = getCriteria(ExaminationResult.class);
        criteria.createAlias("admission", "admission");
        criteria.createAlias("admission.student", "student");
        criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
        // Inner join, so only results with a course variant are returned here.
        criteria.createAlias("courseVariant", "courseVariant");
        criteria.createAlias("evaluationGroup", "evaluationGroup",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationSequenceDetail.evaluationSequence", "evaluationSequence");
        criteria.createAlias("evaluationSequenceDetail.evalDetailSeqEquivalent", "evalDetailSeqEquivalent",JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("evaluationSequence.id", evaluationRule.getRuleAppliedForLevelThree().getId()));
        criteria.add(Restrictions.eq("admission.id", evaluationRuleGrid.getAdmissionId()));
        criteria.add(Restrictions.eq("section.id", evaluationRuleGrid.getSectionId()));
        criteria.add(Restrictions.eq("period.id", evaluationRuleGrid.getPeriodId()));
        criteria.createAlias("courseVariant.evaluationTypeCourses", "evaluationTypeCourse",
                JoinType.LEFT_OUTER_JOIN,
                Restrictions.and(
                        Restrictions
                                .eqProperty("evaluationTypeCourse.period.id", "this.period.id"),
                        Restrictions.eqProperty("evaluationTypeCourse.courseVariant.id", "this.courseVariant.id")));
        // The exam event must belong to the same course type and event as the result and must have
        // been conducted.
        criteria.createAlias("evaluationTypeCourse.examEventDetails", "examEventDetail", JoinType.LEFT_OUTER_JOIN,
                Restrictions.and(Restrictions.eqProperty("examEventDetail.evaluationSequenceDetail.id", "this.evaluationSequenceDetail.id"),
                        Restrictions.eqProperty("examEventDetail.evaluationTypeCourse.id","evaluationTypeCourse.id")));
        criteria.add(Restrictions.eq("examEventDetail.examStatus",EvaluationPlanStatusEnum.CONDUCTED));
        criteria.add(Restrictions.eq("courseVariant.id", evaluationRuleGrid.getCourseVariantId()));
        criteria.add(Restrictions.eq("evaluationSequenceDetail.whetherDynamicEvent", true));
        criteria.add(Restrictions.eq("courseVariant.whetherExamCompleted", false));
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        LogicalExpression statusNullCondition = Restrictions.and(Restrictions.isNull("examResultStatus"),
                Restrictions.isNull("status"));
        LogicalExpression statusNotNullCondition = Restrictions.and(Restrictions.isNotNull("examResultStatus"),
                Restrictions.isNotNull("status"));
        SimpleExpression absentStatus = Restrictions.eq("whetherExamAttended", false);
        if (evaluationRuleGrid.getConsiderOpenForMarkEntry() != null
                && evaluationRuleGrid.getConsiderOpenForMarkEntry()) {
            criteria.add(Restrictions.or(statusNullCondition, statusNotNullCondition, absentStatus));
        } else {
            criteria.add(Restrictions.or(statusNotNullCondition, absentStatus));
        }
        List<ExaminationResult> dynamicResults = executeCriteria(criteria);
        // A second query loads the conducted exam events themselves so their settings can be
        // applied to the matching results.
        Criteria query = getCriteria(ExamEventDetail.class);
        query.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
        query.createAlias("evaluationTypeCourse", "evaluationTypeCourse");
        query.createAlias("evaluationTypeCourse.courseVariant", "courseVariant");
        query.createAlias("evaluationSequenceDetail.evaluationSequence", "evaluationSequence");
        query.add(Restrictions.eq("evaluationTypeCourse.courseVariant.id", evaluationRuleGrid.getCourseVariantId()));
        query.add(Restrictions.eq("evaluationTypeCourse.section.id", evaluationRuleGrid.getSectionId()));
        query.add(Restrictions.eq("evaluationTypeCourse.period.id", evaluationRuleGrid.getPeriodId()));
        query.add(Restrictions.eq("evaluationSequenceDetail.evaluationSequence.id", evaluationRule.getRuleAppliedForLevelThree().getId()));
        query.add(Restrictions.eq("evaluationSequenceDetail.whetherDynamicEvent", true));
        query.add(Restrictions.eq("courseVariant.whetherExamCompleted", false));
        query.add(Restrictions.eq("examStatus",EvaluationPlanStatusEnum.CONDUCTED));
        query.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        List<ExamEventDetail> dynamicEvents = executeCriteria(query);
        Map<Long, ExamEventDetail> dynamicEventMap = new HashMap<Long, ExamEventDetail>();
        // Keyed by event id; if two exam events share an event id, the later one wins.
        dynamicEvents.forEach(data -> {
            ExamEventDetail detail = dynamicEventMap.put(data.getEvaluationSequenceDetail().getId(), data);
        });
        // Drops null entries before the results are dereferenced below.
        dynamicResults.removeAll(Collections.singleton(null));
        dynamicResults.forEach(dynamicResult -> {
            ExamEventDetail detail = dynamicEventMap
                    .get(dynamicResult.getEvaluationSequenceDetail().getId());
            if (detail != null && dynamicResult != null) {
                // Only the "New" fields are written, which calculationOfEvent prefers over the
                // base weightage, maximum marks and maximum grade.
                dynamicResult.getEvaluationSequenceDetail().setEventName(detail.getEventName());
                dynamicResult.getEvaluationSequenceDetail().setWeightageNew(detail.getWeightage());

                dynamicResult.getEvaluationSequenceDetail().setMinMarksNew(detail.getMinMarks());
                dynamicResult.getEvaluationSequenceDetail().setMinGradeNew(detail.getMinGrade());

                dynamicResult.getEvaluationSequenceDetail().setMaxMarksNew(detail.getMaxMarks());
                dynamicResult.getEvaluationSequenceDetail().setMaxGradeNew(detail.getMaxGrade());
            }
        });
        // Dynamic results come first and the static results from the main query follow.
        dynamicResults.addAll(examinationResults);
        if(dynamicResults!=null && !dynamicResults.isEmpty() && StringUtils.equalsIgnoreCase(evaluationRule.getBusinessRule(), EvaluationRuleEnum.BESTOF.toValue())) {

            dynamicResults.sort(new Comparator<ExaminationResult>() {
                @Override
                public int compare(ExaminationResult object1, ExaminationResult object2) {
                    if(evaluationRule.getRuleAppliedOnLevelFour()!=null && StringUtils.equalsIgnoreCase(evaluationRule.getRuleAppliedOnLevelFour().getMarksOrGrade(), EvalMarksGradesDesc.GRADE.toValue())
                            && object1.getGradePoints()!=null && object2.getGradePoints()!=null) {
                        return (object1.getGradePoints().compareTo(object2.getGradePoints()));
                    } else if(evaluationRule.getRuleAppliedOnLevelFour()!=null && StringUtils.equalsIgnoreCase(evaluationRule.getRuleAppliedOnLevelFour().getMarksOrGrade(), EvalMarksGradesDesc.MARK.toValue())
                            && object1.getEffectiveMarks()!=null && object2.getEffectiveMarks()!=null) {
                        return (object1.getEffectiveMarks().compareTo(object2.getEffectiveMarks()));
                    } else {
                        return 0;
                    }
                }
            });
        }
        return dynamicResults;
    }

    @SuppressWarnings("unchecked")
    @Override
    public EvaluationRuleGrid calculateResultForSubTypeLevel(EvaluationRuleGrid evaluationRuleGrid,
                                                             EvaluationRule evaluationRule, List<Grade> grades) {
        // Sequence-level result: projects the student's sequence rank rows under the rule's level
        // two, section and course variant into grids and combines them with applyingWeightage.
        // Rank marks become finalMarks, their maximum doubleSumMaxMarks and the sequence weightage
        // the weight. No whetherLatest is projected, so every row is used.
        Criteria criteria = getCriteria(EvaluationSequenceRank.class);
        criteria.createAlias("admission", "admission");
        criteria.createAlias("evaluationSequence", "evaluationSequence");
        criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
        criteria.createAlias("courseVariant", "courseVariant",JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("admission.id", evaluationRuleGrid.getAdmissionId()));
        criteria.add(Restrictions.eq("evaluationPlanLevelTwo.id", evaluationRule.getRuleAppliedForLevelTwo().getId()));
        criteria.add(Restrictions.eq("section.id", evaluationRuleGrid.getSectionId()));
        // Without a course variant only rows without one are read; unlike the event level, this
        // does not depend on a section id.
        if(evaluationRuleGrid.getCourseVariantId()!=null) {
            criteria.add(Restrictions.eq("courseVariant.id", evaluationRuleGrid.getCourseVariantId()));
        } else {
            criteria.add(Restrictions.isNull("courseVariant.id"));
        }
        criteria.add(Restrictions.or( Restrictions.isNull("courseVariant.id"), Restrictions.eq("courseVariant.whetherExamCompleted", false)));
        Boolean whetherByPassWeightage=false;
        // On the drool path with a declared result, only the rank of the sequence the rule applies
        // on is read, and the caller's weightage replaces the sequence weightage.
        if (evaluationRuleGrid.getWhetherDroolApplicable() != null && evaluationRuleGrid.getWhetherDroolApplicable()
                && evaluationRuleGrid.getResultCalculationStatus()
                .equals(EvaluationPlanCalculationStatusEnum.RESULT_DECLARED.getCodeName())
                && evaluationRuleGrid.getDroolRuleId() != null) {
            criteria.add(Restrictions.eq("evaluationSequence.id", evaluationRule.getRuleAppliedOnLevelThree().getId()));
            whetherByPassWeightage=true;
        }
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("admission.id", "admissionId");
        projections.put("admission.code", "admissionCode");
        projections.put("evaluationPlanLevelTwo.whetherShowInMarksheet", "whetherShowInMarksheet");
        projections.put("evaluationSequence.id", "ruleAppliedOnLevelThreeId");
        projections.put("grade", "grade");
        projections.put("gradePoint", "gradePoint");
        projections.put("hallticket", "hallticket");
        projections.put("sectionName", "sectionName");
        projections.put("batchName", "batchName");
        projections.put("periodName", "periodName");
        projections.put("absentDashStatus", "absentDashStatus");
        projections.put("evaluationSequence.maxMarksOrGrade", "maxMarksOrGrade");
        projections.put("evaluationSequence.marksOrGrade", "marksOrGrade");
        projections.put("effectiveMarks", "finalMarks");
        projections.put("marksObtainedFrom", "doubleSumMaxMarks");
        projections.put("evaluationSequence.evalSequenceWeightage", "weightage");
        projections.put("section.id", "sectionId");
        projections.put("courseVariant.id", "courseVariantId");
        projections.put("evaluationSequence.whetherPassingCritical", "whetherPassingCritical");
        projections.put("evaluationSequence.failMarksGradeToBeAwarded", "failMarksGradeToBeAwarded");
        projections.put("status", "status");
        projections.put("isCarryforward", "isCarryforward");
        projections.put("moderationPoints", "moderationPoints");
        // Every row shares the filtered admission id, so this ordering leaves the order among them
        // to the database.
        criteria.addOrder(Order.asc("admission.id"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, EvaluationRuleGrid.class);
        List<EvaluationRuleGrid> list = executeCriteria(criteria);
        // Rounding comes from level two and must be set before applyingWeightage reads it from the
        // same grid.
        evaluationRuleGrid.setRoundingCount(evaluationRule.getRuleAppliedForLevelTwo().getRoundingCount());
        evaluationRuleGrid.setRoundingMode(evaluationRule.getRuleAppliedForLevelTwo().getRoundingMode());
        return applyingWeightage(list, evaluationRule.getBusinessRule(),
                evaluationRule.getRuleAppliedOnLevelThree().getMarksOrGrade(), evaluationRuleGrid, grades,whetherByPassWeightage);
    }

    @SuppressWarnings("unchecked")
    @Override
    public EvaluationRuleGrid calculateResultForTypeLevel(EvaluationRuleGrid evaluationRuleGrid,
                                                          EvaluationRule evaluationRule, List<Grade> grades) {
        // Level-two result: projects the student's level-two rank rows under the rule's level one
        // into grids, with levelValue as the weight. whetherLatest is projected, so when any level
        // two is flagged latest only those rows are combined.
        Criteria criteria = getCriteria(EvaluationPlanLevelTwoRank.class);
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlanLevelTwo", "evaluationPlanLevelTwo", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne",
                JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("admission.id", evaluationRuleGrid.getAdmissionId()));
        criteria.add(Restrictions.eq("evaluationPlanLevelOne.id", evaluationRule.getRuleAppliedForLevelOne().getId()));
        criteria.add(Restrictions.eq("section.id", evaluationRuleGrid.getSectionId()));
        if(evaluationRuleGrid.getCourseVariantId()!=null) {
            criteria.add(Restrictions.eq("courseVariant.id", evaluationRuleGrid.getCourseVariantId()));
        } else {
            criteria.add(Restrictions.isNull("courseVariant.id"));
        }
        criteria.add(Restrictions.or( Restrictions.isNull("courseVariant.id"), Restrictions.eq("courseVariant.whetherExamCompleted", false)));
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("admission.id", "admissionId");
        projections.put("admission.code", "admissionCode");
        projections.put("evaluationPlanLevelOne.whetherShowInMarksheet", "whetherShowInMarksheet");
        projections.put("evaluationPlanLevelTwo.id", "ruleAppliedOnLevelTwoId");
        projections.put("hallticket", "hallticket");
        projections.put("sectionName", "sectionName");
        projections.put("batchName", "batchName");
        projections.put("periodName", "periodName");
        projections.put("evaluationPlanLevelTwo.maxMarksOrGrade", "maxMarksOrGrade");
        projections.put("evaluationPlanLevelTwo.marksOrGrade", "marksOrGrade");
        projections.put("marksObtainedFrom", "doubleSumMaxMarks");
        projections.put("effectiveMarks", "finalMarks");
        projections.put("evaluationPlanLevelTwo.levelValue", "weightage");
        projections.put("grade", "grade");
        projections.put("gradePoint", "gradePoint");
        projections.put("absentDashStatus", "absentDashStatus");
        projections.put("evaluationPlanLevelTwo.whetherPassingCritical", "whetherPassingCritical");
        projections.put("evaluationPlanLevelTwo.failMarksGradeToBeAwarded", "failMarksGradeToBeAwarded");
        projections.put("status", "status");
        projections.put("isCarryforward", "isCarryforward");
        projections.put("moderationPoints", "moderationPoints");
        projections.put("evaluationPlanLevelTwo.whetherLatest", "whetherLatest");
        criteria.addOrder(Order.asc("admission.id"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, EvaluationRuleGrid.class);
        List<EvaluationRuleGrid> list = executeCriteria(criteria);
        // Rounding comes from level one, and weightage is never bypassed at this level.
        evaluationRuleGrid.setRoundingCount(evaluationRule.getRuleAppliedForLevelOne().getRoundingCount());
        evaluationRuleGrid.setRoundingMode(evaluationRule.getRuleAppliedForLevelOne().getRoundingMode());

            return applyingWeightage(list, evaluationRule.getBusinessRule(),
                evaluationRule.getRuleAppliedOnLevelTwo().getMarksOrGrade(), evaluationRuleGrid, grades,false);
    }

    @SuppressWarnings("unchecked")
    @Override
    public EvaluationRuleGrid calculateResultForPlanLevel(EvaluationRuleGrid evaluationRuleGrid,
                                                          EvaluationRule evaluationRule, List<Grade> grades) {
        // Plan-level result: projects the student's level-one rank rows under the rule's plan into
        // grids, with levelValue as the weight, and skips completed plans. Rows also carry the
        // plan's transfer-credit and submission settings. No whetherLatest is projected, so every
        // row is combined.
        Criteria criteria = getCriteria(EvaluationPlanLevelOneRank.class);
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlanLevelOne", "evaluationPlanLevelOne", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.ne("evaluationPlan.status", EvaluationPlanStatusEnum.COMPLETED.toValue()));
        criteria.add(Restrictions.eq("admission.id", evaluationRuleGrid.getAdmissionId()));
        criteria.add(Restrictions.eq("evaluationPlan.id", evaluationRule.getRuleAppliedForLevelZero().getId()));
        criteria.add(Restrictions.eq("section.id", evaluationRuleGrid.getSectionId()));
        if(evaluationRuleGrid.getCourseVariantId()!=null) {
            criteria.add(Restrictions.eq("courseVariant.id", evaluationRuleGrid.getCourseVariantId()));
        } else {
            criteria.add(Restrictions.isNull("courseVariant.id"));
        }
        criteria.add(Restrictions.or( Restrictions.isNull("courseVariant.id"), Restrictions.eq("courseVariant.whetherExamCompleted", false)));
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("admission.id", "admissionId");
        projections.put("admission.code", "admissionCode");
        projections.put("hallticket", "hallticket");
        projections.put("sectionName", "sectionName");
        projections.put("batchName", "batchName");
        projections.put("periodName", "periodName");
        projections.put("gradePoint", "gradePoint");
        projections.put("grade", "grade");
        projections.put("evaluationPlanLevelOne.maxMarksOrGrade", "maxMarksOrGrade");
        projections.put("evaluationPlanLevelOne.marksOrGrade", "marksOrGrade");
        projections.put("marksObtainedFrom", "doubleSumMaxMarks");
        projections.put("effectiveMarks", "finalMarks");
        projections.put("evaluationPlanLevelOne.levelValue", "weightage");
        projections.put("absentDashStatus", "absentDashStatus");
        projections.put("evaluationPlanLevelOne.whetherPassingCritical", "whetherPassingCritical");
        projections.put("evaluationPlanLevelOne.failMarksGradeToBeAwarded", "failMarksGradeToBeAwarded");
        projections.put("status", "status");
        projections.put("isCarryforward", "isCarryforward");
        projections.put("evaluationPlanLevelOne.id", "ruleAppliedForLevelOneId");
        projections.put("moderationPoints", "moderationPoints");
        projections.put("evaluationPlan.whetherPlanTransferCredit", "whetherPlanTransferCredit");
        projections.put("evaluationPlan.marksAndGradeSubmission", "marksAndGradeSubmission");
        criteria.addOrder(Order.asc("admission.id"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, EvaluationRuleGrid.class);
        List<EvaluationRuleGrid> list = executeCriteria(criteria);
        // Rounding comes from the plan itself before the rows are combined.
        evaluationRuleGrid.setRoundingCount(evaluationRule.getRuleAppliedForLevelZero().getRoundingCount());
        evaluationRuleGrid.setRoundingMode(evaluationRule.getRuleAppliedForLevelZero().getRoundingMode());
        return applyingWeightage(list, evaluationRule.getBusinessRule(),
                evaluationRule.getRuleAppliedOnLevelOne().getMarksOrGrade(), evaluationRuleGrid, grades,false);
    }

    /**
     * Bulk-deletes rules that reference, on either the "for" or "on" side, any of the given ids.
     * Each id set is bound as an IN list. With all four sets present, every level is matched. With
     * level two present but no method ids, only levels one and two are matched. With no level two
     * ids, only level one is matched.
     */
    @Override
    public void deleteEvaluationRuleFromType(Set<Long> levelOneId, Set<Long> levelTwoId, Set<Long> methodId,
                                             Set<Long> eventId) {
            if ((levelOneId != null && !levelOneId.isEmpty()) && (levelTwoId != null && !levelTwoId.isEmpty())
                    && (methodId != null && !methodId.isEmpty()) && (eventId != null && !eventId.isEmpty())) {
                String hql = "DELETE FROM EvaluationRule a WHERE a.ruleAppliedForLevelOne.id in( :levelOneIds) OR a.ruleAppliedOnLevelOne.id in( :levelOneIds) OR a.ruleAppliedForLevelTwo.id in( :levelTwoIds) OR a.ruleAppliedOnLevelTwo.id in( :levelTwoIds) OR a.ruleAppliedForLevelThree.id in( :methodIds) OR a.ruleAppliedOnLevelThree.id in( :methodIds) OR a.ruleAppliedForLevelFour.id in( :eventIds) OR a.ruleAppliedOnLevelFour.id in( :eventIds)";
                Query query = getCrntSession().createQuery(hql);

                query.setParameterList("levelOneIds", levelOneId);
                query.setParameterList("levelTwoIds", levelTwoId);
                query.setParameterList("methodIds", methodId);
                query.setParameterList("eventIds", eventId);
                query.executeUpdate();
            } else if (levelTwoId != null && !levelTwoId.isEmpty()) {
                // With method ids and no event ids, rules at levels one to three are removed.
                if (methodId != null && !methodId.isEmpty()) {
                    if (eventId == null || eventId.isEmpty()) {
                        String hql = "DELETE FROM EvaluationRule a WHERE a.ruleAppliedForLevelOne.id in( :levelOneIds) OR a.ruleAppliedOnLevelOne.id in( :levelOneIds)  OR a.ruleAppliedForLevelTwo.id in( :levelTwoIds) OR a.ruleAppliedOnLevelTwo.id in( :levelTwoIds) OR a.ruleAppliedForLevelThree.id in( :methodIds) OR a.ruleAppliedOnLevelThree.id in( :methodIds)";
                        Query query = getCrntSession().createQuery(hql);
                        query.setParameterList("levelOneIds", levelOneId);
                        query.setParameterList("levelTwoIds", levelTwoId);
                        query.setParameterList("methodIds", methodId);
                        query.executeUpdate();
                    }

                } else {
                    String hql = "DELETE FROM EvaluationRule a WHERE a.ruleAppliedForLevelOne.id in( :levelOneIds) OR a.ruleAppliedOnLevelOne.id in( :levelOneIds)  OR a.ruleAppliedForLevelTwo.id in( :levelTwoIds) OR a.ruleAppliedOnLevelTwo.id in( :levelTwoIds)";
                    Query query = getCrntSession().createQuery(hql);
                    query.setParameterList("levelOneIds", levelOneId);
                    query.setParameterList("levelTwoIds", levelTwoId);
                    query.executeUpdate();
                }
            } else {
                String hql = "DELETE FROM EvaluationRule a WHERE a.ruleAppliedForLevelOne.id in( :levelOneIds) OR a.ruleAppliedOnLevelOne.id in( :levelOneIds)";
                Query query = getCrntSession().createQuery(hql);
                query.setParameterList("levelOneIds", levelOneId);
                query.executeUpdate();
            }
    }

    /**
     * Same cascade starting from level two: all three sets present match levels two to four,
     * method ids without event ids match levels two and three, and otherwise only level two is
     * matched.
     */
    @Override
    public void deleteEvaluationRuleFromSubType(Set<Long> levelTwoId, Set<Long> methodId,
                                                Set<Long> eventId) {

            if ((levelTwoId != null && !levelTwoId.isEmpty()) && (methodId != null && !methodId.isEmpty())
                    && (eventId != null && !eventId.isEmpty())) {
                String hql = "DELETE FROM EvaluationRule a WHERE a.ruleAppliedForLevelTwo.id in( :levelTwoIds) OR a.ruleAppliedOnLevelTwo.id in( :levelTwoIds) OR a.ruleAppliedForLevelThree.id in( :methodIds) OR a.ruleAppliedOnLevelThree.id in( :methodIds) OR a.ruleAppliedForLevelFour.id in( :eventIds) OR a.ruleAppliedOnLevelFour.id in( :eventIds)";
                Query query = getCrntSession().createQuery(hql);
                query.setParameterList("levelTwoIds", levelTwoId);
                query.setParameterList("methodIds", methodId);
                query.setParameterList("eventIds", eventId);
                query.executeUpdate();
            } else if (methodId != null && !methodId.isEmpty()) {
                if (eventId == null || eventId.isEmpty()) {
                    String hql = "DELETE FROM EvaluationRule a WHERE a.ruleAppliedForLevelTwo.id in( :levelTwoIds) OR a.ruleAppliedOnLevelTwo.id in( :levelTwoIds) OR a.ruleAppliedForLevelThree.id in( :methodIds) OR a.ruleAppliedOnLevelThree.id in( :methodIds)";
                    Query query = getCrntSession().createQuery(hql);
                    query.setParameterList("levelTwoIds", levelTwoId);
                    query.setParameterList("methodIds", methodId);
                    query.executeUpdate();
                }
            } else {
                String hql = "DELETE FROM EvaluationRule a WHERE a.ruleAppliedForLevelTwo.id in( :levelTwoIds) OR a.ruleAppliedOnLevelTwo.id in( :levelTwoIds)";
                Query query = getCrntSession().createQuery(hql);
                query.setParameterList("levelTwoIds", levelTwoId);
                query.executeUpdate();
            }
    }

    /**
     * Deletes rules referencing the given methods and events on either side; with no event ids
     * only method references are matched.
     */
    @Override
    public void deleteEvaluationRuleFromMethod(Set<Long> methodId, Set<Long> eventId) {

        if ((methodId != null && !methodId.isEmpty()) && (eventId != null && !eventId.isEmpty())) {
            String hql = "DELETE FROM EvaluationRule a WHERE a.ruleAppliedForLevelThree.id in( :methodIds) OR a.ruleAppliedOnLevelThree.id in( :methodIds) OR a.ruleAppliedForLevelFour.id in( :eventIds) OR a.ruleAppliedOnLevelFour.id in( :eventIds)";
            Query query = getCrntSession().createQuery(hql);
            query.setParameterList("methodIds", methodId);
            query.setParameterList("eventIds", eventId);
            query.executeUpdate();
        } else if (eventId == null || eventId.isEmpty()) {
            String hql = "DELETE FROM EvaluationRule a WHERE a.ruleAppliedForLevelThree.id in( :methodIds) OR a.ruleAppliedOnLevelThree.id in( :methodIds)";
            Query query = getCrntSession().createQuery(hql);
            query.setParameterList("methodIds", methodId);
            query.executeUpdate();
        }
    }

    /**
     * Deletes every rule that references any of the given events, whether as the event it is
     * applied for or applied on.
     */
    @Override
    public void deleteEvaluationRuleFromEvent(Set<Long> eventId) {
        String hql = "DELETE FROM EvaluationRule a WHERE a.ruleAppliedForLevelFour.id in( :eventIds) OR a.ruleAppliedOnLevelFour.id in( :eventIds)";
        Query query = getCrntSession().createQuery(hql);
        query.setParameterList("eventIds", eventId);
        query.executeUpdate();
    }

}
