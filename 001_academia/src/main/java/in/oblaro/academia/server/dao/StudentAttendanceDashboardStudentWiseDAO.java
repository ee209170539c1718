/*
 * Adds a single-record lookup by batch section id and student id to the Long-keyed generic DAO for
 * StudentAttendanceDashboardStudentWise.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.StudentAttendanceDashboardStudentWise;

public interface StudentAttendanceDashboardStudentWiseDAO
		extends GenericDAO<StudentAttendanceDashboardStudentWise, Long> {

	StudentAttendanceDashboardStudentWise findBySectionAdmission(Long batchSectionId, Long studentId);
}
