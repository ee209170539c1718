/*
 * Declares the service contract for turning EvaluationRuleGrid rows into exam results, grades and
 * ranks, and exposes the helper steps that an implementation uses. Several methods pair up by
 * type. examinationResultFetch returns the List<ExaminationResult> that examinationResultUpdate
 * accepts, and the plan, level-one, level-two, sequence-rank and marksheet methods follow the same
 * fetch-then-update pattern. The rule grids returned by findAllStudentForCalculationFromSP and
 * findStudentForCalculationFromSP have the list type that initiateCalculation,
 * updateIdsForCalculation and batchProcessingOfDeclearationJob take. Each grid element can also be
 * passed to the report and log message builders. Only signatures are declared, so any call order
 * or shared state is fixed by the implementing class.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.enumeration.TerminologyEnum;
import in.oblaro.academia.common.wsentity.ExamStudentSpecificCalculationModel;
import in.oblaro.academia.server.entity.EvaluationPlanLevelOneRank;
import in.oblaro.academia.server.entity.EvaluationPlanLevelTwoRank;
import in.oblaro.academia.server.entity.EvaluationPlanRank;
import in.oblaro.academia.server.entity.EvaluationRuleGrid;
import in.oblaro.academia.server.entity.EvaluationSequenceRank;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.entity.Grade;
import in.oblaro.academia.server.entity.MarkSheet;
import in.oblaro.academia.server.entity.ProgressionPanelDecision;
import in.oblaro.academia.server.model.ExamPlanRankBasicModel;
import in.oblaro.academia.server.model.ExamResultDeletionModel;
import in.oblaro.academia.server.model.ExamSetModel;

import java.time.Instant;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.logging.log4j.Logger;

public interface ExamResultCalculationService {

    /**
     * Takes no arguments, so the caller cannot narrow which students are returned. Use
     * findStudentForCalculationFromSP when the set must be limited by an
     * ExamStudentSpecificCalculationModel.
     */
    public List<EvaluationRuleGrid> findAllStudentForCalculationFromSP();

    /**
     * This method and resultCalculation take the same model and return a boxed Boolean. A null
     * result would throw NullPointerException when unboxed to a primitive boolean, so check with
     * Boolean.TRUE.equals or test for null first.
     */
    public Boolean forStudentCalculation(ExamStudentSpecificCalculationModel model) ;

    public Boolean resultCalculation(ExamStudentSpecificCalculationModel model);

    /**
     * Returns void and takes the caller's log4j Logger, so outcomes surface through that logger or
     * other side effects, not a return value. The isSecondaryGradeApply flag also appears on
     * batchProcessingOfDeclearationJob, parentCourseCalculation and
     * rankCalculationAndPassingCritical.
     */
    public void initiateCalculation(List<EvaluationRuleGrid> ruleGrids, boolean isSecondaryGradeApply, Logger logger);

    /**
     * Each filter is a separate positional argument, and many share the type Long or List<Long>.
     * Swapping two neighbouring arguments still compiles. calculationType is a boxed Integer and
     * may arrive as null.
     */
    public Boolean recalculateResult(Long programId, Long examSetId, Long examEventId, Long academicSessionId, List<Long> programBatchIds, Long courseId,
                                     Long planId, Long subjectId, List<Long> studentIds, List<Long> gradeIds, List<Long> scholarshipIds, List<Long> clubfeeStatusIds,
                                     List<Long> financialStatusIds,Integer calculationType);

    /**
     * Maps a list of ProgressionPanelDecision rows to a list of ExamResultDeletionModel. Nothing
     * in the signature ties the two list sizes together.
     */
    public List<ExamResultDeletionModel> revertModerationScoresForResitDrafts(List<ProgressionPanelDecision> progressionPanelDecisions);

    /**
     * Returns void and takes seven sets. If an implementation adds ids to them, an immutable set
     * such as Set.of would throw UnsupportedOperationException, so pass mutable sets.
     */
    public void updateIdsForCalculation(List<EvaluationRuleGrid> ruleGrids,Set<Long> studentIds, Set<String> studentCodes,
                                               Set<Long> evaluationPlanIds, Set<Long> courseIds, Set<Long> examIds, Set<Long> sessionIds, Set<Long> semesterIds);

    /**
     * Takes the same sets as updateIdsForCalculation except semesterIds, so a semesterIds set
     * reused across runs is not part of this call.
     */
    public void clearTheOldIds(Set<Long> studentIds, Set<String> studentCodes, Set<Long> evaluationPlanIds, Set<Long> courseIds,
                                      Set<Long> examIds, Set<Long> sessionIds);

    public void updateSgpaCgpaCalculationRule(List<EvaluationRuleGrid> ruleGrids,Set<Long> studentIds);

    /**
     * Returns a primitive boolean, which cannot be null, computed from the rule grids and an
     * ExamSetModel map keyed by Long.
     */
    public boolean dataIsNotNullAndEmpty(List<EvaluationRuleGrid> ruleGrids,Map<Long, ExamSetModel> examSetsMap);

    /**
     * Only a start Instant is passed and no end time. The primitive long result holds whole
     * minutes, so a fraction of a minute cannot be represented.
     */
    public long getDurationInMinute(Instant startTime);

    /**
     * Reduces a whole list of rule grids to one TerminologyEnum. That is the type
     * rankCalculationAndPassingCritical takes as its terminology argument.
     */
    public TerminologyEnum getTerminology(List<EvaluationRuleGrid> ruleGrids);

    /**
     * Receives the EvaluationRuleService as an argument rather than holding it, along with these
     * prepared maps: grade lists keyed by String, and exam sets and score lists keyed by Long.
     * Returns a List<EvaluationRuleGrid> with the same element type as its input.
     */
    public List<EvaluationRuleGrid> batchProcessingOfDeclearationJob(EvaluationRuleService evaluationRuleService,
                                                               Map<String, List<Grade>> ruleWiseGrades, Map<Long, ExamSetModel> examSetModelMap, List<EvaluationRuleGrid> ruleGrids,
                                                               List<Long> moderationRuleIds, List<Long> calculationRuleId, Map<Long, List<ExaminationResult>> scoreMap,
                                                               Logger logger, boolean isSecondaryGradeApply);

    /**
     * Like batchProcessingOfDeclearationJob, this takes the EvaluationRuleService and the
     * ruleWiseGrades map from the caller. parentCourseIds is the only set here that
     * rankCalculationAndPassingCritical does not also take.
     */
    public void parentCourseCalculation(EvaluationRuleService evaluationRuleService, Map<String, List<Grade>> ruleWiseGrades,
                                              Set<Long> studentIds, Set<Long> evaluationPlanIds, Set<Long> courseIds, Set<Long> parentCourseIds, boolean isSecondaryGradeApply);

    /**
     * calculationRuleId is a Set<Long> here but a List<Long> on batchProcessingOfDeclearationJob.
     * A caller feeding both must convert between the two collection types.
     */
    public void rankCalculationAndPassingCritical(EvaluationRuleService evaluationRuleService, Set<Long> studentIds,
                                              Set<Long> evaluationPlanIds, Set<Long> courseIds,
                                                Set<Long> calculationRuleId, TerminologyEnum terminology, boolean isSecondaryGradeApply);

    /**
     * This method and the three after it each build a String from one EvaluationRuleGrid, so
     * report text and log text for the same grid come from separate calls.
     */
    public String getSuccessMsgInReport(EvaluationRuleGrid ruleGrid);

    public String getErrMsgInfo(EvaluationRuleGrid ruleGrid);

    public String getErrMsgInfoInReport(EvaluationRuleGrid ruleGrid);

    public String getModelNullMsgLogs(EvaluationRuleGrid ruleGrid);

    /**
     * Builds its String from four id sets rather than from a rule grid.
     */
    public String getParentCourseMsg(Set<Long> studentIds, Set<Long> programBatchIds, Set<Long> admissionIds, Set<Long> planIds);

    /**
     * Accepts any Collection<Long>, not only a Set or List, and returns a List<Long>.
     */
    public List<Long> findAllPlanByEnabledUnmapAutoAtkt(Collection<Long> planIds);

    /**
     * attemptNo is a Set<Long>, so several attempt numbers can be given in one call.
     */
    public List<ExamPlanRankBasicModel> findAllPassDataWithMappedAtkt(Set<Long> studentIds, Set<Long> programBatchIds, Set<Long> planIds,
                                                                      Set<Long> unpassPlanIds, Set<Long> attemptNo);

    /**
     * Returns a primitive boolean, unlike the boxed Boolean of recalculateResult.
     */
    public boolean unmapStudentsFromAtkt(List<Long> resultIds);

    public List<EvaluationRuleGrid> findStudentForCalculationFromSP(ExamStudentSpecificCalculationModel model);

    /**
     * Returns the List<EvaluationPlanRank> type that updateAllPlanRanks accepts.
     * evaluationPlanRankGrading returns the same type.
     */
    public List<EvaluationPlanRank> findAllPlanRankByAdmission(Set<Long> examIds, Set<Long> studentIds, Set<Long> planIds);

    public void updateAllPlanRanks(List<EvaluationPlanRank> updateRanks);

    /**
     * Returns a List<String> built from the String-keyed grade map. The fetch and grading methods
     * below each take a List<String> studentsDetained argument of that same type.
     */
    public List<String> secondaryGrading(Map<String, List<Grade>> ruleWiseGrades);

    /**
     * gradeCodeWiseSGPAPoints maps a String key to a Double. The id sets and attemptNos follow the
     * same order used by the four grading methods below.
     */
    public List<ExaminationResult> examinationResultFetch(Map<String, Double> gradeCodeWiseSGPAPoints, Set<Long> allStudentIds,
                                                   Set<Long> allPlanIds, Set<Long> allCourseIds, Set<Long> allSubjectIds,
                                                   Set<Long> attemptNos, List<String> studentsDetained);

    public void examinationResultUpdate(List<ExaminationResult> dbResults);

    /**
     * This method and the level-one, level-two and sequence grading methods take the same sets,
     * grade map and detained list. They differ only in the rank entity they return. Each result
     * type has a matching update method taking that list.
     */
    public List<EvaluationPlanRank> evaluationPlanRankGrading(Set<Long> allStudentIds,
                                                  Set<Long> allPlanIds, Set<Long> allCourseIds, Set<Long> allSubjectIds,
                                                  Set<Long> attemptNos, Map<String, Double> gradeCodeWiseSGPAPoints, List<String> studentsDetained);

    public List<EvaluationPlanLevelOneRank> evaluationPlanLevelOneRankRankGrading(Set<Long> allStudentIds,
                                                                                  Set<Long> allPlanIds, Set<Long> allCourseIds, Set<Long> allSubjectIds,
                                                                                  Set<Long> attemptNos, Map<String, Double> gradeCodeWiseSGPAPoints, List<String> studentsDetained);

    public void updateAllLevelOneRank(List<EvaluationPlanLevelOneRank> dbLevelOneRanks);

    public List<EvaluationPlanLevelTwoRank> evaluationPlanLevelTwoRankRankGrading(Set<Long> allStudentIds,
                                                                                  Set<Long> allPlanIds, Set<Long> allCourseIds, Set<Long> allSubjectIds,
                                                                                  Set<Long> attemptNos, Map<String, Double> gradeCodeWiseSGPAPoints, List<String> studentsDetained);

    public void updateAllPlanLevelTwoRanks(List<EvaluationPlanLevelTwoRank> dbLevelTwoRanks);

    public List<EvaluationSequenceRank> evaluationSequenceRankListGrading(Set<Long> allStudentIds,
                                                                              Set<Long> allPlanIds, Set<Long> allCourseIds, Set<Long> allSubjectIds,
                                                                              Set<Long> attemptNos, Map<String, Double> gradeCodeWiseSGPAPoints, List<String> studentsDetained);

    public void updateAllSequenceRankListRanks(List<EvaluationSequenceRank> dbSequenceRankList);

    /**
     * Unlike the other fetch methods, this takes programBatches and admissionCodes but no
     * attemptNos. Its List<MarkSheet> result is the type updateMarksheet accepts.
     */
    public List<MarkSheet>  fetchMarksheetDataForSecondaryGrade(Map<String, Double> gradeCodewiseSGPAs, Set<Long> studentIds, Set<Long> planIds, Set<Long> courseIds,
                                                               Set<Long> subjectIds, Set<Long> programBatches, List<String> admissionCodes);

    public void updateMarksheet(List<MarkSheet> dbMarksheets);

}
