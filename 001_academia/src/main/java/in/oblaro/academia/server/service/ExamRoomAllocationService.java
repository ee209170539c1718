/*
 * Declares the contract for ExamRoomAllocation records on top of GenericService. It covers
 * creating and deleting allocations, a filtered listing with a matching count, filter options,
 * timetable grid data with a byte-array report, an invigilator and supervisor duty chart, and an
 * update driven by a GoogleCalendarModel. The listing and count methods take the same filter list,
 * so a paged grid and its total can be computed from one set of arguments.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.server.entity.ExamRoomAllocation;
import in.oblaro.academia.server.model.ExamCenterRoomAllocationListingModel;
import in.oblaro.academia.server.model.ExamRoomAllocationModel;
import in.oblaro.academia.server.model.ExamTimeSlotGridModel;
import in.oblaro.academia.server.model.GoogleCalendarModel;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.Date;
import java.util.List;

public interface ExamRoomAllocationService extends GenericService<ExamRoomAllocation> {
    /**
     * Returns a boxed Boolean, and unboxing a null result would throw NullPointerException.
     */
    Boolean createExamRoomAllocation(ExamRoomAllocationModel examRoomAllocationModel);

    List<ExamRoomAllocation> findAllExamRoomAllocation(Long examCenterId);

    /**
     * Takes DataListCriteria, then the same fifteen filters in the same order as
     * countForCenterRoomDetailListing. Adding or reordering a filter means changing both
     * signatures together.
     */
    List<ExamCenterRoomAllocationListingModel> findAllCenterRoomDetailListing(DataListCriteria criteria,
                                                                              Long programId, String program, Long academicSessionId, Long examCycleId,
                                                                              Long semesterId, Long courseId, Long programBatchId, Long admissionId,
                                                                              Long evaluationPlanId, Long examSubjectId, Long examCenterId, Long examRoomId,
                                                                              Long periodTimeSlotId, Long statusId, Date examDate);

    /**
     * Returns a primitive long, so the count can never be null.
     */
    long countForCenterRoomDetailListing(Long programId, String program, Long academicSessionId, Long examCycleId,
                                         Long semesterId, Long courseId, Long programBatchId, Long admissionId,
                                         Long evaluationPlanId, Long examSubjectId, Long examCenterId, Long examRoomId,
                                         Long periodTimeSlotId, Long statusId,Date examDate);

    void deleteWithDetails(Long allocationId);

    /**
     * Extends the listing filters with String status and examCode, so statusId and status can both
     * be supplied in one call.
     */
    List<NameValueModel> findAllFilters(Long programId, String program, Long academicSessionId, Long examCycleId,
                                        Long semesterId, Long courseId, Long programBatchId, Long admissionId,
                                        Long evaluationPlanId, Long examSubjectId, Long examCenterId, Long examRoomId,
                                        Long periodTimeSlotId, Long statusId, String status, String examCode, Date examDate);

    /**
     * Takes no DataListCriteria and no date, unlike the listing methods above.
     */
    List<ExamTimeSlotGridModel> findAllExamTimeTable(Long programId, Long academicSessionId, Long examCycleId,
                                                     Long semesterId, Long courseId, Long programBatchId, Long examCenterId, Long examRoomId);

    /**
     * Returns the report as raw bytes, so the caller decides content type and file naming.
     */
    byte[] generateTimeTableReport(ExportDocumentData exportData);

    /**
     * Filters by a fromDate and toDate range instead of the single examDate used by the other
     * listings.
     */
    List<ExamCenterRoomAllocationListingModel> findInvigilatorSuperwiserDutyChart(DataListCriteria dataListCriteria,
                                                                                   Long programId, String program, Long academicSessionId, String status, Long examCycleId,
                                                                                   Date fromDate, Date toDate, Long examCenterId, Long examRoomId, Long invigilatorId,
                                                                                   Long superWiserId);

    /**
     * Returns a String rather than the Boolean used by createExamRoomAllocation.
     */
    String updateExamRoomAllocation(GoogleCalendarModel calendarModel,Long examRoomId);
}
