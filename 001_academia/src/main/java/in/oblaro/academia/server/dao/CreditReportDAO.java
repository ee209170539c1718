/*
 * Reads StudentCourseEnrollment rows for credit reporting, filtered by program, batch, period,
 * specialization and a Long type. findAll also takes a DataListCriteria, and getRecordsForPrint
 * takes the same filters without it.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;

import java.util.List;

public interface CreditReportDAO extends GenericDAO<StudentCourseEnrollment, Long> {
    List<StudentCourseEnrollment> findAll(Long programId, Long batchId, Long periodId, Long specializationId, Long type, DataListCriteria criteria);
    List<StudentCourseEnrollment> findAllCoursesEnrolled(Long programId, Long batchId);
    List<StudentCourseEnrollment> getRecordsForPrint(Long programId, Long batchId, Long periodId, Long specializationId, Long type);
}
