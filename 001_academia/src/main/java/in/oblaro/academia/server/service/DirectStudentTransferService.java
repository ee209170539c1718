/*
 * Reports direct student transfers as StudentTransferReportModel rows through a single criteria
 * query.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.DirectStudentTransfer;
import in.oblaro.academia.server.report.model.StudentTransferReportModel;

import java.util.Date;
import java.util.List;

public interface DirectStudentTransferService extends GenericService<DirectStudentTransfer> {

    /**
     * Combines single ids, a date range, lists of academy location and student ids, a Long status,
     * a String student type id, creator and user ids, and paging criteria.
     */
    List<StudentTransferReportModel> findByCriteria(DataListCriteria criteria, Long batchId, Long programId,
            Long academicYearId, Long departmentId, Long courseId, Long academyLocationId, Long semesterId,
            Date fromDate, Date toDate, List<Long> academyLocationIds, Long status, String studentTypeId, List<Long> StudentIds, Long createdBy,
            Long userId);
}
