/*
 * Declares the ExamEventDetail contract: creating event details in a standard and an optimized
 * form, deleting and re-statusing events, loading configs and timetables, updating event dates,
 * maintaining course-variant mappings, and allocation and remaining-capacity queries. Most queries
 * take long positional runs of ids, dates and flags, so arguments must follow the declared order
 * exactly.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSExamEventDetailModel;
import in.oblaro.academia.common.wsentity.WSExaminationTimeTable;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.EvalSeqDetailFieldList;
import in.oblaro.academia.server.entity.ExamEventDetail;
import in.oblaro.academia.server.model.AssessmentEventDateModel;
import in.oblaro.academia.server.model.ConcessionAllocationModel;
import in.oblaro.academia.server.model.ExamEventDetailModel;
import in.oblaro.academia.server.model.ExamEventLoaderModel;
import in.oblaro.academia.server.model.ExamEventStatusModel;
import in.oblaro.academia.server.model.NameValueModel;

import java.sql.Time;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

public interface ExamEventDetailService extends GenericService<ExamEventDetail> {

    List<ExamEventDetailModel> findByCriteria(DataListCriteria criteria, Long fundingPaymentRequestId, Long paymentTypeId, Long instituteDiscountRequestId, Long academyTypeFacilityRendezvousId, Long studentNameId);

    /**
     * Takes the same list type plus a Boolean as createExamEventDetailOptimized, so one input fits
     * either method. The Boolean is boxed and may be passed as null.
     */
    void createExamEventDetail(List<WSExamEventDetailModel> wsExamEventDetailModel, Boolean refreshRequired);

    /**
     * Returns untyped rows as maps from String keys to Object values, so callers cast each value
     * themselves. isDeleted is a Long, while isDeleted1 is a primitive boolean that cannot be
     * null.
     */
    List<Map<String, Object>> findAllEventByEvaluationPlanId(Long isDeleted, String instituteCode, Boolean isActive, Long academicId, List<Long> expenseTypeCategoryId, Long programId, Long fundingRequestId, Long batchId, Boolean isActive1, Long receiptAllocationId, boolean isDeleted1);

    EvalSeqDetailFieldList findAllByEventAndCourseVariantId(Long examEvent, Long feeIncludeChild, Long receiptLadderId);

    List<ExamEventLoaderModel> downloadAssessmentEventConfig(Long isDeleted, List<Long> feeId, Long feeSubTypeId, Long idParent, Long academicId, Long programDegreeId, Long isDeleted1, Long examEvent, Boolean isDeleted2);

    ExamEventDetail findByTypeCourseAndEventId(Long courseVariantId, Long idFrom);

    /**
     * Returns a String rather than a Boolean, so the outcome comes back as text chosen by the
     * implementation.
     */
    String deleteEvents(List<Long> examEventIds, List<Long> instituteCode, Long feeSubTypeId, Long detValue);

    Boolean updateAssessmentEventStatus(List<Long> eventIds, String remark, List<Long> collegeBatchId);

    List<WSNameValue> findDynamicEventById( Long feeSubTypeId, Long idSequence, Long programLevelId, Long idFrom, Long academicId);

    Boolean findEventName(String instituteCode);

    /**
     * Puts java.util.Date bounds among several Long and Boolean arguments, so swapped arguments of
     * the same type still compile.
     */
    List<WSExaminationTimeTable> findDataForExaminationTimeTable(Long payOrderItemAllocationId, Long academicId, Date fromDate, Date toDate, Long periodIdsByBatch, Long idFrom, Long reportingCycleId, Long id, Boolean isDeleted, DataListCriteria criteria);

    List<AssessmentEventDateModel> findConfiguredEventsByPlanId(Long value);

    List<AssessmentEventDateModel> findAllEventsByPlanId(Long value);

    /**
     * Takes one AssessmentEventDateModel, the element type returned by
     * findConfiguredEventsByPlanId and findAllEventsByPlanId, and returns a Long.
     */
    Long updateTimeAndDateInDynamicEvents(AssessmentEventDateModel savedEventDate);

    List<ExamEventDetail> findAllByTypeCourseIdAndEventId(Collection<Long> courseVariantIds, Collection<Long> idFrom);

    List<ExamEventDetail> FindEventDetailByTypeCourseId(Long later);

    /**
     * Takes the saved event and three NameValueModel lists named for the current, removed and
     * updated mappings.
     */
    void updateInCourseVariantEventMappings(ExamEventDetail savedEvent, List<NameValueModel> courseVariantEventMappings, List<NameValueModel> removed, List<NameValueModel> updated);

    List<ExamEventStatusModel> findEventsForPreExaminationDetail(ExamEventStatusModel examEventStatusModel);

    List<ConcessionAllocationModel> findDataForConcessionAllocationLoader(Long concessionId, Long periodIdsByBatch, List<Long> examId, List<Long> eventIds, Long singleCallId, Long fromDate, Long roomIds, String dateFrom, String dateTo, String slot, List<Long> studentList);

    /**
     * Returns a boxed Long count. It shares most filters with
     * findDataForConcessionAllocationLoader, but singleCallId and periodIdsByBatch come in a
     * different order.
     */
    Long findCourseEnrollmentCount(Long concessionId, Long singleCallId, List<Long> examId, List<Long> eventIds, Long periodIdsByBatch, Long fromDate, Long roomIds);

    /**
     * Uses the same parameter names as findDataForConcessionAllocationLoader, but here fromDate is
     * a String and dateFrom a Long, and singleCallId moves. Calls cannot be copied between the two
     * unchanged.
     */
    List<ConcessionAllocationModel> findDataForNonConcessionAllocationLoader(Long concessionId, Long periodIdsByBatch, List<Long> examId, List<Long> eventIds, String fromDate, Long singleCallId, Long roomIds, Long dateFrom, String dateTo, String slot, List<Long> studentList);

    /**
     * Takes four Sets, so duplicates collapse. concessionIds holds Date values and eventIds holds
     * Time values.
     */
    List<ExamEventDetailModel> findRemainingCapacityBySlots(Set<Long> singleCallIds, Set<Long> roomIds, Set<Date> concessionIds, Set<Time> eventIds);

    List<Long> findAllExamEventIds(List<Long> roomId, Long examId, List<Long> singleCallIds, Collection<Long> examIds, String instituteAddress);

    List<WSNameValue> findAllAdministeredByUnique();

    List<ExamEventStatusModel> findEventsByEvaluationPlanIdPlanLevelIdAndPlanLevelName(Long feeSubTypeId, Long idSequence, String isFts, Long examRoomId, Long examId, Long singleCallId, String dateFrom, String dateTo, String slot, String instituteAddress);

    List<ConcessionAllocationModel> findUniqueDatesForRemainingCapacity(Long concessionId, Long periodIdsByBatch, List<Long> singleCallIds, List<Long> examIds, String fromTime, String toTime, String status, List<Long> eventIds);
    void createExamEventDetailOptimized(List<WSExamEventDetailModel> eventDetailList, Boolean overwrite);

    Map<String, Date> findAllExamDateByPeriodId(Long examId);
}
