/*
 * Declares the EvaluationSequenceDetail service contract over
 * GenericService<EvaluationSequenceDetail> and redeclares create for that entity. Lookups are
 * keyed mostly by evaluation plan, sequence, event, course, batch and period ids. They return
 * entities, raw Maps, or model types such as CourseDetailAndDetailSeqIdModel and NameValueModel.
 * Further methods cover weightage sums, status updates, copy events and their results, deleting a
 * plan's details or hierarchy, and marks and remarks for other-event import or mapping.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSEvaluationSequenceModel;
import in.oblaro.academia.common.wsentity.WSEventModel;
import in.oblaro.academia.common.wsentity.WSExamResultEventModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.EvalSeqDetailFieldList;
import in.oblaro.academia.server.entity.EvaluationSequenceDetail;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.model.CourseDetailAndDetailSeqIdModel;
import in.oblaro.academia.server.model.EvalSeqDetailWithchecksModel;
import in.oblaro.academia.server.model.EvaluationPlanStatusModel;
import in.oblaro.academia.server.model.MarksRemarksModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.PrimAndSecondDetailModel;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This interface defines the operations related to evaluationSequenceDetail configuration of a training program.
 * An evaluationSequenceDetail configuration defines how students are assessed in a particular training program,
 * including the use of specific evaluation methods and the weightage of each component in the overall grading.
 */
public interface EvaluationSequenceDetailService extends GenericService<EvaluationSequenceDetail> {

    /**
     * It can be used to get all of the linked detailed sequence for
     * primary detailed sequence id.
     * @param primarySeqDetailedId
     * @return List<Map>
     */
    List<Map> findSecondryDetailedSequenceByPrimarySeqId(Long primarySeqDetailedId);

    /**
     * It can be used to find all of primary and corresponding to it secondary details data.
     * @param primarySeqDetailedId
     * @return List<PrimAndSecondDetailModel>
     */
    List<PrimAndSecondDetailModel> findAllPrimAndSecondDetailedById(Long primarySeqDetailedId);

    /**
     * Returns untyped Map rows, like findSecondryDetailedSequenceByPrimarySeqId, so callers read
     * values by key and cast them.
     */
    List<Map> findAllSeqdDetailedByEvaluationSequenceId(Long seqId);

    /**
     * Returns a boxed Double, which by the language may be null, so a caller unboxing it should
     * allow for that.
     */
    Double getSumOfWeightage(Long evalPlanId,Long seqId);

    /**
     * Ten filters mix Boolean wrappers (isActive, isRank, isMarks), Long ids and Strings. Because
     * they are positional and several share a type, swapping two Long ids or two Booleans still
     * compiles.
     */
    List<Map> findAllSeqDetailedByEvaluationPlanId(Long evalPlanId, String category, Boolean isActive, Long courseId, Long batchId, Long periodId, Boolean isRank, Boolean isMarks, Long variantId, String courseType);

    /**
     * Returns a single EvalSeqDetailFieldList for an event within a plan rather than a list.
     */
    EvalSeqDetailFieldList findFieldsForResultScreenLogic(Long eventId, Long evalPlanId);

    /**
     * Same return type as findAllEvalSeqDetailByCourseAndCategory, with extra variant, method,
     * sub-type and DataListCriteria filters.
     */
    List<EvalSeqDetailFieldList> findAllEvalSeqDetailByCourseAndVariant(Long courseId, Long batchId, Long periodId, Long variantId, Long methodId, Long subTypeId, String category, DataListCriteria criteria);

    List<EvalSeqDetailFieldList> findAllEvalSeqDetailByCourseAndCategory(Long courseId, Long batchId, Long periodId, String category);

    List<EvaluationSequenceDetail> findAllEvalSeqDetailByEvalSeqId(Long eventId, Long evalPlanId);

    /**
     * Adds a list of equivalent course ids and a csm id to the filters of
     * findAllEvalSeqDetailByCourseAndCategory.
     */
    List<EvalSeqDetailFieldList> findAllEquivalentEvalSeqDetailByCourseAndCategory(Long courseId, Long batchId, Long periodId, String category, List<Long> equiCourseList, Long csmId);

    /**
     * isRank is a Long here, while most other methods in this interface take isRank as a Boolean.
     */
    List<EvalSeqDetailWithchecksModel> findAllSeqDetailsByWithCheckes(Long evalPlanId, String category, Long isRank, Long courseId, Long batchId, Long periodId, List<Long> courseIds, List<Long> batchIds);

    Boolean deleteEvalSeqDetailByEvalPlanId(Long evalPlanId);

    /**
     * Returns a primitive boolean, so it never yields null, unlike the Boolean results elsewhere
     * here.
     */
    boolean checkUniqueness(String value, Long id);

    List<CourseDetailAndDetailSeqIdModel> findEvaluationSequenceDetailByEvaluationPlans(List<Long> evalPlanIds, List<Long> courseIds,Boolean isActive, List<String> categories);

    List<NameValueModel> findAllCourseVariantStudent(Long courseVariantId);

    @Override
    Long create(EvaluationSequenceDetail evaluationSequenceDetail);

    Long updateEvalSeqDetailStatus(NameValueModel value);

    List<CourseDetailAndDetailSeqIdModel> findEventByMethodId(Long methodId);

    /**
     * Twenty-one positional parameters, mostly Long ids with Booleans and Strings mixed in. A
     * misplaced argument of the same type compiles, so each argument has to be matched against the
     * parameter names.
     */
    List<EvaluationPlanStatusModel> findAllEvaluationPlanStatus(DataListCriteria criteria,Long levelOne, Long levelTwo, Long batchId,Long periodId,Long courseId,Long methodId,String courseType,Long variantId, Long detailId, Long seqId,Long studentId,Long evalPlanId, Long facultyId, Long seqdetailId,Long departmentId,Long subTypeId,Boolean isRank,Long seId,Boolean isActive,Long csmId);

    Boolean findByEvaluationPlanIdAndCloseStatus(List<Long> evalPlanIds,String courseType);
    /**
     * The Boolean first may be null as well as true or false.
     */
    List<EvaluationSequenceDetail> findSeqDetailByEvalPlanIds(List<Long> evalPlanIds, Boolean first);

    Boolean findByEventIdAndReopenForMarkentry(List<Long> eventIds);

    List<CourseDetailAndDetailSeqIdModel> findAllForDetentionList(Long batchId, Long studentId, Long periodId, Long evalPlanId);

    EvaluationSequenceDetail findPlanDetailsByEventId(Long eventId);

    /**
     * Declared void, as is EvaluationSequenceService.deleteHierarchy with the same Long evalPlanId
     * signature.
     */
    void deleteHierarchy(Long evalPlanId);

    List<CourseDetailAndDetailSeqIdModel> findEvaluationSequenceDetailByLevelOneId(Long levelOneId);

    List<CourseDetailAndDetailSeqIdModel> findEvaluationSequenceDetailByLevelTwoId(Long levelTwoId);

    List<CourseDetailAndDetailSeqIdModel> findEvaluationSequenceDetailBySeqId(Long evalSeqId);

    List<EvaluationSequenceDetail> findAllEquiEventById(Long eventId);

    List<ExaminationResult> updateExamResultByEventIds(List<Long> eventIds,Long courseVariantId,Long periodId,Long batchId,Long facultyId,Long departmentId);

    /**
     * Two String categories, category and category1, sit apart in the parameter list, so their
     * positions must not be confused.
     */
    List<Long> findAllAnonymousEventCount(String courseType, String category, Long departmentId, Long facultyId, String category1, Long periodId, List<Long> evalSeqIds,Long evaluationsequenceId,Boolean isRank,Long seqdetailId);

    List<String> findAllGradeTypes(List<Long> plans);

    Boolean isATKTEventMapped(Long eventId);

    Boolean updateEvaluationSequenceDetail(EvaluationSequenceDetail evaluationSequenceDetail);

    void updateCourseVariantMappingByEventId(Long methodId,Boolean purpose);

    Boolean isAssignmentEvaluationEvent(Long eventId);

    List<NameValueModel> findAllAssessmentSequenceDetail(Long evalPlanId, Boolean isActive, List<Long> studentId);

    List<EvaluationSequenceDetail> findAllEvalSeqDetailByEvalSeq(Long evalSeqId);

    Boolean findEventNameByCsmId(Long csmId);

    List<NameValueModel> findAllSeqDetailedByStudentId(Long studentId);


    List<NameValueModel> findAllEvalSeqByEvaluationPlanId(Long evalPlanId);

    List<NameValueModel> findAllEvalSeqDetailedBySeqId(Long evalSeqId);

    Boolean checkIsCopyEvent(Long eventId);

    /**
     * Takes a WSEvaluationSequenceModel request object instead of separate ids.
     */
    List<WSEventModel> findAllEvalSequencesByEvalPlanId(WSEvaluationSequenceModel evaluationSequenceModel);

    /**
     * Returns a single WSNameValue; isATKTEvent is a Boolean wrapper, so it may be passed null.
     */
    WSNameValue findEventNameById(Long evalSeqDetailId, Long evalPlanId, Boolean isATKTEvent);

    List<EvaluationSequenceDetail> findAllCopyEvents(Long parentEventId);

    List<ExaminationResult> findResultDataForCopyEvent(List<Long> complusaryList, Long detailId, Long courseCsmId);

    List<Long> findEventByMethod(Long methodId);

    List<Long> findBySubTypeId(Long subTypeId);

    /**
     * Takes the same nine parameters, in the same order, as findAllEventForOtherMapUnmap, but
     * returns MarksRemarksModel rather than NameValueModel.
     */
    List<MarksRemarksModel> findAllEventForOtherImportMarkRemark(Long detailId,Long periodId,Long examRuleId,Long batchId, Long studentId, List<Long> facultyIds, Long methodId, Long subTypeId, Long evalPlanId);

    /**
     * seqId and detailId are Strings here, while the same names are Long ids elsewhere in this
     * interface.
     */
    List<NameValueModel> findAllEventWithPlanDetails(String seqId, String detailId, Long courseId, Long batchId, List<Long> periodIds, Long studentId, Long csmId, Long methodId, Long subTypeId, Long evalPlanId, List<Long> seqdetailIds);

    WSExamResultEventModel findMarksAndWeightage(Long eventId, Long evalPlanId);

    List<NameValueModel> findAllEventForOtherMapUnmap(Long detailId,Long periodId,Long examRuleId,Long batchId, Long studentId, List<Long> facultyIds, Long methodId, Long subTypeId, Long evalPlanId);

    /**
     * Set-based counterpart of findAllCopyEvents that takes many parent ids at once; the Set rules
     * out duplicate ids.
     */
    List<EvaluationSequenceDetail> findAllCopyEventsbyIds(Set<Long> parentEventId);

    }
