/*
 * Declares the service contract for StudentServiceAttendanceDetail entities. It adds a lookup by
 * student and attendance ids, plus separate create and update operations.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.StudentServiceAttendanceDetail;

public interface StudentServiceAttendanceDetailService extends GenericService<StudentServiceAttendanceDetail> {
	/**
	 * Returns a single record for one student id and service attendance id pair.
	 */
	StudentServiceAttendanceDetail getExistingRecord(Long studentId,Long serviceAttendanceId);
	/**
	 * Separate update and create methods mean the caller picks the operation, for example after
	 * calling getExistingRecord.
	 */
	void updateServiceAttendanceDetail(StudentServiceAttendanceDetail studentServiceAttendanceDetail);
	void createServiceAttendanceDetail(StudentServiceAttendanceDetail studentServiceAttendanceDetail);
}
