/*
 * Declares detention-event queries: criteria-mapped events, available events, students detained by
 * attendance, and a detained-student count per exam group. Every query except the count is paged
 * by DataListCriteria.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.ExamDetentionEvents;
import in.oblaro.academia.server.model.ExamDetentionModel;
import in.oblaro.academia.server.model.ExamEligibleStudentModel;

import java.util.List;

public interface ExamDetentionEventsService extends GenericService<ExamDetentionEvents> {
    List<ExamDetentionEvents> findAllDetentionMappedCriteria(DataListCriteria criteria, Long expenseBillSalesDetId, Long examGroupId);

    List<ExamDetentionModel> findAllAvailableEvent(DataListCriteria criteria, Long presentByProgramId, Long examGroupId, Long academicId, Long studentId);

    List<ExamEligibleStudentModel> findAllAttendanceWiseDetainedStudent(DataListCriteria criteria, Long publishDateFrom);

    /**
     * Returns a boxed Long count, so callers should handle a null result before unboxing.
     */
    Long detainedStudentCount(Long examGroupId);
}
