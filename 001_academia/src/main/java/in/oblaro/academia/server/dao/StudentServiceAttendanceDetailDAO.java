/*
 * Declares a lookup for StudentServiceAttendanceDetail entities with Long keys.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.StudentServiceAttendanceDetail;

public interface StudentServiceAttendanceDetailDAO extends GenericDAO<StudentServiceAttendanceDetail, Long> {

	/**
	 * Takes the service attendance id and student id together and returns one entity.
	 */
	StudentServiceAttendanceDetail getExistingRecord(Long serviceAttendanceId, Long studentId);

}
