/*
 * Declares the EvaluationRule service contract on top of GenericService<EvaluationRule>, so the
 * generic operations of that interface apply with EvaluationRule as the entity type. Its methods
 * cover rule lookup by plan or method, copying a plan's rules through Long-keyed maps of hierarchy
 * entities, result and grade calculation from Grade lists and ExaminationResult maps, and
 * rank-related lookups for periods, plans and enrollments. Several calculation methods take the
 * same Map<String, List<Grade>> shape, so one grade map built by a caller fits each of them.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSEvalRuleDropDownList;
import in.oblaro.academia.server.entity.EvaluationPeriodRank;
import in.oblaro.academia.server.entity.EvaluationPlanLevelOne;
import in.oblaro.academia.server.entity.EvaluationPlanLevelTwo;
import in.oblaro.academia.server.entity.EvaluationPlanRank;
import in.oblaro.academia.server.entity.EvaluationRule;
import in.oblaro.academia.server.entity.EvaluationRuleGrid;
import in.oblaro.academia.server.entity.EvaluationSequence;
import in.oblaro.academia.server.entity.EvaluationSequenceDetail;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.entity.Grade;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.model.EvaluationPlanRankModel;
import in.oblaro.academia.server.model.ExamSetModel;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This interface defines the operations related to EvaluationRule.
 */
public interface EvaluationRuleService extends GenericService<EvaluationRule> {

    /**
     * Get all of the evalution plan hierarchy as per the level provided.
     * @param levelId
     * @param isCount
     * @return List<WSEvalRuleDropDownList>
     */
    List<WSEvalRuleDropDownList> findAllEvalPlanHierarchyLevel(Long levelId, boolean isCount);

    /**
     * Takes a method id and a second id and returns a list, so callers must handle zero or many
     * matching rules.
     */
    List<EvaluationRule> findMappedEvaluationMethodById(Long methodId, Long id);

    /**
     * Returns EvaluationRuleGrid rows, the same type that copyEvaluationPlanRules,
     * calculateExamResultByStudent and updateResultForJob accept.
     */
    List<EvaluationRuleGrid>  findEvaluationRuleListByEvalPlan(Long examPlanId);

    /**
     * This service can be used to copy the evaluation plan rules.
     * @param updatedId
     * @param ruleGrid
     * @param planLevelOneMap
     * @param planLevelTwoMap
     * @param newSequenceMap
     * @param newSeqListDetailMap
     * @param rules
     * @return Long
     */
    Long copyEvaluationPlanRules(Long updatedId,
                                 EvaluationRuleGrid ruleGrid,
                                 Map<Long, EvaluationPlanLevelOne> planLevelOneMap,
                                 Map<Long, EvaluationPlanLevelTwo> planLevelTwoMap,
                                 Map<Long, EvaluationSequence> newSequenceMap,
                                 Map<Long, EvaluationSequenceDetail> newSeqListDetailMap,
                                 List<EvaluationRule> rules);

    /**
     * isActive is a Boolean wrapper, so a caller can pass null as well as true or false; the
     * contract does not say how null is treated.
     */
    List<EvaluationRule> findAllRulesForEvalPlan(Long evaluationPlanId, Boolean isActive);

    /**
     * Pairs a DataListCriteria with batch and period ids; the primitive isCount can never be null,
     * unlike the Boolean flags elsewhere in this interface.
     */
    List<EvaluationRuleGrid> findAllStudentForCalculation(boolean isCount, DataListCriteria criteria, Long batchId, Long periodId);

    /**
     * Takes one grid row, four separate EvaluationRule sets, a grade map keyed by String and a
     * result map keyed by Long, and reports its outcome as a String. Because each rule group is a
     * Set, a rule appears at most once within a group, but nothing in the signature stops the same
     * rule from sitting in more than one group.
     */
    String calculateExamResultByStudent(EvaluationRuleGrid ruleGrid, Set<EvaluationRule> ruleList
            , Set<EvaluationRule> complusaryList
            , Set<EvaluationRule> harList
            , Set<EvaluationRule> manualPlansList
            , Map<String, List<Grade>> gradeMap
            , Map<Long, List<ExaminationResult>> studentWiseResultMap);

    /**
     * Returns a String-to-String map for one plan id, so each key holds at most one remark.
     */
    Map<String, String> findAllRemarksByPlanId(Long evalPlanId);
    /**
     * Declared void, so its effect is visible only through later reads, not through a return
     * value.
     */
    void updateMappingTableForRankCalculation(Set<Long> periodCompletedPlanIds, Set<Long> studentIds);

    List<EvaluationRule> findAllRuleByEvaluationPlanId(Long planId);

    /**
     * Mixes a primitive isCGPA, which is always true or false, with a Boolean modality that may
     * also be null.
     */
    List<EvaluationRuleGrid> findAllStudentForSGPAAndCGPACalculation(Long periodId,boolean isCGPA,Boolean modality);

    List<Long> findAllGraceMarksObtainedStudent(Long periodId);

    /**
     * Takes the same four id groups as whetherPassingCriticalContain, but as Lists, which may hold
     * duplicates, where that method takes Sets.
     */
    Boolean whetherPassingCriticalTransaction(List<Long> periodPlanIds, List<Long> levelOneIds, List<Long> ruleIds, List<Long> studentId);

    Boolean whetherPassingCriticalContain(Set<Long> periodPlanIds, Set<Long> levelOneIds, Set<Long> ruleIds, Set<Long> studentIds);

    void deleteAllByEvaluationPlanId(Long evaluationPlanId);

    /**
     * Returns ExamSetModel values keyed by Long and takes the grade map in the same Map<String,
     * List<Grade>> form as calculateExamResultByStudent and calculationForParentCourse.
     */
    Map<Long, ExamSetModel> findAllRuleForCalculation(Map<String, List<Grade>> gradeMap, Set<Long> courseIds, Set<String> gradeTypes);

    Set<Long> findAllTransferBatchData(Set<Long> batchIds);

    Boolean updateResultForJob(EvaluationRuleGrid ruleGrid);

    /**
     * Returns EvaluationPlanRankModel lists keyed by String; that element type is what
     * calculationForParentCourse accepts as its model list.
     */
    Map<String, List<EvaluationPlanRankModel>> courseComponentLevelCalculation(Set<Long> courseIds, Set<Long> studentIds, Set<Long> batchids, Set<Long> periodIds);


    Boolean calculationForParentCourse(List<EvaluationPlanRankModel> modelList, Map<String, List<Grade>> gradeMap);

    List<EvaluationRuleGrid> findAllStudentForRankCalculation(DataListCriteria criteria, Set<Long> periodCompletedPlanIds);

    /**
     * Takes the same Map<Long, List<ExaminationResult>> shape as the result map of
     * calculateExamResultByStudent, and returns nothing.
     */
    void createATKTEventAndStudentMapping(Map<Long, List<ExaminationResult>> studentWiseResultMap);

    List<NameValueModel> findAllPeriodForRankCalculation(DataListCriteria criteria, Set<Long> evalPlanIds);

    List<EvaluationPlanRank> findAllPeriodRecordsForSGPACalculation(Long evalPlanId, Long courseId, Set<Long> studentIds);

    List<EvaluationPeriodRank> findByPeriodStudent(Long periodId, Long studentId, Set<Long> evalPlanId);

    List<StudentCourseEnrollment> findAllEnrollmentByPeriodStudent(Long periodId, Long studentId, Set<Long> courseIds, Set<Long> batchIds);

    Long updateValidTillDataOnEvaluationGroup();

    void relativeGradingSigmaRuleCalculation(List<EvaluationRuleGrid> evaluationRuleGrids);

    /**
     * Takes no parameters, unlike findAllStudentForCalculation, which is narrowed by criteria,
     * batch and period.
     */
    List<EvaluationRuleGrid> findAllStudentForCalculationFromSP();

    /**
     * Accepts any Collection of ids, so either a List or a Set can be passed.
     */
    List<NameValueModel> findAllStudentBatchDetails(Collection<Long> studentIds);
}
