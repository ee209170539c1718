/*
 * Declares the queries for StudentServiceAttendance masters and their
 * StudentServiceAttendanceDetail rows, with Long keys. Lookups are keyed by service item, staff,
 * subject, venue, session and date.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.enumeration.AttendanceType;
import in.oblaro.academia.server.entity.StudentServiceAttendance;
import in.oblaro.academia.server.entity.StudentServiceAttendanceDetail;

import java.util.Date;
import java.util.List;

public interface StudentServiceWiseAttendanceDAO extends GenericDAO<StudentServiceAttendance, Long>{
	boolean isAttendanceMarked(Long serviceItemId, AttendanceType attendanceType);

	/**
	 * The session is passed as a Long here, and the result is one entity rather than a boolean.
	 */
	StudentServiceAttendance isDuplicateAttendance(Date attendanceDate, Long serviceItemId,
			Long currentSession, Long staffId);

	StudentServiceAttendance findExistingRecord(Long serviceItemId, Long staffId,
			Long subjectId, Long venueId, Date startDate, Long sessionId);

	/**
	 * admissionIds narrows the detail rows to those students for the given service item and date.
	 */
	List<StudentServiceAttendanceDetail> findByServiceId(Long serviceItemId, Date date,
			List<Long> admissionIds, AttendanceType attendanceType);

	/**
	 * attendanceType is a String here, while the other methods take the AttendanceType enum, so
	 * callers must convert it. The result is a List.
	 */
	List<StudentServiceAttendance> isDuplicate(Long serviceItemId, Long staffId, Long subjectId,
			Date attendanceDate, Date startDate, Date endDate, Long session, String attendanceType,
			List<Long> admissionIds);
}
