/*
 * Declares event-status operations over ExamEventDetail: lookups of plans, programs by plan,
 * batches by program, periods by batch and courses by plan. It also declares a status grid, status
 * changes in two overloaded forms, and batch processing of ManageAssessmentStatus records.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSCourseDetailAndDetailSeqId;
import in.oblaro.academia.common.wsentity.WSEvaluationPlanStatusModel;
import in.oblaro.academia.server.entity.ExamEventDetail;
import in.oblaro.academia.server.entity.ManageAssessmentStatus;
import in.oblaro.academia.server.model.ExamEventStatusModel;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;

/**
 * Extends GenericService with ExamEventDetail, the same entity type that ExamEventDetailService
 * uses.
 */
public interface ExamEventStatusService extends GenericService<ExamEventDetail> {

    List<NameValueModel> findPlansByAcademicIdAndAcademyLocation(List<Long> academicId, Long examRoomId, String isProctor);

    List<NameValueModel> findAllProgramsByPlanAndAL(Long examScheduleFrom, Long singleCallId, String plan, List<Long> academicIds);

    List<NameValueModel> findAllBatchesByProgramId(Long programId, String status);

    List<NameValueModel> findAllPeriodByBatch(Long batchId);

    List<NameValueModel> findAllCoursesByPlan(Long programDegreeId, Long periodId, Long batchId, Long methodId, Long methodIds, Long planId, String isFts);

    Boolean manageEventStatus(List<Long> collegeBatchIds, String type, List<Long> courseVariantIds);

    List<ExamEventStatusModel> manageAssessmentStatusGrid(List<Long> academicId, Long programId, Long batchId, Long periodId, Long methodId, Long requestId, List<Long> methodIds, Long id, Long id1, Long planId, Long singleCallId, String composition, DataListCriteria criteria);

    List<WSCourseDetailAndDetailSeqId> findAllAssessmentLevelNamesByEvalPlanId(Long evaluationPlanId);

    /**
     * Takes twenty positional arguments, many of them Long, so transposed ids still compile. The
     * overload below accepts one WSEvaluationPlanStatusModel instead.
     */
    Boolean changeDynamicEventHierarchyStatusSave(Long academicId, Long programId, Long batchId, Long periodId, String methodId, Long methodIds, Long requestId, Long id, Long id1, Boolean published, Long singleCallId, String enquirySource, Long noOfOptions, Boolean isActive, Boolean isDeleted, List<Long> evaluationMethodGroupIds, Long answerTypeId, Long componentTypeId, Long examDical, Long consessionId);

    /**
     * Returns the List<ManageAssessmentStatus> type that batchProcessingForEventStatus accepts, so
     * the result can be passed straight through.
     */
    List<ManageAssessmentStatus> findAllEventData();

    Boolean batchProcessingForEventStatus(List<ManageAssessmentStatus> manageAssessmentStatusList);

    Boolean changeDynamicEventHierarchyStatusSave(WSEvaluationPlanStatusModel wsEvaluationPlanStatusModel);

    /**
     * isInFeePlanOtherThan is a boxed Boolean and can be passed as null.
     */
    List<NameValueModel> findAllProgramsByPlanForOther(Long evaluationPlanId, Long academyLocationId, String programCode, List<Long> academicIds, Boolean isInFeePlanOtherThan);
}
