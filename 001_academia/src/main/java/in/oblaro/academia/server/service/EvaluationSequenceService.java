package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.EvaluationSequence;
import in.oblaro.academia.server.model.CourseDetailAndDetailSeqIdModel;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;

/**
 * This interface defines the operations related to evaluationSequence configuration of a training program.
 * An evaluationSequence configuration defines how students are assessed in a particular training program,
 * including the use of specific evaluation methods and the weightage of each component in the overall grading.
 */
public interface EvaluationSequenceService extends GenericService<EvaluationSequence> {

    List<EvaluationSequence> findEvaluationSequence(Long evalPlanId);

    /**
     * Returns a boxed Double. The same-named method in EvaluationSequenceDetailService takes a
     * plan id and a sequence id instead.
     */
    Double getSumOfWeightage(Long levelOneId,Long levelTwoId);

    List<EvaluationSequence> findEvaluationSequenceByEvalPlan(Long evaluationPlanId);

    /**
     * isDependOn is a Long here but a Boolean in findAllSequanceWhetherRemarkIsTrue. module is a
     * list of String values.
     */
    List<CourseDetailAndDetailSeqIdModel> findEvaluationSequenceByEvaluationPlans(List<Long> evaluationPlanId, List<Long> parentId, List<Long> seqIds, Long isDependOn,List<Long> levelOneTo,Boolean autoEvent,List<String> module);

    List<CourseDetailAndDetailSeqIdModel> findAllSequanceWhetherRemarkIsTrue(Long levelOneId,Boolean autoEvent,List<Long> levelTwoIds,Boolean isDependOn,Long variantId,Boolean isRank);

    List<CourseDetailAndDetailSeqIdModel> findAllEvaluationDetails(Long evalPlanId);

    List<CourseDetailAndDetailSeqIdModel> mappedMethodByEvalPlanId(Long evalPlanId);

    void deleteHierarchy(Long evalPlanId);

    /**
     * Returns a boxed Boolean, so unboxing a null result would throw NullPointerException.
     */
    Boolean updateCourseVariantMappingByMethodId(Long seqId);

    List<CourseDetailAndDetailSeqIdModel> findAllSequenceForAssessmentSchemeCount(Long evalPlanId, Boolean isRank, List<Long> levelOneTo, Boolean autoEvent, Long periodId);

    List<NameValueModel> findAllEvalSeqNameByEvalPlanId(Long evalPlanId);
}
